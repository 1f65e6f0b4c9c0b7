package com.dalvoto.manage.model.bean.hr.empl.welfare;

import java.util.List;

/**
 * Welfare payments per welfare type: value (the type id), text (its name), count and totalMoney.
 */
public class WelfareReportBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String count;
        private String text;
        private String totalMoney;
        private String value;

        public String getCount() {
            return count;
        }

        public String getText() {
            return text;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public String getValue() {
            return value;
        }
    }
}
