/*
 * Lets the user walk down a company hierarchy and pick one company, then hands the pick to other
 * screens as a DeptEvb event and closes. initView builds the title bar and two lists: a horizontal
 * breadcrumb of path levels and a vertical list of the child companies of CompanyId. It then asks
 * the server for those children. Each successful response appends one breadcrumb entry, built from
 * the parent company fields, to itemCommList and refills both lists. Tapping a breadcrumb trims
 * the path and runs initView again. Tapping a row's right-hand area drills into that company,
 * while its select icon sets id and CompanyName, which the confirm button later reads.
 */
package com.dalvoto.manage.ui.activity.hr.ReportManger;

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
import com.dalvoto.manage.model.bean.hr.ItemComm;
import com.dalvoto.manage.model.bean.name.companyList;
import com.dalvoto.manage.model.bean.name.companyListBean;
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

public class SelectCompanyListActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private LinearLayout title_bg;
    private TextView right_tv;
    private TextView search_tv;
    private EditText key_et;
    private RecyclerView list_recycler;
    private RecyclerView navigation_recycler;
    private BaseQuickAdapter CompanyListAdapter;
    private BaseQuickAdapter navigatListAdapter;
    private String name_key = "";
    /**
     * Read from the "type" extra in initView and sent unchanged as the type query parameter.
     */
    private String type="";
    /**
     * The company whose children are requested; empty asks for the top level, which is what
     * tapping the first breadcrumb sets.
     */
    private String CompanyId="";
    /**
     * Kept as a field so a repeated initView can remove the old touch listener before adding a new
     * one; without that, each reload would stack another listener and one tap would run the
     * handler several times.
     */
    private OnItemClickListener navigationClickListener;

    @Override
    protected void initView() {
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("选择公司");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("确认");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        title_bg = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        title_bg.setVisibility(View.GONE);
        // getExtras() must be non-null here, so the screen has to be started with a bundle.
        type=getIntent().getExtras().getString("type");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        navigation_recycler = (RecyclerView) viewHelper.getView(R.id.navigation_list_recycler);
        navigation_recycler.setLayoutManager(manager);
        navigatListAdapter = new NavigationListAdapter();
        navigation_recycler.setAdapter(navigatListAdapter);

        navigation_recycler.offsetChildrenHorizontal(1);
        if (navigationClickListener != null) {
            navigation_recycler.removeOnItemTouchListener(navigationClickListener);
        }
        navigationClickListener = new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Taken before the path is trimmed, because index i is only valid in the untrimmed
                // list.
                CompanyId=itemCommList.get(i).getValue();
                // keep only the path levels above the clicked one; the reload appends the clicked level again
                if (i != 0){
                    // Worked case: path [A,B,C], tap i=2 copies A and B into fresh ItemComm
                    // objects with only value and text, so their select flags start unset; the
                    // response then appends C's entry again.
                    List<ItemComm> itemCommList1=new ArrayList<>();
                    for (int a=0;a<i;a++){
                        ItemComm itemComm=new ItemComm();
                        itemComm.setValue(itemCommList.get(a).getValue());
                        itemComm.setText(itemCommList.get(a).getText());
                        itemCommList1.add(itemComm);
                    }
                    itemCommList.clear();
                    itemCommList.addAll(itemCommList1);
                }else {
                    // Tapping the first entry empties the path and clears CompanyId, so the next
                    // request starts again from the top level.
                    itemCommList.clear();
                    CompanyId="";
                }
                // initView rebuilds both adapters and calls getData, so the list is refilled from
                // the server for the new CompanyId.
                initView();
            }
        };
        navigation_recycler.addOnItemTouchListener(navigationClickListener);
        list_recycler = (RecyclerView) viewHelper.getView(R.id.company_list_recycler);
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        CompanyListAdapter = new CompanyListAdapter();

        // CompanyListAdapter is assigned before getData, so onResponse always has an adapter to
        // fill.
        getData();
        list_recycler.setAdapter(CompanyListAdapter);
    }

    public void getData() {
        // Skips the request when netHelper rejects the URL; tag 1 is the only tag onResponse
        // handles.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * id and CompanyName hold the current pick; an empty CompanyName means nothing is picked,
     * which selectedDept checks.
     */
    private String id="";
    private String CompanyName="";
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                selectedDept();
                break;
        }
    }
    /**
     * Posts the pick to subscribers of the default EventBus with type "1", then closes; with no
     * pick it only shows a toast and stays open.
     */
    private void selectedDept() {
        if(!CompanyName.equals("")){
            DeptEvb deptEvb=new DeptEvb();
            deptEvb.setDeptId(id);
            deptEvb.setDeptName(CompanyName);
            deptEvb.setType("1");
            EventBus.getDefault().post(deptEvb);
            finish();
        }else {
            UIUtils.showToast("请您选择一个公司");
        }

    }
    private List<ItemComm> itemCommList = new ArrayList<>();

    /**
     * Rows show the company name with the phone field hidden; the select icon toggles the single
     * pick and the right-hand area drills down.
     */
    public class CompanyListAdapter extends BaseQuickAdapter<companyList, AutoBaseViewHolder> {

        public CompanyListAdapter() {
            super(R.layout.item_share_list);
        }

        @Override
        protected void convert(final AutoBaseViewHolder holder, final companyList item) {
            holder.setText(R.id.item_share_name_tv, item.getText());
            holder.setVisible(R.id.item_share_phone_tv, false);
            holder.setOnClickListener(R.id.item_share_select_iv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // single selection: clear every other selected company
                    for (int j = 0; j < List.size(); j++) {
                        if (List.get(j).isSelect() && !List.get(j).getValue().equals(item.getValue())) {
                            List.get(j).setSelect(false);
                        }
                    }
                    // Tapping the picked row again undoes the pick. id and CompanyName are not
                    // reset on drill-down, so a pick made at one level stays the confirm target
                    // until another is made.
                    if (item.isSelect()) {
                        item.setSelect(false);
                        id="";
                        CompanyName="";
                    } else {
                        item.setSelect(true);
                        id=item.getValue();
                        CompanyName=item.getText();
                    }
                    // Redraws every row so the icons of the rows cleared above update too.
                    CompanyListAdapter.notifyDataSetChanged();
                }
            });
            if (item.isSelect()) {
                holder.setImageResource(R.id.item_share_select_iv, R.mipmap.select_after_icon);
            } else {
                holder.setImageResource(R.id.item_share_select_iv, R.mipmap.select_pre_icon);
            }
            holder.setOnClickListener(R.id.item_right_share_ll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A count of "0" means the company has no child level; the comparison is on
                    // the string.
                    if (item.getCount().equals("0")){
                        UIUtils.showToast("没有下一级了");
                    }else{
                        // Drilling only sets CompanyId; the path grows when the response appends
                        // the new parent entry.
                        CompanyId=item.getValue();
                        initView();
                    }

                }
            });

        }
    }

    /**
     * Renders breadcrumb entries; only the last, selected entry gets the highlight color.
     */
    public class NavigationListAdapter extends BaseQuickAdapter<ItemComm, AutoBaseViewHolder> {

        public NavigationListAdapter() {
            super(R.layout.item_text_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, final ItemComm itemCommitem) {
            String text=itemCommitem.getText().trim();
            // The "无上级公司" entry shows the company name stored in SPUtils instead. Other entries
            // whose text differs from the first entry's get a ">" prefix, so path [Root, Sub]
            // reads "Root" ">Sub".
            if (text.equals("无上级公司")){
                text= SPUtils.getString("companyName","");
            }else if (!itemCommList.get(0).getText().equals(text)){
                text=">"+text;
            }

            holder.setText(R.id.item_text_tv, text);
            if (itemCommitem.isSelect()) {
                holder.setTextColor(R.id.item_text_tv, getResources().getColor(R.color.main_bg));
            }

        }
    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int tag) {
        if (tag == 1) {
            if (baseResponse.getCode()==200){
                List list=parseList(baseResponse.getData());
                // An entry is appended on every 200 response, whether or not the level has
                // children.
                ItemComm comm=new ItemComm();
                comm.setText(baseResponse.getParentCompanyName());
                comm.setValue(baseResponse.getParentCompanyID());
                itemCommList.add(comm);
                // With children, List is replaced and only the last path entry is marked selected.
                // With none, the previous List is shown again and the select flags stay as they
                // were.
                if(list != null && list.size() > 0){
                    List = list;
                    CompanyListAdapter.setNewData(List);
                    // highlight the last (current) level of the path
                    for (int i=0;i<itemCommList.size();i++){
                        if (i==itemCommList.size()-1){
                            itemCommList.get(i).setSelect(true);
                        }else {
                            itemCommList.get(i).setSelect(false);
                        }
                    }
                    navigatListAdapter.setNewData(itemCommList);
                }else{
                    CompanyListAdapter.setNewData(List);
                    navigatListAdapter.setNewData(itemCommList);
                }


            }else {
                // Code 103 closes every tracked activity and opens login; code 101 shows "无数据" and
                // closes this screen.
                isNotTwohundred(baseResponse);
                if (baseResponse.getCode()==103){
                    UIUtils.showToast(baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }
                if (baseResponse.getCode()==101){
                    UIUtils.showToast("无数据");
                    finish();

                }
            }
        }
    }

    /**
     * The current level's companies; the row click handler scans it to clear other picks.
     */
    private List<companyList> List = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_company_list;
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // With CompanyId empty and type "2" this yields "...?token=<token>&companyId=&type=2".
        return HttpManager.getEmplStatisticCompanyList + "?token=" + token + "&companyId="+CompanyId+"&type=" + type;
    }
    protected String getUrl1() {
        String token = SPUtils.getString("token", "");
        // Builds the HttpManager.changeCompany URL from the stored token and the picked id.
        return HttpManager.changeCompany+ "?token=" + token + "&companyId=" + id;
    }
    /**
     * Unwraps the Gson-parsed companyListBean into its list; onResponse handles a null or empty
     * result.
     */
    protected List<?> parseList(String data) {
        companyListBean companyListBean = GsonTools.changeGsonToBean(data, com.dalvoto.manage.model.bean.name.companyListBean.class);
        return companyListBean.getList();
    }

    /**
     * No request parameters; the query string from getUrl carries everything.
     */
    protected String getParameter() {

        return null;
    }
}
