/*
 * Shows a grid of employees selected by the intent extra "mes", each cell with an avatar, a name,
 * a converted birthday and an unread badge. initView binds the views and calls getData, which
 * posts the token and mes as request code 1. onResponse parses the EmployeeBean list and calls
 * setAdapter even when the list is empty, so the grid is rebuilt after every successful response.
 * setAdapter picks the column count from the list size and installs a fresh
 * MessageListBirthAdapter each time. A 103 response code sends the user to the login screen.
 */
package com.dalvoto.manage.ui.activity.message;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.model.bean.hr.empl.EmployeeBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MsgBirthListActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll, bottom_bar_ll;
    private RecyclerView list_recycler;
    private BaseQuickAdapter messageListAllAdapter;
    private List<Employee> employeeList;
    private String mes = "";
    /**
     * Read once when the activity object is created, so a token saved later is not seen by this
     * instance.
     */
    private String token = SPUtils.getString("token", "");


    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_birth_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // The launching intent must carry extras; mes is sent unchanged as a POST field.
        mes = getIntent().getExtras().getString("mes");
        TextView tvTitle = viewHelper.getView(R.id.title_tv);
        tvTitle.setText("生日祝福");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        bottom_bar_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        // The layout's title radio strip is hidden on this screen.
        bottom_bar_ll.setVisibility(View.GONE);
        list_recycler = viewHelper.getView(R.id.msg_birth_list_recycler);
        getData();

    }

    public void setAdapter(List<Employee> list) {
        // The column count equals the item count, capped at 3: 2 people give 2 columns, and 5
        // people give 3 columns over 2 rows. An empty list still uses 3, since GridLayoutManager
        // rejects a span count below 1.
        if (list.size() > 0) {
            if (list.size() < 3) {
                list_recycler.setLayoutManager(new GridLayoutManager(this, list.size()));
            } else {
                list_recycler.setLayoutManager(new GridLayoutManager(this, 3));
            }
        } else {
            list_recycler.setLayoutManager(new GridLayoutManager(this, 3));
        }
        // A new adapter and a new item touch listener are created on each call.
        messageListAllAdapter = new MessageListBirthAdapter();
        messageListAllAdapter.setNewData(list);
        list_recycler.setAdapter(messageListAllAdapter);
        list_recycler.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

    }

    public void getData() {
        // The values go in a POST body here, rather than in the query string that getUrl builds.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("mes", mes);

        netHelper.postRequest(1, HttpManager.getBirthdaysList, map, null);
    }

    @Override
    public void onClick(View v) {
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
                    List<?> list = parseList(response.getData());
                    // Both branches call setAdapter, so an empty or null result replaces any
                    // earlier rows with an empty grid after the toast.
                    if (list != null && list.size() > 0) {
                        employeeList = (List<Employee>) list;
                        setAdapter(employeeList);
                    } else {
                        UIUtils.showToast("查无数据");
                        employeeList = new ArrayList<>();
                        setAdapter(employeeList);
                    }
                } else {
                    // isNotTwohundred runs for every non-200 code; code 103 also shows the server
                    // message, calls ActivityCollector.onDestroyAll, opens LoginActivity and
                    // finishes this screen.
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
        return null;
    }

    protected String getUrl() {
        // Query-string form of the same two values; for example, token abc and mes x give
        // ?token=abc&mes=x.
        return HttpManager.getBirthdaysList + "?token=" + token + "&mes=" + mes;
    }

    protected List<?> parseList(String json) {
        EmployeeBean employeeBean = GsonTools.changeGsonToBean(json, EmployeeBean.class);
        return employeeBean.getList();
    }

    public class MessageListBirthAdapter extends BaseQuickAdapter<Employee, AutoBaseViewHolder> {

        public MessageListBirthAdapter() {
            super(R.layout.item_msg_birth);
        }

        @Override
        protected void convert(AutoBaseViewHolder viewHolder, Employee item) {
            // The birthday string is passed through UIUtils.date2TimeStamp before display, while
            // the name is shown as is.
            viewHolder.setText(R.id.msg_brith_center_tv, item.getEmplName())
                    .setText(R.id.msg_brith_bottom_tv, UIUtils.date2TimeStamp(item.getBirthday()));
            ImageView img_head = viewHolder.getView(R.id.msg_brith_iv);
            // The default head image is set first, so a recycled cell never keeps the previous
            // person's photo when this one has no picture path.
            img_head.setImageResource(R.mipmap.head_img_icon);
            if (item.getPicturePath() != null) {
                if (!item.getPicturePath().equals("")) {
                    // Glide draws the picture as a circle, using the default head image while
                    // loading and on failure.
                    GlideUtils.getInstance().LoadContextCircleBitmap(mContext, item.getPicturePath(), img_head, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
                }
            }
            // getIsRead must be non-null; "0" shows the corner badge and any other value hides it,
            // and both cases are set explicitly because cells are recycled.
            if (item.getIsRead().equals("0")) {
                viewHolder.setVisible(R.id.subscript_iv, true);
            } else {
                viewHolder.setVisible(R.id.subscript_iv, false);
            }
        }
    }


    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {
        private List<String> list;

        public GridAdapter(List<String> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view to its parent itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_birth, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        }

        @Override
        public int getItemCount() {
            // The list given to the constructor must be non-null.
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {


            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
