/*
 * Read-only row for one candidate in a list: identifiers, name, sex, age, education, phone,
 * school, profession, work years, expected salary, creation time and two state values, all as
 * strings. It holds a subset of Resum's fields plus RCLID, createTime and candidateState.
 */
package com.dalvoto.manage.model.bean.hr.Recruitment;

public class acceptEmpl {

    private String ID;
    private String RCLID;
    private String fullName;
    private String sex;
    private String age;
    private String education;
    private String mobilePhone;
    private String schoolName;
    private String profession;
    private String workYears;
    private String expectedSalary;
    private String createTime;
    /**
     * candidateState and tagState are two separate strings; nothing here links one to the other.
     */
    private String candidateState;
    private String tagState;

    public String getID() {
        return ID;
    }

    public String getRCLID() {
        return RCLID;
    }

    public String getFullName() {
        return fullName;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getEducation() {
        return education;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getProfession() {
        return profession;
    }

    public String getWorkYears() {
        return workYears;
    }

    public String getExpectedSalary() {
        return expectedSalary;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCandidateState() {
        return candidateState;
    }

    public String getTagState() {
        return tagState;
    }
}
