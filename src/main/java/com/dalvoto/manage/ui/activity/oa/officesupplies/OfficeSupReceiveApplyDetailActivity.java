/*
 * Shows one office-supplies receive application, with its header fields, its item list, and
 * actions that depend on how the screen was opened. initView reads the launch extras, then uses
 * type and ApplyState to decide which buttons and which menu icon are visible. It then sends
 * request 1 for the detail. onResponse branches on the request code. Code 1 fills the list and
 * calls initData, which fills the header and enables the menu. Codes 3, 4 and 5 handle the
 * supervise, revoke and delete calls sent from the bottom button and the popup menu. For every
 * handled request code, a 103 reply closes all activities and opens the login screen.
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
 * 办公用品领用申请单详情页面
 */
public class OfficeSupReceiveApplyDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;//返回按钮
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;//菜单主按钮
    @BindView(R.id.button_menu)
    ImageView button_menu;
    //===========================================
    @BindView(R.id.plan_detail_attach_ll)
    LinearLayout plan_detail_attach_ll;
    /**
     * Tapping this text calls lookAttach. Its row becomes visible only when the detail has an
     * attachment id.
     */
    @BindView(R.id.plan_detail_attach_tv)
    TextView plan_detail_attach_tv;
    //==================================
    @BindView(R.id.title_tv)
    TextView title_tv;
    //===================================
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
    //===================================
    @BindView(R.id.receive_time_tv)
    TextView receive_time_tv;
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
     * The application id from the extras. It goes into the detail URL, the approval bundle and the
     * delete URL.
     */
    private String ID = "";
    /**
     * The launch mode from the extras. It is compared with "2", "3", "4" and "6" to choose visible
     * buttons, the bottom button's action and the popup entries. It must not be null, because it
     * is dereferenced in every equals check.
     */
    String type = "";
    /**
     * Read from the extras only when type is "4". Otherwise it stays empty, so every ApplyState
     * comparison elsewhere is false.
     */
    private String ApplyState = "";
    private String appuserid = "";
    private String insnodeid = "";
    private String workflowid = "";//流程id

    /**
     * Built lazily by initPopupWindow and set back to null on every dismissal, so the next menu
     * tap rebuilds the window.
     */
    private PopupWindow popupWindow = null;
    /**
     * Holds the latest confirm dialog so that its button lambdas can dismiss it.
     */
    UsualDialogger dialog2 = null;

    protected BaseQuickAdapter mAdapter;
    /**
     * Reset to 1 by onRefreshData and raised by one after each non-empty page.
     */
    protected int mPage = 1;
    private int totalPage;
    /**
     * Read once when the activity object is created. getUrl, getUrl1 and getUrl2 all use this
     * copy.
     */
    private String token = SPUtils.getString("token", "");
    //========================================
    private OfficeSupBorrowApplyDetailBean detailBean = null;
    /**
     * Set only by initData. lookAttach dereferences it, so it stays null until a successful detail
     * response arrives.
     */
    private OfficeSupBorrowApplyDetailBean.MessageBean messageBean = null;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText(R.string.officeSup_receive_apply_detail_title);
        button_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        plan_detail_attach_tv.setOnClickListener(this);
        //============================================
        Intent intent = getIntent();
        // Assumes the launching intent carries extras. A null bundle throws here; a missing type
        // throws at the checks below.
        ID = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        appuserid = intent.getExtras().getString("appuserid");
        insnodeid = intent.getExtras().getString("insnodeid");
        workflowid = intent.getExtras().getString("workflowid");

        // Only types 2, 3, 4 and 6 change the buttons. Any other type leaves the layout's settings
        // with both bottom buttons shown.
        if (type.equals("2")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
        } else if (type.equals("3")) {
            button_ll.setVisibility(View.GONE);
        } else if (type.equals("4")) {
            ApplyState = intent.getExtras().getString("ApplyState");
            // For state 2 the bottom button is relabelled for supervising. In onClick, type 4
            // sends request 3 instead of opening the approval screen.
            if (ApplyState.equals("2")) {//督办，撤销
                work_plan_feedback_btn.setText("督办");
                button_menu.setVisibility(View.VISIBLE);
            } else if (ApplyState.equals("4")) {//只进行撤销或编辑
                button_menu.setVisibility(View.VISIBLE);
                work_plan_feedback_btn.setVisibility(View.GONE);
            } else if (ApplyState.equals("3") || ApplyState.equals("5") || ApplyState.equals("6")) {
                work_plan_feedback_btn.setVisibility(View.GONE);
            }
        } else if (type.equals("6")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);
        }
        //------------------------------------------------------------
        mAdapter = new TargetListAdapter();
        mAdapter.openLoadAnimation();
        mAdapter.setAutoLoadMoreSize(1);
        setRecyclerViewManager();
        //------------------------------------
        mRecyclerView.setAdapter(mAdapter);
        // Stays disabled until initData runs with a detail bean, so the popup cannot open before
        // detailBean and messageBean exist.
        right_bar_ll.setEnabled(false);
        // Because isRefreshEveryTime returns false, the detail loads once here. A subclass
        // returning true loads it from onResume instead.
        if (!isRefreshEveryTime())
            onRefreshData();
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * Copies the header fields from detailBean into the views. While detailBean is null it does
     * nothing, and the menu stays disabled.
     */
    public void initData() {
        if (detailBean != null) {
            messageBean = detailBean.getMessage();

            // Loads the avatar as a circle only for a non-empty path, with head_img_icon as both
            // fallback images. Otherwise the layout's image stays.
            if (messageBean.getPicturePath() != null && (!messageBean.getPicturePath().equals(""))) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, messageBean.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
            // The attachment row becomes visible only for a non-null, non-empty id and is never
            // hidden again.
            if (messageBean.getAttachId() != null && !messageBean.getAttachId().equals("")) {
                plan_detail_attach_ll.setVisibility(View.VISIBLE);
            }
            name_tv_data.setText(messageBean.getEmployeeName());//姓名
            perfor_checkName_tv_data.setText(messageBean.getDepartName());//部门
            detail_one_left_tv.setText(messageBean.getSerialNum());
            detail_two_left_tv.setText(messageBean.getCreateTime());
            receive_time_tv.setText(messageBean.getReceiveTime());
            use_remark_tv.setText(messageBean.getPurpose());
            right_bar_ll.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.work_plan_feedback_btn:
                //督办
                if (type.equals("4")) {
                    // Type 4 sends the supervise request with code 3 and returns before the
                    // approval screen is opened.
                    netHelper.getOrPostRequest(3, getUrl1(), getParameter(), null);
                    return;
                }
                //审批
                Bundle bundle = new Bundle();
                bundle.putString("id", ID);
                bundle.putString("workflowid", workflowid);//当前流程id
                bundle.putString("insnodeid", insnodeid);
                bundle.putString("appuserid", appuserid);
                // All four ids from the extras are passed on, so ApproveAdd acts on the same
                // workflow node.
                startActivity(ApproveAdd.class, bundle);
                break;
            case R.id.plan_detail_attach_tv: //查看附件
                lookAttach();
                break;
            case R.id.work_look_evaluate_btn:
                Bundle mBundle = new Bundle();
                mBundle.putString("workflowid", workflowid);//当前流程id
                // The approval-detail screen receives only the workflow id.
                startActivity(ApproveDetial.class, mBundle);
                break;

            case R.id.right_bar_ll:
                // The popup opens for type 6, or for ApplyState 2 or 4. Any other case returns
                // with no effect. For example, type 4 with state "3" fails the "4" test and the
                // "2" test, so nothing happens.
                if (type.equals("6")) {
                    getPopupWindow();
                    return;
                }
                if (!ApplyState.equals("4")) {
                    if (ApplyState.equals("2")) {
                        getPopupWindow();
                    }
                    return;
                }
                getPopupWindow();
                break;
            default:
                break;
        }
    }

    /**
     * 查看附件
     */
    private void lookAttach() {
        // Reads messageBean, so it works only after initData has run.
        Bundle bundle = new Bundle();
        bundle.putString("attachId", messageBean.getAttachId());
        bundle.putString("title", "办公用品用途");
        bundle.putString("content", messageBean.getPurpose());
        startActivity(LookAttachListActivity.class, bundle);
    }

    @Override
    public void onRefreshData() {
        // A refresh starts again from page 1 and disables load-more while request 1 runs. If
        // checkUrl rejects the URL, nothing is sent.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl()))
            return;
        mAdapter.setEnableLoadMore(false);
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // All inputs go into the query string. getParameter returns null, so every request sends
        // no extra parameters.
        return HttpManager.OfficeSupReceiveApplyDetail + "?token=" + token + "&id=" + ID;
    }

    //督办
    protected String getUrl1() {
        // Supervise and revoke (getUrl2) are keyed by workflowid, not by the application id.
        return HttpManager.superViseAdd + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    //撤销
    protected String getUrl2() {
        return HttpManager.Revocation + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    //删除
    protected String getUrl3() {
        // Reads the token again from SPUtils instead of using the field.
        String token = SPUtils.getString("token", "");
        return HttpManager.deleteApprove + "?token=" + token + "&applyFormID=" + this.ID;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        // The base class handles the response first. This switch then acts on the request code
        // passed to getOrPostRequest.
        super.onResponse(response, requestCode);
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // detailBean comes from the same response as the item list. initData runs
                    // whether or not that list is empty.
                    detailBean = response.getDataBean(OfficeSupBorrowApplyDetailBean.class);
                    //===============
                    List datas = parseList(response.getData());
                    // A non-empty list sets mPage to 2. An empty one replaces the adapter data
                    // with an empty list, so rows from an earlier load are cleared.
                    if (datas != null && datas.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(datas);
                        initData();//初始化
                    } else {
                        mAdapter.setNewData(new ArrayList<OfficeSupBorrowApplyDetailBean.DataBean>());
                        initData();//初始化
                    }
                } else {
                    // Any non-200 code goes to isNotTwohundred first. A 103 code then also resets
                    // the session and returns to login.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            //--------------------------------------------
            case 2:
                // Code 2 appends a further page. A non-empty page completes the load-more and
                // advances mPage; an empty page marks the list as ended.
                if (response.getCode() == 200) {
                    List datas = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (datas != null && datas.size() > 0) {
                        mAdapter.addData(datas);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(OfficeSupReceiveApplyDetailActivity.this, LoginActivity.class));
                        finish();
                    }
                }
                break;
            //-----------------------------
            case 3://督办
                // A successful supervise only shows a toast and keeps the page open. Any code
                // other than 200 or 103 shows the message and closes the page.
                if (response.getCode() == 200) {//200 成功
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
            //-----------------------------
            case 4: //撤销
                // A revoke reply closes the activity in every branch, whether it succeeds or
                // fails.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());//撤销成功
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
            //-----------------------------
            case 5: //删除
                // A successful delete closes the page. A failure closes it only for 103, after
                // redirecting to login.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else {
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

    protected List parseList(String result) {
        // Parses the raw data string as the detail bean and returns its item list. The list can be
        // null, and callers check for null and empty.
        List datas = GsonTools.changeGsonToBean(result, OfficeSupBorrowApplyDetailBean.class).getData();
        return datas;
    }

    protected int getTotalPage(String result) {
        int totalNum = GsonTools.changeGsonToBean(result, OfficeSupBorrowApplyDetailBean.class).getTotalNum();
        // Integer division drops a partial page. For example, 25 items with a page size of 10 give
        // 2.
        return totalNum / NetHelper.PAGE_SIZE;
    }

    protected String getParameter() {
        // Returns null for every request, because the URLs already carry all the values.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_receive_apply_detail;
    }

    protected boolean isRefreshEveryTime() {
        // Returning true here would move the detail load from initView to every onResume.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime())
            onRefreshData();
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

    //--------------------------------------------------------------------
    public class TargetListAdapter extends BaseQuickAdapter<OfficeSupBorrowApplyDetailBean.DataBean, AutoBaseViewHolder> {
        /**
         * Each row is inflated from item_target_list.
         */
        public TargetListAdapter() {
            super(R.layout.item_target_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, OfficeSupBorrowApplyDetailBean.DataBean item) {
            // Reuses a generic row layout: the image, the bottom-right text and the centre block
            // are hidden. Only the item name and its requested quantity are shown, each with a
            // fixed label.
            helper.setVisible(R.id.subordinate_image, false);
            helper.setVisible(R.id.item_bottom_right_tv, false);
            helper.setText(R.id.item_top_title_tv_data, "名称:" + item.getName())
                    .setVisible(R.id.item_center_ll, false)
                    .setText(R.id.item_bottom_left_tv, "申请数量:" + item.getApplyNumber());
        }
    }

    //============================================
    private void getPopupWindow() {
        // A window that already exists is shown again. Otherwise initPopupWindow builds the window
        // and shows it at the end.
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    /**
     * 创建PopupWindow
     */
    protected void initPopupWindow() {
        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        // Created focusable, sized to its content.
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0000000000);
        // The window closes and is set to null when its content view gets a touch. Returning false
        // leaves the event unconsumed.
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 触摸弹窗内容时关闭popupwindow
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(dw);
        //------------ -------------
        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);

        // Only three configurations are set here. The menu opens only for type 6 or ApplyState 2
        // or 4, and type 6 is checked first. Type 6 shows only delete, state 2 only revoke, and
        // state 4 shows edit and revoke.
        if (type.equals("6")) {
            button_feedback.setVisibility(View.GONE);
            button_edit.setText("删除");
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_updateState.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);
        } else if (ApplyState.equals("2")) {//只能撤销
            button_feedback.setVisibility(View.GONE);
            button_edit.setText("撤销");
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_updateState.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);
        } else if (ApplyState.equals("4")) {//可以编辑或撤销
            button_feedback.setText("编辑");
            button_edit.setText("撤销");
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_updateState.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);
        }

        // The edit entry is visible only for ApplyState 4.
        button_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 编辑
                BaseApplication.isEditData = true;
                Intent intent = new Intent(OfficeSupReceiveApplyDetailActivity.this, OfficeSupReceiveApplyAddActivity.class);
                intent.putExtra("officeSupBorrowEditData", detailBean);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                // This page closes once the edit screen has started.
                finish();
            }
        });

        // One button serves two actions: delete for type 6, revoke otherwise.
        button_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("6")) {// 删除
                    dialog2 = UsualDialogger.Builder(OfficeSupReceiveApplyDetailActivity.this)
                            .setTitle("提示")
                            .setMessage("确定要删除该流程吗?")
                            .setOnConfirmClickListener("确定", view -> {
                                // The page is closed by the case 5 response handling.
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                    popupWindow = null;
                                }
                                // Sends request 5 with the application id.
                                netHelper.getOrPostRequest(5, getUrl3(), getParameter(), null);
                            })
                            .setOnCancelClickListener("取消", view -> {
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            })
                            .build().shown();
                } else {//撤销申请
                    dialog2 = UsualDialogger.Builder(OfficeSupReceiveApplyDetailActivity.this)
                            .setTitle("提示")
                            .setMessage("确定要撤销该流程吗?")
                            .setOnConfirmClickListener("确定", view ->
                                    netHelper.getOrPostRequest(4, getUrl2(), getParameter(), null))
                            .setOnCancelClickListener("取消", view -> {
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            })
                            .build().shown();
                }
            }
        });
        // Showing the window here means the tap that builds it also displays it.
        popupWindow.showAsDropDown(right_bar_ll);
    }
}
