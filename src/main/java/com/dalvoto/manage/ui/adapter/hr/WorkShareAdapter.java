/*
 * Lists User entries with a name, a phone and a selection icon. The icon follows one flag shared
 * by the whole adapter, not a choice per user. After isSelected(true), every row shows
 * select_after_icon; otherwise every row shows select_pre_icon. A change appears only when the
 * rows are bound again.
 */
package com.dalvoto.manage.ui.adapter.hr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.model.bean.hr.User;
import com.dalvoto.manage.ui.base.BaseAdapter;

import java.util.List;

public class WorkShareAdapter extends BaseAdapter {

	private static int flags;
	private Context mContext;
	private List<User> list;

	/**
	 * One flag for all rows; it starts false, so every row first shows select_pre_icon.
	 */
	private boolean isSelected = false;


	public WorkShareAdapter(Context context, List data) {
		super(context, data);
		this.list = (List<User>) data;
		this.mContext = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder = null;
		if (convertView == null) {
			holder = new viewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_share_list, null);
			holder.name_tv = (TextView) convertView.findViewById(R.id.item_share_name_tv);
			holder.phone_tv = (TextView) convertView.findViewById(R.id.item_share_phone_tv);
			holder.select_iv = (ImageView) convertView.findViewById(R.id.item_share_select_iv);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		
		User user = list.get(position);
		//设置数据
		holder.name_tv.setText(user.getUserName());
		holder.phone_tv.setText(user.getPhone());
		// Both icons are set explicitly, so a recycled view always matches the current flag.
		if (isSelected) {
			holder.select_iv.setImageResource(R.mipmap.select_after_icon);
		}else{
			holder.select_iv.setImageResource(R.mipmap.select_pre_icon);
		}
		return convertView;
	}

	/**
	 * Works as a setter despite its name: it stores the argument and returns it, but does not
	 * refresh the list itself.
	 */
	public boolean isSelected(boolean isSelected) {
		this.isSelected = isSelected;
		return this.isSelected;
	}

	class viewHolder {
		TextView name_tv,phone_tv;
		ImageView select_iv;
	}

}
