/*
 * Holds one evaluated person's row as eight Strings with getters only, and implements Serializable
 * so the row can go through Java serialization.
 */
package com.dalvoto.manage.model.bean.hr.performance;

import java.io.Serializable;

/**
 * One person of a performance check with the evaluation given to him (evaluateId "" while none is).
 */
public class EvaluateInfo implements Serializable {

    private String evaluateId;
    private String waitCheckUserID;
    private String waitEmplName;
    private String deptName;
    private String phone;
    private String picturePath;
    /**
     * ratingScore and state are text; the class neither parses the score nor limits state to known
     * values.
     */
    private String ratingScore;
    private String state;

    public String getEvaluateId() {
        return evaluateId;
    }

    public String getWaitCheckUserID() {
        return waitCheckUserID;
    }

    public String getWaitEmplName() {
        return waitEmplName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public String getRatingScore() {
        return ratingScore;
    }

    public String getState() {
        return state;
    }
}
