/*
 * Lets a leader enter or edit per-target scores for one employee's performance check, then save or
 * submit them. initView reads checkId and an EvaluateInfo from the launching intent. It then loads
 * either the check's target template, when there is no evaluateId yet, or the stored evaluation.
 * The index field records which request is in flight, and onResponse branches on it to fill the
 * adapter or to leave after a save or update. Each row writes its score into hashMap1 keyed by
 * targetId; updateScore sums that map for the total, and submitEvalScore turns it into the
 * comma-joined arrays that are posted.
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
import com.dalvoto.manage.model.bean.hr.State;
import com.dalvoto.manage.model.bean.hr.performance.EvaluateInfo;
import com.dalvoto.manage.model.bean.hr.performance.EvaluateInfoResult;
import com.dalvoto.manage.model.bean.hr.performance.IsEvaluateScore;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckTarget;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckTargetBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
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
 * 评分新增
 */
public class LeaderAddEvalScoreListActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Binds one row per target; its data is replaced with setNewData when a load reply arrives.
     */
    private BaseQuickAdapter addEvalScoreAdapter;
    /**
     * Targets currently shown. AddEvalScoreAdapter reads its last element to style the final row,
     * so it must be set before rows bind.
     */
    private List<PerforCheckTarget> perforCheckTargetList;
    private String checkId = "";
    private String evaluateId = "";
    private String waitEmplId = "";
    private EvaluateInfo evaluateInfo;
    private EvaluateInfoResult evaluateInfoResult;
    private RecyclerView list_recycler;
    /**
     * Request state read by onResponse and submitEvalScore: 1 is a detail load, 2 a template load,
     * 3 a save of a new evaluation and 4 an update of an existing one.
     */
    private int index = 0;
    private String targetId = "";
    private String targetScore = "";
    /**
     * Stays true until a detail reply arrives. It picks the title, how rows seed hashMap1 and
     * whether an evaluateId is sent.
     */
    private boolean isAdd = true;
    private TextView title_tv, summary_right_tv,remark_tv;
    //标签栏
    private LinearLayout left_bar_ll, right_bar_ll;
    private Button save_btn,submit_btn;
    private TextView name_tv,name_tv_data,perfor_dept_tv,perfor_dept_tv_data,summaryscore_tv;
    private EditText remark_et;
    private ImageView summary_iv,summary_right_iv,remark_iv,head_iv;
    private LoadingDialog loadingDialog;
    /**
     * Maps targetId to a score string for the bound rows; it is the source of both the live total
     * and the submitted arrays.
     */
    private HashMap<String, String> hashMap1 = new HashMap<>();
    /**
     * True after the save button and false after submit; after a successful request it decides
     * which page opens next.
     */
    private boolean isSave = true;
    @Override
    protected void initView() {
        Intent intent = getIntent();
        checkId = intent.getExtras().getString("checkId");
        evaluateInfo = (EvaluateInfo) intent.getExtras().getSerializable("evaluateInfo");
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
        head_iv = viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv =  viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv_data =  viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        perfor_dept_tv =  viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_dept_tv_data =  viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        summary_right_tv = viewHelper.getView(R.id.add_evalscore_summary_ll).findViewById(R.id.common_select_tv);
        summary_right_tv.setText("评分总分:");
        summaryscore_tv = viewHelper.getView(R.id.add_evalscore_summary_ll).findViewById(R.id.common_select_right_tv);
        summaryscore_tv.setHint("");
        summary_iv = viewHelper.getView(R.id.add_evalscore_summary_ll).findViewById(R.id.common_select_iv);
        summary_right_iv = viewHelper.getView(R.id.add_evalscore_summary_ll).findViewById(R.id.common_select_right_iv);
        summary_right_iv.setVisibility(View.GONE);
        remark_tv = findViewById(R.id.add_evalscore_remark_ll).findViewById(R.id.common_add_title_tv);
        remark_tv.setText("评价");
        remark_et = findViewById(R.id.add_evalscore_remark_ll).findViewById(R.id.common_add_et);
        remark_iv = findViewById(R.id.add_evalscore_remark_ll).findViewById(R.id.common_add_left_iv);
        remark_iv.setImageResource(R.mipmap.midimage24);
        remark_et.setHint("请输入评价...");
        list_recycler = viewHelper.getView(R.id.add_evalscore_list_recycler);
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));//创建默认的线性LayoutManager
        addEvalScoreAdapter = new AddEvalScoreAdapter();
        list_recycler.setAdapter(addEvalScoreAdapter);
        loadingDialog = new LoadingDialog(this).setMessage("正在提交");
        if(null != evaluateInfo){
            name_tv.setText("考核人:");
            name_tv_data.setText(evaluateInfo.getWaitEmplName());
            perfor_dept_tv.setText("部门:");
            perfor_dept_tv_data.setText(evaluateInfo.getDeptName());
            if(null != evaluateInfo.getPicturePath() && ! evaluateInfo.getPicturePath().equals("")){
                GlideUtils.getInstance().LoadContextCircleBitmap(this, evaluateInfo.getPicturePath(),head_iv,R.mipmap.head_img_icon,R.mipmap.head_img_icon);
            }
            // An empty evaluateId means no evaluation exists yet, so the target template is
            // fetched; otherwise the saved scores are fetched for editing.
            if(evaluateInfo.getEvaluateId().equals("")){
                getData();
            }else{
                getDetailData();
            }
        }
    }

    /**
     * Setting index to 2 makes onResponse parse the reply as a PerforCheckTarget list.
     */
    public void getData() {
        //检查url是否为空
        if (!netHelper.checkUrl(getUrl()))
            return;
        index = 2;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    public void getDetailData() {
        //检查url是否为空
        if (!netHelper.checkUrl(getDetailUrl()))
            return;
        // Setting index to 1 makes onResponse switch the page into edit mode.
        index = 1;
        netHelper.getOrPostRequest(1, getDetailUrl(), getParameter(), null);
    }

    @Override
    public void onClick(View v) {
        // Save posts state "0" and submit posts state "1"; both go through submitEvalScore.
        switch (v.getId()) {
            case R.id.left_bar_ll://关闭
                finish();
                break;
            case R.id.add_evalscore_save_btn://保存
                submitEvalScore("0");
                break;
            case R.id.add_evalscore_submit_btn://提交
                submitEvalScore("1");
                break;
        }
    }

    /**
     * Runs after every row edit. Blank values are skipped, so a row with no entry adds nothing.
     */
    private void updateScore(){
        float num = 0.0f;
        for(Map.Entry<String, String> entry : hashMap1.entrySet()) {
            Object vals = entry.getValue();
            if(!vals.toString().equals("")) {
                num += Float.parseFloat(vals.toString());
            }
        }
        // Truncates to two decimals rather than rounding: 3.456 + 2 gives 5.456, floor(545.6) /
        // 100 = 5.45, shown as "5.45分".
        summaryscore_tv.setText(Math.floor(num * 100)/100 +"分");
    }

    /**
     * Runs after each load. In edit mode the total is the sum of the loaded scores, each of which
     * must parse as a float, and it is shown without the "分" suffix.
     */
    private void updateSummary(){
        if (isAdd) {
            summaryscore_tv.setText("");
            title_tv.setText("评分新增");
        } else {
            title_tv.setText("评分编辑");
            float num = 0.0f;
            for (int i = 0;i<perforCheckTargetList.size();i++) {
                num = num + Float.parseFloat(perforCheckTargetList.get(i).getScore());
            }
            summaryscore_tv.setText(""+num);
            //评分总评
            if(evaluateInfoResult.getEvaluateSummary() != null){
                remark_et.setText(evaluateInfoResult.getEvaluateSummary());
            }

        }
    }

    @Override
    protected void onResponse(BaseResponse response, int tag) {
        super.onResponse(response, tag);
        loadingDialog.dismiss();
        if (tag == 1) {
            if (response.getCode() == 200) {
                Log.e("eduAdd==","成功！");
                // Detail reply: each IsEvaluateScore is copied into a PerforCheckTarget so one
                // adapter serves both modes. isAdd is cleared before setNewData so the rows bind
                // with the loaded scores.
                if (index == 1) {
                    Log.e("详情成功==", "1");
                    evaluateInfoResult = response.getDataBean(EvaluateInfoResult.class);
                    isAdd = false;
                    List<IsEvaluateScore> isEvaluateScoreList = evaluateInfoResult.getEvalScoreList();
                    perforCheckTargetList = new ArrayList<>();
                    for(int i = 0;i<isEvaluateScoreList.size();i++){
                        PerforCheckTarget perforCheckTarget = new PerforCheckTarget();
                        perforCheckTarget.setTargetId(isEvaluateScoreList.get(i).getTargetId());
                        perforCheckTarget.setTargetName(isEvaluateScoreList.get(i).getTargetName());
                        perforCheckTarget.setScore(isEvaluateScoreList.get(i).getScore());
                        perforCheckTarget.setTotalScore(isEvaluateScoreList.get(i).getTotalScore());
                        perforCheckTargetList.add(perforCheckTarget);
                    }
                    addEvalScoreAdapter.setNewData(perforCheckTargetList);
                    updateSummary();

                } else if (index == 2) {
                    // Template reply: a missing or empty list shows an error toast and leaves an
                    // empty list, so nothing can be scored.
                    List<?> perforCheckTargetList1 = parseList(response.getData());
                    if (perforCheckTargetList1 != null && perforCheckTargetList1.size() > 0) {
                        perforCheckTargetList = (List<PerforCheckTarget>) perforCheckTargetList1;
                        addEvalScoreAdapter.setNewData(perforCheckTargetList);
                        updateSummary();

                    } else {
                        UIUtils.showToast("考核模板有误");
                        perforCheckTargetList = new ArrayList<>();
                    }
                }else if (index == 3) {
                    // The new evaluation was stored; this page closes, and the next page depends
                    // on isSave and the returned state.
                    UIUtils.showToast("新增成功");
                    finish();
                    // After a plain save, the leader's evaluation list for this check opens again
                    // with isSelfEval "0".
                    if(isSave){
                        Bundle bundle = new Bundle();
                        bundle.putString("checkId", checkId);
                        bundle.putString("isSelfEval", "0");
                        startActivity(LeaderEvalScoreListActivity.class,bundle);
                    }else{
                        State state = response.getDataBean(State.class);
                        // After a submit, any returned state other than "200" or "201" also goes
                        // back to that list. Either of those two values clears the stack above
                        // PerforMyListActivity and opens it.
                        if(!state.getState().equals("200") && !state.getState().equals("201")){
                            Bundle bundle = new Bundle();
                            bundle.putString("checkId", checkId);
                            bundle.putString("isSelfEval", "0");
                            startActivity(LeaderEvalScoreListActivity.class,bundle);
                        }else{
                            Intent intent = new Intent(LeaderAddEvalScoreListActivity.this, PerforMyListActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//将之前的页面清除掉
                            startActivity(intent);
                        }

                    }

                }else if (index == 4) {
                    // The update was stored; navigation follows the same rules as for a new save.
                    UIUtils.showToast("编辑成功");
                    finish();

                    if(isSave){
                        Bundle bundle = new Bundle();
                        bundle.putString("checkId", checkId);
                        bundle.putString("isSelfEval", "0");
                        startActivity(LeaderEvalScoreListActivity.class,bundle);
                    }else{
                        State state = response.getDataBean(State.class);
                        if(!state.getState().equals("200") && !state.getState().equals("201")){
                            Bundle bundle = new Bundle();
                            bundle.putString("checkId", checkId);
                            bundle.putString("isSelfEval", "0");
                            startActivity(LeaderEvalScoreListActivity.class,bundle);
                        }else{
                            Intent intent = new Intent(LeaderAddEvalScoreListActivity.this, PerforMyListActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//将之前的页面清除掉
                            startActivity(intent);
                        }

                    }
                }
            } else {
                // Any non-200 code closes the page. Code 103 also destroys every activity tracked
                // by ActivityCollector and opens LoginActivity.
                isNotTwohundred(response);
                if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else{
                    UIUtils.showToast(response.getDes());
                    finish();
                }
            }
        }

    }

    /**
     * Renders one row per target with an editable score field; all edits flow into hashMap1 of the
     * enclosing activity.
     */
    public class AddEvalScoreAdapter extends BaseQuickAdapter<PerforCheckTarget, AutoBaseViewHolder> {
        public AddEvalScoreAdapter() {
            super(R.layout.item_common_center);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, final PerforCheckTarget item) {
            helper . setText(R.id.common_input_center_r_tv,item.getTargetName());
            helper . setVisible(R.id.common_input_center_r_iv, false);
            final EditText right_et=helper . getView(R.id.common_input_center_r_right_et);
            Object oldWatcher = right_et.getTag(R.id.common_input_center_r_right_et);
            if (oldWatcher instanceof TextWatcher) {
                right_et.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            // Each bound target seeds hashMap1 so untouched fields still count: "0" when adding
            // (kept if already stored), the loaded score when editing.
            if (isAdd) {
                String stored = hashMap1.get(item.getTargetId());
                if (stored == null) {
                    hashMap1.put( item .getTargetId(),"0");
                    stored = "0";
                }
                // A stored "0" shows as empty so the hint with the maximum appears, while a value
                // typed earlier is restored when the row rebinds.
                right_et.setText(stored.equals("0") ? "" : stored);
                right_et.setHint("请输入分数(满分"+item.getTotalScore()+"分)");
            } else {
                // The text is set before the new watcher is attached, so filling the field does
                // not fire it.
                right_et.setText(item.getScore());
                hashMap1.put( item .getTargetId(),item.getScore());
            }
            right_et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // For each edit, beforeTextChanged stores the old text, onTextChanged trims extra
            // decimals, and afterTextChanged replaces the entry with the checked value and
            // refreshes the total.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (null == right_et.getText().toString()) {
                        hashMap1.put( item .getTargetId(),"0");
                    } else {
                        hashMap1.put(item.getTargetId(), right_et.getText().toString());
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Keeps at most two digits after the point: "12.345" has three digits after
                    // index 2, so it becomes "12.34". The setText re-enters the watcher, which
                    // then finds no excess and stops.
                    if (s.toString().contains(".")) {
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0,s.toString().indexOf(".") + 3);
                            right_et.setText(s);
                            right_et.setSelection(s.length());
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The entry is removed first, so blank or lone "." text leaves no value for
                    // this target. That target is then left out of both the total and the
                    // submitted arrays.
                    hashMap1.remove(item.getTargetId());
                    if (!right_et.getText().toString().trim().equals("") && !right_et.getText().toString().trim().equals(".")) {
                        if(s.length() == 0){
                            hashMap1.put(item.getTargetId(), "0.00");
                            right_et.setHint("请输入分数(满分"+item.getTotalScore()+"分)");
                        }else{
                            // Values above the target's maximum are clamped. With a total of "10",
                            // typing "12" stores "10" and rewrites the field; that setText
                            // re-enters afterTextChanged with a value no longer above the maximum.
                            if (Float.parseFloat(s.toString().trim()) - Float.parseFloat(item.getTotalScore().trim())>0) {
                                hashMap1.put(item.getTargetId(), item.getTotalScore());
                                right_et.setText(item.getTotalScore());
                            } else {
                                hashMap1.put(item.getTargetId(), s.toString());
                            }
                        }
                    }
                    updateScore();
                }
            };
            right_et.addTextChangedListener(watcher);
            right_et.setTag(R.id.common_input_center_r_right_et, watcher);
            // Only the row whose targetId matches the last target gets the rounded bottom
            // background. Others have it cleared, since recycled views may still carry it.
            if (perforCheckTargetList.get(perforCheckTargetList.size() - 1).getTargetId().equals(item.getTargetId())) {
                helper.setBackgroundRes(R.id.common_input_center_r_ll, R.drawable.withe_bottom_radius_bg);
            } else {
                helper.getView(R.id.common_input_center_r_ll).setBackground(null);
            }
        }
    }

    /**
     * The request type follows index: after a detail load (1) an update is posted, otherwise a new
     * save.
     */
    private void submitEvalScore(String state) {
        targetId = "";
        targetScore = "";
        if(state.equals("1")){
            isSave = false;
        }else{
            isSave = true;
        }
        // Ids and scores are built in one pass over the same map, so their positions line up. With
        // {a:"5", b:"3.5"} the loop yields ",a,b" and ",5,3.5", and the leading comma is cut off
        // below.
        for(Map.Entry<String, String> entry : hashMap1.entrySet()) {
            Object keys = entry.getKey();
            Object vals = entry.getValue();
            targetId = targetId +","+keys;
            targetScore = targetScore +","+vals;
        }
        String summary = remark_et.getText().toString().trim();
        // An empty targetScore means hashMap1 had no entries, so a form with no scored rows is
        // also rejected.
        if (summary.equals("") || targetScore.equals("")) {
            UIUtils.showToast("评分及评价内容不能为空");
        } else {
            HashMap map = new HashMap<>();
            map.put("token", SPUtils.getString("token", ""));
            if (isAdd) {
                map.put("evaluateId", "");
            } else {
                map.put("evaluateId", evaluateInfo.getEvaluateId());
            }
            map.put("checkID", checkId);
            map.put("waitCheckUserID", evaluateInfo.getWaitCheckUserID());
            map.put("evaluateType","1");
            //去掉总分末尾的"分"
            String ratingScore = summaryscore_tv.getText().toString();
            // In add mode the total carries "分" from updateScore; in edit mode, until a field
            // changes, it is the bare number from updateSummary.
            if (ratingScore.endsWith("分")) {
                ratingScore = ratingScore.substring(0, ratingScore.length() - 1);
            }
            map.put("ratingScore", ratingScore);
            map.put("state", state);
            map.put("evaluateSummary", summary);
            map.put("targetIdArr", targetId .substring(1,targetId.length()));
            map.put("targetScoreArr", targetScore.substring(1,targetScore.length()));

            // index now also marks the pending request, so onResponse can tell a save reply (3)
            // from an update reply (4).
            if (index == 1) {
                index = 4;
                netHelper.postRequest(1, HttpManager.UPDATEPERFORSCORE_URL, map, null);
            } else {
                index = 3;
                netHelper.postRequest(1, HttpManager.SAVEPERFORSCORE_URL, map, null);
            }
            loadingDialog.show();
        }
    }

    /**
     * waitEmplId is filled from the EvaluateInfo's waitCheckUserID, and the stored token travels
     * in the query string.
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        return HttpManager.PERFORSCORE_URL+"?token="+token+"&checkId="+checkId+"&isSelfEval=0&waitEmplId="+evaluateInfo.getWaitCheckUserID();
    }

    /**
     * Only called once initView has found a non-empty evaluateId.
     */
    protected String getDetailUrl() {
        String token = SPUtils.getString("token", "");
        return HttpManager.GETPERFORSCOREDETAIL_URL+"?token="+token+"&evaluateId="+evaluateInfo.getEvaluateId();
    }

    /**
     * Parses the template reply into a PerforCheckTargetBean and returns its list; onResponse
     * casts it to a PerforCheckTarget list.
     */
    protected List<?> parseList(String jsonData) {
        return GsonTools.changeGsonToBean(jsonData, PerforCheckTargetBean.class).getList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_evalscore_list_leader;
    }

    /**
     * Null because every parameter is already in the URLs built by getUrl and getDetailUrl.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
}
