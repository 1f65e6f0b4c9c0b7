/*
 * Holds a list of read-only rows with ID, employeeName, borrow and give-back times,
 * officeSupCount, state, confirmTime, purpose and createEmplName, all text and null until filled.
 */
package com.dalvoto.manage.model.bean.OA.officesupplies;

import java.util.List;

public class OfficeSupBorrowListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String ID;
        private String employeeName;
        private String borrowTime;
        private String giveBackTime;
        private String officeSupCount;
        /**
         * state is a string, so any branching on it compares text. confirmTime stays null when
         * never filled, which callers must handle before formatting it.
         */
        private String state;
        private String confirmTime;
        private String purpose;
        private String createEmplName;

        public String getID() {
            return ID;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getBorrowTime() {
            return borrowTime;
        }

        public String getGiveBackTime() {
            return giveBackTime;
        }

        public String getOfficeSupCount() {
            return officeSupCount;
        }

        public String getState() {
            return state;
        }

        public String getConfirmTime() {
            return confirmTime;
        }

        public String getPurpose() {
            return purpose;
        }

        public String getCreateEmplName() {
            return createEmplName;
        }
    }
}
