/*
 * Shows one office-supply repair record: it fetches the record by the ID passed in the intent,
 * fills the header text and a list of requested items, and offers state-dependent actions through
 * a popup menu. Every network call goes through netHelper with an integer request type, and
 * onResponse switches on that type: 1 loads the detail, 2 appends a page, 3 follows submit, and 4
 * follows delete or put-in. messageBean is set only by initData after a successful load, and it
 * drives both the menu visibility and which actions the popup and click handler allow. Every
 * action that changes the record ends by finishing the screen.
 */
package com.dalvoto.manage.ui.activity.oa.officesupplies;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupRepairDetailBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.CreateUserDialog;
import com.dalvoto.manage.util.dialog.UsualDialogger;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 办公用品维修详情
 */
public class OfficeSupRepairDetailActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.button_menu)
    ImageView button_menu;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.item_perinfo_one_left_iv)
    ImageView head_iv;//头像
    @BindView(R.id.item_perinfo_one_top_tv)
    TextView name_tv_data;//维修人
    @BindView(R.id.item_perinfo_one_bottom_tv)
    TextView perfor_checkName_tv_data;//维修部门
    @BindView(R.id.repair_time_tv)
    TextView repair_time_tv;//申请维修时间
    @BindView(R.id.complate_repair_time_tv)
    TextView complate_repair_time_tv;//预计完成时间
    @BindView(R.id.use_remark_tv)
    TextView use_remark_tv;//维修原因
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;//办公用品列表

    /**
     * Record id taken from the intent extras in initView and appended to every request URL.
     */
    private String ID="";
    /**
     * Must be non-null, since initData and onClick call equals on it; only "0" together with a
     * matching record state offers any action.
     */
    private String officeSupRepairType="";//区分列表类型
    /**
     * Written only by load-more responses (request type 2).
     */
    private int totalPage;

    /**
     * Built lazily on the first menu tap and set back to null whenever it is dismissed, so the
     * next tap rebuilds it from the current state.
     */
    private PopupWindow popupWindow = null;
    private UsualDialogger dialog2 = null;//删除/提交确认
    private CreateUserDialog createUserDialog = null;//入库

    /**
     * Reset to 1 on refresh and advanced after each non-empty list response.
     */
    protected int mPage = 1;//首页默认显示数据的页码
    protected BaseQuickAdapter mAdapter;
    private OfficeSupRepairDetailBean detailBean=null;
    private OfficeSupRepairDetailBean.MessageBean messageBean=null;
    /**
     * Read once when the activity object is created, so a token saved later is not seen by this
     * instance.
     */
    private String token = SPUtils.getString("token", "");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_repair_detail;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText("办公用品维修详情");
        left_bar_ll.setOnClickListener(this);
        // Both extras are required inputs from the caller.
        Intent intent=getIntent();
        ID=intent.getExtras().getString("ID");
        officeSupRepairType=intent.getExtras().getString("officeSupRepairType");

        mAdapter = new TargetListAdapter();
        mAdapter.openLoadAnimation();
        // The adapter starts loading more when one item remains before the end of the list.
        mAdapter.setAutoLoadMoreSize(1);


        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);

        // The menu stays disabled until initData enables it for an actionable record, so the popup
        // cannot open before messageBean exists.
        right_bar_ll.setEnabled(false);
        // With isRefreshEveryTime false, the detail loads once here; when it is true, onResume
        // loads it instead, which avoids a double load.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this,mRecyclerView);
    }

    /***
     * 显示详情数据
     */
    public void initData() {
        if (detailBean!=null){
            messageBean=detailBean.getMessage();
            // The avatar is loaded only when the picture path is non-null and non-empty; otherwise
            // head_iv keeps its layout image.
            if (messageBean.getPicturePath()!=null&&!messageBean.getPicturePath().equals("")){
                //加载头像
                GlideUtils.getInstance().LoadContextCircleBitmap(OfficeSupRepairDetailActivity.this, messageBean.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
            name_tv_data.setText("维修人:"+ messageBean.getEmployeeName());
            perfor_checkName_tv_data.setText("维修部门:" + messageBean.getDepartName());
            repair_time_tv.setText(messageBean.getRepairTime());
            complate_repair_time_tv.setText(messageBean.getComplateRepairTime());
            use_remark_tv.setText(messageBean.getRepairReason());
            //列表类型为0且状态为0或1时显示操作菜单
            if (officeSupRepairType.equals("0")){
                // A state other than "0" or "1" leaves the menu hidden and disabled.
                if (messageBean.getState().equals("0")||messageBean.getState().equals("1")){
                    right_bar_ll.setVisibility(View.VISIBLE);
                    right_bar_ll.setOnClickListener(this);
                    button_menu.setVisibility(View.VISIBLE);
                    right_bar_ll.setEnabled(true);
                }
            }
        }

    }

    @Override
    public void onClick(View view) {
        // The popup buttons register this activity as their listener, so their ids arrive here
        // alongside the title bar's.
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.button_feedback://编辑/入库
                // State "0" sets the global BaseApplication.isEditData flag, opens the add screen
                // with the whole detailBean as an extra, and closes this screen.
                if (messageBean.getState().equals("0")&&officeSupRepairType.equals("0")){
                    BaseApplication.isEditData=true;
                    Intent intent=new Intent(OfficeSupRepairDetailActivity.this,OfficeSupRepairAddActivity.class);
                    intent.putExtra("officeSupRepairEditData",detailBean);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
                // State "1" opens the put-in dialog; any earlier dialog and the popup are
                // dismissed first, so only the new dialog is on screen.
                if (messageBean.getState().equals("1")&&officeSupRepairType.equals("0")){
                    if (createUserDialog != null) {
                        createUserDialog.dismiss();
                    }
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                    createUserDialog = CreateUserDialog.Builder(OfficeSupRepairDetailActivity.this)
                            .setTitle("入库操作")
                            .setOnFactRepairTimeClickListener((dialog) -> {
                                UIUtils.showDateTimeSelect(OfficeSupRepairDetailActivity.this,createUserDialog.factRepairTime);
                            })
                            .setOnPutInTimeClickListener((dialog) -> {
                                UIUtils.showDateTimeSelect(OfficeSupRepairDetailActivity.this,createUserDialog.putInTime);
                            })
                            .setOnConfirmClickListener(getResources().getString(R.string.dialog_ok), (dialog) -> {
                                // Both picked times must be non-empty before the request is sent;
                                // otherwise a toast names the missing one and the dialog stays
                                // open.
                                if (!createUserDialog.factRepairTime.getText().toString().equals("")){
                                    if (!createUserDialog.putInTime.getText().toString().equals("")){
                                        // Uses request type 4, the same response path as delete,
                                        // so any outcome ends with a toast and finish.
                                        netHelper.getOrPostRequest(4, OfficeSupRepairDetailActivity.this.officeSupPutInUrl(
                                                createUserDialog.factRepairTime.getText().toString(),createUserDialog.putInTime.getText().toString()), getParameter(), null);
                                    }else {
                                        UIUtils.showToast("请选择入库时间");
                                    }
                                }else {
                                    UIUtils.showToast("请选择实际完成时间");
                                }
                            })
                            .setOnCancelClickListener(getResources().getString(R.string.dialog_cancel), (dialog) -> {
                                if (createUserDialog != null) {
                                    createUserDialog.dismiss();
                                }
                            }).build()
                            .shown();
                    // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog's window pass to the
                    // windows behind it instead of being consumed.
                    createUserDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                }
                break;
            case R.id.button_edit:  //提交
                // Confirming sends request type 3, closes the dialog and popup, and finishes the
                // screen without waiting for the response.
                dialog2 = UsualDialogger.Builder(this)
                        .setTitle(getResources().getString(R.string.dialog_title))
                        .setMessage("确定要提交维修的办公用品吗?")
                        .setOnConfirmClickListener(getResources().getString(R.string.dialog_ok), (dialog) -> {
                            netHelper.getOrPostRequest(3,submitOfficeSupUrl(),getParameter(),null);
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                            finish();
                        })
                        .setOnCancelClickListener(getResources().getString(R.string.dialog_cancel), (dialog) -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).build()
                        .shown();
                break;
            case R.id.button_change://删除
                // Confirming sends request type 4 with the delete URL and finishes the screen at
                // once.
                dialog2 = UsualDialogger.Builder(this)
                        .setTitle(getResources().getString(R.string.dialog_title))
                        .setMessage(getResources().getString(R.string.dialog_delete_message))
                        .setOnConfirmClickListener(getResources().getString(R.string.dialog_ok), (dialog) -> {
                            netHelper.getOrPostRequest(4,OfficeSupRepairDetailActivity.this.deleteOfficeSupUrl(),getParameter(),null);
                            finish();
                        })
                        .setOnCancelClickListener(getResources().getString(R.string.dialog_cancel), (dialog) -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).build()
                        .shown();

                break;
            case R.id.right_bar_ll://弹出操作菜单
                getPopupWindow();
                break;
        }
    }

    /***
     * 获取详情数据
     */
    @Override
    public void onRefreshData() {
        // Page numbering restarts at 1 for a fresh load.
        mPage = 1;
        // The request is skipped when netHelper rejects the URL.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more is turned off while the detail loads.
        mAdapter.setEnableLoadMore(false);
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Returning false makes initView load once; returning true moves loading to every onResume.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    /**
     * 详情接口
     */
    protected String getUrl() {
        // The token and ID go in the query string: token T and ID 7 give the detail endpoint
        // followed by ?token=T&ID=7.
        return HttpManager.get_BG_OfficeSup_RepairDetail+"?token="+token+"&ID="+ID;
    }

    protected String submitOfficeSupUrl() {
        return HttpManager.get_BG_OfficeSup_RepairSubmit+"?token="+token+"&ID="+ID;
    }

    protected String deleteOfficeSupUrl() {
        return HttpManager.get_BG_OfficeSup_RepairDelete+"?token="+token+"&ID="+ID;
    }

    /**
     * Adds the two dialog times after ID, factRepairTime first: ID 7 with times A and B gives
     * ...&ID=7&factRepairTime=A&indateTime=B.
     */
    protected String officeSupPutInUrl(String factRepairTime,String indateTime) {
        return HttpManager.get_BG_OfficeSup_RepairPutIn_storage+"?token="+token+"&ID="+ID+"&factRepairTime="+factRepairTime+"&indateTime="+indateTime;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestType) {
        super.onResponse(response, requestType);
        switch (requestType) {
            case 1:  //首次加载默认显示数据
                if (response.getCode() == 200) {
                    response.getData();
                    // The header bean and the item list come from the same data payload:
                    // getDataBean gives the message part, and parseList parses the string again
                    // for the list.
                    detailBean=response.getDataBean(OfficeSupRepairDetailBean.class);
                    List<?> list = parseList(response.getData());
                    // initData() runs whether or not the item list is empty, so the header fields
                    // and the menu are filled in either case.
                    if (list != null && list.size() > 0) {
                        // After the first page mPage becomes 2, ready for a load-more request.
                        mPage++;
                        mAdapter.setNewData(list);
                        initData();
                    } else {
                        mAdapter.setNewData(new ArrayList());
                        initData();
                    }
                } else {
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
                    // totalPage is stored, but whether loading ends depends only on whether the
                    // list came back empty.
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
                        startActivity(new Intent(OfficeSupRepairDetailActivity.this, LoginActivity.class));
                        finish();
                    }
                }
                break;
            // Submit result: any code other than 103 shows the server's message and closes the
            // screen.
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
            // Shared by delete and put-in, with the same handling as submit.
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
        }
    }

    protected List<?> parseList(String data) {
        // Parses the whole payload as OfficeSupRepairDetailBean and returns its data list; case 1
        // and case 2 treat a null list like an empty one.
        List<?> list = GsonTools.changeGsonToBean(data, OfficeSupRepairDetailBean.class).getData();
        return list;
    }

    protected int getTotalPage(String data) {
        int totalNum = GsonTools.changeGsonToBean(data, OfficeSupRepairDetailBean.class).getTotalNum();
        // Integer division drops any partial page: 25 items at a page size of 10 give 2.
        return totalNum / NetHelper.PAGE_SIZE;
    }

    /***
     * 列表显示数据
     */
    public class TargetListAdapter extends BaseQuickAdapter<OfficeSupRepairDetailBean.DataBean, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_target_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, OfficeSupRepairDetailBean.DataBean item) {
            helper.setVisible(R.id.subordinate_image, false);
            helper.setVisible(R.id.item_bottom_right_tv, false);
            helper.setText(R.id.item_top_title_tv_data, "名称:"+item.getName())
                    .setVisible(R.id.item_center_ll, false)
                    .setText(R.id.item_bottom_left_tv, "申请数量:"+item.getApplyNumber()+item.getMeasureUintName());
        }
    }

    protected String getParameter() {
        // Always null: every request here carries its data in the URL query, not as body
        // parameters.
        String parameter = null;
        return parameter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes here only when isRefreshEveryTime is overridden to return true.
        if (this.isRefreshEveryTime()) {
            this.onRefreshData();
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
    protected void onError(Call call, Exception e, int requestType) {
        super.onError(call, e, requestType);
    }

    private void getPopupWindow() {
        // An existing popup is shown again as it is; only a null popup is rebuilt, which happens
        // after every dismissal.
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            this.initPopupWindow();
        }
    }

    protected void initPopupWindow() {

        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // A touch that reaches the content view itself dismisses the popup and clears the
        // reference, so the next menu tap rebuilds it; returning false leaves the event
        // unconsumed.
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
        // Gives the popup a fully transparent background, so only the menu layout's own drawing is
        // visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));


        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);

        // All seven buttons start hidden; only those for the current state are revealed below.
        button_feedback.setVisibility(View.GONE);
        button_edit.setVisibility(View.GONE);
        button_change.setVisibility(View.GONE);
        button_publish.setVisibility(View.GONE);
        button_updateState.setVisibility(View.GONE);
        button_detial.setVisibility(View.GONE);
        button_feedbackdetail.setVisibility(View.GONE);

        // State "0" offers edit, submit and delete, mapped onto the feedback, edit and change
        // buttons, which onClick dispatches by id.
        if (messageBean.getState().equals("0")&&officeSupRepairType.equals("0")) {
            button_feedback.setVisibility(View.VISIBLE);
            button_edit.setVisibility(View.VISIBLE);
            button_change.setVisibility(View.VISIBLE);
            button_feedback.setText("编辑");
            button_edit.setText("提交");
            button_change.setText("删除");
            button_feedback.setOnClickListener(this);
            button_edit.setOnClickListener(this);
            button_change.setOnClickListener(this);
        }
        // State "1" offers only put-in and reuses the feedback button; onClick tells put-in apart
        // from edit by the record state.
        if (messageBean.getState().equals("1")&&officeSupRepairType.equals("0")) {
            button_feedback.setVisibility(View.VISIBLE);
            button_feedback.setText("入库");
            button_feedback.setOnClickListener(this);
        }

        popupWindow.showAsDropDown(right_bar_ll);
    }


}
