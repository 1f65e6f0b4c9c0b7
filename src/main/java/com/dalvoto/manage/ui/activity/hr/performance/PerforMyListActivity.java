/*
 * Screen with two swipeable tabs of performance items. initView binds views through ButterKnife,
 * sets up the title bar, and builds one PerforMyListFragment per tab. MyPagerAdapter hands those
 * fragments to the ViewPager together with their matching titles, and the tab strip is then tied
 * to the pager so tapping a tab and swiping stay in step. Only the left bar button acts, by
 * closing the screen.
 */
package com.dalvoto.manage.ui.activity.hr.performance;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.ui.adapter.MyPagerAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.fragment.PerforMyListFragment;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class PerforMyListActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.tl_tabs)
    TabLayout mTableLayout;
    @BindView(R.id.vp_view)
    ViewPager mViewPager;

    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView title_tv;
    private TextView right_tv;

    /**
     * Parallel lists: the title at index i labels the fragment at index i, so both must be filled
     * in the same order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();


    private PerforMyListFragment  perforMyListFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfor_my_list;
    }

    /********************************************自定义适配器***************************************/
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    protected int mPage = 1;
    // 空布局
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected View emptyView;
    @Override
    protected void initView() {

        // Must run before mViewPager and mTableLayout are used below, since only the binder fills
        // those fields.
        ButterKnife.bind(this);

        // Stores "0" under isHaveDone each time this screen is built, replacing any value left by
        // an earlier visit.
        SPUtils.saveString("isHaveDone","0");
        title_tv = (TextView)viewHelper.getView(R.id.title_tv);
        title_tv.setText("绩效待办");

        left_bar_ll = (LinearLayout)viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout)viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        right_tv = (TextView)viewHelper.getView(R.id.bar_right_tv);



        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        // This instance is only used to reach newInstance and is never itself added to the pager.
        perforMyListFragment  = new PerforMyListFragment();

        // The first tab passes "0" and the second passes "1" along with its title, so the two
        // fragments differ only in title and that flag.
        fragments.add(perforMyListFragment.newInstance("我的待办", "0"));
        fragments.add(perforMyListFragment.newInstance("我的已办", "1"));

        titles.add("我的待办");
        titles.add("我的已办");

        // The pager needs its adapter before setupWithViewPager, which builds the tabs from that
        // adapter.
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), this, fragments, titles));
        mTableLayout.setupWithViewPager(mViewPager);
        //pageTitle显示不全时，使用MODE_SCROLLABLE显示
        mTableLayout.setTabMode(TabLayout.MODE_FIXED);

    }

    @Override
    public void onClick(View v) {

        // The right bar also routes here but falls to the default branch, so tapping it does
        // nothing.
        switch (v.getId()){
            case R.id.left_bar_ll:
                finish();
                break;

            default:
                break;
        }
    }
}
