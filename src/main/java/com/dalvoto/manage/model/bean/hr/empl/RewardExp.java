/*
 * Keeps one reward record as 14 read-only String fields with no setters or logic.
 */
package com.dalvoto.manage.model.bean.hr.empl;

public class RewardExp {

    private String id;
    private String title;
    private String unit;
    /**
     * type and typeCode are separate strings; nothing here keeps them in agreement.
     */
    private String type;
    private String typeCode;
    /**
     * time is raw text, not a parsed date.
     */
    private String time;
    private String content;
    private String measures;
    private String remark;
    private String emplName;
    private String headPic;
    /**
     * isAudit is a string flag; callers compare text and must allow for null.
     */
    private String isAudit;
    /**
     * attachId and headPic are only strings; nothing here fetches them.
     */
    private String attachId;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public String getType() {
        return type;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getMeasures() {
        return measures;
    }

    public String getRemark() {
        return remark;
    }

    public String getEmplName() {
        return emplName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getIsAudit() {
        return isAudit;
    }

    public String getAttachId() {
        return attachId;
    }

    public String getCreateTime() {
        return createTime;
    }
}
