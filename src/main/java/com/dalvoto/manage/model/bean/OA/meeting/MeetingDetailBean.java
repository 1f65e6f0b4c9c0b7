/*
 * Holds the full description of a meeting as a list of records. Each record bundles timing, title,
 * type, price, the sponsor and record persons, messaging options, place, sharing, content,
 * attachment, picture, state, summary and feedback counts, and company. Only ListBean implements
 * Serializable, so a single record can go through Java serialization but the outer wrapper cannot.
 * Every field is read-only text and is null until filled.
 */
package com.dalvoto.manage.model.bean.OA.meeting;

import java.io.Serializable;
import java.util.List;

public class MeetingDetailBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Serialization needs every field to be serializable, and all are String, so this holds. With
     * no serialVersionUID declared, the runtime derives one from the class shape, so adding,
     * removing or retyping a field makes bytes written earlier fail to read back.
     */
    public static class ListBean implements Serializable {

        /**
         * startTime and endTime are plain text, so any ordering or duration check must parse them
         * first; nothing here ensures that endTime follows startTime.
         */
        private String startTime;
        private String endTime;
        private String title;
        private String userID;
        private String createTime;
        private String employeeName;
        private String departName;
        private String meetingTypeName;
        /**
         * Names and IDs come in pairs, such as meetingTypeName with meetingTypeID. They are
         * separate fields with no link in code, so whether they match depends on whatever filled
         * them.
         */
        private String meetingTypeID;
        private String meetingPrice;
        private String sponsorEmplName;
        private String sponsorEmplID;
        private String recordEmplName;
        private String recordEmplID;
        /**
         * isSendMsg with isSendMsgText, like addrType with addrTypeText, keeps a value and a Text
         * version side by side. Both are String, so testing the flag means comparing strings, not
         * booleans.
         */
        private String isSendMsgText;
        private String isSendMsg;
        private String adNoticeTimeLen;
        private String addrTypeText;
        private String addrType;
        private String meetingRoomName;
        private String meetingRoomID;
        private String shareNames;
        private String shareString;
        private String meetingContent;
        private String attachId;
        private String ID;
        private String picturePath;
        private String meetingState;
        /**
         * The counts are strings: Integer.parseInt("3") gives 3, while null or an empty value
         * throws NumberFormatException.
         */
        private String summaryCount;
        private String summaryReceiversCount;
        private String summaryID;
        private String feedbackCount;
        private String companyID;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getTitle() {
            return title;
        }

        public String getUserID() {
            return userID;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getDepartName() {
            return departName;
        }

        public String getMeetingTypeName() {
            return meetingTypeName;
        }

        public String getMeetingTypeID() {
            return meetingTypeID;
        }

        public String getMeetingPrice() {
            return meetingPrice;
        }

        public String getSponsorEmplName() {
            return sponsorEmplName;
        }

        public String getSponsorEmplID() {
            return sponsorEmplID;
        }

        public String getRecordEmplName() {
            return recordEmplName;
        }

        public String getRecordEmplID() {
            return recordEmplID;
        }

        public String getIsSendMsgText() {
            return isSendMsgText;
        }

        public String getIsSendMsg() {
            return isSendMsg;
        }

        public String getAdNoticeTimeLen() {
            return adNoticeTimeLen;
        }

        public String getAddrTypeText() {
            return addrTypeText;
        }

        public String getAddrType() {
            return addrType;
        }

        public String getMeetingRoomName() {
            return meetingRoomName;
        }

        public String getMeetingRoomID() {
            return meetingRoomID;
        }

        public String getShareNames() {
            return shareNames;
        }

        public String getShareString() {
            return shareString;
        }

        public String getMeetingContent() {
            return meetingContent;
        }

        public String getAttachId() {
            return attachId;
        }

        public String getID() {
            return ID;
        }

        public String getPicturePath() {
            return picturePath;
        }

        public String getMeetingState() {
            return meetingState;
        }

        public String getSummaryCount() {
            return summaryCount;
        }

        public String getSummaryReceiversCount() {
            return summaryReceiversCount;
        }

        public String getSummaryID() {
            return summaryID;
        }

        public String getFeedbackCount() {
            return feedbackCount;
        }

        public String getCompanyID() {
            return companyID;
        }
    }
}
