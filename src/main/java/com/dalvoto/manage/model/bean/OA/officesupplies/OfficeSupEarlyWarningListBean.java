/*
 * Holds a list of read-only item rows with officeSupID, name, serial number, mnemonic code,
 * number, measureUintName and upper and lower limits, all as text.
 */
package com.dalvoto.manage.model.bean.OA.officesupplies;

import java.util.List;

public class OfficeSupEarlyWarningListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String officeSupID;
        private String name;
        private String serialNumber;
        private String mnemonicCode;
        /**
         * Comparing number with lowerLimit or upperLimit needs numeric parsing first: as strings
         * "8" is greater than "10", yet 8 < 10 as ints. Nothing here decides which side is out of
         * range.
         */
        private String number;
        private String measureUintName;
        private String upperLimit;
        private String lowerLimit;

        public String getOfficeSupID() {
            return officeSupID;
        }

        public String getName() {
            return name;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public String getMnemonicCode() {
            return mnemonicCode;
        }

        public String getNumber() {
            return number;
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
    }
}
