/*
 * Holds a yearly training budget report: a title and year, year-level figures (number of
 * trainings, people, and place, lecturer, activity, other and total cost) and a monthList of
 * MonthListBean rows that repeat the same figures with a month label. Every figure is a String,
 * and the class does no arithmetic, so checking that totalCost equals its parts, or that the
 * months add up to the year, means parsing each value first.
 */
package com.dalvoto.manage.model.bean.hr.train;

import java.util.List;

public class TrainbudgetDetailsBean {

    private String title;
    private String year;
    private List<MonthListBean> monthList;
    private String trainNumTimes;
    private String trainPeoples;
    private String placeCost;
    private String lecturerCost;
    private String activityCost;
    private String otherCost;
    private String totalCost;

    public String getTitle() {
        return title;
    }

    public String getYear() {
        return year;
    }

    public List<MonthListBean> getMonthList() {
        return monthList;
    }

    public String getTrainNumTimes() {
        return trainNumTimes;
    }

    public String getTrainPeoples() {
        return trainPeoples;
    }

    public String getPlaceCost() {
        return placeCost;
    }

    public String getLecturerCost() {
        return lecturerCost;
    }

    public String getActivityCost() {
        return activityCost;
    }

    public String getOtherCost() {
        return otherCost;
    }

    public String getTotalCost() {
        return totalCost;
    }

    /**
     * Static nested, so rows can be built without an outer instance. Its fields mirror the
     * year-level figures one for one, so a change to one set of fields usually needs the same
     * change here.
     */
    public static class MonthListBean {

        private String trainNumTimes;
        private String trainPeoples;
        private String placeCost;
        private String lecturerCost;
        private String activityCost;
        private String otherCost;
        private String totalCost;
        private String month;

        public String getTrainNumTimes() {
            return trainNumTimes;
        }

        public String getTrainPeoples() {
            return trainPeoples;
        }

        public String getPlaceCost() {
            return placeCost;
        }

        public String getLecturerCost() {
            return lecturerCost;
        }

        public String getActivityCost() {
            return activityCost;
        }

        public String getOtherCost() {
            return otherCost;
        }

        public String getTotalCost() {
            return totalCost;
        }

        public String getMonth() {
            return month;
        }
    }
}
