/*
 * Wraps feedback detail rows, each naming the employee, the feedBackTime and the dealWithContent
 * text.
 */
package com.dalvoto.manage.model.bean.OA.document;

import java.util.List;

public class ProposeFeedbackDetailBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String employeeName;
        /**
         * The time is a String, so any ordering by time depends on its text format.
         */
        private String feedBackTime;
        private String dealWithContent;

        public String getEmployeeName() {
            return employeeName;
        }

        public String getFeedBackTime() {
            return feedBackTime;
        }

        public String getDealWithContent() {
            return dealWithContent;
        }
    }
}
