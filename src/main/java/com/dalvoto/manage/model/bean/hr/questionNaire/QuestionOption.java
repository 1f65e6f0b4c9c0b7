package com.dalvoto.manage.model.bean.hr.questionNaire;

/**
 * One option of a question: its text, whether it is chosen ("1") or not ("0"), and the written
 * answer of a text question.
 */
public class QuestionOption {

    private String optionID;
    private String optionContent;
    private String isSelected;
    private String feedBackContent;
    private String selectCount;

    public String getOptionID() {
        return optionID;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public String getFeedBackContent() {
        return feedBackContent;
    }

    public void setFeedBackContent(String feedBackContent) {
        this.feedBackContent = feedBackContent;
    }

    /** How many answers chose this option (the statistics' detail). */
    public String getSelectCount() {
        return selectCount;
    }
}
