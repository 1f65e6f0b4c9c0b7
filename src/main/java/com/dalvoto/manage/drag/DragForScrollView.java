package com.dalvoto.manage.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/** A scroll view that holds still while a cell of a DragGridView inside it is dragged. */
public class DragForScrollView extends ScrollView {

    private boolean dragging;

    public DragForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startDrag(int position) {
        dragging = true;
        requestDisallowInterceptTouchEvent(true);
    }

    public void endDrag(int position) {
        dragging = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !dragging && super.onInterceptTouchEvent(event);
    }
}
