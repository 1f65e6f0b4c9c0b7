/*
 * Holds value, text and dutyName strings with getters only; nothing here ties value to text.
 */
package com.dalvoto.manage.model.bean.hr.empl;

public class Position {

    private String value;
    private String text;
    private String dutyName;

    public String getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    public String getDutyName() {
        return dutyName;
    }
}
