/*
 * Shows one vehicle-dispatch request and offers actions on it in two modes, chosen by the static
 * flag BaseApplication.isVehicleProcessDetailPage. Inside an approval workflow it shows approve,
 * supervise and look buttons plus a delete/revoke menu; from the vehicle list it shows a popup to
 * dispatch, cancel, return, edit or delete. initView reads the intent extras for the active mode,
 * sets which controls are visible and calls getData, which sends request tag 1. onResponse parses
 * that reply and initData fills the views and enables the top-right bar. Action requests use tag 2
 * and carry all their data in the URL. The shared flag is reset by the back bar, the back key and
 * onDestroy.
 */
package com.dalvoto.manage.ui.activity.oa.vehicle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.vehicle.DispatchCarDetailBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.LookAttachListActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveDetial;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;
import com.zhy.autolayout.AutoRelativeLayout;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 派车详情页
 */

public class DispatchCarDetailActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Process-mode view code read from the "type" extra. The values "2", "3", "4" and "6" change
     * which buttons show; outside process mode it stays "".
     */
    String type ="";
    /**
     * Read from the intent only when type is "4"; otherwise it stays "", so every ApplyState check
     * below fails for other types.
     */
    private String ApplyState = "";
    /**
     * This field, insnodeid and workflowid are process-mode extras forwarded to ApproveAdd.
     * workflowid also feeds the supervise and revoke URLs and ApproveDetial.
     */
    private String appuserid = "";
    private String insnodeid = "";
    private String workflowid ="";

    //Popup窗口
    private PopupWindow popupWindow = null;

    /**
     * Holds the most recently built confirmation dialog so each cancel handler can dismiss it;
     * every new dialog overwrites it.
     */
    UsualDialogger dialog2 = null;
    // 左上角
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;

    // 右上角
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    /**
     * The menu icon inside the top-right bar. It is shown only for the process states and list
     * states set in initView.
     */
    @BindView(R.id.button_menu)
    ImageView button_menu;

    @BindView(R.id.title_tv)
    TextView title_tv;

    /**
     * Bound to an id from the shared person-info item layout, whose name differs from this field.
     */
    @BindView(R.id.item_perinfo_one_left_iv)
    ImageView head_iv;

    // 申请人
    @BindView(R.id.item_perinfo_one_top_tv)
    TextView name_tv_data;

    @BindView(R.id.item_perinfo_one_bottom_tv)
    TextView perfor_checkName_tv_data;

    @BindView(R.id.apply_date_tv)
    TextView apply_date_tv;

    // 标题
    @BindView(R.id.vehicle_title_tv)
    TextView vehicle_title_tv;

    // 车辆
    @BindView(R.id.vehicle_tv)
    TextView vehicle_tv;

    // 是否是本人自驾
    @BindView(R.id.is_self_car_tv)
    TextView is_self_car_tv;

    // 驾驶员
    @BindView(R.id.driver_tv)
    TextView driver_tv;
    
    // 用车性质
    @BindView(R.id.car_nature_tv)
    TextView car_nature_tv;
    
    // 派车状态
    @BindView(R.id.car_state_tv)
    TextView car_state_tv;

    // 派车人
    @BindView(R.id.car_dispatcher_tv)
    TextView car_dispatcher_tv;

    // 出发地点
    @BindView(R.id.start_location_tv)
    TextView start_location_tv;

    // 目的地
    @BindView(R.id.destination_tv)
    TextView destination_tv;

    // 出车时间
    @BindView(R.id.out_car_time_tv)
    TextView out_car_time_tv;

    // 预计还车时间
    @BindView(R.id.expected_back_time_tv)
    TextView expected_back_time_tv;

    // 里程
    @BindView(R.id.milage_tv)
    TextView milage_tv;

    // 用车人数
    @BindView(R.id.car_people_number_tv)
    TextView car_people_number_tv;
    
    // 用车事由
    @BindView(R.id.use_remark_tv)
    TextView use_remark_tv;

    // 附件信息
    @BindView(R.id.plan_detail_attach_ll)
    LinearLayout plan_detail_attach_ll;

    /**
     * Tapping this text opens the attachment list. Its row is made visible only when the loaded
     * record has a non-empty attach id.
     */
    @BindView(R.id.plan_detail_attach_tv)
    TextView plan_detail_attach_tv;

    /**
     * The bottom button row. It is made visible only in process mode, and type "3" hides it again.
     */
    @BindView(R.id.button_ll)
    LinearLayout button_ll;

    // 下
    @BindView(R.id.work_plan_feedback_btn)
    Button work_plan_feedback_btn;

    /**
     * Opens ApproveDetial with only the workflow id.
     */
    @BindView(R.id.work_look_evaluate_btn)
    Button work_look_evaluate_btn;

    /**
     * In process mode its layout params are replaced to make room for the top bar and the bottom
     * row.
     */
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    // 车辆id
    private String vehicleID = "";

    /**
     * Read from the "vehicleType" extra only in list mode. Per the code's comments, "0" is
     * approval complete, "1" is in approval and "2" is awaiting dispatch.
     */
    private String vehicleType = "";

    /**
     * Replaced by every successful tag-1 response, including the reloads triggered by onResume.
     */
    private DispatchCarDetailBean dispatchCarDetailBean = null;

    /**
     * The first list element; it stays null until a response with at least one element arrives.
     * The popup, the menu actions and the action URLs all read it.
     */
    private DispatchCarDetailBean.ListBean listBean = null;

    /**
     * Read once, when the activity object is created; every URL builder except getUrl3 reuses this
     * captured value.
     */
    private String token = SPUtils.getString("token","") ;

    /**
     * Returning true makes onResume reload the detail every time the page comes to the front, for
     * example after coming back from the edit or return screens.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dispatch_car_detail;
    }

    @Override
    protected void initView() {
        // Must run before any @BindView field is touched; until then every one of them is null.
        ButterKnife.bind(this);

       title_tv.setText("派车详情");
        Intent intent = getIntent();

        // 判断是审批流程里的明细 还是 车辆页面的详情（流程中和流程普通还是显示不同的视角，全程只有一个接口，一个model类）
        if(BaseApplication.isVehicleProcessDetailPage) {
            // The flag is static and is read here, so it must already be set when this activity
            // starts.
            button_ll.setVisibility(View.VISIBLE);
            right_bar_ll.setVisibility(View.VISIBLE);
            right_bar_ll.setOnClickListener(this);
            work_plan_feedback_btn.setOnClickListener(this);
            work_look_evaluate_btn.setOnClickListener(this);

            // New MATCH_PARENT params inset 150 at the top and 200 at the bottom replace the XML
            // params, leaving space for the bar and the button row made visible above.
            AutoRelativeLayout.LayoutParams lp = new AutoRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, 150, 0, 200);
            scrollView.setLayoutParams(lp);

            // In process mode the request id arrives under "id"; in list mode it arrives under
            // "vehicleID". Both end up in vehicleID.
            vehicleID = intent.getExtras().getString("id");// 车辆id
            type = intent.getExtras().getString("type");
            appuserid = intent.getExtras().getString("appuserid");//申请人编号
            insnodeid = intent.getExtras().getString("insnodeid");
            workflowid = intent.getExtras().getString("workflowid") ;//流程id
            // For type "2" only the look-evaluate button remains in the bottom row.
            if (type.equals("2")) {// 待审批（通过状态为通过都是走接口，如果是待审批可能会有三种情况：审批，加签，转审）

                work_plan_feedback_btn.setVisibility(View.GONE);

            }else if(type.equals("3")){
                // Type "3" hides the whole bottom row, leaving no action buttons.
                button_ll.setVisibility(View.GONE);//查询都不显示

            }else if(type.equals("4")){// 未通过
                // ApplyState "2" relabels the feedback button as supervise and shows the menu. "4"
                // shows the menu and hides feedback, and "3", "5" or "6" only hide feedback. Any
                // other value leaves both buttons visible and the menu hidden.
                ApplyState = intent.getExtras().getString("ApplyState");
                if (ApplyState.equals("2")){
                    work_plan_feedback_btn.setText("督办");
                    button_menu.setVisibility(View.VISIBLE);//右上角菜单显示
                }else if(ApplyState.equals("4")){//被驳回的  不显示底部的两个按钮
                    button_menu.setVisibility(View.VISIBLE);//右上角菜单显示
                    work_plan_feedback_btn.setVisibility(View.GONE);
                }else if(ApplyState.equals("3")||ApplyState.equals("5")||ApplyState.equals("6")){
                    //ApplyState被加签的  被转审的 通过的    都不显示转审或加签按钮了
                    work_plan_feedback_btn.setVisibility(View.GONE);
                }

            }else if(type.equals("6")){
                // For type "6" the menu is shown, and its popup offers deleting the workflow.
                work_plan_feedback_btn.setVisibility(View.GONE);
                button_menu.setVisibility(View.VISIBLE);//右上角删除/刪除显示
            }
        }else{
            // List mode reads different extra keys; type and ApplyState stay "".
            vehicleID = intent.getExtras().getString("vehicleID");// 车辆id
            vehicleType = intent.getExtras().getString("vehicleType");// 车辆状态

            // For vehicleType "2" the right bar stays hidden with no listener, so the popup's
            // branches need only cover "0" and "1".
            if(!vehicleType.equals("2")){//不是待派车状态 才显示右上角

                right_bar_ll.setVisibility(View.VISIBLE);
                right_bar_ll.setOnClickListener(this);

                button_menu.setVisibility(View.VISIBLE);

            }
           
        }

        // The back bar is wired in both modes; its handler also clears the shared flag.
        left_bar_ll.setOnClickListener(this);
        // 查看附件
        plan_detail_attach_tv.setOnClickListener(this);

        // The bar stays disabled until initData finds a list element, so the popup, which reads
        // listBean, cannot open before data arrives. An empty or failed response leaves it
        // disabled.
        right_bar_ll.setEnabled(false);

        // 请求数据
        getData();
    }

    // 显示详情数据
    private void initData() {

        // Only the first element is shown. An empty list leaves every field as laid out and the
        // bar disabled.
        if (dispatchCarDetailBean.getList().size() > 0) {
            // The fields below copy server strings as they come. Only self-drive is mapped: "0"
            // shows 否 (no), and any other value, such as "1", shows 是 (yes).
            listBean = dispatchCarDetailBean.getList().get(0);

            // Without a picture path the layout's default head image stays in place.
            if(listBean.getPicturePath() != null && !listBean.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, listBean.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }

            // Nothing in this method hides the row again, so a later refresh with an empty attach
            // id leaves it visible.
            if(!listBean.getAttachId().equals("")){
                plan_detail_attach_ll.setVisibility(View.VISIBLE);
            }

            // 用户名
            name_tv_data.setText(listBean.getEmployeeName());
            // 职位 公司和部门
            perfor_checkName_tv_data.setText(listBean.getDepartName());
            // 申请日期
            apply_date_tv.setText(listBean.getCreateTime());
            // 标题
            vehicle_title_tv.setText(listBean.getTitle());
            // 车辆
            vehicle_tv.setText(listBean.getCarNumber());
            // 是否本人自驾
            is_self_car_tv.setText(listBean.getIsSelfDrive().equals("0")? "否":"是");
            // 驾驶员
            driver_tv.setText(listBean.getCarDriverName());
            // 用车性质
            car_nature_tv.setText(listBean.getUseCarDescribe());
            // 派车状态
            car_state_tv.setText(listBean.getIsSendCarsText());
            // 派车人
            car_dispatcher_tv.setText(listBean.getSendCarName());
            // 出发地址
            start_location_tv.setText(listBean.getStartAddr());
            // 目的地
            destination_tv.setText(listBean.getEndAddr());
            // 出车时间
            out_car_time_tv.setText(listBean.getLeaveTime());
            // 预计返回时间
            expected_back_time_tv.setText(listBean.getBackTime());
            // 里程
            milage_tv.setText(listBean.getMileage());
            // 用车人数
            car_people_number_tv.setText(listBean.getPersons());

            // 用车原因
            use_remark_tv.setText(listBean.getPurpose());

            // Enabled last, once listBean and every view have been set.
            right_bar_ll.setEnabled(true);

        }
    }

    @Override
    public void onClick(View view) {
        // The popup buttons also route here, because initPopupWindow registers this activity as
        // their click listener in list mode.
        switch (view.getId()) {
            case R.id.left_bar_ll:
                // Clears the static flag before leaving, so the next launch from the vehicle list
                // does not open in process mode.
                BaseApplication.isVehicleProcessDetailPage = false;
                finish();
                break;

            case R.id.right_bar_ll:// 弹窗
                // In process mode the popup opens only for type "6" or for ApplyState "4" or "2",
                // which only type "4" sets. For example, type "2" leaves ApplyState "", so the tap
                // does nothing.
                if(BaseApplication.isVehicleProcessDetailPage){
                    //流程中，流程查询-查询权限显示删除
                    if (type.equals("6")) {
                        getPopupWindow();
                    } else if (ApplyState.equals("4") || ApplyState.equals("2")) {
                        getPopupWindow();
                    }
                }else{
                    // In list mode the popup always opens. The bar is clickable only after the
                    // data has loaded.
                    getPopupWindow();
                }
                break;

            case R.id.plan_detail_attach_tv: // 查看附件

                lookAttach();

                break;

            case R.id.work_plan_feedback_btn:
                // Type "4" sends the supervise request (tag 2) built from workflowid. Every other
                // type opens ApproveAdd with the four process ids.
                if (type.equals("4")) {
                    netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", vehicleID);
                    bundle.putString("workflowid", workflowid);
                    bundle.putString("insnodeid", insnodeid);
                    bundle.putString("appuserid", appuserid);
                    startActivity(ApproveAdd.class, bundle);
                }
                break;

            case R.id.work_look_evaluate_btn:
                Bundle bundle = new Bundle();
                bundle.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class, bundle);
                break;


            case R.id.button_edit:// 编辑

                // This button reads 派车 (dispatch) in the popup only when isSendCars is "0", and 还车
                // (return) otherwise. "0" therefore asks to confirm a dispatch, while any other
                // value opens ReturnVehicleActivity with the whole listBean.
                if (listBean.getIsSendCars().equals("0")) {// 未派车（面板有变化）

                    // The activity is captured for the lambda. The page finishes right after the
                    // request is sent, without waiting for onResponse.
                    Activity activity = DispatchCarDetailActivity.this;
                    dialog2 = UsualDialogger.Builder(DispatchCarDetailActivity.this)
                            .setTitle("提示").setMessage("确定要派车吗?")
                            .setOnConfirmClickListener("确定", dialogView -> {

                                netHelper.getOrPostRequest(2, saveDistributeVehicle(), getParameter(), null);

                                activity.finish();
                            })
                            .setOnCancelClickListener("取消", dialogView -> {
                                if(dialog2 != null){
                                    dialog2.dismiss();
                                }
                            }).build().shown();

                } else {// 已派车，去还车

                    Intent intent1 = new Intent(this, ReturnVehicleActivity.class);
                    intent1.putExtra("vehicleEditData",listBean);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                }
                
                break;

            // Reached from the popup's delete entry, which is wired only in list mode.
            case R.id.button_change:// 删除
                
                Activity activity = DispatchCarDetailActivity.this;
                dialog2 = UsualDialogger.Builder(DispatchCarDetailActivity.this)
                        .setTitle("提示").setMessage("确定要删除吗?")
                        .setOnConfirmClickListener("确定", dialogView -> {

                            // 直接删除列表数据
                            netHelper.getOrPostRequest(2, removeDistributeVehicle(), getParameter(), null);

                            activity.finish();
                        })
                        .setOnCancelClickListener("取消", dialogView -> {
                            if(dialog2 != null){
                                dialog2.dismiss();
                            }
                        }).build().shown();
                
                break;
            case R.id.button_feedback:
                // For vehicleType "0": isSendCars "0" opens the edit screen, "1" asks to confirm
                // cancelling the dispatch, and any other value opens the return details.
                if(vehicleType.equals("0")){// 审批完成
                    if (listBean.getIsSendCars().equals("0")) {// 未派车

                        // This global flag is set before the add screen starts with the existing
                        // bean as its extra.
                        BaseApplication.isEditData = true;

                        // 去编辑页面
                        Intent intent = new Intent(this,DispatchCarAddActivity.class);
                        intent.putExtra("vehicleEditData",listBean);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    } else if(listBean.getIsSendCars().equals("1")){// 已派车

                        Activity activity1 = this;
                        dialog2 = UsualDialogger.Builder(DispatchCarDetailActivity.this)
                                .setTitle("提示").setMessage("确定要取消派车吗?")
                                .setOnConfirmClickListener("确定", dialogView -> {

                                    // 取消派车
                                    netHelper.getOrPostRequest(2, cancelDistributeVehicle(), getParameter(), null);

                                    activity1.finish();
                                })
                                .setOnCancelClickListener("取消", dialogView -> {
                                    if(dialog2 != null){
                                        dialog2.dismiss();
                                    }
                                }).build().shown();

                    } else {// 已还车

                        Bundle bundle1 = new Bundle();
                        bundle1.putString("ID", listBean.getBackApplyId());
                        startActivity(ReturnVehicleDetailActivity.class,bundle1);
                    }
                }else if(vehicleType.equals("1")){// 审批中
                    // For vehicleType "1" the only difference is the "0" case, which dispatches
                    // directly because the popup labels this button 派车 (dispatch) there.
                    if (listBean.getIsSendCars().equals("0")) {// 未派车

                        Activity activity1 = this;
                        dialog2 = UsualDialogger.Builder(DispatchCarDetailActivity.this)
                                .setTitle("提示").setMessage("确定要派车吗?")
                                .setOnConfirmClickListener("确定", dialogView -> {

                                    netHelper.getOrPostRequest(2, saveDistributeVehicle(), getParameter(), null);

                                    activity1.finish();
                                })
                                .setOnCancelClickListener("取消", dialogView -> {
                                    if(dialog2 != null){
                                        dialog2.dismiss();
                                    }
                                }).build().shown();

                    } else if(listBean.getIsSendCars().equals("1")){// 已派车

                        Activity activity1 = this;
                        dialog2 = UsualDialogger.Builder(DispatchCarDetailActivity.this)
                                .setTitle("提示").setMessage("确定要取消派车吗?")
                                .setOnConfirmClickListener("确定", dialogView -> {

                                    // 取消派车
                                    netHelper.getOrPostRequest(2, cancelDistributeVehicle(), getParameter(), null);

                                    activity1.finish();
                                })
                                .setOnCancelClickListener("取消", dialogView -> {
                                    if(dialog2 != null){
                                        dialog2.dismiss();
                                    }
                                }).build().shown();

                    } else {// 已还车

                        Bundle bundle1 = new Bundle();
                        // Here the return detail is also opened with BackApplyId under the same
                        // "ID" key.
                        bundle1.putString("ID", listBean.getBackApplyId());
                        startActivity(ReturnVehicleDetailActivity.class,bundle1);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 查看附件   带有附件的页面
     */
    private void lookAttach() {
        // Reads listBean, which is already set by the time the attachment row becomes visible.
        Bundle bundle = new Bundle();
        bundle.putString("attachId", listBean.getAttachId());
        bundle.putString("title", "派车标题");
        bundle.putString("content", listBean.getTitle());
        startActivity(LookAttachListActivity.class, bundle);
    }
    
    /**
     * 请求数据
     */
    public void getData() {

        // When netHelper rejects the URL, no request is sent and the page keeps its current
        // content.
        if (!netHelper.checkUrl(getUrl()))
            return;

        // Tag 1 routes the reply to the detail-parsing branch of onResponse.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        // Every request here passes this null parameter; all of its data travels in the URL query
        // string instead.
        return null;
    }

    // 请求详情地址
    protected String getUrl() {
        // For example, vehicleID "12" gives the base URL + "?token=<stored token>&id=12". Values
        // are appended as they are, without URL encoding.
        return HttpManager.getDistributeParticulars + "?token="
                + token + "&id=" + vehicleID;
    }

    // 保存派车地址
    protected String saveDistributeVehicle() {
        // Reads the car and dispatcher ids from listBean, so it needs a loaded record.
        return HttpManager.saveDistributeVehicle + "?token="
                + token + "&carID=" + listBean.getCarID() + "&sendCarEmplID=" + listBean.getSendCarEmplID() + "&id=" + vehicleID;
    }

    // 取消派车地址
    protected String cancelDistributeVehicle() {
        // Needs a loaded listBean for the car id; the request id comes from the intent.
        return HttpManager.cancelDistributeVehicle + "?token="
                + token + "&carID=" + listBean.getCarID() + "&id=" + vehicleID;
    }

    // 删除派车地址
    protected String removeDistributeVehicle() {
        // Only the request id is needed, so this works without listBean's car data.
        return HttpManager.removeDistributeVehicle + "?token="
                + token + "&id=" + vehicleID;
    }

    // 还车地址
    protected String returnVehicle() {
        return HttpManager.returnVehicle + "?token="
                + token + "&carID=" + listBean.getCarID() + "&id=" + vehicleID;
    }


    // 流程审批，督办
    protected String getUrl1() {
        // Identifies the workflow instance by workflowid, which is set only in process mode.
        return HttpManager.superViseAdd + "?token="
                + token + "&insworkflowID=" + workflowid;
    }
    // 流程审批，撤销
    protected String getUrl2() {
        return HttpManager.Revocation + "?token="
                + token + "&insworkflowID=" + workflowid;
    }

    // 刪除流程审批
    protected String getUrl3() {
        // Reads the token again instead of using the field captured at creation.
        String token = SPUtils.getString("token","") ;
        return HttpManager.deleteApprove + "?token="
                + token + "&applyFormID=" + vehicleID;
    }

    @Override
    protected void onResponse(BaseResponse response, int tag) {

        // The base class handles the response first; the tag then selects the follow-up here.
        super.onResponse(response, tag);

        switch (tag) {

            case 1:

                // Code 200 parses and shows the detail. Code 103 shows the message, closes every
                // activity through ActivityCollector and opens login. Any other code shows the
                // message and closes the page.
                if (response.getCode() == 200) {

                    response.getData();

                    dispatchCarDetailBean = response.getDataBean(
                            DispatchCarDetailBean.class);

                    initData();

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
            // On success this only shows a toast. Confirm dialogs have already finished the page,
            // but supervise from the bottom button leaves it open. On failure the page closes.
            case 2:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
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
            // Tag 3 closes the page whether the request succeeds or fails.
            case 3:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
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

            // A non-200 reply first goes through isNotTwohundred. Only code 103 then forces a
            // fixed expiry message and a return to login.
            case 4:// 流程中，撤销
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }

                break;
        }// end switch
    }

    @Override
    protected void onResume() {
        super.onResume();

        // With isRefreshEveryTime true, each resume re-requests the detail.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }

        // The popup is dropped so the next tap rebuilds it with labels from the refreshed listBean
        // instead of reusing stale ones.
        if(popupWindow != null&&popupWindow.isShowing()){//判断弹出窗口的状态，如果为显示的状态的话就
            popupWindow.dismiss();//将窗口关闭
            popupWindow = null;//把窗口置空，养成一个好的习惯，由于窗口不关闭的话也会占用内存
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销注册
        EventBus.getDefault().unregister(this);
        // Resets the static flag so a later list-mode launch does not inherit process mode.
        BaseApplication.isVehicleProcessDetailPage = false;
    }

    //点击手机返回键，监控
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                // The back key resets the same flag as the back bar, then falls through to the
                // default back handling.
                BaseApplication.isVehicleProcessDetailPage = false;
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onError(Call call, Exception e, int tag) {
        super.onError(call, e, tag);
    }

    @Override
    public void onRefreshData() {
        // A refresh is just another tag-1 detail request.
        getData();
    }


    /**
     * 弹窗，删除
     */
    private void getPopupWindow() {
        // The dismiss listener nulls the field, so a popup is reused only while it is still shown.
        // After any dismissal the next tap rebuilds it.
        if (null != popupWindow) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    protected void initPopupWindow() {//初始化弹出列表
        // Inflated without a parent; the popup itself sets the WRAP_CONTENT size.
        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);//获取布局界面

        // Focusable (true), so the popup takes focus, and a touch outside it dismisses it.
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
//设置宽度
//高度
//设置true则响应popwindow消失事件，设置false则是响应窗口里面的控件
        popupWindow.setAnimationStyle(R.style.AnimationActivity);//动画效果
        // Clearing the field on every dismiss is what forces initPopupWindow to run again on the
        // next open.
        popupWindow.setOnDismissListener(() -> popupWindow = null);

        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // A touch that reaches the root view, such as one on blank space, dismisses the
                // popup. Returning false leaves the event unconsumed.
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;

                }
                return false;
            }
        });
        // Gives the popup a non-null, fully transparent (color 0) background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));// 去掉控件的背景，为透明色
        // 详情
        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        // 编辑
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        // 删除
        Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        // 发布
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        // 变更
        Button button_updatestate = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        // 点评详情
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);
        // 明细
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
       
        // These four layout buttons are hidden in both modes; only feedback, edit and change can
        // appear.
        button_publish.setVisibility(View.GONE);
        button_updatestate.setVisibility(View.GONE);
        button_detial.setVisibility(View.GONE);
        button_feedbackdetail.setVisibility(View.GONE);

        if(BaseApplication.isVehicleProcessDetailPage) {

            // Type "6" relabels the edit button 删除 (delete). Every other process type relabels it
            // 撤销 (revoke). Feedback and change are hidden either way.
            if (type.equals("6")) {// 流程查询显示删除

                button_feedback.setVisibility(View.GONE);
                button_edit.setText("删除");
                button_change.setVisibility(View.GONE);
                button_publish.setVisibility(View.GONE);
                button_updatestate.setVisibility(View.GONE);
            } else {// 撤销

                button_feedback.setVisibility(View.GONE);
                button_edit.setText("撤销");
                button_change.setVisibility(View.GONE);
                button_publish.setVisibility(View.GONE);
                button_updatestate.setVisibility(View.GONE);
            }

            button_feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            button_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The confirmation text depends on the same type check that set the label.
                    if (type.equals("6")) {// 删除
                        dialog2 = UsualDialogger.Builder(DispatchCarDetailActivity.this)
                                .setTitle("提示").setMessage("确定要删除该流程吗?")
                                .setOnConfirmClickListener("确定", dialogView -> {
                                })
                                .setOnCancelClickListener("取消", dialogView -> {
                                    if(dialog2 != null){
                                        dialog2.dismiss();
                                    }
                                }).build().shown();

                    } else {// 撤销

                        dialog2 = UsualDialogger.Builder(DispatchCarDetailActivity.this)
                                .setTitle("提示").setMessage("确定要撤销该流程吗?")
                                .setOnConfirmClickListener("确定", dialogView -> {
                                })
                                .setOnCancelClickListener("取消", dialogView -> {
                                    if(dialog2 != null){
                                        dialog2.dismiss();
                                    }
                                }).build().shown();
                    }

                }
            });

        }else {
            // In list mode the change button is always 删除 (delete), handled by onClick's
            // button_change case.
            button_change.setText("删除");

            button_change.setOnClickListener(this);

            // For vehicleType "0" the labels follow isSendCars. "0" gives edit and dispatch, "1"
            // gives cancel dispatch and return, and any other value shows only the return details.
            if (vehicleType.equals("0")) {// 审批完成

                if (listBean.getIsSendCars().equals("0")) {// 未派车

                    button_feedback.setText("编辑");
                    button_feedback.setOnClickListener(this);

                    button_edit.setText("派车");
                    button_edit.setOnClickListener(this);

                } else if(listBean.getIsSendCars().equals("1")) {// 已派车

                    button_feedback.setText("取消派车");
                    button_feedback.setOnClickListener(this);

                    button_edit.setText("还车");
                    button_edit.setOnClickListener(this);

                } else {// 已还车

                    button_feedback.setText("还车详情");
                    button_feedback.setOnClickListener(this);

                    button_edit.setVisibility(View.GONE);

                }
            } else if (vehicleType.equals("1")) {// 审批中

                // For vehicleType "1", "0" shows only dispatch. Other values match the "0" branch.
                // Any other vehicleType leaves both buttons without a listener set here.
                if (listBean.getIsSendCars().equals("0")) {// 未派车

                    button_feedback.setText("派车");
                    button_feedback.setOnClickListener(this);

                    button_edit.setVisibility(View.GONE);
                } else if(listBean.getIsSendCars().equals("1")) {// 已派车

                    button_feedback.setText("取消派车");
                    button_feedback.setOnClickListener(this);

                    button_edit.setText("还车");
                    button_edit.setOnClickListener(this);

                } else {// 已还车

                    button_feedback.setText("还车详情");
                    button_feedback.setOnClickListener(this);

                    button_edit.setVisibility(View.GONE);

                }
            }
        }
        // The popup is shown below the right bar only after every label and listener has been set.
        popupWindow.showAsDropDown(right_bar_ll);

    }



}
