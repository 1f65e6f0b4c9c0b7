/*
 * Holds one target's score beside its totalScore, both as text; nothing here checks that score
 * stays at or below totalScore.
 */
package com.dalvoto.manage.model.bean.hr.performance;

public class IsEvaluateScore {

    private String targetId;
    private String targetName;
    private String score;
    private String totalScore;

    public String getTargetId() {
        return targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getScore() {
        return score;
    }

    public String getTotalScore() {
        return totalScore;
    }
}
