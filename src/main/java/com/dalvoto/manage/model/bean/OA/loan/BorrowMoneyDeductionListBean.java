/*
 * Holds a borrowed-money deduction listing in two parts: a MessageBean with a single totalPrice,
 * and a data list of DataBean rows. Each row has an id, btype, employee, applyTime, deductPrice,
 * totalPrice and serialNum.
 */
package com.dalvoto.manage.model.bean.OA.loan;

import java.util.List;

public class BorrowMoneyDeductionListBean {

    /**
     * The message total is stored apart from the rows, and nothing here adds up the rows or checks
     * the total against them.
     */
    private MessageBean message;
    private List<DataBean> data;

    public MessageBean getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String btype;
        private String employeeName;
        private String applyTime;
        /**
         * Prices are Strings, so parse them (for example with BigDecimal) before doing arithmetic:
         * "1.10" + "2" as text gives "1.102".
         */
        private String deductPrice;
        private String totalPrice;
        private String serialNum;

        public String getId() {
            return id;
        }

        public String getBtype() {
            return btype;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public String getDeductPrice() {
            return deductPrice;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getSerialNum() {
            return serialNum;
        }
    }

    public static class MessageBean {

        private String totalPrice;

        public String getTotalPrice() {
            return totalPrice;
        }
    }
}
