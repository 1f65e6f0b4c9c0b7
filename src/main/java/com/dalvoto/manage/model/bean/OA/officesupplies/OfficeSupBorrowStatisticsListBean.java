/*
 * Holds a list of read-only rows, each an ID, a suppliesTypeName and an officeSupCount as text;
 * the counts need parsing before they can be added or compared.
 */
package com.dalvoto.manage.model.bean.OA.officesupplies;

import java.util.List;

public class OfficeSupBorrowStatisticsListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String ID;
        private String suppliesTypeName;
        private String officeSupCount;

        public String getID() {
            return ID;
        }

        public String getSuppliesTypeName() {
            return suppliesTypeName;
        }

        public String getOfficeSupCount() {
            return officeSupCount;
        }
    }
}
