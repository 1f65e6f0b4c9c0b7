/*
 * Holds the detail of a car use request and its dispatch as ListBean rows. Each row carries
 * applicant and department, car, route and times, mileage, passengers and purpose, who dispatched
 * and drove, and who returned the car, with time and remark. Only the rows implement Serializable,
 * so a row can be serialized on its own while the wrapper cannot. All values are read-only
 * strings, null where nothing was filled.
 */
package com.dalvoto.manage.model.bean.OA.vehicle;

import java.io.Serializable;
import java.util.List;

public class DispatchCarDetailBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Fields fall into groups. The request has userID, createTime, title, purpose, useCarType and
     * useCarDescribe, and the trip has startAddr, endAddr, leaveTime, backTime, mileage and
     * persons. Dispatch has sendCarName, sendCarEmplID, carID, carNumber, isSelfDrive and
     * carDriverName, and return has backCarEmplName, backCarTime, backCarRemark and backApplyId.
     */
    public static class ListBean implements Serializable {

        private String userID;
        private String carID;
        private String createTime;
        private String employeeName;
        private String departName;
        private String title;
        private String carNumber;
        private String useCarDescribe;
        private String useCarType;
        private String startAddr;
        private String endAddr;
        private String leaveTime;
        /**
         * backTime and backCarTime are separate fields; nothing here compares them or derives one
         * from the other.
         */
        private String backTime;
        /**
         * mileage and persons are text and need parsing before any sum.
         */
        private String mileage;
        private String persons;
        private String purpose;
        private String attachId;
        private String ID;
        private String sendCarName;
        /**
         * isSelfDrive is a string flag, so a test must compare its text rather than a boolean;
         * carDriverName is a separate field and is not cleared here whatever the flag holds.
         */
        private String isSelfDrive;
        private String carDriverName;
        private String backCarEmplName;
        private String backCarTime;
        private String backCarRemark;
        private String picturePath;
        /**
         * isSendCarsText sits beside the raw isSendCars value; both are filled independently, and
         * nothing here keeps them in step.
         */
        private String isSendCarsText;
        private String isSendCars;
        private String backApplyId;
        private String sendCarEmplID;

        public String getUserID() {
            return userID;
        }

        public String getCarID() {
            return carID;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getDepartName() {
            return departName;
        }

        public String getTitle() {
            return title;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public String getUseCarDescribe() {
            return useCarDescribe;
        }

        public String getUseCarType() {
            return useCarType;
        }

        public String getStartAddr() {
            return startAddr;
        }

        public String getEndAddr() {
            return endAddr;
        }

        public String getLeaveTime() {
            return leaveTime;
        }

        public String getBackTime() {
            return backTime;
        }

        public String getMileage() {
            return mileage;
        }

        public String getPersons() {
            return persons;
        }

        public String getPurpose() {
            return purpose;
        }

        public String getAttachId() {
            return attachId;
        }

        public String getID() {
            return ID;
        }

        public String getSendCarName() {
            return sendCarName;
        }

        public String getIsSelfDrive() {
            return isSelfDrive;
        }

        public String getCarDriverName() {
            return carDriverName;
        }

        public String getBackCarEmplName() {
            return backCarEmplName;
        }

        public String getBackCarTime() {
            return backCarTime;
        }

        public String getBackCarRemark() {
            return backCarRemark;
        }

        public String getPicturePath() {
            return picturePath;
        }

        public String getIsSendCarsText() {
            return isSendCarsText;
        }

        public String getIsSendCars() {
            return isSendCars;
        }

        public String getBackApplyId() {
            return backApplyId;
        }

        public String getSendCarEmplID() {
            return sendCarEmplID;
        }
    }
}
