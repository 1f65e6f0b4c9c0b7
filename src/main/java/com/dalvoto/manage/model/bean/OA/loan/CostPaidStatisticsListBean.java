/*
 * Holds paid-cost statistics per user as a MessageBean with sumPaidPrice and a data list of rows,
 * each with userID, employee, department and paidPrice.
 */
package com.dalvoto.manage.model.bean.OA.loan;

import java.util.List;

public class CostPaidStatisticsListBean {

    private MessageBean message;
    private List<DataBean> data;

    public MessageBean getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class MessageBean {

        private String sumPaidPrice;

        public String getSumPaidPrice() {
            return sumPaidPrice;
        }
    }

    public static class DataBean {

        /**
         * Rows are keyed by userID rather than a row id, and unlike the detail bean they carry no
         * serialNum or applyTime.
         */
        private String userID;
        private String employeeName;
        private String departName;
        private String paidPrice;

        public String getUserID() {
            return userID;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getDepartName() {
            return departName;
        }

        public String getPaidPrice() {
            return paidPrice;
        }
    }
}
