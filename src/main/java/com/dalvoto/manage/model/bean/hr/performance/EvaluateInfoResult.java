/*
 * Holds one evaluation as seven Strings plus a list of IsEvaluateScore rows, one per target; the
 * getter returns that list field itself, which is null if it was never assigned.
 */
package com.dalvoto.manage.model.bean.hr.performance;

import java.util.List;

/**
 * One evaluation: who is evaluated, the total, the summary and the score of each target.
 */
public class EvaluateInfoResult {

    private String evaluateId;
    private String waitEmplName;
    private String deptName;
    private String picturePath;
    /**
     * ratingScore is stored apart from evalScoreList, so nothing here keeps it equal to the sum of
     * the target scores.
     */
    private String ratingScore;
    private String state;
    private String evaluateSummary;
    private List<IsEvaluateScore> evalScoreList;

    public String getEvaluateId() {
        return evaluateId;
    }

    public String getWaitEmplName() {
        return waitEmplName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public String getRatingScore() {
        return ratingScore;
    }

    public String getState() {
        return state;
    }

    public String getEvaluateSummary() {
        return evaluateSummary;
    }

    public List<IsEvaluateScore> getEvalScoreList() {
        return evalScoreList;
    }
}
