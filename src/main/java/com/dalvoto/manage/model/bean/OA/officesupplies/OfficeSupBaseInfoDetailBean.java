/*
 * Holds a list of read-only item records with name, serial number, specification, type name,
 * mnemonic and bar codes, measureUintName, upper and lower limits, validity and description, all
 * as text.
 */
package com.dalvoto.manage.model.bean.OA.officesupplies;

import java.util.List;

public class OfficeSupBaseInfoDetailBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String name;
        private String serialNumber;
        private String specification;
        private String suppliesTypeName;
        private String mnemonicCode;
        private String barCode;
        private String measureUintName;
        /**
         * upperLimit and lowerLimit are strings, and nothing checks that the lower one is below
         * the upper. Comparing them as text also misorders numbers, since "9" sorts after "10".
         */
        private String upperLimit;
        private String lowerLimit;
        /**
         * isValid is a String, not a boolean, so any test must compare its text.
         */
        private String isValid;
        private String descript;
        private String ID;

        public String getName() {
            return name;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public String getSpecification() {
            return specification;
        }

        public String getSuppliesTypeName() {
            return suppliesTypeName;
        }

        public String getMnemonicCode() {
            return mnemonicCode;
        }

        public String getBarCode() {
            return barCode;
        }

        public String getMeasureUintName() {
            return measureUintName;
        }

        public String getUpperLimit() {
            return upperLimit;
        }

        public String getLowerLimit() {
            return lowerLimit;
        }

        public String getIsValid() {
            return isValid;
        }

        public String getDescript() {
            return descript;
        }

        public String getID() {
            return ID;
        }
    }
}
