/*
 * Carries a settable type and a pointNum that has no setter, so pointNum is null unless set
 * reflectively.
 */
package com.dalvoto.manage.model.bean.evenbusBean;

public class CheckULineEvb {

    private String type;
    private String pointNum;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPointNum() {
        return pointNum;
    }
}
