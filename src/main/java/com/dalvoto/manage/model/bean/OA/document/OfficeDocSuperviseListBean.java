/*
 * Holds supervise list rows that link a row id to a sendDocID. Each row adds a title, text, the
 * signing employee and time, and the sign state as both a raw value and display text.
 */
package com.dalvoto.manage.model.bean.OA.document;

import java.util.List;

public class OfficeDocSuperviseListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * sendDocID and id are separate keys, and nothing in the class relates one to the other.
         */
        private String sendDocID;
        private String id;
        private String isSupervise;
        private String signEmplName;
        private String signTime;
        private String text;
        private String title;
        /**
         * signStateText is stored next to signState rather than derived from it, so changing one
         * does not update the other.
         */
        private String signStateText;
        private String signState;

        public String getSendDocID() {
            return sendDocID;
        }

        public String getId() {
            return id;
        }

        public String getIsSupervise() {
            return isSupervise;
        }

        public String getSignEmplName() {
            return signEmplName;
        }

        public String getSignTime() {
            return signTime;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public String getSignStateText() {
            return signStateText;
        }

        public String getSignState() {
            return signState;
        }
    }
}
