/*
 * Holds one scoring row of an assessment: linked IDs, the person's and the leader's scores, state,
 * employee contact details and the item name. All are read-only strings.
 */
package com.dalvoto.manage.model.bean.hr.targetCheck;

public class SelfScore {

    private String targetCheckID;
    private String waitCheckEmplID;
    /**
     * Scores are strings, so comparing "9" and "10" as text ranks "9" higher; parse them before
     * comparing or summing.
     */
    private String personScore;
    private String state;
    private String employeeName;
    private String deptName;
    private String mobilePhone;
    private String itemName;
    private String leaderScore;
    private String checkItemID;

    public String getTargetCheckID() {
        return targetCheckID;
    }

    public String getWaitCheckEmplID() {
        return waitCheckEmplID;
    }

    public String getPersonScore() {
        return personScore;
    }

    public String getState() {
        return state;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    /**
     * The getter name starts with a lowercase i, so callers must use getitemName exactly.
     */
    public String getitemName() {
        return itemName;
    }

    public String getLeaderScore() {
        return leaderScore;
    }

    public String getCheckItemID() {
        return checkItemID;
    }
}
