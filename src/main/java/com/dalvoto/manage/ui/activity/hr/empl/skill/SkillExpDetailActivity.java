/*
 * Shows one skill record fetched by its id and lets the user open its attachments, edit it or
 * submit it for approval. initView reads the intent extras and sends request 1, then onResponse
 * stores the parsed SkillExp and initData fills the views from it. The title-bar menu opens a
 * popup. Its edit entry moves to SkillExpAddActivity, and its submit entry, after a confirm
 * dialog, sends request 2 and closes the screen on success. In both requests a 103 code clears
 * every tracked activity and opens the login screen.
 */
package com.dalvoto.manage.ui.activity.hr.empl.skill;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.empl.SkillExp;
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

public class SkillExpDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These are intent extras: id is the record id sent in both URLs, while type and isFile are
     * compared with "0" to decide what the title-bar menu offers.
     */
    private String id = "";
    private String type = "";
    private String isFile = "";
    protected ImageView button_menu;
    private TextView name_tv, desc_tv, remark_tv, attach_tv;
    private TextView right_tv, empName_tv;
    private LinearLayout left_bar_ll, right_bar_ll, attach_ll;
    private ImageView head_iv;
    private RoundImageView head_iv_de;

    /**
     * Stays null until request 1 succeeds; startUpdate and the submit-button check test for null,
     * while lookAttach reads it directly and so expects a loaded record.
     */
    private SkillExp skillExp = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empl_skillexp_detail;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        id = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        isFile = intent.getExtras().getString("isFile");

        // The request goes out before the views below are looked up, and initData writes to those
        // views, so this order relies on the response being handled after initView returns.
        getData();
        // title_bar
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("个人特长详情");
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
        // An isFile of "0" hides the menu entirely, so neither edit nor submit can be reached.
        if (isFile.equals("0"))
            right_bar_ll.setVisibility(View.INVISIBLE);

        // 名称
        name_tv = (TextView) viewHelper
                .getView(R.id.skillexp_detail_name_tv);
        // 描述
        desc_tv = (TextView) viewHelper
                .getView(R.id.skillexp_detail_desc_tv);
        // 备注
        remark_tv = (TextView) viewHelper
                .getView(R.id.skillexp_detail_remark_tv);

        // 人员名称
        empName_tv = (TextView) viewHelper
                .getView(R.id.skillexp_detail_emplname_tv);
        // 头像
        head_iv = (ImageView) viewHelper
                .getView(R.id.skillexp_detail_img_iv);
        head_iv_de = (RoundImageView) viewHelper
                .getView(R.id.skillexp_detail_img_iv_default);
    }

    private void initData() {
        if (skillExp != null) {
            // 设置  附件显示隐藏
            if (!skillExp.getAttachId().equals(""))
                attach_ll.setVisibility(View.VISIBLE);
            //设置提交隐藏显示
            if (type.equals("0")) {
                // For type "0" the menu stays only while the record is unsubmitted (isAudit "0"),
                // and any other status hides it; for other types the menu keeps the visibility set
                // in initView.
                if (skillExp.getIsAudit().equals("0")) {

                } else {
                    right_bar_ll.setVisibility(View.INVISIBLE);
                }
            }

            // 人员
            empName_tv.setText(skillExp.getEmplName());
            // 名称
            name_tv.setText(skillExp.getSkillName());
            // 描述
            desc_tv.setText(skillExp.getSkillDesc());
            // 备注
            remark_tv.setText(skillExp.getRemark());
            // 头像
            if (null != skillExp.getHeadPic() && !skillExp.getHeadPic().equals("")) {
                // A picture equal to the bare HttpManager.IMAGES_URL is handled like an empty one:
                // the network view is hidden and the round default view is shown.
                if (!skillExp.getHeadPic().equals(HttpManager.IMAGES_URL)) {
                    // Both the placeholder and the error image are head_img_icon, so a failed load
                    // still shows the stock head.
                    GlideUtils
                            .getInstance()
                            .LoadContextCircleBitmap(
                                    this,
                                    skillExp.getHeadPic(),
                                    head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
                } else {
                    head_iv.setVisibility(View.GONE);
                    head_iv_de.setVisibility(View.VISIBLE);
                }

            } else {
                head_iv.setVisibility(View.GONE);
                head_iv_de.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches the three registered click targets: the back bar, the menu bar and the
        // attachment text.
        switch (v.getId()) {
            case R.id.left_bar_ll://返回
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
     * Hands attachId, a fixed title and a "名称:" line with the skill name to
     * LookAttachListActivity.
     */
    private void lookAttach() {
        Bundle bundle = new Bundle();
        bundle.putString("attachId", skillExp.getAttachId());
        bundle.putString("title", "个人技能");
        bundle.putString("content", "名称:" + skillExp.getSkillName());
        startActivity(LookAttachListActivity.class, bundle);
    }

    /**
     * The edit screen gets the same id and type plus skillId from the loaded record. finish() then
     * closes this detail, so backing out of the edit screen does not land on the copy loaded
     * before the change.
     */
    private void startUpdate() {
        if (skillExp == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        bundle.putString("skillId", skillExp.getId());
        startActivity(SkillExpAddActivity.class, bundle);
        finish();
    }

    /**
     * Request code 1 is the detail load and 2 is the submit. Both treat 200 as success and 103 as
     * an expired session, and for any other code they toast the server's des text.
     */
    @Override
    protected void onResponse(BaseResponse response, int what) {
        super.onResponse(response, what);
        switch (what) {
            case 1:
                if (response.getCode() == 200) {
                    skillExp = response.getDataBean(SkillExp.class);
                    initData();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast("身份过期，请重新登录");
                    // All tracked activities are cleared before LoginActivity opens, so back
                    // navigation cannot return to screens of the expired session.
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    UIUtils.showToast("提交成功");
                    // Success closes the detail; when it was opened from the list, that screen's
                    // onResume reload shows the new status.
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
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
    }

    /**
     * Cached popup. A touch that dismisses it sets this back to null, so the next menu tap
     * rebuilds it and recomputes the submit button from the current skillExp.
     */
    private PopupWindow popupWindow = null;
    /**
     * Read once when the activity object is created, unlike getUrl, which reads the token again on
     * every call.
     */
    private String token = SPUtils.getString("token", "");

    /**
     * Reuses the cached popup if there is one; otherwise initPopupWindow builds the popup and
     * shows it itself.
     */
    private void getPopupWindow() {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    /**
     * Inflates a shared popup layout, hides every button except two and relabels those:
     * button_feedback becomes "编辑" and button_edit becomes "提交".
     */
    protected void initPopupWindow() {
        final View popipWindow_view = getLayoutInflater().inflate(
                R.layout.main_popup_task_detial, null, false);
        int width;
        int height;
        width = WindowManager.LayoutParams.WRAP_CONTENT;
        height = WindowManager.LayoutParams.WRAP_CONTENT;

        // The final true makes the popup focusable.
        popupWindow = new PopupWindow(popipWindow_view, width, height, true);

        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Dropping the reference after dismiss forces a rebuild on the next open;
                // returning false leaves the event unconsumed.
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // Gives the popup a transparent ColorDrawable background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        Button button_feedback = (Button) popipWindow_view
                .findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view
                .findViewById(R.id.button_edit);

        Button button_change = (Button) popipWindow_view
                .findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view
                .findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view
                .findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view
                .findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view
                .findViewById(R.id.button_feedbackdetail);
        button_change.setVisibility(View.GONE);
        button_publish.setVisibility(View.GONE);
        button_updateState.setVisibility(View.GONE);
        button_detial.setVisibility(View.GONE);
        button_feedbackdetail.setVisibility(View.GONE);
        button_edit.setVisibility(View.GONE);
        button_feedback.setText("编辑");
        button_edit.setText("提交");
        // Submit appears only for type "0" with a loaded, unsubmitted record, which is the same
        // rule initData applies to the menu itself.
        if (type.equals("0") && skillExp != null) {
            //0 未提交 1 待审批 2 已审批
            if (skillExp.getIsAudit().equals("0")) {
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

        button_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog2 is kept in a field so both button lambdas can close the dialog they
                // belong to.
                dialog2 = UsualDialogger.Builder(SkillExpDetailActivity.this)
                        .setTitle("提示")
                        .setMessage("确定要提交吗?")
                        .setOnConfirmClickListener("确定", v1 -> {
                            // The outcome arrives in onResponse as request code 2.
                            netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                            if (dialog2 != null)
                                dialog2.dismiss();
                        })
                        .setOnCancelClickListener("取消", v12 -> {
                            if (dialog2 != null)
                                dialog2.dismiss();
                        })
                        .build()
                        .shown();

            }
        });
        // Shown as a drop-down anchored to the title-bar menu area.
        popupWindow.showAsDropDown(right_bar_ll);
    }

    UsualDialogger dialog2 = null;

    /**
     * Example: token "t" and id "42" give humanMessagesubmit + "?token=t&id=42&type=7"; the type
     * value here is fixed and is not taken from the type extra.
     */
    protected String getUrl1() {
        return HttpManager.humanMessagesubmit + "?token=" + token + "&id=" + id + "&type=" + 7;
    }

    /**
     * Both requests pass null here, so the query string carries every value they send.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * checkUrl is consulted before request 1 is sent; on a false result nothing is requested and
     * skillExp stays null.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);

    }

    /**
     * Reads the token on each call, so a token saved after this activity was created is still used
     * here.
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        return HttpManager.EMPLSkillDETAIL_URL + "?token=" + token + "&id="
                + id;
    }


}
