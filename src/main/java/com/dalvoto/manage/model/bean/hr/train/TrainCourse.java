/*
 * Holds one training course with its figures: ID, name and introduction, plus activity, trainee
 * and course counts and an employee's file name, file count and total time. All values are
 * read-only strings, so every count must be parsed before any arithmetic.
 */
package com.dalvoto.manage.model.bean.hr.train;

/**
 * A training course with its statistics: activities, learners, and an employee's views of its files.
 */
public class TrainCourse {

    private String ID;
    private String courseName;
    /**
     * The field is spelled courseInstorduction, and its getter is getCourseInstorduction.
     */
    private String courseInstorduction;
    private String employeeName;
    /**
     * Counts are strings; for example, "3" plus "4" gives "34" as text and 7 only after parsing.
     */
    private String trainActivityCount;
    private String trainEmplCount;
    private String trainCourseCount;
    private String fileName;
    /**
     * The field is spelled flieCount, and its getter is getFlieCount.
     */
    private String flieCount;
    private String zTimeLen;

    public String getID() {
        return ID;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseInstorduction() {
        return courseInstorduction;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getTrainActivityCount() {
        return trainActivityCount;
    }

    public String getTrainEmplCount() {
        return trainEmplCount;
    }

    public String getTrainCourseCount() {
        return trainCourseCount;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFlieCount() {
        return flieCount;
    }

    /**
     * Uses an uppercase Z here, while TrainCheckFileRecord uses getzTimeLen for the same field
     * name.
     */
    public String getZTimeLen() {
        return zTimeLen;
    }
}
