/*
 * Holds value, text and count strings; only value has a setter, so text and count stay null unless
 * set reflectively.
 */
package com.dalvoto.manage.model.bean.evenbusBean;

public class CountBean {

    private String value;
    private String text;
    private String count;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public String getCount() {
        return count;
    }
}
