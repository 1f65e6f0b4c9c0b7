/*
 * Shows one office-supply scrap record. It loads the record by ID, fills a header (operator,
 * department, scrap time, remark) and an item list, and for an editable record offers edit, submit
 * and delete from a drop-down menu. initView reads ID and officeSupScrapType from the intent and
 * sends request 1. onResponse stores the reply in detailBean, fills the adapter and calls
 * initData, which unlocks the menu only when the state and officeSupScrapType are both "0". Menu
 * buttons route through onClick, which sends request 3 (submit) or 4 (delete) after confirmation,
 * or opens the add screen with detailBean for editing.
 */
package com.dalvoto.manage.ui.activity.oa.officesupplies;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupReceiveDetailBean;
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupScrapDetailBean;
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

public class OfficeSupScrapDetailActivity extends BaseActivity implements View.OnClickListener {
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
    @BindView(R.id.scrap_time_tv)
    TextView scrap_time_tv;
    @BindView(R.id.use_remark_tv)
    TextView use_remark_tv;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    /**
     * Set only by request-2 replies, from getTotalPage.
     */
    private int totalPage;
    /**
     * Filled from the intent extra "ID" in initView and appended to every request URL, so it must
     * be set before onRefreshData runs.
     */
    private String ID = "";
    /**
     * Must equal "0", together with a record state of "0", for initData to enable the menu.
     */
    private String officeSupScrapType = "";

    /**
     * Built lazily on the first menu tap and reused afterwards. It is reset to null when its
     * content is touched, so the next tap rebuilds it.
     */
    private PopupWindow popupWindow = null;
    /**
     * Keeps the latest confirmation dialog so that its cancel handler can dismiss it.
     */
    private UsualDialogger dialog2 = null;
    protected BaseQuickAdapter mAdapter;
    /**
     * Next page number: reset to 1 on refresh and advanced after each non-empty list reply.
     */
    protected int mPage = 1;
    /**
     * Null until the first successful request-1 reply; initData does nothing while it is null. The
     * edit action passes it whole to the add screen.
     */
    private OfficeSupScrapDetailBean detailBean = null;
    private OfficeSupScrapDetailBean.MessageBean messageBean = null;

    /**
     * Read once, when the activity object is constructed, so a token stored afterwards is not seen
     * by this instance.
     */
    private String token = SPUtils.getString("token", "");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_scrap_detail;
    }

    /**
     * Returning false makes the detail load once, from initView; returning true would move the
     * load to every onResume instead.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    /**
     * Requests carry no separate parameters; token and ID travel only in the URL query string.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    protected void initView() {
        // Binding must come first, because every bound field is used in the lines below.
        ButterKnife.bind(this);
        title_tv.setText("办公用品报废详情");
        left_bar_ll.setOnClickListener(this);
        Intent intent = getIntent();
        // The starting intent must carry extras holding "ID" and "officeSupScrapType".
        ID = intent.getExtras().getString("ID");
        officeSupScrapType = intent.getExtras().getString("officeSupScrapType");
        mAdapter = new TargetListAdapter();
        mAdapter.openLoadAnimation();
        mAdapter.setAutoLoadMoreSize(1);
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        // The right bar stays disabled, with no click listener, until initData confirms that the
        // record is editable, so tapping it before the detail arrives does nothing.
        right_bar_ll.setEnabled(false);

        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    public void initData() {
        if (detailBean != null) {
            messageBean = detailBean.getMessage();
            // The avatar is loaded only for a non-empty path, with head_img_icon as both
            // placeholder and error image; otherwise head_iv keeps its layout image.
            if (messageBean.getPicturePath() != null && !messageBean.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this,
                        messageBean.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
            name_tv_data.setText("操作人:" + messageBean.getEmployeeName());
            perfor_checkName_tv_data.setText("部门:" + messageBean.getDepartName());
            scrap_time_tv.setText(messageBean.getScrapTime());
            use_remark_tv.setText(messageBean.getExplain());
            // For example, state "0" with type "0" shows and wires the menu, while state "1" or
            // any other type leaves it disabled.
            if (messageBean.getState().equals("0") && officeSupScrapType.equals("0")) {
                right_bar_ll.setVisibility(View.VISIBLE);
                right_bar_ll.setOnClickListener(this);
                button_menu.setVisibility(View.VISIBLE);
                right_bar_ll.setEnabled(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            // Only wired once initData has enabled the menu.
            case R.id.right_bar_ll://右上角菜单按钮
                getPopupWindow();
                break;
            // This id is labelled as delete in initPopupWindow. Confirming sends request 4 and
            // then calls finish() straight away, without waiting for the reply.
            case R.id.button_change:
                dialog2 = UsualDialogger.Builder(this)
                        .setTitle(getResources().getString(R.string.dialog_title))
                        .setMessage(getResources().getString(R.string.dialog_delete_message))
                        .setOnConfirmClickListener(getResources().getString(R.string.dialog_ok), view -> {
                            netHelper.getOrPostRequest(4, deleteOfficeSupUrl(), getParameter(), null);
                            finish();
                        })
                        .setOnCancelClickListener(getResources().getString(R.string.dialog_cancel), view -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        })
                        .build()
                        .shown();
                break;
            // Labelled as submit in the popup. Confirming sends request 3 and closes the screen
            // right after sending.
            case R.id.button_edit:
                dialog2 = UsualDialogger.Builder(this)
                        .setTitle(getResources().getString(R.string.dialog_title))
                        .setMessage("确定要提交报废的办公用品吗?")
                        .setOnConfirmClickListener(getResources().getString(R.string.dialog_ok), view -> {
                            netHelper.getOrPostRequest(3, submitOfficeSupUrl(), getParameter(), null);
                            finish();
                        })
                        .setOnCancelClickListener(getResources().getString(R.string.dialog_cancel), view -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        })
                        .build()
                        .shown();
                break;
            // Labelled as edit in the popup. It sets the global BaseApplication.isEditData flag,
            // hands detailBean to the add screen under "officeSupScrapEditData", and closes this
            // screen.
            case R.id.button_feedback:
                BaseApplication.isEditData = true;
                Intent intent = new Intent(this, OfficeSupScrapAddActivity.class);
                intent.putExtra("officeSupScrapEditData", detailBean);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // The page is reset before the URL check, so it is back to 1 even if no request is sent.
        mPage = 1;
        // If the URL check fails, nothing is sent and the screen stays empty.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }

        // Load-more is switched off before the detail request goes out.
        mAdapter.setEnableLoadMore(false);
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }
    protected String getUrl() {
        // The values are joined without URL encoding. For example, token "abc" and ID "7" give the
        // base URL followed by "?token=abc&ID=7".
        return HttpManager.get_BG_OfficeSup_ScrapDetail + "?token=" + token + "&ID=" + ID;
    }
    protected String submitOfficeSupUrl() {
        return HttpManager.get_BG_OfficeSup_ScrapSubmit + "?token=" + token + "&ID=" + ID;
    }
    protected String deleteOfficeSupUrl() {
        return HttpManager.get_BG_OfficeSup_ScrapDelete + "?token=" + token + "&ID=" + ID;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        switch (requestCode) {
            // Request 1 is the detail load sent by onRefreshData.
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // The same data string is parsed twice: once here into detailBean, and again
                    // in parseList for the item list.
                    detailBean = response.getDataBean(OfficeSupScrapDetailBean.class);
                    List<?> list = parseList(response.getData());
                    // initData runs whether or not the record has items.
                    if (null != list && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData((List) list);
                        initData();
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                        initData();
                    }
                } else {
                    // Any non-200 code goes through isNotTwohundred. Code 103 also closes every
                    // activity and opens the login screen.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            // Request 2 appends a page. An empty page marks loading as finished, and mPage
            // advances only after a non-empty one.
            case 2:
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (null != list && list.size() > 0) {
                        mAdapter.addData((List) list);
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
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;
            // Submit reply: the screen closes whatever the code, and 103 additionally sends the
            // user to login after closing all activities.
            case 3:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else {
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    } else {
                        UIUtils.showToast(response.getDes());
                        finish();
                    }
                }
                break;
            // Delete reply, handled the same way as the submit reply.
            case 4:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else {
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    } else {
                        UIUtils.showToast(response.getDes());
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }
    protected List<?> parseList(String response) {
        // Maps the JSON onto OfficeSupScrapDetailBean and returns its data list of items.
        return GsonTools.changeGsonToBean(response, OfficeSupScrapDetailBean.class).getData();
    }
    protected int getTotalPage(String result) {
        // Integer division drops the remainder: a total of 25 with a page size of 10 gives 2.
        return GsonTools.changeGsonToBean(result, OfficeSupReceiveDetailBean.class).getTotalNum() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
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

    private void getPopupWindow() {
        // The first tap builds and shows the window through initPopupWindow; later taps reuse the
        // existing one.
        if (null != popupWindow) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }
    protected void initPopupWindow() {
        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Touching the content dismisses the window and clears the field, so the next tap
                // rebuilds it from the current state. Returning false leaves the event unconsumed.
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        /* 设置背景显示 */
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //按钮事件
        Button button = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button1 = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button2 = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button3 = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button4 = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button5 = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button6 = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);

        // All seven buttons are hidden first, so only the three set below can ever appear.
        button.setVisibility(View.GONE);
        button1.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);
        button3.setVisibility(View.GONE);
        button4.setVisibility(View.GONE);
        button5.setVisibility(View.GONE);
        button6.setVisibility(View.GONE);
        // Any state other than "1" shows edit, submit and delete. Their ids (button_feedback,
        // button_edit, button_change) are what onClick dispatches on.
        if (!messageBean.getState().equals("1")) {
            button.setVisibility(View.VISIBLE);
            button1.setVisibility(View.VISIBLE);
            button2.setVisibility(View.VISIBLE);
            button.setText("编辑");
            button1.setText("提交");
            button2.setText("删除");
            button.setOnClickListener(this);
            button1.setOnClickListener(this);
            button2.setOnClickListener(this);
        }
        // 设置好参数之后再show
        popupWindow.showAsDropDown(right_bar_ll);
    }

    ///////////////////////////////////////Adapter/////////////////////////////////////////////
    public class TargetListAdapter extends BaseQuickAdapter<OfficeSupScrapDetailBean.DataBean, AutoBaseViewHolder> {

        public TargetListAdapter() {
            super(R.layout.item_target_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, OfficeSupScrapDetailBean.DataBean bean) {
            // Each row hides its image and bottom-right text, then shows the name and the applied
            // quantity followed directly by the unit name. For example, 3 and "box" display as
            // "申请数量:3box".
            holder.setVisible(R.id.subordinate_image, false);
            holder.setVisible(R.id.item_bottom_right_tv, false);
            holder.setText(R.id.item_top_title_tv_data, "名称:" + bean.getName())
                    .setVisible(R.id.item_center_ll, false)
                    .setText(R.id.item_bottom_left_tv, "申请数量:" + bean.getApplyNumber()+bean.getMeasureUintName());
        }

    }

}
