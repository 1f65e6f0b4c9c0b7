/*
 * Shows one reward or penalty record. initView reads the id, type and isFile extras and requests
 * the record by id right away. onResponse stores the parsed record in rewardExp, and initData
 * copies it into the text views and head picture. The title bar's right button opens a popup menu
 * with an edit action, which opens RewardExpAddActivity. It can also hold a submit action that
 * posts to a second URL after confirmation and then closes the screen. The attachment row opens
 * LookAttachListActivity with the record's attachId.
 */
package com.dalvoto.manage.ui.activity.hr.empl.reward;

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
import com.dalvoto.manage.model.bean.hr.empl.RewardExp;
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

/**
 * 功能：人事管理奖惩记录详情
 */

public class RewardExpDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Detail text views, looked up in initView and written only by initData once a record has been
     * parsed.
     */
    private TextView title_re_tv, time_tv, type_tv, content_tv, unit_tv, measures_tv, remark_tv, empName_tv;
    /**
     * Value of the "id" extra; getUrl and getUrl1 both send it as the id query parameter, and
     * startUpdate passes it to the edit screen under "id".
     */
    private String id = "";
    /**
     * Value of the "type" extra; only "0" lets initPopupWindow consider showing the submit button.
     */
    private String type = "";
    /**
     * Value of the "isFile" extra; "0" makes the right title-bar button invisible, so the popup
     * menu cannot be opened.
     */
    private String isFile = "";
    /**
     * Null until a 200 response is parsed; initData, startUpdate and the submit check all test it
     * before use.
     */
    private RewardExp rewardExp = null;
    private TextView attach_tv;
    private LinearLayout attach_ll;
    //头

    private RoundImageView head_iv_de;
    /**
     * head_iv takes the loaded picture and head_iv_de the default round image; initData switches
     * to head_iv_de when there is no usable picture.
     */
    private ImageView head_iv;

    private ImageView button_menu;
    private LinearLayout left_bar_ll, right_bar_ll;
    private TextView right_tv;
    private TextView type_right_tv;
    /**
     * Built lazily by initPopupWindow and reused by getPopupWindow; a touch on its content view
     * dismisses it and resets it to null, so the next click rebuilds it.
     */
    private PopupWindow popupWindow = null;
    /**
     * Kept in a field so the cancel lambda can dismiss the dialog it belongs to.
     */
    UsualDialogger dialog2 = null;
    /**
     * Read once when the activity object is constructed; getUrl1 uses this copy, while getUrl
     * reads the token again on every call.
     */
    private String token = SPUtils.getString("token", "");

    @Override
    protected void initView() {
        // The extras must be read before getData, because getUrl builds the request from id.
        Intent intent = getIntent();
        id = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        isFile = intent.getExtras().getString("isFile");
        getData();
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("奖惩记录详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        SPUtils.getString("humanBean", "");
        button_menu = (ImageView) viewHelper.getView(R.id.button_menu);
        button_menu.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        attach_ll = (LinearLayout) viewHelper.getView(R.id.plan_detail_attach_ll);
        attach_tv = (TextView) viewHelper.getView(R.id.plan_detail_attach_tv);
        attach_tv.setOnClickListener(this);
        if (isFile.equals("0")) {
            right_bar_ll.setVisibility(View.INVISIBLE);
        }
        title_re_tv = (TextView) viewHelper.getView(R.id.rewardexp_detail_title_tv);
        time_tv = (TextView) viewHelper.getView(R.id.rewardexp_detail_time_tv);
        type_tv = (TextView) viewHelper.getView(R.id.rewardexp_detail_type_tv);
        content_tv = (TextView) viewHelper.getView(R.id.rewardexp_detail_content_tv);
        unit_tv = (TextView) viewHelper.getView(R.id.rewardexp_detail_unit_tv);
        measures_tv = (TextView) viewHelper.getView(R.id.rewardexp_detail_measures_tv);
        remark_tv = (TextView) viewHelper.getView(R.id.rewardexp_detail_remark_tv);
        empName_tv = (TextView) viewHelper.getView(R.id.rewardexp_detail_emplname_tv);

        //头
        head_iv = (ImageView) viewHelper.getView(R.id.rewardexp_detail_img_iv);
        head_iv_de = (RoundImageView) viewHelper.getView(R.id.rewardexp_detail_img_iv_default);
    }

    /**
     * Does nothing while rewardExp is null, so the views keep their layout contents until a record
     * is parsed.
     */
    private void initData() {
        if (rewardExp != null) {
            // The attachment row is made visible only here, only for a non-empty attachId, and is
            // never hidden again by this class.
            if (!rewardExp.getAttachId().equals("")) {
                attach_ll.setVisibility(View.VISIBLE);
            }
            empName_tv.setText(rewardExp.getEmplName());
            title_re_tv.setText(rewardExp.getTitle());
            unit_tv.setText(rewardExp.getUnit());
            content_tv.setText(rewardExp.getContent());
            time_tv.setText(rewardExp.getTime());
            type_tv.setText(rewardExp.getType());
            measures_tv.setText(rewardExp.getMeasures());
            remark_tv.setText(rewardExp.getRemark());

            //头
            if (rewardExp.getHeadPic() == null || rewardExp.getHeadPic().equals("")) {
                head_iv.setVisibility(View.GONE);
                head_iv_de.setVisibility(View.VISIBLE);
            } else {
                if (rewardExp.getHeadPic().equals(HttpManager.IMAGES_URL)) {
                    head_iv.setVisibility(View.GONE);
                    head_iv_de.setVisibility(View.VISIBLE);
                } else {
                    // Loads the picture as a circular bitmap into head_iv, with
                    // R.mipmap.head_img_icon given for both drawable arguments; the visibility of
                    // both image views is left as the layout set it.
                    GlideUtils.getInstance().LoadContextCircleBitmap(this, rewardExp.getHeadPic(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Back finishes the screen, the attachment text opens the attachment list, and the right
        // bar shows or builds the popup menu.
        switch (view.getId()) {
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


    /**
     * Sends the record's attachId, a fixed heading and the record title behind a label to
     * LookAttachListActivity.
     */
    private void lookAttach() {
        Bundle bundle = new Bundle();
        bundle.putString("attachId", rewardExp.getAttachId());
        bundle.putString("title", "奖惩记录");
        bundle.putString("content", "标题:" + rewardExp.getTitle());
        startActivity(LookAttachListActivity.class, bundle);
    }

    /**
     * "id" carries the id this screen was opened with, and "rewardId" carries the loaded record's
     * own id, so nothing opens while rewardExp is null.
     */
    private void startUpdate() {
        if (rewardExp == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("rewardId", rewardExp.getId());
        startActivity(RewardExpAddActivity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empl_rewardexp_detail;
    }

    /**
     * Sends a request tagged 1 to getUrl with no parameters, unless netHelper.checkUrl rejects the
     * URL.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * For example, token "abc" and id "12" give EMPLREWARDDETAIL_URL + "?token=abc&id=12"; neither
     * value is URL-encoded.
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        return HttpManager.EMPLREWARDDETAIL_URL + "?token=" + token + "&id=" + id;
    }

    protected String getParameter() {
        return null;
    }

    @Override
    protected void onResponse(BaseResponse response, int responseCode) {
        // Code 200 stores and shows the record. Code 103 means the login has expired: it closes
        // every activity held by ActivityCollector and opens LoginActivity. Any other code shows
        // the server's description as a toast.
        super.onResponse(response, responseCode);
        if (response.getCode() == 200) {
            rewardExp = response.getDataBean(RewardExp.class);
            initData();
        } else if (response.getCode() == 103) {
            UIUtils.showToast("身份过期，请重新登录");
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        } else
            UIUtils.showToast(response.getDes());
    }

    @Override
    protected void onError(Call call, Exception e, int responseCode) {
        super.onError(call, e, responseCode);
    }

    /**
     * Shows the existing popup below the right bar, or builds a new one; initPopupWindow shows the
     * new popup itself at its end.
     */
    private void getPopupWindow() {
        if (null != popupWindow) {
            popupWindow.showAsDropDown(right_bar_ll);
            return;
        } else {
            initPopupWindow();
        }
    }

    protected void initPopupWindow() {
        // Of the seven buttons in the menu layout, all but two are hidden. The button_feedback
        // view serves as edit and the button_edit view as submit, with their labels set below.
        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // 设置PopupWindow的View点击事件
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the popup's content view while it is shown dismisses the popup and
                // drops the reference; returning false leaves the event unconsumed.
                if (null != popipWindow_view && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // Gives the popup window a fully transparent background drawable.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        Button detial = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button feedback = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button detialFeedBack = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button feedBackDetial = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);
        change.setVisibility(View.GONE);
        publish.setVisibility(View.GONE);
        updateState.setVisibility(View.GONE);
        detialFeedBack.setVisibility(View.GONE);
        feedBackDetial.setVisibility(View.GONE);
        feedback.setVisibility(View.GONE);
        detial.setText("编辑");
        feedback.setText("提交");
        // Submit is offered only when type is "0" and the loaded record's isAudit is "0". It is not
        // offered while rewardExp is still null.
        if (type.equals("0")) {
            // Because the popup is reused, this choice is fixed when the popup is built and is
            // made again only after a touch has cleared popupWindow.
            if (rewardExp != null && rewardExp.getIsAudit().equals("0")) {
                feedback.setVisibility(View.VISIBLE);
            }
        }
        // Edit goes through startUpdate, which returns without opening anything until the record
        // has loaded.
        detial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpdate();
            }
        });
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit asks for confirmation first. Confirming sends a request tagged 2 to
                // getUrl1 and finishes the activity straight away, without waiting for a response.
                // Cancelling only dismisses the dialog.
                dialog2 = UsualDialogger.Builder(RewardExpDetailActivity.this)
                        .setTitle("提示")
                        .setMessage("确定要提交吗?")
                        .setOnConfirmClickListener("确定", v1 -> {
                            netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                            finish();
                        }).setOnCancelClickListener("取消", v1 -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).build().shown();
            }
        });
        popupWindow.showAsDropDown(right_bar_ll);
    }

    /**
     * For token "abc" and id "12" this yields humanMessagesubmit + "?token=abc&id=12&type=1"; type
     * is always 1, whatever the intent's type extra was.
     */
    protected String getUrl1() {
        // 拼接完整URL
        String apiMsg = HttpManager.humanMessagesubmit + "?token=" + token + "&id=" + id + "&type=1";
        return apiMsg;
    }
}
