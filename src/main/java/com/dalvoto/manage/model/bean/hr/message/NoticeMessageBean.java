/*
 * Pairs a notice list with an int total that defaults to 0 and need not equal the list's size.
 */
package com.dalvoto.manage.model.bean.hr.message;

import java.util.List;

public class NoticeMessageBean {

    private List<NoticeMessage> list;
    private int total;

    public List<NoticeMessage> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
