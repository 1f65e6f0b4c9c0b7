/*
 * Shows the stored details of one office-supplies item. initView reads the item ID and a type flag
 * from the launching Intent, sets up the title bar and asks netHelper for the item by URL under
 * request id 1; onResume asks again through onRefreshData because isRefreshEveryTime returns true.
 * onResponse handles request 1: code 200 parses the bean and initData fills the text fields from
 * its first list entry, 103 sends the user to login, and any other code shows the message and
 * closes. The right bar button, made visible only when type is "1", stays disabled until data has
 * filled listBean, since its click reads that entry.
 */
package com.dalvoto.manage.ui.activity.oa.officesupplies;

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
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupBaseInfoDetailBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

/**
 * 办公用品基本信息
 */

public class OfficeSupBaseInfoDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;

    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;

    @BindView(R.id.button_menu)
    ImageView button_menu;

    @BindView(R.id.bar_right_tv)
    TextView bar_right_tv;

    @BindView(R.id.title_tv)
    TextView title_tv;


    @BindView(R.id.name_tv)
    TextView name_tv;

    @BindView(R.id.serial_number_tv)
    TextView serial_number_tv;

    @BindView(R.id.specification_tv)
    TextView specification_tv;

    @BindView(R.id.supplies_type_name_tv)
    TextView supplies_type_name_tv;


    @BindView(R.id.mnemonic_code_tv)
    TextView mnemonic_code_tv;

    @BindView(R.id.bar_code_tv)
    TextView bar_code_tv;

    @BindView(R.id.measure_uint_name_tv)
    TextView measure_uint_name_tv;
    @BindView(R.id.upper_limit_tv)
    TextView upper_limit_tv;

    @BindView(R.id.lower_limit_tv)
    TextView lower_limit_tv;

    @BindView(R.id.is_effective_tv)
    TextView is_effective_tv;

    @BindView(R.id.common_detail_muit_tv)
    TextView common_detail_muit_tv;

    @BindView(R.id.common_detail_muit_tv_data)
    TextView common_detail_muit_tv_data;

    /**
     * Item id from the Intent extras, sent as the ID query parameter.
     */
    private String ID = "";
    private String type = "";
    private OfficeSupBaseInfoDetailBean officeSupBaseInfoDetailBean = null;
    private OfficeSupBaseInfoDetailBean.ListBean listBean = null;
    /**
     * Read once when the activity object is created, so a token saved after that is not picked up
     * by this screen.
     */
    private String token = SPUtils.getString("token", "");

    /**
     * Needs officeSupBaseInfoDetailBean set by a successful response; only the first list entry is
     * shown, and an empty list leaves every field and the disabled right button unchanged.
     */
    private void initData() {
        if (officeSupBaseInfoDetailBean.getList().size() > 0) {
            listBean = officeSupBaseInfoDetailBean.getList().get(0);
            name_tv.setText(listBean.getName());
            serial_number_tv.setText(listBean.getSerialNumber());
            specification_tv.setText(listBean.getSpecification());
            supplies_type_name_tv.setText(listBean.getSuppliesTypeName());
            mnemonic_code_tv.setText(listBean.getMnemonicCode());
            bar_code_tv.setText(listBean.getBarCode());
            measure_uint_name_tv.setText(listBean.getMeasureUintName());
            upper_limit_tv.setText(listBean.getUpperLimit());
            lower_limit_tv.setText(listBean.getLowerLimit());
            // An IsValid of "0" shows 否 (no); any other value shows 是 (yes).
            is_effective_tv.setText(listBean.getIsValid().equals("0") ? "否" : "是");
            common_detail_muit_tv_data.setText(listBean.getDescript());

            // Enabled only after listBean is assigned, so the right button's click can safely read
            // the item ID from it.
            right_bar_ll.setEnabled(true);


        }
    }

    @Override
    protected void initView() {
        // Must run before any bound field is touched below.
        ButterKnife.bind(this);
        title_tv.setText("办公用品信息详情");
        Intent intent = getIntent();
        // The launching Intent has to carry extras with both keys; type is compared right after,
        // so it must be present.
        ID = intent.getExtras().getString("ID");
        type = intent.getExtras().getString("type");
        // Only type "1" exposes the 入库详情 button that leads to the item's storage-entry list.
        if (type.equals("1")) {
            right_bar_ll.setVisibility(View.VISIBLE);
            right_bar_ll.setOnClickListener(this);
            bar_right_tv.setVisibility(View.VISIBLE);
            bar_right_tv.setText("入库详情");
        }
        common_detail_muit_tv.setText("描述:");
        left_bar_ll.setOnClickListener(this);
        // Kept disabled until initView's request returns data, even when the button is visible.
        right_bar_ll.setEnabled(false);
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            // Passes the loaded item's ID under the key "ID" to the storage-entry list screen.
            case R.id.right_bar_ll:
                Bundle bundle = new Bundle();
                bundle.putString("ID", listBean.getID());
                startActivity(OfficeSupPutInStorgeListActivity.class, bundle);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_base_info_detail;
    }

    /**
     * 加载数据
     */
    public void getData() {
        // No request is made when netHelper's checkUrl rejects the URL.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Request id 1 is what onResponse matches on; getParameter returns null, so all input
        // travels in the URL.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * 返回url
     */
    protected String getUrl() {
        // For example, token "abc" and ID "5" give the base address followed by "?token=abc&ID=5".
        return HttpManager.get_BG_OfficeSup_BaseInfoDetail + "?token=" + token + "&ID=" + ID;
    }

    /**
     * 返回参数
     */
    protected String getParameter() {
        return null;
    }


    @Override
    protected void onResponse(BaseResponse response, int requestId) {
        // The base class sees every response first; only request id 1 is handled below.
        super.onResponse(response, requestId);

        if (requestId == 1) {
            switch (response.getCode()) {
                case 200:
                    response.getData();
                    // Parses the data into the detail bean that initData reads.
                    officeSupBaseInfoDetailBean = response.getDataBean(OfficeSupBaseInfoDetailBean.class);
                    initData();
                    break;
                case 103:
                    UIUtils.showToast(response.getDes());
                    // Code 103 closes every activity tracked by ActivityCollector, opens the login
                    // screen, then finishes this one.
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                    break;
                default:
                    // Any other code shows the server message and closes the screen.
                    UIUtils.showToast(response.getDes());
                    finish();
                    break;
            }
        }

    }

    /**
     * Returning true makes every resume reload the item.
     */
    protected boolean isRefreshEveryTime() {
        return true;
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
