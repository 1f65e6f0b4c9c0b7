/*
 * Shows one employee's work experience records in a pull-to-refresh list, with a keyword search
 * and an add button. initView reads the id, type and isFile extras, wires the bar, search box and
 * recycler, and sends the first request with tag 1. onResponse parses that reply through parseList
 * and replaces the adapter data or shows the no-data layout, and onAfter stops the refresh
 * spinner. Each onResume reloads through onRefreshData, and a tapped row opens the detail screen
 * with the same type and isFile.
 */
package com.dalvoto.manage.ui.activity.hr.empl.workexp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.empl.WorkExp;
import com.dalvoto.manage.model.bean.hr.empl.WorkExpBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作经验查询
 */
public class WorkExpListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Filled by ButterKnife.bind in initView, so it is null until then; onResponse shows it for an
	 * empty result and hides it otherwise.
	 */
	@BindView(R.id.nodata_lay)
	AutoLinearLayout nodata_lay;

	private LinearLayout left_bar_ll,right_bar_ll;
	private TextView right_tv;
	private EditText name_et;
	private TextView search_tv;
	
	private RecyclerView list_recycler;
	private BaseQuickAdapter workExpListAdapter;
	private List<WorkExp> workExpList;
	/**
	 * id is sent as emplId and passed to the add screen; type and isFile travel on to the detail
	 * screen, and isFile "0" hides the add button.
	 */
	private String id = "";
	private String type = "";
	private String isFile = "";
	protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
	protected View emptyView;
	protected TextView tvEmpty;
	protected ImageView ivEmpty;
	/**
	 * Reset to 1 on each refresh and raised after each non-empty reply, but getUrl never sends it.
	 */
	protected int mPage = 1;

	@Override
	protected void initView() {
		ButterKnife.bind(this);
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The extras must exist and must carry isFile, because isFile.equals is called on it
		// below.
		id = bundle.getString("id");
		type = bundle.getString("type");
		isFile = bundle.getString("isFile");
		
		((TextView)viewHelper.getView(R.id.title_tv)).setText("工作经验查询");
		left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
		right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
		left_bar_ll.setVisibility(View.VISIBLE);
		right_bar_ll.setVisibility(View.VISIBLE);
		right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
		right_tv.setVisibility(View.VISIBLE);
		right_tv.setText("新增");
		right_bar_ll.setOnClickListener(this);
		left_bar_ll.setOnClickListener(this);
		// An invisible view receives no touches, so with isFile "0" the right_bar_ll case in
		// onClick cannot be reached.
		if (isFile.equals("0")) {
			right_bar_ll.setVisibility(View.INVISIBLE);
		}
		//名称
		name_et = (EditText) viewHelper.getView(R.id.share_name_et);
		//搜索
		search_tv = (TextView) viewHelper.getView(R.id.share_search_tv);
		search_tv.setClickable(true);
		search_tv.setOnClickListener(this);
		//list
		list_recycler = (RecyclerView) viewHelper.getView(R.id.work_share_list_recycler);
		list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
		workExpListAdapter = new WorkExpListAdapter();
		
		mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
		emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
		tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
		ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
		
		workExpListAdapter.setEmptyView(emptyView);
		workExpListAdapter.setLoadMoreView(new CustomLoadMoreView());
		// The adapter shows emptyView whenever its data list is empty, alongside the separate
		// nodata_lay.
		workExpListAdapter.setAutoLoadMoreSize(1);
		
		mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
		mSwipeRefreshLayout.setOnRefreshListener(this::onRefreshData);
		setRecyclerViewManager();
		getData();
        list_recycler.setAdapter(workExpListAdapter);
        
        list_recycler.addOnItemTouchListener(new OnItemClickListener() {
			
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				WorkExpListActivity.this.onItemClickListener(adapter, view, position);
			}
		});
		
	}
	
	/**
	 * position indexes the adapter's current data, which onResponse replaces with the latest
	 * result, so the id comes from the row as drawn.
	 */
	private void onItemClickListener(BaseQuickAdapter adapter, View view,
			int position){
		Bundle bundle = new Bundle();
		bundle.putString("id", ((WorkExp)adapter.getData().get(position)).getId());
		bundle.putString("type", type);
		bundle.putString("isFile", isFile);
		startActivity(WorkExpDetailActivity.class,bundle);
	}
	
	public void getData(){
		// Nothing is sent if netHelper rejects the built URL.
		if (!netHelper.checkUrl(getUrl())) {
			return;
		}
		// Tag 1 is the value that onResponse and onAfter switch on; the parameters are null
		// because the keyword, emplId and type are all in the query string.
		netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
	}
	
	protected void setRecyclerViewManager() {
		UIUtils.setRecyclerViewManager(this, list_recycler);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_search_tv:
			// A search runs only with a non-empty keyword, which getUrl reads again from name_et;
			// notifyDataSetChanged redraws the old rows until the reply replaces them.
			if (name_et.getText().toString().equals("")) {
				UIUtils.showToast("请输入关键字");
			}else {
				getData();
				workExpListAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.left_bar_ll:
			finish();
			break;
		case R.id.right_bar_ll:
			Bundle bundle = new Bundle();
			bundle.putString("id", id);
			// The add screen receives the employee id and type, with workId set to an empty
			// string.
			bundle.putString("workId", "");
			bundle.putString("type", type);
			startActivity(WorkExpAddActivity.class, bundle);
			break;
		default:
			break;
		}
	}


	@Override
	protected void onResponse(BaseResponse result, int tag) {
		if (tag == 1) {
			if (result.getCode() == 200) {
				// Only a code of 200 reaches parsing; any other code goes to isNotTwohundred.
				List<?> mList = parseList(result.getData());
				if (mList != null && mList.size() > 0) {
					++mPage;
					// The cast is unchecked and holds because parseList returns WorkExpBean's
					// list.
					workExpList = (List<WorkExp>)mList;
					workExpListAdapter.setNewData(workExpList);
					nodata_lay.setVisibility(View.GONE);
				} else {
					UIUtils.showToast("查无数据");
					workExpList = new ArrayList<>();
					workExpListAdapter.setNewData(workExpList);
					nodata_lay.setVisibility(View.VISIBLE);
				}
			}else {
				isNotTwohundred(result);
				// Code 103 shows the server message, closes every collected activity and opens the
				// login screen.
				if (result.getCode() == 103) {
					UIUtils.showToast(result.getDes());
					ActivityCollector.onDestroyAll();
					startActivity(LoginActivity.class);
					finish();
				}
			}
		}
	}
	
	protected String getUrl() {
		String token = SPUtils.getString("token", "");
		// The token comes from shared preferences, the keyword is encoded, and emplId and type are
		// appended as given. For example, an empty keyword, id "12" and type "1" give
		// EMPLWORKLIST_URL?token=…&title=&emplId=12&type=1.
		return HttpManager.EMPLWORKLIST_URL + "?token=" + token + "&title=" + Uri.encode(name_et.getText().toString()) + "&emplId=" + id+"&type="+type;
	}
	
	protected String getParameter() {
		return null;
	}

	protected List<?> parseList(String json) {
		// GsonTools maps the data JSON to WorkExpBean; onResponse handles a null or empty list by
		// showing the no-data layout.
		WorkExpBean list = GsonTools.changeGsonToBean(json, WorkExpBean.class);
		return list.getList();
	}

	@Override
	public void noNetWork() {
		super.noNetWork();
		// Without this, a refresh started in onRefreshData would keep spinning, since no reply
		// will arrive to trigger onAfter.
		if (mSwipeRefreshLayout.isRefreshing()) {
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	protected void onAfter(int tag) {
		super.onAfter(tag);
		switch (tag) {
		case 1:
			mSwipeRefreshLayout.setRefreshing(false);
			workExpListAdapter.setEnableLoadMore(true);
			break;
		case 2:
			mSwipeRefreshLayout.setEnabled(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefreshData() {
		mPage = 1;
		// mPage is reset before the URL check, so it reads 1 even when no request is sent.
		if (!netHelper.checkUrl(getUrl())) {
			return;
		}
		workExpListAdapter.setEnableLoadMore(false);
		// Posting defers the spinner until the layout has run its pending work.
		mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
		netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
	}

	/**
	 * Returning true makes every onResume reload, so edits made on the add or detail screens show
	 * up on return.
	 */
	protected boolean isRefreshEveryTime() {
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isRefreshEveryTime()) {
			onRefreshData();
		}
	}

	/**
	 * Binds one WorkExp per row of item_comment_list_mult, reading colours from the outer
	 * activity's resources.
	 */
	public class WorkExpListAdapter extends BaseQuickAdapter<WorkExp,AutoBaseViewHolder>{

		public WorkExpListAdapter(){
			super(R.layout.item_comment_list_mult);
		}


		@Override
		protected void convert(AutoBaseViewHolder holder, WorkExp workExp) {
			String type = "";
			// isAudit "0" gives red 未提交 and "1" gives orange 待审批. Any other value, for example
			// "2", falls through to blue 已审批.
			if (workExp.getIsAudit().equals("0")) {
				type = "未提交";
				holder.setTextColor(R.id.item_four_left_tv_data, getResources().getColor(R.color.red_dark));
			}else if(workExp.getIsAudit().equals("1")){
				type = "待审批";
				holder.setTextColor(R.id.item_four_left_tv_data, getResources().getColor(R.color.orange_text));
			}else {
				type = "已审批";
				holder.setTextColor(R.id.item_four_left_tv_data, getResources().getColor(R.color.blue_text));
			}
			holder.setVisible(R.id.item_four_ll, true);
			// Only the left half of the fourth row is used, so the right texts are blanked for
			// recycled rows.
			holder.setText(R.id.item_four_left_tv, "审批状态:")
			.setText(R.id.item_four_left_tv_data, type)
			.setText(R.id.item_four_right_tv, "")
			.setText(R.id.item_four_right_tv_data, "");
			
			holder.setText(R.id.item_one_tv_data, "公司:"+workExp.getCompanyName())
			.setText(R.id.item_two_tv_data, "工作周期:"+workExp.getStartDate()+" ~ "+workExp.getEndDate())
			.setText(R.id.item_three_left_tv, "部门:"+workExp.getDepartName())
			.setText(R.id.item_three_right_tv, "职位:"+workExp.getPosition())
			.setText(R.id.item_bottom_right_tv, workExp.getCreateTime())
			.setText(R.id.item_bottom_left_tv, workExp.getEmplName()+"  ")
			.setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
			.setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));
			
			// The left image area is hidden on every row.
			holder.getView(R.id.item_left_img_ll).setVisibility(View.GONE);
		}
		
	}
	
	@Override
	protected int getLayoutId() {
		// The layout supplies the title bar, search views, recycler and swipe layout that initView
		// looks up by id.
		return R.layout.activity_share_list;
	}
}
