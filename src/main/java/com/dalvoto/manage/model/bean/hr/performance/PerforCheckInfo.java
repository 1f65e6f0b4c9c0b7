/*
 * Holds one performance-check row as twenty-one private Strings read through getters only; the
 * class sets no value itself, so each stays null until written from outside.
 */
package com.dalvoto.manage.model.bean.hr.performance;

public class PerforCheckInfo {

    private String checkId;
    private String checkName;
    private String checkTypeName;
    private String templateName;
    private String instruction;
    private String fqR;
    /**
     * kHState starts lowercase here, unlike KHState in KpiPerformanceReviewBean, and its getter is
     * getkHState, so code that matches the two beans by name must use each spelling as it stands.
     */
    private String kHState;
    private String state;
    /**
     * startTime, endTime and createTime are unparsed text.
     */
    private String startTime;
    private String endTime;
    private String createTime;
    private String isSelfEvaluate;
    private String hidPFR;
    /**
     * Like kHState, pFCount has a getter with a lowercase letter after get: getpFCount.
     */
    private String pFCount;
    private String khrs;
    /**
     * score and grade are separate text fields, and no rule here ties a grade to a score range.
     */
    private String score;
    private String grade;
    private String evaluateId;
    private String waitUserId;
    private String waitUserName;
    private String picturePath;

    public String getCheckId() {
        return checkId;
    }

    public String getCheckName() {
        return checkName;
    }

    public String getCheckTypeName() {
        return checkTypeName;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getFqR() {
        return fqR;
    }

    public String getkHState() {
        return kHState;
    }

    public String getState() {
        return state;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsSelfEvaluate() {
        return isSelfEvaluate;
    }

    public String getHidPFR() {
        return hidPFR;
    }

    public String getpFCount() {
        return pFCount;
    }

    public String getKhrs() {
        return khrs;
    }

    public String getScore() {
        return score;
    }

    public String getGrade() {
        return grade;
    }

    public String getEvaluateId() {
        return evaluateId;
    }

    public String getWaitUserId() {
        return waitUserId;
    }

    public String getWaitUserName() {
        return waitUserName;
    }

    public String getPicturePath() {
        return picturePath;
    }
}
