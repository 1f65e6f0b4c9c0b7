/*
 * Builds one list row per top-level menu entry, each holding a header and a grid of tiles driven
 * by HrMeunAdapter. getView picks one of three row layouts from the entry's child list and state,
 * then fills the grid. It then installs a click listener that sends each tile to
 * ThreeMenuActivity, to a URL start through the base adapter, or to a toast, based on the tile's
 * Android URL, status and state.
 */
package com.dalvoto.manage.ui.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvoto.manage.R;
import com.dalvoto.manage.model.bean.MenuData;
import com.dalvoto.manage.model.bean.MenuDataList;
import com.dalvoto.manage.ui.activity.hr.ThreeMenuActivity;
import com.dalvoto.manage.ui.adapter.hr.HrMeunAdapter;
import com.dalvoto.manage.ui.base.BaseAdapter;
import com.dalvoto.manage.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：菜单适配器
 */

public class ListViewAdapter extends BaseAdapter{
    private ArrayList<MenuDataList> mList;
    private Context mContext;

    public ListViewAdapter(ArrayList<MenuDataList> mList, Context context){
        super(context);
        this.mList = mList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        if(mList==null){
            return 0;
        }
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        if (mList == null){
            return null;
        }
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is always replaced by a fresh inflation, so each row starts from the
        // layout's default visibilities and the tag set below is never read back.
        ViewHolder holder = new ViewHolder();
        convertView = LayoutInflater.from(mContext).inflate(
                R.layout.item_main_meun, null, false);
        holder.menu_ll = (LinearLayout)convertView. findViewById(R.id.menu_ll);
        holder.textView = (TextView) convertView
                .findViewById(R.id.hr_main_title);
        holder.menu_state_one_tv = (TextView) convertView.findViewById(R.id.menu_state_one_tv);
        holder.menu_state_two_tv = (TextView) convertView.findViewById(R.id.menu_state_two_tv);
        holder.menu_state_three_tv = (TextView) convertView.findViewById(R.id.menu_state_three_tv);
        holder.gridView = (GridView) convertView.findViewById(R.id.hr_meun_gv);
        holder.gridView.setVerticalSpacing(30);
        holder.imgIv = (ImageView) convertView.findViewById(R.id.hr_main_iv);
        holder.unline = convertView.findViewById(R.id.hr_menu_unline_view);
        convertView.setTag(holder);

        //如果最后一个view
        if (mList.size() > 0) {
            // Hides the divider under the last row; with 5 rows, only position 4 loses it here.
            if (position == mList.size() - 1) {
                holder.unline.setVisibility(View.GONE);
            }
        } else {
            holder.unline.setVisibility(View.GONE);
        }

        if (mList != null) {
            List<MenuData> gridList = new ArrayList<>();
            // Case one: the entry has children, so the header shows its name and icon, and the
            // grid later receives the child list. getChildList must return a non-null list.
            if (mList.get(position).getChildList().size() > 0) {
                holder.menu_ll.setVisibility(View.VISIBLE);
                if (position < (mList.size() - 1)){
                    holder.unline.setVisibility(View.VISIBLE);
                }
                if(holder.textView != null){
                    holder.textView.setText(mList.get(position).getFunName());
                }
                if (holder.imgIv != null) {
                    Glide.with(mContext)
                            .load(mList.get(position).getIcon())
                            .placeholder(R.mipmap.menu_error_icon)
                            .error(R.mipmap.menu_error_icon)
                            .into(holder.imgIv);
                }
            } else {
                // 没有下级菜单
                if(mList.get(position).getState().equals("3") || mList.get(position).getState().equals("4")
                        || mList.get(position).getState().equals("5")) {
                    // Case two: a childless entry in state 3, 4 or 5 hides the grid and reveals
                    // the matching label beside the header (3 shows the first, 4 the second, 5 the
                    // third).
                    holder.gridView.setVisibility(View.GONE);
                    switch (mList.get(position).getState()) {
                        case "3":
                            holder.menu_state_one_tv.setVisibility(View.VISIBLE);
                            break;
                        case "4":
                            holder.menu_state_two_tv.setVisibility(View.VISIBLE);
                            break;
                        case "5":
                            holder.menu_state_three_tv.setVisibility(View.VISIBLE);
                            break;
                    }
                    if(holder.textView != null){
                        holder.textView.setText(mList.get(position).getFunName());
                    }
                    if (holder.imgIv != null) {
                        Glide.with(mContext)
                                .load(mList.get(position).getIcon())
                                .placeholder(R.mipmap.menu_error_icon)
                                .error(R.mipmap.menu_error_icon)
                                .into(holder.imgIv);
                    }
                }else {
                    // Case three: a childless entry in any other state hides the header and
                    // appears as a single tile in the grid.
                    holder.menu_ll.setVisibility(View.GONE);

                    // Copies nine fields into the tile. Status and state are not among them, so
                    // the click handler reads whatever a new MenuData holds for those two.
                    MenuData menuData = new MenuData();
                    menuData.setAndroidUrl(mList.get(position).getAndroidUrl());
                    menuData.setId(mList.get(position).getId());
                    menuData.setIcon(mList.get(position).getIcon());
                    menuData.setFunName(mList.get(position).getFunName());
                    menuData.setFunType(mList.get(position).getFunType());
                    menuData.setParentId(mList.get(position).getParentId());
                    menuData.setUnitPrice(mList.get(position).getUnitPrice());
                    menuData.setPermissionCode(mList.get(position).getPermissionCode());
                    menuData.setSortNumber(mList.get(position).getSortNumber());
                    gridList.add(menuData);
                }
                // Rows other than the last show their divider; the same check runs in case one.
                if (position < (mList.size() - 1)){
                    holder.unline.setVisibility(View.VISIBLE);
                }
            }
            if (holder.gridView != null) {
                // Only cases one and two leave gridList empty, so it becomes the child list. In
                // case two that child list is empty, and the hidden grid gets no tiles.
                if (gridList.size() <= 0) {
                    // 有下级菜单时显示其子菜单
                    gridList = mList.get(position).getChildList();
                }
                HrMeunAdapter hrMenuAdapter = new HrMeunAdapter(mContext, gridList, 0);
                holder.gridView.setAdapter(hrMenuAdapter);
                // A fully transparent selector suppresses the press highlight on grid tiles.
                final ColorDrawable cd = new ColorDrawable(0x00000000);
                holder.gridView.setSelector(cd);
                // The anonymous listener needs a final reference, so the list chosen above is
                // captured here. The listener's own position parameter indexes this tile list, not
                // the outer row.
                final List<MenuData> finalArrayListForEveryGridView = gridList;
                holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String androidUrl = finalArrayListForEveryGridView
                                .get(position).getAndroidUrl();
                        String status = finalArrayListForEveryGridView.get(position).getStatus();
                        String menuState = finalArrayListForEveryGridView.get(position).getState();
                        // A missing or empty URL makes the tap do nothing.
                        if (androidUrl == null || androidUrl.equals("")) {

                        } else if (androidUrl.equals("//")) {
                            //如果该菜单状态在线测试正常，且菜单状态正常
                            if ("1".equals(status) &&
                                    !menuState.equals("3") &&
                                    !menuState.equals("4") &&
                                    !menuState.equals("5")){
                                // Reached for a "//" URL when status is "1" and state is outside
                                // 3, 4 and 5. The bundle carries funType, id and funName to
                                // ThreeMenuActivity, which opens for either funType.
                                Bundle bundle = new Bundle();
                                bundle.putString("funType", finalArrayListForEveryGridView.get(position).getFunType());
                                bundle.putString("id", finalArrayListForEveryGridView.get(position).getId());
                                bundle.putString("funName", finalArrayListForEveryGridView.get(position).getFunName());
                                if (finalArrayListForEveryGridView.get(position).getFunType().equals("0")) {
                                    startActivity(ThreeMenuActivity.class, bundle);
                                } else {
                                    startActivity(ThreeMenuActivity.class, bundle);
                                }
                            }else{
                                // A "//" tile that fails the status or state test shows the
                                // unauthorized toast instead.
                                UIUtils.showToast("未授权");
                            }

                        } else if (androidUrl.equals("1")) {
                            // A URL of exactly "1" marks a function that is not yet open, as the
                            // toast says.
                            UIUtils.showToast("该功能暂未开放");
                        } else {
                            // Any other URL is treated as a target. Status "1" passes it to the
                            // base adapter's startActivity, while a null, empty or other status
                            // shows the unauthorized toast.
                            if (status == null || status.equals("")) {
                                UIUtils.showToast("菜单未授权");
                            } else if (status.equals("1")) {
                                startActivity(((finalArrayListForEveryGridView.get(position)).getAndroidUrl()));
                            } else {
                                UIUtils.showToast("菜单未授权");
                            }
                        }
                    }
                });
            }
        }
       return convertView;
    }

    /**
     * Holds the row's views for a single binding only, since rows here are never reused.
     */
    private class ViewHolder{
        LinearLayout menu_ll;
        TextView textView,
                menu_state_one_tv,
                menu_state_two_tv,
                menu_state_three_tv;
        GridView gridView;
        ImageView imgIv;
        View unline;
    }

}
