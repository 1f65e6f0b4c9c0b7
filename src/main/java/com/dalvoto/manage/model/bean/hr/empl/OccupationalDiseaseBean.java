/*
 * Holds occupational disease rows as a list of ListBean objects, each a set of read-only strings
 * with no setters or logic.
 */
package com.dalvoto.manage.model.bean.hr.empl;

import java.util.List;

/**
 * The occupational diseases of a list answer.
 */
public class OccupationalDiseaseBean {

    /**
     * Null until assigned; getList returns this reference itself.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String createTime;
        private String emplName;
        private String ID;
        /**
         * illnessDate is raw text; the row does not parse it or compare it with createTime.
         */
        private String illnessDate;
        private String occDiseaName;
        private String profession;

        public String getCreateTime() {
            return createTime;
        }

        public String getEmplName() {
            return emplName;
        }

        public String getID() {
            return ID;
        }

        public String getIllnessDate() {
            return illnessDate;
        }

        public String getOccDiseaName() {
            return occDiseaName;
        }

        public String getProfession() {
            return profession;
        }
    }
}
