/*
 * Lets the user pick one or more people, either by walking a department tree loaded from the
 * server or by searching names, and then posts the chosen IDs and names over EventBus. initView
 * reads the intent extras only on its first pass, while `deptId` still holds the sentinel "-4".
 * Each later drill-down or reset changes `deptId`/`CompanyID` and runs initView again, which
 * rebinds views and adapters and requests the department list (sign 1). onResponse then appends a
 * breadcrumb and, for most levels, requests that level's users (sign 2). The three adapters share
 * the selection state: the comma-joined `LectureID`/`LectureName` strings and `pageselected`.
 * selectAllEmpl keeps the select-all icon in step with them.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.content.Intent;
import android.net.Uri;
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
import com.dalvoto.manage.common.BaseApplication;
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

public class SelectMuiltUserLists extends BaseActivity implements View.OnClickListener {
    private EditText key_et;
    private TextView search_tv;
    /**
     * Search keyword sent as the userName query parameter. It is cleared after each department
     * list loads, so tree browsing does not keep filtering by an old search.
     */
    private String name_key = "";
    private RecyclerView navigation_recycler;
    private RecyclerView list_recycler;
    private RecyclerView empl_list_recycler;
    private int index = 0;
    private LinearLayout dept_navigation_ll;
    private LinearLayout select_empls_ll;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private LinearLayout select_all_ll;
    private ImageView select_all_iv;
    private BaseQuickAdapter navigatListAdapter;//导航
    private BaseQuickAdapter deptListAdapter;// 公司部门选择
    private BaseQuickAdapter emplListAdapter;//员工列表
    /**
     * Unit type from the intent. It chooses the first `deptId` and is also sent with name
     * searches.
     */
    private String type = "";
    private String CompanyID = "";//先选择的单位
    /**
     * "-4" marks that the intent has not been read yet. After the first initView it always holds
     * another value, so later initView calls skip the extras block.
     */
    private String deptId = "-4";//先选择的单位deptId
    private TextView right_tv;
    private LinearLayout title_bg;
    private String id = "";//下次选择的单位ID
    private String deptName = "";//当前选择单位名称
    /**
     * Selected user IDs, each prefixed by a comma in multi-select mode, e.g. picking users 7 and 9
     * gives ",7,9". In single-select mode it holds one bare ID or "".
     */
    private String LectureID = "";//人员id
    private String LectureName = "";//人员姓名
    private String NUMBER = "";
    private String emplId = "";
    private String userId = "";
    /**
     * Set by a name search, so that the left bar button returns to the department tree instead of
     * closing the screen.
     */
    private boolean flags = false;
    private String role = "";
    private String emplName = "";
    private TextView selected_list;
    private boolean isMulitSelect = true;//是单选还是多选 true 多选，false单选
    private boolean isClick = false;//是否手动点击选中
    /**
     * Whether select-all is currently on. A click on the select-all icon passes it to
     * selectAllEmpl to decide whether to select or unselect.
     */
    private boolean isClickSelect = false;//是否点击全选
    private List<ItemComm> itemCommList = new ArrayList<>();//下次选择的列表
    private List<User> userList = new ArrayList<>();//员工列表
    /**
     * Users in the current list that are selected. The select-all icon compares its size with
     * `userList`.
     */
    private List<User> pageselected=new ArrayList<>();//页面显示列表选择好的人
    /**
     * Departments of the current level. It stays null until the first department response arrives.
     */
    private List<Deptart> allList = null;
    private TextView selected_tv;
    private Button submit_btn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_muilt_user_lists;
    }

    /**
     * Runs on first creation and again on every drill-down, reset or department click. Each run
     * re-finds the views, builds new adapters and calls getData, so the department list shown
     * always matches the current `deptId`.
     */
    @Override
    protected void initView() {
        //判断是选择公司还是部门
        if (deptId.equals("-4")) {
            // First pass only: read the picker settings and map `type` to the starting `deptId`
            // (-1, -2 or -3 pass through; any other type becomes "").
            Intent intent = getIntent();
            type = intent.getExtras().getString("type");//单位类型
            role = intent.getExtras().getString("role");//人员角色（all所有）
            NUMBER = intent.getExtras().getString("NUMBER");//动作码
            isMulitSelect = intent.getExtras().getBoolean("isMulitSelect");
            if (type.equals("-1")) {//当前登录人所在的公司
                deptId = "-1";
            } else if (type.equals("-2")) {//招商引资公司（未开始）
                deptId = "-2";
            } else if (type.equals("-3")) {//选择母公司
                deptId = "-3";
            } else {
                deptId = "";
            }
        } else {
            // On later passes any role other than "all1" is forced to "all", so getUrl adds the
            // companyId parameter from then on.
            if (!role.equals("all1")) {
                role = "all";
            } else {
                role = "all1";
            }
        }
        select_all_ll = viewHelper.getView(R.id.select_empl_all_ll);
        select_all_iv = viewHelper.getView(R.id.select_empl_all_iv);
        select_all_iv.setOnClickListener(this);
        TextView titleTextView = viewHelper.getView(R.id.title_tv);
        titleTextView.setText("人员选择（单选）");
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
        // Starts the request before the list views exist. The response arrives later through
        // onResponse, after the adapters below are set.
        getData();//调用数据方法
        key_et = viewHelper.getView(R.id.main_key_et);
        search_tv = viewHelper.getView(R.id.main_search_tv);
        search_tv.setOnClickListener(this);
        //数据导航
        dept_navigation_ll = viewHelper.getView(R.id.dept_navigation_ll);
        dept_navigation_ll.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        navigation_recycler = viewHelper.getView(R.id.navigation_list_recycler);
        navigation_recycler.setHasFixedSize(true);
        navigation_recycler.setNestedScrollingEnabled(false);//滑动流畅
        navigation_recycler.setLayoutManager(layoutManager);//适配器适配
        navigation_recycler.setVisibility(View.VISIBLE);
        navigatListAdapter = new NavigationListAdapter();
        navigation_recycler.setAdapter(navigatListAdapter);//适配器
        navigation_recycler.offsetChildrenHorizontal(1);

        // Breadcrumb click: move back to the level at `position`, then rebuild through initView.
        navigation_recycler.addOnItemTouchListener(new OnItemClickListener() {//列表点击事件
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                list_recycler.setVisibility(View.VISIBLE);
                CompanyID = itemCommList.get(position).getCompanyId();//获取选择的单位ID
                deptId = itemCommList.get(position).getValue();
                // The first crumb, or a crumb for a department's user list ("person"), resets
                // everything to the "-3" root with no company.
                if (position == 0 || deptId.equals("person")) {
                    itemCommList.clear();
                    pageselected.clear();
                    userList.clear();
                    allList.clear();
                    deptId = "-3";
                    CompanyID = "";
                } else {
                    // Keeps copies of the crumbs before `position` only. The reload then appends
                    // the clicked level's crumb again from the response. For example, with [A,B,C]
                    // and B clicked, the list becomes [A] and the response adds one crumb for B's
                    // level.
                    List<ItemComm> itemComms = new ArrayList<>();
                    for (int i = 0; i < position; i++) {
                        ItemComm itemComm = new ItemComm();
                        itemComm.setCompanyId(itemCommList.get(i).getCompanyId());
                        itemComm.setCompanyName(itemCommList.get(i).getCompanyName());
                        itemComm.setValue(itemCommList.get(i).getValue());
                        itemComm.setText(itemCommList.get(i).getText());
                        itemComms.add(itemComm);
                    }
                    userList.clear();
                    pageselected.clear();//清空选择的用户
                    itemCommList.clear();
                    itemCommList.addAll(itemComms);//部分赋值给下一级列表
                }
                // Select-all is hidden until a user list is loaded for the new level.
                select_all_ll.setVisibility(View.GONE);
                initView();
            }
        });
        //人员列表
        empl_list_recycler = viewHelper.getView(R.id.select_empl_list_recycler);
        empl_list_recycler.setHasFixedSize(true);
        empl_list_recycler.setNestedScrollingEnabled(false);//设置列表滚动
        empl_list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        empl_list_recycler.setVisibility(View.VISIBLE);
        emplListAdapter = new EmolListAdapter();

        //列表
        list_recycler = viewHelper.getView(R.id.dept_list_recycler);
        list_recycler.setHasFixedSize(true);
        list_recycler.setNestedScrollingEnabled(false);//设置列表滚动
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        list_recycler.setVisibility(View.VISIBLE);
        deptListAdapter = new DeptListAdapter();
        list_recycler.setAdapter(deptListAdapter);
        // Keeps any users already loaded when initView runs again with a non-empty `userList`.
        if (userList.size() > 0) {
            emplListAdapter.setNewData(userList);//适配器里加数据
        }
        empl_list_recycler.setAdapter(emplListAdapter);//适配器

    }

    /**
     * Requests this level's departments. The response is handled as sign 1.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) return;
        index = 0;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Name search over users filtered by `type`. The response is handled as sign 2.
     */
    public void getSearchEmplData() {
        if (!netHelper.checkUrl(getEmplUrl())) return;
        index = 1;
        netHelper.getOrPostRequest(2, getEmplUrl(), getParameter(), null);
    }

    /**
     * Loads the users of the current `deptId`/`CompanyID` through getEmplUrl1. The response is
     * handled as sign 2.
     */
    public void getEmplData() {
        if (!netHelper.checkUrl(getEmplUrl())) return;
        index = 1;
        netHelper.getOrPostRequest(2, getEmplUrl1(), getParameter(), null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                // After a search, back clears the search and selection state and reloads the tree
                // from the "-3" root. Otherwise it closes the screen.
                if (flags) {
                    flags = false;
                    userList.clear();
                    pageselected.clear();//清空选择的用户
                    allList.clear();
                    itemCommList.clear();
                    deptId = "-3";
                    CompanyID = "";
                    name_key = "";
                    initView();
                } else {
                    finish();
                }
                break;
            case R.id.right_bar_ll:
                selectedDept();
                break;
            case R.id.select_empl_all_iv:
                isClick = true;
                // `isClickSelect` holds the current state, so this call flips it.
                selectAllEmpl(isClick, isClickSelect);
                break;
            case R.id.main_search_tv:
                // The empty check uses the raw text, but the stored keyword is trimmed.
                if (key_et.getText().toString().equals("")) {
                    UIUtils.showToast("请输入关键字");
                } else {
                    name_key = key_et.getText().toString().trim();
                    userList.clear();
                    pageselected.clear();//清空选择的用户
                    allList.clear();
                    getSearchData();
                }
                break;
        }
    }

    //全选
    private void selectAllEmpl(boolean isClick, boolean isSelect) {
        // A manual click selects or unselects everything in view. The non-click path below only
        // resyncs the icon after single-item changes.
        if (isClick) {//手动点击
            // Select all: mark each user, append its ID and name, and add it to `pageselected`
            // unless a user with the same ID is already there.
            if (!isSelect) {
                select_all_iv.setImageResource(R.mipmap.selected);
                isClickSelect = true;
                for (int i = 0; i < userList.size(); i++) {
                    userList.get(i).setSelected(true);
                    LectureID = LectureID + "," + userList.get(i).getUserId();
                    LectureName = LectureName + "," + userList.get(i).getUserName();
                    boolean isSelectedUser = false;
                    for (int j = 0; j < pageselected.size(); j++) {
                        if (pageselected.get(j).getUserId().equals(userList.get(i).getUserId())) {
                            isSelectedUser = true;
                        }
                    }
                    if (!isSelectedUser) {
                        pageselected.add(userList.get(i));//给每一页添加选中的数据
                    }
                }
                emplListAdapter.notifyDataSetChanged();

                // Each department on this level is marked selected, and its member IDs and names
                // are appended too.
                for (int i = 0; i < allList.size(); i++) {
                    allList.get(i).setSelect(true);
                    for (int j = 0; j < allList.get(i).getUserList().size(); j++) {
                        LectureID = LectureID + "," + allList.get(i).getUserList().get(j).getUserId();
                        LectureName = LectureName + "," + allList.get(i).getUserList().get(j).getUserName();
                    }
                }
                deptListAdapter.notifyDataSetChanged();
            } else {
                // Unselect all: the reverse pass, removing ",id" and ",name" for every listed user
                // and department member.
                select_all_iv.setImageResource(R.mipmap.select_pre_icon);
                isClickSelect = false;
                for (int i = 0; i < userList.size(); i++) {
                    userList.get(i).setSelected(false);
                    LectureID = LectureID.replaceAll("," + userList.get(i).getUserId(), "");
                    LectureName = LectureName.replaceAll("," + userList.get(i).getUserName(), "");
                    pageselected.remove(userList.get(i));//从当前页移除选中的数据
                }
                emplListAdapter.notifyDataSetChanged();

                for (int i = 0; i < allList.size(); i++) {
                    allList.get(i).setSelect(false);
                    for (int j = 0; j < allList.get(i).getUserList().size(); j++) {
                        LectureID = LectureID.replaceAll("," + allList.get(i).getUserList().get(j).getUserId(), "");
                        LectureName = LectureName.replaceAll("," + allList.get(i).getUserList().get(j).getUserName(), "");
                    }
                }
                deptListAdapter.notifyDataSetChanged();
            }
        } else {
            // The icon shows selected only when every listed user is in `pageselected` and every
            // department is selected. For example, 3 of 3 users with 1 of 2 departments selected
            // gives num=1≠2, so the icon is unselected. With no users and no departments, 0==0
            // counts as all selected.
            if (pageselected.size() == userList.size()) {//如果当前页面用户大小等于userList大小并且用户选择的allList也大小也等于所有的
                if (allList.size() != 0) {
                    int num = 0;
                    for (int j = 0; j < allList.size(); j++) {
                        if (allList.get(j).isSelect()) {
                            num++;
                        }
                    }
                    if (num == allList.size()) {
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

    /**
     * Switches to search mode: hides the breadcrumbs and departments, and sends an empty `deptId`.
     */
    private void getSearchData() {
        dept_navigation_ll.setVisibility(View.GONE);
        list_recycler.setVisibility(View.GONE);
        flags = true;
        deptId = "";//部门ID
        getSearchEmplData();
    }

    //选择人员
    private void selectedDept() {
        // A selection is required. `NUMBER` is passed back so the receiver can tell which request
        // this result answers.
        if (!LectureName.equals("")) {
            ShareUserEvb messageEvent = new ShareUserEvb();
            messageEvent.setUserId(LectureID);
            messageEvent.setUserName(LectureName);
            messageEvent.setNumber(NUMBER);
            EventBus.getDefault().post(messageEvent);
            BaseApplication.isPerson = true;
            finish();
        } else {
            UIUtils.showToast("请您选择一名评审人");
        }
    }

    /**
     * Sign 1 is a department list and sign 2 is a user list. Code 103 sends the user to login
     * after closing all activities. Code 101 means no data and refreshes the breadcrumbs only.
     */
    @Override
    protected void onResponse(BaseResponse response, int sign) {
        switch (sign) {
            case 1:
                if (response.getCode() == 200) {
                    // The server's parent department becomes the next breadcrumb. It is added only
                    // when the level has departments, and it takes the company of the first one.
                    List<Deptart> depts = (List<Deptart>) parseList(response.getData());
                    allList = depts;
                    ItemComm firstAll = new ItemComm();
                    firstAll.setCompanyId("");
                    firstAll.setText(response.getParentDeptName());
                    firstAll.setValue(response.getParentDeptId());
                    if (depts != null && depts.size() > 0) {
                        firstAll.setCompanyName(allList.get(0).getCompanyName());
                        firstAll.setCompanyId(allList.get(0).getCompanyId());
                        itemCommList.add(firstAll);
                        deptListAdapter.setNewData(allList);//适配器里加数据
                        // Only the newest crumb is highlighted.
                        for (int j = 0; j < itemCommList.size(); j++) {//导航栏
                            if (j == itemCommList.size() - 1) {
                                itemCommList.get(j).setSelect(true);
                            } else {
                                itemCommList.get(j).setSelect(false);
                            }
                        }
                        navigatListAdapter.setNewData(itemCommList);//适配器里加数据
                        name_key = "";
                        // Levels with `deptId` "" or "0" show departments only. Any other level
                        // also loads its users.
                        if (deptId.equals("") || deptId.equals("0")) {
                            select_all_ll.setVisibility(View.GONE);
                        } else {
                            getEmplData();
                        }
                    } else {
                        // An empty level gets an empty list rather than null, so later `allList`
                        // calls still have a list to work on.
                        allList = new ArrayList<>();
                        deptListAdapter.setNewData(allList);
                        navigatListAdapter.setNewData(itemCommList);//适配器里加数据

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
                        UIUtils.showToast("无数据");//当前单位无人员
                        navigatListAdapter.setNewData(itemCommList);//添加公司
                    }
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    // Each user response starts a fresh `pageselected`. The adapter rebuilds it
                    // from `LectureID` as rows bind.
                    pageselected =  new ArrayList<>();
                    List<User> listMembers = (List<User>) parseEmplList(response.getData());
                    if (listMembers != null && listMembers.size() > 0) {
                        userList = listMembers;
                        emplListAdapter.setNewData(userList);//适配器里加数据
                    } else {
                        select_all_ll.setVisibility(View.GONE);
                        userList = new ArrayList<>();
                        emplListAdapter.setNewData(userList);//适配器里加数据
                        pageselected =  new ArrayList<>();//清空选择的用户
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
                        UIUtils.showToast("无数据");//选择的单位无人员
                        navigatListAdapter.setNewData(itemCommList);//添加公司
                    }
                }
                break;
        }
    }

    /**
     * The token is read from preferences on every call. The companyId parameter is sent only for
     * roles containing "all".
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        if (role.contains("all")) {
            return HttpManager.getApproveDeptList + "?token=" + token + "&deptId=" + deptId + "&companyId=" + CompanyID;
        } else {
            return HttpManager.getApproveDeptList + "?token=" + token + "&deptId=" + deptId;
        }
    }

    protected String getParameter() {
        return null;
    }

    /**
     * Unwraps the department array from the DeptartBean JSON held in `data`.
     */
    protected List<?> parseList(String t) {
        return GsonTools.changeGsonToBean(t, DeptartBean.class).getList();
    }

    protected String getEmplUrl() {
        String token = SPUtils.getString("token", "");
        // The keyword is URL-encoded with Uri.encode so that spaces and non-ASCII names survive
        // the query string.
        return HttpManager.getSearchApproveUserList + "?token=" + token + "&userName=" + Uri.encode(name_key) + "&type=" + type;
    }

    protected String getEmplUrl1() {
        String token = SPUtils.getString("token", "");
        // Unlike getEmplUrl, this filters by department and company instead of `type`.
        return HttpManager.getApproveUserList + "?token=" + token + "&userName=" + Uri.encode(name_key) + "&deptId=" + deptId + "&companyId=" + CompanyID;
    }

    protected List<?> parseEmplList(String t) {
        return GsonTools.changeGsonToBean(t, UserBean.class).getUserlist();
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    //导航
    public class NavigationListAdapter extends BaseQuickAdapter<ItemComm, AutoBaseViewHolder> {
        /**
         * Breadcrumb row: the text label, prefixed with ">" on every crumb except one whose text
         * matches the first crumb.
         */
        public NavigationListAdapter() {
            super(R.layout.item_text_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, ItemComm item) {
            // The "公司" crumb and the no-parent crumb get an empty value, so clicking them later
            // sets `deptId` to "", which shows departments without loading users.
            String deptName = item.getText().trim();
            if (deptName.equals("公司")) {
                deptName = "公司";
                item.setValue("");
            } else if (deptName.equals("无上级部门")) {
                deptName = "> " + item.getCompanyName();
                item.setValue("");
            } else if (!itemCommList.get(0).getText().equals(deptName)) {
                deptName = ">" + deptName;
            }
            helper.setText(R.id.item_text_tv, deptName);

            // The current crumb is drawn in the main colour and the others in black.
            if (item.isSelect()) {
                helper.setTextColor(R.id.item_text_tv, getResources().getColor(R.color.main_bg));
            } else {
                helper.setTextColor(R.id.item_text_tv, getResources().getColor(R.color.black));
            }

        }
    }

    //人员列表
    public class EmolListAdapter extends BaseQuickAdapter<User, AutoBaseViewHolder> {

        public EmolListAdapter() {
            super(R.layout.item_share_list);
        }

        /**
         * User row: name, position (only if non-empty), phone and the selected icon. Binding also
         * restores selection from `LectureID`.
         */
        @Override
        protected void convert(AutoBaseViewHolder helper, final User item) {
            helper.setText(R.id.item_share_name_tv, item.getText());
            if (!item.getPositionName().isEmpty()) {
                helper.setVisible(R.id.item_share_dept_tv, true);
                helper.setText(R.id.item_share_dept_tv, item.getPositionName());
            }
            helper.setText(R.id.item_share_phone_tv, item.getPhone());
            // Splitting ",7,9" gives ["", "7", "9"]. The leading empty entry matches no user
            // value, and each match is marked and added to `pageselected` once.
            if (isMulitSelect) {
                if (!LectureID.equals("")) {
                    String[] selectedPeopleId = LectureID.split(",");
                    for (int i = 0; i < selectedPeopleId.length; i++) {
                        if (selectedPeopleId[i].equals(item.getValue())) {//获取到人员ID表 判断用户ID是否相同
                            item.setSelected(true);
                            boolean isSelected = false;
                            for (int j = 0; j < pageselected.size(); j++) {
                                if (pageselected.get(j).getUserId().equals(selectedPeopleId[i])) {
                                    isSelected = true;
                                }
                            }
                            if (!isSelected) {
                                pageselected.add(item);//增加用户
                            }
                        }
                    }
                }
                // Resyncs the select-all icon as each row binds.
                selectAllEmpl(false, false);//全选
            }
            if (item.isSelected()) {
                helper.setImageResource(R.id.item_share_select_iv, R.mipmap.selected);
            } else {
                helper.setImageResource(R.id.item_share_select_iv, R.mipmap.select_pre_icon);
            }
            helper.setOnClickListener(R.id.item_share_ll, new View.OnClickListener() {//人员点击  全选
                @Override
                public void onClick(View v) {
                    // Multi-select toggles this user in or out of the comma-joined strings and
                    // `pageselected`.
                    if (isMulitSelect) {
                        if (item.isSelected()) {
                            item.setSelected(false);
                            LectureID = LectureID.replaceAll("," + item.getValue(), "");//人员ID
                            LectureName = LectureName.replaceAll("," + item.getText(), "");//人员名字
                            pageselected.remove(item);//移除用户
                        } else {
                            item.setSelected(true);
                            LectureID += "," + item.getValue();//人员ID
                            LectureName += "," + item.getText();//人员名字
                            pageselected.add(item);//增加用户
                        }
                    } else {
                        // Single-select first clears every other selected user, then toggles this
                        // one. `LectureID` then holds just this value, or "" when it is
                        // unselected.
                        for (int i = 0; i < userList.size(); i++) {
                            if (userList.get(i).isSelected()) {
                                if (!userList.get(i).getUserId().equals(item.getValue())) {
                                    userList.get(i).setSelected(false);
                                }
                            }
                        }
                        if (item.isSelected()) {
                            item.setSelected(false);
                            LectureID = "";//人员ID
                            LectureName = "";//人员名字
                        } else {
                            item.setSelected(true);
                            LectureID = item.getValue();//人员ID
                            LectureName = item.getText();//人员名字
                        }
                    }
                    // Redraws all rows so other users that were just unselected update too.
                    emplListAdapter.notifyDataSetChanged();
                    selectAllEmpl(false, false);//全选
                }
            });

        }
    }

    //公司部门列表
    public class DeptListAdapter extends BaseQuickAdapter<Deptart, AutoBaseViewHolder> {

        public DeptListAdapter() {
            super(R.layout.item_share_list);
        }

        /**
         * Department row: the name only, with the selected icon and phone hidden. The bottom
         * divider is hidden on the row whose value matches the last department.
         */
        @Override
        protected void convert(AutoBaseViewHolder helper, final Deptart item) {
            helper.setText(R.id.item_share_name_tv, item.getText());
            helper.setVisible(R.id.item_share_select_iv, false);
            if (!isMulitSelect) {
                helper.setVisible(R.id.item_share_select_iv, false);
            }
            helper.setVisible(R.id.item_share_phone_tv, false);
            if (allList.get(allList.size() - 1).getValue().equals(item.getValue())) {
                helper.setVisible(R.id.item_share_bottom_line_view, false);
            }
            helper.setOnClickListener(R.id.item_right_share_ll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking a department makes it the current level. A count of "0" shows its
                    // users directly. Any other count drills into its sub-departments through
                    // initView.
                    deptId = item.getId();//获取单位ID
                    CompanyID = item.getCompanyId();
                    // Adds a "person" crumb for this department, highlights it, and hides the
                    // department list while its users load.
                    if (item.getCount().equals("0")) {
                        userList.clear();
                        getEmplData();
                        ItemComm comm = new ItemComm();
                        comm.setCompanyId(item.getCompanyId());
                        comm.setCompanyName(item.getCompanyName());
                        comm.setText(item.getDeptName());
                        comm.setValue("person");
                        itemCommList.add(comm);
                        for (int i = 0; i < itemCommList.size(); i++) {
                            if (i == itemCommList.size() - 1) {
                                itemCommList.get(i).setSelect(true);
                            } else {
                                if (itemCommList.get(i).isSelect()) {
                                    itemCommList.get(i).setSelect(false);
                                }
                            }
                        }
                        allList.clear();
                        navigatListAdapter.notifyDataSetChanged();
                        list_recycler.setVisibility(View.GONE);
                    } else {
                        // Clears users and selection so the next level starts empty.
                        userList.clear();
                        pageselected.clear();//清空选择的用户
                        allList.clear();
                        initView();
                    }
                }
            });
            // Counts how many of this department's members appear in `LectureID`. When all of them
            // do and there is at least one, the department is marked selected, which selectAllEmpl
            // needs before it can show select-all as on.
            if (isMulitSelect) {
                if (!LectureID.equals("")) {
                    String[] selectedPeopleId = LectureID.split(",");
                    int selectedEmployee = 0;
                    for (int i = 0; i < selectedPeopleId.length; i++) {
                        for (int j = 0; j < item.getUserList().size(); j++) {
                            if (selectedPeopleId[i].equals(item.getUserList().get(j).getUserId())) {
                                selectedEmployee++;
                            }
                        }
                    }
                    if (selectedEmployee == item.getUserList().size() && selectedEmployee != 0) { //员工都是选中，部门也可以选中
                        item.setSelect(true);
                    }
                }
                selectAllEmpl(false, false);//全选
            }
        }
    }
}
