/*
 * Lets the user browse a company's department tree one level at a time or search departments by
 * keyword, pick exactly one, and post the choice on the EventBus as a DeptEvb before closing.
 * initView builds the views and adapters and calls getData, which sends request 1 (children of
 * deptId) or request 3 (keyword search) depending on type. onResponse fills the matching list and,
 * for request 1, appends a breadcrumb entry for the loaded level. Drilling into a row or tapping a
 * breadcrumb changes deptId and the breadcrumb list and then reruns initView, so each level is a
 * full rebuild. The chosen department is kept in id and deptName, which the row adapters set and
 * selectedDept reads.
 */
package com.dalvoto.manage.ui.activity.hr;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.Deptart;
import com.dalvoto.manage.model.bean.hr.DeptartBean;
import com.dalvoto.manage.model.bean.hr.ItemComm;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择部门列表
 */
public class SelectDeptListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * list_recycler shows the level being browsed and search_recycler shows search results; each
     * gets a fresh adapter on every initView call.
     */
    private RecyclerView list_recycler;
    private RecyclerView search_recycler;
    private RecyclerView navigation_recycler;
    private BaseQuickAdapter deptSrarchListAdapter;
    //模糊查询部门列表
    private EditText key_et;
    /**
     * Trimmed keyword from the last search, URL-encoded into the query built by getUrl1.
     */
    private String name_key = "";
    private TextView search_tv;
    private LinearLayout stared_ll;
    private LinearLayout left_bar_ll;
    private TextView right_tv;
    private LinearLayout right_bar_ll;
    private LinearLayout title_bg;
    private BaseQuickAdapter deptListAdapter;
    private BaseQuickAdapter navigatListAdapter;
    private OnItemClickListener navigationItemListener;

    //控制模糊查询部门列表的显示隐藏
    private String type = "0";
    //公司Id   当前浏览的部门Id
    private String companyId = "", deptId = "";
    /**
     * id and deptName hold the single chosen department; both adapters reset them to empty when
     * the selected row is toggled off, and selectedDept posts nothing while deptName is empty.
     */
    private String id = "", deptName = "";
    //选择范围(决定请求接口和回传类型)
    private String role = "";
    //部门导航栏
    private List<ItemComm> itemCommList = new ArrayList<>();
    //部门列表
    private List<Deptart> deptList = new ArrayList<>();

    /**
     * Request type 1 is the level load and 3 the keyword search, matching the codes getData sends.
     * For both, code 103 sends the user back to login after closing all tracked activities, and
     * 101 closes this screen with a no-data toast.
     */
    @Override
    protected void onResponse(BaseResponse response, int requestType) {
        switch (requestType) {
            case 1://部门列表
                if (response.getCode() == 200) {
                    // The parsed list becomes deptList, the same object the browse adapter then
                    // shows, so selection flags set on rows live on these items.
                    List<Deptart> l = (List<Deptart>) parseList(response.getData());
                    this.deptList = l;
                    //初始化部门导航面板
                    ItemComm itemComm = new ItemComm();
                    // Each successful load appends one breadcrumb for the parent of the loaded
                    // level, taken from the response rather than from the list; navigation taps
                    // trim itemCommList before reloading, so this entry becomes the new last one.
                    itemComm.setText(response.getParentDeptName());
                    itemComm.setValue(response.getParentDeptId());
                    itemCommList.add(itemComm);
                    if (l != null && l.size() > 0) {
                        // companyId on the breadcrumb comes from the first child, so it is only
                        // filled when the level has children.
                        itemComm.setCompanyId(deptList.get(0).getCompanyId());
                        Deptart deptart = new Deptart();
                        deptart.setText("全部");
                        deptart.setId("");
                        deptart.setCount("0");
                        deptListAdapter.setNewData(deptList);

                        //选中导航栏最后一项
                        for (int i = 0; i < itemCommList.size(); i++) {
                            // Only the last breadcrumb, the level just loaded, is marked selected;
                            // with three entries, indices 0 and 1 are cleared and 2 is set.
                            if (i == itemCommList.size() - 1) {
                                itemCommList.get(i).setSelect(true);
                            } else {
                                itemCommList.get(i).setSelect(false);
                            }
                        }
                        navigatListAdapter.setNewData(itemCommList);
                    } else {
                        //部门列表
                        deptListAdapter.setNewData(deptList);
                        //部门导航栏
                        navigatListAdapter.setNewData(itemCommList);
                    }
                } else {
                    // The base class handles any non-200 code first; the two codes below add their
                    // own exits.
                    super.isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                    if (response.getCode() == 101) {
                        UIUtils.showToast("无数据");
                        finish();
                    }
                }
                break;
            case 3://模糊查询部门
                //查询的部门列表
                if (response.getCode() == 200) {
                    List<Deptart> l = (List<Deptart>) parseList(response.getData());
                    // An empty search result leaves deptList and the search list as they were and
                    // only shows a toast.
                    if (l != null && l.size() > 0) {
                        // deptList now points at the search results, which the select handler in
                        // DeptSearchListAdapter walks to clear other selections.
                        this.deptList = l;
                        deptSrarchListAdapter.setNewData(deptList);
                    } else {
                        UIUtils.showToast("无数据");
                    }
                } else {
                    super.isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                    if (response.getCode() == 101) {
                        UIUtils.showToast("无数据");
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_dept_list;
    }

    @Override
    protected void initView() {
        // initView runs at first display and again after every drill-down or breadcrumb tap. With
        // deptId empty (first load or back at the root) role is read again from the intent extras;
        // once deptId is set, any role other than all1 becomes all, so deeper levels use the
        // all-role URLs and the all mapping in selectedDept.
        if (deptId.equals("")) {
            role = getIntent().getExtras().getString("role");
        } else if (!role.equals("all1")) {
            role = "all";
        } else {
            role = "all1";
        }
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("部门列表");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("确认");
        //提交
        right_bar_ll.setOnClickListener(this);
        //返回
        left_bar_ll.setOnClickListener(this);
        //隐藏标题切换栏
        title_bg = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        title_bg.setVisibility(View.GONE);
        //模糊查询部门
        key_et = (EditText) viewHelper.getView(R.id.main_key_et);
        key_et.clearFocus();
        search_tv = (TextView) viewHelper.getView(R.id.main_search_tv);
        search_tv.setOnClickListener(this);
        //部门列表导航
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.HORIZONTAL);
        navigation_recycler = (RecyclerView) viewHelper.getView(R.id.navigation_list_recycler);
        navigation_recycler.setLayoutManager(manager);
        navigatListAdapter = new NavigationListAdapter();
        navigation_recycler.setAdapter(navigatListAdapter);
        //子项水平偏移1像素
        navigation_recycler.offsetChildrenHorizontal(1);
        //部门列表导航点击事件
        if (navigationItemListener != null) {
            // initView runs again for every level, so the previous touch listener is removed
            // before a new one is added; otherwise one tap would fire once per earlier level.
            navigation_recycler.removeOnItemTouchListener(navigationItemListener);
        }
        navigationItemListener = new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the breadcrumb at position p reloads that entry's department: entries 0
                // to p-1 are kept as copies holding only value and text, and onResponse appends
                // one entry for the reloaded level. For example, tapping index 2 of [A, B, C, D]
                // keeps [A, B] and loads with C's id.
                deptId = itemCommList.get(position).getValue();
                if (position != 0) {
                    List<ItemComm> l = new ArrayList<>();
                    for (int i = 0; i < position; i++) {
                        ItemComm itemComm = new ItemComm();
                        itemComm.setValue(itemCommList.get(i).getValue());
                        itemComm.setText(itemCommList.get(i).getText());
                        l.add(itemComm);
                    }
                    itemCommList.clear();
                    itemCommList.addAll(l);
                } else {
                    // Tapping the first entry clears the whole path and deptId, so initView reads
                    // role from the intent again and the root level is loaded.
                    itemCommList.clear();
                    deptId = "";
                }
                initView();
            }
        };
        navigation_recycler.addOnItemTouchListener(navigationItemListener);
        search_recycler = (RecyclerView) viewHelper.getView(R.id.search_ll);
        list_recycler = (RecyclerView) viewHelper.getView(R.id.dept_list_recycler);
        search_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        deptListAdapter = new DeptListAdapter();
        deptSrarchListAdapter = new DeptSearchListAdapter();
        // The request is sent only after both new adapters exist, since onResponse writes into
        // deptListAdapter and deptSrarchListAdapter.
        getData();
        list_recycler.setAdapter(deptListAdapter);
        search_recycler.setAdapter(deptSrarchListAdapter);
        //带头的部门列表
        stared_ll = (LinearLayout) viewHelper.getView(R.id.stared_ll);
    }

    /**
     * checkUrl is always given the browse URL from getUrl, even when type is 1 and the search URL
     * is sent. The request codes 1 and 3 pick the branch in onResponse.
     */
    public void getData() {
        if (!super.netHelper.checkUrl(getUrl())) {
            return;
        }
        if (type.equals("1")) {
            super.netHelper.getOrPostRequest(3, getUrl1(), getParameter(), null);
        } else {
            super.netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll://返回
                // In search mode the back button does not close the screen; it resets type to 0,
                // shows stared_ll again and clears the keyword field.
                if (type.equals("0")) {
                    finish();
                } else {
                    type = "0";
                    stared_ll.setVisibility(View.VISIBLE);
                    key_et.setText("");
                }
                break;
            case R.id.right_bar_ll://确认
                selectedDept();
                break;
            case R.id.main_search_tv://搜索
                // A keyword of only spaces counts as empty; the key sent is the trimmed text.
                if (!key_et.getText().toString().trim().equals("")) {
                    // type 1 switches getData to the search request and makes the drill-down taps
                    // in DeptListAdapter return early.
                    type = "1";
                    stared_ll.setVisibility(View.GONE);
                    name_key = key_et.getText().toString().trim();
                    getData();
                } else {
                    UIUtils.showToast("请输入部门名称关键字");
                }
                break;
        }
    }

    /**
     * The DeptEvb type follows role: all gives 1, manage gives 2, all1 gives 3; any other role
     * posts the event with no type set. The event is posted before finish.
     */
    private void selectedDept() {
        if (!deptName.equals("")) {
            DeptEvb deptEvb = new DeptEvb();
            deptEvb.setDeptId(id);
            deptEvb.setDeptName(deptName);
            if (role.equals("all")) {
                deptEvb.setType("1");
            }
            if (role.equals("manage")) {
                deptEvb.setType("2");
            }
            if (role.equals("all1")) {
                deptEvb.setType("3");
            }
            EventBus.getDefault().post(deptEvb);
            finish();
        } else {
            UIUtils.showToast("请选择至少一个部门");
        }
    }

    /**
     * Both all and all1 contain all, so both use the company-wide list with companyId; other roles
     * use the per-person list. With token t and both ids empty the result is
     * GETDEPTLIST_URL?token=t&deptId=&companyId=.
     */
    protected String getUrl() {
        //部门列表
        String token = SPUtils.getString("token", "");
        if (role.contains("all")) {
            return HttpManager.GETDEPTLIST_URL + "?token=" + token + "&deptId=" + deptId + "&companyId=" + companyId;
        } else {
            return HttpManager.GETDEPTLISTBYPERSON_URL + "?token=" + token + "&deptId=" + deptId;
        }
    }

    /**
     * The keyword goes through Uri.encode so spaces and non-ASCII characters stay valid in the
     * query; the deptId parameter is empty for all roles and 0 for the others.
     */
    protected String getUrl1() {
        //模糊查询部门列表
        String token = SPUtils.getString("token", "");
        if (role.contains("all")) {
            return HttpManager.getDeptList + "?token=" + token + "&title=" + Uri.encode(name_key) + "&deptId=";
        } else {
            return HttpManager.getDeptList + "?token=" + token + "&title=" + Uri.encode(name_key) + "&deptId=" + "0";
        }
    }

    /**
     * Every parameter is already in the query string, so no separate parameter set is passed.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Deserializes data as DeptartBean with Gson and returns its list; callers cast the result to
     * List<Deptart> and check it for null and empty.
     */
    protected List<?> parseList(String data) {
        return GsonTools.changeGsonToBean(data, DeptartBean.class).getList();
    }

    /**
     * Rows for the level being browsed: the left icon toggles the selection and the right area
     * drills into the child level.
     */
    public class DeptListAdapter extends BaseQuickAdapter<Deptart, AutoBaseViewHolder> {
        public DeptListAdapter() {
            super(R.layout.item_share_list);
        }

        @Override
        protected void convert(final AutoBaseViewHolder holder, final Deptart item) {
            holder.setText(R.id.item_share_name_tv, item.getText());
            holder.setVisible(R.id.item_share_phone_tv, false);
            // The drill-down arrow is hidden for departments with count 0 or named 全部; a count of
            // 3 shows it, a count of 0 hides it.
            if (item.getCount().equals("0") || item.getText().equals("全部")) {
                holder.setVisible(R.id.item_share_right_iv, false);
            } else {
                holder.setVisible(R.id.item_share_right_iv, true);
            }
            //选择
            holder.setOnClickListener(R.id.item_share_select_iv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single selection rule: clear every other selected entry in the shown list before
                    // toggling this one, so at most one department is ever selected. Toggling the
                    // selected entry off clears id and deptName, and confirming then shows the
                    // prompt.
                    List<Deptart> shown = DeptListAdapter.this.getData();
                    for (int i = 0; i < shown.size(); i++) {
                        if (shown.get(i).isSelect() && !shown.get(i).getId().equals(item.getId())) {
                            shown.get(i).setSelect(false);
                        }
                    }
                    if (item.isSelect()) {
                        item.setSelect(false);
                        id = "";
                        deptName = "";
                    } else {
                        item.setSelect(true);
                        id = item.getId();
                        deptName = item.getText();
                    }
                    // A full refresh is needed because rows other than this one may have just been
                    // deselected.
                    deptListAdapter.notifyDataSetChanged();
                }
            });
            if (item.isSelect()) {
                holder.setImageResource(R.id.item_share_select_iv, R.mipmap.selected);
            } else {
                holder.setImageResource(R.id.item_share_select_iv, R.mipmap.select_pre_icon);
            }
            holder.setOnClickListener(R.id.item_right_share_ll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drill-down only works in browse mode, type 0.
                    if (!type.equals("0")) {
                        return;
                    }
                    // deptId and companyId are assigned before the count check, so they change
                    // even when a leaf only shows the toast and nothing reloads.
                    deptId = item.getId();
                    companyId = item.getCompanyId();
                    if (item.getCount().equals("0")) {
                        UIUtils.showToast("没有下一级了");
                    } else {
                        // initView then loads the children of this department, and the response's
                        // parent becomes the new last breadcrumb.
                        initView();
                    }
                }
            });
        }
    }

    /**
     * Search rows only select: the arrow is always hidden and no drill-down handler is set.
     */
    public class DeptSearchListAdapter extends BaseQuickAdapter<Deptart, AutoBaseViewHolder> {
        public DeptSearchListAdapter() {
            super(R.layout.item_share_list);
        }

        @Override
        protected void convert(final AutoBaseViewHolder holder, final Deptart item) {
            holder.setText(R.id.item_share_name_tv, item.getText());
            holder.setVisible(R.id.item_share_right_iv, false);
            holder.setVisible(R.id.item_share_phone_tv, false);
            //选择
            holder.setOnClickListener(R.id.item_share_select_iv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clear loop walks deptList, which holds the latest search results set in
                    // onResponse.
                    for (int i = 0; i < deptList.size(); i++) {
                        if (deptList.get(i).isSelect() && !deptList.get(i).getId().equals(item.getId())) {
                            deptList.get(i).setSelect(false);
                        }
                    }
                    if (item.isSelect()) {
                        item.setSelect(false);
                        id = "";
                        deptName = "";
                    } else {
                        item.setSelect(true);
                        id = item.getId();
                        deptName = item.getText();
                    }
                    deptSrarchListAdapter.notifyDataSetChanged();
                }
            });
            if (item.isSelect()) {
                holder.setImageResource(R.id.item_share_select_iv, R.mipmap.selected);
            } else {
                holder.setImageResource(R.id.item_share_select_iv, R.mipmap.select_pre_icon);
            }
        }
    }

    public class NavigationListAdapter extends BaseQuickAdapter<ItemComm, AutoBaseViewHolder> {
        public NavigationListAdapter() {
            super(R.layout.item_text_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, ItemComm item) {
            // The 无上级部门 entry is shown as the stored companyName; every other entry gets a >
            // separator unless its text equals the first entry's, so the first entry reads without
            // a prefix. For example, [Root, Sales] reads Root >Sales.
            String text = item.getText().trim();
            if (text.equals("无上级部门")) {
                text = SPUtils.getString("companyName", "");
            } else {
                if (!itemCommList.get(0).getText().equals(text)) {
                    text = ">" + text;
                }
            }
            holder.setText(R.id.item_text_tv, text);
            // Only the selected entry, the last loaded level, is recolored with main_bg.
            if (item.isSelect()) {
                holder.setTextColor(R.id.item_text_tv, getResources().getColor(R.color.main_bg));
            }
        }
    }
}
