/*
 * Runs a screen for filing or editing a business-trip request. initView wires the form fields, the
 * watchers that cap decimals, and the photo grid. When BaseApplication.isEditData is set, it also
 * fills the form from the intent, and it always requests the applicant's employee record, which
 * initData shows. submitFeedBack checks each required field in turn and uploads the values with
 * the chosen photo paths. onResponse dispatches server replies by flag; a 219 code opens a dialog
 * where an approver is chosen for each workflow node, and the choices arrive through EventBus
 * before being posted under flag 4.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.workForm.WF_Form_Travel;
import com.dalvoto.manage.model.bean.OA.workfolw;
import com.dalvoto.manage.model.bean.OA.workfolwID;
import com.dalvoto.manage.model.bean.evenbusBean.CountBean;
import com.dalvoto.manage.model.bean.evenbusBean.CountBeanList;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.TestActivity;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.KeyboardUtils;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.jph.takephoto.model.TImage;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出差事由申请
 */

public class ApproveFormTravelAdd extends BaseActivity implements View.OnClickListener{
    private TextView time_tv,empl_tv,depart_ev,common_select_two_bottom_tv,
            common_add_title_tv,required_tv;
    private LinearLayout left_bar_ll,right_bar_ll,common_select_ll,common_select_three_ll,common_select_two_ll;
    private RecyclerView rvRecyclerView;
    private EditText day_et;
    private TextView common_select_two_top_right_tv,common_select_two_top_tv;
    private TextView common_select_two_bottom_right_tv;
    private TextView common_select_three_top_tv;
    private TextView common_select_three_top_right_tv;
    private ImageView common_select_three_top_iv;
    private TextView common_select_three_center_tv;
    private TextView common_select_three_center_right_tv;
    private ImageView common_select_three_center_iv;
    private TextView common_select_three_bottom_tv;
    private TextView common_select_three_bottom_right_tv;
    private EditText travelcost,travelplace;//出差费用
    private TextView cost;//费用大写
    private TextView common_add_et;//输入框
    private ImageView common_add_left_iv;//输入框提示
    private ImageView common_select_three_bottom_iv;
    private List<DiaLogBean> list=new ArrayList<>();
    private EditText rate_et;
    private TextView state_tv;
    private ImageView common_select_two_top_iv;
    private ImageView common_select_two_bottom_iv;
    private GridView images_gv;//列表
    private Button submit_btn;//提交反馈
    private ImagesAdapter imagesAdapter;
    /**
     * Local paths of the chosen photos; imagesAdapter is built on this same list, onActivityResult
     * appends to it, and submitFeedBack uploads it with the form.
     */
    private ArrayList<String> mAlbumFiles=new ArrayList<>();
    private ArrayList<TImage> images;
    /**
     * Workflow nodes from a 219 response; the approver dialog's adapter is given this same list,
     * and getEventBus writes the chosen approver into its entries.
     */
    private List<workfolwID> node_list;
    private MyRecyclerViewAdapter adapter;
    private String workId="";
    private Employee empl = null;
    /**
     * Only assigned at its declaration, so getUrl1 always sends id with no value.
     */
    private String ID = "";
    /**
     * Id of the record being edited, sent as "id" on submit; it stays empty for a new request.
     */
    private String typeId = "";
    private WF_Form_Travel approveFormTravelEditData = null;//编辑出差事由数据对象
    private boolean isDialog = true;
    /**
     * Created on each valid submit and dismissed when a flag-0 response or any request error
     * arrives.
     */
    private LoadingDialog loadingDialog;

    /**
     * Filled by the binder when ButterKnife.bind runs at the start of initView; it is made visible
     * and clickable only in edit mode.
     */
    @BindView(R.id.delete_annex)
    TextView delete_annex;

    //初始化布局
    @Override
    protected void initView() {
        // Must run before the edit branch below touches delete_annex, which is null until bound.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; while registered, getEventBus receives
        // approver choices from the user list screen.
        EventBus.getDefault().register(this);
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        right_bar_ll.setVisibility(View.VISIBLE);
        time_tv = (TextView) viewHelper.getView(R.id.time_tv);
        empl_tv = (TextView) viewHelper.getView(R.id.empl_tv);
        depart_ev = (TextView) viewHelper.getView(R.id.depart_ev);
        day_et = (EditText) viewHelper.getView(R.id.day_et);
        common_select_two_top_right_tv = (TextView) viewHelper.getView(R.id.common_select_two_top_right_tv);
        common_select_two_top_right_tv.setOnClickListener(this);
        common_select_two_bottom_tv = (TextView) viewHelper.getView(R.id.common_select_two_bottom_tv);
        common_select_two_bottom_right_tv = (TextView) viewHelper.getView(R.id.common_select_two_bottom_right_tv);
        common_select_two_bottom_right_tv.setOnClickListener(this);
        travelcost = (EditText) viewHelper.getView(R.id.travelcost);
        travelplace = (EditText) viewHelper.getView(R.id.travelplace);
        cost = (TextView) viewHelper.getView(R.id.cost);
        // Removes a watcher kept in the view's tag, if there is one, before the new watcher is
        // added.
        if(day_et.getTag() instanceof TextWatcher){
            day_et.removeTextChangedListener((TextWatcher) day_et.getTag());
        }
        TextWatcher mTextWatcher1 = new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two digits after the point. For "3.456" the point is at index 1,
                // and 5-1-1=3 > 2, so the text is cut at index 4 to "3.45" and the cursor moves to
                // the end. setText fires this watcher again, but the shortened text passes the
                // check, so it stops.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        day_et.setText(s);
                        day_et.setSelection(s.length());
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        };
        day_et.addTextChangedListener(mTextWatcher1);

        if(travelcost.getTag() instanceof TextWatcher){
            travelcost.removeTextChangedListener((TextWatcher) travelcost.getTag());
        }
        TextWatcher mTextWatcher2 = new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same two-decimal cap as the day field; for "120.999" the text becomes "120.99".
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        travelcost.setText(s);
                        travelcost.setSelection(s.length());
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                // An empty field or a lone point has no amount to convert, so cost is left as it
                // is. Any other text is passed to UIUtils.digitUppercase, and the result is shown
                // as the uppercase amount.
                if(travelcost.getText().toString().trim().equals("") ||travelcost.getText().toString().trim().equals(".")){

                } else {
                    DecimalFormat df = new DecimalFormat("0.00");
                    df.setRoundingMode(RoundingMode.FLOOR);
                    cost.setText(UIUtils.digitUppercase(travelcost.getText().toString()));
                }
            }
        };
        travelcost.addTextChangedListener(mTextWatcher2);
        common_add_left_iv = (ImageView) viewHelper.getView(R.id.common_add_left_iv);
        common_add_title_tv = (TextView) viewHelper.getView(R.id.common_add_title_tv);
        common_add_title_tv.setText("出差事由");
        required_tv = (TextView) viewHelper.getView(R.id.required_tv);
        required_tv.setVisibility(View.VISIBLE);
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_et = (TextView) viewHelper.getView(R.id.common_add_et);
        common_add_et.setHint("请输入出差事由...");
        submit_btn = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);//提交按钮点击事件
        images_gv= (GridView)viewHelper.getView(R.id.images_gv);
        imagesAdapter= new ImagesAdapter(this,mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Only a tap on the first grid cell opens the camera/album popup; taps on other
                // cells do nothing here.
                if(position==0) {
                    new PopupWindows(ApproveFormTravelAdd.this,images_gv);
                }
            }
        });
        // Edit mode is signalled by a global flag. The caller must then pass the record as the
        // "approveFormTravelEditData" extra, because its fields are read without a null check.
        if (BaseApplication.isEditData){
            title_tv.setText("出差流程编辑");
            approveFormTravelEditData = (WF_Form_Travel) getIntent().getSerializableExtra("approveFormTravelEditData");
            typeId = approveFormTravelEditData.getId();
            common_select_two_top_right_tv.setText(approveFormTravelEditData.getStartTime());
            common_select_two_bottom_right_tv.setText(approveFormTravelEditData.getEndTime());
            travelplace.setText(approveFormTravelEditData.getAddr());
            day_et.setText(approveFormTravelEditData.getTravelDays());
            travelcost.setText(approveFormTravelEditData.getPrice());
            // Set after travelcost, so the saved uppercase amount replaces the one the travelcost
            // watcher has just written.
            cost.setText(approveFormTravelEditData.getAmountOfCapital());
            common_add_et.setText(approveFormTravelEditData.getReason());
            delete_annex.setVisibility(View.VISIBLE);
            delete_annex.setOnClickListener(this);
        }else {
            title_tv.setText("出差流程申请");
        }
        // Runs in both modes; the applicant header is filled only when the flag-1 response
        // arrives.
        getData();
    }
    public void initData(){//设置申请人信息
        // Does nothing until the flag-1 response has stored empl. The date shown is the current
        // device date in yyyy-MM-dd form, in edit mode too.
        if (empl != null) {
            empl_tv.setText(empl.getEmplName());
            depart_ev.setText(empl.getDepartName());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(System.currentTimeMillis());
            time_tv.setText(sdf.format(date));
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_formtravel;
    }

    //初始化网络请求数据
    public void getData(){
        // The token and id travel in the URL query, so the request passes the null from
        // getParameter in place of body parameters.
        if (!netHelper.checkUrl(getUrl1())){
            return;
        }
        netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
    }

    //操作控件点击事件
    @Override
    public void onClick(View view) {
        // Each date text view hides the keyboard and opens a picker through
        // UIUtils.showDateSelect, which gets the view whose text it fills.
        switch (view.getId()){
            case R.id.common_select_two_bottom_right_tv:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showDateSelect(this,common_select_two_bottom_right_tv);
                break;
            case R.id.common_select_two_top_right_tv:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showDateSelect(this,common_select_two_top_right_tv);
                break;
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.work_feedback_submit_btn://提交反馈点击事件
                submitFeedBack();
                break;
            case R.id.delete_annex://删除
                // Reachable only in edit mode, where this listener is set, so
                // approveFormTravelEditData is non-null here. An empty attachId means the record
                // has no attachment to delete.
                if (!approveFormTravelEditData.getAttachId().equals("")){
                    Bundle b =new Bundle();
                    b.putString("attachId",approveFormTravelEditData.getAttachId());
                    startActivity(DeleteAnnexActivity.class, b);
                }else {
                    UIUtils.showToast("没有可删除的附件");
                }
                break;
            default:
                break;
        }
    }

    //跳转至人员选择界面
    private void showSharePoint(String number) {
        // Opens the user list in single-select mode. NUMBER carries the adapter row index, which
        // comes back through ShareUserEvb.getNumber and tells getEventBus which node to update.
        Bundle b = new Bundle();
        b.putString("role","all");
        b.putBoolean("isMulitSelect",false);
        b.putString("type","-3");
        b.putString("NUMBER",number);
        startActivity(SelectMuiltUserLists.class, b);
    }

    //服务器请求提交反馈
    private void submitFeedBack(){
        String startTime = common_select_two_top_right_tv.getText().toString();
        String endTime = common_select_two_bottom_right_tv.getText().toString();
        // The day count read here is what goes out as travelDays.
        String numberOfPeople = day_et.getText().toString();
        String travelPlace = travelplace.getText().toString();
        String cost1 = travelcost.getText().toString();
        String cost2 = cost.getText().toString();
        String travleReason = common_add_et.getText().toString();
        // Fields are checked in screen order (start, end, place, days, amount, reason), and only
        // the first empty one is reported. cost2 is not checked and is sent as shown.
        if(!startTime.equals("")){
            if(!endTime.equals("")){
                if(!travelPlace.equals("")){
                    if(!numberOfPeople.equals("")){
                        if(!cost1.equals("")){
                            if(!travleReason.equals("")){
                        HashMap<String,String> params = new HashMap<>();
                        // Empty for a new request, and the edited record's id in edit mode.
                        params.put("id",typeId);
                        params.put("token", SPUtils.getString("token",""));
                        params.put("travelDays", numberOfPeople);
                        params.put("startTime", startTime);
                        params.put("endTime", endTime);
                        params.put("addr",travelPlace);
                        params.put("price",cost1);
                        params.put("amountOfCapital",cost2);
                        params.put("reason",travleReason);
                        // Edit mode posts to the update endpoint and otherwise to the save
                        // endpoint; both send the same parameters and photo paths.
                        if (BaseApplication.isEditData){
                            netHelper.upLoadImageToServer(HttpManager.updateFormTravelByID, params,mAlbumFiles);
                        }else{
                            netHelper.upLoadImageToServer(HttpManager.Save_FormTravel, params,mAlbumFiles);
                        }
                        // Shown once the upload has started; onResponse case 0 or onError
                        // dismisses it.
                        loadingDialog = new LoadingDialog(this);
                        loadingDialog.setMessage("正在提交");
                        loadingDialog.show();
                            }else {
                                UIUtils.showToast("出差事由不能为空");
                            }
                        }else {
                            UIUtils.showToast("差费金额不能为空");
                        }
                    }else {
                        UIUtils.showToast("出差天数不能为空");
                    }
                }else {
                    UIUtils.showToast("出差地点不能为空");
                }
            }else {
                UIUtils.showToast("请选择结束时间");
            }
        }else {
            UIUtils.showToast("请选择开始时间");
        }
    }

    /**
     * Called for flag-2 responses with the parsed CountBean list, which it converts before showing
     * the choice dialog.
     */
    public void showSelect(List<?> list){//显示列表选择框
        UIUtils.showSelectDialog(this,getDiaLog(list),common_select_three_bottom_right_tv);
    }

    //初始化选择框列表数据对象
    private List<DiaLogBean> getDiaLog(List<?> list) {
        // Each CountBean becomes a DiaLogBean with its value as the key and its text as the value.
        // For example, value 3 with text "A" gives key "3" and value "A". Every element must be a
        // CountBean, or the cast fails.
        List<DiaLogBean> blist = new ArrayList<DiaLogBean>();
        for (int i = 0;i<list.size();i++){
            CountBean countBean = (CountBean) list.get(i);
            DiaLogBean bean = new DiaLogBean();
            if (i == list.size()){
                bean.setKey("");
            }else {
                bean.setKey(countBean.getValue()+"");
            }
            bean.setValue(countBean.getText());
            blist.add(bean);
        }
        return blist;
    }

    /**
     * Starts TestActivity with flags 1 under request code 1; takePhoto uses 2 for both.
     * onActivityResult handles the two results the same way.
     */
    public void photo(){
        Intent intent =new Intent(this,TestActivity.class);
        intent.putExtra("flags",1);
        startActivityForResult(intent,1);
    }
    public  void takePhoto(){
        Intent intent =new Intent(this,TestActivity.class);
        intent.putExtra("flags",2);
        startActivityForResult(intent,2);
    }

    //请求结束处理
    @Override
    protected void onResponse(BaseResponse response, int flag) {
        // Flags: 0 is the submit result, 1 the applicant info, 2 an option list, and 4 the
        // approver assignment. In each of them, code 103 closes all activities through
        // ActivityCollector and returns to login.
        super.onResponse(response, flag);
        switch (flag){
            case 0://提交流程
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (response.getCode() == 200){
                    UIUtils.showToast(response.getDes());
                    finish();
                }else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else if (response.getCode() == 219) {
                    UIUtils.showToast(response.getDes());
                    node_list = parseList1(response.getData());
                    showDialog();
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 1://获取申请人的信息
                if (response.getCode() == 200){
                    // A 200 reply without an employee body closes the screen, just like a failed
                    // reply.
                    if (response.getDataBean(Employee.class) == null){
                        finish();
                    }else{
                        empl = response.getDataBean(Employee.class);
                        initData();//初始化申请人界面信息
                    }
                }else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 2:
                if (response.getCode() == 200){
                    showSelect(parseList(response.getData()));
                }else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 4:
                if (response.getCode() == 200){
                    UIUtils.showToast(response.getDes());
                    finish();
                }else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else if (response.getCode() == 219) {
                    UIUtils.showToast(response.getDes());
                    node_list = parseList1(response.getData());
                    showDialog();
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
        }
    }
    /**
     * The dialog cannot be cancelled. Its button closes it only when BaseApplication.isPerson is
     * set and every node has an approver; a JSONException also closes it, after printing the
     * trace.
     */
    private void showDialog(){
        View view = LayoutInflater.from(this).inflate(R.layout.add_appuser_dialog, null,false);
        final AlertDialog dialog = new AlertDialog.Builder(this,R.style.my_dialog_style).setView(view).setCancelable(false).create();
        Button dialog_btn = (Button) view.findViewById(R.id.buttonPositive);
        rvRecyclerView = (RecyclerView) view.findViewById(R.id.appuserNode);
        // The adapter holds node_list itself, so approvers set by getEventBus land in the same
        // entries that the button handler reads.
        adapter = new MyRecyclerViewAdapter(this,node_list);
        rvRecyclerView.setAdapter(adapter);
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));


        dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BaseApplication.isPerson){
                    JSONArray workFlowIdList = new JSONArray();
                    try {
                        // Builds one JSON object per node, carrying the approver, workflow, node
                        // name, node id and form id, at the node's index.
                        for (int i=0;i<adapter.brands.size();i++){
                            JSONObject list = new JSONObject();
                            list.put("appUserId",adapter.brands.get(i).getAppUserID());
                            list.put("workFlowId",adapter.brands.get(i).getWorkFlowId());
                            list.put("nodeName",adapter.brands.get(i).getNodeName());
                            list.put("nodeID",adapter.brands.get(i).getNodeID());
                            list.put("applyFormId",adapter.brands.get(i).getApplyFormId());
                            workFlowIdList.put(i,list);
                        }
                        // Stops at the first node without an approver, names that node in the
                        // toast, and leaves the dialog open.
                        for (int i=0;i<adapter.brands.size();i++){
                            if (adapter.brands.get(i).getAppUserID() == null){
                                UIUtils.showToast("请选择"+workFlowIdList.getJSONObject(i).get("nodeName").toString()+"审批人");
                                return;
                            }
                        }
                        JSONObject params = new JSONObject();
                        params.put("token",SPUtils.getString("token",""));
                        params.put("workFlowIdList",workFlowIdList);
                        // Flag 4 routes the reply to the approver-assignment branch of onResponse.
                        netHelper.postRequest(4, HttpManager.addappuser,params.toString(), null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }else {
                    UIUtils.showToast("请选择审批人");
                }
            }
        });
        dialog.show();
        isDialog = true;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = new Dialog(this);
        return dialog;
    }
    @Override
    protected void onError(Call call, Exception e, int id) {
        // Any request failure dismisses the submit spinner if one exists; the screen stays open,
        // and the form keeps its input.
        super.onError(call, e, id);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        Log.e("FeedbackWorkPlan","失败！");
    }
    //解析Json
    protected List<workfolwID> parseList1(String data){
        // The response data is a workfolw JSON object, and its list holds the nodes.
        return GsonTools.changeGsonToBean(data,workfolw.class).getList();
    }
    protected List<?> parseList(String data){
        return GsonTools.changeGsonToBean(data,CountBeanList.class).getList();
    }

    //图片选择回调处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that comes back without an intent is ignored for both request codes.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                images= (ArrayList<TImage>) data.getSerializableExtra("images");
                // Paths are appended, so picks from several rounds add up. With 2 stored paths and
                // 3 new images, the grid ends with 5 paths.
                for (int i=0;i<images.size();i++){
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if(images.size()>0){
                    imagesAdapter.notifyDataSetChanged();
                }
                // Resizes the grid to fit its items after every result, even when no image was
                // added.
                UIUtils.setListViewHeightBasedOnChildren(images_gv,3);
                break;
            case 2:
                images= (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i=0;i<images.size();i++){
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if(images.size()>0){
                    imagesAdapter.notifyDataSetChanged();
                }
                UIUtils.setListViewHeightBasedOnChildren(images_gv,3);
                break;
            default:
                break;
        }
    }

    //服务器访问URL
    public String getUrl(){
        String token= SPUtils.getString("token","");
        return HttpManager.Get_FormleaveType + "?token=" + token;
    }

    //服务器访问URL 2（申请人信息查询）
    public String getUrl1(){
        String token= SPUtils.getString("token","");
        // The token comes from SPUtils on every call, so a token saved after login is picked up.
        return HttpManager.GETEMPL_URL + "?token=" + token + "&id=" + ID;
    }

    //参数信息（无用）
    protected String getParameter(){
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the global edit flag so that the next opening of this screen starts in create
        // mode unless the caller sets the flag again.
        BaseApplication.isEditData = false;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With isDialog false the back key is consumed and nothing happens. Otherwise the back
        // key clears the edit flag before normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isDialog) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseApplication.isEditData = false;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Subscribe
    public void getEventBus(ShareUserEvb evb){
        // Events with no user name are ignored. The event number is the row index set in
        // showSharePoint, and it must parse as an int. adapter exists only after showDialog has
        // run.
        if (evb.getUserName()!=null){
            adapter.brands.get(Integer.parseInt(evb.getNumber())).setAppUserID(evb.getUserId());
            adapter.brands.get(Integer.parseInt(evb.getNumber())).setAppUserName(evb.getUserName());
            // Setting the adapter again redraws all rows with the new approver names.
            rvRecyclerView.setAdapter(adapter);
            rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }

    }
    /**
     * Lists the workflow nodes, each with its name and chosen approver; tapping a row's approver
     * cell opens the user list for that row.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {
        private Context context;
        private List<workfolwID> brands;
        public MyRecyclerViewAdapter(Activity context, List<workfolwID> brands) {
            this.context = context;
            this.brands = brands;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_common_appuser_node, parent,false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.empl_et.setText(brands.get(position).getAppUserName());
            holder.node_tv.setText(brands.get(position).getNodeName());
            holder.empl_et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bound position is sent as the row number, so the chosen user comes back
                    // to this row.
                    showSharePoint(position+"");
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null node list shows no rows and does not throw.
            return brands == null ? 0 : brands.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView node_tv,empl_et;
            public ViewHolder(View itemView) {
                super(itemView);
                node_tv = (TextView) itemView.findViewById(R.id.node_tv);
                empl_et = (TextView) itemView.findViewById(R.id.empl_et);
            }
        }
    }
    /**
     * Full-screen popup anchored at the bottom, offering camera, album or cancel. The constructor
     * both builds it and shows it, so creating one is enough.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {
            View view = View
                    .inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            Button bt1 = (Button) view

                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The camera button calls takePhoto (request 2), and the album button calls
                    // photo (request 1); each then closes the popup.
                    takePhoto();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
