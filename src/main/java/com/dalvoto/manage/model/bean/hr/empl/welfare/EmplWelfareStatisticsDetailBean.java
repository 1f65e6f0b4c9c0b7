/*
 * Holds one page of welfare statistics detail rows: a page number, a total count and a list of
 * nested ListBean rows. The rows mirror EmplWelfareListBean.ListBean and add a department name.
 * Their string getters turn null into an empty string. Two members are left raw: the list getter
 * and remark, which is typed Object, both hand back exactly what was stored.
 */
package com.dalvoto.manage.model.bean.hr.empl.welfare;

import java.util.List;

public class EmplWelfareStatisticsDetailBean {

    /**
     * Page number as set by the caller; 0 until set.
     */
    private int curPage;
    /**
     * Total count set by the caller; it is not derived from the list.
     */
    private int totalNum;
    /**
     * Null until setList is called.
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
     * Returns the field unchanged, so it yields null when no list was set. This differs from
     * EmplWelfareListBean.getList, which substitutes an empty list, so callers iterating here must
     * check for null.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One statistics detail row. All values except remark are strings, and amounts are not parsed
     * or checked against each other.
     */
    public static class ListBean {

        private String ID;
        private String amountMoney;
        private String welfareTypeID;
        private String welfareTypeName;
        private String createTime;
        private String createID;
        private String companyID;
        private String auditState;
        /**
         * Typed Object rather than String, so it accepts any value and its getter does no
         * null-to-empty mapping.
         */
        private Object remark;
        private String entityMoney;
        private String totalMoney;
        private String employeeID;
        private String sendDate;
        private String sendModeText;
        private String picturePath;
        private String sendMode;
        /**
         * Declared after the send fields here, unlike the list bean, but field order has no effect
         * on the accessors.
         */
        private String employeeName;
        /**
         * Department name, present only in this row type.
         */
        private String departName;

        /**
         * Like the other String getters of this row, maps null to "" so display code can use the
         * value directly.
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

        /**
         * For example, a row whose totalMoney was never set returns "", not "0".
         */
        public String getTotalMoney() {
            return totalMoney == null ? "" : totalMoney;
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

        /**
         * Returns exactly what was stored, possibly null or a non-String object; callers must
         * handle both.
         */
        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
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

        /**
         * Returns "" when no department name was set.
         */
        public String getDepartName() {
            return departName==null?"":departName;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }
    }

}
