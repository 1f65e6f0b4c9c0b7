/*
 * Shows the details of one target check and lists each assessed employee with a score. The check
 * id comes from the launching intent's extras. initView binds the views, attaches the adapter and
 * then calls getData. getData issues one GET request whose query string carries the stored token
 * and that id. onResponse parses the body into a TargetCheck, hands its message list to the
 * adapter and fills the header texts through initData. Tapping a row opens
 * TargetCheckEcalDetial_new for that employee.
 */
package com.dalvoto.manage.ui.activity.hr.targetCheck;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheck;
import com.dalvoto.manage.model.bean.hr.targetCheck.message;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.base.FullyLinearLayoutManager;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.Call;

/**
 * Screen-level state lives in fields. targetCheck stays null until the first successful response,
 * and the list taps and initData both depend on it.
 */
public class TargetCheckCountDetial_new extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private LinearLayout head_two_ll;
    private LinearLayout head_four_double_ll;
    private LinearLayout head_five_double_ll;
    private LinearLayout three_list_ll;
    private LinearLayout leader_ll;


    private LinearLayout self_ll;
    private LinearLayout eval_ll;
    private LinearLayout isself_eval_ll;
    private LinearLayout attach_ll;
    private TextView right_tv;
    private TextView perforinfo_title_tv;
    private ImageView head_iv;
    private ImageView rate_iv;
    private ImageView eval_iv;
    private ImageView isself_iv;
    private BaseQuickAdapter userListAdapter;
    private RecyclerView list_recycler;
    private TextView name_tv;
    private TextView name_tv_data;
    private TextView perfor_checkName_tv;
    private TextView perfor_checkName_tv_data;
    private TextView perfor_tempName_tv;
    private TextView perfor_tempName_tv_data;
    private TextView perfor_startTime_tv;
    private TextView perfor_startTime_tv_data;
    private TextView perfor_endTime_tv;
    private TextView perfor_endTime_tv_data;

    private TextView task_tv;
    private TextView task_tv_data;
    private TextView AB_text_tv;
    private TextView AB_text_tv_date;
    private TextView perfor_typeName_tv;
    private TextView perfor_typeName_tv_data;
    private TextView perfor_aim_tv;
    private TextView perfor_aim_tv_data;
    private TextView perfor_sendName_tv;
    private TextView perfor_sendName_tv_data;
    private TextView perfor_perNum_tv;
    private TextView perfor_perNum_tv_data;
    private TextView perfor_isSelf_tv;
    private TextView perfor_isSelf_tv_data;
    private TextView waitcheck_tv;
    private TextView waitcheck_tv_data;

    private TextView leader_tv;
    private TextView self_tv;

    private TextView eval_tv;
    private TextView isself_eval_tv;
    private TextView attach_tv;


    private TextView eval_data_tv;
    private TextView isself_eval_data_tv;


    private TextView perfor_text_tv;
    private TextView perfor_text_data_tv;


    private String WaitCheckUserName = "";
    /**
     * Filled from the "id" extra in initView; getUrl sends it as targetCheckID.
     */
    private String ID = "";
    private String waitCheckEmplID = "";
    private String type = "";
    private String turnStartActivity = "";
    //判断是否新增还是修改
    private String isAddandUpdate = "";
    private String isSearchSelf = "0";

    private String personscore = "";

    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    private TargetCheck targetCheck = null;

    /**
     * Read from SPUtils when the instance is constructed, so it holds whatever token was stored at
     * that moment, or an empty string if none was.
     */
    private String token = SPUtils.getString("token", "");
    private String emplID = "";
    private int index = 0;

    private TextView targetTitle;
    private TextView targetState;
    private TextView targetType;
    private TextView targetTransmit;
    private TextView targetIsadult;

    @Override
    protected void initView() {

        TextView titleName = (TextView) viewHelper.getView(R.id.title_tv);

        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);

        titleName.setText("考核详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");


        // ID must be assigned here, before getData runs at the end of initView, because getUrl
        // embeds it in the request.
        Bundle bundle = getIntent().getExtras();
        ID = bundle.getString("id");


        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("年月:");
        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        perfor_checkName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("状态:");
        perfor_checkName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);


        perfor_aim_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        perfor_aim_tv.setText("目标明细:");
        targetTitle = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_one_left_tv);
        targetState = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv);
        targetType = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv_data);
        targetTransmit = (TextView) viewHelper.getView(R.id.item_detail_four_left_tv);
        targetIsadult = (TextView) viewHelper.getView(R.id.comment_left_data_tv);

        // The lookup is scoped to the taskcoment container, so the shared common_detail_muit ids
        // resolve to the views inside that block.
        task_tv = (TextView) findViewById(R.id.taskcoment).findViewById(R.id.common_detail_muit_tv);
        task_tv.setText("目标任务简述:");
        task_tv_data = (TextView) findViewById(R.id.taskcoment).findViewById(R.id.common_detail_muit_tv_data);

        userListAdapter = new UserListAdapter();
        list_recycler = (RecyclerView) viewHelper.getView(R.id.leader_scoretarget_list_recycler);
        list_recycler.setAdapter(userListAdapter);
        list_recycler.setLayoutManager(new FullyLinearLayoutManager(TargetCheckCountDetial_new.this));
        // Forwards simple item taps from the library's touch listener to onItemClickListener,
        // passing the adapter position.
        list_recycler.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                TargetCheckCountDetial_new.this.onItemClickListener(adapter, view, position);
            }
        });
        // Runs last, so the adapter and every text view are bound before any response can arrive.
        getData();
    }

    /**
     * The position indexes into targetCheck.getmessage(), which is the same list given to the
     * adapter in onResponse, so a row and its entry always match. The bundle carries the employee
     * id under both waitCheckEmplID and emplID, a fixed type of "1", the check id and that
     * employee's personal score.
     */
    private void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        message selected = targetCheck.getmessage().get(position);
        bundle.putString("id", targetCheck.getId());
        bundle.putString("waitCheckEmplID", targetCheck.getmessage().get(position).getWaitCheckEmplID());
        bundle.putString("type", "1");
        bundle.putString("personScore", selected.getpersonscore());
        bundle.putString("emplID", selected.getWaitCheckEmplID());
        startActivity(TargetCheckEcalDetial_new.class, bundle);
    }

    /**
     * Does nothing while targetCheck is null. Otherwise it writes each header field with its
     * Chinese label prefix.
     */
    public void initData() {

        if (targetCheck != null) {
            name_tv_data.setText(targetCheck.getYearMonth());
            perfor_checkName_tv_data.setText(targetCheck.getKhState());


            targetTitle.setText("标题:" + targetCheck.getTitle());
            targetState.setText("审批状态:" + targetCheck.getApprovalStateName());

            // Only the value "1" shows the department label; any other value, including an empty
            // string, shows the personal label.
            if (targetCheck.getCheckType().equals("1")) {
                targetType.setText("考核类型: 部门考核");
            } else {
                targetType.setText("考核类型: 个人考核");
            }

            targetTransmit.setText("单据状态:" + targetCheck.getTransmitStateName());
            // An empty issuer clears the whole line rather than showing a bare label.
            if (!targetCheck.getIssuedtor().equals("")) {
                targetIsadult.setText("下达人:" + targetCheck.getIssuedtor());
            } else {
                targetIsadult.setText("");
            }

            task_tv_data.setText(targetCheck.getComment());

        }
    }


    @Override
    public void onClick(View v) {
        // Only the left bar is handled and closes the screen. The right bar is registered as a
        // listener but has no case here, so tapping it does nothing.
        switch (v.getId()) {

            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    /**
     * If netHelper rejects the URL, no request is sent and the screen keeps its empty views. The 1
     * is returned as `what` in onResponse and onError.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * All parameters travel in the query string. For example, token "abc" and ID "42" give the
     * base address followed by "?token=abc&targetCheckID=42".
     */
    protected String getUrl() {
        return HttpManager.get_TargetScoreDetailByCheckId + "?" + "token=" + token + "&targetCheckID=" + ID;
    }

    /**
     * `what` is not checked because this screen sends only one request.
     */
    @Override
    protected void onResponse(BaseResponse response, int what) {
        super.onResponse(response, what);
        if (response.getCode() == 200) {
            response.getData();
            // The adapter is filled before initData runs, so the list and the header come from the
            // same parsed object.
            targetCheck = response.getDataBean(TargetCheck.class);
            userListAdapter.setNewData(targetCheck.getmessage());
            initData();
        } else if (response.getCode() == 103) {

            UIUtils.showToast(response.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            this.finish();
        } else {
            UIUtils.showToast(response.getDes());
            this.finish();
        }
    }

    /**
     * Each row binds one message entry: the employee name on the left and the score on the right
     * with the 分 suffix (a score of "85" shows as "85分"). The row's icon is hidden.
     */
    public class UserListAdapter extends BaseQuickAdapter<message, AutoBaseViewHolder> {

        public UserListAdapter() {
            super(R.layout.item_common_select_icon);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, message item) {


            holder.setText(R.id.common_select_tv, item.getEmployeeName())
                    .setText(R.id.common_select_right_tv, item.getscore() + "分");
            holder.setVisible(R.id.common_select_iv, false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_targetcheck_count_detial;
    }


    /**
     * Returns null, which is passed as the parameter argument to getOrPostRequest; everything the
     * request needs is already in the URL.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Failures are left entirely to BaseActivity, and this screen adds no handling of its own.
     */
    @Override
    protected void onError(Call call, Exception e, int what) {
        super.onError(call, e, what);
    }

}
