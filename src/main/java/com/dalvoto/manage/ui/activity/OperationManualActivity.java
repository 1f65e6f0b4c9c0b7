/*
 * Lists manual entries fetched from the server and opens the tapped one in the pdfplay screen.
 * initView sets up a one-column grid with the inner adapter, and both the first load and each
 * swipe-down call getData, which requests getUrl as request 1. onResponse replaces the whole list
 * on code 200. On code 103 it closes all collected activities and opens LoginActivity; on any
 * other code it closes this screen. The token is read from SPUtils once, when the activity object
 * is built, and is used both in the request URL and in the bundle passed to pdfplay.
 */
package com.dalvoto.manage.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OperationManualBean;
import com.dalvoto.manage.ui.activity.hr.train.pdfplay;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @功能: 操作手册
 */

public class OperationManualActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_bar_ll;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    private SwipeRefreshLayout mSwipe;
    private OperationManualBean operationManualBean;
    private Bitmap bitmap;
    /**
     * Read when the object is constructed, before initView runs, so a token saved later in this
     * activity's life is not picked up.
     */
    private String token = SPUtils.getString("token", "");
    private String emplID = "";
    /**
     * Incremented after each reply that has a non-empty list.
     */
    protected int mPage = 1;
    private HashMap<String, Bitmap> bitmapHashMap = new HashMap<>();
    private MyHendler myHendler = new MyHendler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_operation_manual;
    }

    @Override
    protected void initView() {
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("操作手册");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.assessment_list_recycler);
        // A span count of 1 makes the grid a single-column list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        mAdapter = new HolidayListAdapter();
        // Stable ids come from the adapter's getItemId, which returns the position.
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                OperationManualActivity.this.onItemClickListener(adapter, view, position);
            }
        });
        mSwipe = (SwipeRefreshLayout) viewHelper.getView(R.id.mswipeRefreshLayout);
        mSwipe.setColorSchemeResources(R.color.callkit_color_90mask, R.color.callkit_color_actionbar_bg,
                R.color.callkit_color_normal_text, R.color.callkit_color_text_operation_disable,
                R.color.callkit_search_text_color);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        getData();
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The position indexes the adapter's current data, which onResponse replaces as a whole on
        // every load.
        OperationManualBean.ListBean item = (OperationManualBean.ListBean) adapter.getData().get(position);
        bundle.putString("token", token);
        bundle.putString("ID", item.getId());
        // The file, course and lecturer keys are put as empty strings; only the id, name and path
        // come from the item.
        bundle.putString("fileID", "");
        bundle.putString("trainCourseID", "");
        bundle.putString("trainLecturerID", "");
        bundle.putString("fileName", item.getModuleName());
        bundle.putString("pathUrl", item.getManualPath());
        startActivity(pdfplay.class, bundle);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            /**
             * 关闭
             */
            case R.id.left_bar_ll:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestId) {
        super.onResponse(response, requestId);
        if (requestId == 1) {
            if (response.getCode() == 200) {
                response.getData();
                operationManualBean = response.getDataBean(OperationManualBean.class);

                // Both branches stop the refresh spinner. A missing or empty list clears the
                // adapter, so old rows don't stay on screen.
                if (operationManualBean.getList() != null && operationManualBean.getList().size() > 0) {
                    mPage++;
                    mAdapter.setNewData(operationManualBean.getList());
                    mSwipe.setRefreshing(false);
                } else {
                    mAdapter.setNewData(new ArrayList<>());
                    mSwipe.setRefreshing(false);
                }
            } else if (response.getCode() == 103) {
                UIUtils.showToast(response.getDes());
                ActivityCollector.onDestroyAll();
                startActivity(LoginActivity.class);
                finish();
            } else {
                UIUtils.showToast(response.getDes());
                finish();
            }
        }
    }

    public class HolidayListAdapter extends BaseQuickAdapter<OperationManualBean.ListBean, AutoBaseViewHolder> {
        public HolidayListAdapter() {
            super(R.layout.item_operation_manual);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, OperationManualBean.ListBean item) {
            ImageView head_img_icon = (ImageView) helper.getView(R.id.common_input_center_r_iv);
            /*有图片地址时加载圆形图标*/
            if (item.getImageUrl() != null && !item.getImageUrl().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(mContext, item.getImageUrl(), head_img_icon, R
                        .mipmap.head_img_icon, R.mipmap.head_img_icon);
            } else {
                Glide.clear(head_img_icon);
                head_img_icon.setImageResource(R.mipmap.head_img_icon);
            }
            helper.setText(R.id.common_message_center_name_tv, item.getModuleName());
            helper.setText(R.id.common_message_center_content_tv, item.getRemark());
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the stable id.
            return position;
        }
    }

    public void getData() {
        // If checkUrl rejects the URL, the spinner is stopped so that a swipe refresh doesn't keep
        // spinning.
        if (!netHelper.checkUrl(getUrl())) {
            mSwipe.setRefreshing(false);
            return;
        }
        // getParameter returns null, so the token is sent only in the query string built by
        // getUrl.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Appends the token as the only query parameter; an empty token yields "?token=".
        return HttpManager.getOperationManual + "?token=" + token;
    }

    protected String getParameter() {
        return null;
    }

    /**
     * Created as a field, on the thread that builds the activity; a message with what 0 redraws
     * the whole list, and every message then goes to Handler's default handling.
     */
    private class MyHendler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                mAdapter.notifyDataSetChanged();
            }
            super.handleMessage(msg);
        }
    }
}
