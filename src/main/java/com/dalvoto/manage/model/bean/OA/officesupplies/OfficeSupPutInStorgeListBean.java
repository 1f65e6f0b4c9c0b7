/*
 * Carries a list of put-in-storage records, one ListBean per record, with item description,
 * quantity, prices, employee and time. No field has a setter, so values come only through
 * reflection-based filling such as deserialization, and they are null when absent.
 */
package com.dalvoto.manage.model.bean.OA.officesupplies;

import java.util.List;

public class OfficeSupPutInStorgeListBean {

    private List<ListBean> list;

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this bean; the
     * result is null when no list was filled.
     */
    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * Prices and number are kept as text; totalPrice is stored as given and is not computed
         * here from unitPrice and number.
         */
        private String totalPrice;
        private String unitPrice;
        private String employeeName;
        private String number;
        private String measureUintName;
        private String specification;
        private String mnemonicCode;
        private String serialNumber;
        private String name;
        private String putInStorageTime;

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getNumber() {
            return number;
        }

        public String getMeasureUintName() {
            return measureUintName;
        }

        public String getSpecification() {
            return specification;
        }

        public String getMnemonicCode() {
            return mnemonicCode;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public String getName() {
            return name;
        }

        public String getPutInStorageTime() {
            return putInStorageTime;
        }
    }
}
