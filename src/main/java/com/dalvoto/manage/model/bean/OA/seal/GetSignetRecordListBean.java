/*
 * Holds a list of seal record rows with two int counters, like the record detail bean but with
 * signetNo, typeName and signetTypeName added, no saveFileTypeName, and a row class that is not
 * Serializable. Every row getter returns "" for a null field, and every setter stores its argument
 * as given. The outer class keeps its raw values, so getList may return null.
 */
package com.dalvoto.manage.model.bean.OA.seal;

import java.util.List;

public class GetSignetRecordListBean {

    /**
     * Stored as given, starting at 0; nothing ties it to totalNum or the list size.
     */
    private int curPage;
    private int totalNum;
    /**
     * Null until setList is called, and held by reference, so caller changes to the list are
     * visible here.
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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Not Serializable, unlike the row class of the record detail bean, so writing one with
     * ObjectOutputStream throws NotSerializableException.
     */
    public static class ListBean {

        private String companyID;
        private String signetNo;
        private String signetID;
        private String operatorEmplName;
        private String operatorEmplID;
        private String receiveEmplID;
        private String receiveDate;
        private String receiveEmplName;
        private String remark;
        private String signetName;
        private String createTime;
        private String ID;
        private String saveFileType;

        public String getSignetName() {
            return signetName == null ? "" : signetName;
        }

        public void setSignetName(String signetName) {
            this.signetName = signetName;
        }

        public String getSaveFileType() {
            return saveFileType == null ? "" : saveFileType;
        }

        public void setSaveFileType(String saveFileType) {
            this.saveFileType = saveFileType;
        }

        public String getPurpose() {
            return purpose == null ? "" : purpose;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }

        public String getTypeName() {
            return typeName == null ? "" : typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getSignetTypeName() {
            return signetTypeName == null ? "" : signetTypeName;
        }

        public void setSignetTypeName(String signetTypeName) {
            this.signetTypeName = signetTypeName;
        }

        /**
         * Declared after the getters that read them, which Java allows; they start null like every
         * other row field.
         */
        private String purpose;
        /**
         * typeName and signetTypeName are separate fields with separate setters; nothing copies
         * one into the other, so either can read "" while the other has text.
         */
        private String typeName;
        private String signetTypeName;

        public String getReceiveDate() {
            return receiveDate == null ? "" : receiveDate;
        }

        public void setReceiveDate(String receiveDate) {
            this.receiveDate = receiveDate;
        }

        public String getRemark() {
            return remark == null ? "" : remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSignetID() {
            return signetID == null ? "" : signetID;
        }

        public void setSignetID(String signetID) {
            this.signetID = signetID;
        }

        public String getCompanyID() {
            return companyID == null ? "" : companyID;
        }

        public void setCompanyID(String companyID) {
            this.companyID = companyID;
        }

        public String getOperatorEmplName() {
            return operatorEmplName == null ? "" : operatorEmplName;
        }

        public void setOperatorEmplName(String operatorEmplName) {
            this.operatorEmplName = operatorEmplName;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Returns the number text or "", independent of signetID; the two fields are set
         * separately and not checked against each other.
         */
        public String getSignetNo() {
            return signetNo == null ? "" : signetNo;
        }

        public void setSignetNo(String signetNo) {
            this.signetNo = signetNo;
        }

        /**
         * Returns "" for a never-set ID, so an empty string, not null, signals that no ID was
         * stored.
         */
        public String getID() {
            return ID == null ? "" : ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getReceiveEmplID() {
            return receiveEmplID == null ? "" : receiveEmplID;
        }

        public void setReceiveEmplID(String receiveEmplID) {
            this.receiveEmplID = receiveEmplID;
        }

        public String getReceiveEmplName() {
            return receiveEmplName == null ? "" : receiveEmplName;
        }

        public void setReceiveEmplName(String receiveEmplName) {
            this.receiveEmplName = receiveEmplName;
        }

        public String getOperatorEmplID() {
            return operatorEmplID == null ? "" : operatorEmplID;
        }

        public void setOperatorEmplID(String operatorEmplID) {
            this.operatorEmplID = operatorEmplID;
        }
    }
}
