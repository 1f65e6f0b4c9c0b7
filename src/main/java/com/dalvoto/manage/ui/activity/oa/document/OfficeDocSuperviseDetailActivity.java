/*
 * Shows the supervision note recorded for one official document. initView reads the title and
 * sendDoc_rangeID extras and calls getData, which requests the detail URL as type 1; onResume also
 * reloads through onRefreshData because isRefreshEveryTime returns true. On a 200 reply,
 * onResponse parses the data into officeDocSuperviseDetailBean and initData copies the first list
 * entry's note into the view. A 103 reply sends the user to login, and other codes close the
 * screen.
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
import com.dalvoto.manage.model.bean.OA.document.OfficeDocSuperviseDetailBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

/**
 * 公文督办
 */
public class OfficeDocSuperviseDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.office_title_tv)//公文标题
            TextView office_title_tv;
    @BindView(R.id.supervise_content_tv)
    TextView supervise_content_tv;

    private String title = "";
    private String sendDoc_rangeID = "";
    private OfficeDocSuperviseDetailBean officeDocSuperviseDetailBean=null;
    private OfficeDocSuperviseDetailBean.ListBean listBean=null;
    /**
     * Read once when the activity object is created and reused in every detail URL.
     */
    private String token = SPUtils.getString("token", "");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_doc_supervise_detail;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText("督办详情");
        Intent intent = getIntent();
        title = intent.getExtras().getString("title");
        // sendDoc_rangeID becomes the id query parameter in getUrl.
        sendDoc_rangeID = intent.getExtras().getString("sendDoc_rangeID");
        left_bar_ll.setOnClickListener(this);
        getData();
    }

    private void initData() {
        // Only the first list entry is shown; with an empty list neither the title nor the note is
        // set, and both views keep their layout text.
        if (officeDocSuperviseDetailBean.getList().size()>0){
            listBean= officeDocSuperviseDetailBean.getList().get(0);
            office_title_tv.setText(title);
            supervise_content_tv.setText(listBean.getSuperviseExplain());
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    /**
     * Returning true makes onResume reload the detail every time the screen returns to the
     * foreground.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }


    public void getData() {
        // Skips the request when netHelper.checkUrl rejects the built URL.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Type 1 matches the only branch onResponse handles; getParameter supplies null since
        // token and id travel in the query string.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }


    protected String getParameter() {
        return null;
    }

    protected String getUrl() {
        // For example, token "t1" and id "42" give the detail base URL followed by
        // "?token=t1&id=42"; neither value is URL-encoded.
        String url =
                HttpManager.get_FaWen_OfficeDocSuperviseDetail +
                        "?token=" + token
                        + "&id=" + sendDoc_rangeID;
        return url;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestType) {
        super.onResponse(response, requestType);
        switch (requestType) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    officeDocSuperviseDetailBean = response.getDataBean(OfficeDocSuperviseDetailBean.class);
                    initData();
                } else if (response.getCode() == 103) {//token值过期
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {//请求失败
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    public void onRefreshData() {
        getData();
    }

}
