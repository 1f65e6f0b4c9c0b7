/*
 * Shows a read-only list of evaluation comments for one work item whose id arrives in the
 * launching Intent's extras. initView checks the id, shows the passed title as a header and calls
 * getData. getData sends a single request with id 1 to a URL carrying the stored token and the id.
 * onResponse parses the reply through parseList and hands the rows to EvaluateListAdapter. A 103
 * code clears the tracked activities and opens the login screen; any other failure closes this
 * screen.
 */
package com.dalvoto.manage.ui.activity.hr;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.Evaluate;
import com.dalvoto.manage.model.bean.hr.EvaluateBean;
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

public class WorkEvaluateListActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout left_bar_ll;//返回
    private LinearLayout right_bar_ll;
    private RecyclerView list_recycler;
    private BaseQuickAdapter evaluateListAdapter;
    private TextView evaluateContent_tv;
    private LinearLayout null_ll;

    /**
     * Stays empty until initView copies the "workId" extra into it; getUrl appends it to the query
     * string, so it must be set before getData runs.
     */
    private String workId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plan_evaluate_list;
    }

    @Override
    protected void initView() {
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("查看评论");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);

        evaluateContent_tv = (TextView) viewHelper.getView(R.id.list_evaluate_title_tv);
        null_ll = (LinearLayout) viewHelper.getView(R.id.list_evaluate_null_ll);

        // recyclerview
        list_recycler = (RecyclerView) viewHelper.getView(R.id.list_evaluate_list_recycler);
        // A grid with a span count of 1 lays the items out as a single column.
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        evaluateListAdapter = new EvaluateListAdapter();
        Intent intent = getIntent();
        if (intent != null) {
            workId = intent.getExtras().getString("workId");
            // An empty id means no request is made; the screen shows a toast and closes instead.
            if (!workId.equals("")){
                String evaluateContent = intent.getExtras().getString("title");
                evaluateContent_tv.setText(evaluateContent);
                getData();
            }else{
                UIUtils.showToast("传值错误");
                finish();
            }
        }
        // The adapter is attached after the request has been issued; rows appear only when
        // onResponse calls setNewData.
        list_recycler.setAdapter(evaluateListAdapter);
    }

    public void getData() {
        // The URL that is checked is built by the same getUrl call as the one that is sent, with
        // the token and workId already filled in.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            case 1://下拉加载
                if (response.getCode() == 200) {
                    List<?> items = parseList(response.getData());
                    // A missing or empty list still replaces the adapter data with an empty list,
                    // so rows from an earlier load never remain on screen.
                    if (items != null && items.size() > 0) {
                        evaluateListAdapter.setNewData(items);
                    } else {
                        evaluateListAdapter.setNewData(new ArrayList<Evaluate>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 signs the user out: all tracked activities are destroyed before
                    // login starts, and the server's own description is shown as the toast.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    } else {
                        UIUtils.showToast("查询失败");
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Binds each Evaluate row to item_evaluate_list, filling the content, creation time and
     * evaluator name views.
     */
    public class EvaluateListAdapter extends BaseQuickAdapter<Evaluate, AutoBaseViewHolder> {

        public EvaluateListAdapter() {
            super(R.layout.item_evaluate_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, Evaluate item) {
            helper.setText(R.id.item_evaluate_list_content_tv, item.getEvaluateContent()).
                    setText(R.id.item_evaluate_list_createtime_tv, item.getCreateTime()).
                    setText(R.id.item_evaluate_list_name_tv, item.getEvaluateName());

        }
    }

    /**
     * Every input travels in the query string, which is why getParameter returns null; the token
     * is read from SPUtils on each call, falling back to "" when none is stored.
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        return HttpManager.EVALUATELIST_URL + "?token="+token+"&workId=" + workId;
    }

    protected String getParameter() {
        return null;
    }

    /**
     * Deserializes the response's data payload as an EvaluateBean and returns its welist field as
     * the rows to display.
     */
    protected List<?> parseList(String resString) {
        EvaluateBean bean = GsonTools.changeGsonToBean(resString, EvaluateBean.class);
        return bean.getWelist();
    }
}
