/*
 * Shows one employee's pay slip: a header with name, period, net pay and avatar, followed by
 * grouped wage item rows. initView reads id, ruleId, userId and wageYears from the launching
 * intent, sets up the title bar and calls getData. getData sends request code 1 to a URL built
 * from the stored token and those extras. onResponse then parses an EmployeeWagesItemsListBean and
 * calls initData, which fills the header and appends rows to wages_item_ll. A 103 reply closes
 * every tracked activity and opens the login screen.
 */
package com.dalvoto.manage.ui.activity.hr.wages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.wages.EmployeeWagesItemsListBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.uimanager.MysingleLineInputAndLabelView;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyWagesDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView head_iv;

    @BindView(R.id.wages_detail_year_tv)
    TextView year_tv;
    @BindView(R.id.wages_detail_emplname_tv)
    TextView emplname_tv;

    @BindView(R.id.bar_right_tv)
    TextView right_tv;
    @BindView(R.id.empl_name_tv)
    TextView empl_name_tv;
    private LinearLayout wages_item_ll;

    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    /**
     * These four hold "" only until initView overwrites them; Bundle.getString gives null for a
     * missing key, and that null would then be concatenated into the request URL as text.
     */
    private String id = "";
    private String ruleId = "";
    private String userId = "";
    private String wageYears = "";
    private EmployeeWagesItemsListBean employeeWagesItemsListBean = null;

    @Override
    protected void initView() {
        // Must run before right_tv and the other bound fields are touched below.
        ButterKnife.bind(this);
        Intent intentUpdate = getIntent();
        // The launching intent is expected to carry extras; getExtras returns null when it has
        // none, and the reads that follow would then throw.
        Bundle dataUpdate = intentUpdate.getExtras();
        id = dataUpdate.getString("id");
        ruleId = dataUpdate.getString("ruleId");
        userId = dataUpdate.getString("userId");
        wageYears = dataUpdate.getString("wageYears");
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("个人工资详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        left_bar_ll.setOnClickListener(this);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");

        head_iv = (ImageView) viewHelper.getView(R.id.wages_detail_img_iv);
        item_view = viewHelper.getView(R.id.wages_item_view);
        wages_item_ll = (LinearLayout) viewHelper.getView(R.id.wages_item_ll);

        // Called last so that head_iv and wages_item_ll are already assigned by the time the
        // response reaches initData.
        getData();


    }

    private View item_view;

    /**
     * Does nothing until a successful response has set employeeWagesItemsListBean. Rows are
     * appended to wages_item_ll without clearing it first, so each call adds a full set.
     */
    private void initData() {
        if (employeeWagesItemsListBean != null) {
            // As coded, emplname_tv shows the wage period and year_tv shows the real wages with
            // the 元 suffix.
            emplname_tv.setText(employeeWagesItemsListBean.getWageYears());
            year_tv.setText(employeeWagesItemsListBean.getRealWages() + "元");
            empl_name_tv.setText(employeeWagesItemsListBean.getEmployeeName());
            // The avatar is loaded only for a non-null, non-empty path; otherwise head_iv keeps
            // whatever the layout gave it.
            if (employeeWagesItemsListBean.getPicturePath() != null && !employeeWagesItemsListBean.getPicturePath().equals("")) {

                GlideUtils.getInstance().LoadContextCircleBitmap(MyWagesDetailActivity.this
                        , employeeWagesItemsListBean.getPicturePath(), head_iv
                        , R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
            List<EmployeeWagesItemsListBean.WagesItemListBean> wagesItemListBeans = employeeWagesItemsListBean.getWagesItemList();
            if (wagesItemListBeans.size() > 0) {
                // This initial list is replaced on the first loop pass by each group's own detail
                // list.
                List<EmployeeWagesItemsListBean.WagesItemListBean.WagesItemDetailsBean> wagesItemDetailsBeans = new ArrayList<>();

                for (int i = 0; i < wagesItemListBeans.size(); i++) {
                    wagesItemDetailsBeans = wagesItemListBeans.get(i).getWagesItemDetails();
                    // A group title row is added only when the group has details. The first
                    // group's title has no divider strip, while later ones call
                    // showDividerTiao(true) to separate them from the group above.
                    if (wagesItemDetailsBeans.size() != 0) {
                        MysingleLineInputAndLabelView itemMysingleLineInputAndLabelView = new MysingleLineInputAndLabelView(MyWagesDetailActivity.this).initMineLabel(R.mipmap.share_point_icon, wagesItemListBeans.get(i).getWagesItemName(), "", "", false, false, true);
                        if (i != 0) {
                            wages_item_ll.addView(itemMysingleLineInputAndLabelView.setBackground1(R.drawable.withe_top_radius_bg).showDividerTiao(true));
                        } else {
                            wages_item_ll.addView(itemMysingleLineInputAndLabelView.setBackground1(R.drawable.withe_top_radius_bg));
                        }
                    }
                    // For a group with three details, rows 0 and 1 get a 1-high top divider, and
                    // row 2, the last, gets the bottom-radius background with both dividers
                    // hidden, which closes the card.
                    for (int j = 0; j < wagesItemDetailsBeans.size(); j++) {
                        MysingleLineInputAndLabelView mysingleLineInputAndLabelView = new MysingleLineInputAndLabelView(MyWagesDetailActivity.this).initMineLabel(R.mipmap.share_point_icon, wagesItemDetailsBeans.get(j).getWagesItemName(), wagesItemDetailsBeans.get(j).getMoney(), "", false, false, true).showLeftIcon(false);
                        if (j == wagesItemDetailsBeans.size() - 1) {
                            wages_item_ll.addView(mysingleLineInputAndLabelView.setBackground1(R.drawable.withe_bottom_radius_bg).showDivider(false, false));
                        } else {
                            wages_item_ll.addView(mysingleLineInputAndLabelView.setDividerTopHigiht(1));
                        }
                    }
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wages_detail;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    public void getData() {
        // No request is made when netHelper.checkUrl rejects the URL.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Request code 1 is the only code this screen issues; all inputs travel in the URL, so the
        // parameter is null.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // The values are concatenated without URL encoding. The token comes from the "token"
        // preference and is "" when none is stored.
        return HttpManager.getPaySlipEnquiry + "?token=" + token + "&wageYears=" + wageYears + "&userId=" + userId + "&ruleID=" + ruleId;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        if (response.getCode() == 200) {
            String data = response.getData();
            employeeWagesItemsListBean = response.getDataBean(EmployeeWagesItemsListBean.class);
            initData();
        }else if(response.getCode()==103)
        {
            UIUtils.showToast(response.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        } else {
            UIUtils.showToast(response.getDes());
        }
    }

    protected String getParameter() {
        return null;
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);

    }
}
