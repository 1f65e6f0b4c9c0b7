/*
 * Holds the settings and state of a 360 check plan as String fields, with getter and setter pairs
 * and no logic of its own. Dates, weights, flags, states and scores are all text, so nothing here
 * enforces an order among the dates, a total for the weights or any score arithmetic. Alongside
 * the plan settings it carries names, counts, per-role scores and a nameList of
 * Performance360GradeScore objects, which in turn hold Perforamnce360GradeScoreDetial lists, so
 * one plan can be built as a three-level tree. Every field stays null until its setter runs.
 */
package com.dalvoto.manage.model.bean.hr.performance360;

import java.util.List;

public class Performance360CheckPlan {

    /**
     * id and token are independent Strings; nothing here links them or checks their format or
     * uniqueness.
     */
    private String id;
    private String token;
    private String title;
    private String departID;
    /**
     * effectiveDate, startDate, endDate and selfEvalEndDate are stored as text, so checking that
     * one comes before another needs parsing elsewhere; plain string order matches date order only
     * when every value uses the same fixed-width, year-first layout.
     */
    private String effectiveDate;
    private String startDate;
    private String endDate;
    /**
     * A String rather than a boolean, so its allowed values are whatever callers store; nothing
     * here maps it to true or false.
     */
    private String isSelfEval;
    /**
     * Questionnaire IDs are held per role in separate fields; sameLevelEvalQuesID, the counterpart
     * of emplEvalQuesID and leaderEvalQuesID, is declared further down.
     */
    private String emplCheckQuesID;
    private String emplEvalQuesID;
    private String leaderEvalQuesID;
    /**
     * The three weights are independent Strings; nothing here requires them to be numeric or to
     * add up to a total such as 100.
     */
    private String emplEvalWeight;
    private String sameLevelEvalWeight;
    private String leaderEvalWeight;
    private String selfEvalEndDate;
    private String selfEvalZB;
    private String checkPurpose;
    /**
     * gradeState, issUsedState and checkPlanState are separate fields, so changing one updates
     * neither the others nor gradeStateName.
     */
    private String gradeState;
    private String issUsedState;
    private String checkPlanState;
    private String issUsedEmplID;
    private String issUsedTime;
    private String publishEmplID;
    private String publishTime;
    private String checkType;
    private String remark;
    private String createTime;
    /**
     * From here through nameList the fields are declared after createTime, and their accessors sit
     * ahead of all the others near the top of the class.
     */
    private String sameLevelEvalQuesID;
    private String checkTypeName;
    private String gradeType;
    private String gradeStateName;
    /**
     * Under JavaBeans naming, getPFState and getPFCount map to the properties PFState and PFCount,
     * because a name that starts with two capitals keeps its case.
     */
    private String PFState;
    private String ziPingState;
    private String PFCount;
    private String emplType;
    /**
     * The per-role scores and totalScore are stored as given; nothing here computes totalScore
     * from them or from the weights.
     */
    private String personScore;
    private String leaderScore;
    private String totalScore;
    private String sameLevelScore;
    private String emplScore;
    private String deptName;
    private String khrs;
    /**
     * Holds the Performance360GradeScore entries for this plan, each of which may carry its own
     * list of detail rows.
     */
    private List<Performance360GradeScore> nameList;
    /**
     * The accessors are spelled getnameList and setnameList with a lower-case n, so code that
     * looks them up by method name must use that exact spelling; the getter returns the stored
     * list itself, not a copy.
     */
    public List<Performance360GradeScore> getnameList() {
        return nameList;
    }

    public void setnameList(List<Performance360GradeScore> nameList) {
        this.nameList = nameList;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getEmplScore() {
        return emplScore;
    }

    public void setEmplScore(String emplScore) {
        this.emplScore = emplScore;
    }

    public String getSameLevelScore() {
        return sameLevelScore;
    }

    public void setSameLevelScore(String sameLevelScore) {
        this.sameLevelScore = sameLevelScore;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getLeaderScore() {
        return leaderScore;
    }

    public void setLeaderScore(String leaderScore) {
        this.leaderScore = leaderScore;
    }

    public String getPersonScore() {
        return personScore;
    }

    public void setPersonScore(String personScore) {
        this.personScore = personScore;
    }

    public String getEmplType() {
        return emplType;
    }

    public void setEmplType(String emplType) {
        this.emplType = emplType;
    }

    public String getKhrs() {
        return khrs;
    }

    public void setKhrs(String khrs) {
        this.khrs = khrs;
    }

    public String getPFCount() {
        return PFCount;
    }

    /**
     * The parameter has the same name as the field, so this is needed; without it the assignment
     * would change only the parameter.
     */
    public void setPFCount(String PFCount) {
        this.PFCount = PFCount;
    }

    public String getZiPingState() {
        return ziPingState;
    }

    public void setZiPingState(String ziPingState) {
        this.ziPingState = ziPingState;
    }

    public String getPFState() {
        return PFState;
    }

    public void setPFState(String PFState) {
        this.PFState = PFState;
    }

    public String getCheckTypeName() {
        return checkTypeName;
    }

    public void setCheckTypeName(String checkTypeName) {
        this.checkTypeName = checkTypeName;
    }

    public String getGradeType() {
        return gradeType;
    }

    public void setGradeType(String gradeType) {
        this.gradeType = gradeType;
    }

    public String getGradeStateName() {
        return gradeStateName;
    }

    public void setGradeStateName(String gradeStateName) {
        this.gradeStateName = gradeStateName;
    }


    public String getSameLevelEvalQuesID() {
        return sameLevelEvalQuesID;
    }

    public void setSameLevelEvalQuesID(String sameLevelEvalQuesID) {
        this.sameLevelEvalQuesID = sameLevelEvalQuesID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDepartID() {
        return departID;
    }

    public void setDepartID(String departID) {
        this.departID = departID;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getIsSelfEval() {
        return isSelfEval;
    }

    public void setIsSelfEval(String isSelfEval) {
        this.isSelfEval = isSelfEval;
    }

    public String getEmplCheckQuesID() {
        return emplCheckQuesID;
    }

    public void setEmplCheckQuesID(String emplCheckQuesID) {
        this.emplCheckQuesID = emplCheckQuesID;
    }

    public String getEmplEvalQuesID() {
        return emplEvalQuesID;
    }

    public void setEmplEvalQuesID(String emplEvalQuesID) {
        this.emplEvalQuesID = emplEvalQuesID;
    }

    public String getLeaderEvalQuesID() {
        return leaderEvalQuesID;
    }

    public void setLeaderEvalQuesID(String leaderEvalQuesID) {
        this.leaderEvalQuesID = leaderEvalQuesID;
    }

    public String getEmplEvalWeight() {
        return emplEvalWeight;
    }

    public void setEmplEvalWeight(String emplEvalWeight) {
        this.emplEvalWeight = emplEvalWeight;
    }

    public String getSameLevelEvalWeight() {
        return sameLevelEvalWeight;
    }

    public void setSameLevelEvalWeight(String sameLevelEvalWeight) {
        this.sameLevelEvalWeight = sameLevelEvalWeight;
    }

    public String getLeaderEvalWeight() {
        return leaderEvalWeight;
    }

    public void setLeaderEvalWeight(String leaderEvalWeight) {
        this.leaderEvalWeight = leaderEvalWeight;
    }

    public String getSelfEvalEndDate() {
        return selfEvalEndDate;
    }

    public void setSelfEvalEndDate(String selfEvalEndDate) {
        this.selfEvalEndDate = selfEvalEndDate;
    }

    public String getSelfEvalZB() {
        return selfEvalZB;
    }

    public void setSelfEvalZB(String selfEvalZB) {
        this.selfEvalZB = selfEvalZB;
    }

    public String getCheckPurpose() {
        return checkPurpose;
    }

    public void setCheckPurpose(String checkPurpose) {
        this.checkPurpose = checkPurpose;
    }

    public String getGradeState() {
        return gradeState;
    }

    public void setGradeState(String gradeState) {
        this.gradeState = gradeState;
    }

    public String getIssUsedState() {
        return issUsedState;
    }

    public void setIssUsedState(String issUsedState) {
        this.issUsedState = issUsedState;
    }

    public String getCheckPlanState() {
        return checkPlanState;
    }

    public void setCheckPlanState(String checkPlanState) {
        this.checkPlanState = checkPlanState;
    }

    public String getIssUsedEmplID() {
        return issUsedEmplID;
    }

    public void setIssUsedEmplID(String issUsedEmplID) {
        this.issUsedEmplID = issUsedEmplID;
    }

    public String getIssUsedTime() {
        return issUsedTime;
    }

    public void setIssUsedTime(String issUsedTime) {
        this.issUsedTime = issUsedTime;
    }

    public String getPublishEmplID() {
        return publishEmplID;
    }

    public void setPublishEmplID(String publishEmplID) {
        this.publishEmplID = publishEmplID;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
