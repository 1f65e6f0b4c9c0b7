/*
 * Shows one office-supply borrow application: its applicant, dates, purpose, optional attachment
 * and a list of requested items, with actions that depend on how the screen was opened. initView
 * reads the id, type and workflow ids from the intent extras, chooses which buttons and menu are
 * visible, installs the list adapter and starts the detail request. onResponse handles each
 * request code separately: 1 loads the detail, 2 appends items, 3 is the superViseAdd call, 4
 * revokes and 5 deletes. A successful detail load fills the fields through initData and enables
 * the top-right menu, whose popup offers edit, revoke or delete depending on type and ApplyState.
 */
package com.dalvoto.manage.ui.activity.oa.officesupplies;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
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
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupBorrowApplyDetailBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.LookAttachListActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveDetial;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * A single onClick serves all five views that initView registers.
 */
public class OfficeSupBorrowApplyDetailActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.button_menu)
    ImageView button_menu;
    @BindView(R.id.plan_detail_attach_ll)
    LinearLayout plan_detail_attach_ll;
    @BindView(R.id.plan_detail_attach_tv)
    TextView plan_detail_attach_tv;

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.item_perinfo_one_left_iv)
    ImageView head_iv;
    @BindView(R.id.item_perinfo_one_top_tv)
    TextView name_tv_data;
    @BindView(R.id.item_perinfo_one_bottom_tv)
    TextView perfor_checkName_tv_data;
    @BindView(R.id.detail_one_left_tv)
    TextView detail_one_left_tv;
    @BindView(R.id.detail_two_left_tv)
    TextView detail_two_left_tv;
    @BindView(R.id.borrow_day_tv)
    TextView borrow_day_tv;
    @BindView(R.id.borrow_time_tv)
    TextView borrow_time_tv;
    @BindView(R.id.return_time_tv)
    TextView return_time_tv;
    @BindView(R.id.use_remark_tv)
    TextView use_remark_tv;


    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.button_ll)
    LinearLayout button_ll;

    @BindView(R.id.work_plan_feedback_btn)
    Button work_plan_feedback_btn;
    @BindView(R.id.work_look_evaluate_btn)
    Button work_look_evaluate_btn;

    /**
     * Both come from intent extras in initView: ID goes into the detail and delete URLs, and type
     * chooses the button layout and the menu contents.
     */
    private String ID = "";
    String type = "";

    /**
     * Read from the extras only when type is "4"; otherwise it stays "", so the ApplyState checks
     * in onClick and initPopupWindow match nothing and only type "6" can open the menu.
     */
    private String ApplyState = "";
    /**
     * These three are passed on to ApproveAdd; workflowid also goes into the supervise and revoke
     * URLs and to ApproveDetial.
     */
    private String appuserid = "";
    private String insnodeid = "";
    private String workflowid = "";

    /**
     * Cached popup menu; null means it must be built again. The popup's own touch listener sets it
     * back to null after dismissing it.
     */
    private PopupWindow popupWindow = null;

    /**
     * Kept as a field so the cancel lambdas can dismiss the dialog they belong to.
     */
    UsualDialogger dialog2 = null;

    /**
     * Reset to 1 by onRefreshData and increased by one after each load that returns items.
     */
    protected int mPage = 1;
    protected BaseQuickAdapter mAdapter;

    private int totalPage;

    /**
     * detailBean holds the whole parsed detail response; messageBean is its message part, set in
     * initData and read by lookAttach.
     */
    private OfficeSupBorrowApplyDetailBean detailBean = null;

    private OfficeSupBorrowApplyDetailBean.MessageBean messageBean = null;

    /**
     * Read once when the activity is constructed; every URL builder except getUrl3 uses this
     * value.
     */
    private String token = SPUtils.getString("token","");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_borrow_apply_detail;
    }

    @Override
    protected void initView() {
        // Must run before anything below, because the listeners and setText calls use the bound
        // fields.
        ButterKnife.bind(this);
        title_tv.setText(R.string.officeSup_borrow_apply_detail_title);
        // Starts with the button row and menu area shown; the type branch below then hides parts
        // of them.
        button_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        right_bar_ll.setOnClickListener(this);
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        plan_detail_attach_tv.setOnClickListener(this);

        Intent intent = getIntent();
        // getExtras() must not be null, and type must be present because type.equals is called on
        // it directly.
        ID = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");

        appuserid = intent.getExtras().getString("appuserid");
        insnodeid = intent.getExtras().getString("insnodeid");
        workflowid = intent.getExtras().getString("workflowid");

        // type chooses the layout: "2" hides the feedback button, "3" hides the whole button row,
        // "4" goes on to check ApplyState, and "6" hides feedback and shows the menu icon; any
        // other value keeps both buttons.
        if(type.equals("2")){
            work_plan_feedback_btn.setVisibility(View.GONE);
        }else if(type.equals("3")){
            button_ll.setVisibility(View.GONE);
        }else if(type.equals("4")){
            ApplyState = intent.getExtras().getString("ApplyState");
            // For type "4": state "2" relabels the feedback button and shows the menu icon, "4"
            // shows the menu and hides feedback, and "3", "5" or "6" only hide feedback.
            if (ApplyState.equals("2")){
                work_plan_feedback_btn.setText("督办");
                button_menu.setVisibility(View.VISIBLE);
            }else if(ApplyState.equals("4")){
                button_menu.setVisibility(View.VISIBLE);
                work_plan_feedback_btn.setVisibility(View.GONE);
            }else if(ApplyState.equals("3") || ApplyState.equals("5") || ApplyState.equals("6")){
                work_plan_feedback_btn.setVisibility(View.GONE);
            }
        }else if(type.equals("6")){
            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);
        }

        // The adapter starts empty, is set up before it is attached, and gets its rows from
        // onResponse.
        mAdapter = new TargetListAdapter();
        mAdapter.openLoadAnimation();
        mAdapter.setAutoLoadMoreSize(1);

        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);


        // 数据加载完成前禁用菜单
        right_bar_ll.setEnabled(false);

        // With isRefreshEveryTime false the detail loads once here; if a subclass returns true,
        // onResume loads it instead, so the two calls never both fire.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * Called only after a successful load that returned items; a null detailBean leaves the screen
     * and the disabled menu unchanged.
     */
    public void initData(){
        if (detailBean != null) {
            // messageBean is used below without a null check, so the response must contain a
            // message object.
            messageBean = detailBean.getMessage();

            // A null or empty picture path leaves the head image as it was.
            if (messageBean.getPicturePath() != null && !messageBean.getPicturePath().equals("")) {
                //头像
                GlideUtils.getInstance()
                        .LoadContextCircleBitmap(this, messageBean.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }

            // The attachment row becomes visible only for a non-empty attachId. A null attachId
            // leaves it hidden.
            if(messageBean.getAttachId() != null && !messageBean.getAttachId().equals("")){
                plan_detail_attach_ll.setVisibility(View.VISIBLE);
            }

            name_tv_data.setText(messageBean.getEmployeeName());
            perfor_checkName_tv_data.setText(messageBean.getDepartName());
            detail_one_left_tv.setText(messageBean.getSerialNum());
            detail_two_left_tv.setText(messageBean.getCreateTime());
            borrow_day_tv.setText(messageBean.getBorrowDays());
            borrow_time_tv.setText(messageBean.getBorrowTime());
            return_time_tv.setText(messageBean.getGiveBackTime());
            use_remark_tv.setText(messageBean.getPurpose());

            // Enabled last, so the menu is usable only once detailBean is set, which the popup's
            // edit action depends on.
            right_bar_ll.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Stays null for the cases that launch nothing with extras.
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.left_bar_ll://返回
                finish();
                break;
            case R.id.plan_detail_attach_tv://查看附件
                lookAttach();
                break;
            case R.id.right_bar_ll://菜单
                // The menu opens only for type "6" or ApplyState "2" or "4", the same cases
                // initPopupWindow builds variants for; in any other state the tap does nothing.
                if(type.equals("6")){
                    getPopupWindow();
                }else if(ApplyState.equals("4") || ApplyState.equals("2")){
                    getPopupWindow();
                }
                break;
            case R.id.work_plan_feedback_btn://反馈/督办
                // For type "4" this button sends request code 3 and the screen stays open; for
                // other types it opens ApproveAdd with the four ids.
                if (type.equals("4")) {
                    netHelper.getOrPostRequest(3, getUrl1(), getParameter(), null);
                } else {
                    bundle = new Bundle();
                    bundle.putString("id", ID);
                    bundle.putString("workflowid", workflowid);
                    bundle.putString("insnodeid", insnodeid);
                    bundle.putString("appuserid", appuserid);
                    startActivity(ApproveAdd.class, bundle);
                }
                break;
            case R.id.work_look_evaluate_btn://流程日志
                bundle = new Bundle();
                bundle.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class,bundle);
                break;
        }
    }

    /**
     * Passes the attachment id together with the purpose text; messageBean must already be set by
     * initData.
     */
    private void  lookAttach(){
        Bundle bundle = new Bundle();
        bundle.putString("attachId", messageBean.getAttachId());
        bundle.putString("title", "办公用品用途");
        bundle.putString("content", messageBean.getPurpose());
        startActivity(LookAttachListActivity.class,bundle);
    }

    @Override
    public void onRefreshData() {

        // Starts again from the first page; if checkUrl returns false, no request is sent.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more is turned off while the first page loads.
        mAdapter.setEnableLoadMore(false);
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Every request sends null parameters, so all values travel in the URL query.
     */
    protected String getParameter() {
        return null;
    }


    /**
     * Values are appended as they are: token "abc" and ID "7" give OfficeSupBorrowApplyDetail +
     * "?token=abc&id=7".
     */
    protected String getUrl() {
        return HttpManager.OfficeSupBorrowApplyDetail+"?token="+token+"&id="+ID;
    }

    protected String getUrl1() {
        return HttpManager.superViseAdd+"?token="+token+"&insworkflowID="+workflowid;
    }

    /**
     * Revoke URL, sent with request code 4 when the popup's revoke dialog is confirmed.
     */
    protected String getUrl2() {
        return HttpManager.Revocation+"?token="+token+"&insworkflowID="+workflowid;
    }

    /**
     * Reads the token again instead of using the field; sent with request code 5.
     */
    protected String getUrl3() {
        String	token = SPUtils.getString("token","");
        return HttpManager.deleteApprove+"?token="+token+"&applyFormID="+ID;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        List<?> list = null;
        switch (requestCode) {
            // The same response is parsed twice, into detailBean and into the item list. initData
            // runs only when the list is not empty, so an application with no items leaves the
            // header blank and the menu disabled.
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    detailBean = response.getDataBean(OfficeSupBorrowApplyDetailBean.class);
                    list = parseList(response.getData());
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                        initData();
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 is handled as an expired login: all activities that
                    // ActivityCollector tracks are closed and the login screen is opened.
                    if (response.getCode()==103){
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            // Adds a further page of items and records the page count; an empty page ends
            // load-more.
            case 2:
                if (response.getCode() == 200) {
                    list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    if (response.getCode()==103){
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(OfficeSupBorrowApplyDetailActivity.this,LoginActivity.class));
                        finish();
                    }
                }
                break;
            // On success the screen stays open; any other failure code shows the message and
            // closes the screen.
            case 3:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                } else {
                    if (response.getCode()==103){
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }else {
                        UIUtils.showToast(response.getDes());
                        finish();
                    }
                }
                break;
            // Success and failure both close the screen; 103 also sends the user to login.
            case 4:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else {
                    if (response.getCode()==103){
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }else {
                        UIUtils.showToast(response.getDes());
                        finish();
                    }
                }
                break;
            // This response can arrive after the screen has already closed, because the delete
            // confirm calls finish right after sending the request.
            case 5:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else {
                    isNotTwohundred(response);
                    if (response.getCode()==103){
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(OfficeSupBorrowApplyDetailActivity.this,LoginActivity.class));
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Parses the data JSON into the detail bean again and returns its item list.
     */
    protected List<?> parseList(String json) {
        return GsonTools.changeGsonToBean(json, OfficeSupBorrowApplyDetailBean.class).getData();
    }

    /**
     * Integer division drops the remainder: a totalNum of 25 with a page size of 10 gives 2.
     */
    protected int getTotalPage(String json) {
        return GsonTools.changeGsonToBean(json, OfficeSupBorrowApplyDetailBean.class).getTotalNum() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume only when a subclass overrides isRefreshEveryTime to return
        // true.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
    }

    protected boolean isRefreshEveryTime() {
        return false;
    }

    /**
     * Each row hides the image, the right-hand text and the centre block, and shows the item name
     * and applied quantity after fixed labels.
     */
    public class TargetListAdapter extends BaseQuickAdapter<OfficeSupBorrowApplyDetailBean.DataBean, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_target_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder add, OfficeSupBorrowApplyDetailBean.DataBean data) {
            add.setVisible(R.id.subordinate_image, false);
            add.setVisible(R.id.item_bottom_right_tv,false);
            add.setText(R.id.item_top_title_tv_data, "名称:" + data.getName())
                    .setVisible(R.id.item_center_ll,false)
                    .setText(R.id.item_bottom_left_tv, "申请数量:" + data.getApplyNumber());
        }
    }


    /**
     * The first tap builds and shows the popup; later taps reuse it unless a touch on it has
     * cleared the cache.
     */
    private void getPopupWindow() {
        if (null != popupWindow) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }
    protected void initPopupWindow() {
        final View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null,
                false);

        // Focusable popup sized to its content; the transparent background is set below.
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 动画效果
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // A touch on the popup's view while it is shown dismisses it and clears the cache, so the
        // next menu tap builds it again.
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                if (null != popipWindow_view && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // 透明背景
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);

        Button feedbackButton = (Button) popipWindow_view
                .findViewById(R.id.button_feedback);
        Button editButton = (Button) popipWindow_view
                .findViewById(R.id.button_edit);
        Button changeButton = (Button) popipWindow_view
                .findViewById(R.id.button_change);
        Button publishButton = (Button) popipWindow_view
                .findViewById(R.id.button_publish);
        Button updateStateButton = (Button) popipWindow_view
                .findViewById(R.id.button_updateState);
        Button detailButton = (Button) popipWindow_view
                .findViewById(R.id.button_detial);
        Button feedbackDetailButton = (Button) popipWindow_view
                .findViewById(R.id.button_feedbackdetail);
        // There are three variants: type "6" keeps one button, relabelled for delete; ApplyState
        // "2" keeps one, relabelled for revoke; ApplyState "4" turns the first into edit and the
        // second into revoke.
        if(type.equals("6")){
            feedbackButton.setVisibility(View.GONE);
            editButton.setText("删除");
            changeButton.setVisibility(View.GONE);
            publishButton.setVisibility(View.GONE);
            updateStateButton.setVisibility(View.GONE);
            detailButton.setVisibility(View.GONE);
            feedbackDetailButton.setVisibility(View.GONE);
        }else if(ApplyState.equals("2")){
            feedbackButton.setVisibility(View.GONE);
            editButton.setText("撤销");
            changeButton.setVisibility(View.GONE);
            publishButton.setVisibility(View.GONE);
            updateStateButton.setVisibility(View.GONE);
            detailButton.setVisibility(View.GONE);
            feedbackDetailButton.setVisibility(View.GONE);
        }else if(ApplyState.equals("4")){
            feedbackButton.setText("编辑");
            editButton.setText("撤销");
            changeButton.setVisibility(View.GONE);
            publishButton.setVisibility(View.GONE);
            updateStateButton.setVisibility(View.GONE);
            detailButton.setVisibility(View.GONE);
            feedbackDetailButton.setVisibility(View.GONE);
        }
        feedbackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /**
                 * 编辑
                 */
                BaseApplication.isEditData = true;
                // Sets the global edit flag, passes the whole detailBean to the add screen for
                // editing, then closes this screen.
                Intent intent = new Intent(OfficeSupBorrowApplyDetailActivity.this, OfficeSupBorrowApplyAddActivity.class);
                intent.putExtra("officeSupBorrowEditData",detailBean);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
        editButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /**
                 * 撤销或删除
                 */
                if(type.equals("6")){
                    // On confirm, the delete path sends request code 5 with getUrl3 and closes the
                    // screen at once, without waiting for the response.
                    dialog2 = UsualDialogger.Builder(OfficeSupBorrowApplyDetailActivity.this)
                            .setTitle("提示")
                            .setMessage("确定要删除该流程吗?")
                            .setOnConfirmClickListener("确定", dialogView -> {
                                // 确定
                                netHelper.getOrPostRequest(5, getUrl3(), getParameter(), null);
                                finish();
                            })
                            .setOnCancelClickListener("取消", dialogView -> {
                                // 取消
                                if (null != dialog2) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                }else{
                    // The revoke path sends request code 4; the screen closes when that response
                    // arrives.
                    dialog2 = UsualDialogger.Builder(OfficeSupBorrowApplyDetailActivity.this)
                            .setTitle("提示")
                            .setMessage("确定要撤销该流程吗?")
                            .setOnConfirmClickListener("确定", dialogView -> {
                                // 确定
                                netHelper.getOrPostRequest(4, getUrl2(), getParameter(), null);
                            })
                            .setOnCancelClickListener("取消", dialogView -> {
                                // 取消
                                if (null != dialog2) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                }

            }
        });
        // Shown right after it is built, so the first tap both creates and displays the menu.
        popupWindow.showAsDropDown(right_bar_ll);
    }
}
