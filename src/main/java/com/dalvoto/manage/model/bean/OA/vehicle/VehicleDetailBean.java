/*
 * Carries the full record of one or more vehicles as a list of rows. Each row holds text fields
 * such as the picture path, identifiers, the purchase date and the insurance period. Only getters
 * exist, so values stay null until set from outside by reflection. getList hands back the held
 * list itself, so changes a caller makes to it show in the bean.
 */
package com.dalvoto.manage.model.bean.OA.vehicle;

import java.util.List;

public class VehicleDetailBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String carPicture;
        private String carNumber;
        private String carBrandName;
        private String carTypeName;
        private String carMotorNumber;
        private String carFrameNumber;
        /**
         * This is a String, not a number, so a caller needing a count must parse it and handle
         * empty or non-numeric text.
         */
        private String seatAmount;
        private String carStateText;
        private String departName;
        private String carBuyDate;
        /**
         * The insurance dates are plain Strings; nothing here parses them or checks that the start
         * precedes the end.
         */
        private String insureStartDate;
        private String insureEndDate;
        private String carDesc;

        public String getCarPicture() {
            return carPicture;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public String getCarBrandName() {
            return carBrandName;
        }

        public String getCarTypeName() {
            return carTypeName;
        }

        public String getCarMotorNumber() {
            return carMotorNumber;
        }

        public String getCarFrameNumber() {
            return carFrameNumber;
        }

        public String getSeatAmount() {
            return seatAmount;
        }

        public String getCarStateText() {
            return carStateText;
        }

        public String getDepartName() {
            return departName;
        }

        public String getCarBuyDate() {
            return carBuyDate;
        }

        public String getInsureStartDate() {
            return insureStartDate;
        }

        public String getInsureEndDate() {
            return insureEndDate;
        }

        public String getCarDesc() {
            return carDesc;
        }
    }
}
