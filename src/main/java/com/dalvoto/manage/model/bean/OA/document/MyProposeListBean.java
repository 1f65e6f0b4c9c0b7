/*
 * Holds a list of rows that combine a received document's details with the state of its handling
 * and its receiver. The document details are title, word number, sending department, date, secret
 * level and type. The handling state is dealWithState, dealWithFB, dealWithContent, isDealWith and
 * the RDocDealWithID record id. Every field is a String with a getter only, so states and flags
 * arrive as text.
 */
package com.dalvoto.manage.model.bean.OA.document;

import java.util.List;

public class MyProposeListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        /**
         * dealWithState is a state value and isDealWith is a separate flag; the class does not tie
         * either one to the other.
         */
        private String dealWithState;
        private String dealWithFB;
        private String RDocDealWithID;
        private String dealWithContent;
        private String chargeEmplID;
        private String applyState;
        private String sendDocDate;
        private String receiveEmplName;
        private String receiveDepartName;
        private String secretLevelName;
        private String sendDocDepart;
        private String sendDocWordNum;
        private String sendDocTitle;
        /**
         * These flags are Strings, not booleans, so test them by comparing text and guard against
         * null: an unset field is null, and calling a method on it throws NullPointerException.
         */
        private String isSupervise;
        private String receiveDocType;
        private String isDealWith;

        public String getId() {
            return id;
        }

        public String getDealWithState() {
            return dealWithState;
        }

        public String getDealWithFB() {
            return dealWithFB;
        }

        public String getRDocDealWithID() {
            return RDocDealWithID;
        }

        public String getDealWithContent() {
            return dealWithContent;
        }

        public String getChargeEmplID() {
            return chargeEmplID;
        }

        public String getApplyState() {
            return applyState;
        }

        public String getSendDocDate() {
            return sendDocDate;
        }

        public String getReceiveEmplName() {
            return receiveEmplName;
        }

        public String getReceiveDepartName() {
            return receiveDepartName;
        }

        public String getSecretLevelName() {
            return secretLevelName;
        }

        public String getSendDocDepart() {
            return sendDocDepart;
        }

        public String getSendDocWordNum() {
            return sendDocWordNum;
        }

        public String getSendDocTitle() {
            return sendDocTitle;
        }

        public String getIsSupervise() {
            return isSupervise;
        }

        public String getReceiveDocType() {
            return receiveDocType;
        }

        public String getIsDealWith() {
            return isDealWith;
        }
    }
}
