/*
 * Shows one office-supplies receive record: a header with the receiver, department, receive time
 * and purpose, and a list of the requested items with their quantities. initView reads the ID and
 * officeSupReceiveType extras, builds the list adapter and, because isRefreshEveryTime returns
 * false, asks for the detail once with request code 1. onResponse handles four request codes: 1
 * loads the list and header, 2 appends a page, 3 is submit and 4 is delete. The top-right menu
 * opens only for records whose state is not "1" when the type is "0". Its popup buttons for edit,
 * submit and delete come back through onClick. A 103 reply from the server closes every activity
 * and opens the login screen.
 */
package com.dalvoto.manage.ui.activity.oa.officesupplies;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupReceiveDetailBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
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
 * 办公用品领取详情
 */
public class OfficeSupReceiveDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These view fields are filled by ButterKnife.bind in initView and set to null when the
     * bindings are cleared, so they are only valid between those two points.
     */
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.button_menu)
    ImageView button_menu;
    @BindView(R.id.title_tv)
    TextView title_tv;
    /**
     * The three header views use the ids of a shared person-info row, so the field names differ
     * from the ids.
     */
    @BindView(R.id.item_perinfo_one_left_iv)
    ImageView head_iv;
    @BindView(R.id.item_perinfo_one_top_tv)
    TextView name_tv_data;
    @BindView(R.id.item_perinfo_one_bottom_tv)
    TextView perfor_checkName_tv_data;
    @BindView(R.id.receive_time_tv)
    TextView receive_time_tv;
    @BindView(R.id.use_remark_tv)
    TextView use_remark_tv;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    /**
     * Record id read from the "ID" extra and appended to the detail, submit and delete URLs.
     */
    private String ID = "";
    /**
     * Only the value "0" can enable the top-right menu, as checked in initData.
     */
    private String officeSupReceiveType = "";
    /**
     * Built lazily by initPopupWindow and set back to null when the popup is touched, so the next
     * menu click builds it again.
     */
    private PopupWindow popupWindow = null;
    private UsualDialogger dialog2 = null;
    /**
     * Reset to 1 on each refresh and raised by one after each non-empty page. For example, it
     * becomes 2 after a first load that returns items.
     */
    protected int mPage = 1;
    private OfficeSupReceiveDetailBean detailBean = null;//办公用品领取明细Bean
    /**
     * Taken from detailBean in initData and read again by initPopupWindow, so the menu must not
     * open before a detail has loaded.
     */
    private OfficeSupReceiveDetailBean.MessageBean messageBean = null;
    protected BaseQuickAdapter mAdapter;
    /**
     * Written only when a code-2 page reply arrives.
     */
    private int totalPage;
    /**
     * Read once when the activity object is created, so every URL this screen builds uses that
     * same token.
     */
    private String token = SPUtils.getString("token", "");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_receive_detail;
    }

    @Override
    protected void initView() {
        // Must run before any view field is used, or the calls below would fail on null views.
        ButterKnife.bind(this);
        title_tv.setText("办公用品领取详情");
        left_bar_ll.setOnClickListener(this);
        //接受传递值
        Intent intent = getIntent();
        // getExtras() is called without a check, so the launching intent has to carry extras.
        ID = intent.getExtras().getString("ID");
        officeSupReceiveType = intent.getExtras().getString("officeSupReceiveType");
        mAdapter = new TargetListAdapter();
        mAdapter.openLoadAnimation();
        mAdapter.setAutoLoadMoreSize(1);
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        // Stays disabled until initData finds an editable record. Otherwise a tap before the
        // detail loads would reach initPopupWindow while messageBean is still null.
        right_bar_ll.setEnabled(false);
        // Here the one-time load happens in initView. If isRefreshEveryTime returned true,
        // onResume would load instead, so the data would be fetched only once either way.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * Fills the header from the message part of the detail. It is called after every successful
     * detail load, whether or not the item list is empty.
     */
    public void initData() {
        // Leaves the header untouched until a detail has been parsed in the code-1 reply.
        if (detailBean != null) {
            messageBean = detailBean.getMessage();
            //头像
            if (messageBean.getPicturePath() != null && !messageBean.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, messageBean.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
            //名字
            name_tv_data.setText("领取人:" + messageBean.getEmployeeName());
            //部门
            perfor_checkName_tv_data.setText("部门:" + messageBean.getDepartName());
            //领取时间
            receive_time_tv.setText(messageBean.getReceiveTime());
            //用途备注
            use_remark_tv.setText(messageBean.getPurpose());
            //是否允许编辑
            if (messageBean.getState().equals("1") == false && officeSupReceiveType.equals("0")) {
                right_bar_ll.setVisibility(View.VISIBLE);
                right_bar_ll.setOnClickListener(this);
                button_menu.setVisibility(View.VISIBLE);
                right_bar_ll.setEnabled(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                getPopupWindow();//弹窗
                break;
            case R.id.button_feedback://编辑
                // Sets the shared edit flag and passes the whole detailBean as the
                // "officeSupReceiveEditData" extra, then closes this screen so the add screen
                // takes its place.
                BaseApplication.isEditData=true;
                Intent intent=new Intent(this,OfficeSupReceiveAddActivity.class);
                intent.putExtra("officeSupReceiveEditData",detailBean);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.button_change://删除
                dialog2 = UsualDialogger.Builder(this).setTitle(getResources().getString(R.string.dialog_title)).setMessage(getResources().getString(R.string.dialog_delete_message)).setOnConfirmClickListener(getResources().getString(R.string.dialog_ok), v -> {
                    // Sends the delete with request code 4. Its reply is handled in the code-4
                    // branch of onResponse, and this screen finishes right after sending.
                    netHelper.getOrPostRequest(4, deleteOfficeSupUrl(), getParameter(),
                            null);
                    finish();
                }).setOnCancelClickListener(getResources().getString(R.string.dialog_cancel), v -> {
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                }).build().shown();
                break;
            case R.id.button_edit://提交
                dialog2 = UsualDialogger.Builder(this).setTitle(getResources().getString(R.string.dialog_title)).setMessage("确定要提交领取的办公用品吗?").setOnConfirmClickListener(getResources().getString(R.string.dialog_ok), v -> {
                    // Sends the submit with request code 3. Its reply is handled in the code-3
                    // branch of onResponse, and this screen finishes right after sending.
                    netHelper.getOrPostRequest(3, submitOfficeSupUrl(), getParameter(), null);
                    finish();
                }).setOnCancelClickListener(getResources().getString(R.string.dialog_cancel), v -> {
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                }).build().shown();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // A refresh always starts again from page 1.
        mPage = 1;
        // If netHelper.checkUrl rejects the URL, no request is sent and the adapter is left as it
        // was.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more is turned off while the first page is loading.
        mAdapter.setEnableLoadMore(false);
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Example: a token "abc" and an ID "12" give the detail endpoint followed by
        // "?token=abc&ID=12".
        return HttpManager.get_BG_OfficeSup_ReceiveDetail + "?token=" + token + "&ID=" + ID;
    }

    /**
     * 提交接口地址
     */
    protected String submitOfficeSupUrl() {
        return HttpManager.get_BG_OfficeSup_ReceiveSubmit + "?token=" + token + "&ID=" + ID;
    }

    /**
     * 删除接口地址
     */
    protected String deleteOfficeSupUrl() {
        return HttpManager.get_BG_OfficeSup_ReceiveDelete + "?token=" + token + "&ID=" + ID;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        // The base class gets the response first, before the screen-specific handling below.
        super.onResponse(response, requestCode);
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // The header bean and the item list are both read from the same data string,
                    // the list separately through parseList.
                    detailBean = response.getDataBean(OfficeSupReceiveDetailBean.class);
                    List<?> list = parseList(response.getData());
                    // Both branches refresh the header. The only difference is that a non-empty
                    // list also moves mPage forward, while an empty one clears the adapter.
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                        initData();//数据
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                        initData();//数据
                    }
                } else {
                    // For any code other than 200, isNotTwohundred is called. Code 103 also gets
                    // the toast, the closing of every activity and the switch to login.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    // Integer division drops any remainder. For example, 25 items with a page size
                    // of 10 give 2.
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        // A non-empty page is appended and ends the load-more spinner. An empty
                        // page calls loadMoreEnd, which stops further loading.
                        mAdapter.addData(list);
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
                        startActivity(new Intent(OfficeSupReceiveDetailActivity.this, LoginActivity.class));
                        finish();
                    }
                }
                break;
            case 3://提交
                // Every outcome shows the server message and closes the screen. Code 103
                // additionally clears all activities and opens login.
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
            case 4://删除
                // Same handling as submit: a toast, then finish, plus the jump to login on 103.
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
            default:
                break;
        }
    }

    /**
     * 解析列表数据
     */
    protected List<?> parseList(String res) {
        // Parses the whole data string again into a detail bean and returns only its item list.
        OfficeSupReceiveDetailBean bean = GsonTools.changeGsonToBean(res, OfficeSupReceiveDetailBean.class);
        return bean.getData();
    }

    /**
     * 获取总页数
     */
    protected int getTotalPage(String res) {
        OfficeSupReceiveDetailBean bean = GsonTools.changeGsonToBean(res, OfficeSupReceiveDetailBean.class);
        // totalNum is divided by the shared page size. See the worked example where this is used.
        return bean.getTotalNum() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs a refresh on each resume only when isRefreshEveryTime returns true.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters this activity from the default EventBus once the base teardown has run.
        EventBus.getDefault().unregister(this);
    }

    protected boolean isRefreshEveryTime() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onError(Call call, Exception e, int requestType) {
        super.onError(call, e, requestType);
    }

    /**
     * 点击右上角弹出popupwindow
     */
    private void getPopupWindow() {
        // Reuses a popup that has not been touched. After a touch it is null again, so a new one
        // is built.
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    protected void initPopupWindow() {
        // 获取弹窗布局的视图
        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null,
                false);
        // 创建PopupWindow实例，宽高均为自适应内容
        popupWindow = new PopupWindow(popipWindow_view,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // A touch on the popup content dismisses it and clears the reference. Returning false
        // leaves the event unconsumed, so a button under the finger still gets its click.
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // 触摸弹窗视图时关闭弹窗
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // 透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //编辑
        Button feedback_btn = (Button) popipWindow_view
                .findViewById(R.id.button_feedback);
        //提交
        Button edit_btn = (Button) popipWindow_view
                .findViewById(R.id.button_edit);
        //删除
        Button change_btn = (Button) popipWindow_view
                .findViewById(R.id.button_change);
        //发布
        Button publish_btn = (Button) popipWindow_view
                .findViewById(R.id.button_publish);
        //改变任务状态
        Button updateState_btn = (Button) popipWindow_view
                .findViewById(R.id.button_updateState);
        //任务详情
        Button detial_btn = (Button) popipWindow_view
                .findViewById(R.id.button_detial);
        //反馈详情
        Button feedbackdetail_btn = (Button) popipWindow_view
                .findViewById(R.id.button_feedbackdetail);
        // The popup layout is shared with the task screens, so all seven buttons are hidden first.
        // Only the ones this record allows are shown again.
        feedback_btn.setVisibility(View.GONE);
        edit_btn.setVisibility(View.GONE);
        change_btn.setVisibility(View.GONE);
        publish_btn.setVisibility(View.GONE);
        updateState_btn.setVisibility(View.GONE);
        detial_btn.setVisibility(View.GONE);
        feedbackdetail_btn.setVisibility(View.GONE);
        // Checks the record state again as the popup is built, since messageBean may have changed
        // after a later load.
        if (messageBean.getState().equals("1") == false) {
            feedback_btn.setVisibility(View.VISIBLE);
            edit_btn.setVisibility(View.VISIBLE);
            change_btn.setVisibility(View.VISIBLE);
            feedback_btn.setText("编辑");
            edit_btn.setText("提交");
            change_btn.setText("删除");
            // Each button reports to this activity's onClick, which picks the action by button id.
            feedback_btn.setOnClickListener(this);
            edit_btn.setOnClickListener(this);
            change_btn.setOnClickListener(this);
        }
        // The popup is shown only after its buttons are set up, anchored under the top-right bar.
        popupWindow.showAsDropDown(right_bar_ll);
    }

    protected String getParameter() {
        // Returns null, so every request passes null as its parameters and sends its data only in
        // the URL query.
        return null;
    }

    /**
     * Shows each DataBean item as one item_target_list row.
     */
    public class TargetListAdapter extends BaseQuickAdapter<OfficeSupReceiveDetailBean.DataBean, AutoBaseViewHolder> {

        public TargetListAdapter() {
            super(R.layout.item_target_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, OfficeSupReceiveDetailBean.DataBean bean) {
            // Hides the row's image, right-hand text and centre block, leaving the name and
            // quantity. For example, an applyNumber of 3 with the unit "box" shows "3box" after
            // the quantity label.
            holder.setVisible(R.id.subordinate_image, false);
            holder.setVisible(R.id.item_bottom_right_tv, false);
            holder.setText(R.id.item_top_title_tv_data, "名称:" + bean.getName())
                    .setVisible(R.id.item_center_ll, false)
                    .setText(R.id.item_bottom_left_tv, "申请数量:" + bean.getApplyNumber() + bean.getMeasureUintName());

        }
    }
}
