/*
 * Holds a mobile phone number, a group name and a work time text for one user, all as read-only
 * strings.
 */
package com.dalvoto.manage.model.bean.hr.sign;

public class UserInfo {

    private String mobilePhone;
    private String agName;
    private String shWorkTime;

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getAgName() {
        return agName;
    }

    public String getShWorkTime() {
        return shWorkTime;
    }
}
