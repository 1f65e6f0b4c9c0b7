/*
 * Shows the list of employees behind one attendance statistic, for a day or a month. initView
 * reads the statistic from the intent extras, sets up the title bar and sends a request with code
 * 1. The URL is built from the saved token, the date or month, and the sign type. onResponse
 * parses the reply into SignSort rows and fills the recycler, or shows the empty layout. A code of
 * 103 sends the user back to login. Tapping a row opens a per-employee screen, chosen by
 * titleType.
 */
package com.dalvoto.manage.ui.activity.hr.sign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.sign.SignSort;
import com.dalvoto.manage.model.bean.hr.sign.SignSortBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.TimeUtil;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class SignStatisticsDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.title_radio_bg_ll)
    LinearLayout bottom_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.nodata_lay)
    RelativeLayout nodata_lay;
    @BindView(R.id.sign_statistics_list_recycler)
    RecyclerView list_recycler;

    /**
     * These are filled from the launching intent in initView. titleType picks the day ("0") or
     * month ("1") endpoint and also decides which screen a row click opens.
     */
    String titleType;
    String titleName;
    String signType;
    String date;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_statistics_detail;
    }

    @Override
    protected void initView() {
        // Binding must come before the bound fields below are used, because they stay null until
        // then.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // titleType must be present in the extras, because getUrl switches on it and a switch on a
        // null String throws.
        titleType = intent.getExtras().getString("titleType");
        titleName = intent.getExtras().getString("titleName");
        signType = intent.getExtras().getString("signType");
        date = intent.getExtras().getString("date");

        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        left_bar_ll.setOnClickListener(this);

        bottom_bar_ll.setVisibility(View.GONE);
        title_tv.setText(titleName);
        // The request is sent only after the bars and the title are set.
        getData();
    }

    private void getData() {
        // getUrl runs once for this check and again for the request, so the URL is built and
        // logged twice.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Request code 1 is what onResponse matches on. The parameter argument is whatever
        // getParameter returns, which is null here.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    private String getUrl() {
        String token = SPUtils.getString("token", "");
        String url = "";
        // For "0" the URL is the day-detail base plus ?token=…&date=…&type=signType. For "1" it is
        // the month-detail base with month= instead of date=. Any other value leaves url empty.
        switch (titleType) {
            case "0":
                url = HttpManager.GET_STATISTICS_DAY_DETAIL + "?token=" + token
                        + "&date=" + date + "&type=" + signType;
                break;
            case "1":
                url = HttpManager.GET_STATISTICS_MONTH_DETAIL + "?token=" + token
                        + "&month=" + date + "&type=" + signType;
                break;
            default:
                break;

        }
        // the token is masked so it does not end up in the log
        Log.e(titleName, token.isEmpty() ? url : url.replace(token, "***"));
        return url;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.left_bar_ll) {
            finish();

        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        // Only request code 1 is handled. A 200 reply with a non-empty list hides the empty layout
        // and builds the adapter. A null or empty list shows the empty layout instead.
        if (1 == requestCode) {
            if (response.getCode() == 200) {
                List<SignSort> list = (List<SignSort>) parseList(response.getData());
                if (list != null && list.size() > 0) {
                    nodata_lay.setVisibility(View.GONE);
                    setAdapterData(list);
                } else {
                    nodata_lay.setVisibility(View.VISIBLE);
                }
            } else {
                // Every non-200 reply is first passed to isNotTwohundred. Code 103 then also shows
                // the message, closes all collected activities, opens LoginActivity and finishes
                // this one.
                isNotTwohundred(response);
                if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }
            }
        }
    }

    private void setAdapterData(final List<SignSort> list) {
        // Each successful reply installs a new layout manager and adapter. A one-column
        // GridLayoutManager arranges the rows as a single vertical list.
        list_recycler.setBackgroundColor(getResources().getColor(R.color.white));
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        ChartDataListDescAdapter chartDataListDescAdapter = new ChartDataListDescAdapter(this);
        chartDataListDescAdapter.setNewData(list);
        chartDataListDescAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Month details ("1") open SignStatisticsOfMyActivity with titleType "1" and the
                // department. Any other titleType opens SignOfMonthActivity, with attendanceDate
                // taken from TimeUtil.getCurrentYearDay().
                if (titleType.equals("1")) {
                    Bundle bonus = new Bundle();
                    bonus.putString("titleType", "1");
                    bonus.putString("titleName", "我的统计");
                    // position indexes the same list that was handed to the adapter through
                    // setNewData, so the row tapped and the employee read always match.
                    bonus.putString("employeeID", list.get(position).getEmployeeID());
                    bonus.putString("employeeName", list.get(position).getName());
                    bonus.putString("departName", list.get(position).getDepartName());
                    bonus.putString("picturePath", list.get(position).getPicturePath());
                    startActivity(SignStatisticsOfMyActivity.class, bonus);
                } else {
                    Bundle bonus = new Bundle();
                    bonus.putString("titleName", "考勤月历");
                    bonus.putString("employeeID", list.get(position).getEmployeeID());
                    bonus.putString("employeeName", list.get(position).getName());
                    bonus.putString("picturePath", list.get(position).getPicturePath());
                    bonus.putString("attendanceDate", TimeUtil.getCurrentYearDay());
                    startActivity(SignOfMonthActivity.class, bonus);
                }
            }
        });
        list_recycler.setAdapter(chartDataListDescAdapter);
    }

    /**
     * 解析数据
     */
    protected List<?> parseList(String json) {
        // Deserializes the response data JSON as a SignSortBean and returns its list, which
        // onResponse casts to List<SignSort>.
        return GsonTools.changeGsonToBean(json, SignSortBean.class).getList();
    }


    /**
     * 封装请求参数
     */
    private String getParameter() {
        return null;
    }

    /**
     * Each row shows the name, department and description of one SignSort, with the employee's
     * picture drawn as a round avatar.
     */
    public class ChartDataListDescAdapter extends BaseQuickAdapter<SignSort, AutoBaseViewHolder> {
        Context context;

        public ChartDataListDescAdapter(Context context) {
            super(R.layout.layout_statistic_detail_item);
            this.context = context;
        }

        @Override
        protected void convert(final AutoBaseViewHolder helper, final SignSort item) {
            helper.setText(R.id.employee_name, item.getName())
                    .setText(R.id.employee_info, item.getDepartName())
                    .setText(R.id.type_count, item.getDes());
            final ImageView imageView = (ImageView) helper.itemView.findViewById(R.id.statistic_haveheader_iv);
            // getPicturePath must not be null, since isEmpty is called on it. An empty path skips
            // loading and shows the default head icon.
            if (!item.getPicturePath().isEmpty()) {
                // 设置圆角位图
                Glide.with(context).load(item.getPicturePath())
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.mipmap.menu_error_icon).error(R.mipmap.head_img_icon)
                        .into(new BitmapImageViewTarget(imageView) {
                            // Replaces the default bitmap set so that the loaded, center-cropped
                            // image is wrapped in a circular RoundedBitmapDrawable before it is
                            // shown.
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                imageView.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {
                // Clearing cancels any pending load on this recycled ImageView, so an earlier
                // row's avatar request cannot overwrite the default icon set next.
                Glide.clear(imageView);
                imageView.setImageResource(R.mipmap.head_img_icon);
            }
        }
    }
}
