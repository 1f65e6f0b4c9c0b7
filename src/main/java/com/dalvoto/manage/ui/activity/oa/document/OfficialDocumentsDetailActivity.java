/*
 * Shows the detail of one official document and offers state-dependent actions through bottom
 * buttons and a drop-down menu. initView picks one of two modes from the static flag
 * BaseApplication.isReceiveDraftProcessDetailPage. The process mode reads type and ApplyState; the
 * mailbox mode reads documentType. Each mode sets button visibility and then calls getData. The
 * detail reply arrives in onResponse under request code 1, and initData fills the views from the
 * first list entry, storing it in listBean. Only then are the menu button and the body link
 * enabled. Actions send requests with codes 2, 3 or 4 to URLs built from token plus sendDocID or
 * workflowid, or open other screens with bundles.
 */
package com.dalvoto.manage.ui.activity.oa.document;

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
import com.dalvoto.manage.model.bean.OA.document.OfficialDocumentsDetailBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.LookAttachListActivity;
import com.dalvoto.manage.ui.activity.hr.train.pdfplay;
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

public class OfficialDocumentsDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.button_menu)
    ImageView button_menu;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.item_perinfo_one_left_iv)
    ImageView head_iv;
    @BindView(R.id.item_perinfo_one_top_tv)
    TextView name_tv_data;
    @BindView(R.id.item_perinfo_one_bottom_tv)
    TextView perfor_checkName_tv_data;
    @BindView(R.id.apply_date_tv)
    TextView apply_date_tv;

    @BindView(R.id.one_tv)
    TextView one_tv;
    @BindView(R.id.two_tv)
    TextView two_tv;
    @BindView(R.id.three_tv)
    TextView three_tv;
    @BindView(R.id.four_tv)
    TextView four_tv;
    @BindView(R.id.five_tv)
    TextView five_tv;
    @BindView(R.id.six_tv)
    TextView six_tv;
    @BindView(R.id.seven_tv)
    TextView seven_tv;
    @BindView(R.id.eight_tv)
    TextView eight_tv;
    @BindView(R.id.look_ll)
    LinearLayout look_ll;
    @BindView(R.id.send_text_range_tv)
    TextView send_text_range_tv;
    @BindView(R.id.main_delivery_tv)
    TextView main_delivery_tv;
    @BindView(R.id.make_a_copy_for_tv)
    TextView make_a_copy_for_tv;
    @BindView(R.id.plan_detail_attach_ll)
    LinearLayout plan_detail_attach_ll;
    @BindView(R.id.plan_detail_attach_tv)
    TextView plan_detail_attach_tv;

    @BindView(R.id.button_ll)
    LinearLayout button_ll;
    @BindView(R.id.work_plan_feedback_btn)
    Button work_plan_feedback_btn;
    @BindView(R.id.work_look_evaluate_btn)
    Button work_look_evaluate_btn;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Process-mode category from the intent. Values "2", "3", "4" and "6" each change the bottom
     * buttons, and "6" also picks the delete branch in the menu.
     */
    String type = "";
    /**
     * Read only when type is "4". For other types it stays empty, so the ApplyState checks in
     * onClick are false.
     */
    private String ApplyState = "";
    private String appuserid = "";
    private String insnodeid = "";
    private String workflowid = "";

    /**
     * Built lazily by initPopupWindow and reused by getPopupWindow. Set back to null on a root
     * touch or in onResume, so the next menu tap builds it afresh.
     */
    private PopupWindow popupWindow = null;
    UsualDialogger dialog2 = null;
    /**
     * Comes from extra "id" in process mode or "sendDocID" otherwise. It is appended to the detail
     * URL, every mailbox action URL and getUrl3.
     */
    private String sendDocID = "";
    private String sendDoc_rangeID = "";
    private String isSupervise = "";
    private String rangeID = "";
    /**
     * Mailbox-mode selector parsed with Integer.valueOf in onClick and initPopupWindow, so it must
     * hold an integer string whenever those paths run. Values 0, 1, 2, 3 and 6 get menu actions.
     */
    private String documentType = "";
    private OfficialDocumentsDetailBean officialDocumentsDetailBean = null;
    /**
     * First entry of the detail list. It is null until a successful detail reply with at least one
     * entry, and the menu, body viewer and attachment actions read it.
     */
    private OfficialDocumentsDetailBean.ListBean listBean = null;
    /**
     * Read once when the activity is constructed. Every URL builder reuses it except getUrl3,
     * which reads the preference again.
     */
    private String token = SPUtils.getString("token", "");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_official_documents_detail;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText("公文发文详情");

        Intent intent = getIntent();
        // The static flag is set outside this class. True reads the process extras and shows the
        // bottom buttons; false reads the mailbox extras and keeps them hidden.
        if (BaseApplication.isReceiveDraftProcessDetailPage) {//接收草稿流程详情页
            button_ll.setVisibility(View.VISIBLE);
            right_bar_ll.setVisibility(View.VISIBLE);
            right_bar_ll.setOnClickListener(this);
            work_plan_feedback_btn.setOnClickListener(this);
            work_look_evaluate_btn.setOnClickListener(this);

            // A 150-pixel top and 200-pixel bottom margin shrink the scroll area so it does not
            // cover the bottom button row made visible above. The new params object replaces the
            // old one entirely, so any rules it carried are lost.
            AutoRelativeLayout.LayoutParams params = new AutoRelativeLayout.LayoutParams(AutoRelativeLayout.LayoutParams.MATCH_PARENT, AutoRelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 150, 0, 200);
            scrollView.setLayoutParams(params);

            sendDocID = intent.getExtras().getString("id");
            type = intent.getExtras().getString("type");
            appuserid = intent.getExtras().getString("appuserid");
            insnodeid = intent.getExtras().getString("insnodeid");
            workflowid = intent.getExtras().getString("workflowid");
            // The caller must supply each extra read here. getString returns null for a missing
            // key, and the equals call on that null would fail.
            if (type.equals("2")) {//待接收
                work_plan_feedback_btn.setVisibility(View.GONE);

            } else if (type.equals("3")) {//关闭 已归档

                button_ll.setVisibility(View.GONE);//底部按钮不显示

            } else if (type.equals("4")) {//待签名
                // Example: type "4" with ApplyState "2" relabels the feedback button and shows the
                // menu icon. A feedback tap then posts the supervise request instead of opening
                // ApproveAdd.
                ApplyState = intent.getExtras().getString("ApplyState");

                if (ApplyState.equals("2")) {//待督办
                    work_plan_feedback_btn.setText("督办");
                    button_menu.setVisibility(View.VISIBLE);//更多信息按钮 显示

                } else if (ApplyState.equals("4")) {//待执行

                    button_menu.setVisibility(View.VISIBLE);//更多信息按钮 显示
                    work_plan_feedback_btn.setVisibility(View.GONE);

                } else if (ApplyState.equals("3") || ApplyState.equals("5") || ApplyState.equals("6")) {
                    work_plan_feedback_btn.setVisibility(View.GONE);//底部按钮不显示
                }

            } else if (type.equals("6")) {//待办 我的收文
                work_plan_feedback_btn.setVisibility(View.GONE);//底部按钮不显示
                button_menu.setVisibility(View.VISIBLE);//更多信息按钮 显示
            }
        } else {
            sendDocID = intent.getExtras().getString("sendDocID");
            documentType = intent.getExtras().getString("documentType");
            // Type "3" needs the range id and supervise flag for the supervise branch in onClick.
            // Type "6" needs rangeID, which is copied onto listBean before registration.
            if (documentType.equals("3")) {
                sendDoc_rangeID = intent.getExtras().getString("sendDoc_rangeID");
                isSupervise = intent.getExtras().getString("isSupervise");
            }
            if (documentType.equals("6")) {
                rangeID = intent.getExtras().getString("rangeID");
            }
            // Types 4, 5, 7 and 8 get no menu listener and no menu icon. Every other value makes
            // the menu reachable.
            if (documentType.equals("4") || documentType.equals("5") || documentType.equals("7")
                    || documentType.equals("8")) {
            } else {
                right_bar_ll.setVisibility(View.VISIBLE);
                right_bar_ll.setOnClickListener(this);
                button_menu.setVisibility(View.VISIBLE);//更多信息按钮 显示
            }
        }

        left_bar_ll.setOnClickListener(this);

        plan_detail_attach_tv.setOnClickListener(this);
        // Disabled until initData has a document, so the menu cannot be built from a null
        // listBean. The body link waits on the same condition, since look_ll has no listener until
        // then.
        right_bar_ll.setEnabled(false);
        look_ll.setOnClickListener(null);
        getData();
    }


    /**
     * With an empty list nothing is filled in, and both the menu and the body link stay inactive.
     */
    private void initData() {
        if (officialDocumentsDetailBean.getList().size() > 0) {
            listBean = officialDocumentsDetailBean.getList().get(0);
            // A null or empty picture path leaves the layout's own head image in place.
            if (listBean.getPicturePath() != null && !listBean.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, listBean.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
            // The attachment row stays hidden unless an attachment id is present. getAttachId must
            // return a non-null value here.
            if (!listBean.getAttachId().equals("")) {
                plan_detail_attach_ll.setVisibility(View.VISIBLE);
            }
            name_tv_data.setText("拟稿人:" + listBean.getEmployeeName());
            perfor_checkName_tv_data.setText("拟稿部门:" + listBean.getDepartName());
            apply_date_tv.setText(listBean.getCreateTime());

            one_tv.setText(listBean.getTitle());//标题
            two_tv.setText(listBean.getSubjectWordsName());//主题词
            three_tv.setText(listBean.getWordNumberName());//文号
            four_tv.setText(listBean.getTypeName());//类型
            // A secret-years value of "0" shows the not-classified label; any other value is shown
            // as given.
            five_tv.setText(listBean.getSecretYears().equals("0") ? "不保密" : listBean.getSecretYears());//保密年限
            six_tv.setText(listBean.getNumCopies());//份数
            seven_tv.setText(listBean.getSecretLevelName());//密级
            eight_tv.setText(listBean.getUrgentName());//紧急程度
            send_text_range_tv.setText(listBean.getSendDocRange()); //发文范围
            main_delivery_tv.setText(listBean.getSendDocMD());//主送
            make_a_copy_for_tv.setText(listBean.getSendDocCC());//抄送

            right_bar_ll.setEnabled(true);
            look_ll.setOnClickListener(this);
        }
    }


    /**
     * Handles every click on this screen. In mailbox mode it also handles the popup's first two
     * buttons, because initPopupWindow passes this activity as their listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.plan_detail_attach_tv://附件
                lookAttach();//下载查看
                break;
            case R.id.left_bar_ll:
                // Clears the static flag before closing, so the next opening of this screen starts
                // in mailbox mode unless its caller sets the flag again.
                BaseApplication.isReceiveDraftProcessDetailPage = false;
                finish();
                break;
            case R.id.right_bar_ll:
                if (BaseApplication.isReceiveDraftProcessDetailPage) {

                    // In process mode the menu opens only for type "6" or ApplyState "4" or "2".
                    // For example, type "3" leaves ApplyState empty, so the tap does nothing.
                    if (type.equals("6")) {
                        //待办 我的收文    更多信息按钮正常操作
                        getPopupWindow();
                    } else if (ApplyState.equals("4") || ApplyState.equals("2")) {
                        getPopupWindow();
                    }

                } else {
                    getPopupWindow();
                }
                break;
            case R.id.work_plan_feedback_btn://底部
                // Type "4" posts the supervise request with code 2 to getUrl1, keyed by
                // workflowid. Any other type opens ApproveAdd with the process ids.
                if (type.equals("4")) {//待签名
                    netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);// 督办

                } else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("id", sendDocID);
                    bundle1.putString("workflowid", workflowid);
                    bundle1.putString("insnodeid", insnodeid);
                    bundle1.putString("appuserid", appuserid);
                    startActivity(ApproveAdd.class, bundle1);
                }
                break;
            case R.id.work_look_evaluate_btn: {

                Bundle bundle2 = new Bundle();
                bundle2.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class, bundle2);
                break;
            }

            case R.id.look_ll: {//文件
                Bundle bundle = new Bundle();
                bundle.putString("token", token);
                // listBean is set here because look_ll gets this listener only in initData, after
                // listBean is assigned.
                bundle.putString("ID", listBean.getID());
                bundle.putString("fileID", "");
                bundle.putString("trainCourseID", "");
                bundle.putString("trainLecturerID", "");
                bundle.putString("fileName", "公文发文详情");
                bundle.putString("pathUrl", listBean.getMainBodyPath());  //文件下载链接
                startActivity(pdfplay.class, bundle);
                break;
            }

            case R.id.button_feedback:// 弹窗第一个按钮

                // Each confirm below sends its code-2 request and calls finish without waiting for
                // the reply. Cancel only dismisses the dialog.
                switch (Integer.valueOf(documentType)) {
                    case 0://0：草稿箱
                        dialog2 = UsualDialogger.Builder(this)
                                .setTitle("提示")
                                .setMessage("确定要提交吗?")
                                .setOnConfirmClickListener("确定", v1 -> {
                                    netHelper.getOrPostRequest(2, submitOffice(), getParameter(), null);
                                    finish();
                                })
                                .setOnCancelClickListener("取消", v1 -> {
                                    if (dialog2 != null) {
                                        dialog2.dismiss();
                                    }
                                })
                                .build()
                                .shown();
                        break;
                    case 1://1：发文箱
                        dialog2 = UsualDialogger.Builder(this)
                                .setTitle("提示")
                                .setMessage("确定要签发吗?")
                                .setOnConfirmClickListener("确定", v1 -> {
                                    netHelper.getOrPostRequest(2, updateSignState(), getParameter(), null);
                                    finish();
                                })
                                .setOnCancelClickListener("取消", v1 -> {
                                    if (dialog2 != null) {
                                        dialog2.dismiss();
                                    }
                                })
                                .build()
                                .shown();
                        break;
                    case 2://2：批办箱
                        dialog2 = UsualDialogger.Builder(this)
                                .setTitle("提示")
                                .setMessage("确定要归档吗?")
                                .setOnConfirmClickListener("确定", v1 -> {
                                    netHelper.getOrPostRequest(2, updateIsPlaceFile(), getParameter(), null);
                                    finish();
                                })
                                .setOnCancelClickListener("取消", v1 -> {
                                    if (dialog2 != null) {
                                        dialog2.dismiss();
                                    }
                                })
                                .build()
                                .shown();
                        break;
                    case 3://3：督办箱

                        // isSupervise "0" opens the add screen, passing the range id as "id". Any
                        // other value opens the detail screen, passing it as "sendDoc_rangeID".
                        if (isSupervise.equals("0")) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("title", listBean.getTitle());
                            bundle1.putString("id", sendDoc_rangeID);
                            startActivity(OfficeDocSuperviseAddActivity.class, bundle1);

                        } else {

                            Bundle bundle2 = new Bundle();
                            bundle2.putString("title", listBean.getTitle());
                            bundle2.putString("sendDoc_rangeID", sendDoc_rangeID);
                            startActivity(OfficeDocSuperviseDetailActivity.class, bundle2);
                        }

                        break;
                    case 6://6：收文登记

                        // The range id from the intent is written into listBean before the bean is
                        // passed as an extra, so the registration screen receives it together with
                        // the document.
                        Intent intent = new Intent(this, LaiWenRegistrationAddActivity.class);
                        listBean.setRangeID(rangeID);
                        intent.putExtra("laiWenData", listBean);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;

                }
                break;
            case R.id.button_edit:// 弹窗第二个按钮

                // Types 1 and 3 do nothing here; initPopupWindow also hides this button for them.
                switch (Integer.valueOf(documentType)) {
                    case 0://0：草稿箱
                        dialog2 = UsualDialogger.Builder(this)
                                .setTitle("提示")
                                .setMessage("确定要删除吗?")
                                .setOnConfirmClickListener("确定", v1 -> {
                                    netHelper.getOrPostRequest(2, deleteOffice(), getParameter(), null);
                                    finish();
                                })
                                .setOnCancelClickListener("取消", v1 -> {
                                    if (dialog2 != null) {
                                        dialog2.dismiss();
                                    }
                                })
                                .build()
                                .shown();
                        break;
                    case 1://1：发文箱
                        break;
                    case 2://2：批办箱
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("sendDocID", sendDocID);
                        startActivity(OfficeDocSuperviseListActivity.class, bundle2);
                        break;
                    case 3://3：督办箱
                        break;

                }

                break;

            default:
                break;
        }
    }

    /**
     * Opens the attachment list for listBean's attachment id, passing the document title as
     * content. listBean must already be set.
     */
    private void lookAttach() {

        Bundle bundle = new Bundle();
        bundle.putString("attachId", listBean.getAttachId());
        bundle.putString("title", "公文发文标题");
        bundle.putString("content", listBean.getTitle());

        startActivity(LookAttachListActivity.class, bundle);
    }

    /**
     * Skips the request when netHelper.checkUrl rejects the detail URL. Otherwise it sends the
     * request with code 1, which onResponse routes to initData.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl()))
            return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }


    /**
     * Token and sendDocID are appended as they are, without encoding. Every URL builder below
     * follows the same pattern.
     */
    protected String getUrl() {
        return HttpManager.get_FaWen_OfficeDocDetail + "?token=" + token + "&sendDocID=" + sendDocID;
    }

    /**
     * Returns null for every request, since all arguments travel in the URL query string.
     */
    protected String getParameter() {
        return null;
    }

    protected String submitOffice() {// 提交
        return HttpManager.get_FaWen_OfficeDoc_submit + "?token=" + token + "&sendDocID=" + sendDocID;
    }

    protected String deleteOffice() {// 删除
        return HttpManager.get_FaWen_OfficeDoc_delete + "?token=" + token + "&sendDocID=" + sendDocID;
    }

    protected String updateSignState() {// 签发
        return HttpManager.get_FaWen_OfficeDoc_updateSignState + "?token=" + token + "&sendDocID=" + sendDocID;
    }


    protected String updateIsPlaceFile() {// 归档
        return HttpManager.get_FaWen_OfficeDoc_updateIsPlaceFile + "?token=" + token + "&sendDocID=" + sendDocID;
    }

    protected String removeDistributeVehicle() {//删除车辆调配
        return HttpManager.removeDistributeVehicle + "?token=" + token + "&id=" + sendDocID;
    }

    /**
     * Keyed by workflowid rather than sendDocID. Only process mode with type "4" calls it, through
     * the feedback button.
     */
    protected String getUrl1() {//督办

        return HttpManager.superViseAdd + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    /**
     * Used by the menu's revoke action with request code 3, whose success shows the message and
     * closes the screen.
     */
    protected String getUrl2() {//撤回

        return HttpManager.Revocation + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    /**
     * Used by the type "6" delete action with request code 4. It reads the token again and sends
     * sendDocID as applyFormID.
     */
    protected String getUrl3() {//删除
        String token = SPUtils.getString("token", "");

        return HttpManager.deleteApprove + "?token=" + token + "&applyFormID=" + sendDocID;
    }

    /**
     * Request codes are 1 detail, 2 mailbox and supervise actions, 3 revoke, and 4 delete. Code
     * 200 is success. Code 103 closes every collected activity and opens the login screen. Any
     * other code shows the server message and finishes.
     */
    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        switch (requestCode) {
            case 1://详情
                if (response.getCode() == 200) {
                    response.getData();
                    // getDataBean parses the payload into the detail bean, and initData then reads
                    // its list.
                    officialDocumentsDetailBean = response.getDataBean(OfficialDocumentsDetailBean.class);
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
            case 2:// 提交 删除 签发 归档（详情页面上操作按钮 ）   督办
                // Success only shows the message and leaves the screen as it is. The mailbox
                // confirm handlers have already called finish themselves.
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

            case 4:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else {
                    // Failures go to isNotTwohundred first. Then 103 is handled here with a fixed
                    // session-expired message instead of the server text.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returning true makes onResume reload the detail on every resume.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The popup, open or not, is dropped here as well as refreshed. The next menu tap then rebuilds it
        // from the current listBean, whose saveState and isPlaceFile decide which buttons show.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Resets the static flag as this screen is destroyed, so it cannot carry over into the next
     * instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BaseApplication.isReceiveDraftProcessDetailPage = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key clears the flag like the back bar does. The event is still passed on, so
        // the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseApplication.isReceiveDraftProcessDetailPage = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
    }

    @Override
    public void onRefreshData() {
        getData();
    }

    /**
     * A popup that already exists is shown again. Otherwise initPopupWindow builds it and shows it
     * itself.
     */
    private void getPopupWindow() {
        if (null != popupWindow) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    /**
     * Builds the popup from the current mode and listBean, then shows it under the menu button.
     * Five of the seven buttons are always hidden, leaving only feedback and edit to configure.
     */
    protected void initPopupWindow() {
        final View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);

        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);//设置动画
        // A touch that reaches the popup's root view dismisses and discards the popup. Returning
        // false leaves the event unconsumed.
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        Button feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);

        change.setVisibility(View.GONE);
        publish.setVisibility(View.GONE);
        updateState.setVisibility(View.GONE);
        button_detial.setVisibility(View.GONE);
        button_feedbackdetail.setVisibility(View.GONE);

        // In process mode the first button is hidden and given an empty listener. The second
        // deletes for type "6" and revokes for every other type.
        if (BaseApplication.isReceiveDraftProcessDetailPage) {
            if (type.equals("6")) {

                feedback.setVisibility(View.GONE);
                edit.setText("删除");
                change.setVisibility(View.GONE);
                publish.setVisibility(View.GONE);
                updateState.setVisibility(View.GONE);

            } else {

                feedback.setVisibility(View.GONE);

                edit.setText("撤销");
                change.setVisibility(View.GONE);
                publish.setVisibility(View.GONE);
                updateState.setVisibility(View.GONE);
            }
            feedback.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View share) {
                }
            });
            edit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View delete) {
                    switch (type) {
                        case "6"://待办   删除

                            dialog2 = UsualDialogger.Builder(OfficialDocumentsDetailActivity.this)
                                    .setTitle("提示")
                                    .setMessage("确定要删除该流程吗?")
                                    .setOnConfirmClickListener("确定", v -> {
                                        // Handled as code 4 in onResponse: success shows the
                                        // message and closes the screen.
                                        netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null);
                                    })
                                    .setOnCancelClickListener("取消", v -> {
                                        if (dialog2 != null) {
                                            dialog2.dismiss();
                                        }
                                    })
                                    .build()
                                    .shown();

                            break;
                        default://撤销
                            dialog2 = UsualDialogger.Builder(OfficialDocumentsDetailActivity.this)
                                    .setTitle("提示")
                                    .setMessage("确定要撤销该流程吗?")
                                    .setOnConfirmClickListener("确定", v -> {
                                        netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null);
                                    })
                                    .setOnCancelClickListener("取消", v -> {
                                        if (dialog2 != null) {
                                            dialog2.dismiss();
                                        }
                                    })
                                    .build()
                                    .shown();

                            break;
                    }
                }
            });
        } else {
            // In mailbox mode the visible buttons call back into onClick, which switches on
            // documentType again. A value with no case here, such as 5, never reaches this point
            // because initView gave it no menu listener.
            switch (Integer.valueOf(documentType)) {

                case 0://0：草稿箱
                    feedback.setText("提交");
                    feedback.setOnClickListener(this);
                    edit.setText("删除");
                    edit.setOnClickListener(this);

                    // Drafts whose saveState is not "0" keep only delete. listBean is non-null
                    // here because the menu button is enabled only after initData sets it.
                    if (!listBean.getSaveState().equals("0")) {
                        feedback.setVisibility(View.GONE);
                    }
                    break;
                case 1://1：发文箱
                    feedback.setText("签发");
                    feedback.setOnClickListener(this);
                    edit.setVisibility(View.GONE);
                    break;
                case 2://2：批办箱

                    feedback.setText("归档");
                    feedback.setOnClickListener(this);
                    edit.setText("执行情况");
                    edit.setOnClickListener(this);

                    // When isPlaceFile is not "0", the archive entry is hidden and only the
                    // execution-status entry stays.
                    if (!listBean.getIsPlaceFile().equals("0")) {
                        feedback.setVisibility(View.GONE);
                    }
                    break;
                case 3://3：督办箱

                    // The label follows isSupervise the same way onClick chooses between the add
                    // and detail screens.
                    feedback.setText(isSupervise.equals("0") ? "督办" : "督办详情");
                    feedback.setOnClickListener(this);
                    edit.setVisibility(View.GONE);
                    break;

                case 6://6：收文登记
                    feedback.setText("签收登记");
                    feedback.setOnClickListener(this);
                    edit.setVisibility(View.GONE);
                    break;
            }
        }

        // Both the reuse path in getPopupWindow and this first build anchor the popup under
        // right_bar_ll.
        popupWindow.showAsDropDown(right_bar_ll);
    }
}
