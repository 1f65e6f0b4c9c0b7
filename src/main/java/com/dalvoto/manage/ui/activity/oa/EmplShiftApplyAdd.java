/*
 * Lets a user fill in and submit an employee shift-swap request. On start it loads the employee
 * record, which becomes the default applicant. The other party arrives later as a
 * MeetingRoomListBean.ListBean event, and setting either date fetches that person's schedule for
 * that day. Network calls go through the inherited netHelper and return to onResponse keyed by
 * request code: 1 loads the employee, 2 and 3 fill the two schedules, 0 is handled as the
 * submission reply and 4 as the approver assignment. Picker screens answer over EventBus, so the
 * activity registers in initView and unregisters in onDestroy. A 219 reply opens a dialog where an
 * approver is chosen for each workflow node and then posted as request 4.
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
import com.dalvoto.manage.model.bean.OA.ShiftPersonBean;
import com.dalvoto.manage.model.bean.OA.meeting.MeetingRoomListBean;
import com.dalvoto.manage.model.bean.OA.workfolw;
import com.dalvoto.manage.model.bean.OA.workfolwID;
import com.dalvoto.manage.model.bean.evenbusBean.CountBeanList;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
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

import okhttp3.Call;

/**
 * Person IDs are kept in the hint of the person TextViews, not in fields; every schedule request
 * and the submission read them back with getHint.
 */
public class EmplShiftApplyAdd extends BaseActivity implements View.OnClickListener {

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
    TextView time_tv;//申请日期
    /**
     * Shows the applicant's name, while its hint holds the applicant's employee id, which is sent
     * as applicantEmplID.
     */
    @BindView(R.id.shift_person_tv)
    TextView shift_person_tv;//换班
    @BindView(R.id.shift_date_tv)
    TextView shift_date_tv;
    @BindView(R.id.shift_before_name_tv)
    TextView shift_before_name_tv;
    @BindView(R.id.shift_before_time_tv)
    TextView shift_before_time_tv;
    @BindView(R.id.shifted_person_tv)
    TextView shifted_person_tv; //换班
    @BindView(R.id.shifted_date_tv)
    TextView shifted_date_tv;
    @BindView(R.id.shifted_before_name_tv)
    TextView shifted_before_name_tv;
    @BindView(R.id.shifted_before_time_tv)
    TextView shifted_before_time_tv;
    @BindView(R.id.shift_after_name_tv)
    TextView shift_after_name_tv;
    @BindView(R.id.shift_after_time_tv)
    TextView shift_after_time_tv;
    @BindView(R.id.shifted_after_name_tv)
    TextView shifted_after_name_tv;
    @BindView(R.id.shifted_after_time_tv)
    TextView shifted_after_time_tv;
    @BindView(R.id.common_add_title_tv)
    TextView common_add_title_tv;//说明

    @BindView(R.id.required_tv)
    TextView required_tv;//必填
    @BindView(R.id.common_add_et)
    EditText common_add_et;

    @BindView(R.id.work_feedback_submit_btn)
    Button submit_btn;

    /**
     * The token is read from SPUtils once, when the activity is created, and is reused in every
     * URL and in the submission map.
     */
    private String ID = "", token = SPUtils.getString("token","");
    private Employee empl = null;
    private ShiftPersonBean shiftPersonBean = null;
    /**
     * Filled from a 219 reply by parseList1; showProcessDialog hands this same list to the
     * approver adapter, so edits made through adapter.brands are edits to these nodes.
     */
    private List<workfolwID> node_list;
    @BindView(R.id.images_gv)
    GridView images_gv;
    private ImagesAdapter imagesAdapter;
    private ArrayList<TImage> images;
    /**
     * Shared by reference with imagesAdapter, so appending paths here and calling
     * notifyDataSetChanged is enough to show new images; the same list is uploaded with the form.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    private RecyclerView rvRecyclerView;
    private MyRecyclerViewAdapter adapter;
    /**
     * Set to false only after a successful approver submission; while false, onKeyDown does not
     * handle the back key.
     */
    private boolean isDialog = true;
    private LoadingDialog loadingDialog;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_empl_shift_apply_add;
    }

    @Override
    protected void initView() {

        ButterKnife.bind(this);

        // Registration here pairs with the unregister in onDestroy; without it the person-picker
        // events in getEventBus would never arrive.
        EventBus.getDefault().register(this);

        title_tv.setText("员工换班申请");

        shift_person_tv.setOnClickListener(this);
        shift_date_tv.setOnClickListener(this);
        // Fires for any change to the applicant's date, including changes set by code, and asks
        // for that applicant's schedule on the new date as request 2.
        shift_date_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the hint as the employee id; if no applicant has been set yet, the hint is
                // whatever the layout provides.
                netHelper.getOrPostRequest(2, getUserSignShif(shift_person_tv.getHint().toString(), shift_date_tv.getText().toString()), getParameter(), null);
            }
        });
        shifted_person_tv.setOnClickListener(this);
        shifted_date_tv.setOnClickListener(this);
        // Same as the applicant watcher, but for the other party, sent as request 3, whose reply
        // fills the shifted_before and shift_after views.
        shifted_date_tv.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                netHelper.getOrPostRequest(3, getUserSignShif(shifted_person_tv.getHint().toString(), shifted_date_tv.getText().toString()), getParameter(), null);
            }
        });
        common_add_title_tv.setText("说明");
        common_add_et.setHint("请输入说明...");

        left_bar_ll.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        //图片初始化
        imagesAdapter = new ImagesAdapter(this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the first grid cell opens the photo popup; taps on the other cells are
                // ignored.
                if (position == 0) {
                    new PopupWindowsUtil(EmplShiftApplyAdd.this, images_gv);
                }
            }
        });
        // Starts request 1, whose reply sets empl and calls initData to prefill the applicant
        // fields.
        getData();
    }

    public void initData() {
        // Prefill runs only when an employee has been loaded and BaseApplication.isEditData is
        // false; otherwise the applicant, department and date fields keep their layout values.
        if(!(empl == null)  &&!BaseApplication.isEditData) {
            empl_tv.setText(empl.getEmplName());
            shift_person_tv.setText(empl.getEmplName());
            // Stores the id in the hint, so the default applicant can be submitted without being
            // picked again.
            shift_person_tv.setHint(empl.getId());
            depart_ev.setText(empl.getDepartName());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date currentTime = new Date(System.currentTimeMillis());
            // Today's date is shown in yyyy-MM-dd form as the application date.
            time_tv.setText(dateFormat.format(currentTime));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll://返回
                finish();
                break;
            case R.id.shift_person_tv:
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                bundle.putBoolean("isMulitSelect", false);
                // NUMBER "00" is the key getEventBus uses to recognise the chosen person as the
                // applicant.
                bundle.putString("NUMBER", "00");
                bundle.putString("type", "-1");
                startActivity(SelectMuiltEmplListActivity.class, bundle);
                break;
            case R.id.shift_date_tv:
                UIUtils.showShiftSelect(this, shift_date_tv);
                break;
            case R.id.shifted_person_tv:
                Bundle bundle1 = new Bundle();
                // The picker for the other party receives the current applicant's id, read from
                // the hint.
                bundle1.putString("emplId", shift_person_tv.getHint().toString());
                startActivity(SelectShiftedPersonActivity.class, bundle1);
                break;
            case R.id.shifted_date_tv:
                // The other party's date can be chosen only after that person has been picked,
                // because its watcher needs the id stored in the hint.
                if (!shifted_person_tv.getText().toString().equals("")) {
                    UIUtils.showShiftSelect(this, shifted_date_tv);
                } else {
                    UIUtils.showToast("请选择被换班人");
                }
                break;
            case R.id.work_feedback_submit_btn:
                submitShiftData();
                break;
        }
    }
    /**
     * Checks, in order, applicant, applicant date, other party and other party date, and shows a
     * toast for the first one that is empty. Only when all four are set does it send the form,
     * together with mAlbumFiles, and show a loading dialog.
     */
    private void submitShiftData(){
        if (!shift_person_tv.getText().toString().equals("")) {
            if (!shift_date_tv.getText().toString().equals("")) {
                if (!shifted_person_tv.getText().toString().equals("")) {
                    if (!shifted_date_tv.getText().toString().equals("")) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("token", token);
                        hashMap.put("applicantEmplID",shift_person_tv.getHint().toString() );//申请人的id
                        hashMap.put("shiftOldDateTime",shift_date_tv.getText().toString() );//换班日期
                        hashMap.put("applicantOldShiftsName",shift_before_name_tv.getText().toString() );//申请人班组名称
                        // Schedule times are shown one per line and sent joined by commas; for
                        // example, "08:00-12:00\n13:00-17:00" becomes "08:00-12:00,13:00-17:00".
                        hashMap.put("applicantOldWorkTime",shift_before_time_tv.getText().toString().replace('\n',',') );//申请人班组时间
                        hashMap.put("shiftEmplID",shifted_person_tv.getHint().toString() );//调班人ID
                        hashMap.put("shiftNewDateTime",shifted_date_tv.getText().toString() );//调班日期
                        hashMap.put("shiftOldShiftsName",shifted_before_name_tv.getText().toString() );//调班人班组
                        hashMap.put("shiftOldWorkTime", shifted_before_time_tv.getText().toString().replace('\n',','));//调班人班组时间
                        // The "new" shift values come from the views that the other party's
                        // schedule reply filled, so the two people exchange shifts.
                        hashMap.put("applicantNewShiftsName", shift_after_name_tv.getText().toString());//申请人班组
                        hashMap.put("applicantNewWorkTime", shift_after_time_tv.getText().toString().replace('\n',','));//申请人班组时间
                        hashMap.put("shiftNewShiftsName", shifted_after_name_tv.getText().toString());//调班人班组
                        hashMap.put("shiftNewWorkTime", shifted_after_time_tv.getText().toString().replace('\n',','));//调班人班组时间
                        hashMap.put("reason", common_add_et.getText().toString());
                        netHelper.upLoadImageToServer(HttpManager.saveFormEmplShift, hashMap, mAlbumFiles);
                        // The dialog is kept in a field so that onResponse and onError can dismiss
                        // it when request 0 returns.
                        loadingDialog = new LoadingDialog(this);
                        loadingDialog.setMessage("正在提交").show();
                    } else {
                        UIUtils.showToast("请选择被换班日期");
                    }
                } else {
                    UIUtils.showToast("请选择被换班人");
                }
            } else {
                UIUtils.showToast("请选择换班日期");
            }
        } else {
            UIUtils.showToast("请选择换班人");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result without an "images" extra is ignored, whatever its request code.
        if (data == null || data.getSerializableExtra("images") == null) return;
        switch (requestCode) {
            /** 选择相册后的回调**/
            /** takephoto回调值 **/
            case 1:
                // Request codes 1 and 2 are handled the same way: each image's original path is
                // appended to mAlbumFiles, so repeated picks add to the earlier ones.
                images = ((ArrayList<TImage>) data.getSerializableExtra("images"));
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if (images.size() > 0) {
                    imagesAdapter.notifyDataSetChanged();
                }
                // The grid height is recomputed after each pick so that all cells stay visible.
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
            /** 拍照回调值 */
            case 2:
                images = ((ArrayList<TImage>) data.getSerializableExtra("images"));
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
     * Parses the response as a CountBeanList and returns its inner list.
     */
    protected List<?> parseList(String response) {
        return GsonTools.changeGsonToBean(response, CountBeanList.class).getList();
    }

    /**
     * Nothing is sent when netHelper.checkUrl rejects the employee URL, so initData never runs in
     * that case.
     */
    public void getData() {
        //获取员工信息
        if (!netHelper.checkUrl(getUrl1())) return;
        netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
    }

    protected String getParameter() {
        return null;
    }

    /**
     * The token and ID are concatenated into the query string without encoding.
     */
    public String getUrl1() {
        return HttpManager.GETEMPL_URL + "?token=" + token + "&id=" + ID;
    }

    /**
     * Builds the schedule lookup for one employee on one date; the date is passed through exactly
     * as it is displayed.
     */
    private String getUserSignShif(String userId, String date) {
        return HttpManager.getUserSignShiftByUserId + "?token=" + token + "&emplId=" + userId + "&date=" + (date);
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        // Only request 0 opened the loading dialog, so only its failure needs to dismiss it.
        if (requestCode == 0 && loadingDialog != null) loadingDialog.dismiss();
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        // Code 103 is handled the same way by requests 0 through 4: a toast,
        // ActivityCollector.onDestroyAll, LoginActivity, then finish.
        switch (requestCode) {
            // 200 ends the activity. 219 keeps it open and asks for approvers. Any other code
            // shows the message and finishes.
            case 0://提交换班申请
                if (loadingDialog != null) loadingDialog.dismiss();
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else if (response.getCode() == 219) {
                    UIUtils.showToast(response.getDes());
                    node_list = parseList1(response.getData());
                    showProcessDialog();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 1://获取员工信息
                if (response.getCode() == 200) {
                    // Finishes without a message when the reply carries no Employee, since there
                    // is no applicant to prefill.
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
            // Only the first schedule entry is used. The applicant's current shift is written both
            // to the applicant's before views and to the other party's after views, which is the
            // swap.
            case 2://申请人的排班
                if (response.getCode() == 200) {
                    shiftPersonBean = response.getDataBean(ShiftPersonBean.class);
                    // Assumes getList has at least one entry; an empty list would throw here.
                    shift_before_name_tv.setText(shiftPersonBean.getList().get(0).getText());
                    shift_before_time_tv.setText(shiftPersonBean.getList().get(0).getValue());
                    shifted_after_name_tv.setText(shiftPersonBean.getList().get(0).getText());
                    shifted_after_time_tv.setText(shiftPersonBean.getList().get(0).getValue());
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                }
                break;
            // Mirror of request 2: the other party's current shift becomes the applicant's after
            // shift.
            case 3://被申请人的排班
                if (response.getCode() == 200) {
                    response.getData();
                    shiftPersonBean = response.getDataBean(ShiftPersonBean.class);
                    shifted_before_name_tv.setText(shiftPersonBean.getList().get(0).getText());
                    shifted_before_time_tv.setText(shiftPersonBean.getList().get(0).getValue());
                    shift_after_name_tv.setText(shiftPersonBean.getList().get(0).getText());
                    shift_after_time_tv.setText(shiftPersonBean.getList().get(0).getValue());
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                }
                break;
            // The reply to the approver post follows the same code rules as the submission, so
            // another 219 opens a fresh approver dialog.
            case 4://审批人节点
                if (response.getCode() == 200) {
                    // Cleared before finish so that the back key is not handled while the activity
                    // closes.
                    isDialog = false;
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else if (response.getCode() == 219) {
                    UIUtils.showToast(response.getDes());
                    node_list = parseList1(response.getData());
                    showProcessDialog();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
        }
    }

    /**
     * Builds a dialog that cannot be cancelled, listing one row per node in node_list. Tapping a
     * row opens a user picker whose choice comes back through getEventBus and fills that node's
     * approver.
     */
    private void showProcessDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.add_appuser_dialog, null, false);
        final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.my_dialog_style)
                .setView(view)
                .setCancelable(false)
                .create();
        final Button buttonPositive = (Button) view.findViewById(R.id.buttonPositive);

        rvRecyclerView = (RecyclerView) view.findViewById(R.id.appuserNode);
        //设置适配器
        adapter = new MyRecyclerViewAdapter(this, node_list);
        rvRecyclerView.setAdapter(adapter);
        //设置布同管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvRecyclerView.setLayoutManager(linearLayoutManager);
        buttonPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is posted unless BaseApplication.isPerson is set; the dialog then stays
                // open with a toast.
                if (BaseApplication.isPerson) {
                    JSONArray jsonArray = new JSONArray();
                    try {
                        // The JSON array is built before validation so that the toast below can
                        // read the node name from it.
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            JSONObject jsonObject = new JSONObject();

                            jsonObject.put("appUserId", adapter.brands.get(i).getAppUserID());
                            jsonObject.put("workFlowId", adapter.brands.get(i).getWorkFlowId());
                            jsonObject.put("nodeName", adapter.brands.get(i).getNodeName());
                            jsonObject.put("nodeID", adapter.brands.get(i).getNodeID());
                            jsonObject.put("applyFormId", adapter.brands.get(i).getApplyFormId());
                            jsonArray.put(i, jsonObject);
                        }
                        // Stops at the first node without an approver and returns before
                        // dismissing, so the user can still pick one.
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            if (adapter.brands.get(i).getAppUserID() == null) {
                                UIUtils.showToast("请选择" + jsonArray.getJSONObject(i).get("nodeName").toString() + "审批人");
                                return;
                            }
                        }
                        // With an empty node list nothing is posted, but the dialog is still
                        // dismissed below.
                        if (!adapter.brands.isEmpty()) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("token", SPUtils.getString("token", ""));
                            jsonObject.put("workFlowIdList", jsonArray);
                            netHelper.postRequest(4, HttpManager.addappuser, jsonObject.toString(), null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Also runs after a JSONException, closing the dialog even though the request
                    // was not sent.
                    alertDialog.dismiss();
                } else {
                    UIUtils.showToast("请选择审批人");
                }
            }
        });
        alertDialog.show();
        // Set after show, so the back key is handled normally again while the dialog is up.
        isDialog = true;
    }

    //审批人流程
    protected List<workfolwID> parseList1(String response) {
        // Parses the response as a workfolw and returns its list of workflow nodes.
        return GsonTools.changeGsonToBean(response, workfolw.class).getList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling super, so the key is reported unhandled and the base
        // activity never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK && isDialog == false) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void getEventBus(ShareUserEvb shareUserEvb) {
        if (shareUserEvb.getUserName() != null) {
            // "00" sets the applicant and refetches that person's schedule if a date is already
            // chosen. "01" does nothing. Any other value is read as an approver row index, so
            // NUMBER "2" from showSharePoint updates adapter.brands.get(2).
            if (shareUserEvb.getNumber().equals("00")) {
                shift_person_tv.setText(shareUserEvb.getUserName());
                shift_person_tv.setHint(shareUserEvb.getUserId());
                if (!shift_date_tv.getText().toString().equals("")) {
                    netHelper.getOrPostRequest(2, getUserSignShif(shift_person_tv.getHint().toString(), shift_date_tv.getText().toString()), getParameter(), null);
                }
            } else if (shareUserEvb.getNumber().equals("01")) {

            } else {
                //审批人选择
                adapter.brands.get(Integer.parseInt(shareUserEvb.getNumber())).setAppUserID(shareUserEvb.getUserId());
                // The index is parsed from the event, so a value that is not a number throws here.
                adapter.brands.get(Integer.parseInt(shareUserEvb.getNumber())).setAppUserName(shareUserEvb.getUserName());

                // Setting the adapter and layout manager again redraws the rows with the new
                // approver name.
                rvRecyclerView.setAdapter(adapter);
                //设置布同管理器
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                rvRecyclerView.setLayoutManager(linearLayoutManager);
            }
        }
    }

    @Subscribe
    public void getEventBus(MeetingRoomListBean.ListBean emp) {
        shifted_person_tv.setText(emp.getText());
        shifted_person_tv.setHint(emp.getValue());
    }

    /**
     * The approver row's position is passed as NUMBER so the picker's event can be routed back to
     * that node.
     */
    private void showSharePoint(String number) {
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", false);
        bundle.putString("type", "-3");
        bundle.putString("NUMBER", number);
        startActivity(SelectMuiltUserLists.class, bundle);
    }

    /*
    审批人节点recyclerview
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {
        /**
         * Same list object as node_list, and reached directly as adapter.brands by the dialog
         * button and the event handler.
         */
        private List<workfolwID> brands;
        private Context context;

        public MyRecyclerViewAdapter(Activity context, List<workfolwID> brands) {
            this.context = context;
            this.brands = brands;
        }

        @Override
        public MyRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //实例化模板
            View view = LayoutInflater.from(context).inflate(R.layout.item_common_appuser_node, parent, false);

            ViewHolder viewHolder = new ViewHolder(view);

            return viewHolder;
        }

        /**
         * Shows the node name and its current approver name; tapping the approver view opens the
         * user picker for this row.
         */
        @Override
        public void onBindViewHolder(final MyRecyclerViewAdapter.ViewHolder holder, final int position) {
            //点击事件
            //设置数据
            holder.empl_et.setText(brands.get(position).getAppUserName());
            holder.node_tv.setText(brands.get(position).getNodeName());
            holder.empl_et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position as text, for example "2", which getEventBus later parses
                    // back into an index.
                    showSharePoint(position + "");
                }
            });
        }

        // 元素数量即审批节点数量
        @Override
        public int getItemCount() {
            // A null node list is treated as empty, so the dialog shows no rows.
            return null == brands ? 0 : brands.size();
        }
        //内部类，继承了 RecyclerView.ViewHolder
        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView empl_et;
            private TextView node_tv;
            /**
             * Both views are looked up once, when the holder is created, so that each bind only
             * sets their text.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                node_tv = (TextView) itemView.findViewById(R.id.node_tv);
                empl_et = (TextView) itemView.findViewById(R.id.empl_et);
            }
        }
    }
}
