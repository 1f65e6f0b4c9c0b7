package com.dalvoto.manage.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalvoto.manage.util.UIUtils;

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

    public void startActivity(Class clz, Bundle bundle) {
        start(new Intent(context, clz).putExtras(bundle));
    }

    /**
     * Opens a menu's androidUrl, a class name under com.dalvoto.manage.ui.activity (as OftenFragment does).
     */
    public void startActivity(String url) {
        Class<?> cls = UIUtils.menuClass(url);
        if (cls != null) {
            start(new Intent(context, cls));
        }
    }

    /** The menu screens hand their adapters the application's context, which starts a screen in a new task only. */
    private void start(Intent intent) {
        context.startActivity(context instanceof Activity ? intent : intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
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
