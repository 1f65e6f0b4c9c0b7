/*
 * Holds one remark together with its evaluator's id and name; PerforEmplInfoAndEvalDetail keeps
 * these in its remark list.
 */
package com.dalvoto.manage.model.bean.hr.performance;

public class EvaluateRemark {

    private String evaluateUserID;
    private String evaluateUserName;
    private String remark;

    public String getEvaluateUserID() {
        return evaluateUserID;
    }

    public String getEvaluateUserName() {
        return evaluateUserName;
    }

    public String getRemark() {
        return remark;
    }
}
