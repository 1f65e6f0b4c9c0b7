/*
 * Holds one task line of an assessment: schedule, weight, scores, state, completion details and
 * linked IDs. Only checkType, taskAndTarget, startTime, endTime and weight have setters, so only
 * these five fields can be edited through this class.
 */
package com.dalvoto.manage.model.bean.hr.targetCheck;

public class TargetCheckItem {

    /**
     * A string that is not computed from the scores in this item.
     */
    private String total;
    private String checkType;
    private String taskAndTarget;
    private String startTime;
    private String endTime;
    /**
     * The only numeric type among the fields, so weights can be added without parsing. Compare
     * them with compareTo rather than equals, because new BigDecimal("0.5").equals(new
     * BigDecimal("0.50")) is false while compareTo returns 0.
     */
    private java.math.BigDecimal weight;
    /**
     * Scores are strings, unlike weight, so parse them before multiplying by the weight. For
     * example, a weight of 0.3 and a score of "80" give 24 only after new BigDecimal("80") is
     * multiplied by the weight.
     */
    private String selfScore;
    private String leaderScore;
    private String checkItemID;
    private String assessedPersonName;
    private String state;
    private String complateDate;
    private String picturePath;
    private String taskDesc;
    private String targetCheckID;
    private String targetScoreID;
    private String leaderEvaluate;
    private String month;
    private String waitCheckUserName;

    public String getTotal() {
        return total;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getTaskAndTarget() {
        return taskAndTarget;
    }

    public void setTaskAndTarget(String taskAndTarget) {
        this.taskAndTarget = taskAndTarget;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public java.math.BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(java.math.BigDecimal weight) {
        this.weight = weight;
    }

    public String getSelfScore() {
        return selfScore;
    }

    public String getLeaderScore() {
        return leaderScore;
    }

    public String getCheckItemID() {
        return checkItemID;
    }

    public String getAssessedPersonName() {
        return assessedPersonName;
    }

    public String getState() {
        return state;
    }

    public String getComplateDate() {
        return complateDate;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public String getTargetCheckID() {
        return targetCheckID;
    }

    public String getTargetScoreID() {
        return targetScoreID;
    }

    public String getLeaderEvaluate() {
        return leaderEvaluate;
    }

    public String getMonth() {
        return month;
    }

    public String getWaitCheckUserName() {
        return waitCheckUserName;
    }
}
