// Stand-in for AutoLayout's AutoUtils (com.zhy.autolayout), which no registry serves. AutoLayout's
// layouts give sizes in px of a design screen, named by the manifest's meta-data "design_width"; this
// scales a view tree's sizes, margins, paddings and text sizes from that width to the screen's. Without
// that meta-data the layouts give their sizes in dp, which Android scales already, and nothing changes.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class AutoUtils {

    /** Views already scaled, so that a tree reached twice is scaled once. */
    private static final Set<View> SCALED = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
    private static Float designScale;

    private AutoUtils() {
    }

    public static void autoSize(View view) {
        float scale = getDesignScale(view.getContext());
        if (scale != 1f) {
            scale(view, scale);
        }
    }

    static float getDesignScale(Context context) {
        if (designScale == null) {
            int designWidth = 0;
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                designWidth = metaData == null ? 0 : metaData.getInt("design_width", 0);
            } catch (PackageManager.NameNotFoundException ignored) {
                // no meta-data: the layouts are in dp
            }
            designScale = designWidth > 0 ? context.getResources().getDisplayMetrics().widthPixels / (float) designWidth : 1f;
        }
        return designScale;
    }

    private static void scale(View view, float scale) {
        if (!SCALED.add(view)) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = params.width > 0 ? Math.round(params.width * scale) : params.width;
            params.height = params.height > 0 ? Math.round(params.height * scale) : params.height;
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(Math.round(margins.leftMargin * scale), Math.round(margins.topMargin * scale),
                        Math.round(margins.rightMargin * scale), Math.round(margins.bottomMargin * scale));
            }
        }
        view.setPadding(Math.round(view.getPaddingLeft() * scale), Math.round(view.getPaddingTop() * scale),
                Math.round(view.getPaddingRight() * scale), Math.round(view.getPaddingBottom() * scale));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            scaleChildren((ViewGroup) view);
        }
    }

    /** Scales the children of an auto layout once it is inflated; its own sizes are its parent's to scale. */
    public static void scaleChildren(ViewGroup group) {
        float scale = getDesignScale(group.getContext());
        for (int i = 0; scale != 1f && i < group.getChildCount(); i++) {
            scale(group.getChildAt(i), scale);
        }
    }
}
