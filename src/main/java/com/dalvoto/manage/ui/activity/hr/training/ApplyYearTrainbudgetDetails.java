/*
 * Shows the detail of one yearly budget application, in one of four kinds chosen by the numeric
 * pageId extra: 1 salary, 2 training, 3 dismissal, 4 recruitment. initView reads the intent
 * extras, relabels the shared summary rows, picks the matching month-list adapter and sets which
 * action buttons show from type and ApplyState. It then calls getData; onResponse with flag 1
 * parses the record into that kind's bean, feeds its month list to the adapter and calls initData
 * to fill the summary. The pageId switch is repeated in initView, getUrl, onResponse, initData and
 * onItemClickListener, so all five must agree on the numbering. Request flags 1 to 4 (load,
 * supervise, revoke, delete) tie each request to its branch in onResponse, and the top-right menu
 * offers a single delete or revoke action behind a confirm dialog.
 */
package com.dalvoto.manage.ui.activity.hr.training;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.Recruitment.RecruitmentBudgetDetailBean;
import com.dalvoto.manage.model.bean.hr.dismiss.DismissBudgetDetailBean;
import com.dalvoto.manage.model.bean.hr.salary.SalaryBudgetDetailBean;
import com.dalvoto.manage.model.bean.hr.train.TrainbudgetDetailsBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveDetial;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.base.FullyLinearLayoutManager;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import okhttp3.Call;

public class ApplyYearTrainbudgetDetails extends BaseActivity implements View.OnClickListener {
    /**
     * Set in initView to the adapter for the pageId kind; it stays null if pageId is outside 1 to
     * 4.
     */
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    /**
     * Reset to 1 by onRefreshData and raised by one each time a load response brings a non-empty
     * month list.
     */
    protected int mPage = 1;

    /**
     * Every request in this class passes this as its parameters, so all data travels in the query
     * strings built by getUrl and getUrl1 to getUrl3.
     */
    protected String getParameter() {
        return null;
    }


    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private Button work_look_evaluate_btn, work_plan_feedback_btn;
    private ImageView button_menu;
    private TextView train_title_tv;
    private TextView years_tv;
    private TextView session_tv;
    private TextView number_people_tv;
    private TextView site_tv;
    private TextView lecturer_tv;
    private TextView activity_tv;
    private TextView insurance_tv;
    private TextView other_tv;
    private TextView total_tv;
    /**
     * one_tv to five_tv are the labels of the five shared summary rows; initView rewrites them per
     * kind, and they pair in order with session_tv, number_people_tv, site_tv, lecturer_tv and
     * activity_tv as filled by initData.
     */
    private TextView one_tv, two_tv, three_tv, four_tv, five_tv, title_tv;
    /**
     * insurance_layout, four_layout and five_layout wrap the optional rows that initView shows or
     * hides per kind.
     */
    private LinearLayout button_ll, bottom_bar_ll, insurance_layout, four_layout, five_layout;


    /**
     * Application id from the intent; it goes into the load URL and the delete URL and is handed
     * on to ApproveAdd.
     */
    private String ID = "";
    /**
     * Viewing context from the intent, compared as a string against "2", "3", "4" and "6"; it must
     * be present, because equals is called on it directly.
     */
    String type = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_year_trainbudget_details;
    }


    /**
     * Only the bean matching pageId is ever set, by onResponse flag 1, and initData and
     * onItemClickListener read only that one.
     */
    private TrainbudgetDetailsBean trainbudgetDetailsBean;
    private DismissBudgetDetailBean dismissBudgetDetailBean;
    private RecruitmentBudgetDetailBean recruitmentBudgetDetailBean; //招聘预算
    private SalaryBudgetDetailBean salaryBudgetDetailBean; //薪酬预算


    /**
     * Set only when type is "4"; otherwise it stays empty, so the comparisons in onClick just fail
     * instead of throwing.
     */
    private String ApplyState="";
    /**
     * pageId selects the budget kind; appuserid, insnodeid and workflowid come from the intent and
     * are passed on to the approval screens and into the supervise and revoke URLs.
     */
    private  String pageId="",appuserid="",insnodeid="",workflowid="";
    /**
     * Binds views, reads the intent extras, configures the screen for the pageId kind and the
     * viewer's type, attaches the adapter and starts the first load. getData runs last because
     * onResponse relies on mAdapter already being set.
     */
    @Override
    protected void initView() {
        one_tv = viewHelper.getView(R.id.one_tv);
        two_tv = viewHelper.getView(R.id.two_tv);
        three_tv = viewHelper.getView(R.id.three_tv);
        four_tv = viewHelper.getView(R.id.four_tv);
        five_tv = viewHelper.getView(R.id.five_tv);
        title_tv = viewHelper.getView(R.id.title_tv);
        insurance_layout = viewHelper.getView(R.id.insurance_layout);
        four_layout = viewHelper.getView(R.id.four_layout);
        five_layout = viewHelper.getView(R.id.five_layout);
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        left_bar_ll.setOnClickListener(this);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        train_title_tv = viewHelper.getView(R.id.train_title_tv);
        years_tv = viewHelper.getView(R.id.years_tv);
        session_tv = viewHelper.getView(R.id.session_tv);
        number_people_tv = viewHelper.getView(R.id.number_people_tv);
        site_tv = viewHelper.getView(R.id.site_tv);
        lecturer_tv = viewHelper.getView(R.id.lecturer_tv);
        activity_tv = viewHelper.getView(R.id.activity_tv);
        insurance_tv = viewHelper.getView(R.id.insurance_tv);
        other_tv = viewHelper.getView(R.id.other_tv);
        total_tv = viewHelper.getView(R.id.total_tv);
        work_plan_feedback_btn = viewHelper.getView(R.id.work_plan_feedback_btn);
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn = viewHelper.getView(R.id.work_look_evaluate_btn);
        work_look_evaluate_btn.setOnClickListener(this);
        button_menu = viewHelper.getView(R.id.button_menu);

        // getExtras() is dereferenced directly, so the activity must be started with a bundle
        // carrying id, type, pageId and the workflow keys.
        Intent intent = getIntent();
        ID = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        pageId=intent.getExtras().getString("pageId");
        appuserid=intent.getExtras().getString("appuserid");
        insnodeid=intent.getExtras().getString("insnodeid");
        workflowid=intent.getExtras().getString("workflowid");

        // Integer.valueOf throws NumberFormatException if pageId is missing or not numeric. Case 2
        // keeps the layout's own labels; the other kinds relabel rows and hide the ones they don't
        // use, e.g. dismissal (3) has only three figures, so rows four and five go.
        switch (Integer.valueOf(pageId)){
            case 1://薪酬预算
                title_tv.setText("薪酬预算申请详情");
                // Only salary shows the insurance row, matching the insurance value that initData
                // writes in case 1.
                insurance_layout.setVisibility(View.VISIBLE);
                one_tv.setText("员工总数:");
                two_tv.setText("基本工资费用:");
                three_tv.setText("绩效工资费用:");
                four_tv.setText("奖金费用:");
                five_tv.setText("福利费用:");
                mAdapter = new MonthlyBudgetListAdapter();

                break;
            case 2://培训预算
                title_tv.setText("培训预算申请详情");
                mAdapter = new MonthlyBudgetListAdapter1();
                break;
            case 3://辞退预算
                title_tv.setText("辞退预算申请详情");
                one_tv.setText("辞退补偿费:");
                two_tv.setText("离职补偿费:");
                three_tv.setText("退休补偿费:");
                four_layout.setVisibility(View.GONE);
                five_layout.setVisibility(View.GONE);
                mAdapter = new MonthlyBudgetListAdapter2();
                break;
            case 4://招聘预算
                title_tv.setText("招聘预算申请详情");
                one_tv.setText("招聘场次:");
                two_tv.setText("招聘人数:");
                three_tv.setText("场地费用:");
                four_tv.setText("招聘费用:");
                five_layout.setVisibility(View.GONE);
                mAdapter = new MonthlyBudgetListAdapter3();
                break;
        }

        // Button visibility by type: "2" hides the feedback button; "3" and "6" hide it and show
        // the menu icon; "4" defers to ApplyState; any other value leaves the layout's defaults.
        if (type.equals("2")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
        }
        else if (type.equals("3")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);
        }
        else if (type.equals("4")) {
            // ApplyState must be in the extras when type is "4", since equals is called on it
            // next.
            ApplyState = intent.getExtras().getString("ApplyState");

            // State "2" relabels the feedback button as supervise (督办) and shows the menu; "4"
            // shows the menu and hides the button; "3", "5" and "6" only hide the button. States 2
            // and 4 are the same ones onClick accepts for opening the right-bar popup.
            if (ApplyState.equals("2")) {
                work_plan_feedback_btn.setText("督办");
                button_menu.setVisibility(View.VISIBLE);
            } else if(ApplyState.equals("4")){
                button_menu.setVisibility(View.VISIBLE);
                work_plan_feedback_btn.setVisibility(View.GONE);
            } else if(ApplyState.equals("3") || ApplyState.equals("5") || ApplyState.equals("6")){
                work_plan_feedback_btn.setVisibility(View.GONE);

            }
        }
        else if (type.equals("6")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);
        }

        mRecyclerView = viewHelper.getView(R.id.monthly_budget_list_recycler);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        // Row taps go through the library's item-touch listener to onItemClickListener, which
        // indexes the same month list the adapter holds.
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Sends request flag 1; the summary stays empty until onResponse stores the bean and calls
        // initData.
        getData(); //数据
    }


    /**
     * Opens ApproveFormMonthlyBudgetDetail for one month row. The bundle reuses the training key
     * names for every kind, so the detail screen finds, e.g., the salary staff count under
     * "trainNumTimes". Kinds without a figure omit that key: training has no "insurance",
     * dismissal no "lecturerCost". position indexes the bean's month list directly, which lines up
     * with the adapter rows because onResponse handed that same list to the adapter.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {

        Bundle bundle = new Bundle();
        switch (Integer.valueOf(pageId)) {
            case 1://薪酬预算
                bundle.putString("pageTitle","薪酬预算月预算详情");
                bundle.putString("title",salaryBudgetDetailBean.getTitle());
                bundle.putString("year",salaryBudgetDetailBean.getYear());
                bundle.putString("trainNumTimes",salaryBudgetDetailBean.getMonthList().get(position).getEmplTotal());
                bundle.putString("trainPeoples",salaryBudgetDetailBean.getMonthList().get(position).getBasicWageCost());
                bundle.putString("placeCost",salaryBudgetDetailBean.getMonthList().get(position).getPerforWageCost());
                bundle.putString("lecturerCost",salaryBudgetDetailBean.getMonthList().get(position).getBonusCost());
                bundle.putString("activityCost",salaryBudgetDetailBean.getMonthList().get(position).getWelfareCost());
                bundle.putString("insurance",salaryBudgetDetailBean.getMonthList().get(position).getPieeCost());
                bundle.putString("otherCost",salaryBudgetDetailBean.getMonthList().get(position).getOtherCost());
                bundle.putString("totalCost",salaryBudgetDetailBean.getMonthList().get(position).getTotalCost());
                break;
            case 2://培训预算
                bundle.putString("pageTitle","培训预算月预算详情");
                bundle.putString("title",trainbudgetDetailsBean.getTitle());
                bundle.putString("year",trainbudgetDetailsBean.getYear());
                bundle.putString("trainNumTimes",trainbudgetDetailsBean.getMonthList().get(position).getTrainNumTimes());
                bundle.putString("trainPeoples",trainbudgetDetailsBean.getMonthList().get(position).getTrainPeoples());
                bundle.putString("placeCost",trainbudgetDetailsBean.getMonthList().get(position).getPlaceCost());
                bundle.putString("lecturerCost",trainbudgetDetailsBean.getMonthList().get(position).getLecturerCost());
                bundle.putString("activityCost",trainbudgetDetailsBean.getMonthList().get(position).getActivityCost());
                bundle.putString("otherCost",trainbudgetDetailsBean.getMonthList().get(position).getOtherCost());
                bundle.putString("totalCost",trainbudgetDetailsBean.getMonthList().get(position).getTotalCost());
                break;
            case 3://辞退预算
                bundle.putString("pageTitle","辞退预算月预算详情");
                bundle.putString("title",dismissBudgetDetailBean.getTitle());
                bundle.putString("year",dismissBudgetDetailBean.getYear());
                // Example: tapping row 0 of a dismissal budget puts the first month's dismissal
                // compensation under "trainNumTimes", its quit compensation under "trainPeoples"
                // and its retirement compensation under "placeCost".
                bundle.putString("trainNumTimes",dismissBudgetDetailBean.getMonthList().get(position).getDismissCpsCost());
                bundle.putString("trainPeoples",dismissBudgetDetailBean.getMonthList().get(position).getQuitCpsCost());
                bundle.putString("placeCost",dismissBudgetDetailBean.getMonthList().get(position).getRetireCpsCost());
                bundle.putString("otherCost",dismissBudgetDetailBean.getMonthList().get(position).getOtherCost());
                bundle.putString("totalCost",dismissBudgetDetailBean.getMonthList().get(position).getTotalCost());
                break;
            case 4://招聘预算
                bundle.putString("pageTitle","招聘预算月预算详情");
                bundle.putString("title",recruitmentBudgetDetailBean.getTitle());
                bundle.putString("year",recruitmentBudgetDetailBean.getYear());
                bundle.putString("trainNumTimes",recruitmentBudgetDetailBean.getMonthList().get(position).getRecruitNumTimes());
                bundle.putString("trainPeoples",recruitmentBudgetDetailBean.getMonthList().get(position).getRecruitPeoples());//招聘人数
                bundle.putString("placeCost",recruitmentBudgetDetailBean.getMonthList().get(position).getPlaceCost());
                bundle.putString("lecturerCost",recruitmentBudgetDetailBean.getMonthList().get(position).getRecruitCost());//招聘费用
                bundle.putString("otherCost",recruitmentBudgetDetailBean.getMonthList().get(position).getOtherCost());
                bundle.putString("totalCost",recruitmentBudgetDetailBean.getMonthList().get(position).getTotalCost());
                break;
        }

        // One detail screen serves all four kinds; pageTitle tells it which one it is showing.
        startActivity(ApproveFormMonthlyBudgetDetail.class,bundle);
    }


    //数据填充
    public void initData() {
        // Copies the loaded bean's yearly totals into the summary rows. Each case checks its bean
        // for null, so a call before a successful load leaves the views untouched. Fields a kind
        // lacks are not written, e.g. recruitment leaves activity_tv alone because initView hid
        // its row.
        switch (Integer.valueOf(pageId)){
            case 1: //薪酬预算
                if(salaryBudgetDetailBean != null){
                    train_title_tv.setText(salaryBudgetDetailBean.getTitle());
                    years_tv.setText(salaryBudgetDetailBean.getYear());
                    session_tv.setText(salaryBudgetDetailBean.getEmplTotal()); //员工总数
                    number_people_tv.setText(salaryBudgetDetailBean.getBasicWageCost());
                    site_tv.setText(salaryBudgetDetailBean.getPerforWageCost());
                    lecturer_tv.setText(salaryBudgetDetailBean.getBonusCost());
                    activity_tv.setText(salaryBudgetDetailBean.getWelfareCost());
                    // Only salary fills insurance_tv, the row initView made visible for case 1.
                    insurance_tv.setText(salaryBudgetDetailBean.getPieeCost());
                    other_tv.setText(salaryBudgetDetailBean.getOtherCost());
                    total_tv.setText(salaryBudgetDetailBean.getTotalCost());
                }
                break;

            case 2://培训预算
                if (trainbudgetDetailsBean != null) {
                    train_title_tv.setText(trainbudgetDetailsBean.getTitle());
                    years_tv.setText(trainbudgetDetailsBean.getYear());
                    session_tv.setText(trainbudgetDetailsBean.getTrainNumTimes()); //培训场次
                    number_people_tv.setText(trainbudgetDetailsBean.getTrainPeoples());
                    site_tv.setText(trainbudgetDetailsBean.getPlaceCost());
                    lecturer_tv.setText(trainbudgetDetailsBean.getLecturerCost());
                    activity_tv.setText(trainbudgetDetailsBean.getActivityCost());
                    other_tv.setText(trainbudgetDetailsBean.getOtherCost());
                    total_tv.setText(trainbudgetDetailsBean.getTotalCost());
                }
                break;
            case 3://辞退预算
                if(dismissBudgetDetailBean != null){
                    train_title_tv.setText(dismissBudgetDetailBean.getTitle());
                    years_tv.setText(dismissBudgetDetailBean.getYear());
                    session_tv.setText(dismissBudgetDetailBean.getDismissCpsCost()); // 辞退补偿费用
                    number_people_tv.setText(dismissBudgetDetailBean.getQuitCpsCost());  //离职补偿费
                    site_tv.setText(dismissBudgetDetailBean.getRetireCpsCost());
                    other_tv.setText(dismissBudgetDetailBean.getOtherCost());
                    total_tv.setText(dismissBudgetDetailBean.getTotalCost());
                }
                break;
            case 4://招聘预算
                if(recruitmentBudgetDetailBean != null){
                    train_title_tv.setText(recruitmentBudgetDetailBean.getTitle());
                    years_tv.setText(recruitmentBudgetDetailBean.getYear());
                    session_tv.setText(recruitmentBudgetDetailBean.getRecruitNumTimes()); // 招聘场次
                    number_people_tv.setText(recruitmentBudgetDetailBean.getRecruitPeoples());  // 招聘人数
                    site_tv.setText(recruitmentBudgetDetailBean.getPlaceCost());
                    // 招聘费用
                    lecturer_tv.setText(recruitmentBudgetDetailBean.getRecruitCost());
                    other_tv.setText(recruitmentBudgetDetailBean.getOtherCost());
                    total_tv.setText(recruitmentBudgetDetailBean.getTotalCost());
                }
                break;
        }

    }

    /**
     * Hands the list's layout manager setup to UIUtils; initView installs a
     * FullyLinearLayoutManager itself instead.
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * The back arrow closes the screen. The right bar opens the action popup only for type "6" or
     * ApplyState "2" or "4"; type "3" shows the menu icon, but taps on it do nothing here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                this.finish();
                break;
            case R.id.right_bar_ll:
                if (type.equals("6")) {
                    getPopupWindow();
                } else if (ApplyState.equals("4") || ApplyState.equals("2")) {
                    getPopupWindow();
                }
                break;
            // Opens ApproveDetial with only the workflow instance id.
            case R.id.work_look_evaluate_btn:
                Bundle bundle = new Bundle();
                bundle.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class, bundle);
                break;
            case R.id.work_plan_feedback_btn:
                // For type "4" the button is the supervise action (flag 2, answered in
                // onResponse). In every other type where it stays visible, it opens ApproveAdd
                // with the ids needed to act on this approval node.
                if (type.equals("4")) {
                    netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                }
                else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("id", ID);
                    bundle1.putString("workflowid", workflowid);
                    bundle1.putString("insnodeid", insnodeid);
                    bundle1.putString("appuserid", appuserid);
                    startActivity(ApproveAdd.class, bundle1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches by request flag after the base class has seen the response. Code 200 means
     * success. Code 103 closes every activity through ActivityCollector and returns to login. Any
     * other code shows the server message and closes this screen.
     */
    @Override
    protected void onResponse(BaseResponse response, int flag) {
        super.onResponse(response, flag);
        switch (flag) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // The bean class must match the kind chosen in initView, because mAdapter was
                    // built for that kind's MonthListBean and setNewData hands it this list.
                    switch (Integer.valueOf(pageId)){
                        case 1:
                            salaryBudgetDetailBean = response.getDataBean(SalaryBudgetDetailBean.class);
                            // A null or empty month list is replaced by an empty ArrayList, so the
                            // adapter always gets a list and its rows clear.
                            if (salaryBudgetDetailBean.getMonthList() != null && salaryBudgetDetailBean.getMonthList().size() > 0) {
                                mPage++;
                                mAdapter.setNewData(salaryBudgetDetailBean.getMonthList());
                            } else {
                                mAdapter.setNewData(new ArrayList<>());
                            }
                            break;
                        case 2:
                            trainbudgetDetailsBean = response.getDataBean(TrainbudgetDetailsBean.class);
                            if (trainbudgetDetailsBean.getMonthList() != null && trainbudgetDetailsBean.getMonthList().size() > 0) {
                                mPage++;
                                mAdapter.setNewData(trainbudgetDetailsBean.getMonthList());
                            } else {
                                mAdapter.setNewData(new ArrayList<>());
                            }
                            break;
                        case 3:
                            dismissBudgetDetailBean = response.getDataBean(DismissBudgetDetailBean.class);
                            if (dismissBudgetDetailBean.getMonthList() != null && dismissBudgetDetailBean.getMonthList().size() > 0) {
                                mPage++;
                                mAdapter.setNewData(dismissBudgetDetailBean.getMonthList());
                            } else {
                                mAdapter.setNewData(new ArrayList<>());
                            }
                            break;
                        case 4:
                            recruitmentBudgetDetailBean = response.getDataBean(RecruitmentBudgetDetailBean.class);
                            if (recruitmentBudgetDetailBean.getMonthList() != null && recruitmentBudgetDetailBean.getMonthList().size() > 0) {
                                mPage++;
                                mAdapter.setNewData(recruitmentBudgetDetailBean.getMonthList());
                            } else {
                                mAdapter.setNewData(new ArrayList<>());
                            }
                            break;
                    }
                    // Runs after the switch so the summary reflects the bean just parsed.
                    initData();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    this.finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    this.finish();
                }

                break;
            //督办
            case 2:
                // Supervise only reports the server message; the screen stays open on success.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    this.finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    this.finish();
                }
                break;
            //撤销
            case 3:
                // Revoke and delete close the popup only if it still exists, since touching it may
                // already have dismissed and cleared it, and then finish this screen.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    if (popupWindow != null) popupWindow.dismiss();
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    this.finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    this.finish();
                }
                break;
            //删除
            case 4:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    if (popupWindow != null) popupWindow.dismiss();
                    finish();
                } else {
                    // Delete first passes non-200 responses to the base class's isNotTwohundred,
                    // then on 103 shows its own expiry message and returns to login.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(ApplyYearTrainbudgetDetails.this, LoginActivity.class));
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Loads the record for the current pageId. The request only goes out when netHelper.checkUrl
     * accepts the URL; getUrl returns null for a pageId outside 1 to 4.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Read once when the activity object is created, before onCreate. getUrl, getUrl1 and getUrl2
     * use this copy, while getUrl3 reads the stored token again.
     */
    private String token = SPUtils.getString("token", "");

    /**
     * Builds the load URL from the kind's endpoint plus the token and the application id. Example:
     * pageId 2 with id "15" gives getApplyYearTrainbudget + "?token=" + token + "&id=15".
     */
    protected String getUrl() {
        switch (Integer.valueOf(pageId)){
            case 1://薪酬预算
                return HttpManager. getApplyYearPaybudget  + "?token=" + token + "&id=" + ID;
            case 2://培训预算
                return  HttpManager.getApplyYearTrainbudget + "?token=" + token + "&id=" + ID;
            case 3://辞退预算
                return  HttpManager.getApplyYearQuitRetirebudget + "?token=" + token + "&id=" + ID;
            case 4://招聘预算
                return  HttpManager.getApplyYearRecruitbudget + "?token=" + token + "&id=" + ID;
        }
        return  null;
    }

    /**
     * Supervise endpoint, keyed by the workflow instance id rather than the application id; used
     * for flag 2.
     */
    protected String getUrl1() {
        return HttpManager.superViseAdd + "?token=" + token + "&insworkflowID=" + workflowid;
    }
    /**
     * Revoke endpoint, also keyed by workflowid; used for flag 3.
     */
    protected String getUrl2() {
        return HttpManager.Revocation + "?token=" + token + "&insworkflowID=" + workflowid;
    }
    /**
     * Delete endpoint, keyed by the application id; used for flag 4.
     */
    protected String getUrl3() {
        String token = SPUtils.getString("token", "");
        return HttpManager.deleteApprove + "?token=" + token + "&applyFormID=" + ID;
    }

    /**
     * When a supervise request (flag 2) fails, the adapter's load-more state is marked complete;
     * other failures get only the base class handling.
     */
    @Override
    protected void onError(Call call, Exception e, int flag) {
        super.onError(call, e, flag);
        switch (flag) {
            case 2:
                mAdapter.loadMoreComplete();
                break;
        }
    }

    /**
     * Restarts the load at page 1 with the same flag 1 request as getData, so onResponse rebuilds
     * both the list and the summary.
     */
    @Override
    public void onRefreshData() {
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Built lazily by initPopupWindow and set back to null when its content is touched, so the
     * next right-bar tap builds a fresh one.
     */
    private PopupWindow popupWindow = null;

    /**
     * Reuses an existing popup or builds one. initPopupWindow shows the popup itself, so both
     * paths end with it under the right bar.
     */
    private void getPopupWindow() {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    /**
     * Kept so that the cancel buttons can dismiss the confirm dialog that was just built.
     */
    UsualDialogger dialog2 = null;



    /**
     * Inflates the menu layout and hides every button but one, which becomes delete for type "6"
     * and revoke otherwise. Confirming in the dialog sends flag 4 (getUrl3) or flag 3 (getUrl2).
     */
    protected void initPopupWindow() {
        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        //创建PopupWindow实例，宽高自适应内容
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // 触摸弹窗内容时关闭PopupWindow
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the content dismisses the popup and drops the reference; returning
                // false leaves the event unconsumed.
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // Colour 0 is fully transparent, so only the inflated content shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_resetState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);

        // Both branches hide the same six buttons; only button_edit's label differs.
        if (type.equals("6")) {
            button_feedback.setVisibility(View.GONE);
            button_edit.setText("删除");
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_resetState.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);
        } else {

            button_feedback.setVisibility(View.GONE);
            button_edit.setText("撤销");
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_resetState.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);
        }

        button_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("6")) {
                    dialog2 = UsualDialogger.Builder(ApplyYearTrainbudgetDetails.this)
                            .setTitle("提示")
                            .setMessage("确定要删除该流程吗?")
                            .setOnConfirmClickListener("确定", v1 -> {
                                // Confirm only sends the request; the result arrives in onResponse
                                // under flag 4.
                                netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null);
                            })
                            .setOnCancelClickListener("取消", v12 -> {
                                if (dialog2 != null)
                                    dialog2.dismiss();
                            }).build().shown();
                } else {
                    dialog2 = UsualDialogger.Builder(ApplyYearTrainbudgetDetails.this)
                            .setTitle("提示")
                            .setMessage("确定要撤销该流程吗?")
                            .setOnConfirmClickListener("确定", v1 -> {
                                // The revoke result arrives in onResponse under flag 3.
                                netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null);
                            })
                            .setOnCancelClickListener("取消", v1 -> {
                                if (dialog2 != null)
                                    dialog2.dismiss();
                            }).build().shown();
                }
            }
        });

        // Shown below the right bar on first build; later taps reach an existing popup through
        // getPopupWindow.
        popupWindow.showAsDropDown(right_bar_ll);
    }


    /**
     * Month rows for salary budgets. All four adapters share the item layout and differ only in
     * bean type. Each row shows the month and its total, e.g. month "3" with total "1200" renders
     * "3月份" and "总费用:1200".
     */
    public class MonthlyBudgetListAdapter extends BaseQuickAdapter<SalaryBudgetDetailBean.MonthListBean, AutoBaseViewHolder> {

        public MonthlyBudgetListAdapter() {
            super(R.layout.item_monthly_budget_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, SalaryBudgetDetailBean.MonthListBean item) {
            holder.setText(R.id.item_center_title_tv,item.getMonth()+"月份")
                    .setText(R.id.item_bottom_left_tv,"总费用:"+item.getTotalCost());
        }
    }

    /**
     * Month rows for training budgets, rendered the same way.
     */
    public class MonthlyBudgetListAdapter1 extends BaseQuickAdapter<TrainbudgetDetailsBean.MonthListBean, AutoBaseViewHolder> {

        public MonthlyBudgetListAdapter1() {
            super(R.layout.item_monthly_budget_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, TrainbudgetDetailsBean.MonthListBean item) {
            holder.setText(R.id.item_center_title_tv,item.getMonth()+"月份")
                    .setText(R.id.item_bottom_left_tv,"总费用:"+item.getTotalCost());
        }
    }

    /**
     * Month rows for dismissal budgets, rendered the same way.
     */
    public class MonthlyBudgetListAdapter2 extends BaseQuickAdapter<DismissBudgetDetailBean.MonthListBean, AutoBaseViewHolder> {

        public MonthlyBudgetListAdapter2() {
            super(R.layout.item_monthly_budget_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, DismissBudgetDetailBean.MonthListBean item) {
            holder.setText(R.id.item_center_title_tv,item.getMonth()+"月份")
                    .setText(R.id.item_bottom_left_tv,"总费用:"+item.getTotalCost());
        }
    }

    /**
     * Month rows for recruitment budgets, rendered the same way.
     */
    public class MonthlyBudgetListAdapter3 extends BaseQuickAdapter<RecruitmentBudgetDetailBean.MonthListBean, AutoBaseViewHolder> {

        public MonthlyBudgetListAdapter3() {
            super(R.layout.item_monthly_budget_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, RecruitmentBudgetDetailBean.MonthListBean item) {
            holder.setText(R.id.item_center_title_tv,item.getMonth()+"月份")
                    .setText(R.id.item_bottom_left_tv,"总费用:"+item.getTotalCost());
        }
    }





}
