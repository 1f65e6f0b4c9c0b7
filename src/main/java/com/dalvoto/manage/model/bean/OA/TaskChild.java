/*
 * A subtask with its title, start and end times, head id and name, content, state and company.
 * Those fields have setters, so code can fill one in; the id, taskState, picture path, master task
 * id and title, and creation time are read-only. TaskMaster.taskChildList holds entries of this
 * class.
 */
package com.dalvoto.manage.model.bean.OA;

public class TaskChild {

    private String ctTitle;
    /**
     * Start and end times are plain text; nothing here parses or checks them, so their format is
     * whatever the answer or setter gives.
     */
    private String ctStartTime;
    private String ctEndTime;
    /**
     * ctHeaderID and headUserName are set apart; setting one does not update the other.
     */
    private String ctHeaderID;
    private String ctContent;
    private String headUserName;
    /**
     * ctState has a setter, while taskState is a separate read-only field not derived from it.
     */
    private String ctState;
    private String ID;
    private String taskState;
    private String pictruePath;
    private String companyID;
    private String companyName;
    /**
     * masterTaskID and mtTitle name the master task beside this subtask and have getters only.
     */
    private String masterTaskID;
    private String mtTitle;
    private String createTime;

    public String getCtTitle() {
        return ctTitle;
    }

    public void setCtTitle(String ctTitle) {
        this.ctTitle = ctTitle;
    }

    public String getCtStartTime() {
        return ctStartTime;
    }

    public void setCtStartTime(String ctStartTime) {
        this.ctStartTime = ctStartTime;
    }

    public String getCtEndTime() {
        return ctEndTime;
    }

    public void setCtEndTime(String ctEndTime) {
        this.ctEndTime = ctEndTime;
    }

    public String getCtHeaderID() {
        return ctHeaderID;
    }

    public void setCtHeaderID(String ctHeaderID) {
        this.ctHeaderID = ctHeaderID;
    }

    public String getCtContent() {
        return ctContent;
    }

    public void setCtContent(String ctContent) {
        this.ctContent = ctContent;
    }

    public String getHeadUserName() {
        return headUserName;
    }

    public void setHeadUserName(String headUserName) {
        this.headUserName = headUserName;
    }

    public String getCtState() {
        return ctState;
    }

    public void setCtState(String ctState) {
        this.ctState = ctState;
    }

    public String getID() {
        return ID;
    }

    public String getTaskState() {
        return taskState;
    }

    public String getPictruePath() {
        return pictruePath;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getMasterTaskID() {
        return masterTaskID;
    }

    public String getMtTitle() {
        return mtTitle;
    }

    public String getCreateTime() {
        return createTime;
    }
}
