/*
 * Holds one training record as read-only Strings: serial number, creation time, employee,
 * department, start and end times, type, model, course, lecturer, price, a second amount, remark,
 * picture path and attachment ID. Course and lecturer appear both as names and as IDs, held side
 * by side with no lookup between them.
 */
package com.dalvoto.manage.model.bean.OA.workForm;

public class TrainDetail {

    private String serialNum;
    private String createTime;
    private String emplName;
    private String deptName;
    private String trainStartTime;
    private String trainEndTime;
    private String trainType;
    private String trainModel;
    private String trainCourse;
    private String lecturerName;
    /**
     * trainPrice and amountOfCapital are stored independently; nothing converts or checks one
     * against the other.
     */
    private String trainPrice;
    private String amountOfCapital;
    private String remark;
    /**
     * This class names the getter getPicturePath, while several other form classes use
     * getPictruePath, so shared code has to call each by its own name.
     */
    private String picturePath;
    private String attachId;
    private String trainCourseID;
    private String trainLecturerID;

    public String getSerialNum() {
        return serialNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEmplName() {
        return emplName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getTrainStartTime() {
        return trainStartTime;
    }

    public String getTrainEndTime() {
        return trainEndTime;
    }

    public String getTrainType() {
        return trainType;
    }

    public String getTrainModel() {
        return trainModel;
    }

    public String getTrainCourse() {
        return trainCourse;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public String getTrainPrice() {
        return trainPrice;
    }

    public String getAmountOfCapital() {
        return amountOfCapital;
    }

    public String getRemark() {
        return remark;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public String getAttachId() {
        return attachId;
    }

    public String getTrainCourseID() {
        return trainCourseID;
    }

    public String getTrainLecturerID() {
        return trainLecturerID;
    }
}
