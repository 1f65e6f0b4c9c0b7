/*
 * Holds one assessment record for list and detail use: its title and period, task items, scores,
 * state and approval fields, assessor and assessed names, and nested lists of leader scores,
 * leader evaluations and message rows. Nested data uses TargetCheckItem, SelfScore, EvaluateDesc
 * and message. All fields except select are read-only, so select is the only value a caller can
 * change after the record is filled.
 */
package com.dalvoto.manage.model.bean.hr.targetCheck;

import java.util.List;

public class TargetCheck {

    private String comment;
    private String title;
    private String yearMonth;
    /**
     * Task lines of this assessment; each TargetCheckItem carries its own weight and scores.
     */
    private List<TargetCheckItem> itemList;
    private String employeeName;
    private String picturePath;
    private String approvalStateName;
    private String checkType;
    private String transmitStateName;
    private String issuedtor;
    /**
     * Three scores kept as separate strings; this class does not derive score from personScore and
     * leaderScore, so each one is only what it was given.
     */
    private String personScore;
    private String leaderScore;
    private String score;
    /**
     * Two separate identifiers; nothing here requires them to be equal.
     */
    private String id;
    private String targetCheckID;
    /**
     * Several state fields coexist as independent strings, and this class does not keep them
     * consistent with one another.
     */
    private String khState;
    private String transmitState;
    private String state;
    private String approvalState;
    private String assessedPersonName;
    private String createTime;
    /**
     * Leader scoring rows, reusing the SelfScore shape.
     */
    private List<SelfScore> leaderScoreList;
    private String issuedtorName;
    /**
     * Null unless filled from outside, like every list here.
     */
    private List<String> nameList;
    /**
     * The only mutable field; it starts false and changes only through setSelect.
     */
    private boolean select;
    private String remark;
    private String leaderName;
    private String taskComplSituation;
    private String nodeStatus;
    /**
     * These names are used as they stand; their getters, getziPingState, getpFCount and
     * getpFState, begin with a lowercase letter, so callers must use those exact names.
     */
    private String ziPingState;
    private String hidPFR;
    private String pFCount;
    private String pFState;
    /**
     * Leader evaluation texts, each paired with an employee name.
     */
    private List<EvaluateDesc> leaderEvalList;
    private String deptName;
    /**
     * Its element type is the class named message, and its getter is getmessage in lowercase.
     */
    private List<message> message;
    private String selfEvaluateZB;

    public String getComment() {
        return comment;
    }

    public String getTitle() {
        return title;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public List<TargetCheckItem> getItemList() {
        return itemList;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public String getApprovalStateName() {
        return approvalStateName;
    }

    public String getCheckType() {
        return checkType;
    }

    public String getTransmitStateName() {
        return transmitStateName;
    }

    public String getIssuedtor() {
        return issuedtor;
    }

    public String getPersonScore() {
        return personScore;
    }

    public String getLeaderScore() {
        return leaderScore;
    }

    public String getScore() {
        return score;
    }

    public String getId() {
        return id;
    }

    public String getTargetCheckID() {
        return targetCheckID;
    }

    public String getKhState() {
        return khState;
    }

    public String getTransmitState() {
        return transmitState;
    }

    public String getState() {
        return state;
    }

    public String getApprovalState() {
        return approvalState;
    }

    public String getAssessedPersonName() {
        return assessedPersonName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<SelfScore> getLeaderScoreList() {
        return leaderScoreList;
    }

    /**
     * The getter is spelled getissuedtorName with a lowercase i, unlike getIssuedtor above.
     */
    public String getissuedtorName() {
        return issuedtorName;
    }

    public List<String> getNameList() {
        return nameList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getRemark() {
        return remark;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public String getTaskComplSituation() {
        return taskComplSituation;
    }

    public String getNodeStatus() {
        return nodeStatus;
    }

    public String getziPingState() {
        return ziPingState;
    }

    public String getHidPFR() {
        return hidPFR;
    }

    public String getpFCount() {
        return pFCount;
    }

    public String getpFState() {
        return pFState;
    }

    public List<EvaluateDesc> getLeaderEvalList() {
        return leaderEvalList;
    }

    public String getDeptName() {
        return deptName;
    }

    public List<message> getmessage() {
        return message;
    }

    public String getSelfEvaluateZB() {
        return selfEvaluateZB;
    }
}
