/*
 * Holds the user's own menu entries in menuList and renders each as a cell of a DragGridView, with
 * an icon, a title and a delete mark. The list changes by two paths: DragGridView calls exchange
 * to move a cell, and the delete mark removes an entry and reports it to ManageActivity.DelMeun.
 * Both paths run saveTemp, so the stored copy tracks the grid after every change.
 */
package com.dalvoto.manage.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.drag.DragGridView;
import com.dalvoto.manage.entity.MenuEntity;
import com.dalvoto.manage.ui.activity.ManageActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 管理应用页上方"我的应用"拖拽格子的adapter。
 * 编辑状态下每格显示删除标记，点击即从列表移除；拖动改变顺序。每次改动都把列表按当前顺序重排 sort 后存到 "UsersTemp"，
 * 由 ManageActivity.postMenu 提交。
 */
public class MyAdapter extends BaseAdapter implements DragGridView.DragAdapter {
    private Context context;
    private BaseApplication appContext;
    private List<MenuEntity> menuList;
    /**
     * Toggled by setEdit and endEdit. getView reads it to show or hide the delete mark, and
     * getEditStatue exposes it to callers.
     */
    private boolean IsEdit = false;

    public MyAdapter(Context context, BaseApplication appContext, List<MenuEntity> menuList) {
        this.context = context;
        this.appContext = appContext;
        this.menuList = menuList;
    }

    public void setEdit() {
        IsEdit = true;
        notifyDataSetChanged();
    }

    public void endEdit() {
        IsEdit = false;
        notifyDataSetChanged();
    }

    public boolean getEditStatue() {
        return IsEdit;
    }

    /**
     * A dragged cell lands at the position where it was dropped; the cells between move up one.
     */
    @Override
    public void exchange(int from, int to) {
        // remove returns the moved entry, which add puts back at the new index. For example, A B C
        // D with exchange(0, 2) becomes B C A D.
        menuList.add(to, menuList.remove(from));
        // sort is renumbered and the list stored before the redraw, so the stored order matches
        // the new one.
        saveTemp();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int i) {
        return menuList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHodler hodler;
        if (convertView == null) {
            // Inflated with a null parent, so the layout root's own layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.items_cate_child, null);
            hodler = new ViewHodler();
            hodler.tv_item_cate_child_name = (TextView) convertView.findViewById(R.id.tv_item_cate_child_name);
            hodler.deleteImg = (ImageView) convertView.findViewById(R.id.delete_img);
            hodler.iconImg = (ImageView) convertView.findViewById(R.id.icon_img);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        final MenuEntity menuEntity = menuList.get(i);
        if (IsEdit) {
            hodler.deleteImg.setVisibility(View.VISIBLE);
            hodler.deleteImg.setBackgroundResource(R.mipmap.menu_delete);
        } else {
            hodler.deleteImg.setVisibility(View.GONE);
        }
        // The listener is set again on every bind, so a recycled cell deletes the entry it now
        // shows, captured in menuEntity and i.
        hodler.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by object rather than index, then renumbers and stores before
                // ManageActivity hears of it. context must be a ManageActivity for the cast that
                // follows.
                menuList.remove(menuEntity);
                saveTemp();
                ((ManageActivity) context).DelMeun(menuEntity, i);
            }
        });
        // The fallback icon shows while loading and whenever getIco cannot be loaded.
        Glide.with(context)
                .load(menuEntity.getIco())
                .placeholder(R.mipmap.menu_error_icon)
                .error(R.mipmap.menu_error_icon)
                .into(hodler.iconImg);
        hodler.tv_item_cate_child_name.setText(menuEntity.getTitle());
        return convertView;
    }

    /**
     * sort follows the position in the grid, so the saved order is the order shown.
     */
    private void saveTemp() {
        for (int i = 0; i < menuList.size(); i++) {
            // For example, after deleting the second of three entries, the remaining two get sort
            // 0 and 1.
            menuList.get(i).setSort(String.valueOf(i));
        }
        // The cast requires menuList to be a Serializable list, such as an ArrayList.
        appContext.saveObject((Serializable) menuList, "UsersTemp");
    }

    private class ViewHodler {
        private TextView tv_item_cate_child_name;
        private ImageView deleteImg, iconImg;
    }
}
