/*
 * Shows one invoice application from an approval workflow and lets the viewer act on it. initView
 * finds the views, reads the record and workflow ids from the intent, sets which buttons show
 * based on type and ApplyState, and then requests the detail. onResponse stores the returned
 * WF_Form_Invoice, and initData copies its fields into the label/value rows. The bottom buttons
 * and the top-right popup either send more requests (supervise, revoke, delete) or open other
 * screens. Each request carries an integer action id that onResponse switches on, and all of them
 * read the shared ID, type, ApplyState, workflowid and token fields.
 */
package com.dalvoto.manage.ui.activity.oa;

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
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.Schedule;
import com.dalvoto.manage.model.bean.OA.workForm.WF_Form_Invoice;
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

/*
 *  开票申请详情页面
 */
public class ApproveFormInvoiceDetial extends BaseActivity implements View.OnClickListener{

	/**
	 * Record id taken from the "id" extra. It goes into the detail URL and the delete URL, and it
	 * is passed on to ApproveAdd and to the invoice edit form.
	 */
	private String ID = "";
    /**
     * Controls button visibility, the contents of the popup, and whether the feedback button sends
     * a supervise request or opens ApproveAdd.
     */
    String type = "";       // 页面类型
    private String appuserid = "";
    private String insnodeid = "";
    private String workflowid = "";
    /**
     * Read from the intent only when type is "4". In every other case it stays "", so the
     * ApplyState checks in onClick and initPopupWindow match none of their branches.
     */
    private String ApplyState = "";

    private ImageView head_iv, rate_iv,eval_iv,isself_iv;
    private TextView name_tv, perfor_checkName_tv, name_tv_data, perfor_checkName_tv_data,
            perforinfo_title_tv,perfor_sirnumber_tv_data,perfor_ApproveTime_tv_data;

    /**
     * Each row has a *_tv view that holds a fixed label set in initView, and a matching *_left_tv
     * view that holds the value initData copies from the loaded invoice.
     */
    private TextView common_detail_muit_icon_title_tv,
            common_detail_one_tv,common_detail_one_left_tv,
            common_detail_two_tv,common_detail_two_left_tv,
            common_detail_three_tv,common_detail_three_left_tv,
            common_detail_four_tv,common_detail_four_left_tv,
            common_detail_five_tv,common_detail_five_left_tv,
            common_detail_six_tv,common_detail_six_left_tv,
            common_detail_seven_tv,common_detail_seven_left_tv,
            common_detail_eight_tv,common_detail_eight_left_tv,
            common_detail_nine_tv,common_detail_nine_left_tv,
            common_detail_ten_tv,common_detail_ten_left_tv,
            common_detail_eleven_tv,common_detail_eleven_left_tv,

            perfor_typeName_tv, perfor_startTime_tv, perfor_endTime_tv,
            eval_data_tv, eval_tv, isself_eval_data_tv, isself_eval_tv,
            perfor_text_tv, perfor_text_data_tv, attach_tv;
    private TextView AB_text_tv,AB_text_tv_date,
            perfor_tempName_tv_data,perfor_typeName_tv_data,
            perfor_perNum_tv_data,perfor_sendName_tv_data,
            perfor_aim_tv_data,perfor_isSelf_tv_data;
    private TextView perfor_tempName_tv, perfor_perNum_tv,
            perfor_sendName_tv, perfor_aim_tv, perfor_isSelf_tv;

    private ImageView common_detail_one_iv,common_detail_two_iv,
            common_detail_three_iv,common_detail_four_iv,
            common_detail_five_iv,common_detail_six_iv,
            common_detail_seven_iv,common_detail_eight_iv,
            common_detail_nine_iv,common_detail_eleven_iv,
            common_detail_ten_iv;

    private LinearLayout three_list_ll, head_four_double_ll,
            head_five_double_ll, isself_eval_ll, eval_ll,
            attach_ll, head_two_ll,button_ll;
    private LinearLayout common_detail_one_ll,  common_detail_two_ll,common_detail_three_ll
            , common_detail_four_ll,
            common_detail_five_ll,common_detail_six_ll,common_detail_seven_ll,
            common_detail_eight_ll,common_detail_nine_ll,common_detail_ten_ll,
            common_detail_eleven_ll;


    private Button work_plan_feedback_btn,work_look_evaluate_btn;
    private LinearLayout left_bar_ll, right_bar_ll;
    private ImageView button_menu;
    private TextView right_tv;
    
    /**
     * Built lazily on the first right-bar tap. The popup's touch listener sets it back to null on
     * dismiss, so the next tap builds a new window.
     */
    private PopupWindow popupWindow = null;
    
    /**
     * Keeps the most recent confirmation dialog so that its cancel handler can dismiss it.
     */
    UsualDialogger dialog2 = null;
    
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;

    /**
     * Stays null until detail request 1 returns code 200. initData and the popup's edit button
     * both check for null before reading it.
     */
    private WF_Form_Invoice wF_Form_Invoice = null;
    private Schedule schedule = null;
    private WorkFlowApproveLeave workFlowApproveLeave = null;
	/**
	 * Read once when the activity object is constructed. getUrl, getUrl1 and getUrl2 use this
	 * copy.
	 */
	private String token = SPUtils.getString("token", "");
    private int index = 0;

	@Override
	protected int getLayoutId() {
		// Layout resource for this screen. The views below are looked up by id inside it.
		return R.layout.activity_formleave_detail;
	}

    @Override
    protected void initView() {
        TextView mTitleTv = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        mTitleTv.setText("开票申请详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        right_tv.setVisibility(View.VISIBLE);
        // The right-bar text is cleared, so only the bar's other content is visible. Taps on the
        // bar are still handled in onClick.
        right_tv.setText("");
        
        attach_ll = (LinearLayout) viewHelper.getView(R.id.plan_detail_attach_ll);
        attach_tv = (TextView) viewHelper.getView(R.id.plan_detail_attach_tv);
        // The attachment row itself is shown only by initData, and only when the loaded invoice
        // has a non-empty attachment id.
        attach_tv.setOnClickListener(this);

        button_ll = (LinearLayout) viewHelper.getView(R.id.button_ll);
        button_menu = (ImageView) viewHelper.getView(R.id.button_menu);
        work_plan_feedback_btn = (Button) viewHelper.getView(R.id.work_plan_feedback_btn);
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn = (Button) viewHelper.getView(R.id.work_look_evaluate_btn);
        work_look_evaluate_btn.setOnClickListener(this);

        Intent intent = getIntent();
        // Every extra is read through getExtras(), so the intent must carry a bundle. type is
        // dereferenced right below, so the "type" extra must be present.
        ID = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        appuserid = intent.getExtras().getString("appuserid");
        insnodeid = intent.getExtras().getString("insnodeid");
        workflowid = intent.getExtras().getString("workflowid");

        // Example: with type "4" and ApplyState "2", the feedback button is relabelled "督办" and
        // the menu icon is shown, and a tap on that button sends request 2. Type "3" hides the
        // whole button bar. Type "2" and type "6" hide only the feedback button.
        if (type.equals("2")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
        } else if (type.equals("3")) {
            button_ll.setVisibility(View.GONE);
        } else if (type.equals("4")) {
            // This is the only place ApplyState is assigned. States "3", "5" and "6" hide the
            // feedback button without showing the menu icon.
            ApplyState = intent.getExtras().getString("ApplyState");
            if (ApplyState.equals("2")) {
                work_plan_feedback_btn.setText("督办");
                button_menu.setVisibility(View.VISIBLE);
            } else if (ApplyState.equals("4")) {
                button_menu.setVisibility(View.VISIBLE);
                work_plan_feedback_btn.setVisibility(View.GONE);
            } else if (ApplyState.equals("3") || ApplyState.equals("5")
                    || ApplyState.equals("6")) {
                work_plan_feedback_btn.setVisibility(View.GONE);
            }
        } else if (type.equals("6")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);
        }

        // The header label views are blanked. initData later fills the matching *_data views with
        // the employee name and department name.
        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("");
        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);

        perfor_checkName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("");
        perfor_checkName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);

        // Value slots for the serial number and creation time, filled in initData.
        perfor_sirnumber_tv_data = (TextView) viewHelper.getView(R.id.detail_one_left_tv);
        perfor_ApproveTime_tv_data = (TextView) viewHelper.getView(R.id.detail_two_left_tv);

        common_detail_muit_icon_title_tv = (TextView)viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        common_detail_muit_icon_title_tv.setText("开票信息");

        // Rows one through ten are made visible for the ten invoice fields. The eleventh row is
        // not switched on here.
        common_detail_one_ll = (LinearLayout)viewHelper.getView(R.id.common_detail_one_ll);
        common_detail_one_ll.setVisibility(View.VISIBLE);
        common_detail_two_ll = (LinearLayout)viewHelper.getView(R.id.common_detail_two_ll);
        common_detail_two_ll.setVisibility(View.VISIBLE);
        common_detail_three_ll = (LinearLayout)viewHelper.getView(R.id.common_detail_three_ll);
        common_detail_three_ll.setVisibility(View.VISIBLE);
        common_detail_four_ll = (LinearLayout)viewHelper.getView(R.id.common_detail_four_ll);
        common_detail_four_ll.setVisibility(View.VISIBLE);
        common_detail_five_ll = (LinearLayout)viewHelper.getView(R.id.common_detail_five_ll);
        common_detail_five_ll.setVisibility(View.VISIBLE);
        common_detail_six_ll = (LinearLayout)viewHelper.getView(R.id.common_detail_six_ll);
        common_detail_six_ll.setVisibility(View.VISIBLE);
        common_detail_seven_ll = (LinearLayout)viewHelper.getView(R.id.common_detail_seven_ll);
        common_detail_seven_ll.setVisibility(View.VISIBLE);
        common_detail_eight_ll = (LinearLayout)viewHelper.getView(R.id.common_detail_eight_ll);
        common_detail_eight_ll.setVisibility(View.VISIBLE);
        common_detail_nine_ll = (LinearLayout)viewHelper.getView(R.id.common_detail_nine_ll);
        common_detail_nine_ll.setVisibility(View.VISIBLE);
        common_detail_ten_ll = (LinearLayout)viewHelper.getView(R.id.common_detail_ten_ll);
        common_detail_ten_ll.setVisibility(View.VISIBLE);

        common_detail_one_iv = (ImageView)viewHelper.getView(R.id.common_detail_one_iv);
        common_detail_one_iv.setImageResource(R.mipmap.plan_type_icon);
        common_detail_two_iv = (ImageView)viewHelper.getView(R.id.common_detail_two_iv);
        common_detail_two_iv.setImageResource(R.mipmap.midimage49);
        common_detail_three_iv = (ImageView)viewHelper.getView(R.id.common_detail_three_iv);
        common_detail_three_iv.setImageResource(R.mipmap.midimage49);
        common_detail_four_iv = (ImageView)viewHelper.getView(R.id.common_detail_four_iv);
        common_detail_four_iv.setImageResource(R.mipmap.midimage27);
        common_detail_five_iv = (ImageView)viewHelper.getView(R.id.common_detail_five_iv);
        common_detail_five_iv.setImageResource(R.mipmap.jixiao_image13);
        common_detail_six_iv = (ImageView)viewHelper.getView(R.id.common_detail_six_iv);
        common_detail_six_iv.setImageResource(R.mipmap.jixiao_image5);
        common_detail_seven_iv = (ImageView)viewHelper.getView(R.id.common_detail_seven_iv);
        common_detail_seven_iv.setImageResource(R.mipmap.phone60);
        common_detail_eight_iv = (ImageView)viewHelper.getView(R.id.common_detail_eight_iv);
        common_detail_eight_iv.setImageResource(R.mipmap.jixiao_image6);
        common_detail_nine_iv = (ImageView)viewHelper.getView(R.id.common_detail_nine_iv);
        common_detail_nine_iv.setImageResource(R.mipmap.jixiao_image4);
        common_detail_ten_iv = (ImageView)viewHelper.getView(R.id.common_detail_ten_iv);
        common_detail_ten_iv.setImageResource(R.mipmap.jixiao_image1);

        // Fixed labels for the ten rows, in the same order initData fills their values: type,
        // amount, amount in capitals, received amount, customer, tax number, phone, address, bank,
        // account.
        common_detail_one_tv  = (TextView)viewHelper.getView(R.id.common_detail_one_tv);
        common_detail_one_tv.setText("发票类型：");
        common_detail_two_tv  = (TextView)viewHelper.getView(R.id.common_detail_two_tv);
        common_detail_two_tv.setText("开票金额(元)：");
        common_detail_three_tv  = (TextView)viewHelper.getView(R.id.common_detail_three_tv);
        common_detail_three_tv.setText("金额大写：");
        common_detail_four_tv  = (TextView)viewHelper.getView(R.id.common_detail_four_tv);
        common_detail_four_tv.setText("到账金额(元)：");
        common_detail_five_tv  = (TextView)viewHelper.getView(R.id.common_detail_five_tv);
        common_detail_five_tv.setText("客户名称：");
        common_detail_six_tv  = (TextView)viewHelper.getView(R.id.common_detail_six_tv);
        common_detail_six_tv.setText("开票税号：");
        common_detail_seven_tv  = (TextView)viewHelper.getView(R.id.common_detail_seven_tv);
        common_detail_seven_tv.setText("开票电话：");
        common_detail_eight_tv  = (TextView)viewHelper.getView(R.id.common_detail_eight_tv);
        common_detail_eight_tv.setText("开票地址：");
        common_detail_nine_tv  = (TextView)viewHelper.getView(R.id.common_detail_nine_tv);
        common_detail_nine_tv.setText("开户银行：");
        common_detail_ten_tv  = (TextView)viewHelper.getView(R.id.common_detail_ten_tv);
        common_detail_ten_tv.setText("银行账号：");

        common_detail_one_left_tv  = (TextView)viewHelper.getView(R.id.common_detail_one_left_tv);
        common_detail_two_left_tv  = (TextView)viewHelper.getView(R.id.common_detail_two_left_tv);
        common_detail_three_left_tv  = (TextView)viewHelper.getView(R.id.common_detail_three_left_tv);
        common_detail_four_left_tv  = (TextView)viewHelper.getView(R.id.common_detail_four_left_tv);
        common_detail_five_left_tv  = (TextView)viewHelper.getView(R.id.common_detail_five_left_tv);
        common_detail_six_left_tv  = (TextView)viewHelper.getView(R.id.common_detail_six_left_tv);
        common_detail_seven_left_tv  = (TextView)viewHelper.getView(R.id.common_detail_seven_left_tv);
        common_detail_eight_left_tv  = (TextView)viewHelper.getView(R.id.common_detail_eight_left_tv);
        common_detail_nine_left_tv  = (TextView)viewHelper.getView(R.id.common_detail_nine_left_tv);
        common_detail_ten_left_tv  = (TextView)viewHelper.getView(R.id.common_detail_ten_left_tv);
        common_detail_eleven_left_tv  = (TextView)viewHelper.getView(R.id.common_detail_eleven_left_tv);

        // Multi-line block for the free-text invoice content, filled from getInvoiceText.
        AB_text_tv = (TextView)viewHelper.getView(R.id.common_detail_muit_tv);
        AB_text_tv.setText("开票内容:");
        AB_text_tv_date = (TextView)viewHelper.getView(R.id.common_detail_muit_tv_data);

        getData();
    }

    /**
     * Copies the loaded invoice into the screen. Does nothing while wF_Form_Invoice is null, which
     * is the state after a failed or pending request 1.
     */
    public void initData() {
        if (wF_Form_Invoice != null) {
            // With an empty attachment id, the attachment row keeps whatever visibility the layout
            // gives it.
            if (!wF_Form_Invoice.getAttachId().equals("")) {
                attach_ll.setVisibility(View.VISIBLE);
            }
            perfor_sirnumber_tv_data.setText(wF_Form_Invoice.getSerialNum());
            perfor_ApproveTime_tv_data.setText(wF_Form_Invoice.getCreateTime());

            name_tv_data.setText(wF_Form_Invoice.getEmplName());
            perfor_checkName_tv_data.setText(wF_Form_Invoice.getDeptName());

            common_detail_one_left_tv.setText(wF_Form_Invoice.getInvoiceTypeName());
            common_detail_two_left_tv.setText(wF_Form_Invoice.getInvoicePrice());
            common_detail_three_left_tv.setText(wF_Form_Invoice.getAmountOfCapital());
            common_detail_four_left_tv.setText(wF_Form_Invoice.getPaymentPrice());
            common_detail_five_left_tv.setText(wF_Form_Invoice.getInvoiceName());
            common_detail_six_left_tv.setText(wF_Form_Invoice.getTaxNum());
            common_detail_seven_left_tv.setText(wF_Form_Invoice.getTel());
            common_detail_eight_left_tv.setText(wF_Form_Invoice.getAddr());
            common_detail_nine_left_tv.setText(wF_Form_Invoice.getBank());
            common_detail_ten_left_tv.setText(wF_Form_Invoice.getAccountNum());
            AB_text_tv_date.setText(wF_Form_Invoice.getInvoiceText());

            // Loads the avatar as a circle only for a non-null, non-empty path. head_img_icon is
            // passed as both the placeholder and the error image, and without a path the layout's
            // own image stays.
            if (wF_Form_Invoice.getPictruePath() != null && !wF_Form_Invoice.getPictruePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, wF_Form_Invoice.getPictruePath(), head_iv,
                        R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.plan_detail_attach_tv:
                lookAttach();
                break;
            // The popup opens only when type is "6", or when ApplyState is "4" or "2". Because
            // ApplyState is set only for type "4", the second test can only pass for that type,
            // and any other combination makes the tap do nothing.
            case R.id.right_bar_ll:
                if (type.equals("6")) {
                    getPopupWindow();
                } else if (ApplyState.equals("4")
                        || ApplyState.equals("2")) {
                    getPopupWindow();
                }
                break;
            case R.id.work_look_evaluate_btn:
                // Opens ApproveDetial for this workflow instance, passing only workflowid.
                bundle = new Bundle();
                bundle.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class, bundle);
                break;
            case R.id.work_plan_feedback_btn:
                // For type "4" this sends the supervise request (action 2) using the workflow id.
                // Every other type opens ApproveAdd with the four ids that identify the approval
                // node.
                if (type.equals("4")) {
                    netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                } else {
                    bundle = new Bundle();
                    bundle.putString("id", ID);
                    bundle.putString("workflowid", workflowid);
                    bundle.putString("insnodeid", insnodeid);
                    bundle.putString("appuserid", appuserid);
                    startActivity(ApproveAdd.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the attachment list with the attachment id, a fixed title and the reason text. It
     * reads wF_Form_Invoice, which initData has already set by the time it reveals the attachment
     * row.
     */
    private void lookAttach() {
        Bundle bundle = new Bundle();
        bundle.putString("attachId", wF_Form_Invoice.getAttachId());
        bundle.putString("title", "开票申请内容");
        bundle.putString("content", wF_Form_Invoice.getReason());
        startActivity(LookAttachListActivity.class, bundle);
    }

    /**
     * Loads the detail as action 1. If netHelper.checkUrl rejects the URL, no request is sent and
     * the value rows stay empty.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Returns null for every request made here, because all parameters travel in the query string
     * built by the getUrl methods.
     */
    protected String getParameter() {

        return null;
    }

    /**
     * Detail URL. Example: token "abc" and ID "42" give the detail endpoint followed by
     * "?token=abc&id=42".
     */
    protected String getUrl() {
        String url = HttpManager.getFormInvoiceDetailByID;
        url += "?token=" +token+ "&id=" + ID;
        return url;
    }

    /**
     * Supervise URL for action 2. It is keyed by workflowid, sent under the parameter name
     * insworkflowID.
     */
    protected String getUrl1() {
        String url = HttpManager.superViseAdd;
        url += "?token=" +token+ "&insworkflowID=" + workflowid;
        return url;
    }

    /**
     * Revoke URL for action 3. It has the same query shape as getUrl1 but uses a different
     * endpoint.
     */
    protected String getUrl2() {
        String url = HttpManager.Revocation;
        url += "?token=" +token+ "&insworkflowID=" + workflowid;
        return url;
    }
    protected String getUrl3() {
        // Unlike the other builders, this one reads the token again at call time instead of using
        // the field. It keys the delete by the record ID, sent as applyFormID.
        String token = SPUtils.getString("token", "");
        String url = HttpManager.deleteApprove;
        url += "?token=" +token+ "&applyFormID=" + ID;
        return url;
    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int actionId) {
        super.onResponse(baseResponse, actionId);
        switch (actionId) {

            case 1: // 详情
                // On success the typed bean is parsed from the response and shown right away.
                if (baseResponse.getCode() == 200) {
                    wF_Form_Invoice = baseResponse.getDataBean(WF_Form_Invoice.class);
                    initData();
                } else {
                    // Code 103 shows the server message, closes every activity tracked by
                    // ActivityCollector, opens LoginActivity and finishes this screen. Any other
                    // failure shows the message and closes the screen, since there is no detail to
                    // display.
                    if (baseResponse.getCode() == 103) {
                        UIUtils.showToast(baseResponse.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    } else {
                        UIUtils.showToast(baseResponse.getDes());
                        finish();
                    }
                }
                break;
            case 2: // 督办
                // A successful supervise only shows the server message and keeps the screen open.
                // A failure other than 103 closes it.
                if (baseResponse.getCode() == 200) {
                    UIUtils.showToast(baseResponse.getDes());
                } else {
                    if (baseResponse.getCode() == 103) {
                        UIUtils.showToast(baseResponse.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    } else {
                        UIUtils.showToast(baseResponse.getDes());
                        finish();
                    }
                }
                break;
            case 3: // 撤销
                // A successful revoke shows the message and closes the screen, because the shown
                // state is no longer current.
                if (baseResponse.getCode() == 200) {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                } else {
                    if (baseResponse.getCode() == 103) {
                        UIUtils.showToast(baseResponse.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    } else {
                        UIUtils.showToast(baseResponse.getDes());
                        finish();
                    }
                }
                break;
            case 4: // 删除
                // Delete success closes the screen, like revoke does.
                if (baseResponse.getCode() == 200) {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                } else {
                    // Failures go first to the base class's isNotTwohundred. Only code 103 then
                    // adds the fixed "身份过期，请重新登录" message and the return to login. Any other
                    // failure code leaves this screen open, unlike in actions 1 to 3.
                    isNotTwohundred(baseResponse);
                    if (baseResponse.getCode() == 103) {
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

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onError(Call call, Exception e, int actionId) {
        // Request errors are handled entirely by the base class, and no action id is treated
        // differently here.
        super.onError(call, e, actionId);
    }

    /**
     * Shows the existing popup below the right bar. If there is none yet, initPopupWindow builds
     * it, and building it also shows it.
     */
    private void getPopupWindow(){
        if(popupWindow !=null ){
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    /**
     * Builds the action popup, chooses which of its seven buttons stay visible, and attaches the
     * revoke, delete and edit handlers.
     */
    protected void initPopupWindow(){
        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial,null,false);
        // The window is created as focusable and sized to wrap its content.
        popupWindow = new PopupWindow(popipWindow_view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,true);
        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // Touches that reach the content view itself, rather than being taken by a child button,
        // dismiss the popup and clear the field. Returning false leaves the event unconsumed.
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // A background drawable is set so the focusable window can be dismissed by touches outside
        // it and by the back key. Being transparent, it adds no visible frame.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置按钮的点击事件
        Button button_feedback = (Button)popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = (Button)popipWindow_view.findViewById(R.id.button_edit);
        Button button_change = (Button)popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button)popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = (Button)popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button)popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button)popipWindow_view.findViewById(R.id.button_feedbackdetail);
        // Type "6" leaves only button_edit, labelled "删除" (delete). ApplyState "2" leaves only
        // button_edit, labelled "撤销" (revoke). ApplyState "4" also keeps button_feedback,
        // relabelled "编辑" (edit). onClick never opens the popup in any other state.
        if (type.equals("6")) {
            button_feedback.setVisibility(View.GONE);
            button_edit.setText("删除");
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_updateState.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);
        } else {
            if (ApplyState.equals("2")) {
                button_feedback.setVisibility(View.GONE);
                button_edit.setText("撤销");
                button_change.setVisibility(View.GONE);
                button_publish.setVisibility(View.GONE);
                button_updateState.setVisibility(View.GONE);
                button_detial.setVisibility(View.GONE);
                button_feedbackdetail.setVisibility(View.GONE);
            } else if (ApplyState.equals("4")) {
                button_feedback.setText("编辑");
                button_edit.setText("撤销");
                button_change.setVisibility(View.GONE);
                button_publish.setVisibility(View.GONE);
                button_updateState.setVisibility(View.GONE);
                button_detial.setVisibility(View.GONE);
                button_feedbackdetail.setVisibility(View.GONE);
            }
        }

        // This opens the invoice form pre-filled with the loaded values. It does nothing until
        // wF_Form_Invoice is set, which happens only after request 1 succeeds. The isEditData
        // flag is set before the form starts.
        button_feedback.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (wF_Form_Invoice == null) {
                    return;
                }
                BaseApplication.isEditData = true;
                Bundle bundle = new Bundle();
                // The receiving form looks these values up by these exact key strings, so renaming
                // a key here requires the same change there.
                bundle.putString("ID",ID);
                bundle.putString("mInvoiceTypeName",wF_Form_Invoice.getInvoiceTypeName());
                bundle.putString("mInvoiceType",wF_Form_Invoice.getInvoiceType());
                bundle.putString("mInvoicePrice",wF_Form_Invoice.getInvoicePrice());
                bundle.putString("mAmountOfCapital",wF_Form_Invoice.getAmountOfCapital());
                bundle.putString("mPaymentPrice",wF_Form_Invoice.getPaymentPrice());
                bundle.putString("mInvoiceName",wF_Form_Invoice.getInvoiceName());
                bundle.putString("mTaxNum",wF_Form_Invoice.getTaxNum());
                bundle.putString("mTel",wF_Form_Invoice.getTel());
                bundle.putString("address",wF_Form_Invoice.getAddr());
                bundle.putString("mBank",wF_Form_Invoice.getBank());
                bundle.putString("mAccountNum",wF_Form_Invoice.getAccountNum());
                bundle.putString("mInvoiceText",wF_Form_Invoice.getInvoiceText());
                bundle.putString("attachId",wF_Form_Invoice.getAttachId());
                startActivity(ApproveFormInvoiceAdd.class, bundle);
            }});
        // The same button deletes for type "6" and revokes otherwise. Nothing is sent until the
        // user confirms in the dialog.
        button_edit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (type.equals("6")) {
                    // On confirm this sends action 4 to getUrl3, which deletes by the record ID.
                    // onResponse closes the screen on success.
                    dialog2 = UsualDialogger.Builder(ApproveFormInvoiceDetial.this)
                            .setTitle("提示")
                            .setMessage("确定要删除该流程吗?")
                            .setOnConfirmClickListener("确定",
                                    view -> netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null))
                            .setOnCancelClickListener("取消", view -> {
                                // The cancel handler only closes the dialog. The popup stays as it
                                // was.
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                } else {
                    // On confirm this sends action 3 to getUrl2, which revokes by the workflow id.
                    dialog2 = UsualDialogger.Builder(ApproveFormInvoiceDetial.this)
                            .setTitle("提示")
                            .setMessage("确定要撤销该流程吗?")
                            .setOnConfirmClickListener("确定",
                                    view -> netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null))
                            .setOnCancelClickListener("取消", view -> {
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                }
            }});

        // Shows the new popup anchored below the right bar. Later taps reuse this window through
        // getPopupWindow until a touch on its content clears it.
        popupWindow.showAsDropDown(right_bar_ll);
    }

}
