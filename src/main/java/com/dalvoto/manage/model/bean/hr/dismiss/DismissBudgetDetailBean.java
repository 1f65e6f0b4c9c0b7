/*
 * Holds a yearly budget with a title, year, dismissCpsCost, quitCpsCost, retireCpsCost, otherCost
 * and totalCost, plus a list of per-month rows with the same costs and a month label. It has the
 * shape of RecruitmentBudgetDetailBean with different cost fields, and all values are strings.
 */
package com.dalvoto.manage.model.bean.hr.dismiss;

import java.util.List;

public class DismissBudgetDetailBean {

    private String title;
    private String year;
    private List<MonthListBean> monthList;
    private String dismissCpsCost;
    private String quitCpsCost;
    private String retireCpsCost;
    private String otherCost;
    /**
     * totalCost is stored, not computed; nothing here checks it against the four parts or the
     * month rows, and summing needs parsing with a null check.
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

    public String getDismissCpsCost() {
        return dismissCpsCost;
    }

    public String getQuitCpsCost() {
        return quitCpsCost;
    }

    public String getRetireCpsCost() {
        return retireCpsCost;
    }

    public String getOtherCost() {
        return otherCost;
    }

    public String getTotalCost() {
        return totalCost;
    }

    /**
     * Static nested row type; month is a string label, so ordering rows by it needs parsing.
     */
    public static class MonthListBean {

        private String dismissCpsCost;
        private String quitCpsCost;
        private String retireCpsCost;
        private String otherCost;
        private String totalCost;
        private String month;

        public String getDismissCpsCost() {
            return dismissCpsCost;
        }

        public String getQuitCpsCost() {
            return quitCpsCost;
        }

        public String getRetireCpsCost() {
            return retireCpsCost;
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
