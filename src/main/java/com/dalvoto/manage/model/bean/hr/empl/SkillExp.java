/*
 * Keeps one skill record as read-only String fields with no setters, checks or conversion.
 */
package com.dalvoto.manage.model.bean.hr.empl;

/**
 * One skill record of an employee.
 */
public class SkillExp {

    private String attachId;
    private String createTime;
    private String emplName;
    private String headPic;
    private String id;
    /**
     * isAudit is text rather than a boolean, so tests compare strings and allow for null.
     */
    private String isAudit;
    private String remark;
    /**
     * skillDesc and skillName are held as given, with no length or content check.
     */
    private String skillDesc;
    private String skillName;

    public String getAttachId() {
        return attachId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEmplName() {
        return emplName;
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

    public String getRemark() {
        return remark;
    }

    public String getSkillDesc() {
        return skillDesc;
    }

    public String getSkillName() {
        return skillName;
    }
}
