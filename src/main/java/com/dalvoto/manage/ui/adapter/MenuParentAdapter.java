/*
 * Feeds an ExpandableListView where each MenuEntity is a group whose header shows getTitle. Each
 * group has one child row, a four-column grid of getChilds, rebound with a fresh MenuChildAdapter
 * every time it is drawn. setEdit and endEdit flip IsEdit and redraw. Because every grid adapter
 * is built from the current flag, all groups switch mode together.
 */
package com.dalvoto.manage.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.entity.MenuEntity;

import java.util.List;

/**
 * 管理应用页下方的分组菜单：每组一个标题，组内唯一的子项是该组全部菜单的格子（MenuChildAdapter）。
 * 编辑状态下格子里显示添加/已选标记。
 */
public class MenuParentAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<MenuEntity> menuList;
    /**
     * Read only when a child grid is bound, so a change shows up through notifyDataSetChanged.
     */
    private boolean IsEdit = false;

    public MenuParentAdapter(Context context, List<MenuEntity> menuList) {
        this.context = context;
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

    @Override
    public int getGroupCount() {
        return menuList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child: the grid holding all of that group's items.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return menuList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the whole child list for any childPosition, matching the single grid row.
        return menuList.get(groupPosition).getChilds();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The only child has position 0, so this id is always 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift whenever menuList changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.items_cate_parent, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_item_cate_parent_name);
        name.setText(menuList.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled child row is a grid made here earlier, so only its adapter is replaced.
        GridView gridView = (GridView) convertView;
        if (gridView == null) {
            // Measured at full height, since it sits inside a scrolling list.
            gridView = new GridView(context) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // Integer.MAX_VALUE shifted right by two still fits MeasureSpec's size bits.
                    // AT_MOST with that size lets the grid report the height of all its rows
                    // rather than a clipped height.
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
                }
            };
            gridView.setNumColumns(4);
        }
        List<MenuEntity> childs = (List) menuList.get(groupPosition).getChilds();
        // A new adapter on each bind picks up the current IsEdit and the group's current children.
        gridView.setAdapter(new MenuChildAdapter(context, childs, IsEdit));
        return gridView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
