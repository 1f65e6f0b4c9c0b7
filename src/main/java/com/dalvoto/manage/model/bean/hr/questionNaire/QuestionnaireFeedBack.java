/*
 * Holds one questionnaire's feedback status for one employee: identifiers, title, date range,
 * state flags and creator details. Every field is a string with a getter and no setter, so the
 * values are only read here and must be assigned from outside the class.
 */
package com.dalvoto.manage.model.bean.hr.questionNaire;

public class QuestionnaireFeedBack {

    private String questionnaireID;
    private String title;
    private String emplID;
    /**
     * Both dates are kept as unparsed strings, so comparing them or checking a range needs parsing
     * first.
     */
    private String startDate;
    private String endDate;
    /**
     * These four status fields are plain strings, not booleans or enums, so callers compare them
     * as text and must match the exact values they receive.
     */
    private String state;
    private String feedBackState;
    private String feedDate;
    private String isEnd;
    private String creatName;
    private String questionNaireCreatTime;

    public String getQuestionnaireID() {
        return questionnaireID;
    }

    public String getTitle() {
        return title;
    }

    public String getEmplID() {
        return emplID;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getState() {
        return state;
    }

    public String getFeedBackState() {
        return feedBackState;
    }

    public String getFeedDate() {
        return feedDate;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public String getCreatName() {
        return creatName;
    }

    public String getQuestionNaireCreatTime() {
        return questionNaireCreatTime;
    }
}
