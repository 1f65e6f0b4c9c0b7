/*
 * Mutable report row: an identifier, a label text and three counts kept as strings, each with a
 * getter and setter.
 */
package com.dalvoto.manage.model.bean.hr.ReportManger;

public class BzCoubt {

    private String ID;
    private String text;
    private String authorCount;
    private String emplCount;
    /**
     * The three counts are independent strings; nothing here computes one from another, so a
     * caller wanting a difference must parse both and allow for null.
     */
    private String vacancyCount;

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

    public String getAuthorCount() {
        return authorCount;
    }

    public void setAuthorCount(String authorCount) {
        this.authorCount = authorCount;
    }

    public String getEmplCount() {
        return emplCount;
    }

    public void setEmplCount(String emplCount) {
        this.emplCount = emplCount;
    }

    public String getVacancyCount() {
        return vacancyCount;
    }

    public void setVacancyCount(String vacancyCount) {
        this.vacancyCount = vacancyCount;
    }
}
