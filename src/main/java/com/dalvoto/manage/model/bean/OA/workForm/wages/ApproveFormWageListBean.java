/*
 * Wraps a list of ListBean rows. Each row holds isSum, ID, ruleID, userId, wageYears, sumEmpls,
 * sumWages, employeeName and wagesPrice as strings, and both classes have getters only.
 */
package com.dalvoto.manage.model.bean.OA.workForm.wages;

import java.util.List;

public class ApproveFormWageListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Static, so a row can be created without an ApproveFormWageListBean instance.
     */
    public static class ListBean {

        /**
         * A string flag, not a boolean; readers must compare its text and decide what null means.
         */
        private String isSum;
        private String ID;
        private String ruleID;
        private String userId;
        private String wageYears;
        private String sumEmpls;
        private String sumWages;
        private String employeeName;
        private String wagesPrice;

        public String getIsSum() {
            return isSum;
        }

        public String getID() {
            return ID;
        }

        public String getRuleID() {
            return ruleID;
        }

        public String getUserId() {
            return userId;
        }

        public String getWageYears() {
            return wageYears;
        }

        public String getSumEmpls() {
            return sumEmpls;
        }

        public String getSumWages() {
            return sumWages;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getWagesPrice() {
            return wagesPrice;
        }
    }
}
