package com.dalvoto.manage.model.bean.hr.empl;

import java.util.List;

/**
 * The transfers of a list answer.
 */
public class TransferExpBean {

    private List<TransferExp> list;

    public List<TransferExp> getList() {
        return list;
    }
}
