/*
 * Carries a list of BzCoubt rows together with one separate BzCoubt, both returned as the stored
 * references.
 */
package com.dalvoto.manage.model.bean.hr.ReportManger;

import java.util.List;

public class BzCountBean {

    private List<BzCoubt> bzCoubtlist;
    private BzCoubt bzCoubt;

    public List<BzCoubt> getBzCoubtlist() {
        return bzCoubtlist;
    }

    public BzCoubt getBzCoubt() {
        return bzCoubt;
    }
}
