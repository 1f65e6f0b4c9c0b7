/*
 * A form screen for filing an incoming-document draft request. It loads an employee record with
 * the stored token, collects the title, document number, dates, secrecy level, receiving
 * department and person, draft department, copy recipients and attached images, and then uploads
 * them. Choices made in other activities come back as EventBus events (DeptEvb, ShareUserEvb).
 * They are routed by the NUMBER string put in the launching bundle, and the chosen ids are kept in
 * view hints or in the shareEmplId and shareUserId fields. Network replies reach onResponse keyed
 * by request type: 1 is the employee, 2 is the secrecy list and 4 is the approver assignment. A
 * 219 code opens a dialog of workflow nodes whose approvers are picked row by row and posted back.
 */
package com.dalvoto.manage.ui.activity.oa.document;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.workfolw;
import com.dalvoto.manage.model.bean.OA.workfolwID;
import com.dalvoto.manage.model.bean.evenbusBean.CountBeanList;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMoreDeptListActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.activity.oa.SelectMuiltUserLists;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.popupwindows.PopupWindowsUtil;
import com.jph.takephoto.model.TImage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveDraftApplyActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.empl_tv)
    TextView empl_tv;
    @BindView(R.id.depart_ev)
    TextView depart_ev;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.one_et)
    EditText one_et;
    @BindView(R.id.two_et)
    EditText two_et;
    @BindView(R.id.one_tv)
    TextView one_tv;
    @BindView(R.id.two_tv)
    TextView two_tv;
    @BindView(R.id.three_tv)
    TextView three_tv;
    @BindView(R.id.four_tv)
    TextView four_tv;
    @BindView(R.id.five_tv)
    TextView five_tv;
    @BindView(R.id.draft_dept_tv)
    TextView draft_dept_tv;
    @BindView(R.id.receive_cc_tv)
    TextView receive_cc_tv;

    @BindView(R.id.common_add_title_tv)
    TextView common_add_title_tv;
    @BindView(R.id.common_add_et)
    EditText common_add_et;
    @BindView(R.id.work_feedback_submit_btn)
    Button submit_btn;

    @BindView(R.id.images_gv)
    GridView images_gv;

    /**
     * Nothing in this class assigns ID, so it stays empty and is appended as the id query
     * parameter in getUrl1.
     */
    private String ID = "";
    /**
     * Holds copy-recipient ids from a ShareUserEvb with number "01" and is sent as sharewaitUser.
     * Submit checks receive_cc_tv's text, not this field.
     */
    private String shareUserId="";
    /**
     * Holds the draft department id from a DeptEvb whose number is not "0", and is sent as
     * receiveDeptList.
     */
    private String shareEmplId="";
    /**
     * Stays null until a type-1 reply carries an employee body. initData shows nothing while it is
     * null.
     */
    private Employee empl=null;
    /**
     * Read once when the activity object is built, so later changes to the stored token do not
     * reach this field. showDialog reads the token again itself.
     */
    private String token = SPUtils.getString("token","");

    /**
     * Image paths the user picked. The same list is passed to ImagesAdapter and to the upload
     * call, and onActivityResult appends to it.
     */
    private  ArrayList<String> mAlbumFiles = new ArrayList<>();
    private ArrayList<TImage> images;
    private ImagesAdapter imagesAdapter;
    /**
     * Workflow nodes from a 219 reply. The dialog adapter gets this same list, so approver choices
     * written through adapter.brands land in these objects.
     */
    private List<workfolwID> node_list;
    /**
     * The back key is ignored only while this is false. It is set false after a successful
     * approver post and back to true each time the dialog opens.
     */
    private boolean isDialog=true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receive_draft_apply;
    }

    /**
     * Every getOrPostRequest here passes this null, so those requests carry their data only in the
     * URL query.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    protected void initView() {
        // Must run before any view is touched, because the annotated fields are null until then.
        ButterKnife.bind(this);
        // Registering here lets the two @Subscribe methods receive results from the picker screens
        // started by onClick. It pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        title_tv.setText("收文拟稿申请");
        left_bar_ll.setOnClickListener(this);

        one_tv.setOnClickListener(this);
        two_tv.setOnClickListener(this);
        three_tv.setOnClickListener(this);
        four_tv.setOnClickListener(this);
        five_tv.setOnClickListener(this);
        draft_dept_tv.setOnClickListener(this);
        receive_cc_tv.setOnClickListener(this);
        submit_btn.setOnClickListener(this);

        common_add_title_tv.setText("备注");
        common_add_et.setHint("请输入备注...");

        //设置images_gv
        imagesAdapter = new ImagesAdapter(this,mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        // Only cell 0 opens the photo popup; other cells do nothing. Picked images come back
        // through onActivityResult.
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    new PopupWindowsUtil(ReceiveDraftApplyActivity.this,images_gv);
                }

            }
        });

        // The employee request is sent after all listeners are set, and its reply arrives as type
        // 1.
        getData();
    }

    public void initData() {
        // The header fields are filled only when an employee has loaded and
        // BaseApplication.isEditData is false. Otherwise they keep their layout values.
        if (null!=empl&&!BaseApplication.isEditData){
            empl_tv.setText(empl.getEmplName());

            depart_ev.setText(empl.getDepartName());

            // Today's date in the device's default time zone, written as a four-digit year,
            // two-digit month and two-digit day joined by hyphens.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = new Date(System.currentTimeMillis());
            String time = simpleDateFormat.format(curDate);
            time_tv.setText(time);
        }

    }

    @Override
    public void onClick(View view) {
        // The branches share this bundle, except draft_dept_tv, which builds its own.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.one_tv:
                UIUtils.showShiftSelect(this, one_tv);
                break;
            case R.id.two_tv:
                // NUMBER "0" makes the DeptEvb handler fill two_tv, while "1" below targets
                // draft_dept_tv.
                bundle.putString("role","all");
                bundle.putString("NUMBER","0");
                startActivity(SelectMoreDeptListActivity.class,bundle);
                break;
            case R.id.three_tv:
                // NUMBER "00" sends the picked user back into three_tv, and "01" in the
                // receive_cc_tv branch sends it to the copy field.
                bundle.putString("role","all");
                bundle.putBoolean("isMulitSelect",false);
                bundle.putString("NUMBER","00");
                bundle.putString("type","-1");
                startActivity(SelectMuiltEmplListActivity.class,bundle);
                break;
            case R.id.four_tv:
                // The secrecy list is fetched again on every tap. The type-2 reply opens the
                // chooser on four_tv.
                netHelper.getOrPostRequest(2, getSecretGrade(), getParameter(), null);
                break;
            case R.id.five_tv:
                UIUtils.showShiftSelect(this, five_tv);
                break;
            case R.id.draft_dept_tv:
                Bundle bundle1 = new Bundle();
                bundle1.putString("role","all");
                bundle1.putString("NUMBER","1");
                startActivity(SelectMoreDeptListActivity.class,bundle1);
                break;
            case R.id.receive_cc_tv:
                bundle.putString("role","all");
                bundle.putBoolean("isMulitSelect",true);
                bundle.putString("NUMBER","01");
                bundle.putString("type","-1");
                startActivity(SelectMuiltEmplListActivity.class,bundle);
                break;
            case R.id.work_feedback_submit_btn:
                submitReceiveDraft();
                break;
        }

    }

    private void submitReceiveDraft() {
        // Fields are checked in screen order. The first empty one shows its toast and nothing is
        // sent.
        if (!one_et.getText().toString().equals("")){
            if (!two_et.getText().toString().equals("")){
                if (!one_tv.getText().toString().equals("")){
                    if (!two_tv.getText().toString().equals("")){
                        if (!three_tv.getText().toString().equals("")){
                            if (!four_tv.getText().toString().equals("")){
                                if (!five_tv.getText().toString().equals("")){
                                    // The last two checks return early instead of nesting, with
                                    // the same effect.
                                    if (draft_dept_tv.getText().toString().equals("")){
                                        UIUtils.showToast("请选择拟办部门");
                                        return;
                                    }
                                    if (receive_cc_tv.getText().toString().equals("")){
                                        UIUtils.showToast("请选择收文抄送人员");
                                        return;
                                    }

                                    HashMap<String,String> map = new HashMap<>();
                                    map.put("token",token);
                                    // The department name comes from the loaded employee record,
                                    // not from the form.
                                    map.put("sendDocDepart",empl.getDepartName());                //收文处【登陆人员所在部门】
                                    map.put("sendDocTitle",one_et.getText().toString());          //标题
                                    map.put("sendDocWordNum",two_et.getText().toString());        //收文字号
                                    map.put("sendDocDate",one_tv.getText().toString());           //发文日期
                                    map.put("receiveDate",five_tv.getText().toString());          //收文日期
                                    // These three values are the views' hints, where chosen ids
                                    // are stored while the text shows the name. The DeptEvb and
                                    // ShareUserEvb handlers set the hints of two_tv and three_tv.
                                    map.put("secretLevelID",four_tv.getHint().toString());        //秘密等级
                                    map.put("receiveDepartID",two_tv.getHint().toString());       //收文部门【选择】
                                    map.put("receiveEmplID",three_tv.getHint().toString());       //收文人【选择】
                                    map.put("receiveDeptList",shareEmplId);       //拟办部门【选择】
                                    map.put("sharewaitUser",shareUserId);       //收文抄送人员【选择】
                                    map.put("remark",common_add_et.getText().toString());         //备注

                                    // All attached image paths are uploaded together with the form
                                    // fields. The loading dialog is dismissed when the submit
                                    // response arrives.
                                    netHelper.upLoadImageToServer(HttpManager.save_GW_MakeDraftAdd,map,mAlbumFiles);
                                    new LoadingDialog(ReceiveDraftApplyActivity.this).setMessage("正在提交").show();

                                } else {
                                    UIUtils.showToast("请选择收文日期");
                                }
                            } else {
                                UIUtils.showToast("请选择秘密等级");
                            }
                        } else {
                            UIUtils.showToast("请选择收文人");
                        }
                    } else {
                        UIUtils.showToast("请选择收文部门");
                    }
                } else {
                    UIUtils.showToast("请选择发文日期");
                }
            } else {
                UIUtils.showToast("收文字号不能为空");
            }
        } else {
            UIUtils.showToast("标题不能为空");
        }
    }
    public void getData() {
        // Stops without any message if netHelper rejects the URL.
        if (!netHelper.checkUrl(getUrl1())){
            return;
        }
        netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);


    }
    public String getUrl1() {
        // With token abc the URL ends in "?token=abc&id=", because ID is empty.
        return HttpManager.GETEMPL_URL + "?" + "token" + "=" + token + "&id=" + ID;
    }
    public String getSecretGrade() {
        return HttpManager.getOfficeSecretLevelList + "?" + "token" + "=" + token;
    }

    public void showSelect(List<?> data) {

        // Builds the dialog items from the parsed list, and the choice is written into four_tv.
        UIUtils.showSelectDialog(ReceiveDraftApplyActivity.this, UIUtils.getDiaLog(data), four_tv);
    }

    @Override
    protected void onResponse(BaseResponse response, int requestType) {
        // The base class sees the reply first, then the request type picks the handling.
        super.onResponse(response, requestType);
        switch (requestType) {
            // Codes for this type: 200 shows the message and closes. 103 closes every activity and
            // opens login. 219 shows the approver dialog. Any other code shows the message and
            // closes.
            case 0:
                new LoadingDialog(this).dismiss();
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else if(response.getCode() == 219){
                    UIUtils.showToast(response.getDes());
                    node_list = parseList1(response.getData());
                    showDialog();
                }else{
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 1:
                if (response.getCode() == 200) {
                    // A reply without an employee body closes the screen with no toast.
                    if (response.getDataBean(Employee.class) == null){
                        finish();
                    }else {
                        empl = response.getDataBean(Employee.class);
                        initData();
                    }
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 2:

                if (response.getCode() == 200) {
                    // Uses UIUtils.parseList, not this class's parseList.
                    List<?> countBeanList = UIUtils.parseList(response.getData());
                    showSelect(countBeanList);
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    // A failed secrecy-list request closes the whole form, including anything the
                    // user typed.
                    finish();
                }
                break;
            case 4:
                if (response.getCode() == 200) {
                    // Once this is false, the back key is ignored while finish runs.
                    isDialog=false;
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else if(response.getCode() == 219){
                    UIUtils.showToast(response.getDes());
                    node_list = parseList1(response.getData());
                    showDialog();
                }else{
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
        }
    }

    private void showDialog() {
        View purchaseView = LayoutInflater.from(ReceiveDraftApplyActivity.this).inflate(R.layout.add_appuser_dialog,null,false);
        // Not cancelable, so only the button in its layout can close it.
        final AlertDialog dialog = new AlertDialog.Builder(ReceiveDraftApplyActivity.this,R.style.my_dialog_style).setView(purchaseView).setCancelable(false).create();

        Button button = (Button) purchaseView.findViewById(R.id.buttonPositive);

        // The adapter and RecyclerView are kept in fields so the ShareUserEvb handler can update
        // rows after a picker returns.
        rvRecyclerView = (RecyclerView) purchaseView.findViewById(R.id.appuserNode);
        adapter = new MyRecyclerViewAdapter(ReceiveDraftApplyActivity.this,node_list);
        rvRecyclerView.setAdapter(adapter);
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(ReceiveDraftApplyActivity.this));

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When BaseApplication.isPerson is false, only a toast appears and the dialog
                // stays open.
                if (BaseApplication.isPerson) {
                    JSONArray array = new JSONArray();
                    try {
                        // Builds one JSON object per node in list order, so index j matches row
                        // position j.
                        for (int j = 0; j < adapter.brands.size(); j++) {
                            JSONObject jo = new JSONObject();
                            jo.put("appUserId", adapter.brands.get(j).getAppUserID());
                            jo.put("workFlowId", adapter.brands.get(j).getWorkFlowId());
                            jo.put("nodeName", adapter.brands.get(j).getNodeName());
                            jo.put("nodeID", adapter.brands.get(j).getNodeID());
                            jo.put("applyFormId", adapter.brands.get(j).getApplyFormId());
                            array.put(j, jo);
                        }

                        // every node needs an approver before the list is sent
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            // A null approver in row i stops here with a toast naming that row's
                            // node, read back from the array. The return skips dismiss, so the
                            // dialog stays open.
                            if (adapter.brands.get(i).getAppUserID() == null) {
                                UIUtils.showToast("请选择" + array.getJSONObject(i ).get("nodeName").toString() + "审批人");
                                return;
                            }
                        }

                        JSONObject obj = new JSONObject();
                        obj.put("token", SPUtils.getString("token", ""));
                        obj.put("workFlowIdList", array);
                        // The reply comes back as request type 4.
                        netHelper.postRequest(4, HttpManager.addappuser, obj.toString(), null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Also reached after a JSONException, which closes the dialog without sending.
                    dialog.dismiss();
                } else {
                    UIUtils.showToast("请选择审批人");
                }
            }
        });

        dialog.show();
        // Set after show, so the back key works normally while approvers are chosen.
        isDialog=true;
    }

    protected List<workfolwID> parseList1(String result) {
        // Parses the JSON into a workfolw and returns its node list.
        workfolw obj2 =GsonTools.changeGsonToBean(result, workfolw.class);
        return obj2.getList();
    }

    /**
     * Parses the JSON into a CountBeanList and returns its list.
     */
    protected List<?> parseList(String result) {
        CountBeanList obj2 = GsonTools.changeGsonToBean(result, CountBeanList.class);
        return obj2.getList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker closed without a result intent is ignored.
        if (data == null) return;
        switch (requestCode){
            // Codes 2 and 1 are handled the same way: original paths are appended, the grid
            // refreshes if any arrived, and its height is recomputed with 3 passed in. For
            // example, two new images after one earlier give three paths.
            case 2:
                images = (ArrayList<TImage>)data.getSerializableExtra("images");
                for (int i=0;i<images.size();i++){
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if(images.size()>0)
                    imagesAdapter.notifyDataSetChanged();
                UIUtils.setListViewHeightBasedOnChildren(images_gv,3);
                break;
            case 1:
                images = (ArrayList<TImage>)data.getSerializableExtra("images");
                for (int i=0;i<images.size();i++){
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());

                }
                if(images.size()>0)
                    imagesAdapter.notifyDataSetChanged();
                UIUtils.setListViewHeightBasedOnChildren(images_gv,3);
                break;
        }
    }

    @Subscribe
    public void getEventBus(DeptEvb deptEvb){
        // Only type "1" events are used. Number "0" fills the receiving department with its name
        // as text and its id as hint. Any other number fills the draft department and shareEmplId.
        if (deptEvb.getType().equals("1")){
            if (deptEvb.getNumber().equals("0")){
                two_tv.setText(deptEvb.getDeptName());
                two_tv.setHint(deptEvb.getDeptId());
            }else {
                draft_dept_tv.setText(deptEvb.getDeptName());
                shareEmplId = deptEvb.getDeptId();
            }
        }
    }

    @Subscribe
    public void getEventBus(ShareUserEvb shareUserEvb){
        // Events without a user name are dropped.
        if (shareUserEvb.getUserName() != null){
            if (shareUserEvb.getNumber().equals("00")) {
                three_tv.setText(shareUserEvb.getUserName());
                three_tv.setHint(shareUserEvb.getUserId());
            }else if(shareUserEvb.getNumber().equals("01")){
                receive_cc_tv.setText(shareUserEvb.getUserName());
                shareUserId = shareUserEvb.getUserId();
            }else {
                // Any other number is a row index from showSharePoint. Row 0 sends "0", which
                // matches neither "00" nor "01" and parses to 0. Setting the adapter and layout
                // manager again redraws the rows with the new name.
                adapter.brands.get(Integer.parseInt(shareUserEvb.getNumber())).setAppUserID(shareUserEvb.getUserId());
                adapter.brands.get(Integer.parseInt(shareUserEvb.getNumber())).setAppUserName(shareUserEvb.getUserName());
                rvRecyclerView.setAdapter(adapter);
                rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView, so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the activity's own back handling, so back
        // does nothing while isDialog is false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isDialog){
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Both are set only in showDialog, and the ShareUserEvb handler's numeric branch reads them.
     */
    private MyRecyclerViewAdapter adapter;
    private RecyclerView rvRecyclerView;

    /**
     * Each row shows a node name and the approver chosen for it. Tapping the approver opens a
     * single-select user picker tagged with the row position.
     */
    public class MyRecyclerViewAdapter
            extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder>
    {
        /**
         * The same list as node_list. The dialog button reads it and the ShareUserEvb handler
         * writes approver ids and names into it.
         */
        private List<workfolwID> brands; //数据源
        private Context context;

        public MyRecyclerViewAdapter(Activity context, List<workfolwID> brands) {
            this.context = context;
            this.brands = brands;
        }

        @Override
        public MyRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            /**
             * 实例化展示的view
             */
            View v = LayoutInflater.from(context).inflate(R.layout.item_common_appuser_node, parent, false);
            /**
             * 实例化viewHolder
             */
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(MyRecyclerViewAdapter.ViewHolder holder, final int position)
        {
            /**
             * 绑定数据
             */
            holder.empl_et.setText(brands.get(position).getAppUserName());
            holder.node_tv.setText(brands.get(position).getNodeName());
            holder.empl_et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position fixed at bind time becomes the NUMBER string, which the
                    // ShareUserEvb handler parses back into a row index.
                    showSharePoint(position+"");
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null list shows zero rows.
            return (null == brands ? 0 : brands.size());
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * 在此处定义item中的控件
             */
             private TextView node_tv;
             private TextView empl_et;

            public ViewHolder(View view) {
                super(view);
                /**
                 * 初始化控件
                 */
                node_tv = (TextView) view.findViewById(R.id.node_tv);
                empl_et = (TextView) view.findViewById(R.id.empl_et);

            }
        }
    }

    /**
     * Type "-3" with a row index as NUMBER. The ShareUserEvb handler expects the event's number to
     * be this index when it writes the approver into adapter.brands.
     */
    private void showSharePoint(String number) {
        Bundle bundle = new Bundle();
        bundle.putString("role","all");
        bundle.putBoolean("isMulitSelect",false);
        bundle.putString("type","-3");
        bundle.putString("NUMBER",number);
        startActivity(SelectMuiltUserLists.class,bundle);
    }
}
