/*
 * Moves grid cells by touch. Once startDrag records a cell, onTouchEvent keeps every event for
 * itself. A move shifts the lifted view by the finger's offset from the last down point. An up or
 * a cancel passes the cell under the finger to finishDrag. finishDrag clears the drag, restores
 * the view, asks a DragAdapter to swap rows and then tells the callback.
 */
package com.dalvoto.manage.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A grid whose cells can be moved: startDrag(position) lifts a cell, which follows the finger and
 * lands where the finger is lifted. An adapter that implements DragAdapter moves its rows then.
 */
public class DragGridView extends GridView {

    /** An adapter whose rows can change places. */
    public interface DragAdapter {
        void exchange(int from, int to);
    }

    private DragCallback dragCallback;
    /**
     * INVALID_POSITION means no drag is open; any other value is the adapter position of the
     * lifted cell.
     */
    private int dragPosition = INVALID_POSITION;
    private View dragged;
    private float downX;
    private float downY;

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragCallback(DragCallback dragCallback) {
        this.dragCallback = dragCallback;
    }

    /** A tap on a cell: ends a drag that was left open. */
    public void clicked(int position) {
        if (dragPosition != INVALID_POSITION) {
            finishDrag(position);
        }
    }

    public void startDrag(int position) {
        dragPosition = position;
        // Children are indexed from the first visible row; a cell scrolled off screen gives null,
        // so no view follows the finger.
        dragged = getChildAt(position - getFirstVisiblePosition());
        if (dragged != null) {
            dragged.setAlpha(0.6f);
        }
        if (dragCallback != null) {
            dragCallback.startDrag(position);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragPosition == INVALID_POSITION) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            }
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.setTranslationX(event.getX() - downX);
                    dragged.setTranslationY(event.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target = pointToPosition((int) event.getX(), (int) event.getY());
                // Lifting over no cell falls back to the start, so nothing swaps: a drag from 2
                // lifted over cell 5 swaps 2 and 5, but lifted over a gap it ends at 2.
                finishDrag(target == INVALID_POSITION ? dragPosition : target);
                return true;
            default:
                return true;
        }
    }

    private void finishDrag(int target) {
        int from = dragPosition;
        // Cleared first, so a later clicked() does nothing until the next startDrag.
        dragPosition = INVALID_POSITION;
        if (dragged != null) {
            dragged.setAlpha(1f);
            dragged.setTranslationX(0);
            dragged.setTranslationY(0);
            dragged = null;
        }
        ListAdapter adapter = getAdapter();
        if (target != from && adapter instanceof DragAdapter) {
            ((DragAdapter) adapter).exchange(from, target);
        }
        if (dragCallback != null) {
            dragCallback.endDrag(target);
        }
    }
}
