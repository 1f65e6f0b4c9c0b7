/*
 * Holds one feedback row as text only. All seven fields are Strings with getters and no setters,
 * so the two scores arrive as text and a caller must parse them before any arithmetic.
 * feedBackTime is also plain text, in whatever form it was received.
 */
package com.dalvoto.manage.model.bean.hr.train;

/**
 * One employee's feedback on a training activity: scores, opinion, and the name shown (hidden when anonymous).
 */
public class TrainFeedback {

    private String ID;
    private String feedBackEmplID;
    private String trainCourseScore;
    private String trainLecturerScore;
    private String opinionsContent;
    private String anonymousName;
    private String feedBackTime;

    public String getID() {
        return ID;
    }

    public String getFeedBackEmplID() {
        return feedBackEmplID;
    }

    public String getTrainCourseScore() {
        return trainCourseScore;
    }

    public String getTrainLecturerScore() {
        return trainLecturerScore;
    }

    public String getOpinionsContent() {
        return opinionsContent;
    }

    public String getAnonymousName() {
        return anonymousName;
    }

    public String getFeedBackTime() {
        return feedBackTime;
    }
}
