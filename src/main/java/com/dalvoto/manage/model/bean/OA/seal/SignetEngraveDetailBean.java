/*
 * Holds seal engraving request detail as ListBean rows with seal type, state, content, shape,
 * font, material, size, remark, attachment, requester, serial number and creation time. Only the
 * rows implement Serializable, so a row can pass through Java serialization on its own while the
 * wrapper cannot.
 */
package com.dalvoto.manage.model.bean.OA.seal;

import java.io.Serializable;
import java.util.List;

public class SignetEngraveDetailBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Every field, including the signetLength and signetWidth sizes and the times count, is a
     * String. Any arithmetic or range check needs parsing first, and a null means the value was
     * not filled.
     */
    public static class ListBean implements Serializable {

        /**
         * The type is carried both as text in signetTypeName and as signetTypeID.
         */
        private String signetTypeName;
        private String signetTypeID;
        private String engraveState;
        private String times;
        private String signetContent;
        private String signetShape;
        private String signetFont;
        private String signetMaterial;
        private String signetLength;
        private String signetWidth;
        private String remark;
        private String attachId;
        private String ID;
        private String picturePath;
        private String employeeName;
        private String departName;
        /**
         * serialNum and ID are separate fields; nothing here ties one to the other.
         */
        private String serialNum;
        private String createTime;

        public String getSignetTypeName() {
            return signetTypeName;
        }

        public String getSignetTypeID() {
            return signetTypeID;
        }

        public String getEngraveState() {
            return engraveState;
        }

        public String getTimes() {
            return times;
        }

        public String getSignetContent() {
            return signetContent;
        }

        public String getSignetShape() {
            return signetShape;
        }

        public String getSignetFont() {
            return signetFont;
        }

        public String getSignetMaterial() {
            return signetMaterial;
        }

        public String getSignetLength() {
            return signetLength;
        }

        public String getSignetWidth() {
            return signetWidth;
        }

        public String getRemark() {
            return remark;
        }

        public String getAttachId() {
            return attachId;
        }

        public String getID() {
            return ID;
        }

        public String getPicturePath() {
            return picturePath;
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
    }
}
