/*
 * Holds one node record: a state code and its text, a supervise state, an opinion, a user name and
 * a time, all as read-only Strings.
 */
package com.dalvoto.manage.model.bean.OA.workForm;

public class NodeRecord {

    private String appStateText;
    private String supervisestate;
    /**
     * appState and appStateText are independent fields; nothing maps one to the other.
     */
    private String appState;
    private String appOpinion;
    private String appUserName;
    private String time;

    public String getAppStateText() {
        return appStateText;
    }

    public String getSupervisestate() {
        return supervisestate;
    }

    public String getAppState() {
        return appState;
    }

    public String getAppOpinion() {
        return appOpinion;
    }

    public String getAppUserName() {
        return appUserName;
    }

    public String getTime() {
        return time;
    }
}
