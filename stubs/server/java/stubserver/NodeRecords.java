/*
 * Part of the small working replacement for the company server (see CompanyServer): the approval
 * records of a started flow (workFlow/getApproveNodeList?workFlowId=…), read from the flow's row in
 * the myWorkFlow table (its applyState and its nodes, which the approvals change; see ApprovalFlow)
 * and from the requests to the nodes' approvers in waitApproval (supervised or not).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class NodeRecords {

    private NodeRecords() {
    }

    /** {applyState, nodeRecordlist: [{appState, appStateText, appUserName, appOpinion, time, supervisestate}]}. */
    static JsonObject answer(Store store, CompanyServer.Call call) {
        String flowId = Store.text(call.params, "workFlowId");
        JsonObject flow = store.first("myWorkFlow", "id", flowId);
        if (flow == null) {
            return CompanyServer.error(100, "流程不存在");
        }
        JsonArray records = new JsonArray();
        for (JsonElement element : flow.has("nodes") ? flow.getAsJsonArray("nodes") : new JsonArray()) {
            JsonObject node = element.getAsJsonObject();
            String state = Store.str(node.get("appState"));
            JsonObject record = new JsonObject();
            record.addProperty("appState", state.isEmpty() ? "0" : state);
            record.addProperty("appStateText", state.equals("3") ? "同意" : state.equals("4") ? "退回" : state.equals("5") ? "拒绝" : "未审批");
            record.addProperty("appUserName", Store.str(node.get("appUserName")));
            record.addProperty("appOpinion", Store.str(node.get("appOpinion")));
            record.addProperty("time", Store.str(node.get("appTime")));
            record.addProperty("supervisestate", "0");
            for (JsonObject request : store.table("waitApproval")) {
                if (Store.same(request, "insWorkFlowID", flowId) && Store.same(request, "insNodeID", node.get("nodeID"))
                        && Store.same(request, "supervisestate", "1")) {
                    record.addProperty("supervisestate", "1");
                }
            }
            records.add(record);
        }
        JsonObject data = new JsonObject();
        data.add("applyState", flow.get("applyState"));
        data.add("nodeRecordlist", records);
        return CompanyServer.ok(data, "查询成功");
    }
}
