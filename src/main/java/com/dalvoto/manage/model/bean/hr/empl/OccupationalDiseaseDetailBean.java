/*
 * Holds the detail of an occupational disease as a list of ListBean rows. This row adds employeeID
 * and explain to the fields of OccupationalDiseaseBean's row and has no createTime.
 */
package com.dalvoto.manage.model.bean.hr.empl;

import java.io.Serializable;
import java.util.List;

/**
 * One occupational disease, as the only row of a list.
 */
public class OccupationalDiseaseDetailBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Only the row implements Serializable, not the outer class; all its fields are Strings, so a
     * row can go through Java serialization by itself.
     */
    public static class ListBean implements Serializable {

        private String emplName;
        private String employeeID;
        private String explain;
        private String ID;
        private String illnessDate;
        private String occDiseaName;
        private String profession;

        public String getEmplName() {
            return emplName;
        }

        public String getEmployeeID() {
            return employeeID;
        }

        public String getExplain() {
            return explain;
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
