/*
 * Carries one refresh flag, which is false until setRefresh(true) is called.
 */
package com.dalvoto.manage.model.bean.evenbusBean;

public class MyInforEvb {

    private boolean refresh;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
