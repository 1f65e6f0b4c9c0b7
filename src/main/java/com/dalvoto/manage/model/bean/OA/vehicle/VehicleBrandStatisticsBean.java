/*
 * Wraps one list of brand rows, each with ID, carBrandName and carBrandCount as strings.
 */
package com.dalvoto.manage.model.bean.OA.vehicle;

import java.util.List;

/**
 * The vehicle brands with the number of vehicles of each.
 */
public class VehicleBrandStatisticsBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String ID;
        private String carBrandName;
        private String carBrandCount;

        public String getID() {
            return ID;
        }

        public String getCarBrandName() {
            return carBrandName;
        }

        /**
         * carBrandCount is text, so summing counts needs parsing first.
         */
        public String getCarBrandCount() {
            return carBrandCount;
        }
    }
}
