/*
 * Drives an expandable list from ChartData items. Each ChartData is a group row showing its text,
 * its value and an arrow. Each element of its getList() is a child row showing that DateObject's
 * description. Group rows reuse a one-line input layout with its edit field hidden and its image
 * used as the expand indicator. Ids are plain positions and hasStableIds is false, so ids do not
 * follow items when the data changes.
 */
package com.dalvoto.manage.ui.adapter.hr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.model.bean.hr.empl.ChartData;

import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private Context _context;
    private List<ChartData> chartDataList;

    /**
     * 扩展列表项适配器
     *
     * @param context        运行上下文
     * @param chartDataList 列表集合
     */
    public ExpandableListAdapter(Context context, List<ChartData> chartDataList) {
        this._context = context;
        this.chartDataList = chartDataList;
    }

    @Override
    public int getGroupCount() {
        return this.chartDataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // List.get throws for a position out of range, so this check only catches a null element
        // stored in chartDataList.
        if (getGroup(groupPosition) != null)   return this.chartDataList.get(groupPosition).getList().size();
        return 0;
    }

    @Override
    public ChartData getGroup(int groupPosition) {
        return this.chartDataList.get(groupPosition);
    }

    @Override
    public ChartData.DateObject getChild(int groupPosition, int childPosition) {
        // The cast expects every element of getList() to be a ChartData.DateObject; any other type
        // throws ClassCastException.
        return (ChartData.DateObject) this.chartDataList.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is the position; with hasStableIds false the view does not rely on it across data
        // changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Null only when chartDataList holds a null entry; the branch below shows placeholder text
        // for it.
        ChartData chartData = (ChartData) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating against parent without attaching keeps the root's layout params and leaves
            // adding the view to the list.
            convertView = inflater.inflate(R.layout.layout_my_one_line, parent, false);
            holder = new GroupViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.common_input_center_r_tv);
            holder.value = (TextView) convertView.findViewById(R.id.common_input_center_r_right_tv);
            holder.edit = (EditText) convertView.findViewById(R.id.common_input_center_r_right_et);
            holder.iv = (ImageView) convertView.findViewById(R.id.common_input_center_r_insert_iv);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Reset on each bind, so a recycled row always shows the arrow and never the edit field.
        holder.iv.setVisibility(View.VISIBLE);
        holder.edit.setVisibility(View.GONE);
        if (chartData != null) {
            holder.text.setText(chartData.getText());
            holder.value.setText(chartData.getValue());
        } else {
            holder.text.setText("");
            // A null group shows an empty label and "(null)" as its value.
            holder.value.setText("(null)");
        }
        // The arrow follows the expansion state: down_in_icon when open, right_in_icon when
        // closed.
        if (isExpanded) holder.iv.setImageResource(R.mipmap.down_in_icon);
        else   holder.iv.setImageResource(R.mipmap.right_in_icon);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChartData.DateObject chartData = getChild(groupPosition, childPosition);
        ChildViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_expandable_listview_item, parent, false);
            holder = new ChildViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.content_text);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.text.setText(chartData.getDes());
        return convertView;
    }

    //每个item的事件
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true makes every child row selectable, so child clicks reach the list's
        // listener.
        return true;
    }

    class GroupViewHolder {
        TextView text;
        TextView value;
        EditText edit;
        ImageView iv;
    }

    class ChildViewHolder {
        TextView text;
    }
}
