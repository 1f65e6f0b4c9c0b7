/*
 * Holds one 360 questionnaire as seven Strings plus its list of Performance360Question, which the
 * getter returns as the field itself.
 */
package com.dalvoto.manage.model.bean.hr.performance360;

import java.util.List;

public class Performance360Questionnaire {

    private String title;
    private List<Performance360Question> questionList;
    private String emplName;
    /**
     * totalScore is stored apart from questionList, and nothing here adds up question weights or
     * answers into it.
     */
    private String totalScore;
    /**
     * gradeOpinion is free text kept beside the score.
     */
    private String gradeOpinion;
    private String id;
    /**
     * createTime is unparsed text.
     */
    private String createTime;
    private String departName;

    public String getTitle() {
        return title;
    }

    public List<Performance360Question> getQuestionList() {
        return questionList;
    }

    public String getEmplName() {
        return emplName;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public String getGradeOpinion() {
        return gradeOpinion;
    }

    public String getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDepartName() {
        return departName;
    }
}
