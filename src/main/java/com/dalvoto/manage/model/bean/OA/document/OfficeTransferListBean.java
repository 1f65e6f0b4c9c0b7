/*
 * Holds transfer list rows that describe sent documents by sendDocID, title, subject words, type
 * name, sendDocType, department, employee and date, all as read-only Strings.
 */
package com.dalvoto.manage.model.bean.OA.document;

import java.util.List;

public class OfficeTransferListBean {

    private List<ListBean> list;

    /**
     * Returns the stored reference, so a caller that sorts or filters this list in place changes
     * what later calls see.
     */
    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String sendDocID;
        private String title;
        private String subjectWordsName;
        /**
         * typeName and sendDocType are independent fields; the class does not map one to the
         * other.
         */
        private String typeName;
        private String sendDocType;
        private String departName;
        private String employeeName;
        private String sendDocDate;

        public String getSendDocID() {
            return sendDocID;
        }

        public String getTitle() {
            return title;
        }

        public String getSubjectWordsName() {
            return subjectWordsName;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getSendDocType() {
            return sendDocType;
        }

        public String getDepartName() {
            return departName;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getSendDocDate() {
            return sendDocDate;
        }
    }
}
