/*
 * Read-only record of one recruiting activity: remark, department, an employee name, start and end
 * times, cost, address and identifier as strings, plus a list of participant names.
 */
package com.dalvoto.manage.model.bean.hr.Recruitment;

import java.util.List;

public class RecruitActivity {

    /**
     * Participant names come as a list of strings; the getter returns this list itself, so changes
     * made through it show in the record.
     */
    private List<String> participantEmplName;
    private String remark;
    private String departName;
    private String employeeName;
    private String startTime;
    private String endTime;
    private String activityCost;
    private String recruitAddr;
    private String ID;

    public List<String> getParticipantEmplName() {
        return participantEmplName;
    }

    public String getRemark() {
        return remark;
    }

    public String getDepartName() {
        return departName;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getActivityCost() {
        return activityCost;
    }

    public String getRecruitAddr() {
        return recruitAddr;
    }

    public String getID() {
        return ID;
    }
}
