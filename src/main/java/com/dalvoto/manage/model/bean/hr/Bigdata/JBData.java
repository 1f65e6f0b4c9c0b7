/*
 * Mutable holder for one attendance or leave application: applicant, department, company, times,
 * reason, total hours, form type, state and workflow instance. Every value, including times, hour
 * totals and state codes, is kept as a String. Each value passes through a plain getter and setter
 * pair that neither checks, converts nor defaults anything, so a field never set reads back as
 * null. No field is computed from another; totalHours, for instance, is stored as given rather
 * than derived from startTime and endTime.
 */
package com.dalvoto.manage.model.bean.hr.Bigdata;

public class JBData {

    private String applyFormID;//申请表主键
    private String applyAboutId;//补打：补卡记录ID  调休/年休调用：调休年休申请表ID
    /**
     * Start and end times are independent strings; nothing here checks that endTime follows
     * startTime or that both share one format.
     */
    private String startTime;
    private String endTime;
    private String emplName;//申请人
    private String reason;
    /**
     * Held as text, so any sum or comparison of hours needs the caller to parse it and cope with
     * null or non-numeric values.
     */
    private String totalHours;
    private String createTime;
    private String departName;
    private String ApplyTime;

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getApplyTime() {
        return ApplyTime;
    }

    public void setApplyTime(String applyTime) {
        // The field's capital initial sets it apart from the lowercase parameter, so this
        // unqualified assignment writes the field without needing this.
        ApplyTime = applyTime;
    }

    private String noticeTitle;
    private String companyName;
    private String formType;//申请表类型
    /**
     * The state is a String, so checks must use string equality against codes such as "3" rather
     * than integer comparison.
     */
    private String applyState;//申请状态，0 刚申请， 1 编辑中，3 提交，4 撤销，5 结束，6 退回，7 自动撤销
    private String insWorkFlowID;//流程实例Id

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public String getApplyState() {
        return applyState;
    }

    public void setApplyState(String applyState) {
        this.applyState = applyState;
    }

    public String getInsWorkFlowID() {
        return insWorkFlowID;
    }

    public void setInsWorkFlowID(String insWorkFlowID) {
        this.insWorkFlowID = insWorkFlowID;
    }

    public String getApplyFormID() {
        return applyFormID;
    }

    public void setApplyFormID(String applyFormID) {
        this.applyFormID = applyFormID;
    }

    public String getApplyAboutId() {
        return applyAboutId;
    }

    public void setApplyAboutId(String applyAboutId) {
        this.applyAboutId = applyAboutId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEmplName() {
        return emplName;
    }

    public void setEmplName(String emplName) {
        this.emplName = emplName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTotalHours() {
        return totalHours;
    }

    public void setTotalHours(String totalHours) {
        this.totalHours = totalHours;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

}
