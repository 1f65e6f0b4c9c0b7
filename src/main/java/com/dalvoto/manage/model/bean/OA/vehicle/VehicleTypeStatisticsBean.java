/*
 * Holds per-type rows of ID, name and count, all Strings read through getters; the list stays null
 * until set from outside.
 */
package com.dalvoto.manage.model.bean.OA.vehicle;

import java.util.List;

/**
 * The vehicle types with the number of vehicles of each.
 */
public class VehicleTypeStatisticsBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String ID;
        private String carTypeName;
        /**
         * Counts are text, so summing them means parsing each one.
         */
        private String carTypeCount;

        public String getID() {
            return ID;
        }

        public String getCarTypeName() {
            return carTypeName;
        }

        public String getCarTypeCount() {
            return carTypeCount;
        }
    }
}
