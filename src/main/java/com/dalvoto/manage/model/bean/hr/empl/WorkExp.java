/*
 * Holds one earlier-job record as twenty-two private String fields read through getters alone; the
 * class sets none of them, so each stays null unless it is written from outside.
 */
package com.dalvoto.manage.model.bean.hr.empl;

/**
 * One earlier job of an employee.
 */
public class WorkExp {

    private String attachId;
    /**
     * basePay and companPersons are Strings, so any sum or comparison needs the caller to parse
     * them and to handle null or non-numeric text.
     */
    private String basePay;
    private String companPersons;
    private String companyAddr;
    private String companyName;
    private String companyProperty;
    /**
     * createTime, endDate and startDate are unparsed text; the class neither checks that startDate
     * comes before endDate nor fixes their format.
     */
    private String createTime;
    private String departName;
    private String duty;
    private String emplName;
    private String endDate;
    private String headPic;
    private String id;
    /**
     * isAudit is text rather than a boolean, so a check against it must compare strings.
     */
    private String isAudit;
    private String leaveReason;
    private String position;
    private String remark;
    private String startDate;
    private String trade;
    /**
     * witness and witnessTel are independent fields, so one can be set while the other is null.
     */
    private String witness;
    private String witnessTel;
    private String workDesc;

    public String getAttachId() {
        return attachId;
    }

    public String getBasePay() {
        return basePay;
    }

    public String getCompanPersons() {
        return companPersons;
    }

    public String getCompanyAddr() {
        return companyAddr;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyProperty() {
        return companyProperty;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDepartName() {
        return departName;
    }

    public String getDuty() {
        return duty;
    }

    public String getEmplName() {
        return emplName;
    }

    public String getEndDate() {
        return endDate;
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

    public String getLeaveReason() {
        return leaveReason;
    }

    public String getPosition() {
        return position;
    }

    public String getRemark() {
        return remark;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTrade() {
        return trade;
    }

    public String getWitness() {
        return witness;
    }

    public String getWitnessTel() {
        return witnessTel;
    }

    public String getWorkDesc() {
        return workDesc;
    }
}
