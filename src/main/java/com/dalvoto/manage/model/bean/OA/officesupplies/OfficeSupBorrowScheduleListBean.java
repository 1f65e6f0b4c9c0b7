/*
 * Holds a list of read-only rows, each naming a person, department and item, with borrow,
 * give-back and confirm times, an officeSupCount, a unitName and a createEmplName.
 */
package com.dalvoto.manage.model.bean.OA.officesupplies;

import java.util.List;

public class OfficeSupBorrowScheduleListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String employeeName;
        private String departName;
        private String name;
        private String borrowTime;
        /**
         * officeSupCount is text, so totals across rows need parsing: "2" plus "3" joins to "23"
         * as strings but sums to 5 after Integer.parseInt.
         */
        private String officeSupCount;
        private String unitName;
        private String giveBackTime;
        private String confirmTime;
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

        public String getBorrowTime() {
            return borrowTime;
        }

        public String getOfficeSupCount() {
            return officeSupCount;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getGiveBackTime() {
            return giveBackTime;
        }

        public String getConfirmTime() {
            return confirmTime;
        }

        public String getCreateEmplName() {
            return createEmplName;
        }
    }
}
