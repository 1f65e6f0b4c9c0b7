/*
 * Holds either one viewing of a training file (activity, file name, time length, employee and
 * time) or an employee's course count and total time. All values are read-only strings, so the
 * fields that one use leaves out stay null.
 */
package com.dalvoto.manage.model.bean.hr.train;

/**
 * One viewing of a training file, or an employee's totals for a course.
 */
public class TrainCheckFileRecord {

    private String trainActivityName;
    private String fileName;
    /**
     * A time length as text; parse it before summing or comparing.
     */
    private String timeLen;
    private String employeeName;
    private String createTime;
    /**
     * Per-employee totals; nothing here derives them from single viewing rows.
     */
    private String trainCoursecount;
    private String zTimeLen;

    public String getTrainActivityName() {
        return trainActivityName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTimeLen() {
        return timeLen;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTrainCoursecount() {
        return trainCoursecount;
    }

    /**
     * The getter is getzTimeLen with a lowercase z, while TrainCourse spells the same field's
     * getter getZTimeLen.
     */
    public String getzTimeLen() {
        return zTimeLen;
    }
}
