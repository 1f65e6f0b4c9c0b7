/*
 * Holds one record as read-only Strings: employee, ID card number, creation time, a time field and
 * a reason. It also has x_ and d_ prefixed pairs for company, department, position and duty.
 */
package com.dalvoto.manage.model.bean.OA.workForm;

public class Empl_Company_transfer {

    private String employeeName;
    /**
     * Each x_ field has a d_ counterpart; the class keeps them as separate values and compares
     * nothing.
     */
    private String x_CompanyName;
    private String createTime;
    private String IDCard;
    private String d_CompanyName;
    private String x_Depart;
    private String d_Depart;
    private String x_Position;
    private String d_Position;
    private String x_Duty;
    private String d_Duty;
    /**
     * d_Time is text and is not checked against createTime.
     */
    private String d_Time;
    private String reason;

    public String getEmployeeName() {
        return employeeName;
    }

    public String getX_CompanyName() {
        return x_CompanyName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIDCard() {
        return IDCard;
    }

    public String getD_CompanyName() {
        return d_CompanyName;
    }

    public String getX_Depart() {
        return x_Depart;
    }

    public String getD_Depart() {
        return d_Depart;
    }

    public String getX_Position() {
        return x_Position;
    }

    public String getD_Position() {
        return d_Position;
    }

    public String getX_Duty() {
        return x_Duty;
    }

    public String getD_Duty() {
        return d_Duty;
    }

    public String getD_Time() {
        return d_Time;
    }

    public String getReason() {
        return reason;
    }
}
