/*
 * Shows a paged, pull-to-refresh list of resumes fetched from the server, with a keyword search
 * box and a tap that opens one resume's detail screen. A refresh resets the page counter to 1 and
 * sends request code 1, whose reply replaces the list. Scrolling near the end sends request code 2
 * for the next page, whose reply is appended. Both requests build their URL from the shared mPage
 * and keyName fields, so refresh and load-more are kept from overlapping: each disables the other
 * until onAfter runs. The activity is registered with EventBus from initView until onDestroy, and
 * a DeptEvb event fills the right-hand filter label.
 */
package com.dalvoto.manage.ui.activity.hr.Recruitment;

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
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.Recruitment.Resum;
import com.dalvoto.manage.model.bean.hr.Recruitment.ResumBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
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

public class getResumeList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

     protected TextView dept_tv, state_tv, search_tv;
     private LinearLayout dept_ll, state_ll;
     protected BaseQuickAdapter mAdapter;
     protected RecyclerView mRecyclerView;
     protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
     /**
      * Page number that the next getUrl call will request. onRefreshData resets it to 1, and it is
      * incremented only after a reply with at least one row. So after a refresh returns rows,
      * load-more asks for page 2.
      */
     protected int mPage = 1;
     protected View emptyView;
     protected ImageView ivEmpty;
     protected TextView tvEmpty;
     /**
      * Computed by getTotalPage from each successful reply. onLoadMoreRequested reads it only to
      * test for zero.
      */
     private int totalPage;
     private String starttime = "", endtime = "";
     //标题栏布局
     private LinearLayout left_bar_ll, bg_bar_ll, right_bar_ll;
     private TextView bar_right_tv;
     //日期选择与部门选择的布局
     private LinearLayout common_double_top_ll, check_top_left_ll, check_top_center_ll, check_top_right_ll, check_bottom_ll;
     private TextView check_top_left_tv, check_top_center_tv, check_top_right_tv, search_keyname_tv;
     private EditText key_et, keyName_et;
     /**
      * Read once when the activity is constructed and placed unencoded into every request URL.
      */
     private String token = SPUtils.getString("token", "");
     private String state = "";
     private String Invitestate = "";
     /**
      * Set only by the bottom search button and read by getUrl. An empty value sends an empty
      * title parameter.
      */
     private String keyName = "";


     @Override
     protected int getLayoutId() {
          return R.layout.activity_task_list;
     }

     @Override
     protected void initView() {
          SPUtils.saveString("humanBean", "0");
          // Must stay paired with the unregister in onDestroy. Otherwise getEventBus keeps
          // receiving events after the screen is gone.
          EventBus.getDefault().register(this);
          ((TextView) viewHelper.getView(R.id.title_tv)).setText("简历库列表");
          //设置返回上一界面
          left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
          right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
          left_bar_ll.setVisibility(View.VISIBLE);
          right_bar_ll.setVisibility(View.VISIBLE);
          left_bar_ll.setOnClickListener(this);
          bg_bar_ll = viewHelper.getView(R.id.title_radio_bg_ll);
          bar_right_tv = viewHelper.getView(R.id.bar_right_tv);
          bar_right_tv.setVisibility(View.VISIBLE);
          bar_right_tv.setText("");
          bar_right_tv.setOnClickListener(this);
          common_double_top_ll = viewHelper.getView(R.id.common_double_top_ll);
          // The date and invite-state row is hidden, so only the bottom keyword row is visible by
          // default, even though its cells still get click listeners below.
          common_double_top_ll.setVisibility(View.GONE);
          check_top_left_ll = viewHelper.getView(R.id.common_double_top_left_ll);
          check_top_left_ll.setOnClickListener(this);
          check_top_right_ll = viewHelper.getView(R.id.common_double_top_right_ll);
          check_top_right_ll.setOnClickListener(this);
          check_top_center_ll = viewHelper.getView(R.id.common_double_top_center_ll);
          check_top_center_ll.setOnClickListener(this);
          check_bottom_ll = viewHelper.getView(R.id.common_double_bottom_ll);
          check_bottom_ll.setVisibility(View.VISIBLE);
          check_top_left_tv = viewHelper.getView(R.id.common_double_top_left_tv);
          check_top_center_tv = viewHelper.getView(R.id.common_double_top_center_tv);
          check_top_right_tv = viewHelper.getView(R.id.common_double_top_right_tv);
          check_top_left_tv.setHint("开始时间");
          check_top_right_tv.setHint("邀请状态");
          check_top_center_tv.setHint("结束时间");
          keyName_et = viewHelper.getView(R.id.common_double_bottom_key_et);
          keyName_et.setHint(R.string.interview_search);
          search_keyname_tv = viewHelper.getView(R.id.common_double_bottom_search_tv);
          search_keyname_tv.setOnClickListener(this);
          //设置列表数据
          mAdapter = new EmployeeListAdapter(this);
          mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
          mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
          mAdapter.openLoadAnimation();
          mAdapter.setOnLoadMoreListener(this, mRecyclerView);
          emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
          tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
          ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
          // The empty view appears whenever the adapter holds no rows, for example after
          // onResponse sets an empty list.
          mAdapter.setEmptyView(emptyView);
          mAdapter.setLoadMoreView(new CustomLoadMoreView());
          // Load-more fires when the list is within one item of its end, which then calls
          // onLoadMoreRequested.
          mAdapter.setAutoLoadMoreSize(1);
          mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
          mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
          setRecyclerViewManager();
          mRecyclerView.setAdapter(mAdapter);
          mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
               @Override
               public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    onItemClickListener(adapter, view, position);
               }
          });
          // isRefreshEveryTime returns true here, so the first load is left to onResume. That
          // avoids sending the same page-1 request twice on start.
          if (!isRefreshEveryTime()) {
               onRefreshData();
          }
     }

     /**
      * Reads the tapped Resum from the adapter's current data by position and opens
      * getResumeDetial. It passes the resume ID, its TJCount, and the fixed values "0" for type
      * and "3" for candidateSource.
      */
     protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
          Bundle bundle = new Bundle();
          Resum bean = (Resum) adapter.getData().get(position);
          bundle.putString("ID", bean.getID());
          bundle.putString("type", "0");
          bundle.putString("tjCount", bean.getTJCount());
          bundle.putString("candidateSource", "3");
          startActivity(getResumeDetial.class, bundle);
     }

     protected void setRecyclerViewManager() {
          UIUtils.setRecyclerViewManager(this, mRecyclerView);
     }

     @Override
     public void onClick(View v) {
          // Two of these ids are never given this listener in initView, so only the back button,
          // the three filter cells and the bottom search text reach their cases from this screen.
          switch (v.getId()) {
               case R.id.empl_list_dept_ll:
                    Bundle bundle = new Bundle();
                    bundle.putString("role", "all");
                    startActivity(SelectDeptListActivity.class, bundle);
                    break;
               case R.id.main_search_tv:
                    searchList();
                    break;
               case R.id.left_bar_ll:
                    finish();
                    break;
               case R.id.common_double_top_left_ll:
                    UIUtils.showDateSelect(this, check_top_left_tv);
                    break;
               case R.id.common_double_top_right_ll:
                    UIUtils.showSelectDialog(this, getDiaLog(), check_top_right_tv, "1");
                    break;
               case R.id.common_double_top_center_ll:
                    UIUtils.showDateSelect(this, check_top_center_tv);
                    break;
               case R.id.common_double_bottom_search_tv:
                    // A blank or whitespace-only entry clears the keyword, so the refresh lists
                    // everything. Otherwise the trimmed text becomes the title filter. Either way
                    // the list restarts at page 1.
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
      * Builds the three invite-state choices, keys "0", "1" and "2", for the picker bound to the
      * right filter label. A new list is built on every click.
      */
     private List<DiaLogBean> getDiaLog() {
          List<DiaLogBean> data = new ArrayList<>();
          DiaLogBean bean = new DiaLogBean();
          bean.setKey("0");
          bean.setValue("未处理");
          data.add(bean);
          bean = new DiaLogBean();
          bean.setKey("1");
          bean.setValue("已接受");
          data.add(bean);
          bean = new DiaLogBean();
          bean.setKey("2");
          bean.setValue("已拒绝");
          data.add(bean);
          return data;
     }

     /**
      * 查询按钮
      */
     private void searchList() {
          onRefreshData();
     }


     @Override
     protected void onResponse(BaseResponse baseResponse, int requestCode) {
          // Request code 1 is a refresh and replaces the adapter data. Request code 2 is load-more
          // and appends to it. A code of 103 on either clears every activity and sends the user to
          // the login screen.
          switch (requestCode) {
               case 1:
                    if (baseResponse.getCode() == 200) {
                         baseResponse.getData();
                         List list = parseList(baseResponse.getData());
                         totalPage = getTotalPage(baseResponse.getData());
                         if (list != null) {
                              if (list.size() > 0) {
                                   // mPage is raised before the rows are shown, so the next
                                   // load-more asks for the page after the one just displayed.
                                   mPage++;
                                   mAdapter.setNewData(list);
                                   return;
                              }
                         }
                         // A null or empty list still replaces the old rows, so a search with no
                         // hits clears the screen and shows the empty view.
                         mAdapter.setNewData(new ArrayList<>());
                    } else {
                         isNotTwohundred(baseResponse);
                         // Code 103 is handled after isNotTwohundred, so the generic non-200
                         // handling runs first. Then all activities are destroyed before login
                         // opens, leaving login as the only screen.
                         if (baseResponse.getCode() == 103) {
                              ActivityCollector.onDestroyAll();
                              startActivity(LoginActivity.class);
                              UIUtils.showToast("身份过期，请重新登录");
                              finish();
                         }
                    }
                    break;
               case 2:
                    if (baseResponse.getCode() == 200) {
                         List list = parseList(baseResponse.getData());
                         totalPage = getTotalPage(baseResponse.getData());
                         if (list != null) {
                              if (list.size() > 0) {
                                   mAdapter.addData(list);
                                   // mPage moves on only when rows came back. An empty reply
                                   // ends paging.
                                   mPage++;
                                   mAdapter.loadMoreComplete();
                                   return;
                              }
                         }
                         // An empty or null page marks paging finished, so the footer stops
                         // requesting more until the next refresh re-enables load-more.
                         mAdapter.loadMoreEnd();
                    } else {
                         isNotTwohundred(baseResponse);
                         // loadMoreFail is called before the 103 check, so the footer returns to
                         // its failed state even when the user is about to be sent to login.
                         mAdapter.loadMoreFail();
                         if (baseResponse.getCode() == 103) {
                              UIUtils.showToast("身份过期，请重新登录");
                              ActivityCollector.onDestroyAll();
                              startActivity(new Intent(this, LoginActivity.class));
                              finish();
                         }

                    }
                    break;
          }
     }


     /**
      * Returning true moves every load into onResume, so the list reloads from page 1 each time
      * the screen returns to the foreground, for example after closing the detail screen.
      */
     protected boolean isRefreshEveryTime() {
          return true;
     }


     @Override
     protected void onError(Call call, Exception e, int requestCode) {
          super.onError(call, e, requestCode);
          // A failed load-more must reset the footer, or it would keep showing its loading state.
          if (requestCode == 2) {
               mAdapter.loadMoreFail();
          }
     }

     @Override
     public void noNetWork() {
          super.noNetWork();
          // Stops a spinner that onRefreshData may already have started, since no reply will
          // arrive to stop it.
          if (mSwipeRefreshLayout.isRefreshing()) {
               mSwipeRefreshLayout.setRefreshing(false);
          }
     }

     @Override
     protected void onAfter(int requestCode) {
          super.onAfter(requestCode);
          switch (requestCode) {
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
          // mPage is reset before getUrl is called, so the checked and sent URL both carry page=1.
          mPage = 1;
          if (!netHelper.checkUrl(getUrl())) {
               return;
          }
          // Load-more stays off until onAfter handles code 1. This stops a load-more from reading
          // mPage while the refresh is still pending.
          mAdapter.setEnableLoadMore(false);
          // setRefreshing is posted to the layout's queue, so the spinner also shows when refresh
          // runs from onResume before the layout is drawn.
          mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
          netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
     }

     protected String getUrl() {
          // The keyword is URL-encoded so spaces, & and non-ASCII characters stay inside the title
          // parameter. The state parameter is fixed at 0, and mPage and keyName are read at call
          // time.
          return HttpManager.getResumeMangeList + "?token=" + token + "&page=" + mPage + "&title=" + Uri.encode(keyName) + "&state=0";
     }

     protected String getParameter() {
          return null;
     }

     /**
      * Runs on the adapter's load-more trigger. It sends request code 2 for the current mPage,
      * which is the page after the last non-empty reply.
      */
     @Override
     public void onLoadMoreRequested() {
          if (!netHelper.checkUrl(getUrl())) {
               mAdapter.loadMoreFail();
               return;
          }
          // totalPage is 0 when the server's total is smaller than PAGE_SIZE, because of integer
          // division. In that case everything already fits on page 1, so the footer is ended
          // without a request.
          if (totalPage == 0) {
               mAdapter.loadMoreEnd(true);
               return;
          }
          // Pull-to-refresh is disabled while the page loads, so a refresh cannot reset mPage
          // mid-request. onAfter re-enables it.
          mSwipeRefreshLayout.setEnabled(false);
          netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
     }

     /**
      * 解析返回数据
      */
     protected List<?> parseList(String parm) {
          // The reply JSON is parsed into ResumBean and its list is returned as is, which may be
          // null. onResponse handles a null list the same as an empty one.
          ResumBean bean = GsonTools.changeGsonToBean(parm, ResumBean.class);
          return bean.getList();
     }

     protected int getTotalPage(String parm) {
          ResumBean bean = GsonTools.changeGsonToBean(parm, ResumBean.class);
          // The total is divided by the page size with integer division, which rounds down. If
          // PAGE_SIZE were 10, a total of 25 would give 2 and a total of 9 would give 0.
          int total = bean.getTotal() / NetHelper.PAGE_SIZE;
          return total;
     }

     @Override
     protected void onResume() {
          super.onResume();
          // Since isRefreshEveryTime returns true, every return to this screen reloads from page 1
          // and discards earlier load-more pages.
          if (isRefreshEveryTime()) {
               onRefreshData();
          }
     }

     /**
      * Adapter定义取决于数据
      */

     public class EmployeeListAdapter extends BaseQuickAdapter<Resum, AutoBaseViewHolder> {
          private Context mContext;

          public EmployeeListAdapter(Context context) {
               // Every row is inflated from item_dispatch_car_management_list. convert hides the
               // parts of that layout that a resume does not use.
               super(R.layout.item_dispatch_car_management_list);
               this.mContext = context;
          }

          @Override
          protected void convert(AutoBaseViewHolder helper, Resum item) {
               // The tag state is compared as a string. Codes "1" through "11" map to their
               // labels, while "0" or any other value leaves the label blank.
               String tagSt = item.getTagState();
               // The invite label depends only on whether TJCount equals "0". "0" shows 未邀请 in the
               // red keyword color, and any other count shows 已邀请 in blue.
               helper.setVisible(R.id.item_three_ll, false)
                       .setText(R.id.item_two_left_tv, "应聘者:" + item.getFullName())
                       .setText(R.id.item_three_left_tv, "应聘职位:" + item.getApplyPosition())
                       .setText(R.id.item_four_left_tv, "性别:" + item.getSex())
                       .setText(R.id.approve_state_title_tv, "工作年限:" + item.getWorkYears())
                       .setText(R.id.meeting_state_title_tv, "邀请状态:")
                       .setText(R.id.driver_tv, item.getTJCount().equals("0") ? "未邀请" : "已邀请")
                       .setTextColor(R.id.driver_tv, item.getTJCount().equals("0")
                               ? getResources().getColor(R.color.list_cell_keyword_red_color)
                               : getResources().getColor(R.color.list_cell_keyword_blue_color))
                       .setText(R.id.item_seven_left_tv, "标签状态:")
                       .setText(R.id.car_nature_tv,
                               tagSt.equals("0") ? ""
                                       : tagSt.equals("1") ? "待定"
                                       : tagSt.equals("2") ? "初选合格"
                                       : tagSt.equals("3") ? "淘汰"
                                       : tagSt.equals("4") ? "邀约面试"
                                       : tagSt.equals("5") ? "接受面试"
                                       : tagSt.equals("6") ? "已拒面试"
                                       : tagSt.equals("7") ? "面试通过"
                                       : tagSt.equals("8") ? "已发offer"
                                       : tagSt.equals("9") ? "接受offer"
                                       : tagSt.equals("10") ? "已拒offer"
                                       : tagSt.equals("11") ? "已入职"
                                       : "")
                       .setVisible(R.id.item_bottom_one_ll, false)
                       .setVisible(R.id.item_bottom_two_ll, false);
          }
     }

     //eventbus获取选择的部门id
     @Subscribe
     public void getEventBus(DeptEvb evb) {
          // Only events of type "1" are applied. Others are ignored.
          if (evb.getType().equals("1")) {
               check_top_right_tv.setText(evb.getDeptName());
               // The department id is stored as the label's hint, while the visible text holds the
               // name.
               check_top_right_tv.setHint(evb.getDeptId());
               Log.e("选择部门===","选择部门"+evb.getDeptId());
          }
     }

     @Override
     protected void onDestroy() {
          super.onDestroy();
          // Unregisters after super.onDestroy, matching the register call in initView.
          EventBus.getDefault().unregister(this);
     }
}
