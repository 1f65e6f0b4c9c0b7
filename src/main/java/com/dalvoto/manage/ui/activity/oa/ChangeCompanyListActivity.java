/*
 * Lets the user browse a company tree one level at a time and confirm one company. Request 1
 * fetches the children of CompanyId and fills the company list. It also appends the reply's parent
 * company to itemCommList, the breadcrumb shown in the horizontal bar. Drilling into a row or
 * tapping a crumb changes CompanyId and repeats request 1. Ticking a row stores its value and text
 * in id and CompanyName, and the confirm button sends request 2 with id; only a 200 reply posts
 * the type "4" DeptEvb and closes the screen.
 */
package com.dalvoto.manage.ui.activity.oa;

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

public class ChangeCompanyListActivity extends BaseActivity implements View.OnClickListener {

    private EditText key_et;
    private TextView search_tv;

    private RecyclerView list_recycler;
    private RecyclerView navigation_recycler;

    private LinearLayout title_bg;
    private LinearLayout left_bar_ll;
    private TextView right_tv;
    private LinearLayout right_bar_ll;




    private String name_key ="";
    /**
     * Company whose children are listed. It is empty on the first load, so the first request sends
     * companyId with no value.
     */
    private String CompanyId ="";
    /**
     * Value of the ticked company. Request 2 sends it and the posted event carries it as the dept
     * id; it is empty when nothing is ticked.
     */
    private String id ="";
    /**
     * Text of the ticked company. selectedDept treats an empty string as no company chosen.
     */
    private String CompanyName= "";
    /**
     * Breadcrumb of the levels visited. Each request 1 reply appends one entry, and the crumb
     * click handler truncates it.
     */
    private List<ItemComm> itemCommList= new ArrayList<>();
    /**
     * Rows of the level on screen, replaced on each request 1 reply. The tick handler scans it to
     * keep a single row ticked.
     */
    private List<companyList>List = new ArrayList<>();
    private BaseQuickAdapter CompanyListAdapter;
    private BaseQuickAdapter navigatListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_company_list;
    }

    @Override
    protected void initView() {
        TextView title = viewHelper.getView(R.id.title_tv);
       title.setText("选择公司");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv =  viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("确认");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        title_bg = viewHelper.getView(R.id.title_radio_bg_ll);
        title_bg.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        navigation_recycler = viewHelper.getView(R.id.navigation_list_recycler);
        navigation_recycler.setLayoutManager(linearLayoutManager);
        navigatListAdapter = new NavigationListAdapter();
        navigation_recycler.setAdapter(navigatListAdapter);
        navigation_recycler.offsetChildrenHorizontal(1);
        navigation_recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                 // At position 0 this value is overwritten with an empty string below, so the
                 // first crumb reloads the first level. Example: with crumbs [A, B, C], a tap on B
                 // sets CompanyId to B's value and shrinks the list to [A]; the reply then appends
                 // its parent entry as the new last crumb.
                 CompanyId = itemCommList.get(position).getValue();


                    // keep only the breadcrumb entries before the clicked one
                    if (position!=0){
                        List<ItemComm> itemCommList2= new ArrayList<>();
                        for (int i=0;i<position;i++){
                            ItemComm itemComm = new ItemComm();
                            itemComm.setValue(itemCommList.get(i).getValue());
                            itemComm.setText(itemCommList.get(i).getText());
                            itemCommList2.add(itemComm);
                        }
                        itemCommList.clear();
                        itemCommList.addAll(itemCommList2);
                    }else {
                        itemCommList.clear();
                        CompanyId ="";
                    }

                    // Requests the level for the new CompanyId. id and
                    // CompanyName are not reset, so a company ticked on another level stays the
                    // one that gets confirmed.
                    getData();

            }
        });


        list_recycler = viewHelper.getView(R.id.company_list_recycler);
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        // The adapter is built before getData so that the reply handler has an adapter to fill. It
        // is attached to the RecyclerView right after.
        CompanyListAdapter = new CompanyListAdapter();

        getData();
        list_recycler.setAdapter(CompanyListAdapter);
    }

    /**
     * Does nothing when netHelper.checkUrl rejects the URL, so the screen keeps its current lists.
     * The reply comes back through onResponse as request 1.
     */
    public void getData() {


        if (!netHelper.checkUrl(getUrl())) {
            return;
        }

        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.left_bar_ll://返回键
                finish();
                break;

            case R.id.right_bar_ll:
               selectedDept();
                break;

            default:

                break;
        }
    }

    /**
     * Only runs with a ticked company. The type "4" event is posted and the screen closes only
     * on a 200 reply to request 2.
     */
    private void selectedDept() {
        //跳转公司
        if (!CompanyName.equals("")){
            netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
        }else {
            UIUtils.showToast("请您选择一个公司");
        }

    }


    @Override
    protected void onResponse(BaseResponse response, int i) {

        switch (i) {
            case 1:

                if (response.getCode() == 200) {
                    // The parent entry is appended before the list is checked, so even an empty
                    // level adds a crumb.
                    List<companyList> list = (List<companyList>) parseList(response.getData());
                    ItemComm itemComm = new ItemComm();
                    itemComm.setText(response.getParentCompanyName());
                    itemComm.setValue(response.getParentCompanyID());
                    itemCommList.add(itemComm);


                    if (list != null && list.size() > 0) {
                        this.List = list;
                        CompanyListAdapter.setNewData(List);
                        // Marks only the last crumb as selected, and NavigationListAdapter draws
                        // that crumb in the highlight colour. With three crumbs, indices 0 and 1
                        // get false and index 2 gets true.
                        for (int j = 0; j < itemCommList.size(); j++) {

                            if (j == itemCommList.size() -1){
                                itemCommList.get(j).setSelect(true);
                            }else {
                                itemCommList.get(j).setSelect(false);
                            }
                        }
                            navigatListAdapter.setNewData(itemCommList);

                    } else {
                        // An empty level shows an empty list. The crumb flags are not recomputed
                        // in this branch.
                        this.List = new ArrayList<>();
                        CompanyListAdapter.setNewData(List);

                        navigatListAdapter.setNewData(itemCommList);
                    }

                } else {
                    // isNotTwohundred runs for every non-200 code first. Code 103 then closes all
                    // activities tracked by ActivityCollector and opens login, and 101 shows a
                    // no-data toast and closes this screen.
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

            case 2:

                if (response.getCode() == 200) {
                  // The reply only signals success. The event carries the locally stored id and
                  // CompanyName, not data from the reply.
                  DeptEvb deptEvb = new DeptEvb();
                  deptEvb.setType("4");
                  deptEvb.setDeptId(id);
                  deptEvb.setDeptName(CompanyName);
                  EventBus.getDefault().post(deptEvb);
                  finish();
                } else {
                    // Same error handling as for request 1.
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
            default:
                break;
        }


    }

    protected String getParameter() {
        return null;
    }



    protected String getUrl() {
        String UID = SPUtils.getString("token", "");
        // The token is read from the "token" preference on each call. CompanyId is appended as it
        // is, so an empty value gives companyId with nothing after it.
        return HttpManager.get_CompanyList + "?token=" + UID+"&companyId="+CompanyId;
    }

    protected String getUrl1() {
        String UID = SPUtils.getString("token", "");
        // Uses the same token, but companyId here is the ticked id, not the browsed CompanyId.
        return HttpManager.changeCompany + "?token=" + UID+"&companyId="+id;
    }

    protected List<?> parseList(String json) {
        // Reads the list field of a companyListBean parsed from the reply's data string.
        List<companyList> companyListList = GsonTools.changeGsonToBean(json, companyListBean.class).getList();
        return companyListList;
    }


    /**
     * Draws one level of companies. The icon toggles the single selection, and the right-hand area
     * opens the row's children.
     */
    public  class CompanyListAdapter extends BaseQuickAdapter<companyList, AutoBaseViewHolder> {
        public CompanyListAdapter() {
            super(R.layout.item_share_list);
        }

        protected void convert(final AutoBaseViewHolder helper, final companyList item) {

            helper.setText(R.id.item_share_name_tv, item.getText());

            helper.setVisible(R.id.item_share_phone_tv,false);
            helper.setOnClickListener(R.id.item_share_select_iv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Clears the tick on every other row, matched by value, so at most one row
                    // stays ticked.
                    for (int i = 0; i < List.size(); i++) {
                        if (List.get(i).isSelect() && !List.get(i).getValue().equals(item.getValue())) {
                            List.get(i).setSelect(false);
                        }
                    }

                    // Tapping a ticked row unticks it and empties id and CompanyName, so confirm
                    // then shows the choose-a-company toast.
                    if (item.isSelect()) {
                        item.setSelect(false);

                        id = "";
                        CompanyName = "";
                    } else {
                        item.setSelect(true);

                        id = item.getValue();
                        CompanyName = item.getText();

                    }


                    // Redraws every row, so rows whose tick was cleared above also swap their
                    // icon.
                    CompanyListAdapter.notifyDataSetChanged();
                }
            });
            if (item.isSelect()) {
                helper.setImageResource(R.id.item_share_select_iv, R.mipmap.select_after_icon);
            } else {
                helper.setImageResource(R.id.item_share_select_iv, R.mipmap.select_pre_icon);
            }

            helper.setOnClickListener(R.id.item_right_share_ll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A count of "0" means there are no children to open; any other string drills
                    // down. The ticked company stays ticked across levels.
                    if (item.getCount().equals("0")) {
                        UIUtils.showToast("没有下一级了");
                    } else {

                        CompanyId = item.getValue();

                        ChangeCompanyListActivity.this.getData();

                    }
                }
            });



        }
    }


    /**
     * Draws the breadcrumb. The entry text "无上级公司" is replaced by the stored companyName
     * preference.
     */
    public class NavigationListAdapter extends BaseQuickAdapter<ItemComm, AutoBaseViewHolder> {
        public NavigationListAdapter() {
            super(R.layout.item_text_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, ItemComm item) {
            String Text = item.getText().trim();
            if (Text.equals("无上级公司")){
                Text = SPUtils.getString("companyName","");

            }else {
                // Compares by text with the first entry of itemCommList, not by position. Every
                // crumb whose text differs from the first gets a ">" prefix, and a later crumb
                // with the same text as the first gets none.
                if (!itemCommList.get(0).getText().equals(Text)){
                    Text= ">"+Text;
                }

            }
            helper.setText(R.id.item_text_tv, Text);

            // The selected crumb is drawn in main_bg, and every other crumb in text_color.
            if (item.isSelect()) {
                helper.setTextColor(R.id.item_text_tv, getResources().getColor(R.color.main_bg));
            } else {
                helper.setTextColor(R.id.item_text_tv, getResources().getColor(R.color.text_color));
            }

        }
    }
}
