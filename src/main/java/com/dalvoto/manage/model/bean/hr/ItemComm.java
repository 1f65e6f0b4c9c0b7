/*
 * Describes one selectable option with a value, display text, a selected flag and a company id and
 * name. Every field has a getter and setter, so callers can build and change entries freely.
 */
package com.dalvoto.manage.model.bean.hr;

public class ItemComm {

    private String value;
    private String text;
    /**
     * Defaults to false until setSelect is called.
     */
    private boolean select;
    private String companyId;
    private String companyName;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
