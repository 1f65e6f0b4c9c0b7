/*
 * Record of one work plan entry: timing, content, completion, feedback, likes, sharing, attachment
 * and picture, plus the title, times and content of a master task. All values, including counts
 * and yes or no markers, are strings. Only title, emplName, createTime and isBack have setters;
 * every other field stays as filled from outside and is read-only to callers.
 */
package com.dalvoto.manage.model.bean.hr;

public class WorkPlan {

    private String id;
    private String planType;
    private String startTime;
    private String endTime;
    private String shareName;
    private String workContent;
    /**
     * completion is free text; this class does not check it as a number or percent.
     */
    private String completion;
    private String feedBackState;
    private String feedBackContent;
    /**
     * likeCount and likeName are separate; nothing here keeps the count equal to the number of
     * names.
     */
    private String likeCount;
    private String likeName;
    /**
     * isEvaluate, isNeedLike and isBack are strings, so flag tests must compare text and handle
     * null rather than use a boolean.
     */
    private String isEvaluate;
    private String isNeedLike;
    private String attachId;
    private String pictruePath;
    /**
     * The master fields hold a second task's identifier, title, times and content beside this
     * plan's own; nothing here keeps them in sync.
     */
    private String masterTaskID;
    private String masterTaskTitle;
    private String masterStartTime;
    private String masterEndTime;
    private String masterContent;
    private String title;
    private String emplName;
    private String createTime;
    private String isBack;

    public String getId() {
        return id;
    }

    public String getPlanType() {
        return planType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getShareName() {
        return shareName;
    }

    public String getWorkContent() {
        return workContent;
    }

    public String getCompletion() {
        return completion;
    }

    public String getFeedBackState() {
        return feedBackState;
    }

    public String getFeedBackContent() {
        return feedBackContent;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getLikeName() {
        return likeName;
    }

    public String getIsEvaluate() {
        return isEvaluate;
    }

    public String getIsNeedLike() {
        return isNeedLike;
    }

    public String getAttachId() {
        return attachId;
    }

    public String getPictruePath() {
        return pictruePath;
    }

    public String getMasterTaskID() {
        return masterTaskID;
    }

    public String getMasterTaskTitle() {
        return masterTaskTitle;
    }

    public String getMasterStartTime() {
        return masterStartTime;
    }

    public String getMasterEndTime() {
        return masterEndTime;
    }

    public String getMasterContent() {
        return masterContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEmplName() {
        return emplName;
    }

    public void setEmplName(String emplName) {
        this.emplName = emplName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIsBack() {
        return isBack;
    }

    public void setIsBack(String isBack) {
        this.isBack = isBack;
    }
}
