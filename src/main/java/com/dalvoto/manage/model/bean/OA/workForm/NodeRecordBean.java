/*
 * Pairs a list of NodeRecord with an int total, which reads 0 when unset and is not tied to the
 * list size.
 */
package com.dalvoto.manage.model.bean.OA.workForm;

import java.util.List;

public class NodeRecordBean {

    private List<NodeRecord> list;
    private int total;

    public List<NodeRecord> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
