/*
 * Carries deptId, deptName, type and number strings, each with a setter that stores the value as
 * given.
 */
package com.dalvoto.manage.model.bean.evenbusBean;

public class DeptEvb {

    private String deptId;
    private String deptName;
    private String type;
    /**
     * Text, not an int; readers must parse it and handle null.
     */
    private String number;

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
