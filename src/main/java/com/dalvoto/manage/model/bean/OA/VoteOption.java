/*
 * Holds one voting option as text values read only through getters; votecount is a String, so
 * callers must parse it before doing any arithmetic on it.
 */
package com.dalvoto.manage.model.bean.OA;

public class VoteOption {

    private String optionID;
    private String optionText;
    private String text;
    private String votecount;

    public String getOptionID() {
        return optionID;
    }

    public String getOptionText() {
        return optionText;
    }

    public String getText() {
        return text;
    }

    public String getVotecount() {
        return votecount;
    }
}
