/*
 * Renders menu entries as an icon plus a name. The index given at construction picks the bean type
 * in the list: 0 for MenuData, 1 for MenuDataList. Each icon loads through GlideUtils with 5 and
 * menu_error_icon passed for both trailing image arguments. For any other index, rows are inflated
 * but not bound, so a recycled view keeps its old content.
 */
package com.dalvoto.manage.ui.adapter.hr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.model.bean.MenuData;
import com.dalvoto.manage.model.bean.MenuDataList;
import com.dalvoto.manage.ui.base.BaseAdapter;
import com.dalvoto.manage.util.GlideUtils;

import java.util.List;

public class HrMeunAdapter extends BaseAdapter {
    private Context mContext;
    private List<?>  list;
    private int index = 0;

    public HrMeunAdapter(Context context, List<?> data, int index) {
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

        // Each cast depends on index matching the real element type; a mismatch throws
        // ClassCastException on the first bind.
        if (index == 0) {
            MenuData data = (MenuData) list.get(position);
            GlideUtils.getInstance().LoadContextRoundBitmap(mContext, data.getIcon(), holder.iv,5,R.mipmap.menu_error_icon,
                    R.mipmap.menu_error_icon);
            holder.tv.setText(data.getFunName());
        } else if (index == 1) {
            // Same binding as above, only read from the MenuDataList getters.
            MenuDataList data1 = (MenuDataList) list.get(position);
            GlideUtils.getInstance().LoadContextRoundBitmap(mContext, data1.getIcon(), holder.iv,5,R.mipmap.menu_error_icon,
                    R.mipmap.menu_error_icon);
            holder.tv.setText(data1.getFunName());
        }
        return convertView;
    }

    /**
     * Returns the mode fixed at construction; nothing in this class changes it afterwards.
     */
    public int getIndex() {
        return index;
    }

    class viewHolder {
        ImageView iv;
        TextView tv;
    }

}
