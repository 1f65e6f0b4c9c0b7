/*
 * Holds one entry of WF_WaitApprovalBean's list. The entry covers form type and name; form, work
 * flow instance and node ids; notice user, title and time; company and employee names; apply time,
 * state and related id; supervisestate; and approval state, opinion and time. All are strings with
 * getters only, and nothing here checks that the ids match each other.
 */
package com.dalvoto.manage.model.bean.OA.workForm;

public class WF_WaitApproval {

    /**
     * formType and formName are separate strings; nothing keeps them consistent.
     */
    private String formType;
    private String applyFormID;
    private String insWorkFlowID;
    private String insNodeID;
    private String noticeUserID;
    private String noticeTitle;
    private String companyName;
    private String applyTime;
    private String supervisestate;
    private String employeeName;
    private String noticeTime;
    /**
     * appState and applyState are stored apart; code comparing either must compare text and handle
     * null.
     */
    private String appState;
    private String appOpinion;
    private String appTime;
    private String applyState;
    private String applyAboutId;
    private String formName;

    public String getFormType() {
        return formType;
    }

    public String getApplyFormID() {
        return applyFormID;
    }

    public String getInsWorkFlowID() {
        return insWorkFlowID;
    }

    public String getInsNodeID() {
        return insNodeID;
    }

    public String getNoticeUserID() {
        return noticeUserID;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getSupervisestate() {
        return supervisestate;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public String getAppState() {
        return appState;
    }

    public String getAppOpinion() {
        return appOpinion;
    }

    public String getAppTime() {
        return appTime;
    }

    public String getApplyState() {
        return applyState;
    }

    public String getApplyAboutId() {
        return applyAboutId;
    }

    public String getFormName() {
        return formName;
    }
}
