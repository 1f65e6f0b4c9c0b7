/*
 * Carries one scored detail of a 360 grade as plain String fields, plus a nested list of
 * Performance360Question objects, with one getter and setter per field and no other logic. Score
 * and weight are text, so nothing here parses, checks or defaults them, and any field never set
 * reads back as null. The class defines no equals or hashCode, so two instances holding the same
 * values stay unequal in collections.
 */
package com.dalvoto.manage.model.bean.hr.performance360;

import java.util.List;

public class Perforamnce360GradeScoreDetial {
   /**
    * Most fields start with a capital letter while the setter parameters start in lower case, so
    * the setters assign without this and no parameter shadows a field.
    */
   private String QuestionnaireRecordID;
    private String GradeScoreID;
    private String id;
    private String QuestionRecordID;
    private String OptionRecordID;
    /**
     * Kept as text, as is Weight; a caller that needs a number has to parse it and handle null or
     * non-numeric values itself.
     */
    private String Score;
    private String Weight;
    private String Content;
    private String CompanyID;
    private String createTime;
    private String Remark;
    /**
     * The setter stores the list it is given and the getter returns that same object, so edits
     * made through either reference change this bean.
     */
    private List<Performance360Question> questionList;

    public List<Performance360Question> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<Performance360Question> questionList) {
        this.questionList = questionList;
    }

    public String getQuestionnaireRecordID() {
        return QuestionnaireRecordID;
    }

    public void setQuestionnaireRecordID(String questionnaireRecordID) {
        QuestionnaireRecordID = questionnaireRecordID;
    }

    public String getGradeScoreID() {
        return GradeScoreID;
    }

    public void setGradeScoreID(String gradeScoreID) {
        GradeScoreID = gradeScoreID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestionRecordID() {
        return QuestionRecordID;
    }

    public void setQuestionRecordID(String questionRecordID) {
        QuestionRecordID = questionRecordID;
    }

    public String getOptionRecordID() {
        return OptionRecordID;
    }

    public void setOptionRecordID(String optionRecordID) {
        OptionRecordID = optionRecordID;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
