/*
 * Carries confirmation records, one ListBean per confirming employee with state, confirm time and
 * remark, all read-only strings.
 */
package com.dalvoto.manage.model.bean.OA.officesupplies;

import java.util.List;

public class OfficeSupSureRecordListBean {

    private List<ListBean> list;

    /**
     * Returns the held list itself, and null when none was filled.
     */
    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String employeeName;
        private String state;
        private String confirmTime;
        private String remark;

        public String getEmployeeName() {
            return employeeName;
        }

        public String getState() {
            return state;
        }

        public String getConfirmTime() {
            return confirmTime;
        }

        public String getRemark() {
            return remark;
        }
    }
}
