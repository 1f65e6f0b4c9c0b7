/*
 * Holds one general form as read-only Strings: attachment and serial IDs, creation time, employee,
 * department, a workflow name and ID, a reason and a picture path.
 */
package com.dalvoto.manage.model.bean.OA.workForm;

public class WF_Form_Other {

    private String attachId;
    private String serialNum;
    private String createTime;
    private String emplName;
    private String deptName;
    private String tempWorkFlowName;
    private String reason;
    private String pictruePath;
    /**
     * tempWorkFlowID and tempWorkFlowName are kept side by side; nothing looks one up from the
     * other.
     */
    private String tempWorkFlowID;

    public String getAttachId() {
        return attachId;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEmplName() {
        return emplName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getTempWorkFlowName() {
        return tempWorkFlowName;
    }

    public String getReason() {
        return reason;
    }

    public String getPictruePath() {
        return pictruePath;
    }

    public String getTempWorkFlowID() {
        return tempWorkFlowID;
    }
}
