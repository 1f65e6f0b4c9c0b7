/*
 * Wraps a list of welfare-payment rows of the nested ListBean type. Only ListBean implements
 * Serializable, so a row can be written by Java serialization on its own, while the wrapper
 * cannot. Every row field is a String read through a getter, with no setter.
 */
package com.dalvoto.manage.model.bean.hr.empl.welfare;

import java.io.Serializable;
import java.util.List;

/**
 * One welfare payment, as the only row of a list.
 */
public class EmplWelfareDetailBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape; adding,
     * removing or retyping a field changes it and stops rows serialized earlier from being read
     * back.
     */
    public static class ListBean implements Serializable {

        /**
         * amountMoney, entityMoney and totalMoney are text, so the class keeps no rule that
         * totalMoney equals any sum of the others.
         */
        private String amountMoney;
        private String auditState;
        private String departName;
        private String employeeID;
        private String employeeName;
        private String entityMoney;
        private String ID;
        private String picturePath;
        private String remark;
        private String sendDate;
        /**
         * sendMode and sendModeText, like welfareTypeID and welfareTypeName, are stored apart with
         * no check that the two agree.
         */
        private String sendMode;
        private String sendModeText;
        private String totalMoney;
        private String welfareTypeID;
        private String welfareTypeName;

        public String getAmountMoney() {
            return amountMoney;
        }

        public String getAuditState() {
            return auditState;
        }

        public String getDepartName() {
            return departName;
        }

        public String getEmployeeID() {
            return employeeID;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getEntityMoney() {
            return entityMoney;
        }

        public String getID() {
            return ID;
        }

        public String getPicturePath() {
            return picturePath;
        }

        public String getRemark() {
            return remark;
        }

        public String getSendDate() {
            return sendDate;
        }

        public String getSendMode() {
            return sendMode;
        }

        public String getSendModeText() {
            return sendModeText;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public String getWelfareTypeID() {
            return welfareTypeID;
        }

        public String getWelfareTypeName() {
            return welfareTypeName;
        }
    }
}
