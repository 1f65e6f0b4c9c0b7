/*
 * Holds the result rows of a FaWen pigeonhole search. Each ListBean gives an id, title, number
 * text, subject words, type, department, employee, date and apply state, all as Strings.
 */
package com.dalvoto.manage.model.bean.OA.document;

import java.util.List;

public class FaWenPigeonholeSearchListBean {

    private List<ListBean> list;

    /**
     * Returns the stored list reference directly. The class has no setter, so none of the shown
     * methods assigns this field, and it stays null unless it is filled by something other than
     * these methods.
     */
    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String title;
        private String sendNumText;
        private String subjectWordsName;
        private String typeName;
        private String departName;
        private String employeeName;
        /**
         * The date is text, so ordering or comparing rows by date depends on the format of the
         * string.
         */
        private String sendDocDate;
        private String applyState;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSendNumText() {
            return sendNumText;
        }

        public String getSubjectWordsName() {
            return subjectWordsName;
        }

        public String getTypeName() {
            return typeName;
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

        public String getApplyState() {
            return applyState;
        }
    }
}
