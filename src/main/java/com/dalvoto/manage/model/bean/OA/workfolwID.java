/*
 * Holds appUserID, workFlowId, nodeName, nodeID, applyFormId and appUserName as strings.
 */
package com.dalvoto.manage.model.bean.OA;

public class workfolwID {

    private String appUserID;
    private String workFlowId;
    private String nodeName;
    private String nodeID;
    private String applyFormId;
    private String appUserName;

    public String getAppUserID() {
        return appUserID;
    }

    public String getWorkFlowId() {
        return workFlowId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getNodeID() {
        return nodeID;
    }

    public String getApplyFormId() {
        return applyFormId;
    }

    public String getAppUserName() {
        return appUserName;
    }

    /**
     * Only the two app user fields have setters, so they can be replaced after loading while the
     * flow, node and form ids stay as read.
     */
    public void setAppUserID(String appUserID) {
        this.appUserID = appUserID;
    }

    public void setAppUserName(String appUserName) {
        this.appUserName = appUserName;
    }
}
