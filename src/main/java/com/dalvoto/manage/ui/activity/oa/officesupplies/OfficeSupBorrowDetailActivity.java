/*
 * Shows the details of one office-supplies borrow record, chosen by the "ID" extra, and offers
 * actions that depend on the record's state and the "officeSupType" extra. initView binds views,
 * reads both extras, sets up the item list and calls onRefreshData. onRefreshData sends request
 * code 1; onResponse then parses that JSON both into detailBean for the header and into the item
 * list. initData shows the right-bar menu only for certain type and state pairs, and
 * initPopupWindow builds a menu by matching rules whose buttons send clicks back to onClick.
 * Submit, return and delete each confirm in a dialog, send request code 3 or 4 and close the
 * screen; a 103 reply closes every activity and opens login.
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
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupBorrowDetailBean;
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
 * Description:办公用品借用明细
 */
public class OfficeSupBorrowDetailActivity extends BaseActivity implements View.OnClickListener {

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

    /**
     * Both come from the launching Intent; officeSupType is compared with "0", "1" and "2" to pick
     * the actions that are offered.
     */
    private String ID = "", officeSupType="";
    /**
     * Cached menu, built on first use and set back to null by its touch listener so the next tap
     * builds it again.
     */
    private PopupWindow popupWindow = null;
    /**
     * Holds the most recent dialog so its cancel button can dismiss it.
     */
    private UsualDialogger dialog2 = null;
    private int totalPage;
    /**
     * Reset to 1 on refresh and raised after each non-empty page, so after the first load it is 2.
     */
    protected int mPage = 1;
    /**
     * Null until a refresh succeeds; initData derives messageBean from it, and onClick and
     * initPopupWindow read messageBean without a null check.
     */
    private OfficeSupBorrowDetailBean detailBean = null;
    private OfficeSupBorrowDetailBean.MessageBean messageBean = null;
    protected BaseQuickAdapter mAdapter;
    /**
     * Read once when the activity is created and appended to every request URL.
     */
    private String token = SPUtils.getString("token", "");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_borrow_detail;
    }

    /**
     * Every request passes this null, so all inputs travel in the query string built by the URL
     * methods.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Because this is false, data loads once from initView and onResume never reloads it.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    @Override
    protected void initView() {
        // Must run before any bound field is used, as the next line does.
        ButterKnife.bind(this);
        title_tv.setText("办公用品借用详情");

        left_bar_ll.setOnClickListener(this);
        Intent intent = getIntent();
        // Expects the Intent to carry extras; without them getExtras() returns null and this line
        // throws.
        ID = intent.getExtras().getString("ID");
        officeSupType = intent.getExtras().getString("officeSupType");
        mAdapter = new TargetListAdapter();
        mAdapter.openLoadAnimation();
        mAdapter.setAutoLoadMoreSize(1);
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);

        // Kept disabled with no click listener until initData decides whether any actions apply.
        right_bar_ll.setEnabled(false);//不可点击
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * Fills the header from the parsed detail and then decides whether to show the menu; it does
     * nothing until detailBean is set.
     */
    public void initData() {
        if (detailBean != null) {
            messageBean = detailBean.getMessage();
            // The avatar is loaded only for a non-empty path; otherwise head_iv keeps whatever
            // image the layout gives it.
            if(messageBean.getPicturePath()!=null && !messageBean.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, messageBean.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
            name_tv_data.setText("借用人:"+messageBean.getEmployeeName());
            perfor_checkName_tv_data.setText("部门:"+messageBean.getDepartName());
            borrow_day_tv.setText(messageBean.getBorrowDays());
            borrow_time_tv.setText(messageBean.getBorrowTime());
            return_time_tv.setText(messageBean.getGiveBackTime());
            use_remark_tv.setText(messageBean.getPurpose());
            // Menu rules: type "0" shows it unless state is "2" or "3", type "1" unless state is
            // "3", type "2" only for state "1" or "4". Example: type "0" with state "1" shows the
            // menu, and any other type never does.
            if (officeSupType.equals("0")){
                if(!messageBean.getState().equals("2") && !messageBean.getState().equals("3")) {
                    initVisibility();
                }
            }else if (officeSupType.equals("1")){
                if(!messageBean.getState().equals("3")) {
                    initVisibility();
                }
            }else if (officeSupType.equals("2")){
                if(messageBean.getState().equals("1") || messageBean.getState().equals("4")) {
                    initVisibility();
                }
            }
        }
    }

    /**
     * The click listener is attached only here, so taps on the right bar do nothing until this
     * runs.
     */
    private void initVisibility(){
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        button_menu.setVisibility(View.VISIBLE);
        right_bar_ll.setEnabled(true);//可点击
    }

    /**
     * Asks for confirmation and, once confirmed, sends the given return URL as request code 3 and
     * closes the screen straight away without waiting for the reply.
     */
    private void returnOfficeSup(final String url){
        dialog2 = UsualDialogger.Builder(this)
                .setTitle(getResources().getString(R.string.dialog_title))
                .setMessage(getResources().getString(R.string.dialog_return_officeSup_message))
                .setOnConfirmClickListener(getResources().getString(R.string.dialog_ok), v -> {
                    netHelper.getOrPostRequest(3,url, getParameter(), null);
                    finish();
                })
                .setOnCancelClickListener(getResources().getString(R.string.dialog_cancel), v -> {
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                }).build()
                .shown();
    }

    @Override
    public void onClick(View v) {
        // Handles both the header bars and the popup buttons, because initPopupWindow registers
        // this activity as their listener.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                getPopupWindow();
                break;
            // The label of this button depends on the case: "提交" for type "0" with state "0", and
            // "确认记录" for type "1".
            case R.id.button_edit:
                //提交
                if(officeSupType.equals("0")){
                    if (messageBean.getState().equals("0") && officeSupType.equals("0") ) {
                        dialog2 = UsualDialogger.Builder(this)
                                .setTitle(getResources().getString(R.string.dialog_title))
                                .setMessage(getResources().getString(R.string.dialog_submit_officeSup_message))
                                .setOnConfirmClickListener(getResources().getString(R.string.dialog_ok), ob -> {
                                    netHelper.getOrPostRequest(3,submitOfficeSupUrl(), getParameter(), null);
                                    finish();
                                })
                                .setOnCancelClickListener(getResources().getString(R.string.dialog_cancel), ob -> {
                                    if (dialog2 != null) {
                                        dialog2.dismiss();
                                    }
                                }).build()
                                .shown();
                    }
                }
                if(officeSupType.equals("1")){
                    //确认记录
                    if(Integer.valueOf(messageBean.getOfficeSupCount())>0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("ID", messageBean.getID());
                        startActivity(OfficeSupSureRecordListActivity.class, bundle);
                    }
                }
                break;
            // This button is shown, labelled "删除", only for type "0" with state "0"; it sends
            // request code 4.
            case R.id.button_change:
                //删除
                dialog2 = UsualDialogger.Builder(this)
                        .setTitle(getResources().getString(R.string.dialog_title))
                        .setMessage(getResources().getString(R.string.dialog_delete_message))
                        .setOnConfirmClickListener(getResources().getString(R.string.dialog_ok), ob -> {
                            netHelper.getOrPostRequest(4,deleteOfficeSupUrl(), getParameter(), null);
                            finish();
                        })
                        .setOnCancelClickListener(getResources().getString(R.string.dialog_cancel), ob -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).build()
                        .shown();
                break;
            // The label of this button depends on the case: edit, return or audit return. The
            // checks run in sequence, but the state each one needs excludes the others. Example:
            // type "0" with state "0" only edits, since "0" is neither "1" nor "4".
            case R.id.button_feedback:
                //编辑
                if (messageBean.getState().equals("0") && officeSupType.equals("0")) {
                    // Sets the shared flag and passes the whole detail object so the add screen
                    // opens filled with this record.
                    BaseApplication.isEditData = true;
                    Intent intent = new Intent(this, OfficeSupBorrowAddActivity.class);
                    intent.putExtra("officeSupBorrowEditData", detailBean);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
                //归还
                if(officeSupType.equals("0")){
                    if (messageBean.getState().equals("1") || messageBean.getState().equals("4")) {
                        // Type "0" uses returnOfficeSupUrl, while type "2" below uses
                        // myreturnOfficeSupUrl; both are sent as request code 3.
                        returnOfficeSup(returnOfficeSupUrl());
                    }
                }
                if(officeSupType.equals("1")) {
                    //审核归还
                    if (messageBean.getState().equals("2")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("ID", messageBean.getID());
                        startActivity(OfficeSupReturnAuditActivity.class, bundle);
                    }
                }
                if(officeSupType.equals("2")) {
                    //归还
                    if (messageBean.getState().equals("1") || messageBean.getState().equals("4")) {
                        returnOfficeSup(myreturnOfficeSupUrl());
                    }
                }
                break;
        }
    }

    //列表数据刷新
    @Override
    public void onRefreshData() {
        // A refresh always starts again from the first page.
        mPage = 1;
        //先判断URL是否有效
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Turns off load-more so it cannot start while the refresh is in flight.
        mAdapter.setEnableLoadMore(false);
        netHelper.getOrPostRequest(1,getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Builds the query by plain concatenation without encoding, so token and ID go into the
        // URL exactly as stored.
        return HttpManager.get_BG_OfficeSup_BorrowDetail+"?token="+token+"&ID="+ID;
    }

    //归还办公用品接口
    protected String returnOfficeSupUrl() {
        return HttpManager.get_BG_OfficeSup_Borrow_HR_return+"?token="+token+"&ID="+ID;
    }
    //归还办公用品接口
    protected String myreturnOfficeSupUrl() {
        return HttpManager.get_BG_OfficeSup_Borrow_my_return+"?token="+token+"&ID="+ID;
    }
    //提交办公用品接口
    protected String submitOfficeSupUrl() {
        return HttpManager.get_BG_OfficeSup_BorrowSubmit+"?token="+token+"&ID="+ID;
    }
    //删除办公用品接口
    protected String deleteOfficeSupUrl() {
        return HttpManager.get_BG_OfficeSup_BorrowDelete+"?token="+token+"&ID="+ID;
    }

    @Override
    protected void onResponse(BaseResponse response, int RequestCode) {
        // The base class handles the reply first; the cases below then act on the request code
        // that was sent.
        super.onResponse(response, RequestCode);
        switch (RequestCode) {
            case 1://刷新
                if (response.getCode() == 200) {
                    response.getData();
                    // The same data JSON is read twice, once here as the detail object and once in
                    // parseList for the item list.
                    detailBean = response.getDataBean(OfficeSupBorrowDetailBean.class);
                    List list = parseList(response.getData());
                    // initData runs only when the item list is non-empty, so a record with no
                    // items leaves the header blank and the menu hidden.
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                        initData();
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes every tracked activity and sends the user to login.
                    if (response.getCode() == 103) {//token过期
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2://加载
                if (response.getCode() == 200) {
                    List list = parseList(response.getData());
                    // totalPage is stored here and nowhere else.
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
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;
            // Every outcome closes the screen: 200 and other non-103 codes show the server
            // message, and 103 also goes to login.
            case 3://提交办公用品借用、归还办公用品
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
            case 4://删除办公用品借用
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
        }
    }

    /**
     * Returns the bean's data list, which may be null; the callers check for that.
     */
    protected List<?> parseList(String json) {
        OfficeSupBorrowDetailBean clockRecordBean = GsonTools.changeGsonToBean(json, OfficeSupBorrowDetailBean.class);
        List<OfficeSupBorrowDetailBean.DataBean> list = clockRecordBean.getData();
        return list;
    }

    protected int getTotalPage(String json) {
        OfficeSupBorrowDetailBean clockRecordBean = GsonTools.changeGsonToBean(json, OfficeSupBorrowDetailBean.class);
        // Integer division drops any remainder. Example: a total of 25 with a page size of 10
        // gives 2, not 3.
        return clockRecordBean.getTotalNum()/NetHelper.PAGE_SIZE;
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
    protected void onError(Call call, Exception e, int RequestCode) {
        super.onError(call, e, RequestCode);
    }

    /**
     * The cached menu keeps the buttons set when it was built; it is rebuilt from the current
     * messageBean only after the touch listener has cleared it.
     */
    private void getPopupWindow() {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    protected void initPopupWindow() {
        // 获取弹出菜单布局的视图
        final View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        // 创建PopupWindow实例,宽高自适应内容
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // Any touch on the menu dismisses it and drops the cache; returning false leaves the event
        // unconsumed.
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((popipWindow_view != null) && (popipWindow_view.isShown())) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });

        // 设置透明背景，使点击“返回Back”也能让弹窗消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Seven buttons are looked up and all hidden first, so only the ones the rules below turn
        // on are shown.
        Button mTaskFeedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button mTaskPublish = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button mTaskDetail = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button mTaskEditDeadline = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button mTaskDone = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);
        mTaskFeedback.setVisibility(View.GONE);
        mTaskPublish.setVisibility(View.GONE);
        mTaskDetail.setVisibility(View.GONE);
        mTaskEditDeadline.setVisibility(View.GONE);
        mTaskDone.setVisibility(View.GONE);
        button_detial.setVisibility(View.GONE);
        button_feedbackdetail.setVisibility(View.GONE);

        // A type "0" record in state "0" offers edit, submit and delete.
        if (messageBean.getState().equals("0") && officeSupType.equals("0") ) {
            mTaskFeedback.setVisibility(View.VISIBLE);
            mTaskPublish.setVisibility(View.VISIBLE);
            mTaskDetail.setVisibility(View.VISIBLE);
            mTaskFeedback.setText("编辑");
            mTaskPublish.setText("提交");
            mTaskDetail.setText("删除");
            mTaskFeedback.setOnClickListener(this);
            mTaskPublish.setOnClickListener(this);
            mTaskDetail.setOnClickListener(this);
        }
        // Example: type "0" with state "4" shows only the feedback button, labelled "归还".
        if(officeSupType.equals("0")){
            if (messageBean.getState().equals("1") || messageBean.getState().equals("4")) {
                mTaskFeedback.setVisibility(View.VISIBLE);
                mTaskFeedback.setText("归还");
                mTaskFeedback.setOnClickListener(this);
            }
        }else if(officeSupType.equals("1")){
            if (messageBean.getState().equals("2")) {
                mTaskFeedback.setVisibility(View.VISIBLE);
                mTaskFeedback.setText("审核归还");
                mTaskFeedback.setOnClickListener(this);
            }
            // Like onClick, this parses the count string and throws if it is not numeric.
            if(Integer.valueOf(messageBean.getOfficeSupCount())>0) {
                mTaskPublish.setVisibility(View.VISIBLE);
                mTaskPublish.setText("确认记录");
                mTaskPublish.setOnClickListener(this);
            }
        }else if(officeSupType.equals("2")){
            if (messageBean.getState().equals("1") || messageBean.getState().equals("4")) {
                mTaskFeedback.setVisibility(View.VISIBLE);
                mTaskFeedback.setText("归还");
                mTaskFeedback.setOnClickListener(this);
            }
        }
        // On first use the menu is shown here, right after it is built, anchored below the right
        // bar.
        popupWindow.showAsDropDown(right_bar_ll);
    }

    //清单表
    public class TargetListAdapter extends BaseQuickAdapter<OfficeSupBorrowDetailBean.DataBean, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_target_list);
        }
        @Override
        protected void convert(AutoBaseViewHolder helper, OfficeSupBorrowDetailBean.DataBean item) {
            // The number and the unit name are joined directly. Example: number "3" with unit "个"
            // gives "申请数量:3个".
            helper.setVisible(R.id.subordinate_image,false)
                    .setVisible(R.id.item_bottom_right_tv,false)
                    .setText(R.id.item_top_title_tv_data,"名称:"+item.getName())
                    .setVisible(R.id.item_center_ll,false)
                    .setText(R.id.item_bottom_left_tv,"申请数量:"+item.getApplyNumber()+item.getMeasureUintName());
        }
    }
}
