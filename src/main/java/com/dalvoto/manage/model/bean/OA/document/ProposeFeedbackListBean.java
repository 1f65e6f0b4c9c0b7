/*
 * Holds feedback list rows of id, feedBackTime, employeeName and dealWithContent, which are the
 * same fields as the detail rows plus an id.
 */
package com.dalvoto.manage.model.bean.OA.document;

import java.util.List;

public class ProposeFeedbackListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * id is the only key in a row and is null when never assigned, so guard against null
         * before using it as a lookup key.
         */
        private String id;
        private String feedBackTime;
        private String employeeName;
        private String dealWithContent;

        public String getId() {
            return id;
        }

        public String getFeedBackTime() {
            return feedBackTime;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getDealWithContent() {
            return dealWithContent;
        }
    }
}
