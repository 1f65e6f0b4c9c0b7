/*
 * Shows one qualification certificate record and lets the user edit or submit it. initView reads
 * the "id", "type" and "isFile" extras and sends request 1 for the record. onResponse stores the
 * parsed record in certificateExp and initData copies it into the views. The title-bar right
 * button opens a lazily built popup menu. Its edit entry hands the record to
 * CertificateExpAddActivity, and its submit entry confirms and then sends request 2. For either
 * request, code 103 closes every collected activity and opens the login screen.
 */
package com.dalvoto.manage.ui.activity.hr.empl.certificate;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.certificate.CertificateExpBean;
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

public class CertificateExpDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Record id from the "id" extra. It is appended to both request URLs and forwarded to the edit
     * screen.
     */
    private String id = "";
    /**
     * Forwarded to the edit screen. Where it equals "0", the record's audit state decides whether
     * the menu and its submit entry are shown.
     */
    private String type = "";
    /**
     * When this is "0", the menu button is hidden for the whole life of the screen.
     */
    private String isFile = "";
    protected ImageView button_menu;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    /**
     * Stays null until request 1 succeeds. getPopupWindow refuses to open the menu while it is
     * null, and the edit and attachment paths read it without a check.
     */
    private CertificateExpBean.CertificateExp certificateExp = null;
    private TextView emplName;//名称
    private TextView certificate_name_tv;//证书名称
    private TextView no_tv;//证书编号
    private TextView type_tv;//证书种类
    private TextView mechanism_tv;//发证机构
    private TextView registered_tv;//注册日期
    private TextView maturity_tv;//到期日期
    private TextView description_tv;//说明
    private TextView remake_tv;//备注
    private RoundImageView head_iv_de; //默认头像
    private ImageView head_iv; //头像

    private TextView attach_tv;

    private LinearLayout attach_ll;//附件

    /**
     * Built on the first menu tap and reused afterwards. The touch handler resets it to null, so
     * the next tap builds it again.
     */
    private PopupWindow popupWindow = null;
    UsualDialogger dialog2 = null;
    /**
     * Read once when the activity object is created and used only by getUrl1. getUrl reads the
     * token again on every call.
     */
    private String token = SPUtils.getString("token", "");


    @Override
    protected void initView() {
        // All three string extras must be present, because isFile is dereferenced below without a
        // null check.
        Intent intent = getIntent();
        id = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        isFile = intent.getExtras().getString("isFile");

        // Sends request 1 before the views below are looked up. initData, which runs from
        // onResponse, depends on those lookups.
        getData();

        TextView title = viewHelper.getView(R.id.title_tv);
        title.setText("资格证书详情");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        SPUtils.getString("humanBean", "");
        button_menu = viewHelper.getView(R.id.button_menu);
        button_menu.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);

        emplName = viewHelper.getView(R.id.jobtitleexp_detail_emplname_tv);
        certificate_name_tv = viewHelper.getView(R.id.certificate_name_tv);
        no_tv = viewHelper.getView(R.id.no_tv);
        type_tv = viewHelper.getView(R.id.type_tv);
        mechanism_tv = viewHelper.getView(R.id.mechanism_tv);
        registered_tv = viewHelper.getView(R.id.registered_tv);
        maturity_tv = viewHelper.getView(R.id.maturity_tv);
        description_tv = viewHelper.getView(R.id.description_tv);
        remake_tv = viewHelper.getView(R.id.remake_tv);
        attach_ll = viewHelper.getView(R.id.plan_detail_attach_ll);
        attach_tv = viewHelper.getView(R.id.plan_detail_attach_tv);
        attach_tv.setOnClickListener(this);

        // For isFile "0" the menu is hidden at once. initData can also hide it later, depending on
        // type and audit state.
        if (isFile.equals("0")) {
            right_bar_ll.setVisibility(View.INVISIBLE);
        }


        head_iv = viewHelper.getView(R.id.jobtitleexp_detail_img_iv);
        head_iv_de = viewHelper.getView(R.id.jobtitleexp_detail_img_iv_default);
    }

    /**
     * Copies certificateExp into the views. The attachment row is shown only when attachId is
     * non-empty. When type is "0", the menu is hidden unless isAudit is "0". Only in that case can
     * the record still be edited or submitted.
     */
    private void initData() {

        if (certificateExp != null) {
            if (!certificateExp.getAttachId().equals("")) {
                attach_ll.setVisibility(View.VISIBLE);
            }
            if (type.equals("0") && !certificateExp.getIsAudit().equals("0")) {
                right_bar_ll.setVisibility(View.INVISIBLE);
            }

            emplName.setText(certificateExp.getEmplName());
            certificate_name_tv.setText(certificateExp.getQCName());
            no_tv.setText(certificateExp.getQCNum());
            type_tv.setText(certificateExp.getQCSpecies());
            mechanism_tv.setText(certificateExp.getQCIssuingAuthority());
            registered_tv.setText(certificateExp.getQCRegistrationTime());
            maturity_tv.setText(certificateExp.getQCDueTime());
            description_tv.setText(certificateExp.getQCExplain());
            remake_tv.setText(certificateExp.getQCRemark());

            // A picture path that is null, empty, or exactly HttpManager.IMAGES_URL shows the
            // default avatar instead. Any other path is loaded as a circle, with head_img_icon
            // used as both placeholder and error image.
            if (certificateExp.getPicturePath() != null && !certificateExp.getPicturePath().equals("")) {
                if (!certificateExp.getPicturePath().equals(HttpManager.IMAGES_URL)) {
                    GlideUtils.getInstance().LoadContextCircleBitmap(this, certificateExp.getPicturePath(),
                            head_iv,R.mipmap.head_img_icon,R.mipmap.head_img_icon);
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
    protected int getLayoutId() {
        return R.layout.activity_certificate_exp_detail;
    }

    /**
     * Handles the three title-bar and attachment clicks. Menu entries have their own listeners in
     * initPopupWindow.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;

            case R.id.plan_detail_attach_tv://附件
                lookAttach();
                break;

            case R.id.right_bar_ll:
                getPopupWindow();
                break;

        }
    }

    /**
     * 查看附件
     */
    private void lookAttach() {
        // LookAttachListActivity receives the attachment id, a fixed title, and a label built from
        // the certificate name, e.g. "证书名称:" followed by the QCName.
        Bundle bundle = new Bundle();
        bundle.putString("attachId", certificateExp.getAttachId());
        bundle.putString("title", "资格证书");
        bundle.putString("content", "证书名称:" + certificateExp.getQCName());
        startActivity(LookAttachListActivity.class, bundle);
    }

    private void startUpdate() {
        // The edit screen gets the same id and type this screen received, plus the loaded record's
        // ID as "certificateId". This screen then finishes, so it is not left behind the edit
        // screen.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("certificateId", certificateExp.getID());
        bundle.putString("type", type);
        startActivity(CertificateExpAddActivity.class, bundle);
        finish();
    }
    public void getData() {
        // Sends nothing when netHelper rejects the URL. Request code 1 routes the reply to the
        // first case in onResponse.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        // Nothing goes in a request body. Both requests carry everything in their query strings.
        return null;
    }

    protected String getUrl() {
        // Reads the token again on each call, so a token saved after this activity was created is
        // still used here.
        String token = SPUtils.getString("token", "");
        return HttpManager.getQualificationCertificateInfoDetial + "?token=" + token + "&id=" + id;
    }


    @Override
    protected void onResponse(BaseResponse response, int type) {
        // The base handling runs first, before the request-specific cases below.
        super.onResponse(response, type);
        switch (type) {
            case 1:
                if (response.getCode() == 200) {
                    // Only a 200 reply replaces the record and refreshes the views. Other codes
                    // leave any earlier data on screen.
                    certificateExp = response.getDataBean(CertificateExpBean.CertificateExp.class);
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
                // The submit reply can arrive after the confirm handler has already called finish,
                // so the toast is what the user sees of it.
                if (response.getCode() == 200) {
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
    protected void onError(Call request, Exception e, int type) {
        super.onError(request, e, type);
    }


    /**
     * 显示操作菜单，首次使用时创建
     */
    private void getPopupWindow() {
        // The menu cannot open before the record loads, because initPopupWindow reads
        // certificateExp.getIsAudit().
        if (certificateExp == null) {
            return;
        }
        if (null != popupWindow) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    /**
     * Inflates a shared menu layout and hides all but two buttons. button_feedback is relabelled
     * as edit and button_edit as submit. Submit stays hidden unless type is "0" and isAudit is
     * "0". The menu is shown as a drop-down under the right bar once it is set up.
     */
    protected void initPopupWindow() {
        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        // The final true makes the popup focusable, so it takes input while it is open.
        popupWindow = new PopupWindow(popipWindow_view, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch that reaches the menu's root view dismisses the popup and clears the
                // field. Returning false does not consume the event.
                if ((popipWindow_view != null) && (popipWindow_view.isShown())) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //要为popupwindow设置一个背景才有效
        Button button_feedback = popipWindow_view.findViewById(R.id.button_feedback);//编辑
        Button button_edit = popipWindow_view.findViewById(R.id.button_edit);//提交
        Button button_change = popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackable = popipWindow_view.findViewById(R.id.button_feedbackdetail);
        //不需要显示的将其隐藏
        button_change.setVisibility(View.GONE);
        button_publish.setVisibility(View.GONE);
        button_updateState.setVisibility(View.GONE);
        button_detial.setVisibility(View.GONE);
        button_feedbackable.setVisibility(View.GONE);
        button_edit.setVisibility(View.GONE);
        button_feedback.setText("编辑");
        button_edit.setText("提交");


        if (type.equals("0") && certificateExp.getIsAudit().equals("0")) {
            button_edit.setVisibility(View.VISIBLE);
        }
        //编辑
        button_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpdate();
            }
        });
        //提交
        button_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm, the handler sends request 2, dismisses the dialog and the popup, and
                // finishes at once without waiting for the reply. Cancel only dismisses the
                // dialog.
                dialog2 = UsualDialogger.Builder(CertificateExpDetailActivity.this)
                        .setTitle("提示")
                        .setMessage("确定要提交吗?")
                        .setOnConfirmClickListener("确定", view -> {
                            netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                            finish();
                        })
                        .setOnCancelClickListener("取消", view -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        })
                        .build()
                        .shown();
            }
        });
        // 设置好参数之后再show
        popupWindow.showAsDropDown(right_bar_ll);
    }


    /**
     * Submit URL built from the token captured at construction, this screen's id and a fixed
     * type=2.
     */
    protected String getUrl1() {

        return HttpManager.humanMessagesubmit + "?token=" + token + "&id=" + id + "&type=2";
    }
}
