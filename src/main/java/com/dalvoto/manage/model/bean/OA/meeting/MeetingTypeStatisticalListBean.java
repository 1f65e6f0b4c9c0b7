/*
 * Holds an int totalNum and a list of meeting types, each with an ID, name, remark and
 * meetingCount. meetingCount is text, so adding counts across types needs parsing: "2" and "5"
 * give 7 only after Integer.parseInt.
 */
package com.dalvoto.manage.model.bean.OA.meeting;

import java.util.List;

public class MeetingTypeStatisticalListBean {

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
        private String meetingTypeName;
        private String meetingCount;
        private String remark;

        public String getID() {
            return ID;
        }

        public String getMeetingTypeName() {
            return meetingTypeName;
        }

        public String getMeetingCount() {
            return meetingCount;
        }

        public String getRemark() {
            return remark;
        }
    }
}
