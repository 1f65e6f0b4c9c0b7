/*
 * Pairs an evaluation summary text with the name of the employee it belongs to.
 */
package com.dalvoto.manage.model.bean.hr.targetCheck;

public class EvaluateDesc {

    private String evaluateSummary;
    private String employeeName;

    public String getEvaluateSummary() {
        return evaluateSummary;
    }

    public String getEmployeeName() {
        return employeeName;
    }
}
