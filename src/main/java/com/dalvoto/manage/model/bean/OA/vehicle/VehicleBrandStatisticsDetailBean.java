/*
 * Holds a list of vehicle rows, each a set of String fields that can only be read through getters.
 * Nothing in these classes assigns a field, so every value stays null until something outside sets
 * it by reflection, such as a deserializer filling fields by name.
 */
package com.dalvoto.manage.model.bean.OA.vehicle;

import java.util.List;

/**
 * The vehicles behind a brand or type statistics row.
 */
public class VehicleBrandStatisticsDetailBean {

    /**
     * Stays null unless set, so callers must handle null as well as an empty list before
     * iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String ID;
        /**
         * carState and carStateText are kept separately; nothing here derives one from the other
         * or checks that they agree.
         */
        private String carState;
        private String carNumber;
        private String carBrandName;
        private String seatAmount;
        private String carTypeName;
        private String carStateText;
        private String carMotorNumber;
        private String carFrameNumber;

        public String getID() {
            return ID;
        }

        public String getCarState() {
            return carState;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public String getCarBrandName() {
            return carBrandName;
        }

        public String getSeatAmount() {
            return seatAmount;
        }

        public String getCarTypeName() {
            return carTypeName;
        }

        public String getCarStateText() {
            return carStateText;
        }

        public String getCarMotorNumber() {
            return carMotorNumber;
        }

        public String getCarFrameNumber() {
            return carFrameNumber;
        }
    }
}
