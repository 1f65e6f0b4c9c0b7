package com.dalvoto.manage.model.bean.hr.performance;

/**
 * The score given to one target of an evaluation, with the target's full score.
 */
public class IsEvaluateScore {

    private String targetId;
    private String targetName;
    private String totalScore;
    private String score;

    public String getTargetId() {
        return targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public String getScore() {
        return score;
    }
}
