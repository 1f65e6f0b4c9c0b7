/*
 * Holds one notice as nine private Strings with getters only, so the class never sets a value
 * itself, and each stays null until written from outside.
 */
package com.dalvoto.manage.model.bean.hr.message;

public class NoticeMessage {

    private String noticeID;
    private String noticeTitle;
    private String noticeContent;
    /**
     * newsState and newsStateText are stored apart, with no check that the text matches the state.
     */
    private String newsState;
    private String newsStateText;
    private String employeeName;
    private String isConsult;
    private String attachId;
    /**
     * createTime is unparsed text.
     */
    private String createTime;

    public String getNoticeID() {
        return noticeID;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getNewsState() {
        return newsState;
    }

    public String getNewsStateText() {
        return newsStateText;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getIsConsult() {
        return isConsult;
    }

    public String getAttachId() {
        return attachId;
    }

    public String getCreateTime() {
        return createTime;
    }
}
