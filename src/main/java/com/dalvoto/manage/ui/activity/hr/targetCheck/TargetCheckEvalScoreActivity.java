/*
 * Loads one target-check record by the id passed in the Intent, shows it, and posts either a
 * self-assessment or a leader score back to the server. initView binds the views, reads the extras
 * and shapes the form around checkType, then calls getData to fetch the record. The reply arrives
 * in onResponse, which stores it in targetCheck and renders it through initData. The submit button
 * runs submitEvaluate, which checks the required fields, sets index to 1 and posts. Both requests
 * use request type 1, so the shared index field is what tells onResponse whether to render the
 * record or close the screen.
 */
package com.dalvoto.manage.ui.activity.hr.targetCheck;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheckItem;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.uimanager.MyMulitLineIconView;
import com.dalvoto.manage.uimanager.MyOneLineView;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/** 目标考核评价评分
 */
public class TargetCheckEvalScoreActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView right_tv;

    private LinearLayout target_item_self_content_ll;
    private LinearLayout target_checkType_ll;

    private TextView target_checkType_tv_data;
    private TextView target_checkType_tv;
    private TextView target_weight_tv_data;
    private TextView target_weight_tv;
    private TextView target_title_tv_data;
    private TextView target_title_tv;
    private ImageView target_title_iv;
    private TextView target_start_tv_data;
    private TextView target_endTime_tv_data;


    private ImageView head_iv;
    private TextView name_tv_data;
    private TextView name_tv;

    private LinearLayout item_detail_three_ll;
    private TextView detail_three_left_tv;
    private TextView detail_three_right_tv;

    private LinearLayout targetcheck_input_top_ll;
    private LinearLayout targetcheck_score_one_ll;

    private EditText state_et;
    private TextView state_tv;
    private ImageView state_iv;
    private EditText score_et;
    private TextView score_tv;
    private ImageView score_iv;
    private ImageView input_right_iv;
    private TextView state_data_tv;

    private LinearLayout endDate_ll;
    private TextView endDate_tv;
    private TextView endDate_tv_data;
    private ImageView endDate_iv;

    private TextView remark_tv;
    private EditText remark_et;
    private ImageView remark_iv;

    private ImageView content_iv;
    private TextView target_content_tv;
    private TextView target_content_tv_data;
    private TextView target_date_tv;
    private TextView target_date_tv_data;
    private TextView complatestate_tv;
    private TextView complatedate_tv;

    private LoadingDialog loadingDialog;

    private LinearLayout targetcheck_score_ll;

    /**
     * These three values come from the Intent extras in initView; checkType "4" selects the
     * leader-scoring mode, and any other value selects self-assessment.
     */
    private String checkType = "";
    private String targetId = "" ;
    private String targetCheckId = "";
    /**
     * Stays null until the detail response is parsed; initData does nothing while it is null.
     */
    private TargetCheckItem targetCheck = null;

    /**
     * Remains 0 until a save is posted, and nothing sets it back afterwards. onResponse uses it to
     * tell the save reply (1) from the detail reply (0), because both requests pass the same
     * request type.
     */
    private int index = 0 ;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_targetcheck_evaluate_list;
    }

    @Override
    protected void initView() {
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("目标考核评分");

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        right_bar_ll.setOnClickListener(this);

        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("提交");


        Intent intent = getIntent();
        // The extras bundle must hold "id", "checkType" and "targetCheckId"; checkType must be
        // non-null because it is compared with equals further down this method.
        targetId = intent.getExtras().getString("id");
        checkType = intent.getExtras().getString("checkType");
        targetCheckId = intent.getExtras().getString("targetCheckId");

        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);

        target_weight_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        target_weight_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        name_tv.setText("被考核人:");
        target_weight_tv.setText("权重:");

        target_checkType_ll = (LinearLayout) viewHelper.getView(R.id.item_perinfo_one_bottom_add_ll);
        target_checkType_ll.setVisibility(View.VISIBLE);
        target_checkType_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_add_tv);
        target_checkType_tv.setText("考核类型:");
        target_checkType_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_add_data);


        target_title_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        target_title_tv.setText("任务目标简述：");
        target_title_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv_data);
        target_start_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_one_left_tv_data);
        target_endTime_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv_data);

        item_detail_three_ll = (LinearLayout) viewHelper.getView(R.id.item_detail_three_ll);
        complatestate_tv = (TextView) viewHelper.getView(R.id.item_detail_three_left_tv);
        complatedate_tv = (TextView) viewHelper.getView(R.id.item_detail_three_right_tv);

        target_item_self_content_ll = (LinearLayout) viewHelper.getView(R.id.target_item_self_content_ll);

        // The two-row input block (state plus score) is shown and the single-row input block is
        // hidden, so the score is always entered in the bottom row.
        targetcheck_score_ll = (LinearLayout) viewHelper.getView(R.id.common_input_two_ll);
        targetcheck_score_ll.setVisibility(View.VISIBLE);
        targetcheck_input_top_ll = (LinearLayout) viewHelper.getView(R.id.common_input_two_top_ll);
        targetcheck_score_one_ll = (LinearLayout) viewHelper.getView(R.id.common_input_ll);
        targetcheck_score_one_ll.setVisibility(View.GONE);
        state_iv = (ImageView) viewHelper.getView(R.id.common_input_two_top_iv);
        state_iv.setImageResource(R.mipmap.jixiao_image9);
        score_iv = (ImageView) viewHelper.getView(R.id.common_input_two_bottom_iv);
        score_iv.setImageResource(R.mipmap.jixiao_image2);
        input_right_iv = (ImageView) viewHelper.getView(R.id.common_input_two_top_right_iv);
        input_right_iv.setVisibility(View.VISIBLE);

        state_tv = (TextView) viewHelper.getView(R.id.common_input_two_top_tv);
        state_tv.setText("完成状态");
        score_tv = (TextView) viewHelper.getView(R.id.common_input_two_bottom_tv);
        score_tv.setText("自评得分");


        // Completion state is picked from a list rather than typed, so its EditText is hidden and
        // a TextView is shown instead.
        state_et = (EditText) viewHelper.getView(R.id.common_input_two_top_right_tv);
        state_et.setVisibility(View.GONE);
        state_data_tv = (TextView) viewHelper.getView(R.id.common_input_two_top_right_data_tv);
        state_data_tv.setVisibility(View.VISIBLE);
        state_data_tv.setText("未完成");
        // submitEvaluate sends this hint, not the visible text, as the state key. "0" pairs with
        // "未完成", matching key 0 in getDiaLog, so the hint has to follow whichever option is
        // chosen.
        state_data_tv.setHint("0");

        state_data_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh option list is built from getDiaLog on every tap.
                UIUtils.showSelectDialog(TargetCheckEvalScoreActivity.this, getDiaLog(), state_data_tv);
            }
        });

        score_et = (EditText) viewHelper.getView(R.id.common_input_two_bottom_right_tv);
        // Only digits and a decimal point can be typed. No range check is made before the value is
        // sent.
        score_et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        endDate_ll = (LinearLayout) viewHelper.getView(R.id.common_select_ll);
        endDate_tv = (TextView) viewHelper.getView(R.id.common_select_tv);
        endDate_tv_data = (TextView) viewHelper.getView(R.id.common_select_right_tv);
        endDate_iv = (ImageView) viewHelper.getView(R.id.common_select_iv);

        endDate_iv.setImageResource(R.mipmap.jixiao_image8);
        endDate_tv.setText("完成日期");
        endDate_tv_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.showDateSelect(TargetCheckEvalScoreActivity.this, endDate_tv_data);
            }
        });

        remark_tv = (TextView) viewHelper.getView(R.id.common_add_title_tv);
        remark_tv.setText("完成情况");
        remark_et = (EditText) viewHelper.getView(R.id.common_add_et);
        remark_et.setHint("请输入内容...");
        remark_iv = (ImageView) viewHelper.getView(R.id.common_add_left_iv);
        remark_iv.setImageResource(R.mipmap.midimage24);

        loadingDialog = new LoadingDialog(TargetCheckEvalScoreActivity.this).setMessage("正在提交");

        // Leader mode relabels the score and remark fields, hides the completion-date and state
        // inputs, and shows the read-only row where initData writes the assessee's completion date
        // and state.
        if (checkType.equals("4")) {
            score_tv.setText("得分");
            remark_tv.setText("评价及建议");
            endDate_ll.setVisibility(View.GONE);
            targetcheck_input_top_ll.setVisibility(View.GONE);
            item_detail_three_ll.setVisibility(View.VISIBLE);
        }

        // Runs last so every view is bound before the detail response can reach initData.
        getData();
    }

    /**
     * Keys are the array positions as strings, giving "0" → "未完成" and "1" → "已完成"; this is the
     * same key scheme as the default hint on state_data_tv.
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> stateBeans = new ArrayList<>();
        String[] state = {"未完成", "已完成"};

        for (int i = 0; i < state.length; i++) {
            DiaLogBean dateBean = new DiaLogBean();
            dateBean.setKey("" + i);
            dateBean.setValue(state[i]);
            stateBeans.add(dateBean);
        }
        return stateBeans;
    }


    /**
     * Called from onResponse once the detail reply has been parsed into targetCheck.
     */
    public void initData() {
        if (targetCheck != null) {
            //头部
            name_tv_data.setText(targetCheck.getAssessedPersonName());
            // The weight is shown as a percentage, so a weight of 30 displays as "30%".
            target_weight_tv_data.setText(String.valueOf(targetCheck.getWeight()) + "%");

            target_title_tv_data.setText(targetCheck.getTaskAndTarget());
            target_start_tv_data.setText(targetCheck.getStartTime());
            target_endTime_tv_data.setText(targetCheck.getEndTime());
            target_checkType_tv_data.setText(targetCheck.getCheckType());

            // These labelled values land in the three-column row, which is visible only when
            // checkType is "4".
            complatedate_tv.setText("完成日期:"+targetCheck.getComplateDate());
            complatestate_tv.setText("完成状态:"+targetCheck.getState());

            // The avatar loads only when a non-empty picture path exists; otherwise the layout's
            // own image stays in place.
            if (targetCheck.getPicturePath() != null && !targetCheck.getPicturePath().equals(""))
                GlideUtils.getInstance().LoadContextCircleBitmap(TargetCheckEvalScoreActivity.this, targetCheck.getPicturePath(),
                        head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);

            // In leader mode the assessee's self-score and task description are appended as
            // read-only rows. initData runs once per detail reply, so each reply adds one pair of
            // rows.
            if (checkType.equals("4")) {
                // The score is suffixed with "分", so a self-score of 85 reads "85分".
                target_item_self_content_ll.addView(new MyOneLineView(TargetCheckEvalScoreActivity.this)
                        .initMine(R.mipmap.start_time_icon, "自评得分", targetCheck.getSelfScore() + "分", false)
                        .setLlRootBackground(R.drawable.withe_bg));

                target_item_self_content_ll.addView(new MyMulitLineIconView(TargetCheckEvalScoreActivity.this)
                        .initDetail(R.mipmap.start_time_icon, "完成情况", targetCheck.getTaskDesc())
                        .showLeftIcon(false).setEditColor(R.color.text_color_detail));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The left bar closes the screen without saving, and the right bar, labelled "提交",
        // submits.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                //提交
                submitEvaluate();
                break;
            default:
                break;
        }
    }

    /**
     * 提交评估
     */
    private void submitEvaluate() {
        // Every field starts empty, so the values that do not apply to the current mode are still
        // sent, as empty strings.
        String leaderScore = "";
        String leaderEvaluate = "";
        String selfScore = "";
        String taskDesc = "";
        String state = "";
        String complateDate = "";
        if (checkType.equals("4")) {
            leaderScore = score_et.getText().toString();
            leaderEvaluate = remark_et.getText().toString().trim();
        } else {
            selfScore = score_et.getText().toString();
            taskDesc = remark_et.getText().toString().trim();
            // The state key is read from the hint, for example "1" when "已完成" is selected, rather
            // than from the displayed label.
            state = state_data_tv.getHint().toString();
            complateDate = endDate_tv_data.getText().toString().trim();
        }
        boolean isOk = false;
        // Self-assessment needs both a completion date and a score; state and description may be
        // empty. For example, a chosen date with a blank score shows the toast and sends nothing.
        if (!checkType.equals("4")) {
            if (complateDate.equals("") || selfScore.equals("")) {
                UIUtils.showToast("内容不能为空");
            } else {
                isOk = true;
            }
        } else {
            // Leader mode needs only the leader score; the evaluation text may be blank.
            if (leaderScore.equals("")) {
                UIUtils.showToast("内容不能为空");
            } else {
                isOk = true;
            }
        }

        if (isOk) {
            // All nine keys are sent in both modes, and the server receives empty strings for the
            // fields of the other mode.
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPUtils.getString("token", ""));
            params.put("targetCheckID", targetCheckId);
            params.put("id", targetId);
            params.put("selfScore", selfScore);
            params.put("complateDate", complateDate);
            params.put("state", state);
            params.put("taskDesc", taskDesc);
            params.put("leaderScore", leaderScore);
            params.put("leaderEvaluate", leaderEvaluate);
            // Set before posting so that the reply is handled as a save and the screen closes.
            index = 1 ;
            netHelper.postRequest(1, HttpManager.SAVETARGETCHECKEVALSCORE_URL, params, null);
            loadingDialog.show();
        }
    }

    /**
     * No body parameters are used; the token and id travel in the query string built by getUrl.
     */
    protected String getParameter() {
        return null;
    }

    public void getData() {
        // The fetch is skipped when checkUrl rejects the URL, and in that case initData never
        // runs.
        if (!netHelper.checkUrl(getUrl()))
            return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // The token from SPUtils and the targetId from the Intent are appended as the query
        // parameters "token" and "id".
        return HttpManager.GETTARGETDETAILBYTARGETID_URL + "?token=" + token + "&id=" + targetId;
    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int requestType) {
        super.onResponse(baseResponse, requestType);
        // When index is 1, the save succeeded: the dialog is dismissed, the server message is
        // shown and the screen closes. Otherwise the detail reply is parsed into targetCheck and
        // rendered.
        if (baseResponse.getCode() == 200) {
            if (index == 1) {
                loadingDialog.dismiss();
                UIUtils.showToast(baseResponse.getDes());
                finish();
            } else {
                UIUtils.showToast(baseResponse.getDes());
                targetCheck = baseResponse.getDataBean(TargetCheckItem.class);
                initData();
            }

        } else if (baseResponse.getCode() == 103) {
            UIUtils.showToast("身份过期，请重新登录");
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        } else {
            // Any other code shows the server's message, and the loading dialog is dismissed so a
            // failed save does not leave it on screen.
            loadingDialog.dismiss();
            UIUtils.showToast(baseResponse.getDes());
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestType) {
        super.onError(call, e, requestType);
        // A transport failure on either request dismisses the loading dialog, so a failed save
        // does not leave it spinning.
        loadingDialog.dismiss();
    }
}
