/*
 * Shows one employee company-transfer application inside the approval workflow and offers the
 * actions that the viewer's list type allows. initView reads the ids and the list type from the
 * launching Intent, sets labels, icons and button visibility, and then calls getData. The detail
 * reply comes back to onResponse under flag 1, and initData binds it to the views. The bottom
 * button either sends a supervise request (flag 2) or opens ApproveAdd. The top-right bar opens a
 * one-button popup whose confirm dialog sends a revoke (flag 3) or delete (flag 4) request, and
 * each reply is handled by its flag number in onResponse.
 */
package com.dalvoto.manage.ui.activity.oa.WorkFlow;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.Schedule;
import com.dalvoto.manage.model.bean.OA.workForm.Empl_Company_transfer;
import com.dalvoto.manage.model.bean.OA.workForm.WorkFlowApproveLeave;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveDetial;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;

import okhttp3.Call;

/**
 * 员工公司调动流程审批界面
 */
public class ApproveEmplCompanyTransfer extends BaseActivity implements View.OnClickListener {


    private LinearLayout left_bar_ll, right_bar_ll;

    private TextView title_tv, perforinfo_title_tv;    //标题栏

    private TextView right_tv;        //右上角tv

    private TextView perfor_perNum_tv;  //工号

    private TextView perfor_typeName_tv;    //评估方案名称

    private TextView perfor_tempName_tv;    //评估模板名称

    private TextView perfor_checkName_tv;   //被考核人

    private TextView perfor_sendName_tv;    //考核人


    private TextView perfor_startTime_tv;   //开始时间

    private TextView perfor_endTime_tv;     //结束时间

    private TextView perfor_isSelf_tv;      //优先级

    private TextView perfor_aim_tv;         //主题

    private TextView perfor_text_tv;        //内容


    private TextView perfor_perNum_tv_data;  //工号数据

    private TextView perfor_typeName_tv_data;    //评估方案名称数据

    private TextView perfor_tempName_tv_data;    //评估模板名称数据

    private TextView perfor_checkName_tv_data;   //被考核人数据

    private TextView perfor_sendName_tv_data;    //考核人


    private TextView perfor_text_data_tv;        //内容数据

    private TextView perfor_sirnumber_tv_data;   //流水号数据


    private LinearLayout three_list_ll;   //审批申请完成步骤条

    private LinearLayout button_ll;//审批申请意见按钮线性布局

    private ImageView button_menu;//审批申请下拉按钮

    private Button work_plan_feedback_btn, work_look_evaluate_btn;//审核通过、工作流反馈按钮，申请评价

    private LinearLayout common_detail_one_ll, common_detail_two_ll, common_detail_three_ll, common_detail_four_ll;
    private LinearLayout head_two_ll, head_four_double_ll, head_five_double_ll;
    private ImageView isself_iv, rate_iv;
    private LinearLayout isself_eval_ll;          //自评
    private LinearLayout eval_ll;          //评价
    private TextView isself_eval_tv, eval_tv;     //自评评价
    private TextView isself_eval_data_tv, eval_data_tv; //自评结果内容


    private TextView AB_text_tv, AB_text_tv_date;

    //设置头像
    private ImageView head_iv;
    private TextView name_tv, name_tv_data;        //人员姓名

    //线性布局下内容
    private LinearLayout common_detail_five_ll;
    private TextView common_detail_five_tv;
    private TextView common_detail_five_left_tv;
    private ImageView common_detail_five_iv;
    private LinearLayout common_detail_six_ll, common_detail_seven_ll, common_detail_eight_ll, common_detail_nine_ll, common_detail_ten_ll;

    private ImageView common_detail_one_iv, common_detail_two_iv, common_detail_three_iv, common_detail_four_iv;
    private TextView common_detail_one_tv, common_detail_two_tv, common_detail_three_tv, common_detail_four_tv;
    private TextView common_detail_one_left_tv, common_detail_two_left_tv, common_detail_three_left_tv, common_detail_four_left_tv;
    private TextView common_detail_muit_icon_title_tv;
    private ImageView common_detail_six_iv, common_detail_seven_iv, common_detail_eight_iv, common_detail_nine_iv, common_detail_ten_iv;
    private TextView common_detail_six_tv, common_detail_seven_tv, common_detail_eight_tv, common_detail_nine_tv, common_detail_ten_tv;
    private TextView common_detail_six_left_tv, common_detail_seven_left_tv, common_detail_eight_left_tv, common_detail_nine_left_tv, common_detail_ten_left_tv;

    private LinearLayout common_detail_eleven_ll;
    private ImageView common_detail_eleven_iv;
    private TextView common_detail_eleven_tv;
    private TextView common_detail_eleven_left_tv;


    /**
     * Application id from the Intent extra "id"; it goes into the detail and delete URLs and is
     * passed on to ApproveAdd.
     */
    private String ID = "";
    /**
     * List type from the Intent; onClick and initPopupWindow call equals on it directly, so the
     * Intent must supply it.
     */
    String type = "";

    /**
     * Read from the Intent only when type is "4"; otherwise it stays "", so every ApplyState check
     * in onClick is false for the other types.
     */
    private String ApplyState = "";
    /**
     * These workflow ids are only forwarded: all three go to ApproveAdd, and workflowid also keys
     * the supervise and revoke URLs and the ApproveDetial screen.
     */
    private String appuserid = "";
    private String insnodeid = "";
    private String workflowid = "";

    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    /**
     * Filled by a successful detail reply (flag 1) and read only by initData; it stays null until
     * then.
     */
    private Empl_Company_transfer empl_Company_transfer = null;
    private Schedule schedule = null;
    private WorkFlowApproveLeave workFlowApproveLeave =null;

    /**
     * Read once when the activity object is created, so getUrl, getUrl1 and getUrl2 use that
     * value; getUrl3 reads the token again each time it runs.
     */
    private String token = SPUtils.getString("token", "");
    private int index = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_formemplcompanytransfer;
    }

    /**
     * Besides finding views, this stores the Intent values that onClick and initPopupWindow read
     * later, so those handlers rely on it having run first.
     */
    @Override
    protected void initView() {
        title_tv = viewHelper.getView(R.id.title_tv);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        title_tv.setText("员工公司调动流程申请");

        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);

        left_bar_ll.setOnClickListener(this);
        right_tv.setVisibility(View.VISIBLE);
        // The right-bar text is emptied; clicks are still received through right_bar_ll, whose
        // listener was set above.
        right_tv.setText("");

        //下拉布局
        button_ll = viewHelper.getView(R.id.button_ll);
        button_menu = viewHelper.getView(R.id.button_menu);


        //判断反馈按钮加读状态等
        work_plan_feedback_btn = viewHelper.getView(R.id.work_plan_feedback_btn);
        work_plan_feedback_btn.setOnClickListener(this);

        work_look_evaluate_btn = viewHelper.getView(R.id.work_look_evaluate_btn);
        work_look_evaluate_btn.setOnClickListener(this);


        // getExtras is used without a null check, so this screen must be started with a Bundle
        // that holds at least "id" and "type".
        Intent intent = getIntent();
        ID = intent.getExtras().getString("id");            //获取申请id
        type = intent.getExtras().getString("type");             //1 带审  2已审  3 已阅 4我的申请中为提交 5我的申请中为未提交 6 我的申请中为退回
        appuserid = intent.getExtras().getString("appuserid");
        insnodeid = intent.getExtras().getString("insnodeid");
        workflowid = intent.getExtras().getString("workflowid");


         /*反馈加读隐藏按钮*/
        if (type.equals("2")) {//已审
            work_plan_feedback_btn.setVisibility(View.GONE);
        } else if (type.equals("3")) {//已阅
            button_ll.setVisibility(View.GONE);
        } else if (type.equals("4")) { //我的申请
            ApplyState = intent.getExtras().getString("ApplyState");
            // For ApplyState "2" the feedback button is relabelled for supervising. onClick still
            // sends the supervise request for any type "4" click, whatever the label says.
            if (ApplyState.equals("2")) {//审核中，督办
                work_plan_feedback_btn.setText("督办");
                button_menu.setVisibility(View.VISIBLE);

            } else if (ApplyState.equals("4")) { //完成了需要隐藏反馈并 显示下拉按钮
                button_menu.setVisibility(View.VISIBLE);
                work_plan_feedback_btn.setVisibility(View.GONE);
            } else if (ApplyState.equals("3") || ApplyState.equals("5") || ApplyState.equals("6")) {
                work_plan_feedback_btn.setVisibility(View.GONE);
            }

        } else if (type.equals("6")) {//退回

            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);
        }

        //初始化线性布局
        //设置个人信息部分(头部信息)
        head_iv = viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("调动人员:");
        name_tv_data = viewHelper.getView(R.id.item_perinfo_one_top_tv_data);

        // The perfor_checkName views are reused here for the current-company row of the header,
        // next to the employee name above.
        perfor_checkName_tv = viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("现任公司:");
        perfor_checkName_tv_data = viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);



        //获取功能列表图标头部文字
        common_detail_muit_icon_title_tv =viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        common_detail_muit_icon_title_tv.setText("调动信息");

        //设置布局显隐(可显示区域)
        common_detail_one_ll = viewHelper.getView(R.id.common_detail_one_ll);
        common_detail_one_ll.setVisibility(View.VISIBLE);
        common_detail_two_ll = viewHelper.getView(R.id.common_detail_two_ll);
        common_detail_two_ll.setVisibility(View.VISIBLE);
        common_detail_three_ll = viewHelper.getView(R.id.common_detail_three_ll);
        common_detail_three_ll.setVisibility(View.VISIBLE);
        common_detail_four_ll = viewHelper.getView(R.id.common_detail_four_ll);
        common_detail_four_ll.setVisibility(View.VISIBLE);
        common_detail_five_ll = viewHelper.getView(R.id.common_detail_five_ll);
        common_detail_five_ll.setVisibility(View.VISIBLE);
        common_detail_six_ll = viewHelper.getView(R.id.common_detail_six_ll);
        common_detail_six_ll.setVisibility(View.VISIBLE);
        common_detail_seven_ll = viewHelper.getView(R.id.common_detail_seven_ll);
        common_detail_seven_ll.setVisibility(View.VISIBLE);
        common_detail_eight_ll = viewHelper.getView(R.id.common_detail_eight_ll);
        common_detail_eight_ll.setVisibility(View.VISIBLE);
        common_detail_nine_ll = viewHelper.getView(R.id.common_detail_nine_ll);
        common_detail_nine_ll.setVisibility(View.VISIBLE);
        common_detail_ten_ll = viewHelper.getView(R.id.common_detail_ten_ll);
        common_detail_ten_ll.setVisibility(View.VISIBLE);



        common_detail_one_iv=viewHelper.getView(R.id.common_detail_one_iv);
        common_detail_one_iv.setImageResource(R.mipmap.plan_type_icon);
        common_detail_two_iv=viewHelper.getView(R.id.common_detail_two_iv);
        common_detail_two_iv.setImageResource(R.mipmap.midimage49);
        common_detail_three_iv=viewHelper.getView(R.id.common_detail_three_iv);
        common_detail_three_iv.setImageResource(R.mipmap.midimage49);
        common_detail_four_iv=viewHelper.getView(R.id.common_detail_four_iv);
        common_detail_four_iv.setImageResource(R.mipmap.midimage27);
        common_detail_five_iv=viewHelper.getView(R.id.common_detail_five_iv);
        common_detail_five_iv.setImageResource(R.mipmap.jixiao_image13);
        common_detail_six_iv=viewHelper.getView(R.id.common_detail_six_iv);
        common_detail_six_iv.setImageResource(R.mipmap.jixiao_image5);
        common_detail_seven_iv=viewHelper.getView(R.id.common_detail_seven_iv);
        common_detail_seven_iv.setImageResource(R.mipmap.phone60);
        common_detail_eight_iv=viewHelper.getView(R.id.common_detail_eight_iv);
        common_detail_eight_iv.setImageResource(R.mipmap.jixiao_image6);
        common_detail_nine_iv=viewHelper.getView(R.id.common_detail_nine_iv);
        common_detail_nine_iv.setImageResource(R.mipmap.jixiao_image4);
        common_detail_ten_iv=viewHelper.getView(R.id.common_detail_ten_iv);
        common_detail_ten_iv.setImageResource(R.mipmap.jixiao_image1);



        // Rows pair the current company, department, position and duty with the post-transfer
        // values. Row one holds the application time and row ten the transfer date.
        common_detail_one_tv = viewHelper.getView(R.id.common_detail_one_tv);
        common_detail_one_tv.setText("申请时间：");
        common_detail_two_tv = viewHelper.getView(R.id.common_detail_two_tv);
        common_detail_two_tv.setText("身份证号：");
        common_detail_three_tv = viewHelper.getView(R.id.common_detail_three_tv);
        common_detail_three_tv.setText("调动后公司：");
        common_detail_four_tv = viewHelper.getView(R.id.common_detail_four_tv);
        common_detail_four_tv.setText("现任部门：");
        common_detail_five_tv = viewHelper.getView(R.id.common_detail_five_tv);
        common_detail_five_tv.setText("调动后部门：");



        common_detail_six_tv = viewHelper.getView(R.id.common_detail_six_tv);
        common_detail_six_tv.setText("现任职位：");
        common_detail_seven_tv = viewHelper.getView(R.id.common_detail_seven_tv);
        common_detail_seven_tv.setText("调动后职位：");
        common_detail_eight_tv = viewHelper.getView(R.id.common_detail_eight_tv);
        common_detail_eight_tv.setText("现任职务：");
        common_detail_nine_tv = viewHelper.getView(R.id.common_detail_nine_tv);
        common_detail_nine_tv.setText("调动后职务：");
        common_detail_ten_tv = viewHelper.getView(R.id.common_detail_ten_tv);
        common_detail_ten_tv.setText("调动日期：");


        //线性布局的右侧具体的值
        common_detail_one_left_tv = viewHelper.getView(R.id.common_detail_one_left_tv);

        common_detail_two_left_tv = viewHelper.getView(R.id.common_detail_two_left_tv);
        common_detail_three_left_tv = viewHelper.getView(R.id.common_detail_three_left_tv);
        common_detail_four_left_tv = viewHelper.getView(R.id.common_detail_four_left_tv);
        common_detail_five_left_tv = viewHelper.getView(R.id.common_detail_five_left_tv);

        common_detail_six_left_tv = viewHelper.getView(R.id.common_detail_six_left_tv);
        common_detail_seven_left_tv = viewHelper.getView(R.id.common_detail_seven_left_tv);
        common_detail_eight_left_tv = viewHelper.getView(R.id.common_detail_eight_left_tv);
        common_detail_nine_left_tv = viewHelper.getView(R.id.common_detail_nine_left_tv);
        common_detail_ten_left_tv = viewHelper.getView(R.id.common_detail_ten_left_tv);
        common_detail_eleven_left_tv = viewHelper.getView(R.id.common_detail_eleven_left_tv);


        //需要多行显示文字布局的部分
        AB_text_tv = viewHelper.getView(R.id.common_detail_muit_tv);
        AB_text_tv.setText("调动原因:");
        AB_text_tv_date = viewHelper.getView(R.id.common_detail_muit_tv_data);

        // Must stay after all the view lookups, because initData writes into these fields when the
        // flag-1 reply arrives.
        getData();

    }






    /**
     * 绑定数据
     */
    public void initData() {

        // If the reply parsed to null, nothing is bound and the value views keep whatever text
        // they already had.
        if (empl_Company_transfer != null) {
            // X_ getters fill the current-side rows and D_ getters the after-transfer rows,
            // matching the labels set in initView; CreateTime fills row one and D_Time fills row
            // ten.
            name_tv_data.setText(empl_Company_transfer.getEmployeeName());
            perfor_checkName_tv_data.setText(empl_Company_transfer.getX_CompanyName());

            common_detail_one_left_tv.setText(empl_Company_transfer.getCreateTime());
            common_detail_two_left_tv.setText(empl_Company_transfer.getIDCard());
            common_detail_three_left_tv.setText(empl_Company_transfer.getD_CompanyName());
            common_detail_four_left_tv.setText(empl_Company_transfer.getX_Depart());
            common_detail_five_left_tv.setText(empl_Company_transfer.getD_Depart());
            common_detail_six_left_tv.setText(empl_Company_transfer.getX_Position());
            common_detail_seven_left_tv.setText(empl_Company_transfer.getD_Position());
            common_detail_eight_left_tv.setText(empl_Company_transfer.getX_Duty());
            common_detail_nine_left_tv.setText(empl_Company_transfer.getD_Duty());
            common_detail_ten_left_tv.setText(empl_Company_transfer.getD_Time());


            // The reason fills the multi-line block that initView labelled as the transfer reason.
            AB_text_tv_date.setText(empl_Company_transfer.getReason());


        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_bar_ll) {//返回
            finish();
        } else if (id == R.id.right_bar_ll) {//点击右上角按钮
            // The menu opens only for type "6" or for ApplyState "4" or "2". Because ApplyState is
            // set only for type "4", a type "2" click here does nothing.
            if (type.equals("6")) {//退回时
                getPopupWindow();
            } else if (ApplyState.equals("4") || ApplyState.equals("2")) {
                getPopupWindow();
            }
        } else if (id == R.id.work_plan_feedback_btn) {//进入审批申请
            // For type "4" this sends the supervise request under flag 2 whatever the ApplyState;
            // a successful reply only shows a toast.
            if (type.equals("4")) {//我的申请走督办接口
                netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
            } else {

                // Every other type opens ApproveAdd, passing the application id and the three
                // workflow ids from the Intent.
                Bundle bundle = new Bundle();
                bundle.putString("id", ID);
                bundle.putString("workflowid", workflowid);
                bundle.putString("insnodeid", insnodeid);
                bundle.putString("appuserid", appuserid);
                startActivity(ApproveAdd.class, bundle);     //goto审批页面

            }
        } else if (id == R.id.work_look_evaluate_btn) {//查看申请
            // The history screen receives only workflowid.
            Bundle bundle = new Bundle();
            bundle.putString("workflowid", workflowid);
            startActivity(ApproveDetial.class, bundle);
        }
    }

    public void getData() {
        // If checkUrl returns false, no request goes out and the detail rows stay unfilled.
        if (!netHelper.checkUrl(getUrl()))
            return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Returns null for every request, so all inputs travel in the URL query strings built below.
     */
    protected String getParameter() {
        return null;
    }

    protected String getUrl() {
        // Example: token "t1" and ID "42" give the detail base followed by "?token=t1&id=42". The
        // values are concatenated as they are.
        return HttpManager.getEmployeeCompanyTransferApproveDetial + "?token=" + token + "&id=" + ID;
    }

    protected String getUrl1() {

        // Supervise and revoke are keyed by the workflow instance id, not by the application id.
        return HttpManager.superViseAdd + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    //撤销接口地址
    protected String getUrl2() {
        return HttpManager.Revocation + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    /**
     * 删除流程地址接口
     */
    protected String getUrl3() {
        String token = SPUtils.getString("token", "");
        // Delete is keyed by the application id, sent under the parameter name applyFormID.
        return HttpManager.deleteApprove + "?token=" + token + "&applyFormID=" + ID;
    }

    @Override
    protected void onResponse(BaseResponse response, int flag) {
        // The base class handles every reply first; each flag below then adds its own handling.
        super.onResponse(response, flag);
        switch (flag) {
            case 1:
                // A 200 stores the parsed detail and binds it. A 103 closes every activity through
                // ActivityCollector and opens login. Any other code shows the message and closes
                // this screen.
                if (response.getCode() == 200) {
                     empl_Company_transfer = response.getDataBean(Empl_Company_transfer.class);
                    initData();
                } else if(response.getCode() == 103){
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 2://督办
                // Success only shows the message and keeps the screen open; failures are handled
                // as in flag 1.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                } else if(response.getCode() == 103){
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 3://撤销
                // A revoke closes the screen on success and failure alike; a 103 also sends the
                // user to login.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if(response.getCode() == 103){
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 4://删除
                // Unlike flags 1 to 3, a non-200 reply is first passed to isNotTwohundred. This
                // branch itself only finishes on 103, and it shows a fixed expiry message instead
                // of the server text.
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
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onError(Call call, Exception e, int flag) {
        super.onError(call, e, flag);
    }

    /**
     * Built lazily by initPopupWindow and set back to null by the touch listener, so the next open
     * builds a new popup.
     */
    private PopupWindow popupWindow = null;
    private Button button_feedback, button_detial, button_edit,
            button_publish, button_updateState, button_change, button_feedbackdetail;

    /**
     * 弹出右上角菜单popupwindow
     */
    private void getPopupWindow() {
        // A kept popup is shown again unchanged. Otherwise initPopupWindow builds one and shows it
        // itself, so a single call always ends in a visible popup.
        if (null != popupWindow) {
            popupWindow.showAsDropDown(right_bar_ll);
            return;
        } else {
            initPopupWindow();
        }

    }

    protected void initPopupWindow() {
        LayoutInflater layoutInflater = getLayoutInflater();
        final View popipWindow_view = layoutInflater.inflate(R.layout.main_popup_task_detial, null, false);
        // Passing true makes the popup focusable, so it takes input while it is open.
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //设置动画效果
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // A touch that reaches the popup's root view dismisses the popup and drops the reference.
        // Returning false leaves the event unconsumed.
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null != popipWindow_view) {
                    if (popipWindow_view.isShown()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                }
                return false;
            }
        });
        //必须要给调用这个方法,否则点击popWindow不会消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);
        // Both branches hide every button except button_edit. They differ only in its label:
        // delete for type "6" and revoke for any other type.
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


        //监听删除/撤销
        button_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing here keeps the popupWindow reference, so the next open reuses the
                // same popup and the same label.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // The dialog follows the label: type "6" confirms a delete (flag 4, getUrl3), and
                // any other type confirms a revoke (flag 3, getUrl2).
                if (type.equals("6")) {
                    dialog2 = UsualDialogger.Builder(ApproveEmplCompanyTransfer.this)
                            .setTitle("提示")
                            .setMessage("确定要删除该流程吗?")
                            .setOnConfirmClickListener("确定",
                                    view -> netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null))
                            .setOnCancelClickListener("取消", view -> {
                                // dialog2 is read only when cancel is clicked; by then the
                                // assignment from build().shown() has completed.
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            })
                            .build()
                            .shown();
                } else {
                    dialog2 = UsualDialogger.Builder(ApproveEmplCompanyTransfer.this)
                            .setTitle("提示")
                            .setMessage("确定要撤销该流程吗?")
                            .setOnConfirmClickListener("确定",
                                    view -> netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null))
                            .setOnCancelClickListener("取消", view -> {
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            })
                            .build()
                            .shown();
                }

            }
        });

        //展示弹窗
        popupWindow.showAsDropDown(right_bar_ll);
    }

    //弹窗,多次使用
    UsualDialogger dialog2 = null;
}
