/*
 * Holds one row as seven private Strings read through getters only, none of them set by the class
 * itself.
 */
package com.dalvoto.manage.model.bean.hr.performance360;

/**
 * One employee waiting for a 360 grading (state "0") or graded, with his own and his leader's score.
 */
public class Performance360SelfScore {

    private String waitCheckEmplID;
    private String employeeName;
    private String deptName;
    private String mobilePhone;
    /**
     * state is text, so the waiting case is found by comparing strings, not numbers, and a null
     * state must be handled before comparing.
     */
    private String state;
    /**
     * personScore and leaderScore are separate text fields, so either may be null while the other
     * is set.
     */
    private String personScore;
    private String leaderScore;

    public String getWaitCheckEmplID() {
        return waitCheckEmplID;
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

    public String getState() {
        return state;
    }

    public String getPersonScore() {
        return personScore;
    }

    public String getLeaderScore() {
        return leaderScore;
    }
}
