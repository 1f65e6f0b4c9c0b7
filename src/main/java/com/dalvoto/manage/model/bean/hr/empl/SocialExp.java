/*
 * Keeps one record of a related person as read-only String fields with no setters or logic.
 */
package com.dalvoto.manage.model.bean.hr.empl;

/**
 * One family relation of an employee.
 */
public class SocialExp {

    /**
     * attachId and headPic are strings only; nothing here loads them.
     */
    private String attachId;
    /**
     * birthday is raw text, not a parsed date.
     */
    private String birthday;
    private String createTime;
    private String emplName;
    private String headPic;
    private String id;
    /**
     * idCard and linkTel are stored as given; no format is checked here.
     */
    private String idCard;
    /**
     * isAudit is a string flag, compared as text and possibly null.
     */
    private String isAudit;
    private String linkTel;
    private String name;
    /**
     * relWithMe and relWithMeCode are separate strings; the class does not keep them consistent.
     */
    private String relWithMe;
    private String relWithMeCode;
    private String remark;
    private String workUnit;

    public String getAttachId() {
        return attachId;
    }

    public String getBirthday() {
        return birthday;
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

    public String getIdCard() {
        return idCard;
    }

    public String getIsAudit() {
        return isAudit;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public String getName() {
        return name;
    }

    public String getRelWithMe() {
        return relWithMe;
    }

    public String getRelWithMeCode() {
        return relWithMeCode;
    }

    public String getRemark() {
        return remark;
    }

    public String getWorkUnit() {
        return workUnit;
    }
}
