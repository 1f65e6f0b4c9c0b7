/*
 * Wraps one list of rows, one per employee, with sex, department, drivingCount and totalMileage.
 */
package com.dalvoto.manage.model.bean.OA.vehicle;

import java.util.List;

/**
 * The employees of the vehicle use statistics by user, with their trips and mileage.
 */
public class UserVehicleUseStatisticsBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Shares drivingCount and totalMileage with DriverVehicleStatisticsBean.ListBean but is a
     * separate class, so rows of one cannot be used as the other. Both values are text and need
     * parsing before they can be added up.
     */
    public static class ListBean {

        private String ID;
        private String employeeName;
        private String sex;
        private String departName;
        private String drivingCount;
        private String totalMileage;

        public String getID() {
            return ID;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getSex() {
            return sex;
        }

        public String getDepartName() {
            return departName;
        }

        public String getDrivingCount() {
            return drivingCount;
        }

        public String getTotalMileage() {
            return totalMileage;
        }
    }
}
