/*
 * Serializable record of one interview and its follow-up offer for a candidate: position and
 * department, interview time, place and requirements, invite stage, approval state, score, result
 * text and free-form content. All values are Strings, and each accessor reads or writes its field
 * directly with no null substitution. This differs from the entry notice and offer beans, whose
 * getters return empty strings, so callers moving data between them must handle null here.
 */
package com.dalvoto.manage.model.bean.hr.Recruitment;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or renaming members changes it and can stop earlier serialized instances from being read back.
 */
public class InterView implements Serializable {


    private String offerState;  //Offer 状态
    private String offerAcceptState;   //offer接收
    private String OfferAcceptState;
//面试
    private String interviewType; //  Name ：面试类型  Value：1.自行联系 开放没用
    private String positionID;//	招聘岗位ID
    private String departID; //	部门ID
    private String departName; // 部门名称

    // 面试
    private String ID;   //面试ID
    private String fullName;//	候选人姓名
    private String positionName;//	岗位名称
    /**
     * The display name is stored apart from interviewType; setting one never updates the other, so
     * callers must keep both in step.
     */
    private String interviewTypeName;//	面试类型_已经转（自行联系  部门协调）
    private String candidateSource;//	来源
    private String interviewAddr;//	面试地点
    private String interviewTime;//	面试时间
    private String interviewRequire;//	面试要求
    /**
     * Codes are held as strings, so comparisons need string equality, for example
     * "4".equals(getInviteState()), not integer tests.
     */
    private String inviteState;//	面试状态 （1：待通知 2：待批准 3：面试安排 4: 面试通过 5： 发送Offer）
    /**
     * Like interviewTypeName, this display text is independent of inviteState and is not refreshed
     * when the state changes.
     */
    private String stageName;  //面试阶段显示名称
    // Android 需要字段
    private String noticeTime;// 通知时间
    private String createTime;// 创建时间
    private String interviewState;// 面试审批状态
    private String candidateID; //候选人ID
    /**
     * The score is text; ranking or averaging requires parsing, and a null or non-numeric value
     * must be handled by the caller.
     */
    private String interviewScore; //面试分数
    private String interviewResult; //面试结果内容

    private String content;
// offer
public String getOfferState() {
    return offerState;
}

    public void setOfferState(String offerState) {
        this.offerState = offerState;
    }


    public String getOfferAcceptState() {
        return offerAcceptState;
    }

    /**
     * Stores into the lowercase offerAcceptState field that getOfferAcceptState returns; this is
     * the only method that writes that field, so callers must use this exact name.
     */
    public void setOfferAcceptStatetate(String offerAcceptState) {
        this.offerAcceptState = offerAcceptState;
    }


    public String getContent() {
        return content;
    }

    /**
     * Free-form text not tied to any other field here; it is stored and returned unchanged.
     */
    public void setContent(String content) {
        this.content = content;
    }
//面试

    public String getInterviewType() {
        return interviewType;
    }

    public void setInterviewType(String interviewType) {
        this.interviewType = interviewType;
    }


    public String getPositionID() {
        return positionID;
    }

    public void setPositionID(String positionID) {
        this.positionID = positionID;
    }



    public String getDepartID() {
        return departID;
    }

    public void setDepartID(String departID) {
        this.departID = departID;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }
//面试

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getInterviewTypeName() {
        return interviewTypeName;
    }

    public void setInterviewTypeName(String interviewTypeName) {
        this.interviewTypeName = interviewTypeName;
    }

    public String getCandidateSource() {
        return candidateSource;
    }

    public void setCandidateSource(String candidateSource) {
        this.candidateSource = candidateSource;
    }

    public String getInterviewAddr() {
        return interviewAddr;
    }

    public void setInterviewAddr(String interviewAddr) {
        this.interviewAddr = interviewAddr;
    }

    public String getInterviewTime() {
        return interviewTime;
    }

    public void setInterviewTime(String interviewTime) {
        this.interviewTime = interviewTime;
    }

    public String getInterviewRequire() {
        return interviewRequire;
    }

    public void setInterviewRequire(String interviewRequire) {
        this.interviewRequire = interviewRequire;
    }

    public String getInviteState() {
        return inviteState;
    }

    public void setInviteState(String inviteState) {
        this.inviteState = inviteState;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public String getInterviewState() {
        return interviewState;
    }

    public void setInterviewState(String interviewState) {
        this.interviewState = interviewState;
    }

    public String getCandidateID() {
        return candidateID;
    }

    public void setCandidateID(String candidateID) {
        this.candidateID = candidateID;
    }

    public String getInterviewScore() {
        return interviewScore;
    }

    public void setInterviewScore(String interviewScore) {
        this.interviewScore = interviewScore;
    }

    public String getInterviewResult() {
        return interviewResult;
    }

    public void setInterviewResult(String interviewResult) {
        this.interviewResult = interviewResult;
    }
}
