/*
 * Lists child menu entries, each with a title and a Glide-loaded icon, and in edit mode a toggle
 * image beside each one. The edit flag is fixed at construction, and getView shows the image only
 * when it is set. The image's background comes from the entry's select state, and a tap on an
 * unselected entry hands it to ManageActivity.AddMenu.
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
import com.dalvoto.manage.entity.MenuEntity;
import com.dalvoto.manage.ui.activity.ManageActivity;

import java.util.List;

/**
 * 二级菜单的子菜单的listviewadapter
 */

public class MenuChildAdapter extends BaseAdapter {
    private Context context;
    private boolean IsEdit = false;
    private List<MenuEntity> menuList;

    public MenuChildAdapter(Context context, List<MenuEntity> menuList, boolean isEdit) {
        this.context = context;
        this.menuList = menuList;
        this.IsEdit = isEdit;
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHodler hodler;
        // Views are looked up once per inflated row and recovered from the tag when the row is
        // recycled.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.items_cate_child, null);
            hodler = new ViewHodler();
            hodler.tv_item_cate_child_name =(TextView) convertView.findViewById(R.id.tv_item_cate_child_name);
            hodler.deleteImg = (ImageView) convertView.findViewById(R.id.delete_img);
            hodler.iconImg = (ImageView) convertView.findViewById(R.id.icon_img);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        final MenuEntity menuEntity = menuList.get(i);
        // Both backgrounds are set on each binding, so a recycled row cannot keep the previous
        // entry's icon.
        if (IsEdit) {
            hodler.deleteImg.setVisibility(View.VISIBLE);
            if (menuEntity.isSelect()) {
                hodler.deleteImg.setBackgroundResource(R.mipmap.menu_select);
            } else {
                hodler.deleteImg.setBackgroundResource(R.mipmap.menu_add);
            }
        }else{
            hodler.deleteImg.setVisibility(View.GONE);
        }
        // The listener is replaced on every binding, so it always refers to the entry now shown.
        // It has no effect while the image is gone, and taps on selected entries are ignored.
        // Nothing here changes isSelect or refreshes the list after AddMenu.
        hodler.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!menuEntity.isSelect()) {
                     ManageActivity.AddMenu(menuEntity);
                }
            }
        });
        Glide.with(context)
                .load(menuEntity.getIco())
                .placeholder(R.mipmap.menu_error_icon)
                .error(R.mipmap.menu_error_icon)
                .into(hodler.iconImg);
        hodler.tv_item_cate_child_name.setText(menuEntity.getTitle());
        return convertView;
    }

    private class ViewHodler{
        private TextView tv_item_cate_child_name;
        private ImageView deleteImg, iconImg;
    }
}
