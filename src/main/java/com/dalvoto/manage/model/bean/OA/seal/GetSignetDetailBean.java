/*
 * Holds a list of seal records with two int counters: the outer bean stores the counters and a
 * list of ListBean rows, and each row stores seal, keeper, operator and date values as Strings.
 * Every getter of a row turns a null field into an empty string, while setters store whatever they
 * receive, including null. The outer getters do not do this, so getList can still return null.
 */
package com.dalvoto.manage.model.bean.OA.seal;

import java.util.List;

public class GetSignetDetailBean {

    /**
     * Defaults to 0 and is never validated against list or totalNum.
     */
    private int curPage;
    private int totalNum;
    /**
     * Null until setList runs; getList returns this exact reference, not a copy, so a null check
     * is still needed even though each row's getters are null-safe.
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
     * Setters keep the raw value and getters apply the null-to-empty rule, so for example
     * setSignetName(null) followed by getSignetName() yields "", and so does setSignetName("");
     * the two cases cannot be told apart when reading.
     */
    public static class ListBean {

        private String companyID;
        private String signetNo;
        private String safekeepEmplID;
        private String operatorEmplName;
        private String operatorEmplID;
        private String isDelete;
        private String signetImgPath;
        private String signetState;
        private String receiveDate;
        private String signetTypeID;
        private String signetName;
        private String purpose;
        private String enableDate;
        private String safekeepDepartID;
        private String engraveCompany;
        private String createTime;
        private String engraveDate;
        private String typeName;

        public String getEnableDate() {
            // Returns "" rather than null, so callers can show or compare the value without a null
            // check; a missing date and an empty one read the same.
            return enableDate == null ? "" : enableDate;
        }

        public void setEnableDate(String enableDate) {
            this.enableDate = enableDate;
        }

        public String getSafekeepDepartName() {
            return safekeepDepartName == null ? "" : safekeepDepartName;
        }

        public void setSafekeepDepartName(String safekeepDepartName) {
            this.safekeepDepartName = safekeepDepartName;
        }

        /**
         * Declared between methods but still an ordinary instance field of each row, with the same
         * null default and the same empty-string getter as the fields listed above.
         */
        private String safekeepDepartName;

        public String getSignetName() {
            return signetName == null ? "" : signetName;
        }

        public void setSignetName(String signetName) {
            this.signetName = signetName;
        }

        public String getPurpose() {
            return purpose == null ? "" : purpose;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }

        /**
         * Returns the flag text unchanged apart from the null case; no value is interpreted here,
         * so any test of what the text means lives with the caller.
         */
        public String getIsDelete() {
            return isDelete == null ? "" : isDelete;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }

        public String getTypeName() {
            return typeName == null ? "" : typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getReceiveDate() {
            return receiveDate == null ? "" : receiveDate;
        }

        public void setReceiveDate(String receiveDate) {
            this.receiveDate = receiveDate;
        }

        public String getSafekeepEmplName() {
            return safekeepEmplName == null ? "" : safekeepEmplName;
        }

        public void setSafekeepEmplName(String safekeepEmplName) {
            this.safekeepEmplName = safekeepEmplName;
        }

        /**
         * Declared after its accessors, which is legal in Java; it starts null and its getter
         * reports that as "".
         */
        private String safekeepEmplName;

        public String getSignetTypeID() {
            return signetTypeID == null ? "" : signetTypeID;
        }

        public void setSignetTypeID(String signetTypeID) {
            this.signetTypeID = signetTypeID;
        }

        public String getSafekeepEmplID() {
            return safekeepEmplID == null ? "" : safekeepEmplID;
        }

        public void setSafekeepEmplID(String safekeepEmplID) {
            this.safekeepEmplID = safekeepEmplID;
        }

        public String getSafekeepDepartID() {
            return safekeepDepartID == null ? "" : safekeepDepartID;
        }

        public void setSafekeepDepartID(String safekeepDepartID) {
            this.safekeepDepartID = safekeepDepartID;
        }

        public String getSignetState() {
            return signetState == null ? "" : signetState;
        }

        public void setSignetState(String signetState) {
            this.signetState = signetState;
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

        public String getEngraveCompany() {
            return engraveCompany == null ? "" : engraveCompany;
        }

        public void setEngraveCompany(String engraveCompany) {
            this.engraveCompany = engraveCompany;
        }

        public String getEngraveDate() {
            return engraveDate == null ? "" : engraveDate;
        }

        public void setEngraveDate(String engraveDate) {
            this.engraveDate = engraveDate;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Returns the stored path text, or "" when unset, so a caller must check for an empty
         * string before using it as a path.
         */
        public String getSignetImgPath() {
            return signetImgPath == null ? "" : signetImgPath;
        }

        public void setSignetImgPath(String signetImgPath) {
            this.signetImgPath = signetImgPath;
        }

        public String getID() {
            return ID == null ? "" : ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        /**
         * Declared after getID and setID; like every row field it starts null, so getID returns ""
         * on a freshly built row.
         */
        private String ID;

        public String getSignetNo() {
            return signetNo == null ? "" : signetNo;
        }

        public void setSignetNo(String signetNo) {
            this.signetNo = signetNo;
        }

        public String getOperatorEmplID() {
            return operatorEmplID == null ? "" : operatorEmplID;
        }

        public void setOperatorEmplID(String operatorEmplID) {
            this.operatorEmplID = operatorEmplID;
        }
    }
}
