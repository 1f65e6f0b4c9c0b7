/*
 * Shows ItemComm entries as text rows. Each row shows the trimmed text with ">" in front, except
 * "无上级部门", which is replaced by the "companyName" value from SPUtils, or "" if none is stored.
 * Selected entries get the main_bg colour, and the rest get back the background the TextView had
 * when it was inflated.
 */
package com.dalvoto.manage.ui.adapter.hr;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.model.bean.hr.ItemComm;
import com.dalvoto.manage.ui.base.BaseAdapter;
import com.dalvoto.manage.util.SPUtils;

import java.util.List;

public class ItemListAdapter extends BaseAdapter {

	private Context mContext;
	private List<ItemComm> list;

	public ItemListAdapter(Context context, List data) {
		super(context, data);
		this.list = (List<ItemComm>) data;
		this.mContext = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder = null;
		if (convertView == null) {
			holder = new viewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_text_list, null);
			holder.title_tv = (TextView) convertView.findViewById(R.id.item_text_tv);
			// Saves the layout's own background once per view, so an unselected row can restore it
			// after a recycled view was highlighted.
			holder.default_bg = holder.title_tv.getBackground();
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		ItemComm itemComm = list.get(position);
		// Trimmed before the compare, so surrounding spaces still match; text " A " shows as ">A".
		String ps = itemComm.getText().trim();
		if (ps.equals("无上级部门")) {
			ps = SPUtils.getString("companyName", "");
		}else{
			ps = ">" +ps;
		}
		holder.title_tv.setText(ps);
		// Both branches set a background, so a recycled row never keeps the previous row's
		// highlight.
		if (itemComm.isSelect()) {
			holder.title_tv.setBackgroundResource(R.color.main_bg);
		} else {
			holder.title_tv.setBackgroundDrawable(holder.default_bg);
		}
		return convertView;
	}

	class viewHolder {
		TextView title_tv;
		Drawable default_bg;
	}

}
