/*
 * ScrollView that takes a touch gesture away from its children once the finger has moved
 * vertically more than the system touch slop since the down event. Only vertical distance is
 * measured, so smaller movements and sideways drags are left to the normal ScrollView decision.
 */
package com.dalvoto.manage.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class RecyclerScrollView extends ScrollView {

    // 滑动距离及坐标
    private int touch;
    /**
     * Touch slop in pixels from ViewConfiguration, set by every constructor.
     */
    private int slop;

    public RecyclerScrollView(Context context) {
        super(context);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSlop(context);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so the measurement does not shift while the
                // view itself scrolls.
                touch = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example with a slop of 16 px: down at y=500, move to y=520 gives 20 > 16, so the
                // gesture is intercepted. A move to y=510 gives 10 and falls through to super.
                int scrollY = Math.abs((int) ev.getRawY() - touch);
                if (scrollY > slop) {
                    return true;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 设置滚动接近的距离
     */
    private void setSlop(Context context) {
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


}
