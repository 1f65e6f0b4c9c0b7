/*
 * A schedule entry: its id, type code and type text, title and text, the employee and department
 * names, creation, start and end times, an attachment id and a picture path. Every field is a
 * string with a getter only.
 */
package com.dalvoto.manage.model.bean.OA;

public class Schedule {

    private String agendaID;
    /**
     * agendaType and agendaTypeText are read apart; nothing here derives one from the other.
     */
    private String agendaType;
    private String emplName;
    private String agendaTitle;
    private String agendaTypeText;
    private String createTime;
    /**
     * isConsult is text, not a boolean, so callers compare strings.
     */
    private String isConsult;
    private String attachId;
    private String startTime;
    private String endTime;
    private String deptName;
    private String agendaText;
    private String pictruePath;

    public String getAgendaID() {
        return agendaID;
    }

    public String getAgendaType() {
        return agendaType;
    }

    public String getEmplName() {
        return emplName;
    }

    public String getAgendaTitle() {
        return agendaTitle;
    }

    public String getAgendaTypeText() {
        return agendaTypeText;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsConsult() {
        return isConsult;
    }

    public String getAttachId() {
        return attachId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getAgendaText() {
        return agendaText;
    }

    public String getPictruePath() {
        return pictruePath;
    }
}
