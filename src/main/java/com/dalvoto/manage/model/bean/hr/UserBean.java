/*
 * Pairs a list of User records with an int total, which defaults to 0.
 */
package com.dalvoto.manage.model.bean.hr;

import java.util.List;

public class UserBean {

    private List<User> userlist;
    private int total;

    public List<User> getUserlist() {
        return userlist;
    }

    public int getTotal() {
        return total;
    }
}
