/*
 * Shows nearby points of interest as rows with a name and an address, and puts a check icon on one
 * selected row. The selected position lives in `index`. `setSelected` changes it and asks the list
 * to redraw, and `getView` compares each row's position against it. `getSelectItem` copies the
 * chosen entry's address, name, location and city into a new object for the caller.
 */
package com.dalvoto.manage.ui.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.dalvoto.manage.R;

import java.util.ArrayList;
import java.util.List;

public class LocNearAddressAdapter extends BaseAdapter {
    Context context;
    List<PoiInfo> list;
    private int searchType = 0;

    public LocNearAddressAdapter(Context context, List<PoiInfo> list, int searchType) {
        this.context = context;
        this.searchType = searchType;
        // A null list becomes an empty one, so `getCount` returns 0 and the list never asks for a
        // row.
        if (list == null) {
            this.list = new ArrayList<PoiInfo>();
        } else {
            this.list = list;
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Position of the row that shows the check icon. It starts at 0, so the first row is marked
     * until `setSelected` moves it.
     */
    private int index = 0;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are recycled, and the holder kept in the view tag avoids repeating the
        // `findViewById` lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_searshpoi_weitiao, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_adress = (TextView) convertView.findViewById(R.id.tv_spinner_item_address);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_spinner_item_name);
            viewHolder.address_select_iv = (ImageView) convertView.findViewById(R.id.address_select_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_adress.setText(list.get(position).address);
        viewHolder.tv_name.setText(list.get(position).name);

        // Both branches are needed because a recycled row may still show the icon from its last
        // position. Only a row whose position equals `index` keeps it.
        if (index == position) {
            viewHolder.address_select_iv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.address_select_iv.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 设置选中项
     */
    public void setSelected(int item) {
        // The redraw is skipped when the selection does not change.
        if (item != index) {
            index = item;
            notifyDataSetChanged();
        }
    }

    /**
     * Any non-zero position moves the selection back to 0, and position 0 leaves it as is. For
     * example, `setSelectedItem(3)` with `index` 3 resets `index` to 0 and refreshes.
     */
    public void setSelectedItem(int position) {
        if (position != 0) {
            setSelected(0);
        }
    }

    /**
     * Returns a new object rather than the list entry. When the list is not empty, `pos` must be a
     * valid index or `get` throws. When the list is empty, the caller gets blank text fields and a
     * 0,0 location.
     */
    public PoiInfo getSelectItem(int pos) {
        PoiInfo info = new PoiInfo();
        if (list.size() > 0) {
            info.address = list.get(pos).address;
            info.name = list.get(pos).name;
            info.location = list.get(pos).location;
            info.city = list.get(pos).city;
        } else {
            info.address = "";
            info.name = "";
            info.location = new LatLng(0.0D, 0.0D);
            info.city = "";
        }
        return info;
    }

    private class ViewHolder {
        TextView tv_adress;          //详细信息
        TextView tv_name;
        ImageView address_select_iv; //是否显示对号
    }
}
