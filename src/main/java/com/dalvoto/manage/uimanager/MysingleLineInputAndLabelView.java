/*
 * Builds a single-line form row from layout_common_one_line_inla that works in one of two modes:
 * an input row with an EditText, or a label row with a right-hand TextView, each beside a left
 * icon and a title. init() inflates the layout and binds the view fields, so it must run before
 * any other method; the preset methods call it first and then choose which of the edit box and the
 * label shows. The initMine variants add the arrow icon and the top and bottom dividers on top of
 * those presets. The click setters write a caller-chosen int tag onto the clicked view before
 * calling back, which lets one listener serve many rows.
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

public class MysingleLineInputAndLabelView extends LinearLayout {


    /**
     * All view fields are null until init() runs, so any setter called before it throws
     * NullPointerException.
     */
    private TextView tvTextContent;

    private EditText editContent;

    private ImageView ivRightIcon;

    private TextView tvRightText;

    private View dividerTop;

    private View dividerBottom;

    private LinearLayout llRoot;

    private ImageView ivLeftIcon;
    /**
     * A separate divider that only showDividerTiao toggles, apart from dividerTop and
     * dividerBottom.
     */
    private View fenge_view;

    public MysingleLineInputAndLabelView(Context context) {
        super(context);
    }

    public MysingleLineInputAndLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MysingleLineInputAndLabelView init() {

        // Attaching to this layout lets the findViewById calls below find the inflated views; a
        // second init call adds another copy of the layout.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_common_one_line_inla, this,true);
        llRoot = (LinearLayout) findViewById(R.id.common_input_center_r_ll);
        dividerTop = findViewById(R.id.divider_top);
        dividerBottom = findViewById(R.id.divider_bottom);
        ivLeftIcon = (ImageView) findViewById(R.id.common_input_center_r_iv);
        tvTextContent = (TextView) findViewById(R.id.common_input_center_r_tv);
        editContent = (EditText) findViewById(R.id.common_input_center_r_right_et);
        tvRightText = (TextView) findViewById(R.id.common_input_center_r_right_tv);
        ivRightIcon = (ImageView) findViewById(R.id.common_input_center_r_insert_iv);
        fenge_view = findViewById(R.id.fenge_tiao_top_view);
        return this;
    }

    /**
     * Label mode: the EditText is hidden and the right TextView gets its text, plus a hint that
     * shows while that text is empty; the label's own visibility is left as the layout sets it.
     */
    public MysingleLineInputAndLabelView initLabel(int icRedId, String title, String rightText,String labelHint) {
        init();
        setTextContent(title);
        setLeftIcon(icRedId);
        showEdit(false);
         setRightText(rightText);
         setRightTextHint(labelHint);
        return this;
    }

    /**
     * Input mode: the EditText shows with its hint and the right label is hidden, the reverse of
     * initLabel.
     */
    public MysingleLineInputAndLabelView init(int icRedId, String title, String editHint) {
        init();
        setTextContent(title);
        setLeftIcon(icRedId);
        showEdit(true);
        setEditHint(editHint);
        showLabel(false);
        return this;
    }


    /**
     * Label preset plus arrow and divider visibility; for example showTop false and showBottom
     * true leaves only the bottom divider visible.
     */
    public MysingleLineInputAndLabelView initMineLabel(int icRedId, String title, String rightText,String labelHint, boolean showArrow, boolean showTop, boolean showBottom) {
        initLabel(icRedId,title,rightText,labelHint);
        showArrow(showArrow);
        showDivider(showTop ,showBottom);
        return this;
    }
    /**
     * Input preset plus arrow and divider visibility, applied after init so they override the
     * layout's defaults.
     */
    public MysingleLineInputAndLabelView initMineInput(int icRedId, String title, String editHint, boolean showArrow, boolean showTop, boolean showBottom) {
        init(icRedId,title,editHint);
        showArrow(showArrow);
        showDivider(showTop ,showBottom);
        return this;
    }



    /**
     * The first argument becomes top padding and the second bottom, through DensityUtils.dp2px,
     * while left and right are fixed at dp2px of 20.
     */
    public MysingleLineInputAndLabelView setRootPaddingTopBottom(int leftPadding,int rightPadding) {
        llRoot.setPadding(DensityUtils.dp2px(getContext(),20),
                DensityUtils.dp2px(getContext(),leftPadding)
                ,DensityUtils.dp2px(getContext(),20),
                DensityUtils.dp2px(getContext(),rightPadding));
        return this;
    }
    /**
     * Here the arguments set left and right, while top and bottom are fixed at dp2px of 15;
     * whichever padding setter runs last wins.
     */
    public MysingleLineInputAndLabelView setRootPaddingLeftRight(int leftPadding,int rightPadding) {
        llRoot.setPadding(DensityUtils.dp2px(getContext(),leftPadding),
                DensityUtils.dp2px(getContext(),15)
                ,DensityUtils.dp2px(getContext(),rightPadding),
                DensityUtils.dp2px(getContext(),15));
        return this;
    }
    public MysingleLineInputAndLabelView showDividerTiao(Boolean showTop) {
        if (showTop) {
            fenge_view.setVisibility(VISIBLE);
        } else {
            fenge_view.setVisibility(GONE);
        }
        return this;
    }
    /**
     * The two dividers are set independently, and each Boolean is unboxed in its if, so a null
     * argument throws NullPointerException.
     */
    public MysingleLineInputAndLabelView showDivider(Boolean showTop,Boolean showBottom) {
        if (showTop) {
            dividerTop.setVisibility(VISIBLE);
        } else {
            dividerTop.setVisibility(GONE);
        }
        if (showBottom) {
            dividerBottom.setVisibility(VISIBLE);
        } else {
            dividerBottom.setVisibility(GONE);
        }
        return this;
    }

    /**
     * bg is a color resource id resolved through getResources().getColor.
     */
    public MysingleLineInputAndLabelView setDividerTopColor(int bg) {

        dividerTop.setBackgroundColor(getResources().getColor(bg));
        return this;
    }
    /**
     * The argument sets the divider's height after dp2px; the params are edited in place and set
     * back so a new layout pass picks them up.
     */
    public MysingleLineInputAndLabelView setDividerTopHigiht(int width) {
        ViewGroup.LayoutParams params = dividerTop.getLayoutParams();
        params.height =  DensityUtils.dp2px(getContext(),width);
        dividerTop.setLayoutParams(params);
        return this;
    }
    public MysingleLineInputAndLabelView setDividerBottomColor(int bg) {


        dividerBottom.setBackgroundColor(getResources().getColor(bg));
        return this;
    }
    public MysingleLineInputAndLabelView setDividerBottomHigiht(int width) {
        ViewGroup.LayoutParams params = dividerBottom.getLayoutParams();
        params.height =  DensityUtils.dp2px(getContext(),width);
        dividerBottom.setLayoutParams(params);

        return this;
    }

    public MysingleLineInputAndLabelView setLeftIcon(int redId) {
        ivLeftIcon.setImageResource(redId);
        return this;
    }


    /**
     * Has the same effect as setLlRootBackground: the root layout's background comes from the
     * given resource id.
     */
    public MysingleLineInputAndLabelView setBackground1(int resId) {
        llRoot.setBackgroundResource(resId);
        return this;
    }
    public MysingleLineInputAndLabelView showLeftIcon(boolean show) {
        if (show) {
            ivLeftIcon.setVisibility(View.VISIBLE);
        } else {
            ivLeftIcon.setVisibility(View.GONE);
        }
        return this;
    }
    public MysingleLineInputAndLabelView setLeftIconSize(int width,int height) {
        ViewGroup.LayoutParams params = ivLeftIcon.getLayoutParams();
        params.width = DensityUtils.dp2px(this.getContext(),width);
        params.height = DensityUtils.dp2px(this.getContext(),height);
        ivLeftIcon.setLayoutParams(params);
        return this;
    }
    public MysingleLineInputAndLabelView setLlRootBackground(int resId) {
        llRoot.setBackgroundResource(resId);
        return this;
    }
    public MysingleLineInputAndLabelView setTextContent(String textContent) {
        tvTextContent.setText(textContent);
        return this;
    }

    public MysingleLineInputAndLabelView setTextContentColor(int colorId) {
        tvTextContent.setTextColor(getResources().getColor(colorId));
        return this;
    }

    public MysingleLineInputAndLabelView setTextContentSize(int size) {
        tvTextContent.setTextSize(size);
        return this;
    }


    public MysingleLineInputAndLabelView setRightTextHint(String text) {
        tvRightText.setHint(text);
        return this;
    }
    public MysingleLineInputAndLabelView setRightText(String text) {
        tvRightText.setText(text);
        return this;
    }
    /**
     * Reads the right-hand label (tvRightText), not the title set by setTextContent, and returns
     * it as a plain String.
     */
    public String getTextContent(String defaltText) {
        return String.valueOf(tvRightText.getText());
    }

    /**
     * getHint returns a CharSequence, so String.valueOf takes the Object overload and yields the
     * text "null" when the hint is null.
     */
    public String getTextContentHint(String defaltText) {
        return String.valueOf(tvRightText.getHint());
    }

    public MysingleLineInputAndLabelView setRightTextColor(int colorId) {

        tvRightText.setTextColor(getResources().getColor(colorId));
        return this;
    }

    public MysingleLineInputAndLabelView setRightTextSize(int size) {
        tvRightText.setTextSize(size);
        return this;
    }

    /**
     * Only visibility changes here; the arrow image comes from the layout or setIvRightIcon. A
     * GONE arrow takes no clicks.
     */
    public MysingleLineInputAndLabelView showArrow(boolean show) {
        if (show) {
            ivRightIcon.setVisibility(VISIBLE);
        } else {
            ivRightIcon.setVisibility(GONE);
        }
        return this;
    }
    public MysingleLineInputAndLabelView setIvRightIcon(int resid) {
        ivRightIcon.setImageResource(resid);
        return this;
    }

    /**
     * Exposes the arrow ImageView itself, for changes no setter here covers.
     */
    public ImageView  getIvRightIcon() {
        return ivRightIcon;
    }


    public MysingleLineInputAndLabelView showEdit(boolean show) {
        if (show) {
            editContent.setVisibility(VISIBLE);
        } else {
            editContent.setVisibility(GONE);
        }
        return this;
    }

    /**
     * The input preset hides the label through this, but initLabel does not call it.
     */
    public MysingleLineInputAndLabelView showLabel(boolean show) {
        if (show) {
            tvRightText.setVisibility(VISIBLE);
        } else {
            tvRightText.setVisibility(GONE);
        }
        return this;
    }

    public MysingleLineInputAndLabelView setEditable(boolean editable) {
        editContent.setEnabled(editable);
        return this;
    }

    public MysingleLineInputAndLabelView setEditHint(String hint) {
        editContent.setHint(hint);
        return this;
    }

    public MysingleLineInputAndLabelView setEditContent(String content) {
        editContent.setText(content);
        return this;
    }

    public String getEditContent( String defaltValue) {
        return String.valueOf(editContent.getText());
    }

    public MysingleLineInputAndLabelView setEditColor(int colorId) {
        editContent.setTextColor(getResources().getColor(colorId));
        return this;
    }

    public MysingleLineInputAndLabelView setEditSize(int size) {
        editContent.setTextSize(size);
        return this;
    }

    /**
     * Receives llRoot, whose tag then holds the int passed to setOnRootClickListener.
     */
    public interface OnRootClickListener {
        void onRootClick(View root);
    }



    /**
     * The tag is written to llRoot on each click, just before the callback, so the receiver can
     * call getTag() to tell rows apart; the int is boxed to an Integer. A later call replaces this
     * listener and its tag, and a null listener only fails, with NullPointerException, when the
     * row is clicked.
     */
    public MysingleLineInputAndLabelView setOnRootClickListener(OnRootClickListener onRootClickListener, final int tag) {
        llRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                llRoot.setTag(tag);
                onRootClickListener.onRootClick(llRoot);
            }
        });
        return this;
    }

    public interface OnArrowClickListener {
        void onArrowClick(View root);
    }
    /**
     * Same pattern on the arrow icon: the tag goes onto ivRightIcon, which is the view handed to
     * the callback.
     */
    public MysingleLineInputAndLabelView setOnArrowClickListener(OnArrowClickListener onArrowClickListener, final int tag) {
        ivRightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ivRightIcon.setTag(tag);
                onArrowClickListener.onArrowClick(ivRightIcon);
            }
        });
        return this;
    }
}
