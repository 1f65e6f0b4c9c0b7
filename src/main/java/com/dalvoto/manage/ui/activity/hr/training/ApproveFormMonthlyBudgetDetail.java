package com.dalvoto.manage.ui.activity.hr.training;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.ui.base.BaseActivity;

/**
 * 月预算详情: one month of a yearly budget (salary, training, dismissal or recruitment), as
 * ApplyYearTrainbudgetDetails hands it over. The keys are the training budget's names for every kind;
 * the labels follow the kind that pageTitle names.
 */
public class ApproveFormMonthlyBudgetDetail extends BaseActivity implements View.OnClickListener {

    private static final String[] KEYS = {"trainNumTimes", "trainPeoples", "placeCost", "lecturerCost", "activityCost", "insurance", "otherCost", "totalCost"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_monthly_budget_detail;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        String pageTitle = bundle.getString("pageTitle", "");
        ((TextView) viewHelper.getView(R.id.title_tv)).setText(pageTitle);
        viewHelper.getView(R.id.left_bar_ll).setOnClickListener(this);
        ((TextView) viewHelper.getView(R.id.budget_title_tv)).setText(bundle.getString("title"));
        ((TextView) viewHelper.getView(R.id.budget_year_tv)).setText("年度: " + bundle.getString("year"));
        String[] labels;
        if (pageTitle.startsWith("薪酬")) {
            labels = new String[]{"员工总数", "基本工资费用", "绩效工资费用", "奖金费用", "福利费用", "五险一金费用", "其他费用", "总费用"};
        } else if (pageTitle.startsWith("辞退")) {
            labels = new String[]{"辞退补偿费", "离职补偿费", "退休补偿费", null, null, null, "其他费用", "总费用"};
        } else if (pageTitle.startsWith("招聘")) {
            labels = new String[]{"招聘场次", "招聘人数", "场地费用", "招聘费用", null, null, "其他费用", "总费用"};
        } else {
            labels = new String[]{"培训场次", "培训人数", "场地费用", "讲师费用", "活动费用", null, "其他费用", "总费用"};
        }
        LinearLayout items = viewHelper.getView(R.id.budget_items_ll);
        for (int i = 0; i < KEYS.length; i++) {
            if (labels[i] != null) {
                TextView row = new TextView(this);
                row.setPadding(24, 16, 24, 16);
                row.setText(labels[i] + ": " + bundle.getString(KEYS[i], ""));
                items.addView(row);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_bar_ll) {
            finish();
        }
    }
}
