/*
 * A screen for creating or editing an employee dismissal request. The user picks the employee,
 * types a compensation amount (mirrored as an uppercase amount), enters a reason and attaches
 * images, then submits everything as an upload. On start it requests the current employee's
 * details and budget figures, and every network reply comes back through onResponse keyed by
 * request code. Picks made on other screens return as ShareUserEvb events: number "top" means the
 * dismissed employee, and any other number is an approver row index. A 219 reply opens a
 * non-cancelable dialog in which every approval node needs an approver before the list is posted;
 * the global BaseApplication.isEditData flag chooses edit or new mode and is cleared when leaving.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.dalvoto.manage.model.bean.OA.workForm.BudageSuM;
import com.dalvoto.manage.model.bean.OA.workfolw;
import com.dalvoto.manage.model.bean.OA.workfolwID;
import com.dalvoto.manage.model.bean.evenbusBean.CountBean;
import com.dalvoto.manage.model.bean.evenbusBean.CountBeanList;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.TestActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.jph.takephoto.model.TImage;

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

public class ApproveFormDismissAdd extends BaseActivity implements View.OnClickListener {
    private TextView state_tv;
    private LinearLayout  left_bar_ll, common_select_ll;
    private LinearLayout   right_bar_ll, common_select_two_ll, common_select_three_ll;
    private Button submit_btn;
    private TextView time_tv, empl_tv, budage_sum_tv, budage_sprle_tv, common_select_two_top_tv, common_select_two_bottom_tv, common_select_three_top_tv, common_select_three_bottom_tv, common_select_three_center_tv;
    private TextView common_select_two_top_right_tv, common_select_two_bottom_right_tv, common_select_three_center_right_tv, common_select_three_top_right_tv, common_select_three_bottom_right_tv;
    /**
     * travelcost holds the typed compensation amount; cost shows its uppercase form, and
     * submitFeedBack reads both as they are.
     */
    private EditText day_et, rate_et, content_et, travelcost, travelplace;
    private TextView cost;
    private TextView depart_ev;
    private List<DiaLogBean> list = new ArrayList<DiaLogBean>();
    private GridView images_gv;
    private ArrayList<TImage> images;
    /**
     * Local paths of the attached images. The same list object is handed to ImagesAdapter, so
     * appending here and calling notifyDataSetChanged refreshes the grid, and submitFeedBack
     * uploads this list as the files.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    private ImagesAdapter imagesAdapter;

    private TextView common_add_title_tv,required_tv;
    private TextView common_add_et;
    private ImageView common_add_left_iv, common_select_two_bottom_iv, common_select_two_top_iv, common_select_three_top_iv, common_select_three_bottom_iv, common_select_three_center_iv;

    private String workId = "";
    private Employee empl = null;
    private BudageSuM budageSuM;
    private String ID = "";//员工id
    /**
     * Sent as the "id" parameter on submit; only the edit branch of initView assigns it from the
     * launching extras.
     */
    private String typeId = "";//编辑的记录id
    private String shareUserId = "";
    private String mKissOffEmplName = "";

    private String mKissOffEmplID = "";
    private String mCompensatePrice = "";
    private String mAmountOfCapital = "";
    private String reason = "";
    /**
     * Set from the edit extras; the delete-annex click opens the deletion screen only when it is
     * not empty.
     */
    private String attachId = "";

    private MyRecyclerViewAdapter adapter; //自定义的适配器
    private RecyclerView rvRecyclerView;
    /**
     * Approval nodes parsed from a 219 reply. showDialog hands this same list to the adapter as
     * brands, so the approver picks written by getEventBus end up in it.
     */
    private List<workfolwID> node_list;
    private boolean isDialog=true;//dialog是否可消掉
    /**
     * When false, onKeyDown swallows the back key; showDialog sets it to true.
     */
    private List<CountBean> List_CountBean;
    /**
     * Filled by the generated ViewBinder during ButterKnife.bind in initView, and made visible
     * only in edit mode.
     */
    @BindView(R.id.delete_annex)
    TextView delete_annex;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_formdismiss;
    }

    @Override
    protected void initView() {
        // ButterKnife.bind has to run before the edit branch below touches delete_annex. The
        // EventBus registration is what lets getEventBus receive picks, and onDestroy undoes it.
        ButterKnife.bind(this);
        // 注册EventBus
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
        budage_sum_tv = (TextView) viewHelper.getView(R.id.budage_sum_tv);
        budage_sprle_tv = (TextView) viewHelper.getView(R.id.budage_sprle_tv);
        common_select_two_top_right_tv = (TextView) viewHelper.getView(R.id.common_select_right_tv);
        common_select_two_top_right_tv.setOnClickListener(this);
        travelcost = (EditText) viewHelper.getView(R.id.travelcost);
        cost = (TextView) viewHelper.getView(R.id.cost);
        // If a watcher is kept in the view's tag, it is removed first so that it does not run next
        // to the one added below.
        if (travelcost.getTag() instanceof TextWatcher) {
            travelcost.removeTextChangedListener((TextWatcher) travelcost.getTag());
        }
        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 小数最多保留两位
                if (charSequence.toString().contains(".")) {
                    // Counts the characters after the dot and keeps at most two: for "12.345",
                    // length 6 minus 1 minus indexOf 2 gives 3, which is over 2, so subSequence(0,
                    // 5) leaves "12.34".
                    if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                        charSequence = charSequence.toString().subSequence(0,
                                charSequence.toString().indexOf(".") + 3);
                        // setText fires this watcher again, but the cut text now has at most two
                        // decimals, so the second pass changes nothing and the recursion stops.
                        travelcost.setText(charSequence);
                        // The cursor is moved to the end, because setText would otherwise leave it
                        // at the start and further typing would go in front of the text.
                        travelcost.setSelection(charSequence.length());
                    }
                }
            }

            // afterTextChanged also runs after the truncating setText above, so the uppercase text
            // always follows the amount that is kept.
            @Override
            public void afterTextChanged(Editable editable) {
                //同步显示大写金额
                cost.setText(
                        UIUtils.digitUppercase(editable.toString()));

            }
        };
        travelcost.addTextChangedListener(mTextWatcher);


        common_add_left_iv = (ImageView) viewHelper.getView(R.id.common_add_left_iv);
        common_add_title_tv = (TextView) viewHelper.getView(R.id.common_add_title_tv);
        // The shared add-item block is reused as the required reason field; submitFeedBack reads
        // common_add_et as the reason.
        common_add_title_tv.setText("辞退原因");
        required_tv= (TextView) viewHelper.getView(R.id.required_tv);
        required_tv.setVisibility(View.VISIBLE);
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_et = (TextView) viewHelper.getView(R.id.common_add_et);
        common_add_et.setHint("请输入辞退原因...");
        submit_btn = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);

        images_gv = (GridView) viewHelper.getView(R.id.images_gv);
        imagesAdapter = new ImagesAdapter(this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only cell 0 opens the camera or album popup; tapping any other cell does nothing
                // here.
                if (i == 0) {
                    new PopupWindows(ApproveFormDismissAdd.this, images_gv);
                }
            }
        });

        // Edit mode expects the launching intent to carry extras with these keys, because
        // getExtras() is dereferenced directly. The employee id is kept in the hint of
        // common_select_two_top_right_tv, and submitFeedBack reads it back from there.
        if (BaseApplication.isEditData) {
            title_tv.setText("辞退编辑");
            Intent intent = getIntent();
            typeId = intent.getExtras().getString("ID");
            mKissOffEmplName = intent.getExtras().getString("mKissOffEmplName");
            mKissOffEmplID = intent.getExtras().getString("mKissOffEmplID");
            mCompensatePrice = intent.getExtras().getString("mCompensatePrice");
            mAmountOfCapital = intent.getExtras().getString("mAmountOfCapital");
            reason = intent.getExtras().getString("reason");
            attachId = intent.getExtras().getString("attachId");
            common_select_two_top_right_tv.setText(mKissOffEmplName);
            common_select_two_top_right_tv.setHint(mKissOffEmplID);
            travelcost.setText(mCompensatePrice);
            cost.setText(mAmountOfCapital);
            common_add_et.setText(reason);
            delete_annex.setVisibility(View.VISIBLE);
            delete_annex.setOnClickListener(this);
        } else {
            title_tv.setText("辞退申请");
        }
        // Both requests are sent right away without waiting on each other; their replies arrive in
        // onResponse under codes 1 and 3.
        getData();
        getData1();
    }

    public void initData() {
        // Does nothing until onResponse code 1 has stored an employee. It then fills name and
        // department and stamps today's date as year-month-day.
        if (empl != null) {
            empl_tv.setText(empl.getEmplName());
            depart_ev.setText(empl.getDepartName());
            Date now = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            time_tv.setText(sdf.format(now));
        }
    }

    public void initData1() {
        // Filled from the code 3 reply; with a null bean the two budget fields keep their previous
        // text.
        if (budageSuM != null) {
            budage_sum_tv.setText(budageSuM.getBudageSum());
            budage_sprle_tv.setText(budageSuM.getBudageSurplse());
        }
    }

    public void getData() {
        // Skips the call when checkUrl rejects the URL; otherwise the employee request goes out
        // under request code 1.
        if (!netHelper.checkUrl(getUrl1())) return;
        netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
    }

    /**
     * Returns null, so the two requests carry nothing beyond the query string built in their URL.
     */
    protected String getParameter() {
        return null;
    }

    public void getData1() {
        if (!netHelper.checkUrl(getUrl2())) return;
        // Budget request under code 3, built from getUrl2 with the same null parameters.
        netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.left_bar_ll:
                // Clears the global edit flag before leaving, so the next form opened from the app
                // does not start in edit mode.
                if(BaseApplication.isEditData){
                    BaseApplication.isEditData=false;
                }
                finish();
                break;
            case R.id.common_select_right_tv:
                // "top" tags the request, and getEventBus uses it to route the returned employee
                // into this field.
                showSharePointDan("top");
                break;
            case R.id.work_feedback_submit_btn:
                submitFeedBack();
                break;
            case R.id.delete_annex:
                // 跳转到附件删除页面
                if(!attachId.equals("")){
                    Bundle b = new Bundle();
                    b.putString("attachId" , attachId);
                    startActivity(DeleteAnnexActivity.class,b);
                }else{
                    UIUtils.showToast("没有可删除的附件");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds options in array order with keys counting up from 1: the first label gets key "1" and
     * the fifth gets key "5".
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<DiaLogBean>();
        String[] diaLog = {"管理费用", "销售费用", "财务费用", "制造费用", "其他"};
        for (int i = 0; i < diaLog.length; i++) {
            DiaLogBean diaLogBean = new DiaLogBean();
            diaLogBean.setKey((i + 1) + "");
            diaLogBean.setValue(diaLog[i]);
            list.add(diaLogBean);
        }
        return list;
    }

    /**
     * The same scheme as getDiaLog with three labels, so the keys run from "1" to "3".
     */
    private List<DiaLogBean> getDiaLog1() {
        List<DiaLogBean> list = new ArrayList<DiaLogBean>();
        String[] diaLog = {"直接报销", "从借款发起报销", "从出差申请发起报销"};
        for (int i = 0; i < diaLog.length; i++) {
            DiaLogBean diaLogBean = new DiaLogBean();
            diaLogBean.setKey((i + 1) + "");
            diaLogBean.setValue(diaLog[i]);
            list.add(diaLogBean);
        }
        return list;
    }

    /**
     * Opens the single-select employee list with type "-1"; the NUMBER value comes back in the
     * ShareUserEvb event so the result can be routed.
     */
    private void showSharePointDan(String id) {
        Bundle b = new Bundle();
        b.putString("role", "all");
        b.putBoolean("isMulitSelect", false);
        b.putString("NUMBER", id);
        b.putString("type", "-1");

        startActivity(SelectMuiltEmplListActivity.class, b);
    }
    /**
     * Opens the approver selector with type "-3". NUMBER carries the row index as text, and
     * getEventBus parses it to pick the node that gets the approver.
     */
    private void showSharePoint(String id) {
        Bundle b = new Bundle();
        b.putString("role", "all");
        b.putBoolean("isMulitSelect", false);
        b.putString("type", "-3");
        b.putString("NUMBER", id);

        startActivity(SelectMuiltUserLists.class, b);

    }

    /**
     * Checks three fields in order: employee chosen, compensation entered, reason entered. The
     * first one missing shows its toast and nothing is sent.
     */
    private void submitFeedBack() {
        //员工id
        String kissOffEmplID = common_select_two_top_right_tv.getHint().toString();
        String compensatePrice = travelcost.getText().toString();
        String amountOfCapital = cost.getText().toString();
        String reason = common_add_et.getText().toString();

        if (!common_select_two_top_right_tv.getText().toString().equals("")) {

            if (!compensatePrice.equals("")) {

                if (!reason.equals("")) {

                    // typeId tells the server which record to change in edit mode; the token comes
                    // from SPUtils with an empty default.
                    HashMap<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("id", typeId);
                    paramsMap.put("token", SPUtils.getString("token", ""));
                    paramsMap.put("kissOffEmplID", kissOffEmplID);
                    paramsMap.put("compensatePrice", compensatePrice);
                    paramsMap.put("amountOfCapital", amountOfCapital);
                    paramsMap.put("reason", reason);
                    // The global edit flag picks the update endpoint or the save endpoint; the
                    // same parameters and the same image list go to either one.
                    if (BaseApplication.isEditData) {
                        netHelper.upLoadImageToServer(HttpManager.updateKissOff, paramsMap, mAlbumFiles);
                    } else {
                        netHelper.upLoadImageToServer(HttpManager.save_KissOff, paramsMap, mAlbumFiles);
                    }
                    // The loading dialog is shown after the upload call has returned.
                    new LoadingDialog(this).setMessage("正在提交").show();
                } else {
                    UIUtils.showToast("辞退原因不能为空");
                }
            } else {
                UIUtils.showToast("补偿金额不能为空");
            }
        } else {
            UIUtils.showToast("请选择辞退员工");
        }

    }


    public void showSelect(final List<?> list) {
        // Turns the reply into key/label pairs and shows them as a choice dialog bound to
        // common_select_three_bottom_right_tv.
        UIUtils.showSelectDialog(ApproveFormDismissAdd.this, getDiaLog(list), common_select_three_bottom_right_tv);
    }
    /**
     * Each element is cast to CountBean, so the list must hold only CountBean objects; its value
     * becomes the key as text and its text becomes the label.
     */
    private List<DiaLogBean> getDiaLog(List<?> list) {
        List<DiaLogBean> list_dialog = new ArrayList<DiaLogBean>();
        for (int i = 0; i < list.size(); i++) {
            CountBean dia = (CountBean) list.get(i);
            DiaLogBean diaLogBean = new DiaLogBean();
            if (i == list.size()) {
                diaLogBean.setKey("");
            } else {
                diaLogBean.setKey("" + dia.getValue());
            }
            diaLogBean.setValue(dia.getText());
            list_dialog.add(diaLogBean);
        }
        return list_dialog;
    }

    // 打开系统相册
    public void photo() {
        // TestActivity is started with flags 1 and request code 1, which onActivityResult handles
        // as an album pick.
        Intent tt = new Intent(this, TestActivity.class);
        tt.putExtra("flags", 1);
        startActivityForResult(tt, 1);
    }
    // 打开系统相机
    public void takePhoto() {
        // Flags 2 and request code 2; onActivityResult handles the result the same way as an album
        // pick.
        Intent tt = new Intent(this, TestActivity.class);
        tt.putExtra("flags", 2);
        startActivityForResult(tt, 2);
    }


    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        new LoadingDialog(this).dismiss();
        switch (requestCode) {
            case 0:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else if (response.getCode() == 219) {//返回有下一级审批人
                    UIUtils.showToast(response.getDes());
                    node_list = parseList1(response.getData());
                    showDialog();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 1:
                if (response.getCode() == 200) {
                    // A successful reply without an employee bean closes the screen, since the
                    // form cannot be filled without it.
                    if (response.getDataBean(Employee.class) == null) {
                        finish();
                    } else {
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
                    // A success reply is parsed as a CountBean list and offered as a choice
                    // dialog.
                    showSelect(parseList(response.getData()));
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
            case 3:
                if (response.getCode() == 200) {
                    budageSuM = response.getDataBean(BudageSuM.class);
                    initData1();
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
            // Code 4 is the reply to the approver list posted from showDialog. Another 219 here
            // opens the dialog again for the next nodes, and this can repeat until the server
            // answers 200.
            case 4:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else if (response.getCode() == 219) {//返回有下一级审批人
                    UIUtils.showToast(response.getDes());
                    node_list = parseList1(response.getData());
                    showDialog();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
        }
    }

    /**
     * Builds a dialog that back and outside taps cannot close. It lists node_list in a
     * RecyclerView, and its only button posts the chosen approvers.
     */
    private void showDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.add_appuser_dialog,
                null, false);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .setCancelable(false)
                .create();
         Button buttonPositive = (Button) view
                .findViewById(R.id.buttonPositive);
        rvRecyclerView = (RecyclerView) view.findViewById(R.id.appuserNode);
        // The adapter keeps node_list itself as brands, so edits made through adapter.brands are
        // edits to node_list.
        adapter = new MyRecyclerViewAdapter(this,node_list);
        rvRecyclerView.setAdapter(adapter);
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        buttonPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting happens only while the global BaseApplication.isPerson flag is true;
                // otherwise a toast appears and the dialog stays open.
                if(BaseApplication.isPerson){
                    //组装json数组
                    JSONArray ja = new JSONArray();
                    try {
                        // One JSON object per node, in row order, so index i in ja matches row i
                        // in brands.
                        for(int i=0;i<adapter.brands.size();i++){
                            JSONObject jo = new JSONObject();
                            jo.put("appUserId", adapter.brands.get(i).getAppUserID());
                            jo.put("workFlowId", adapter.brands.get(i).getWorkFlowId());
                            jo.put("nodeName", adapter.brands.get(i).getNodeName());
                            jo.put("nodeID", adapter.brands.get(i).getNodeID());
                            jo.put("applyFormId", adapter.brands.get(i).getApplyFormId());
                            ja.put(i,jo);
                        }

                        // 每个节点都须选定审批人
                        for(int i=0;i<adapter.brands.size();i++){
                            // The JSON array is built first so the missing node's name can be read
                            // from it. Returning here leaves the dialog open for another try.
                            if( adapter.brands.get(i).getAppUserID()==null){
                                UIUtils.showToast("请选择"+ja.getJSONObject(i).get("nodeName").toString()+"审批人");
                                return;
                            }
                        }
                        // The request body is {token, workFlowIdList}, posted as a JSON string
                        // under request code 4.
                        JSONObject jo_2 = new JSONObject();
                        jo_2.put("token", SPUtils.getString("token",""));
                        jo_2.put("workFlowIdList", ja);
                        netHelper.postRequest(4,HttpManager.addappuser, jo_2.toString(), null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached after the post and also after a JSONException, so a failed JSON
                    // build still closes the dialog.
                    dialog.dismiss();
                } else {
                    UIUtils.showToast("请选择审批人");
                }
            }
        });


        dialog.show();
        isDialog=true;
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        new LoadingDialog(this).dismiss();
        Log.e("FeedbackWorkPlan", "失败！");
    }

    /**
     * Parses the reply as a workfolw wrapper and returns its node list.
     */
    protected List<workfolwID> parseList1(String response) {
        return GsonTools.changeGsonToBean(response, workfolw.class).getList();
    }
    /**
     * Parses the reply as a CountBeanList wrapper and returns its list for showSelect.
     */
    protected List<?> parseList(String response) {
        return GsonTools.changeGsonToBean(response, CountBeanList.class).getList();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 去系统相册
            case 1:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    // Adds each image's original path; earlier entries are kept, so repeated picks
                    // add up.
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if (images.size() > 0) {
                    imagesAdapter.notifyDataSetChanged();
                }
                // Recomputes the grid height from its children so the added cells fit on screen.
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
            case 2:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if (images.size() > 0) {
                    imagesAdapter.notifyDataSetChanged();
                }
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
            default:
                break;
        }
    }


    public String getUrl() {
        // Same token query pattern as the other URL builders, here on the leave-type endpoint.
        String token = SPUtils.getString("token", "");
        return HttpManager.Get_FormleaveType + "?token=" + token ;
    }

    public String getUrl1() {
        String token = SPUtils.getString("token", "");
        // The employee query carries both the token and the ID field.
        return HttpManager.GETEMPL_URL + "?token=" + token + "&id=" + ID;
    }

    public String getUrl2() {
        String token = SPUtils.getString("token", "");
        // The budget query always sends type=2 along with the token.
        return HttpManager.getbudget + "?token=" + token + "&type=2";
    }

    // 解注册
    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and clears the edit flag, however the screen is closed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BaseApplication.isEditData =false;
    }
    //dialog不可消掉时屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An allowed back press clears the global edit flag. Other keys leave it as it is.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false here means a back press is ignored while isDialog is false.
            if (!isDialog) {
                return false;
            } else {
                BaseApplication.isEditData =false;
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * Building an instance shows the picker at once, full screen and anchored to the bottom of
     * parent. Its buttons call takePhoto or photo and then close it.
     */
    public class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            // Focusable is set so the popup gets touch and key events before the screen under it.
            setFocusable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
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
    @Subscribe
    public void getEventBus(ShareUserEvb shareUserEvb) {
        if (shareUserEvb.getUserName()!=null) {
            if (shareUserEvb.getNumber().equals("top")) {//把员工名称赋值到tv
                common_select_two_top_right_tv.setText(shareUserEvb.getUserName());
                common_select_two_top_right_tv.setHint(shareUserEvb.getUserId());
            } else {//替换对应节点的审批人
                adapter.brands.get(Integer.parseInt(shareUserEvb.getNumber())).setAppUserID(shareUserEvb.getUserId());
                adapter.brands.get(Integer.parseInt(shareUserEvb.getNumber())).setAppUserName(shareUserEvb.getUserName());

                // Setting the adapter again rebinds every row, so the edited node shows the new
                // approver name.
                rvRecyclerView.setAdapter(adapter);
                rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            }
        }
    }
    /**
     * Adapter for the approval-node rows. brands is the same list as node_list, and the outer
     * activity reads and changes it directly.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder>{
        private Context context;
        private List<workfolwID> brands;

        public MyRecyclerViewAdapter(Activity context, List<workfolwID> brands) {
            this.context = context;
            this.brands = brands;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_common_appuser_node,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // 此方法是给RecyclerView的子项绑定数据的，类似于ListView的getView方法

            holder.empl_et.setText(brands.get(position).getAppUserName());
            holder.node_tv.setText(brands.get(position).getNodeName());



            holder.empl_et.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    showSharePoint(position+"");
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null node list gives zero rows instead of throwing.
            return brands == null ? 0 : brands.size();
        }

        /**
         * Holds the node-name label and the approver field, which opens the selector when tapped.
         */
        class ViewHolder extends RecyclerView.ViewHolder{
            private TextView node_tv,empl_et;

            public ViewHolder(View view) {
                super(view);
                node_tv = (TextView) view.findViewById(R.id.node_tv);
                empl_et = (TextView) view.findViewById(R.id.empl_et);

            }
        }
    }
}
