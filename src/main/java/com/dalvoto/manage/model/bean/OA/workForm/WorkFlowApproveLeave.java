/*
 * Holds the shared header strings plus holidayRuleName, holidayRuleID, startTime, endTime,
 * leaveTimeLen, reason and pictruePath. It has getters only, so fields are null unless they are
 * set reflectively.
 */
package com.dalvoto.manage.model.bean.OA.workForm;

public class WorkFlowApproveLeave {

    private String attachId;
    private String serialNum;
    private String createTime;
    private String emplName;
    private String deptName;
    /**
     * The name and holidayRuleID are stored apart; nothing here checks that they belong together.
     */
    private String holidayRuleName;
    private String startTime;
    private String endTime;
    /**
     * Stored as given, not computed from startTime and endTime.
     */
    private String leaveTimeLen;
    private String reason;
    private String pictruePath;
    private String holidayRuleID;

    public String getAttachId() {
        return attachId;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEmplName() {
        return emplName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getHolidayRuleName() {
        return holidayRuleName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLeaveTimeLen() {
        return leaveTimeLen;
    }

    public String getReason() {
        return reason;
    }

    public String getPictruePath() {
        return pictruePath;
    }

    public String getHolidayRuleID() {
        return holidayRuleID;
    }
}
