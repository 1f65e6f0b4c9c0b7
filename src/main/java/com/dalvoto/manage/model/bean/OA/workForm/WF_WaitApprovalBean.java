/*
 * Pairs WF_WaitApproval entries with a total not taken from the list's size; total is 0 until set.
 */
package com.dalvoto.manage.model.bean.OA.workForm;

import java.util.List;

public class WF_WaitApprovalBean {

    private List<WF_WaitApproval> list;
    private int total;

    public List<WF_WaitApproval> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
