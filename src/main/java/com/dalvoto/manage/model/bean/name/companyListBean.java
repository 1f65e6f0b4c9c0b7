/*
 * Wraps the list of companyList options; it has no count or paging fields.
 */
package com.dalvoto.manage.model.bean.name;

import java.util.List;

public class companyListBean {

    private List<companyList> list;

    public List<companyList> getList() {
        return list;
    }
}
