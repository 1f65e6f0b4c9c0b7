/*
 * Builds its four children in code only when init runs, and the constructors leave the row empty.
 * initMine calls init and then fills the icon, title, right-hand text and arrow visibility. The
 * setters return this, so calls can be chained.
 */
package com.dalvoto.manage.uimanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;

/**
 * One row: a left icon, a title, a right-hand text and an optional arrow, side by side.
 */
public class MyOneLineView extends LinearLayout {

    private ImageView ivLeftIcon;
    private TextView tvTextContent;
    private TextView tvRightText;
    private ImageView ivRightIcon;

    public MyOneLineView(Context context) {
        super(context);
    }

    public MyOneLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyOneLineView init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The same 15 dp padding on all four sides, converted to pixels for this screen.
        int padding = DensityUtils.dp2px(getContext(), 15);
        setPadding(padding, padding, padding, padding);
        ivLeftIcon = new ImageView(getContext());
        tvTextContent = new TextView(getContext());
        tvRightText = new TextView(getContext());
        // End gravity keeps the right-hand text against the arrow, whatever its length.
        tvRightText.setGravity(Gravity.END);
        ivRightIcon = new ImageView(getContext());
        ivRightIcon.setImageResource(R.mipmap.right_in_icon);
        addView(ivLeftIcon);
        addView(tvTextContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A width of 0 with weight 1 gives the right-hand text all the space left over, which
        // pushes the arrow to the row's end.
        addView(tvRightText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(ivRightIcon);
        return this;
    }

    /**
     * The icon, the title, the right-hand text, and whether the arrow shows.
     */
    public MyOneLineView initMine(int iconRes, String textContent, String textRight, boolean showArrow) {
        // Because initMine calls init itself, a row set up this way needs no separate init call.
        init();
        ivLeftIcon.setImageResource(iconRes);
        tvTextContent.setText(textContent);
        tvRightText.setText(textRight);
        // GONE frees the arrow's space, so the right-hand text reaches the padding.
        ivRightIcon.setVisibility(showArrow ? View.VISIBLE : View.GONE);
        return this;
    }

    public MyOneLineView setLlRootBackground(int resId) {
        setBackgroundResource(resId);
        return this;
    }
}
