/*
 * Holds an int totalNum and a list of meeting rows with title, type, sponsor and record names,
 * approval and meeting state, start and end times, room, and three count fields. totalNum defaults
 * to 0 and is kept apart from the list, so it may differ from list.size(). Rows are read only.
 */
package com.dalvoto.manage.model.bean.OA.meeting;

import java.util.List;

public class MeetingManagementListBean {

    private int totalNum;
    private List<ListBean> list;

    public int getTotalNum() {
        return totalNum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String ID;
        private String title;
        private String meetingTypeName;
        private String sponsorEmplName;
        private String recordEmplName;
        private String approvalState;
        /**
         * meetingState and meetingStateText sit side by side, and nothing here derives one from
         * the other.
         */
        private String meetingState;
        private String meetingStateText;
        private String summaryReceiversCount;
        private String startTime;
        private String endTime;
        private String meetingRoomName;
        /**
         * The three count fields are independent strings. Nothing enforces that
         * alreadyPunchedTimes plus notclockInTimes equals dueTimesCount; for example, 5 due with 3
         * and 1 is held exactly as filled.
         */
        private String dueTimesCount;
        private String alreadyPunchedTimes;
        private String notclockInTimes;

        public String getID() {
            return ID;
        }

        public String getTitle() {
            return title;
        }

        public String getMeetingTypeName() {
            return meetingTypeName;
        }

        public String getSponsorEmplName() {
            return sponsorEmplName;
        }

        public String getRecordEmplName() {
            return recordEmplName;
        }

        public String getApprovalState() {
            return approvalState;
        }

        public String getMeetingState() {
            return meetingState;
        }

        public String getMeetingStateText() {
            return meetingStateText;
        }

        public String getSummaryReceiversCount() {
            return summaryReceiversCount;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getMeetingRoomName() {
            return meetingRoomName;
        }

        public String getDueTimesCount() {
            return dueTimesCount;
        }

        public String getAlreadyPunchedTimes() {
            return alreadyPunchedTimes;
        }

        public String getNotclockInTimes() {
            return notclockInTimes;
        }
    }
}
