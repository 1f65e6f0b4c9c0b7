/*
 * Gives every item of a RecyclerView the same pixel insets, looked up in the map by side name.
 */
package com.dalvoto.manage.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;

/**
 * Space around each item of a list, in pixels, by side: "top_decoration", "bottom_decoration",
 * "left_decoration", "right_decoration".
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final HashMap<String, Integer> spaces;

    public RecyclerViewSpacesItemDecoration(HashMap<String, Integer> spaces) {
        this.spaces = spaces;
    }

    private int space(String side) {
        Integer value = spaces.get(side);
        // A side missing from the map gets no space.
        return value == null ? 0 : value;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Insets add up between neighbours: bottom 10 and top 10 leave 20 px between two items.
        outRect.set(space("left_decoration"), space("top_decoration"), space("right_decoration"), space("bottom_decoration"));
    }
}
