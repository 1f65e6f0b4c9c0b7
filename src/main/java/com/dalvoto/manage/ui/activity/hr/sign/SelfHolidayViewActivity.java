/*
 * Shows one person's leave summary as a header plus nested lists. initView sets up the header
 * views and the outer list, then calls getData. getData issues request code 1 to a URL that
 * carries the token and emplID in its query string. A 200 response fills selfHolidayBean, feeds
 * its list to the outer adapter and then fills the header. A 103 response closes all activities
 * and opens login, and any other code shows the message and closes. Each outer row builds its own
 * inner adapter from that row's detail entries.
 */
package com.dalvoto.manage.ui.activity.hr.sign;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.sign.SelfHolidayBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.base.FullyLinearLayoutManager;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class SelfHolidayViewActivity extends BaseActivity implements View.OnClickListener {
    private String token;
    private LinearLayout left_bar_ll;
    protected RecyclerView mRecyclerView;
    protected RecyclerView mRecyclerView1;
    private TextView empl_tv, name_tv_data;
    private ImageView head_iv;
    protected BaseQuickAdapter mAdapter;
    protected BaseQuickAdapter mAdapter1;

    private SelfHolidayBean selfHolidayBean;

    /**
     * The token is read from SPUtils when the activity object is constructed. emplID is never set
     * to anything else here, so the URL always ends with "&emplID=".
     */
    public SelfHolidayViewActivity() {
        token = SPUtils.getString("token", "");
        emplID = "";
    }

    private String emplID;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_self_holiday_view;
    }

    @Override
    protected void initView() {
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("个人假期");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);

        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv_data.setText("");
        empl_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        empl_tv.setText("");

        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.assessment_list_recycler);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        mAdapter = new HolidayListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);


        getData();
    }

    public void initData() {
        // Guards against a call before any successful response. The photo loads only for a
        // non-empty path, and otherwise head_iv keeps its layout image.
        if (selfHolidayBean != null) {
            name_tv_data.setText(selfHolidayBean.getEmployeeName());
            empl_tv.setText(selfHolidayBean.getDepartName());

            if (selfHolidayBean.getPicturePath() != null && !selfHolidayBean.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, selfHolidayBean.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
        }
    }

    protected int mPage = 1;

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager2(this, mRecyclerView, mRecyclerView1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int requestCode) {
        super.onResponse(baseResponse, requestCode);
        switch (requestCode) {
            case 1:
                if (baseResponse.getCode() == 200) {
                    baseResponse.getData();
                    selfHolidayBean = baseResponse.getDataBean(SelfHolidayBean.class);
                    // A null list and an empty list are treated alike, and both replace the
                    // adapter data with a new empty list.
                    if (selfHolidayBean.getList() != null) {
                        if (selfHolidayBean.getList().size() > 0) {
                            mPage++;
                            mAdapter.setNewData(selfHolidayBean.getList());
                        } else {
                            mAdapter.setNewData(new ArrayList<>());
                        }
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                    // The header is filled after the list, using the same bean just parsed.
                    initData();
                } else if (baseResponse.getCode() == 103) {
                    UIUtils.showToast(baseResponse.getDes());
                    // Code 103 closes every activity tracked by ActivityCollector before opening
                    // LoginActivity. This leaves login as the only screen.
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                }

                break;

        }
    }

    public void getData() {
        // If checkUrl rejects the URL, no request is sent and the screen stays with empty views.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Request code 1 matches the only case handled in onResponse. The parameter string is null
        // because the query rides in the URL.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // For example, token "abc" yields the base URL followed by "?token=abc&emplID=".
        return HttpManager.getOnePeopleHolidayDetail + "?token=" + SelfHolidayViewActivity.this.token + "&emplID=" + emplID;
    }

    protected String getParameter() {
        return null;
    }

    public class HolidayListAdapter extends BaseQuickAdapter<SelfHolidayBean.ListBean, AutoBaseViewHolder> {
        public HolidayListAdapter() {
            super(R.layout.item_holiday_index_list);
        }

        public String getMttitle() {
            return Mttitle;
        }

        public String Mttitle;

        @Override
        protected void convert(AutoBaseViewHolder holder, SelfHolidayBean.ListBean item) {
            holder.setText(R.id.target_item_tv, item.getText());

            // Every bind creates a fresh inner adapter, so mRecyclerView1 and mAdapter1 end up
            // pointing at the most recently bound row.
            mRecyclerView1 = (RecyclerView) holder.getView(R.id.holiday_list_recycler);
            mRecyclerView1.setLayoutManager(new FullyLinearLayoutManager(SelfHolidayViewActivity.this));
            mAdapter1 = new AppraiserListAdapter();
            mRecyclerView1.setAdapter(mAdapter1);
            mRecyclerView1.setHasFixedSize(true);
            mRecyclerView1.setNestedScrollingEnabled(false);

            // The details are looked up through selfHolidayBean by layout position rather than
            // through item. This relies on the adapter's data being that same bean's list, as set
            // in onResponse.
            if (selfHolidayBean.getList().get(holder.getLayoutPosition()).getDetail() != null) {
                if (selfHolidayBean.getList().get(holder.getLayoutPosition()).getDetail().size() > 0) {
                    mPage++;
                    mAdapter1.setNewData(selfHolidayBean.getList().get(holder.getLayoutPosition()).getDetail());
                } else {
                    mAdapter1.setNewData(new ArrayList<>());
                }
            } else {
                mAdapter1.setNewData(new ArrayList<>());
            }
        }
    }

    public class AppraiserListAdapter extends BaseQuickAdapter<SelfHolidayBean.ListBean.DetailBean, AutoBaseViewHolder> {
        public AppraiserListAdapter() {
            super(R.layout.item_assessment_index_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, SelfHolidayBean.ListBean.DetailBean item) {
            // The value gets a day-unit suffix; a value of 3 is shown as "3天".
            holder.setText(R.id.value_left_tv, item.getText())
                    .setText(R.id.value_right_tv, item.getValue() + "天");
        }
    }
}
