/*
 * Shows group personnel statistics as six tabs, each an EFragment built from a tab label and a
 * category code. The selected company is kept in static fields on BaseApplication:
 * isGroupPersonnelPage, companyId and companyName. They are set on entry and cleared when the user
 * leaves through the back button or the back key. Picking a company opens
 * SelectCompanyListActivity. The result arrives as a DeptEvb event, is stored in those fields, and
 * this activity is replaced by a fresh instance.
 */
package com.dalvoto.manage.ui.activity.hr.ReportManger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.ui.adapter.MyPagerAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.fragment.EFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 集团人事报表列表
 */
public class getGroupPersonnelStatisticList extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_bar_ll, right_bar_ll, bottom_bar_ll;
    private TextView right_tv;
    private TabLayout mTableLayout;
    private ViewPager mViewPager;
    /**
     * fragments and titles are parallel lists: the title at each index labels the fragment at the
     * same index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private EFragment eFragment ;
    private LinearLayout company_ll;
    private TextView company_tv;
    private boolean  firstLanuch = false;

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        TextView title = (TextView) viewHelper.getView(R.id.title_tv);
        title.setText("集团人事报表");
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

        company_ll = (LinearLayout)viewHelper.getView(R.id.company_ll);
        company_ll.setOnClickListener(this);


        // An empty companyName stands for the whole group and shows "集团所有". The company id is kept
        // in the label's hint.
        BaseApplication.isGroupPersonnelPage = true;
        BaseApplication.companyId = BaseApplication.companyId;
        company_tv = (TextView)viewHelper.getView(R.id.company_tv);
        if(!BaseApplication.companyName.equals("")){
            company_tv.setText(BaseApplication.companyName);
        }else {
            company_tv.setText("集团所有");
        }
        company_tv.setHint(BaseApplication.companyId);
        // Tab order follows the order in which fragments are added here, and each one gets its own
        // category code.
        fragments.add(eFragment.newInstance("性别", "0"));
        fragments.add(eFragment.newInstance("婚姻", "1"));
        fragments.add(eFragment.newInstance("学历", "2"));
        fragments.add(eFragment.newInstance("年龄", "3"));
        fragments.add(eFragment.newInstance("在职离职", "7"));
        fragments.add(eFragment.newInstance("入职年限", "8"));
        titles.add("性别");
        titles.add("婚姻");
        titles.add("学历");
        titles.add("年龄");
        titles.add("在职离职");
        titles.add("入职年限");
        mTableLayout = (TabLayout) findViewById(R.id.tl_tabs);
        mViewPager = (ViewPager) findViewById(R.id.vp_view);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), this, fragments, titles));

        // The tabs take their labels from the pager adapter's page titles.
        mTableLayout.setupWithViewPager(mViewPager);

    }
    /**
     * Starts a new instance of the activity's own class with an empty intent and no transition
     * animation, then finishes the current one.
     */
    public static void restartActivity(Activity activity) {
        Intent intent = new Intent();
        intent .setClass(activity , activity.getClass());
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
        activity.finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("MainActivity", "onResume is running");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                // Both exits clear the shared company fields before finishing, so later screens no
                // longer see a group or company selection.
                BaseApplication.isGroupPersonnelPage = false;
                BaseApplication.companyName = "";
                BaseApplication.companyId = "";
                finish();
                break;
            case R.id.company_ll:
                Bundle bundle = new Bundle();
                // The company list is opened with type "1", the same type that getEventBus
                // accepts.
                bundle.putString("type", "1");
                startActivity(SelectCompanyListActivity.class, bundle);
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_group_personnel_statistic_list;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    //注销EventBus
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Clears the same shared fields as the back button. It then hands the key to the base
        // class, which still handles the back press.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            BaseApplication.isGroupPersonnelPage = false;
            BaseApplication.companyName = "";
            BaseApplication.companyId = "";
        }
        return super.onKeyDown(keyCode, event);
    }
    //选择公司
    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {

        if (deptEvb.getType().equals("1")) {

            company_tv.setText(deptEvb.getDeptName());
            company_tv.setHint(deptEvb.getDeptId());
            BaseApplication.companyId = deptEvb.getDeptId();
            BaseApplication.companyName = deptEvb.getDeptName();
            Log.e("选择公司===", "选择公司" + deptEvb.getDeptId());
            finish();
            Intent intent = new Intent(this,getGroupPersonnelStatisticList.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        }
    }
}
