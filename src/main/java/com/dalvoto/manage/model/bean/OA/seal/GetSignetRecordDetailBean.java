/*
 * Holds seal usage records: an outer bean with two int counters and a list of ListBean rows whose
 * String fields cover the seal, the operator, the receiver and a saved file type. Each row getter
 * maps a null field to "", and each setter stores its argument unchanged. Only the row class
 * implements Serializable, so a single row can go through Java serialization while the outer bean
 * cannot.
 */
package com.dalvoto.manage.model.bean.OA.seal;

import java.io.Serializable;
import java.util.List;

public class GetSignetRecordDetailBean {

    private int curPage;
    private int totalNum;
    /**
     * Null until setList is called; getList returns that same list, so callers must check for null
     * and should expect their changes to show through.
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
     * Every field is a String, which is itself Serializable, so a row serializes fully by default;
     * any field added later must also be Serializable or be marked transient for that to keep
     * working.
     */
    public static class ListBean implements Serializable {

        private String companyID;
        private String signetID;
        private String operatorEmplName;
        private String operatorEmplID;
        private String receiveEmplID;
        private String receiveDate;
        private String purpose;
        /**
         * Paired with saveFileTypeName below; the two are set separately and nothing here keeps
         * them consistent.
         */
        private String saveFileType;
        private String saveFileTypeName;
        private String receiveEmplName;
        private String remark;
        private String signetName;
        private String createTime;
        private String ID;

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

        public String getSaveFileTypeName() {
            return saveFileTypeName == null ? "" : saveFileTypeName;
        }

        public void setSaveFileTypeName(String saveFileTypeName) {
            this.saveFileTypeName = saveFileTypeName;
        }

        public String getPurpose() {
            return purpose == null ? "" : purpose;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }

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
         * On a row never given an ID this returns "", so an empty string, not null, is the sign of
         * a missing ID.
         */
        public String getID() {
            return ID == null ? "" : ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        /**
         * Receive employee ID and name are independent fields; setting one does not change the
         * other, so a row can hold an ID while its name reads "".
         */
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
