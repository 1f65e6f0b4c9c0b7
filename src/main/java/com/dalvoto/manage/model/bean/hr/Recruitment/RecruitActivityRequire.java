/*
 * Holds one position requirement inside a recruitment activity: the position, headcount, remarks
 * and demands on sex, age, education and work years, linked to its activity and company by ID.
 * Each of the four demands appears twice, as a raw value field and as a display field with a Name
 * suffix. Every accessor reads or writes its own field directly, so setting a raw value never
 * refreshes its display name and both must be filled together. Getters return null for any field
 * never set.
 */
package com.dalvoto.manage.model.bean.hr.Recruitment;

public class RecruitActivityRequire {

    private String ageDemandName;
    private String sexDemandName;
    private String eduDemandName;
    private String workYearDemandName;
    private String positionName;
    private String createTime;
    /**
     * Identifier of this requirement row itself, distinct from positionID and recruitActivityID.
     */
    private String ID;
    /**
     * Links the row to its parent activity; nothing here checks that the ID refers to an existing
     * activity.
     */
    private String recruitActivityID;
    private String positionID;
    /**
     * Headcount is a String; callers summing or comparing counts must parse it and handle null or
     * non-numeric text.
     */
    private String personCount;
    private String sexDemand;
    private String ageDemand;
    private String eduDemand;
    private String workYearDemand;
    /**
     * Free-text demand beyond the four structured ones, with no paired display field.
     */
    private String positionDemand;
    private String remark;
    private String companyID;

    public String getSexDemandName() {
        return sexDemandName;
    }

    public void setSexDemandName(String sexDemandName) {
        this.sexDemandName = sexDemandName;
    }

    public String getAgeDemandName() {
        return ageDemandName;
    }

    public void setAgeDemandName(String ageDemandName) {
        this.ageDemandName = ageDemandName;
    }

    public String getEduDemandName() {
        return eduDemandName;
    }

    public void setEduDemandName(String eduDemandName) {
        this.eduDemandName = eduDemandName;
    }

    public String getWorkYearDemandName() {
        return workYearDemandName;
    }

    public void setWorkYearDemandName(String workYearDemandName) {
        this.workYearDemandName = workYearDemandName;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getRecruitActivityID() {
        return recruitActivityID;
    }

    public void setRecruitActivityID(String recruitActivityID) {
        this.recruitActivityID = recruitActivityID;
    }

    public String getPositionID() {
        return positionID;
    }

    public void setPositionID(String positionID) {
        this.positionID = positionID;
    }

    public String getPersonCount() {
        return personCount;
    }

    public void setPersonCount(String personCount) {
        this.personCount = personCount;
    }

    public String getSexDemand() {
        return sexDemand;
    }

    public void setSexDemand(String sexDemand) {
        this.sexDemand = sexDemand;
    }

    public String getAgeDemand() {
        return ageDemand;
    }

    public void setAgeDemand(String ageDemand) {
        this.ageDemand = ageDemand;
    }

    public String getEduDemand() {
        return eduDemand;
    }

    public void setEduDemand(String eduDemand) {
        this.eduDemand = eduDemand;
    }

    public String getWorkYearDemand() {
        return workYearDemand;
    }

    public void setWorkYearDemand(String workYearDemand) {
        this.workYearDemand = workYearDemand;
    }

    public String getPositionDemand() {
        return positionDemand;
    }

    public void setPositionDemand(String positionDemand) {
        this.positionDemand = positionDemand;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }
}
