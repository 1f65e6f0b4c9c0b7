/*
 * Shows DiaLogBean entries as single text rows, each showing the bean's value. The three-argument
 * constructor puts a "不限" entry with an empty key at the front of the caller's list, which changes
 * that list. The two-argument constructor uses the list as given.
 */
package com.dalvoto.manage.ui.adapter.hr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.ui.base.BaseAdapter;

import java.util.List;

public class DiaLogAdapter extends BaseAdapter {

    private Context mContext;

    private List<DiaLogBean> list;

    public DiaLogAdapter(Context context, List data, String s) {
        super(context, data);
        // After the insert, index 0 is this bean and the caller's entry k sits at k+1; the String
        // argument is not read.
        DiaLogBean bean = new DiaLogBean();
        bean.setKey("");
        bean.setValue("不限");
        ((List<DiaLogBean>) data).add(0, bean);
        this.list = (List<DiaLogBean>) data;
        this.mContext = context;
    }

    public DiaLogAdapter(Context context, List data) {
        super(context, data);
        this.list = (List<DiaLogBean>) data;
        this.mContext = context;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        if (convertView == null) {
            holder = new viewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_list_dialog, null);
            holder.tv = (TextView) convertView.findViewById(R.id.dialog_tv);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // Only the value is shown; the key is not displayed.
        DiaLogBean dLB = list.get(position);
        holder.tv.setText(dLB.getValue());
        return convertView;
    }

    class viewHolder {
        TextView tv;
    }
}
