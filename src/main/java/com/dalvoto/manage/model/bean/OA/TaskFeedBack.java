/*
 * A feedback entry: its id, the task title, content, feedBackSchedule and time, employee and
 * department names, picture path and creation time, all with getters only.
 */
package com.dalvoto.manage.model.bean.OA;

public class TaskFeedBack {

    private String ID;
    private String mtTitle;
    private String feedBackContent;
    /**
     * feedBackSchedule is text; nothing here parses or bounds it.
     */
    private String feedBackSchedule;
    /**
     * feedBackTime and createTime are separate fields; neither is derived from the other.
     */
    private String feedBackTime;
    private String employeeName;
    private String departName;
    private String pictruePath;
    private String createTime;

    public String getID() {
        return ID;
    }

    public String getMtTitle() {
        return mtTitle;
    }

    public String getFeedBackContent() {
        return feedBackContent;
    }

    public String getFeedBackSchedule() {
        return feedBackSchedule;
    }

    public String getFeedBackTime() {
        return feedBackTime;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getDepartName() {
        return departName;
    }

    public String getPictruePath() {
        return pictruePath;
    }

    public String getCreateTime() {
        return createTime;
    }
}
