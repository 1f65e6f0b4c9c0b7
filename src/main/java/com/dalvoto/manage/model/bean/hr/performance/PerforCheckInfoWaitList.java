/*
 * Carries one performance check as a flat set of string fields with plain getters and setters,
 * plus a list of PerforCheckResultScore entries. The bean does no validation or conversion. Only
 * getPicturePath maps null to an empty string; every other getter, including getList, returns null
 * when its field is unset.
 */
package com.dalvoto.manage.model.bean.hr.performance;

import java.util.List;

/**
 * @ClassName PerforCheckInfoWaitList
 * 考核(待评)
 */
public class PerforCheckInfoWaitList {
    private String checkId;
    private String checkName;
    private String templateId;
    private String checkTypeId;
    private String startTime;
    /**
     * These flag-like fields are Strings, so any text can be stored and nothing here interprets
     * it.
     */
    private String isApproval;
    private String isSelfEvaluate;
    private String opanRang;
    private String isDelete;
    private String instruction;
    private String state;
    private String remark;
    private String companyId;
    private String createTime;
    private String createID;
    private String picturePath;
    private String templateName;
    private String endTime;
    private String checkTypeName;
    private String khrs;
    /**
     * Its accessors are getkHState and setkHState, with a lower-case k after get or set.
     */
    private String kHState;

    private String fqR;
    private String pFCount;
    private String hidPFR;

    /**
     * Returns null when setList was never called; callers must check before iterating.
     */
    public List<PerforCheckResultScore> getList() {
        return list;
    }

    public void setList(List<PerforCheckResultScore> list) {
        this.list = list;
    }

    public String getHidPFR() {
        return hidPFR;
    }

    public void setHidPFR(String hidPFR) {
        this.hidPFR = hidPFR;
    }

    /**
     * Keeps the field's lower-case first letter in the accessor name. Under JavaBeans naming,
     * getpFCount maps to the property pFCount. Renaming it to getPFCount would change the property
     * name to PFCount for any reflection-based tool.
     */
    public String getpFCount() {
        return pFCount;
    }

    public void setpFCount(String pFCount) {
        this.pFCount = pFCount;
    }

    /**
     * Declared between accessors; in Java the position of a field among the methods has no effect.
     */
    private List<PerforCheckResultScore> list;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCheckTypeName() {
        return checkTypeName;
    }

    public void setCheckTypeName(String checkTypeName) {
        this.checkTypeName = checkTypeName;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    /**
     * Written on one line but behaves like the other plain accessors.
     */
    public String getFqR(){return fqR;}
    public void setFqR(String fqR){this.fqR=fqR;}

    public String getkHState() {
        return kHState;
    }

    /**
     * The parameter is spelled khstate while the field is kHState; the assignment uses this so the
     * two never clash.
     */
    public void setkHState(String khstate) {
        this.kHState = khstate;
    }

    public String getKhrs() {
        return khrs;
    }

    public void setKhrs(String khrs) {
        this.khrs = khrs;
    }

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getCheckTypeId() {
        return checkTypeId;
    }

    public void setCheckTypeId(String checkTypeId) {
        this.checkTypeId = checkTypeId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getIsApproval() {
        return isApproval;
    }

    public void setIsApproval(String isApproval) {
        this.isApproval = isApproval;
    }

    public String getIsSelfEvaluate() {
        return isSelfEvaluate;
    }

    public void setIsSelfEvaluate(String isSelfEvaluate) {
        this.isSelfEvaluate = isSelfEvaluate;
    }

    public String getOpanRang() {
        return opanRang;
    }

    public void setOpanRang(String opanRang) {
        this.opanRang = opanRang;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateID() {
        return createID;
    }

    public void setCreateID(String createID) {
        this.createID = createID;
    }

    /**
     * The only getter in this class that maps null to "", so a missing picture path reads as an
     * empty string while other unset fields read as null.
     */
    public String getPicturePath() {
        return picturePath == null ? "" : picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }
}
