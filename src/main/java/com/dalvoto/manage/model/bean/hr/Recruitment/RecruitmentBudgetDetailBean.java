/*
 * Holds a recruitment budget for one year: a title, the year, yearly figures, and a list of
 * per-month rows with the same figures plus a month label. All amounts and counts are strings, so
 * any sum or comparison must parse them first and cope with null.
 */
package com.dalvoto.manage.model.bean.hr.Recruitment;

import java.util.List;

public class RecruitmentBudgetDetailBean {

    private String title;
    private String year;
    /**
     * Each entry is a MonthListBean; the list is null if never filled.
     */
    private List<MonthListBean> monthList;
    private String recruitNumTimes;
    private String recruitPeoples;
    private String placeCost;
    private String recruitCost;
    private String otherCost;
    /**
     * Nothing here checks that totalCost equals the other costs or the monthly totals; it is kept
     * as given.
     */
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

    public String getRecruitNumTimes() {
        return recruitNumTimes;
    }

    public String getRecruitPeoples() {
        return recruitPeoples;
    }

    public String getPlaceCost() {
        return placeCost;
    }

    public String getRecruitCost() {
        return recruitCost;
    }

    public String getOtherCost() {
        return otherCost;
    }

    public String getTotalCost() {
        return totalCost;
    }

    /**
     * Static nested, so rows exist without an outer instance.
     */
    public static class MonthListBean {

        private String recruitNumTimes;
        private String recruitPeoples;
        private String placeCost;
        private String recruitCost;
        private String otherCost;
        private String totalCost;
        private String month;

        public String getRecruitNumTimes() {
            return recruitNumTimes;
        }

        public String getRecruitPeoples() {
            return recruitPeoples;
        }

        public String getPlaceCost() {
            return placeCost;
        }

        public String getRecruitCost() {
            return recruitCost;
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
