/*
 * Holds one incoming employee's details as 32 String fields with getters only; the class sets,
 * checks and converts nothing. Its fields overlap Employee's, but the classes share no code, so a
 * field added to one is not added to the other. Unlike Employee it carries interviewDate.
 */
package com.dalvoto.manage.model.bean.hr.empl;

public class EmployeeWillEnter {

    /**
     * ID is upper-case here while Employee uses id; getID reads this field.
     */
    private String ID;
    private String emplName;
    /**
     * Pairs such as sex and sexText, departID and departName, positionID and positionName,
     * education and educationName, professional and professionalName, and marriage and
     * marriageText are stored separately; nothing here keeps a pair in agreement.
     */
    private String sex;
    private String sexText;
    private String state;
    private String companyName;
    private String departID;
    private String departName;
    private String positionID;
    private String positionName;
    private String dutyName;
    /**
     * Some getters below, such as getqq, getgraduSchool, getidCard and getcreateTime, keep a
     * lower-case letter after get; code that looks them up by name must use these exact spellings.
     */
    private String qq;
    private String mobilePhone;
    private String email;
    private String address;
    /**
     * entryDate, interviewDate and birthday are raw strings; no order between interview and entry
     * is enforced here.
     */
    private String entryDate;
    private String interviewDate;
    private String birthday;
    private String nativePlace;
    private String nation;
    private String education;
    private String educationName;
    private String major;
    private String graduSchool;
    private String professional;
    private String professionalName;
    private String marriage;
    private String marriageText;
    private String idCard;
    private String remark;
    private String picturePath;
    private String createTime;

    public String getID() {
        return ID;
    }

    public String getEmplName() {
        return emplName;
    }

    public String getSex() {
        return sex;
    }

    public String getSexText() {
        return sexText;
    }

    public String getState() {
        return state;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDepartID() {
        return departID;
    }

    public String getDepartName() {
        return departName;
    }

    public String getPositionID() {
        return positionID;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getDutyName() {
        return dutyName;
    }

    public String getqq() {
        return qq;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public String getInterviewDate() {
        return interviewDate;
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

    public String getEducation() {
        return education;
    }

    public String getEducationName() {
        return educationName;
    }

    public String getMajor() {
        return major;
    }

    public String getgraduSchool() {
        return graduSchool;
    }

    public String getProfessional() {
        return professional;
    }

    public String getProfessionalName() {
        return professionalName;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getMarriageText() {
        return marriageText;
    }

    public String getidCard() {
        return idCard;
    }

    public String getRemark() {
        return remark;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public String getcreateTime() {
        return createTime;
    }
}
