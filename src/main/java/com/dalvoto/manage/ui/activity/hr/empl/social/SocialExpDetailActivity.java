/*
 * Shows the details of one family-relation record of an employee, fetched from the server by the
 * id passed in the launching intent, and offers a menu to edit it or submit it. initView binds the
 * views and sends request code 1, and onResponse stores the parsed SocialExp and calls initData to
 * fill the screen. The right-bar menu is a PopupWindow built on first use and reused until a touch
 * dismisses it. Edit opens SocialExpAddActivity, and Submit sends request code 2 after a
 * confirmation dialog. Both request codes treat a 103 response as an expired session and return to
 * login.
 */
package com.dalvoto.manage.ui.activity.hr.empl.social;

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
import com.dalvoto.manage.model.bean.hr.empl.SocialExp;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.LookAttachListActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.RoundImageView;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;

import okhttp3.Call;

public class SocialExpDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView attach_tv;//附件
    private TextView right_tv;
    private LinearLayout left_bar_ll,right_bar_ll;
    private LinearLayout attach_ll;

    private ImageView head_iv,button_menu;
    private RoundImageView head_iv_de;
    private TextView card_tv,name_tv,linkwithme_tv,phone_tv,birth_tv,workunit_tv,remark_tv;
    private TextView empName_tv;
    /**
     * Intent extras: the record id, plus "type" and "isFile" flags that are compared only with "0"
     * to decide what the user may do.
     */
    private String id = "";
    private String type = "";
    private String isFile = "";
    /**
     * Null until a code-1 response with code 200 arrives. Methods that read it check for null
     * first or run only after it is set.
     */
    private SocialExp socialExp = null;
    /**
     * Cached menu. It is set back to null when a touch dismisses it, so the next tap on the right
     * bar rebuilds it.
     */
    private PopupWindow popupWindow = null;
    UsualDialogger dialog2 = null;
    /**
     * Read once when the activity object is created and used only by getUrl1. getUrl reads the
     * token again on each call.
     */
    private String token = SPUtils.getString("token","");
    @Override
    protected int getLayoutId() {
        return R.layout.activity_empl_socialexp_detail;
    }

    /**
     * Reads the extras, starts the detail request and binds the views. initData writes to these
     * views, so the response must be handled after this method has returned.
     */
    @Override
    protected void initView() {
        // getExtras() is dereferenced directly, so the activity must be started with a bundle that
        // contains these keys. A missing "isFile" makes the equals call below throw.
        Intent intent = getIntent();
        id = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        isFile = intent.getExtras().getString("isFile");
        getData();
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("家庭关系详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        attach_ll = (LinearLayout) viewHelper.getView(R.id.plan_detail_attach_ll);
        attach_tv = (TextView) viewHelper.getView(R.id.plan_detail_attach_tv);
        attach_tv.setOnClickListener(this);
        SPUtils.getString("humanBean","");
        button_menu = (ImageView) viewHelper.getView(R.id.button_menu);
        button_menu.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);

        // With isFile "0" the right bar, and so the whole menu, stays hidden.
        if (isFile.equals("0")){
            right_bar_ll.setVisibility(View.INVISIBLE);
        }
        name_tv = (TextView) viewHelper.getView(R.id.socialexp_detail_name_tv);
        card_tv = (TextView) viewHelper.getView(R.id.socialexp_detail_idcard_tv);
        linkwithme_tv = (TextView) viewHelper.getView(R.id.socialexp_detail_relwithme_tv);
        phone_tv = (TextView) viewHelper.getView(R.id.socialexp_detail_linktel_tv);
        birth_tv = (TextView) viewHelper.getView(R.id.socialexp_detail_birth_tv);
        workunit_tv = (TextView) viewHelper.getView(R.id.socialexp_detail_workubit_tv);
        remark_tv = (TextView) viewHelper.getView(R.id.socialexp_detail_remark_tv);
        empName_tv = (TextView) viewHelper.getView(R.id.socialexp_detail_emplname_tv);

        head_iv = (ImageView) viewHelper.getView(R.id.socialexp_detail_img_iv);
        head_iv_de = (RoundImageView) viewHelper.getView(R.id.socialexp_detail_img_iv_default);
    }

    /**
     * Fills the screen from socialExp. It is called only from the code-1 success branch.
     */
    private void initData() {
        if(socialExp != null){
            // The attachment row starts out hidden in the layout and is shown only for a non-empty
            // attach id.
            if (!socialExp.getAttachId().equals("")){
                attach_ll.setVisibility(View.VISIBLE);
            }
            // For type "0" the menu is offered only while isAudit is "0". Any other audit value
            // hides the right bar again.
            if (type.equals("0")){
                if (!socialExp.getIsAudit().equals("0")){
                    right_bar_ll.setVisibility(View.INVISIBLE);
                }
            }
            empName_tv.setText(socialExp.getEmplName());//所属员工
            name_tv.setText(socialExp.getName());//姓名
            card_tv.setText(socialExp.getIdCard());//身份证
            linkwithme_tv.setText(socialExp.getRelWithMe());//与本人关系
            phone_tv.setText(socialExp.getLinkTel());//联系电话
            birth_tv.setText(socialExp.getBirthday());//出生日期
            workunit_tv.setText(socialExp.getWorkUnit());//工作单位
            remark_tv.setText(socialExp.getRemark());//其他说明
            //头像加载
            if(socialExp.getHeadPic() != null && !socialExp.getHeadPic().equals("")){
                if(!socialExp.getHeadPic().equals(HttpManager.IMAGES_URL)){
                    GlideUtils.getInstance().LoadContextCircleBitmap(this, socialExp.getHeadPic(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
                }else {
                    head_iv.setVisibility(View.GONE);
                    head_iv_de.setVisibility(View.VISIBLE);
                }
            }else{
                head_iv.setVisibility(View.GONE);
                head_iv_de.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Back closes the screen, the attachment text opens the attachment list, and the right bar
     * opens the menu.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.plan_detail_attach_tv:
                lookAttach();
                break;
            case R.id.right_bar_ll:
                getPopupWindow();
                break;
        }
    }

    /*
        查看附件
    */
    private void lookAttach(){
        // LookAttachListActivity receives the attach id plus a title and a description line built
        // from the relative's name.
        Bundle bundle = new Bundle();
        bundle.putString("attachId",socialExp.getAttachId());
        bundle.putString("title","家庭关系");
        bundle.putString("content","姓名:" + socialExp.getName());//描述
        startActivity(LookAttachListActivity.class,bundle);
    }
    /*
        编辑
     */
    private void startUpdate(){
        // The edit page needs socialExp's own id, so nothing happens until the detail has loaded.
        if (socialExp == null) {
            return;
        }
        // Passes both the employee-side id and the record id ("socialId"), then finishes, so this
        // screen is not left in the back stack.
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        bundle.putString("type",type);
        bundle.putString("socialId",socialExp.getId());
        startActivity(SocialExpAddActivity.class,bundle);
        finish();
    }

    public void getData(){
        // Skips the request when netHelper rejects the URL.
        if(!netHelper.checkUrl(getUrl())){
            return;
        }
        netHelper.getOrPostRequest(1,getUrl(),getParameter(),null);
    }

    /**
     * The GET parameters are in the URL itself. For example, id "12" gives EMPLSOCIALDETAIL_URL +
     * "?token=<saved token>&id=12", and getParameter adds no body.
     */
    protected String getUrl() {
        String token = SPUtils.getString("token","");
        return HttpManager.EMPLSOCIALDETAIL_URL + "?token=" + token + "&id=" + id;
    }

    protected String getParameter() {
        return null;
    }

    /**
     * Code 1 is the detail load and code 2 is the submit. Both map 200 to success, 103 to expired
     * login and anything else to the server's message.
     */
    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response,requestCode);
        switch (requestCode){
            case 1:
                if (response.getCode() == 200){
                    socialExp = response.getDataBean(SocialExp.class);
                    initData();
                }else if(response.getCode() == 103){
                    UIUtils.showToast("身份过期，请重新登录");
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else{
                    UIUtils.showToast(response.getDes());
                }
                break;
            case 2:
                if (response.getCode() == 200){
                    UIUtils.showToast("提交成功");
                    finish();
                }else if(response.getCode() == 103){
                    UIUtils.showToast("身份过期，请重新登录");
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                }
                break;
        }
    }
    @Override
    protected void onError(Call request, Exception e, int requestCode) {
        super.onError(request, e, requestCode);

    }

    // 显示操作菜单
    private void getPopupWindow() {
        // initPopupWindow reads socialExp.getIsAudit() when type is "0", so for that type the menu
        // waits until the detail has loaded.
        if (type.equals("0") && socialExp == null) {
            return;
        }
        if (null != popupWindow) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }
    // 创建并显示操作菜单
    protected void initPopupWindow() {
        // The shared task-detail popup layout is reused. Only its first two buttons are used,
        // relabelled as Edit and Submit.
        final View popipWindow_view = getLayoutInflater().inflate(
                R.layout.main_popup_task_detial, null, false);
        popupWindow = new PopupWindow(popipWindow_view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) { // 触摸菜单时关闭菜单
                // Touching the popup's own view dismisses it and drops the cached instance.
                // Returning false leaves the touch to be handled as usual.
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // PopupWindow needs a background drawable to dismiss on an outside touch. A transparent
        // ColorDrawable provides one with no visible fill.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit =  (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_change =  (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish =  (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState =  (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial =  (Button)  popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail =  (Button)  popipWindow_view.findViewById(R.id.button_feedbackdetail);

        // Every button but button_feedback is hidden first. button_edit can be shown again just
        // below.
        button_change.setVisibility(View.GONE);
        button_publish.setVisibility(View.GONE);
        button_updateState.setVisibility(View.GONE);
        button_detial.setVisibility(View.GONE);
        button_feedbackdetail.setVisibility(View.GONE);
        button_edit.setVisibility(View.GONE);
        button_feedback.setText("编辑");
        button_edit.setText("提交");
        // Submit appears only for type "0" records whose isAudit is still "0", the same rule
        // initData uses to keep the right bar visible.
        if(type.equals("0")){
            if(socialExp.getIsAudit().equals("0")){
                button_edit.setVisibility(View.VISIBLE);
            }
        }

        // 编辑
        button_feedback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startUpdate();
            }
        });
        // 提交
        button_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                    // A confirmation dialog is shown first. Confirm sends request code 2 and
                    // finishes the screen at once, and Cancel only dismisses the dialog.
                    dialog2 = UsualDialogger.Builder(SocialExpDetailActivity.this)
                            .setTitle("提示")
                            .setMessage("确定要提交吗?")
                            .setOnConfirmClickListener("确定", (v1) -> {
                                netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                                finish();
                            })
                            .setOnCancelClickListener("取消", (v1) -> {
                                if (dialog2 != null){
                                    dialog2.dismiss();
                                }
                            }).build().shown();
            }
        });
        popupWindow.showAsDropDown(right_bar_ll);
    }

    /**
     * Submit URL: the cached token, the screen's id and a fixed type value of 6 are passed in the
     * query string.
     */
    protected String getUrl1() {
        return HttpManager.humanMessagesubmit + "?token=" + token + "&id=" + id + "&type=" + 6;
    }

}
