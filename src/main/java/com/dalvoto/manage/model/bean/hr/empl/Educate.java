/*
 * Keeps one education record as read-only String fields. It has only getters, so nothing in the
 * class sets, validates or converts them, and dates such as startDate and endDate stay as whatever
 * text was stored.
 */
package com.dalvoto.manage.model.bean.hr.empl;

/**
 * One education record of an employee.
 */
public class Educate {

    private String attachId;
    private String createTime;
    private String eduDegree;
    /**
     * Several fields come in pairs with a ...Code twin (eduDegree, eduLevel, graducateType,
     * isHightestEduDegree, isHightestLevel); the class does not keep a pair in agreement, so code
     * that reads one should not assume the other matches.
     */
    private String eduDegreeCode;
    private String eduLevel;
    private String eduLevelCode;
    private String emplName;
    private String endDate;
    private String graducateType;
    private String graducateTypeCode;
    private String headPic;
    private String id;
    /**
     * isAudit and the isHightest... fields are Strings, not booleans, so callers compare text and
     * must allow for null.
     */
    private String isAudit;
    private String isHightestEduDegree;
    private String isHightestEduDegreeCode;
    private String isHightestLevel;
    private String isHightestLevelCode;
    private String major;
    private String remark;
    private String schoolName;
    private String schoolSystem;
    /**
     * No ordering of startDate before endDate is enforced.
     */
    private String startDate;

    public String getAttachId() {
        return attachId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEduDegree() {
        return eduDegree;
    }

    public String getEduDegreeCode() {
        return eduDegreeCode;
    }

    public String getEduLevel() {
        return eduLevel;
    }

    public String getEduLevelCode() {
        return eduLevelCode;
    }

    public String getEmplName() {
        return emplName;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getGraducateType() {
        return graducateType;
    }

    public String getGraducateTypeCode() {
        return graducateTypeCode;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getId() {
        return id;
    }

    public String getIsAudit() {
        return isAudit;
    }

    public String getIsHightestEduDegree() {
        return isHightestEduDegree;
    }

    public String getIsHightestEduDegreeCode() {
        return isHightestEduDegreeCode;
    }

    public String getIsHightestLevel() {
        return isHightestLevel;
    }

    public String getIsHightestLevelCode() {
        return isHightestLevelCode;
    }

    public String getMajor() {
        return major;
    }

    public String getRemark() {
        return remark;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolSystem() {
        return schoolSystem;
    }

    public String getStartDate() {
        return startDate;
    }
}
