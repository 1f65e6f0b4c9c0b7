/*
 * Shows the details of one assessment identified by checkId and waitEmplId, and links to the
 * evaluation and self-evaluation detail screens. initView binds the annotated views, looks up the
 * rest, writes the fixed labels, reads both ids from the launching Intent and then calls getData.
 * The server reply arrives in onResponse, which parses it into perforCheckInfo and calls initData
 * to fill the value views and install the row click handlers. checkId and waitEmplId feed both the
 * request URL and the evaluation link, so they must be set before getData runs. Other response
 * codes either send the user to login or close the screen.
 */
package com.dalvoto.manage.ui.activity.hr.performance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfo;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import okhttp3.Call;

/**
 * 考核总结详情
 */
public class PerforScoreSumDetailByWaitIdActivity extends BaseActivity implements View.OnClickListener {
    private TextView right_tv;
    /**
     * Starts empty but is overwritten from the Intent in initView; the value feeds both getUrl and
     * the evaluation-detail link.
     */
    private String checkId = "";
    /**
     * Read once when the instance is constructed, so a token stored after that is not seen by this
     * screen's request URL.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Stays null until a code-200 response is parsed; initData does nothing while it is null.
     */
    private PerforCheckInfo perforCheckInfo = null;
    private ImageView head_iv;
    private TextView name_tv;
    private TextView name_tv_data;
    private TextView perfor_phone_tv;
    private TextView perfor_phone_tv_data;
    private TextView perfor_aim_tv;//考核目的
    private TextView perfor_aim_tv_data;
    private TextView perfor_startTime_tv_data;
    private TextView perfor_endTime_tv_data;
    private TextView perforinfo_title_tv;
    private ImageView rate_iv;
    @BindView(R.id.item_perinfo_two_ll)
    LinearLayout item_perinfo_two_ll;
    @BindView(R.id.item_perinfo_two_left_tv)
    TextView item_perinfo_two_left_tv;
    @BindView(R.id.item_perinfo_two_left_tv_data)
    TextView item_perinfo_two_left_tv_data;

    @BindView(R.id.item_perinfo_four_double_ll)
    LinearLayout item_perinfo_four_double_ll;
    @BindView(R.id.item_perinfo_four_double_left_tv)
    TextView item_perinfo_four_double_left_tv;
    @BindView(R.id.item_perinfo_four_double_left_tv_data)
    TextView item_perinfo_four_double_left_tv_data;
    @BindView(R.id.item_perinfo_four_double_right_tv)
    TextView item_perinfo_four_double_right_tv;
    @BindView(R.id.item_perinfo_four_double_right_tv_data)
    TextView item_perinfo_four_double_right_tv_data;
    @BindView(R.id.item_perinfo_five_double_ll)
    LinearLayout item_perinfo_five_double_ll;
    @BindView(R.id.item_perinfo_five_double_left_tv)
    TextView item_perinfo_five_double_left_tv;
    @BindView(R.id.item_perinfo_five_double_left_tv_data)
    TextView item_perinfo_five_double_left_tv_data;
    @BindView(R.id.item_perinfo_five_double_right_tv)
    TextView item_perinfo_five_double_right_tv;
    @BindView(R.id.item_perinfo_five_double_right_tv_data)
    TextView item_perinfo_five_double_right_tv_data;
    @BindView(R.id.item_perinfo_six_double_ll)
    LinearLayout item_perinfo_six_double_ll;
    @BindView(R.id.item_perinfo_six_double_left_tv)
    TextView item_perinfo_six_double_left_tv;
    @BindView(R.id.item_perinfo_six_double_left_tv_data)
    TextView item_perinfo_six_double_left_tv_data;
    @BindView(R.id.item_perinfo_six_double_right_tv)
    TextView item_perinfo_six_double_right_tv;
    @BindView(R.id.item_perinfo_six_double_right_tv_data)
    TextView item_perinfo_six_double_right_tv_data;
    @BindView(R.id.item_detail_four_ll)
    LinearLayout item_detail_four_ll;

    private LinearLayout isself_eval_ll;
    private TextView isself_eval_tv;
    private ImageView isself_iv;
    private TextView isself_eval_data_tv;

    private LinearLayout eval_ll;
    private TextView eval_tv;
    private ImageView eval_iv;
    private TextView eval_data_tv;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    /**
     * Set from the Intent together with checkId and passed on unchanged to
     * PerforSumScoreTargetDetailActivity.
     */
    private String waitEmplId = "";

    /**
     * Copies fields from perforCheckInfo into the value views and replaces the two row click
     * listeners. It is called from onResponse after a successful parse, so every view it touches
     * must already have been found by initView.
     */
    public void initData() {
        if (perforCheckInfo != null) {
            name_tv_data.setText(perforCheckInfo.getFqR());
            perfor_phone_tv_data.setText(perforCheckInfo.getCheckName());

            item_perinfo_two_left_tv_data.setText(perforCheckInfo.getTemplateName());
            item_perinfo_four_double_left_tv_data.setText(perforCheckInfo.getCheckTypeName());
            // A value of "0" shows 是 and anything else shows 否. For example, "1" shows 否 and also
            // hides the self-evaluation row below.
            item_perinfo_four_double_right_tv_data.setText(perforCheckInfo.getIsSelfEvaluate().equals("0") ? "是" : "否");
            item_perinfo_five_double_left_tv_data.setText(perforCheckInfo.getkHState());
            item_perinfo_five_double_right_tv_data.setText(perforCheckInfo.getpFCount());
            // Appends the unit suffix to the score, so a score of 85 displays as 85分.
            item_perinfo_six_double_left_tv_data.setText(perforCheckInfo.getScore() + "分");
            item_perinfo_six_double_left_tv_data.setTextColor(getResources().getColor(R.color.list_cell_keyword_red_color));
            item_perinfo_six_double_right_tv_data.setText(perforCheckInfo.getGrade());
            item_perinfo_six_double_right_tv_data.setTextColor(getResources().getColor(R.color.list_cell_keyword_blue_color));


            perfor_aim_tv_data.setText(perforCheckInfo.getInstruction());
            perfor_startTime_tv_data.setText(perforCheckInfo.getStartTime());
            perfor_endTime_tv_data.setText(perforCheckInfo.getEndTime());
            if (perforCheckInfo.getIsSelfEvaluate().equals("1")) {
                isself_eval_ll.setVisibility(View.GONE);
            }
            // The avatar is loaded only for a non-null, non-empty path; otherwise head_iv keeps
            // whatever image the layout gave it.
            if (perforCheckInfo.getPicturePath() != null && !perforCheckInfo.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, perforCheckInfo.getPicturePath(), head_iv,
                        R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }

            // Replaces the listener set in initView. Before data arrives, a tap on this row goes
            // to onClick, which has no case for it and does nothing.
            eval_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("checkId", checkId);
                    bundle.putString("waitEmplId", waitEmplId);
                    startActivity(PerforSumScoreTargetDetailActivity.class, bundle);
                }
            });
            isself_eval_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // evaluateId is read when the row is tapped, not when the listener is
                    // installed.
                    bundle.putString("evaluateId", perforCheckInfo.getEvaluateId());
                    startActivity(PerforScoreDetailActivity.class, bundle);
                }
            });
        }
    }

    @Override
    protected void initView() {
        // Must run before the annotated item_perinfo fields are used below, since they stay null
        // until bound.
        ButterKnife.bind(this);
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        title_tv.setText("考核详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        right_tv.setVisibility(View.VISIBLE);
        // The right-side text is made visible but left blank.
        right_tv.setText("");
        Intent intent = getIntent();
        // Both ids come from the launching Intent's extras and must be set before getData, at the
        // end of this method, builds the URL.
        checkId = intent.getExtras().getString("checkId");
        waitEmplId = intent.getExtras().getString("waitEmplId");


        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("负责人:");
        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        perfor_phone_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_phone_tv.setText("考核名称:");
        perfor_phone_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);

        perforinfo_title_tv = (TextView) viewHelper.getView(R.id.item_perinfo_title_tv);
        perforinfo_title_tv.setVisibility(View.VISIBLE);
        perforinfo_title_tv.setText("考核信息:");

        // These rows are made visible and labelled here; their value views stay empty until
        // initData runs.
        item_perinfo_two_ll.setVisibility(View.VISIBLE);
        item_perinfo_two_left_tv.setText("考核模板:");

        item_perinfo_four_double_ll.setVisibility(View.VISIBLE);
        item_perinfo_four_double_left_tv.setText("考核类型:");
        item_perinfo_four_double_right_tv.setText("是否自评:");

        item_perinfo_five_double_ll.setVisibility(View.VISIBLE);
        item_perinfo_five_double_left_tv.setText("考核阶段:");
        item_perinfo_five_double_right_tv.setText("考核人数:");

        item_perinfo_six_double_ll.setVisibility(View.VISIBLE);
        item_perinfo_six_double_left_tv.setText("总分:");
        item_perinfo_six_double_right_tv.setText("级别:");

        // This bound container is hidden on this screen.
        item_detail_four_ll.setVisibility(View.GONE);

        // The self-evaluation and evaluation rows come from two containers that share the same
        // child ids. Each lookup is therefore scoped to its container id, because a lookup on
        // common_select_ll alone could not tell the two apart.
        isself_eval_ll = (LinearLayout) findViewById(R.id.perfor_isself_evalscore_lay).findViewById(R.id.common_select_ll);
        // This listener only applies until initData installs the one that opens the detail screen.
        isself_eval_ll.setOnClickListener(this);
        isself_eval_tv = (TextView) findViewById(R.id.perfor_isself_evalscore_lay).findViewById(R.id.common_select_tv);
        isself_eval_tv.setText("自评详情");
        isself_iv = (ImageView) findViewById(R.id.perfor_isself_evalscore_lay).findViewById(R.id.common_select_iv);
        isself_iv.setImageResource(R.mipmap.midimage33);
        isself_eval_data_tv = (TextView) findViewById(R.id.perfor_isself_evalscore_lay).findViewById(R.id.common_select_right_tv);
        isself_eval_data_tv.setHint("");

        perfor_aim_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        perfor_aim_tv.setText("考核目的:");
        perfor_aim_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv_data);
        perfor_startTime_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_one_left_tv_data);
        perfor_endTime_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv_data);

        eval_ll = (LinearLayout) findViewById(R.id.perfor_evalscore_lay).findViewById(R.id.common_select_ll);
        eval_ll.setOnClickListener(this);
        eval_tv = (TextView) findViewById(R.id.perfor_evalscore_lay).findViewById(R.id.common_select_tv);
        eval_tv.setText("评价详情");
        eval_iv = (ImageView) findViewById(R.id.perfor_evalscore_lay).findViewById(R.id.common_select_iv);
        eval_iv.setImageResource(R.mipmap.midimage33);
        eval_data_tv = (TextView) findViewById(R.id.perfor_evalscore_lay).findViewById(R.id.common_select_right_tv);
        eval_data_tv.setHint("");

        // The request is started last, so every view that initData writes to already exists when
        // the response arrives.
        getData();
    }

    @Override
    public void onClick(View v) {
        // Only the left bar closes the screen; taps on other views registered with this listener
        // fall through.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                this.finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id looked up in initView and by the ViewBinder, or startup
        // fails.
        return R.layout.activity_perfor_scoresum_self_detail;
    }

    public void getData() {
        // When checkUrl rejects the URL, no request is sent and the screen keeps its labels with
        // empty values.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Request code 1 is passed along, though onResponse treats every reply the same way
        // whatever its code.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Builds the query by plain concatenation. For example, checkId 12 and waitEmplId 34 give
        // ...?token=<token>&checkId=12&waitEmplId=34. All inputs travel in the query, and
        // getParameter supplies nothing extra.
        return HttpManager.PERFORSUMSOREDETAILBYWAITID_URL + "?token=" + token + "&checkId=" + checkId + "&waitEmplId=" + waitEmplId;
    }

    protected String getParameter() {
        return null;
    }


    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        // The base class sees the response first; the branches below then act on its code.
        super.onResponse(response, requestCode);
        if (response.getCode() == 200) {
            response.getData();
            // If this yields null, initData leaves the value views unfilled.
            perforCheckInfo = response.getDataBean(PerforCheckInfo.class);
            initData();
        } else if (response.getCode() == 103) {
            UIUtils.showToast(response.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        } else {
            // Any other code shows the message and closes the screen, so no half-filled details
            // stay visible.
            UIUtils.showToast(response.getDes());
            finish();
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        // Failures are left to the base class; this screen adds no handling and keeps its empty
        // values.
        super.onError(call, e, requestCode);
    }
}
