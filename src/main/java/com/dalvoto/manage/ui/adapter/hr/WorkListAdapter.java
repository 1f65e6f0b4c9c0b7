/*
 * Lists WorkPlan entries, one inflated row per plan. Each row has four text fields: title, state,
 * employee name and creation time, each copied straight from the plan's getter. The view holder
 * kept in the view's tag lets recycled rows skip the findViewById lookups.
 */
package com.dalvoto.manage.ui.adapter.hr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.model.bean.hr.WorkPlan;
import com.dalvoto.manage.ui.base.BaseAdapter;

import java.util.List;

public class WorkListAdapter extends BaseAdapter {

	private Context mContext;
	private List<WorkPlan> list;

	public WorkListAdapter(Context context, List data) {
		super(context, data);
		this.list = (List<WorkPlan>) data;
		this.mContext = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder = null;
		if (convertView == null) {
			holder = new viewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_workplan_list, null);
			// These four lookups run only when a new row is inflated; later binds reuse the
			// holder.
			holder.title_tv = (TextView) convertView.findViewById(R.id.item_work_list_title_tv);
			holder.state_tv = (TextView) convertView.findViewById(R.id.item_work_list_state_tv);
			holder.name_tv = (TextView) convertView.findViewById(R.id.item_work_list_name_tv);
			holder.createtime_tv = (TextView) convertView.findViewById(R.id.item_work_list_crearetime_tv);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// Rows map one to one to list positions, so the list and the row count must stay in step.
		WorkPlan plan = list.get(position);
		//设置数据
		holder.title_tv.setText(plan.getTitle());
		// The state field shows whatever getIsBack returns; no label mapping happens here.
		holder.state_tv.setText(plan.getIsBack());
		holder.name_tv.setText(plan.getEmplName());
		holder.createtime_tv.setText(plan.getCreateTime());
		return convertView;
	}

	class viewHolder {
		TextView title_tv,state_tv,name_tv,createtime_tv;
	}

}
