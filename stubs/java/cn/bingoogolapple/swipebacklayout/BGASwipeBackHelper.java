// Stand-in for BGASwipeBackLayout's BGASwipeBackHelper (cn.bingoogolapple.swipebacklayout), which no
// registry serves: it opens and closes the activity's screens, and, when the Delegate supports it, a
// drag from the left edge slides the screen to the right and past a third of the width closes it.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class BGASwipeBackHelper {

    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    private final Activity activity;
    private final Delegate delegate;
    private float downX = -1;
    private float slideOffset;

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
        if (delegate.isSupportSwipeBack()) {
            watchTouches(activity.getWindow());
        }
    }

    /** Opens the activity and closes this one. */
    public void forwardAndFinish(Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
        activity.finish();
    }

    /** Closes the activity once a swipe has carried it off. */
    public void swipeBackward() {
        activity.finish();
    }

    /** Sees each touch before the window's own callback does, which still gets all of them. */
    private void watchTouches(Window window) {
        final Window.Callback callback = window.getCallback();
        window.setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class<?>[]{Window.Callback.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getName().equals("dispatchTouchEvent")) {
                            onTouch((MotionEvent) args[0]);
                        }
                        try {
                            return method.invoke(callback, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                }));
    }

    private void onTouch(MotionEvent event) {
        View content = activity.getWindow().getDecorView();
        int width = content.getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = width > 0 && event.getX() < width / 10f ? event.getX() : -1;
                slideOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downX >= 0) {
                    slideOffset = Math.max(0, Math.min(1, (event.getX() - downX) / width));
                    content.setTranslationX(slideOffset * width);
                    delegate.onSwipeBackLayoutSlide(slideOffset);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (downX >= 0) {
                    downX = -1;
                    if (slideOffset > 1 / 3f && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        delegate.onSwipeBackLayoutExecuted();
                    } else {
                        content.setTranslationX(0);
                        delegate.onSwipeBackLayoutCancel();
                    }
                }
                break;
            default:
                break;
        }
    }
}
