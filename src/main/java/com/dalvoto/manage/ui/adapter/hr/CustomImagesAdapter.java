/*
 * Backs a list of local image file paths with one extra leading cell. Position 0 always shows the
 * layout's own drawable and hides its delete button. Every later position p shows the file at
 * images.get(p-1) through Glide, with its delete button visible. Tapping delete removes the file
 * from disk and the path from the list, then refreshes. The list is the caller's own object, so
 * the caller sees each removal.
 */
package com.dalvoto.manage.ui.adapter.hr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalvoto.manage.R;
import com.dalvoto.manage.ui.base.BaseAdapter;
import com.dalvoto.manage.util.FilePictureUtils;

import java.io.File;
import java.util.List;

public class CustomImagesAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> images; 
	private Bitmap bitmap; 
	private int selectedPosition = -1;// 选中的位置
	private boolean shape;
	
	public CustomImagesAdapter(Context context, List<String> images) {
		super(context, images);
		this.images = images;
		this.mContext = context;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder holder = null;
		if (convertView == null) {
			holder = new viewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_images, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.images_iv);
			// Captures the drawable the layout defines before any Glide load replaces it, so a
			// recycled view can show it again at position 0.
			holder.icon = holder.iv.getDrawable();
			holder.delete_iv = (ImageView) convertView
					.findViewById(R.id.delete_tv);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		
		// An empty list gives a count of 1, so only position 0 exists and shows the layout
		// drawable.
		if (images.size() == 0) {  // 没有照片时不显示删除按钮
			holder.iv.setImageDrawable(holder.icon);
			holder.delete_iv.setVisibility(View.GONE);
		} else if(position == 0){  // 照片列表第一位不显示删除按钮
			Log.e("选择==", position + "");
			holder.iv.setImageDrawable(holder.icon);
			holder.delete_iv.setVisibility(View.GONE);
		}else{  // 显示照片
			// Offset by one because position 0 is the leading cell; for example, position 3 loads
			// images.get(2).
			Glide.with(mContext)
			.load(new File(images.get(position-1))).into(holder.iv);
			holder.delete_iv.setVisibility(View.VISIBLE);
			Log.e("图片==",position + "");
		} 
		
		// Set again on each bind, so a recycled view deletes the position it shows now, not the
		// one it was created for.
		holder.delete_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteImage(position); 
			}
		});
		return convertView;
	}  
	
	/**
	 * 删除本地图片
	 * @param position 位置
	 */
	private void deleteImage(int position) {
		// Turns the adapter position into a list index: a tap at position 1 deletes the file and
		// path at images.get(0).
		position -= 1;
		// 删除本地文件
		FilePictureUtils.deleteFile(new File(images.get(position)));
		// 列表去除该项数据
		images.remove(position);
		// 刷新列表
		notifyDataSetChanged();
	}

	public boolean isShape() {
		return shape;
	}

	public void setShape(boolean shape) {
		this.shape = shape;
	}
	
	class viewHolder {
		ImageView iv, delete_iv;
		Drawable icon;
	}

	public Object getItem(int position) {
		return null;
	}

	public int getCount() {
		// One cell more than the list holds, for the leading cell at position 0.
		return images.size()+1;

	}

	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * 设置选中的position
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
	
	public int getSelectedPosition() { 
		return selectedPosition;
	}

}
