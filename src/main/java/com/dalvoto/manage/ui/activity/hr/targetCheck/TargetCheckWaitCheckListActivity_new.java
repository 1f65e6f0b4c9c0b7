/*
 * Hosts two tabs in a ViewPager, each a TargetCheckFragment created with a title and a list type:
 * "0" for pending items and "1" for handled ones. ButterKnife must bind mTableLayout and
 * mViewPager in initView before the pager adapter is set and the tab layout is linked to the
 * pager. The back bar finishes the screen, and any other registered click falls through with no
 * action.
 */
package com.dalvoto.manage.ui.activity.hr.targetCheck;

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
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.ui.adapter.MyPagerAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.fragment.TargetCheckFragment;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class TargetCheckWaitCheckListActivity_new extends BaseActivity implements View.OnClickListener {


    private RecyclerView.OnItemTouchListener Linesr;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView,view20,view21;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;

    protected BaseQuickAdapter mAdapter, mAdapter1;
    protected RecyclerView mRecyclerView;
    protected int mPage = 1;
    private TextView title_tv, search_keyname_tv, right_tv,button_wait,button_approved;
    private EditText search_keyname_et, keyName_et;
    private LinearLayout left_bar_ll, right_bar_ll, title_radio_bg_ll,common_double_top_ll;
    private LinearLayout check_bottom_ll,button_wait_ll,button_approved_ll;
    private LinearLayout check_top_left_ll, check_top_right_ll;
    private TextView check_top_left_tv, check_top_right_tv;
    private int totalPage;
    private WF_WaitApproval wF_WaitApproval = null;

    private String starttime = "";
    private String endtime = "";
    private String keyName = "";
    private String ListType = "0";

    /**
     * Filled by the generated ViewBinder when ButterKnife.bind runs; null before that call.
     */
    @BindView(R.id.tl_tabs)
    TabLayout mTableLayout;
    @BindView(R.id.vp_view)
    ViewPager mViewPager;
    private TargetCheckFragment targetCheckFragment;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mywait_list;
    }
    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
    @Override
    protected void initView() {
        // Must run before the pager and tab setup below, which dereference the bound fields.
        ButterKnife.bind(this);

        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("目标考核待办");

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");

        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        // Fragments and titles are added in the same order, pending first, so each title sits at
        // the same index as its fragment.
        fragments.add(targetCheckFragment.newInstance("我的待办", "0"));
        fragments.add(targetCheckFragment.newInstance("我的已办", "1"));
        titles.add("我的待办");
        titles.add("我的已办");

        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), this, fragments, titles));
        // setupWithViewPager creates one tab per pager page, and MODE_FIXED shows both tabs at
        // once without scrolling.
        mTableLayout.setupWithViewPager(mViewPager);
        mTableLayout.setTabMode(TabLayout.MODE_FIXED);

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.left_bar_ll:
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * The loop starts at 1, so "待评分" at index 0 is left out, and the remaining four names get keys
     * "1" to "4".
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        String[] all = new String[]{"待评分", "自评阶段", "领导评分", "发布阶段", "发布完成"};

        for (int i = 1; i < all.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            bean.setKey(i + "");
            bean.setValue(all[i]);
            list.add(bean);
        }
        return list;
    }

    /**
     * Keys follow the array index: "0" for "个人目标" and "1" for "部门目标".
     */
    private List<DiaLogBean> getDiaLog1() {
        List<DiaLogBean> list = new ArrayList<>();
        String[] all = new String[]{"个人目标", "部门目标"};
        for (int i = 0; i < all.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            bean.setKey(i + "");
            bean.setValue(all[i]);
            list.add(bean);
        }
        return list;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    protected boolean isRefreshEveryTime() {
        return true;
    }

}
