/*
 * Holds seal disabling detail as ListBean rows, each with requester, department, seal, disabling
 * employee, a start and an end date, reason, remark and attachment references. Only the rows
 * implement Serializable, so a row can be serialized on its own while the wrapper cannot.
 */
package com.dalvoto.manage.model.bean.OA.seal;

import java.io.Serializable;
import java.util.List;

public class SignetDisableDetailBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Same shape as SignetDestroyDetailBean.ListBean, except that a disableStartDate and
     * disableEndDate pair replaces the single date. The classes are distinct, so values must be
     * copied field by field to move between them.
     */
    public static class ListBean implements Serializable {

        private String picturePath;
        private String attachId;
        private String employeeName;
        private String departName;
        private String createTime;
        private String signetName;
        private String disableEmplName;
        /**
         * The two dates are independent strings, and no start-before-end rule is checked here.
         */
        private String disableStartDate;
        private String disableEndDate;
        private String disableReason;
        private String remark;
        private String signetID;
        private String disableEmplID;
        private String ID;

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

        public String getCreateTime() {
            return createTime;
        }

        public String getSignetName() {
            return signetName;
        }

        public String getDisableEmplName() {
            return disableEmplName;
        }

        public String getDisableStartDate() {
            return disableStartDate;
        }

        public String getDisableEndDate() {
            return disableEndDate;
        }

        public String getDisableReason() {
            return disableReason;
        }

        public String getRemark() {
            return remark;
        }

        public String getSignetID() {
            return signetID;
        }

        public String getDisableEmplID() {
            return disableEmplID;
        }

        public String getID() {
            return ID;
        }
    }
}
