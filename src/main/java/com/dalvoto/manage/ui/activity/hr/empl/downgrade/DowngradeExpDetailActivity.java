/*
 * Shows one employee downgrade record fetched by ID and offers a menu to edit or submit it.
 * initView reads the record ID and flags from the launching Intent and sends request 1 through the
 * base class's netHelper. onResponse routes replies by request ID: request 1 fills the views via
 * initData, and request 2 reports the submit result. The popup menu built in initPopupWindow
 * either opens DowngradeExpAddActivity for the loaded record or, after a confirm dialog, posts
 * request 2. A 103 reply to either request clears every activity and opens the login screen.
 */
package com.dalvoto.manage.ui.activity.hr.empl.downgrade;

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

public class DowngradeExpDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout  left_bar_ll, right_bar_ll;
    private ImageView  button_menu;
    private TextView right_tv,time_tv,remark_tv,
            type_tv,unit_tv,content_tv,title_re_tv,type_right_tv,empName_tv,position_tv,old_empl_tv,
            new_empl_tv,old_position_tv,new_position_tv,old_salary_tv,new_salary_tv,promotion_data_tv,
            promotion_reason_tv;
    private ImageView head_iv;//头像
    private RoundImageView head_iv_de;
    /**
     * Copied from the Intent extras in initView. id is the record's ID in both URLs; type "0"
     * shows the submit button; isFile "0" hides the top-right menu.
     */
    private String id = "",type="",isFile="";
    private PromotionExpBean.PromotionExp downgradeExp = null;
    private PopupWindow popupWindow = null;
    /**
     * Kept in a field so the confirm and cancel handlers, which are created before build()
     * returns, can dismiss the same dialog.
     */
    UsualDialogger dialog2 = null;
    /**
     * Read once when the activity is constructed, so both request URLs use this value for the
     * screen's lifetime.
     */
    private  String token=SPUtils.getString("token", "");

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The Intent must carry extras, and isFile must not be null, because it is compared with
        // equals below.
        id = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        isFile = intent.getExtras().getString("isFile");
        // The request goes out before the views below are looked up. initData writes to those
        // fields, so they must be set by the time the response is handled.
        getData();
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("员工降级详情");
        left_bar_ll=viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll=viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        button_menu = viewHelper.getView(R.id.button_menu);
        button_menu.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        // Only the exact string "0" hides the menu. INVISIBLE keeps the bar's space in the title
        // layout.
        if (isFile.equals("0")){
            right_bar_ll.setVisibility(View.INVISIBLE);
        }
        head_iv = viewHelper.getView(R.id.empl_head_iv);
        head_iv_de = viewHelper.getView(R.id.empl_head_iv_default);
        empName_tv= viewHelper.getView(R.id.empl_name_tv);
        position_tv= viewHelper.getView(R.id.empl_position_tv);
        old_empl_tv= viewHelper.getView(R.id.old_empl_tv);
        new_empl_tv= viewHelper.getView(R.id.new_empl_tv);
        old_position_tv= viewHelper.getView(R.id.old_position_tv);
        new_position_tv= viewHelper.getView(R.id.new_position_tv);
        old_salary_tv= viewHelper.getView(R.id.old_salary_tv);
        new_salary_tv= viewHelper.getView(R.id.new_salary_tv);
        promotion_data_tv= viewHelper.getView(R.id.promotion_data_tv);
        promotion_reason_tv= viewHelper.getView(R.id.promotion_reason_tv);
    }
    /**
     * Copies the loaded record into the views and does nothing while downgradeExp is still null. A
     * null or empty picture path leaves both avatar views as the layout set them.
     */
    private void initData() {
        if (downgradeExp != null) {
            if(downgradeExp.getPictruePath()!=null&&!downgradeExp.getPictruePath().equals("")){
                // A path equal to HttpManager.IMAGES_URL is treated as having no picture: the
                // round default view is shown in place of a Glide load.
                if (!downgradeExp.getPictruePath().equals(HttpManager.IMAGES_URL)){
                    GlideUtils.getInstance().LoadContextCircleBitmap(this,downgradeExp.getPictruePath(),head_iv,R.mipmap.head_img_icon,R.mipmap.head_img_icon);
                }
                else {
                    head_iv.setVisibility(View.GONE);
                    head_iv_de.setVisibility(View.VISIBLE);
                }
            }
            empName_tv.setText(downgradeExp.getEmplName());
            // The position line shows the record's department name, not a position.
            position_tv.setText(downgradeExp.getDeptName());
            old_empl_tv.setText(downgradeExp.getOldDepartName());
            new_empl_tv.setText(downgradeExp.getNewDepartName());
            old_position_tv.setText(downgradeExp.getOldPosition());
            new_position_tv.setText(downgradeExp.getNewPosition());
            old_salary_tv.setText(downgradeExp.getOldPay());
            new_salary_tv.setText(downgradeExp.getNewPay());
            promotion_data_tv.setText(downgradeExp.getChangeDate());
            promotion_reason_tv.setText(downgradeExp.getPromotionExplain());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two top-bar layouts register this listener in this class.
        switch (v.getId()) {

            case R.id.left_bar_ll://顶部左边按钮
                finish();
                break;

            case R.id.right_bar_ll://顶部右边按钮
                getPopupWindow();
                break;

            default://默认
                break;
        }
    }
    // 打开编辑页面
    private void startUpdate() {
        // The edit button can be pressed before request 1 answers; without the record there is no
        // downgradeId to pass.
        if (downgradeExp == null) {
            return;
        }
        Bundle bundle =new Bundle();
        bundle.putString("id",id);
        bundle.putString("type",type);
        // The edit screen receives this record's ID, together with the same employee id and type
        // this screen was opened with.
        bundle.putString("downgradeId",downgradeExp.getID());
        startActivity(DowngradeExpAddActivity.class,bundle);
        // The detail screen closes, so returning from the edit screen does not come back to this
        // page.
        finish();
    }

    public void getData() {
        // getUrl is checked and then rebuilt for the request. Both calls give the same string
        // because token and id do not change here.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Example: token "T" and id "42" give "...?token=T&id=42". Neither value is URL-encoded.
        return  HttpManager.getPromotionPositionRecordDetailByID +"?token="+token+"&id="+ id;
    }

    protected String getParameter() {
        return null;
    }

    @Override
    protected void onResponse(BaseResponse requestData, int requestId) {
        super.onResponse(requestData, requestId);
        switch (requestId) {
            case 1:
                // 200 is success and 103 means the session has expired. Any other code shows the
                // server's description and leaves the screen as it was.
                if (requestData.getCode() == 200) {
                    downgradeExp = requestData.getDataBean(PromotionExpBean.PromotionExp.class);
                    initData();
                }else if (requestData.getCode() == 103) {
                    UIUtils.showToast("身份过期，请重新登录");
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else {
                    UIUtils.showToast(requestData.getDes());

                }
                break;
            case 2:
                // A successful submit closes the detail screen.
                if (requestData.getCode() == 200) {
                    UIUtils.showToast("提交成功");
                    finish();
                }else if (requestData.getCode() == 103) {
                    UIUtils.showToast("身份过期，请重新登录");
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else {
                    UIUtils.showToast(requestData.getDes());

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestId) {
        // Adds nothing beyond the base class's error handling.
        super.onError(call, e, requestId);
    }
    //显示pop
    private void getPopupWindow() {
        // The window is built once and reused. The touch handler sets the field back to null on
        // dismiss, so the next tap rebuilds it.
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }
    //操作
    protected void initPopupWindow() {
        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        // The final true makes the window focusable, so it takes touches and key events while it
        // is shown.
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            //触摸弹窗内容时关闭弹窗
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the menu's content dismisses it and drops the cached window. Returning
                // false lets the tap still reach the buttons.
                if (popipWindow_view != null && popipWindow_view.isShown()) {

                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        //这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        Button buttonFeedback = popipWindow_view.findViewById(R.id.button_feedback);
        Button buttonEdit = popipWindow_view.findViewById(R.id.button_edit);
        Button buttonChange = popipWindow_view.findViewById(R.id.button_change);
        Button buttonPublish =  popipWindow_view.findViewById(R.id.button_publish);
        Button buttonUpdateState =  popipWindow_view.findViewById(R.id.button_updateState);
        Button buttonDetial =  popipWindow_view.findViewById(R.id.button_detial);
        Button buttonFeedbackDetail =  popipWindow_view.findViewById(R.id.button_feedbackdetail);

        // The shared popup layout holds seven buttons. Only the first two are used here,
        // relabelled as edit and submit.
        buttonChange.setVisibility(View.GONE);
        buttonPublish.setVisibility(View.GONE);
        buttonUpdateState.setVisibility(View.GONE);

        buttonDetial.setVisibility(View.GONE);
        buttonFeedbackDetail.setVisibility(View.GONE);
        buttonEdit.setVisibility(View.GONE);
        buttonFeedback.setText("编辑");
        buttonEdit.setText("提交");
        // Submit is offered only when type is exactly "0". Edit is always visible.
        if (type.equals("0")){
            buttonEdit.setVisibility(View.VISIBLE);
        }
        buttonFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startUpdate();
            }
        });
        buttonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //显示dialog
                dialog2 = UsualDialogger.Builder(DowngradeExpDetailActivity.this)
                        .setTitle("提示")
                        .setMessage("确定要提交吗?")
                        .setOnConfirmClickListener("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Request 2 posts to getUrl1, and onResponse's case 2 handles the
                                // reply. The dialog closes right after sending, before the reply
                                // arrives.
                                netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }
                        })
                        .setOnCancelClickListener("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }
                        })
                        .build()
                        .shown();
            }
        });
        // On first use the window is built and shown in the same call, anchored under the
        // top-right bar.
        popupWindow.showAsDropDown(right_bar_ll);
    }

    protected String getUrl1() {
        // Uses the same token and record id as getUrl, with the submit kind fixed at type=1.
        return  HttpManager.humanMessagesubmit +"?token="+token+"&id="+ id+"&type=1";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_downgrade_exp_detail;
    }
}
