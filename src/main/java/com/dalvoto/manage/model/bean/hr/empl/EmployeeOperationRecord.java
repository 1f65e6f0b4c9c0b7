/*
 * Holds one record of an operation on an employee as 32 String fields with getters only, so it
 * carries values but does not set, check or convert them. id and emplID are separate fields, and
 * nothing in the class relates them. Many field names also appear on Employee, but the two classes
 * share no code, so a change to one does not reach the other.
 */
package com.dalvoto.manage.model.bean.hr.empl;

public class EmployeeOperationRecord {

    private String id;
    private String emplID;
    private String emplName;
    private String sex;
    private String birthday;
    private String nativePlace;
    private String nation;
    private String educationName;
    private String major;
    private String graduSchool;
    private String professionalName;
    /**
     * Only the text forms of marriage, education and profession are held here, with no code fields
     * beside them as Employee has.
     */
    private String marriageText;
    private String idCard;
    private String email;
    private String address;
    private String mobilePhone;
    private String picturePath;
    private String remark;
    private String createTime;
    /**
     * emplState, employeeState, employeeStateName and employeeStatus are four independent strings;
     * the class does not derive one from another, so each must be read on its own.
     */
    private String emplState;
    private String employeeState;
    private String employeeStateName;
    private String employeeStatus;
    /**
     * isKeyPositions is text rather than a boolean, so callers compare strings and allow for null.
     */
    private String isKeyPositions;
    /**
     * leaveType and leaveTypeText are separate fields with nothing here keeping them consistent.
     */
    private String leaveType;
    private String leaveTypeText;
    private String leaveReason;
    private String leaveRemark;
    /**
     * The four re... fields are kept apart from the leave fields; reOperationDate is a raw string
     * that is not parsed here.
     */
    private String reOperationStatus;
    private String reOperationName;
    private String reOperationDate;
    private String reRemark;

    public String getId() {
        return id;
    }

    public String getEmplID() {
        return emplID;
    }

    public String getEmplName() {
        return emplName;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public String getNation() {
        return nation;
    }

    public String getEducationName() {
        return educationName;
    }

    public String getMajor() {
        return major;
    }

    public String getMarriageText() {
        return marriageText;
    }

    public String getGraduSchool() {
        return graduSchool;
    }

    public String getProfessionalName() {
        return professionalName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEmplState() {
        return emplState;
    }

    public String getEmployeeState() {
        return employeeState;
    }

    public String getEmployeeStateName() {
        return employeeStateName;
    }

    public String getEmployeeStatus() {
        return employeeStatus;
    }

    public String getIsKeyPositions() {
        return isKeyPositions;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public String getLeaveTypeText() {
        return leaveTypeText;
    }

    public String getLeaveReason() {
        return leaveReason;
    }

    public String getLeaveRemark() {
        return leaveRemark;
    }

    public String getReOperationStatus() {
        return reOperationStatus;
    }

    public String getReOperationName() {
        return reOperationName;
    }

    public String getReOperationDate() {
        return reOperationDate;
    }

    public String getReRemark() {
        return reRemark;
    }
}
