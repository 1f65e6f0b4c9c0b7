/*
 * Shows the core talent analysis screen as six tabbed pages, one per kind of analysis, each an
 * EFragment created with a title and a code from "1" to "6". initView binds the views and fills
 * the fragment and title lists in the same order. It hands both lists to MyPagerAdapter, then
 * links the TabLayout to the ViewPager so the tabs follow the pager. The shared flag
 * BaseApplication.isCoreTalentPage is set to false on every way out: the back bar, any key event
 * and destruction.
 */
package com.dalvoto.manage.ui.activity.hr.BigData;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.ui.adapter.MyPagerAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.fragment.EFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 核心人才分析列表
 */

public class BigDataCoreTalentReportActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.tl_tabs)
    TabLayout mTableLayout;

    @BindView(R.id.vp_view)
    ViewPager mViewPager;

    private EFragment eFragment;
    private List<Fragment> fragments = new ArrayList<>();//存放fragment
    private List<String> titles = new ArrayList<>();//存放tilte

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_data_core_talent_report;
    }

    @Override
    protected void initView() {
        // Binding must come first, because every following line dereferences the bound fields.
        ButterKnife.bind(this);
        title_tv.setText(R.string.bigData_core_talent_title);
        left_bar_ll.setOnClickListener(this);

        //add Fragment
        fragments.add(eFragment.newInstance("学历分析", "1"));
        fragments.add(eFragment.newInstance("职位分析", "2"));
        fragments.add(eFragment.newInstance("职务分析", "3"));
        fragments.add(eFragment.newInstance("职称分析", "4"));
        fragments.add(eFragment.newInstance("资格证书分析", "5"));
        fragments.add(eFragment.newInstance("工龄分析", "6"));
        //titles add
        titles.add("学历分析");
        titles.add("职位分析");
        titles.add("职务分析");
        titles.add("职称分析");
        titles.add("资格证书分析");
        titles.add("工龄分析");
        // The two lists are index-aligned: titles.get(i) labels fragments.get(i). A new tab
        // therefore needs an entry in both lists at the same position.
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), this, fragments, titles));
        // This runs after setAdapter, so the tabs are built from an adapter that already holds all
        // six pages.
        mTableLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                // The flag is cleared before finish, so it is already false before onDestroy
                // clears it again.
                BaseApplication.isCoreTalentPage = false;
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.isCoreTalentPage = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // This runs for every key code, not only back, and then falls through to the default key
        // handling.
        BaseApplication.isCoreTalentPage = false;

        return super.onKeyDown(keyCode, event);
    }
}
