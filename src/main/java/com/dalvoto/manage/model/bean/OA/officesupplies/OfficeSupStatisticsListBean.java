/*
 * Carries office-supply statistic rows, one ListBean per item with its name, count and type.
 */
package com.dalvoto.manage.model.bean.OA.officesupplies;

import java.util.List;

public class OfficeSupStatisticsListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Unlike the other list rows in this package, these rows have setters, so a caller can build
     * or rewrite them after loading. officeSupCount stays text and needs parsing before it can be
     * summed.
     */
    public static class ListBean {

        private String name;
        private String officeSupCount;
        private String officeSupType;
        private String num;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOfficeSupCount() {
            return officeSupCount;
        }

        public void setOfficeSupCount(String officeSupCount) {
            this.officeSupCount = officeSupCount;
        }

        public String getOfficeSupType() {
            return officeSupType;
        }

        public void setOfficeSupType(String officeSupType) {
            this.officeSupType = officeSupType;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
