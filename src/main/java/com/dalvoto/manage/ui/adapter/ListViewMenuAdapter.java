/*
 * Builds one list row per top-level menu entry, and each row's grid, driven by HrMeunAdapter,
 * lists every top-level entry. getView recycles rows through a tagged ViewHolder, hides the header
 * and divider, and fills the grid. It then installs a click listener that opens ThreeMenuActivity,
 * starts a URL through the base adapter, or shows a toast, based on each entry's Android URL and
 * status.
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

public class ListViewMenuAdapter extends BaseAdapter{
    private ArrayList<MenuDataList> mList;
    private Context mContext;

    public ListViewMenuAdapter(ArrayList<MenuDataList> mList, Context context){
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
        List gridList = null;
        ViewHolder holder;
        // Inflates and caches the views only for a new row. A recycled row brings back its holder
        // through the tag, along with whatever visibilities an earlier binding left.
        if(convertView==null){
            holder=new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_main_meun, null, false);
            holder.menu_ll = (LinearLayout)convertView. findViewById(R.id.menu_ll);
            holder.textView = (TextView) convertView
                    .findViewById(R.id.hr_main_title);
            holder.gridView = (GridView) convertView.findViewById(R.id.hr_meun_gv);
            holder.gridView.setVerticalSpacing(30);
            holder.imgIv = (ImageView) convertView.findViewById(R.id.hr_main_iv);
            holder.unline = convertView.findViewById(R.id.hr_menu_unline_view);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }


        //如果最后一个view
        if (mList.size() > 0) {
            // Hides the divider under the last row.
            if (position == mList.size() - 1) {
                holder.unline.setVisibility(View.GONE);
            }
        } else {
            holder.unline.setVisibility(View.GONE);
        }

        if (mList != null) {
            List<MenuData> menuDataList = new ArrayList<>();
            // The header is hidden for every row.
            holder.menu_ll.setVisibility(View.GONE);
            // Rows other than the last also lose their divider here, so together with the check
            // above no row shows one. Example: with 4 rows, positions 0 to 2 are hidden here and
            // position 3 above.
            if (position < (mList.size() - 1)){
                holder.unline.setVisibility(View.GONE);
            }

                // Builds a one-element list from the row's fields. It is used only for the size
                // check below, which therefore always passes.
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
                menuDataList.add(menuData);
            if (holder.gridView != null) {
                    if (menuDataList.size() > 0) {
                        // Every row's grid gets the whole top-level list, not just its own entry;
                        // with 6 entries, each row shows 6 tiles.
                        gridList = mList;
                    }
                    HrMeunAdapter hrMenuAdapter = new HrMeunAdapter(mContext, gridList, 1);
                    holder.gridView.setAdapter(hrMenuAdapter);
                    // A transparent selector removes the press highlight.
                    final ColorDrawable cd = new ColorDrawable(0x00000000);
                    holder.gridView.setSelector(cd);
                    // Captured as final so the anonymous listener can read it; the listener's own
                    // position indexes this whole list.
                    final List<MenuDataList> finalArrayListForEveryGridView = gridList;
                    holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String androidUrl = finalArrayListForEveryGridView
                                    .get(position).getAndroidUrl();
                            String status = finalArrayListForEveryGridView.get(position).getStatus();
                            // A missing or empty URL makes the tap do nothing.
                            if (androidUrl == null || androidUrl.equals("")) {

                            } else if (androidUrl.equals("//")) {
                                // A "//" URL opens ThreeMenuActivity with funType, id and funName,
                                // for either funType and with no status or state check.
                                Bundle bundle = new Bundle();
                                bundle.putString("funType", finalArrayListForEveryGridView.get(position).getFunType());
                                bundle.putString("id", finalArrayListForEveryGridView.get(position).getId());
                                bundle.putString("funName", finalArrayListForEveryGridView.get(position).getFunName());
                                if (finalArrayListForEveryGridView.get(position).getFunType().equals("0")) {
                                    startActivity(ThreeMenuActivity.class, bundle);
                                } else {
                                    startActivity(ThreeMenuActivity.class, bundle);
                                }
                            } else if (androidUrl.equals("1")) {
                                // A URL of exactly "1" shows the not-yet-open toast.
                                UIUtils.showToast("该功能暂未开放");
                            } else {
                                // Any other URL starts through the base adapter only when status
                                // is "1"; a null, empty or other status shows the unauthorized
                                // toast.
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
     * Holds the views found once per inflated row and reused on every later binding of that row.
     */
    private class ViewHolder{
        LinearLayout menu_ll;
        TextView textView;
        GridView gridView;
        ImageView imgIv;
        View unline;
    }

}
