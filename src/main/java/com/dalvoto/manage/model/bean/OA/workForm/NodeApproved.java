/*
 * Combines an apply state String with the list of NodeRecord entries; both stay null until set
 * from outside.
 */
package com.dalvoto.manage.model.bean.OA.workForm;

import java.util.List;

public class NodeApproved {

    private String applyState;
    private List<NodeRecord> nodeRecordlist;

    public String getApplyState() {
        return applyState;
    }

    public List<NodeRecord> getNodeRecordlist() {
        return nodeRecordlist;
    }
}
