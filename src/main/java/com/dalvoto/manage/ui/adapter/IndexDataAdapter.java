/*
 * Shows menu entries as grid cells, each with the entry's name and an icon that Glide loads from
 * the entry's icon value. The adapter reads the public list field directly, so the list must be
 * non-null, and changes to it show only after the owner calls notifyDataSetChanged.
 */
package com.dalvoto.manage.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.bumptech.glide.Glide;
import com.dalvoto.manage.R;
import com.dalvoto.manage.model.bean.MenuDataList;

import java.util.List;

public class IndexDataAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    public List<MenuDataList> list = null;

    public IndexDataAdapter(Context context, List<MenuDataList> listData) {
        this.context = context;
        this.list = listData;
        layoutInflater = LayoutInflater.from(context);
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuDataList menuBean = list.get(position);
        View localView = null;
        // A new cell is inflated on every call and convertView is ignored, so nothing carries over
        // between rows.
        if (layoutInflater != null) {
            localView = layoutInflater.inflate(R.layout.item_gridview, null);
            BGABadgeImageView iv_grid = (BGABadgeImageView) localView.findViewById(R.id.iv_gridview);
            TextView tv_grid = (TextView) localView.findViewById(R.id.tv_gridview);
            tv_grid.setText(menuBean.getFunName());

            // The same icon serves as the placeholder while loading and as the fallback when the
            // load fails.
            Glide.with(context)
                    .load(menuBean.getIcon())
                    .placeholder(R.mipmap.menu_error_icon)
                    .error(R.mipmap.menu_error_icon)
                    .into(iv_grid);
        }
        return localView;
    }
}
