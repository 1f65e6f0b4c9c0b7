/*
 * Holds ShouWen statistics search rows. They have the same received-document fields as the ShouWen
 * pigeonhole search rows, keyed by ID, plus isSend and applyState.
 */
package com.dalvoto.manage.model.bean.OA.document;

import java.util.List;

public class StatisticsSearchShouWenListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * This class has no getId, so the key must be read with getID. A caller moving from the
         * pigeonhole rows has to switch from getId to getID.
         */
        private String ID;
        private String sendDocTitle;
        private String sendDocWordNum;
        private String sendDocDepart;
        private String secretLevelName;
        private String receiveDepartName;
        private String receiveEmplName;
        private String receiveDocType;
        private String isDealWith;
        /**
         * isSend and isDealWith are text flags that are null when unset, so compare them as
         * strings.
         */
        private String isSend;
        private String sendDocDate;
        /**
         * applyState is raw text with no display companion here.
         */
        private String applyState;

        public String getID() {
            return ID;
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

        public String getIsSend() {
            return isSend;
        }

        public String getSendDocDate() {
            return sendDocDate;
        }

        public String getApplyState() {
            return applyState;
        }
    }
}
