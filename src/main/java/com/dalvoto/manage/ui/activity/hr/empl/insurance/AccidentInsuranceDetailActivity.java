/*
 * Shows one accident-insurance record fetched from the server and offers edit and submit actions
 * in a drop-down menu. initView reads id, type and isFile from the launching intent, binds the
 * views and calls getData, which sends request type 1. onResponse parses that reply into the bean,
 * and initData fills the text views from the first entry of its list. The right-bar menu is built
 * lazily by initPopupWindow: edit opens AccidentInsuranceAddActivity with the loaded record, and
 * submit asks for confirmation and then sends request type 2, whose success closes the screen.
 */
package com.dalvoto.manage.ui.activity.hr.empl.insurance;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.empl.AccidentInsuranceDetaliBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;

import okhttp3.Call;

/**
 * 意外险详情界面
 */

public class AccidentInsuranceDetailActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;//左边菜单
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;//右边菜单
    @BindView(R.id.title_tv)
    TextView title_tv;//title

    @BindView(R.id.button_menu)
    ImageView button_menu;

    //头像
    @BindView(R.id.jobtitleexp_detail_img_iv)
    ImageView head_iv;

    //姓名
    @BindView(R.id.jobtitleexp_detail_emplname_tv)
    TextView emplName;

    //保单号
    @BindView(R.id.policy_number_tv)
    TextView policy_number_tv;

    //险种类型
    @BindView(R.id.insurance_tv)
    TextView insurance_tv;

    //购买日期
    @BindView(R.id.buy_date_tv)
    TextView buy_date_tv;

    //到期日期
    @BindView(R.id.maturity_date_tv)
    TextView maturity_date_tv;


    //保费
    @BindView(R.id.insurance_fee_tv)
    TextView insurance_fee_tv;

    //赔付限额
    @BindView(R.id.pay_amount_tv)
    TextView pay_amount_tv;

    //备注
    @BindView(R.id.remake_tv)
    TextView remake_tv;

    /**
     * Record id from the intent, used in both request URLs.
     */
    private String id="";
    /**
     * Intent flag checked in initData; the value "0" hides the menu button.
     */
    private String type="";
    /**
     * Intent flag checked in initView; the value "0" hides the menu button.
     */
    private String isFile="";
    private AccidentInsuranceDetaliBean accidentInsuranceDetaliBean = null;
    /**
     * First entry of the fetched list, which is both shown on screen and handed to the edit
     * screen.
     */
    private AccidentInsuranceDetaliBean.ListBean listBean = null;
    /**
     * Created on the first menu tap and reset to null when a touch dismisses it.
     */
    private PopupWindow popupWindow = null;
    @java.lang.Override
    protected void initView() {
        // Binding has to happen before any of the view fields are used below.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        id = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        isFile = intent.getExtras().getString("isFile");
        title_tv.setText("意外险详情");
        left_bar_ll.setOnClickListener(this);
        // The menu starts out visible; INVISIBLE rather than GONE keeps the title bar layout
        // unchanged when it is hidden.
        right_bar_ll.setVisibility(View.VISIBLE);
        button_menu.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        if (isFile.equals("0")){
            right_bar_ll.setVisibility(View.INVISIBLE);
        }
        getData();
    }

    private void initData(){
        // If the server returns an empty list, the views keep whatever the layout gives them.
        if (accidentInsuranceDetaliBean.getList().size()>0){
            listBean = accidentInsuranceDetaliBean.getList().get(0);
            // This check runs only after data arrives, so with type "0" the menu is briefly
            // visible until the response comes back.
            if (type.equals("0")){
                right_bar_ll.setVisibility(View.INVISIBLE);
            }
            // A photo is loaded only for a non-empty path, and head_img_icon serves as both
            // placeholder and error image.
            if (listBean.getPicturePath()!=null&&!listBean.getPicturePath().equals("")){
                GlideUtils.getInstance().LoadContextCircleBitmap(AccidentInsuranceDetailActivity.this,listBean.getPicturePath(),head_iv,R.mipmap.head_img_icon,R.mipmap.head_img_icon);
            }
            emplName.setText(listBean.getEmplName());
            policy_number_tv.setText(listBean.getPolicyNo());
            insurance_tv.setText(listBean.getInsuranceType());
            buy_date_tv.setText(listBean.getBuyDate());
            maturity_date_tv.setText(listBean.getExpireDate());
            insurance_fee_tv.setText(listBean.getInsurancePrice());
            pay_amount_tv.setText(listBean.getCompensLimitPrice());
            remake_tv.setText(listBean.getRemark());
        }
    }

    @java.lang.Override
    protected int getLayoutId() {
        return R.layout.activity_accident_insurance_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                getPopupWindow();
                break;
            default:
                break;
        }
    }

    /**
     * Switches to the add screen in edit mode and closes this detail screen.
     */
    private void startUpdate(){
        //状态为编辑状态
        BaseApplication.isEditData = true;
        Intent intentUpdate = new Intent(AccidentInsuranceDetailActivity.this,AccidentInsuranceAddActivity.class);
        intentUpdate.putExtra("insuranceEditData",listBean);
        intentUpdate.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intentUpdate);
        finish();
    }

    public void getData() {
        // If checkUrl rejects the URL, no request is sent and the screen stays empty.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Request type 1 routes the reply to case 1 of onResponse.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        String token = SPUtils.getString("token","");
        // Token defaults to "" when none is saved; for example, id "15" with token "abc" gives the
        // base URL followed by "?token=abc&id=15".
        return HttpManager.get_RS_AccidentInsuranceDetail+"?token="+token+"&id="+id;
    }

    /**
     * Read once when the activity object is created, whereas getUrl reads the token again on every
     * call.
     */
    private String token = SPUtils.getString("token","");
    protected String getUrl1() {
        // The type=2 parameter is fixed in the URL and is separate from the intent's type field.
        return HttpManager.humanMessagesubmit+"?token="+token+"&id="+id+"&type=2";
    }

    /**
     * Both requests pass null parameters and carry all their data in the URL.
     */
    protected String getParameter() {
        return null;
    }

    @java.lang.Override
    protected void onResponse(BaseResponse response, int requestType) {
        // The base handling runs first, before the per-request branches.
        super.onResponse(response, requestType);
        switch (requestType) {
            case 1:
                // 200 means success, 103 triggers a fresh login, and any other code shows the
                // server's description text.
                if (response.getCode() == 200) {
                    response.getData();
                    // initData runs only after this parse, since it reads
                    // accidentInsuranceDetaliBean.
                    accidentInsuranceDetaliBean= response.getDataBean(AccidentInsuranceDetaliBean.class);
                    initData();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast("身份过期，请重新登录");
                    // Closes every activity the collector tracks and then opens the login screen.
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                }
                break;
            case 2:
                // A successful submit closes the detail screen without reloading it.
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
    protected void onError(Call call, Exception e, int requestType) {
        super.onError(call, e, requestType);
    }

    /**
     * 获取PopupWindow实例
     */
    private void getPopupWindow() {
        // A window kept from earlier is shown again; otherwise initPopupWindow builds the window
        // and shows it itself.
        if (null != popupWindow) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    UsualDialogger dialog2 = null;
    protected void initPopupWindow() {
        final View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        // The final argument makes the window focusable.
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // Any touch on the menu view dismisses the window and clears the field, so the next menu
        // tap builds a new one; returning false leaves the touch free for the buttons.
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null != popipWindow_view && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // A fully transparent background drawable, since color 0 has zero alpha.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);//反馈
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);//编辑
        Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);//修改
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);//发布
        Button button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);//更新状态
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);//详情
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);//反馈详情
        // Of the seven buttons in the shared layout, only button_feedback stays visible;
        // button_edit is hidden too, though it still gets a label and a listener below.
        button_change.setVisibility(View.GONE);
        button_publish.setVisibility(View.GONE);
        button_updateState.setVisibility(View.GONE);
        button_detial.setVisibility(View.GONE);
        button_feedbackdetail.setVisibility(View.GONE);
        button_edit.setVisibility(View.GONE);
        // The layout's feedback button is reused as the edit action and its edit button as submit.
        button_feedback.setText("编辑");
        button_edit.setText("提交");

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
                // The dialog is stored in a field so that both lambdas can dismiss it after it is
                // built.
                dialog2 = UsualDialogger.Builder(AccidentInsuranceDetailActivity.this).setTitle("提示").setMessage("确定要提交吗?").setOnConfirmClickListener("确定", v1 -> {
                    // Request type 2 goes through case 2 of onResponse, which shows a toast and
                    // closes the screen on success.
                    netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                    if (dialog2!=null){
                        dialog2.dismiss();
                    }
                }).setOnCancelClickListener("取消", v1 -> {
                    if (dialog2!=null){
                        dialog2.dismiss();
                    }
                }).build();
                dialog2.shown();
            }
        });
        // A newly built window is shown right away, so the first tap opens the menu.
        popupWindow.showAsDropDown(right_bar_ll);
    }
}
