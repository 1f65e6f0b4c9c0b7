/*
 * Wraps maintenance rows, each with the vehicle's picture, number and brand plus the maintenance
 * state, period, price, employee, creation time and reason. All of these are Strings read through
 * getters. Nothing in the classes assigns a field, so values stay null until set from outside.
 */
package com.dalvoto.manage.model.bean.OA.vehicle;

import java.util.List;

/**
 * A vehicle maintenance record; the detail screen shows the first row of the list.
 */
public class VehicleMaintenanceDetailBean {

    /**
     * Reading the first row needs a non-null, non-empty list, because get(0) on an empty list
     * throws IndexOutOfBoundsException.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String carPicture;
        private String carNumber;
        private String carBrandName;
        private String upholdStateText;
        private String upholdStartTime;
        private String upholdEndTime;
        /**
         * The price is text, so any arithmetic must parse it first.
         */
        private String upHoldPrice;
        private String employeeName;
        private String createTime;
        private String upholdReason;

        public String getCarPicture() {
            return carPicture;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public String getCarBrandName() {
            return carBrandName;
        }

        public String getUpholdStateText() {
            return upholdStateText;
        }

        public String getUpholdStartTime() {
            return upholdStartTime;
        }

        public String getUpholdEndTime() {
            return upholdEndTime;
        }

        public String getUpHoldPrice() {
            return upHoldPrice;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUpholdReason() {
            return upholdReason;
        }
    }
}
