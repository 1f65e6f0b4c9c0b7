/*
 * One selectable option with display text, a value, a count and a select flag. select is the only
 * field with a setter, so it is the only value code can change after the object is built.
 */
package com.dalvoto.manage.model.bean.name;

public class companyList {

    private String text;
    private boolean select;
    private String value;
    private String count;

    public String getText() {
        return text;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getValue() {
        return value;
    }

    public String getCount() {
        return count;
    }
}
