/*
 * Wraps one list of driver rows; each row gives a driver's name, driverNum, driverType and
 * driverDate, with drivingCount and totalMileage.
 */
package com.dalvoto.manage.model.bean.OA.vehicle;

import java.util.List;

/**
 * The drivers of the driver statistics, with their trips and mileage.
 */
public class DriverVehicleStatisticsBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * drivingCount and totalMileage are strings, so totals across rows need each value parsed
     * first; a null means the value was not filled.
     */
    public static class ListBean {

        private String ID;
        private String employeeName;
        private String driverNum;
        private String driverType;
        private String driverDate;
        private String drivingCount;
        private String totalMileage;

        public String getID() {
            return ID;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getDriverNum() {
            return driverNum;
        }

        public String getDriverType() {
            return driverType;
        }

        public String getDriverDate() {
            return driverDate;
        }

        public String getDrivingCount() {
            return drivingCount;
        }

        public String getTotalMileage() {
            return totalMileage;
        }
    }
}
