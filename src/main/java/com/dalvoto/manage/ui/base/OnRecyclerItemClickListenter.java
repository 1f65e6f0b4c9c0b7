/*
 * Item touch listener for a RecyclerView that turns single taps into item clicks. Every touch
 * event is fed to a GestureDetectorCompat, and its onSingleTapUp finds the child under the tap and
 * passes that child's ViewHolder to the abstract onItemClick. Interception always returns false,
 * so the list and its children keep receiving events as usual.
 */
package com.dalvoto.manage.ui.base;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class OnRecyclerItemClickListenter implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetectorCompat;

    /**
     * Child lookups use this stored RecyclerView rather than the rv passed to the callbacks, so it
     * must be the same list the listener is added to.
     */
    public OnRecyclerItemClickListenter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetectorCompat = new GestureDetectorCompat(recyclerView.getContext(),new ItemTouchHelper());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Feeding events here as well means the detector sees the ACTION_DOWN that starts every
        // gesture, even though this listener never intercepts.
        gestureDetectorCompat.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetectorCompat.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public abstract void onItemClick(RecyclerView.ViewHolder viewHolder);

    private class ItemTouchHelper extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap on empty space or padding finds no child, and no click is reported.
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(childView);

                onItemClick(childViewHolder);
            }

            return true;
        }
    }



}
