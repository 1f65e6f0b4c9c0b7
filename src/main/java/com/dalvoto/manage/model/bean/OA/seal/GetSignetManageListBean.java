/*
 * Wraps one list of rows. Each row gives seal name and number, type, holder, department, receive
 * and engrave dates, engraving company and state, all as strings.
 */
package com.dalvoto.manage.model.bean.OA.seal;

import java.util.List;

/**
 * The seals of the seal management list, one row a seal.
 */
public class GetSignetManageListBean {

    private List<ListBean> list;

    /**
     * Returns the list itself, so edits made through it change this bean.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Dates are kept as text in whatever format was filled, so sorting or comparing them needs
     * parsing; signetState is likewise a raw string.
     */
    public static class ListBean {

        private String ID;
        private String signetName;
        private String signetNo;
        private String typeName;
        private String employeeName;
        private String departName;
        private String receiveDate;
        private String engraveDate;
        private String engraveCompany;
        private String signetState;

        public String getID() {
            return ID;
        }

        public String getSignetName() {
            return signetName;
        }

        public String getSignetNo() {
            return signetNo;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getDepartName() {
            return departName;
        }

        public String getReceiveDate() {
            return receiveDate;
        }

        public String getEngraveDate() {
            return engraveDate;
        }

        public String getEngraveCompany() {
            return engraveCompany;
        }

        public String getSignetState() {
            return signetState;
        }
    }
}
