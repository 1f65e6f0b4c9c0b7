/*
 * Holds one shift application as read-only Strings. The fields fall into header fields
 * (attachment, employee, department, creation time, reason), an applicant-prefixed set of shift
 * names and work times, and a shift-prefixed set with an employee name, a date, and old and new
 * shift names and work times. Nothing here checks that the two sets are consistent, and values are
 * returned exactly as stored.
 */
package com.dalvoto.manage.model.bean.OA.workForm;

public class EmplShiftApplyBean {

    private String pictruePath;
    private String attachId;
    private String emplName;
    private String deptName;
    private String createTime;
    /**
     * applicantEmplName sits alongside emplName; the class keeps both and sets neither from the
     * other.
     */
    private String applicantEmplName;
    private String shiftOldDateTime;
    private String applicantOldShiftsName;
    private String applicantOldWorkTime;
    private String applicantNewShiftsName;
    private String applicantNewWorkTime;
    /**
     * From here the fields use the shift prefix instead of applicant; the old and new values are
     * again independent Strings.
     */
    private String shiftEmplName;
    private String shiftNewDateTime;
    private String shiftOldShiftsName;
    private String shiftOldWorkTime;
    private String shiftNewShiftsName;
    private String shiftNewWorkTime;
    private String reason;

    public String getPictruePath() {
        return pictruePath;
    }

    public String getAttachId() {
        return attachId;
    }

    public String getEmplName() {
        return emplName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getApplicantEmplName() {
        return applicantEmplName;
    }

    public String getShiftOldDateTime() {
        return shiftOldDateTime;
    }

    public String getApplicantOldShiftsName() {
        return applicantOldShiftsName;
    }

    public String getApplicantOldWorkTime() {
        return applicantOldWorkTime;
    }

    public String getApplicantNewShiftsName() {
        return applicantNewShiftsName;
    }

    public String getApplicantNewWorkTime() {
        return applicantNewWorkTime;
    }

    public String getShiftEmplName() {
        return shiftEmplName;
    }

    public String getShiftNewDateTime() {
        return shiftNewDateTime;
    }

    public String getShiftOldShiftsName() {
        return shiftOldShiftsName;
    }

    public String getShiftOldWorkTime() {
        return shiftOldWorkTime;
    }

    public String getShiftNewShiftsName() {
        return shiftNewShiftsName;
    }

    public String getShiftNewWorkTime() {
        return shiftNewWorkTime;
    }

    public String getReason() {
        return reason;
    }
}
