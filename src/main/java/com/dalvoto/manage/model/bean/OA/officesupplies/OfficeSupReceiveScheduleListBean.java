/*
 * Carries a flat schedule of received items, one ListBean per item received by an employee, with
 * department, item name, count, unit and creator.
 */
package com.dalvoto.manage.model.bean.OA.officesupplies;

import java.util.List;

public class OfficeSupReceiveScheduleListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Unlike OfficeSupReceiveListBean.ListBean, each row names a single item and its unitName
     * rather than a record ID and state.
     */
    public static class ListBean {

        private String employeeName;
        private String departName;
        private String name;
        private String receiveTime;
        /**
         * The count is a string and needs parsing before it can be summed across rows.
         */
        private String officeSupCount;
        private String unitName;
        private String createEmplName;

        public String getEmployeeName() {
            return employeeName;
        }

        public String getDepartName() {
            return departName;
        }

        public String getName() {
            return name;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public String getOfficeSupCount() {
            return officeSupCount;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getCreateEmplName() {
            return createEmplName;
        }
    }
}
