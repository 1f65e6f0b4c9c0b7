/*
 * Pairs a list of SignOut records with an int total that is stored on its own and is not derived
 * from the list size.
 */
package com.dalvoto.manage.model.bean.hr.sign;

import java.util.List;

public class SignOutBean {

    private List<SignOut> list;
    private int total;

    public List<SignOut> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
