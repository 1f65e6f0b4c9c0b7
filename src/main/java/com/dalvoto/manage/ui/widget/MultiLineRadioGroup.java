/*
 * setData builds one CheckBox per QuestionOption, in list order, and keeps the list so that a
 * box's index maps back to its option. Each click goes to onOptionClicked, which applies the
 * current choice mode and reports changes through tell. tell calls both listener methods for each
 * change. The mode and the listener are read at click time, so both may be set before or after
 * setData.
 */
package com.dalvoto.manage.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.dalvoto.manage.model.bean.hr.questionNaire.QuestionOption;

import java.util.List;

/**
 * The options of a choice question, one a line. In single choice mode checking an option unchecks
 * the others; in multiple choice mode each option is checked on its own. The listener hears each
 * option whose state the user changed.
 */
public class MultiLineRadioGroup extends LinearLayout {

    public interface OnCheckedChangedListener {
        void onItemChecked(MultiLineRadioGroup group, QuestionOption checkedItem, int position, boolean isChecked);

        /**
         * Same event, identified by the box's view ID, which setData sets to position + 1.
         */
        void onItemChecked(MultiLineRadioGroup group, int checkedId, boolean isChecked);
    }

    private List<QuestionOption> options;
    private boolean singleChoice = true;
    private OnCheckedChangedListener listener;

    public MultiLineRadioGroup(Context context) {
        this(context, null);
    }

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Shows an option a line; with showSelected the options whose isSelected is "1" are checked.
     */
    public void setData(List<QuestionOption> options, boolean showSelected) {
        this.options = options;
        // A later setData replaces all earlier boxes, and a null list leaves the group empty.
        removeAllViews();
        for (int i = 0; options != null && i < options.size(); i++) {
            final int position = i;
            CheckBox box = new CheckBox(getContext());
            // IDs start at 1, so the third option (position 2) has ID 3 in the second callback.
            box.setId(i + 1);
            box.setText(options.get(i).getOptionContent());
            box.setChecked(showSelected && "1".equals(options.get(i).getIsSelected()));
            // New boxes take the group's current enabled state, so setData after setEnabled(false)
            // still gives disabled options.
            box.setEnabled(isEnabled());
            // The CheckBox toggles itself before its click listener runs, so isChecked() here is
            // already the new state.
            box.setOnClickListener(v -> onOptionClicked(position, box.isChecked()));
            addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** true: single choice; false: multiple choice. */
    public void setChoiceMode(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    public void setOnCheckChangedListener(OnCheckedChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Boxes are children of the group, so this keeps every option in step with the group.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    private void onOptionClicked(int position, boolean checked) {
        // In single choice mode a checked option cannot be cleared by tapping it again: it is
        // checked back and nothing is reported.
        if (singleChoice && !checked) {
            ((CheckBox) getChildAt(position)).setChecked(true);
            return;
        }
        if (singleChoice) {
            for (int i = 0; i < getChildCount(); i++) {
                CheckBox other = (CheckBox) getChildAt(i);
                // Only options that were checked are unchecked and reported. The listener hears
                // false for them before it hears true for the clicked option.
                if (i != position && other.isChecked()) {
                    other.setChecked(false);
                    tell(i, false);
                }
            }
        }
        tell(position, checked);
    }

    private void tell(int position, boolean checked) {
        if (listener != null) {
            // options and the children are built together in setData, so a position indexes both.
            listener.onItemChecked(this, options.get(position), position, checked);
            listener.onItemChecked(this, getChildAt(position).getId(), checked);
        }
    }
}
