package com.dalvoto.manage.ui.activity.hr.training;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.ui.base.BaseActivity;

/**
 * One month of a year budget, opened from a month row of ApplyYearTrainbudgetDetails. It shows
 * the values that the caller hands over, with no request of its own. The keys keep the training
 * names for every budget type (trainNumTimes, trainPeoples, placeCost, lecturerCost,
 * activityCost, insurance, otherCost, totalCost); pageTitle names the type, and the labels and
 * rows follow it as in ApplyYearTrainbudgetDetails.
 */
public class ApproveFormMonthlyBudgetDetail extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_bar_ll;
    private TextView title_tv;
    private TextView one_tv, two_tv, three_tv, four_tv, five_tv;
    private LinearLayout insurance_layout, four_layout, five_layout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_form_monthly_budget_detail;
    }

    @Override
    protected void initView() {
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        left_bar_ll.setOnClickListener(this);
        title_tv = viewHelper.getView(R.id.title_tv);
        one_tv = viewHelper.getView(R.id.one_tv);
        two_tv = viewHelper.getView(R.id.two_tv);
        three_tv = viewHelper.getView(R.id.three_tv);
        four_tv = viewHelper.getView(R.id.four_tv);
        five_tv = viewHelper.getView(R.id.five_tv);
        insurance_layout = viewHelper.getView(R.id.insurance_layout);
        four_layout = viewHelper.getView(R.id.four_layout);
        five_layout = viewHelper.getView(R.id.five_layout);

        Bundle bundle = getIntent().getExtras();
        String pageTitle = bundle.getString("pageTitle", "");
        title_tv.setText(pageTitle);

        // The same labels and rows as the year page for each type. The training budget keeps
        // the layout's own labels.
        switch (pageTitle) {
            case "薪酬预算月预算详情":
                insurance_layout.setVisibility(View.VISIBLE);
                one_tv.setText("员工总数:");
                two_tv.setText("基本工资费用:");
                three_tv.setText("绩效工资费用:");
                four_tv.setText("奖金费用:");
                five_tv.setText("福利费用:");
                break;
            case "辞退预算月预算详情":
                one_tv.setText("辞退补偿费:");
                two_tv.setText("离职补偿费:");
                three_tv.setText("退休补偿费:");
                four_layout.setVisibility(View.GONE);
                five_layout.setVisibility(View.GONE);
                break;
            case "招聘预算月预算详情":
                one_tv.setText("招聘场次:");
                two_tv.setText("招聘人数:");
                three_tv.setText("场地费用:");
                four_tv.setText("招聘费用:");
                five_layout.setVisibility(View.GONE);
                break;
        }

        viewHelper.setText(R.id.train_title_tv, bundle.getString("title"))
                .setText(R.id.years_tv, bundle.getString("year"))
                .setText(R.id.session_tv, bundle.getString("trainNumTimes"))
                .setText(R.id.number_people_tv, bundle.getString("trainPeoples"))
                .setText(R.id.site_tv, bundle.getString("placeCost"))
                .setText(R.id.lecturer_tv, bundle.getString("lecturerCost"))
                .setText(R.id.activity_tv, bundle.getString("activityCost"))
                .setText(R.id.insurance_tv, bundle.getString("insurance"))
                .setText(R.id.other_tv, bundle.getString("otherCost"))
                .setText(R.id.total_tv, bundle.getString("totalCost"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                this.finish();
                break;
        }
    }
}
