/*
 * Shows one vote's details: publisher, validity period, title, text, vote type, and each option
 * with its vote count and a colored marker. The vote ID comes from the intent extras under "id",
 * and getData sends request type 1 with it. A 200 response is parsed into Vote and pushed into the
 * views by initData. getData runs from initView and again from every onResume, so the screen
 * reloads each time it returns to the foreground and both calls fire on first open. A 103 response
 * restarts at the login screen, and any other code shows the server message and closes this
 * screen.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.VoteOption;
import com.dalvoto.manage.model.bean.OA.vote;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.util.ChartColorArray;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import java.util.List;

import okhttp3.Call;

/**投票详情界面
 */

public class VoteDetialActivityOA extends BaseActivity implements View.OnClickListener
{
    /**
     * Vote ID handed over by the list screen and sent as the voteID query parameter.
     */
    private String ID="";
    private ImageView head_iv,isself_iv,rate_iv,eval_iv;
    private TextView name_tv,eval_tv,isself_eval_tv;
    private TextView perfor_checkName_tv;
    private TextView perfor_checkName_tv_data,perforinfo_title_tv,AB_text_tv_date,perfor_aim_tv_data,perfor_text_tv;
    private TextView name_tv_data,isself_eval_data_tv,eval_data_tv,perfor_aim_tv;
    private TextView perfor_typeName_tv,perfor_typeName_tv_data;
    private TextView perfor_isSelf_tv,perfor_isSelf_tv_data;
    private TextView perfor_perNum_tv,perfor_perNum_tv_data;
    private TextView perfor_startTime_tv,perfor_startTime_tv_data;
    private TextView perfor_endTime_tv,perfor_endTime_tv_data;
    private TextView perfor_sendName_tv,perfor_sendName_tv_data;
    private TextView perfor_tempName_tv,perfor_tempName_tv_data;
    private TextView perfor_text_data_tv;
    private LinearLayout three_list_ll,isself_eval_ll,eval_ll,left_bar_ll,right_bar_ll;
    private LinearLayout head_five_double_ll,head_four_double_ll;
    private LinearLayout head_two_ll;
    private TextView AB_text_tv;
    private TextView right_tv;
    private PerforCheckInfoWaitList perforCheckInfoWaitList=null;
    private int index=0;

    /**
     * Null until the first 200 response, and initData does nothing while it is null.
     */
    private vote Vote=null;
    protected RecyclerView mRecyclerView;
    protected MyAdapter mAdapter;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Read once when the activity object is created, so a token stored later is not used by this
     * instance.
     */
    private String token= SPUtils.getString("token","");
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vote_detail;
    }

    @Override
    protected void initView() {
        mRecyclerView=(RecyclerView)findViewById(R.id.list_vote_option);
        mRecyclerView.setNestedScrollingEnabled(false);
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv=(TextView)viewHelper.getView(R.id.bar_right_tv);
        title_tv.setText("投票详情");

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        // getExtras() must be non-null, so this screen must be started with a bundle holding "id",
        // as the list screen does.
        ID = getIntent().getExtras().getString("id");
        head_iv=(ImageView)viewHelper.getView(R.id.imageView);
        name_tv=(TextView)viewHelper.getView(R.id.head_name_tv);
        // Placeholder label; initData overwrites it with the publisher's name.
        name_tv.setText("发布人:");

        perfor_checkName_tv_data=(TextView)viewHelper.getView(R.id.work_plan_type_tv);
        perforinfo_title_tv=(TextView)viewHelper.getView(R.id.title_txt);
        AB_text_tv_date=(TextView)viewHelper.getView(R.id.content_txt);
        perfor_aim_tv_data=(TextView)viewHelper.getView(R.id.option);
        getData();
    }
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * Each call builds a new adapter from the vote's option list and sets a fresh layout manager,
     * so a reload from onResume replaces the rows rather than updating them.
     */
    public void initData(){
        if (Vote!=null){
            mAdapter = new MyAdapter(Vote.getoptionlist());
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            name_tv.setTextColor(getResources().getColor(R.color.blue_text));
            name_tv.setText(Vote.getEmployeeName());
            perfor_checkName_tv_data.setText(Vote.getValidityPeriod());
            perforinfo_title_tv.setText(Vote.getVoteTitle());
            AB_text_tv_date.setText(Vote.getVoteText());
            perfor_aim_tv_data.setText("投票事项"+Vote.getVoteTypeText());
            perfor_aim_tv_data.setTextColor(getResources().getColor(R.color.blue_text));
            // Loads the avatar as a circle only when a non-empty picture path is present;
            // otherwise the layout's own image stays.
            if (Vote.getPictruePath() != null&&!Vote.getPictruePath().equals("")){
                GlideUtils.getInstance().LoadContextCircleBitmap(this, Vote.getPictruePath(), head_iv,R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    /**
     * Sends nothing when checkUrl rejects the URL, and the views then keep what they already show.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }
    protected String getUrl() {
        // Query with the stored token, the vote ID and state fixed at 1.
        return HttpManager.GET_Vote_Detail + "?token=" + token+"&voteID="+ID+"&state="+1;
    }
    protected String getParameter() {
        return null;
    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int reqType) {
        super.onResponse(baseResponse, reqType);
        // On 200 the data is parsed as a vote and shown. On 103 every collected activity is
        // destroyed and login starts. Any other code shows the server message and closes the
        // screen.
        if (baseResponse.getCode() == 200) {
            Vote=baseResponse.getDataBean(vote.class);
            initData();
        } else if(baseResponse.getCode()==103){
            UIUtils.showToast(baseResponse.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        } else {
            UIUtils.showToast(baseResponse.getDes());
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the vote each time the screen comes back, so the counts shown are fetched again.
        getData();
    }

    @Override
    protected void onError(Call call, Exception e, int reqType) {
        super.onError(call, e, reqType);
    }

    /**
     * Plain RecyclerView adapter over the vote's option list; the item count is the size of that
     * list.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<VoteOption>  VoteOption = null;

        public MyAdapter(List<VoteOption> list) {
            this.VoteOption = list;
        }
        public MyAdapter() {
            this.VoteOption = null;
        }

        /**
         * Replaces the list without notifying the RecyclerView, so a caller must request a redraw
         * itself.
         */
        public void setList(List<VoteOption> list) {
            VoteOption = list;
        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_list_vote, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            // Shows the option text and its count followed by "票"; for example, a count of 3 shows
            // as "3票".
            holder.tvName.setText(VoteOption.get(position).getOptionText());
            holder.tvName.setTextColor(getResources().getColor(R.color.black));
            holder.tvAge.setText(VoteOption.get(position).getVotecount()+"票");
            holder.tvAge.setTextColor(getResources().getColor(R.color.black));
            // mutate() gives this row's background its own state, so recoloring it does not change
            // other rows that share the same drawable. The stroke and the fill both take the chart
            // color at this row's position.
            GradientDrawable VoteDrawable = (GradientDrawable)holder.image.getBackground().mutate();
            VoteDrawable.setStroke(1,  ChartColorArray.getColorArray()[position]);
            VoteDrawable .setColor(ChartColorArray.getColorArray()[position]);

        }

        @Override
        public int getItemCount() {
            return VoteOption.size();
        }

        /**
         * Looks up the option name, count and color marker views once per inflated row, so binding
         * does not search the layout again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvName;
            private TextView tvAge;
            private ImageView image;

            public ViewHolder(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.item_center_title_tv);
                tvAge = (TextView) itemView.findViewById(R.id.item_center_title_tv_data);
                image=(ImageView)itemView.findViewById(R.id.roundImageView);
            }
        }
    }
}
