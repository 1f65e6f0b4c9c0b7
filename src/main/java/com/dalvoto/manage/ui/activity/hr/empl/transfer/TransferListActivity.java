/*
 * Lists transfer records for one employee, with an optional title keyword search. Request 1 goes
 * to getUrl with the token, the encoded keyword and the employee id. onResponse parses the reply
 * into the adapter or shows the no-data view. Tapping a row opens TransferExpDetailActivity, and
 * the right bar opens TransferExpAddActivity for a new record. onResume calls onRefreshData every
 * time, so the list reloads whenever the screen returns to the front, and onAfter stops the
 * refresh spinner once request 1 ends.
 */
package com.dalvoto.manage.ui.activity.hr.empl.transfer;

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
import com.dalvoto.manage.model.bean.hr.empl.TransferExp;
import com.dalvoto.manage.model.bean.hr.empl.TransferExpBean;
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

public class TransferListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Filled by ButterKnife.bind in initView through the generated binder; onResponse needs it
	 * bound.
	 */
	@BindView(R.id.nodata_lay)
    AutoLinearLayout nodata_lay;
	private TextView                    search_tv;
	private EditText                    name_et;
	private LinearLayout                    left_bar_ll;
	private LinearLayout                    right_bar_ll;
	private RecyclerView                list_recycler;
	private List<TransferExp>    transferExpList;
	private BaseQuickAdapter      transferExpListAdapter;
	
	/**
	 * Reset to 1 by onRefreshData and raised by one on each non-empty reply; getUrl does not
	 * include it.
	 */
	protected int                       mPage                = 1;
	protected     AutoSwipeRefreshLayout mSwipeRefreshLayout;                                   // SwipeRefreshLayout
	protected     View                   emptyView;
	protected     TextView               tvEmpty;
	protected     ImageView              ivEmpty;
	private TextView                        right_tv;
	/**
	 * id is the employee id: it is sent as emplId in the list URL and passed as "id" to the add
	 * screen. isFile "0" hides the add button, and type is forwarded to both screens.
	 */
	private String id                   = "";
	private String isFile               = "";
	private String type               = "";
	

	@Override
	protected int getLayoutId() {
		return R.layout.activity_share_list;
	}

	@Override
	protected void initView() {	
		ButterKnife.bind(this);
		Intent intent = getIntent();
		id = intent.getExtras().getString("id");
		isFile = intent.getExtras().getString("isFile");
		type = intent.getExtras().getString("type");
		
		((TextView)viewHelper.getView(R.id.title_tv)).setText("员工部门调动查询");
		left_bar_ll = (LinearLayout)viewHelper.getView(R.id.left_bar_ll);
		right_bar_ll = (LinearLayout)viewHelper.getView(R.id.right_bar_ll);
		left_bar_ll.setVisibility(View.VISIBLE);
		right_bar_ll.setVisibility(View.VISIBLE);
		right_tv = (TextView)viewHelper.getView(R.id.bar_right_tv);
		right_tv.setVisibility(View.VISIBLE);
		right_tv.setText("新增");
		right_bar_ll.setOnClickListener(this);
		left_bar_ll.setOnClickListener(this);
		if(isFile.equals("0")){
			right_bar_ll.setVisibility(View.INVISIBLE);
		}
		name_et = (EditText)viewHelper.getView(R.id.share_name_et); 
		search_tv = (TextView)viewHelper.getView(R.id.share_search_tv); 
		search_tv.setClickable(true);
		search_tv.setOnClickListener(this);		
        list_recycler = (RecyclerView)viewHelper.getView(R.id.work_share_list_recycler);
        // A span count of 1 gives a single-column list.
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        transferExpListAdapter = new TransferExpListAdapter();         
        
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        transferExpListAdapter.setEmptyView(emptyView);
        transferExpListAdapter.setLoadMoreView(new CustomLoadMoreView());
        transferExpListAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh goes through onRefreshData, which resets mPage and shows the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
		setRecyclerViewManager();	  
		getData();
		list_recycler.setAdapter(transferExpListAdapter);
		list_recycler.addOnItemTouchListener(new OnItemClickListener() {
	        @Override
	        public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
	          onItemClickListener(baseQuickAdapter, view, position);
	        }
	      });
	}
	
	/**
	   * 点击事件
	   */
	  private void onItemClickListener(BaseQuickAdapter baseQuickAdapter, View view, int position) {
	    Bundle reportBundle = new Bundle();
	    // The position indexes the adapter's current data, which is the list last given to
	    // setNewData.
	    TransferExp transferExp = (TransferExp) baseQuickAdapter.getData().get(position);
	    reportBundle.putString("emplId",transferExp.getEmplId());
	    // The employee id and the record id are both forwarded so the detail screen can load the
	    // record and pass the employee on to the edit screen.
	    reportBundle.putString("id",transferExp.getId());
	    reportBundle.putString("isFile",isFile);
	    reportBundle.putString("type",type);
	    startActivity(TransferExpDetailActivity.class, reportBundle);
	  }

	public void getData() {
		if (!netHelper.checkUrl(getUrl())) {
			return;
		}
		netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
	}

	protected void setRecyclerViewManager() {
		UIUtils.setRecyclerViewManager(this, list_recycler);
	}

	@Override
	public void onClick(View view) {		
		switch (view.getId()) {
		case R.id.right_bar_ll:
			Bundle bundle = new Bundle();
			bundle.putString("id",id);
			// An empty transferId is passed for a new record, where the detail screen passes an
			// existing record id.
			bundle.putString("transferId","");
			bundle.putString("type",type);
			startActivity(TransferExpAddActivity.class, bundle);
			 break;
		case R.id.left_bar_ll:
			 finish();
			 break;
		case R.id.share_search_tv:
			// An empty keyword is rejected with a toast. Otherwise getData rebuilds the URL with
			// the current text, notifyDataSetChanged redraws the current rows, and the new rows
			// arrive later through onResponse.
			if (name_et.getText().toString().equals("")) {
				UIUtils.showToast("请输入关键字");
			} else {
				getData();
				transferExpListAdapter.notifyDataSetChanged();
			}
			break;			
		}
	}

	@Override
	protected void onResponse(BaseResponse response, int requestId) {
		// Only request 1 is handled. A non-200 reply goes to isNotTwohundred, and code 103
		// additionally closes all activities and opens login.
		if (requestId == 1) {
	          if (response.getCode() == 200) {
	              List<TransferExp> str = (List<TransferExp>) parseList(response.getData());
	              // On a null or empty list, the adapter is given an empty list, and the toast and
	              // nodata_lay are shown.
	              if ((str != null) && (str.size() > 0)) {
	              	mPage++;
	                  transferExpList = str;
	                  transferExpListAdapter.setNewData(transferExpList);
	                  nodata_lay.setVisibility(View.GONE);
	              } else {
		              UIUtils.showToast("查无数据");
		              transferExpList = new ArrayList<TransferExp>();
		              transferExpListAdapter.setNewData(transferExpList);
		              nodata_lay.setVisibility(View.VISIBLE);
	             }
	          } else {
	              isNotTwohundred(response);
	              if (response.getCode() == 103) {
	                  UIUtils.showToast(response.getDes());
	                  ActivityCollector.onDestroyAll();
	                  startActivity(LoginActivity.class);
	                  finish();
	              }
	          }
	      }
	}

	protected String getUrl() {
		String token = SPUtils.getString("token", "");
		// Example: the keyword "a b" is sent as title=a%20b by Uri.encode, and an empty box sends
		// an empty title.
		return HttpManager.EMPLTRANSFERLIST_URL + "?token=" + token + "&title=" + Uri.encode(name_et.getText().toString()) + "&emplId="
				+ id;
	}

	protected String getParameter() {
		return null;
	}

	/**
	 * Parses the reply's data string as a TransferExpBean and returns its list, which onResponse
	 * casts to TransferExp.
	 */
	protected List<?> parseList(String response) {
		TransferExpBean dataBean = GsonTools.changeGsonToBean(response, TransferExpBean.class);
		List<?> theList = dataBean.getList();
		return theList;
	}
	/**
	 * Each row shows the name, the old and new department joined by " -> ", the old and new
	 * position, and the transfer date. Example: departments "A" and "B" give "调动部门:A -> B". The
	 * third item row is hidden.
	 */
	public class TransferExpListAdapter extends BaseQuickAdapter<TransferExp, AutoBaseViewHolder> {

	    public TransferExpListAdapter() {
	      super(R.layout.item_comment_list_mult_five);
	    }

	    @Override
	    protected void convert(AutoBaseViewHolder helper, TransferExp item) {		
	      helper.setText(R.id.item_one_tv_data, "姓名:" + item.getEmplName())
	          .setText(R.id.item_two_tv_data, "调动部门:" + item.getX_deptName() + " -> " + item.getD_deptName())
	          .setText(R.id.item_bottom_right_tv, item.getD_time())
	          .setText(R.id.item_three_top_tv_data, "调动职位:" + item.getX_position() + " -> " + item.getD_position())
	          .setText(R.id.item_bottom_left_tv, "调动日期:")
	          .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
	          .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));
	      helper.getView(R.id.item_three_ll).setVisibility(View.GONE);
	    }
	  }
	
	@Override
	public void noNetWork() {
		super.noNetWork();
		// Without network the request never completes, so the spinner is stopped here instead of
		// in onAfter.
		if (mSwipeRefreshLayout.isRefreshing()) {
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}

	/*
	 * request结束操作
	 */
	@Override
	protected void onAfter(int requestId) {
		super.onAfter(requestId);
		switch (requestId) {
		case 1:// 刷新
			// Request 1 has ended, so the spinner stops and load-more, disabled by onRefreshData,
			// is turned back on.
			mSwipeRefreshLayout.setRefreshing(false);
			transferExpListAdapter.setEnableLoadMore(true);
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
		// The page resets before the URL check, so it is reset even when no request is sent.
		if (!netHelper.checkUrl(getUrl())) {
			return;
		}

		transferExpListAdapter.setEnableLoadMore(false);
		// Posting setRefreshing runs it after the current layout pass, so the spinner also appears
		// when refresh starts from onResume.
		mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
		netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
	}

	@Override
	public boolean isSupportSwipeBack() {
		return false;
	}

	/**
	 * 回到前台时按需刷新数据
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Always true here, so every return to the front reloads the list, including after adding
		// a record.
		if (isRefreshEveryTime()) {
			onRefreshData();
		}
	}

	/**
	 * 设置每次回到前台是否都刷新数据
	 */
	protected boolean isRefreshEveryTime() {
		return true;
	}

}
