/*
 * Holds a list of records, each with its own title, the meetingTitle, content text and an
 * attachId, all read only and null until filled.
 */
package com.dalvoto.manage.model.bean.OA.meeting;

import java.util.List;

public class MeetingFeedbackDetailBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String meetingTitle;
        private String title;
        private String content;
        private String attachId;

        public String getMeetingTitle() {
            return meetingTitle;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAttachId() {
            return attachId;
        }
    }
}
