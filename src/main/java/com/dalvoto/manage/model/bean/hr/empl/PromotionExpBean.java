/*
 * Holds rows of PromotionExp, each pairing old and new department, position and pay as strings,
 * read through getters only.
 */
package com.dalvoto.manage.model.bean.hr.empl;

import java.util.List;

/**
 * The promotions (type 1) or downgrades (type 0) of a list answer.
 */
public class PromotionExpBean {

    /**
     * Null until assigned; getList returns this reference, so callers share it with the bean.
     */
    private List<PromotionExp> list;

    public List<PromotionExp> getList() {
        return list;
    }

    /**
     * Static nested, so a PromotionExp can be created without an outer PromotionExpBean.
     */
    public static class PromotionExp {

        /**
         * changeDate is raw text.
         */
        private String changeDate;
        private String createTime;
        /**
         * deptName sits beside oldDepartName and newDepartName; the class does not relate the
         * three.
         */
        private String deptName;
        private String emplName;
        private String emplNo;
        private String ID;
        private String linkTel;
        private String newDepartName;
        /**
         * newPay and oldPay are text, so any raise or cut must be worked out by parsing both;
         * nothing here computes the difference or checks that they are numbers.
         */
        private String newPay;
        private String newPosition;
        private String oldDepartName;
        private String oldPay;
        private String oldPosition;
        private String pictruePath;
        private String promotionExplain;

        public String getChangeDate() {
            return changeDate;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getEmplName() {
            return emplName;
        }

        public String getEmplNo() {
            return emplNo;
        }

        public String getID() {
            return ID;
        }

        public String getLinkTel() {
            return linkTel;
        }

        public String getNewDepartName() {
            return newDepartName;
        }

        public String getNewPay() {
            return newPay;
        }

        public String getNewPosition() {
            return newPosition;
        }

        public String getOldDepartName() {
            return oldDepartName;
        }

        public String getOldPay() {
            return oldPay;
        }

        public String getOldPosition() {
            return oldPosition;
        }

        public String getPictruePath() {
            return pictruePath;
        }

        public String getPromotionExplain() {
            return promotionExplain;
        }
    }
}
