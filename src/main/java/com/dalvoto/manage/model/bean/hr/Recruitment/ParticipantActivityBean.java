/*
 * Pairs a list of ParticipantActivity rows with an int total, which defaults to 0 if unset.
 */
package com.dalvoto.manage.model.bean.hr.Recruitment;

import java.util.List;

public class ParticipantActivityBean {

    private List<ParticipantActivity> list;
    private int total;

    public List<ParticipantActivity> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
