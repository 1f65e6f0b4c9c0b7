/*
 * Binds a list of MenuDataList entries to icon-and-name rows. Each icon loads through GlideUtils
 * with 5 and menu_error_icon passed for both trailing image arguments. The index is stored and
 * returned by getIndex but has no effect on rendering.
 */
package com.dalvoto.manage.ui.adapter.hr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.model.bean.MenuDataList;
import com.dalvoto.manage.ui.base.BaseAdapter;
import com.dalvoto.manage.util.GlideUtils;

import java.util.List;

public class HrMeunAdapterOnItem extends BaseAdapter {
	private Context mContext;
	private List<MenuDataList> list;
	private int index = 0;

	public HrMeunAdapterOnItem(Context context, List<MenuDataList> data, int index) {
		super(context, data);
		this.list = data;
		this.mContext = context;
		this.index = index;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder = null;
		if (convertView == null) {
			holder = new viewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_meun, null);
			holder.iv = (ImageView) convertView
					.findViewById(R.id.meun_iv);
			holder.tv = (TextView) convertView
					.findViewById(R.id.meun_tv);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// Every row is bound the same way, whatever index was given.
		MenuDataList data1 = list.get(position);
		GlideUtils.getInstance().LoadContextRoundBitmap(mContext, data1.getIcon(), holder.iv,5,R.mipmap.menu_error_icon,
				R.mipmap.menu_error_icon);
		holder.tv.setText(data1.getFunName());
		return convertView;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Returns the same list object given to the constructor, typed as List<MenuDataList>, so
	 * callers need no cast.
	 */
	@Override
	public List<MenuDataList> getList() {
		return list;
	}

	class viewHolder {
		ImageView iv;
		TextView tv;
	}

}
