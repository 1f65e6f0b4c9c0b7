/*
 * Shows a single-column list of employees, each row giving a name and a birthday, fetched from the
 * message-list endpoint with type 2. initView builds the title bar and the list, creates the
 * adapter first and then calls getData, which sends request code 1. For that code, onResponse
 * parses the JSON into Employee items and hands them to the adapter. A 103 response code sends the
 * user back to the login screen.
 */
package com.dalvoto.manage.ui.activity.message;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.model.bean.hr.empl.EmployeeBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView right_tv;
    private TextView search_tv;
    private EditText name_et;
    private RecyclerView list_recycler;
    /**
     * Created in initView before getData runs, so onResponse always has an adapter to receive new
     * data.
     */
    private BaseQuickAdapter messageListAllAdapter;
    private List<Employee> employeeList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_list;
    }

    @Override
    protected void initView() {
        TextView tvTitle = viewHelper.getView(R.id.title_tv);
        tvTitle.setText("个人职称列表");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        name_et = viewHelper.getView(R.id.share_name_et);
        search_tv = viewHelper.getView(R.id.share_search_tv);
        search_tv.setClickable(true);
        search_tv.setOnClickListener(this);
        list_recycler = viewHelper.getView(R.id.work_share_list_recycler);
        // A span count of 1 makes the grid behave as a plain vertical list.
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        messageListAllAdapter = new MessageListAllAdapter();
        getData();
        list_recycler.setAdapter(messageListAllAdapter);
        list_recycler.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

    }

    public void getData() {
        // Nothing is sent when netHelper rejects the URL; 1 is the request code that onResponse
        // switches on.
        if (!netHelper.checkUrl(getUrl())) return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    @Override
    public void onClick(View v) {
        // Only the left bar id has a case here, so it is the only registered click that changes
        // anything.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
        }
    }

    private void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    // A null list from parseList is treated the same as an empty one.
                    List<?> list = parseList(response.getData());
                    if (list != null && list.size() > 0) {
                        // Unchecked cast: the element type comes from EmployeeBean.getList and is
                        // not checked at runtime.
                        employeeList = (List<Employee>) list;
                        messageListAllAdapter.setNewData(employeeList);
                    } else {
                        // On empty data the adapter keeps whatever rows it already showed; only
                        // the field is reset.
                        UIUtils.showToast("查无数据");
                        employeeList = new ArrayList<>();
                    }
                } else {
                    // isNotTwohundred runs for every non-200 code; for code 103 the screen also
                    // shows the server message, calls ActivityCollector.onDestroyAll, opens
                    // LoginActivity and finishes itself.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
        }
    }

    protected String getParameter() {
        // No body parameters are sent; the token and type travel in the URL query that getUrl
        // builds.
        return null;
    }

    protected String getUrl() {
        // An unsaved token yields an empty value, so the URL ends in ?token=&type=2; with token
        // abc it ends in ?token=abc&type=2.
        String token = SPUtils.getString("token", "");
        return HttpManager.GETMESSAGELISTBYTYPE_URL + "?token=" + token + "&type=2";
    }

    protected List<?> parseList(String json) {
        // Gson maps the whole data string onto EmployeeBean, and only its list is returned.
        EmployeeBean employeeBean = GsonTools.changeGsonToBean(json, EmployeeBean.class);
        return employeeBean.getList();
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    public class MessageListAllAdapter extends BaseQuickAdapter<Employee, AutoBaseViewHolder> {
        public MessageListAllAdapter() {
            super(R.layout.item_comment_list_mult);
        }

        @Override
        protected void convert(AutoBaseViewHolder viewHolder, Employee item) {
            // Each row shows the name in the first field and the raw birthday string in the
            // second; the left image block is hidden for every row.
            viewHolder.setText(R.id.item_one_tv_data, item.getEmplName())
                    .setText(R.id.item_two_tv_data, item.getBirthday());
            viewHolder.getView(R.id.item_left_img_ll).setVisibility(View.GONE);

        }
    }
}
