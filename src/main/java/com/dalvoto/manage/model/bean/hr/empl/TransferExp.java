/*
 * Holds one transfer record as nineteen private String fields, each read through a getter alone.
 * The class declares no constructor or setter, so it never assigns a value itself, and every field
 * stays null until something outside writes it.
 */
package com.dalvoto.manage.model.bean.hr.empl;

/**
 * One transfer of an employee: x_ before, d_ after.
 */
public class TransferExp {

    private String attachId;
    private String d_deptName;
    private String d_duty;
    private String d_position;
    /**
     * The d_ side has deptName, duty, position and time, but the x_ side has no time, so a
     * transfer carries only one time. That time is unparsed text, so ordering transfers by it
     * means the caller must parse it.
     */
    private String d_time;
    private String deptId;
    private String emplId;
    private String emplName;
    private String emplNo;
    private String headPic;
    private String id;
    /**
     * isAudit is a String, not a boolean, so callers compare text values and must allow for null.
     */
    private String isAudit;
    private String linkTel;
    private String positionId;
    private String reason;
    private String remark;
    private String x_deptName;
    private String x_duty;
    private String x_position;

    public String getAttachId() {
        return attachId;
    }

    public String getD_deptName() {
        return d_deptName;
    }

    public String getD_duty() {
        return d_duty;
    }

    public String getD_position() {
        return d_position;
    }

    public String getD_time() {
        return d_time;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getEmplId() {
        return emplId;
    }

    public String getEmplName() {
        return emplName;
    }

    public String getEmplNo() {
        return emplNo;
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

    public String getLinkTel() {
        return linkTel;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }

    public String getX_deptName() {
        return x_deptName;
    }

    public String getX_duty() {
        return x_duty;
    }

    public String getX_position() {
        return x_position;
    }
}
