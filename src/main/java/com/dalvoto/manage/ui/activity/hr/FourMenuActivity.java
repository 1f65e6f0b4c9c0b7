/*
 * Shows one level of the menu tree under a parent entry and lets the user drill down or open a
 * feature. initView reads funType, id and funName from the launching intent, titles the screen
 * with funName and calls getData. getData requests the menu list from GETMENULIST_URL. onResponse
 * parses a successful reply into mArrayList, and setMenu splits it: entries without children go to
 * the top GridView, and entries with children go to the ListView. Tapping a grid entry opens
 * another menu screen, or it launches the entry's Android URL when that entry is authorised.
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
 * 四级菜单
 */


public class FourMenuActivity extends BaseActivity implements View.OnClickListener {
    private GridView three_meun_lv_top;
    private ListView three_meun_lv;
    private LinearLayout bottom_bar_ll;
    private LinearLayout left_bar_ll, right_bar_ll;
    /**
     * Menu entries from the latest reply. It is null until the first 200 response, and setMenu
     * strips the leaf entries out of it when both kinds are present.
     */
    private ArrayList<MenuDataList> mArrayList = null;

    private String id = "";
    private String funType, funName = "";
    private ThreeMtenuListViewAdapter listViewAdapter;
    private HrMeunAdapterOnItem hrMeunAdapter;

    private View menu_unline_view;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_three_menu;
    }

    @Override
    protected void initView() {
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("菜单");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        bottom_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        bottom_bar_ll.setVisibility(View.GONE);
        Intent intent = getIntent();
        // getExtras() must be non-null here, and the caller has to supply funType, id and funName;
        // id and funType also feed the request URL.
        funType = intent.getExtras().getString("funType");
        id = intent.getExtras().getString("id");
        funName = intent.getExtras().getString("funName");
        // Replaces the generic title set above with the parent menu's name.
        title_tv.setText(funName);
        three_meun_lv = (ListView) viewHelper.getView(R.id.three_meun_lv);
        three_meun_lv_top = (GridView) viewHelper.getView(R.id.three_meun_lv_top);
        menu_unline_view = viewHelper.getView(R.id.menu_unline_view);

        getData();
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;

        }

    }


    public void getData() {
        // Returns without sending if netHelper rejects the URL. Otherwise it sends request tag 1
        // with no parameters, and the reply is handled in onResponse.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    @Override
    protected void onResponse(BaseResponse response, int tag) {
        switch (tag) {
            case 1: {
                if (response.getCode() == 200) {
                    mArrayList = (ArrayList<MenuDataList>) parseList(response.getData());
                    setMenu();
                } else {
                    isNotTwohundred(response);
                    // Code 103 shows the server's message, closes every activity through
                    // ActivityCollector and opens the login screen.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        getActivity().finish();
                    }
                    // Code 101 only shows a no-data toast, and no adapter is set.
                    if (response.getCode() == 101) {
                        UIUtils.showToast("无数据");
                    }
                }
                break;
            }
        }

    }

    private void setMenu() {
        if (mArrayList != null) {
            // Collects the leaf entries, those whose child list is empty; getChildList() must not
            // return null.
            final ArrayList<MenuDataList> listForEveryGridView = new ArrayList<>();
            int gridview_isNotNull = 0;
            for (int i = 0; i < mArrayList.size(); i++) {

                if (mArrayList.get(i).getChildList().size() == 0) {
                    listForEveryGridView.add(mArrayList.get(i));
                }
            }
            // With no leaf entries the grid is hidden, and every entry is listed in the ListView.
            if (listForEveryGridView.size() == 0) {

                three_meun_lv_top.setVisibility(View.GONE);
                listViewAdapter = new ThreeMtenuListViewAdapter(mArrayList, getActivity(), 1);
                three_meun_lv.setAdapter(listViewAdapter);

            } else {

                if (mArrayList.size() == 0) {

                    hrMeunAdapter = new HrMeunAdapterOnItem(getActivity(), listForEveryGridView, 1);
                    three_meun_lv_top.setAdapter(hrMeunAdapter);
                    gridview_isNotNull = 1;
                } else {
                    // Leaves go only to the grid, the rest stay in the list, and the divider view
                    // is shown. For example, 5 entries with 2 leaves give a 2-item grid and a
                    // 3-item list.
                    mArrayList.removeAll(listForEveryGridView);
                    hrMeunAdapter = new HrMeunAdapterOnItem(getActivity(), listForEveryGridView, 1);
                    three_meun_lv_top.setAdapter(hrMeunAdapter);
                    menu_unline_view.setVisibility(View.VISIBLE);
                    listViewAdapter = new ThreeMtenuListViewAdapter(mArrayList, getActivity(), 1);
                    three_meun_lv.setAdapter(listViewAdapter);
                    gridview_isNotNull = 2;
                }
            }
            // A grid adapter exists only when some leaf was found, so the click handler is
            // attached only in that case.
            if (gridview_isNotNull > 0) {
                // The index and the item list are read once from the adapter and captured by the
                // listener, so taps resolve their positions against this snapshot.
                final int ff = hrMeunAdapter.getIndex();
                final List<MenuDataList> finalArrayListForEveryGridView = hrMeunAdapter.getList();
                three_meun_lv_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        MenuDataList dataList = finalArrayListForEveryGridView.get(position);
                        String andriodUrl = dataList.getAndroidUrl();
                        String status = dataList.getStatus();
                        String i = dataList.getId();
                        String funName = dataList.getFunName();
                        String type = dataList.getFunType();
                        // A tap does nothing when the entry's Android URL is null or empty.
                        if (andriodUrl != null && !andriodUrl.equals("")) {

                            // A URL of "//" marks an entry that opens a further menu level. Its
                            // type, id and name are passed on, and the adapter index picks
                            // FourMenuActivity when it is 0 and ThreeMenuActivity otherwise.
                            if (andriodUrl.equals("//")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("funType", type);
                                bundle.putString("id", i);
                                bundle.putString("funName", funName);

                                if (ff == 0) {
                                    startActivity(FourMenuActivity.class, bundle);
                                } else {
                                    startActivity(ThreeMenuActivity.class, bundle);
                                }

                            } else {

                                // Any other URL is passed to startActivity only when status is
                                // "1". A missing, empty or different status shows the
                                // not-authorised toast instead.
                                if (status != null && !status.equals("")) {
                                    if (status.equals("1")) {
                                        startActivity(andriodUrl);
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
        // Example: with id "12" and funType "A01" the URL ends in "?token=<saved
        // token>&id=12&perCode=A01". The token is the saved "token" preference, or empty if none
        // is stored.
        String urlSSlist = HttpManager.GETMENULIST_URL + "?" + "token=" + token
                + "&id=" + id
                + "&perCode=" + funType;
        return urlSSlist;
    }

    protected String getParameter() {
        // No parameters are sent; every value travels in the query string built by getUrl.
        return null;
    }

    protected List<?> parseList(String data) {
        // The reply's data string is parsed as a MenuDataListBean, and its list becomes the menu
        // entries.
        return GsonTools.changeGsonToBean(data, MenuDataListBean.class).getList();
    }

}
