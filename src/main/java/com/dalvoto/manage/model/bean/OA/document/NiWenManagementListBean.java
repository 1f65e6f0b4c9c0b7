/*
 * Holds NiWen management rows that describe a document by date, author, department, type, subject
 * words, title, urgency, secrecy, range and send number. Each row also carries place-file,
 * supervise and apply-state values. All fields are Strings with getters only.
 */
package com.dalvoto.manage.model.bean.OA.document;

import java.util.List;

public class NiWenManagementListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * id and the later ID are two distinct fields with their own getters, getId and getID. The
         * class never copies one into the other, so a row may carry either, both or neither.
         */
        private String id;
        private String sendDocDate;
        private String employeeName;
        private String departName;
        private String typeName;
        private String subjectWordsName;
        private String title;
        /**
         * isPlaceFile and isPlaceFileText are kept side by side as a value and its display text,
         * and nothing here keeps the two consistent.
         */
        private String isPlaceFile;
        private String isPlaceFileText;
        private String urgentName;
        private String rangeID;
        private String sendNumText;
        private String isSupervise;
        private String secretLevelName;
        /**
         * secretYears is text even though it reads as a count; parse it before comparing, because
         * String order puts "10" before "2".
         */
        private String secretYears;
        private String ID;
        private String applyState;

        public String getId() {
            return id;
        }

        public String getSendDocDate() {
            return sendDocDate;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getDepartName() {
            return departName;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getSubjectWordsName() {
            return subjectWordsName;
        }

        public String getTitle() {
            return title;
        }

        public String getIsPlaceFile() {
            return isPlaceFile;
        }

        public String getIsPlaceFileText() {
            return isPlaceFileText;
        }

        public String getUrgentName() {
            return urgentName;
        }

        public String getRangeID() {
            return rangeID;
        }

        public String getSendNumText() {
            return sendNumText;
        }

        public String getIsSupervise() {
            return isSupervise;
        }

        public String getSecretLevelName() {
            return secretLevelName;
        }

        public String getSecretYears() {
            return secretYears;
        }

        public String getID() {
            return ID;
        }

        public String getApplyState() {
            return applyState;
        }
    }
}
