/*
 * Holds one scored task for an employee: weight, task text, schedule, state and its readable name,
 * completion date and situation, score and picture. All are read-only strings.
 */
package com.dalvoto.manage.model.bean.hr.targetCheck;

public class TargetScore {

    private String employeeName;
    /**
     * Unlike TargetCheckItem, whose weight is a BigDecimal, here the weight is a string, so "0.3"
     * must be turned into new BigDecimal("0.3") or a double before any math.
     */
    private String weight;
    private String taskAndTarget;
    private String startTime;
    private String endTime;
    private String state;
    /**
     * A readable state name kept apart from state; this class does not keep the two in step.
     */
    private String complateStateName;
    private String complateDate;
    private String score;
    private String taskComplSituation;
    private String picturePath;

    public String getEmployeeName() {
        return employeeName;
    }

    public String getWeight() {
        return weight;
    }

    public String getTaskAndTarget() {
        return taskAndTarget;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getState() {
        return state;
    }

    public String getComplateStateName() {
        return complateStateName;
    }

    public String getComplateDate() {
        return complateDate;
    }

    public String getScore() {
        return score;
    }

    public String getTaskComplSituation() {
        return taskComplSituation;
    }

    public String getPicturePath() {
        return picturePath;
    }
}
