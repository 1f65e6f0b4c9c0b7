/*
 * Holds one grade-score record as String fields, with fields named checkPlanID and
 * questionnaireRecordID for IDs of other records and a nested list of
 * Perforamnce360GradeScoreDetial rows, through plain getters and setters and no logic. It is the
 * middle level between Performance360CheckPlan, whose nameList holds these objects, and the detail
 * rows, which may in turn hold questions.
 */
package com.dalvoto.manage.model.bean.hr.performance360;

import java.util.List;

public class Performance360GradeScore {

    private String id;
    private String token;
    private String groupID;
    /**
     * checkEmplID and b_CheckEmplID are two distinct fields, and setting one never fills the
     * other; the accessors keep the underscore, as in getB_CheckEmplID.
     */
    private String checkEmplID;
    private String b_CheckEmplID;
    private String checkPlanID;
    /**
     * gradeState and gradeTime are independent text fields, so nothing here stamps gradeTime when
     * gradeState is set.
     */
    private String gradeState;
    private String gradeTime;
    private String createTime;
    private String gradeOpinion;
    private String gradeZB;
    /**
     * Stored as given; nothing here sums the detail scores in questionList into it, so the two can
     * differ.
     */
    private String totalScore;
    private String remark;
    private String checkType;
    /**
     * emplName and deptName are set separately from the ID fields, so nothing here derives them
     * from checkEmplID or any other ID.
     */
    private String emplName;
    private String questionnaireRecordID;
    private String deptName;
    /**
     * Despite sharing its name with the list in the detail class, this list holds
     * Perforamnce360GradeScoreDetial rows, not Performance360Question objects; the setter keeps
     * the list it is given and the getter returns that same object.
     */
    private List<Perforamnce360GradeScoreDetial> questionList;

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getEmplName() {
        return emplName;
    }

    public void setEmplName(String emplName) {
        this.emplName = emplName;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public List<Perforamnce360GradeScoreDetial> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<Perforamnce360GradeScoreDetial> questionList) {
        this.questionList = questionList;
    }

    public String getQuestionnaireRecordID() {
        return questionnaireRecordID;
    }

    public void setQuestionnaireRecordID(String questionnaireRecordID) {
        this.questionnaireRecordID = questionnaireRecordID;
    }

    public String getCheckPlanID() {
        return checkPlanID;
    }

    public void setCheckPlanID(String checkPlanID) {
        this.checkPlanID = checkPlanID;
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

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getCheckEmplID() {
        return checkEmplID;
    }

    public void setCheckEmplID(String checkEmplID) {
        this.checkEmplID = checkEmplID;
    }

    public String getB_CheckEmplID() {
        return b_CheckEmplID;
    }

    public void setB_CheckEmplID(String b_CheckEmplID) {
        this.b_CheckEmplID = b_CheckEmplID;
    }

    public String getGradeState() {
        return gradeState;
    }

    public void setGradeState(String gradeState) {
        this.gradeState = gradeState;
    }

    public String getGradeTime() {
        return gradeTime;
    }

    public void setGradeTime(String gradeTime) {
        this.gradeTime = gradeTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGradeOpinion() {
        return gradeOpinion;
    }

    public void setGradeOpinion(String gradeOpinion) {
        this.gradeOpinion = gradeOpinion;
    }

    public String getGradeZB() {
        return gradeZB;
    }

    public void setGradeZB(String gradeZB) {
        this.gradeZB = gradeZB;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
