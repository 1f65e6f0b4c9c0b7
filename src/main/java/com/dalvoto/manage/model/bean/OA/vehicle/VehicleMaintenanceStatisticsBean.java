/*
 * Lists vehicles for maintenance statistics as rows of String fields. Each row carries
 * identifiers, type, brand, seat count, purchase date and a maintenance count. Only getters exist,
 * so fields stay null until filled from outside.
 */
package com.dalvoto.manage.model.bean.OA.vehicle;

import java.util.List;

/**
 * The vehicles of the maintenance statistics, with their number of maintenances.
 */
public class VehicleMaintenanceStatisticsBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * ID identifies the row; nothing here checks that it is unique or non-empty.
         */
        private String ID;
        private String carNumber;
        private String carMotorNumber;
        private String carFrameNumber;
        private String carTypeName;
        private String carBrandName;
        private String seatAmount;
        /**
         * The count arrives as text, so totals or ordering by it need parsing first; sorting the
         * raw Strings would put "10" before "9".
         */
        private String carUpholdInfoCount;
        private String carBuyDate;

        public String getID() {
            return ID;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public String getCarMotorNumber() {
            return carMotorNumber;
        }

        public String getCarFrameNumber() {
            return carFrameNumber;
        }

        public String getCarTypeName() {
            return carTypeName;
        }

        public String getCarBrandName() {
            return carBrandName;
        }

        public String getSeatAmount() {
            return seatAmount;
        }

        public String getCarUpholdInfoCount() {
            return carUpholdInfoCount;
        }

        public String getCarBuyDate() {
            return carBuyDate;
        }
    }
}
