/*
 * Holds an int totalNum and a list of rows linking a meetingID to a summaryID, with a title, a
 * summaryTitle and a receiveTime. totalNum defaults to 0 and is not tied to list.size().
 */
package com.dalvoto.manage.model.bean.OA.meeting;

import java.util.List;

public class MeetingSummaryListBean {

    private int totalNum;
    private List<ListBean> list;

    public int getTotalNum() {
        return totalNum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String meetingID;
        private String summaryID;
        private String title;
        private String summaryTitle;
        private String receiveTime;

        public String getMeetingID() {
            return meetingID;
        }

        public String getSummaryID() {
            return summaryID;
        }

        public String getTitle() {
            return title;
        }

        public String getSummaryTitle() {
            return summaryTitle;
        }

        public String getReceiveTime() {
            return receiveTime;
        }
    }
}
