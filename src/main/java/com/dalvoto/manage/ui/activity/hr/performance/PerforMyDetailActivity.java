/*
 * Shows the details of one performance assessment chosen by the checkId extra and lets a qualified
 * user publish it. initView binds the header views and three shared select rows, then getData
 * requests the detail. onResponse stores the reply as a PerforCheckInfo, and initData fills the
 * views, decides which rows show and sets where each row leads from the reply's state,
 * isSelfEvaluate, hidPFR and pFCount together with the isHaveDone preference. The publish request
 * and the detail request share event id 1, so the index field tells onResponse which one a 200
 * reply answers.
 */
package com.dalvoto.manage.ui.activity.hr.performance;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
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

public class PerforMyDetailActivity extends BaseActivity implements View
        .OnClickListener {


    @BindView(R.id.item_detail_four_ll)
    LinearLayout item_detail_four_ll;
    private LinearLayout left_bar_ll, right_bar_ll, isself_eval_ll, eval_ll, rate_ll;
    private TextView name_tv, perfor_title_tv, templet_tv, isself_tv, start_tv,
            num_tv, perfor_type_tv, perfor_startTime_tv, perfor_endTime_tv,
            perfor_aim_tv, perfor_aim_tv_data, perfor_startTime_tv_data,
            perfor_endTime_tv_data, isself_eval_tv, isself_eval_data_tv,
            eval_tv, eval_data_tv, rate_tv, rate_data_tv;
    private ImageView head_iv, isself_iv, eval_iv, rate_iv;
    /**
     * Both come from the Intent extras; summary is compared with equals in initView, so that extra
     * must be present.
     */
    private String checkId = "", summary = "";
    /**
     * Null until the first successful detail reply; onClick checks it because the right bar can be
     * tapped before then.
     */
    private PerforCheckInfo perforCheckInfo = null;
    /**
     * Read once when the activity object is built, so both URLs carry the token stored at that
     * moment.
     */
    private String token = SPUtils.getString("token", "");
    private TextView right_tv;
    /**
     * 0 means a 200 reply is the detail load; sendThisEval sets it to 1 and nothing sets it back,
     * so from then on any 200 reply closes the screen.
     */
    private int index = 0;
    /**
     * Read once with default "0"; together with state it gates publishing, the self-evaluation
     * scoring screen and when the score row appears.
     */
    private String isHaveDone = SPUtils.getString("isHaveDone",
            "0");

    @Override
    protected void initView() {
        // Must run before initData, which uses item_detail_four_ll filled by this binding.
        ButterKnife.bind(this);
        TextView title_tv = viewHelper.getView(R.id.title_tv);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        title_tv.setText("考核详情");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        Intent intent = getIntent();
        checkId = intent.getExtras().getString("checkId");
        summary = intent.getExtras().getString("summary");
        name_tv = viewHelper.getView(R.id.perfor_name_tv);
        perfor_title_tv = viewHelper.getView(R.id.perfor_title_tv);
        head_iv = viewHelper.getView(R.id.perfor_head_iv);
        templet_tv = viewHelper.getView(R.id.perfor_templet_tv);
        isself_tv = viewHelper.getView(R.id.perfor_isself_tv);
        start_tv = viewHelper.getView(R.id.perfor_start_tv);
        num_tv = viewHelper.getView(R.id.perfor_num_tv);
        perfor_type_tv = viewHelper.getView(R.id.perfor_type_tv);
        perfor_aim_tv = viewHelper.getView(R.id
                .common_detail_muit_icon_title_tv);
        perfor_aim_tv.setText("考核目的:");
        perfor_aim_tv_data = viewHelper.getView(R.id
                .common_detail_muit_icon_title_tv_data);
        perfor_startTime_tv_data = viewHelper.getView(R.id
                .common_detail_muit_icon_one_left_tv_data);
        perfor_endTime_tv_data = viewHelper.getView(R.id
                .common_detail_muit_icon_two_left_tv_data);

        // The three rows reuse one included layout, so each child is looked up inside its own
        // container; a plain findViewById on common_select_ll would return only the first match.
        isself_eval_ll = (LinearLayout) findViewById(R.id
                .perfor_isself_evalscore_lay).findViewById(R.id
                .common_select_ll);
        // This listener is replaced in initData; until then a tap reaches onClick and matches no
        // case.
        isself_eval_ll.setOnClickListener(this);
        isself_eval_tv = (TextView) findViewById(R.id
                .perfor_isself_evalscore_lay).findViewById(R.id
                .common_select_tv);
        isself_eval_tv.setText("自评明细");
        isself_iv = (ImageView) findViewById(R.id.perfor_isself_evalscore_lay)
                .findViewById(R.id.common_select_iv);
        isself_iv.setImageResource(R.mipmap.midimage84);
        isself_eval_data_tv = (TextView) findViewById(R.id
                .perfor_isself_evalscore_lay).findViewById(R.id
                .common_select_right_tv);
        isself_eval_data_tv.setHint("");
        // Hidden until initData decides from the reply; the score row below starts hidden the same
        // way.
        isself_eval_ll.setVisibility(View.GONE);

        eval_ll = (LinearLayout) findViewById(R.id.perfor_evalscore_lay)
                .findViewById(R.id.common_select_ll);
        eval_ll.setOnClickListener(this);
        eval_tv = (TextView) findViewById(R.id.perfor_evalscore_lay).findViewById
                (R.id.common_select_tv);
        eval_tv.setText("评分明细");
        eval_iv = (ImageView) findViewById(R.id.perfor_evalscore_lay).findViewById
                (R.id.common_select_iv);
        eval_iv.setImageResource(R.mipmap.my_check);
        eval_data_tv = (TextView) findViewById(R.id.perfor_evalscore_lay)
                .findViewById(R.id.common_select_right_tv);
        eval_data_tv.setHint("");
        eval_ll.setVisibility(View.GONE);

        rate_ll = (LinearLayout) findViewById(R.id
                .perfor_rate_lay).findViewById(R.id
                .common_select_ll);
        rate_ll.setOnClickListener(this);
        rate_tv = (TextView) findViewById(R.id
                .perfor_rate_lay).findViewById(R.id
                .common_select_tv);
        rate_tv.setText("考核进度");
        rate_iv = (ImageView) findViewById(R.id.perfor_rate_lay)
                .findViewById(R.id.common_select_iv);
        rate_iv.setImageResource(R.mipmap.message_text);
        rate_data_tv = (TextView) findViewById(R.id
                .perfor_rate_lay).findViewById(R.id
                .common_select_right_tv);
        rate_data_tv.setHint("");
        // The progress row stays visible unless the summary extra is exactly "summary".
        if (summary.equals("summary")) {
            rate_ll.setVisibility(View.GONE);
        }

        getData();
    }

    /**
     * Does nothing while perforCheckInfo is null; it runs after each successful detail reply and
     * replaces all three row listeners each time.
     */
    public void initData() {
        if (perforCheckInfo != null) {
            name_tv.setText("负责人: " + perforCheckInfo.getFqR());
            perfor_title_tv.setText("考核名称: " + perforCheckInfo
                    .getCheckName());
            perfor_type_tv.setText(perforCheckInfo.getCheckTypeName());
            // isSelfEvaluate "0" is shown as yes and any other value as no; the same "0" later
            // reveals the self-evaluation row.
            if (perforCheckInfo.getIsSelfEvaluate().equals("0")) {
                isself_tv.setText("是");
            } else {
                isself_tv.setText("否");
            }
            perfor_aim_tv_data.setText(perforCheckInfo.getInstruction());
            perfor_startTime_tv_data.setText(perforCheckInfo.getStartTime());
            perfor_endTime_tv_data.setText(perforCheckInfo.getEndTime());
            templet_tv.setText(perforCheckInfo.getTemplateName());
            start_tv.setText(perforCheckInfo.getkHState());
            num_tv.setText(perforCheckInfo.getKhrs());
            item_detail_four_ll.setVisibility(View.GONE);
            // The avatar is loaded only for a non-empty path, with head_img_icon as placeholder
            // and error image; otherwise the view keeps its layout image.
            if (perforCheckInfo.getPicturePath() != null &&
                    !perforCheckInfo.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this,
                        perforCheckInfo.getPicturePath(), head_iv, R.mipmap
                                .head_img_icon, R.mipmap.head_img_icon);
            }

            // The same condition decides whether a click on right_bar_ll sends the publish
            // request.
            if (perforCheckInfo.getState().equals("4") && isHaveDone.equals
                    ("0")) {
                right_tv.setText("发布");
            }
            if (perforCheckInfo.getIsSelfEvaluate().equals("0")) {
                isself_eval_ll.setVisibility(View.VISIBLE);
            }
            // State "2" with isHaveDone "0" opens AddEvalScoreListActivity with isSelfEval "1".
            // Every other case opens EvalScoreListActivity, with isSelfEval "0" when hidPFR is "1"
            // and state is not "2", and "1" otherwise. Examples: state "3" and hidPFR "1" gives
            // "0"; state "3" and hidPFR "0" gives "1"; state "2" with isHaveDone "1" gives "1".
            isself_eval_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putString("checkId", checkId);
                    if (perforCheckInfo.getState().equals("2") && isHaveDone
                            .equals("0")) {
                        b.putString("isSelfEval", "1");
                        startActivity(AddEvalScoreListActivity.class, b);
                    } else {
                        if (perforCheckInfo.getHidPFR().equals("1") && !perforCheckInfo.getState().equals("2")) {
                            if (isHaveDone.equals("1")) {
                                if (perforCheckInfo.getState().equals("2") &&
                                        (!perforCheckInfo.getHidPFR().equals("1") ||
                                                Integer.parseInt(perforCheckInfo.getpFCount()) <= 0)) {
                                    b.putString("isSelfEval", "1");
                                } else {
                                    b.putString("isSelfEval", "0");
                                }
                            } else {
                                b.putString("isSelfEval", "0");
                            }
                            startActivity(EvalScoreListActivity.class, b);
                        } else {
                            b.putString("isSelfEval", "1");
                            startActivity(EvalScoreListActivity.class, b);
                        }
                    }

                }
            });
            // State must parse as an int or this throws. At state 3 or more the score row shows
            // when isHaveDone is not "1"; with isHaveDone "1" it also needs hidPFR "1" and pFCount
            // above 0, and pFCount is parsed only then. Example: state "4", isHaveDone "1", hidPFR
            // "1", pFCount "0" keeps it hidden.
            if (Integer.parseInt(perforCheckInfo.getState()) >= 3) {
                if (isHaveDone.equals("1")) {
                    if (perforCheckInfo.getHidPFR().equals("1") && Integer.parseInt(perforCheckInfo.getpFCount()) > 0) {
                        eval_ll.setVisibility(View.VISIBLE);
                    }
                } else {
                    eval_ll.setVisibility(View.VISIBLE);
                }
            }
            // Supplies exactly the checkId and isSelfEval extras LeaderEvalScoreListActivity reads
            // in its initView.
            eval_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putString("checkId", checkId);
                    b.putString("isSelfEval", "0");
                    startActivity(LeaderEvalScoreListActivity.class, b);
                }
            });

            rate_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putString("checkId", checkId);
                    startActivity(PerforRateDetailActivity.class, b);
                }
            });

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfor_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            // Same test as the publish label in initData, plus a null check because the tap can
            // come before the detail reply.
            case R.id.right_bar_ll:
                if (perforCheckInfo != null && perforCheckInfo.getState().equals("4")
                        && isHaveDone.equals("0")) {
                    sendThisEval();
                }
                break;
            default:
                break;

        }
    }

    /**
     * index is set before the request so the reply is read as the publish answer; when checkUrl
     * rejects the URL nothing is sent and index keeps its value.
     */
    private void sendThisEval() {
        if (!netHelper.checkUrl(getSendUrl())) {
            return;
        }
        index = 1;
        netHelper.getOrPostRequest(1, getSendUrl(), getParameter(), null);
    }

    /**
     * Called only from initView here, so the detail is not reloaded when the screen returns to the
     * front.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        return HttpManager.PERFORDETAIL_URL +
                "?token=" + token +
                "&checkId=" + checkId;
    }

    protected String getSendUrl() {
        return HttpManager.SENDTHISPERFOR_URL +
                "?token=" + token +
                "&checkId=" + checkId;
    }

    /**
     * eventId is not checked, since both requests use 1. A 200 reply closes the screen after
     * publishing, or else loads the detail into initData; 103 shows a fixed message, closes every
     * tracked activity and opens login; any other code shows getDes() and closes this screen.
     */
    @Override
    protected void onResponse(BaseResponse response, int eventId) {
        super.onResponse(response, eventId);
        if (response.getCode() == 200) {
            if (index == 1) {
                finish();
            } else {
                perforCheckInfo = response.getDataBean
                        (PerforCheckInfo.class);
                initData();
            }
        } else if (response.getCode() == 103) {
            UIUtils.showToast("身份过期，请重新登录");
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            this.finish();
        } else {
            UIUtils.showToast(response.getDes());
            finish();
        }

    }

    @Override
    protected void onError(Call call, Exception e, int eventId) {
        super.onError(call, e, eventId);
    }

    protected String getParameter() {
        return null;
    }

    /**
     * The back key closes the screen and consumes the event; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
