/*
 * Fragment that requests per-category counts for a given type and shows them as a numbered list
 * together with a pie or bar chart. initView reads the title and type that newInstance put in the
 * arguments, sets up the title bar and list, and sends request type 1 through the base class's
 * netHelper. onResponse parses the reply into ChartData items, fills the adapter and draws the
 * chart. Code 103 closes all activities and opens login. Tapping a row opens a detail list with
 * the type, the row's value and the company id.
 */
package com.dalvoto.manage.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.empl.ChartData;
import com.dalvoto.manage.model.bean.hr.empl.ChartDataBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.empl.EmployeeChartListActivity;
import com.dalvoto.manage.ui.activity.hr.empl.humanmanger.EmployeeQuitandLeaveList;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseFragment;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.BarChartManager;
import com.dalvoto.manage.util.CharManagger;
import com.dalvoto.manage.util.ChartColorArray;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public class CoreFragment extends BaseFragment implements View.OnClickListener{

	private boolean isPrepared;
	/** 是否已被加载过一次，第二次就不再去请求数据 */
	private boolean mHasLoadedOnce;

	private RecyclerView list_recycler;
	private LinearLayout left_bar_ll;
	private LinearLayout right_bar_ll;
	private TextView right_tv;
	private LinearLayout bottom_bar_ll;

	/**
	 * Starts as "0" and is replaced from the arguments; it is sent in the request URL, picks pie
	 * or bar display, and is passed on to the detail screens.
	 */
	private String type="0";
	private String typeName="";
	private String textName="";
	private boolean isGetData;

	private List<ChartData> chartDataList;
	private BaseQuickAdapter chartDataListAdapter;
	private LinearLayout default_ll;
	PieChart mPiechart ;

	private int[] colorlist = {Color.rgb(192, 255, 140), Color.rgb(255, 247, 140), Color.rgb(255, 208, 140),
			Color.rgb(140, 234, 255), Color.rgb(255, 140, 157), Color.rgb(217, 80, 138), Color.rgb(254, 149, 7),
			Color.rgb(254, 247, 120), Color.rgb(106, 167, 134), Color.rgb(124, 252, 255)};



	/**
	 * Only records the first prepared, visible call; the data request itself is made from
	 * initView.
	 */
	@Override
	public void lazyLoad() {
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}

		mHasLoadedOnce=true;
	}


	/**
	 * agrs1 becomes the title text and agrs2 is stored under "type".
	 */
	public static CoreFragment newInstance(String agrs1,String agrs2) {
		CoreFragment f = new CoreFragment();
		Bundle args = new Bundle();
		args.putString("agrs1", agrs1);
		args.putString("type", agrs2);
		f.setArguments(args);

		return f;
	}

	@Override
	protected void initView() {
		// Assumes arguments were set, as newInstance does; without them args is null.
		Bundle args = getArguments();
		args.getString("agrs1");
		type = args.getString("type");
		getActivity().getIntent();

		((TextView)viewHelper.getView(R.id.title_tv)).setText(args.getString("agrs1"));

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
		list_recycler = (RecyclerView) viewHelper.getView(R.id.empl_count_list_recycler);
		list_recycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
		chartDataListAdapter = new ChartDataListAdapter();
		// The adapter already exists here, so setDataList can reach it whenever the reply comes
		// back.
		getData();
		list_recycler.setAdapter(chartDataListAdapter);



		mPiechart = (PieChart)viewHelper.getView(R.id.mPieChart);
		// The pie chart stays hidden and the placeholder shows until data with at least one item
		// arrives.
		mPiechart.setVisibility(View.GONE);
		barChart1 = (BarChart)viewHelper.getView(R.id.barChart1);

		default_ll = (LinearLayout) viewHelper.getView(R.id.mPieChart_default);

		default_ll.setVisibility(View.VISIBLE);
	}



	public void getData() {
		if(!netHelper.checkUrl(getUrl())){
			return;
		}
		// Request type 1 matches the branch in onResponse; no parameters are sent because token,
		// type and company id are all in the URL query.
		netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.left_bar_ll:
				getActivity().finish();

				break;
		}
	}


	@Override
	protected void onResponse(BaseResponse response, int requestType) {
		if (requestType == 1) {
			if (response.getCode() == 200) {
				List<ChartData> lists = (List<ChartData>)parseList(response.getData());

				// A null or empty list shows a toast and leaves the placeholder in view, because
				// setChartView is not called.
				if (lists != null && lists.size() > 0) {
					chartDataList = lists;

					setDataList(chartDataList);
					/**
					 * 图表展示
					 */

					setChartView(chartDataList);
				}else {
					UIUtils.showToast("查无数据");
					chartDataList = new ArrayList<>();

				}

			} else {
				isNotTwohundred(response);
				// Code 103 shows the server's message, closes every activity tracked by
				// ActivityCollector, starts the login screen and finishes the host activity.
				if (response.getCode() == 103) {
					UIUtils.showToast(response.getDes());
					ActivityCollector.onDestroyAll();
					startActivity(LoginActivity.class);
					getActivity().finish();
				}
			}
		}


	}



	BarChart barChart1 ;
	/**
	 * Builds labels and pie entries from the same list, in order. Pie values go through
	 * Integer.parseInt, so a count that is not a whole number throws here, while the bar chart
	 * reads counts with Float.parseFloat.
	 */
	private void setChartView(List<ChartData> lists ){

		List<String> nameList = new ArrayList<>();
		for (int i = 0; i < lists.size(); i++) {
			nameList.add(lists.get(i).getText());
		}


		ArrayList<PieEntry> list = new ArrayList<>();


		for (int i = 0; i < lists.size(); i++) {

			PieEntry pieEntry = new PieEntry(
					Integer.parseInt(lists.get(i).getCount()),
                    lists .get(i).getText());

			list.add(pieEntry);
		}


		/**
		 * 颜色数组
		 */


		int[] colorArray = new int[lists .size()];

		// Item i takes the i-th color of ChartColorArray, the same color convert gives the list
		// row at position i, so slices and rows match.
		for (int i = 0; i < lists .size(); i++) {
			colorArray[i] = ChartColorArray.getColorArray()[i];

		}

		mPiechart.setVisibility(View.VISIBLE);
		default_ll.setVisibility(View.GONE);
		CharManagger charManagger = new CharManagger(mPiechart,getActivity());

		// The pie chart is always built first; the types below then hide it and show a bar chart
		// instead.
		charManagger.showSoildPieChart1(nameList,list,colorArray ,"",1);

		// Example: type "3" ends with the bar chart visible, while type "1" or "9" keeps the pie
		// chart.
		if (type.equals("2") || type.equals("3") || type.equals("4") || type.equals("5") || type.equals("6") ||
				type.equals("8") || type.equals("10")) {
			mPiechart.setVisibility(View.GONE);

			barChart1.setVisibility(View.VISIBLE);

			BarChartManager barChartManager1 = new BarChartManager(barChart1);

			List<String> xName = new ArrayList<>();

			List<String> data = new ArrayList<>();

			List<Float> list2 = new ArrayList<>();

			for (int i = 0; i < lists.size(); i++) {
				// One empty string per bar, alongside each bar's label and value.
				data.add("");
				xName.add(lists.get(i).getText());
				list2.add(Float.parseFloat(lists.get(i).getCount()));
			}

			barChartManager1.showBarChart(data,list2,xName);
		}

	}



	/**
	 * Copies each item into a new ChartData and sets num to its position counted from 1, so the
	 * third item gets "3". The adapter then shows this new list.
	 */
	private void setDataList(List<ChartData> lists) {
		List<ChartData> list =new ArrayList<>();
		for (int i = 0; i < lists.size(); i++) {
			ChartData chartData = new ChartData();
			chartData.setCount(lists.get(i).getCount());
			chartData.setNum((i + 1) + "");
			chartData.setText(lists.get(i).getText());
			chartData.setValue(lists.get(i).getValue());
			list.add(chartData);
		}

		chartDataListAdapter.setNewData(list);

	}

	/**
	 * Token comes from saved preferences. On the group personnel page the request goes to
	 * getEmplCountByToken with companyId added; otherwise it goes to EMPLCOUNTLIST_URL with only
	 * token and type.
	 */
	protected String getUrl() {
		String token = SPUtils.getString("token", "");
		String companyId = BaseApplication.companyId;

		if (BaseApplication.isGroupPersonnelPage) {
			Log.e("getEmplCountByToken",companyId);
			return HttpManager.getEmplCountByToken + "?token=" + token + "&type=" + type + "&companyId=" + companyId;
		}else{
			return HttpManager.EMPLCOUNTLIST_URL + "?token=" + token + "&type=" + type;
		}
	}

	protected String getParameter() {

		return null;
	}


	/**
	 * Parses the JSON into a ChartDataBean and returns its list, which may be null or empty;
	 * onResponse checks for both.
	 */
	protected List<?> parseList(String json) {

		List<ChartData> lists;
		ChartDataBean data = GsonTools.changeGsonToBean(json, ChartDataBean.class);
		lists = data.getList();

		return lists;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_e;
	}


	public  class ChartDataListAdapter extends BaseQuickAdapter<ChartData, AutoBaseViewHolder> {

		public ChartDataListAdapter() {
			super(R.layout.item_comment_list_emplchart);
		}

		@Override
		protected void convert(AutoBaseViewHolder helper, final ChartData item) {

			// mutate() gives this row its own drawable state, so setting stroke and fill here does
			// not change other views that share the same background. The background must be a
			// GradientDrawable for the cast to work.
			GradientDrawable myGrad = (GradientDrawable) ((ImageView)helper.getView(R.id.roundImageView)).getBackground().mutate();
			myGrad.setStroke(1, ChartColorArray.getColorArray()[helper.getLayoutPosition()]);
			myGrad.setColor(ChartColorArray.getColorArray()[helper.getLayoutPosition()]);


			helper.setText(R.id.item_center_title_tv,item.getText())
					.setText(R.id.item_center_title_tv_data,item.getCount()+"人");
			helper.getView(R.id.item_center_ll).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Bundle bundle = new Bundle();

					bundle.putString("type", type);
					bundle.putString("value",item.getValue());
					bundle.putString("companyId",BaseApplication.companyId);
					// page is "1" on the group personnel page and "0" otherwise.
					if (BaseApplication.isGroupPersonnelPage) {
						bundle.putString("page", "1");
					}else {
						bundle.putString("page", "0");
					}

					// Type "9" sets the global isResignEmployeePage flag and opens
					// EmployeeQuitandLeaveList with report "1"; every other type opens
					// EmployeeChartListActivity.
					if (type.equals("9")){
						BaseApplication.isResignEmployeePage  = true;
						bundle.putString("report", "1");
						CoreFragment.this.startActivity(EmployeeQuitandLeaveList.class, bundle);
					}else {
						CoreFragment.this.startActivity(EmployeeChartListActivity.class, bundle);
					}


				}
			});

		}
	}

}
