/*
 * Holds the detail of one repair record: a MessageBean header with department, director, employee,
 * reason, planned and completed times and state, a DataBean list of items, and totalNum. Every
 * class here implements Serializable, so the whole object can go through Java serialization when
 * the data list can. Header fields have no setters, while item lines can be edited.
 */
package com.dalvoto.manage.model.bean.OA.officesupplies;

import java.io.Serializable;
import java.util.List;

public class OfficeSupRepairDetailBean implements Serializable {

    private MessageBean message;
    private List<DataBean> data;
    /**
     * Stays 0 when not filled; it is not derived from data.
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
     * Header fields are read-only. repairTime and complateRepairTime are separate strings, and no
     * order between them is checked here.
     */
    public static class MessageBean implements Serializable {

        private String ID;
        private String departID;
        private String departName;
        private String directorID;
        private String employeeName;
        private String picturePath;
        private String repairTime;
        private String complateRepairTime;
        private String repairReason;
        private String state;

        public String getID() {
            return ID;
        }

        public String getDepartID() {
            return departID;
        }

        public String getDepartName() {
            return departName;
        }

        public String getDirectorID() {
            return directorID;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getPicturePath() {
            return picturePath;
        }

        public String getRepairTime() {
            return repairTime;
        }

        public String getComplateRepairTime() {
            return complateRepairTime;
        }

        public String getRepairReason() {
            return repairReason;
        }

        public String getState() {
            return state;
        }
    }

    /**
     * Same shape as the item lines of OfficeSupReceiveDetailBean but a distinct class, so lines
     * cannot be passed between the two without copying field by field.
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
