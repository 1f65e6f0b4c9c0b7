/*
 * Hosts two tabs, one for pending and one for completed 360 performance items, each a
 * Performance360Fragment created with a title and a list type of "0" or "1". initView binds the
 * tab strip and pager through ButterKnife, fills the parallel fragments and titles lists, hands
 * them to MyPagerAdapter and links the tab strip to the pager. The title bar's back button closes
 * the screen.
 */
package com.dalvoto.manage.ui.activity.hr.performance360;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.model.bean.OA.workForm.WF_WaitApproval;
import com.dalvoto.manage.ui.adapter.MyPagerAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.fragment.Performance360Fragment;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class Performance360WaitCheckListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView.OnItemTouchListener Linesr;

    /**
     * Filled by ButterKnife.bind in initView, and null before that call.
     */
    @BindView(R.id.tl_tabs)
    TabLayout mTableLayout;

    @BindView(R.id.vp_view)
    ViewPager mViewPager;


    /**
     * Kept parallel with titles: entry i of titles labels fragment i, and the insertion order sets
     * the tab order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private EditText keyName_et;
    private TextView right_tv, title_tv, search_keyname_tv;

    private TextView button_wait, button_approved;
    private LinearLayout right_bar_ll, left_bar_ll, button_wait_ll, button_approved_ll;   //头部
    private LinearLayout bottom_bar_ll, check_bottom_ll;

    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseQuickAdapter mAdapter;
    protected BaseQuickAdapter mAdapter1;
    //公用空页面
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;

    protected View view20, view21;

    protected int mPage = 1;
    private int totalPage;
    private LinearLayout check_top_left_ll, check_top_right_ll;
    private TextView check_top_left_tv, check_top_right_tv;
    private LinearLayout common_double_top_ll;

    private WF_WaitApproval wF_WaitApproval = null;//待办实体bean

    private String starttime = "";
    private String endtime = "";
    private String keyName = "";
    private String ListType = "0";

    private Performance360Fragment performance360Fragment;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mywait_list;
    }

    @Override
    protected void initView() {
        // Must run before mViewPager and mTableLayout are used below.
        ButterKnife.bind(this);
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("360绩效待办");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        // The list type "0" marks the pending tab and "1" the completed tab; titles are added in
        // the same order so each label matches its page.
        fragments.add(performance360Fragment.newInstance("我的待办", "0"));
        fragments.add(performance360Fragment.newInstance("我的已办", "1"));
        titles.add("我的待办");
        titles.add("我的已办");

        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), this, fragments, titles));
        // The tabs take their count and labels from the pager's adapter and stay in sync with
        // swiping.
        mTableLayout.setupWithViewPager(mViewPager);
        // Fixed mode spreads both tabs across the width without scrolling.
        mTableLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        // right_bar_ll also routes here but has no case, so its clicks do nothing.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }


    @Override
    protected void onResume() {
        // Adds nothing to the base class's onResume.
        super.onResume();
    }

}
