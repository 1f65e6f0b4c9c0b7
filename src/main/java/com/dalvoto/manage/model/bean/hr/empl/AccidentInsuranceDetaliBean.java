/*
 * Holds accident-insurance detail as a list of ListBean rows. Compared with
 * AccidentInsuranceBean's row, this row adds employeeID, picturePath and remark and has no
 * createTime. Nothing here checks how many rows the list has, so a reader of the first row must
 * handle a null or empty list itself.
 */
package com.dalvoto.manage.model.bean.hr.empl;

import java.io.Serializable;
import java.util.List;

/**
 * One accident insurance, as the only row of a list.
 */
public class AccidentInsuranceDetaliBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * The row implements Serializable while the outer class does not, so a single row can go
     * through Java serialization on its own; every field is a String, so no field blocks that.
     */
    public static class ListBean implements Serializable {

        private String buyDate;
        private String compensLimitPrice;
        private String emplName;
        private String employeeID;
        private String expireDate;
        private String ID;
        private String insurancePrice;
        private String insuranceType;
        private String picturePath;
        private String policyNo;
        private String remark;

        public String getBuyDate() {
            return buyDate;
        }

        public String getCompensLimitPrice() {
            return compensLimitPrice;
        }

        public String getEmplName() {
            return emplName;
        }

        public String getEmployeeID() {
            return employeeID;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public String getID() {
            return ID;
        }

        public String getInsurancePrice() {
            return insurancePrice;
        }

        public String getInsuranceType() {
            return insuranceType;
        }

        public String getPicturePath() {
            return picturePath;
        }

        public String getPolicyNo() {
            return policyNo;
        }

        public String getRemark() {
            return remark;
        }
    }
}
