/*
 * A list of vote entries plus a total kept as given.
 */
package com.dalvoto.manage.model.bean.OA;

import java.util.List;

public class VoteBean {

    private List<vote> list;
    private int total;

    public List<vote> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
