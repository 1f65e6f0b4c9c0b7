/*
 * Part of the small working replacement for the company server (see CompanyServer): the official
 * document endpoints whose answers join the tables of data/oa-document.json, beyond what a route
 * there does.
 *
 *   OfficialDocument/get_OfficeDoc_FW_StatisticsSearchList, get_OfficeDoc_SW_StatisticsSearchList
 *                        the route's list of the documents of one group that the statistics
 *                        (get_OfficeDoc_chartViewStatisticsList) count: id the group's value, type
 *                        (outgoing only, 1 to 3) the field that it is a value of
 *   OfficialDocument/save_SW_ReceiveOfficeInitiate
 *                        the dealing-with of a received document (receiveDocID): a row of
 *                        receiveDocDealWith for each department of receiveDeptList, with its
 *                        person in charge (chargeEmplID) and content, not yet received (0); the
 *                        document in dealing-with (isDealWith 1) with the names of the departments
 *                        and of the person that it is copied to (sharewaitUser)
 *   OfficialDocument/save_SW_ProposeFeedbackAdd
 *                        the route's feedback on a dealing-with (rDocDealWithID); then its document
 *                        and the document's dealing-with rows are done (isDealWith 2) once each of
 *                        those rows is (dealWithState 2), else in dealing-with (1)
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

final class OfficialDocuments {

    /** The field that each type of the statistics groups documents by. */
    private static final String[] FIELDS = {"typeID", "urgentID", "secretLevelID", "isDealWith"};
    /** The fields of a received document that its dealing-with rows show. */
    private static final String[] COPIED = {"id", "receiveDocID", "sendDocTitle", "sendDocWordNum", "sendDocDepart",
            "sendDocDate", "secretLevelName", "receiveEmplName", "receiveDepartName", "receiveDocType", "isSupervise", "applyState"};

    private OfficialDocuments() {
    }

    /** The answer of an endpoint that this class serves, else null. */
    static JsonObject answer(Store store, String endpoint, CompanyServer.Call call) {
        switch (endpoint) {
            case "OfficialDocument/get_OfficeDoc_FW_StatisticsSearchList":
            case "OfficialDocument/get_OfficeDoc_SW_StatisticsSearchList": {
                String field = FIELDS[endpoint.contains("_SW_") ? 3 : Integer.parseInt(Store.str(call.params.remove("type"))) - 1];
                call.params.add(field, call.params.remove("id"));
                return store.run(endpoint, call);
            }
            case "OfficialDocument/save_SW_ReceiveOfficeInitiate":
                return initiate(store, call);
            case "OfficialDocument/save_SW_ProposeFeedbackAdd":
                return feedback(store, endpoint, call);
            default:
                return null;
        }
    }

    private static JsonObject feedback(Store store, String endpoint, CompanyServer.Call call) {
        JsonObject answer = store.run(endpoint, call);
        JsonObject dealing = store.first("receiveDocDealWith", "RDocDealWithID", Store.text(call.params, "rDocDealWithID"));
        JsonObject document = dealing == null ? null : store.first("receiveOffice", "id", Store.str(dealing.get("receiveDocID")));
        if (document != null) {
            List<JsonObject> rows = store.table("receiveDocDealWith").stream()
                    .filter(r -> Store.same(r, "receiveDocID", document.get("id"))).collect(Collectors.toList());
            String state = rows.stream().allMatch(r -> Store.same(r, "dealWithState", "2")) ? "2" : "1";
            rows.forEach(r -> r.addProperty("isDealWith", state));
            document.addProperty("isDealWith", state);
        }
        return answer;
    }

    private static JsonObject initiate(Store store, CompanyServer.Call call) {
        JsonObject document = store.first("receiveOffice", "id", Store.str(call.params.get("receiveDocID")));
        if (document == null) {
            return CompanyServer.error(100, "记录不存在");
        }
        List<JsonObject> dealings = store.table("receiveDocDealWith");
        List<String> departments = new ArrayList<>();
        for (JsonElement item : call.params.getAsJsonArray("receiveDeptList")) {
            JsonObject dealing = item.getAsJsonObject().deepCopy();
            JsonObject dept = store.first("dept", "id", Store.str(dealing.get("dealWithDepartID")));
            JsonObject charge = store.first("empl", "id", Store.str(dealing.get("chargeEmplID")));
            for (String field : COPIED) {
                dealing.add(field, document.get(field));
            }
            dealing.addProperty("RDocDealWithID", String.valueOf(dealings.size() + 1));
            dealing.addProperty("dealWithDepartName", dept == null ? "" : Store.str(dept.get("deptName")));
            dealing.addProperty("chargeEmplName", charge == null ? "" : Store.str(charge.get("emplName")));
            dealing.addProperty("dealWithState", "0");
            dealing.addProperty("dealWithStateText", "未接收");
            dealing.addProperty("dealWithFB", "0");
            dealing.addProperty("isDealWith", "1");
            dealings.add(dealing);
            departments.add(Store.str(dealing.get("dealWithDepartName")));
        }
        JsonObject copied = store.first("empl", "id", Store.str(call.params.get("sharewaitUser")));
        document.addProperty("isDealWith", "1");
        document.addProperty("receiveDocDealWithRange", String.join(",", departments));
        document.addProperty("receiveDocCCRange", copied == null ? "" : Store.str(copied.get("emplName")));
        return CompanyServer.ok(new JsonPrimitive(""), "提交成功");
    }
}
