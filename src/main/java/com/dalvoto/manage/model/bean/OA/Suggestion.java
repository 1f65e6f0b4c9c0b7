/*
 * A suggestion: its id, title, text, author name, anonymity status text, creation time and
 * isConsult, all strings with getters only.
 */
package com.dalvoto.manage.model.bean.OA;

public class Suggestion {

    private String suggestionID;
    private String suggestionTitle;
    private String suggestionText;
    private String emplName;
    /**
     * Only display text is kept for the anonymity status; no flag sits beside it.
     */
    private String anonymityStatusText;
    private String createTime;
    private String isConsult;

    public String getSuggestionID() {
        return suggestionID;
    }

    public String getSuggestionTitle() {
        return suggestionTitle;
    }

    public String getSuggestionText() {
        return suggestionText;
    }

    public String getEmplName() {
        return emplName;
    }

    public String getAnonymityStatusText() {
        return anonymityStatusText;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsConsult() {
        return isConsult;
    }
}
