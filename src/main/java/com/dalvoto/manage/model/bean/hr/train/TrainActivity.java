/*
 * Every field is a read-only string except nameList and trainFileList. The class is Serializable,
 * so serializing an instance also writes the name list and each TrainFile in it, and that works
 * only if those elements are serializable too.
 */
package com.dalvoto.manage.model.bean.hr.train;

import java.io.Serializable;
import java.util.List;

/**
 * A training activity: its course, lecturer, times, trainees and files, and the figures that the training lists show (the caller's sign-in and feedback state, counts and scores).
 */
public class TrainActivity implements Serializable {

    private String id;
    private String trainActivityName;
    /**
     * Model and type are carried as readable names only, with no matching IDs in this class.
     */
    private String trainModelName;
    private String trainTypeName;
    /**
     * Course and lecturer each have an ID and a name, and this class does not check that the two
     * match.
     */
    private String trainCourseID;
    private String trainCourseName;
    /**
     * Held alongside trainCourseName as a separate field; nothing here requires the two to be
     * equal.
     */
    private String courseName;
    private String trainLecturerID;
    private String trainLectureName;
    /**
     * A price stored as a string, so parse it into a BigDecimal before any money arithmetic.
     */
    private String trainPrice;
    /**
     * Times are unparsed strings, so ordering or comparing them requires parsing first.
     */
    private String trainStartTime;
    private String trainEndTime;
    private String trainPublishTime;
    private String trainContent;
    private String remark;
    /**
     * Trainee names; null unless filled from outside.
     */
    private List<String> nameList;
    /**
     * Files of the activity; each TrainFile must be serializable for an instance of this class to
     * serialize.
     */
    private List<TrainFile> trainFileList;
    /**
     * The caller's own sign-in state and time for this activity, as strings.
     */
    private String signInState;
    private String signInTime;
    private String employeeName;
    private String createTime;
    /**
     * Counts and scores are strings. For example, shouldEmplCount "20" and arrivedEmplCount "15"
     * give an attendance of 15 / 20 = 0.75 only after both are parsed.
     */
    private String feedBackCount;
    private String trainCourseScore;
    private String trainLecturerScore;
    private String trainEmplCount;
    private String shouldEmplCount;
    private String arrivedEmplCount;

    /**
     * The getter is all lowercase, getid, so callers must use that exact name.
     */
    public String getid() {
        return id;
    }

    public String getTrainActivityName() {
        return trainActivityName;
    }

    public String getTrainModelName() {
        return trainModelName;
    }

    public String getTrainTypeName() {
        return trainTypeName;
    }

    public String getTrainCourseID() {
        return trainCourseID;
    }

    public String getTrainCourseName() {
        return trainCourseName;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTrainLecturerID() {
        return trainLecturerID;
    }

    public String getTrainLectureName() {
        return trainLectureName;
    }

    public String getTrainPrice() {
        return trainPrice;
    }

    public String getTrainStartTime() {
        return trainStartTime;
    }

    public String getTrainEndTime() {
        return trainEndTime;
    }

    public String getTrainPublishTime() {
        return trainPublishTime;
    }

    public String getTrainContent() {
        return trainContent;
    }

    public String getRemark() {
        return remark;
    }

    public List<String> getNameList() {
        return nameList;
    }

    public List<TrainFile> getTrainFileList() {
        return trainFileList;
    }

    public String getSignInState() {
        return signInState;
    }

    public String getSignInTime() {
        return signInTime;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFeedBackCount() {
        return feedBackCount;
    }

    public String getTrainCourseScore() {
        return trainCourseScore;
    }

    public String getTrainLecturerScore() {
        return trainLecturerScore;
    }

    public String getTrainEmplCount() {
        return trainEmplCount;
    }

    public String getShouldEmplCount() {
        return shouldEmplCount;
    }

    public String getArrivedEmplCount() {
        return arrivedEmplCount;
    }
}
