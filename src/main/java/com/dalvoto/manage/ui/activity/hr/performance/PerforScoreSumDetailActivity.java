/*
 * Shows the details of one performance check, identified by the checkId extra and loaded from one
 * of two server endpoints chosen by the type extra. initView wires up the header, the info rows,
 * the two detail rows and the per-person score list, then calls getData. getUrl picks the endpoint
 * and records that choice in index, which onResponse later reads to decide whether to parse a
 * PerforCheckInfo or a PerforCheckInfoWaitList. initData then copies whichever bean was set into
 * the views, and in the PerforCheckInfo case also attaches the click handlers that open further
 * detail screens.
 */
package com.dalvoto.manage.ui.activity.hr.performance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckResultScore;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import okhttp3.Call;

/**
 * 考核详情
 */
public class PerforScoreSumDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView head_iv;
    private TextView name_tv;
    private TextView name_tv_data;
    private TextView perfor_checkName_tv;
    private TextView perfor_checkName_tv_data;
    private TextView perforinfo_title_tv;
    private LinearLayout head_two_ll;
    private TextView perfor_tempName_tv;
    private TextView perfor_tempName_tv_data;
    private TextView perfor_typeName_tv;
    private TextView perfor_typeName_tv_data;
    private LinearLayout head_four_double_ll;
    private TextView perfor_isSelf_tv;
    private TextView perfor_isSelf_tv_data;
    private LinearLayout head_five_double_ll;
    private TextView perfor_sendName_tv;
    private TextView perfor_sendName_tv_data;
    private TextView perfor_perNum_tv;
    private TextView perfor_perNum_tv_data;

    private TextView perfor_aim_tv;
    private TextView perfor_aim_tv_data;

    private ImageView rate_iv;

    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;

    /**
     * Both come from the launching intent's extras in initView; type "1" selects the endpoint that
     * returns a PerforCheckInfo and hides the score list, and any other value selects the list
     * variant.
     */
    private String checkId="";
    private String type="";
    /**
     * onResponse fills only one of these per response, chosen by index; initData checks the list
     * bean first.
     */
    private PerforCheckInfoWaitList perforCheckInfoWaitList=null;//考核信息
    private PerforCheckInfo perforCheckInfo=null;//考核信息

    private TextView right_tv;
    /**
     * Read once when the activity instance is created, so a token saved afterwards is not seen by
     * this screen; it is appended to both request URLs.
     */
    private String token = SPUtils.getString("token", "");

    /**
     * Assigned by the view binder during ButterKnife.bind in initView, so it cannot be private and
     * stays null until that call.
     */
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
    private RecyclerView list_recycler;
    private BaseQuickAdapter userListAdapter;
    private TextView perfor_startTime_tv;
    private TextView perfor_startTime_tv_data;
    private TextView perfor_endTime_tv;
    private TextView perfor_endTime_tv_data;
    /**
     * Stays 0 unless getUrl runs with type "1", which sets it to 1; onResponse reads it to pick
     * the bean class, so getUrl must run before the response is handled.
     */
    private int index=0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfor_scoresum_detail;
    }

    @Override
    protected void initView() {

        // Must run before item_detail_four_ll is used below, because the binder is what assigns
        // that field.
        ButterKnife.bind(this);
        TextView tv_title = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);

        // 设置标题
        tv_title.setText("考核详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);

        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");


        // getExtras() must be non-null and type must be present, otherwise the getString call or
        // the later type.equals calls throw NullPointerException.
        Intent intent = getIntent();
        //获取Bundle对象
        checkId = intent.getExtras().getString("checkId");

        //获取码类型
        type = intent.getExtras().getString("type");

        //一
        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("负责人:");
        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        perfor_checkName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("考核名称:");
        perfor_checkName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);


        //二
        perforinfo_title_tv = (TextView) viewHelper.getView(R.id.item_perinfo_title_tv);
        perforinfo_title_tv.setVisibility(View.VISIBLE);
        perforinfo_title_tv.setText("考核信息");
        head_two_ll = (LinearLayout) viewHelper.getView(R.id.item_perinfo_two_ll);
        head_two_ll.setVisibility(View.VISIBLE);
        perfor_tempName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_two_left_tv);
        perfor_tempName_tv.setText("考核模板:");
        perfor_tempName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_two_left_tv_data);
        //4
        head_four_double_ll = (LinearLayout) viewHelper.getView(R.id.item_perinfo_four_double_ll);
        head_four_double_ll.setVisibility(View.VISIBLE);
        perfor_typeName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_left_tv);
        perfor_typeName_tv.setText("考核类型:");
        perfor_typeName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_left_tv_data);

        perfor_isSelf_tv = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_right_tv);
        perfor_isSelf_tv.setText("是否自评:");
        perfor_isSelf_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_right_tv_data);
        //5
        head_five_double_ll = (LinearLayout) viewHelper.getView(R.id.item_perinfo_five_double_ll);
        head_five_double_ll.setVisibility(View.VISIBLE);
        perfor_sendName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_left_tv);
        perfor_sendName_tv.setText("考核阶段:");
        perfor_sendName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_left_tv_data);
        perfor_perNum_tv = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_right_tv);
        perfor_perNum_tv.setText("考核人数:");
        perfor_perNum_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_right_tv_data);

        perfor_aim_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        perfor_aim_tv.setText("考核目的:");
        perfor_aim_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv_data);


        perfor_startTime_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_one_left_tv_data);
        perfor_endTime_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv_data);

        item_detail_four_ll.setVisibility(View.GONE);
        list_recycler = (RecyclerView) viewHelper.getView(R.id.leader_scoretarget_list_recycler);
        // A one-span grid lays the score rows out as a single column.
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        userListAdapter = new UserListAdapter();

        // Both detail rows reuse the same included layout, so each lookup starts from its own
        // include root to reach distinct common_select views.
        View isselfVew = findViewById(R.id.perfor_isself_evalscore_lay);
        isself_eval_ll = (LinearLayout) isselfVew.findViewById(R.id.common_select_ll);
        // This listener reaches onClick, which does nothing for these ids; initData replaces it in
        // the PerforCheckInfo case.
        isself_eval_ll.setOnClickListener(this);
        isself_eval_tv = (TextView) isselfVew.findViewById(R.id.common_select_tv);
        isself_eval_tv.setText("自评明细");
        isself_iv = (ImageView) isselfVew.findViewById(R.id.common_select_iv);
        isself_iv.setImageResource(R.mipmap.midimage84);
        isself_eval_data_tv = (TextView) isselfVew.findViewById(R.id.common_select_right_tv);
        isself_eval_data_tv.setHint("");
        isself_eval_ll.setVisibility(View.GONE);


        View evalVew = findViewById(R.id.perfor_evalscore_lay);
        eval_ll = (LinearLayout) evalVew.findViewById(R.id.common_select_ll);
        eval_ll.setOnClickListener(this);
        eval_tv = (TextView) evalVew.findViewById(R.id.common_select_tv);
        eval_tv.setText("评分明细");
        eval_iv = (ImageView) evalVew.findViewById(R.id.common_select_iv);
        eval_iv.setImageResource(R.mipmap.my_check);
        eval_data_tv = (TextView) evalVew.findViewById(R.id.common_select_right_tv);
        eval_data_tv.setHint("");
        // Both detail rows start hidden; type "1" reveals the self-evaluation row below, and
        // initData may reveal the score-detail row.
        eval_ll.setVisibility(View.GONE);


        // type "1" swaps the per-person list for the self-evaluation row; the same test in getUrl
        // picks the matching endpoint.
        if(type.equals("1")){

            list_recycler.setVisibility(View.GONE);
            isself_eval_ll.setVisibility(View.VISIBLE);
        }


        getData();

        list_recycler.setAdapter(userListAdapter);

        // Item taps are routed to onItemClickListener with the adapter and the tapped row's
        // position.
        list_recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
    }

    /**
     * Takes the PerforCheckResultScore at the tapped position and opens
     * PerforScoreSumDetailByWaitIdActivity with its check id and waiting user id under the keys
     * checkId and waitEmplId.
     */
    private void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        PerforCheckResultScore bean = (PerforCheckResultScore) adapter.getData().get(position);
        bundle.putString("checkId", bean.getCheckID());
        bundle.putString("waitEmplId", bean.getWaitCheckUserID());
        startActivity(PerforScoreSumDetailByWaitIdActivity.class, bundle);
    }

    /**
     * Fills the views from whichever bean onResponse set; if neither is set nothing changes.
     */
    public void initData() {

        if(perforCheckInfoWaitList!=null){
            name_tv_data.setText(perforCheckInfoWaitList.getFqR());
            perfor_checkName_tv_data.setText(perforCheckInfoWaitList.getCheckName());
            perfor_typeName_tv_data.setText(perforCheckInfoWaitList.getCheckTypeName());
            perfor_tempName_tv_data.setText(perforCheckInfoWaitList.getTemplateName());


            // An isSelfEvaluate of "0" is shown as 是 and any other value as 否; a null value would
            // throw here.
            if(perforCheckInfoWaitList.getIsSelfEvaluate().equals("0")){
                perfor_isSelf_tv_data.setText("是");
            }else {
                perfor_isSelf_tv_data.setText("否");
            }

            perfor_sendName_tv_data.setText(perforCheckInfoWaitList.getkHState());
            perfor_perNum_tv_data.setText(perforCheckInfoWaitList.getKhrs());
            perfor_aim_tv_data.setText(perforCheckInfoWaitList.getInstruction());
            perfor_startTime_tv_data.setText(perforCheckInfoWaitList.getStartTime());
            perfor_endTime_tv_data.setText(perforCheckInfoWaitList.getEndTime());


            // Replaces the score list contents with the bean's list; each row is drawn by
            // UserListAdapter.convert.
            userListAdapter.setNewData(perforCheckInfoWaitList.getList());


            // The avatar is only loaded for a non-null, non-empty path; otherwise head_iv is left
            // as it is.
            if (perforCheckInfoWaitList.getPicturePath() != null && !perforCheckInfoWaitList.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, perforCheckInfoWaitList.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
        }else if(perforCheckInfo!=null){

            //头像
            if (perforCheckInfo.getPicturePath() != null && !perforCheckInfo.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, perforCheckInfo.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
            // This branch relabels the first header line from 负责人 to 考核人 and shows the waiting
            // user's name instead of the initiator.
            name_tv.setText("考核人:");
            name_tv_data.setText(perforCheckInfo.getWaitUserName());
            perfor_checkName_tv_data.setText(perforCheckInfo.getCheckName());
            perfor_typeName_tv_data.setText(perforCheckInfo.getCheckTypeName());
            perfor_tempName_tv_data.setText(perforCheckInfo.getTemplateName());
            if(perforCheckInfo.getIsSelfEvaluate().equals("0")){
                perfor_isSelf_tv_data.setText("是");
            }else {
                perfor_isSelf_tv_data.setText("否");
            }

            perfor_sendName_tv_data.setText(perforCheckInfo.getkHState());
            perfor_perNum_tv_data.setText(perforCheckInfo.getKhrs());
            perfor_aim_tv_data.setText(perforCheckInfo.getInstruction());
            perfor_startTime_tv_data.setText(perforCheckInfo.getStartTime());
            perfor_endTime_tv_data.setText(perforCheckInfo.getEndTime());

            // Only a HidPFR of exactly "1" shows the score-detail row; its new listener replaces
            // the one from initView and opens PerforSumScoreTargetDetailActivity for this check
            // and waiting user.
            if (!perforCheckInfo.getHidPFR().equals("1")) {//不显示评分明细
                eval_ll.setVisibility(View.GONE);
            }else {//显示评分明细
                eval_ll.setVisibility(View.VISIBLE);
                eval_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("checkId", perforCheckInfo.getCheckId());
                        bundle.putString("waitEmplId", perforCheckInfo.getWaitUserId());
                        startActivity(PerforSumScoreTargetDetailActivity.class, bundle);
                    }
                });
            }

            // Replaces the initView listener so the self-evaluation row, made visible in initView
            // for type "1", opens PerforScoreDetailActivity with the evaluation id.
            isself_eval_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("evaluateId", perforCheckInfo.getEvaluateId());
                    startActivity(PerforScoreDetailActivity.class, bundle);
                }
            });

        }

    }

    /**
     * Renders each PerforCheckResultScore as one item_common_select_icon row.
     */
    public class UserListAdapter extends BaseQuickAdapter<PerforCheckResultScore, AutoBaseViewHolder> {

        public UserListAdapter() {
            super(R.layout.item_common_select_icon);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, PerforCheckResultScore bean) {
            // The name gets two leading spaces and the score a 分 suffix, so a score of 85 shows as
            // "85分"; the row icon is then hidden.
            holder.setText(R.id.common_select_tv, "  " + bean.getWaitCheckUserName())
                    .setText(R.id.common_select_right_tv, bean.getScore()+"分");

            holder.setVisible(R.id.common_select_iv, false);
        }
    }


    /**
     * Only the left bar closes the screen; the other views registered with this listener in
     * initView get no action here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }


    /**
     * No request is sent when netHelper.checkUrl rejects the URL; getUrl is called twice, and each
     * call sets index again for type "1", which yields the same value.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) return;

        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);


    }


    /**
     * For type "1", with token abc and checkId 12, this returns PERFORSUMSOREDETAILBYTOKEN_URL
     * followed by "?token=abc&checkId=12" and sets index to 1; any other type uses
     * PERFORSUMSOREDETAIL_URL with the same query and leaves index unchanged.
     */
    protected String getUrl() {
        if(type.equals("1")){
            index=1;
            return HttpManager.PERFORSUMSOREDETAILBYTOKEN_URL+"?token="+token+"&checkId="+checkId;
        }
        return HttpManager.PERFORSUMSOREDETAIL_URL+"?token="+token+"&checkId="+checkId;
    }

    /**
     * Returns null; all request values travel in the query string built by getUrl.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Code 200 parses the data into the class chosen by index and calls initData; code 103 shows
     * the message, calls ActivityCollector.onDestroyAll, opens LoginActivity and finishes; any
     * other code shows the message and finishes.
     */
    @Override
    protected void onResponse(BaseResponse response, int t) {

        super.onResponse(response, t);
        if (response.getCode() == 200) {
            response.getData();
            // index is 1 only when getUrl ran with type "1", so the parsed class matches the
            // endpoint that was called.
            if(index==1){
                perforCheckInfo = response.getDataBean(PerforCheckInfo.class);
            initData();
            }else {
                perforCheckInfoWaitList = response.getDataBean(PerforCheckInfoWaitList.class);
                initData();
            }


        }else  if (response.getCode() == 103) {
            UIUtils.showToast(response.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        } else {
            UIUtils.showToast(response.getDes());
            finish();
        }
    }


    /**
     * Adds nothing to the base handling, so on error the views keep what initView set.
     */
    @Override
    protected void onError(Call call, Exception e, int t) {
        super.onError(call, e, t);
    }


}
