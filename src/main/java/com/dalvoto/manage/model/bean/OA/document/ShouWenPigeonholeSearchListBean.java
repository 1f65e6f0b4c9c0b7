/*
 * Holds the rows of a ShouWen pigeonhole search, each describing a received document. A row gives
 * the sending document's title, word number, department and date, its secret level, the receiving
 * department and employee, the receiveDocType and the isDealWith flag.
 */
package com.dalvoto.manage.model.bean.OA.document;

import java.util.List;

public class ShouWenPigeonholeSearchListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * The row key here is the lower-case id, while StatisticsSearchShouWenListBean uses ID for
         * similar rows. Code shared between the two beans must call each one's own getter, getId
         * or getID.
         */
        private String id;
        private String sendDocTitle;
        private String sendDocWordNum;
        private String sendDocDepart;
        private String secretLevelName;
        private String receiveDepartName;
        private String receiveEmplName;
        private String receiveDocType;
        private String isDealWith;
        private String sendDocDate;

        public String getId() {
            return id;
        }

        public String getSendDocTitle() {
            return sendDocTitle;
        }

        public String getSendDocWordNum() {
            return sendDocWordNum;
        }

        public String getSendDocDepart() {
            return sendDocDepart;
        }

        public String getSecretLevelName() {
            return secretLevelName;
        }

        public String getReceiveDepartName() {
            return receiveDepartName;
        }

        public String getReceiveEmplName() {
            return receiveEmplName;
        }

        public String getReceiveDocType() {
            return receiveDocType;
        }

        public String getIsDealWith() {
            return isDealWith;
        }

        public String getSendDocDate() {
            return sendDocDate;
        }
    }
}
