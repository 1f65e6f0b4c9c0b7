/*
 * Read-only record of one activity entry: an identifier, a cost, a department name, two employee
 * names and start and end times, all kept as strings.
 */
package com.dalvoto.manage.model.bean.hr.Recruitment;

public class ParticipantActivity {

    private String ID;
    /**
     * The cost is a string, so any sum needs parsing and must allow for null.
     */
    private String activityCost;
    private String departName;
    private String FBEmployeeName;
    private String SQEmployeeName;
    private String startTime;
    private String endTime;

    public String getID() {
        return ID;
    }

    public String getActivityCost() {
        return activityCost;
    }

    public String getDepartName() {
        return departName;
    }

    public String getFBEmployeeName() {
        return FBEmployeeName;
    }

    public String getSQEmployeeName() {
        return SQEmployeeName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
