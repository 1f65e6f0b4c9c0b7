/*
 * Mutable report row: an identifier, a label text and three counts as strings, each with a getter
 * and setter.
 */
package com.dalvoto.manage.model.bean.hr.ReportManger;

public class Jtquit {

    private String ID;
    private String text;
    private String emplCount;
    private String quitCount;
    /**
     * quitKeyCount and quitCount are stored separately; nothing here checks one against the other
     * or against emplCount, and any rate needs both parsed.
     */
    private String quitKeyCount;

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

    public String getEmplCount() {
        return emplCount;
    }

    public void setEmplCount(String emplCount) {
        this.emplCount = emplCount;
    }

    public String getQuitCount() {
        return quitCount;
    }

    public void setQuitCount(String quitCount) {
        this.quitCount = quitCount;
    }

    public String getQuitKeyCount() {
        return quitKeyCount;
    }

    public void setQuitKeyCount(String quitKeyCount) {
        this.quitKeyCount = quitKeyCount;
    }
}
