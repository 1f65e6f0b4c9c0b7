/*
 * Holds the full detail of an official document as a list of ListBean rows. A row gives the author
 * and department, title, subject words, word number, type, secrecy, urgency, copy count, ranges
 * and recipients, file paths and states. Only ListBean is Serializable, so a single row can go
 * through Java serialization on its own while the outer wrapper cannot. rangeID is the one field
 * with a setter, so it is the only value the shown code lets callers change once a row exists.
 */
package com.dalvoto.manage.model.bean.OA.document;

import java.io.Serializable;
import java.util.List;

public class OfficialDocumentsDetailBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Because the class is static, a ListBean holds no reference to an outer instance and is
     * serialized alone; all of its fields are Strings, which are Serializable. No serialVersionUID
     * is declared, so the JVM computes one from the class shape. Adding or removing a field
     * changes that value, and rows serialized before the change no longer read back.
     */
    public static class ListBean implements Serializable {

        private String picturePath;
        private String attachId;
        private String employeeName;
        private String departName;
        private String createTime;
        private String title;
        private String subjectWordsName;
        private String wordNumberName;
        private String typeName;
        private String secretYears;
        /**
         * numCopies and secretYears are counts kept as text; parse them before arithmetic, because
         * "3" + "2" as Strings gives "32".
         */
        private String numCopies;
        private String secretLevelName;
        private String urgentName;
        private String sendDocRange;
        private String sendDocMD;
        private String sendDocCC;
        private String ID;
        private String mainBodyPath;
        private String rangeID;
        private String saveState;
        private String isPlaceFile;
        private String sendDocDepartID;
        /**
         * secretLevelID is kept beside secretLevelName as a separate field, and nothing here keeps
         * the id and the name in step.
         */
        private String secretLevelID;
        private String sendDocDate;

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

        public String getTitle() {
            return title;
        }

        public String getSubjectWordsName() {
            return subjectWordsName;
        }

        public String getWordNumberName() {
            return wordNumberName;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getSecretYears() {
            return secretYears;
        }

        public String getNumCopies() {
            return numCopies;
        }

        public String getSecretLevelName() {
            return secretLevelName;
        }

        public String getUrgentName() {
            return urgentName;
        }

        public String getSendDocRange() {
            return sendDocRange;
        }

        public String getSendDocMD() {
            return sendDocMD;
        }

        public String getSendDocCC() {
            return sendDocCC;
        }

        public String getID() {
            return ID;
        }

        public String getMainBodyPath() {
            return mainBodyPath;
        }

        public String getRangeID() {
            return rangeID;
        }

        /**
         * This is the only setter in the row: callers can overwrite rangeID while every other
         * field keeps the value it was first given.
         */
        public void setRangeID(String rangeID) {
            this.rangeID = rangeID;
        }

        public String getSaveState() {
            return saveState;
        }

        public String getIsPlaceFile() {
            return isPlaceFile;
        }

        public String getSendDocDepartID() {
            return sendDocDepartID;
        }

        public String getSecretLevelID() {
            return secretLevelID;
        }

        public String getSendDocDate() {
            return sendDocDate;
        }
    }
}
