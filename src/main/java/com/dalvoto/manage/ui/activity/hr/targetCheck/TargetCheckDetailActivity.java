/*
 * Shows one target-assessment record: a header with the assessed person, state, year-month, title
 * and summary, a one-column list of assessment items, and a total-score row. initView binds the
 * views, reads the record id and checkType from the launching intent and starts a fetch. getData
 * builds a token-and-id URL and sends the request. onResponse stores the parsed TargetCheck in a
 * shared field and calls initData, which fills the header, the list and the total row. onResume
 * fetches again, so each return to this screen redraws with fresh data. A tap on an item opens a
 * scoring screen or a detail screen, depending on the record state, checkType and that item's
 * fields.
 */
package com.dalvoto.manage.ui.activity.hr.targetCheck;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

public class TargetCheckDetailActivity extends BaseActivity implements View.OnClickListener{


    private LinearLayout left_bar_ll,right_bar_ll;
    private RecyclerView list_recycler;//列表数据
    private BaseQuickAdapter detailTragetCheckAdapter;

    private ImageView head_iv;
    private TextView name_tv,name_tv_data,target_state_tv,target_state_tv_data,
            target_yearmonth_tv,target_yearmonth_tv_data,target_title_tv,target_title_tv_data,
            target_content_tv,target_content_tv_data;

    private TextView detail_three_left_tv,detail_three_right_tv,detail_four_left_tv;

    private LinearLayout detail_three_ll,detail_four_ll,startTime_ll,
            endTime_ll,target_yearmonth_ll;

    private ImageView target_title_iv;


    /**
     * Both come from the launching intent; checkType drives both the tap routing and the row
     * labels in the adapter.
     */
    private String checkType="",targetId="";
    /**
     * Stays null until the first response with code 200; initData and the adapter read it.
     */
    private TargetCheck targetCheck=null;
    private LinearLayout target_item_leader_score_ll;


    private int index=0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_targetcheck_detail_list;
    }

    @Override
    protected void initView() {

        ((TextView) viewHelper.getView(R.id.title_tv)).setText("目标考核详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);

        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(TargetCheckDetailActivity.this);
        Intent intent=getIntent();
        // Requires the launching intent to carry extras with "id" and "checkType"; getExtras()
        // returning null here would throw before any view is filled.
        targetId=intent.getExtras().getString("id");
        checkType=intent.getExtras().getString("checkType");

        //個人基本信息
        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);

        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);

        target_state_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        target_state_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);


        target_yearmonth_ll = (LinearLayout) viewHelper.getView(R.id.item_perinfo_one_bottom_add_ll);
        target_yearmonth_ll.setVisibility(View.VISIBLE);
        target_yearmonth_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_add_tv);
        target_yearmonth_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_add_data);

        target_title_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        target_title_tv.setText("标题:");
        target_title_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv_data);


        //时间区域
        endTime_ll = (LinearLayout) viewHelper.getView(R.id.common_detail_muit_icon_two_ll);
        // The start and end time rows are hidden on this screen; item rows show their own time
        // ranges instead.
        endTime_ll.setVisibility(View.GONE);
        startTime_ll = (LinearLayout) viewHelper.getView(R.id.common_detail_muit_icon_one_ll);
        startTime_ll.setVisibility(View.GONE);

        detail_three_ll=(LinearLayout) viewHelper.getView(R.id.item_detail_three_ll);
        detail_three_ll.setVisibility(View.VISIBLE);
        detail_three_left_tv=(TextView) viewHelper.getView(R.id.item_detail_three_left_tv);
        detail_three_right_tv=(TextView) viewHelper.getView(R.id.item_detail_three_right_tv);

        detail_four_ll=(LinearLayout) viewHelper.getView(R.id.item_detail_four_ll);
        detail_four_ll.setVisibility(View.VISIBLE);
        detail_four_left_tv=(TextView) viewHelper.getView(R.id.item_detail_four_left_tv);


        target_title_iv = (ImageView) viewHelper.getView(R.id.target_detail_title_iv);//前面的图标
        target_content_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_tv);
        target_content_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_tv_data);
        target_item_leader_score_ll = (LinearLayout) viewHelper.getView(R.id.target_item_leader_score_ll);


        //列表的holder数据初始化
        list_recycler = (RecyclerView) viewHelper.getView(R.id.detail_target_list_recycler);
        // One span with scrolling turned off makes the grid act as a plain vertical list that does
        // not scroll by itself.
        MyGridLayoutManager manager = new MyGridLayoutManager(TargetCheckDetailActivity.this, 1);
        manager.setScrollEnabled(false);   // 设置为不可以滚动
        list_recycler.setLayoutManager(manager);//grid布局
        detailTragetCheckAdapter = new DetailTragetCheckAdapter();
        list_recycler.setAdapter(detailTragetCheckAdapter);

        // 设置item子view的点击事件
        list_recycler.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
               onItemClickListener(baseQuickAdapter,view,i);
            }
        });

        // This runs the first fetch; onResume fetches again, so the opening of the screen can send
        // more than one request for the same record.
        getData();
    }


    /**
     * Rows exist only after a successful load, so targetCheck is set whenever this runs. The
     * bundle passes the item id, the record id and checkType to the next screen. States "3" and
     * "6" block every item. For checkType "0" or "1", an empty completion date opens the scoring
     * screen. For "4", an empty leader evaluation opens it. Every other case opens the item
     * detail. For example, checkType "4" with leaderEvaluate "" goes to
     * TargetCheckEvalScoreActivity.
     */
    protected void onItemClickListener(BaseQuickAdapter baseQuickAdapter, View view, int i){
        Bundle bundle=new Bundle();
        TargetCheckItem item=(TargetCheckItem)baseQuickAdapter.getData().get(i);
        bundle.putString("id",item.getCheckItemID());
        bundle.putString("targetCheckId",targetCheck.getId());
        bundle.putString("checkType",checkType);
        if(targetCheck.getState().equals("3")||targetCheck.getState().equals("6")){
            UIUtils.showToast("该考核不能操作");
        }else{
            if((checkType.equals("0")||checkType.equals("1"))){
                if(item.getComplateDate().equals("")){
                    startActivity(TargetCheckEvalScoreActivity.class,bundle);//评分
                }else{
                    startActivity(TargetCheckItemDetailActivity.class,bundle);
                }

            }else if(checkType.equals("4")){//评分
                if(item.getLeaderEvaluate().equals("")){
                    startActivity(TargetCheckEvalScoreActivity.class,bundle);//评分
                }else{
                    startActivity(TargetCheckItemDetailActivity.class,bundle);
                }
            }else{
                startActivity(TargetCheckItemDetailActivity.class,bundle);
            }
        }

    }


    //更新目标考核公用区域
    public void initData(){
        // Every call counts, including ones where targetCheck is null. The total-score row is
        // rebuilt on every load.
        index++;
        if(targetCheck!=null){
            //根据数据结果对公用区域进行初始化
            name_tv.setText("被考核人:");
            name_tv_data.setText(targetCheck.getAssessedPersonName());

            target_state_tv.setText("状态:");
            target_state_tv_data.setText(targetCheck.getKhState());
            target_state_tv_data.setTextColor(UIUtils.getStateColor(TargetCheckDetailActivity.this, targetCheck.getState()));

            target_yearmonth_tv.setText("年月:");
            target_yearmonth_tv_data.setText(targetCheck.getYearMonth());

            target_content_tv.setText("目标任务简述:");
            target_content_tv_data.setText(targetCheck.getRemark());
            target_title_tv_data.setText(targetCheck.getTitle());

            detail_three_left_tv.setText("上级领导:"+targetCheck.getLeaderName());

            // Only "1" maps to the department label; any other value, empty included, shows the
            // personal label.
            String checkTypeName=targetCheck.getCheckType().equals("1")?"部门目标":"个人目标";

            detail_three_right_tv.setText("考核类型:"+checkTypeName);

            detail_four_left_tv.setText("单据类型:"+targetCheck.getTransmitStateName());

            // With no picture path the avatar keeps whatever image the layout gives it; when
            // loading, the placeholder and error image are both the default head icon.
            if(targetCheck.getPicturePath()!=null&&!targetCheck.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(TargetCheckDetailActivity.this,targetCheck.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }


            // An empty item list skips setNewData, so the adapter keeps the rows it already shows.
            if(targetCheck.getItemList().size()>0){
                detailTragetCheckAdapter.setNewData(targetCheck.getItemList());
            }

            // 总分行每次加载时刷新
            updateView();



        }

    }


    private void updateView(){
        // Clearing first keeps repeated loads from stacking several total rows.
        target_item_leader_score_ll.removeAllViews();
        // The total score is shown only in state "5"; in any other state the container is hidden.
        if(targetCheck.getState().equals("5")){
            target_item_leader_score_ll.setVisibility(View.VISIBLE);
            MyOneLineView myOneLineView =new MyOneLineView(TargetCheckDetailActivity.this).initMine(R.mipmap.start_time_icon, "总分",targetCheck.getScore()+"分", false).setLlRootBackground(R.drawable.withe_bg);
            target_item_leader_score_ll.addView(myOneLineView);
        }else{
            target_item_leader_score_ll.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.left_bar_ll){//返回
            finish();
        }
    }



    //列表数据适配
    public class DetailTragetCheckAdapter extends BaseQuickAdapter<TargetCheckItem,AutoBaseViewHolder> {
        public DetailTragetCheckAdapter() {
            super(R.layout.item_detail_traget_check_list);
        }


        @Override
        protected void convert(AutoBaseViewHolder helper, TargetCheckItem item) {
            String stateName="";
            // State "2" with no completion date marks the row for feedback. The checkType "4" test
            // below runs later and overrides it. For example, state "2", checkType "4" and both
            // fields empty end with "评分".
            if(targetCheck.getState().equals("2")&&item.getComplateDate().equals("")){
                stateName="反馈";
            }

            // Scores show "---" until the matching field is filled: self score once a completion
            // date exists, leader score once a leader evaluation exists.
            String selfScore="---";//自评分
            if(!item.getComplateDate().equals("")){
                selfScore=""+item.getSelfScore();
            }


            if(checkType.equals("4")&&item.getLeaderEvaluate().equals("")){
                stateName="评分";
            }
            String leaderScore="---";//领导得分
            if(!item.getLeaderEvaluate().equals("")){
                leaderScore=""+item.getLeaderScore();
            }


            // Visibility and color are set again on every bind because recycled row views can
            // carry settings from another item.
            helper.setVisible(R.id.item_two_ll,false);
            helper.setVisible(R.id.item_three_top_ll,false);
            helper.setVisible(R.id.item_four_ll,true);
            helper.setVisible(R.id.item_bottom_right_tv,false);
            helper.setVisible(R.id.item_one_tv,true);
            helper.setTextColor(R.id.item_one_tv,getResources().getColor(R.color.blue_text));

            //设置相关数据
            helper.setText(R.id.item_one_tv_data,"任务及目标:"+item.getTaskAndTarget())
                    .setText(R.id.item_one_tv,stateName)
                    .setText(R.id.item_three_left_tv,"自评得分:")
                    .setText(R.id.item_three_left_tv_data,selfScore+"分")
                    .setText(R.id.item_three_right_tv,"领导得分:")
                    .setText(R.id.item_three_right_tv_data,leaderScore+"分")
                    .setText(R.id.item_four_left_tv,"考核类型:")
                    .setText(R.id.item_four_left_tv_data,item.getCheckType())
                    .setText(R.id.item_four_right_tv,"权重:")
                    .setText(R.id.item_four_right_tv_data,item.getWeight()+"%")

                    .setText(R.id.item_bottom_left_tv,item.getStartTime()+"~"+item.getEndTime())
                    .setTextColor(R.id.item_bottom_left_tv,getResources().getColor(R.color.list_bottom));

            // The first row is found by comparing check-item ids with element 0 of the record's
            // list, and it gets the top-rounded background. Any other row with the same id would
            // get it too.
            if(targetCheck.getItemList().get(0).getCheckItemID().equals(item.getCheckItemID())){//第一个item
                  helper.setBackgroundRes(R.id.item_ll, R.drawable.withe_top_radius_bg);
            }else{
                  helper.setBackgroundRes(R.id.item_ll, R.color.white);
            }

        }
    }


    /**
     * Sends request code 1; onResponse handles every code the same way and does not branch on it.
     * Nothing is sent when netHelper.checkUrl rejects the URL.
     */
    public void getData() {
        if(!netHelper.checkUrl(getUrl())){
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(),null);
    }



    /**
     * The token comes from SPUtils under "token", with an empty default, and is put into the query
     * string as it is. For example, token "abc" and id "42" give the base URL followed by
     * "?token=abc&id=42".
     */
    protected String getUrl(){
        String token=SPUtils.getString("token","");
        StringBuilder url=new StringBuilder();
        url.append(HttpManager.GETTARGETCHECHDETAIL_URL);
        url.append("?token="+token).append("&id="+targetId);
        return url.toString();
    }

    /**
     * The request carries no body parameters; everything needed is in the query string.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        // Code 200 replaces the stored record and redraws. Code 103 means the session is no longer
        // valid: the app closes all tracked activities, opens login and finishes this screen. Any
        // other code only shows the server's message and keeps the data already shown.
        if(response.getCode()==200){
            targetCheck=response.getDataBean(TargetCheck.class);//获取TargetCheck实体类
            initData();

        }else if(response.getCode()==103){
            UIUtils.showToast("身份过期，请重新登录");
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        }else{
            UIUtils.showToast(response.getDes());
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the scoring or detail screens lands here, so scores changed there
        // appear without a manual refresh.
        this.getData();//重新获取数据
   }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
    }


}
