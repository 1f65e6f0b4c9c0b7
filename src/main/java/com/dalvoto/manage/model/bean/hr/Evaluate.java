/*
 * Holds one evaluation entry as three strings with getters only; nothing here assigns them, so
 * each starts null.
 */
package com.dalvoto.manage.model.bean.hr;

public class Evaluate {

    private String evaluateContent;
    private String createTime;
    private String evaluateName;

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEvaluateName() {
        return evaluateName;
    }
}
