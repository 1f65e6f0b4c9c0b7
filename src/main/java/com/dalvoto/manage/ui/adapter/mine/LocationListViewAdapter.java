/*
 * Binds a list of `PoiInfo` search results to single-text rows, each showing the result's address
 * with surrounding whitespace trimmed, and reuses row views through a holder kept in the view tag.
 */
package com.dalvoto.manage.ui.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.dalvoto.manage.R;
import com.dalvoto.manage.ui.base.BaseAdapter;

import java.util.List;

/**
 * Describe:定位搜索超级适配器
 */
public class LocationListViewAdapter extends BaseAdapter {
    private List<PoiInfo> list;
    private Context mContext;

    public LocationListViewAdapter(Context context, List data) {
        super(context, data);
        // Keeps its own reference to the same list so rows can read `PoiInfo` fields. The list
        // passed to the base class is what the base works on.
        this.list = data;
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder viewHolder = null;
        View view;
        // The holder is created only for a new view. A recycled view hands back its holder from
        // the tag.
        if (convertView == null) {
            viewHolder = new viewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_text_list, null);
            viewHolder.title_tv = (TextView) view.findViewById(R.id.item_text_tv);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (viewHolder) view.getTag();
        }
        // `trim` runs on each entry's address, so an entry with a null address throws here.
        String trim = list.get(position).address.trim();
        viewHolder.title_tv.setText(trim);
        return view;
    }

    class viewHolder {
        TextView title_tv;
    }
}
