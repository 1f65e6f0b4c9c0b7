/*
 * Builds a tabbed human-resources report screen. The title bar shows a back button that finishes
 * the activity, and the bottom bar is hidden. Eleven EFragment pages, each given a label and a
 * type code, go into a ViewPager whose tabs come from a linked TabLayout. Pressing the hardware
 * back key also resets the shared BaseApplication.isResignEmployeePage flag before the normal key
 * handling runs.
 */
package com.dalvoto.manage.ui.activity.hr.empl;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.ui.adapter.MyPagerAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.fragment.EFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class EmplCountActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_bar_ll, right_bar_ll, bottom_bar_ll;
    private TextView right_tv;
    private RecyclerView list_recycler;
    private BaseQuickAdapter mAdapter;
    private LinearLayout sex_ll, marige_ll, xueli_ll, age_ll, position_ll, duty_ll, zhicheng_ll, leave_ll, year_ll;
    private TextView sex_tv, marige_tv, xueli_tv, age_tv, position_tv, duty_tv, zhicheng_tv, leave_tv, year_tv;
    private EFragment eFragment;
    private String[] arrStr = {"性别", "婚姻", "学历", "年龄", "职位", "职务", "职称", "在职离职", "入职年限"};
    private TabLayout mTableLayout;
    private ViewPager mViewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    @Override
    protected void initView() {
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("人事报表");

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        left_bar_ll.setOnClickListener(this);

        bottom_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        bottom_bar_ll.setVisibility(View.GONE);

        // The local list is the same object as the field, so the pages added here stay held by the
        // activity after the method returns.
        List<Fragment> fragments = this.fragments;
        fragments.add(eFragment.newInstance("性别","0"));
        fragments.add(eFragment.newInstance("婚姻","1"));
        fragments.add(eFragment.newInstance("学历","2"));
        fragments.add(eFragment.newInstance("年龄","3"));
        fragments.add(eFragment.newInstance("职位","4"));
        fragments.add(eFragment.newInstance("职务","5"));
        fragments.add(eFragment.newInstance("职称","6"));
        fragments.add(eFragment.newInstance("在职离职","7"));
        fragments.add(eFragment.newInstance("入职年限","8"));
        // The second argument is a type code rather than the tab position: the tenth tab carries
        // "10" and the eleventh carries "9".
        fragments.add(eFragment.newInstance("外单位工龄","10"));
        fragments.add(eFragment.newInstance("离职分析","9"));

        // Titles are added in the same order as the fragments, so entry i of each list describes
        // the same tab; adding or moving a page means editing both lists.
        titles.add("性别");
        titles.add("婚姻");
        titles.add("学历");
        titles.add("年龄");
        titles.add("职位");
        titles.add("职务");
        titles.add("职称");
        titles.add("在职离职");
        titles.add("入职年限");
        titles.add("外单位工龄");
        titles.add("离职分析");

        mTableLayout=(TabLayout)findViewById(R.id.tl_tabs);
        mViewPager=(ViewPager)findViewById(R.id.vp_view);

        // Both lists go to the pager adapter. setupWithViewPager on the next line then builds the
        // tabs from that adapter, so the adapter has to be set first.
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(),this,fragments,titles));
        mTableLayout.setupWithViewPager(mViewPager);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empl_count;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;

            default:

                break;

        }

    }

    @Override
    public boolean isSupportSwipeBack() {
        // Swipe-to-go-back is turned off for this screen.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the back key clears the flag; the event is still passed to the superclass so
            // the default back handling goes ahead.
            BaseApplication.isResignEmployeePage = false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
