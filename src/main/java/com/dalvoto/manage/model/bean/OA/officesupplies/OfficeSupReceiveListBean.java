/*
 * Carries the receive records list, one ListBean per record with employee, time, item count,
 * state, purpose and creator, each held as a string.
 */
package com.dalvoto.manage.model.bean.OA.officesupplies;

import java.util.List;

public class OfficeSupReceiveListBean {

    private List<ListBean> list;

    /**
     * Returns the held list itself, so edits through it change this bean; the result is null until
     * a list is filled.
     */
    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String ID;
        private String employeeName;
        private String receiveTime;
        /**
         * officeSupCount is text, so it must be parsed before any arithmetic.
         */
        private String officeSupCount;
        private String state;
        private String purpose;
        private String createEmplName;

        public String getID() {
            return ID;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public String getOfficeSupCount() {
            return officeSupCount;
        }

        public String getState() {
            return state;
        }

        public String getPurpose() {
            return purpose;
        }

        public String getCreateEmplName() {
            return createEmplName;
        }
    }
}
