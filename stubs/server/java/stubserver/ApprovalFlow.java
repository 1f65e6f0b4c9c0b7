/*
 * Part of the small working replacement for the company server (see CompanyServer): the approval
 * flow of the application forms (leave, travel, loan, costs, seals, resignation, …). The forms, their
 * tables and the seed records are in data/oa-approval-forms.json.
 *
 * Tables:
 *   approvalForm  one row a form: formType (the number that the approval lists open a detail by),
 *                 formName, table, state (the field of the form's row that takes the flow's
 *                 applyState, default applyState), saves (the endpoints that save or update it) and names
 *                 ({field: [field with the id, table, key field (value), text field (text)]}: the
 *                 names shown for the ids that the form sends; "list.field" names each object of
 *                 the list)
 *   workFlowNode  the nodes of a form's flow: formType, nodeID, nodeName and, when fixed, appUserID;
 *                 a form without nodes of its own has those of formType "0"
 *   myWorkFlow    one row a started flow (its id is the insWorkFlowID): formType, formName,
 *                 applyFormID, applyUserID, employeeName, noticeTitle, applyTime, applyState
 *                 (2 审批中, also while it waits for its approvers, 3 通过, 4 退回, 5 拒绝, 6 已撤销;
 *                 the form's own row the same) and nodes
 *                 (the nodes with their approvers and answers)
 *   waitApproval  one row a node's request to its approver (noticeUserID), appState 0 while it waits
 *   attach        the uploaded files of a form: id, attachId, fileName, filePath
 *
 * Endpoints:
 *   a form's save or update   stores the row (the route or name rules), with the applicant, the
 *                             created time, the serial number, the names of its ids and its files,
 *                             then starts the flow again; answers 219 with the nodes that still
 *                             need an approver ({list: [{workFlowId, nodeID, nodeName, applyFormId}]}),
 *                             else 200 once the first node's approver has the request
 *   workFlow/addAppUserIDPlus the approvers picked ({workFlowIdList: [{appUserId, workFlowId,
 *                             nodeID, nodeName, applyFormId}]}); the waiting node gets its request
 *   workFlow/approve          the approver's answer (appState 3 agree, 4 return, 5 refuse) to the
 *                             request of insWorkFlowID and insNodeID; agreeing hands the flow on
 *                             to the next node (219 when that node has no approver yet) or passes it
 *   workFlow/Revocation       the applicant takes the flow (insworkflowID) back: 已撤销
 *   workFlow/superViseAdd     the waiting requests of the flow (insworkflowID) are marked supervised
 *   workFlow/deleteApprove    deletes the caller's flow of the form (applyFormID), its requests and the form
 *   workFlow/getApproveDeptList
 *                             the departments that can be picked from (their users: HumanManager)
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Store.now;
import static stubserver.Store.same;
import static stubserver.Store.text;

final class ApprovalFlow {

    private ApprovalFlow() {
    }

    /** The answer of an approval endpoint or a form's save, else null. */
    static JsonObject answer(Store store, String endpoint, CompanyServer.Call call) {
        JsonObject p = call.params;
        switch (endpoint) {
            case "workFlow/addAppUserIDPlus":
                return pickApprovers(store, p.has("workFlowIdList") ? array(p.get("workFlowIdList")) : new JsonArray());
            case "workFlow/approve":
                return approve(store, call);
            case "workFlow/Revocation": {
                JsonObject flow = store.first("myWorkFlow", "id", text(p, "insworkflowID"));
                if (flow == null) {
                    return CompanyServer.error(100, "流程不存在");
                }
                state(store, flow, "6");
                store.table("waitApproval").removeIf(r -> same(r, "insWorkFlowID", flow.get("id")) && same(r, "appState", "0"));
                return CompanyServer.ok(new JsonPrimitive(""), "撤销成功");
            }
            case "workFlow/superViseAdd": {
                int marked = 0;
                for (JsonObject request : store.table("waitApproval")) {
                    if (same(request, "insWorkFlowID", text(p, "insworkflowID")) && same(request, "appState", "0")) {
                        request.addProperty("supervisestate", "1");
                        marked++;
                    }
                }
                return marked > 0 ? CompanyServer.ok(new JsonPrimitive(""), "督办成功") : CompanyServer.error(100, "该流程没有待审批的节点");
            }
            case "workFlow/deleteApprove":
                return delete(store, text(p, "applyFormID"), call.user);
            case "workFlow/getApproveDeptList":
                return depts(store);
            default:
                JsonObject form = formOf(store, endpoint);
                return form == null ? null : save(store, form, endpoint, call);
        }
    }

    private static JsonObject formOf(Store store, String endpoint) {
        for (JsonObject form : store.table("approvalForm")) {
            for (JsonElement save : form.getAsJsonArray("saves")) {
                if (save.getAsString().equals(endpoint)) {
                    return form;
                }
            }
        }
        return null;
    }

    private static JsonObject save(Store store, JsonObject form, String endpoint, CompanyServer.Call call) {
        // Multipart forms send lists as JSON text, a travel cost's trips as objects joined by "&&&&&".
        for (String name : new ArrayList<>(call.params.keySet())) {
            String value = Store.str(call.params.get(name)).trim();
            if (value.startsWith("{") && value.endsWith("}") || value.startsWith("[") && value.endsWith("]")) {
                try {
                    call.params.add(name, JsonParser.parseString(value.startsWith("[") ? value : "[" + value.replace("&&&&&", ",") + "]"));
                } catch (RuntimeException notJson) {
                    // stays text
                }
            }
        }
        JsonObject saved = store.run(endpoint, call);
        if (!saved.get("data").isJsonObject()) {
            return saved;
        }
        JsonObject row = saved.getAsJsonObject("data");
        String id = Store.str(row.get("id"));
        JsonObject empl = store.first("empl", "id", Store.str(call.user.get("emplID")));
        row.add("emplName", empl != null ? empl.get("emplName") : call.user.get("userName"));
        row.add("deptName", call.user.get("departName"));
        row.add("departName", call.user.get("departName"));
        row.add("pictruePath", call.user.get("picturePath"));
        row.add("picturePath", call.user.get("picturePath"));
        if (Store.str(row.get("createTime")).isEmpty()) {
            row.addProperty("createTime", now());
        }
        if (Store.str(row.get("serialNum")).isEmpty()) {
            row.addProperty("serialNum", "SP" + now("yyyyMMdd") + id);
        }
        if (form.has("names")) {
            for (String target : form.getAsJsonObject("names").keySet()) {
                JsonArray name = form.getAsJsonObject("names").getAsJsonArray(target);
                // "list.field": the name goes into each object of the row's list
                List<JsonObject> into = new ArrayList<>();
                String field = target.substring(target.indexOf('.') + 1);
                if (target.contains(".")) {
                    JsonElement items = row.get(target.substring(0, target.indexOf('.')));
                    for (JsonElement item : items != null && items.isJsonArray() ? items.getAsJsonArray() : new JsonArray()) {
                        into.add(item.getAsJsonObject());
                    }
                } else {
                    into.add(row);
                }
                for (JsonObject item : into) {
                    item.add(field, store.lookup(name.get(1).getAsString(), name.size() > 2 ? name.get(2).getAsString() : "value",
                            Store.str(item.get(name.get(0).getAsString())), name.size() > 3 ? name.get(3).getAsString() : "text"));
                }
            }
        }
        if (!call.files.isEmpty()) {
            row.addProperty("attachId", "F" + Store.str(form.get("formType")) + "-" + id);
            for (JsonObject file : call.files) {
                JsonObject attach = file.deepCopy();
                attach.addProperty("id", Store.nextId(store.table("attach"), "id"));
                attach.addProperty("attachId", Store.str(row.get("attachId")));
                String name = Store.str(file.get("fileName"));
                attach.addProperty("fileExtensionName", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
                store.table("attach").add(attach);
            }
        } else if (!row.has("attachId")) {
            row.addProperty("attachId", "");
        }
        return start(store, form, row, call.user);
    }

    /** Starts the form's flow again from its first node; answers 219 for approvers still to pick. */
    private static JsonObject start(Store store, JsonObject form, JsonObject row, JsonObject user) {
        String formType = Store.str(form.get("formType"));
        String applyFormID = Store.str(row.get("id"));
        JsonObject flow = null;
        for (JsonObject candidate : store.table("myWorkFlow")) {
            if (same(candidate, "formType", formType) && same(candidate, "applyFormID", applyFormID)) {
                flow = candidate;
            }
        }
        if (flow == null) {
            flow = new JsonObject();
            flow.addProperty("id", Store.nextId(store.table("myWorkFlow"), "id"));
            store.table("myWorkFlow").add(flow);
        }
        String flowId = Store.str(flow.get("id"));
        store.table("waitApproval").removeIf(r -> same(r, "insWorkFlowID", flowId) && same(r, "appState", "0"));
        flow.addProperty("insWorkFlowID", flowId);
        flow.addProperty("formType", formType);
        flow.add("formName", form.get("formName"));
        flow.addProperty("applyFormID", applyFormID);
        flow.add("applyUserID", user.get("userId"));
        flow.add("employeeName", row.get("emplName"));
        flow.add("companyName", user.get("companyName"));
        flow.addProperty("noticeTitle", Store.str(row.get("emplName")) + "的" + Store.str(form.get("formName")));
        flow.addProperty("applyTime", now());
        state(store, flow, "2");
        JsonArray nodes = nodes(store, formType);
        flow.add("nodes", nodes.size() > 0 ? nodes : nodes(store, "0"));
        return handOn(store, flow, "提交成功");
    }

    private static JsonArray nodes(Store store, String formType) {
        JsonArray nodes = new JsonArray();
        for (JsonObject node : store.table("workFlowNode")) {
            if (same(node, "formType", formType)) {
                JsonObject copy = node.deepCopy();
                copy.addProperty("appState", "0");
                nodes.add(copy);
            }
        }
        return nodes;
    }

    /** Sends the flow's waiting node to its approver, or asks (219) for the approvers not yet known. */
    private static JsonObject handOn(Store store, JsonObject flow, String des) {
        JsonObject waiting = null;
        JsonArray unknown = new JsonArray();
        for (JsonElement element : flow.getAsJsonArray("nodes")) {
            JsonObject node = element.getAsJsonObject();
            if (!same(node, "appState", "3")) {
                waiting = waiting == null ? node : waiting;
                if (Store.str(node.get("appUserID")).isEmpty()) {
                    JsonObject ask = new JsonObject();
                    ask.add("workFlowId", flow.get("id"));
                    ask.add("nodeID", node.get("nodeID"));
                    ask.add("nodeName", node.get("nodeName"));
                    ask.add("applyFormId", flow.get("applyFormID"));
                    unknown.add(ask);
                }
            }
        }
        if (waiting == null) {
            state(store, flow, "3");
            return CompanyServer.ok(new JsonPrimitive(""), des);
        }
        if (Store.str(waiting.get("appUserID")).isEmpty()) {
            JsonObject data = new JsonObject();
            data.add("list", unknown);
            JsonObject answer = CompanyServer.ok(data, "请选择审批人");
            answer.addProperty("code", 219);
            return answer;
        }
        state(store, flow, "2");
        List<JsonObject> requests = store.table("waitApproval");
        JsonObject request = new JsonObject();
        request.addProperty("id", Store.nextId(requests, "id"));
        for (String field : new String[] {"formType", "applyFormID", "insWorkFlowID", "noticeTitle", "employeeName", "companyName"}) {
            request.add(field, flow.get(field));
        }
        request.add("insNodeID", waiting.get("nodeID"));
        request.add("noticeUserID", waiting.get("appUserID"));
        request.addProperty("noticeTime", now());
        request.addProperty("supervisestate", "0");
        request.addProperty("appState", "0");
        request.addProperty("appTime", "");
        request.addProperty("appOpinion", "");
        requests.add(request);
        return CompanyServer.ok(new JsonPrimitive(""), des);
    }

    /** The flow's applyState, and the same on the form's own row, which the form's lists read. */
    private static void state(Store store, JsonObject flow, String state) {
        flow.addProperty("applyState", state);
        for (JsonObject form : store.table("approvalForm")) {
            if (same(form, "formType", flow.get("formType"))) {
                for (JsonObject row : store.table(Store.str(form.get("table")))) {
                    String key = Store.field(row, "id");
                    if (key != null && same(row, key, flow.get("applyFormID"))) {
                        row.addProperty(form.has("state") ? Store.str(form.get("state")) : "applyState", state);
                    }
                }
            }
        }
    }

    private static JsonObject pickApprovers(Store store, JsonArray picked) {
        JsonObject flow = null;
        for (JsonElement element : picked) {
            JsonObject pick = element.getAsJsonObject();
            flow = store.first("myWorkFlow", "id", Store.str(pick.get("workFlowId")));
            if (flow == null) {
                return CompanyServer.error(100, "流程不存在");
            }
            for (JsonElement node : flow.getAsJsonArray("nodes")) {
                if (same(node.getAsJsonObject(), "nodeID", Store.str(pick.get("nodeID")))) {
                    node.getAsJsonObject().add("appUserID", pick.get("appUserId"));
                    node.getAsJsonObject().add("appUserName", store.lookup("user", "userId", Store.str(pick.get("appUserId")), "userName"));
                }
            }
        }
        if (flow == null) {
            return CompanyServer.error(100, "请选择审批人");
        }
        String flowId = Store.str(flow.get("id"));
        for (JsonObject request : store.table("waitApproval")) {
            if (same(request, "insWorkFlowID", flowId) && same(request, "appState", "0")) {
                return CompanyServer.ok(new JsonPrimitive(""), "提交成功");
            }
        }
        return handOn(store, flow, "提交成功");
    }

    private static JsonObject approve(Store store, CompanyServer.Call call) {
        JsonObject p = call.params;
        String state = text(p, "appState");
        JsonObject request = null;
        for (JsonObject candidate : store.table("waitApproval")) {
            if (same(candidate, "insWorkFlowID", text(p, "insWorkFlowID")) && same(candidate, "insNodeID", text(p, "insNodeID"))
                    && same(candidate, "noticeUserID", Store.str(call.user.get("userId"))) && same(candidate, "appState", "0")) {
                request = candidate;
            }
        }
        if (request == null) {
            return CompanyServer.error(100, "该审批已处理");
        }
        if (!state.equals("3") && !state.equals("4") && !state.equals("5")) {
            return CompanyServer.error(100, "请选择审批结果");
        }
        request.addProperty("appState", state);
        request.addProperty("appOpinion", text(p, "appOpinion"));
        request.addProperty("appTime", now());
        JsonObject flow = store.first("myWorkFlow", "id", text(p, "insWorkFlowID"));
        if (flow == null) {
            return CompanyServer.ok(new JsonPrimitive(""), "审批成功");
        }
        for (JsonElement node : flow.getAsJsonArray("nodes")) {
            if (same(node.getAsJsonObject(), "nodeID", text(p, "insNodeID"))) {
                node.getAsJsonObject().addProperty("appState", state);
                node.getAsJsonObject().add("appOpinion", request.get("appOpinion"));
                node.getAsJsonObject().add("appTime", request.get("appTime"));
            }
        }
        if (!state.equals("3")) {
            state(store, flow, state);
            return CompanyServer.ok(new JsonPrimitive(""), "审批成功");
        }
        return handOn(store, flow, "审批成功");
    }

    /** Deletes the caller's own flow of the form; another's only when the caller has none of that id (form ids repeat across form types). */
    private static JsonObject delete(Store store, String applyFormID, JsonObject user) {
        JsonObject flow = null;
        for (JsonObject candidate : store.table("myWorkFlow")) {
            if (same(candidate, "applyFormID", applyFormID)
                    && (flow == null || same(candidate, "applyUserID", Store.str(user.get("userId"))))) {
                flow = candidate;
            }
        }
        if (flow == null) {
            return CompanyServer.error(100, "流程不存在");
        }
        JsonObject gone = flow;
        store.table("myWorkFlow").remove(gone);
        store.table("waitApproval").removeIf(r -> same(r, "insWorkFlowID", gone.get("id")));
        for (JsonObject form : store.table("approvalForm")) {
            if (same(form, "formType", gone.get("formType"))) {
                store.table(Store.str(form.get("table"))).removeIf(r -> same(r, "id", applyFormID));
            }
        }
        return CompanyServer.ok(new JsonPrimitive(""), "删除成功");
    }

    private static JsonObject depts(Store store) {
        JsonArray list = new JsonArray();
        for (JsonObject dept : store.table("dept")) {
            JsonObject item = dept.deepCopy();
            item.add("value", dept.get("id"));
            item.add("text", dept.get("deptName"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        JsonObject answer = CompanyServer.ok(data, "查询成功");
        JsonObject company = store.table("company").isEmpty() ? new JsonObject() : store.table("company").get(0);
        answer.add("parentDeptName", company.has("companyName") ? company.get("companyName") : new JsonPrimitive(""));
        answer.addProperty("parentDeptId", "-3");
        return answer;
    }

    private static JsonArray array(JsonElement element) {
        if (element.isJsonArray()) {
            return element.getAsJsonArray();
        }
        JsonElement parsed = JsonParser.parseString(Store.str(element));
        return parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
    }
}
