/*
 * Option entry with text, phone and value strings and a selection flag; only the flag can be
 * changed after the entry is filled.
 */
package com.dalvoto.manage.model.bean.hr;

public class TrainLectureBean {

    private String text;
    private String phone;
    /**
     * Defaults to false.
     */
    private boolean selectted;
    private String value;

    public String getText() {
        return text;
    }

    public String getPhone() {
        return phone;
    }

    public boolean getSelectted() {
        return selectted;
    }

    public void setSelectted(boolean selectted) {
        this.selectted = selectted;
    }

    public String getValue() {
        return value;
    }
}
