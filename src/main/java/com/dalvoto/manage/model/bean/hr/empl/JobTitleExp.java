/*
 * Keeps one job title record as read-only String fields with no setters or logic; grantTime and
 * createTime are text, and level is not a number here.
 */
package com.dalvoto.manage.model.bean.hr.empl;

/**
 * One job title record of an employee.
 */
public class JobTitleExp {

    /**
     * attachId and headPic are plain strings; nothing here loads or checks what they refer to.
     */
    private String attachId;
    private String cateName;
    /**
     * certNo is kept as given, with no format check.
     */
    private String certNo;
    private String content;
    private String createTime;
    private String emplName;
    private String grantTime;
    private String headPic;
    private String id;
    /**
     * isAudit and isHeightest are strings rather than booleans, so tests on them compare text and
     * must allow for null.
     */
    private String isAudit;
    private String isHeightest;
    private String jobName;
    private String level;
    private String remark;
    private String unit;

    public String getAttachId() {
        return attachId;
    }

    public String getCateName() {
        return cateName;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEmplName() {
        return emplName;
    }

    public String getGrantTime() {
        return grantTime;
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

    public String getIsHeightest() {
        return isHeightest;
    }

    public String getJobName() {
        return jobName;
    }

    public String getLevel() {
        return level;
    }

    public String getRemark() {
        return remark;
    }

    public String getUnit() {
        return unit;
    }
}
