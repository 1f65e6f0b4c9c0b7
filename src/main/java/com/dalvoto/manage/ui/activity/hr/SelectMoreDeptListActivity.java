/*
 * Lets the user browse a department tree level by level, search departments by name, and pick
 * exactly one department. The pick is posted on the EventBus as a DeptEvb, and then the screen
 * closes. initView runs again for every navigation step: it rebuilds the adapters and calls
 * getData. getData sends request id 1 for browsing or 3 for searching, chosen by the type field,
 * and that id routes the reply to the matching branch of onResponse. Browsing state lives in
 * deptId, companyId and itemCommList (the breadcrumb trail), while the current pick is kept in id,
 * deptName and the select flags of the listed Deptart items.
 */
package com.dalvoto.manage.ui.activity.hr;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
 * 选择部门
 */
public class SelectMoreDeptListActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout right_bar_ll, left_bar_ll;
    private RecyclerView navigation_recycler, search_recycler, list_recycler;
    private LinearLayout title_bg;
    private LinearLayout stared_ll;//搜索中间条
    private TextView right_tv;
    private EditText key_et;//搜索关键字
    private TextView search_tv;
    /**
     * Mode flag: "0" while browsing the tree, "1" after a search. It selects the request in
     * getData, what the back button does, and whether a row's arrow can drill down.
     */
    private String type = "0";
    /**
     * Trimmed search text, sent only through getUrl1.
     */
    private String name_key = "";
    /**
     * Company of the last department drilled into; getUrl sends it only for roles containing
     * "all".
     */
    private String companyId = "";
    /**
     * Parent whose children are listed. Empty means the first or top-level load, which also makes
     * initView read the intent extras again.
     */
    private String deptId = "";
    /**
     * Id of the picked department, empty when nothing is picked. It survives navigation, because
     * only the select toggles clear it.
     */
    private String id = "";
    /**
     * Name of the picked department; selectedDept treats an empty value as no selection.
     */
    private String deptName="";
    /**
     * Caller-supplied role. It chooses the URL in getUrl and getUrl1 and the type of the posted
     * DeptEvb.
     */
    private String role="";
    private BaseQuickAdapter navigatListAdapter, deptListAdapter, deptSrarchListAdapter;
    /**
     * Breadcrumb trail shown by the navigation bar. Each browse reply appends one entry, and a
     * breadcrumb tap truncates it.
     */
    private List<ItemComm> itemCommList = new ArrayList<>();
    /**
     * Whichever list was loaded last, browse rows or search results. Both adapters scan it to
     * clear other selections, so it has to be the list currently on screen.
     */
    private List<Deptart> deptList = new ArrayList<>();
    /**
     * Caller-supplied value, read from the extras and handed back unchanged in the DeptEvb.
     */
    private String NUMBER="";
    /**
     * initView runs on every navigation, so without this guard each run would attach another touch
     * listener, and one breadcrumb tap would fire once per earlier load.
     */
    private boolean navListenerAdded = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_dept_list;
    }

    @Override
    protected void initView() {
        // With an empty deptId, role and NUMBER are read from the intent extras, which must be
        // present. After drilling down, any role other than "all1" becomes "all". Tapping the
        // first breadcrumb empties deptId again, so the extras are re-read and the caller's role
        // is restored.
        if(deptId.equals("")) {
            Intent intent = getIntent();
            role = intent.getExtras().getString("role");
            NUMBER = intent.getExtras().getString("NUMBER");
        }else{
            if(!role.equals("all1")){
                role="all";
            }else{
                role="all1";
            }

            }
        TextView my_title_tv = viewHelper.getView(R.id.title_tv);
        my_title_tv.setText("部门列表");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("确认");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        title_bg = viewHelper.getView(R.id.title_radio_bg_ll);
        title_bg.setVisibility(View.GONE);
        //搜索
        key_et = viewHelper.getView(R.id.main_key_et);
        key_et.clearFocus();
        search_tv = viewHelper.getView(R.id.main_search_tv);
        search_tv.setOnClickListener(this);
        //导航
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        navigation_recycler = viewHelper.getView(R.id.navigation_list_recycler);
        navigation_recycler.setLayoutManager(linearLayoutManager);
        navigatListAdapter = new NavigationListAdapter();
        navigation_recycler.setAdapter(navigatListAdapter);
        navigation_recycler.offsetChildrenHorizontal(1);
        if (!navListenerAdded) {
        navListenerAdded = true;
        navigation_recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                // A breadcrumb tap makes the tapped entry the parent to list. Tapping index k
                // keeps only entries 0..k-1, because the reload started by initView appends the
                // reply's parent entry again. For example, with trail [A,B,C], tapping B (index 1)
                // leaves [A], and the reply for B's children brings the trail back to two entries.
                deptId = itemCommList.get(position).getValue();
                if (position != 0) {
                    // The copies carry only value and text, so the select flag and companyId of
                    // kept entries are dropped; onResponse marks the last entry as selected again.
                    List<ItemComm> tempList = new ArrayList<ItemComm>();
                    for (int i = 0; i < position; i++) {
                        ItemComm itemComm = new ItemComm();
                        itemComm.setValue(itemCommList.get(i).getValue());
                        itemComm.setText(itemCommList.get(i).getText());
                        tempList.add(itemComm);
                    }
                    itemCommList.clear();
                    itemCommList.addAll(tempList);
                } else {
                    // Index 0 returns to the top level: the trail is emptied and deptId cleared,
                    // so the reply rebuilds the trail from a single entry.
                    itemCommList.clear();
                    deptId = "";
                }
                initView();
            }
        });
        }
        //list
        search_recycler = viewHelper.getView(R.id.search_ll);
        list_recycler = viewHelper.getView(R.id.dept_list_recycler);
        search_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        // The adapters are recreated on every run, so the previous level's rows disappear until
        // the new reply fills the fresh adapter.
        deptListAdapter = new DeptListAdapter();
        deptSrarchListAdapter = new DeptSearchListAdapter();
        getData();
        list_recycler.setAdapter(deptListAdapter);
        search_recycler.setAdapter(deptSrarchListAdapter);
        //搜索中间条
        stared_ll = viewHelper.getView(R.id.stared_ll);
    }

    public void getData() {
        // The check uses the browse URL even in search mode, where the request itself goes to
        // getUrl1.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Request id 3 marks a search reply and id 1 a browse reply; onResponse switches on these
        // ids.
        if (type.equals("1")) {
            netHelper.getOrPostRequest(3, getUrl1(), getParameter(), null);
        } else {
            netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_bar_ll://选定
                selectedDept();
                break;
            case R.id.left_bar_ll://返回
                // In browse mode, back closes the screen. In search mode it only leaves the
                // search: deptList points back at the browse rows so that selection clearing works
                // on them, and the search strip is shown again.
                if (type.equals("0")) {
                    finish();
                } else {
                    type = "0";
                    deptList = deptListAdapter.getData();
                    stared_ll.setVisibility(View.VISIBLE);
                    key_et.setText("");//搜索关键字
                }
                break;
            case R.id.main_search_tv://搜索
                // A blank keyword only shows a toast. Otherwise search mode is entered and the
                // trimmed text is sent through getUrl1.
                if (key_et.getText().toString().trim().equals("")) {
                    UIUtils.showToast("请输入部门名称关键字");
                } else {
                    type = "1";
                    stared_ll.setVisibility(View.GONE);
                    name_key = key_et.getText().toString().trim();
                    getData();
                }
                break;
        }
    }


    private void selectedDept() {

        // A pick is required (non-empty deptName). The event type is "1" for role all, "2" for
        // manage and "3" for all1; any other role posts the event with no type set.
        if(!deptName.equals("")) {
            DeptEvb deptEvb = new DeptEvb();
            deptEvb.setDeptId(id);
            deptEvb.setDeptName(deptName);
            if(role.equals("all")){
                deptEvb.setType("1");
            }
            if(role.equals("manage")){
                deptEvb.setType("2");
            }  if (role.equals("all1")) {
                deptEvb.setType("3");
            }
            deptEvb.setNumber(NUMBER);

            EventBus.getDefault().post(deptEvb);
            finish();
        }else{
            UIUtils.showToast("请选择至少一个部门");
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int type) {
        switch (type) {
            case 1:
                // Browse reply: the rows replace deptList, and the reply's parent name and id
                // become a new last breadcrumb entry.
                if (response.getCode() == 200) {
                    List list = parseList(response.getData());
                    deptList = list;
                    ItemComm itemComm = new ItemComm();
                    itemComm.setText(response.getParentDeptName());
                    itemComm.setValue(response.getParentDeptId());
                    itemCommList.add(itemComm);
                    // When rows are present, the new breadcrumb entry takes the first row's
                    // company, and only the last entry is flagged selected so the navigation
                    // adapter highlights it. An empty level still shows its breadcrumb.
                    if (list != null && list.size() > 0) {
                        itemComm.setCompanyId(deptList.get(0).getCompanyId());
                        Deptart lastDeptart = new Deptart();
                        lastDeptart.setText("全部");
                        lastDeptart.setId("");
                        lastDeptart.setCount("0");
                        deptListAdapter.setNewData(deptList);
                        for (int i = 0; i < itemCommList.size(); i++) {
                            if (i == itemCommList.size() - 1) {
                                itemCommList.get(i).setSelect(true);
                            } else {
                                itemCommList.get(i).setSelect(false);
                            }
                        }
                        navigatListAdapter.setNewData(itemCommList);
                    } else {
                        deptListAdapter.setNewData(deptList);
                        navigatListAdapter.setNewData(itemCommList);
                    }
                } else {
                    // Code 103 closes every tracked activity and opens the login screen; 101 means
                    // the level has no data and closes this screen.
                    isNotTwohundred(response);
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
            case 3:
                // Search reply: results replace deptList and fill the search list. An empty result
                // keeps the previous search rows and only shows a toast.
                if (response.getCode() == 200) {
                    List list = parseList(response.getData());
                    if (list != null && list.size() > 0) {
                        deptList = list;
                        deptSrarchListAdapter.setNewData(deptList);
                    } else {
                        UIUtils.showToast("无数据");
                    }
                } else {
                    isNotTwohundred(response);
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

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // Roles containing "all" (all and all1) list by department and company; other roles use
        // the per-person list. Both send the stored token and the current deptId, which is empty
        // on the first load.
        if (role.contains("all")) {
            return HttpManager.GETDEPTLIST_URL + "?token=" + token + "&deptId=" + deptId + "&companyId=" + companyId;
        }
        return HttpManager.GETDEPTLISTBYPERSON_URL + "?token=" + token + "&deptId=" + deptId;
    }

    /**
     * name_key is percent-encoded into the query. "all" roles send an empty deptId, and others
     * send deptId=0.
     */
    protected String getUrl1() {
        String token = SPUtils.getString("token", "");
        if (role.contains("all")) {
            return HttpManager.getDeptList + "?token=" + token + "&title=" + Uri.encode(name_key) + "&deptId=";
        }
        return HttpManager.getDeptList + "?token=" + token + "&title=" + Uri.encode(name_key) + "&deptId=0";
    }

    /**
     * Every input travels in the URL query, so no request parameters are passed.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Parses the reply data as a DeptartBean and returns its list; onResponse handles a null list
     * as an empty one.
     */
    protected List<?> parseList(String data) {
        DeptartBean deptartBean = GsonTools.changeGsonToBean(data, DeptartBean.class);
        return deptartBean.getList();
    }


    public class DeptListAdapter extends BaseQuickAdapter<Deptart, AutoBaseViewHolder> {

        public DeptListAdapter( ) {
            super(R.layout.item_share_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, final Deptart item) {
            holder.setText(R.id.item_share_name_tv, item.getText());
            holder.setVisible(R.id.item_share_phone_tv, false);
            // The drill-down arrow is hidden for departments with no children (count "0") and for
            // a row titled "全部".
            if (item.getCount().equals("0") || item.getText().equals("全部")) {
                holder.setVisible(R.id.item_share_right_iv, false);
            } else {
                holder.setVisible(R.id.item_share_right_iv, true);
            }
            holder.setOnClickListener(R.id.item_share_select_iv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single selection: every other selected item in deptList is cleared, then
                    // this item toggles. The activity's id and deptName follow the toggle, and a
                    // full refresh redraws every check icon.
                    for(int i=0;i<deptList.size();i++){
                        if(deptList.get(i).isSelect()){
                            if(!deptList.get(i).getId().equals(item.getId())){
                                deptList.get(i).setSelect(false);
                            }

                        }
                    }
                    if (item.isSelect()) {
                        item.setSelect(false);
                        SelectMoreDeptListActivity.this.id = "";
                        deptName = "";
                    } else {
                        item.setSelect(true);
                        SelectMoreDeptListActivity.this.id = item.getId();
                        deptName = item.getText();

                    }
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
                    // Drilling down works only in browse mode. deptId and companyId are set first;
                    // a leaf (count "0") then only shows a toast, while any other row reloads
                    // through initView with this department as the parent.
                    switch (type) {
                        case "0":
                            deptId = item.getId();
                            companyId = item.getCompanyId();
                            if (item.getCount().equals("0")) {
                                UIUtils.showToast("没有下一级了");
                            } else {
                                initView();
                            }
                            break;
                    }

                }
            });
        }
    }

    public class NavigationListAdapter extends BaseQuickAdapter<ItemComm, AutoBaseViewHolder> {

        public NavigationListAdapter() {
            super(R.layout.item_text_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, ItemComm item) {
            String item_d="";
            item_d=item.getText().trim();
            // An entry titled "无上级部门" is shown as the stored company name. Every other entry whose
            // text differs from the first entry's text gets a ">" separator, so a trail [Root,
            // Sales] renders as "Root" and ">Sales".
            if (item_d.equals("无上级部门")) {
                item_d = SPUtils.getString("companyName", "");
            } else {
                if (!(itemCommList.get(0).getText().equals(item_d))) {
                 item_d=">"+item_d;
                }
            }
            holder.setText(R.id.item_text_tv, item_d);
            // The selected entry, which is the last one after each browse reply, is drawn in the
            // main color.
            if (item.isSelect()) {
                holder.setTextColor(R.id.item_text_tv, getResources().getColor(R.color.main_bg));
            }
        }
    }

    public class DeptSearchListAdapter extends BaseQuickAdapter<Deptart, AutoBaseViewHolder> {

        public DeptSearchListAdapter() {
            super(R.layout.item_share_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, final Deptart item) {
            holder.setText(R.id.item_share_name_tv, item.getText());
            // Search rows have no drill-down arrow and no row click, so only picking is possible
            // here.
            holder.setVisible(R.id.item_share_right_iv, false);
            holder.setVisible(R.id.item_share_phone_tv, false);
            holder.setOnClickListener(R.id.item_share_select_iv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same single-selection toggle as the browse list. It scans deptList, which
                    // holds the search results while searching.
                    for(int i=0;i<deptList.size();i++){
                        if(deptList.get(i).isSelect()){
                            if(!deptList.get(i).getId().equals(item.getId())){
                                deptList.get(i).setSelect(false);
                            }

                        }
                    }
                    if (item.isSelect()) {
                        item.setSelect(false);
                        SelectMoreDeptListActivity.this.id = "";
                        deptName = "";
                    } else {
                        item.setSelect(true);
                        SelectMoreDeptListActivity.this.id= item.getId();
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


}
