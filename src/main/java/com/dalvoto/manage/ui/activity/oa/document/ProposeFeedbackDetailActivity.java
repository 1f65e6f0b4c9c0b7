/*
 * Shows one feedback record fetched by its id. initView takes feedBackID from the intent and calls
 * getData, and onResume calls getData again through onRefreshData because isRefreshEveryTime
 * returns true. So when initView runs before onResume, the record is requested twice. getData
 * builds a URL carrying the token and the id, lets netHelper check it and sends request id 1.
 * onResponse parses the reply into a ProposeFeedbackDetailBean on code 200, and initData writes
 * the first list entry into three text views.
 */
package com.dalvoto.manage.ui.activity.oa.document;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.document.ProposeFeedbackDetailBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

public class ProposeFeedbackDetailActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.feedback_people_tv)
    TextView feedback_people_tv;
    @BindView(R.id.feedback_time_tv)
    TextView feedback_time_tv;
    @BindView(R.id.feedback_content_tv)
    TextView feedback_content_tv;

    private String token = SPUtils.getString("token","");
    private String  feedBackID= ""; //反馈ID
    private ProposeFeedbackDetailBean proposeFeedbackDetailBean = null;
    private ProposeFeedbackDetailBean.ListBean listBean = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_propose_feedback_detail;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText("收文反馈详情");
        Intent intent = getIntent();
        // getExtras() must be non-null; a missing key gives a null id, which ends up in the query
        // as the text "null".
        feedBackID = intent.getExtras().getString("feedBackID");
        left_bar_ll.setOnClickListener(this);
        getData();
    }

    private void initData() {
        // Only index 0 is shown: a list of three entries displays just the first. An empty list
        // leaves the three text views untouched.
        if(proposeFeedbackDetailBean.getList().size()>0){
            listBean = proposeFeedbackDetailBean.getList().get(0);
            feedback_people_tv.setText(listBean.getEmployeeName());
            feedback_time_tv.setText(listBean.getFeedBackTime());
            feedback_content_tv.setText(listBean.getDealWithContent());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        super.onResponse(response, id);
        switch (id) {
            case 1:
                if(response.getCode() == 200){
                    response.getData();
                    // getDataBean turns the reply data into the bean that initData reads, so it
                    // must be assigned before initData runs.
                    proposeFeedbackDetailBean = response.getDataBean(ProposeFeedbackDetailBean.class);
                    initData();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    ProposeFeedbackDetailActivity.this.finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    ProposeFeedbackDetailActivity.this.finish();
                }
                break;
        }

    }

    /**
     * 设置当前Activity每次onResume是否需要请求网络刷新数据
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume keeps the shown record current after returning from another
        // screen.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }
    @Override
    public void onRefreshData() {
        getData();
    }

    //绑定要传递的参数
    protected String getParameter() {
        return null;
    }
    //绑定要请求的接口地址
    protected String getUrl() {
        // For example, token "abc" and feedBackID "42" give the base address followed by
        // "?token=abc&feedBackID=42".
        return HttpManager.get_SW_ProposeFeedbackDetail + "?token=" + token + "&feedBackID=" + feedBackID;
    }
    //获取总数据
    public void getData() {
        // When netHelper rejects the URL, no request is sent and the views keep their current
        // text.
        if(!netHelper.checkUrl(getUrl())){
            return;
        }
        netHelper.getOrPostRequest(1,getUrl(),getParameter(),null);
    }
}
