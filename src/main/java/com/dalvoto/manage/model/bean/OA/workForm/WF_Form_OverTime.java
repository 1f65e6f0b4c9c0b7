/*
 * Holds one overtime record as read-only Strings: header fields, total hours, start and end times,
 * a cost price and second amount, reason and picture path.
 */
package com.dalvoto.manage.model.bean.OA.workForm;

public class WF_Form_OverTime {

    private String attachId;
    private String serialNum;
    private String createTime;
    private String emplName;
    private String deptName;
    /**
     * totalHours is stored rather than derived from startTime and endTime, so the three can
     * disagree. A caller recomputing it must parse both times; 18:00 to 21:30 gives 3.5 hours.
     */
    private String totalHours;
    private String startTime;
    private String endTime;
    private String costPrice;
    private String amountOfCapital;
    private String reason;
    private String pictruePath;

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

    public String getTotalHours() {
        return totalHours;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public String getAmountOfCapital() {
        return amountOfCapital;
    }

    public String getReason() {
        return reason;
    }

    public String getPictruePath() {
        return pictruePath;
    }
}
