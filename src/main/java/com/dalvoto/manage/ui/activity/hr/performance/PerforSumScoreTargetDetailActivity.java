/*
 * Shows one employee's score summary for one assessment. initView reads checkId and waitEmplId
 * from the launching Intent, binds every view and both list adapters, and then sends a single
 * request. On a 200 response, the result is kept in perforEmplInfoAndEvalDetail, fed to the score
 * and remark lists, and then spread by initData into the header texts, avatar and bar chart. Both
 * inner adapters read that same field while binding rows, to find the last row. Any other response
 * code shows its message and closes the screen; 103 also clears all activities and opens login.
 */
package com.dalvoto.manage.ui.activity.hr.performance;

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
import com.dalvoto.manage.model.bean.hr.performance.EvaluateRemark;
import com.dalvoto.manage.model.bean.hr.performance.IsEvaluateScore;
import com.dalvoto.manage.model.bean.hr.performance.PerforEmplInfoAndEvalDetail;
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

/**
 * 总分目标详情列表
 */

public class PerforSumScoreTargetDetailActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_bar_ll,right_bar_ll;
    private ImageView head_iv;
    private TextView name_tv;
    private TextView perfor_dept_tv;
    private ImageView perfor_summscore_iv;
    private TextView perfor_summscore_tv;
    private ImageView target_iv;
    private TextView item_perinfo_three_left_tv;
    private TextView name_tv_data;
    private TextView perfor_dept_tv_data;
    private TextView perfor_summscore_tv_data;
    private TextView item_perinfo_three_left_tv_data;
    private LinearLayout item_perinfo_two_ll;
    private ImageView item_perinfo_two_left_iv;
    private TextView item_perinfo_two_left_tv;
    private TextView item_perinfo_two_left_tv_data;
    private LinearLayout item_perinfo_three_ll;
    private LinearLayout item_perinfo_four_double_ll;
    private TextView item_perinfo_four_double_left_tv;
    private TextView item_perinfo_four_double_right_tv;
    private TextView item_perinfo_four_double_right_tv_data,item_perinfo_four_double_left_tv_data;
    private RecyclerView list_recycler,detailRemark_recycler;


    /**
     * Declared as raw BaseQuickAdapter, but initView assigns the inner DetailEvalScoreAdapter and
     * DetailEvalRemarkAdapter.
     */
    private BaseQuickAdapter detailEvalScoreAdapter,detailEvalRemarkAdapter;

    private BarChart barChart;
    /**
     * Null until a 200 response arrives. The adapters' convert only runs after setNewData in
     * onResponse, so the field is already set whenever they read it.
     */
    private PerforEmplInfoAndEvalDetail perforEmplInfoAndEvalDetail;

    /**
     * Both ids start empty but are overwritten in initView from Intent extras. getUrl then appends
     * them as-is to the query string.
     */
    private String checkId="";//考核Id
    private String waitEmplId="";//员工待办id
    private int[] colorlist = {Color.rgb(192, 255, 140), Color.rgb(255, 247, 140), Color.rgb(124, 252, 255)};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evalscore_leader_detail_list;
    }

    @Override
    protected void initView() {
        TextView title_tv= (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("评分统计详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        // Only the left bar gets a click listener, so the right bar is shown but does nothing
        // here.
        left_bar_ll.setOnClickListener(this);
        Intent intent=getIntent();
        // getExtras() must return non-null, so the Intent has to carry extras or this line throws
        // NullPointerException. A missing key yields null, which string concatenation in getUrl
        // turns into the text "null".
        checkId=intent.getExtras().getString("checkId");
        waitEmplId=intent.getExtras().getString("waitEmplId");

        //------------------------------------绑定员工信息----------------------------------------
        head_iv= (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv= (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv_data= (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        perfor_dept_tv= (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_dept_tv_data= (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        //------------------------------------绑定考核名称----------------------------------------
        item_perinfo_two_ll= (LinearLayout) viewHelper.getView(R.id.item_perinfo_two_ll);
        item_perinfo_two_ll.setVisibility(View.VISIBLE);
        item_perinfo_two_left_iv= (ImageView) viewHelper.getView(R.id.item_perinfo_two_left_iv);
        item_perinfo_two_left_iv.setImageResource(R.mipmap.jixiao_image4);
        item_perinfo_two_left_iv.setVisibility(View.VISIBLE);
        item_perinfo_two_left_tv= (TextView) viewHelper.getView(R.id.item_perinfo_two_left_tv);
        item_perinfo_two_left_tv.setText("考核名称: ");
        item_perinfo_two_left_tv_data= (TextView) viewHelper.getView(R.id.item_perinfo_two_left_tv_data);
        //-----------------------------------------绑定评分公式------------------------------------
        item_perinfo_three_ll= (LinearLayout) viewHelper.getView(R.id.item_perinfo_three_ll);
        item_perinfo_three_ll.setVisibility(View.VISIBLE);
        item_perinfo_three_left_tv= (TextView) viewHelper.getView(R.id.item_perinfo_three_left_tv);
        item_perinfo_three_left_tv_data= (TextView) viewHelper.getView(R.id.item_perinfo_three_left_tv_data);
        //-----------------------------------------评价得分总分和评分等级--------------------------------
        item_perinfo_four_double_ll = (LinearLayout)viewHelper.getView(R.id.item_perinfo_four_double_ll);
        item_perinfo_four_double_ll.setVisibility(View.VISIBLE);
        item_perinfo_four_double_left_tv = (TextView)viewHelper.getView(R.id.item_perinfo_four_double_left_tv);
        item_perinfo_four_double_left_tv.setText("评价得分: ");
        item_perinfo_four_double_right_tv = (TextView)viewHelper.getView(R.id.item_perinfo_four_double_right_tv);
        item_perinfo_four_double_right_tv.setText("级别: ");
        item_perinfo_four_double_right_tv_data = (TextView)viewHelper.getView(R.id.item_perinfo_four_double_right_tv_data);
        item_perinfo_four_double_left_tv_data = (TextView)viewHelper.getView(R.id.item_perinfo_four_double_left_tv_data);
        //-----------------------------------------评价详情总分和评价统计------------------------------------
        target_iv=(ImageView) viewHelper.getView(R.id.add_evalscore_title_iv);
        target_iv.setBackgroundResource(R.mipmap.jixiao_image1);

        perfor_summscore_tv_data= (TextView) viewHelper.getView(R.id.common_detail_right_tv);
        perfor_summscore_tv= (TextView) viewHelper.getView(R.id.common_detail_left_tv);
        perfor_summscore_iv= (ImageView) viewHelper.getView(R.id.common_detail_left_iv);
        perfor_summscore_iv.setBackgroundResource(R.mipmap.jixiao_image2);
        item_perinfo_two_left_tv = (TextView) viewHelper.getView(R.id.item_perinfo_two_left_tv);

        list_recycler= (RecyclerView) viewHelper.getView(R.id.detail_evalscore_list_recycler);
        // A GridLayoutManager with span count 1 lays items out as a single vertical column, like a
        // plain list.
        list_recycler.setLayoutManager(new GridLayoutManager(this,1));
        detailEvalScoreAdapter=new DetailEvalScoreAdapter();
        list_recycler.setAdapter(detailEvalScoreAdapter);

        detailRemark_recycler = (RecyclerView) viewHelper.getView(R.id.detail_evalremark_list_recycler);
        detailRemark_recycler.setLayoutManager(new GridLayoutManager(this,1));
        detailEvalRemarkAdapter=new DetailEvalRemarkAdapter();
        detailRemark_recycler.setAdapter(detailEvalRemarkAdapter);

        barChart = (BarChart) viewHelper.getView(R.id.barChart1);

        // Called last so that every view and adapter exists before a response can be handled.
        getData();
    }

    public void getData() {
        // If netHelper rejects the URL, no request is made and the screen keeps its empty views.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Request type 1 is passed back to onResponse and onError. The body argument is null
        // because all inputs travel in the URL.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // The token comes from stored preferences, defaulting to empty. Example: checkId "7" and
        // waitEmplId "9" give "...?token=<token>&checkId=7&waitEmplId=9".
        return HttpManager.PERFORSUMTARGETDETAILBYWAITID_URL + "?token=" + token+"&checkId="+checkId
                +"&waitEmplId="+waitEmplId;
    }

    /**
     * Always null, so getData sends no parameters beyond the query string.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestType) {
        super.onResponse(response, requestType);
        if (response.getCode() == 200) {
            // getDataBean can yield null. In that case the lists keep their old data, and the
            // initData call below does nothing.
            perforEmplInfoAndEvalDetail =response.getDataBean(PerforEmplInfoAndEvalDetail.class);
            if (perforEmplInfoAndEvalDetail != null) {
                detailEvalScoreAdapter.setNewData(perforEmplInfoAndEvalDetail.getEvalScoreList());
                detailEvalRemarkAdapter.setNewData(perforEmplInfoAndEvalDetail.getEvalRemarkList());
            }
            // Runs after the adapters get new data, so the chart and header reflect the same
            // response as the lists.
            initData();
        }else if (response.getCode() == 103) {
            UIUtils.showToast(response.getDes());
            // ActivityCollector closes all activities before LoginActivity starts, and finish()
            // then closes this one too.
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        }else{
            UIUtils.showToast(response.getDes());
            // Any code other than 200 and 103 closes the screen after showing the server's
            // message.
            finish();
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestType) {
        // Only delegates to the base class; the screen stays open with whatever it already shows.
        super.onError(call, e, requestType);
    }

    public void initData() {
        if(perforEmplInfoAndEvalDetail != null){
            // The label view is cleared so the name shows only through name_tv_data.
            name_tv.setText("");
            item_perinfo_four_double_right_tv_data.setText(perforEmplInfoAndEvalDetail.getGrade());
            item_perinfo_four_double_left_tv_data.setText(perforEmplInfoAndEvalDetail.getLeaderScore()+"分");
            item_perinfo_two_left_tv_data.setText(perforEmplInfoAndEvalDetail.getCheckName());
            item_perinfo_three_left_tv_data.setText("评分公式:总分=领导评分*领导占比");
            name_tv_data.setText(perforEmplInfoAndEvalDetail.getEmplName());
            perfor_dept_tv.setText("部门:");
            perfor_dept_tv_data.setText(perforEmplInfoAndEvalDetail.getDeptName());
            perfor_summscore_tv.setText("评价总分:");
            perfor_summscore_tv_data.setText(perforEmplInfoAndEvalDetail.getLeaderScore()+"分");

            // The avatar loads only for a non-null, non-empty path; otherwise head_iv keeps its
            // layout image.
            if(perforEmplInfoAndEvalDetail.getPicturePath() != null && !perforEmplInfoAndEvalDetail.getPicturePath().equals("")){
                GlideUtils.getInstance().LoadContextCircleBitmap(this,perforEmplInfoAndEvalDetail.getPicturePath(),head_iv,R.mipmap.head_img_icon,R.mipmap.head_img_icon);
            }
            // getEvalScoreList() must be non-null here, or size() throws. An empty list leaves the
            // chart untouched.
            if (perforEmplInfoAndEvalDetail.getEvalScoreList().size()>0){
                BarChartManager barChartManager=new BarChartManager(barChart);
                List<String> labels=new ArrayList<>();
                List<String> label=new ArrayList<>();
                List<Float> values=new ArrayList<>();
                for (int i = 0; i < perforEmplInfoAndEvalDetail.getEvalScoreList().size(); i++) {
                    // label gets one empty string per bar, so its size matches values and labels.
                    label.add("");
                    String targetName = perforEmplInfoAndEvalDetail.getEvalScoreList().get(i).getTargetName();
                    // Names longer than 6 characters keep their first 5 plus "...". Example:
                    // "Attendance" (10 chars) becomes "Atten...", while "Sales" stays whole.
                    if (targetName.length()>6){
                        targetName = targetName.substring(0,5)+"...";
                    }
                    labels.add(targetName);
                    // Each score string is parsed with Float.parseFloat, which throws on text that
                    // is not a number. Nothing here catches that.
                    values.add(Float.parseFloat(perforEmplInfoAndEvalDetail.getEvalScoreList().get(i).getScore()));
                }
                barChartManager.showBarChart(label, values, labels);

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the left bar id is handled; clicks from any other view fall through without effect.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    /**
     * Binds each IsEvaluateScore as a read-only row showing the target name and score.
     */
    public class DetailEvalScoreAdapter extends BaseQuickAdapter<IsEvaluateScore, AutoBaseViewHolder> {

        public DetailEvalScoreAdapter() {
            super(R.layout.item_common_center);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, IsEvaluateScore item) {
            helper.setText(R.id.common_input_center_r_tv,item.getTargetName());
            helper.setVisible(R.id.common_input_center_r_iv,false);
            EditText editText = helper.getView(R.id.common_input_center_r_right_et);
            editText.setText(item.getScore()+"分");
            // Disabled so the score can be displayed but not edited.
            editText.setEnabled(false);
            //设置文字颜色
            helper.setTextColor(R.id.common_input_center_r_tv,getResources().getColor(R.color.text_color));
            helper.setTextColor(R.id.common_input_center_r_right_et,getResources().getColor(R.color.text_color));
            // The last row is found by matching its targetId against the last list element. Any
            // row sharing that targetId also gets the rounded bottom background.
            if(perforEmplInfoAndEvalDetail.getEvalScoreList().get(perforEmplInfoAndEvalDetail.getEvalScoreList().size()-1).getTargetId().equals(item.getTargetId())){
                helper.setBackgroundRes(R.id.common_input_center_r_ll,R.drawable.withe_bottom_radius_bg);//最后一个item,重设置圆角
            } else {
                // The background is cleared explicitly because rows are recycled; otherwise a view
                // that once held the last row would keep its rounded corners.
                helper.getView(R.id.common_input_center_r_ll).setBackground(null);
            }
        }
    }

    /**
     * Binds each EvaluateRemark as a row with the evaluator's name on the left and the remark text
     * on the right.
     */
    public class DetailEvalRemarkAdapter extends BaseQuickAdapter<EvaluateRemark, AutoBaseViewHolder> {

        public DetailEvalRemarkAdapter() {
            super(R.layout.item_text_list_small);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, EvaluateRemark item) {
            helper.setText(R.id.item_text_right_small_tv,item.getRemark());
            // The name is wrapped as "[" + name + "]:". A null name prints as "[null]:".
            helper.setText(R.id.item_text_left_small_tv,"["+item.getEvaluateUserName()+"]:");
            // The last row is matched by EvaluateUserID, so every remark from the same evaluator
            // as the final one gets the rounded background.
            if(perforEmplInfoAndEvalDetail.getEvalRemarkList().get(perforEmplInfoAndEvalDetail.getEvalRemarkList().size()-1).getEvaluateUserID().equals(item.getEvaluateUserID())){
                helper.setBackgroundRes(R.id.ll,R.drawable.withe_bottom_radius_bg);//最后一个item,重设置圆角
            } else {
                // The background resets to white so that recycled rows lose any rounded background
                // from an earlier bind.
                helper.setBackgroundRes(R.id.ll, R.color.white);
            }
        }
    }
}
