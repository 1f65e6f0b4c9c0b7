/*
 * Lets a leader view, enter or edit weighted scores for each item of one employee's target check,
 * plus an evaluation text, and submit them. initView reads the check ID, employee ID and a mode
 * string from the intent extras, then getData requests the check detail. onResponse with task 2
 * passes the items to TargetListAdapter and calls initData. Three parallel lists, indexed alike,
 * hold each item's ID, typed score and weight. initData fills them, each row's TextWatcher
 * rewrites its entry and recomputes the weighted total, and sumit joins them into comma strings
 * for the save or update request, which returns as task 1.
 */
package com.dalvoto.manage.ui.activity.hr.targetCheck;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.vote;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheck;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheckItem;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class TargetCheckLeaderCheckItemAdd_new extends BaseActivity implements View.OnClickListener {

    /**
     * Target check ID from the "id" extra; it is sent as targetCheckID in both the detail URL and
     * the submit body.
     */
    private String ID = "";
    /**
     * Mode from the "isAddandUpdate" extra: "1" edits and submits to the update endpoint, "2" adds
     * with blank scores, and any other value shows details. Only "3" also locks the inputs and
     * hides the submit button.
     */
    private String isAddandUpdate = "";
    /**
     * Employee being scored; sent as WaitCheckEmplID in the detail URL and as waitCheckEmplID on
     * submit.
     */
    private String emplID = "";
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    private vote Vote = null;
    /**
     * Read once when the activity object is created and used by getUrl; sumit reads the stored
     * token again when it builds its request.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Parallel lists: position k in all three refers to the same check item, matched by
     * getCheckItemID. Scores are kept as the raw typed strings, so an entry may be empty or end in
     * ".".
     */
    private List<String> targetIdArr = new ArrayList<>();
    private List<String> targetScoreArr = new ArrayList<>();
    /**
     * In add mode a weight of "0" marks an item whose score has not been typed yet, and convert
     * uses that to decide whether to show the stored score.
     */
    private List<String> targetWeightArr = new ArrayList<>();
    /**
     * Loop counter shared by initData and sumit, not a selection.
     */
    private int index = 0;
    /**
     * Weighted total shown by initData; outside add mode it is reset to 0.0 before the summing
     * starts.
     */
    private Double sumScore = 0.1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_targetcheck_leadercheck_add;
    }

    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected View emptyView;
    protected View comment_add_ll;
    protected TextView sumscore;

    private View view;
    private LinearLayout three_list_ll, state_ll;
    private ImageView head_iv, eval_iv, isself_iv, rate_iv;
    private TextView name_tv, year_tv, state_tv, year_tv_data, state_tv_data;
    private TextView itemname_tv, name_tv_data;
    private TextView eval_tv, eval_data_tv;
    private LinearLayout eval_ll;
    private TextView isself_eval_tv, isself_eval_data_tv;
    private LinearLayout isself_eval_ll;

    private LinearLayout head_two_ll, head_four_double_ll, head_five_double_ll;
    private TextView title_tv_data, AB_text_tv, AB_text_tv_date, perfor_aim_tv, perfor_aim_tv_data;
    private TextView common_add_title_tv;
    private ImageView common_add_left_iv;
    private EditText common_add_et;
    private EditText item_data;
    private TextView right_tv;

    private TextView perforinfo_title_tv, perfor_typeName_tv, perfor_perNum_tv, perfor_text_tv, perfor_tempName_tv, perfor_text_data_tv, perfor_checkName_tv, perfor_isSelf_tv, perfor_sendName_tv, perfor_startTime_tv, perfor_endTime_tv;
    private TextView perfor_typeName_tv_data, perfor_perNum_tv_data, perfor_tempName_tv_data, perfor_checkName_tv_data, perfor_isSelf_tv_data, perfor_sendName_tv_data, perfor_startTime_tv_data, perfor_endTime_tv_data;
    private LinearLayout left_bar_ll, right_bar_ll;
    private Button sumit_button;
    private LinearLayout Targetcheck_item_list_ll;

    /**
     * Requires intent extras with "isAddandUpdate" set, because the mode is compared with equals
     * before any null check. The adapter is attached here, before the request starts, so rows can
     * render once the detail response arrives.
     */
    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.list_vote_option);
        sumit_button = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);
        sumit_button.setOnClickListener(this);


        Targetcheck_item_list_ll = (LinearLayout) viewHelper.getView(R.id.Targetcheck_item_list_ll);

        sumscore = (TextView) viewHelper.getView(R.id.sumScore);
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);

        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        Intent intent = getIntent();
        ID = intent.getExtras().getString("id");
        isAddandUpdate = intent.getExtras().getString("isAddandUpdate");
        emplID = intent.getExtras().getString("emplID");
        if (isAddandUpdate.equals("1")) {
            title_tv.setText("领导评分编辑");
        } else if (isAddandUpdate.equals("2")) {
            title_tv.setText("领导评分新增");
        } else {
            title_tv.setText("领导评分详情");
        }
        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        year_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        year_tv.setText("年月: ");
        year_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        state_ll = (LinearLayout) viewHelper.getView(R.id.item_perinfo_one_bottom_add_ll);
        state_ll.setVisibility(View.VISIBLE);
        state_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_add_tv);
        state_tv.setText("状态: ");
        state_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_add_data);

        title_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_title_tv);
        title_tv_data.setVisibility(View.VISIBLE);
        AB_text_tv_date = (TextView) viewHelper.getView(R.id.content_txt);
        perfor_aim_tv_data = (TextView) viewHelper.getView(R.id.target_item_tv);
        perfor_aim_tv_data.setText("评分");

        common_add_left_iv = (ImageView) viewHelper.getView(R.id.common_add_left_iv);
        common_add_title_tv = (TextView) viewHelper.getView(R.id.common_add_title_tv);
        common_add_title_tv.setText("评价");
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_et = (EditText) viewHelper.getView(R.id.common_add_et);
        common_add_et.setHint("请输入评价内容...");


        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.list_item);
        mRecyclerView.setAdapter(mAdapter);
        setRecyclerViewManager();
        // Starts the detail load; the header and list are filled only when onResponse handles task
        // 2.
        getData();

        // Only mode "3" disables the evaluation text and hides submit; the rows' score fields are
        // locked separately in convert.
        if (isAddandUpdate.equals("3")) {
            common_add_et.setFocusable(false);
            sumit_button.setVisibility(View.GONE);
        }

    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    private TargetCheck targetCheck = null;

    /**
     * Does nothing until onResponse sets targetCheck. Outside add mode each saved leader score is
     * stored and summed as score × weight / 100. For example, scores 80 and 90 with weights 60 and
     * 40 give 48 + 36 = 84.0, shown as "84.0分" without DecimalFormat. In add mode every score and
     * weight starts as "0", and sumscore is not set here; it first changes when a row's watcher
     * runs.
     */
    public void initData() {
        if (targetCheck != null) {
            List<TargetCheckItem> titarList = targetCheck.getItemList();
            // A missing item list counts as empty, which leaves the lists empty, so sumit later
            // reports an error.
            if (titarList == null)
                titarList = new ArrayList<>();
            if (!isAddandUpdate.equals("2")) {
                sumScore = 0.0;
                for (index = 0; index < titarList.size(); index++) {
                    targetIdArr.add(titarList.get(index).getCheckItemID());
                    targetScoreArr.add(titarList.get(index).getLeaderScore() + "");
                    targetWeightArr.add(titarList.get(index).getWeight().toString());
                    // Score and weight go through their string form, so both must parse as numbers
                    // here.
                    sumScore += (Double.parseDouble(titarList.get(index).getLeaderScore().toString()) * Double.parseDouble(titarList.get(index).getWeight().toString()) / 100);
                }
                sumscore.setText(sumScore + "分");
            } else {
                for (int i = 0; i < titarList.size(); i++) {
                    targetIdArr.add(titarList.get(i).getCheckItemID());
                    targetScoreArr.add("0");
                    targetWeightArr.add("0");
                }
            }

            name_tv.setTextColor(getResources().getColor(R.color.blue_text));
            name_tv.setText(targetCheck.getEmployeeName());
            year_tv_data.setText(targetCheck.getYearMonth());
            state_tv_data.setText(targetCheck.getKhState());
            title_tv_data.setText("标题:" + targetCheck.getTitle());

            AB_text_tv_date.setText(targetCheck.getComment());
            common_add_et.setText(targetCheck.getTaskComplSituation());

            // The avatar is loaded only for a non-empty path; otherwise the layout's default image
            // stays.
            if (targetCheck.getPicturePath() != null && !targetCheck.getPicturePath().equals("")) {

                GlideUtils.getInstance()
                        .LoadContextCircleBitmap(this, targetCheck.getPicturePath(), head_iv,
                                R.mipmap.head_img_icon,
                                R.mipmap.head_img_icon);

            }


        }
    }


    /**
     * The back bar closes the screen, and the submit button runs sumit.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.work_feedback_submit_btn:
                sumit();
                break;


        }

    }

    /**
     * Joins the parallel lists into the request strings. A single item is sent bare, while several
     * are each followed by a comma. So IDs 7 and 9 with scores "80" and "90" become "7,9," and
     * "80,90,". Scores go as typed: in add mode an untouched row sends "0", and a cleared row
     * sends an empty string.
     */
    public void sumit() {
        String targett = "";
        String scorre = "";
        String evaltext = common_add_et.getText().toString();
        if (targetIdArr.size() == 1) {
            targett = targetIdArr.get(0);
            scorre = targetScoreArr.get(0);
        } else {
            for (index = 0; index < targetIdArr.size(); index++) {
                targett += targetIdArr.get(index) + ",";
                scorre += targetScoreArr.get(index) + ",";
            }
        }
        // An empty ID string means no items were loaded.
        if (!targett.equals("")) {
            // Checks that there is one score entry per loaded item.
            if (targetScoreArr.size() == targetCheck.getItemList().size()) {
                if (!evaltext.equals("")) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("token", SPUtils.getString("token", ""));
                    map.put("targetIdArr", targett);
                    map.put("targetScoreArr", scorre);
                    map.put("targetCheckID", ID);
                    map.put("waitCheckEmplID", emplID);
                    map.put("taskComplSituation", evaltext);
                    // Every mode other than "1" goes to the save endpoint, add mode included;
                    // either reply comes back to onResponse as task 1.
                    if (!isAddandUpdate.equals("1")) {
                        netHelper.postRequest(1, HttpManager.Save_LeaderTargetCheck, map, null);
                    } else {
                        netHelper.postRequest(1, HttpManager.update_LeaderTargetCheck, map, null);
                    }
                    LoadingDialog loadingDialog = new LoadingDialog(this);
                    loadingDialog.setMessage("正在提交").show();
                } else {
                    UIUtils.showToast("评价不能为空");
                }


            } else {
                UIUtils.showToast("有评分项未填写");
            }


        } else {
            UIUtils.showToast("错误");
        }


    }

    /**
     * Skips the request when checkUrl rejects the URL. getParameter returns null, so everything
     * the server needs travels in the query string built by getUrl; the reply arrives in
     * onResponse as task 2.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        return HttpManager.LeaderTargetCheck_Detial + "?token=" + token + "&targetCheckID=" + ID + "&WaitCheckEmplID=" + emplID;
    }

    protected String getParameter() {
        return null;
    }

    /**
     * Task 2 is the detail load and task 1 is the submit. For both, code 200 is success, and 103
     * calls ActivityCollector.onDestroyAll and opens LoginActivity. Any other code shows the
     * server message and closes this screen.
     */
    @Override
    protected void onResponse(BaseResponse response, int taskId) {
        super.onResponse(response, taskId);
        switch (taskId) {
            case 2:
                if (response.getCode() == 200) {
                    // targetCheck must be set before initData, which returns early while it is
                    // null; sumit also reads its item list.
                    targetCheck = response.getDataBean(TargetCheck.class);
                    List<TargetCheckItem> titarList = targetCheck.getItemList();
                    if (titarList != null && titarList.size() > 0) {
                        mAdapter.setNewData(titarList);
                    } else {
                        // An empty list still goes to the adapter, so rows from an earlier load
                        // are cleared.
                        mAdapter.setNewData(new ArrayList<TargetCheckItem>());

                    }
                    initData();

                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;

            case 1:
                new LoadingDialog(this).dismiss();
                if (response.getCode() == 200) {
                    // On a successful submit the server message is shown and the screen closes.
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only submit failures (task 1) get handling beyond the base class.
     */
    @Override
    protected void onError(Call call, Exception e, int taskId) {
        super.onError(call, e, taskId);
        if (taskId == 1)
            new LoadingDialog(this).dismiss();

    }

    /**
     * Binds one row per check item with a decimal score field. The field's text is tracked per
     * item ID in the parallel lists, and the activity's mode decides whether the field is editable
     * and what it shows first.
     */
    public class TargetListAdapter extends BaseQuickAdapter<TargetCheckItem, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_common_top_radius);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, final TargetCheckItem item) {
            helper.setText(R.id.common_input_top_r_tv, item.getTaskAndTarget());
            helper.setVisible(R.id.common_input_top_r_iv, false);
            final EditText right_et = ((EditText) helper.getView(R.id.common_input_top_r_right_et));
            right_et.setHint("分数:(满分100分),比重:" + item.getWeight() + "%");
            right_et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            if (isAddandUpdate.equals("3"))
                right_et.setFocusable(false);
            // Rows are recycled, so the watcher from the previous binding, kept in the view's tag,
            // is removed first. Without this, typing would also overwrite the earlier item's
            // score.
            Object oldWatcher = right_et.getTag(R.id.common_input_top_r_right_et);
            if (oldWatcher instanceof TextWatcher)
                right_et.removeTextChangedListener((TextWatcher) oldWatcher);
            // Add mode leaves the field empty until a score is typed. Other modes prefill the
            // leader's saved score. A score already entered for this item is shown instead.
            right_et.setText("");
            if (!isAddandUpdate.equals("2"))
                right_et.setText(item.getLeaderScore().toString());
            for (int k = 0; k < targetIdArr.size(); k++) {
                if (targetIdArr.get(k).equals(item.getCheckItemID())
                        && (!isAddandUpdate.equals("2") || !targetWeightArr.get(k).equals("0")))
                    right_et.setText(targetScoreArr.get(k));
            }
            // The watcher is created and attached only after the prefills above, so setting the
            // initial text does not rewrite the lists or the total.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                // Limits the score to two decimal places and whole numbers to at most 100
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (charSequence.toString().contains(".")) {
                        // For "12.345" the dot is at index 2 and 6 - 1 - 2 = 3 digits follow it.
                        // The text is cut to indexOf + 3 = 5 characters, "12.34", and the cursor
                        // moves to the end.
                        if (charSequence.length() - 1 - charSequence.toString()
                                .indexOf(".") > 2) {
                            charSequence = charSequence.toString()
                                    .subSequence(0,
                                            charSequence.toString().indexOf(".") + 3);
                            right_et.setText(charSequence);
                            right_et.setSelection(charSequence.length());
                        }
                    } else if (!charSequence.toString().equals("")) {
                        // Whole numbers above 100, such as "150", are replaced by "100". That
                        // setText fires this watcher again, which then leaves "100" alone; values
                        // with a decimal point are not capped here.
                        if (Integer.valueOf(charSequence.toString()) > 100) {
                            right_et.setText("100");
                        }
                    }
                }

                // Stores the field's text and the item's real weight at this item's position. It
                // then recomputes the weighted total from the lists, so rows scrolled off screen
                // still count.
                @Override
                public void afterTextChanged(Editable editable) {
                    for (int i = 0; i < targetIdArr.size(); i++) {
                        if (targetIdArr.get(i).equals(item.getCheckItemID())) {
                            targetScoreArr.set(i, right_et.getText().toString());
                            targetWeightArr.set(i, item.getWeight().toString());
                        }
                    }
                    Double SumScorre = 0.0;
                    for (int j = 0; j < targetIdArr.size(); j++) {
                        // Empty scores are skipped. An item holding a lone "." is skipped until
                        // a digit follows.
                        if (!targetScoreArr.get(j).equals("") && !targetScoreArr.get(j).trim().equals(".")) {
                            // Each item adds score × weight / 100, so 75.5 at weight 50 and 90 at
                            // weight 50 give 37.75 + 45 = 82.75, shown as "82.75分". Untouched
                            // add-mode rows still carry weight "0" and add nothing.
                            SumScorre += (Double.parseDouble(targetScoreArr.get(j)) * Double.parseDouble(targetWeightArr.get(j)) / 100);

                        }
                    }
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                    String p = decimalFormat.format(SumScorre);//format 返回的是字符串

                    sumscore.setText((p) + "分");
                }
            };
            right_et.addTextChangedListener(watcher);
            // The tag keeps this watcher so the next binding of this view can remove it.
            right_et.setTag(R.id.common_input_top_r_right_et, watcher);


        }
    }
}
