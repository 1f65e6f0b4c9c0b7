/*
 * Holds the detail of one receive record: a MessageBean header with receiver, department, time,
 * purpose and state, a list of DataBean item lines, and a totalNum. The outer class and both
 * nested classes implement Serializable, so a whole detail can pass through Java serialization as
 * long as the list held in data is serializable too.
 */
package com.dalvoto.manage.model.bean.OA.officesupplies;

import java.io.Serializable;
import java.util.List;

public class OfficeSupReceiveDetailBean implements Serializable {

    private MessageBean message;
    private List<DataBean> data;
    /**
     * Left at 0 when not filled; nothing here checks it against the size of data.
     */
    private int totalNum;

    public MessageBean getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getTotalNum() {
        return totalNum;
    }

    /**
     * Header of the record; all of its fields are read-only here and are null when absent.
     */
    public static class MessageBean implements Serializable {

        private String id;
        private String emplID;
        private String employeeName;
        private String departName;
        private String picturePath;
        private String receiveTime;
        private String purpose;
        private String state;

        public String getId() {
            return id;
        }

        public String getEmplID() {
            return emplID;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getDepartName() {
            return departName;
        }

        public String getPicturePath() {
            return picturePath;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public String getPurpose() {
            return purpose;
        }

        public String getState() {
            return state;
        }
    }

    /**
     * One item line. name, applyNumber and officeSupID have setters, so a caller can edit or build
     * a line, while measureUintName can only be read.
     */
    public static class DataBean implements Serializable {

        private String name;
        private String applyNumber;
        private String measureUintName;
        private String officeSupID;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getApplyNumber() {
            return applyNumber;
        }

        public void setApplyNumber(String applyNumber) {
            this.applyNumber = applyNumber;
        }

        public String getMeasureUintName() {
            return measureUintName;
        }

        public String getOfficeSupID() {
            return officeSupID;
        }

        public void setOfficeSupID(String officeSupID) {
            this.officeSupID = officeSupID;
        }
    }
}
