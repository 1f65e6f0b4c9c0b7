/*
 * Lists the people a leader scores within one assessment, chosen by the checkId extra. initView
 * sets up the title bar and a one-column RecyclerView backed by EvalInfoListAdapter, then getData
 * sends a request with event id 1 to a URL carrying the stored token and checkId. onResume sends
 * the same request again, so the list is reloaded whenever the screen returns to the front.
 * onResponse turns the reply's data string into EvaluateInfo rows through EvaluateInfoBean and
 * replaces the adapter's data. A row tap opens either the scoring screen or the score detail,
 * chosen from that row's evaluateId and state.
 */
package com.dalvoto.manage.ui.activity.hr.performance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.performance.EvaluateInfo;
import com.dalvoto.manage.model.bean.hr.performance.EvaluateInfoBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class LeaderEvalScoreListActivity extends BaseActivity implements View
        .OnClickListener {

    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView right_tv;
    private LinearLayout bottom_bar_ll;
    private RecyclerView list_recycler;
    private BaseQuickAdapter evalInfoListAdapter;
    /**
     * Holds the rows last given to the adapter; each successful reply replaces it, with an empty
     * list when nothing came back.
     */
    private List<EvaluateInfo> evaluateInfoList;
    /**
     * Comes from the launching Intent; it is sent in the request URL and passed on to the scoring
     * screen.
     */
    private String checkId = "";
    private String isSelfEval = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_list;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // getExtras() is used without a null check, so the screen must be started with a Bundle;
        // PerforMyDetailActivity's score row supplies both checkId and isSelfEval.
        checkId = intent.getExtras().getString("checkId");
        isSelfEval = intent.getExtras().getString("isSelfEval");
        TextView title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("评分列表");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        // The right bar is shown with empty text; its clicks reach onClick but match no case
        // there.
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        bottom_bar_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        bottom_bar_ll.setVisibility(View.GONE);

        list_recycler = viewHelper.getView(R.id.work_share_list_recycler);
        // A span count of 1 makes the grid lay rows out as a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        list_recycler.setLayoutManager(gridLayoutManager);
        evalInfoListAdapter = new EvalInfoListAdapter();
        list_recycler.setAdapter(evalInfoListAdapter);
        list_recycler.addOnItemTouchListener(new com.chad.library.adapter.base
                .listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter,
                                          View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        getData();
    }

    /**
     * Picks the next screen from the tapped row. An empty evaluateId opens
     * LeaderAddEvalScoreListActivity with checkId and the whole row; a set evaluateId with state
     * "1" opens PerforScoreDetailActivity with only the evaluateId; any other state opens
     * LeaderAddEvalScoreListActivity again. For example evaluateId "7" with state "0" opens the
     * scoring screen, while "7" with state "1" opens the detail. Both fields are dereferenced by
     * equals, so neither may be null.
     */
    private void onItemClickListener(BaseQuickAdapter adapter, View view, int
            position) {
        Bundle b = new Bundle();
        EvaluateInfo evaluateInfo = (EvaluateInfo) adapter.getData().get
                (position);
        if (evaluateInfo.getEvaluateId().equals("")) {
            b.putString("checkId", checkId);
            b.putSerializable("evaluateInfo", evaluateInfo);
            startActivity(LeaderAddEvalScoreListActivity.class, b);
        } else {
            if (evaluateInfo.getState().equals("1")) {
                b.putString("evaluateId", evaluateInfo.getEvaluateId());
                startActivity(PerforScoreDetailActivity.class, b);
            } else {
                b.putString("checkId", checkId);
                b.putSerializable("evaluateInfo", evaluateInfo);
                startActivity(LeaderAddEvalScoreListActivity.class, b);
            }

        }
    }


    /**
     * Returns without sending anything when checkUrl rejects the URL. Event id 1 is the only id
     * onResponse acts on, and getParameter returns null, so every argument travels in the URL
     * query.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        // Reloading here shows scores entered on the screens opened from onItemClickListener once
        // the user comes back.
        super.onResume();
        getData();
    }

    /**
     * Only event 1 is handled. A 200 code fills the list; any other code first goes to
     * isNotTwohundred, then 103 closes every tracked activity and opens login, and all other codes
     * show the reply's getDes() text and close this screen.
     */
    @Override
    protected void onResponse(BaseResponse response, int eventId) {
        if (eventId == 1) {
            if (response.getCode() == 200) {
                List<EvaluateInfo> evaluateInfos = (List<EvaluateInfo>)
                        parseList(response.getData());
                // On a null or empty list the field is reset and the adapter is given the empty
                // list, so rows from an earlier load are cleared.
                if (evaluateInfos != null && evaluateInfos.size() > 0) {
                    evaluateInfoList = evaluateInfos;
                    evalInfoListAdapter.setNewData(evaluateInfoList);
                } else {
                    UIUtils.showToast("查无数据");
                    evaluateInfoList = new ArrayList<>();
                    evalInfoListAdapter.setNewData(evaluateInfoList);
                }

            } else {
                isNotTwohundred(response);
                if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    this.finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
            }
        }
    }

    /**
     * The token is read from SPUtils on every call, defaulting to an empty string; with checkId
     * "12" the result is LEARDERPERFORSCORELIST_URL followed by "?token=", the token and
     * "&checkId=12".
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        return HttpManager.LEARDERPERFORSCORELIST_URL +
                "?token=" + token +
                "&checkId=" + checkId;
    }

    /**
     * Deserialises the whole data string as an EvaluateInfoBean and returns its list, which may be
     * null or empty; onResponse treats both as no data.
     */
    protected List<?> parseList(String json) {
        Class<EvaluateInfoBean> clazz = EvaluateInfoBean.class;
        List<EvaluateInfo> list = GsonTools
                .changeGsonToBean(json, clazz).getList();
        return list;
    }

    protected String getParameter() {
        return null;
    }


    /**
     * Binds each EvaluateInfo to an item_comment_list row, hiding the left image block and showing
     * name, bracketed department, score and phone.
     */
    public class EvalInfoListAdapter extends BaseQuickAdapter<EvaluateInfo,
            AutoBaseViewHolder> {

        public EvalInfoListAdapter() {
            super(R.layout.item_comment_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, EvaluateInfo item) {
            helper.setVisible(R.id.item_left_img_ll, false)
                    .setText(R.id.item_top_title_tv, item.getWaitEmplName())
                    .setText(R.id.item_top_title_tv_data,"【" + item
                            .getDeptName() + "】")
                    .setText(R.id.item_center_title_tv,"得分:")
                    .setText(R.id.item_bottom_left_tv,"电话:")
                    .setText(R.id.item_bottom_right_tv,item.getPhone());
            // An empty ratingScore shows a pending placeholder instead of a number; ratingScore
            // must not be null, since equals is called on it.
            if (item.getRatingScore().equals("")) {
                helper.setText(R.id.item_center_title_tv_data,"待评分");
            } else {
                helper.setText(R.id.item_center_title_tv_data,item
                        .getRatingScore());
            }
        }
    }
}
