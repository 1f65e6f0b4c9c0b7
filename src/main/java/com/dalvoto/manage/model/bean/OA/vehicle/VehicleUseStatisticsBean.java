/*
 * Carries per-vehicle usage rows with identifiers, type, brand, trip count and total mileage.
 * These can only be read through getters and stay null until set from outside.
 */
package com.dalvoto.manage.model.bean.OA.vehicle;

import java.util.List;

/**
 * The vehicles of the vehicle use statistics, with their trips and mileage.
 */
public class VehicleUseStatisticsBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String ID;
        private String carNumber;
        private String carTypeName;
        private String carBrandName;
        /**
         * Both figures are Strings, so mileage per trip needs parsing and a guard for a zero
         * count; "120" over "3" gives 40, while "0" trips would divide by zero.
         */
        private String drivingCount;
        private String totalMileage;

        public String getID() {
            return ID;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public String getCarTypeName() {
            return carTypeName;
        }

        public String getCarBrandName() {
            return carBrandName;
        }

        public String getDrivingCount() {
            return drivingCount;
        }

        public String getTotalMileage() {
            return totalMileage;
        }
    }
}
