/*
 * Shows the user's menu entries in a draggable grid, with all available entries grouped below in
 * an expandable list, and sends the chosen order to the server. On start, initView builds the
 * grouped list from the cached "All" list, then requests the user's menu list (flag 1). onResponse
 * hands a successful reply to setMenu, which turns each item into a MenuEntity, refreshes the
 * caches and fills the grid. The right bar button's label is the edit-mode state: entering edit
 * mode puts both adapters into editing, and leaving it calls postMenu, which submits the order
 * (flag 2) and closes the screen. indexSelect, menuList, both adapters and appContext are static
 * so the static AddMenu can update them, and onDestroy drops the view and adapter references.
 */
package com.dalvoto.manage.ui.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.Logger;
import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.drag.DragCallback;
import com.dalvoto.manage.drag.DragForScrollView;
import com.dalvoto.manage.drag.DragGridView;
import com.dalvoto.manage.entity.MenuEntity;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.MenuData;
import com.dalvoto.manage.model.bean.MenuDataList;
import com.dalvoto.manage.model.bean.MenuDataListBean;
import com.dalvoto.manage.ui.adapter.ListViewAdapter;
import com.dalvoto.manage.ui.adapter.MenuParentAdapter;
import com.dalvoto.manage.ui.adapter.MyAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network replies arrive in onResponse, tagged with the flag given when the request was sent: 1
 * for the menu list and 2 for the save.
 */
public class ManageActivity extends BaseActivity implements View.OnClickListener {

	private TextView title_tv;
	private TextView tv_top_sure;
	private TextView tv_drag_tip;
	public Context mContext;

	// 支持拖拽的GridView
	private static DragGridView dragGridView;
	/**
	 * Static so the static AddMenu can persist through it; initView assigns it before anything
	 * reads or writes a cache.
	 */
	private static BaseApplication appContext;

	private static MyAdapter adapterSelect;
	/**
	 * Backs the drag grid and is shared with AddMenu. Being static, its contents survive from one
	 * instance of this screen to the next until setMenu clears and refills it.
	 */
	private static List<MenuEntity> indexSelect = new ArrayList<MenuEntity>();

	private ExpandableListView expandableListView;

	private static MenuParentAdapter menuParentAdapter;
	/**
	 * Group entries built by init, each holding its child entries. Static so AddMenu and DelMeun
	 * can change their selected flags.
	 */
	private static ArrayList<MenuEntity> menuList = new ArrayList<MenuEntity>();

	// 自定义菜单索引

	private ArrayList<Object> stringArrayList = new ArrayList<Object>();
	private ArrayList<String> customMenuSort;
	private ArrayList<String> customMenuLista;
	private ArrayList<Object> customMenuList = new ArrayList<Object>();

	private ScheduledExecutorService scheduledExecutorService;
	private ArrayList<MenuDataList> mArrayList = null;
	private List<MenuEntity> indexDataAll = new ArrayList<MenuEntity>();

	private List<MenuDataList> arrayListForEveryGridView = null;
	private JSONObject object2;
	private JSONObject object3;
	private JSONArray array1;

	private ListViewAdapter listViewAdapter;
	private List<MenuData> meunList = new ArrayList<MenuData>();

	/**
	 * Scroll container that setMenu's drag callback tells when a grid drag starts and ends.
	 */
	private DragForScrollView sv_index;

	/**
	 * Reads the list AddMenu saved under "UsersTemp" and copies it to "Users". If one exists, it
	 * posts it as {token, menuList:[{ID, sortNumber}, ...]} with flag 2. Either way it shows a
	 * loading dialog and finishes without waiting for the reply.
	 */
	protected void postMenu() {

		List<MenuEntity> list = (List<MenuEntity>) appContext.readObject("UsersTemp");
		appContext.saveObject((Serializable) list, "Users");
		JSONArray jsonArray = new JSONArray();
		Map<String, Object> params = new HashMap<>();
		params.put("token", SPUtils.getString("token", ""));
		try {
			// No "UsersTemp" list means AddMenu was never called, so no request is sent and the
			// screen just closes.
			if (list == null) {
				new LoadingDialog(this).setMessage("正在提交").show();
				finish();
			} else {
				for (int i = 0; i < list.size(); i++) {
					JSONObject mJSONObject = new JSONObject();
					// Example: two entries with menuIds m1 and m2 that setMenu gave sorts "0" and
					// "1" produce [{"ID":"m1","sortNumber":"0"},{"ID":"m2","sortNumber":"1"}].
					mJSONObject.put("ID", list.get(i).getMenuId());
					mJSONObject.put("sortNumber", list.get(i).getSort());
					// i counts up from 0, so putting at index i appends in list order.
					jsonArray.put(i, mJSONObject);
				}
				JSONObject mJSONObject = new JSONObject();
				mJSONObject.put("token", SPUtils.getString("token", ""));
				mJSONObject.put("menuList", jsonArray);
				// The JSON body already holds the token. The params map built above is never
				// passed on.
				netHelper.postRequest(2, HttpManager.SAVECUSTOMMENUS,
						mJSONObject.toString(), null);
				new LoadingDialog(this).setMessage("正在提交").show();
				finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_manage;
	}

	/**
	 * Order matters. appContext must be set before initData reads the cache, and dragGridView must
	 * be found before setMenu later gives it an adapter. initData runs before getData, so the
	 * cached groups show before the server replies.
	 */
	@Override
	protected void initView() {
		mContext = this;
		// 初始化app
		appContext = (BaseApplication) getApplication();

		dragGridView = (DragGridView) findViewById(R.id.gridview);
		sv_index = (DragForScrollView) findViewById(R.id.sv_index);

		title_tv = (TextView) viewHelper.getView(R.id.title_tv);
		title_tv.setText("管理应用");
		tv_top_sure = (TextView) viewHelper.getView(R.id.bar_right_tv);
		tv_top_sure.setText("确定");
		right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
		left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
		left_bar_ll.setOnClickListener(this);
		right_bar_ll.setOnClickListener(this);

		// Replaces the text set just above, so the button starts in the non-edit state. onClick
		// and both long-press handlers compare against this exact string.
		tv_top_sure.setText("管理");
		tv_top_sure.setVisibility(View.VISIBLE);

		tv_drag_tip = (TextView) findViewById(R.id.tv_drag_tip);

		initData();

		getData();

	}

	private LinearLayout right_bar_ll;
	private LinearLayout left_bar_ll;
	private int currentItem; // 当前页面
	private int oldPosition = 0; // 上一次点点的位置
	private int[] imageIds = { R.mipmap.banner1, R.mipmap.banner2,
			R.mipmap.banner3, R.mipmap.banner4 }; // 顶部Banner的图片
	private List<ImageView> images; // 顶部Banner
	private List<View> dots; // 顶部底部的点

	/**
	 * The back area closes the screen. The right area toggles edit mode by checking the button
	 * text.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_bar_ll:
			finish(); // 返回按钮
			break;
		case R.id.right_bar_ll:
			// With the 管理 label the screen is in view mode, so a press enters editing. With any
			// other label the press ends editing and submits through postMenu, which also closes
			// the screen.
			if (tv_top_sure.getText().toString().equals("管理")) {
				tv_top_sure.setText("完成");
				if (adapterSelect != null) {
					adapterSelect.setEdit();
				}
				if (menuParentAdapter != null) {
					menuParentAdapter.setEdit();
				}

				// 提示用户可以移动
				tv_drag_tip.setVisibility(View.VISIBLE);
			} else {
				tv_top_sure.setText("管理");
				tv_drag_tip.setVisibility(View.GONE);
				if (adapterSelect != null) {
					adapterSelect.endEdit();
				}
				if (menuParentAdapter != null) {
					menuParentAdapter.endEdit();
				}
				postMenu();
			}
			break;
		}
	}

	/**
	 * For flag 1, a 200 code parses the data and rebuilds the grid. Other codes go to the
	 * inherited isNotTwohundred first.
	 */
	@Override
	protected void onResponse(BaseResponse response, int flag) {
		switch (flag) {
		case 1:
			if (response.getCode() == 200) {
				mArrayList = (ArrayList<MenuDataList>) parseList(response
						.getData());
				setMenu();
			} else {
				isNotTwohundred(response);
				// 103 closes every activity tracked by ActivityCollector and opens the login
				// screen.
				if (response.getCode() == 103) {
					UIUtils.showToast(response.getDes());
					ActivityCollector.onDestroyAll();
					startActivity(LoginActivity.class);
					getActivity().finish();
				}

				// 101 resends the same menu request with flag 1, so its reply comes back through
				// this case again.
				if (response.getCode() == 101) {
					netHelper.getOrPostRequest(1, getUrl(),
							getParameter(), null);
				}
			}
			break;
		// The save reply only shows the server's message. Both branches do the same thing.
		case 2:
			if (response.getCode() == 200) {
				UIUtils.showToast(response.getDes());
			} else {
				UIUtils.showToast(response.getDes());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Converts each server item into a MenuEntity by building a JSON object and parsing it with
	 * Gson. It then updates the caches and rebuilds the grid adapter and its listeners. Nothing
	 * happens if the reply had no list.
	 */
	private void setMenu() {
		if (mArrayList != null) {
			// Cleared first so a repeated reply, such as after a 101 retry, does not append
			// duplicates.
			if (indexDataAll.size() > 0) {
				indexDataAll.clear();
			}
			arrayListForEveryGridView = mArrayList;
			for (int j = 0; j < arrayListForEveryGridView.size(); j++) {
				// A new array for each item means the Gson loop below parses only the object just
				// built, adding one entity per item.
				array1 = new JSONArray();
				JSONObject object = new JSONObject();
				try {
					// Mapping: icon to ico, parentId to id, id to menuId, funName to title. sort
					// and num are both the item's position as a string, so the third item gets
					// "2". init groups entries by this id field.
					object.put("ico", arrayListForEveryGridView.get(j)
							.getIcon());
					object.put("id", arrayListForEveryGridView.get(j)
							.getParentId());
					object.put("sort", String.valueOf(j));
					object.put("num", String.valueOf(j));
					object.put("defAndCustom", arrayListForEveryGridView.get(j)
							.getDefAndCustom());
					object.put("menuId", arrayListForEveryGridView.get(j)
							.getId());
					object.put("title", arrayListForEveryGridView.get(j)
							.getFunName());
					array1.put(object);
					// 这是Gson包导入的JsonArray
					JsonArray fromJsonArray = new JsonParser().parse(
							array1.toString()).getAsJsonArray();
					Gson gson = new Gson();
					for (JsonElement user : fromJsonArray) {
						MenuEntity bean = gson.fromJson(user, MenuEntity.class);
						indexDataAll.add(bean);
					}
				} catch (Exception e) {
				}
			}
			// Cached for initData, which builds the grouped list from it on the next launch.
			appContext.saveObject((Serializable) indexDataAll, "All");
			List<MenuEntity> userList = (List<MenuEntity>) appContext
					.readObject("Users");
			// "Users" is seeded only when empty, so a list stored by postMenu is kept. The grid
			// below is still filled from indexDataAll.
			if (userList == null || userList.size() == 0) {
				appContext.saveObject((Serializable) indexDataAll, "Users");
			}

			listViewAdapter = new ListViewAdapter(mArrayList, mContext);
			List<MenuEntity> select = indexDataAll;
			if (select != null) {
				// Clearing and refilling keeps the same list object that AddMenu appends to and
				// adapterSelect displays.
				indexSelect.clear();
				indexSelect.addAll(select);
			}
			adapterSelect = new MyAdapter(this, appContext, indexSelect);
			dragGridView.setAdapter(adapterSelect);

			// Forwards drag start and end positions to the scroll container so it can react while
			// an item is dragged.
			dragGridView.setDragCallback(new DragCallback() {

				@Override
				public void startDrag(int position) {
					Logger.i("start drag at ", String.valueOf(position));
					sv_index.startDrag(position);
				}

				@Override
				public void endDrag(int position) {
					Logger.i("end drag at ", String.valueOf(position));
					sv_index.endDrag(position);
				}
			});

			dragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> view, View view1,
						int position, long l) {
					Log.e("setOnItemClickListener",
							adapterSelect.getEditStatue() + "");
					// Taps only act outside edit mode. While editing, the grid is left to
					// dragging.
					if (!adapterSelect.getEditStatue()) {
						dragGridView.clicked(position);
						MenuEntity obj = indexSelect.get(position);
					}
				}
			});

			dragGridView
					.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
						@Override
						public boolean onItemLongClick(AdapterView<?> view,
								View view1, int position, long l) {
							// A long press enters edit mode the same way the button does, then
							// starts a drag at that position in either mode. Returning false
							// leaves the event unconsumed.
							if (tv_top_sure.getText().toString().equals("管理")) {
								tv_top_sure.setText("完成");
								adapterSelect.setEdit();
								if (menuParentAdapter != null) {
									menuParentAdapter.setEdit();
								}

								// 提示用户可以移动
								tv_drag_tip.setVisibility(View.VISIBLE);

							}
							dragGridView.startDrag(position);
							return false;
						}
					});
		}
	}

	public void getData() {
		// No request is sent when netHelper.checkUrl rejects the URL.
		if (!netHelper.checkUrl(getUrl()))
			return;
		netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
	}

	/**
	 * Everything goes in the query string. Example: token abc gives GETUSERMENULIST_URL +
	 * "?token=abc&id=0&perCode=0".
	 */
	protected String getUrl() {
		String token = SPUtils.getString("token", "");
		return HttpManager.GETUSERMENULIST_URL + "?token=" + token
				+ "&id=0&perCode=0";
	}

	protected String getParameter() {
		// Null because the parameters are already in the URL from getUrl.
		return null;
	}

	/**
	 * Gson maps the reply data to MenuDataListBean and returns its list, which onResponse casts to
	 * ArrayList<MenuDataList>.
	 */
	protected List<?> parseList(String json) {
		MenuDataListBean bean = GsonTools.changeGsonToBean(json,
				MenuDataListBean.class);
		return bean.getList();
	}

	private void initData() {
		// On a first run nothing may be cached under "All". Then the first loop in init throws on
		// the null list, and init's catch leaves the expandable list without groups or an adapter.
		List<MenuEntity> select = (List<MenuEntity>) appContext.readObject("All");
		init(select);
	}

	/**
	 * Builds twelve fixed groups. Each one takes the cached entries whose id (the parentId from
	 * setMenu) equals a fixed value. An entry matching none of these values appears in no group.
	 */
	private void init(List<MenuEntity> indexDataAll) {
		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
		expandableListView.setGroupIndicator(null);

		menuList.clear();

		try {
			// The same steps repeat for every group: collect matching children, mark selected
			// ones, add the suffix if empty, attach children, append the group.
			MenuEntity menu = new MenuEntity();
			menu.setTitle("云汇报");
			menu.setId("1");
			List<MenuEntity> childs = new ArrayList<MenuEntity>();
			for (int i = 0; i < indexDataAll.size(); i++) {
				// Because initData runs before setMenu, indexSelect here still holds what a
				// previous instance left in the static list. It is empty on the first creation in
				// a process, so no child is marked then.
				if (indexDataAll.get(i).getId().equals("4")) {
					childs.add(indexDataAll.get(i));
				}
			}
			for (int i = 0; i < childs.size(); i++) {
				for (int j = 0; j < indexSelect.size(); j++) {
					// Selection is matched by title, not by id, so every child sharing a title
					// with a grid entry is marked.
					if (childs.get(i).getTitle().equals(indexSelect.get(j).getTitle())) {
						childs.get(i).setSelect(true);
					}
				}
			}

			// A group with no matching entries keeps its place but gets the 【未授权】 suffix added to
			// its title.
			if (childs.size() <= 0) {
				menu.setTitle("云汇报【未授权】");
			}
			menu.setChilds(childs);
			menuList.add(menu);

			MenuEntity menu1 = new MenuEntity();
			menu1.setTitle("招聘选拔");
			menu1.setId("1");
			List<MenuEntity> childs1 = new ArrayList<MenuEntity>();
			for (int i = 0; i < indexDataAll.size(); i++) {
				if (indexDataAll.get(i).getId().equals("5154")) {
					childs1.add(indexDataAll.get(i));
				}
			}

			for (int i = 0; i < childs1.size(); i++) {
				for (int j = 0; j < indexSelect.size(); j++) {
					if (childs1.get(i).getTitle().equals(indexSelect.get(j).getTitle())) {
						childs1.get(i).setSelect(true);
					}
				}
			}

			if (childs1.size() <= 0) {
				menu1.setTitle("招聘选拔【未授权】");
			}
			menu1.setChilds(childs1);
			menuList.add(menu1);

			MenuEntity menu2 = new MenuEntity();
			menu2.setTitle("人事管理");
			menu2.setId("2");
			List<MenuEntity> childs2 = new ArrayList<MenuEntity>();
			for (int i = 0; i < indexDataAll.size(); i++) {
				if (indexDataAll.get(i).getId().equals("6")) {
					childs2.add(indexDataAll.get(i));
				}
			}

			for (int i = 0; i < childs2.size(); i++) {
				for (int j = 0; j < indexSelect.size(); j++) {
					if (childs2.get(i).getTitle().equals(indexSelect.get(j).getTitle())) {
						childs2.get(i).setSelect(true);
					}
				}
			}

			if (childs2.size() <= 0) {
				menu2.setTitle("人事管理【未授权】");
			}
			menu2.setChilds(childs2);
			menuList.add(menu2);

			MenuEntity menu3 = new MenuEntity();
			menu3.setTitle("审批管理");
			menu3.setId("3");
			List<MenuEntity> childs3 = new ArrayList<MenuEntity>();
			for (int i = 0; i < indexDataAll.size(); i++) {
				if (indexDataAll.get(i).getId().equals("1096")) {
					childs3.add(indexDataAll.get(i));
				}
			}

			for (int i = 0; i < childs3.size(); i++) {
				for (int j = 0; j < indexSelect.size(); j++) {
					if (childs3.get(i).getTitle().equals(indexSelect.get(j).getTitle())) {
						childs3.get(i).setSelect(true);
					}
				}
			}

			if (childs3.size() <= 0) {
				menu3.setTitle("审批管理【未授权】");
			}
			menu3.setChilds(childs3);
			menuList.add(menu3);

			MenuEntity menu4 = new MenuEntity();
			menu4.setTitle("绩效考核");
			menu4.setId("4");
			List<MenuEntity> childs4 = new ArrayList<MenuEntity>();
			for (int i = 0; i < indexDataAll.size(); i++) {
				if (indexDataAll.get(i).getId().equals("42")) {
					childs4.add(indexDataAll.get(i));
				}
			}

			for (int i = 0; i < childs4.size(); i++) {
				for (int j = 0; j < indexSelect.size(); j++) {
					if (childs4.get(i).getTitle().equals(indexSelect.get(j).getTitle())) {
						childs4.get(i).setSelect(true);
					}
				}
			}

			if (childs4.size() <= 0) {
				menu4.setTitle("绩效考核【未授权】");
			}
			menu4.setChilds(childs4);
			menuList.add(menu4);

			MenuEntity menu5 = new MenuEntity();
			menu5.setTitle("目标管理");
			menu5.setId("5");
			List<MenuEntity> childs5 = new ArrayList<MenuEntity>();
			for (int i = 0; i < indexDataAll.size(); i++) {
				if (indexDataAll.get(i).getId().equals("46")) {
					childs5.add(indexDataAll.get(i));
				}
			}

			for (int i = 0; i < childs5.size(); i++) {
				for (int j = 0; j < indexSelect.size(); j++) {
					if (childs5.get(i).getTitle().equals(indexSelect.get(j).getTitle())) {
						childs5.get(i).setSelect(true);
					}
				}
			}

			if (childs5.size() <= 0) {
				menu5.setTitle("目标管理【未授权】");
			}
			menu5.setChilds(childs5);
			menuList.add(menu5);

			MenuEntity menu6 = new MenuEntity();
			menu6.setTitle("时间管理");
			menu6.setId("6");
			List<MenuEntity> childs6 = new ArrayList<MenuEntity>();
			for (int i = 0; i < indexDataAll.size(); i++) {
				if (indexDataAll.get(i).getId().equals("69")) {
					childs6.add(indexDataAll.get(i));
				}
			}

			for (int i = 0; i < childs6.size(); i++) {
				for (int j = 0; j < indexSelect.size(); j++) {
					if (childs6.get(i).getTitle().equals(indexSelect.get(j).getTitle())) {
						childs6.get(i).setSelect(true);
					}
				}
			}

			if (childs6.size() <= 0) {
				menu6.setTitle("时间管理【未授权】");
			}
			menu6.setChilds(childs6);
			menuList.add(menu6);

			MenuEntity menu7 = new MenuEntity();
			menu7.setTitle("问卷调查");
			menu7.setId("7");
			List<MenuEntity> childs7 = new ArrayList<MenuEntity>();
			for (int i = 0; i < indexDataAll.size(); i++) {
				if (indexDataAll.get(i).getId().equals("74")) {
					childs7.add(indexDataAll.get(i));
				}
			}

			for (int i = 0; i < childs7.size(); i++) {
				for (int j = 0; j < indexSelect.size(); j++) {
					if (childs7.get(i).getTitle().equals(indexSelect.get(j).getTitle())) {
						childs7.get(i).setSelect(true);
					}
				}
			}

			if (childs7.size() <= 0) {
				menu7.setTitle("问卷调查【未授权】");
			}
			menu7.setChilds(childs7);
			menuList.add(menu7);

			MenuEntity menu8 = new MenuEntity();
			menu8.setTitle("任务管理");
			menu8.setId("8");
			List<MenuEntity> childs8 = new ArrayList<MenuEntity>();
			for (int i = 0; i < indexDataAll.size(); i++) {
				if (indexDataAll.get(i).getId().equals("1101")) {
					childs8.add(indexDataAll.get(i));
				}
			}

			for (int i = 0; i < childs8.size(); i++) {
				for (int j = 0; j < indexSelect.size(); j++) {
					if (childs8.get(i).getTitle().equals(indexSelect.get(j).getTitle())) {
						childs8.get(i).setSelect(true);
					}
				}
			}

			if (childs8.size() <= 0) {
				menu8.setTitle("任务管理【未授权】");
			}
			menu8.setChilds(childs8);
			menuList.add(menu8);

			MenuEntity menu9 = new MenuEntity();
			menu9.setTitle("综合管理");
			menu9.setId("9");
			List<MenuEntity> childs9 = new ArrayList<MenuEntity>();
			for (int i = 0; i < indexDataAll.size(); i++) {
				if (indexDataAll.get(i).getId().equals("1108")) {
					childs9.add(indexDataAll.get(i));
				}
			}

			for (int i = 0; i < childs9.size(); i++) {
				for (int j = 0; j < indexSelect.size(); j++) {
					if (childs9.get(i).getTitle().equals(indexSelect.get(j).getTitle())) {
						childs9.get(i).setSelect(true);
					}
				}
			}

			if (childs9.size() <= 0) {
				menu9.setTitle("综合管理【未授权】");
			}
			menu9.setChilds(childs9);
			menuList.add(menu9);

			MenuEntity menu10 = new MenuEntity();
			menu10.setTitle("培训发展");
			menu10.setId("10");
			List<MenuEntity> childs10 = new ArrayList<MenuEntity>();
			for (int i = 0; i < indexDataAll.size(); i++) {
				if (indexDataAll.get(i).getId().equals("5118")) {
					childs10.add(indexDataAll.get(i));
				}
			}

			for (int i = 0; i < childs10.size(); i++) {
				for (int j = 0; j < indexSelect.size(); j++) {
					if (childs10.get(i).getTitle().equals(indexSelect.get(j).getTitle())) {
						childs10.get(i).setSelect(true);
					}
				}
			}

			if (childs10.size() <= 0) {
				menu10.setTitle("培训发展【未授权】");
			}
			menu10.setChilds(childs10);
			menuList.add(menu10);

			MenuEntity menu11 = new MenuEntity();
			menu11.setTitle("报表管理");
			menu11.setId("11");
			List<MenuEntity> childs11 = new ArrayList<MenuEntity>();
			for (int i = 0; i < indexDataAll.size(); i++) {
				if (indexDataAll.get(i).getId().equals("5135")) {
					childs11.add(indexDataAll.get(i));
				}
			}

			for (int i = 0; i < childs11.size(); i++) {
				for (int j = 0; j < indexSelect.size(); j++) {
					if (childs11.get(i).getTitle().equals(indexSelect.get(j).getTitle())) {
						childs11.get(i).setSelect(true);
					}
				}
			}

			if (childs11.size() <= 0) {
				menu11.setTitle("报表管理【未授权】");
			}
			menu11.setChilds(childs11);
			menuList.add(menu11);

			menuParentAdapter = new MenuParentAdapter(this, menuList);
			expandableListView.setAdapter(menuParentAdapter);

			// Every group is expanded at once.
			for (int i = 0; i < menuParentAdapter.getGroupCount(); i++) {
				expandableListView.expandGroup(i);
			}

			// Returning true consumes group clicks, so the groups cannot be collapsed by tapping.
			expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
					MenuEntity obj = menuList.get(groupPosition);
					return true;
				}
			});

			expandableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (tv_top_sure.getText().toString().equals("管理")) {
						MenuEntity obj = menuList.get(position);
					}

				}
			});

			// Enters edit mode like the button, but leaves the drag tip hidden. It uses
			// adapterSelect, which is only set once setMenu has run.
			expandableListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					if (tv_top_sure.getText().toString().equals("管理")) {
						tv_top_sure.setText("完成");
						adapterSelect.setEdit();
						menuParentAdapter.setEdit();
					}

					return false;
				}
			});
		} catch (Exception e) {
		}

	}

	/**
	 * Clears the selected flag on every child whose title matches obj, in every group, then
	 * refreshes both adapters. location is not read, and indexSelect and the caches are left
	 * unchanged.
	 */
	public void DelMeun(MenuEntity obj, int location) {
		for (int i = 0; i < menuList.size(); i++) {
			for (int j = 0; j < menuList.get(i).getChilds().size(); j++) {
				if (menuList.get(i).getChilds().get(j).getTitle().equals(obj.getTitle())) {
					menuList.get(i).getChilds().get(j).setSelect(false);
				}
			}
		}
		if (menuParentAdapter != null) {
			menuParentAdapter.notifyDataSetChanged();
		}
		adapterSelect.notifyDataSetChanged();
	}

	/**
	 * Appends obj to the grid list without checking for duplicates, so adding the same entry twice
	 * shows it twice. It then saves the whole list as "UsersTemp" for postMenu and marks matching
	 * children selected. It needs a live instance to have run init and setMenu, because both
	 * adapters are dereferenced without null checks.
	 */
	public static void AddMenu(MenuEntity obj) {
		indexSelect.add(obj);
		appContext.saveObject((Serializable) indexSelect, "UsersTemp");
		for (int i = 0; i < menuList.size(); i++) {
			for (int j = 0; j < menuList.get(i).getChilds().size(); j++) {
				if (menuList.get(i).getChilds().get(j).getTitle().equals(obj.getTitle())) {
					menuList.get(i).getChilds().get(j).setSelect(true);
				}
			}
		}

		menuParentAdapter.notifyDataSetChanged();
		adapterSelect.notifyDataSetChanged();

	}

	/**
	 * Static references are cleared only if the grid belongs to this instance, so a newer instance
	 * that already replaced them keeps its own. indexSelect and menuList are not cleared and carry
	 * over.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dragGridView != null && dragGridView.getContext() == this) {
			dragGridView = null;
			adapterSelect = null;
			menuParentAdapter = null;
		}
	}
}
