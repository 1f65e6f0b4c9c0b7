/*
 * Looks up child views by id, caches them in a SparseArray, and offers chained setters for text,
 * images, backgrounds, visibility and click listeners. A lookup searches the content view when one
 * was given or inflated. Otherwise the Context must be an Activity, whose window is searched.
 * Every setter goes through getView and returns this, so calls chain, as in
 * setText(...).setVisibility(...).
 */
package com.dalvoto.manage.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 文 件 名: ViewHelper
 * 说    明：view 赋值类
 */
public class ViewHelper {

    private Context mContext;
    private View mContentView;
    /**
     * The cache is keyed by view id and lasts as long as the helper, so a view replaced in the
     * hierarchy later still resolves to the old instance.
     */
    private SparseArray<View> mViews;

    /**
     * 传入Activity 的 Context
     */
    public ViewHelper(Context context) {
        mContext = context;
        mViews = new SparseArray<>();
    }

    /**
     * 传入Context,Context不是Activity 的Context
     */
    public ViewHelper(Context context, View contentView) {
        mContext = context;
        mContentView = contentView;
        mViews = new SparseArray<>();
    }

    public ViewHelper(Context context, @LayoutRes int layoutResId) {
        mContext = context;
        // The layout is inflated with no parent, so it is not attached anywhere and its root's XML
        // layout parameters are not applied.
        mContentView = LayoutInflater.from(context).inflate(layoutResId, null);
        mViews = new SparseArray<>();
    }

    public ViewHelper setText(@IdRes int viewId, CharSequence content) {
        TextView textView = getView(viewId);
        textView.setText(content);
        return this;
    }

    public ViewHelper setTextSize(@IdRes int viewId, float size) {
        TextView textView = getView(viewId);
        textView.setTextSize(size);
        return this;
    }

    public ViewHelper setTextColor(@IdRes int viewId, @ColorInt int color) {
        TextView textView = getView(viewId);
        textView.setTextColor(color);
        return this;
    }

    public ViewHelper setImageUrl(@IdRes int viewId, String url) {
        ImageView imageView = getView(viewId);
        // A non-ImageView id throws ClassCastException at the assignment above, before Glide is
        // called.
        Glide.with(mContext).load(url).into(imageView);
        return this;
    }

    /**
     * 当ImageView已经确定了 placeholder（占位图）， error（加载失败图）
     * 此时可以使用这个方法，这样可以使用不同的url加载图片了
     */
    public ViewHelper setImageUrl(String url, final SimpleTarget simpleTarget) {
        // No view is looked up here; the bitmap goes to simpleTarget, which decides where it is
        // shown.
        Glide.with(mContext).load(url).asBitmap().into(simpleTarget);
        return this;
    }

    public ViewHelper setBackgroundResource(@IdRes int viewId, @DrawableRes int backgroundResId) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundResId);
        return this;
    }

    /**
     * 通过 true或false 来隐藏和显示
     */
    public ViewHelper setVisibility(@IdRes int viewId, boolean visibility) {
        // false maps to GONE, not INVISIBLE, so the view also gives up its layout space; use the
        // int overload for INVISIBLE.
        if (visibility) {
            getView(viewId).setVisibility(View.VISIBLE);
        } else {
            getView(viewId).setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * @param visibility 只能是 View.VISIBLE 或者 View.INVISIBLE 或者View.GONE
     */
    public ViewHelper setVisibility(@IdRes int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHelper setOnClickListener(@IdRes int viewId, View.OnClickListener onClickListener) {
        View view = getView(viewId);
        view.setOnClickListener(onClickListener);
        return this;
    }

    public <T extends View> T getView(@IdRes int ViewId) {
        View view = mViews.get(ViewId);
        // On a cache miss the lookup runs. A null result is stored as well, but SparseArray.get
        // returns null for it too, so the lookup repeats on the next call.
        if (view == null) {
            if (mContentView != null) {
                view = mContentView.findViewById(ViewId);
            } else {
                // Without a content view only an Activity can be searched; any other Context
                // throws NullPointerException with a message.
                if (mContext instanceof Activity && mContentView == null) {
                    view = ((Activity) mContext).findViewById(ViewId);
                } else {
                    throw new NullPointerException("找不到view，依赖注入的Context不是Activity或者注入的父View为空");
                }
            }
            mViews.put(ViewId, view);
        }
        // Unchecked cast: the type comes from the caller's assignment, and a mismatch throws
        // ClassCastException there.
        return (T) view;
    }

    public String getString(int resId) {
        return mContext.getResources().getString(resId);
    }

    public Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(mContext, resId);
    }

    @ColorInt
    public int getColor(int resId) {
        return ContextCompat.getColor(mContext, resId);
    }
}
