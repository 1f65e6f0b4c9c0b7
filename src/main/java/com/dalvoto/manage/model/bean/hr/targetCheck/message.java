/*
 * Holds one score row (employee ID, person score, score and employee name) and is used as an
 * element of TargetCheck's message list. All values are read-only strings.
 */
package com.dalvoto.manage.model.bean.hr.targetCheck;

public class message {

    private String waitCheckEmplID;
    private String personscore;
    private String score;
    private String employeeName;

    public String getWaitCheckEmplID() {
        return waitCheckEmplID;
    }

    /**
     * Both score getters are all lowercase, getpersonscore and getscore, so callers must use these
     * exact names.
     */
    public String getpersonscore() {
        return personscore;
    }

    public String getscore() {
        return score;
    }

    public String getEmployeeName() {
        return employeeName;
    }
}
