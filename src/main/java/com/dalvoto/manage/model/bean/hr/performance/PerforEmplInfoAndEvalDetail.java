/*
 * Holds one employee's check detail: six header Strings, a list of per-target IsEvaluateScore rows
 * and a list of EvaluateRemark rows, both lists returned as the fields themselves.
 */
package com.dalvoto.manage.model.bean.hr.performance;

import java.util.List;

public class PerforEmplInfoAndEvalDetail {

    private String emplName;
    private String deptName;
    private String checkName;
    /**
     * grade and leaderScore are kept apart from evalScoreList, and nothing here derives either of
     * them from the target scores.
     */
    private String grade;
    private String leaderScore;
    private String picturePath;
    private List<IsEvaluateScore> evalScoreList;
    private List<EvaluateRemark> evalRemarkList;

    public String getEmplName() {
        return emplName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getCheckName() {
        return checkName;
    }

    public String getGrade() {
        return grade;
    }

    public String getLeaderScore() {
        return leaderScore;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public List<IsEvaluateScore> getEvalScoreList() {
        return evalScoreList;
    }

    public List<EvaluateRemark> getEvalRemarkList() {
        return evalRemarkList;
    }
}
