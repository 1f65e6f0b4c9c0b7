/*
 * Wraps a list of ListBean rows, each pairing an id with an employee name, both readable only
 * through getters.
 */
package com.dalvoto.manage.model.bean.OA.document;

import java.util.List;

public class DeptPrincipalBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String employeeName;

        public String getId() {
            return id;
        }

        public String getEmployeeName() {
            return employeeName;
        }
    }
}
