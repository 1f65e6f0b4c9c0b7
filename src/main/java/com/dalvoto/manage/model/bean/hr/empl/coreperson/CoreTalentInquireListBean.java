/*
 * Wraps a list of core-talent rows, each a nested ListBean of seven Strings. The outer getter
 * returns the list field itself, which is null when nothing assigned it.
 */
package com.dalvoto.manage.model.bean.hr.empl.coreperson;

import java.util.List;

/**
 * The core talents of a list answer.
 */
public class CoreTalentInquireListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Declared static, so a row can be created without an enclosing CoreTalentInquireListBean
     * instance.
     */
    public static class ListBean {

        private String departName;
        private String employeeName;
        private String ID;
        private String mobilePhone;
        private String picturePath;
        /**
         * totalCoreText and totalCoreValue are separate fields, and nothing here keeps them in
         * step with each other.
         */
        private String totalCoreText;
        private String totalCoreValue;

        public String getDepartName() {
            return departName;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getID() {
            return ID;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public String getPicturePath() {
            return picturePath;
        }

        public String getTotalCoreText() {
            return totalCoreText;
        }

        public String getTotalCoreValue() {
            return totalCoreValue;
        }
    }
}
