/*
 * Shows one target-check record for a reviewer and sends the reviewer's decision back to the
 * server. initView binds the views, reads the record id from the intent, attaches the item adapter
 * and calls getData to request the detail. onResponse uses the index field to route each
 * successful reply. At 0 it parses a TargetCheck and fills the screen through initData and
 * updateView. At 1, which getVerifyData sets before a decision request, it shows the message and
 * closes. The adapter reads the shared targetCheck field to style the first task row.
 */
package com.dalvoto.manage.ui.activity.hr.targetCheck;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheck;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheckItem;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.base.MyGridLayoutManager;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.uimanager.MyOneLineView;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.Call;

/**
 * 我的审核目标考核审核详情界面
 */

public class TargetCheckVerifyDetailActivity extends BaseActivity implements View.OnClickListener {
    //头像
    private ImageView head_iv;
    //被考核人
    private TextView name_tv, name_tv_data;
    //状态
    private TextView target_state_tv, target_state_tv_data;
    //年月
    private LinearLayout target_yearmonth_ll;
    private TextView target_yearmonth_tv, target_yearmonth_tv_data;
    //标题
    private TextView target_title_tv, target_title_tv_data;
    // 开始时间
    private LinearLayout startTime_ll;
    //结束时间
    private LinearLayout endTime_ll;
    //上级领导、考核类型
    private LinearLayout detail_three_ll;
    private TextView detail_three_left_tv, detail_three_right_tv;
    //单据类型
    private LinearLayout detail_four_ll;
    private TextView detail_four_left_tv;
    //标题图标
    private ImageView target_title_iv;
    //内容
    private TextView target_content_tv, target_content_tv_data;
    //审批按钮
    private LinearLayout detail_shenhe_ll;
    private LinearLayout detail_bohui_ll;
    private LinearLayout target_item_leader_score_ll;
    private Button detail_target_rebut_btn, detail_target_agree_btn, detail_target_bohui_btn;
    //列表
    private RecyclerView list_recycler;
    //考核类型
    private String checkType = "";
    /**
     * Record id from the "id" intent extra; it is appended to both the detail URL and the decision
     * URL.
     */
    private String targetId = "";
    /**
     * Stays null until the detail reply is parsed; initData does nothing while it is null, and the
     * adapter's convert dereferences it.
     */
    private TargetCheck targetCheck = null;
    /**
     * Routes replies in onResponse: 0 means a detail reply, 1 means a decision reply;
     * getVerifyData sets it to 1 and nothing resets it.
     */
    private int index = 0;
    /**
     * Decision code sent as the state query parameter; onClick sets "6" for the rebut button, "2"
     * to agree, "3" to reject.
     */
    private String state = "";
    private BaseQuickAdapter detailTragetCheckAdapter;
    private LinearLayout left_bar_ll, right_bar_ll;


    /**
     * getData runs last, so the request starts only after the adapter is attached to the list.
     */
    @Override
    protected void initView() {
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("目标考核详情");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        Intent intent = getIntent();
        // Assumes the intent carries extras; a missing key gives null, which would then appear as
        // "null" in the URL.
        targetId = intent.getExtras().getString("id");
        checkType = intent.getExtras().getString("checkType");
        head_iv = viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv_data = viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        target_state_tv = viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        target_state_tv_data = viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        target_yearmonth_ll = viewHelper.getView(R.id.item_perinfo_one_bottom_add_ll);
        target_yearmonth_ll.setVisibility(View.VISIBLE);
        target_yearmonth_tv = viewHelper.getView(R.id.item_perinfo_one_bottom_add_tv);
        target_yearmonth_tv_data = viewHelper.getView(R.id.item_perinfo_one_bottom_tv_add_data);
        target_title_tv = viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        target_title_tv.setText("标题:");
        target_title_tv_data = viewHelper.getView(R.id.common_detail_muit_icon_title_tv_data);
        endTime_ll = viewHelper.getView(R.id.common_detail_muit_icon_two_ll);
        endTime_ll.setVisibility(View.GONE);
        startTime_ll = viewHelper.getView(R.id.common_detail_muit_icon_one_ll);
        startTime_ll.setVisibility(View.GONE);

        detail_three_ll = viewHelper.getView(R.id.item_detail_three_ll);
        detail_three_ll.setVisibility(View.VISIBLE);
        detail_three_left_tv = viewHelper.getView(R.id.item_detail_three_left_tv);
        detail_three_right_tv = viewHelper.getView(R.id.item_detail_three_right_tv);
        detail_four_ll = viewHelper.getView(R.id.item_detail_four_ll);
        detail_four_ll.setVisibility(View.VISIBLE);
        detail_four_left_tv = viewHelper.getView(R.id.item_detail_four_left_tv);


        target_title_iv = viewHelper.getView(R.id.target_detail_title_iv);
        target_content_tv = viewHelper.getView(R.id.common_detail_muit_tv);
        target_content_tv_data = viewHelper.getView(R.id.common_detail_muit_tv_data);
        detail_shenhe_ll = viewHelper.getView(R.id.detail_target_shenhe_ll);
        detail_bohui_ll = viewHelper.getView(R.id.detail_target_bohui_ll);
        target_item_leader_score_ll = viewHelper.getView(R.id.target_item_leader_score_ll);
        detail_target_rebut_btn = viewHelper.getView(R.id.detail_target_rebut_btn);
        detail_target_agree_btn = viewHelper.getView(R.id.detail_target_agree_btn);
        detail_target_rebut_btn.setOnClickListener(this);
        detail_target_agree_btn.setOnClickListener(this);
        detail_target_bohui_btn = viewHelper.getView(R.id.detail_target_noagree_btn);
        detail_target_bohui_btn.setOnClickListener(this);
        list_recycler = viewHelper.getView(R.id.detail_target_list_recycler);
        // One-column grid; setScrollEnabled(false) is called on it before it is attached.
        MyGridLayoutManager manager = new MyGridLayoutManager(this, 1);
        manager.setScrollEnabled(false);
        list_recycler.setLayoutManager(manager);
        detailTragetCheckAdapter = new DetailTragetCheckAdapter();
        list_recycler.setAdapter(detailTragetCheckAdapter);
        getData();
    }

    public void initData() {
        if (targetCheck != null) {
            //执行状态
            if (Integer.parseInt(targetCheck.getState()) == 2) {
                //显示驳回
                detail_bohui_ll.setVisibility(View.VISIBLE);
                detail_shenhe_ll.setVisibility(View.GONE);
            }

            name_tv.setText("被考核人:");
            name_tv_data.setText(targetCheck.getAssessedPersonName());

            target_state_tv.setText("状态:");
            target_state_tv_data.setText(targetCheck.getKhState());
            target_state_tv_data.setTextColor(getResources().getColor(R.color.registe_color));
            // This call runs after the previous setTextColor, so the state-dependent color from
            // UIUtils is the one that shows.
            target_state_tv_data.setTextColor(UIUtils.getStateColor(this, targetCheck.getState()));

            target_yearmonth_tv.setText("年月:");
            target_yearmonth_tv_data.setText(targetCheck.getYearMonth());

            target_content_tv.setText("目标任务简述:");
            target_content_tv_data.setText(targetCheck.getRemark());

            target_title_tv_data.setText(targetCheck.getTitle());

            detail_three_left_tv.setText("上级领导:" + targetCheck.getLeaderName());
            // Only "1" maps to department target; any other value shows personal target, and a
            // null check type would throw here.
            String str = targetCheck.getCheckType().equals("1") ? "部门目标" : "个人目标";
            detail_three_right_tv.setText("考核类型:" + str);
            detail_four_left_tv.setText("单据类型:" + targetCheck.getTransmitStateName());
            //头像
            if (targetCheck.getPicturePath() != null && !targetCheck.getPicturePath().equals(""))
                GlideUtils.getInstance().LoadContextCircleBitmap(this, targetCheck.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            // An empty item list leaves the adapter's data unchanged; a null list would throw.
            if (targetCheck.getItemList().size() > 0) {
                detailTragetCheckAdapter.setNewData(targetCheck.getItemList());
            }
            updateView();
        }
    }

    /**
     * State "5" shows the total score row, e.g. score 88 is rendered as "88分"; every call adds
     * another row view, so calling it twice shows two rows.
     */
    private void updateView() {
        if (targetCheck.getState().equals("5")) {
            target_item_leader_score_ll.setVisibility(View.VISIBLE);
            target_item_leader_score_ll.addView(new MyOneLineView(this).
                    initMine(R.mipmap.start_time_icon, "总分", targetCheck.getScore() + "分", false)
                    .setLlRootBackground(R.drawable.withe_bg));
        } else {
            target_item_leader_score_ll.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        // Each decision button stores its code in state before getVerifyData, because getVerifyUrl
        // reads that field when it builds the URL.
        switch (view.getId()) {
            case R.id.detail_target_rebut_btn:
                state = "6";
                getVerifyData();
                break;
            case R.id.detail_target_agree_btn:
                //同意
                state = "2";
                getVerifyData();
                break;
            case R.id.detail_target_noagree_btn:
                //驳回
                state = "3";
                getVerifyData();
                break;
            case R.id.left_bar_ll:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_targetcheck_detail_list_verify;
    }

    public void getData() {
        // If checkUrl rejects the URL, no request is sent and the screen stays empty.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        String url = getUrl();
        String parm = getParameter();
        // Both requests use request id 1, so onResponse tells them apart by index, not by id.
        netHelper.getOrPostRequest(1, url, parm, null);
    }

    public void getVerifyData() {
        if (!netHelper.checkUrl(getVerifyUrl())) {
            return;
        }
        // Set before sending, so the reply is treated as a decision result: the message is shown
        // and the screen closes.
        index = 1;
        String url = getVerifyUrl();
        String parm = getParameter();
        netHelper.getOrPostRequest(1, url, parm, null);
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // Builds base + "?token=<saved token>&id=<targetId>", e.g. "...?token=abc&id=42".
        String url = HttpManager.GETTARGETCHECHDETAIL_URL + "?token=" + token;
        url += "&id=" + targetId;
        return url;
    }

    protected String getVerifyUrl() {
        String token = SPUtils.getString("token", "");
        // Query order is token, state, id; agreeing on record 42 gives
        // "...?token=abc&state=2&id=42".
        String url = HttpManager.VERIFYTARGETCHECKBYID_URL + "?token=" + token;
        url += "&state=" + state;
        url += "&id=" + targetId;
        return url;
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        super.onResponse(response, id);
        // Only code 200 updates the screen or closes it; any other code other than 103 just shows
        // the server's description.
        if (response.getCode() == 200) {
            if (index == 1) {
                UIUtils.showToast(response.getDes());
                finish();
            } else {
                targetCheck = response.getDataBean(TargetCheck.class);
                initData();
            }
        } else if (response.getCode() == 103) {
            UIUtils.showToast("身份过期，请重新登录");
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        } else {
            UIUtils.showToast(response.getDes());
        }
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        // Adds nothing to the base handling; a failed request leaves the current screen and index
        // unchanged.
        super.onError(call, e, id);
    }

    /**
     * Returns null, so every request carries its data only in the URL query string.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Inner (non-static) class so convert can read the activity's targetCheck and resources.
     */
    public class DetailTragetCheckAdapter extends BaseQuickAdapter<TargetCheckItem, AutoBaseViewHolder> {
        public DetailTragetCheckAdapter() {
            super(R.layout.item_detail_traget_check_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, TargetCheckItem item) {
            holder.setVisible(R.id.item_two_ll, false);
            holder.setVisible(R.id.item_three_top_ll, false);
            holder.setVisible(R.id.item_three_ll, false);
            holder.setVisible(R.id.item_four_ll, true);
            holder.setVisible(R.id.item_bottom_right_tv, false);
            holder.setText(R.id.item_one_tv_data, "任务及目标:" + item.getTaskAndTarget())
                    .setText(R.id.item_four_left_tv, "考核类型:")
                    .setText(R.id.item_four_left_tv_data, item.getCheckType())
                    .setText(R.id.item_four_right_tv, "权重:")
                    .setText(R.id.item_four_right_tv_data, item.getWeight() + "%")
                    .setText(R.id.item_bottom_left_tv, item.getStartTime() + "~" + item.getEndTime())
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom));
            // A row whose checkItemID matches the first item's gets the rounded-top background,
            // and all other rows get plain white. Any item sharing the first item's id also gets
            // it, and a null id on the first item would throw.
            if (targetCheck.getItemList().get(0).getCheckItemID().equals(item.getCheckItemID())) {
                holder.setBackgroundRes(R.id.item_ll, R.drawable.withe_top_radius_bg);
            } else {
                holder.setBackgroundRes(R.id.item_ll, R.color.white);
            }
        }

    }

}
