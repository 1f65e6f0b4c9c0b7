/*
 * Holds a salary budget for one year as whole-year cost totals plus a list of per-month rows. Each
 * month row has the same cost fields and adds a month label. Every figure is a string, and nothing
 * here computes, checks or sums anything, so the year totals and the month rows are only as
 * consistent as the data they were filled with.
 */
package com.dalvoto.manage.model.bean.hr.salary;

import java.util.List;

public class SalaryBudgetDetailBean {

    private String title;
    private String year;
    /**
     * Each entry carries its own month label, and this class does not enforce any order, count or
     * uniqueness of months.
     */
    private List<MonthListBean> monthList;
    /**
     * Counts and costs are strings, so arithmetic needs parsing first. For example, adding "100"
     * and "20" as strings gives "10020", while parsing them first gives 120.
     */
    private String emplTotal;
    private String basicWageCost;
    private String perforWageCost;
    private String bonusCost;
    private String welfareCost;
    private String pieeCost;
    private String otherCost;
    /**
     * Nothing here ties totalCost to the other cost fields. If basicWageCost is "100" and
     * bonusCost is "20", totalCost is still whatever value it was given.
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

    public String getEmplTotal() {
        return emplTotal;
    }

    public String getBasicWageCost() {
        return basicWageCost;
    }

    public String getPerforWageCost() {
        return perforWageCost;
    }

    public String getBonusCost() {
        return bonusCost;
    }

    public String getWelfareCost() {
        return welfareCost;
    }

    public String getPieeCost() {
        return pieeCost;
    }

    public String getOtherCost() {
        return otherCost;
    }

    public String getTotalCost() {
        return totalCost;
    }

    /**
     * One month's row, with the same cost fields as the year level plus the month it belongs to.
     */
    public static class MonthListBean {

        private String emplTotal;
        private String basicWageCost;
        private String perforWageCost;
        private String bonusCost;
        private String welfareCost;
        private String pieeCost;
        private String otherCost;
        private String totalCost;
        private String month;

        public String getEmplTotal() {
            return emplTotal;
        }

        public String getBasicWageCost() {
            return basicWageCost;
        }

        public String getPerforWageCost() {
            return perforWageCost;
        }

        public String getBonusCost() {
            return bonusCost;
        }

        public String getWelfareCost() {
            return welfareCost;
        }

        public String getPieeCost() {
            return pieeCost;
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
