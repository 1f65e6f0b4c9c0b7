/*
 * Holds the check score of one waiting person. The id is spelled checkID here but checkId in
 * PerforCheckInfo, so matching by field name must follow each spelling.
 */
package com.dalvoto.manage.model.bean.hr.performance;

public class PerforCheckResultScore {

    private String checkID;
    private String waitCheckUserID;
    private String score;
    private String waitCheckUserName;

    public String getCheckID() {
        return checkID;
    }

    public String getWaitCheckUserID() {
        return waitCheckUserID;
    }

    public String getScore() {
        return score;
    }

    public String getWaitCheckUserName() {
        return waitCheckUserName;
    }
}
