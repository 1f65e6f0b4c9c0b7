/*
 * Builds a reusable row widget from the item_common_add_icon layout: a top row holding a left icon
 * and a title, a divider view, and an EditText below. The constructors only call the LinearLayout
 * constructors, so one of the init variants must run first, because init() is what inflates the
 * layout and fills every view field. Each other init variant calls init() and then chains setters
 * into a preset, such as hint-only input, titled input or a read-only detail. Every setter returns
 * this so calls can be chained after init.
 */
package com.dalvoto.manage.uimanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;

public class MyMulitLineIconView extends LinearLayout {


    /**
     * These view fields stay null until init() runs, so any setter called before it throws
     * NullPointerException.
     */
    private TextView tvTopTitle;

    private EditText editContent;

    private View lineView;

    private LinearLayout llRoot;

    private LinearLayout topRootll;
    private ImageView ivLeftIcon;

    public MyMulitLineIconView(Context context) {
        super(context);
    }

    public MyMulitLineIconView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MyMulitLineIconView init() {

        // Attaching to this layout makes the inflated views its children, which is what lets the
        // findViewById calls below find them; calling init a second time adds another copy of the
        // layout.
        LayoutInflater.from(getContext()).inflate(R.layout.item_common_add_icon, this,true);
        llRoot = (LinearLayout) findViewById(R.id.common_add_ll);
        topRootll = (LinearLayout) findViewById(R.id.common_add_top_ll);
        ivLeftIcon = (ImageView) findViewById(R.id.common_add_left_iv);
        tvTopTitle = (TextView) findViewById(R.id.common_add_title_tv);
        lineView = findViewById(R.id.common_add_center_view);
        editContent = (EditText) findViewById(R.id.common_add_et);
        return this;
    }

    /**
     * Hint-only preset: the whole top row and the divider are hidden, leaving just the EditText
     * with its hint.
     */
    public MyMulitLineIconView init(String editHint) {
        init();
        showEdit(true);
        showTopll(false);
        showDivider(false);
        setEditHint(editHint);

        return this;
    }

    /**
     * Titled input preset; the top row's visibility is left as the layout defines it.
     */
    public MyMulitLineIconView init(int icRedId, String title) {
        init();
        setLeftIcon(icRedId);
        setTextContent(title);
        showEdit(true);
        showDivider(true);
        return this;
    }

    /**
     * Read-only preset: setEnabled(false) stops the user from changing the filled text, and the
     * edit box's visibility is not touched.
     */
    public MyMulitLineIconView initDetail(int icRedId, String title,String conten) {
        init();
        setLeftIcon(icRedId);
        setTextContent(title);
        setEditContent(conten);
        setEditable(false);
        showDivider(true);
        return this;
    }


    /**
     * init(editHint) sets editHint first, then setEditHint replaces it, so initMine("a", "b") ends
     * with the hint "b".
     */
    public MyMulitLineIconView initMine(String editHint,String editHint2) {
        init(editHint);
        showEdit(true);
        setEditHint(editHint2);
        return this;
    }

    public MyMulitLineIconView initItemEdit(int icRedId, String title,String editHint) {
        init(icRedId,title);
        showEdit(true);
        setEditHint(editHint);
        return this;
    }


    /**
     * The first argument becomes the top padding and the second the bottom, both passed through
     * DensityUtils.dp2px; left and right are fixed at dp2px of 20. This replaces any padding set
     * by setRootPaddingLeftRight.
     */
    public MyMulitLineIconView setRootPaddingTopBottom(int leftPadding,int rightPadding) {
        llRoot.setPadding(DensityUtils.dp2px(getContext(),20),
                DensityUtils.dp2px(getContext(),leftPadding)
                ,DensityUtils.dp2px(getContext(),20),
                DensityUtils.dp2px(getContext(),rightPadding));
        return this;
    }
    /**
     * Here the arguments set left and right, while top and bottom are fixed at dp2px of 15.
     */
    public MyMulitLineIconView setRootPaddingLeftRight(int leftPadding,int rightPadding) {
        llRoot.setPadding(DensityUtils.dp2px(getContext(),leftPadding),
                DensityUtils.dp2px(getContext(),15)
                ,DensityUtils.dp2px(getContext(),rightPadding),
                DensityUtils.dp2px(getContext(),15));
        return this;
    }
    public MyMulitLineIconView showTopll(boolean show) {
        if (show) {
            topRootll.setVisibility(View.VISIBLE);
        } else {
            topRootll.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * The Boolean is unboxed in the if, so passing null throws NullPointerException.
     */
    public MyMulitLineIconView showDivider(Boolean showBottom) {
        if (showBottom) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }
        return this;
    }

    public MyMulitLineIconView setLeftIcon(int redId) {
        ivLeftIcon.setImageResource(redId);
        return this;
    }
    public MyMulitLineIconView showLeftIcon(boolean show) {
        if (show) {
            ivLeftIcon.setVisibility(View.VISIBLE);
        } else {
            ivLeftIcon.setVisibility(View.GONE);
        }
        return this;
    }
    /**
     * Edits the icon's existing layout params in place and sets them back, so the new size takes
     * effect on the next layout pass.
     */
    public MyMulitLineIconView setLeftIconSize(int width,int height) {
        ViewGroup.LayoutParams params = ivLeftIcon.getLayoutParams();
        params.width = DensityUtils.dp2px(this.getContext(),width);
        params.height = DensityUtils.dp2px(this.getContext(),height);
        ivLeftIcon.setLayoutParams(params);
        return this;
    }
    public MyMulitLineIconView setLlRootBackground(int resId) {
        llRoot.setBackgroundResource(resId);
        return this;
    }
    public MyMulitLineIconView setTextContent(String textContent) {
        tvTopTitle.setText(textContent);
        return this;
    }

    /**
     * colorId is a color resource id resolved through getResources().getColor, not a packed color
     * value.
     */
    public MyMulitLineIconView setTextContentColor(int colorId) {
        tvTopTitle.setTextColor(getResources().getColor(colorId));
        return this;
    }

    public MyMulitLineIconView setTextContentSize(int size) {
        tvTopTitle.setTextSize(size);
        return this;
    }


    public MyMulitLineIconView showEdit(boolean show) {
        if (show) {
            editContent.setVisibility(View.VISIBLE);
        } else {
            editContent.setVisibility(View.GONE);
        }
        return this;
    }

    public MyMulitLineIconView setEditable(boolean editable) {
        editContent.setEnabled(editable);
        return this;
    }

    public MyMulitLineIconView setEditHint(String hint) {
        editContent.setHint(hint);
        return this;
    }

    public MyMulitLineIconView setEditContent(String content) {
        editContent.setText(content);
        return this;
    }

    /**
     * String.valueOf turns the Editable into a plain String of the current text.
     */
    public String getEditContent( String defaltValue) {
        return String.valueOf(editContent.getText());
    }

    public MyMulitLineIconView setEditColor(int colorId) {
        editContent.setTextColor(getResources().getColor(colorId));
        return this;
    }

    public MyMulitLineIconView setEditSize(int size) {
        editContent.setTextSize(size);
        return this;
    }
}
