/*
 * Shows one target-check record for an employee and lists its check items. Unless the mode is "0",
 * it also lets the user write and submit a self-evaluation. The launching intent supplies the
 * record id, the employee id and a mode string: "0" is read-only and also carries a total self
 * score to display, "3" makes each item open TargetCheckSelfcheckAdd_new, and any other value
 * opens TargetCheckSelfCheckItemDetial_new. Loading and submitting both go through netHelper, with
 * request ids 2 and 1, and onResponse branches on those ids; a successful load stores the
 * TargetCheck, feeds its items to TargetListAdapter, then fills the header through initData. The
 * record is fetched again on every onResume, so scores changed on child screens appear when the
 * user returns.
 */
package com.dalvoto.manage.ui.activity.hr.targetCheck;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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
import com.dalvoto.manage.ui.base.FullyLinearLayoutManager;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 目标考核详情页
 */

public class TargetCheckSelfCheckDetial_new extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the TargetCheckItem rows; every successful load replaces its whole list through
     * setNewData, so rows never accumulate across reloads.
     */
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View comment_add_ll;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;

    /**
     * Filled from the launching intent's extras in initView. isAddandUpdate selects the screen
     * mode and is compared with equals without a null check, so the caller must always supply it.
     */
    private String ID = "", isAddandUpdate = "", emplID = "";
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView right_tv;
    private TextView title_tv_data;
    private TextView name_tv;
    private TextView year_tv;
    private TextView year_tv_data;

    private LinearLayout linear_ll;
    private LinearLayout head_two_ll;
    private LinearLayout head_four_double_ll;
    private LinearLayout head_five_double_ll;

    private TextView perforinfo_title_tv;
    private TextView perfor_checkName_tv;
    private TextView perfor_checkName_tv_data;
    private TextView perfor_typeName_tv;
    private TextView perfor_typeName_tv_data;
    private TextView perfor_tempName_tv;
    private TextView perfor_tempName_tv_data;
    private TextView perfor_sendName_tv;
    private TextView perfor_sendName_tv_data;
    private TextView perfor_perNum_tv;
    private TextView perfor_perNum_tv_data;
    private TextView perfor_startTime_tv;
    private TextView perfor_startTime_tv_data;
    private TextView perfor_endTime_tv;
    private TextView perfor_endTime_tv_data;
    private TextView perfor_isSelf_tv;
    private TextView perfor_isSelf_tv_data;

    private TextView perfor_text_tv;
    private TextView perfor_text_data_tv;
    private TextView perfor_aim_tv;
    private TextView perfor_aim_tv_data;

    private LinearLayout three_list_ll;
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    private vote Vote = null;
    /**
     * Read from SPUtils once, when the activity object is created; both request URLs embed this
     * copy, so a token saved later is not seen by this instance.
     */
    private String token = SPUtils.getString("token", "");

    private int index = 0;

    private TextView eval_tv;
    private TextView name_tv_data;
    private ImageView eval_iv;
    private ImageView rate_iv;
    private TextView eval_data_tv;
    private LinearLayout eval_ll;
    private LinearLayout isself_eval_ll;
    private TextView isself_eval_data_tv;

    private TextView AB_text_tv;
    private TextView AB_text_tv_date;

    private Button sumit_button;
    private LinearLayout button_ll;
    private ImageView isself_iv;
    private TextView isself_eval_tv;
    /**
     * Taken from the extras only in mode "0" and displayed only in that mode; in other modes it
     * stays null.
     */
    private String personScore;
    private TextView common_add_title_tv;
    private ImageView common_add_left_iv;
    private EditText common_add_et;
    private LinearLayout add_content_ll;
    private ImageView head_iv;


    private LinearLayout state_ll;
    private TextView state_tv;
    private TextView state_tv_data;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_targetselfcheck_detial;
    }


    @Override
    protected void initView() {
        // This reference is replaced further down by the performance_list_recycler view before any
        // adapter or layout manager is attached.
        mRecyclerView = (RecyclerView) findViewById(R.id.list_vote_option);
        sumit_button = viewHelper.getView(R.id.work_feedback_submit_btn);
        sumit_button.setOnClickListener(this);
        button_ll = viewHelper.getView(R.id.button_ll);
        linear_ll = viewHelper.getView(R.id.linear_ll);
        TextView title_tv;
        title_tv = viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        title_tv.setText("目标考核详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        Intent intent = getIntent();
        // The intent must carry extras; a missing bundle would throw here before any view is
        // filled.
        ID = intent.getExtras().getString("id");
        isAddandUpdate = intent.getExtras().getString("isAddandUpdate");

        //如果是自评总得分
        if (isAddandUpdate.equals("0")) {
            personScore = intent.getExtras().getString("personScore");
        }

        emplID = intent.getExtras().getString("emplID");
        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = viewHelper.getView(R.id.item_perinfo_one_top_tv);
        year_tv = viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        year_tv.setText("年月: ");
        year_tv_data = viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        state_ll = (LinearLayout) viewHelper.getView(R.id.item_perinfo_one_bottom_add_ll);
        state_ll.setVisibility(View.VISIBLE);
        state_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_add_tv);
        state_tv.setText("状态: ");
        state_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_add_data);

        title_tv_data = viewHelper.getView(R.id.item_perinfo_title_tv);
        title_tv_data.setVisibility(View.VISIBLE);
        AB_text_tv_date = (TextView) viewHelper.getView(R.id.content_txt);
        perfor_aim_tv_data = (TextView) viewHelper.getView(R.id.target_item_tv);
        common_add_left_iv = viewHelper.getView(R.id.common_add_left_iv);
        common_add_title_tv = viewHelper.getView(R.id.common_add_title_tv);
        common_add_title_tv.setText("自我评价");
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        add_content_ll = viewHelper.getView(R.id.add_content_ll);
        common_add_et = viewHelper.getView(R.id.common_add_et);
        common_add_et.setHint("请输入自我评价...");

        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(TargetCheckSelfCheckDetial_new.this));
        mRecyclerView.setAdapter(mAdapter);
        //点击事件
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        //只读：禁止编辑并隐藏提交按钮
        if (isAddandUpdate.equals("0")) {
            // Making the field non-focusable keeps the loaded self-evaluation view-only; with the
            // button row gone, sumit cannot be reached in this mode.
            common_add_et.setFocusable(false);
            button_ll.setVisibility(android.view.View.GONE);
        }
        // onResume calls getData as well; each response simply overwrites the previous list and
        // header.
        getData();
    }

    //点击事件
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The cast holds because onResponse only ever gives the adapter TargetCheckItem lists.
        TargetCheckItem item = (TargetCheckItem) adapter.getData().get(position);

        // Mode "3" routes to the add/edit screen. It passes isAddandUpdate "1" when the item state
        // is "1" and "2" for any other state; for example, an unscored item with state "0" opens
        // with "2". Both branches otherwise send the same fields.
        if (isAddandUpdate.equals("3")) {
            if (item.getState().equals("1")) {
                bundle.putString("id", item.getTargetCheckID());
                bundle.putString("itemid", item.getCheckItemID());
                bundle.putString("isAddandUpdate", "1");
                // Weight is sent as its toString() text, so it must be non-null for the tap to
                // open the screen.
                bundle.putString("weight", item.getWeight().toString());
                bundle.putString("CheckType", item.getCheckType());
                bundle.putString("TaskAndTarget", item.getTaskAndTarget());
                bundle.putString("StartTime", item.getStartTime());
                bundle.putString("TargetScoreID", item.getTargetScoreID());
                bundle.putString("EndTime", item.getEndTime());
                startActivity(TargetCheckSelfcheckAdd_new.class, bundle);
            } else {
                bundle.putString("id", item.getTargetCheckID());
                bundle.putString("itemid", item.getCheckItemID());
                bundle.putString("isAddandUpdate", "2");
                bundle.putString("weight", item.getWeight().toString());
                bundle.putString("CheckType", item.getCheckType());
                bundle.putString("TaskAndTarget", item.getTaskAndTarget());
                bundle.putString("StartTime", item.getStartTime());
                bundle.putString("TargetScoreID", item.getTargetScoreID());
                bundle.putString("EndTime", item.getEndTime());
                startActivity(TargetCheckSelfcheckAdd_new.class, bundle);
            }
        } else {
            // Outside mode "3", only the record id, item id and score id are passed, and the item
            // detail screen opens instead of the editor.
            bundle.putString("id", item.getTargetCheckID());
            bundle.putString("itemid", item.getCheckItemID());
            bundle.putString("TargetScoreID", item.getTargetScoreID());
            startActivity(TargetCheckSelfCheckItemDetial_new.class, bundle);
        }


    }


    /**
     * An inner class, so convert can read the activity's mode string and resources; each row is
     * bound from one TargetCheckItem.
     */
    public class TargetListAdapter extends BaseQuickAdapter<TargetCheckItem, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_detail_traget_check_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, TargetCheckItem item) {
            // Each bind hides the top and status rows and shows the weight row, adapting the
            // shared item layout to this screen.
            helper.setVisible(R.id.item_three_top_ll, false);
            helper.setVisible(R.id.item_status_ll, false);
            helper.setVisible(R.id.item_weight_ll, true);
            //得分
            if (item.getState().equals("0")) {
                helper.setText(R.id.item_two_tv_data, "自评得分:未评分");
                helper.setVisible(R.id.item_two_tv_data, false);
            } else {
                helper.setText(R.id.item_two_tv_data, "自评得分:" + item.getSelfScore());
            }
            // The weight gets a percent sign appended, so a weight of 30 shows as 30%, and the
            // period is shown as start~end.
            helper.setText(R.id.item_one_tv_data, "任务及目标:" + item.getTaskAndTarget())
                    .setText(R.id.item_three_left_tv, "考核类型:")
                    .setText(R.id.item_three_left_tv_data, item.getCheckType())
                    .setText(R.id.item_weight_left_tv, "比重:")
                    .setText(R.id.item_weight_right_tv, item.getWeight() + "%")
                    .setText(R.id.item_bottom_left_tv, "")
                    .setText(R.id.item_bottom_right_tv, item.getStartTime() + "~" + item.getEndTime())
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));

            // The action label follows the same state rule: unscored items read 自评 and scored ones
            // 编辑.
            if (item.getState().equals("0")) {
                helper.setText(R.id.update_add, "自评");
            } else {
                helper.setText(R.id.update_add, "编辑");
            }
            // The label is made visible only in mode "3"; in other modes its visibility is left as
            // the item layout defines it.
            if (isAddandUpdate.equals("3")) {
                helper.setVisible(R.id.update_add, true);
            }


        }
    }


    /**
     * Delegates layout manager setup to UIUtils; initView installs a FullyLinearLayoutManager
     * directly instead.
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    /**
     * Set by each successful load response; initData does nothing while it is still null.
     */
    private TargetCheck targetCheck = null;
    /**
     * Guards the self-evaluation field so that only the first successful load copies the server
     * text into it; later reloads from onResume keep whatever the user has typed.
     */
    private boolean evalFilled = false;

    public void initData() {
        if (targetCheck != null) {
            name_tv.setTextColor(getResources().getColor(R.color.blue_text));
            name_tv.setText(targetCheck.getEmployeeName());
            year_tv_data.setText(targetCheck.getYearMonth());
            state_tv_data.setText(targetCheck.getKhState());
            title_tv_data.setText("标题:" + targetCheck.getTitle());
            AB_text_tv_date.setText(targetCheck.getComment());
            if (!evalFilled) {
                common_add_et.setText(targetCheck.getTaskComplSituation());
                evalFilled = true;
            }
            // The total self score comes from the intent rather than the response.
            if (isAddandUpdate.equals("0")) {
                perfor_aim_tv_data.setText("自评总得分: " + personScore + "分");
            }
            // The avatar is loaded only for a non-null, non-empty path; otherwise head_iv keeps
            // its layout image.
            if ((targetCheck.getPicturePath() != null) && !(targetCheck.getPicturePath().equals(""))) {
                GlideUtils.getInstance().LoadContextCircleBitmap(TargetCheckSelfCheckDetial_new.this, targetCheck.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Only the back bar and the submit button are handled; other clicks routed here, such as
        // taps on the right bar, match no case and do nothing.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;

            case R.id.work_feedback_submit_btn:
                sumit();
                break;
        }

    }

    public void sumit() {
        // Only exactly empty text is rejected; text made of spaces passes and is submitted.
        if (!(common_add_et.getText().toString().equals(""))) {
            // If netHelper rejects the URL, the method returns without a toast. Request id 1 ties
            // the reply to the submit branch of onResponse.
            if (!netHelper.checkUrl(getUrl1())) return;
            netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
        } else {
            UIUtils.showToast("请输入自我评价内容");

        }

    }


    /**
     * Request id 2 routes the reply to the load branch of onResponse; getParameter returns null,
     * so every value travels in the query string.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) return;
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * 总体部分详情
     */
    protected String getUrl() {
        // Token, record id and employee id are concatenated as they are; only the self-evaluation
        // text in getUrl1 is encoded.
        return HttpManager.getTargetCheckTargetDetial + "?token=" + token
                + "&targetCheckID=" + ID + "&WaitCheckEmplID=" + emplID;
    }

    /**
     * 自我评分
     */
    protected String getUrl1() {
        // The typed evaluation text is URL-encoded before it is appended to the URL.
        String taskComplSituation = common_add_et.getText().toString();
        return HttpManager.to_SendTargetCheckScore + "?token=" + token + "&targetCheckID=" + ID
                + "&taskComplSituation=" + Uri.encode(taskComplSituation);
    }

    protected String getParameter() {
        return null;
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        super.onResponse(response, id);
        switch (id) {
            case 1:
                // On success the list screen is started with FLAG_ACTIVITY_CLEAR_TOP, so if it is
                // already in the back stack, the screens above it are removed; finish() ends this
                // one in any case.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());

                    Intent intent = new Intent();
                    intent.setClass(TargetCheckSelfCheckDetial_new.this, TargetCheckWaitCheckListActivity_new.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else if (response.getCode() == 103) {//返回token失效需要重新登录
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();

                } else {
                    // Any other code keeps the screen open with the typed text, so the user can
                    // submit again.
                    UIUtils.showToast(response.getDes());
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    Object o = response.getData();
                    // The parsed bean is kept in the field so that initData can fill the header
                    // from it.
                    targetCheck = response.getDataBean(TargetCheck.class);
                    List<TargetCheckItem> itemList = targetCheck.getItemList();
                    // A null or empty item list still resets the adapter to a new empty list,
                    // which clears rows left from an earlier load.
                    if (itemList != null && itemList.size() > 0) {
                        mAdapter.setNewData(itemList);
                    } else {
                        mAdapter.setNewData(new ArrayList<TargetCheckItem>());
                    }
                    initData();
                } else if (response.getCode() == 103) {//返回token失效需要重新登录
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();

                } else {
                    UIUtils.showToast(response.getDes());
                    // Unlike a failed submit, a failed load closes the screen as well as showing
                    // the message.
                    finish();
                }
                break;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes item scores after the user returns from the add/edit or detail
        // screen; evalFilled keeps the typed self-evaluation from being overwritten.
        getData();
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        // Failures are left to BaseActivity; no field or view is reset here.
        super.onError(call, e, id);
    }


}
