/*
 * Lets the user pick one or more employees by walking a department tree, searching by name, or
 * ticking whole departments, then posts the choice on the default EventBus and closes. The screen
 * is driven by initView, which is rerun after every navigation step: it rebuilds the lists and
 * sends a department request (code 1). The reply to that request can in turn send an employee
 * request (code 2), and onResponse routes both replies by their code. The breadcrumb list
 * (itemCommList), the current department's users (userList), the department rows (allList) and the
 * comma-joined emplId/emplName strings are shared by all adapters and click handlers. Every tick
 * or untick edits those strings, and the select-all icon and the submit button are refreshed from
 * them.
 */
package com.dalvoto.manage.ui.activity.hr;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.Deptart;
import com.dalvoto.manage.model.bean.hr.DeptartBean;
import com.dalvoto.manage.model.bean.hr.ItemComm;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择多个员工
 */
public class SelectMuiltEmplListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Search keyword, sent URL-encoded as the userName query parameter; it is cleared when going
     * back to the root and on every successful department reply.
     */
    private String name_key = "";
    private TextView right_tv;
    private RecyclerView list_recycler;

    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private LinearLayout title_bg;
    private EditText key_et;
    private TextView search_tv;
    private int index = 0;
    private String type = "";
    private String CompanyID = "";
    /**
     * The value "-4" marks the first initView call, which reads the intent extras. Once initView
     * has run, deptId never holds "-4" again, so later reruns take the role branch instead.
     */
    private String deptId = "-4";
    private String id = "";
    private String deptName = "";
    private LinearLayout dept_navigation_ll;
    private BaseQuickAdapter deptListAdapter;
    private RecyclerView empl_list_recycler;
    private RecyclerView navigation_recycler;
    private BaseQuickAdapter navigatListAdapter;
    private OnItemClickListener navigationItemListener;
    private BaseQuickAdapter emplListAdapter;
    private String NUMBER = "";
    /**
     * Comma-joined ids of the chosen employees. In multi-select mode each entry carries a leading
     * comma, e.g. ",12,34", while single-select mode holds one bare id; emplName keeps the names
     * in the same order.
     */
    private String emplId = "";
    private String userId = "";
    private String role = "";
    private String emplName = "";
    private LinearLayout select_empls_ll;
    private TextView selected_tv;
    private Button submit_btn;
    private LinearLayout select_all_ll;
    private ImageView select_all_iv;
    private TextView selected_list;
    private boolean isMulitSelect=true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_empl_list;
    }


    /**
     * True while search results are shown; the back bar then returns to the root level instead of
     * closing the screen.
     */
    private boolean flags = false;

    private boolean isClick=false;
    /**
     * Current state of the select-all toggle, handed to selectAllEmpl as allSelected so the next
     * tap flips it.
     */
    private boolean isClickSelect=false;

    @Override
    protected void initView() {
        selected_list=viewHelper.getView(R.id.selected_list);
        selected_list.setOnClickListener(this);
        if (deptId.equals("-4")) {
            Intent intent = getIntent();
            type = intent.getExtras().getString("type", "");
            role = intent.getExtras().getString("role");
            isMulitSelect=intent.getExtras().getBoolean("isMulitSelect");
            NUMBER = intent.getExtras().getString("NUMBER");
            emplId = intent.getExtras().getString("emplId", "");
            emplName = intent.getExtras().getString("emplName", "");
            // Types "-1" and "-2" pass straight through as the starting deptId; any other type, or none,
            // starts from an empty deptId.
            if (type.equals("-1")) {
                deptId = "-1";
            } else if (type.equals("-2")) {
                deptId = "-2";

            } else {
                deptId = "";
            }
        } else {
            // Later runs turn any role other than "all1" into "all", so from then on getUrl always
            // adds the companyId parameter.
            if (!role.equals("all1")) {
                role = "all";
            }else{
                role = "all1";
            }

        }
        select_all_ll = viewHelper.getView(R.id.select_empl_all_ll);
        select_all_iv = viewHelper.getView(R.id.select_empl_all_iv);
        select_all_iv.setOnClickListener(this);

        TextView title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("员工列表");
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


        getData();
        key_et = viewHelper.getView(R.id.main_key_et);
        search_tv = viewHelper.getView(R.id.main_search_tv);
        search_tv.setOnClickListener(this);

        //已选择的员工列表
        select_empls_ll = viewHelper.getView(R.id.select_empl_list_ll);
        selected_tv = viewHelper.getView(R.id.selected_empls_tv);
        submit_btn = viewHelper.getView(R.id.select_empl_sumit_btn);

        // The submit button starts grey with no listener; updateEmplName at the end of initView
        // turns it on if something is already chosen.
        submit_btn.setBackgroundResource(R.drawable.raduios_juhuang_bg);
        submit_btn.setOnClickListener(null);

        if (isMulitSelect){
            select_empls_ll.setVisibility(View.VISIBLE);
        }
        dept_navigation_ll = viewHelper.getView(R.id.dept_navigation_ll);
        dept_navigation_ll.setVisibility(View.VISIBLE);
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);

        //部门导航列表
        navigation_recycler = (RecyclerView) viewHelper.getView(R.id.navigation_list_recycler);
        navigation_recycler.setLayoutManager(ms);
        navigation_recycler.setVisibility(View.VISIBLE);
        navigatListAdapter = new NavigationListAdapter();
        navigation_recycler.setAdapter(navigatListAdapter);
        navigation_recycler.offsetChildrenHorizontal(1);
        //设置监听器
        if (navigationItemListener != null) {
            navigation_recycler.removeOnItemTouchListener(navigationItemListener);
        }
        navigationItemListener = new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                list_recycler.setVisibility(View.VISIBLE);
                CompanyID = itemCommList.get(position).getCompanyId();
                deptId = itemCommList.get(position).getValue();

                List<ItemComm> list = new ArrayList<>();
                // The first breadcrumb, or a "person" entry added when a leaf department was
                // opened, resets everything to the root level "-1" with no company.
                if (position == 0 || deptId.equals("person")) {
                    itemCommList.clear();
                    pageselected.clear();
                    userList.clear();
                    allList.clear();
                    deptId = "-1";
                    CompanyID = "";
                } else {
                    // Keeps only the entries before the clicked one. The department reply then
                    // appends an entry built from its parent department, so the chosen level ends
                    // up last again instead of appearing twice.
                    for (int i = 0; i < position; i++) {
                        ItemComm itemComm = new ItemComm();
                        itemComm.setCompanyId(itemCommList.get(i).getCompanyId());
                        itemComm.setCompanyName(itemCommList.get(i).getCompanyName());
                        itemComm.setValue(itemCommList.get(i).getValue());
                        itemComm.setText(itemCommList.get(i).getText());
                        list.add(itemComm);
                    }
                    userList.clear();
                    pageselected.clear();
                    itemCommList.clear();
                    itemCommList.addAll(list);
                }
                select_all_ll.setVisibility(View.GONE);
                // Reloads the screen for the new deptId and CompanyID; the department reply
                // decides whether users are loaded too.
                initView();
            }
        };
        navigation_recycler.addOnItemTouchListener(navigationItemListener);

        //人员列表

        empl_list_recycler = (RecyclerView) viewHelper.getView(R.id.select_empl_list_recycler);
        empl_list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        empl_list_recycler.setVisibility(View.VISIBLE);
        empl_list_recycler.setHasFixedSize(true);

        empl_list_recycler.setNestedScrollingEnabled(false);
        emplListAdapter = new EmolListAdapter();
        //部门列表
        list_recycler = (RecyclerView) viewHelper.getView(R.id.dept_list_recycler);
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        list_recycler.setVisibility(View.VISIBLE);

        list_recycler.setHasFixedSize(true);
        list_recycler.setNestedScrollingEnabled(false);
        deptListAdapter = new DeptListAdapter();
        list_recycler.setAdapter(deptListAdapter);

        // Rebinds users still held from before the rerun; after navigation the list has been
        // cleared, so the employee list starts empty until a code-2 reply arrives.
        if (userList.size() > 0) {
            emplListAdapter.setNewData(userList);
        }
        empl_list_recycler.setAdapter(emplListAdapter);
        updateEmplName();

    }

    //获取部门列表接口
    public void getData() {

        // Nothing is sent if checkUrl rejects the URL. Request code 1 makes the reply land in case
        // 1 of onResponse.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        index = 0;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    //搜索员工列表接口
    public void getSearchEmplData() {

        if (!netHelper.checkUrl(getEmplUrl1())) {
            return;
        }
        // Search and department user loads share one URL builder; they differ only in name_key and
        // deptId. Request code 2 routes the reply to case 2.
        index = 1;
        netHelper.getOrPostRequest(2, getEmplUrl1(), getParameter(), null);
    }

    public void getEmplData() {

        if (!netHelper.checkUrl(getEmplUrl1())) {
            return;
        }
        index = 1;
        netHelper.getOrPostRequest(2, getEmplUrl1(), getParameter(), null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                // In search mode, back returns to the root level and clears all lists and the
                // keyword rather than closing.
                if (flags) {
                    flags = false;
                    userList.clear();
                    pageselected.clear();
                    allList.clear();
                    itemCommList.clear();
                    deptId = "-1";
                    CompanyID = "";
                    name_key = "";
                    initView();
                } else {
                    finish();
                }
                break;
            case R.id.main_search_tv:
                if (key_et.getText().toString().trim().equals("")) {
                    UIUtils.showToast("请输入关键字");
                } else {
                    // A blank keyword only shows a toast; otherwise the old page lists are dropped
                    // before the search runs.
                    name_key = key_et.getText().toString().trim();
                    userList.clear();
                    pageselected.clear();
                    allList.clear();
                    getSearchData();
                }
                break;

            case R.id.select_empl_all_iv:
                // Always passes true so selectAllEmpl toggles, using isClickSelect as the current
                // state.
                isClick=true;
                selectAllEmpl(isClick,isClickSelect);
                break;
            case R.id.right_bar_ll:
                // The bar button and the submit button post the same selection.
                selectedDept();
                break;
            case R.id.select_empl_sumit_btn:
                selectedDept();
                break;
            case R.id.selected_list:
                // The new screen gets this screen's extras and the choice so far as it stands here,
                // e.g. ",12,34", and starts with those people chosen.
                if (!emplId.equals("")){
                    Bundle bundle=new Bundle(getIntent().getExtras());
                    bundle.putString("emplId",emplId);
                    bundle.putString("emplName",emplName);
                    startActivity(SelectMuiltEmplListActivity.class,bundle);

                }
                break;
        }
    }

    /**
     * 全选按钮：点击时切换全选状态，否则根据当前选择刷新全选图标
     */
    private void selectAllEmpl(boolean isClick, boolean allSelected) {
        // With isClick set, the icon flips. Otherwise the icon is only recomputed from the current
        // page, which is how the adapters call it on every bind.
        if (isClick) {
            if (allSelected == false) {
                select_all_iv.setImageResource(R.mipmap.selected);
                isClickSelect = true;
                for (int i = 0; i < userList.size(); i++) {
                    userList.get(i).setSelected(true);
                    // containsEmplId keeps an id already chosen on another page from being added
                    // twice to the joined strings.
                    if (!containsEmplId(userList.get(i).getUserId())) {
                        emplId +="," + userList.get(i).getUserId();
                        emplName += ","+userList.get(i).getUserName();
                    }
                    boolean isSelecet=false;
                    // pageselected is checked by userId, not object identity, because rows may
                    // bind new User objects for the same person.
                    for (int j = 0; j < pageselected.size(); j++) {
                        if (pageselected.get(j).getUserId().equals(userList.get(i).getUserId())){
                            isSelecet=true;
                        }
                    }
                    if (!isSelecet){
                        pageselected.add(userList.get(i));
                    }
                }
                emplListAdapter.notifyDataSetChanged();
                // Ticking all also ticks every department row on this level and adds all of its
                // users.
                for (int i = 0; i < allList.size(); i++) {
                    allList.get(i).setSelect(true);
                    for (int j = 0; j < allList.get(i).getUserList().size(); j++) {
                        if (!containsEmplId(allList.get(i).getUserList().get(j).getUserId())) {
                            emplId += ","+allList.get(i).getUserList().get(j).getUserId();
                            emplName += ","+allList.get(i).getUserList().get(j).getUserName();
                        }
                    }
                }

                deptListAdapter.notifyDataSetChanged();
                updateEmplName();
            } else {
                select_all_iv.setImageResource(R.mipmap.select_pre_icon);
                isClickSelect = false;
                for (int i = 0; i < userList.size(); i++) {
                    userList.get(i).setSelected(false);
                    // Unticking removes each user's first matching id and first matching name.
                    // Names are matched by text, so if two people share a name, the first entry
                    // with that name is the one dropped.
                    if (containsEmplId(userList.get(i).getUserId())) {
                        emplId = removeEntry(emplId, userList.get(i).getUserId());
                        emplName = removeEntry(emplName, userList.get(i).getUserName());
                    }
                    pageselected.remove(userList.get(i));
                }
                emplListAdapter.notifyDataSetChanged();
                for (int i = 0; i < allList.size(); i++) {
                    allList.get(i).setSelect(false);
                    for (int j = 0; j < allList.get(i).getUserList().size(); j++) {
                        if (containsEmplId(allList.get(i).getUserList().get(j).getUserId())) {
                            emplId = removeEntry(emplId, allList.get(i).getUserList().get(j).getUserId());
                            emplName = removeEntry(emplName, allList.get(i).getUserList().get(j).getUserName());
                        }
                    }
                }
                deptListAdapter.notifyDataSetChanged();
                updateEmplName();
            }
        } else {
            // With 3 users all on pageselected and 2 department rows, one of them ticked, s is 1
            // and not 2, so the icon stays unselected. With no department rows, a full page alone
            // is enough.
            if (pageselected.size() == userList.size()) {
                if (allList.size() != 0) {
                    int s = 0;
                    for (int i = 0; i < allList.size(); i++) {
                        if (allList.get(i).isSelect()) {
                            s++;
                        }
                    }
                    if (s == allList.size()) {
                        select_all_iv.setImageResource(R.mipmap.selected);
                        isClickSelect = true;
                    } else {
                        select_all_iv.setImageResource(R.mipmap.select_pre_icon);
                        isClickSelect = false;
                    }
                } else {
                    select_all_iv.setImageResource(R.mipmap.selected);
                    isClickSelect = true;
                }

            } else {
                select_all_iv.setImageResource(R.mipmap.select_pre_icon);
                isClickSelect = false;
            }

        }
    }


    private List<ItemComm> itemCommList = new ArrayList<>();
    private List<User> userList = new ArrayList<>();
    private List<User> pageselected = new ArrayList<>();

    /**
     * Empty until the first department reply; never null, because an empty reply stores an empty
     * list.
     */
    private List<Deptart> allList = new ArrayList<>();

    /**
     * Search hides the tree and sets deptId to "", so users are matched by name without a
     * department filter; CompanyID is kept as it is.
     */
    private void getSearchData() {
        dept_navigation_ll.setVisibility(View.GONE);
        list_recycler.setVisibility(View.GONE);
        flags = true;
        deptId = "";
        getSearchEmplData();

    }

    private void selectedDept() {
        // Nothing is posted until at least one name is chosen.
        if (!emplName.equals("")) {
            ShareUserEvb shareUserEvb = new ShareUserEvb();
            if (isMulitSelect){
                // Multi mode drops the leading comma: ",12,34" is posted as "12,34". Single mode
                // already holds a bare id.
                shareUserEvb.setUserId(emplId.substring(1, emplId.length()));
                shareUserEvb.setUserName(emplName.substring(1, emplName.length()));
            }else{
                shareUserEvb.setUserId(emplId);
                shareUserEvb.setUserName(emplName);
            }

            // NUMBER comes back unchanged from the extras, so the receiver can tell which request
            // this answer belongs to.
            shareUserEvb.setNumber(NUMBER);
            EventBus.getDefault().post(shareUserEvb);
            finish();
        } else {
            UIUtils.showToast("请您选择一个员工");
        }

    }


    /**
     * 部门列表
     */
    public class DeptListAdapter extends BaseQuickAdapter<Deptart, AutoBaseViewHolder> {

        public DeptListAdapter() {
            super(R.layout.item_share_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, Deptart item) {
            helper.setText(R.id.item_share_name_tv, item.getText());
            if (!isMulitSelect){
                helper.setVisible(R.id.item_share_select_iv,false);
            }
            helper.setVisible(R.id.item_share_phone_tv, false);
            // The divider is hidden on the row whose value matches the last department in allList.
            if (allList.get(allList.size() - 1).getValue().equals(item.getValue())) {
                helper.setVisible(R.id.item_share_bottom_line_view, false);
            } else {
                helper.setVisible(R.id.item_share_bottom_line_view, true);
            }
            helper.setOnClickListener(R.id.item_right_share_ll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deptId = item.getId();
                    CompanyID = item.getCompanyId();
                    // A count of "0" opens the department's users in place: a "person" breadcrumb
                    // is added and the department list is hidden. Any other count reloads the
                    // screen one level down.
                    if (item.getCount().equals("0")) {
                        userList.clear();
                        getEmplData();
                        ItemComm itemComm = new ItemComm();
                        itemComm.setCompanyId(item.getCompanyId());
                        itemComm.setCompanyName(item.getCompanyName());
                        itemComm.setText(item.getDeptName());
                        itemComm.setValue("person");
                        itemCommList.add(itemComm);
                        // Only the newly added last breadcrumb is highlighted.
                        for (int i = 0; i < itemCommList.size(); i++) {
                            if (i == itemCommList.size() - 1) {
                                itemCommList.get(i).setSelect(true);
                            } else if (itemCommList.get(i).isSelect()) {
                                itemCommList.get(i).setSelect(false);
                            }
                        }
                        allList.clear();
                        navigatListAdapter.notifyDataSetChanged();
                        list_recycler.setVisibility(View.GONE);
                    } else {
                        userList.clear();
                        pageselected.clear();
                        allList.clear();
                        initView();
                    }

                }
            });
            if (isMulitSelect){
                // A department row shows as ticked when each of its users is in emplId. E.g.
                // ",12,34" against users [12, 34] gives l = 2, equal to the list size. This check
                // only ever sets the tick; it never clears it.
                if (!emplId.equals("")) {
                    String[] emplIds = emplId.split(",");
                    int l=0;
                    for (int i = 0; i < emplIds.length; i++) {
                        for (int j = 0; j < item.getUserList().size(); j++) {
                            if (emplIds[i].equals(item.getUserList().get(j).getUserId())){
                                l++;
                            }
                        }
                    }
                    if (l==item.getUserList().size()&&l!=0){
                        item.setSelect(true);
                    }
                }
                // Every row bind refreshes the select-all icon, so it follows whatever the adapter
                // has just drawn.
                selectAllEmpl(false,false);
            }

            if (item.isSelect()) {
                helper.setImageResource(R.id.item_share_select_iv, R.mipmap.selected);
            } else {
                helper.setImageResource(R.id.item_share_select_iv, R.mipmap.select_pre_icon);
            }
            helper.setOnClickListener(R.id.item_share_select_iv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In single-select mode the tick icon is hidden, and a tap here only refreshes
                    // the views.
                    if (isMulitSelect){
                        if (item.isSelect()) {
                            item.setSelect(false);
                            for (int i = 0; i < item.getUserList().size(); i++) {
                                if (containsEmplId(item.getUserList().get(i).getUserId())) {
                                    emplId = removeEntry(emplId, item.getUserList().get(i).getUserId());
                                    emplName = removeEntry(emplName, item.getUserList().get(i).getUserName());
                                }
                            }
                        } else {
                            // Ticking a department appends only those of its users not already in
                            // emplId, so overlapping departments add each id once.
                            item.setSelect(true);
                            for (int i = 0; i < item.getUserList().size(); i++) {
                                if (!containsEmplId(item.getUserList().get(i).getUserId())) {
                                    emplId += ","+item.getUserList().get(i).getUserId();
                                    emplName += "," + item.getUserList().get(i).getUserName();
                                }
                            }
                        }
                    }

                    updateEmplName();
                    deptListAdapter.notifyDataSetChanged();
                    selectAllEmpl(false,false);
                }
            });

        }

    }

    /**
     * 地址导引列表
     */
    public class NavigationListAdapter extends BaseQuickAdapter<ItemComm, AutoBaseViewHolder> {
        public NavigationListAdapter() {
            super(R.layout.item_text_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, ItemComm item) {
            String text = item.getText().trim();
            // "公司" and "无上级部门" entries get an empty value. Tapping one later (other than the first
            // entry) reloads with deptId "", and the reply then loads no users.
            if (text.equals("公司")) {
                text = "公司";
                item.setValue("");
            } else if (text.equals("无上级部门")) {
                text = ">" + item.getCompanyName();
                item.setValue("");
            } else if (!itemCommList.get(0).getText().equals(text)) {
                // Every entry except one whose text matches the first entry is shown with a ">"
                // separator.
                text = ">" + text;
            }
            helper.setText(R.id.item_text_tv, text);
            // The highlighted entry, normally the last, is drawn in the main colour; the rest are
            // black.
            if (item.isSelect()) {
                helper.setTextColor(R.id.item_text_tv, getResources().getColor(R.color.main_bg));
            } else {
                helper.setTextColor(R.id.item_text_tv, getResources().getColor(R.color.black));
            }
        }
    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int type) {
        switch (type) {
            case 1:
                if (baseResponse.getCode() == 200) {
                    // The reply's parent department becomes a new breadcrumb, and it takes its
                    // company from the first department row.
                    allList = (List<Deptart>) parseList(baseResponse.getData());
                    ItemComm itemComm = new ItemComm();
                    itemComm.setCompanyId("");
                    itemComm.setText(baseResponse.getParentDeptName());
                    itemComm.setValue(baseResponse.getParentDeptId());
                    // The breadcrumb is only appended when the level has departments. An empty
                    // reply leaves the trail as it was and shows an empty list.
                    if (allList != null && allList.size() > 0) {
                        itemComm.setCompanyName(allList.get(0).getCompanyName());
                        itemComm.setCompanyId(allList.get(0).getCompanyId());
                        itemCommList.add(itemComm);
                        deptListAdapter.setNewData(allList);
                        for (int i = 0; i < itemCommList.size(); i++) {
                            if (i == itemCommList.size() - 1) {
                                itemCommList.get(i).setSelect(true);
                            } else {
                                itemCommList.get(i).setSelect(false);
                            }
                        }
                        navigatListAdapter.setNewData(itemCommList);

                        // Clearing the keyword here means a later user load for this department is
                        // not filtered by an earlier search.
                        name_key = "";
                        // Users are fetched for real departments only; "" and "0" just hide the
                        // select-all row. The root load with "-1" does fetch users.
                        if (!deptId.equals("") && !deptId.equals("0")) {
                            getEmplData();
                        } else {
                            select_all_ll.setVisibility(View.GONE);
                        }

                    } else {
                        allList = new ArrayList<>();
                        deptListAdapter.setNewData(allList);
                        navigatListAdapter.setNewData(itemCommList);
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    // Code 103 shows the server message, closes every tracked activity and opens
                    // the login screen; code 101 shows a no-data toast.
                    if (baseResponse.getCode() == 103) {
                        UIUtils.showToast(baseResponse.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                    if (baseResponse.getCode() == 101){
                        UIUtils.showToast("无数据");
                        navigatListAdapter.setNewData(itemCommList);
                    }
                }
                break;
            case 2:
                if (baseResponse.getCode() == 200) {
                    // pageselected starts empty for each user reply and is rebuilt as rows bind,
                    // from the ids already in emplId.
                    pageselected = new ArrayList<>();

                    userList = (List<User>) parseEmplList(baseResponse.getData());
                    // The select-all row is shown only in multi-select mode and only when users
                    // came back; an empty or null list is replaced by an empty one.
                    if (userList != null && userList.size() > 0) {
                        emplListAdapter.setNewData(userList);
                        if (isMulitSelect){
                            select_all_ll.setVisibility(View.VISIBLE);
                        }

                    } else {
                        select_all_ll.setVisibility(View.GONE);
                        userList = new ArrayList<>();
                        emplListAdapter.setNewData(userList);
                        pageselected = new ArrayList<>();
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    if (baseResponse.getCode() == 103) {
                        UIUtils.showToast(baseResponse.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                    if (baseResponse.getCode() == 101){
                        UIUtils.showToast("无数据");
                        navigatListAdapter.setNewData(itemCommList);
                    }
                }
                break;


        }
    }

    /**
     * 员工列表
     */
    public class EmolListAdapter extends BaseQuickAdapter<User, AutoBaseViewHolder> {

        public EmolListAdapter() {
            super(R.layout.item_share_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, User item) {
            helper.setText(R.id.item_share_name_tv, item.getUserName());
            // The position line is shown only when the user has a non-empty position name.
            if (!item.getPositionName().isEmpty()) {
                helper.setVisible(R.id.item_share_dept_tv, true);
                helper.setText(R.id.item_share_dept_tv, item.getPositionName());
            } else {
                helper.setVisible(R.id.item_share_dept_tv, false);
            }
            helper.setText(R.id.item_share_phone_tv, item.getPhone());

            if (isMulitSelect){
                // Rows whose id is already in emplId are drawn ticked, so choices made on other
                // pages or passed in through the extras stay visible.
                if (!emplId.equals("")) {
                    String[] emplIds = emplId.split(",");
                    for (int i = 0; i < emplIds.length; i++) {

                        if (emplIds[i].equals(item.getUserId())) {
                            item.setSelected(true);

                            boolean isSelect=false;
                            for (int k = 0; k < pageselected.size(); k++) {
                                if (pageselected.get(k).getUserId().equals(emplIds[i])){
                                    isSelect=true;
                                }
                            }
                            if (!isSelect){
                                pageselected.add(item);
                            }
                        }
                    }
                }
                // Refreshes the select-all icon after each bind, using the pageselected that
                // binding has just filled.
                selectAllEmpl(false,false);
            }
            if (item.isSelected()) {
                helper.setImageResource(R.id.item_share_select_iv, R.mipmap.selected);
            } else {
                helper.setImageResource(R.id.item_share_select_iv, R.mipmap.select_pre_icon);
            }
            helper.setOnClickListener(R.id.item_share_ll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Multi mode toggles this user and appends or removes ",id" and ",name".
                    if (isMulitSelect){
                        if (item.isSelected()) {
                            item.setSelected(false);
                            emplId = removeEntry(emplId, item.getUserId());
                            emplName = removeEntry(emplName, item.getUserName());
                            pageselected.remove(item);

                        } else {
                            item.setSelected(true);
                            emplId += ","+item.getUserId();
                            emplName += ","+item.getUserName();
                            pageselected.add(item);
                        }
                    }else{
                         // Single mode first unticks every other user on the page, so at most one
                         // row stays ticked.
                         for (int i = 0; i < userList.size(); i++) {
                             if (userList.get(i).isSelected()&&!userList.get(i).getUserId().equals(item.getUserId())){
                                 userList.get(i).setSelected(false);
                             }
                         }
                        if (item.isSelected()) {
                            item.setSelected(false);
                            // Tapping the chosen user again clears the choice; tapping another
                            // replaces it with a bare id and name, without the leading comma.
                            emplId ="";
                            emplName ="";

                        } else {
                            item.setSelected(true);
                            emplId = item.getUserId();
                            emplName = item.getUserName();
                        }

                    }

                    updateEmplName();
                    emplListAdapter.notifyDataSetChanged();
                    selectAllEmpl(false,false);
                }
            });
        }

    }

    private void updateEmplName() {
        if (!emplName.equals("")) {
            String[] eIds = emplId.split(",");

            // With ",12,34", split gives ["", "12", "34"], so the count shown is 3 - 1 = 2.
            selected_tv.setText(eIds.length - 1 + "人");
            submit_btn.setText("确定" + "/" + (eIds.length - 1) + "人");
            // Having a choice turns the submit button blue and gives it this screen as its
            // listener; no choice makes it grey with no listener.
            submit_btn.setBackgroundResource(R.drawable.raduios_blue_bg);
            submit_btn.setOnClickListener(this);
        } else {
            selected_tv.setText("0人");
            submit_btn.setText("确定" + "/0人");
            submit_btn.setBackgroundResource(R.drawable.raduios_gray_bg);
            submit_btn.setOnClickListener(null);
        }
    }

    private boolean containsEmplId(String userId) {
        // An exact match on a comma-separated part, so "1" does not match within "12".
        for (String s : emplId.split(",")) {
            if (s.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the joined string without empty parts and without the first part equal to entry;
     * later duplicates stay. E.g. (",12,34,12", "12") gives ",34,12", and removing the last entry
     * gives "".
     */
    private String removeEntry(String joined, String entry) {
        StringBuilder sb = new StringBuilder();
        boolean removed = false;
        for (String s : joined.split(",")) {
            if (s.isEmpty()) {
                continue;
            }
            if (!removed && s.equals(entry)) {
                removed = true;
                continue;
            }
            sb.append(",").append(s);
        }
        return sb.toString();
    }

    protected String getUrl() {
        // Every request carries the saved login token in the query string.
        String token = SPUtils.getString("token", "");
        // With a role containing "all", the companyId parameter is added too, which is always the
        // case after the first initView run.
        if (role.contains("all")) {
            String url = HttpManager.GETDEPTLIST_URL + "?token=" + token + "&deptId=" + deptId+"&companyId="+CompanyID;
            return url;
        } else {
            return HttpManager.GETDEPTLIST_URL + "?token=" + token + "&deptId=" + deptId;
        }

    }

    protected List<?> parseList(String jsonData) {
        DeptartBean deptartBean = GsonTools.changeGsonToBean(jsonData, DeptartBean.class);
        return deptartBean.getList();
    }

    protected String getEmplUrl() {
        String token = SPUtils.getString("token", "");
        // Puts name_key in the deptId parameter and adds the type extra.
        String url = HttpManager.getSearchUserList + "?token=" + token + "&deptId=" + name_key + "&type=" + type;
        return url;
    }

    protected String getEmplUrl1() {
        String token = SPUtils.getString("token", "");
        // Only the keyword is URL-encoded; deptId and CompanyID are appended as they are, and an
        // empty value still sends its parameter.
        String url = HttpManager.USERLIST_URL + "?token=" + token + "&userName=" + Uri.encode(name_key) + "&deptId=" + deptId+"&companyId="+CompanyID;
        return url;
    }

    protected List<?> parseEmplList(String jsonData) {
        UserBean userBean = GsonTools.changeGsonToBean(jsonData, UserBean.class);
        return userBean.getUserlist();
    }

    /**
     * Returns no body, since every request here carries all its data in the URL.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

}
