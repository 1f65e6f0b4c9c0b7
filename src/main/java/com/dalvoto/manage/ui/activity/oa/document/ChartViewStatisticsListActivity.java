/*
 * Shows document statistics in four tabs, each an OfficialFragment built from a label and a code
 * "1" to "4", filtered by a start and an end date. Text watchers mirror every change in the two
 * date views into the static BaseApplication.startDate and endDate fields. The search view sends a
 * local broadcast without data. Leaving through the bar button or the back key resets both fields
 * to empty, and so does onDestroy.
 */
package com.dalvoto.manage.ui.activity.oa.document;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.LocalBroadcastManager;
import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.ui.adapter.MyPagerAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.fragment.OfficialFragment;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The bound fields are package-visible because the binder in this package assigns them directly.
 */
public class ChartViewStatisticsListActivity extends BaseActivity implements View.OnClickListener{
	@BindView(R.id.left_bar_ll)
	LinearLayout left_bar_ll;
	@BindView(R.id.title_tv)
	TextView title_tv;
	@BindView(R.id.start_ll)
	LinearLayout start_ll;
	@BindView(R.id.end_ll)
	LinearLayout end_ll;
	@BindView(R.id.start_tv)
	TextView start_tv;
	@BindView(R.id.end_tv)
	TextView end_tv;
	@BindView(R.id.seartch_tv)
	TextView seartch_tv;
	private TabLayout mTableLayout;
	private ViewPager mViewPager;
	private OfficialFragment officialFragment;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private List<String> titles = new ArrayList<String>();
	/**
	 * Read from SPUtils once, when the instance is created, with "" as the default.
	 */
	private String token = SPUtils.getString("token", "");

	@Override
	protected int getLayoutId() {
		return R.layout.activity_chart_view_statistics_list;
	}

	@Override
	protected void initView() {
		// Must run before any bound field is used: each setOnClickListener below would hit a null
		// field otherwise.
		ButterKnife.bind(this);
		title_tv.setText("公文统计");
		left_bar_ll.setOnClickListener(this);
		start_ll.setOnClickListener(this);
		end_ll.setOnClickListener(this);
		seartch_tv.setOnClickListener(this);
		UIUtils.getDateRang(start_tv,end_tv, 1);
		//起始日期
		start_tv.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Stores the final text after each edit in a static, so code outside this activity
				// can read the current start date.
				BaseApplication.startDate = s.toString();
			}
		});

		//结束日期
		end_tv.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				BaseApplication.endDate = s.toString();
			}
		});

		// The second argument is the code that tells the four statistics apart; the first repeats
		// the matching tab title.
		fragments.add(OfficialFragment.newInstance("发文类型", "1"));
		fragments.add(OfficialFragment.newInstance("紧急程度", "2"));
		fragments.add(OfficialFragment.newInstance("秘密等级", "3"));
		fragments.add(OfficialFragment.newInstance("拟办情况", "4"));

		// Added in the same order as fragments, because both lists go to the adapter together.
		titles.add("发文类型");
		titles.add("紧急程度");
		titles.add("秘密等级");
		titles.add("拟办情况");

		mTableLayout = (TabLayout) findViewById(R.id.tl_tabs);
		mViewPager = (ViewPager) findViewById(R.id.vp_view);
		mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), this,fragments,titles));
		// Called after setAdapter, so the tabs are built from the pager's pages.
		mTableLayout.setupWithViewPager(mViewPager);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.left_bar_ll:
				// Both dates are cleared before finish, so the shared fields do not carry this
				// filter to the next screen.
				BaseApplication.startDate = "";
				BaseApplication.endDate = "";
				finish();
				break;
			//开始时间
			case R.id.start_ll:
				// The date view is passed to the picker; any change to its text reaches
				// BaseApplication through the watcher.
				UIUtils.showShiftSelect(this, start_tv);
				break;

			//结束时间
			case R.id.end_ll:
				UIUtils.showShiftSelect(this, end_tv);
				break;

			//搜索
			case R.id.seartch_tv:
				// The intent carries no extras; the selected dates exist only in the
				// BaseApplication fields.
				Intent brocastIntent = new Intent("android.intent.action.MEDICAL_BROADCAST");
				LocalBroadcastManager.getInstance(this).sendBroadcast(brocastIntent);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also covers exits that go through neither the bar button nor the back key.
		BaseApplication.startDate = "";
		BaseApplication.endDate = "";
	}


	//监听手机返回处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is not consumed: super still gets it, so the default back handling follows the
		// reset.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			BaseApplication.startDate = "";
			BaseApplication.endDate = "";
		}
		return super.onKeyDown(keyCode, event);
	}
}
