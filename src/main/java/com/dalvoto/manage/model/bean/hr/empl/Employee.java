/*
 * Holds one employee's profile as 45 String fields, each with a plain getter and no setter, so the
 * class only carries values and adds no logic, checks or conversion. Several values appear twice,
 * once as an id or code and once as readable text: departID and departName, positionID and
 * positionName, leaderID and leaderName, sex and sexText, marriage with marriageText and
 * marriageCode, education and educationName, and professional and professionalName. Nothing here
 * keeps the two sides in agreement.
 */
package com.dalvoto.manage.model.bean.hr.empl;

public class Employee {

    private String emplName;
    private String departName;
    private String companyName;
    private String emplNo;
    private String sexText;
    private String mobilePhone;
    /**
     * state, reviewState and employeeState are three separate fields; the class ties none of them
     * to another, so a change to one says nothing about the others.
     */
    private String state;
    private String positionName;
    private String picturePath;
    private String id;
    private String reviewState;
    /**
     * isAudit is text rather than a boolean, so a check on it must compare strings and allow for
     * null.
     */
    private String isAudit;
    private String createTime;
    private String qq;
    private String dutyName;
    private String entryDate;
    /**
     * Trial dates, entry date and birthday are raw strings; nothing here parses them or checks
     * that tryStartDate comes before tryEndDate.
     */
    private String tryStartDate;
    private String tryEndDate;
    private String leaderName;
    /**
     * wages and probationWages are text, so any sum or comparison needs parsing first and must
     * handle null or malformed values.
     */
    private String wages;
    private String birthday;
    private String nativePlace;
    private String nation;
    private String educationName;
    private String major;
    private String graduSchool;
    private String professionalName;
    private String marriageText;
    /**
     * idCard and mobilePhone are stored as given; no format is checked here.
     */
    private String idCard;
    private String email;
    private String address;
    private String remark;
    /**
     * myReviewCount and reviewCount are counts kept as Strings; they are not derived from any list
     * in this class.
     */
    private String myReviewCount;
    private String probationWages;
    private String reviewCount;
    private String sex;
    private String departID;
    private String leaderID;
    private String marriageCode;
    private String positionID;
    private String marriage;
    /**
     * isRead is a String like the other flags.
     */
    private String isRead;
    private String employeeState;
    private String education;
    private String professional;

    public String getEmplName() {
        return emplName;
    }

    public String getDepartName() {
        return departName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getEmplNo() {
        return emplNo;
    }

    public String getSexText() {
        return sexText;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getState() {
        return state;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public String getId() {
        return id;
    }

    public String getReviewState() {
        return reviewState;
    }

    public String getIsAudit() {
        return isAudit;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getQq() {
        return qq;
    }

    public String getDutyName() {
        return dutyName;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public String getTryStartDate() {
        return tryStartDate;
    }

    public String getTryEndDate() {
        return tryEndDate;
    }

    public String getleaderName() {
        return leaderName;
    }

    public String getWages() {
        return wages;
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

    public String getGraduSchool() {
        return graduSchool;
    }

    public String getProfessionalName() {
        return professionalName;
    }

    public String getMarriageText() {
        return marriageText;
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

    public String getRemark() {
        return remark;
    }

    public String getMyReviewCount() {
        return myReviewCount;
    }

    public String getProbationWages() {
        return probationWages;
    }

    public String getReviewCount() {
        return reviewCount;
    }

    public String getSex() {
        return sex;
    }

    public String getDepartID() {
        return departID;
    }

    public String getLeaderID() {
        return leaderID;
    }

    public String getMarriageCode() {
        return marriageCode;
    }

    public String getPositionID() {
        return positionID;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getEmployeeState() {
        return employeeState;
    }

    public String getEducation() {
        return education;
    }

    public String getProfessional() {
        return professional;
    }
}
