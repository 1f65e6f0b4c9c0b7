/*
 * Mutable report row: an identifier, label text, wage, rlCost and an employee count, all strings
 * with getters and setters.
 */
package com.dalvoto.manage.model.bean.hr.ReportManger;

public class JtrlCost {

    private String ID;
    private String text;
    /**
     * Amounts are strings, so any ratio needs parsing and a guard for a null or zero emplCount.
     */
    private String wage;
    private String rlCost;
    private String emplCount;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Accessor names keep the field's lower-case spelling, getwage and getrlCost, so callers must
     * use these exact names.
     */
    public String getwage() {
        return wage;
    }

    public void setwage(String wage) {
        this.wage = wage;
    }

    public String getrlCost() {
        return rlCost;
    }

    public void setrlCost(String rlCost) {
        this.rlCost = rlCost;
    }

    public String getEmplCount() {
        return emplCount;
    }

    public void setEmplCount(String emplCount) {
        this.emplCount = emplCount;
    }
}
