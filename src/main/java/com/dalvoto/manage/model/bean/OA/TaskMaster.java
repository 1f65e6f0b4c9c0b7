/*
 * A master task as read from an answer, with getters only: its title, content, states, start and
 * end times, level, head, publish state, schedule, department, creation time, attachment and
 * picture path. Several values come in two fields, one with the mt prefix and one with the task
 * prefix. It also carries a text and value pair, masterType, isConsult and its TaskChild entries
 * in taskChildList.
 */
package com.dalvoto.manage.model.bean.OA;

import java.util.List;

public class TaskMaster {

    private String ID;
    private String mtTitle;
    private String mtContent;
    private String mtState;
    private String mtStartTime;
    private String mtEndTime;
    /**
     * mtLevel and taskLevel, mtState and taskState, and mtPublishState and taskPublishState are
     * separate fields, each filled as given; nothing here keeps a pair in step.
     */
    private String mtLevel;
    private String mtHeaderID;
    private String mtPublishState;
    /**
     * mtSchedule is text and is not parsed here.
     */
    private String mtSchedule;
    private String taskLevel;
    private String taskState;
    private String taskPublishState;
    private String headUserName;
    private String departName;
    private String createTime;
    private String attachId;
    private String pictruePath;
    private String isConsult;
    private String masterType;
    /**
     * text and value have the same names as the fields of ShiftPersonBean.ListBean and
     * TaskStatisticalBean.ListBean.
     */
    private String text;
    private String value;
    /**
     * Null when Gson fills this from data without taskChildList, so callers check before looping.
     */
    private List<TaskChild> taskChildList;

    public String getID() {
        return ID;
    }

    public String getMtTitle() {
        return mtTitle;
    }

    public String getMtContent() {
        return mtContent;
    }

    public String getMtState() {
        return mtState;
    }

    public String getMtStartTime() {
        return mtStartTime;
    }

    public String getMtEndTime() {
        return mtEndTime;
    }

    public String getMtLevel() {
        return mtLevel;
    }

    public String getMtHeaderID() {
        return mtHeaderID;
    }

    public String getMtPublishState() {
        return mtPublishState;
    }

    public String getMtSchedule() {
        return mtSchedule;
    }

    public String getTaskLevel() {
        return taskLevel;
    }

    public String getTaskState() {
        return taskState;
    }

    public String getTaskPublishState() {
        return taskPublishState;
    }

    public String getHeadUserName() {
        return headUserName;
    }

    public String getDepartName() {
        return departName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAttachId() {
        return attachId;
    }

    public String getPictruePath() {
        return pictruePath;
    }

    public String getIsConsult() {
        return isConsult;
    }

    public String getMasterType() {
        return masterType;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public List<TaskChild> getTaskChildList() {
        return taskChildList;
    }
}
