/*
 * Carries the data for sending an offer to a candidate: candidate and position, department, entry
 * time and requirements, offer and acceptance states, sender name, contact number, token and
 * company. Each getter turns a null field into an empty string when read, while setters store
 * their argument unchanged, including null. Callers therefore never receive null and cannot tell
 * an unset field from one set to an empty string. The twenty fields and every accessor name and
 * behavior match EntryNoticeDetailsBean, so values can be copied between them pair by pair.
 */
package com.dalvoto.manage.model.bean.hr.Recruitment;

public class SendOfferBean {

    private String ID;
    private String addr;
    private String candidateID;
    private String candidateSource;
    private String createID;
    private String createTime;
    private String departID;
    private String entryRequire;
    /**
     * Entry time is stored as text without parsing, so its format depends entirely on what the
     * caller set.
     */
    private String entryTime;
    private String interviewType;
    private String offerAcceptState;
    /**
     * Offer state and acceptance state are independent strings; updating one leaves the other
     * unchanged.
     */
    private String offerState;
    private String positionID;
    private String sendEmplName;
    private String tel;
    /**
     * The token is opaque here: the bean neither generates nor checks it, and an unset token reads
     * as an empty string.
     */
    private String token;
    private String companyID;

    private String departName;
    private String positionName;
    private String fullName;

    public String getID() {
        // Example: after setID(null), getID() returns an empty string of length 0, so code testing
        // this getter's result for null will never see it.
        return ID == null ? "" : ID;
    }

    public void setID(String id) {
        // The parameter differs from the field only in case, so the unqualified assignment writes
        // the field.
        ID = id;
    }

    public String getAddr() {
        return addr == null ? "" : addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getCandidateID() {
        return candidateID == null ? "" : candidateID;
    }

    public void setCandidateID(String candidateID) {
        this.candidateID = candidateID;
    }

    public String getCandidateSource() {
        return candidateSource == null ? "" : candidateSource;
    }

    public void setCandidateSource(String candidateSource) {
        this.candidateSource = candidateSource;
    }

    public String getCompanyID() {
        return companyID == null ? "" : companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getCreateID() {
        return createID == null ? "" : createID;
    }

    public void setCreateID(String createID) {
        this.createID = createID;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDepartID() {
        return departID == null ? "" : departID;
    }

    public void setDepartID(String departID) {
        this.departID = departID;
    }

    public String getDepartName() {
        return departName == null ? "" : departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getEntryRequire() {
        return entryRequire == null ? "" : entryRequire;
    }

    public void setEntryRequire(String entryRequire) {
        this.entryRequire = entryRequire;
    }

    public String getEntryTime() {
        return entryTime == null ? "" : entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public String getFullName() {
        return fullName == null ? "" : fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getInterviewType() {
        return interviewType == null ? "" : interviewType;
    }

    public void setInterviewType(String interviewType) {
        this.interviewType = interviewType;
    }

    public String getOfferAcceptState() {
        return offerAcceptState == null ? "" : offerAcceptState;
    }

    public void setOfferAcceptState(String offerAcceptState) {
        this.offerAcceptState = offerAcceptState;
    }

    public String getOfferState() {
        return offerState == null ? "" : offerState;
    }

    public void setOfferState(String offerState) {
        this.offerState = offerState;
    }

    public String getPositionID() {
        return positionID == null ? "" : positionID;
    }

    public void setPositionID(String positionID) {
        this.positionID = positionID;
    }

    public String getPositionName() {
        return positionName == null ? "" : positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getSendEmplName() {
        return sendEmplName == null ? "" : sendEmplName;
    }

    public void setSendEmplName(String sendEmplName) {
        this.sendEmplName = sendEmplName;
    }

    public String getTel() {
        return tel == null ? "" : tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
