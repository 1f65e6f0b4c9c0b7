/*
 * Mutable pair of a lecture identifier and lecture name, both strings with getters and setters and
 * null until set.
 */
package com.dalvoto.manage.model.bean.hr;

public class ShareLectureEvb {

    private String lectureID;
    private String lectureName;

    public String getLectureID() {
        return lectureID;
    }

    public void setLectureID(String lectureID) {
        this.lectureID = lectureID;
    }

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }
}
