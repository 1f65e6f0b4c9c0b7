/*
 * Holds three String lists for show, sort and condition text; each stays null until set, and
 * getcondition is spelled with a lowercase c.
 */
package com.dalvoto.manage.model.bean.OA.workForm;

import java.util.List;

public class ReportCoustomApprove {

    private List<String> showtext;
    private List<String> sorttext;
    private List<String> condition;

    public List<String> getShowtext() {
        return showtext;
    }

    public List<String> getSorttext() {
        return sorttext;
    }

    public List<String> getcondition() {
        return condition;
    }
}
