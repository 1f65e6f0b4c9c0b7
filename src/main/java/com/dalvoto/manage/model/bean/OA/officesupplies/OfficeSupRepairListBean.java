/*
 * Carries the repair records list, one ListBean per record with requester, several times, item
 * count, state, reason and creator.
 */
package com.dalvoto.manage.model.bean.OA.officesupplies;

import java.util.List;

public class OfficeSupRepairListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * The four time fields, repairTime, complateRepairTime, factRepairTime and indateTime, are
     * independent strings. Nothing here orders or parses them, so date comparisons need parsing
     * first.
     */
    public static class ListBean {

        private String ID;
        private String employeeName;
        private String repairTime;
        private String complateRepairTime;
        private String factRepairTime;
        private String indateTime;
        /**
         * officeSupCount is text and must be parsed before counting.
         */
        private String officeSupCount;
        private String state;
        private String repairReason;
        private String createEmplName;

        public String getID() {
            return ID;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getRepairTime() {
            return repairTime;
        }

        public String getComplateRepairTime() {
            return complateRepairTime;
        }

        public String getFactRepairTime() {
            return factRepairTime;
        }

        public String getIndateTime() {
            return indateTime;
        }

        public String getOfficeSupCount() {
            return officeSupCount;
        }

        public String getState() {
            return state;
        }

        public String getRepairReason() {
            return repairReason;
        }

        public String getCreateEmplName() {
            return createEmplName;
        }
    }
}
