/*
 * Holds borrowed-money statistics detail in two parts. A MessageBean holds three overall amounts:
 * totalPrice, totalamountdeduction and totalPayBackPrice. A data list of rows carries the same
 * three amounts per entry, along with id, serialNum, department, employee and applyTime.
 */
package com.dalvoto.manage.model.bean.OA.loan;

import java.util.List;

public class DeducationBorrowMoneyStatisticsDetailListBean {

    private MessageBean message;
    private List<DataBean> data;

    public MessageBean getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class MessageBean {

        /**
         * The message totals share the row field names but are stored separately, and nothing here
         * keeps them equal to the sums of the rows.
         */
        private String totalPrice;
        private String totalamountdeduction;
        private String totalPayBackPrice;

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getTotalamountdeduction() {
            return totalamountdeduction;
        }

        public String getTotalPayBackPrice() {
            return totalPayBackPrice;
        }
    }

    public static class DataBean {

        private String id;
        private String serialNum;
        private String departName;
        private String employeeName;
        /**
         * All three amounts are text, so parse them before relating them, since + on Strings
         * concatenates instead of adding.
         */
        private String totalPrice;
        private String totalamountdeduction;
        private String totalPayBackPrice;
        private String applyTime;

        public String getId() {
            return id;
        }

        public String getSerialNum() {
            return serialNum;
        }

        public String getDepartName() {
            return departName;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getTotalamountdeduction() {
            return totalamountdeduction;
        }

        public String getTotalPayBackPrice() {
            return totalPayBackPrice;
        }

        public String getApplyTime() {
            return applyTime;
        }
    }
}
