/*
 * Holds one page of records: a current-page number, a total count and a list of nested row objects
 * that carry many text fields and one untyped field. Both classes only store what their setters
 * receive and hand it back; nothing is computed, checked or kept consistent between fields. The
 * outer class returns its list as stored, possibly null. The nested class's text getters turn null
 * into an empty string. The Object-typed remark is returned as stored.
 */
package com.dalvoto.manage.model.bean.hr.empl.coreperson;

import java.util.List;

public class BigDataCoreValueDetailBean {

    /**
     * Starts at 0 until set. Nothing checks that it is positive or that it fits the range implied
     * by totalNum.
     */
    private int curPage;
    /**
     * Set independently of the list. It is never compared with list.size(), so a page of 10 rows
     * can report a total of 250 or 0.
     */
    private int totalNum;
    /**
     * Null until setList is called. The outer getters do not substitute an empty value the way the
     * row getters do.
     */
    private List<ListBean> list;

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * Returns the stored reference itself, so the result may be null and callers must check before
     * iterating. Because no copy is made, changes through this reference show up in the bean.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list object, not a copy, and accepts null. Later changes the caller makes
     * to that list are visible through getList.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * String getters return an empty string instead of null.
     */
    public static class ListBean {

        /**
         * Every String field below starts as null. Only the getters hide that, so code reading the
         * fields directly still sees null.
         */
        private String dutyLevel;
        private String departName;
        /**
         * The field keeps its all-capital name. Under the JavaBeans naming rule, getQQ and setQQ
         * give a property also named QQ, because a name whose first two letters are capitals is
         * not lowercased.
         */
        private String QQ;
        private String professionalName;
        private String seniorityPay;
        /**
         * Under the same rule, getID yields the property name ID, and getIDCard yields IDCard. A
         * mapper that matches on property names must use these exact spellings.
         */
        private String ID;
        private String leaderName;
        private String leaderID;
        private String ssAudit;
        private String IDCard;
        private String email;
        private String companyName;
        private String nativePlace;
        private String employeeNO;
        /**
         * The values held as core values here are plain text. Nothing in this class derives
         * totalCoreValue from them or keeps them in step.
         */
        private String positionCoreValue;
        private String workYears;
        private String positionLevel;
        private String dutyCoreValue;
        private String departID;
        private String workYearCoreValue;
        private String positionID;
        private String userPayState;
        private String userWages;
        private String companyID;
        private String positionName;
        private String dutyName;
        private String nation;
        private String education;
        private String educationName;
        private String tryStartDate;
        private String marriage;
        private String workYear;
        private String eduCoreValue;
        private String sex;
        private String isDataState;
        /**
         * The accessors are getqCICoreValue and setqCICoreValue, with a lowercase q after get.
         * Under the JavaBeans rule this still gives the property name qCICoreValue, matching the
         * field.
         */
        private String qCICoreValue;
        private String eduLevel;
        /**
         * Its accessors are getIProbationWagesD and setIProbationWagesD. Because the first two
         * letters are capitals, the bean property name stays IProbationWagesD.
         */
        private String IProbationWagesD;
        /**
         * This field is separate from ID and departID. No setter here links or checks them against
         * each other.
         */
        private String DID;
        private String address;
        private String entryDate;
        private String employeeName;
        private String professionalCoreValue;
        private String mobilePhone;
        private String professional;
        private String professionalLevel;
        private String employeeState;
        private String secrecyWages;
        private String totalCoreValue;
        private String totalCoreText;
        private String isDelete;
        private String graduSchool;
        private String major;
        /**
         * This is the only field not typed as String. Its getter returns the raw value, null
         * included, so callers must cast it or null-check it before calling toString.
         */
        private Object remark;
        private String senioritySubsidy;
        private String birthday;
        private String outWorkYears;
        private String picturePath;
        private String postSalaryWages;
        private String createTime;
        private String tryEndDate;

        public String getDutyLevel() {
            // Worked case: after setDutyLevel(null), or if it is never set, this returns "". After
            // setDutyLevel("") it also returns "". A caller therefore cannot tell an unset value
            // from an empty one through the getter.
            return dutyLevel == null ? "" : dutyLevel;
        }

        public void setDutyLevel(String dutyLevel) {
            this.dutyLevel = dutyLevel;
        }

        public String getDepartName() {
            return departName == null ? "" : departName;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public String getQQ() {
            return QQ == null ? "" : QQ;
        }

        public void setQQ(String QQ) {
            this.QQ = QQ;
        }

        public String getProfessionalName() {
            return professionalName == null ? "" : professionalName;
        }

        public void setProfessionalName(String professionalName) {
            this.professionalName = professionalName;
        }

        /**
         * The value comes back as text, whatever the name suggests. An unset value reads as "",
         * and Integer.parseInt("") throws NumberFormatException, so parsing code must handle the
         * empty case.
         */
        public String getSeniorityPay() {
            return seniorityPay == null ? "" : seniorityPay;
        }

        public void setSeniorityPay(String seniorityPay) {
            this.seniorityPay = seniorityPay;
        }

        /**
         * Returns "" for a missing identifier. Code that uses the result as a lookup key gets an
         * empty key rather than a null it could detect.
         */
        public String getID() {
            return ID == null ? "" : ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getLeaderName() {
            return leaderName == null ? "" : leaderName;
        }

        public void setLeaderName(String leaderName) {
            this.leaderName = leaderName;
        }

        public String getLeaderID() {
            return leaderID == null ? "" : leaderID;
        }

        public void setLeaderID(String leaderID) {
            this.leaderID = leaderID;
        }

        public String getSsAudit() {
            return ssAudit == null ? "" : ssAudit;
        }

        public void setSsAudit(String ssAudit) {
            this.ssAudit = ssAudit;
        }

        public String getIDCard() {
            return IDCard == null ? "" : IDCard;
        }

        public void setIDCard(String IDCard) {
            this.IDCard = IDCard;
        }

        public String getEmail() {
            return email == null ? "" : email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getCompanyName() {
            return companyName == null ? "" : companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getNativePlace() {
            return nativePlace == null ? "" : nativePlace;
        }

        public void setNativePlace(String nativePlace) {
            this.nativePlace = nativePlace;
        }

        public String getEmployeeNO() {
            return employeeNO == null ? "" : employeeNO;
        }

        public void setEmployeeNO(String employeeNO) {
            this.employeeNO = employeeNO;
        }

        public String getPositionCoreValue() {
            return positionCoreValue == null ? "" : positionCoreValue;
        }

        public void setPositionCoreValue(String positionCoreValue) {
            this.positionCoreValue = positionCoreValue;
        }

        /**
         * This getter is separate from getWorkYear and getOutWorkYears. Setting one of these three
         * fields never changes the others.
         */
        public String getWorkYears() {
            return workYears == null ? "" : workYears;
        }

        public void setWorkYears(String workYears) {
            this.workYears = workYears;
        }

        public String getPositionLevel() {
            return positionLevel == null ? "" : positionLevel;
        }

        public void setPositionLevel(String positionLevel) {
            this.positionLevel = positionLevel;
        }

        public String getDutyCoreValue() {
            return dutyCoreValue == null ? "" : dutyCoreValue;
        }

        public void setDutyCoreValue(String dutyCoreValue) {
            this.dutyCoreValue = dutyCoreValue;
        }

        public String getDepartID() {
            return departID == null ? "" : departID;
        }

        public void setDepartID(String departID) {
            this.departID = departID;
        }

        public String getWorkYearCoreValue() {
            return workYearCoreValue == null ? "" : workYearCoreValue;
        }

        public void setWorkYearCoreValue(String workYearCoreValue) {
            this.workYearCoreValue = workYearCoreValue;
        }

        public String getPositionID() {
            return positionID == null ? "" : positionID;
        }

        public void setPositionID(String positionID) {
            this.positionID = positionID;
        }

        public String getUserPayState() {
            return userPayState == null ? "" : userPayState;
        }

        public void setUserPayState(String userPayState) {
            this.userPayState = userPayState;
        }

        /**
         * Stored and returned as text. No rounding, currency handling or numeric check happens
         * here, so the exact string passed to setUserWages comes back.
         */
        public String getUserWages() {
            return userWages == null ? "" : userWages;
        }

        public void setUserWages(String userWages) {
            this.userWages = userWages;
        }

        public String getCompanyID() {
            return companyID == null ? "" : companyID;
        }

        public void setCompanyID(String companyID) {
            this.companyID = companyID;
        }

        public String getPositionName() {
            return positionName == null ? "" : positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public String getDutyName() {
            return dutyName == null ? "" : dutyName;
        }

        public void setDutyName(String dutyName) {
            this.dutyName = dutyName;
        }

        public String getNation() {
            return nation == null ? "" : nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public String getEducation() {
            return education == null ? "" : education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getEducationName() {
            return educationName == null ? "" : educationName;
        }

        public void setEducationName(String educationName) {
            this.educationName = educationName;
        }

        /**
         * Dates are kept as whatever text the setter received. No parsing or format check happens
         * here, and an unset date reads as "", not null.
         */
        public String getTryStartDate() {
            return tryStartDate == null ? "" : tryStartDate;
        }

        public void setTryStartDate(String tryStartDate) {
            this.tryStartDate = tryStartDate;
        }

        public String getMarriage() {
            return marriage == null ? "" : marriage;
        }

        public void setMarriage(String marriage) {
            this.marriage = marriage;
        }

        public String getWorkYear() {
            return workYear == null ? "" : workYear;
        }

        public void setWorkYear(String workYear) {
            this.workYear = workYear;
        }

        public String getEduCoreValue() {
            return eduCoreValue == null ? "" : eduCoreValue;
        }

        public void setEduCoreValue(String eduCoreValue) {
            this.eduCoreValue = eduCoreValue;
        }

        public String getSex() {
            return sex == null ? "" : sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        /**
         * Although named like a flag, this holds a String and returns "" when unset. A test such
         * as "true".equals(...) or a comparison against a code must account for that.
         */
        public String getIsDataState() {
            return isDataState == null ? "" : isDataState;
        }

        public void setIsDataState(String isDataState) {
            this.isDataState = isDataState;
        }

        /**
         * The lowercase q keeps the bean property name qCICoreValue, which code that maps data
         * onto this class by property name depends on.
         */
        public String getqCICoreValue() {
            return qCICoreValue == null ? "" : qCICoreValue;
        }

        public void setqCICoreValue(String qCICoreValue) {
            this.qCICoreValue = qCICoreValue;
        }

        public String getEduLevel() {
            return eduLevel == null ? "" : eduLevel;
        }

        public void setEduLevel(String eduLevel) {
            this.eduLevel = eduLevel;
        }

        public String getIProbationWagesD() {
            return IProbationWagesD == null ? "" : IProbationWagesD;
        }

        public void setIProbationWagesD(String IProbationWagesD) {
            this.IProbationWagesD = IProbationWagesD;
        }

        public String getDID() {
            return DID == null ? "" : DID;
        }

        public void setDID(String DID) {
            this.DID = DID;
        }

        public String getAddress() {
            return address == null ? "" : address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Returns the stored text unchanged. Nothing here compares it with tryStartDate or
         * tryEndDate to check their order.
         */
        public String getEntryDate() {
            return entryDate == null ? "" : entryDate;
        }

        public void setEntryDate(String entryDate) {
            this.entryDate = entryDate;
        }

        public String getEmployeeName() {
            return employeeName == null ? "" : employeeName;
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getProfessionalCoreValue() {
            return professionalCoreValue == null ? "" : professionalCoreValue;
        }

        public void setProfessionalCoreValue(String professionalCoreValue) {
            this.professionalCoreValue = professionalCoreValue;
        }

        public String getMobilePhone() {
            return mobilePhone == null ? "" : mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getProfessional() {
            return professional == null ? "" : professional;
        }

        public void setProfessional(String professional) {
            this.professional = professional;
        }

        public String getProfessionalLevel() {
            return professionalLevel == null ? "" : professionalLevel;
        }

        public void setProfessionalLevel(String professionalLevel) {
            this.professionalLevel = professionalLevel;
        }

        public String getEmployeeState() {
            return employeeState == null ? "" : employeeState;
        }

        public void setEmployeeState(String employeeState) {
            this.employeeState = employeeState;
        }

        public String getSecrecyWages() {
            return secrecyWages == null ? "" : secrecyWages;
        }

        public void setSecrecyWages(String secrecyWages) {
            this.secrecyWages = secrecyWages;
        }

        /**
         * Only returns the stored text. It does not add up positionCoreValue, dutyCoreValue,
         * eduCoreValue, workYearCoreValue, professionalCoreValue or qCICoreValue, so the total may
         * disagree with them.
         */
        public String getTotalCoreValue() {
            return totalCoreValue == null ? "" : totalCoreValue;
        }

        public void setTotalCoreValue(String totalCoreValue) {
            this.totalCoreValue = totalCoreValue;
        }

        /**
         * Kept independently of totalCoreValue. Updating one setter leaves the other field as it
         * was.
         */
        public String getTotalCoreText() {
            return totalCoreText == null ? "" : totalCoreText;
        }

        public void setTotalCoreText(String totalCoreText) {
            this.totalCoreText = totalCoreText;
        }

        /**
         * Like isDataState, this is text, not a boolean, and an unset value comes back as "".
         * Callers deciding whether a row counts as deleted must choose how to treat that empty
         * result.
         */
        public String getIsDelete() {
            return isDelete == null ? "" : isDelete;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }

        public String getGraduSchool() {
            return graduSchool == null ? "" : graduSchool;
        }

        public void setGraduSchool(String graduSchool) {
            this.graduSchool = graduSchool;
        }

        public String getMajor() {
            return major == null ? "" : major;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        /**
         * Unlike the String getters, this returns null when nothing was set, because Object has no
         * empty-string substitute here.
         */
        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        /**
         * Reads as "" when unset. Adding this to other money fields requires parsing each one and
         * deciding how to treat empty text.
         */
        public String getSenioritySubsidy() {
            return senioritySubsidy == null ? "" : senioritySubsidy;
        }

        public void setSenioritySubsidy(String senioritySubsidy) {
            this.senioritySubsidy = senioritySubsidy;
        }

        public String getBirthday() {
            return birthday == null ? "" : birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getOutWorkYears() {
            return outWorkYears == null ? "" : outWorkYears;
        }

        public void setOutWorkYears(String outWorkYears) {
            this.outWorkYears = outWorkYears;
        }

        /**
         * The path is returned exactly as stored. Nothing here checks that it points to an
         * existing file or resolves it against a base location.
         */
        public String getPicturePath() {
            return picturePath == null ? "" : picturePath;
        }

        public void setPicturePath(String picturePath) {
            this.picturePath = picturePath;
        }

        public String getPostSalaryWages() {
            return postSalaryWages == null ? "" : postSalaryWages;
        }

        public void setPostSalaryWages(String postSalaryWages) {
            this.postSalaryWages = postSalaryWages;
        }

        /**
         * Returns the stored text or "". No clock is read, so the value stays whatever the setter
         * last received.
         */
        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Returns the stored end-date text or "". Nothing here relates this value to tryStartDate.
         */
        public String getTryEndDate() {
            return tryEndDate == null ? "" : tryEndDate;
        }

        public void setTryEndDate(String tryEndDate) {
            this.tryEndDate = tryEndDate;
        }
    }
}
