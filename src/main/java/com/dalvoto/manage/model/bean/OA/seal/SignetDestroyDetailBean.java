/*
 * Holds seal destruction detail as ListBean rows, each with requester, department, seal,
 * destroying employee, date, reason, remark and attachment references. Only the rows implement
 * Serializable, not the wrapper, so a single row can go through Java serialization while the whole
 * bean cannot.
 */
package com.dalvoto.manage.model.bean.OA.seal;

import java.io.Serializable;
import java.util.List;

public class SignetDestroyDetailBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Carries signetID beside signetName and destroyEmplID beside destroyEmplName, so an ID and a
     * name travel together; attachId and picturePath are separate strings.
     */
    public static class ListBean implements Serializable {

        private String picturePath;
        private String attachId;
        private String employeeName;
        private String departName;
        private String createTime;
        private String signetName;
        private String destroyEmplName;
        private String destroyDate;
        private String destroyReason;
        private String remark;
        private String signetID;
        private String destroyEmplID;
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

        public String getDestroyEmplName() {
            return destroyEmplName;
        }

        public String getDestroyDate() {
            return destroyDate;
        }

        public String getDestroyReason() {
            return destroyReason;
        }

        public String getRemark() {
            return remark;
        }

        public String getSignetID() {
            return signetID;
        }

        public String getDestroyEmplID() {
            return destroyEmplID;
        }

        public String getID() {
            return ID;
        }
    }
}
