/*
 * Shows one education-history record, fetched by id, and lets the user open its attachments, edit
 * it, or submit it. initView reads the intent extras, binds the views and calls getData, which
 * sends request 1. When request 1 succeeds, onResponse stores the Educate and initData fills the
 * views from it. Tapping the right bar builds or reuses a popup menu. Its submit entry sends
 * request 2 through getUrl1, and a success on request 2 closes the screen. The id, type, educate
 * and popupWindow fields are shared across these steps.
 */
package com.dalvoto.manage.ui.activity.hr.empl.educate;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.empl.Educate;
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

public class EducateDetailActivity extends BaseActivity implements
        OnClickListener {

    /**
     * Record id from the intent extras. It goes into both request URLs and is passed on as "id" to
     * the edit screen.
     */
    private String id = "";
    /**
     * Only "0" has an effect here: the menu stays visible and the submit entry appears, but only
     * while the record's isAudit is also "0".
     */
    private String type = "";
    // "0" hides the top-right menu
    private String isFile = "";
    /**
     * Stays null until request 1 succeeds, so getPopupWindow ignores menu taps before the data has
     * loaded.
     */
    private Educate educate = null;
    private PopupWindow popupWindow = null;
    UsualDialogger dialog2 = null;
    /**
     * Read once when the activity is constructed; both URLs reuse this value.
     */
    private String token = SPUtils.getString("token", "");

    private TextView emplName_tv;
    private TextView schoolname_tv;
    private TextView startTime_tv;
    private TextView endTime_tv;
    private TextView sys_tv;
    private TextView highdegree_tv;
    private TextView level_tv;
    private TextView degree_tv;
    private TextView gratype_tv;
    private TextView highlevel_tv;
    private TextView major_tv;
    private TextView remark_tv;
    protected ImageView button_menu;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView attach_tv;
    private LinearLayout attach_ll;
    private ImageView head_iv;
    private RoundImageView head_iv_de;
    private TextView right_tv;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // getExtras() must be non-null and carry "id", "type" and "isFile", since all three are
        // read directly here.
        id = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        isFile = intent.getExtras().getString("isFile");
        TextView textView = viewHelper.getView(R.id.title_tv);
        textView.setText("教育经历详情");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        // 附件信息
        attach_ll = viewHelper.getView(R.id.plan_detail_attach_ll);
        attach_tv = viewHelper.getView(R.id.plan_detail_attach_tv);
        attach_tv.setOnClickListener(this);
        SPUtils.getString("humanBean", "");
        button_menu = viewHelper.getView(R.id.button_menu);
        button_menu.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        // INVISIBLE hides the menu bar but keeps its layout space, so the title row does not
        // shift.
        if (isFile.equals("0")) {
            right_bar_ll.setVisibility(View.INVISIBLE);
        }
        schoolname_tv = viewHelper.getView(R.id.eduexp_detail_name_tv);
        major_tv = viewHelper.getView(R.id.eduexp_detail_major_tv);
        sys_tv = viewHelper.getView(R.id.eduexp_detail_time_tv);
        gratype_tv = viewHelper.getView(R.id.eduexp_detail_type_tv);
        level_tv = viewHelper.getView(R.id.eduexp_detail_level_tv);
        degree_tv = viewHelper.getView(R.id.eduexp_detail_degree_tv);
        highdegree_tv = viewHelper.getView(R.id.eduexp_detail_ishighdegree_tv);
        highlevel_tv = viewHelper.getView(R.id.eduexp_detail_ishighlevel_tv);
        startTime_tv = viewHelper.getView(R.id.eduexp_detail_starttime_tv);
        endTime_tv = viewHelper.getView(R.id.eduexp_detail_endtime_tv);
        remark_tv = viewHelper.getView(R.id.eduexp_detail_beizhu_tv);
        emplName_tv = viewHelper.getView(R.id.eduexp_detail_emplname_tv);
        head_iv = viewHelper.getView(R.id.eduexp_detail_img_iv);
        head_iv_de = viewHelper.getView(R.id.eduexp_detail_img_iv_default);
        // Loading starts only after every view is bound, because the response handler writes into
        // these fields.
        getData();
    }

    private void initData() {
        if (educate != null) {
            // The attachment row is only ever made visible here, never hidden, so a record without
            // an attachment id keeps the layout's default visibility.
            if (!educate.getAttachId().equals("")) {
                attach_ll.setVisibility(View.VISIBLE);
            }
            // A record that has left isAudit "0" hides the menu, matching the rule in
            // initPopupWindow that allows submitting only while isAudit is "0".
            if (type.equals("0")) {
                if (!educate.getIsAudit().equals("0")) {
                    right_bar_ll.setVisibility(View.INVISIBLE);
                }
            }
            emplName_tv.setText(educate.getEmplName());
            schoolname_tv.setText(educate.getSchoolName());
            major_tv.setText(educate.getMajor());
            sys_tv.setText(educate.getSchoolSystem());
            gratype_tv.setText(educate.getGraducateType());
            level_tv.setText(educate.getEduLevel());
            degree_tv.setText(educate.getEduDegree());
            highdegree_tv.setText(educate.getIsHightestEduDegree());
            highlevel_tv.setText(educate.getIsHightestLevel());
            startTime_tv.setText(educate.getStartDate());
            endTime_tv.setText(educate.getEndDate());
            remark_tv.setText(educate.getRemark());

            // A null or empty picture shows the default round image instead of the loaded one.
            if (educate.getHeadPic() == null||educate.getHeadPic().equals("")) {
                head_iv.setVisibility(View.GONE);
                head_iv_de.setVisibility(View.VISIBLE);
            }else{
                    // A value equal to the bare HttpManager.IMAGES_URL is also treated as having
                    // no picture. Any other value is loaded as a circle, with head_img_icon used
                    // both while loading and on failure.
                    if (!educate.getHeadPic().equals(HttpManager.IMAGES_URL)) {
                        educate.getHeadPic();
                        GlideUtils.getInstance().LoadContextCircleBitmap(EducateDetailActivity.this, educate.getHeadPic(),
                                head_iv,R.mipmap.head_img_icon,R.mipmap.head_img_icon);

                    }else{
                        head_iv.setVisibility(View.GONE);
                        head_iv_de.setVisibility(View.VISIBLE);
                    }

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Three clickable views share this listener: the back bar, the menu bar and the attachment
        // link.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                getPopupWindow();
                break;
            case R.id.plan_detail_attach_tv:
                lookAttach();
                break;
        }
    }

    /**
     * Passes the attachment id plus a title and a "school name" caption, which the attachment list
     * screen receives through its bundle.
     */
    private void lookAttach() {
        Bundle bundle = new Bundle();
        bundle.putString("attachId", educate.getAttachId());
        bundle.putString("title", "教育经历");
        bundle.putString("content", "学校名称:" + educate.getSchoolName());
        startActivity(LookAttachListActivity.class, bundle);
    }

    /**
     * Sends "id", "type" and the record's own id as "eduId" to the edit screen. Finishing here
     * removes this screen from the back stack, so it is not shown again with the values loaded
     * before the edit.
     */
    private void startUpdate() {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        bundle.putString("eduId", educate.getId());
        startActivity(EducateAddActivity.class, bundle);
        finish();
    }

    public void getData() {

        // When checkUrl rejects the URL, no request is sent and the views keep their layout
        // defaults.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }

        // Request code 1 is what routes the reply to the detail branch of onResponse.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {

        // Everything travels in the query string. For example, token "abc" and id "12" give
        // EMPLEDUDETAIL_URL + "?token=abc&id=12".
        return HttpManager.EMPLEDUDETAIL_URL + "?" + "token=" + token + "&id=" + id;

    }

    protected String getParameter() {

        // Both requests pass null parameters, because their URLs already hold all the data.
        return null;
    }

    @Override
    protected void onResponse(BaseResponse response, int i) {
        super.onResponse(response, i);
        // The request code picks the branch: 1 is the detail load and 2 is the submit. Other codes
        // are ignored.
        switch (i) {
            case 1:
                int code = response.getCode();
                if (code == 200) {
                    educate = response.getDataBean(Educate.class);
                    initData();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast("身份过期，请重新登录");
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                }
                break;
            case 2:
                int code1 = response.getCode();
                // A successful submit closes the detail screen instead of reloading it.
                if (code1 == 200) {
                    UIUtils.showToast("提交成功");
                    finish();
                } else if (response.getCode() == 103) {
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
    protected int getLayoutId() {

        return R.layout.activity_empl_educate_detail;
    }

    @Override
    protected void onError(Call call, Exception e, int i) {
        // Errors are left to the base class. No branch here reacts to request 1 or 2 failing.
        super.onError(call, e, i);
    }

    // 弹出一个窗口
    private void getPopupWindow() {
        if (educate == null) {
            return;
        }
        // An existing popup is reused. The touch listener in initPopupWindow nulls it, so a popup
        // closed by a touch on its own view is rebuilt on the next tap.
        if (null != popupWindow) {
            popupWindow.showAsDropDown(right_bar_ll);
            return;
        } else {
            initPopupWindow();
        }
    }

    protected void initPopupWindow() {
        View popipWindow_view = getLayoutInflater().inflate(
                R.layout.main_popup_task_detial, null, false);
        // The last argument, true, makes the popup focusable. Together with the background
        // drawable set below, this lets a touch outside close it.
        popupWindow = new PopupWindow(popipWindow_view, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        popipWindow_view.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Any touch on the popup view closes it and drops the reference. Returning false
                // still lets the touched button receive its click.
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }

                return false;
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The shared menu layout has seven buttons. Only button_feedback (relabeled as edit) and
        // button_edit (relabeled as submit) are used, and the other five are hidden.
        Button button1 = (Button) popipWindow_view
                .findViewById(R.id.button_feedback);//编辑
        Button button2 = (Button) popipWindow_view
                .findViewById(R.id.button_edit);//提交
        Button button3 = (Button) popipWindow_view
                .findViewById(R.id.button_change);
        Button button4 = (Button) popipWindow_view
                .findViewById(R.id.button_publish);
        Button button5 = (Button) popipWindow_view
                .findViewById(R.id.button_updateState);
        Button button6 = (Button) popipWindow_view
                .findViewById(R.id.button_detial);
        Button button7 = (Button) popipWindow_view
                .findViewById(R.id.button_feedbackdetail);

        button3.setVisibility(View.GONE);
        button4.setVisibility(View.GONE);
        button5.setVisibility(View.GONE);
        button6.setVisibility(View.GONE);
        button7.setVisibility(View.GONE);
        // Submit starts hidden and is shown only when type is "0" and isAudit is "0". For example,
        // type "0" with isAudit "1" leaves only the edit entry.
        button2.setVisibility(View.GONE);
        button1.setText("编辑");
        button2.setText("提交");
        if (type.equals("0")) {
            if (educate.getIsAudit().equals("0")) {
                button2.setVisibility(View.VISIBLE);
            }
        }
        button1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpdate();
            }
        });
        button2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is kept in dialog2 so both of its listeners can dismiss it.
                dialog2 = UsualDialogger.Builder(EducateDetailActivity.this)
                        .setTitle("提示")
                        .setMessage("确定要提交吗?")
                        .setOnConfirmClickListener("确定",
                                new UsualDialogger.Builder.OnConfirmClickLintener() {
                                    @Override
                                    public void onConfirmClick(View confirmView) {

                                            // Code 2 routes the reply to the submit branch of
                                            // onResponse. The dialog is dismissed whether or not
                                            // the request later succeeds.
                                            netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                                        if (dialog2 != null) {
                                            dialog2.dismiss();
                                        }
                                    }
                                })
                        .setOnCancelClickListener(
                                "取消",
                                new UsualDialogger.Builder.OnCancelClickLintener() {
                                    @Override
                                    public void onCancelClick(View cancelView) {
                                        if (dialog2 != null) {
                                            dialog2.dismiss();
                                        }
                                    }
                                }).build().shown();
            }
        });
        // The menu opens anchored below the right bar, the same anchor used when an existing popup
        // is reused.
        popupWindow.showAsDropDown(right_bar_ll);
    }

    protected String getUrl1() {

        // The appended type is the constant 4 rather than the activity's type field. For example,
        // token "abc" and id "12" give humanMessagesubmit + "?token=abc&id=12&type=4".
        return HttpManager.humanMessagesubmit + "?" + "token=" + token + "&id="
                + id + "&type=" + 4;
    }
}
