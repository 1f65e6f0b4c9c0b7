/*
 * Read-only record of one work summary: title, author name, times, type, summary text, gaps,
 * corrective actions, next plan, sharing, likes and a picture path, all strings. It shares many
 * field names with WorkPlan but has no setters, so its values stay as filled from outside.
 */
package com.dalvoto.manage.model.bean.hr;

public class WorkSummary {

    private String id;
    private String title;
    private String emplName;
    private String createTime;
    /**
     * likeCount is a string and is not derived from likeName here.
     */
    private String likeCount;
    /**
     * sumType is free text to this class; no set of allowed values is checked.
     */
    private String sumType;
    private String startTime;
    private String endTime;
    private String sumContent;
    private String lackWork;
    private String correctiveActive;
    private String nextPlan;
    private String shareName;
    private String likeName;
    /**
     * isEvaluate and isNeedLike are strings, so tests compare text and must allow for null.
     */
    private String isEvaluate;
    private String isNeedLike;
    private String picturePath;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getEmplName() {
        return emplName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getSumType() {
        return sumType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSumContent() {
        return sumContent;
    }

    public String getLackWork() {
        return lackWork;
    }

    public String getCorrectiveActive() {
        return correctiveActive;
    }

    public String getNextPlan() {
        return nextPlan;
    }

    public String getShareName() {
        return shareName;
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

    public String getPicturePath() {
        return picturePath;
    }
}
