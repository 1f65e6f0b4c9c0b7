/*
 * Fills a list with one row per MenuDataList group, showing its name, a Glide-loaded icon, a
 * divider line and a nested GridView of the group's MenuData children. A tap on a grid cell does
 * nothing when the item has no URL. When the URL is "//" it opens a sub-menu activity with the
 * item's id and funName. Any other URL is opened only when the item's status is "1"; otherwise a
 * toast is shown. Row views are recycled through a ViewHolder kept in the view's tag.
 */
package com.dalvoto.manage.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvoto.manage.R;
import com.dalvoto.manage.model.bean.MenuData;
import com.dalvoto.manage.model.bean.MenuDataList;
import com.dalvoto.manage.ui.activity.hr.FourMenuActivity;
import com.dalvoto.manage.ui.activity.hr.ThreeMenuActivity;
import com.dalvoto.manage.ui.adapter.hr.HrMeunAdapter;
import com.dalvoto.manage.ui.base.BaseAdapter;
import com.dalvoto.manage.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ThreeMtenuListViewAdapter extends BaseAdapter {

	private ArrayList<MenuDataList> mList;
	private Context mContext;
	/**
	 * Chooses the sub-menu screen opened for "//" items: 0 opens FourMenuActivity, and any other
	 * value opens ThreeMenuActivity.
	 */
	private int index = 0;

	public ThreeMtenuListViewAdapter(ArrayList<MenuDataList> mList,
			Context mContext, int index) {
		super(mContext);
		this.mList = mList;
		this.mContext = mContext;
		this.index = index;
	}

	@Override
	public int getCount() {
		if (mList == null)
			return 0;
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		if (mList == null)
			return null;
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = null;
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_three_meun, null, false);

			holder.menu_ll = (LinearLayout) view.findViewById(R.id.menu_ll);
			holder.textView = (TextView) view
					.findViewById(R.id.three_main_title);
			holder.imgIv = (ImageView) view.findViewById(R.id.three_main_iv);
			holder.unline = view.findViewById(R.id.three_menu_unline_view);
			holder.gridView = (GridView) view.findViewById(R.id.three_meun_gv);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		// The divider is hidden on the last row. It must be made visible again on earlier rows
		// because recycled views keep their old visibility. For example, with 3 groups, row 2
		// hides the line while rows 0 and 1 show it.
		if (mList.size() > 0) {
			if (position == mList.size() - 1) {
				holder.unline.setVisibility(View.GONE);
			}
		} else {
			holder.unline.setVisibility(View.GONE);
		}
		if (mList != null) {
			if (position < mList.size() - 1) {
				holder.unline.setVisibility(View.VISIBLE);
			}
			if (holder.textView != null)
				holder.textView.setText(mList.get(position).getFunName());
			if (holder.imgIv != null) {
				Glide.with(mContext)
						.load(mList.get(position).getIcon())
						.placeholder(R.mipmap.menu_error_icon)
						.error(R.mipmap.menu_error_icon).into(holder.imgIv);
			}
			if (holder.gridView != null) {
				// A new HrMeunAdapter is built on every bind, so a recycled row always shows its
				// current group's children. The list is final so the click listener below can
				// reach it.
				final List<MenuData> finalArrayListForEveryGridView = mList
						.get(position).getChildList();
				HrMeunAdapter adapterForEveryGridView = new HrMeunAdapter(
						mContext, finalArrayListForEveryGridView, 0);
				holder.gridView.setAdapter(adapterForEveryGridView);
				holder.gridView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// This position is the grid cell's own index within the child
								// list, not the outer row's index, which it shadows.
								MenuData il = finalArrayListForEveryGridView
										.get(position);
								final String url = il.getAndroidUrl();

								final String status = il.getStatus();
								final String sId = il.getId();
								final String title = il.getFunName();
								if (url == null || url.equals("")) {
									// 没有功能地址时不处理
								} else {
									// "//" marks an item that leads to a further menu level rather
									// than a page of its own.
									if (url.equals("//")) {
										Bundle bundle = new Bundle();
										bundle.putString("id", sId);
										bundle.putString("funName", title);
										if (index == 0) {
											startActivity(
													FourMenuActivity.class,
													bundle);
										} else {
											startActivity(
													ThreeMenuActivity.class,
													bundle);
										}
									} else {
										// Only the exact status "1" counts as authorized; a null,
										// empty or any other value shows the same toast.
										if (status == null
												|| status.equals("")) {
											UIUtils.showToast("菜单未授权");
										} else {
											if (status.equals("1")) {
												startActivity(url);
											} else {
												UIUtils.showToast("菜单未授权");
											}
										}
									}
								}
							}
						});
			}
		}
		return view;
	}

	/**
	 * Caches the row's child views so recycled rows skip repeated findViewById lookups.
	 */
	private class ViewHolder {
		LinearLayout menu_ll;
		TextView textView;
		ImageView imgIv;
		View unline;
		GridView gridView;
	}

}
