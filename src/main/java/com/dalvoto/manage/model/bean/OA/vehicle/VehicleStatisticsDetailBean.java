/*
 * Lists the vehicle applications behind a statistics row. Each row holds the approval state, the
 * sent-cars flag, the use type, title, vehicle, employee, driver, description, and the leave and
 * back times. All are Strings exposed only through getters, so nothing here validates or converts
 * them, and unset fields read null.
 */
package com.dalvoto.manage.model.bean.OA.vehicle;

import java.util.List;

/**
 * The vehicle applications behind a vehicle, user or driver statistics row.
 */
public class VehicleStatisticsDetailBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String ID;
        private String approvalState;
        /**
         * isSendCars and isSendCarsText come as a pair of Strings rather than a boolean, so code
         * that tests the flag has to compare text and cope with null.
         */
        private String isSendCars;
        private String useCarType;
        private String title;
        private String carNumber;
        private String employeeName;
        private String isSendCarsText;
        private String carDriverName;
        private String useCarDescribe;
        /**
         * Both times are unparsed text.
         */
        private String leaveTime;
        private String backTime;

        public String getID() {
            return ID;
        }

        public String getApprovalState() {
            return approvalState;
        }

        public String getIsSendCars() {
            return isSendCars;
        }

        public String getUseCarType() {
            return useCarType;
        }

        public String getTitle() {
            return title;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getIsSendCarsText() {
            return isSendCarsText;
        }

        public String getCarDriverName() {
            return carDriverName;
        }

        public String getUseCarDescribe() {
            return useCarDescribe;
        }

        public String getLeaveTime() {
            return leaveTime;
        }

        public String getBackTime() {
            return backTime;
        }
    }
}
