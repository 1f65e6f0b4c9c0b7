/*
 * Holds the maintenance records behind one statistics row, each as a set of Strings covering the
 * vehicle, the maintenance state, its start and end times and the employee. getList returns the
 * stored list itself, so a caller that changes that list also changes what the bean holds.
 */
package com.dalvoto.manage.model.bean.OA.vehicle;

import java.util.List;

/**
 * The maintenance records of a vehicle of the maintenance statistics.
 */
public class VehicleMaintenanceStatisticsDetailBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String ID;
        /**
         * upholdState and upholdStateText are separate fields; the class neither derives the text
         * from the state nor checks that they agree.
         */
        private String upholdState;
        private String carNumber;
        private String carBrandName;
        private String seatAmount;
        private String carTypeName;
        private String upholdStateText;
        private String upholdStartTime;
        private String upholdEndTime;
        private String employeeName;

        public String getID() {
            return ID;
        }

        public String getUpholdState() {
            return upholdState;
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

        public String getUpholdStateText() {
            return upholdStateText;
        }

        public String getUpholdStartTime() {
            return upholdStartTime;
        }

        public String getUpholdEndTime() {
            return upholdEndTime;
        }

        public String getEmployeeName() {
            return employeeName;
        }
    }
}
