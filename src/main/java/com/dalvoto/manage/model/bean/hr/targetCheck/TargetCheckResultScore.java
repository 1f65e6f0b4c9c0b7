/*
 * Holds one result row of an assessment for an employee: IDs, title, state, period, creation time
 * and the total, person and leader scores. All are read-only strings.
 */
package com.dalvoto.manage.model.bean.hr.targetCheck;

public class TargetCheckResultScore {

    private String targetCheckID;
    private String waitCheckEmplID;
    private String title;
    private String state;
    /**
     * These three scores are stored independently; nothing here derives score from the other two.
     */
    private String score;
    private String yearMonth;
    private String personScore;
    private String leaderScore;
    private String createTime;

    public String getTargetCheckID() {
        return targetCheckID;
    }

    public String getWaitCheckEmplID() {
        return waitCheckEmplID;
    }

    public String getTitle() {
        return title;
    }

    public String getState() {
        return state;
    }

    public String getScore() {
        return score;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public String getPersonScore() {
        return personScore;
    }

    public String getLeaderScore() {
        return leaderScore;
    }

    public String getCreateTime() {
        return createTime;
    }
}
