/*
 * Holds one chart entry as text fields plus a nested list of DateObject items. Only text, value,
 * count and num have setters, so type and list can be read but not changed through this class.
 */
package com.dalvoto.manage.model.bean.hr.empl;

import java.util.List;

public class ChartData {

    private String type;
    private String text;
    private String value;
    /**
     * Held as text, so numeric use needs parsing and a null check.
     */
    private String count;
    private String num;
    private List<DateObject> list;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public List<DateObject> getList() {
        return list;
    }

    public static class DateObject {

        private String des;

        public String getDes() {
            return des;
        }
    }
}
