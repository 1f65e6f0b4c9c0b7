/*
 * Screen for creating or editing a leader leave request. initView builds the form and then fires
 * two requests: one for the logged-in employee and one for the list of external workflows. Replies
 * come back through onResponse, keyed by a request id: 1 fills employee info, 2 opens the
 * leave-type dialog, and 5 stores the workflow choices. Submitting uploads the form and the picked
 * images, and a reply with code 219 opens a dialog listing approval nodes. Approvers chosen on
 * another screen come back through an EventBus ShareUserEvb into the shared node list, and
 * confirming posts them with request id 4.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.workfolw;
import com.dalvoto.manage.model.bean.OA.workfolwID;
import com.dalvoto.manage.model.bean.evenbusBean.CountBean;
import com.dalvoto.manage.model.bean.evenbusBean.CountBeanList;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.KeyboardUtils;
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

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApproveFormLeaderLeaveAdd extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private Button submit_btn;

    private TextView time_tv;
    private TextView empl_tv;
    private TextView depart_ev;
    private EditText day_et;
    private LinearLayout common_select_ll;
    private LinearLayout common_select_three_ll;
    private ImageView common_select_three_top_iv;
    private TextView common_select_three_top_tv;
    private TextView common_select_three_top_right_tv;

    private ImageView common_select_three_center_iv;
    private TextView common_select_three_center_tv;
    private TextView common_select_three_center_right_tv;

    private ImageView common_select_three_bottom_iv;
    private TextView common_select_three_bottom_tv;
    private TextView common_select_three_bottom_right_tv;
    private ImageView common_add_left_iv;
    private TextView common_add_title_tv;
    private TextView common_add_et;

    private GridView images_gv;
    private ArrayList<TImage> images;
    /**
     * This is the same list instance handed to ImagesAdapter, so appending paths and calling
     * notifyDataSetChanged is enough to show new images. The same paths are uploaded with the form
     * on submit.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    private ImagesAdapter imagesAdapter;
    private String workId = "";
    private Employee empl = null;//登录用户信息
    /**
     * Never reassigned in this class, so getUrl1 sends an empty id value.
     */
    private String ID = "";

    private List<DiaLogBean> list = new ArrayList<>();
    /**
     * In edit mode this holds the "ID" extra and is sent as the form's id; in new mode it stays
     * empty.
     */
    private String typeId = "";//请假id
    private String shareUserId = "";
    private String createTime = "";
    private String empName = "";
    private String deptName = "";
    private String holidayRuleName = "";
    private String holidayRuleID = "";
    private String startTime = "";
    private String endTime = "";
    private String leaveTimeLen = "";
    private String reason = "";
    private String attachId = "";
    /**
     * Read once when the activity is created and used by the three URL builders. submitFeedBack
     * and the approver post read the token again instead.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Workflow choices from the reply to request 5; the workflow picker refuses to open while this
     * is null or empty.
     */
    private List<CountBean> List_CountBean;
    private TextView required_tv;
    private TextView required_tv2;
    private TextView required_tv3;
    private TextView holiday_required_tv;

    protected String getParameter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_form_leader_leave_add;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        TextView title_tv = viewHelper.getView(R.id.title_tv);
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        right_bar_ll.setVisibility(View.VISIBLE);
        workflow_tv.setOnClickListener(this);
        time_tv = viewHelper.getView(R.id.time_tv);
        empl_tv = viewHelper.getView(R.id.empl_tv);
        depart_ev = viewHelper.getView(R.id.depart_ev);
        day_et = viewHelper.getView(R.id.day_et);
        // Keeps at most two digits after the decimal point. For example, typing "1.234" gives 5 -
        // 1 - 1 = 3 > 2, so the text is cut to subSequence(0, 4) = "1.23" and the cursor moves to
        // the end. The setText call fires this watcher again, but "1.23" gives 2, which stops the
        // cycle.
        final TextWatcher rateWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s为改变后的字符串
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        day_et.setText(s);
                        day_et.setSelection(s.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // Drops any watcher kept in the view's tag before adding this one, so two watchers never
        // trim the field at once.
        if (day_et.getTag() instanceof TextWatcher) {
            day_et.removeTextChangedListener((TextWatcher) day_et.getTag());
        }
        day_et.addTextChangedListener(rateWatcher);
        // The include under common_select_time holds both a single-row and a three-row block.
        // Lookups are scoped to it so the three-row block (start, end, leave type) is shown and
        // the single row is hidden.
        common_select_ll = (LinearLayout) findViewById(R.id.common_select_time).findViewById(R.id.common_select_ll);
        common_select_ll.setVisibility(View.GONE);
        common_select_three_ll = (LinearLayout) findViewById(R.id.common_select_time).findViewById(R.id.common_select_three_ll);
        common_select_three_ll.setVisibility(View.VISIBLE);
        common_select_three_top_iv = viewHelper.getView(R.id.common_select_three_top_iv);
        common_select_three_top_iv.setImageResource(R.mipmap.start_time_icon);
        common_select_three_top_tv = viewHelper.getView(R.id.common_select_three_top_tv);
        common_select_three_top_tv.setText("开始时间");
        required_tv = viewHelper.getView(R.id.required_tv);
        required_tv.setVisibility(View.VISIBLE);
        common_select_three_top_right_tv = viewHelper.getView(R.id.common_select_three_top_right_tv);
        common_select_three_top_right_tv.setHint("请选择");
        common_select_three_top_right_tv.setOnClickListener(this);
        common_select_three_center_iv = viewHelper.getView(R.id.common_select_three_center_iv);
        common_select_three_center_iv.setImageResource(R.mipmap.end_time_icon);
        common_select_three_center_tv = viewHelper.getView(R.id.common_select_three_center_tv);
        common_select_three_center_tv.setText("结束时间");
        required_tv2 = viewHelper.getView(R.id.required_tv2);
        required_tv2.setVisibility(View.VISIBLE);
        common_select_three_center_right_tv = viewHelper.getView(R.id.common_select_three_center_right_tv);
        common_select_three_center_right_tv.setHint("请选择");
        common_select_three_center_right_tv.setOnClickListener(this);
        common_select_three_bottom_iv = viewHelper.getView(R.id.common_select_three_bottom_iv);
        common_select_three_bottom_iv.setImageResource(R.mipmap.share_point_icon);
        common_select_three_bottom_tv = viewHelper.getView(R.id.common_select_three_bottom_tv);
        common_select_three_bottom_tv.setText("请假类型");
        required_tv3 = viewHelper.getView(R.id.required_tv3);
        required_tv3.setVisibility(View.VISIBLE);
        common_select_three_bottom_right_tv = viewHelper.getView(R.id.common_select_three_bottom_right_tv);
        common_select_three_bottom_right_tv.setHint("请选择");
        common_select_three_bottom_right_tv.setOnClickListener(this);
        common_add_left_iv = viewHelper.getView(R.id.common_add_left_iv);
        common_add_title_tv = viewHelper.getView(R.id.common_add_title_tv);
        common_add_title_tv.setText("请假原因");
        // The lookup is scoped to infor_add_remark_lay because required_tv is also reachable by
        // the unscoped viewHelper lookup above. This picks the marker in the reason row.
        holiday_required_tv = findViewById(R.id.infor_add_remark_lay).findViewById(R.id.required_tv);
        holiday_required_tv.setVisibility(View.VISIBLE);
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_et = viewHelper.getView(R.id.common_add_et);
        common_add_et.setHint("请输入请假原因...");
        submit_btn = viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);
        images_gv = viewHelper.getView(R.id.images_gv);
        imagesAdapter = new ImagesAdapter(this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        // Only position 0 reacts, creating a PopupWindowsUtil anchored on the grid. Other cells
        // ignore taps.
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (position == 0) {
                    new PopupWindowsUtil(ApproveFormLeaderLeaveAdd.this, images_gv);
                }
            }
        });
        // BaseApplication.isEditData is a global flag that decides edit versus new mode. In edit
        // mode the form is pre-filled from the Intent extras, and the delete-attachment control is
        // shown and wired up only in this branch.
        if (BaseApplication.isEditData) {
            title_tv.setText("领导请假编辑");
            Intent intent = getIntent();
            typeId = intent.getExtras().getString("ID");
            holidayRuleID = intent.getExtras().getString("holidayRuleID");
            holidayRuleName = intent.getExtras().getString("holidayRuleName");
            startTime = intent.getExtras().getString("startTime");
            endTime = intent.getExtras().getString("endTime");
            leaveTimeLen = intent.getExtras().getString("leaveTimeLen");
            reason = intent.getExtras().getString("reason");
            attachId = intent.getExtras().getString("attachId");
            common_select_three_bottom_right_tv.setText(holidayRuleName);
            // The hint, not the text, carries the leave rule id, and submitFeedBack reads the type
            // from the hint. The visible text is only the rule name.
            common_select_three_bottom_right_tv.setHint(holidayRuleID);
            common_select_three_top_right_tv.setText(startTime);
            common_select_three_center_right_tv.setText(endTime);
            day_et.setText(leaveTimeLen);
            common_add_et.setText(reason);
            delete_annex.setVisibility(View.VISIBLE);
            delete_annex.setOnClickListener(this);
        } else {
            title_tv.setText("领导请假申请");
        }
        // Both requests are sent at once and their replies may arrive in either order; each one is
        // handled separately in onResponse.
        getData();
        getworkFlowdata();
    }

    /**
     * Runs once the employee reply has set empl. It fills name and department, and stamps today's
     * date in yyyy-MM-dd form. It does nothing while empl is null.
     */
    public void initData() {
        if (empl != null) {
            empl_tv.setText(empl.getEmplName());
            depart_ev.setText(empl.getDepartName());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = new Date(System.currentTimeMillis());
            time_tv.setText(formatter.format(curDate));
        }
    }

    public void getData() {
        // Only the employee request is guarded by checkUrl; if the URL is rejected, initData never
        // runs.
        if (!netHelper.checkUrl(getUrl1())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
    }

    public void getworkFlowdata() {
        netHelper.getOrPostRequest(5, getWorkFlowUrl(), getParameter(), null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                // Clears the global edit flag before leaving so the next time this screen opens it
                // starts in new mode. onDestroy clears it as well.
                if (BaseApplication.isEditData) {
                    BaseApplication.isEditData = false;
                }
                finish();
                break;
            case R.id.common_select_three_top_right_tv:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showDateTimeSelect(this, common_select_three_top_right_tv);
                break;
            case R.id.common_select_three_center_right_tv:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showDateTimeSelect(this, common_select_three_center_right_tv);
                break;
            case R.id.common_select_three_bottom_right_tv:
                // The leave types are fetched on each tap, and the dialog opens only when the
                // reply with id 2 arrives.
                netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
                break;
            case R.id.work_feedback_submit_btn:
                submitFeedBack();
                break;
            case R.id.delete_annex:
                // 跳转到删除附件的界面
                if (!attachId.equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("attachId", attachId);
                    startActivity(DeleteAnnexActivity.class, bundle);
                } else {
                    UIUtils.showToast("没有可删除的附件");
                }
                break;
            case R.id.workflow_tv:
                KeyboardUtils.hideKeyboard(this);
                if (List_CountBean == null || List_CountBean.size() == 0) {
                    UIUtils.showToast("无外置工作流可供选择");
                }else {
                    //条件选择器
                    OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
                        //返回的分别是三个级别的选中位置
                        workflow_tv.setText(List_CountBean.get(options1).getText());
                        // Mirrors the leave-type field: the text shows the label and the hint
                        // stores the value, which submitFeedBack sends as tempWorkFlowID.
                        workflow_tv.setHint(List_CountBean.get(options1).getValue());
                    }).setCancelText("取消").setSubmitText("确定").setTitleText("").build();
                    List<String> option1Items = new ArrayList<>();
                    for (int i = 0; i < List_CountBean.size(); i++) {
                        option1Items.add(List_CountBean.get(i).getText());
                    }
                    pvOptions.setPicker(option1Items);
                    pvOptions.show();
                }
                break;
        }
    }

    /**
     * Opens the user picker for a single user. NUMBER is the adapter row as a string, and it
     * returns in ShareUserEvb.getNumber() so getEventBus can update the right approval node.
     */
    private void showSharePoint(String NUMBER) {
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", false);
        bundle.putString("type", "-3");
        bundle.putString("NUMBER", NUMBER);
        startActivity(SelectMuiltUserLists.class, bundle);
    }

    /**
     * The checks are nested in a fixed order: start, end, days, type, reason, workflow. Only the
     * first empty field gets a toast. The type is rejected when its hint is empty or still the
     * "请选择" placeholder, which means no leave type was chosen. These locals shadow the fields of
     * the same names.
     */
    private void submitFeedBack() {
        String startTime = common_select_three_top_right_tv.getText().toString();
        String endTime = common_select_three_center_right_tv.getText().toString();
        String day = day_et.getText().toString();
        String type = common_select_three_bottom_right_tv.getHint().toString();
        String reason = common_add_et.getText().toString();
        if (!startTime.equals("")) {
            if (!endTime.equals("")) {
                if (!day.equals("")) {
                    if (!type.equals("")&& !type.equals("请选择")) {
                        if (!reason.equals("")) {
                            if (!workflow_tv.getText().toString().equals("")) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("id", typeId);
                                map.put("token", SPUtils.getString("token", ""));
                                map.put("tempWorkFlowID", workflow_tv.getHint().toString());
                                map.put("leaveTimeLen", day);
                                map.put("startTime", startTime);
                                map.put("endTime", endTime);
                                map.put("holidayRuleID", type);
                                map.put("reason", reason);
                                // Edit mode posts to the update URL and reuses typeId as the
                                // record id; new mode posts to the save URL. Both attach every
                                // path in mAlbumFiles.
                                if (BaseApplication.isEditData) {
                                    netHelper.upLoadImageToServer(HttpManager.updateFormLeaderLeaveByID, map, mAlbumFiles);
                                }else {
                                    netHelper.upLoadImageToServer(HttpManager.saveFormLeaderLeave, map, mAlbumFiles);
                                }
                                new LoadingDialog(this).setMessage("正在提交").show();
                            }else {
                                UIUtils.showToast("请选择工作流");
                            }
                        }else {
                            UIUtils.showToast("请假原因不能为空");
                        }
                    } else {
                        UIUtils.showToast("请选择请假类型");
                    }
                }else {
                    UIUtils.showToast("请假天数不能为空");
                }
            }else {
                UIUtils.showToast("请选择结束时间");
            }
        }else {
            UIUtils.showToast("请选择开始时间");
        }
    }

    public void showSelect(List<?> list) {
        UIUtils.showSelectDialog(this, getDiaLog(list), common_select_three_bottom_right_tv);
    }

    /**
     * Maps each CountBean to a DiaLogBean: its value becomes the key, its text the label, and its
     * count is carried over. Every element must be a CountBean, or the cast throws
     * ClassCastException.
     */
    private List<DiaLogBean> getDiaLog(List<?> list) {
        List<DiaLogBean> listB = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CountBean countBean = (CountBean) list.get(i);
            DiaLogBean diaLogBean = new DiaLogBean();
            if (String.valueOf(i).equals(list.size())) {
                diaLogBean.setKey("");
            } else {
                diaLogBean.setKey("" + countBean.getValue());
            }
            diaLogBean.setValue(countBean.getText());
            diaLogBean.setCount(countBean.getCount());// 重新赋值
            listB.add(diaLogBean);
        }
        return listB;
    }

    @Override
    protected void onResponse(BaseResponse result, int what) {
        super.onResponse(result, what);
        new LoadingDialog(this).dismiss();
        // Requests are told apart by the id passed when they were sent. In every case code 103
        // clears all activities and goes to the login screen, and most other failures show the
        // message and close this screen.
        switch (what) {
            case 0:
                if (result.getCode() == 200) {
                    UIUtils.showToast(result.getDes());
                    finish();
                } else if (result.getCode() == 103) {
                    UIUtils.showToast(result.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else if (result.getCode() ==219) {
                    UIUtils.showToast(result.getDes());
                    node_list = parseList1(result.getData());
                    showDialog();
                } else {
                    UIUtils.showToast(result.getDes());
                    finish();
                }
                break;
            case 1:
                if (result.getCode() == 200) {
                    // A successful reply with no employee body closes the screen rather than
                    // leaving the form without user info.
                    if (result.getDataBean(Employee.class) == null) {
                        finish();
                    } else {
                        empl = result.getDataBean(Employee.class);
                        initData();
                    }
                } else if (result.getCode() == 103) {
                    UIUtils.showToast(result.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(result.getDes());
                    finish();
                }
                break;
            case 2:
                if (result.getCode() == 200) {
                    showSelect(parseList(result.getData()));
                } else if (result.getCode() == 103) {
                    UIUtils.showToast(result.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(result.getDes());
                    finish();
                }
                break;
            case 5:
                if (result.getCode() == 200) {
                    // Only stored here; the picker is built later, when workflow_tv is tapped.
                    List_CountBean = (List<CountBean>) parseList(result.getData());
                } else if (result.getCode() == 103) {
                    UIUtils.showToast(result.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(result.getDes());
                    finish();
                }
                break;
            case 4:
                if (result.getCode() == 200) {
                    // Clearing isDialog makes onKeyDown ignore Back from now on, while finish()
                    // closes the screen.
                    isDialog = false;
                    UIUtils.showToast(result.getDes());
                    finish();
                } else if (result.getCode() == 103) {
                    UIUtils.showToast(result.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else if (result.getCode() ==219) {
                    UIUtils.showToast(result.getDes());
                    node_list = parseList1(result.getData());
                    showDialog();
                } else {
                    UIUtils.showToast(result.getDes());
                    finish();
                }
                break;
        }
    }

    /**
     * Filled from a 219 reply and handed by reference to MyRecyclerViewAdapter, so approver picks
     * written into adapter.brands also change this list.
     */
    private List<workfolwID> node_list;

    /**
     * The dialog cannot be cancelled, so it closes only through the confirm button. Each row opens
     * the user picker for its node. When the global isPerson flag is set, confirming builds one
     * JSON object per node, stops with a toast naming the first node that has no approver, and
     * otherwise posts the array as workFlowIdList with request id 4. The dialog is dismissed after
     * that post, or after a JSONException.
     */
    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.add_appuser_dialog, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.my_dialog_style)
                .setView(view)
                .setCancelable(false)
                .create();
        Button buttonPositive = (Button) view.findViewById(R.id.buttonPositive);
        rvRecyclerView = (RecyclerView) view.findViewById(R.id.appuserNode);
        adapter = new MyRecyclerViewAdapter(ApproveFormLeaderLeaveAdd.this, node_list);
        rvRecyclerView.setAdapter(adapter);
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(ApproveFormLeaderLeaveAdd.this));
        buttonPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.isPerson) {
                    JSONArray mJsonArray = new JSONArray();
                    try {
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            JSONObject pObject = new JSONObject();
                            // JSONObject.put with a null value removes the key, so a node without
                            // an approver has no appUserId entry. The loop below then rejects it
                            // by checking the bean, not the JSON.
                            pObject.put("appUserId", adapter.brands.get(i).getAppUserID());
                            pObject.put("workFlowId", adapter.brands.get(i).getWorkFlowId());
                            pObject.put("nodeName", adapter.brands.get(i).getNodeName());
                            pObject.put("nodeID", adapter.brands.get(i).getNodeID());
                            pObject.put("applyFormId", adapter.brands.get(i).getApplyFormId());
                            mJsonArray.put(i, pObject);
                        }
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            if (adapter.brands.get(i).getAppUserID() == null) {
                                UIUtils.showToast("请选择" + mJsonArray.getJSONObject(i).get("nodeName").toString() + "审批人");
                                return;
                            }
                        }
                        JSONObject map = new JSONObject();
                        map.put("token", SPUtils.getString("token", ""));
                        map.put("workFlowIdList", mJsonArray);
                        netHelper.postRequest(4, HttpManager.addappuser, map.toString(), null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }else {
                    UIUtils.showToast("请选择审批人");
                    return;
                }
            }
        });
        dialog.show();
        // Set after show so that onKeyDown passes Back through while the approver dialog is up.
        isDialog = true;
    }

    @Override
    protected void onError(Call call, Exception e, int what) {
        super.onError(call, e, what);
        new LoadingDialog(this).dismiss();
        Log.e("FeedbackWorkPlan", "失败！");
    }

    private RecyclerView rvRecyclerView;
    private MyRecyclerViewAdapter adapter;

    /**
     * Shows one row per approval node: the node name and the chosen approver name. Tapping the
     * approver field starts the user picker with that row's index.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {
        private List<workfolwID> brands;
        private Context context;

        public MyRecyclerViewAdapter(Activity activity, final List<workfolwID> brands) {
            this.context = activity;
            this.brands = brands;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_common_appuser_node, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.empl_et.setText(brands.get(position).getAppUserName());
            holder.node_tv.setText(brands.get(position).getNodeName());
            holder.empl_et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is sent as a string, and getEventBus
                    // parses it back with Integer.parseInt to find the node.
                    showSharePoint("" + position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the node list is null, so an empty or missing 219 payload shows an
            // empty dialog instead of failing here.
            return brands == null ? 0 : brands.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView node_tv;
            private TextView empl_et;

            public ViewHolder(View itemView) {
                super(itemView);
                node_tv = (TextView) itemView.findViewById(R.id.node_tv);
                empl_et = (TextView) itemView.findViewById(R.id.empl_et);
            }
        }
    }
    public String getUrl() {
        String Url = HttpManager.Get_FormleaveType + "?token=" + token ;
        return Url;
    }

    public String getUrl1() {
        // Appends token and id as query parameters without URL-encoding them.
        String Url = HttpManager.GETEMPL_URL + "?token=" + token  + "&id=" + ID;
        return Url;
    }

    public String getWorkFlowUrl() {
        String Url = HttpManager.get_formothertype + "?token=" + token;
        return Url;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or empty results come back with null data and are ignored.
        if (data == null) {
            return;
        }
        int requestCodeP = requestCode;//请求码
        switch (requestCodeP) {
            // Request codes 1 and 2 are handled the same way. Each picked image's original path is
            // appended, never replaced, so repeated picks add up. The grid is then resized based
            // on 3 columns.
            case 1:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if (images.size() > 0) {
                    imagesAdapter.notifyDataSetChanged();
                }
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
        }
    }

    /**
     * Parses a workfolw wrapper and returns its list of approval nodes, used when the reply has
     * code 219.
     */
    protected List<workfolwID> parseList1(String data) {
        workfolw chats = GsonTools.changeGsonToBean(data, workfolw.class);
        List<workfolwID> List = chats.getList();
        return List;
    }

    /**
     * Parses a CountBeanList wrapper. The elements are CountBean, and getDiaLog and the cast in
     * case 5 rely on that.
     */
    protected List<?> parseList(String data) {
        CountBeanList chats = GsonTools.changeGsonToBean(data, CountBeanList.class);
        List<?> List = chats.getList();
        return List;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView. It also clears the edit flag so a later
        // new-request screen does not open in edit mode.
        EventBus.getDefault().unregister(this);
        BaseApplication.isEditData = false;
    }

    /**
     * Starts true, is set true again when the approver dialog opens, and becomes false only after
     * a successful reply to request 4.
     */
    private boolean isDialog = true;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When isDialog is false, Back returns false without calling the base handler, so the base
        // Back handling is skipped. In every other case Back clears the edit flag and goes through
        // the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isDialog) {
            return false;
        } else {
            BaseApplication.isEditData = false;
            return super.onKeyDown(keyCode, event);
        }
    }

    @Subscribe
    public void getEventBus(ShareUserEvb evb) {
        if (evb.getUserName() != null) {
            adapter.brands.get(Integer.parseInt(evb.getNumber())).setAppUserID(evb.getUserId());
            adapter.brands.get(Integer.parseInt(evb.getNumber())).setAppUserName(evb.getUserName());
            rvRecyclerView.setAdapter(adapter);
            rvRecyclerView.setLayoutManager(new LinearLayoutManager(ApproveFormLeaderLeaveAdd.this));

        }
    }

    /**
     * Bound through the generated ViewBinder when ButterKnife.bind runs at the start of initView.
     * It must be package-visible so the binder can assign it.
     */
    @BindView(R.id.workflow_tv)
    TextView workflow_tv;
    @BindView(R.id.delete_annex)
    TextView delete_annex;
}
