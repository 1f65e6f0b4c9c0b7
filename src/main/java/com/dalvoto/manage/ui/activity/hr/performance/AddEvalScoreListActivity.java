/*
 * Lets an employee score each performance target of one check and write a self-evaluation, then
 * keep it as a draft or submit it. On start it asks the server for a saved self-evaluation for
 * checkId. If that list comes back empty, it loads the target template instead and stays in add
 * mode. The shared field index records which request is in flight, so onResponse can tell detail,
 * template, create and update replies apart. Each row's text watcher writes into hashMap1, and
 * both the running total and the submitted id and score lists are built from that map.
 */
package com.dalvoto.manage.ui.activity.hr.performance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckTarget;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckTargetBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：自评新增/编辑页面（评分及自评总结）
 */
public class AddEvalScoreListActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_bar_ll, bottom_bar_ll;
    private LinearLayout right_bar_ll;
    private RecyclerView list_recycler;
    private TextView title_tv, summaryscore_tv, remark_tv, summary_right_tv;
    private BaseQuickAdapter addEvalScoreAdapter;
    private LoadingDialog loadingDialog;
    private Button save_btn, submit_btn;
    private EditText remark_et, content_et;
    private String checkId = "";
    private String evaluateId = "";
    /**
     * Tells onResponse which request the next type 1 reply answers: 1 detail, 2 template, 3
     * create, 4 update. submitEvalScore also reads it and uses the update endpoint only while it
     * is still 1, meaning the detail request returned saved scores.
     */
    private int index = 0;
    private ImageView remark_iv, summary_right_iv, summary_iv;
    private String targetId = "", targetScore = "";
    /**
     * Stays true until the detail request returns saved targets; it drives row seeding, the title
     * and whether an evaluateId is sent.
     */
    private boolean isAdd = true;
    /**
     * Set by submitEvalScore: true for a draft save (state "0"), false for a final submit. It is
     * read after an update succeeds to choose the next screen.
     */
    private boolean isSave = true;
    /**
     * Maps targetId to score text for each row. While a field holds only blank text or ".", its
     * entry is removed, so that target is left out of both the total and the submission.
     */
    private HashMap<String, String> hashMap1 = new HashMap<>();
    private List<PerforCheckTarget> perforCheckTargetList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_evalscore_list;
    }

    @Override
    protected void initView() {
        // getExtras() is null when the intent carries no extras, so the caller must pass a bundle
        // with checkId; both request URLs use it.
        checkId = getIntent().getExtras().getString("checkId");
        title_tv = viewHelper.getView(R.id.title_tv);
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);

        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        left_bar_ll.setOnClickListener(this);

        save_btn = viewHelper.getView(R.id.add_evalscore_save_btn);
        save_btn.setOnClickListener(this);
        submit_btn = viewHelper.getView(R.id.add_evalscore_submit_btn);
        submit_btn.setOnClickListener(this);

        // The summary row reuses a shared select layout: the left label names the total, the right
        // text shows the computed score, and the right arrow is hidden.
        summary_right_tv = viewHelper.getView(R.id.add_evalscore_summary_ll).findViewById(R.id.common_select_tv);
        summary_right_tv.setText("自评总分:");
        summaryscore_tv = viewHelper.getView(R.id.add_evalscore_summary_ll).findViewById(R.id.common_select_right_tv);
        summaryscore_tv.setHint("");

        summary_iv = viewHelper.getView(R.id.add_evalscore_summary_ll).findViewById(R.id.common_select_iv);
        summary_right_iv = viewHelper.getView(R.id.add_evalscore_summary_ll).findViewById(R.id.common_select_right_iv);
        summary_right_iv.setVisibility(View.GONE);

        remark_tv = findViewById(R.id.add_evalscore_remark_ll).findViewById(R.id.common_add_title_tv);
        remark_tv.setText("自我评价");
        remark_et = findViewById(R.id.add_evalscore_remark_ll).findViewById(R.id.common_add_et);
        remark_iv = findViewById(R.id.add_evalscore_remark_ll).findViewById(R.id.common_add_left_iv);
        remark_iv.setImageResource(R.mipmap.midimage24);

        remark_et.setHint("请输入评价...");

        list_recycler = viewHelper.getView(R.id.add_evalscore_list_recycler);
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        addEvalScoreAdapter = new AddEvalScoreAdapter();

        // Starts the load chain: the detail request goes first, and the template is requested only
        // if no saved detail exists.
        getDetailData();
        list_recycler.setAdapter(addEvalScoreAdapter);

        loadingDialog = new LoadingDialog(this).setMessage("正在提交");
    }

    public void getData() {
        // Requests the self-evaluation template (isSelfEval=1); index 2 marks the reply for
        // onResponse.
        if (!netHelper.checkUrl(getUrl())) return;
        index = 2;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    public void getDetailData() {
        // Requests the saved scores for this check; index 1 marks the reply, and it stays 1 if
        // saved data is found.
        if (!netHelper.checkUrl(getDetailUrl())) return;
        index = 1;
        netHelper.getOrPostRequest(1, getDetailUrl(), getParameter(), null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.add_evalscore_save_btn:
                // State "0" keeps a draft; state "1" submits the evaluation.
                submitEvalScore("0");
                break;
            case R.id.add_evalscore_submit_btn:
                submitEvalScore("1");
                break;
            default:
                break;
        }
    }


    /**
     * Sums every score in hashMap1, skipping empty strings, and truncates to two decimals. For
     * example, 12.5 + 7.25 = 19.75 is shown as "19.75分", and 85.567 becomes floor(8556.7)/100 =
     * 85.56.
     */
    private void updateScore() {
        float f = 0;
        for (Map.Entry<String, String> entry : hashMap1.entrySet()) {
            Object value = entry.getValue();

            if (!value.toString().equals("")) {
                f += Float.parseFloat(value.toString());
            }
        }
        summaryscore_tv.setText(Math.floor(f * 100) / 100 + "分");
    }

    /**
     * In edit mode the total is the plain sum of the server's per-target scores, shown without the
     * "分" unit, and the evaluation text comes from the first target only.
     */
    private void updateSummary() {
        if (isAdd) {
            summaryscore_tv.setText("");
            title_tv.setText("自评新增");
        } else {
            title_tv.setText("自评编辑");
            float ss = 0;
            for (int i = 0; i < perforCheckTargetList.size(); i++) {
                float s = Float.parseFloat(perforCheckTargetList.get(i).getScore());
                ss += s;
            }

            summaryscore_tv.setText(ss + "");

            if (perforCheckTargetList.get(0).getRemark() != null) {
                remark_et.setText(perforCheckTargetList.get(0).getRemark());
            }
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int type) {
        super.onResponse(response, type);
        // Only type 1 replies are handled past this point. The dialog is dismissed on every reply,
        // including load replies made while it was not shown.
        loadingDialog.dismiss();
        if (type == 1) {
            if (response.getCode() == 200) {
                Log.e("eduAdd==", "成功！");
                if (index == 1) {
                    Log.e("详情成功==", "1");
                    // Detail reply. Saved scores switch the screen to edit mode. An empty list
                    // means nothing is saved yet, so add mode is kept and the template is
                    // requested, which sets index to 2.
                    List list = parseList(response.getData());
                    if (list != null && list.size() > 0) {
                        perforCheckTargetList = list;
                        addEvalScoreAdapter.setNewData(perforCheckTargetList);
                        isAdd = false;

                        updateSummary();
                    } else {
                        perforCheckTargetList = new ArrayList<>();
                        isAdd = true;
                        getData();
                    }


                } else if (index == 2) {
                    List list = parseList(response.getData());
                    if (list != null && list.size() > 0) {
                        perforCheckTargetList = list;
                        addEvalScoreAdapter.setNewData(perforCheckTargetList);

                        updateSummary();
                    } else {
                        // With an empty template the list stays empty, leaving no rows to score.
                        UIUtils.showToast("考核模板有误");
                        perforCheckTargetList = new ArrayList<>();
                    }

                } else if (index == 3) {
                    //新增
                    UIUtils.showToast("新增成功");
                    Intent intent = new Intent(this, PerforMyListActivity.class);
                    // CLEAR_TOP goes back to an existing PerforMyListActivity in the back stack
                    // and closes the activities above it, instead of adding a new copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else if (index == 4) {
                    //编辑
                    UIUtils.showToast("编辑成功");
                    finish();

                    // After a draft update, the detail screen for this check opens. After a final
                    // submit, the app returns to the list, as it does after a new save.
                    if (isSave) {
                        Bundle bundle = new Bundle();
                        bundle.putString("checkId", checkId);
                        bundle.putString("summary", "my");

                        startActivity(PerforMyDetailActivity.class, bundle);
                    } else {
                        Intent intent1 = new Intent(this, PerforMyListActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent1);
                        finish();
                    }
                }
            } else {
                isNotTwohundred(response);
                // Code 103 ends the session: every activity is closed and the login screen opens.
                // Any other failure, including a failed load request, shows the server message and
                // closes this screen.
                if (response.getCode() == 103) {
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
    }

    /**
     * Builds the save request from hashMap1 and the evaluation text. Ids and scores are read in
     * the same pass over the map, so position n of targetIdArr matches position n of
     * targetScoreArr in whatever order the HashMap yields.
     */
    private void submitEvalScore(String state) {
        targetId = "";
        targetScore = "";

        if (state.equals("1")) {
            //提交
            isSave = false;
        } else {
            isSave = true;
        }

        for (Map.Entry<String, String> entry : hashMap1.entrySet()) {
            //map.entrySet()返回此映射中包含的映射关系的 Set视图。
            //拿到key和value
            Object key = entry.getKey();
            Object value = entry.getValue();

            // Each pair adds a leading comma, which substring(1) strips later. Entries a→5 and b→3
            // give ",a,b" and ",5,3", which are sent as "a,b" and "5,3".
            targetId = targetId + "," + key;
            targetScore = targetScore + "," + value;
        }

        String s = remark_et.getText().toString().trim();

        // Both the evaluation text and at least one scored target are required; otherwise no
        // request is made.
        if (s.equals("") || targetScore.equals("")) {
            UIUtils.showToast("评分及评价内容不能为空");
            return;
        }

        HashMap<String, String> params = new HashMap<>();

        params.put("token", SPUtils.getString("token", ""));
        if (isAdd) {
            params.put("evaluateId", "");
        } else {
            // Edit mode reuses the evaluateId of the first loaded target.
            params.put("evaluateId", perforCheckTargetList.get(0).getEvaluateId());
        }
        params.put("checkID", checkId);
        params.put("waitCheckUserID", "");
        params.put("evaluateType", "0");
        // Drops the "分" unit that updateScore adds, e.g. "85.5分" becomes "85.5"; a total shown
        // without it is sent as it is.
        String ratingScore = summaryscore_tv.getText().toString();
        if (ratingScore.endsWith("分")) {
            ratingScore = ratingScore.substring(0, ratingScore.length() - 1);
        }
        params.put("ratingScore", ratingScore);
        params.put("state", state);
        params.put("evaluateSummary", s);

        params.put("targetIdArr", targetId.substring(1, targetId.length()));
        params.put("targetScoreArr", targetScore.substring(1, targetScore.length()));

        // index 1 means saved data was loaded, so the update endpoint is used; otherwise a new
        // record is created.
        if (index == 1) {
            index = 4;
            netHelper.postRequest(1, HttpManager.UPDATEPERFORSCORE_URL, params, null);
        } else {
            index = 3;
            netHelper.postRequest(1, HttpManager.SAVEPERFORSCORE_URL, params, null);
        }
        loadingDialog.show();
    }


    /**
     * Binds one PerforCheckTarget per row: the target name on the left and a decimal score field
     * on the right.
     */
    public class AddEvalScoreAdapter extends BaseQuickAdapter<PerforCheckTarget, AutoBaseViewHolder> {

        public AddEvalScoreAdapter() {
            super(R.layout.item_common_center);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, PerforCheckTarget item) {
            helper.setText(R.id.common_input_center_r_tv, item.getTargetName());
            helper.setVisible(R.id.common_input_center_r_iv, false);
            EditText right_et = helper.getView(R.id.common_input_center_r_right_et);
            // A recycled view keeps its previous row's watcher in a view tag. Removing it stops
            // that watcher from writing into another target's entry and keeps the setText calls
            // below from triggering it.
            Object oldWatcher = right_et.getTag(R.id.common_input_center_r_right_et);
            if (oldWatcher instanceof TextWatcher) {
                right_et.removeTextChangedListener((TextWatcher) oldWatcher);
            }

            // Each bound row seeds hashMap1: "0" when adding (kept if already stored), the server
            // score when editing. This way an untouched target is still part of the submission.
            if (isAdd) {
                String stored = hashMap1.get(item.getTargetId());
                if (stored == null) {
                    hashMap1.put(item.getTargetId(), "0");
                    stored = "0";
                }
                // A stored "0" shows as an empty field, so the hint with the maximum score stays
                // visible.
                right_et.setText(stored.equals("0") ? "" : stored);
                right_et.setHint("请输入分数(满分" + item.getTotalScore() + "分)");
            } else {
                // Edit mode sets both the field text and the stored entry from item.getScore() on
                // every bind.
                right_et.setText(item.getScore());
                hashMap1.put(item.getTargetId(), item.getScore());
            }

            right_et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            //限制最多两位小数且不超过满分，并实时更新总分
            TextWatcher watcher = new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                    // Records the current text before each edit; afterTextChanged then replaces or
                    // removes the entry.
                    if (right_et.getText().toString() == null) {
                        hashMap1.put(item.getTargetId(), "0");
                    } else {
                        hashMap1.put(item.getTargetId(), right_et.getText().toString());
                    }

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // Cuts input to two decimals. For "12.345" the dot is at index 2 and the
                    // length is 6, so 6-1-2 = 3 > 2 and the text becomes "12.34". The setText call
                    // re-enters this watcher with the shorter text, and the cursor moves to the
                    // end.
                    if (s.toString().contains(".")) {
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 3);
                            right_et.setText(s);
                            right_et.setSelection(s.length());
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The entry is removed first and restored only for usable text, so an empty
                    // field or a lone "." drops the target from the total.
                    hashMap1.remove(item.getTargetId());

                    if (!right_et.getText().toString().trim().equals("")
                            && !right_et.getText().toString().trim().equals(".")) {

                        if (s.length() == 0) {
                            hashMap1.put(item.getTargetId(), "0.00");
                            right_et.setHint("请输入分数(满分" + item.getTotalScore() + "分)");
                        } else if (Float.parseFloat(s.toString().trim()) - Float.parseFloat(item.getTotalScore().trim()) > 0) {
                            hashMap1.put(item.getTargetId(), item.getTotalScore());
                            right_et.setText(item.getTotalScore());
                        } else {
                            hashMap1.put(item.getTargetId(), s.toString());
                        }
                    }

                    updateScore();
                }
            };
            right_et.addTextChangedListener(watcher);
            // Keeping the watcher in the tag lets the next bind of this view remove it.
            right_et.setTag(R.id.common_input_center_r_right_et, watcher);


            // Only the row whose targetId matches the last list item gets the rounded-bottom
            // background. The others clear it, because the view may be recycled from the last row.
            if (perforCheckTargetList.get(perforCheckTargetList.size() - 1).getTargetId().equals(item.getTargetId())) {
                helper.setBackgroundRes(R.id.common_input_center_r_ll, R.drawable.withe_bottom_radius_bg);
            } else {
                helper.getView(R.id.common_input_center_r_ll).setBackground(null);
            }
        }

    }


    /**
     * Token and checkId travel in the query string, which is why getParameter returns null.
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        return HttpManager.PERFORSCORE_URL + "?token=" + token + "&checkId=" + checkId + "&isSelfEval=1";
    }

    protected String getDetailUrl() {
        String token = SPUtils.getString("token", "");
        return HttpManager.GETTARGETDETAILBYCHECKID_URL + "?token=" + token + "&checkId=" + checkId;
    }

    protected String getParameter() {
        return null;
    }

    /**
     * Pulls the target list out of the response JSON via PerforCheckTargetBean.
     */
    protected List parseList(String response) {
        return GsonTools.changeGsonToBean(response, PerforCheckTargetBean.class).getList();
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

}
