/*
 * Shows one level of a menu tree. The id and funType passed in the intent are sent to the
 * menu-list service, and the reply is split into leaf entries shown in a grid and entries with
 * children shown in a list. initView reads the extras and calls getData, whose request id 1 routes
 * the reply to onResponse, which stores the parsed list and hands it to setMenu. Tapping a grid
 * entry opens the next menu level, shows a toast, or starts the entry's androidUrl when its status
 * is "1".
 */
package com.dalvoto.manage.ui.activity.hr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.MenuDataList;
import com.dalvoto.manage.model.bean.MenuDataListBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.ThreeMtenuListViewAdapter;
import com.dalvoto.manage.ui.adapter.hr.HrMeunAdapterOnItem;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 三级菜单
 */
public class ThreeMenuActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_bar_ll, right_bar_ll;
    private LinearLayout bottom_bar_ll;
    private ListView three_meun_lv;
    private GridView three_meun_lv_top;
    /**
     * Parsed menu entries. In the mixed layout, setMenu removes the grid entries from this list,
     * so the list view shows only entries with children.
     */
    private ArrayList<MenuDataList> mArrayList = null;
    private HrMeunAdapterOnItem hrMeunAdapter;
    private ThreeMtenuListViewAdapter  listViewAdapter;
    private View menu_unline_view;
    /**
     * Menu node id, its funType (sent as perCode) and its display name, all read from the intent
     * extras.
     */
    private String id="";
    private String funName="";
    private String funType="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_three_menu;
    }

    @Override
    protected void initView() {
        TextView my_title_tv = viewHelper.getView(R.id.title_tv);
        my_title_tv.setText("菜单");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        bottom_bar_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        bottom_bar_ll.setVisibility(View.GONE);

        Intent intent = getIntent();
        // The extras are required; getExtras returns null for a launch without them, and this line
        // then throws.
        funType = intent.getExtras().getString("funType");
        id = intent.getExtras().getString("id");
        funName = intent.getExtras().getString("funName");
        my_title_tv.setText(funName);
        three_meun_lv = (ListView) viewHelper.getView(R.id.three_meun_lv);
        three_meun_lv_top = (GridView) viewHelper.getView(R.id.three_meun_lv_top);
        menu_unline_view = viewHelper.getView(R.id.menu_unline_view);
        getData();


    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks on the right bar fall through.
        switch (v.getId()) {
            case R.id.left_bar_ll://返回
                finish();
                break;
        }

    }

    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    @Override
    protected void onResponse(BaseResponse response, int type) {
        switch (type) {
            case 1:
                if (response.getCode() == 200) {
                    mArrayList = (ArrayList<MenuDataList>) parseList(response.getData());
                    setMenu();
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes every tracked activity and returns to login; 101 only shows
                    // a toast and leaves the screen empty.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        getActivity().finish();
                    }
                    if (response.getCode() == 101) {
                        UIUtils.showToast("无数据");
                    }
                }
                break;
        }
    }

    private void setMenu() {
        if (mArrayList != null ) {
            ArrayList mArrayListForGrid = new ArrayList();
            ArrayList mArrayListForEveryGridView = new ArrayList();
            int judge = 0;
            // Entries without children go to the grid. For the others only their child lists are
            // collected, and those serve just to count. For example, five entries of which two
            // have no children give a grid of two and, in the mixed case, a list of three.
            for (int j = 0; j < mArrayList.size(); j++) {
                if (mArrayList.get(j).getChildList().size() == 0) {
                    mArrayListForGrid.add(mArrayList.get(j));
                } else {
                    mArrayListForEveryGridView.add(mArrayList.get(j).getChildList());
                }
            }
            if (mArrayListForGrid.size() == 0) {
                //只显示listview
                hrMeunAdapter = new HrMeunAdapterOnItem(BaseApplication.getContext(), mArrayListForGrid, 0);
                three_meun_lv_top.setAdapter(hrMeunAdapter);
                listViewAdapter = new ThreeMtenuListViewAdapter(mArrayList, BaseApplication.getContext(), 0);
                three_meun_lv.setAdapter(listViewAdapter);
                judge = 0;
            } else if (mArrayListForEveryGridView.size() == 0) {


                //只显示grid
                hrMeunAdapter = new HrMeunAdapterOnItem(BaseApplication.getContext(), mArrayListForGrid, 0);
                // Only leaf entries: the grid alone is filled and the list is given no adapter.
                three_meun_lv_top.setAdapter(hrMeunAdapter);
                judge = 1;
            } else {
                //既显示listview又显示grid


                mArrayList.removeAll(mArrayListForGrid);
                // Mixed case: leaves are removed from mArrayList first so each entry appears in
                // one view only, and the divider between grid and list is shown.
                hrMeunAdapter = new HrMeunAdapterOnItem(BaseApplication.getContext(), mArrayListForGrid, 0);
                three_meun_lv_top.setAdapter(hrMeunAdapter);
                menu_unline_view.setVisibility(View.VISIBLE);
                listViewAdapter = new ThreeMtenuListViewAdapter(mArrayList, BaseApplication.getContext(), 0);
                three_meun_lv.setAdapter(listViewAdapter);
                judge = 2;
            }
            if (judge > 0) {
                // The click handler reads the rows back from the grid adapter and uses its
                // getIndex value to choose the next screen: 0 opens FourMenuActivity, any other
                // value opens another ThreeMenuActivity.
                final int ff = hrMeunAdapter.getIndex();
                final List finalArrayListForEveryGridView = hrMeunAdapter.getList();

                three_meun_lv_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,

                                            int position, long rowId) {
                        MenuDataList menuDataList = (MenuDataList) finalArrayListForEveryGridView.get(position);
                        String androidUrl = menuDataList.getAndroidUrl();
                        String status = menuDataList.getStatus();
                        String id = menuDataList.getId();
                        String funName = menuDataList.getFunName();
                        String funType = menuDataList.getFunType();
                        // A tap on an entry with no androidUrl does nothing. "//" marks a submenu,
                        // opened with this entry's id, funType and funName. "1" shows a
                        // not-yet-available toast. Any other value is started as a screen only
                        // when status is "1"; otherwise a not-authorized toast appears.
                        if (androidUrl != null && !androidUrl.equals("")) {
                            if (androidUrl.equals("//")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("funType",funType);
                                bundle.putString("id",id);
                                bundle.putString("funName",funName);
                                if (ff == 0) {
                                    startActivity(FourMenuActivity.class,bundle);
                                } else {
                                    startActivity(ThreeMenuActivity.class,bundle);

                                }
                            } else if(androidUrl.equals("1")){
                                UIUtils.showToast("该功能暂未开放");
                            }else {
                                if (status != null && !status.equals("")) {
                                    if (status.equals("1")) {
                                        startActivity(androidUrl);
                                    } else {
                                        UIUtils.showToast("菜单未授权");
                                    }
                                } else {
                                    UIUtils.showToast("菜单未授权");
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        String per=funType;
        // perCode carries funType, and the token comes from shared preferences.
        return HttpManager.GETMENULIST_URL+"?token="+token+"&id="+id+"&perCode="+per;
    }

    protected String getParameter() {
        return null;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    protected List<?> parseList(String data) {
        // Parses the reply data as a MenuDataListBean; onResponse casts the returned list to
        // ArrayList.
        MenuDataListBean menuDataListBean = GsonTools.changeGsonToBean(data, MenuDataListBean.class);
        return menuDataListBean.getList();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
