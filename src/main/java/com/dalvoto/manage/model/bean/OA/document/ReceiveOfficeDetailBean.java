/*
 * Holds the full detail of a received document as a list of ListBean rows. A row gives the sending
 * document's title, department, word number, date and secrecy, then the receiving date, department
 * and employee by name and id. It also carries the handling and CC ranges, attachment and picture
 * paths, and state flags. ListBean alone is Serializable, so single rows can go through Java
 * serialization without the wrapper. Every field except receiveDocID has a getter, and
 * receiveDocID has only a setter.
 */
package com.dalvoto.manage.model.bean.OA.document;

import java.io.Serializable;
import java.util.List;

public class ReceiveOfficeDetailBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * All fields are Strings and the class is static, so serialization writes just these values.
     * With no serialVersionUID, any change to the set of fields changes the computed one, and rows
     * serialized before the change no longer read back.
     */
    public static class ListBean implements Serializable {

        private String sendDocTitle;
        private String sendDocDepart;
        private String sendDocWordNum;
        private String sendDocDate;
        private String secretLevelName;
        /**
         * receiveDate and createTime are separate text timestamps, and nothing here orders or
         * validates them.
         */
        private String receiveDate;
        private String remark;
        private String attachId;
        /**
         * id, rangeID and receiveDocID are three separate keys in one row, and the class never
         * derives one from another.
         */
        private String id;
        private String receiveDocType;
        private String createTime;
        private String title;
        private String receiveDepartName;
        private String receiveDepartID;
        private String receiveEmplName;
        private String receiveEmplID;
        private String secretLevelID;
        private String picturePath;
        /**
         * Each range is a single String: whatever a range lists is packed into one text value, and
         * the class neither splits nor checks it.
         */
        private String receiveDocDealWithRange;
        private String receiveDocCCRange;
        private String applyState;
        private String rangeID;
        private String receiveDocID;
        /**
         * isSend, isPlaceFile and isDealWith are text flags; compare them as strings and treat
         * null as unset.
         */
        private String isSend;
        private String isPlaceFile;
        private String isDealWith;

        public String getSendDocTitle() {
            return sendDocTitle;
        }

        public String getSendDocDepart() {
            return sendDocDepart;
        }

        public String getSendDocWordNum() {
            return sendDocWordNum;
        }

        public String getSendDocDate() {
            return sendDocDate;
        }

        public String getSecretLevelName() {
            return secretLevelName;
        }

        public String getReceiveDate() {
            return receiveDate;
        }

        public String getRemark() {
            return remark;
        }

        public String getAttachId() {
            return attachId;
        }

        public String getId() {
            return id;
        }

        public String getReceiveDocType() {
            return receiveDocType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTitle() {
            return title;
        }

        public String getReceiveDepartName() {
            return receiveDepartName;
        }

        public String getReceiveDepartID() {
            return receiveDepartID;
        }

        public String getReceiveEmplName() {
            return receiveEmplName;
        }

        public String getReceiveEmplID() {
            return receiveEmplID;
        }

        public String getSecretLevelID() {
            return secretLevelID;
        }

        public String getPicturePath() {
            return picturePath;
        }

        public String getReceiveDocDealWithRange() {
            return receiveDocDealWithRange;
        }

        public String getReceiveDocCCRange() {
            return receiveDocCCRange;
        }

        public String getApplyState() {
            return applyState;
        }

        public String getRangeID() {
            return rangeID;
        }

        public void setReceiveDocID(String receiveDocID) {
            this.receiveDocID = receiveDocID;
        }

        public String getIsSend() {
            return isSend;
        }

        public String getIsPlaceFile() {
            return isPlaceFile;
        }

        public String getIsDealWith() {
            return isDealWith;
        }
    }
}
