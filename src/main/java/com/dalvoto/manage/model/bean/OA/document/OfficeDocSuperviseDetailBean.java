/*
 * Wraps a list of rows that each carry only a superviseExplain text, read through its getter.
 */
package com.dalvoto.manage.model.bean.OA.document;

import java.util.List;

public class OfficeDocSuperviseDetailBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String superviseExplain;

        public String getSuperviseExplain() {
            return superviseExplain;
        }
    }
}
