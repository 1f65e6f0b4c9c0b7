/*
 * Shows one seal archive record loaded from the server, with a drop-down menu that opens the
 * seal's details or, for record type "0", edits or deletes the record. initView reads ID and
 * signetRecordType from the launching intent, wires the title bar and starts a fetch; onResume
 * fetches again whenever the activity resumes. onResponse routes replies by request code, 1 for
 * the detail load and 2 for the delete. A successful load fills the text views from the first list
 * entry and only then enables the menu button. The menu's popup is built once and reused until a
 * touch on it dismisses and drops it.
 */
package com.dalvoto.manage.ui.activity.oa.seal;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.seal.GetSignetRecordDetailBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;

public class GetSignetRecordDetailActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.button_menu)
    ImageView button_menu;
    @BindView(R.id.bar_right_tv)
    TextView bar_right_tv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.seal_tv)
    TextView seal_tv;
    @BindView(R.id.receive_person_tv)
    TextView receive_person_tv;
    @BindView(R.id.receive_date_tv)
    TextView receive_date_tv;
    @BindView(R.id.operator_empl_name_tv)
    TextView operator_empl_name_tv;
    @BindView(R.id.save_file_type_tv)
    TextView save_file_type_tv;
    @BindView(R.id.spurpose_tv)
    TextView spurpose_tv;
    @BindView(R.id.common_detail_muit_tv)
    TextView common_detail_muit_tv;
    @BindView(R.id.common_detail_muit_tv_data)
    TextView common_detail_muit_tv_data;

    /**
     * Record ID from the launching intent, inserted into both the detail and the delete URL.
     */
    private String ID = "";
    /**
     * Compared with "0" in initPopupWindow to decide whether edit and delete are offered.
     */
    private String signetRecordType = "";
    /**
     * Built lazily by initPopupWindow and set back to null by a touch on it, so the next menu tap
     * builds a fresh one.
     */
    private PopupWindow popupWindow = null;
    private UsualDialogger dialog2 = null;
    private GetSignetRecordDetailBean getSignetRecordDetailBean = null;
    /**
     * First entry of the loaded list, read by the menu actions; it stays null until a load returns
     * a non-empty list.
     */
    private GetSignetRecordDetailBean.ListBean listBean = null;
    /**
     * Read once when the instance is created and appended to both request URLs.
     */
    private String token = SPUtils.getString("token","");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_signet_record_detail;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText("印章存档记录详情");
        Intent intent = getIntent();
        // getExtras() is used directly, so the activity expects to be started with an extras
        // bundle carrying "ID" and "signetRecordType".
        ID = intent.getExtras().getString("ID");
        signetRecordType = intent.getExtras().getString("signetRecordType");
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        button_menu.setVisibility(View.VISIBLE);

        common_detail_muit_tv.setText("备注:");

        left_bar_ll.setOnClickListener(this);
        // The menu stays disabled until initData has a record, because the menu actions read
        // listBean.
        right_bar_ll.setEnabled(false);

        getData();
    }

    private void initData(){
        // An empty list leaves the views blank and the menu disabled.
        if (getSignetRecordDetailBean.getList().size()>0){
            listBean = getSignetRecordDetailBean.getList().get(0);
            seal_tv.setText(listBean.getSignetName());
            receive_person_tv.setText(listBean.getReceiveEmplName());
            receive_date_tv.setText(listBean.getReceiveDate());
            operator_empl_name_tv.setText(listBean.getOperatorEmplName());
            save_file_type_tv.setText(listBean.getSaveFileTypeName());
            spurpose_tv.setText(listBean.getPurpose());
            common_detail_muit_tv_data.setText(listBean.getRemark());
            right_bar_ll.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // This case and the edit and delete cases come from popup buttons, which
            // initPopupWindow registers with this activity as listener.
            case R.id.button_feedback:
                Bundle bundle = new Bundle();
                bundle.putString("ID",listBean.getSignetID());
                startActivity(GetSignetDetailActivity.class,bundle);
                break;
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.button_edit:
                // Sets a global flag, then opens the save screen with the current record passed as
                // an extra.
                BaseApplication.isEditData = true;
                Intent intent2 = new Intent(GetSignetRecordDetailActivity.this, SaveSignetRecordActivity.class);
                intent2.putExtra("signetRecordEditData",listBean);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
                break;
            case R.id.button_change:
                final GetSignetRecordDetailActivity activity = this;
                // Builds and shows a confirmation dialog; dialog2 is kept so the cancel handler
                // can dismiss it.
                dialog2 = UsualDialogger.Builder(this)
                        .setTitle("提示")
                        .setMessage("确定要删除吗?")
                        .setOnConfirmClickListener("确定", new UsualDialogger.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                // Sends the delete as request code 2 and closes this activity at
                                // once, without waiting for onResponse.
                                netHelper.getOrPostRequest(2,deleteSignetRecord(),getParameter(), null);
                                activity.finish();
                            }
                        })
                        .setOnCancelClickListener("取消", new UsualDialogger.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog2!=null)
                                    dialog2.dismiss();
                            }
                        })
                        .build()
                        .shown();
                break;
            case R.id.right_bar_ll:
                getPopupWindow();
                break;
        }
    }

    public void getData() {
        // checkUrl can veto the request, and then nothing is fetched.
        if (!netHelper.checkUrl(getUrl()))
            return;
        // Request code 1 sends the reply to the detail branch of onResponse; token and ID travel
        // in the URL query, and getParameter supplies null.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Example: with ID "42" the URL ends in "&ID=42", right after the token value.
        return HttpManager.getSignetRecordDetail+"?token="+token+"&ID="+ID;
    }

    protected String getParameter() {
        return null;
    }

    protected String deleteSignetRecord(){
        return HttpManager.deleteSignetRecord+"?token="+token+"&ID="+ID;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        switch (requestCode){
            case 1:
                // Code 200 parses the data into the bean and fills the views; 103 clears every
                // activity through ActivityCollector and opens the login screen; any other code
                // shows the server message and closes.
                if (response.getCode() == 200){
                    response.getData();
                    getSignetRecordDetailBean = response.getDataBean(GetSignetRecordDetailBean.class);
                    initData();
                }  else if (response.getCode() == 103){
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else {
                    // The base class's isNotTwohundred handles the failure first; code 103 then
                    // also clears all activities and forces a new login.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Returning true makes onResume reload the record each time, so changes saved on another
     * screen show up on return.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime())
            onRefreshData();
    }

    @Override
    public void onRefreshData() {
        getData();
    }

    private void getPopupWindow() {

        // A cached popup is shown again as it is; otherwise initPopupWindow builds it and shows it
        // itself.
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }

    }

    protected void initPopupWindow() {

        // The layout holds more buttons than this screen uses, so the ones not needed are hidden
        // below.
        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial,
                null, false);
        // The final true makes the popup focusable.
        popupWindow = new PopupWindow(popipWindow_view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setAnimationStyle(R.style.AnimationActivity);

        // A touch that reaches the popup's root view dismisses the popup and drops the instance,
        // so the next menu tap rebuilds it; returning false leaves the event unconsumed.
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });

        // Color value 0 gives a fully transparent background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        Button feedbackButton = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button editButton = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button changeButton = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button publishButton = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button updateStateButton = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button detialButton = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button feedbackDetailButton = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);

        // Publish, update-state, detail and feedback-detail are hidden, leaving at most the
        // seal-detail, edit and delete buttons.
        publishButton.setVisibility(View.GONE);
        updateStateButton.setVisibility(View.GONE);

        detialButton.setVisibility(View.GONE);
        feedbackDetailButton.setVisibility(View.GONE);
        // The feedback button is relabelled to open the seal's details and routes to the
        // button_feedback case of onClick.
        feedbackButton.setText("印章详情");
        feedbackButton.setOnClickListener(this);

        // Only type "0" gets edit and delete; for any other type only the seal-detail button
        // remains.
        if(signetRecordType.equals("0")) {
            editButton.setText("编辑");
            editButton.setOnClickListener(this);

            changeButton.setText("删除");
            changeButton.setOnClickListener(this);
        }else {
            editButton.setVisibility(View.GONE);
            changeButton.setVisibility(View.GONE);
        }
        // The first build shows the popup here, so getPopupWindow does not show it again.
        popupWindow.showAsDropDown(right_bar_ll);
    }
}
