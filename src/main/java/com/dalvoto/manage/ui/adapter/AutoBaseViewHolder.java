/*
 * Scales each item view with AutoUtils.autoSize as the holder is created, and adds a chainable
 * setter that changes the focusability of a TextView found by its id.
 */
package com.dalvoto.manage.ui.adapter;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

public class AutoBaseViewHolder extends BaseViewHolder {

    public AutoBaseViewHolder(View view) {
        super(view);
        AutoUtils.autoSize(view);
    }

    public BaseViewHolder setFocusable(@IdRes int viewId,Boolean data){
        TextView view = getView(viewId);
        view.setFocusable(data);
        return this;
    }
}
