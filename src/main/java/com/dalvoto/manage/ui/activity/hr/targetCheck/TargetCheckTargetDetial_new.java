/*
 * Shows one target-check record fetched by id, with its header fields and a list of its items.
 * initView reads the "id" and "isupdateOrdelete" extras, binds the views and buttons, and then
 * calls onRefreshData, which sends request 1 to the detail URL. When request 1 succeeds,
 * onResponse stores the parsed TargetCheck in targetCheck, passes its item list to
 * TargetListAdapter and calls initData to fill the header. The update button passes the loaded
 * record's type and id to an edit screen. The delete button asks for confirmation and then sends
 * request 2 to the delete URL; on code 103, both response paths send the user to the login screen.
 */
package com.dalvoto.manage.ui.activity.hr.targetCheck;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheck;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheckBean;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheckItem;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.base.FullyLinearLayoutManager;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TargetCheckTargetDetial_new extends BaseActivity implements View.OnClickListener {
    protected ImageView ivEmpty;
    protected TextView tvEmpty,state_tv,state_tv_data;
    protected View emptyView;
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    /**
     * Reset to 1 by onRefreshData and incremented only when a detail response carries a non-empty
     * item list.
     */
    protected int mPage = 1;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout common_double_bottom_ll;
    protected TextView common_double_bottom_key_et,name_tv;
    private TextView perfor_aim_tv;
    protected TextView year_tv, year_tv_data, title_tv_data;
    private LinearLayout item_perinfo_one_top_ll,state_ll;
    private LinearLayout bottom_bar_ll;
    private LinearLayout check_top_right_ll;
    private TextView check_top_right_tv;
    protected Button sumit_button;
    protected Button button_delete,button_update;
    protected TextView AB_text_tv_date;
    private TextView   targetTitle;
    private TextView   targetState;
    private TextView   targetType;
    private TextView   targetTransmit;
    private TextView   targetIsadult;
    private TextView   task_tv;
    private TextView   task_tv_data;
    private TextView   waitcheck_tv;
    private TextView   waitcheck_tv_data;
    private int totalPage;
    private String emplID;
    private String starttime = "";
    private String endtime = "";
    private String keyName = "";
    /**
     * Taken from the "id" extra; it is sent as targetCheckID in the detail URL and as applyFormID
     * in the delete URL.
     */
    private String ID = "";
    private String isSearchSelf = "";
    private String isAddandUpdate = "";
    private String WaitCheckUserName = "";
    private EditText keyName_et;
    private TextView search_keyname_tv;
    private TextView title_tv;
    private TextView right_tv;
    private LinearLayout left_bar_ll, right_bar_ll,check_bottom_ll;
    private LinearLayout check_top_left_ll,button_ll;
    private TextView check_top_left_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_target_detial;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    //判断是更新还是删除
    private String isupdateOrdelete ="";
    /**
     * Kept in a field so the dialog's own cancel listener can reach and dismiss it; it stays null
     * until the delete button is first pressed.
     */
    private UsualDialogger dialog2 = null;

    /**
     * Stays null until request 1 returns code 200; onClick and initData both check for null, so
     * pressing update before the load finishes does nothing.
     */
    private TargetCheck  targetCheck;

    @Override
    protected void initView() {
        title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("目标考核详情");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);


        button_delete = (Button) viewHelper.getView(R.id.button_delete);
        button_delete.setOnClickListener(this);
        button_delete.setVisibility(View.GONE);


        button_update = (Button) viewHelper.getView(R.id.button_update);
        button_update.setOnClickListener(this);


        // The caller must supply both the "id" and "isupdateOrdelete" extras, because
        // isupdateOrdelete is dereferenced straight away.
        Intent intent =getIntent();
        ID = intent.getExtras().getString("id");
        isupdateOrdelete = intent.getExtras().getString("isupdateOrdelete");
        // "0" hides both buttons, "1" keeps update visible, "2" hides update, and any other value
        // leaves update as laid out; delete was already hidden above, whichever branch runs.
        if(isupdateOrdelete.equals("0")){
            button_delete.setVisibility(View.GONE);
            button_update.setVisibility(View.GONE);
        }
        else if(isupdateOrdelete.equals("1")){
            button_delete.setVisibility(View.GONE);
        }
        else if(isupdateOrdelete.equals("2")){
            button_update.setVisibility(View.GONE);
        }


        item_perinfo_one_top_ll = viewHelper.getView(R.id.item_perinfo_one_top_ll);
        item_perinfo_one_top_ll.setVisibility(View.GONE);
        name_tv= viewHelper.getView(R.id.item_perinfo_one_top_tv);
        year_tv = viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        year_tv.setText("年月: ");
        year_tv_data = viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        state_ll = viewHelper.getView(R.id.item_perinfo_one_bottom_add_ll);
        state_ll.setVisibility(View.VISIBLE);
        state_tv = viewHelper.getView(R.id.item_perinfo_one_bottom_add_tv);
        state_tv.setText("状态: ");
        state_tv_data = viewHelper.getView(R.id.item_perinfo_one_bottom_tv_add_data);


        perfor_aim_tv = viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        perfor_aim_tv.setText("目标明细:");

        targetTitle = viewHelper.getView(R.id.common_detail_muit_icon_one_left_tv);
        targetState= viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv);
        targetType= viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv_data);
        targetTransmit = viewHelper.getView(R.id.item_detail_four_left_tv);
        targetIsadult = viewHelper.getView(R.id.comment_left_data_tv);

        // The same sub-layout appears twice, under the ids taskcoment and waitcheck, so the shared
        // child ids are looked up inside each container to get two distinct views.
        task_tv= (TextView) findViewById(R.id.taskcoment).findViewById(R.id.common_detail_muit_tv);
        task_tv.setText("目标任务简述:");
        task_tv_data= (TextView) findViewById(R.id.taskcoment).findViewById(R.id.common_detail_muit_tv_data);

        waitcheck_tv = (TextView) findViewById(R.id.waitcheck).findViewById(R.id.common_detail_muit_tv);
        waitcheck_tv.setText("待考核人:");
        waitcheck_tv_data = (TextView) findViewById(R.id.waitcheck).findViewById(R.id.common_detail_muit_tv_data);


        AB_text_tv_date = (TextView) viewHelper.getView(R.id.content_txt);



            mAdapter = new TargetListAdapter();

        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the enclosing scroll container does the scrolling and the
        // list moves with the rest of the page.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);

        // isRefreshEveryTime returns false here, so the detail loads once from initView; a
        // subclass that returns true moves the load into onResume instead.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_update:
                //修改

                Bundle bundle =new Bundle();
                // Guards against a tap that arrives before the detail response has filled
                // targetCheck.
                if (targetCheck == null) {
                    break;
                }
                bundle.putString("type",targetCheck.getCheckType());
                bundle.putString("targetCheckID",targetCheck.getId());
                bundle.putString("isEdit","1");
                // The edit screen gets the check type, the record id and isEdit "1"; this screen
                // then finishes, so going back from the editor does not return to a stale detail
                // view.
                startActivity( TargetApproveFormTargetCheckEdit.class,bundle);
                finish();

                break;
            // Confirming sends request 2 to getUrl1 with no body parameters, and the result is
            // handled in case 2 of onResponse; cancelling only dismisses the dialog.
            case R.id.button_delete:
                //删除
                dialog2 =UsualDialogger.Builder(TargetCheckTargetDetial_new.this)
                        .setTitle("提示")
                        .setMessage("确定要删除该任务吗?")
                        .setOnConfirmClickListener("确定",v1->netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null))
                        .setOnCancelClickListener("取消",v12 -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }) .build().shown();

                break;
            case R.id.left_bar_ll:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResponse(BaseResponse response, int requestId) {
        switch (requestId) {
            // Request id 1 is the detail load started by onRefreshData.
            case 1:
                if (response.getCode() == 200) {
                   targetCheck =response.getDataBean( TargetCheck.class);
                            // A null or empty item list still replaces the adapter data with an
                            // empty list, so rows from an earlier load do not linger.
                            if(targetCheck.getItemList()!=null&&  targetCheck.getItemList().size()>0){
                                mPage++;
                                mAdapter.setNewData(targetCheck.getItemList());
                            }else {
                                mAdapter.setNewData(new ArrayList<>());
                            }
                    // Runs after the adapter update, so the header is filled from the same
                    // targetCheck the list came from.
                    initData();
                } else {
                    // isNotTwohundred handles every non-200 code first; code 103 then gets the
                    // extra step of going to the login screen.
                    isNotTwohundred(response);
                    //token错误，身份过期
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        // Closes every activity tracked by ActivityCollector before opening the
                        // login screen, so going back cannot reach a screen that needs the expired
                        // token.
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();

                    }
                }
                break;
            case 2:
                // Request id 2 is the delete. On success it only shows the server's message; the
                // screen neither reloads nor closes.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                } else {

                    isNotTwohundred(response);
                    //token错误，身份过期
                    if (response.getCode() == 103) {
                        // Unlike case 1, this shows a fixed message instead of the server's
                        // description.
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(TargetCheckTargetDetial_new.this, LoginActivity.class));
                        finish();
                    }

                }
                break;

        }
    }


    //初始页面数据
    @SuppressLint("SetTextI18n")
    public void initData() {
        if (targetCheck != null) {
            year_tv_data.setTextColor(getResources().getColor(R.color.blue_text));
            year_tv_data.setText(targetCheck.getYearMonth());
            state_tv_data.setText(targetCheck.getKhState());
            targetTitle.setText("标题:"+targetCheck.getTitle());
            targetState.setText("审批状态:"+targetCheck.getApprovalStateName());
            // Only "1" is shown as department check; every other value, including an empty string,
            // is shown as personal check.
            if(targetCheck.getCheckType().equals("1")){
                targetType.setText("考核类型: "+"部门考核");
            }else {
                targetType.setText("考核类型: "+"个人考核");
            }
            targetTransmit.setText("单据状态:"+targetCheck.getTransmitStateName());
            // A null or empty issuer name clears the label completely instead of showing just the
            // prefix.
            if(targetCheck.getissuedtorName()!=null&&!targetCheck.getissuedtorName().equals("")){
                targetIsadult.setText("下达人:"+targetCheck.getissuedtorName());
            }else {
                targetIsadult.setText("");
            }

            // An empty nameList gives an empty string. Names are joined with
            // commas, e.g. ["A","B","C"] gives "A,B,C".
            WaitCheckUserName = targetCheck.getNameList().isEmpty() ? "" : targetCheck.getNameList().get(0);
            // Starts at index 1 because index 0 already seeded the string, so no leading comma is
            // added.
            for (int i = 1; i < targetCheck.getNameList().size(); i++) {
                WaitCheckUserName = WaitCheckUserName +","+ targetCheck.getNameList().get(i);
            }


                    task_tv_data.setText(targetCheck.getComment());
                    waitcheck_tv_data.setText(WaitCheckUserName);

                }

    }


    /**
     * Called when a network request fails.
     */
    @Override
    protected void onError(Call call, Exception e, int requestId) {
        // The base class handles the error first. Request 2 then ends the adapter's loading state,
        // and request 1 needs nothing more.
        super.onError(call, e, requestId);
        switch (requestId) {
            case 2:
                mAdapter.loadMoreComplete();
                break;
            case 1:
                break;
        }
    }

    /**
     * pull-to-refresh
     */
    @Override
    public void onRefreshData() {
        // If checkUrl rejects the URL, the method returns without a request, and the page keeps
        // whatever it showed before.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl()))
            return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // The token comes from shared preferences and falls back to an empty string; both it and
        // ID go into the query string.
        String token = SPUtils.getString("token", "");
        return HttpManager.getTargetCheckDetial + "?token=" + token + "&targetCheckID=" + ID;
    }


    /**
     * Uses the same ID as the detail URL, sent under the parameter name applyFormID.
     */
    protected String getUrl1() {
        String token = SPUtils.getString("token", "");
        return HttpManager.deleteApprove + "?token=" + token + "&applyFormID=" + ID;
    }

    /**
     * Returning null means both requests carry all their data in the URL query.
     */
    protected String getParameter() {

        return null;
    }

    /**
     * parse list.
     */
    protected List<?> parseList(String result) {

        // Parses the whole response text into a TargetCheckBean and returns its list field.
        TargetCheckBean targetCheckBean = GsonTools.changeGsonToBean(result, TargetCheckBean.class);

        return targetCheckBean.getList();
    }

    protected int getTotalPage(String result) {
        TargetCheckBean targetCheckBean = GsonTools.changeGsonToBean(result, TargetCheckBean.class);
        // Integer division drops a partial last page; for example, a total of 25 with a page size
        // of 10 gives 2.
        return targetCheckBean.getTotal() / NetHelper.PAGE_SIZE;
    }

    /**
     * Controls where loading happens: false keeps it in initView, true moves it to every onResume.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }


    /**
     * 展示列表
     */
    public class TargetListAdapter extends BaseQuickAdapter<TargetCheckItem, AutoBaseViewHolder> {
        /**
         * Every row inflates item_detail_traget_check_list; convert then shows or hides that
         * layout's parts for this screen.
         */
        public TargetListAdapter() {
            super(R.layout.item_detail_traget_check_list);
        }

        public String Mttitle;

        public String getMttitle() {
            return Mttitle;
        }


        @Override
        protected void convert(AutoBaseViewHolder helper, TargetCheckItem item) {
            // Every view's visibility is set on each bind, so recycled rows never keep a state
            // from another item.
            helper.setTextColor(R.id.item_one_tv_data,getResources().getColor(R.color.black));
            helper.setVisible(R.id.item_two_ll,false);
            helper.setVisible(R.id.subordinate_image,false);
            helper.setVisible(R.id.item_three_top_ll,false);
            helper.setVisible(R.id.item_status_ll,false);
            helper.setVisible(R.id.review_ll,true);
            helper.setText(R.id.item_two_tv_data,"自评得分:"+item.getSelfScore());
            helper.setText(R.id.item_three_top_tv_data,"领导评分:"+item.getLeaderScore());



            // The weight gets a percent sign, so a weight of 30 shows as "30%", and the dates show
            // as "start~end"; the bottom-left label is cleared to an empty string.
            helper.setText(R.id.item_one_tv_data, "任务及目标:" +  item.getTaskAndTarget())
                              .setText(R.id.item_three_left_tv, "考核类型:")
                              .setText(R.id.item_three_left_tv_data,  item.getCheckType())
                            .setText(R.id.review_one_tv_data,"比重:")
                            .setText(R.id.review_one_tv,item.getWeight()+"%")
                            .setText(R.id.item_bottom_left_tv, "")
                              .setText(R.id.item_bottom_right_tv, item.getStartTime()+"~"+item.getEndTime())
                              .setTextColor(R.id.item_bottom_right_tv,getResources().getColor(R.color.list_bottom));


        }
    }
}
