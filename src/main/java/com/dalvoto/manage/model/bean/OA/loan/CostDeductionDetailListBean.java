/*
 * Holds cost deduction detail rows, each with id, btype, reason, deducted and not-deducted prices,
 * expenseClaims, createTime and serialNum.
 */
package com.dalvoto.manage.model.bean.OA.loan;

import java.util.List;

public class CostDeductionDetailListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String btype;
        private String reason;
        /**
         * notDeductPrice and deductPrice are independent text amounts. The class does not derive
         * either one from expenseClaims or from the other, so any total must be computed after
         * parsing.
         */
        private String notDeductPrice;
        private String deductPrice;
        private String expenseClaims;
        private String createTime;
        private String serialNum;

        public String getId() {
            return id;
        }

        public String getBtype() {
            return btype;
        }

        public String getReason() {
            return reason;
        }

        public String getNotDeductPrice() {
            return notDeductPrice;
        }

        public String getDeductPrice() {
            return deductPrice;
        }

        public String getExpenseClaims() {
            return expenseClaims;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getSerialNum() {
            return serialNum;
        }
    }
}
