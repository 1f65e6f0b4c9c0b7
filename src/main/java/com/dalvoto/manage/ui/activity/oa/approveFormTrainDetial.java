/*
 * Shows one training application in detail and lets the user act on it according to the mode
 * passed in the launching intent. initView finds the views, reads the intent extras, sets button
 * visibility from type and ApplyState, and ends with getData. getData fires request 1, and
 * onResponse routes each reply by its request number: 1 fills the screen through initData, 2 is
 * supervise, 3 is revoke and 4 is delete. The right-bar popup and its confirm dialog send requests
 * 3 or 4, while the feedback button sends request 2 or opens the approval screen. All requests
 * share the token field and the ids read from the intent.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.dalvoto.manage.model.bean.OA.Schedule;
import com.dalvoto.manage.model.bean.OA.workForm.TrainDetail;
import com.dalvoto.manage.model.bean.OA.workForm.WorkFlowApproveLeave;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.LookAttachListActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;

import okhttp3.Call;

public class approveFormTrainDetial extends BaseActivity implements View.OnClickListener {


    /**
     * Form id from the "id" extra; it goes into the detail and delete URLs and is passed on to the
     * approval and edit screens.
     */
    private String ID = "";
    /**
     * Screen mode from the "type" extra, compared against "2", "3", "4" and "6". equals is called
     * on it directly, so the extra must be present.
     */
    String type = "";
    private String appuserid = "";
    private String insnodeid = "";
    private String workflowid = "";
    /**
     * Read from the intent only when type is "4"; in every other mode it stays "", so the
     * right-bar checks for "4" and "2" fail.
     */
    private String ApplyState = "";
    /**
     * Built on the first right-bar tap and reused after that; the popup's touch listener sets it
     * back to null, so the next tap builds it again.
     */
    private PopupWindow popupWindow = null;
    /**
     * Confirm dialog for delete or revoke, kept in a field so that its cancel lambda can dismiss
     * it.
     */
    UsualDialogger dialog2 = null;

    private TextView perforinfo_title_tv;
    private TextView right_tv;

    //1.head
    private ImageView head_iv;

    private TextView name_tv;
    private TextView name_tv_data;
    private TextView perfor_checkName_tv;
    private TextView perfor_checkName_tv_data;
    private TextView perfor_isSelf_tv;
    private TextView perfor_isSelf_tv_data;

    private LinearLayout head_two_ll, head_four_double_ll, head_five_double_ll;
    private TextView perfor_sirnumber_tv_data, perfor_ApproveTime_tv_data;
    private LinearLayout attach_ll;
    private TextView attach_tv;
    private LinearLayout button_ll;
    private ImageView button_menu;
    private Button work_plan_feedback_btn, work_look_evaluate_btn;

    //2.第二个模块
    private TextView perfor_perNum_tv;
    private TextView perfor_perNum_tv_data;
    private TextView perfor_startTime_tv;

    private TextView perfor_endTime_tv;
    private TextView perfor_tempName_tv;
    private TextView perfor_tempName_tv_data;

    private TextView perfor_typeName_tv;
    private TextView perfor_typeName_tv_data;

    //3.第三个模块显示文字
    private TextView perfor_text_tv;
    private TextView perfor_text_data_tv;

    //4.目标
    private TextView perfor_aim_tv;
    private TextView perfor_aim_tv_data;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;

    private LinearLayout common_detail_one_ll, common_detail_two_ll, common_detail_three_ll, common_detail_four_ll
            , common_detail_five_ll, common_detail_six_ll, common_detail_seven_ll, common_detail_eight_ll;

    //图标
    private ImageView common_detail_one_iv, common_detail_two_iv, common_detail_three_iv, common_detail_four_iv
            , common_detail_five_iv, common_detail_six_iv, common_detail_seven_iv, common_detail_eight_iv;

    private TextView common_detail_muit_icon_title_tv;


    //1.
    private TextView common_detail_one_tv;
    private TextView common_detail_one_left_tv;
    //2.
    private TextView common_detail_two_tv;
    private TextView common_detail_two_left_tv;
    //3.
    private TextView common_detail_three_tv;
    private TextView common_detail_three_left_tv;
    //4.
    private TextView common_detail_four_tv;
    private TextView common_detail_four_left_tv;
    //5.
    private TextView common_detail_five_tv;
    private TextView common_detail_five_left_tv;
    //6.
    private TextView common_detail_six_tv;
    private TextView common_detail_six_left_tv;
    //7.
    private TextView common_detail_seven_tv;
    private TextView common_detail_seven_left_tv;
    //8.
    private TextView common_detail_eight_tv;
    private TextView common_detail_eight_left_tv;


    private TextView AB_text_tv;
    private TextView AB_text_tv_date;

    //表现

    private LinearLayout three_list_ll;

    private ImageView eval_iv;
    private TextView eval_tv, eval_data_tv;
    private LinearLayout eval_ll;

    private ImageView rate_iv;

    private ImageView isself_iv;
    private TextView isself_eval_tv, isself_eval_data_tv;
    private LinearLayout isself_eval_ll;

    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    /**
     * Stays null until request 1 returns code 200. initData does nothing while it is null, but
     * lookAttach and the popup handlers read it directly, so they depend on the detail having
     * loaded.
     */
    private TrainDetail trainDetail = null;

    private Schedule schedule = null;
    private WorkFlowApproveLeave workFlowApproveLeave = null;


    /**
     * Read once when the activity is created. getUrl, getUrl1 and getUrl2 use this copy, while
     * getUrl3 reads the preference again.
     */
    private String token = SPUtils.getString("token", "");
    private int index = 0;
    /**
     * Injected by ButterKnife.bind in initView. It has the same id as attach_ll, and it is the
     * field that initData makes visible.
     */
    @BindView(R.id.plan_detail_attach_ll)
    LinearLayout plan_detail_attach_ll;


    /**
     * ButterKnife.bind must run first so plan_detail_attach_ll is set, and the extras must be read
     * before the type checks. getData comes last because its reply writes into the text views
     * found here.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        title_tv.setText("培训申请详情");

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");


        attach_ll = (LinearLayout) viewHelper.getView(R.id.plan_detail_attach_ll);
        attach_tv = (TextView) viewHelper.getView(R.id.plan_detail_attach_tv);
        attach_tv.setOnClickListener(this);

        button_ll = (LinearLayout) viewHelper.getView(R.id.button_ll);
        button_menu = (ImageView) viewHelper.getView(R.id.button_menu);

        work_plan_feedback_btn = (Button) viewHelper.getView(R.id.work_plan_feedback_btn);
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn = (Button) viewHelper.getView(R.id.work_look_evaluate_btn);
        work_look_evaluate_btn.setOnClickListener(this);


        Intent intent = getIntent();
        // getExtras() must be non-null, so the screen has to be started with a bundle. Each
        // getString returns null for a missing key.
        ID = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        appuserid = intent.getExtras().getString("appuserid");
        insnodeid = intent.getExtras().getString("insnodeid");
        workflowid = intent.getExtras().getString("workflowid");

        // The mode decides the buttons: "2" hides only the feedback button, "3" hides the whole
        // button row, "4" depends on ApplyState, and "6" hides feedback and shows the menu icon.
        // Any other value leaves the layout defaults.
        if (type.equals("2")) {
            //申请人看的
            work_plan_feedback_btn.setVisibility(View.GONE);
        } else if (type.equals("3")) {
            //审批人看的
            button_ll.setVisibility(View.GONE);
        } else if (type.equals("4")) {
            //签收
            ApplyState = intent.getExtras().getString("ApplyState");
            // For example, type "4" with ApplyState "2" relabels the feedback button as supervise
            // and shows the menu; "4" shows the menu and hides feedback; "3", "5" and "6" only
            // hide feedback.
            if (ApplyState.equals("2")) {
                //转签收
                work_plan_feedback_btn.setText("督办");
                button_menu.setVisibility(View.VISIBLE);
            } else if (ApplyState.equals("4")) {
                //驳回
                button_menu.setVisibility(View.VISIBLE);
                work_plan_feedback_btn.setVisibility(View.GONE);
            } else if (ApplyState.equals("3") || ApplyState.equals("5") || ApplyState.equals("6")) {
                //审批中、已通过、已废弃
                work_plan_feedback_btn.setVisibility(View.GONE);
            }

        } else if (type.equals("6")) {
            //草稿箱
            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);

        }

        //1.head
        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("");
        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);

        perfor_checkName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("");
        perfor_checkName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);


        perfor_sirnumber_tv_data = (TextView) viewHelper.getView(R.id.detail_one_left_tv);
        perfor_ApproveTime_tv_data = (TextView) viewHelper.getView(R.id.detail_two_left_tv);


        common_detail_muit_icon_title_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        common_detail_muit_icon_title_tv.setText("培训信息");

        //培训明细ll
        common_detail_one_ll = (LinearLayout) viewHelper.getView(R.id.common_detail_one_ll);
        // All eight detail rows are shown. In order they hold start time, end time, type, mode,
        // course, lecturer, price and amount in words, matching the labels and the values set in
        // initData.
        common_detail_one_ll.setVisibility(View.VISIBLE);
        common_detail_two_ll = (LinearLayout) viewHelper.getView(R.id.common_detail_two_ll);
        common_detail_two_ll.setVisibility(View.VISIBLE);
        common_detail_three_ll = (LinearLayout) viewHelper.getView(R.id.common_detail_three_ll);
        common_detail_three_ll.setVisibility(View.VISIBLE);
        common_detail_four_ll = (LinearLayout) viewHelper.getView(R.id.common_detail_four_ll);
        common_detail_four_ll.setVisibility(View.VISIBLE);
        common_detail_five_ll = (LinearLayout) viewHelper.getView(R.id.common_detail_five_ll);
        common_detail_five_ll.setVisibility(View.VISIBLE);
        common_detail_six_ll = (LinearLayout) viewHelper.getView(R.id.common_detail_six_ll);
        common_detail_six_ll.setVisibility(View.VISIBLE);
        common_detail_seven_ll = (LinearLayout) viewHelper.getView(R.id.common_detail_seven_ll);
        common_detail_seven_ll.setVisibility(View.VISIBLE);
        common_detail_eight_ll = (LinearLayout) viewHelper.getView(R.id.common_detail_eight_ll);
        common_detail_eight_ll.setVisibility(View.VISIBLE);

        //图标
        common_detail_one_iv = (ImageView) viewHelper.getView(R.id.common_detail_one_iv);
        common_detail_one_iv.setImageResource(R.mipmap.start_time_icon);
        common_detail_two_iv = (ImageView) viewHelper.getView(R.id.common_detail_two_iv);
        common_detail_two_iv.setImageResource(R.mipmap.end_time_icon);
        common_detail_three_iv = (ImageView) viewHelper.getView(R.id.common_detail_three_iv);
        common_detail_three_iv.setImageResource(R.mipmap.plan_type_icon);
        common_detail_four_iv = (ImageView) viewHelper.getView(R.id.common_detail_four_iv);
        common_detail_four_iv.setImageResource(R.mipmap.jixiao_image2);
        common_detail_five_iv = (ImageView) viewHelper.getView(R.id.common_detail_five_iv);
        common_detail_five_iv.setImageResource(R.mipmap.jixiao_image4);
        common_detail_six_iv = (ImageView) viewHelper.getView(R.id.common_detail_six_iv);
        common_detail_six_iv.setImageResource(R.mipmap.jixiao_image5);
        common_detail_seven_iv = (ImageView) viewHelper.getView(R.id.common_detail_seven_iv);
        common_detail_seven_iv.setImageResource(R.mipmap.midimage49);
        common_detail_eight_iv = (ImageView) viewHelper.getView(R.id.common_detail_eight_iv);
        common_detail_eight_iv.setImageResource(R.mipmap.midimage27);


        common_detail_one_tv = (TextView) viewHelper.getView(R.id.common_detail_one_tv);
        common_detail_one_tv.setText("培训开始时间：");

        common_detail_two_tv = (TextView) viewHelper.getView(R.id.common_detail_two_tv);
        common_detail_two_tv.setText("培训结束时间：");
        common_detail_three_tv = (TextView) viewHelper.getView(R.id.common_detail_three_tv);
        common_detail_three_tv.setText("培训类型：");
        common_detail_four_tv = (TextView) viewHelper.getView(R.id.common_detail_four_tv);
        common_detail_four_tv.setText("培训方式：");
        common_detail_five_tv = (TextView) viewHelper.getView(R.id.common_detail_five_tv);
        common_detail_five_tv.setText("培训课程：");
        common_detail_six_tv = (TextView) viewHelper.getView(R.id.common_detail_six_tv);
        common_detail_six_tv.setText("培训讲师：");
        common_detail_seven_tv = (TextView) viewHelper.getView(R.id.common_detail_seven_tv);
        common_detail_seven_tv.setText("培训金额：");
        common_detail_eight_tv = (TextView) viewHelper.getView(R.id.common_detail_eight_tv);
        common_detail_eight_tv.setText("金额大写：");


        common_detail_one_left_tv = (TextView) viewHelper.getView(R.id.common_detail_one_left_tv);
        common_detail_two_left_tv = (TextView) viewHelper.getView(R.id.common_detail_two_left_tv);
        common_detail_three_left_tv = (TextView) viewHelper.getView(R.id.common_detail_three_left_tv);
        common_detail_four_left_tv = (TextView) viewHelper.getView(R.id.common_detail_four_left_tv);
        common_detail_five_left_tv = (TextView) viewHelper.getView(R.id.common_detail_five_left_tv);
        common_detail_six_left_tv = (TextView) viewHelper.getView(R.id.common_detail_six_left_tv);
        common_detail_seven_left_tv = (TextView) viewHelper.getView(R.id.common_detail_seven_left_tv);
        common_detail_eight_left_tv = (TextView) viewHelper.getView(R.id.common_detail_eight_left_tv);

        AB_text_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_tv);
        AB_text_tv.setText("备注:");
        AB_text_tv_date = (TextView) viewHelper.getView(R.id.common_detail_muit_tv_data);


        // Starts request 1. The screen stays blank until onResponse calls initData.
        getData();
    }

    /**
     * Copies fields of the loaded trainDetail into the right-hand text views; it is called from
     * onResponse case 1 after a code 200 reply.
     */
    public void initData() {
        //赋值
        if (trainDetail != null) {

            //1.流程
            perfor_sirnumber_tv_data.setText(trainDetail.getSerialNum());
            perfor_ApproveTime_tv_data.setText(trainDetail.getCreateTime());

            //2.申请人
            name_tv_data.setText(trainDetail.getEmplName());
            perfor_checkName_tv_data.setText(trainDetail.getDeptName());


            //3.其他
            common_detail_one_left_tv.setText(trainDetail.getTrainStartTime());

            common_detail_two_left_tv.setText(trainDetail.getTrainEndTime());
            common_detail_three_left_tv.setText(trainDetail.getTrainType());

            common_detail_four_left_tv.setText(trainDetail.getTrainModel());

            common_detail_five_left_tv.setText(trainDetail.getTrainCourse());

            common_detail_six_left_tv.setText(trainDetail.getLecturerName());

            // The price gets the yuan suffix, so a price of "1200" displays as "1200元".
            common_detail_seven_left_tv.setText(trainDetail.getTrainPrice()+"元");

            common_detail_eight_left_tv.setText(trainDetail.getAmountOfCapital());

            AB_text_tv_date.setText(trainDetail.getRemark());

            //4.头像
            if(trainDetail.getPicturePath()!=null&&!trainDetail.getPicturePath().equals("")){
                GlideUtils.getInstance().LoadContextCircleBitmap(this, trainDetail.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }

            //5.附件
            if(!trainDetail.getAttachId().equals("")){
                plan_detail_attach_ll.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onClick(View view) {
        // Each case matches a view whose listener was set in initView.
        switch (view.getId()) {

            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                // The popup opens only for drafts (type "6") or when ApplyState is "4" or "2". For
                // example, type "3" leaves ApplyState "" and the tap does nothing.
                if (type.equals("6")) {
                    //未提交的
                    getPopupWindow();
                } else if(ApplyState.equals("4")||ApplyState.equals("2")){
                    //可撤销
                    getPopupWindow();
                }
                break;
            case R.id.plan_detail_attach_tv:
                lookAttach();
                break;


            case R.id.work_plan_feedback_btn:
                // In type "4" the button sends the supervise request as number 2. Every other mode
                // opens ApproveAdd with the form, workflow, node and applicant ids.
                if (type.equals("4")) {
                    //督办
                    netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                } else {
                    //审批
                    Bundle bundle = new Bundle();
                    bundle.putString("id", ID);
                    bundle.putString("workflowid", workflowid);
                    bundle.putString("insnodeid", insnodeid);
                    bundle.putString("appuserid", appuserid);
                    startActivity(ApproveAdd.class, bundle);
                }
                break;
            case R.id.work_look_evaluate_btn:
                // The detail screen gets only workflowid.
                Bundle bundle = new Bundle();
                bundle.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class,bundle);
                break;
        }
    }

    /**
     * Opens the attachment list with the attach id and uses the remark as the content text, so
     * trainDetail must already be loaded.
     */
    private void lookAttach() {
        //附件
        Bundle bundle = new Bundle();
        bundle.putString("attachId", trainDetail.getAttachId());
        bundle.putString("title", "培训申请原因");
        bundle.putString("content", trainDetail.getRemark());
        startActivity(LookAttachListActivity.class, bundle);
    }

    /**
     * 获取数据
     */
    public void getData() {
        // If checkUrl rejects the URL, no request is made and the screen stays empty.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * The layout resource is shared by the view ids looked up in initView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_formleave_detail;
    }

    /**
     * Returns null for every request, because all arguments are carried in the query strings built
     * by the getUrl methods.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Builds the detail URL by plain concatenation, with no encoding; with ID "42" the query ends
     * in "&id=42".
     */
    protected String getUrl() {
        return HttpManager.getTrainDetailbyID + "?token=" + token + "&id=" + ID;
    }

    protected String getUrl1() {
        // The supervise and revoke URLs both identify the flow by workflowid, not by the form ID.
        return HttpManager.superViseAdd + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    protected String getUrl2() {
        return HttpManager.Revocation + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    protected String getUrl3() {
        //删除
        String token = SPUtils.getString("token", "");
        return HttpManager.deleteApprove + "?token=" + token + "&applyFormID=" + ID;

    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int commuId) {
        super.onResponse(baseResponse, commuId);
        switch (commuId) {
            case 1:
                //详情
                if (baseResponse.getCode() == 200) {
                    //得到值
                    trainDetail = baseResponse.getDataBean(TrainDetail.class);

                    //给UI赋值
                    initData();
                } else if (baseResponse.getCode() == 103) {
                    UIUtils.showToast(baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                }

                break;
            case 2:
                // A successful supervise shows the message and keeps the screen open, unlike
                // revoke and delete, which close it.
                if (baseResponse.getCode() == 200) {
                    UIUtils.showToast(baseResponse.getDes());
                } else if (baseResponse.getCode() == 103) {
                    UIUtils.showToast(baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                }
                break;
            case 3:
                // A successful revoke closes the screen, because the shown state is no longer
                // valid.
                if (baseResponse.getCode() == 200) {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                } else if (baseResponse.getCode() == 103) {
                    UIUtils.showToast(baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                }
                break;
            case 4:
                if (baseResponse.getCode() == 200) {
                    //删除ok
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                } else {
                    // The base class handles every non-200 reply first. Only code 103 then adds
                    // the login redirect, so other delete failures leave the screen open, unlike
                    // cases 1 to 3.
                    isNotTwohundred(baseResponse);
                    if (baseResponse.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        Intent in = new Intent(this, LoginActivity.class);
                        startActivity(in);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onError(Call call, Exception e, int commuId) {
        super.onError(call, e, commuId);
    }

    /**
     * Both paths show the popup once, because initPopupWindow shows it itself as its last step.
     */
    private void getPopupWindow() {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    /**
     * Inflates the shared popup menu and shows only one button: it reads "删除" (delete) for drafts
     * and "撤销" (revoke) otherwise. The last argument of the PopupWindow constructor makes it
     * focusable.
     */
    protected void initPopupWindow() {
        //获取自定义布局文件main_popup_task_detial.xml的视图
        final View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        // 创建PopupWindow实例,宽高自适应
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置动画效果
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // 自定义view添加触摸事件
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch that reaches the popup's root view dismisses it and clears the field
                // so it is built again next time. Returning false leaves the event unconsumed.
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // A colour of 0 is fully transparent, so the popup draws no frame of its own.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);


        // 撤销、删除
        if (type.equals("6")) {
            button_feedback.setVisibility(View.GONE);
            button_edit.setText("删除");
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_updateState.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);

        } else {

            button_feedback.setVisibility(View.GONE);
            button_edit.setText("撤销");
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_updateState.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);

        }

        /**
         * 编辑-再次提交时 传入数据
         */
        button_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseApplication.isEditData = true;
                Bundle bundle = new Bundle();
                bundle.putString("ID", ID);
                bundle.putString("mTrainStartTime", trainDetail.getTrainStartTime());
                bundle.putString("mTrainEndTime", trainDetail.getTrainEndTime());
                bundle.putString("mTrainType", trainDetail.getTrainType());
                bundle.putString("mTrainModel", trainDetail.getTrainModel());
                bundle.putString("mTrainCourse", trainDetail.getTrainCourse());
                bundle.putString("mTrainCourseID", trainDetail.getTrainCourseID());
                bundle.putString("mLecturerName", trainDetail.getLecturerName());
                bundle.putString("mTrainLecturerID", trainDetail.getTrainLecturerID());
                bundle.putString("mTrainPrice", trainDetail.getTrainPrice());
                bundle.putString("mAmountOfCapital", trainDetail.getAmountOfCapital());
                bundle.putString("mRemark", trainDetail.getRemark());
                bundle.putString("attachId", trainDetail.getAttachId());
                startActivity(ApproveFormTrainAdd.class, bundle);
            }
        });
        // The confirm button sends delete as request 4 (getUrl3) for drafts, or revoke as request
        // 3 (getUrl2) otherwise. It does not dismiss the dialog; the screen closes once a
        // successful reply arrives in onResponse.
        button_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除、撤销
                if (type.equals("6")) {
                    dialog2 = UsualDialogger.Builder(approveFormTrainDetial.this)
                            .setTitle("提示")
                            .setMessage("确定要删除该流程吗?")
                            .setOnConfirmClickListener("确定", v -> {
                                //删除
                                netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null);
                            })
                            .setOnCancelClickListener("取消", v -> {
                                // dialog2 is assigned only after build().shown() returns, and the
                                // cancel lambda reads the field when it is clicked, so the null
                                // check covers that gap.
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();

                } else {
                    //撤销
                    dialog2 = UsualDialogger.Builder(approveFormTrainDetial.this)
                            .setTitle("提示")
                            .setMessage("确定要撤销该流程吗?")
                            .setOnConfirmClickListener("确定", v -> {
                                //撤销
                                netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null);
                            })
                            .setOnCancelClickListener("取消", v -> {
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();


                }

            }
        });
        // The popup is anchored below the right title-bar area that opened it.
        popupWindow.showAsDropDown(right_bar_ll);
    }


}
