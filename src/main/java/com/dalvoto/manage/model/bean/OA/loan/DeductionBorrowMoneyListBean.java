/*
 * Holds a list of read-only records, each pairing an id, serial number, creation time, department
 * and name with three text values: price, payBackPrice and borrowCount. No code here writes any
 * field, so each one, the list included, reads as null until something fills it from outside.
 */
package com.dalvoto.manage.model.bean.OA.loan;

import java.util.List;

public class DeductionBorrowMoneyListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String serialNum;
        private String createTime;
        private String departName;
        private String employeeName;
        private String payBackState;
        /**
         * These values are text, so any sum must parse them first: Double.parseDouble("120.5")
         * gives 120.5, while null or empty text throws.
         */
        private String price;
        private String payBackPrice;
        private String borrowCount;

        public String getId() {
            return id;
        }

        public String getSerialNum() {
            return serialNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDepartName() {
            return departName;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getPayBackState() {
            return payBackState;
        }

        public String getPrice() {
            return price;
        }

        public String getPayBackPrice() {
            return payBackPrice;
        }

        public String getBorrowCount() {
            return borrowCount;
        }
    }
}
