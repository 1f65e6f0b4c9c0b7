/*
 * One wage record as text: its id, the linked ruleId and userId, two separate period values
 * wagesYear and wagesYears, and realWages. There are no setters.
 */
package com.dalvoto.manage.model.bean.hr.wages;

public class EmployeeWages {

    private String id;
    private String ruleId;
    private String userId;
    private String wagesYear;
    private String wagesYears;
    private String realWages;

    public String getId() {
        return id;
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getUserId() {
        return userId;
    }

    public String getWagesYear() {
        return wagesYear;
    }

    public String getWagesYears() {
        return wagesYears;
    }

    public String getRealWages() {
        return realWages;
    }
}
