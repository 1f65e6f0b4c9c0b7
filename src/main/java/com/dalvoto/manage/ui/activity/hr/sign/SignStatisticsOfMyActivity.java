/*
 * Loads one month of attendance counts for an employee and lists them as text and value rows.
 * initView fills the header, puts the current year-month into date_tv, attaches the reload watcher
 * and makes the first request. getData sends request 1 to GET_STATISTICS_MY with the token, the
 * month taken from date_tv's text and employeeID. onResponse parses the reply into a ChartDataBean
 * list for StatisticsAdapter, and code 103 sends the user back to login. The chosen month is kept
 * only as date_tv's text.
 */
package com.dalvoto.manage.ui.activity.hr.sign;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.empl.ChartData;
import com.dalvoto.manage.model.bean.hr.empl.ChartDataBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.TimeUtil;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人月统计：一名员工某月的考勤统计（各项的次数）。
 * "employeeID" 为空时统计当前用户，头部显示 SPUtils 里的本人信息；否则显示传入的 employeeName/departName/picturePath。
 */
public class SignStatisticsOfMyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the chosen month as its text; getUrl reads the month parameter from here, so it must
     * be set before getData runs.
     */
    private TextView date_tv;
    private BaseQuickAdapter adapter;
    /**
     * Stays empty for the current user, and getUrl still appends "&employeeID=" with nothing after
     * it in that case.
     */
    private String employeeID = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_statistics_of_my;
    }

    @Override
    protected void initView() {
        // Read before the header is filled, because whether it is empty decides whose name,
        // department and photo are shown.
        employeeID = getExtra("employeeID", "");
        TextView title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText(getExtra("titleName", "我的月统计"));
        LinearLayout left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        left_bar_ll.setOnClickListener(this);

        // isMine is true exactly when the employeeID extra is missing or empty, and it switches
        // all three header fields between SPUtils and the extras.
        boolean isMine = TextUtils.isEmpty(employeeID);
        TextView name_tv = viewHelper.getView(R.id.statistic_haveheader_nike_tv);
        TextView des_tv = viewHelper.getView(R.id.statistic_haveheader_des_tv);
        ImageView header_iv = viewHelper.getView(R.id.statistic_haveheader_iv);
        name_tv.setText(isMine ? SPUtils.getString("userName", "") : getExtra("employeeName", ""));
        des_tv.setText(isMine ? SPUtils.getString("departName", "") : getExtra("departName", ""));
        // The placeholder and the error image are both the default head image, so an empty or
        // failing photo path still shows an avatar.
        Glide.with(this)
                .load(isMine ? SPUtils.getString("picturePath", "") : getExtra("picturePath", ""))
                .placeholder(R.mipmap.head_img_icon)
                .error(R.mipmap.head_img_icon)
                .into(header_iv);

        LinearLayout date_ll = viewHelper.getView(R.id.statistic_haveheader_date_ll);
        date_ll.setOnClickListener(this);
        date_tv = viewHelper.getView(R.id.statistic_haveheader_date_tv);
        date_tv.setText(TimeUtil.getcurrentYearMonth());
        // Added after the first text, so only a month picked later reloads the data.
        date_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                getData();
            }
        });

        RecyclerView list_recycler = viewHelper.getView(R.id.sign_statistics_list_recycler);
        // A grid with one column, so each statistic takes a full row.
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new StatisticsAdapter();
        list_recycler.setAdapter(adapter);
        // The only load for the starting month; every later load comes from the watcher.
        getData();
    }

    /**
     * Falls back to defaultValue when the intent has no extras at all or the key maps to null; for
     * example, a missing "titleName" gives "我的月统计".
     */
    private String getExtra(String key, String defaultValue) {
        String value = getIntent().getExtras() == null ? null : getIntent().getExtras().getString(key);
        return value == null ? defaultValue : value;
    }

    public void getData() {
        // Nothing is sent when netHelper.checkUrl rejects the built url.
        if (!netHelper.checkUrl(getUrl())) return;
        netHelper.getOrPostRequest(1, getUrl(), null, null);
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // Each call rebuilds the url from the current token and date_tv text, so the month sent is
        // the one on screen.
        return HttpManager.GET_STATISTICS_MY + "?token=" + token + "&month=" + date_tv.getText().toString()
                + "&employeeID=" + employeeID;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.statistic_haveheader_date_ll:
                // The picker gets date_tv itself; when it changes that text, the watcher calls
                // getData for the new month.
                UIUtils.showYearMonthSelect(this, date_tv);
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestType) {
        // This override handles only request 1.
        if (requestType == 1) {
            if (response.getCode() == 200) {
                List<ChartData> list = GsonTools.changeGsonToBean(response.getData(), ChartDataBean.class).getList();
                // A missing or empty list still replaces the rows with an empty list, so the
                // previous month's counts do not stay on screen.
                if (list == null || list.size() == 0) {
                    UIUtils.showToast("查无数据");
                    list = new ArrayList<>();
                }
                adapter.setNewData(list);
            } else {
                // Runs for every non-200 code, including 103, before the 103 branch below.
                isNotTwohundred(response);
                if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    // On 103 every activity tracked by ActivityCollector is closed, LoginActivity
                    // is opened and this page finishes.
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }
            }
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * 一行：统计项名称和次数
     */
    public class StatisticsAdapter extends BaseQuickAdapter<ChartData, AutoBaseViewHolder> {
        public StatisticsAdapter() {
            super(R.layout.item_sign_statistics_of_my);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, ChartData bean) {
            // Each row shows the item text and its value as the server sent them.
            holder.setText(R.id.statistic_text_tv, bean.getText())
                    .setText(R.id.statistic_value_tv, bean.getValue());
        }
    }
}
