/*
 * Suggestion entries plus a total kept as given, not counted.
 */
package com.dalvoto.manage.model.bean.OA;

import java.util.List;

public class SuggestionBean {

    private List<Suggestion> list;
    private int total;

    public List<Suggestion> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
