/*
 * Holds one vote: its ID, title, text, type and type text, state, flags, creator, validity period,
 * picture path, creation time and a list of VoteOption entries. Fields have no setters and are
 * never assigned here, so they read null until set from outside.
 */
package com.dalvoto.manage.model.bean.OA;

import java.util.List;

public class vote {

    private String voteID;
    private String voteTitle;
    private String voteText;
    private String voteType;
    private String voteTypeText;
    private String voteState;
    private String isok;
    private String isConsult;
    private String employeeName;
    private String validityPeriod;
    private String pictruePath;
    private String createTime;
    private List<VoteOption> optionlist;

    public String getVoteID() {
        return voteID;
    }

    public String getVoteTitle() {
        return voteTitle;
    }

    public String getVoteText() {
        return voteText;
    }

    public String getVoteType() {
        return voteType;
    }

    public String getVoteTypeText() {
        return voteTypeText;
    }

    public String getVoteState() {
        return voteState;
    }

    public String getIsok() {
        return isok;
    }

    public String getIsConsult() {
        return isConsult;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }

    public String getPictruePath() {
        return pictruePath;
    }

    /**
     * These two getters keep the field name's lowercase first letter after get, so callers must
     * spell them exactly as getcreateTime and getoptionlist.
     */
    public String getcreateTime() {
        return createTime;
    }

    public List<VoteOption> getoptionlist() {
        return optionlist;
    }
}
