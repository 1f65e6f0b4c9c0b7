/*
 * Carries accident-insurance rows as plain text. The outer class only holds the list, and each
 * ListBean row exposes its values through getters. Neither has setters, constructors or logic, so
 * whatever fills the fields decides their content.
 */
package com.dalvoto.manage.model.bean.hr.empl;

import java.util.List;

/**
 * The accident insurances of a list answer.
 */
public class AccidentInsuranceBean {

    /**
     * Stays null until something assigns it; getList hands back this same reference, so a caller
     * that changes the list changes the bean.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String buyDate;
        /**
         * compensLimitPrice and insurancePrice are Strings, so any sum or comparison needs parsing
         * and a null check first.
         */
        private String compensLimitPrice;
        private String createTime;
        private String emplName;
        private String expireDate;
        private String ID;
        private String insurancePrice;
        private String insuranceType;
        private String policyNo;

        public String getBuyDate() {
            return buyDate;
        }

        public String getCompensLimitPrice() {
            return compensLimitPrice;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEmplName() {
            return emplName;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public String getID() {
            return ID;
        }

        public String getInsurancePrice() {
            return insurancePrice;
        }

        public String getInsuranceType() {
            return insuranceType;
        }

        public String getPolicyNo() {
            return policyNo;
        }
    }
}
