/*
 * Shows one employee promotion record and offers editing or submitting it from a popup menu under
 * the title bar's right button. initView reads the launch extras, sends the detail request and
 * binds the views. onResponse then fills them through initData, or sends the user to login when
 * the session has expired. Menu choices either open PromotionExpAddActivity through startUpdate
 * or, after a confirm dialog, post request 2 through getUrl1. Both requests pass through the base
 * class's netHelper, and their answers come back in onResponse keyed by request code.
 */
package com.dalvoto.manage.ui.activity.hr.empl.promotion;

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

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.empl.PromotionExpBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.RoundImageView;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;

import okhttp3.Call;

/**
 * 描述：   员工晋升详情页
 */
public class PromotionExpDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private ImageView button_menu;
    private TextView right_tv, time_tv, type_tv, title_re_tv, unit_tv;
    /**
     * The record id from the launch extras; it goes into both request URLs and is passed on
     * unchanged to the edit screen.
     */
    private String id = "";
    private String type = "";
    /**
     * When this is "0", the right bar is hidden, so the popup with its edit and submit actions
     * cannot be opened.
     */
    private String isFile = "";
    /**
     * Stays null until request 1 answers 200; initData and startUpdate both do nothing while it is
     * null.
     */
    private PromotionExpBean.PromotionExp promotionExp = null;
    /**
     * Set back to null when the popup's own view is touched, so the next getPopupWindow call
     * builds a fresh one.
     */
    private PopupWindow popupWindow = null; //任务详情界面上右上方的弹出框
    /**
     * Read once when the activity is constructed, so a token saved later is not seen by this
     * instance's URLs.
     */
    private String token = SPUtils.getString("token", "");
    private TextView content_tv, measures_tv, remark_tv, type_right_tv;
    private RoundImageView head_iv_de;
    private ImageView head_iv;
    private TextView empName_tv;
    private TextView position_tv;
    private TextView old_empl_tv, new_empl_tv, old_position_tv, new_position_tv, old_salary_tv,
            new_salary_tv, promotion_data_tv, promotion_reason_tv;


    @Override
    protected void initView() {
        // The extras must be present and must carry isFile and type, because equals is called on
        // both strings with no null check.
        Intent intent = getIntent();
        id = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        isFile = intent.getExtras().getString("isFile");
        getData();
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("员工晋升详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        button_menu = (ImageView) viewHelper.getView(R.id.button_menu);
        button_menu.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        if (isFile.equals("0")) {
            right_bar_ll.setVisibility(View.INVISIBLE);
        }


        head_iv = (ImageView) viewHelper.getView(R.id.empl_head_iv);
        head_iv_de = (RoundImageView) viewHelper.getView(R.id.empl_head_iv_default);
        empName_tv = (TextView) viewHelper.getView(R.id.empl_name_tv);
        position_tv = (TextView) viewHelper.getView(R.id.empl_position_tv);

        old_empl_tv = (TextView) viewHelper.getView(R.id.old_empl_tv);
        new_empl_tv = (TextView) viewHelper.getView(R.id.new_empl_tv);
        old_position_tv = (TextView) viewHelper.getView(R.id.old_position_tv);
        new_position_tv = (TextView) viewHelper.getView(R.id.new_position_tv);
        old_salary_tv = (TextView) viewHelper.getView(R.id.old_salary_tv);
        new_salary_tv = (TextView) viewHelper.getView(R.id.new_salary_tv);

        promotion_data_tv = (TextView) viewHelper.getView(R.id.promotion_data_tv);
        promotion_reason_tv = (TextView) viewHelper.getView(R.id.promotion_reason_tv);


    }

    // 将详情数据显示到界面上
    private void initData() {
        if (promotionExp != null) {
            // A null or empty path leaves the head views as the layout has them; a path equal to
            // IMAGES_URL alone switches to the default round image; any other path is loaded as a
            // circle, with head_img_icon as placeholder and error image.
            if (promotionExp.getPictruePath() != null && !promotionExp.getPictruePath().equals("")) {
                if (!promotionExp.getPictruePath().equals(HttpManager.IMAGES_URL)) {
                    GlideUtils.getInstance().LoadContextCircleBitmap(this, promotionExp.getPictruePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
                } else {
                    head_iv.setVisibility(View.GONE);
                    head_iv_de.setVisibility(View.VISIBLE);
                }
            }
            empName_tv.setText(promotionExp.getEmplName());
            position_tv.setText(promotionExp.getDeptName());
            old_empl_tv.setText(promotionExp.getOldDepartName());   // 原部门
            new_empl_tv.setText(promotionExp.getNewDepartName());

            old_position_tv.setText(promotionExp.getOldPosition());    // 原职位
            new_position_tv.setText(promotionExp.getNewPosition());

            old_salary_tv.setText(promotionExp.getOldPay());  // 原收入
            new_salary_tv.setText(promotionExp.getNewPay());


            promotion_data_tv.setText(promotionExp.getChangeDate()); //日期
            promotion_reason_tv.setText(promotionExp.getPromotionExplain()); //说明
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                getPopupWindow(); // 弹出窗口
                break;
        }
    }

    // 编辑晋升记录
    private void startUpdate() {
        // Editing needs the loaded record's ID, so a tap before the detail has arrived does
        // nothing.
        if (promotionExp == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        bundle.putString("promotionId", promotionExp.getID());
        // A non-empty promotionId is passed here, while the list's add button passes "" to open
        // the same screen for a new record.
        startActivity(PromotionExpAddActivity.class, bundle);
        // This screen closes, so leaving the edit screen returns to whatever opened this one; when
        // that is the list, its onResume reloads it.
        finish();
    }

    // 获取详情
    public void getData() {
        // If the URL check fails, no request is sent and the fields stay as laid out.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    // 详情请求地址
    protected String getUrl() {
        return HttpManager.getPromotionPositionRecordDetailByID + "?token=" + token + "&id=" + id;  //来自于HttpManager的路由
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        switch (requestCode) { // 1: 详情，2: 提交
            case 1: //详情页面的数据
                if (response.getCode() == 200) {
                    // The response body is turned into a PromotionExp and shown straight away.
                    promotionExp = response.getDataBean(PromotionExpBean.PromotionExp.class);
                    initData();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast("身份过期，请重新登录");
                    ActivityCollector.onDestroyAll(); // 销毁所有Activity的操作
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    UIUtils.showToast("提交成功");
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast("身份过期，请重新登录");
                    ActivityCollector.onDestroyAll(); // 销毁所有Activity的操作
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                }
                break;

        }
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
    }

    /**
     * Holds the confirm dialog so that its cancel handler can close it.
     */
    UsualDialogger dialog2 = null;

    private void getPopupWindow() {
        // A popup kept from an earlier tap is shown again at the same anchor instead of being
        // rebuilt.
        if (null != popupWindow) {
            popupWindow.showAsDropDown(right_bar_ll); // 窗口的位置：在右上角按钮的正下方
        } else {
            initPopupWindow();
        }
    }

    // 提交请求地址
    protected String getUrl1() {
        return HttpManager.humanMessagesubmit + "?token=" + token + "&id=" + id + "&type=1";  //来自于HttpManager的路由
    }

    /**
     * 额外的请求参数
     *
     * @return
     */
    protected String getParameter() {
        return null;
    }

    // 右上角的操作弹出框：编辑、提交
    protected void initPopupWindow() {
        final View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        // The last argument makes the popup focusable, so a tap outside dismisses it without
        // clearing the field; the next tap then reuses it.
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // This listener sits on the popup's root view, so a touch anywhere in it, button taps
        // included, closes the popup and drops the reference.
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() { // 关闭PopupWindow
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //如果PopupWindow正在显示，则关闭PopupWindow
                if (null != popipWindow_view && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false; // 返回false，事件继续向下传递，按钮的点击仍会触发
            }
        });
        // A background drawable must be set for outside taps to dismiss a PopupWindow on older
        // platform versions; the colour is fully transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000)); 			//透明背景

        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);
        // The inflated layout holds seven buttons; all but button_feedback are hidden here, and
        // two are then relabelled to act as edit and submit.
        button_change.setVisibility(View.GONE);
        button_publish.setVisibility(View.GONE);
        button_updateState.setVisibility(View.GONE);
        button_detial.setVisibility(View.GONE);
        button_feedbackdetail.setVisibility(View.GONE);
        button_edit.setVisibility(View.GONE);
        button_feedback.setText("编辑");
        button_edit.setText("提交");
        // Submit is offered only when the launch type is "0"; edit is always visible.
        if (type.equals("0")) {
            button_edit.setVisibility(View.VISIBLE);
        }
        // 编辑按钮
        button_feedback.setOnClickListener(new View.OnClickListener() { // 编辑
            @Override
            public void onClick(View v) {
                startUpdate();
            }
        });
        // 提交按钮
        button_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交
                dialog2 = UsualDialogger.Builder(PromotionExpDetailActivity.this)
                        .setTitle("提示")
                        .setMessage("确定要提交吗?")
                        .setOnConfirmClickListener("确定", v1 -> {
                            // The submit request is sent and this screen closes right away, before
                            // request 2's result reaches onResponse.
                            netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                            finish();
                        })
                        .setOnCancelClickListener("取消", v12 -> {
                            if (null != dialog2) {
                                dialog2.dismiss();
                            }
                        }).build().shown();
            }
        });
        // The first tap builds the popup and shows it in this same call.
        popupWindow.showAsDropDown(right_bar_ll); // 窗口的位置：正下方
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotion_exp_detail;
    }
}
