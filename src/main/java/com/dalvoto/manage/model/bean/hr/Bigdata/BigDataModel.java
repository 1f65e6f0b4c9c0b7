/*
 * Holds identity and contact fields, state, picture path, scores, a rate, six upper-case counters,
 * and check id, name and times, read through getters only. Each getter returns its field
 * unchanged, so any parsing, rounding or defaulting of these strings falls to the caller.
 */
package com.dalvoto.manage.model.bean.hr.Bigdata;

/**
 * One employee's row of a big-data analysis (work state, execution, work expression) or one of
 * his performance checks: the scores and counts come as the server gives them, as text.
 */
public class BigDataModel {

    private String emplId;
    private String emplNo;
    private String emplName;
    private String sex;
    private String deptName;
    private String positionName;
    private String companyName;
    private String email;
    private String qq;
    private String mobliePhone;
    private String state;
    private String picturePath;
    /**
     * totalScore and avgScore are read separately and neither is derived from the other, so
     * totalScore "90" over three checks does not make avgScore "30".
     */
    private String totalScore;
    private String avgScore;
    private String expression;
    /**
     * A rate as text; compare it only after parsing, since as strings "9" sorts after "10".
     */
    private String jhfkRate;
    /**
     * Counts held as text under the upper-case names, which the getters keep (getQJTSCOUNT and so
     * on). Parse them before adding, since "2" + "3" as strings gives "23", not 5.
     */
    private String QJTSCOUNT;
    private String DKCDCOUNT;
    private String DKZTCOUNT;
    private String JLCSCOUNT;
    private String CFCSCOUNT;
    private String JBCSCOUNT;
    private String checkID;
    private String checkName;
    /**
     * Plain text; nothing here parses these times or checks that startTime comes before endTime.
     */
    private String startTime;
    private String endTime;
    private String createTime;

    public String getEmplId() {
        return emplId;
    }

    public String getEmplNo() {
        return emplNo;
    }

    public String getEmplName() {
        return emplName;
    }

    public String getSex() {
        return sex;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getEmail() {
        return email;
    }

    public String getQq() {
        return qq;
    }

    public String getMobliePhone() {
        return mobliePhone;
    }

    public String getState() {
        return state;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public String getExpression() {
        return expression;
    }

    public String getJhfkRate() {
        return jhfkRate;
    }

    public String getQJTSCOUNT() {
        return QJTSCOUNT;
    }

    public String getDKCDCOUNT() {
        return DKCDCOUNT;
    }

    public String getDKZTCOUNT() {
        return DKZTCOUNT;
    }

    public String getJLCSCOUNT() {
        return JLCSCOUNT;
    }

    public String getCFCSCOUNT() {
        return CFCSCOUNT;
    }

    public String getJBCSCOUNT() {
        return JBCSCOUNT;
    }

    public String getCheckID() {
        return checkID;
    }

    public String getCheckName() {
        return checkName;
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
}
