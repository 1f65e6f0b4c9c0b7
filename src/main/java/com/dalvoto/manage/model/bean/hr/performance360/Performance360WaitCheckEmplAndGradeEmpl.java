/*
 * Holds five names for one 360 check, starting with the person waiting for it; each is a String
 * read through a getter only.
 */
package com.dalvoto.manage.model.bean.hr.performance360;

public class Performance360WaitCheckEmplAndGradeEmpl {

    private String waitCheckEmplName;
    private String emplCheckName;
    private String emplEvalName;
    /**
     * sameLeveEvalName keeps this spelling in both the field and its getter, so lookups by name
     * must use it.
     */
    private String sameLeveEvalName;
    private String leaderEvalName;

    public String getWaitCheckEmplName() {
        return waitCheckEmplName;
    }

    public String getEmplCheckName() {
        return emplCheckName;
    }

    public String getEmplEvalName() {
        return emplEvalName;
    }

    public String getSameLeveEvalName() {
        return sameLeveEvalName;
    }

    public String getLeaderEvalName() {
        return leaderEvalName;
    }
}
