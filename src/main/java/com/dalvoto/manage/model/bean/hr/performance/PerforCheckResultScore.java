package com.dalvoto.manage.model.bean.hr.performance;

/**
 * The total score of one person of a performance check.
 */
public class PerforCheckResultScore {

    private String checkID;
    private String waitCheckUserID;
    private String waitCheckUserName;
    private String score;

    public String getCheckID() {
        return checkID;
    }

    public String getWaitCheckUserID() {
        return waitCheckUserID;
    }

    public String getWaitCheckUserName() {
        return waitCheckUserName;
    }

    public String getScore() {
        return score;
    }
}
