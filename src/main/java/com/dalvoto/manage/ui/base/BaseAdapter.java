package com.dalvoto.manage.ui.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over a list of rows; subclasses draw each row in getView. */
public abstract class BaseAdapter extends android.widget.BaseAdapter {

    protected Context context;
    protected List<?> list;

    public BaseAdapter(Context context) {
        this(context, new ArrayList<>());
    }

    public BaseAdapter(Context context, List<?> list) {
        this.context = context;
        this.list = list;
    }

    public List<?> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
