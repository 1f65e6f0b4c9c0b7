/*
 * Uses the same sumTotalPrice summary as the detail variant. Here, though, each row has a userID,
 * name, department and a totalPrice, and no ID or serial number.
 */
package com.dalvoto.manage.model.bean.OA.loan;

import java.util.List;

public class TripPaidStatisticsListBean {

    private MessageBean message;
    private List<DataBean> data;

    public MessageBean getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class MessageBean {

        private String sumTotalPrice;

        public String getSumTotalPrice() {
            return sumTotalPrice;
        }
    }

    public static class DataBean {

        private String userID;
        private String employeeName;
        private String departName;
        /**
         * Like every amount in this package, this is held as text, so compare it numerically only
         * after parsing.
         */
        private String totalPrice;

        public String getUserID() {
            return userID;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getDepartName() {
            return departName;
        }

        public String getTotalPrice() {
            return totalPrice;
        }
    }
}
