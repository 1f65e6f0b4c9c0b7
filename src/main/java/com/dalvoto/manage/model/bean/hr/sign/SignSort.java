/*
 * Holds one ranking row: the sort value, name, sign-in time, count, picture path, employee ID,
 * department and des. All are read-only strings.
 */
package com.dalvoto.manage.model.bean.hr.sign;

public class SignSort {

    /**
     * The sort value is a string, so ordering rows by it as text puts "10" before "2"; parse it to
     * an integer first to order the rows numerically.
     */
    private String sort;
    private String name;
    private String signInTime;
    /**
     * A string, so parse it before any arithmetic or numeric comparison.
     */
    private String count;
    private String picturePath;
    private String employeeID;
    private String departName;
    private String des;

    public String getSort() {
        return sort;
    }

    public String getName() {
        return name;
    }

    public String getSignInTime() {
        return signInTime;
    }

    public String getCount() {
        return count;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public String getEmployeeID() {
        return employeeID;
    }

    public String getDepartName() {
        return departName;
    }

    public String getDes() {
        return des;
    }
}
