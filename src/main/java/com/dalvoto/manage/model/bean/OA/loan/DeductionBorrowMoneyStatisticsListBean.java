/*
 * Carries one summary object and a list of per-person rows, all read only. MessageBean holds three
 * grand totals, and each DataBean holds the same three totals for one userID next to a name and
 * department. Nothing in the class relates the two, so the summary is not checked against a sum of
 * the rows.
 */
package com.dalvoto.manage.model.bean.OA.loan;

import java.util.List;

public class DeductionBorrowMoneyStatisticsListBean {

    private MessageBean message;
    private List<DataBean> data;

    public MessageBean getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class MessageBean {

        private String totalPrice;
        /**
         * The name is spelled all lower case here and in DataBean, so a rename changes both the
         * field and its getter name.
         */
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

        private String userID;
        private String employeeName;
        private String departName;
        private String totalPrice;
        private String totalamountdeduction;
        private String totalPayBackPrice;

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

        public String getTotalamountdeduction() {
            return totalamountdeduction;
        }

        public String getTotalPayBackPrice() {
            return totalPayBackPrice;
        }
    }
}
