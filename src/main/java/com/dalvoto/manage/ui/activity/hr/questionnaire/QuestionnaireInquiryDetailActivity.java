/*
 * Specialises QuestionnaireDetailBaseActivity by supplying, through its set hooks, the title data,
 * URL, parameter names and adapter. initView stores showPrtChat in statistics before calling
 * super.initView, so any hook the base class calls from there already sees the final flag. In
 * statistics mode an item listener opens QuestionnaireAnswerInquireActivity for written questions
 * (item type 2). It passes the questionnaire name and ID from the extras, the question ID, and a
 * title such as "*3.content" built from the question's number and content.
 */
package com.dalvoto.manage.ui.activity.hr.questionnaire;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.hr.questionNaire.Question;
import com.dalvoto.manage.model.bean.hr.questionNaire.QuestionOption;
import com.dalvoto.manage.ui.widget.MultiLineRadioGroup;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;

/**
 * 问卷详情（问卷查询、问卷统计）: the questions of a questionnaire, read only; the button lists who
 * answered it. Opened from the statistics (showPrtChat true), each option shows how many chose it,
 * and a written question opens the answers given to it.
 */
public class QuestionnaireInquiryDetailActivity extends QuestionnaireDetailBaseActivity {

    private boolean statistics;

    @Override
    protected void initView() {
        // A missing flag gives false and the plain query view.
        statistics = getIntent().getExtras().getBoolean("showPrtChat", false);
        super.initView();
        if (statistics) {
            // Read once here and captured by the listener, which needs the questionnaire name and
            // ID when a question is tapped.
            Bundle extras = getIntent().getExtras();
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Question question = (Question) adapter.getItem(position);
                    // Only written questions react; taps on choice questions do nothing.
                    if (question.getItemType() == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putString("questionnaireName", extras.getString("questionnaireName"));
                        bundle.putString("questionnaireTitle", "*" + question.getQuestionNumber() + "." + question.getQuestionContent());
                        bundle.putString("questionID", question.getQuestionID());
                        bundle.putString("questionnaireID", extras.getString("questionnaireID"));
                        startActivity(QuestionnaireAnswerInquireActivity.class, bundle);
                    }
                }
            });
        }
    }

    @Override
    protected String[] setTitle() {
        Bundle extras = getIntent().getExtras();
        // Seven values in a fixed order, with the button label last. Any extra missing from the
        // Intent arrives as null.
        return new String[]{extras.getString("title"), extras.getString("emplID"), extras.getString("questionnaireID"),
                extras.getString("questionnaireName"), extras.getString("feedbackState"), extras.getString("isEnd"), "查看反馈人员"};
    }

    @Override
    protected String setBaseUrl() {
        // Both modes send the same parameter names; only the endpoint differs.
        return statistics ? HttpManager.GET_QUESTION_STATISTIC_DETAIL : HttpManager.GET_QUESTIONNAIRE_DETAIL;
    }

    @Override
    protected String[] setParamsName() {
        return new String[]{"token", "questionnaireID"};
    }

    /** The questions come in one answer; there is no next page. */
    @Override
    public void onLoadMoreRequested() {
    }

    @Override
    protected BaseMultiItemQuickAdapter setQNAdapter() {
        return new QuestionAdapter();
    }

    private class QuestionAdapter extends BaseMultiItemQuickAdapter<Question, BaseViewHolder> {

        /**
         * Types 0 and 1, labelled single and multiple choice in convert, share one row layout.
         * Type 2, the written question, has its own layout with an answer box.
         */
        QuestionAdapter() {
            super(new ArrayList<>());
            addItemType(0, R.layout.layout_question_type0);
            addItemType(1, R.layout.layout_question_type0);
            addItemType(2, R.layout.layout_question_type2);
        }

        @Override
        protected void convert(BaseViewHolder helper, Question item) {
            // For example, a type 1 question numbered 4 with content X is titled "4.X 【多选】", and a
            // written question gets no suffix.
            String kind = item.getItemType() == 0 ? " 【单选】" : item.getItemType() == 1 ? " 【多选】" : "";
            StringBuilder name = new StringBuilder(item.getQuestionNumber() + "." + item.getQuestionContent() + kind);
            if (item.getItemType() == 2) {
                EditText answer = helper.getView(R.id.et_questionAnswer);
                // Disabled so no answer can be typed. In statistics mode the hint invites a tap,
                // which the item listener handles.
                answer.setEnabled(false);
                answer.setHint(statistics ? "点击查看回答" : "");
            } else if (statistics) {
                for (QuestionOption option : item.getOptionList()) {
                    // Each option adds an indented line with its text and how many chose it, such
                    // as "A：12人". The radio group is hidden because these lines replace it.
                    name.append("\n    ").append(option.getOptionContent()).append("：").append(option.getSelectCount()).append("人");
                }
                helper.setVisible(R.id.radiogroup, false);
            } else {
                // Query mode fills the group with the options and disables it, keeping the view
                // read only.
                MultiLineRadioGroup group = helper.getView(R.id.radiogroup);
                group.setData(item.getOptionList(), false);
                group.setEnabled(false);
            }
            // Set last, after the statistics branch may have appended option lines to the title.
            helper.setText(R.id.tv_questionName, name.toString());
        }
    }
}
