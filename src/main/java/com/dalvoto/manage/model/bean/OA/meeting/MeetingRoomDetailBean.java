/*
 * Holds a list of rooms, each with a read-only meetingRoomName, capacityPeoples and equipment, all
 * text, so capacity must be parsed before any numeric check.
 */
package com.dalvoto.manage.model.bean.OA.meeting;

import java.util.List;

public class MeetingRoomDetailBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String meetingRoomName;
        private String capacityPeoples;
        private String equipment;

        public String getMeetingRoomName() {
            return meetingRoomName;
        }

        public String getCapacityPeoples() {
            return capacityPeoples;
        }

        public String getEquipment() {
            return equipment;
        }
    }
}
