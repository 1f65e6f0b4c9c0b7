/*
 * Shows one suggestion-box entry that it fetches from the server using the ID passed in the
 * launching intent's "id" extra. initView binds a shared detail layout, hides most of its header
 * and middle rows, and then calls getData, which sends request code 1 to the detail URL. onResume
 * also calls getData, so the entry is fetched again whenever the screen comes back to the
 * foreground. When request 1 succeeds, onResponse stores the parsed Suggestion and initData fills
 * the title, submitter and content views, then sends request code 2 to a second URL keyed by the
 * same ID. Both request codes send the user to LoginActivity when the server returns code 103.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.Suggestion;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import okhttp3.Call;

/**
 * 意见箱：单条意见的查看详情
 */
public class SuggestionDetailActivityOA extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;

    private TextView right_tv;
    /**
     * Suggestion ID read from the intent in initView; both request URLs are built from it, so it
     * must be set before getData runs.
     */
    private String ID = "";

    private View head_picture_ll;// 头部
    private ImageView head_iv;
    private TextView name_tv;
    private TextView name_tv_data;
    private TextView perfor_checkName_tv;
    private TextView perfor_checkName_tv_data;
    private TextView perforinfo_title_tv;
    private LinearLayout head_two_ll;
    private TextView perfor_tempName_tv;
    private TextView perfor_tempName_tv_data;
    private LinearLayout head_four_double_ll;
    private TextView perfor_typeName_tv;
    private TextView perfor_typeName_tv_data;
    private TextView perfor_isSelf_tv;
    private TextView perfor_isSelf_tv_data;
    private LinearLayout head_five_double_ll;
    private TextView perfor_sendName_tv;
    private TextView perfor_sendName_tv_data;
    private TextView perfor_perNum_tv;
    private TextView perfor_perNum_tv_data;


    private LinearLayout three_list_ll;
    private TextView perfor_text_tv;
    private TextView perfor_text_data_tv;
    private TextView AB_text_tv,AB_text_tv_date;//左右排版

    private LinearLayout margin_ll;
    private TextView perfor_aim_tv;
    private TextView perfor_aim_tv_data;
    private LinearLayout perfor_startTime_ll;
    private TextView perfor_startTime_tv;
    private TextView perfor_startTime_tv_data;
    private LinearLayout perfor_endTime_ll;
    private TextView perfor_endTime_tv;
    private TextView perfor_endTime_tv_data;

    private TextView eval_tv, eval_data_tv;// 上级评价左右
    private ImageView eval_iv;

    private TextView isself_eval_tv, isself_eval_data_tv;// 自评左右
    private ImageView isself_iv;

    private ImageView rate_iv;

    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    /**
     * Filled only by a successful request 1; initData does nothing while it is still null.
     */
    private Suggestion suggestion = null;

    /**
     * Read once when the activity object is constructed; getUrl uses this copy, while getUrl2
     * reads the stored token again each time it is called.
     */
    private String token = SPUtils.getString("token", "");
    private LinearLayout eval_ll;// 上级评价
    private LinearLayout isself_eval_ll;// 自评
    private int index = 0;

    @Override
    protected int getLayoutId() {
        // The layout is shared with other detail screens, which is why initView hides many of its
        // rows and relabels the rest.
        return R.layout.activity_scheduel_detial;
    }

    @Override
    protected void initView() {
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        title_tv.setText("意见箱详情");

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        // The right bar gets this listener too, but onClick only handles the left bar, so tapping
        // the right side does nothing.
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");

        // getExtras() is used without a null check, so the caller must always pass a Bundle;
        // SuggestionListActivityOA puts the suggestion ID under the "id" key.
        ID = getIntent().getExtras().getString("id");

        /*************************** 头部 **********************************************************/

        head_picture_ll = viewHelper.getView(R.id.head_picture_ll);
        // The header block and the rows below it are bound and labelled but set to GONE, so none
        // of them appear on this screen.
        head_picture_ll.setVisibility(View.GONE);
        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("负责人:");
        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        perfor_checkName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("部门:");
        perfor_checkName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        perforinfo_title_tv = (TextView) viewHelper.getView(R.id.item_perinfo_title_tv);
        perforinfo_title_tv.setVisibility(View.GONE);
        perforinfo_title_tv.setText("考核信息");
        head_two_ll = (LinearLayout) viewHelper.getView(R.id.item_perinfo_two_ll);
        head_two_ll.setVisibility(View.GONE);
        perfor_tempName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_two_left_tv);
        perfor_tempName_tv.setText("考核模板:");
        perfor_tempName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_two_left_tv_data);
        head_four_double_ll = (LinearLayout) viewHelper.getView(R.id.item_perinfo_four_double_ll);// 第四排
        head_four_double_ll.setVisibility(View.GONE);
        perfor_typeName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_left_tv);
        perfor_typeName_tv.setText("考核类型:");
        perfor_typeName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_left_tv_data);
        perfor_isSelf_tv = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_right_tv);
        perfor_isSelf_tv.setText("是否自评:");
        perfor_isSelf_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_right_tv_data);
        head_five_double_ll = (LinearLayout) viewHelper.getView(R.id.item_perinfo_five_double_ll);// 第五排
        head_five_double_ll.setVisibility(View.GONE);
        perfor_sendName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_left_tv);
        perfor_sendName_tv.setText("考核阶段:");
        perfor_sendName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_left_tv_data);
        perfor_perNum_tv = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_right_tv);
        perfor_perNum_tv.setText("考核人数:");
        perfor_perNum_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_right_tv_data);

        /*********************************************** 中间 **************************************************/
        perfor_aim_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        perfor_aim_tv.setText("意见箱明细:");
        // Receives the suggestion title in initData, prefixed with a label.
        perfor_aim_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv_data);//意见箱主题
        perfor_startTime_ll = (LinearLayout) viewHelper.getView(R.id.common_detail_muit_icon_one_ll);
        perfor_startTime_ll.setVisibility(View.GONE);
        perfor_endTime_ll = (LinearLayout) viewHelper.getView(R.id.common_detail_muit_icon_two_ll);
        perfor_endTime_ll.setVisibility(View.GONE);
        margin_ll = (LinearLayout) viewHelper.getView(R.id.margin_ll);
        margin_ll.setVisibility(View.VISIBLE);
        perfor_startTime_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_one_left_tv_data);
        perfor_endTime_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv_data);


        // Shows the submitter line set in initData, which is either the anonymity status text or
        // the employee name.
        perfor_text_data_tv = (TextView) viewHelper.getView(R.id.item_detail_four_left_tv);//提交人

        /*********************************************** 下面列表 **************************************************/
        three_list_ll = (LinearLayout) viewHelper.getView(R.id.item_detail_four_ll);
        three_list_ll.setVisibility(View.VISIBLE);

        AB_text_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_tv);
        AB_text_tv.setText("意见箱内容:");
        AB_text_tv_date = (TextView) viewHelper.getView(R.id.common_detail_muit_tv_data);

        // Starts request 1 only after all views are assigned, because onResponse calls initData,
        // which writes to them.
        getData();
    }

    public void initData() {//加载意见箱单条数据

        if (suggestion != null) {
            perfor_aim_tv_data.setText("意见箱主题：" + suggestion.getSuggestionTitle());
            // When the anonymity status text equals the anonymous label, that label is shown in
            // place of a name, so the employee name of an anonymous entry is never displayed here.
            if (suggestion.getAnonymityStatusText().equals("匿名")) {
                perfor_text_data_tv.setText("提交人： " + suggestion.getAnonymityStatusText());
            } else {
                perfor_text_data_tv.setText("发起人: " + suggestion.getEmplName());
            }
            AB_text_tv_date.setText(suggestion.getSuggestionText());

            // Request 2 is sent only after the detail has loaded, and its URL carries the same ID
            // as FKID; initData runs after every successful request 1, so each refetch also
            // repeats request 2.
            netHelper.getOrPostRequest(2, getUrl2(), getParameter(), null);
        }

    }


    @Override
    public void onClick(View v) {
        // Only the left bar is matched; clicks from any other registered view fall through with no
        // effect.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }


    protected String getParameter() {
        return null;
    }

    protected String getUrl2() {
        String token = SPUtils.getString("token", "");
        // Token and ID are appended without encoding; for example, token abc and ID 42 give
        // updateConsult?token=abc&FKID=42.
        String postUrl = HttpManager.updateConsult + "?token=" + token + "&FKID=" + ID;
        return postUrl;
    }

    // 获取数据的方法
    public void getData() {
        // checkUrl gates the request; if it rejects the URL, nothing is sent and the views keep
        // whatever they already show.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1,getUrl(), getParameter(), null);
    }

    protected String getUrl() {


        String url = HttpManager.GET_Suggestion_Detail + "?token=" + token + "&suggestionID=" + ID;

        return url;
    }

    // 请求成功
    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        // Request code 1 is the detail fetch from getData, and code 2 is the follow-up request
        // sent from initData.
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    suggestion = response.getDataBean(Suggestion.class);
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
            case 2:
                // A successful request 2 needs no change to the UI, so this branch is empty.
                if (response.getCode() == 200) {

                } else if (response.getCode() == 103) {
                    UIUtils.showToast("身份过期，请重新登录");
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again on every resume, so coming back from another screen shows the current
        // server data.
        getData();
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);

    }


}
