/*
 * Shows the details of one entry notice fetched from the server. initView binds the views, sets
 * the title, wires the back bar, reads the "ID" extra and sends request 1 through netHelper.
 * onResponse handles request 1 by code. On 200 it parses the data into an EntryNoticeDetailsBean
 * and copies its fields into the text views. On 103 it returns the user to login, and on any other
 * code it shows the message and closes. The request URL carries the token and the ID as query
 * parameters.
 */
package com.dalvoto.manage.ui.activity.hr.Recruitment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.Recruitment.EntryNoticeDetailsBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

/**
 * 入职通知书详情
 */

public class EntryNoticeDetailsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.full_name_tv)
    TextView full_name_tv;
    @BindView(R.id.full_dept_tv)
    TextView full_dept_tv;
    @BindView(R.id.position_tv)
    TextView position_tv;
    @BindView(R.id.entry_time_tv)
    TextView entry_time_tv;
    @BindView(R.id.entry_claim_tv)
    TextView entry_claim_tv;
    @BindView(R.id.company_address_tv)
    TextView company_address_tv;
    @BindView(R.id.send_people_tv)
    TextView send_people_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_entry_notice_details;
    }

    @Override
    protected void initView() {
        // Binding must happen first, because the view fields stay null until then.
        ButterKnife.bind(this);
        title_tv.setText("入职通知书详情");
        left_bar_ll.setOnClickListener(this);

        // The launching intent must carry extras with an "ID" string. It is read here, before
        // getData, because getUrl builds the URL from it.
        ID = getIntent().getExtras().getString("ID");
        getData();
    }

    private void initData() {
        // If no bean has been stored, the views keep whatever the layout gives them.
        if (entryNoticeDetailsBean != null) {
            full_name_tv.setText(entryNoticeDetailsBean.getFullName());
            full_dept_tv.setText(entryNoticeDetailsBean.getDepartName());
            position_tv.setText(entryNoticeDetailsBean.getPositionName());
            entry_time_tv.setText(entryNoticeDetailsBean.getEntryTime());
            entry_claim_tv.setText(entryNoticeDetailsBean.getEntryRequire());
            company_address_tv.setText(entryNoticeDetailsBean.getAddr());
            send_people_tv.setText(entryNoticeDetailsBean.getSendEmplName());
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the back bar is handled, and it closes the screen.
        if (i == R.id.left_bar_ll) {
            finish();

        }
    }
    private String ID = "";
    private EntryNoticeDetailsBean entryNoticeDetailsBean = null;
    @Override
    protected void onResponse(BaseResponse rsp, int id) {
        super.onResponse(rsp, id);
        // Id 1 matches the request id passed in getData.
        if (id == 1) {// 数据获取
            if (rsp.getCode() == 200) {
                rsp.getData();
                entryNoticeDetailsBean = rsp.getDataBean(EntryNoticeDetailsBean.class);
                initData();
            } else if (rsp.getCode() == 103) {//登录信息过期
                UIUtils.showToast(rsp.getDes());
                ActivityCollector.onDestroyAll();
                startActivity(LoginActivity.class);
                finish();

            } else {
                UIUtils.showToast(rsp.getDes());
                finish();

            }
        }

    }

    /**
     * The token is read once, when the activity object is constructed, so a later change is not
     * seen by this instance.
     */
    private String token = SPUtils.getString("token", "");
    public void getData() {
        // If checkUrl rejects the URL, no request is sent and the views stay unfilled.
        if (!netHelper.checkUrl(getUrl()))
            return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(),null);
    }
    protected String getUrl() {
        // Example: with token "abc" and ID "42", the result is getCandidateOfferDetial followed by
        // "?token=abc&id=42".
        return HttpManager.getCandidateOfferDetial + "?token=" + token + "&id=" + ID;
    }

    protected String getParameter() {
        // No body parameters are sent, because all inputs travel in the URL.
        return null;
    }
}
