/*
 * Holds per-person meeting records as two int counters plus a list of nested ListBean rows, each a
 * flat set of meeting and person values. The outer bean and each row keep only what their setters
 * were given, with no checks, conversions or defaults, so every String getter here can return null
 * when its field was never set. Unlike the seal beans in this document, no getter substitutes an
 * empty string, so callers reading these rows must test for null themselves.
 */
package com.dalvoto.manage.model.bean.OA.meeting;

import java.util.List;

public class PersonnelSignBean {

    /**
     * Starts at 0 and is stored as given; nothing here checks it against totalNum or the size of
     * list.
     */
    private int curPage;
    /**
     * Kept separate from list, so it may differ from list.size(); for example totalNum 45 with a
     * list of 10 rows is a valid state, and no code in this class keeps the two in step.
     */
    private int totalNum;
    /**
     * Null until setList is called; the getter then hands back that same list object, so changes
     * made through it show up in this bean.
     */
    private List<ListBean> list;

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * Returns null, not an empty list, when setList was never called or was given null, so iterate
     * only after a null check.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the reference itself rather than a copy, so later changes the caller makes to that
     * list are visible through getList.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One row of the list: each field is stored and returned unchanged, and a row built by the
     * no-argument constructor has every field null until its setter runs.
     */
    public static class ListBean {

        private String ssCheck;
        private String meetingAddr;
        private String adNoticeTimeLen;
        private String meetingRoomID;
        private String remark;
        private String title;
        private String meetingPrice;
        private String userID;
        /**
         * Typed as Object rather than String, so whatever value is set comes back with its runtime
         * type unchanged; a caller wanting text must check or convert it, and must handle null as
         * well.
         */
        private Object positionName;
        private String companyID;
        private String employeeStateText;
        private String meetingContent;
        private String startTime;
        private String ID;
        private String sponsorEmplID;
        private String addrType;
        private String departName;
        private String recordEmplID;
        private String employeeName;
        private String serialNum;
        private String approvalState;
        private String emplID;
        /**
         * Like the other time fields here, held as a String with no parsing, so its format is
         * whatever the setter received and no ordering against startTime or endTime is enforced.
         */
        private String signInTime;
        private String ssDelete;
        private String mobilePhone;
        private String createTime;
        private String departID;
        private String endTime;
        private String meetingTypeID;
        private String isSendMsg;
        private String meetingState;
        private String sexText;

        public String getSsCheck() {
            return ssCheck;
        }

        public void setSsCheck(String ssCheck) {
            this.ssCheck = ssCheck;
        }

        public String getMeetingAddr() {
            return meetingAddr;
        }

        public void setMeetingAddr(String meetingAddr) {
            this.meetingAddr = meetingAddr;
        }

        public String getAdNoticeTimeLen() {
            return adNoticeTimeLen;
        }

        public void setAdNoticeTimeLen(String adNoticeTimeLen) {
            this.adNoticeTimeLen = adNoticeTimeLen;
        }

        public String getMeetingRoomID() {
            return meetingRoomID;
        }

        public void setMeetingRoomID(String meetingRoomID) {
            this.meetingRoomID = meetingRoomID;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMeetingPrice() {
            return meetingPrice;
        }

        public void setMeetingPrice(String meetingPrice) {
            this.meetingPrice = meetingPrice;
        }

        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        /**
         * Returns the same object passed to setPositionName; a caller that assumes String and
         * casts will get a ClassCastException if another type was stored.
         */
        public Object getPositionName() {
            return positionName;
        }

        /**
         * Accepts any object, including null; nothing converts it, so its type at read time is
         * whatever the last caller supplied.
         */
        public void setPositionName(Object positionName) {
            this.positionName = positionName;
        }

        public String getCompanyID() {
            return companyID;
        }

        public void setCompanyID(String companyID) {
            this.companyID = companyID;
        }

        public String getEmployeeStateText() {
            return employeeStateText;
        }

        public void setEmployeeStateText(String employeeStateText) {
            this.employeeStateText = employeeStateText;
        }

        public String getMeetingContent() {
            return meetingContent;
        }

        public void setMeetingContent(String meetingContent) {
            this.meetingContent = meetingContent;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        /**
         * Returns null when unset, unlike the seal record beans whose getID returns an empty
         * string.
         */
        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getSponsorEmplID() {
            return sponsorEmplID;
        }

        public void setSponsorEmplID(String sponsorEmplID) {
            this.sponsorEmplID = sponsorEmplID;
        }

        public String getAddrType() {
            return addrType;
        }

        public void setAddrType(String addrType) {
            this.addrType = addrType;
        }

        public String getDepartName() {
            return departName;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public String getRecordEmplID() {
            return recordEmplID;
        }

        public void setRecordEmplID(String recordEmplID) {
            this.recordEmplID = recordEmplID;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getSerialNum() {
            return serialNum;
        }

        public void setSerialNum(String serialNum) {
            this.serialNum = serialNum;
        }

        public String getApprovalState() {
            return approvalState;
        }

        public void setApprovalState(String approvalState) {
            this.approvalState = approvalState;
        }

        public String getEmplID() {
            return emplID;
        }

        public void setEmplID(String emplID) {
            this.emplID = emplID;
        }

        public String getSignInTime() {
            return signInTime;
        }

        public void setSignInTime(String signInTime) {
            this.signInTime = signInTime;
        }

        public String getSsDelete() {
            return ssDelete;
        }

        public void setSsDelete(String ssDelete) {
            this.ssDelete = ssDelete;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDepartID() {
            return departID;
        }

        public void setDepartID(String departID) {
            this.departID = departID;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getMeetingTypeID() {
            return meetingTypeID;
        }

        public void setMeetingTypeID(String meetingTypeID) {
            this.meetingTypeID = meetingTypeID;
        }

        public String getIsSendMsg() {
            return isSendMsg;
        }

        public void setIsSendMsg(String isSendMsg) {
            this.isSendMsg = isSendMsg;
        }

        public String getMeetingState() {
            return meetingState;
        }

        public void setMeetingState(String meetingState) {
            this.meetingState = meetingState;
        }

        public String getSexText() {
            return sexText;
        }

        public void setSexText(String sexText) {
            this.sexText = sexText;
        }
    }
}
