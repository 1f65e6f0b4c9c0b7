/*
 * Menu screen for attendance statistics with six tappable rows: three rankings, daily and monthly
 * charts, and the user's own statistics. initView binds the rows with ButterKnife, sets up the
 * shared title bar through viewHelper, and fills the row labels and descriptions from two string
 * arrays. onClick maps each row's id to a target screen and passes a Bundle of string extras
 * telling that screen which variant to show. The left bar closes the activity.
 */
package com.dalvoto.manage.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.ui.activity.hr.sign.SignRankingListActivity;
import com.dalvoto.manage.ui.activity.hr.sign.SignStatisticsChartActivity;
import com.dalvoto.manage.ui.activity.hr.sign.SignStatisticsOfMyActivity;
import com.dalvoto.manage.ui.base.BaseActivity;

public class SignStatisticsActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "SignStatisticsActivity==";

    /**
     * These fields are filled by SignStatisticsActivity$$ViewBinder. They are package-private so
     * the binder in the same package can assign them directly.
     */
    @BindView(R.id.statistic_rank_early_ll)
    LinearLayout rank_early_ll;
    @BindView(R.id.statistic_rank_work_ll)
    LinearLayout rank_work_ll;
    @BindView(R.id.statistic_rank_late_ll)
    LinearLayout rank_late_ll;
    @BindView(R.id.statistic_day_ll)
    LinearLayout statistic_day_ll;
    @BindView(R.id.statistic_month_ll)
    LinearLayout statistic_month_ll;
    @BindView(R.id.statistic_my_ll)
    LinearLayout statistic_my_ll;

    @BindView(R.id.tv_textview1)
    TextView tv_textview1;
    @BindView(R.id.tv_textview2)
    TextView tv_textview2;
    @BindView(R.id.tv_textview3)
    TextView tv_textview3;
    @BindView(R.id.tv_textview4)
    TextView tv_textview4;
    @BindView(R.id.tv_textview41)
    TextView tv_textview41;
    @BindView(R.id.tv_textview5)
    TextView tv_textview5;
    @BindView(R.id.tv_textview51)
    TextView tv_textview51;
    @BindView(R.id.tv_textview6)
    TextView tv_textview6;
    @BindView(R.id.tv_textview61)
    TextView tv_textview61;
    /**
     * The title-bar views are not annotated. They come from viewHelper instead of ButterKnife, so
     * they stay out of the generated binder and are never cleared by it.
     */
    private TextView title_tv;
    private LinearLayout right_bar_ll;
    private LinearLayout left_bar_ll;
    private LinearLayout bottom_bar_ll;
    private TextView right_tv;

    /**
     * The label order must match tableViews in initView: index 0 goes to tv_textview1, through
     * index 5 to tv_textview6. This order differs from the ranking "type" codes sent in onClick,
     * where late is "1" and diligent is "2".
     */
    private String[] tables = {"早到榜", "勤奋榜", "迟到榜", "日统计", "月统计", "我的统计"};
    /**
     * Three descriptions for the three detail views. Entry i goes to tableDetailViews[i], so the
     * second, monthly text lands in tv_textview51.
     */
    private String[] tableDetails = {"统计功能：帮您统计每天早到、早退、迟到打卡情况", "统计功能：帮您统计每月早到、早退、迟到打卡情况", "统计功能：帮您统计每天早到、早退、迟到打卡情况"};

    @Override
    protected void initView() {
        // Must run before the arrays below are built. They copy the field values at creation time,
        // so building them earlier would capture nulls.
        ButterKnife.bind(this);

        final TextView[] tableViews = {tv_textview1, tv_textview2, tv_textview3, tv_textview4, tv_textview5, tv_textview6};
        final TextView[] tableDetailViews = {tv_textview41, tv_textview51, tv_textview61};

        /*标题*/
        title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("考勤统计");
        /*返回按钮*/
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        // The right bar is made visible and gets a listener, but onClick has no case for its id,
        // so a tap there matches no branch and does nothing.
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        bottom_bar_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        // Hides the title bar's radio-group strip, which this screen does not use.
        bottom_bar_ll.setVisibility(View.GONE);

        rank_early_ll.setOnClickListener(this);
        rank_work_ll.setOnClickListener(this);
        rank_late_ll.setOnClickListener(this);
        statistic_day_ll.setOnClickListener(this);
        statistic_month_ll.setOnClickListener(this);
        statistic_my_ll.setOnClickListener(this);

        // Loops over tables.length (6), which equals tableViews.length. Adding a label without
        // adding a view would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < tables.length; i++) {
            tableViews[i].setText(tables[i]);
        }
        for (int i = 0; i < tableDetails.length; i++) {
            tableDetailViews[i].setText(tableDetails[i]);
        }
    }

    @Override
    public void onClick(View view) {
        // A fresh Bundle is built on every click. Only the branches that open another screen fill
        // it, so the back branch simply leaves it unused.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.statistic_rank_early_ll:
                // SignRankingListActivity receives "type" and "textName". For example, tapping the
                // early row sends type "0" together with its label.
                bundle.putString("type", "0");
                bundle.putString("textName", "早到榜");
                startActivity(SignRankingListActivity.class, bundle);
                break;
            case R.id.statistic_rank_late_ll:
                bundle.putString("type", "1");
                bundle.putString("textName", "迟到榜");
                startActivity(SignRankingListActivity.class, bundle);
                break;
            case R.id.statistic_rank_work_ll:
                bundle.putString("type", "2");
                bundle.putString("textName", "勤奋榜");
                startActivity(SignRankingListActivity.class, bundle);
                break;
            case R.id.statistic_day_ll:
                // The chart screen reads "titleType" and "titleName" instead of the ranking keys.
                // "0" selects the day view and "1" the month view.
                bundle.putString("titleType", "0");
                bundle.putString("titleName", "日统计");
                startActivity(SignStatisticsChartActivity.class, bundle);
                break;
            case R.id.statistic_month_ll:
                bundle.putString("titleType", "1");
                bundle.putString("titleName", "月统计");
                startActivity(SignStatisticsChartActivity.class, bundle);
                break;
            case R.id.statistic_my_ll:
                //我的月统计
                bundle.putString("titleType", "2");
                bundle.putString("titleName", "我的月统计");
                bundle.putString("employeeID", "");
                startActivity(SignStatisticsOfMyActivity.class, bundle);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // Used by BaseActivity as the content layout. The ids bound and looked up in initView must
        // exist in it.
        return R.layout.activity_sign_statistic;
    }
}
