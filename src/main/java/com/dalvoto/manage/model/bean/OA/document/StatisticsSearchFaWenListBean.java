/*
 * Holds FaWen statistics search rows with an upper-case ID, title, subject words, type,
 * department, signing employee and time, and applyState.
 */
package com.dalvoto.manage.model.bean.OA.document;

import java.util.List;

public class StatisticsSearchFaWenListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * Rows are keyed by ID through getID, not getId as in FaWenPigeonholeSearchListBean, so
         * code that handles both beans must use each one's own getter.
         */
        private String ID;
        private String title;
        private String subjectWordsName;
        private String typeName;
        private String departName;
        private String signEmplName;
        /**
         * signTime is text, so sort by it only after parsing it.
         */
        private String signTime;
        private String applyState;

        public String getID() {
            return ID;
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

        public String getDepartName() {
            return departName;
        }

        public String getSignEmplName() {
            return signEmplName;
        }

        public String getSignTime() {
            return signTime;
        }

        public String getApplyState() {
            return applyState;
        }
    }
}
