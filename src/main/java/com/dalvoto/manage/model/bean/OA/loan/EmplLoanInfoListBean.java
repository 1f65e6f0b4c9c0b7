/*
 * Holds a list of records with an ID, a serial number and a payBackPrice, plus a select flag.
 * Unlike the read-only records beside it, every field here has a setter, so callers can change a
 * record in place.
 */
package com.dalvoto.manage.model.bean.OA.loan;

import java.util.List;

public class EmplLoanInfoListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String payBackPrice;
        private String ID;
        private String serialNum;
        /**
         * Starts false and changes only through setSelect.
         */
        private boolean select;

        public String getPayBackPrice() {
            return payBackPrice;
        }

        public void setPayBackPrice(String payBackPrice) {
            this.payBackPrice = payBackPrice;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getSerialNum() {
            return serialNum;
        }

        public void setSerialNum(String serialNum) {
            this.serialNum = serialNum;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
