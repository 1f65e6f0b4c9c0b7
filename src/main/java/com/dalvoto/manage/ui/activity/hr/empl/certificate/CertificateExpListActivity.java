/*
 * Lists qualification certificates for the employee given by the "id" extra, filtered by a
 * keyword. getUrl builds request 1 from the keyword field, the employee id and the "type" extra.
 * onResponse parses the reply with Gson and replaces the adapter's rows. isRefreshEveryTime
 * returns true, so onResume reloads the list whenever the screen comes back to the front. Tapping
 * a row opens CertificateExpDetailActivity for that row's ID. The "新增" button opens
 * CertificateExpAddActivity with an empty certificateId.
 */
package com.dalvoto.manage.ui.activity.hr.empl.certificate;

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

import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.certificate.CertificateExpBean;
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

import java.util.ArrayList;
import java.util.List;

public class CertificateExpListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView list_recycler;
    private BaseQuickAdapter certificateListAdapter;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    private List<CertificateExpBean> certificateExpBeans;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected View emptyView;
    /**
     * Reset to 1 by onRefreshData and incremented after each non-empty result. getUrl does not
     * include it.
     */
    protected int mPage = 1;
    private EditText name_et;//关键字
    private TextView search_tv;//搜索

    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView right_tv;

    private String id = "";
    private String type = "";
    private String isFile = "";

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The three extras must be present, because isFile is dereferenced without a null check.
        id = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        isFile = intent.getExtras().getString("isFile");

        TextView title = viewHelper.getView(R.id.title_tv);
        title.setText("资格证书查询");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("新增");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        // The add button is hidden when isFile is "0". The same extra is passed on to the detail
        // screen, which hides its menu the same way.
        if (isFile.equals("0")) {
            right_bar_ll.setVisibility(View.INVISIBLE);
        }

        name_et = (EditText) viewHelper.getView(R.id.share_name_et);
        search_tv = viewHelper.getView(R.id.share_search_tv);
        search_tv.setClickable(true);
        search_tv.setOnClickListener(this);

        list_recycler = (RecyclerView) viewHelper.getView(R.id.work_share_list_recycler);
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));

        certificateListAdapter = new CertificateListAdapter();
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        // The empty view is inflated against the refresh layout but not attached to it. The
        // adapter shows it whenever it holds no rows.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        certificateListAdapter.setEmptyView(emptyView);
        certificateListAdapter.setLoadMoreView(new CustomLoadMoreView());
        certificateListAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull gesture runs the same reload as onResume.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        // Sends request 1 once from here. Because isRefreshEveryTime returns true, onResume sends
        // it again on first start.
        getData();
        list_recycler.setAdapter(certificateListAdapter);
        list_recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // Skipped while isRefreshEveryTime returns true, since onResume already refreshes.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

    }

    /**
     * 根据点击的item设置对应的详情页
     *
     * @param adapter
     * @param view
     * @param position
     */
    private void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Rows are CertificateExp items. The detail screen reads this ID, type and isFile as its
        // own "id", "type" and "isFile" extras.
        bundle.putString("id", ((CertificateExpBean.CertificateExp) adapter.getData().get(position)).getID());
        bundle.putString("type", type);
        bundle.putString("isFile", isFile);
        startActivity(CertificateExpDetailActivity.class, bundle);
    }

    public void getData() {
        // Unlike onRefreshData, this leaves mPage, the spinner and load-more unchanged.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        return null;
    }


    /**
     * 设置RecyclerView的显示的样式
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, list_recycler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                // An empty certificateId, whereas the detail screen's edit path passes the loaded
                // record's ID under this key.
                bundle.putString("certificateId", "");
                bundle.putString("type", type);
                startActivity(CertificateExpAddActivity.class, bundle);
                break;
            case R.id.share_search_tv:
                // An empty keyword is rejected with a toast. Otherwise getData sends request 1,
                // whose URL reads the keyword from name_et.
                if (name_et.getText().toString().equals("")) {
                    UIUtils.showToast("请输入关键字");
                } else {
                    getData();
                    certificateListAdapter.notifyDataSetChanged();
                }

                break;
        }

    }

    @Override
    protected void onResponse(BaseResponse response, int type) {
        // Only request code 1 is issued from this screen, so it is the only case handled.
        switch (type) {
            case 1:
                if (response.getCode() == 200) {
                    List<CertificateExpBean> beanList = (List<CertificateExpBean>) parseList(response.getData());
                    // On an empty result the adapter is given an empty list, so rows from the
                    // previous load are cleared.
                    if (beanList != null && beanList.size() > 0) {
                        mPage++;
                        certificateExpBeans = beanList;
                        certificateListAdapter.setNewData(certificateExpBeans);
                    } else {
                        UIUtils.showToast("查无数据");
                        certificateExpBeans = new ArrayList<>();
                        certificateListAdapter.setNewData(certificateExpBeans);
                    }
                } else {
                    // isNotTwohundred runs for every non-200 code. Code 103 additionally closes
                    // all collected activities and opens the login screen.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;

        }
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // The keyword goes through Uri.encode, so characters such as space or "&" cannot break the
        // query. For example, "a b&c" becomes "a%20b%26c".
        return HttpManager.getQualificationCertificateInfoList + "?token=" + token + "&title=" + Uri.encode(name_et.getText().toString()) + "&emplId=" + id + "&type=" + type;
    }

    protected List<?> parseList(String data) {
        // The reply data is a JSON object whose list is returned. The adapter treats its elements
        // as CertificateExp rows.
        CertificateExpBean certificateExpBean = GsonTools.changeGsonToBean(data, CertificateExpBean.class);
        return certificateExpBean.getList();
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the pull-to-refresh spinner when a request is not sent for lack of network.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    protected void onAfter(int requestType) {
        super.onAfter(requestType);
        switch (requestType) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                certificateListAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefreshData() {
        // The page count goes back to 1 before the URL check, so even a rejected URL resets it.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        certificateListAdapter.setEnableLoadMore(false);
        // setRefreshing(true) is posted to the layout's message queue rather than called directly,
        // so it runs after work already queued there.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    @Override
    protected void onResume() {
        // Reloads on every return to this screen, e.g. after editing or adding a record, so the
        // list reflects the change.
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected int getLayoutId() {
        return R.layout.activity_share_list;
    }

    public class CertificateListAdapter extends BaseQuickAdapter<CertificateExpBean.CertificateExp, AutoBaseViewHolder> {
        public CertificateListAdapter() {
            super(R.layout.item_comment_list_mult_five);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, CertificateExpBean.CertificateExp item) {
            String isOk;


            if (item.getIsAudit().equals("0")) {
                isOk = "未提交";
                helper.setTextColor(R.id.review_one_tv, getResources().getColor(R.color.red_dark));

            } else if (item.getIsAudit().equals("1")) {
                isOk = "待审批";
                helper.setTextColor(R.id.review_one_tv, getResources().getColor(R.color.orange_text));
            } else {
                isOk = "已审批";
                helper.setTextColor(R.id.review_one_tv, getResources().getColor(R.color.blue_text));
            }
            helper.setVisible(R.id.item_one_tv_data, false);
            helper.setVisible(R.id.item_three_right_tv, false);
            helper.setVisible(R.id.item_three_right_tv_data, false);
            helper.setVisible(R.id.review_ll, true);
            helper.setText(R.id.item_two_tv_data, item.getQCName())
                    .setText(R.id.item_three_top_tv_data, "有效期:" + item.getQCRegistrationTime() + " ~ " + item.getQCDueTime())
                    .setText(R.id.item_three_left_tv, "资格种类:")
                    .setText(R.id.item_three_left_tv_data, item.getQCSpecies())
                    .setText(R.id.review_one_tv, isOk)
                    .setText(R.id.item_bottom_left_tv, item.getEmplName() + "  ")
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime())
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));
        }

    }


    protected boolean isRefreshEveryTime() {
        // Returning true makes onResume refresh the list and stops initView from refreshing it a
        // second time.
        return true;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
}
