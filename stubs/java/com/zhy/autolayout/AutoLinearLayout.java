// Stand-in for AutoLayout's AutoLinearLayout (com.zhy.autolayout), which no registry serves: a
// LinearLayout whose children are scaled from the design screen by AutoUtils once it is inflated.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zhy.autolayout.utils.AutoUtils;

public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        AutoUtils.scaleChildren(this);
    }
}
