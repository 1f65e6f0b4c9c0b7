/*
 * Shows one employee's review record and the list of review entries beneath it, and offers
 * workflow actions whose visibility depends on the "type" and "ApplyState" extras passed in the
 * launching Intent. initView reads those extras, builds the list adapter, and starts two requests
 * through netHelper. Request 3 fetches the employee detail. Request 1 loads the review list, and
 * request 2 appends further pages. The results come back to onResponse keyed by those numeric ids,
 * and onAfter and onError reset the refresh and load-more UI for the same ids. Request id 4 is
 * shared by the supervise, revoke and delete actions, and any success for it closes the screen.
 */
package com.dalvoto.manage.ui.activity.hr.empl.humanmanger;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.model.bean.hr.empl.EmployeeReivew;
import com.dalvoto.manage.model.bean.hr.empl.EmployeeReivewBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveDetial;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Implements RequestLoadMoreListener so the adapter can ask for the next page, and OnClickListener
 * to handle the title bar and bottom button clicks that initView registers.
 */
public class EmployeeTryViewList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_list;
    }


    private TextView title_tv, right_tv;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private LinearLayout item_perinfo_one_bottom_add_ll;
    private LinearLayout bottom_bar_ll;
    private LinearLayout check_bottom_ll;
    private LinearLayout check_top_left_ll;
    private TextView search_keyname_tv;
    private EditText keyName_et;
    private TextView check_top_left_tv, check_top_right_tv;
    private LinearLayout check_top_right_ll;

    private LinearLayout button_ll;
    private Button work_plan_feedback_btn, work_look_evaluate_btn;
    /**
     * Confirmation dialog held in a field so the cancel lambda can dismiss the same instance the
     * builder produced.
     */
    UsualDialogger dialog2 = null;

    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;

    protected ImageView head_iv;
    protected TextView name_tv;//人员名字
    protected TextView dept_tv;//人员工号
    protected TextView reviewState_tv;//评审状态

    /**
     * Next page to request: reset to 1 by onRefreshData and advanced only after a response that
     * returned at least one row.
     */
    protected int mPage = 1;
    private int totalPage;
    private String starttime = "", endtime = "";

    //暂无数据的显示
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * Review record id sent as "id" by the list and detail URLs and passed on to ApproveAdd.
     */
    private String ID = "";//主表ID
    /**
     * Apply-form id used only by the delete URL in getUrl3.
     */
    private String FormID = "";//申请单ID
    /**
     * Mode selector read from the Intent; it drives which buttons, menu items and list icons
     * appear, and it is assigned only in initView.
     */
    String type = "";//流程的状态
    private String keyName = "";

    private String appuserid = "";
    private String insnodeid = "";

    private String workflowid = "";
    /**
     * Read only when type is "4"; otherwise it stays empty, so the ApplyState checks in onClick
     * cannot match.
     */
    private String ApplyState = "";
    /**
     * Cached menu; a touch inside it dismisses it and resets this field to null, so the next menu
     * tap inflates a fresh one.
     */
    private PopupWindow popupWindow = null;
    protected ImageView button_menu;

    /**
     * Read once when the activity object is created; getUrl1, getUrl2 and getUrl4 use this copy,
     * while getUrl and getUrl3 re-read the stored token each time.
     */
    private String token = SPUtils.getString("token", "");

    @Override
    protected void initView() {
        title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("评审列表");

        button_ll = viewHelper.getView(R.id.button_ll);
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        item_perinfo_one_bottom_add_ll = viewHelper.getView(R.id.item_perinfo_one_bottom_add_ll);
        item_perinfo_one_bottom_add_ll.setVisibility(View.GONE);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);

        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        button_menu = viewHelper.getView(R.id.button_menu);

        work_plan_feedback_btn = viewHelper.getView(R.id.work_plan_feedback_btn);
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn = viewHelper.getView(R.id.work_look_evaluate_btn);
        work_look_evaluate_btn.setOnClickListener(this);

        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);


        bottom_bar_ll = viewHelper.getView(R.id.title_radio_bg_ll);

        Intent intent = getIntent();
        // getExtras() must be non-null and "type" must be present, because type.equals below
        // throws NullPointerException on a missing value.
        FormID = intent.getExtras().getString("mFormID");
        ID = intent.getExtras().getString("ID");
        type = intent.getExtras().getString("type");

        appuserid = intent.getExtras().getString("appuserid");
        insnodeid = intent.getExtras().getString("insnodeid");
        workflowid = intent.getExtras().getString("workflowid");

        // Type "0" hides the whole bottom button row. Types "2", "3" and "6" hide only the
        // feedback button, and "3" and "6" also show the menu icon. Type "4" decides by
        // ApplyState. Any other value leaves the layout defaults.
        if (type.equals("0")) {
            button_ll.setVisibility(View.GONE);
        } else if (type.equals("2")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
        } else if (type.equals("3")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);
        } else if (type.equals("4")) {
            ApplyState = intent.getExtras().getString("ApplyState");

            // With ApplyState "2" the feedback button is relabelled and stays visible, and in
            // onClick it then sends the supervise request instead of opening ApproveAdd.
            if (ApplyState.equals("2")) {
                work_plan_feedback_btn.setText("督办");
                button_menu.setVisibility(View.VISIBLE);
            } else if (ApplyState.equals("4")) {
                button_menu.setVisibility(View.VISIBLE);
                work_plan_feedback_btn.setVisibility(View.GONE);
            } else if (ApplyState.equals("3") || ApplyState.equals("5") || ApplyState.equals("6")) {
                work_plan_feedback_btn.setVisibility(View.GONE);
            }

        } else if (type.equals("6")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);
        }

        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        dept_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        reviewState_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_add_data);
        company_tv = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_left_tv_data);
        sex_tv = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_right_tv_data);
        depart_tv = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_left_tv_data);
        position_tv = (TextView) viewHelper.getView(R.id.item_position_left_tv_data);
        phone_tv = (TextView) viewHelper.getView(R.id.item_perinfo_six_double_left_tv_data);
        state_tv = (TextView) viewHelper.getView(R.id.item_perinfo_six_double_right_tv_data);
        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);

        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);

        // Load-more preloading is set to a threshold of one item, so the next page is requested
        // close to the end of the list.
        mAdapter.openLoadAnimation();
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        setRecyclerViewManager();

        mRecyclerView.setAdapter(mAdapter);

        // Item taps are forwarded to onItemClickListener, which does nothing here, so a subclass
        // can react without touching this wiring.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                onItemClickListener(adapter, view, i);
            }
        });

        // When isRefreshEveryTime is true, onResume performs the list load instead. This keeps the
        // list from being requested twice on first show.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

        // The employee detail (request 3) is fetched independently of the review list; its result
        // fills the header through initData.
        getData();
    }


    /**
     * 列表项点击，子类可重写
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int i) {

    }

    /**
     * Skips the request when netHelper.checkUrl rejects the detail URL. Otherwise it issues
     * request id 3, so the reply is handled by case 3 of onResponse.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl1())) {
            return;
        }
        netHelper.getOrPostRequest(3, getUrl1(), getParameter(), null);
    }

    /**
     * Detail URL built from the cached token and the review record id; an empty ID still produces
     * a URL ending in "&id=".
     */
    protected String getUrl1() {
        return HttpManager.GETEMPL_URL
                + "?token=" + token
                + "&id=" + ID;
    }


    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_double_bottom_search_tv: //查询
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();

                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.common_double_top_left_ll:
                UIUtils.showDateSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                UIUtils.showDateSelect(this, check_top_right_tv);
                break;
            case R.id.left_bar_ll:
                finish();
                break;
            // The menu opens only for type "6", or for type "4" with ApplyState "4" or "2"; in
            // every other mode the right bar ignores taps.
            case R.id.right_bar_ll:
                if (type.equals("6")) {
                    getPopupWindow();
                } else if (ApplyState.equals("4") || ApplyState.equals("2")) {
                    getPopupWindow();
                }
                break;

            case R.id.work_plan_feedback_btn:
                // Type "4" sends the supervise request (id 4) and closes the screen on success.
                // Other types open ApproveAdd with the record, workflow, node and user ids taken
                // from the Intent.
                if (type.equals("4")) {
                    //督办按钮
                    netHelper.getOrPostRequest(4, getUrl4(), getParameter(),
                            null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", ID);
                    bundle.putString("workflowid", workflowid);
                    bundle.putString("insnodeid", insnodeid);
                    bundle.putString("appuserid", appuserid);

                    startActivity(ApproveAdd.class, bundle);
                }
                break;
            case R.id.work_look_evaluate_btn:
                // Opens ApproveDetial with only the workflow id.
                Bundle bundle = new Bundle();
                bundle.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class, bundle);
                break;

            default:
                break;
        }
    }

    /**
     * 模拟数据
     */
    private List<DiaLogBean> getDiaLog() {
        // Index 0 of the label array is skipped. Index 1 gets an empty key, and indices 2 to 6 use
        // their own index as the key, so i = 3 yields key "3" with ss[3]. The result is six
        // entries.
        List<DiaLogBean> list = new ArrayList<>();
        String[] ss = {"", "全部", "已下达", "驳回", "反馈提交", "评分提交", "审核不通过"};
        for (int i = 1; i < ss.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            if (i == 1) {
                bean.setKey("");
            } else {
                bean.setKey(i + "");
            }
            bean.setValue(ss[i]);
            list.add(bean);
        }
        return list;
    }

    /**
     * Dispatches on the request id. 1 replaces the list, 2 appends a page, 3 fills the employee
     * header, and 4 handles the result of a workflow action. On ids 1, 2 and 4, code 103 clears
     * every activity and opens the login screen.
     */
    protected void onResponse(BaseResponse response, int id) {

        switch (id) {
            case 1:
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    if (list != null && list.size() > 0) {

                        // The page counter moves on only for a non-empty first page. An empty
                        // result clears the adapter but keeps mPage at 1.
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList());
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
                    // getTotalPage is called before the emptiness check, so a page with no rows
                    // still parses the total.
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        // Rows are appended and the footer reset. An empty page calls loadMoreEnd,
                        // which tells the adapter there is nothing further to request.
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
            case 3:
                if (response.getCode() == 200) {
                    response.getData();
                    // The parsed bean is stored before initData runs, because initData does
                    // nothing while employee is null.
                    employee = response.getDataBean(Employee.class);

                    initData();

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
            case 4:
                if (response.getCode() == 200) {
                    // Supervise, revoke and delete all arrive here. A 200 reply shows the server
                    // message and finishes the activity instead of refreshing the list.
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
            default:
                break;
        }
    }


    private Employee employee = null;

    protected TextView company_tv, sex_tv, depart_tv, position_tv, phone_tv, state_tv;

    /**
     * Fills the header from the loaded employee. ReviewState "0", "1" and "2" map to three labels,
     * and any other non-null value uses the fourth label. A null review state would throw on
     * equals.
     */
    public void initData() {
        if (employee != null) {

            name_tv.setText(employee.getEmplName());
            dept_tv.setText(employee.getEmplNo());

            if (employee.getReviewState().equals("0")) {
                reviewState_tv.setText("评审中");
            } else if (employee.getReviewState().equals("1")) {
                reviewState_tv.setText("评审通过");
            } else if (employee.getReviewState().equals("2")) {
                reviewState_tv.setText("不通过");
            } else {
                reviewState_tv.setText("待评审");
            }


            company_tv.setText(employee.getCompanyName());
            sex_tv.setText(employee.getSexText());
            depart_tv.setText(employee.getDepartName());
            position_tv.setText(employee.getDutyName());
            phone_tv.setText(employee.getMobilePhone());
            state_tv.setText(employee.getState());

            // The circular image is loaded only for a non-empty picture path; otherwise the
            // layout's default image stays.
            if (employee.getPicturePath() != null && !employee.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, employee.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
        }
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        // Only a failed load-more needs cleanup here: loadMoreComplete resets the footer so the
        // adapter can ask for the page again.
        switch (id) {
            case 2:
                mAdapter.loadMoreComplete();
                break;
        }
    }

    @Override

    public void noNetWork() {
        super.noNetWork();
        // Stops the refresh spinner that onRefreshData started, so the spinner does not keep
        // turning with no network.
        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Undoes the locks set before each list request. After a refresh it stops the spinner and
     * re-enables load-more, which onRefreshData disabled. After a load-more it re-enables
     * pull-to-refresh, which onLoadMoreRequested disabled.
     */
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {

        // The page is reset before the URL check, so mPage returns to 1 even when the request is
        // skipped.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more is blocked while a refresh runs so the two list requests do not overlap;
        // onAfter case 1 lifts the block.
        mAdapter.setEnableLoadMore(false);
        // setRefreshing is posted to the layout's queue so the spinner is started from a queued
        // call on the layout.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));

        netHelper.getOrPostRequest(1, getUrl(), getParameter(),
                null);
    }

    /**
     * Subclasses return true to reload the list on every onResume instead of once in initView.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    /**
     * List URL used for both the first page (id 1) and load-more (id 2); it is built from a
     * freshly read token and the review record id.
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        return HttpManager.get_ReviewList + "?token=" + token + "&id=" + ID;
    }

    /**
     * Supervise URL, keyed by the workflow id from the Intent.
     */
    protected String getUrl4() {

        return HttpManager.superViseAdd
                + "?token=" + token
                + "&insworkflowID=" + workflowid;
    }

    /**
     * Revoke URL, sent when the menu's revoke action is confirmed.
     */
    protected String getUrl2() {

        return HttpManager.Revocation
                + "?token=" + token
                + "&insworkflowID=" + workflowid;
    }

    /**
     * Delete URL, keyed by the apply-form id rather than the workflow id.
     */
    protected String getUrl3() {
        String token = SPUtils.getString("token", "");
        return HttpManager.deleteApprove
                + "?token=" + token
                + "&applyFormID=" + FormID;

    }


    /**
     * Returning null means no request body; subclasses can override it to supply one.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Parses the response data into EmployeeReivewBean and returns its list; onResponse treats
     * null or empty as "no rows".
     */
    protected List<?> parseList(String json) {
        EmployeeReivewBean mTargetListBean = GsonTools.changeGsonToBean(json, EmployeeReivewBean.class);
        return mTargetListBean.getList();
    }


    @Override
    public void onLoadMoreRequested() {
        // When the URL check fails, loadMoreFail marks the footer as failed instead of leaving it
        // stuck in the loading state.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh is disabled during a page load; onAfter case 2 turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(),
                null);
    }

    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Integer division rounds down; for example, a total of 25 with a page size of 10 gives 2.
     */
    protected int getTotalPage(String json) {
        EmployeeReivewBean mTargetListBean = GsonTools.changeGsonToBean(json, EmployeeReivewBean.class);
        return mTargetListBean.getTotal() / NetHelper.PAGE_SIZE;
    }

    /**
     * Binds each EmployeeReivew row into item_target_list, showing the review content, the
     * employee name and the creation time.
     */
    public class TargetListAdapter extends BaseQuickAdapter<EmployeeReivew, AutoBaseViewHolder> {

        public TargetListAdapter() {
            super(R.layout.item_target_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, EmployeeReivew item) {

            // The icon is hidden for types "0", "6" and "4" and never shown again. Because type
            // does not change after initView, every recycled row gets the same setting.
            if (type.equals("0") || type.equals("6") || type.equals("4")) {
                helper.setVisible(R.id.subordinate_image, false);
            }
            // The title colour is set on each bind, so recycled rows always show black text.
            helper.setTextColor(R.id.item_top_title_tv_data, getResources().getColor(R.color.black));

            helper.setText(R.id.item_top_title_tv_data, item.getReviewContent())
                    .setVisible(R.id.item_center_ll, false)
                    .setText(R.id.item_bottom_left_tv, item.getEmplName())
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime());
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the check in initView; exactly one of the two paths performs the list load
        // when the screen first opens.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }


    /**
     * Shows the cached menu under the right bar, or builds it when it has been cleared.
     * initPopupWindow shows the menu itself, so one tap is enough either way.
     */
    private void getPopupWindow() {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    protected void initPopupWindow() {
        final View popipWindow_view = getLayoutInflater().inflate(
                R.layout.main_popup_task_detial, null, false);
        // The final true makes the window focusable, so it takes touches while it is open.
        popupWindow = new PopupWindow(popipWindow_view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // Any touch on the menu content dismisses it and clears the cache. Returning false lets
        // the touched button still receive its click.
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

        // The transparent background is set on the window itself.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btn_sign = popipWindow_view.findViewById(R.id.button_feedback);
        Button btn_delete = popipWindow_view.findViewById(R.id.button_edit);
        Button btn_chexiao = popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = popipWindow_view.findViewById(R.id.button_publish);
        Button button_override = popipWindow_view.findViewById(R.id.button_updateState);
        Button button_delegate = popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = popipWindow_view.findViewById(R.id.button_feedbackdetail);

        // Both branches hide every button except btn_delete. Type "6" labels it for deleting, and
        // any other type labels it for revoking.
        if (type.equals("6")) {
            btn_sign.setVisibility(View.GONE);
            btn_delete.setText("删除");
            btn_chexiao.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_override.setVisibility(View.GONE);
            button_delegate.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);
        } else {
            btn_sign.setVisibility(View.GONE);
            btn_delete.setText("撤销");
            btn_chexiao.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_override.setVisibility(View.GONE);
            button_delegate.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);
        }
        // Asks for confirmation before acting. Confirming sends the delete request (getUrl3) for
        // type "6" and the revoke request (getUrl2) otherwise. Both use id 4, so success closes
        // the screen.
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type.equals("6")) {
                    //删除按钮
                    dialog2 = UsualDialogger.Builder(EmployeeTryViewList.this).setTitle("提示").setMessage("确定要删除该流程吗?")
                            .setOnConfirmClickListener("确定", v -> {
                                netHelper.getOrPostRequest(4, getUrl3(), getParameter(),
                                        null);
                            }).setOnCancelClickListener("取消", v -> {
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                } else {
                    dialog2 = UsualDialogger.Builder(EmployeeTryViewList.this).setTitle("提示").setMessage("确定要撤销该流程吗?")
                            .setOnConfirmClickListener("确定", v -> {
                                netHelper.getOrPostRequest(4, getUrl2(), getParameter(), null);
                            }).setOnCancelClickListener("取消", v -> {
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                }
            }
        });


        // Anchored under the right bar, the same anchor the cached path in getPopupWindow uses.
        popupWindow.showAsDropDown(right_bar_ll);
    }
}
