/*
 * Has the same five string fields and getters as EmplQuick but is a separate type, so an instance
 * of one cannot be passed where the other is expected.
 */
package com.dalvoto.manage.model.bean.hr.Bigdata;

/**
 * One leave application of an employee's leave list.
 */
public class QJData {

    private String applyFormID;
    private String insWorkFlowID;
    private String noticeTitle;
    private String departName;
    /**
     * Named departName here, not deptName as in the form beans.
     */
    private String applyTimes;

    public String getApplyFormID() {
        return applyFormID;
    }

    public String getInsWorkFlowID() {
        return insWorkFlowID;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getDepartName() {
        return departName;
    }

    public String getApplyTimes() {
        return applyTimes;
    }
}
