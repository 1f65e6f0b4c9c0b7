/*
 * Carries the details of one entry notice for a candidate: candidate, position, department,
 * company, entry time and requirements, offer and acceptance states, sender, contact number and a
 * token. Every getter turns a null field into an empty string at read time, while setters store
 * their argument as is, including null. Readers therefore never see null and cannot tell an unset
 * field from one set to an empty string. The twenty fields and all accessor names and behavior
 * match SendOfferBean, so values can be copied between the two one getter-setter pair at a time.
 */
package com.dalvoto.manage.model.bean.hr.Recruitment;

public class EntryNoticeDetailsBean {

    private String ID;
    private String addr;
    private String candidateID;
    private String candidateSource;
    private String companyID;
    private String createID;
    private String createTime;
    private String departID;
    private String departName;
    private String entryRequire;
    private String entryTime;
    private String fullName;
    private String interviewType;
    private String offerAcceptState;
    private String offerState;
    private String positionID;
    private String positionName;
    private String sendEmplName;
    private String tel;
    private String token;

    public String getID() {
        // Because null becomes an empty string here, a check like getID().isEmpty() covers both an
        // unset and a blank ID, while a null test on this getter's result never succeeds.
        return ID == null ? "" : ID;
    }

    public void setID(String id) {
        // The parameter differs from the field only in case, so the bare assignment still targets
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

    /**
     * Entry time is plain text with no date parsing, so its format is whatever the caller stored.
     */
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
        // Offer and acceptance states live in separate fields; setting one leaves the other as it
        // was.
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

    /**
     * Null is accepted here; getToken will then report an empty string, so a cleared token and a
     * blank one look the same.
     */
    public void setToken(String token) {
        this.token = token;
    }
}
