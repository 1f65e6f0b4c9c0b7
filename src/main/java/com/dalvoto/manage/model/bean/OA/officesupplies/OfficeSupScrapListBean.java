/*
 * Carries the scrap records list, one ListBean per record with time, item count, state,
 * explanation and creator.
 */
package com.dalvoto.manage.model.bean.OA.officesupplies;

import java.util.List;

public class OfficeSupScrapListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Rows hold no employee or department name, only createEmplName; fields are read-only strings
     * and are null when absent.
     */
    public static class ListBean {

        private String ID;
        private String scrapTime;
        private String officeSupCount;
        private String state;
        private String explain;
        private String createEmplName;

        public String getID() {
            return ID;
        }

        public String getScrapTime() {
            return scrapTime;
        }

        public String getOfficeSupCount() {
            return officeSupCount;
        }

        public String getState() {
            return state;
        }

        public String getExplain() {
            return explain;
        }

        public String getCreateEmplName() {
            return createEmplName;
        }
    }
}
