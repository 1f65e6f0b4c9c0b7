/*
 * Holds one page of welfare records: a current page number, a total count and a list of nested
 * ListBean rows. The rows keep every value, amounts and dates included, as plain strings, and each
 * row getter turns null into an empty string. As a result, a caller reading any row field never
 * has to check for null. getList likewise hides an unset list behind a new empty list.
 */
package com.dalvoto.manage.model.bean.hr.empl.welfare;

import java.util.ArrayList;
import java.util.List;

public class EmplWelfareListBean {

    /**
     * Page number as set by the caller; as an int it reads 0 until setCurPage is called.
     */
    private int curPage;
    /**
     * Total record count reported alongside the page; nothing here checks that it matches
     * list.size().
     */
    private int totalNum;
    /**
     * Stays null until setList is called; only getList shields callers from that.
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
     * Returns a fresh ArrayList on every call while list is null, so rows added to that returned
     * list are not stored in the bean; call setList to store them.
     */
    public List<ListBean> getList() {
        if (list == null){
            return new ArrayList<>();
        }
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One welfare record. The bean does no parsing or arithmetic on the string amounts;
     * amountMoney, entityMoney and totalMoney are set independently and nothing ties them
     * together.
     */
    public static class ListBean {

        /**
         * Upper-case field name; its accessors are getID and setID.
         */
        private String ID;
        private String amountMoney;
        private String welfareTypeID;
        private String welfareTypeName;
        private String createTime;
        private String createID;
        private String companyID;
        private String auditState;
        private String remark;
        private String entityMoney;
        private String totalMoney;
        private String employeeID;
        private String sendDate;
        private String employeeName;
        /**
         * The display text and sendMode are separate fields with separate setters, and nothing
         * keeps them consistent.
         */
        private String sendModeText;
        private String picturePath;
        private String sendMode;

        /**
         * Mapping null to "" means a field that was never set and one set to an empty string read
         * the same. Every getter of this class follows this pattern.
         */
        public String getWelfareTypeName() {
            return welfareTypeName==null?"":welfareTypeName;
        }

        public void setWelfareTypeName(String welfareTypeName) {
            this.welfareTypeName = welfareTypeName;
        }

        public String getPicturePath() {
            return picturePath==null?"":picturePath;
        }

        public void setPicturePath(String picturePath) {
            this.picturePath = picturePath;
        }

        public String getEmployeeName() {
            return employeeName==null?"":employeeName;
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getSendModeText() {
            return sendModeText==null?"":sendModeText;
        }

        public void setSendModeText(String sendModeText) {
            this.sendModeText = sendModeText;
        }

        public String getSendDate() {
            return sendDate==null?"":sendDate;
        }

        public void setSendDate(String sendDate) {
            this.sendDate = sendDate;
        }

        public String getTotalMoney() {
            return totalMoney==null?"":totalMoney;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }

        public String getEmployeeID() {
            return employeeID==null?"":employeeID;
        }

        public void setEmployeeID(String employeeID) {
            this.employeeID = employeeID;
        }

        public String getRemark() {
            return remark==null?"":remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAuditState() {
            return auditState==null?"":auditState;
        }

        public void setAuditState(String auditState) {
            this.auditState = auditState;
        }

        public String getCompanyID() {
            return companyID==null?"":companyID;
        }

        public void setCompanyID(String companyID) {
            this.companyID = companyID;
        }

        public String getCreateTime() {
            return createTime==null?"":createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateID() {
            return createID==null?"":createID;
        }

        public void setCreateID(String createID) {
            this.createID = createID;
        }

        public String getEntityMoney() {
            return entityMoney==null?"":entityMoney;
        }

        public void setEntityMoney(String entityMoney) {
            this.entityMoney = entityMoney;
        }

        /**
         * Returns "" rather than null when no ID was set, so an empty result is the only sign of a
         * missing ID.
         */
        public String getID() {
            return ID==null?"":ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getWelfareTypeID() {
            return welfareTypeID==null?"":welfareTypeID;
        }

        public void setWelfareTypeID(String welfareTypeID) {
            this.welfareTypeID = welfareTypeID;
        }

        public String getAmountMoney() {
            return amountMoney==null?"":amountMoney;
        }

        public void setAmountMoney(String amountMoney) {
            this.amountMoney = amountMoney;
        }

        public String getSendMode() {
            return sendMode==null?"":sendMode;
        }

        public void setSendMode(String sendMode) {
            this.sendMode = sendMode;
        }
    }

}
