/*
 * Loads an employee list from the server, optionally filtered by a name keyword, and lets the user
 * tick several entries. On confirmation it posts the chosen names and ids through EventBus and
 * closes. Selection lives as a flag on each User. The comma-joined strings share and shareId are
 * updated only when the adapter binds a row, so tapping a row changes the flag and the refresh
 * that follows syncs the strings. Requests use request code 1 and results arrive in onResponse.
 */
package com.dalvoto.manage.ui.activity.hr;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.User;
import com.dalvoto.manage.model.bean.hr.UserBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WorkShareListActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView right_tv;
    private EditText name_et;
    private TextView search_tv;
    private RecyclerView list_recycler;
    private View nodata_lay;

    /**
     * Raw-typed so it can be passed to the library's click listener. It always holds a
     * UserListAdapter.
     */
    private BaseQuickAdapter userListAdapter;
    private List<User> userList;
    /**
     * Trimmed search keyword; empty until a search is run, so the first load asks for every user
     * name.
     */
    private String name_key = "";

    /**
     * Selected names and ids, each entry preceded by a comma, for example ",Ann,Bob" and ",7,9".
     * Entries are added and removed in pairs by the adapter, keyed on the id.
     */
    private String share = "";
    private String shareId = "";

    @Override
    protected void initView() {
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("员工列表");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        nodata_lay = viewHelper.getView(R.id.nodata_lay);
        name_et = viewHelper.getView(R.id.share_name_et);
        search_tv = viewHelper.getView(R.id.share_search_tv);
        search_tv.setClickable(true);
        search_tv.setOnClickListener(this);

        list_recycler = viewHelper.getView(R.id.work_share_list_recycler);
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        userListAdapter = new UserListAdapter();

        getData();
        list_recycler.setAdapter(userListAdapter);
        list_recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
    }

    /**
     * Flips the tapped user's flag, then refreshes every row. That rebinding is what adds the
     * entry to share/shareId or removes it.
     */
    private void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        if (userList.get(position).isSelected()) {
            userList.get(position).setSelected(false);
        } else {
            userList.get(position).setSelected(true);
        }
        userListAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing when checkUrl rejects the built URL. Otherwise it requests with code 1 and no
     * parameters, since the query string already carries everything.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        } else {
            netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                Log.e("userId", share);
                subShareList();
                break;
            case R.id.share_search_tv:
                // Input of only spaces counts as empty.
                if (name_et.getText().toString().trim().equals("")) {
                    UIUtils.showToast("请输入关键字");
                } else {
                    // The keyword is stored before getData, because getUrl reads name_key.
                    name_key = name_et.getText().toString().trim();
                    getData();
                    userListAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Strips the leading comma from each joined string, so ",7,9" becomes "7,9". A lone "," or an
     * empty string yields an empty value.
     */
    private void subShareList() {
        ShareUserEvb shareUser = new ShareUserEvb();
        String userName = "";
        if (!share.equals("") && !share.equals(",")) {
            userName = share.substring(1, share.length());
        }
        String userId = "";
        if (!shareId.equals("") && !shareId.equals(",")) {
            userId = shareId.substring(1, shareId.length());
        }
        shareUser.setUserId(userId);
        shareUser.setUserName(userName);
        EventBus.getDefault().post(shareUser);
        finish();
    }


    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        if (requestCode == 1) {
            if (response.getCode() == 200) {
                List<User> list = (List<User>) parseList(response.getData());
                // A null or empty result replaces the list with an empty one and clears the
                // selection flags shown. nodata_lay is hidden only when results exist.
                if (list == null || list.size() <= 0) {
                    UIUtils.showToast("查无此人");
                    userList = new ArrayList<>();
                    userListAdapter.setNewData(userList);
                } else {
                    nodata_lay.setVisibility(View.GONE);
                    userList = list;
                    userListAdapter.setNewData(userList);

                }

            } else {
                // Codes other than 200 go through the shared base handling first. Code 103
                // additionally closes all tracked activities and sends the user to login.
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

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // 搜索关键字需编码后再拼入查询串
        String userName = name_key;
        try {
            // Encodes the keyword for the query string; for example "a b" becomes "a+b". If
            // encoding throws, the raw keyword is used.
            userName = URLEncoder.encode(name_key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            userName = name_key;
        }
        return HttpManager.USERLIST_URL + "?token=" + token + "&userName=" + userName +
                "&deptId=";
    }

    protected String getParameter() {
        return null;
    }


    protected List<?> parseList(String jsonString) {
        // Parses the response data into a UserBean and returns its user list. onResponse treats a
        // null or empty list as no results.
        return GsonTools.changeGsonToBean(jsonString, UserBean.class).getUserlist();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_list;
    }

    /**
     * Pads both sides with commas so that only whole entries match. For example ",7,9" plus ","
     * gives ",7,9,", which contains ",9," but not ",1,", so the id 1 does not match 17.
     */
    private boolean containsItem(String joined, String value) {
        return (joined + ",").contains("," + value + ",");
    }

    private String removeItem(String joined, String value) {
        String padded = joined + ",";
        int i = padded.indexOf("," + value + ",");
        if (i < 0) {
            return joined;
        }
        // Cuts out the comma and value at the match. Removing "7" from ",7,9": padded ",7,9,", i =
        // 0, result "" + padded.substring(2, 4) = ",9". Removing "9": i = 2, result ",7" +
        // padded.substring(4, 4) = ",7".
        return joined.substring(0, i) + padded.substring(i + value.length() + 1, padded.length() - 1);
    }


    public class UserListAdapter extends BaseQuickAdapter<User, AutoBaseViewHolder> {

        public UserListAdapter() {
            super(R.layout.item_share_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, User item) {
            helper.setText(R.id.item_share_name_tv, item.getUserName())
                    .setText(R.id.item_share_phone_tv, item.getPhone());
            if (item.isSelected()) {
                helper.setImageResource(R.id.item_share_select_iv, R.mipmap.select_after_icon);
                String name = item.getUserName();

                String id = item.getUserId();
                // The id check stops rebinding the same selected row from appending it again.
                if (!containsItem(shareId, id)) {
                    share = share + "," + name;
                    shareId = shareId + "," + id;
                }

            } else {
                helper.setImageResource(R.id.item_share_select_iv, R.mipmap.select_pre_icon);
                // removeItem drops only the first whole entry that matches.
                String id = item.getUserId();
                // The name is removed by value and the id by value separately. Both happen only
                // when the id is present.
                if (containsItem(shareId, id)) {
                    share = removeItem(share, item.getUserName());
                    shareId = removeItem(shareId, id);
                }

            }


        }
    }

}
