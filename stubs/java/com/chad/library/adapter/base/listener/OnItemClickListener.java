// Stand-in for BaseRecyclerViewAdapterHelper's listener.OnItemClickListener, which no registry serves:
// added to a RecyclerView with addOnItemTouchListener, it turns taps on a BaseQuickAdapter's rows into
// onSimpleItemClick, and taps on views registered with BaseViewHolder.addOnClickListener into
// onItemChildClick. It never takes the touches, so the rows' own views still get them.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;
    private GestureDetector gestureDetector;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    onTap(event);
                    return false;
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void onTap(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
        // The layout position serves directly as the data index because this stub adapter has no
        // headers; the library subtracts the adapter's header count first.
        int position = holder.getLayoutPosition();
        if (position < 0 || position >= adapter.getData().size()) {
            return; // the empty view or the load-more footer
        }
        if (holder instanceof BaseViewHolder) {
            int[] origin = new int[2];
            recyclerView.getLocationOnScreen(origin);
            for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
                View view = child.findViewById(id);
                if (view != null && view.isShown() && contains(view, origin, e)) {
                    onItemChildClick(adapter, view, position);
                    return;
                }
            }
        }
        onSimpleItemClick(adapter, child, position);
    }

    private static boolean contains(View view, int[] origin, MotionEvent e) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0] - origin[0];
        int top = location[1] - origin[1];
        return new Rect(left, top, left + view.getWidth(), top + view.getHeight()).contains((int) e.getX(), (int) e.getY());
    }
}
