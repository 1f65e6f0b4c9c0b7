/*
 * Carries a list of rows that describe how a received document is being handled. Each row gives
 * the handling state as both a raw value and display text, the responsible employee by id and
 * name, the handling department and content, and the sending document's title and date.
 */
package com.dalvoto.manage.model.bean.OA.document;

import java.util.List;

public class ExecuteConditionListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * dealWithState and dealWithStateText are separate fields, and nothing in this class
         * derives one from the other, so each must be filled on its own.
         */
        private String dealWithState;
        private String receiveDocID;
        private String chargeEmplID;
        private String dealWithContent;
        private String sendDocDate;
        private String chargeEmplName;
        private String dealWithDepartName;
        private String sendDocTitle;
        private String dealWithStateText;

        public String getDealWithState() {
            return dealWithState;
        }

        public String getReceiveDocID() {
            return receiveDocID;
        }

        public String getChargeEmplID() {
            return chargeEmplID;
        }

        public String getDealWithContent() {
            return dealWithContent;
        }

        public String getSendDocDate() {
            return sendDocDate;
        }

        public String getChargeEmplName() {
            return chargeEmplName;
        }

        public String getDealWithDepartName() {
            return dealWithDepartName;
        }

        public String getSendDocTitle() {
            return sendDocTitle;
        }

        public String getDealWithStateText() {
            return dealWithStateText;
        }
    }
}
