/*
 * Display-only summary of one position request: position name, headcount, the sex, age, work-year
 * and education demands in readable form, and free text. It holds the same display fields as
 * RecruitActivityRequire but none of its IDs or raw demand values, so an instance cannot by itself
 * be traced back to an activity or position. Accessors are plain, and unset fields read as null.
 */
package com.dalvoto.manage.model.bean.hr.Recruitment;

public class RequireApplyDetial {

    private String positionName;//职位名称
    /**
     * Headcount as text; parse it before any arithmetic and expect null when unset.
     */
    private String personCount;//名额
    private String sexDemandName;//性别要求
    private String ageDemandName;//年龄要求
    private String workYearDemandName;//工作年限要求
    private String eduDemandName;//学历要求
    private String positionDemand;//其他
    public String getPersonCount() {
        return personCount;
    }

    public void setPersonCount(String personCount) {
        this.personCount = personCount;
    }

    public String getPositionDemand() {
        return positionDemand;
    }

    public void setPositionDemand(String positionDemand) {
        this.positionDemand = positionDemand;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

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
}
