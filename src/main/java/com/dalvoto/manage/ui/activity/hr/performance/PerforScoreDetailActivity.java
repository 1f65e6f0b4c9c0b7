/*
 * Shows one evaluation's score detail. It reads an evaluation id from the launching intent,
 * requests the record with the stored token, and fills an evaluator header, a total score, the
 * evaluation text and a read-only list of per-target scores. initView binds the views, installs
 * DetailEvalScoreAdapter and only then calls getData. onResponse stores the parsed
 * EvaluateInfoResult in a field, gives its score list to the adapter and calls initData, and the
 * adapter reads the same field to find the last row. A 103 code returns to login and any other
 * non-200 code closes the screen.
 */
package com.dalvoto.manage.ui.activity.hr.performance;

import android.content.Intent;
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
import com.dalvoto.manage.model.bean.hr.performance.EvaluateInfoResult;
import com.dalvoto.manage.model.bean.hr.performance.IsEvaluateScore;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.Call;

public class PerforScoreDetailActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;

    private ImageView head_iv;
    private TextView name_tv;
    private TextView perfor_dept_tv;

    private LinearLayout perinfo_two_ll;
    private ImageView perinfo_two_iv;
    private TextView perfor_name_tv;

    private LinearLayout perinfo_four_double_ll;
    private TextView perfor_header_summscore_tv;
    private TextView perfor_level_tv;

    private ImageView target_iv;
    private TextView perfor_remark_tv;
    private TextView perfor_summscore_tv;
    private ImageView perfor_summscore_iv;
    /**
     * Null until a 200 response; both initData and the adapter's convert read it.
     */
    private EvaluateInfoResult evaluateInfoResult;
    private String evaluateId = "";
    private RecyclerView list_recycler;
    /**
     * Created in initView before the request, so onResponse has an adapter to receive the data.
     */
    private BaseQuickAdapter detailEvalScoreAdapter;

    /**
     * The *_data views hold values while their partner views hold labels; initData writes both.
     */
    private TextView name_tv_data;
    private TextView perfor_dept_tv_data;
    private TextView perfor_name_tv_data;
    private TextView perfor_header_summscore_tv_data;
    private TextView perfor_level_tv_data;
    private TextView perfor_remark_tv_data;
    private TextView perfor_summscore_tv_data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evalscore_defult_detail_list;
    }

    @Override
    protected void initView() {
        //标题部分
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("评分详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout)viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        //考核人信息部分控件
        Intent intent = getIntent();
        // The launching intent must carry an extras bundle; a missing "evaluateId" leaves null,
        // which string concatenation appends to the URL as "null".
        evaluateId = intent.getExtras().getString("evaluateId");

        head_iv = (ImageView)viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        perfor_dept_tv = (TextView)viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_dept_tv_data = (TextView)viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);

        perinfo_two_ll = (LinearLayout)viewHelper.getView(R.id.item_perinfo_two_ll);
        // The second info row is made visible here.
        perinfo_two_ll.setVisibility(View.VISIBLE);
        perinfo_two_iv = (ImageView)viewHelper.getView(R.id.item_perinfo_two_left_iv);
        perinfo_two_iv.setBackgroundResource(R.mipmap.jixiao_image4);
        perfor_name_tv = (TextView)viewHelper.getView(R.id.item_perinfo_two_left_tv);
        perfor_name_tv_data = (TextView)viewHelper.getView(R.id.item_perinfo_two_left_tv_data);

        perinfo_four_double_ll = (LinearLayout)viewHelper.getView(R.id.item_perinfo_four_double_ll);
        // This row is hidden, so the score and level values that initData writes into it are not
        // visible.
        perinfo_four_double_ll.setVisibility(View.GONE);
        perfor_header_summscore_tv =(TextView)viewHelper.getView(R.id.item_perinfo_four_double_left_tv);
        perfor_header_summscore_tv.setText("考核名称");
        perfor_header_summscore_tv_data =(TextView)viewHelper.getView(R.id.item_perinfo_four_double_left_tv_data);
        perfor_header_summscore_tv.setText("评价得分");
        perfor_level_tv =(TextView)viewHelper.getView(R.id.item_perinfo_four_double_right_tv);
        perfor_level_tv.setText("级别");
        perfor_level_tv_data =(TextView)viewHelper.getView(R.id.item_perinfo_four_double_right_tv_data);

        target_iv = (ImageView)viewHelper.getView(R.id.add_evalscore_title_iv);
        target_iv.setBackgroundResource(R.mipmap.jixiao_image4);
        perfor_remark_tv = (TextView)viewHelper.getView(R.id.common_detail_muit_tv);
        perfor_remark_tv_data = (TextView)viewHelper.getView(R.id.common_detail_muit_tv_data);
        perfor_summscore_tv_data = (TextView)viewHelper.getView(R.id.common_detail_right_tv);
        perfor_summscore_tv = (TextView)viewHelper.getView(R.id.common_detail_left_tv);
        perfor_summscore_iv = (ImageView)viewHelper.getView(R.id.common_detail_left_iv);
        perfor_summscore_iv.setBackgroundResource(R.mipmap.jixiao_image5);

        list_recycler = (RecyclerView) viewHelper.getView(R.id.detail_evalscore_list_recycler);
        // A grid with one span lays rows out as a single vertical column.
        list_recycler.setLayoutManager(new GridLayoutManager(this,1));
        detailEvalScoreAdapter = new DetailEvalScoreAdapter();
        list_recycler.setAdapter(detailEvalScoreAdapter);


        // Called last so every view and the adapter exist before any response arrives.
        getData();
    }
    public void initData(){
        // Does nothing before a successful response has been parsed.
        if(evaluateInfoResult!=null){

            name_tv.setText("评价人:");
            name_tv_data.setText(evaluateInfoResult.getWaitEmplName());
            perfor_dept_tv.setText("部门:");
            perfor_dept_tv_data.setText(evaluateInfoResult.getDeptName());

            // The rating score is written twice, into the hidden header row and the visible score
            // row, each with the same unit suffix.
            perfor_header_summscore_tv_data.setText(evaluateInfoResult.getRatingScore()+"分");
            perfor_level_tv_data.setText(evaluateInfoResult.getState());

            perfor_summscore_tv.setText("得分:");
            perfor_summscore_tv_data.setText(evaluateInfoResult.getRatingScore()+"分");
            perfor_remark_tv.setText("评价内容:");
            perfor_remark_tv_data.setText(evaluateInfoResult.getEvaluateSummary());
            // Only a non-empty path is loaded, as a circle, with the head icon as placeholder and
            // error image; otherwise the layout's own image stays.
            if(evaluateInfoResult.getPicturePath()!=null&&!evaluateInfoResult.getPicturePath().equals("")){
                GlideUtils.getInstance().LoadContextCircleBitmap(this,evaluateInfoResult.getPicturePath(),head_iv, R.mipmap.head_img_icon,R.mipmap.head_img_icon);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_bar_ll:
                finish();
                break;


        }
    }
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Request id 1 comes back to onResponse; this screen handles every response the same way
        // regardless of id.
        netHelper.getOrPostRequest(1,getUrl(),getParameter(),null);
    }

    protected String getUrl() {
        String token = SPUtils.getString("token","");
        // Token from shared preferences, empty if none, followed by the evaluation id.
        return HttpManager.GETPERFORSCOREDETAIL_URL+"?token="+token+"&evaluateId="+evaluateId;
    }

    protected String getParameter() {
        return null;
    }
    @Override
    protected void onResponse(BaseResponse baseResponse, int id) {
        super.onResponse(baseResponse, id);

        if (baseResponse.getCode() == 200){
            // The field must be set before setNewData, because binding rows calls convert, which
            // reads evaluateInfoResult.
            evaluateInfoResult = baseResponse.getDataBean(EvaluateInfoResult.class);
            detailEvalScoreAdapter.setNewData(evaluateInfoResult.getEvalScoreList());
            initData();

        }else if (baseResponse.getCode() == 103){
            UIUtils.showToast(baseResponse.getDes());
            // Code 103 closes all tracked activities, opens login and finishes this one.
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        }else{
            // Any other code shows the server message and closes the screen.
            UIUtils.showToast(baseResponse.getDes());
            finish();
        }

    }
    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
    }


    /**
     * Binds each IsEvaluateScore to the shared centered-input row layout, showing the target name
     * and its score in a disabled field.
     */
    public class DetailEvalScoreAdapter extends BaseQuickAdapter<IsEvaluateScore, AutoBaseViewHolder>{

        public DetailEvalScoreAdapter() {
            // Every row is inflated from item_common_center.
            super(R.layout.item_common_center);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, IsEvaluateScore isEvaluateScore) {
            holder.setText(R.id.common_input_center_r_tv,isEvaluateScore.getTargetName());
            // The row's right icon is hidden for every item.
            holder.setVisible(R.id.common_input_center_r_iv,false);
            EditText fractionET = (EditText) holder.getView(R.id.common_input_center_r_right_et);
            fractionET.setText(isEvaluateScore.getScore());
            // Disabling the field after filling it makes each score read-only.
            fractionET.setEnabled(false);
            // Both the name and the score text are set to the text_color resource, replacing the
            // row layout's colors.
            holder.setTextColor(R.id.common_input_center_r_tv,getResources().getColor(R.color.text_color));
            holder.setTextColor(R.id.common_input_center_r_right_et,getResources().getColor(R.color.text_color));

            // the last item gets the rounded bottom background
            if(evaluateInfoResult.getEvalScoreList().get(evaluateInfoResult.getEvalScoreList().size()-1).getTargetId().equals(isEvaluateScore.getTargetId())){
                // A row counts as last when its targetId equals the targetId of the list's final
                // entry, so any earlier row that shares that id also gets the rounded background;
                // the final entry's targetId must not be null or equals throws.
                holder.setBackgroundRes(R.id.common_input_center_r_ll, R.drawable.withe_bottom_radius_bg);

            } else {
                // Rows are recycled, so every other row clears the background, or a reused view
                // would keep the rounded one.
                holder.getView(R.id.common_input_center_r_ll).setBackground(null);
            }

        }
    }
}
