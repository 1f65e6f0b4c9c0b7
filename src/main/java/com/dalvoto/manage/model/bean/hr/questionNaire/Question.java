package com.dalvoto.manage.model.bean.hr.questionNaire;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One question of a questionnaire. Its item type is its kind: 0 single choice, 1 multiple choice,
 * 2 a written answer (kept in the first option's feedBackContent).
 */
public class Question implements MultiItemEntity {

    private String questionID;
    private String questionNumber;
    private String questionContent;
    private int itemType;
    private List<QuestionOption> optionList;

    public String getQuestionID() {
        return questionID;
    }

    public String getQuestionNumber() {
        return questionNumber;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public List<QuestionOption> getOptionList() {
        return optionList;
    }
}
