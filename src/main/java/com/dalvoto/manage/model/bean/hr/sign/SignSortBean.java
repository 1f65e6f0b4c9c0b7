/*
 * Wraps a list of SignSort rows, with no total; the list is null unless assigned from outside.
 */
package com.dalvoto.manage.model.bean.hr.sign;

import java.util.List;

public class SignSortBean {

    private List<SignSort> list;

    public List<SignSort> getList() {
        return list;
    }
}
