/*
 * Lists the signed-in user's wage entries for one year, with minus and plus buttons that step the
 * year and reload. initView wires the views, moves the title bar below the status bar, attaches
 * the adapter, seeds the year from the calendar, and calls getData. getData sends request code 1
 * with the token and wagesYwar. onResponse swaps the adapter data or shows nodata_lay. Tapping a
 * row opens MyWagesDetailActivity with that entry's id, ruleId, userId and wageYears.
 */
package com.dalvoto.manage.ui.activity.hr.wages;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.wages.EmployeeWages;
import com.dalvoto.manage.model.bean.hr.wages.EmployeeWagesBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivityCopy;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyWagesListActivity extends BaseActivityCopy implements View.OnClickListener {

    /**
     * initView also assigns these four directly through viewHelper, so they hold views even where
     * no ButterKnife bind call runs.
     */
    @BindView(R.id.mywages_minus_iv)
    ImageView minus_iv;
    @BindView(R.id.mywages_add_iv)
    ImageView add_iv;
    @BindView(R.id.mywages_year_tv)
    TextView year_tv;
    @BindView(R.id.nodata_lay)
    RelativeLayout nodata_lay;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private RecyclerView list_recycler;
    /**
     * Stays null until the first successful response; convert reads it to find the last entry.
     */
    private List<EmployeeWages> employeeWagesList;


    private BaseQuickAdapter employeeWagesListAdapter;

    private Calendar c = Calendar.getInstance();
    /**
     * Read once when the activity object is built, so a token stored later is not picked up by
     * this screen.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Year string sent as the year query value; initView sets it and updateYearText changes it.
     */
    private String wagesYwar = "";

    @Override
    protected void initView() {
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("工资列表");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        minus_iv = (ImageView) viewHelper.getView(R.id.mywages_minus_iv);
        add_iv = (ImageView) viewHelper.getView(R.id.mywages_add_iv);
        year_tv=(TextView)viewHelper.getView(R.id.mywages_year_tv);
        nodata_lay=(RelativeLayout)viewHelper.getView(R.id.nodata_lay);

        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        LinearLayout header = (LinearLayout) viewHelper.getView(R.id.title_bar_ll);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) header.getLayoutParams();
        Log.e("mywagesListActivity===","高度："+UIUtils.getStatusBarHeight(MyWagesListActivity.this));
        // A top margin equal to the status bar height pushes the title bar below the status bar.
        layoutParams.setMargins(0, UIUtils.getStatusBarHeight(MyWagesListActivity.this), 0, 0);

        header.setLayoutParams(layoutParams);

        list_recycler = (RecyclerView) viewHelper.getView(R.id.work_share_list_recycler);
        // A span count of 1 makes the grid a plain single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        list_recycler.setLayoutManager(layoutManager);
        employeeWagesListAdapter = new EmployeeWagesListAdapter();
        list_recycler.setAdapter(employeeWagesListAdapter);
        // The touch listener passes each simple tap to onItemClickListener with the adapter and
        // the row position.
        list_recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                MyWagesListActivity.this.onItemClickListener(baseQuickAdapter, view, i);
            }
        });

        minus_iv.setOnClickListener(this);
        add_iv.setOnClickListener(this);
        // The list starts at the device's current calendar year, which is both displayed and used
        // for the first request.
        int year= c.get(Calendar.YEAR); //获取当前年份
        year_tv.setText(""+year);
        wagesYwar=""+year;
        getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mywages_list;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }


    /**
     * Reads the tapped entry from the adapter's data at position i. The wageYears extra is filled
     * from getWagesYear, which is a different getter from the getWagesYears shown in the row.
     */
    private void onItemClickListener(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        Bundle dataUpdate = new Bundle();
        EmployeeWages listBean = (EmployeeWages) baseQuickAdapter.getData().get(i);
        dataUpdate.putString("id", listBean.getId());
        dataUpdate.putString("ruleId", listBean.getRuleId());
        dataUpdate.putString("userId", listBean.getUserId());
        dataUpdate.putString("wageYears", listBean.getWagesYear());
        startActivity(MyWagesDetailActivity.class, dataUpdate);
    }

    public void getData() {
        // The request is skipped when netHelper.checkUrl rejects the URL.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    public class EmployeeWagesListAdapter extends BaseQuickAdapter<EmployeeWages, AutoBaseViewHolder> {

        public EmployeeWagesListAdapter() {
            super(R.layout.item_common_bubble);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, EmployeeWages item) {
            // Hides item_bubble_view on every row whose id equals the id of the list's last entry,
            // so duplicated ids would hide it on more than one row.
            if (employeeWagesList.get(employeeWagesList.size() - 1).getId().equals(item.getId())) {
                helper.setVisible(R.id.item_bubble_view, false);
            } else {
                helper.setVisible(R.id.item_bubble_view, true);
            }
            // The left text is the entry's period followed by the custom_month_text string
            // resource; the right text is its real wages.
            helper.setText(R.id.common_bubble_left_tv, item.getWagesYears()+getResources().getString(R.string.custom_month_text)).setText(R.id.common_bubble_right_tv, item.getRealWages());
        }
    }

    /**
     * Parses the year currently shown and adds yearAmt; if the text shows N, a minus tap makes it
     * N-1. The new text is saved into wagesYwar, and getData reloads the list for that year.
     */
    private void updateYearText(int yearAmt)
    {
        int year=Integer.parseInt(year_tv.getText().toString().trim())+yearAmt;
        year_tv.setText(""+year);
        wagesYwar=year_tv.getText().toString().trim();
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.mywages_minus_iv:
                updateYearText(-1);
                break;
            case R.id.mywages_add_iv:
                updateYearText(1);
                break;
        }
    }

    protected String getUrl() {
        // The token and year are appended without encoding; the token field is "" if no token was
        // stored.
        return HttpManager.GETMYWAGESLIST_URL + "?token=" + token + "&year=" + wagesYwar;
    }

    protected String getParameter() {
        return null;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        // Only request code 1 is handled; getData never sends any other code.
        if (requestCode == 1) {
            if (response.getCode() == 200) {
                List<?> list = parseList(response.getData());
                // A null or empty list shows nodata_lay and resets the adapter to a new empty
                // list, which also keeps convert away from a stale list.
                if (list != null && list.size() > 0) {
                    nodata_lay.setVisibility(View.GONE);
                    // Unchecked cast: parseList is trusted to return EmployeeWages items.
                    employeeWagesList = (List<EmployeeWages>) list;

                    employeeWagesListAdapter.setNewData(employeeWagesList);
                    employeeWagesListAdapter.notifyDataSetChanged();
                } else {
                    UIUtils.showToast("查无数据");
                    nodata_lay.setVisibility(View.VISIBLE);
                    employeeWagesList=new ArrayList<>();
                    employeeWagesListAdapter.setNewData(employeeWagesList);
                    employeeWagesListAdapter.notifyDataSetChanged();
                }

            } else {

                // isNotTwohundred runs first for every non-200 code. After it, 103 sends the user
                // to login, and any other code shows the message and closes this screen.
                isNotTwohundred(response);
                if (response.getCode()==103)
                {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else
                {
                    UIUtils.showToast(response.getDes());
                    finish();
                }


            }
        }
    }

    /**
     * Converts the whole data string into EmployeeWagesBean with Gson and returns its list, which
     * onResponse treats as "no data" when it is null.
     */
    protected List<?> parseList(String json) {
        EmployeeWagesBean employeeWagesBean = GsonTools.changeGsonToBean(json, EmployeeWagesBean.class);
        return employeeWagesBean.getList();
    }
}
