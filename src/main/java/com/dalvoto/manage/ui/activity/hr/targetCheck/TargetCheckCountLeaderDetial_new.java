/*
 * Shows a leader's scoring detail for one employee under a target check, as read-only score rows,
 * written remarks and a bar chart. initView reads the "id" and "emplID" extras, binds the header
 * views, sets up two single-column lists and then calls getData. getData sends one request whose
 * URL carries the token and both ids. On code 200, onResponse stores the TargetCheck in a field,
 * hands its leader score and leader remark lists to the two adapters, and calls initData to fill
 * the header and chart. Both adapters read that same field to find their last row.
 */
package com.dalvoto.manage.ui.activity.hr.targetCheck;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.targetCheck.EvaluateDesc;
import com.dalvoto.manage.model.bean.hr.targetCheck.SelfScore;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheck;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.BarChartManager;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

//绩效统计
public class TargetCheckCountLeaderDetial_new extends BaseActivity implements View.OnClickListener {

    private TextView name_tv, name_tv_data, perfor_dept_tv, perfor_dept_tv_data, perfor_summscore_tv, perfor_summscore_tv_data;
    private TextView item_perinfo_two_left_tv, item_perinfo_two_left_tv_data,
            item_perinfo_three_left_tv, item_perinfo_three_left_tv_data, item_perinfo_four_double_right_tv_data,
            item_perinfo_four_double_left_tv, item_perinfo_four_double_left_tv_data,
            item_perinfo_four_double_right_tv, perfor_remark_tv_data,
            perfor_remark_tv;
    private ImageView head_iv, perfor_summscore_iv, target_iv, item_perinfo_two_left_iv;
    private RecyclerView list_recycler,detailRemark_recycler;
    private BaseQuickAdapter detailEvalScoreAdapter,detailEvalRemarkAdapter;
    private LinearLayout left_bar_ll, right_bar_ll,
            item_perinfo_two_ll, item_perinfo_three_ll, item_perinfo_four_double_ll, item_perinfo_four_double_right_ll;

    private TargetCheck targetCheck;
    /**
     * Filled from the launching intent in initView and sent as targetCheckID in getUrl.
     */
    private String checkId = "";//目标计划的Id
    /**
     * Filled from the "emplID" extra and sent as waitCheckEmplID in getUrl.
     */
    private String waitEmplId = "";//待考核人ID
    private int[] colorlist = {Color.rgb(192, 255, 140),
            Color.rgb(255, 247, 140), Color.rgb(124, 252, 255)};

    /**
     * Given data only in initData, and only when the leader score list has entries.
     */
    private BarChart barChart;

    @Override
    protected void initView() {
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("评分统计详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        // Only the left bar gets a click listener, and onClick turns it into finish(). The right
        // bar is shown with no listener.
        left_bar_ll.setOnClickListener(this);
        // The launching intent must carry extras, because getExtras() is used without a check. A
        // missing key gives null, which is then joined into the request URL as text.
        Intent intent = getIntent();
        checkId = intent.getExtras().getString("id");
        waitEmplId = intent.getExtras().getString("emplID");

        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        perfor_dept_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_dept_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);

        item_perinfo_two_ll = (LinearLayout) viewHelper.getView(R.id.item_perinfo_two_ll);
        item_perinfo_two_ll.setVisibility(View.VISIBLE);
        item_perinfo_two_left_tv = (TextView) viewHelper.getView(R.id.item_perinfo_two_left_tv);
        item_perinfo_two_left_tv.setText("标题: ");
        item_perinfo_two_left_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_two_left_tv_data);

        item_perinfo_three_ll = (LinearLayout) viewHelper.getView(R.id.item_perinfo_three_ll);
        item_perinfo_three_ll.setVisibility(View.VISIBLE);
        item_perinfo_three_left_tv = (TextView) viewHelper.getView(R.id.item_perinfo_three_left_tv);
        item_perinfo_three_left_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_three_left_tv_data);

        item_perinfo_four_double_ll = (LinearLayout) viewHelper.getView(R.id.item_perinfo_four_double_ll);
        item_perinfo_four_double_ll.setVisibility(View.VISIBLE);
        item_perinfo_four_double_right_ll = (LinearLayout) viewHelper.getView(R.id.item_perinfo_four_double_right_ll);
        // Only the left half of the fourth row is used, for the formula label. The right half
        // stays hidden.
        item_perinfo_four_double_right_ll.setVisibility(View.GONE);
        item_perinfo_four_double_left_tv = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_left_tv);
        item_perinfo_four_double_left_tv.setText("评分公式: ");
        item_perinfo_four_double_right_tv = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_right_tv);
        item_perinfo_four_double_right_tv.setText("");
        item_perinfo_four_double_right_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_right_tv_data);
        item_perinfo_four_double_left_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_left_tv_data);
        target_iv = (ImageView) viewHelper.getView(R.id.add_evalscore_title_iv);
        target_iv.setBackgroundResource(R.mipmap.jixiao_image1);

        perfor_summscore_tv_data = (TextView) viewHelper.getView(R.id.common_detail_right_tv);
        perfor_summscore_tv = (TextView) viewHelper.getView(R.id.common_detail_left_tv);
        perfor_summscore_iv = (ImageView) viewHelper.getView(R.id.common_detail_left_iv);
        perfor_summscore_iv.setBackgroundResource(R.mipmap.jixiao_image2);
        item_perinfo_two_left_tv = (TextView) viewHelper.getView(R.id.item_perinfo_two_left_tv);

        list_recycler = (RecyclerView) viewHelper.getView(R.id.detail_evalscore_list_recycler);
        // A GridLayoutManager with span count 1 lays the rows out as a plain vertical list.
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        detailEvalScoreAdapter = new DetailEvalScoreAdapter();
        list_recycler.setAdapter(detailEvalScoreAdapter);

        detailRemark_recycler = (RecyclerView) viewHelper.getView(R.id.detail_evalremark_list_recycler);
        detailRemark_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        detailEvalRemarkAdapter = new DetailEvalRemarkAdapter();
        detailRemark_recycler.setAdapter(detailEvalRemarkAdapter);

        barChart = (BarChart) viewHelper.getView(R.id.barChart1);
        // The request goes out last, so every view and adapter that onResponse and initData touch
        // already exists.
        getData();

    }

    /**
     * Binds each leader remark as employee name plus summary. The last row is found by employee
     * name, not by position. Any item whose name equals that of the final entry in targetCheck's
     * leader eval list gets the rounded bottom background.
     */
    public class DetailEvalRemarkAdapter extends BaseQuickAdapter<EvaluateDesc, AutoBaseViewHolder> {

        public DetailEvalRemarkAdapter() {
            super(R.layout.item_text_list_small);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, EvaluateDesc item) {
            helper.setText(R.id.item_text_right_small_tv, item.getEvaluateSummary());
            helper.setText(R.id.item_text_left_small_tv, item.getEmployeeName());


            //如果是最后一条数据，给一个背景
            if (targetCheck.getLeaderEvalList().get(targetCheck.getLeaderEvalList().size() -1).getEmployeeName().equals(item.getEmployeeName())) {
                helper.setBackgroundRes(R.id.ll, R.drawable.withe_bottom_radius_bg);
            } else {
                // Rows are recycled, so the plain white background must be set again here.
                // Otherwise a reused row could keep the rounded background.
                helper.setBackgroundRes(R.id.ll, R.color.white);
            }
        }

    }

    /**
     * Binds each leader score row as item name plus the score with "分" added, so "85" shows as
     * "85分". The last row is found by matching checkItemID against the final entry of the leader
     * score list.
     */
    public class DetailEvalScoreAdapter extends BaseQuickAdapter<SelfScore, AutoBaseViewHolder> {

        public DetailEvalScoreAdapter() {
            super(R.layout.item_common_center);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, SelfScore item) {
            helper.setText(R.id.common_input_center_r_tv, item.getitemName());
            helper.setVisible(R.id.common_input_center_r_iv, false);
            final EditText editText = helper.getView(R.id.common_input_center_r_right_et);
            editText.setText(item.getLeaderScore() + "分");
            // Disabling the EditText keeps these score rows display-only.
            editText.setEnabled(false);
            helper.setTextColor(R.id.common_input_center_r_tv,getResources().getColor(R.color.text_color));
            helper.setTextColor(R.id.common_input_center_r_right_et,getResources().getColor(R.color.text_color));
            //如果是最后一条数据，给一个背景
            if (targetCheck.getLeaderScoreList().get(targetCheck.getLeaderScoreList().size()-1).getCheckItemID().equals(item.getCheckItemID())){
                helper.setBackgroundRes(R.id.common_input_center_r_ll,R.drawable.withe_bottom_radius_bg);
            } else {
                // Clears any rounded background left on a recycled row.
                helper.getView(R.id.common_input_center_r_ll).setBackground(null);
            }
        }

    }

    /**
     * Does nothing until onResponse has stored targetCheck. The formula text is a fixed string.
     * The summary score field shows the leader score, not a computed total.
     */
    public void initData() {

        if (targetCheck != null) {
            name_tv.setText("");
            item_perinfo_four_double_right_tv_data.setText("");
            item_perinfo_four_double_left_tv_data.setText("总分=自评分数*自评占比+领导评分*领导占比");
            item_perinfo_two_left_tv_data.setText(targetCheck.getTitle());
            item_perinfo_three_left_tv_data.setText("领导评分:" + targetCheck.getLeaderScore() + "分");

            name_tv_data.setText(targetCheck.getEmployeeName());
            perfor_dept_tv.setText("部门:");
            perfor_dept_tv_data.setText(targetCheck.getDeptName());
            perfor_summscore_tv.setText("评价总分:");
            perfor_summscore_tv_data.setText(targetCheck.getLeaderScore() + "分");

            // The avatar loads only for a non-null, non-empty path. Otherwise the layout's default
            // image stays.
            if(targetCheck.getPicturePath()!=null&&!targetCheck.getPicturePath().equals(""))
            {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, targetCheck.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }

            //业绩图显示
            if(targetCheck.getLeaderScoreList().size()>0) {
                // groups gets one empty string per item, so it stays the same size as labels and
                // value. The three lists are handed to showBarChart in the order groups, value,
                // labels.
                BarChartManager manager = new BarChartManager(barChart);
                List<String> labels = new ArrayList<>();//上面的标题
                List<String> groups = new ArrayList<>();//下面的标题
                List<Float> value = new ArrayList<>();//每个的值
                try {
                for (int i = 0; i < targetCheck.getLeaderScoreList().size(); i++) {
                    groups.add("");
                    String substring = targetCheck.getLeaderScoreList().get(i).getitemName();
                    // Names longer than 6 characters are cut to their first 5 plus "...". For
                    // example, "ABCDEFGH" becomes "ABCDE...", while a 6-character name is kept
                    // whole.
                    if (substring.length() > 6) {
                        substring = substring.substring(0, 5) + "...";
                    }

                    labels.add(substring);
                    // The score arrives as a string and must parse as a float, so "85" becomes
                    // 85.0f. A non-numeric or null score throws inside the try. showBarChart then
                    // never runs, and the values already collected are dropped.
                    value.add(Float.parseFloat(targetCheck.getLeaderScoreList().get(i).getLeaderScore()));
                }
                manager.showBarChart(groups, value, labels);
                } catch (NumberFormatException | NullPointerException e) {
                    // Leave the chart empty when a score cannot be read.
                }

            }
        }
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // Only the custom back bar is handled. Any other clicked id falls through unchanged.
        switch (v.getId()) {
            case R.id.left_bar_ll://自定义返回键
                finish();
                break;
            default:
                break;
        }
    }

    //布局文件
    @Override
    protected int getLayoutId() {
        return R.layout.activity_evalscore_leader_detail_list;
    }

    public void getData() {
        // When checkUrl rejects the URL, no request is made and the screen stays empty.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Request id 1 comes back as type in onResponse, which treats every type the same way.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // The token comes from SPUtils, defaulting to an empty string. With checkId "12" and
        // waitEmplId "34", the URL ends in "?token=<token>&targetCheckID=12&waitCheckEmplID=34".
        String token = SPUtils.getString("token", "");
        return HttpManager.get_TargetLeaderDetailByWaitId + "?token=" + token + "&targetCheckID=" + checkId + "&waitCheckEmplID=" + waitEmplId;
    }

    protected String getParameter() {
        // No separate parameters are sent; every input travels in the query string built by
        // getUrl.
        return null;
    }

    @Override
    protected void onResponse(BaseResponse response, int type) {
        // The base class handles the response first, before this screen branches on the code.
        super.onResponse(response, type);
        if (response.getCode() == 200) {
            // targetCheck must be assigned before setNewData. Both adapters' convert methods read
            // it to find the last row, so binding earlier would use a null or stale field.
            targetCheck = response.getDataBean(TargetCheck.class);
            detailEvalScoreAdapter.setNewData(targetCheck.getLeaderScoreList());
            detailEvalRemarkAdapter.setNewData(targetCheck.getLeaderEvalList());
            initData();
        } else if (response.getCode() == 103) {
            UIUtils.showToast(response.getDes());
            // Code 103 shows the message, closes every activity tracked by ActivityCollector,
            // opens the login screen and finishes this one.
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        } else {
            UIUtils.showToast(response.getDes());
            // Any code other than 200 or 103 shows the message and closes the screen.
            finish();
        }
    }
    @Override
    protected void onError(Call call, Exception e, int id) {
        // Errors are only passed to the base class; this screen adds no handling of its own.
        super.onError(call, e, id);
    }
}
