/*
 * Carries userName, number and userId strings, each with a setter that stores the value as given;
 * nothing ties userName to userId.
 */
package com.dalvoto.manage.model.bean.evenbusBean;

public class ShareUserEvb {

    private String userName;
    private String number;
    private String userId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
