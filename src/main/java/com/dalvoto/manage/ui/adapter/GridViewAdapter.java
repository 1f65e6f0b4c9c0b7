/*
 * Feeds a grid of picked bitmaps followed by an add tile, up to nine images. getCount leaves one
 * extra slot for the add tile until the list holds nine. isShowAddItem marks the slot whose index
 * equals the list size, and getView draws either the add icon or that slot's bitmap. setList swaps
 * in a new list and triggers a redraw.
 */
package com.dalvoto.manage.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvoto.manage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择适配器
 */
 
public class GridViewAdapter extends BaseAdapter {
     
    private List<Bitmap> list = new ArrayList<Bitmap>();
     
    private Context mContext;
     
 
    public GridViewAdapter() {
         
    }
 
    public GridViewAdapter(Context mContext, List<Bitmap> list) {
        this.mContext = mContext;
        this.list = list;
    }
 
    /**
     * 传入集合然后改变适配器显示
     * @param list
     */
    public void setList(List<Bitmap> list){
        this.list=list;
        notifyDataSetChanged();
    }
  @Override
    public int getCount() {
        Log.e("  ", "" + (list == null ? 0 : list.size()));
        // A null list counts as empty and gives one slot, the add tile. With 3 bitmaps the count
        // is 4, and slot 3 is the add tile; at 9 the count stays 9, so no add tile is shown.
        if (list == null) {
            return 1;
        }else if (list.size() == 9){
            return 9;
        }else {
            return (list.size() + 1);
        }
     
    }
 
    @Override
    public Object getItem(int position) {
        // With nine images every slot is a bitmap; otherwise the add slot and out-of-range
        // positions give null.
        if (list!=null && list.size()==9){
            return list.get(position);
        }else if (list!=null && position >= 0 && position < list.size()) {
            return list.get(position);
        }else {
            return null;
        }
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }
     
    class ViewHolder{
        ImageView item_grida_image;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
 
        ViewHolder holder;
        // Inflates and looks up views only for a new cell; a recycled cell gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_images, null);
            holder = new ViewHolder();
            holder.item_grida_image = (ImageView) convertView.findViewById(R.id.images_iv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
 
        if ( isShowAddItem(position)){
            holder.item_grida_image.setImageResource(R.mipmap.add_img_icon);
            holder.item_grida_image.setBackgroundResource(R.color.gray);
        }else{
            holder.item_grida_image.setImageBitmap(list.get(position));
            holder.item_grida_image.setBackgroundResource(R.color.gray);
        }
        return convertView;
    }
     
    /**
     * 最后一个位置显示添加按钮
     */
    private boolean isShowAddItem(int position) {
        // A null list counts as size 0, so position 0 is then the add tile.
        int size = list == null ? 0 : list.size();
        return position == size ;
    }
}
