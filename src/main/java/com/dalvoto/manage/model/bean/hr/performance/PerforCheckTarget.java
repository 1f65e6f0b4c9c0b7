package com.dalvoto.manage.model.bean.hr.performance;

/**
 * One target of a performance check's template (targetName, full score totalScore), with the score
 * and remark of the evaluation that gave one (evaluateId).
 */
public class PerforCheckTarget {

    private String targetId;
    private String targetName;
    private String totalScore;
    private String score;
    private String evaluateId;
    private String remark;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getEvaluateId() {
        return evaluateId;
    }

    public String getRemark() {
        return remark;
    }
}
