/*
 * Wraps a single list of strings; the list is null unless assigned from outside, because the class
 * sets nothing.
 */
package com.dalvoto.manage.model.bean.hr.sign;

import java.util.List;

public class AbnormalClockDateBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
