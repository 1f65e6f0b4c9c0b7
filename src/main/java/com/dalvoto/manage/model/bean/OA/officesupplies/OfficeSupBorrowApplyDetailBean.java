/*
 * Describes one application through a MessageBean header, a list of DataBean lines and an int
 * totalNum. The header holds the person, department, serial number, times, purpose and borrowDays;
 * each line holds an item name, its applyNumber and officeSupID. The outer class and both nested
 * classes implement Serializable, so the whole object can go through Java serialization, the list
 * too if its own implementation is serializable. Header fields are read only, and line fields all
 * have setters.
 */
package com.dalvoto.manage.model.bean.OA.officesupplies;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, the runtime derives one from each class's shape, so changing
 * the fields of this class or of either nested class breaks reading data written before.
 */
public class OfficeSupBorrowApplyDetailBean implements Serializable {

    private MessageBean message;
    private List<DataBean> data;
    /**
     * totalNum defaults to 0 and is held apart from data, so it need not match data.size().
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

    public static class DataBean implements Serializable {

        private String name;
        private String applyNumber;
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

        public String getOfficeSupID() {
            return officeSupID;
        }

        public void setOfficeSupID(String officeSupID) {
            this.officeSupID = officeSupID;
        }
    }

    public static class MessageBean implements Serializable {

        private String picturePath;
        private String attachId;
        private String employeeName;
        private String departName;
        private String serialNum;
        private String createTime;
        private String receiveTime;
        private String purpose;
        private String borrowDays;
        private String borrowTime;
        private String giveBackTime;
        private String id;

        public String getPicturePath() {
            return picturePath;
        }

        public String getAttachId() {
            return attachId;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getDepartName() {
            return departName;
        }

        public String getSerialNum() {
            return serialNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public String getPurpose() {
            return purpose;
        }

        public String getBorrowDays() {
            return borrowDays;
        }

        public String getBorrowTime() {
            return borrowTime;
        }

        public String getGiveBackTime() {
            return giveBackTime;
        }

        public String getId() {
            return id;
        }
    }
}
