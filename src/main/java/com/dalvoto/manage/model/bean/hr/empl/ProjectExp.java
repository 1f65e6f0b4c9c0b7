/*
 * Keeps one project record as read-only String fields with no setters, checks or conversion.
 */
package com.dalvoto.manage.model.bean.hr.empl;

/**
 * One project record of an employee.
 */
public class ProjectExp {

    /**
     * attachId and headPic are strings only; nothing here fetches or verifies them.
     */
    private String attachId;
    private String createTime;
    private String customerName;
    private String emplName;
    /**
     * startDate and endDate are raw text; no order between them is enforced, and either may be
     * null.
     */
    private String endDate;
    private String field;
    private String headPic;
    private String id;
    /**
     * isAudit is a string flag, so callers compare text and allow for null.
     */
    private String isAudit;
    /**
     * projectDesc, role, task, field and trade are held as given, with no length or content check.
     */
    private String projectDesc;
    private String projectName;
    private String remark;
    private String role;
    private String startDate;
    private String task;
    private String trade;

    public String getAttachId() {
        return attachId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getEmplName() {
        return emplName;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getField() {
        return field;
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

    public String getProjectDesc() {
        return projectDesc;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getRemark() {
        return remark;
    }

    public String getRole() {
        return role;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTask() {
        return task;
    }

    public String getTrade() {
        return trade;
    }
}
