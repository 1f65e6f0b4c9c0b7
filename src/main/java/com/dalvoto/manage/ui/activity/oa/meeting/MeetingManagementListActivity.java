/*
 * Shows a paged list of meetings, filtered by start time, end time, meeting state and a title
 * keyword, and opens a meeting's detail screen or the add screen. Request id 1 reloads page 1 on
 * pull-to-refresh, search or resume, and id 2 appends the next page on load-more. Both requests go
 * through netHelper, and their replies come back to onResponse, onError and onAfter, switched on
 * that id. The two flows lock each other out: a reload turns off load-more until its onAfter, and
 * a load-more disables the swipe layout until its onAfter. If a reload starts while a page is
 * still loading, mLoadMoreStale makes that late page be dropped.
 */
package com.dalvoto.manage.ui.activity.oa.meeting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.meeting.MeetingManagementListBean;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeetingManagementListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener{

	/**
	 * Overwritten on each successful reply by getTotalPage.
	 */
	private int totalPage;
	private TextView search_tv,search_keyname_tv;
	private EditText key_et;
	protected BaseQuickAdapter mAdapter;
	protected RecyclerView mRecyclerView;
	/**
	 * Next page to request: 1 until a reload returns rows, then 2, then one more for each
	 * non-empty load-more page.
	 */
	protected int mPage = 1;
	/** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
	private boolean mLoadMoreStale = false;
	protected TextView tvEmpty;
	/**该列表没数据时显示的View*/
	protected View emptyView;
	protected ImageView ivEmpty;
	protected TextView dept_tv,state_tv;
	protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * Rows of the last successful page-1 reload, the same list handed to the adapter by
	 * setNewData.
	 */
	private List<MeetingManagementListBean.ListBean> meetingManagment;

	private LinearLayout dept_ll,state_ll,bg_bar_ll;
	private LinearLayout left_bar_ll,right_bar_ll;
	private String starttime ="" , endtime = "";
	private LinearLayout check_bottom_ll,check_top_left_ll ,check_top_right_ll,check_top_center_ll;
	private TextView bar_right_tv, check_top_center_tv, check_top_left_tv, check_top_right_tv;
	/**
	 * The token is read from SPUtils once, when the activity is constructed. The state filter
	 * stays "" until a key other than the placeholder hint is chosen.
	 */
	private String  token = SPUtils.getString("token", ""),state = "";
	private EditText keyName_et;
	/**
	 * keyName changes only when the bottom search button is clicked, so typing alone does not
	 * filter the next refresh.
	 */
	private String deptId = "", keyName = "";

	@Override
	protected void initView() {
		// Paired with unregister in onDestroy; getEventBus only receives state choices while
		// registered.
		EventBus.getDefault().register(this);
		((TextView) viewHelper.getView(R.id.title_tv)).setText("会议管理");
		left_bar_ll  = (LinearLayout)viewHelper.getView(R.id.left_bar_ll);
		right_bar_ll = (LinearLayout)viewHelper.getView(R.id.right_bar_ll);
		left_bar_ll.setVisibility(View.VISIBLE);
		right_bar_ll.setVisibility(View.VISIBLE);
		left_bar_ll.setOnClickListener(this);
		bg_bar_ll = (LinearLayout)viewHelper.getView(R.id.title_radio_bg_ll);
		bar_right_tv = (TextView)viewHelper.getView(R.id.bar_right_tv);
		bar_right_tv.setVisibility(View.VISIBLE);
		bar_right_tv.setText("新增");
		bar_right_tv.setOnClickListener(this);
		/*********公共时间选择**********/
		check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);
		check_top_left_ll.setOnClickListener(this);
		check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);
		check_top_right_ll.setOnClickListener(this);
		check_top_center_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_center_ll);
		check_top_center_ll.setOnClickListener(this);
		check_bottom_ll = (LinearLayout)viewHelper.getView(R.id.common_double_bottom_ll);
		check_bottom_ll.setVisibility(View.VISIBLE);

		check_top_left_tv = (TextView)viewHelper.getView(R.id.common_double_top_left_tv);
		check_top_center_tv = (TextView)viewHelper.getView(R.id.common_double_top_center_tv);
		check_top_right_tv = (TextView)viewHelper.getView(R.id.common_double_top_right_tv);

		check_top_left_tv.setHint("开始时间");
		check_top_center_tv.setHint("结束时间");
		check_top_right_tv.setHint("会议状态");

        keyName_et=(EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("请输入会议名称...");
        search_keyname_tv =(TextView)viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);



		mAdapter = new EmployeeListAdapter(this);
		mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
		mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
		mAdapter.openLoadAnimation();
		mAdapter.setOnLoadMoreListener(this, mRecyclerView);
		emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
		tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
		ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
		mAdapter.setEmptyView(emptyView);
		mAdapter.setLoadMoreView(new CustomLoadMoreView());
		mAdapter.setAutoLoadMoreSize(1);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
		// Pull-to-refresh goes through the same onRefreshData as search and resume.
		mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
		setRecyclerViewManager();
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				onItemClickListener(adapter, view, position);
			}
		});
		// isRefreshEveryTime returns true here, so the first load comes from onResume rather than
		// from this call.
		if (!isRefreshEveryTime()) {
			onRefreshData();
		}
	}

	protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
			Bundle bundle = new Bundle();
			// The meeting ID is read from the adapter's data at the clicked position, and
			// meetingType is passed as the fixed value "0".
			bundle.putString("meetingID",((MeetingManagementListBean.ListBean) adapter.getData().get(position)).getID());//会议ID
		  bundle.putString("meetingType","0");
			startActivity(MeetingDetailActivity.class, bundle);
	}

	protected void setRecyclerViewManager() {
		UIUtils.setRecyclerViewManager(this, mRecyclerView);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.left_bar_ll:
				finish();
				break;
			case R.id.bar_right_tv://新增
				Bundle bundle = new Bundle();
				// Sets the shared static flag on BaseApplication to "0" before the add screen
				// starts.
				BaseApplication.isMeetingApply="0";
				startActivity(MeetingAddActivity.class, bundle);
				break;
			case R.id.main_search_tv://搜索
				searchList();
				break;
			case R.id.common_double_top_left_ll:
				UIUtils.showShiftSelect(this, check_top_left_tv);
				break;
			case R.id.common_double_top_right_ll:
				UIUtils.showSelectDialog(this, getDiaLog(), check_top_right_tv,"1");
				break;
			case R.id.common_double_top_center_ll:
				UIUtils.showShiftSelect(this, check_top_center_tv);
				break;
			case R.id.common_double_bottom_search_tv:
				// Blank input clears keyName, which removes the title filter. keyName must be
				// stored before onRefreshData, because getUrl reads it.
				if (!keyName_et.getText().toString().trim().equals("")) {
					keyName = keyName_et.getText().toString().trim();
				} else {
					keyName = "";
				}
				onRefreshData();
				break;
		}
	}

	 /**
	  * Builds the two state options, using the loop index as the key: "0" for 开启 and "1" for 关闭.
	  */
	 private List<DiaLogBean> getDiaLog() {
		 List<DiaLogBean> buss = new ArrayList<>();
		 String[] bus = new String[]{ "开启", "关闭"};
		 for (int i = 0; i < bus.length; i++) {
			 DiaLogBean diaBean = new DiaLogBean();
			 diaBean.setKey(i + "");
			 diaBean.setValue(bus[i]);
			 buss.add(diaBean);
		 }
		 return buss;
	 }

	private void searchList() {
		onRefreshData();
	}

	public class EmployeeListAdapter extends BaseQuickAdapter<MeetingManagementListBean.ListBean, AutoBaseViewHolder> {
		private Context mContext;

		public EmployeeListAdapter(Context context) {
			super(R.layout.item_meeting_management_list);
			mContext = context;
		}

		@Override
		protected void convert(AutoBaseViewHolder helper, MeetingManagementListBean.ListBean item) {
			// Maps approval codes "0" to "6" to a label and color; any other code gives an empty
			// label and leaves the text color unchanged from the recycled view.
			String approveState = "";
				if (item.getApprovalState().equals("0")) {
					approveState = "未提交";
					helper.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.yellow_text));
				} else if(item.getApprovalState().equals("1")){
					approveState = "提交";
					helper.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.yellow_text));
				}else if(item.getApprovalState().equals("2")){
					approveState = "审批中";
					helper.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.yellow_text));
				}else if(item.getApprovalState().equals("3")){
					approveState = "已审批";
					helper.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.green_text));
				}else if(item.getApprovalState().equals("4")){
					approveState = "退回";
					helper.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.orange_text));
				}else if(item.getApprovalState().equals("5")){
					approveState = "拒绝";
					helper.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.read_ff));
				}else if(item.getApprovalState().equals("6")){
					approveState = "已撤销";
					helper.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.blue_text));
				}

			// Meeting state sets only the color here; the label comes from getMeetingStateText,
			// and codes other than "0" or "1" keep the previous color.
			if (item.getMeetingState().equals("0")) {
				helper.setTextColor(R.id.meeting_state_tv, getResources().getColor(R.color.read_ff));
			}else if(item.getMeetingState().equals("1")){
				helper.setTextColor(R.id.meeting_state_tv, getResources().getColor(R.color.blue_text));
			}
			String summary_state = "";
			// The summary counts as issued whenever the receiver count is anything other than the
			// string "0".
			if(item.getSummaryReceiversCount().equals("0")){
				summary_state = "未下达";
				helper.setTextColor(R.id.summary_state_tv, getResources().getColor(R.color.read_ff));
			}else {
				summary_state = "已下达";
				helper.setTextColor(R.id.summary_state_tv, getResources().getColor(R.color.blue_text));
			}
			helper.setText(R.id.meeting_name_tv, item.getTitle()) // 会议名称title
					.setText(R.id.meeting_type_tv, item.getMeetingTypeName()) //会议类型
					.setText(R.id.host_tv, item.getSponsorEmplName())  //主持人
					.setText(R.id.approve_state_tv, approveState)
					.setText(R.id.meeting_state_tv, item.getMeetingStateText())
					.setText(R.id.summary_state_tv, summary_state)
					.setText(R.id.start_time_tv, item.getStartTime())  //开始时间
					.setText(R.id.end_time_tv, item.getEndTime())//结束时间
					.setText(R.id.meeting_location_tv, item.getMeetingRoomName());//会议地点
		}
	}

	/**
	 * 界面逻辑
	 */

	@Override
	protected void onResponse(BaseResponse response, int method) {
		switch (method) {
			case 1:
				if (response.getCode() == 200) {
					response.getData();
					// mPage goes back to 1, then to 2 when rows arrive, so the next load-more asks
					// for page 2; an empty result keeps it at 1 and the empty list brings up
					// emptyView.
					mPage = 1;
					meetingManagment = (List<MeetingManagementListBean.ListBean>) parseList(response.getData());
					totalPage = getTotalPage(response.getData());
					if (meetingManagment != null && meetingManagment.size() > 0) {
						mPage++;
						mAdapter.setNewData(meetingManagment);
					} else {
						mAdapter.setNewData(new ArrayList<>());
					}
				} else {
					isNotTwohundred(response);
					// Code 103 clears every activity in ActivityCollector, opens login, then
					// finishes this one.
					if (response.getCode() == 103) {
						ActivityCollector.onDestroyAll();
						startActivity(LoginActivity.class);
						UIUtils.showToast("身份过期，请重新登录");
						finish();
					}
				}
				break;
			case 2:
				// A reload began while this page was loading, so appending it would mix old-filter
				// rows into the new list; the reply is ignored, and onAfter clears the flag.
				if (mLoadMoreStale) {
					break;
				}
				if (response.getCode() == 200) {
					List<?> datas = parseList(response.getData());
					totalPage = getTotalPage(response.getData());
					// An empty page ends paging through loadMoreEnd without advancing mPage.
					if (datas != null && datas.size() > 0) {
						mAdapter.addData(datas);
						mAdapter.loadMoreComplete();
						mPage++;
					} else {
						mAdapter.loadMoreEnd();
					}
				} else {
					isNotTwohundred(response);
					// Any non-200 reply marks load-more as failed, so the adapter stops waiting on
					// this page.
					mAdapter.loadMoreFail();
					if (response.getCode() == 103) {
						UIUtils.showToast("身份过期，请重新登录");
						ActivityCollector.onDestroyAll();
						startActivity(new Intent(this, LoginActivity.class));
						finish();
					}
				}
				break;
		}
	}

	@Override
	protected void onError(Call call, Exception e, int id) {
		super.onError(call, e, id);
		// Only load-more needs an adapter change on error; for id 1 this method does nothing
		// beyond the base handling.
		switch (id) {
			case 2:
				mAdapter.loadMoreFail();
				break;
		}
	}

	@Override
	public void noNetWork() {
		super.noNetWork();
		// Without this, the spinner shown by onRefreshData would keep turning when there is no
		// network.
		if (mSwipeRefreshLayout.isRefreshing()) {
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	protected void onAfter(int id) {
		super.onAfter(id);
		switch (id) {
			case 1:
				mSwipeRefreshLayout.setRefreshing(false);
				// Turns load-more back on after onRefreshData disabled it for the reload.
				mAdapter.setEnableLoadMore(true);
				break;
			case 2:
				// Clears the flag once the load-more finishes, whether its reply was used or
				// dropped, and lets pull-to-refresh run again.
				mLoadMoreStale = false;
				mSwipeRefreshLayout.setEnabled(true);
				break;
		}
	}

	@Override
	public void onRefreshData() {
		// Only onLoadMoreRequested disables the layout, and it stays disabled until that request's
		// onAfter, so disabled here means a page is still in flight.
		if (!mSwipeRefreshLayout.isEnabled()) {
			mLoadMoreStale = true;
		}
		// The URL is built for page 1. mPage itself is set back to 1 only when the reload succeeds.
		int shownPage = mPage;
		mPage = 1;
		String url = getUrl();
		mPage = shownPage;
		// On failure it returns before load-more is turned off or the spinner starts, so there is
		// nothing to undo.
		if (!netHelper.checkUrl(url)) {
			return;
		}
		mAdapter.setEnableLoadMore(false);
		// post defers setRefreshing to the view's message queue, so it runs after any layout
		// already queued.
		mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
		netHelper.getOrPostRequest(1, url, getParameter(), null);
	}

	protected String getParameter() {
		// With null parameters, every filter travels in the query string that getUrl builds.
		return null;
	}

	/**
	 * 会议管理列表url
	 */
	protected String getUrl() {
		// The filters are read fresh on each call; an empty time field sends an empty value.
		starttime = check_top_left_tv.getText().toString();
		endtime = check_top_center_tv.getText().toString();
		// The hint stays the placeholder until getEventBus writes a state key into it; from then
		// on state keeps the last key chosen.
		if(!check_top_right_tv.getHint().toString().equals("会议状态")){
			state = check_top_right_tv.getHint().toString();
		}
		// Only the title is URI-encoded, so a keyword such as 周会 is sent percent-encoded and the
		// page number is whatever mPage holds at call time.
		return 	HttpManager.getMeetingManagementList+"?"+"token="+token+ "&title=" + Uri.encode(keyName) + "&state="+state+ "&startTime="+starttime+"&endTime="+endtime+"&page=" + mPage;
	}

	@Override
	public void onLoadMoreRequested() {
		// A failed check marks load-more as failed instead of leaving its loading view up with no
		// request behind it.
		if (!netHelper.checkUrl(getUrl())) {
			mAdapter.loadMoreFail();
			return;
		}
		// Blocks pull-to-refresh while the page loads; a search or resume can still call
		// onRefreshData, which then marks this page stale.
		mSwipeRefreshLayout.setEnabled(false);
		netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
	}

	/**
	 * 解析列表数据
	 */
	protected List<?> parseList(String result) {
		// Parses the reply's data string as a MeetingManagementListBean and returns its list.
		return GsonTools.changeGsonToBean(result, MeetingManagementListBean.class).getList();
	}

	protected int getTotalPage(String result) {
		// Integer division drops the remainder: for example, totalNum 25 with a page size of 10
		// gives 2, not 3.
		return GsonTools.changeGsonToBean(result,  MeetingManagementListBean.class).getTotalNum()/NetHelper.PAGE_SIZE;
	}

	/**
	 * 默认为true(执行onRefreshData方法)
	 */
	protected boolean isRefreshEveryTime() {
		// Returning true makes onResume reload on each return to the foreground, the first start
		// included.
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_meeting_management_list;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume brings back rows added or changed on the screens this list
		// opens.
		if (isRefreshEveryTime()) {
			onRefreshData();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void getEventBus(DeptEvb deptEvb){
		// Only type "1" events apply: the text shows the chosen name and the hint holds its id,
		// which getUrl sends as state. No reload starts here; the next refresh uses it.
		if(deptEvb.getType().equals("1")){
			check_top_right_tv.setText(deptEvb.getDeptName());
			check_top_right_tv.setHint(deptEvb.getDeptId());
			Log.e("选择部门===", "选择部门"+ deptEvb.getDeptId());
		}

	}

}
