/*
 * Shows a searchable user list, lets the user pick a single reviewer, and posts that pick on
 * EventBus. initView reads NUMBER from the launching intent, wires the adapter and refresh layout,
 * then calls onRefreshData. That sends request type 1 with the URL from getUrl. Replies come back
 * through onResponse, onError and onAfter, keyed by that type: 1 replaces the list, 2 appends a
 * page. Row taps in TargetListAdapter write LectureID and LectureName, and selectedDept reads them
 * on confirm and sends them with NUMBER.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.TrainLectureBean;
import com.dalvoto.manage.model.bean.hr.User;
import com.dalvoto.manage.model.bean.hr.UserBean;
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

public class SelectMuiltUserList extends BaseActivity implements View.OnClickListener{
  protected BaseQuickAdapter mAdapter;
  /**
   * Reset to 1 by every refresh and incremented after each non-empty page is applied.
   */
  protected int mPage = 1;
  protected RecyclerView mRecyclerView;
  protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
  private TextView selected_tv;
  private LinearLayout left_bar_ll ,right_bar_ll;
  private TextView right_tv;
  private EditText key_et;
  private TextView search_tv;
  protected TextView tvEmpty;
  protected ImageView ivEmpty;
  protected View emptyView;
  /**
   * Stays empty until a search with non-blank text; getUrl reads it on every request.
   */
  private String keyName = "";
  /**
   * Together with LectureName, this holds the current selection as the user's value and text;
   * empty strings mean nothing is selected.
   */
  private String LectureID = "";
  private String LectureName = "";
  private TrainLectureBean Bean;
  private List<TrainLectureBean> LectureList = new ArrayList<TrainLectureBean>();

  private Button submit_btn;
  private BaseQuickAdapter navigatListAdapter, emplListAdapter, deptListAdapter;
  private int totalPage;

  private LinearLayout dept_navigation_ll, select_empls_ll;
  /**
   * Read once from the intent extras and echoed back unchanged in the posted event.
   */
  private String NUMBER;
  private LinearLayout select_all_ll;
  private ImageView select_all_iv;

  private LinearLayout title_bg;


  @Override
  protected int getLayoutId() {
    return R.layout.activity_lectureselect_list;
  }

  @Override
  protected void initView() {

    Intent intent = getIntent();
    Bundle bundle = intent.getExtras();
    // The launching intent must carry extras containing a NUMBER string, since getExtras is
    // dereferenced directly.
    NUMBER = bundle.getString("NUMBER");
    ((TextView) viewHelper.getView(R.id.title_tv)).setText("选择评审人");
    left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
    right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
    left_bar_ll.setVisibility(View.INVISIBLE);
    right_bar_ll.setVisibility(View.VISIBLE);
    right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
    right_tv.setVisibility(View.VISIBLE);
    right_bar_ll.setOnClickListener(this);
    left_bar_ll.setOnClickListener(this);
    right_tv.setText("确认");
    key_et = (EditText) viewHelper.getView(R.id.main_key_et);
    search_tv = (TextView) viewHelper.getView(R.id.main_search_tv);
    search_tv.setOnClickListener(this);
    mAdapter =new TargetListAdapter();
    mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
    mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper
        .getView(R.id.performance_mSwipeRefreshLayout);
    mAdapter.openLoadAnimation();
    emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
    tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
    ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
    // The adapter shows this view whenever its data is empty, for example after a refresh returns
    // no users.
    mAdapter.setEmptyView(emptyView);
    mAdapter.setLoadMoreView(new CustomLoadMoreView());
    // The load-more threshold is one item from the end of the list.
    mAdapter.setAutoLoadMoreSize(1);
    mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
    mSwipeRefreshLayout.setOnRefreshListener(() -> {
      onRefreshData();
    });
    setRecyclerViewManager();
    mRecyclerView.setAdapter(mAdapter);
    // The hook this delegates to is empty here; selection is handled by the row click listener set
    // in convert.
    mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
      @Override
      public void onSimpleItemClick (BaseQuickAdapter adapter, View view, int position) {
        onItemClickListener(adapter, view, position);
      }
    });
    // The first load runs only after the adapter and layout manager are attached.
    onRefreshData();
  }

  protected void setRecyclerViewManager() {
    UIUtils.setRecyclerViewManager(this, mRecyclerView);
  }

  protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.main_search_tv:
        // Whitespace-only input counts as empty, so searching with it clears the filter and
        // reloads every user.
        if (!key_et.getText().toString().trim().equals("")) {
          keyName = key_et.getText().toString().trim();
        } else {
          keyName = "";
        }
        onRefreshData();
        break;
      case R.id.right_bar_ll:
        selectedDept();
        break;
    }

  }

  //确认选择的评审人
  private void selectedDept() {
    // An empty LectureName is the no-selection case and only shows a toast.
    if (!LectureName.equals("")) {
      ShareUserEvb bean = new ShareUserEvb();
      bean.setUserId(LectureID);
      bean.setUserName(LectureName);
      bean.setNumber(NUMBER);
      // The choice leaves this screen only through this event, and the activity then closes.
      EventBus.getDefault().post(bean);
      finish();
    } else {
      UIUtils.showToast("请您选择一名评审人");
    }
  }

  @Override
  protected void onResponse(BaseResponse response, int type) {
    // The type matches the first argument given to getOrPostRequest: 1 for a refresh, 2 for
    // another page.
    switch (type) {
      case 1:
        if (response.getCode() == 200) {
          List<?> data = parseList(response.getData());
          // A null or empty list clears the adapter so the empty view appears, and mPage stays at
          // 1.
          if (data == null || data.size() <= 0) {
            mAdapter.setNewData(new ArrayList());
          } else {
            mPage++;
            mAdapter.setNewData(data);
          }
        } else {
          isNotTwohundred(response);
          // Generic non-200 handling runs first; code 103 then closes every activity and opens the
          // login screen.
          if (response.getCode() == 103) {
            UIUtils.showToast(response.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
          }
        }
        break;
      case 2:
        if (response.getCode() == 200) {
          List<?> data = parseList(response.getData());
          // totalPage is updated on each successful page but is not read elsewhere in this class.
          totalPage = getTotalPage(response.getData());
          if (data == null || data.size() <= 0) {
            // An empty page tells the adapter there is nothing more, so the footer shows its end
            // state.
            mAdapter.loadMoreEnd();
          } else {
            mAdapter.addData(data);
            mAdapter.loadMoreComplete();
            mPage++;
          }
        } else {
          isNotTwohundred(response);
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
  protected void onError(Call call, Exception e, int type) {
    super.onError(call, e, type);
    switch (type) {
      // Only paging failures need extra cleanup; loadMoreComplete resets the footer so loading can
      // be attempted again.
      case 2:
        mAdapter.loadMoreComplete();
        break;
    }
  }

  @Override
  public void noNetWork() {
    super.noNetWork();
    // Stops the spinner that onRefreshData may have started, since no response callback will do
    // it.
    if (mSwipeRefreshLayout.isRefreshing()) {
      mSwipeRefreshLayout.setRefreshing(false);
    }
  }

  @Override
  protected void onAfter(int type) {
    super.onAfter(type);
    switch (type) {
      // When a refresh ends, the spinner stops and load-more is re-enabled after onRefreshData
      // switched it off.
      case 1:
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.setEnableLoadMore(true);
        break;
      case 2:
        mSwipeRefreshLayout.setEnabled(true);
        break;
    }
  }

  @Override
  public void onRefreshData() {
    // The page resets before the URL check, so even an aborted refresh leaves mPage at 1.
    mPage = 1;
    if (!netHelper.checkUrl(getUrl())) {
      return;
    }
    // Load-more stays off while a refresh is in flight so the two requests do not overlap.
    mAdapter.setEnableLoadMore(false);
    // Posting to the view's queue lets the spinner show even when this runs from initView, before
    // the layout has been measured.
    mSwipeRefreshLayout.post(() -> {
      mSwipeRefreshLayout.setRefreshing(true);
    });
    // getParameter returns null here, so all query data travels in the URL.
    netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);

  }

  protected String getUrl() {
    String token = SPUtils.getString("token", "");
    // The URL is rebuilt on every request, so it always carries the current token and search text;
    // deptId is left empty and keyName goes in URL-encoded.
    return HttpManager.UserList_URL + "?token=" + token + "&deptId=&userName=" + Uri.encode(keyName);
  }

  protected String getParameter() {
    return null;
  }

  protected List<?> parseList(String data) {
    UserBean trainBean = GsonTools.changeGsonToBean(data, UserBean.class);
    // This may be null; both onResponse branches treat null like an empty list.
    return trainBean.getUserlist();
  }

  protected int getTotalPage(String data) {
    UserBean trainBean = GsonTools.changeGsonToBean(data, UserBean.class);
    // Integer division drops a partial last page; for example, a total of 45 with a page size of
    // 20 gives 2.
    return trainBean.getTotal() / NetHelper.PAGE_SIZE;
  }


  /**
   * Because this returns false, onResume does not reload; the list changes only on start,
   * pull-to-refresh or search.
   */
  protected boolean isRefreshEveryTime() {
    return false;
  }

  @Override
  public boolean isSupportSwipeBack() {
    return false;
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (isRefreshEveryTime()) {
      onRefreshData();
    }
  }

  /**
   * Binds each User's text and phone to a row, with an icon showing whether that user is selected.
   */
  public class TargetListAdapter extends BaseQuickAdapter<User,AutoBaseViewHolder> {
    public TargetListAdapter() {
      super(R.layout.item_share_list);
    }

    @Override
    protected void convert(AutoBaseViewHolder helper, final User item) {

      helper.setText(R.id.item_share_name_tv, item.getText())
          .setText(R.id.item_share_phone_tv, item.getPhone());
      // The icon is taken from the item's flag on each bind, so a full rebind redraws every row's
      // current state.
      if(item.isSelected()){
        helper.setImageResource(R.id.item_share_select_iv,R.mipmap.selected);
      }else {
        helper.setImageResource(R.id.item_share_select_iv,R.mipmap.select_pre_icon);
      }
      helper.setOnClickListener(R.id.item_share_ll, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Only the last tapped user is selected and kept; tapping a selected user again clears
          // it, so confirming then needs a new pick.
          if(item.isSelected()){
            item.setSelected(false);
            LectureID = "";
            LectureName = "";
          }else {
            // All other loaded users are cleared first, so at most one user in the list is
            // selected.
            for (User u : getData()) {
              u.setSelected(false);
            }
            item.setSelected(true);
            LectureID = item.getValue();
            LectureName = item.getText();
          }
          // A full rebind is needed because the previously selected row's icon must change too,
          // not only the tapped one.
          mAdapter.notifyDataSetChanged();
        }
      });

    }
  }

}
