/*
 * Read-only record of one applicant's details: name, contact data, education, work history,
 * position applied for, salary expectation and two state or count values. Every field is a string,
 * including age, work years and expected salary, so numeric use needs parsing and a null check.
 * Nothing in the class assigns the fields, so each is null until filled from outside.
 */
package com.dalvoto.manage.model.bean.hr.Recruitment;

public class Resum {

    private String ID;
    /**
     * TJCount is a string, not a number, so ordering or comparing by it needs parsing first.
     */
    private String TJCount;
    private String tagState;
    private String workYears;
    private String sex;
    private String applyPosition;
    private String fullName;
    private String expectedSalary;
    private String email;
    private String mobilePhone;
    private String education;
    private String profession;
    /**
     * Age and birthDate are separate strings; nothing here keeps them consistent.
     */
    private String age;
    private String addr;
    private String birthDate;
    private String schoolName;
    private String QQ;
    private String tel;
    private String postalAddress;
    private String presentUnit;
    /**
     * Work and education histories are each one string, not lists.
     */
    private String workExperience;
    private String eduExperience;

    public String getID() {
        return ID;
    }

    public String getTJCount() {
        return TJCount;
    }

    public String getTagState() {
        return tagState;
    }

    public String getWorkYears() {
        return workYears;
    }

    public String getSex() {
        return sex;
    }

    public String getApplyPosition() {
        return applyPosition;
    }

    public String getFullName() {
        return fullName;
    }

    public String getExpectedSalary() {
        return expectedSalary;
    }

    public String getEmail() {
        return email;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getEducation() {
        return education;
    }

    public String getProfession() {
        return profession;
    }

    public String getAge() {
        return age;
    }

    public String getAddr() {
        return addr;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getQQ() {
        return QQ;
    }

    public String getTel() {
        return tel;
    }

    public String getPostalAddress() {
        return postalAddress;
    }

    public String getPresentUnit() {
        return presentUnit;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public String getEduExperience() {
        return eduExperience;
    }
}
