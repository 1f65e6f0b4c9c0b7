/*
 * Shows one recruitment-demand application: a header with serial number, applying department,
 * applicant and remark, and a pull-to-refresh list of the positions it requests, loaded from one
 * URL built from the stored token and the intent's ID. The intent's "type" (and for type "4" its
 * "ApplyState") decides which action buttons and popup entries appear. Each request carries an
 * integer tag: 1 is refresh, 2 is load-more, 3 is supervise or revoke, 4 is delete. onResponse and
 * onAfter dispatch on that tag. Department picks arrive over EventBus, so registration in initView
 * is paired with unregistering in onDestroy.
 */
package com.dalvoto.manage.ui.activity.hr.Recruitment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.Recruitment.RequireApply;
import com.dalvoto.manage.model.bean.hr.Recruitment.RequireApplyDetial;
import com.dalvoto.manage.model.bean.hr.Recruitment.RequireApplyDetialBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveDetial;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class getRecruitmentdemandMix extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    protected RecyclerView mRecyclerView;
    /**
     * Page counter; onRefreshData resets it to 1 and each non-empty response moves it up by one,
     * but no request built here sends it.
     */
    protected int mPage = 1;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected View emptyView;
    /**
     * Bound to EmployeeListAdapter in initView; rows are RequireApplyDetial items.
     */
    protected BaseQuickAdapter mAdapter;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected TextView state_tv;//员工状态
    protected TextView search_tv;//搜索
    protected TextView dept_tv;
    protected TextView human_tv;
    protected TextView depart_tv;
    protected TextView position_tv;
    protected TextView remark_tv;
    protected TextView serialnum_tv;

    /**
     * Filled by getUrl from the start and end date views on each URL build.
     */
    private String starttime = "";
    private String endtime = "";
    private String ID;
    /**
     * Read once when the activity object is created, so every URL except getUrl3 uses this
     * snapshot of the stored token.
     */
    private String token = SPUtils.getString("token", "");
    private String state = "";

    /**
     * Copied by getUrl from the department view's hint, where getEventBus stores the picked
     * department id.
     */
    private String deptId = "";//查询条件
    /**
     * Total item count from the response divided by NetHelper.PAGE_SIZE; a value of 0 makes
     * onLoadMoreRequested end paging without a request.
     */
    private int totalPage;
    private String keyName = "";
    protected ImageView button_menu;
    private EditText key_et;
    private LinearLayout state_ll;
    private LinearLayout dept_ll;
    private TextView check_top_left_tv;
    private TextView check_top_center_tv;
    private TextView check_top_right_tv;
    private EditText keyName_et;
    private TextView search_keyname_tv;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private Button work_plan_feedback_btn;
    private Button work_look_evaluate_btn;
    private LinearLayout bg_bar_ll;
    private TextView bar_right_tv;
    /**
     * Screen mode from the intent. It is compared with "2" to "6" for button visibility, with "4"
     * to pick supervise over ApproveAdd, and with "6" to pick delete over revoke.
     */
    String type = "";
    private String appuserid = "";
    private String insnodeid = "";
    private String workflowid = "";
    /**
     * Only read from the intent when type is "4"; otherwise it stays "", so the right-bar check in
     * onClick passes only for type "6".
     */
    private String ApplyState = "";
    private LinearLayout check_top_left_ll;
    private LinearLayout check_top_right_ll;
    private LinearLayout common_double_top_ll;
    private LinearLayout check_top_center_ll;
    private LinearLayout common_double_bottom_ll;
    private LinearLayout check_bottom_ll;
    /**
     * Placeholder header values shown until the first tag 1 response; all four stay empty, so the
     * header first shows bare labels.
     */
    private String SerialNum = "";
    private String Depart = "";
    private String Employee = "";
    private String remark = "";
    /**
     * Set by each successful tag 1 or tag 2 response; initData reads it and needs it non-null.
     */
    private RequireApply requireApply;

    /**
     * Wires the title bar, filter row, list and header, reads the intent extras, then sets button
     * visibility from type. getExtras() must be non-null and "type" must be present, or the equals
     * calls throw; a missing "ID" becomes the text "null" in the URL. The closing refresh is
     * skipped because isRefreshEveryTime returns true and onResume loads instead, avoiding a
     * double request.
     */
    @Override
    protected void initView() {
        SPUtils.saveString("humanBean", "0");
        // Must happen before any DeptEvb is posted; onDestroy unregisters so the bus drops its
        // reference to this activity.
        EventBus.getDefault().register(this);
        TextView titleTV = viewHelper.getView(R.id.title_tv);
        titleTV.setText("招聘需求职位列表");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        bg_bar_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        work_plan_feedback_btn = viewHelper.getView(R.id.work_plan_feedback_btn);
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn = viewHelper.getView(R.id.work_look_evaluate_btn);
        work_look_evaluate_btn.setOnClickListener(this);
        button_menu = viewHelper.getView(R.id.button_menu);
        bar_right_tv = viewHelper.getView(R.id.bar_right_tv);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("");
        bar_right_tv.setOnClickListener(this);
        Intent intent = getIntent();
        ID = intent.getExtras().getString("ID");
        type = intent.getExtras().getString("type");
        appuserid = intent.getExtras().getString("appuserid");
        insnodeid = intent.getExtras().getString("insnodeid");
        workflowid = intent.getExtras().getString("workflowid");
        check_top_left_ll = viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_left_ll.setVisibility(View.GONE);
        check_top_right_ll = viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_top_center_ll = viewHelper.getView(R.id.common_double_top_center_ll);
        check_top_center_ll.setOnClickListener(this);
        check_top_center_ll.setVisibility(View.GONE);
        check_bottom_ll = viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.GONE);

        //上面三条认状态
        check_top_left_tv = viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv = viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv = viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("部门");
        check_top_center_tv.setHint("结束时间");
        //下面认人状态
        keyName_et = viewHelper.getView(R.id.common_double_bottom_key_et);
        common_double_bottom_ll = viewHelper.getView(R.id.common_double_bottom_ll);
        common_double_bottom_ll.setVisibility(View.GONE);
        search_keyname_tv = viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);

        // Inner adapter, so it is created per activity instance and holds this activity as its
        // Context.
        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.performance_mSwipeRefreshLayout);

        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // Inflated against the refresh layout only for its layout params (attach false); the
        // adapter shows it whenever its data list is empty.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);

        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The library's pre-load distance is one item, so load-more fires only when the list is
        // scrolled to within one row of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A swipe runs the same path as onResume: page reset, spinner, tag 1 request.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            onRefreshData();
        });
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);

        serialnum_tv = (TextView) viewHelper.getView(R.id.serialnum_tv);
        depart_tv = (TextView) viewHelper.getView(R.id.depart_tv);
        human_tv = (TextView) viewHelper.getView(R.id.human_tv);
        remark_tv = (TextView) viewHelper.getView(R.id.remark_tv);

        serialnum_tv.setText(SerialNum);
        depart_tv.setText("申请部门: " + Depart);
        human_tv.setText("申请人: " + Employee);
        remark_tv.setText("备注: " + remark);

        // Visibility by type: "2" hides feedback. "3" and "6" hide feedback and show the menu
        // icon. "5" hides the right bar, menu and both buttons. "4" defers to ApplyState. Any
        // other value keeps the layout defaults.
        if (type.equals("2")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
        } else if (type.equals("3")) {

            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);

        } else if (type.equals("4")) {
            // Under type "4", ApplyState "2" relabels feedback to supervise and shows the menu.
            // "4" shows the menu and hides feedback. "3", "5" and "6" hide feedback. The field
            // stays null if the extra is missing, and the following equals call then throws.
            ApplyState = intent.getExtras().getString("ApplyState");
            if (ApplyState.equals("2")) {
                work_plan_feedback_btn.setText("督办");
                button_menu.setVisibility(View.VISIBLE);
            } else if (ApplyState.equals("4")) {
                button_menu.setVisibility(View.VISIBLE);
                work_plan_feedback_btn.setVisibility(View.GONE);
            } else if (ApplyState.equals("3") || ApplyState.equals("5") || ApplyState.equals("6")) {
                work_plan_feedback_btn.setVisibility(View.GONE);
            }

        } else if (type.equals("5")) {//全部三个按钮都隐藏
            // INVISIBLE rather than GONE keeps the bar's space, so the title layout does not
            // shift.
            right_bar_ll.setVisibility(View.INVISIBLE);
            button_menu.setVisibility(View.GONE);
            work_plan_feedback_btn.setVisibility(View.GONE);
            work_look_evaluate_btn.setVisibility(View.GONE);
        } else if (type.equals("6")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);
        }

        //调用onresume，免得两次刷新
        if (!isRefreshEveryTime()) onRefreshData();
    }

    /**
     * Separate so a subclass can swap the layout manager before the adapter is attached in
     * initView.
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * Copies the header fields from requireApply into the four text views; only called after a
     * successful tag 1 parse.
     */
    public void initData() {
        serialnum_tv.setText(requireApply.getSerialNum());
        depart_tv.setText("申请部门: " + requireApply.getDepartName());
        human_tv.setText("申请人: " + requireApply.getEmployeeName());
        remark_tv.setText("备注: " + requireApply.getRemark());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_recruitment_list;
    }

    /**
     * Dispatches every click this activity listens to. Date cells open a date picker that writes
     * into their text view. The department cell opens SelectDeptListActivity with role "all",
     * whose choice returns through getEventBus. The keyword search trims the input and refreshes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_top_center_ll:
                UIUtils.showDateSelect(this, check_top_center_tv);
                break;
            case R.id.common_double_top_left_ll:
                UIUtils.showDateSelect(this, check_top_left_tv);
                break;
            case R.id.empl_list_dept_ll:
            case R.id.common_double_top_right_ll:
                Bundle bundle3 = new Bundle();
                bundle3.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle3);
                break;

            case R.id.main_search_tv:
                searchList();
                break;

            // A blank or whitespace-only entry clears keyName, so the next refresh is unfiltered.
            case R.id.common_double_bottom_search_tv:
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            // Opens the action popup only for type "6" or ApplyState "4" or "2"; for other screens
            // the tap does nothing.
            case R.id.right_bar_ll:
                if (this.type.equals("6")) {
                    getPopupWindow();
                } else if (ApplyState.equals("4") || ApplyState.equals("2")) {
                    getPopupWindow();
                }
                break;
            // With type "4" the button posts a supervise request (tag 3), and the response
            // handling finishes the screen. Otherwise it opens ApproveAdd with the application id
            // and workflow node extras.
            case R.id.work_plan_feedback_btn:
                if (this.type.equals("4")) {
                    netHelper.getOrPostRequest(3, getUrl1(), getParameter(), null);
                } else {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("id", ID);
                    bundle2.putString("workflowid", workflowid);
                    bundle2.putString("insnodeid", insnodeid);
                    bundle2.putString("appuserid", appuserid);
                    startActivity(ApproveAdd.class, bundle2);
                }
                break;
            // Opens ApproveDetial with only the workflow id.
            case R.id.work_look_evaluate_btn:
                Bundle bundle2 = new Bundle();
                bundle2.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class, bundle2);
                break;
        }
    }

    private void showSelect() {
        List<DiaLogBean> list = new ArrayList<>();
        DiaLogBean diaLogBean = new DiaLogBean();
        diaLogBean.setKey("0");
        diaLogBean.setValue("正式员工");
        list.add(diaLogBean);
        DiaLogBean diaLogBean1 = new DiaLogBean();
        diaLogBean1.setKey("1");
        diaLogBean1.setValue("试用期员工");
        list.add(diaLogBean1);
        UIUtils.showSelectDialog(this, list, state_tv);
    }

    /**
     * Kept as the search entry point; a search is a full refresh from page 1.
     */
    private void searchList() {
        onRefreshData();
    }

    /**
     * Results are routed by the tag passed to getOrPostRequest. Tags 1 and 2 fill the list, and
     * tags 3 and 4 finish the screen after a toast. Code 103 is handled in every branch by closing
     * all activities via ActivityCollector and opening LoginActivity, with a toast asking the user
     * to log in again.
     */
    @Override
    protected void onResponse(BaseResponse response, int tag) {
        switch (tag) {
            case 1:
                if (response.getCode() == 200) {
                    // The whole response body maps to RequireApply; the header and the position
                    // list both come from this one object.
                    requireApply = response.getDataBean(RequireApply.class);
                    initData();
                    List<RequireApplyDetial> leaveList = requireApply.getDetialList();
                    // Parses the same data a second time as RequireApplyDetialBean for its total.
                    // With a page size of 10, a total of 25 gives 2 and a total of 9 gives 0
                    // (integer division).
                    totalPage = getTotalPage(response.getData());
                    if (leaveList != null && leaveList.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(leaveList);
                        // The detail answers all its positions at once (getUrl asks for no page),
                        // so no next page is asked for.
                        mAdapter.loadMoreEnd(true);
                    } else {
                        // An empty or missing list replaces old rows with an empty one, so the
                        // adapter shows emptyView.
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    // The base class reports the failure first; code 103 then goes on to the login
                    // redirect.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            // Load-more result: rows are appended and the page advances only when the list is
            // non-empty. An empty list ends paging, and a non-200 code marks the footer failed so
            // the user can retry.
            case 2:
                if (response.getCode() == 200) {
                    requireApply = response.getDataBean(RequireApply.class);
                    List<RequireApplyDetial> leaveList1 = requireApply.getDetialList();
                    totalPage = getTotalPage(response.getData());
                    if (leaveList1 != null && leaveList1.size() > 0) {
                        mAdapter.addData(leaveList1);
                        mPage++;
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(getRecruitmentdemandMix.this, LoginActivity.class));
                        finish();
                    }
                }
                break;
            // Supervise or revoke result. Every code shows the server's description and closes the
            // screen; 103 also clears the activity stack and opens login first.
            case 3:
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
            // Delete result: success toasts and closes. Other codes go through isNotTwohundred and
            // stay on screen unless the code is 103.
            case 4:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(getRecruitmentdemandMix.this, LoginActivity.class));
                        finish();
                    }
                }
                break;
        }
    }


    /**
     * A failed load-more must flip the footer to its failed state, or it would keep showing
     * loading; other tags rely on the base handling.
     */
    @Override
    protected void onError(Call call, Exception e, int tag) {
        super.onError(call, e, tag);
        if (tag == 2) {
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Without a network no request runs, so onAfter never stops the spinner; it is stopped here
     * instead.
     */
    @Override
    public void noNetWork() {
        super.noNetWork();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Runs after each request finishes whether it succeeded or not. It undoes what the request
     * start disabled: spinner and load-more for refresh, swipe for load-more.
     */
    @Override
    protected void onAfter(int tag) {
        super.onAfter(tag);
        switch (tag) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    /**
     * Returning true moves the first load from initView to onResume, so data reloads each time the
     * screen comes back to the foreground.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }


    /**
     * Resets to page 1 and disables load-more while the refresh runs so the two cannot overlap;
     * onAfter tag 1 re-enables it.
     */
    @Override
    public void onRefreshData() {
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue rather than called directly, so the spinner starts after the
        // current layout pass.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Reads the date and department filters into their fields as a side effect. The URL it returns
     * carries only the token and the application ID, so refresh and load-more ask for the same
     * data.
     */
    protected String getUrl() {
        starttime = check_top_left_tv.getText().toString();
        endtime = check_top_center_tv.getText().toString();
        // The hint holds the department id only after getEventBus replaced the "部门" placeholder;
        // while the placeholder is showing, deptId keeps its previous value.
        if (!(check_top_right_tv.getText().equals("")) && !(check_top_right_tv.getHint().equals("部门"))) {
            deptId = check_top_right_tv.getHint().toString();
        }
        return HttpManager.getRecruitmentdemandMix
                + "?token=" + token + "&ID=" + ID;
    }

    /**
     * Supervise endpoint, keyed by the workflow instance id from the intent.
     */
    protected String getUrl1() {
        return HttpManager.superViseAdd
                + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    /**
     * Revoke endpoint, keyed the same way as getUrl1 by the workflow id.
     */
    protected String getUrl2() {
        return HttpManager.Revocation
                + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    /**
     * Delete endpoint, keyed by the application ID; it reads the token again at call time instead
     * of using the cached field.
     */
    protected String getUrl3() {
        String token_home = SPUtils.getString("token", "");
        return HttpManager.deleteApprove
                + "?token=" + token_home + "&applyFormID=" + ID;
    }

    /**
     * Called by the adapter near the list end. A bad URL marks the footer failed, and a zero
     * totalPage ends paging without a request. Swipe refresh is disabled while the request runs,
     * and onAfter tag 2 restores it.
     */
    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        if (totalPage == 0) {
            mAdapter.loadMoreEnd(true);
            return;
        }
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * Always null, so every request goes out with only the URL query string.
     */
    protected String getParameter() {
        return null;
    }

    protected List<?> parseList(String data) {
        return GsonTools.changeGsonToBean(data, RequireApplyDetialBean.class).getList();
    }

    /**
     * Throws if data does not parse to a RequireApplyDetialBean, because getTotal is called on the
     * parse result directly.
     */
    protected int getTotalPage(String data) {
        return GsonTools.changeGsonToBean(data, RequireApplyDetialBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    /**
     * Binds one requested position per row into the shared item_target_list layout. It fills the
     * title, sex/age, education, work-years, headcount and requirement slots with labeled values.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<RequireApplyDetial, AutoBaseViewHolder> {
        private Context mContext;

        public EmployeeListAdapter(Context context) {
            super(R.layout.item_target_list);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, RequireApplyDetial item) {
            helper.setVisible(R.id.item_three_ll, true);
            helper.setVisible(R.id.item_top_bottom_ll, true);
            helper.setText(R.id.item_top_title_tv_data, "招聘职位: " + item.getPositionName());
            helper.setText(R.id.item_three_left_tv, "性别要求: ");
            helper.setText(R.id.item_three_right_tv, "年龄要求: ");
            helper.setText(R.id.item_three_left_tv_data, item.getSexDemandName());
            helper.setText(R.id.item_three_right_tv_data, item.getAgeDemandName());
            helper.setText(R.id.item_top_title_tv_right, "学历要求: " + item.getEduDemandName());
            helper.setText(R.id.item_top_title_tv_right_data, "工作年限: " + item.getWorkYearDemandName());
            helper.setText(R.id.item_center_title_tv, "招聘人数: ");
            helper.setText(R.id.item_center_title_tv_data, item.getPersonCount());
            helper.setText(R.id.item_bottom_left_tv, "职位要求: ");
            helper.setText(R.id.item_bottom_right_tv, item.getPositionDemand());
            // The layout's subordinate arrow is hidden because rows here open nothing.
            helper.setVisible(R.id.subordinate_image, false);
        }
    }


    /**
     * The sole initial load path while isRefreshEveryTime is true; it also reloads after returning
     * from ApproveAdd or ApproveDetial.
     */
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
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }


    /**
     * Receives department picks from SelectDeptListActivity while this activity is registered.
     */
    @Subscribe
    public void getEventBus(DeptEvb evb) {
        // Only type "1" events are department queries for this screen's filter; other types are
        // ignored.
        if (evb.getType().equals("1")) {
            //查询部门
            check_top_right_tv.setText(evb.getDeptName());
            // The hint doubles as storage for the selected id, which getUrl reads back; the
            // visible text shows the name.
            check_top_right_tv.setHint(evb.getDeptId());
            Log.e("选择部门===", "选择部门" + evb.getDeptId());
        }
    }


    /**
     * Cached popup; null until the first open and again after a touch dismisses it.
     */
    private PopupWindow popupWindow = null;

    /**
     * Reuses the cached popup if present, otherwise builds it; both paths anchor it below the
     * right bar.
     */
    private void getPopupWindow() {
        if (null != popupWindow) {
            popupWindow.showAsDropDown(right_bar_ll);
            return;
        }
        initPopupWindow();
    }

    /**
     * Builds the action popup. Only the edit button stays visible, labeled delete for type "6" and
     * revoke otherwise. The button asks for confirmation before sending the matching request.
     */
    protected void initPopupWindow() {
        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        // The last argument makes the popup focusable, so it takes key and touch focus while
        // shown.
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // A touch on the popup content dismisses it and clears the cache, so the next open builds
        // a fresh popup. Returning false leaves the event unconsumed.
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

        // 自定义自己的window背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        Button button_feedback_btn = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit_btn = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_change_btn = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);

        // Both branches hide the other six buttons; they differ only in the edit button's label,
        // matching the request chosen in its click handler.
        if (this.type.equals("6")) {
            button_feedback_btn.setVisibility(View.GONE);
            button_edit_btn.setText("删除");
            button_change_btn.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_updateState.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);
        } else {
            button_feedback_btn.setVisibility(View.GONE);
            button_edit_btn.setText("撤销");
            button_change_btn.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_updateState.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);
        }
        // Type "6" confirms and sends a delete (tag 4, getUrl3). Other types confirm and send a
        // revoke (tag 3, getUrl2). Either response closes the screen on success. Cancel only
        // dismisses the dialog.
        button_edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecruitmentdemandMix.this.type.equals("6")) {
                    dialog2 = UsualDialogger.Builder(getRecruitmentdemandMix.this)
                            .setTitle("提示")
                            .setMessage("确定要删除该流程吗?")
                            .setOnConfirmClickListener("确定", tView -> {
                                netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null);
                            })
                            .setOnCancelClickListener("取消", tView -> {
                                if (null != dialog2) {
                                    dialog2.dismiss();
                                }
                            })
                            .build().shown();
                } else {
                    dialog2 = UsualDialogger.Builder(getRecruitmentdemandMix.this)
                            .setTitle("提示")
                            .setMessage("确定要撤销该流程吗?")
                            .setOnConfirmClickListener("确定", tView -> {
                                netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null);
                            })
                            .setOnCancelClickListener("取消", tView -> {
                                if (null != dialog2) {
                                    dialog2.dismiss();
                                }
                            })
                            .build().shown();
                }
            }
        });
        popupWindow.showAsDropDown(right_bar_ll);
    }

    /**
     * Holds the last confirm dialog so the cancel lambda can dismiss it; it is assigned before
     * either button can be tapped.
     */
    UsualDialogger dialog2 = null;


}
