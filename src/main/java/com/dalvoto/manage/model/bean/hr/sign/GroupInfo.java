/*
 * Holds one group row: its ID, name, attendance type text, an employee name and a creation time,
 * all as read-only strings. The getters keep the fields' capitalised spelling, such as getAGName
 * for AGName.
 */
package com.dalvoto.manage.model.bean.hr.sign;

public class GroupInfo {

    private String ID;
    private String AGName;
    private String AGAttendanceTypeText;
    private String employeeName;
    private String createTime;

    public String getID() {
        return ID;
    }

    public String getAGName() {
        return AGName;
    }

    public String getAGAttendanceTypeText() {
        return AGAttendanceTypeText;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
