/*
 * Holds paid-cost statistics detail as a MessageBean with sumPaidPrice and a data list of rows.
 * Each row gives an ID, serialNum, paidPrice, department, employee and applyTime.
 */
package com.dalvoto.manage.model.bean.OA.loan;

import java.util.List;

public class CostPaidStatisticsDetailListBean {

    /**
     * sumPaidPrice is held apart from the rows' paidPrice values, and nothing here adds them up,
     * so a caller comparing the two must parse every amount first.
     */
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
         * Rows use the upper-case ID, read through getID.
         */
        private String ID;
        private String serialNum;
        private String paidPrice;
        private String departName;
        private String employeeName;
        private String applyTime;

        public String getID() {
            return ID;
        }

        public String getSerialNum() {
            return serialNum;
        }

        public String getPaidPrice() {
            return paidPrice;
        }

        public String getDepartName() {
            return departName;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getApplyTime() {
            return applyTime;
        }
    }
}
