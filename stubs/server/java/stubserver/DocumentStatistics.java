/*
 * Part of the small working replacement for the company server (see CompanyServer): the official
 * document statistics, which count the documents of data/oa-document.json by one of their fields.
 *
 *   OfficialDocument/get_OfficeDoc_chartViewStatisticsList
 *                        the documents sent between startTime and endTime (sendDocDate) counted by
 *                        type: 1 the outgoing ones (officeDoc) by their type, 2 by urgency, 3 by
 *                        secret level, 4 the incoming ones (receiveOffice) by how far their
 *                        dealing-with has come; each count with the value and the text of its group
 *   OfficialDocument/get_OfficeDoc_FW_StatisticsSearchList, get_OfficeDoc_SW_StatisticsSearchList
 *                        the route's list of the documents of one such group: id the group's value,
 *                        type (outgoing only) the field that it is a value of
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

final class DocumentStatistics {

    /** The field that each type counts by, and the field that names its values. */
    private static final String[][] FIELDS = {
            {"typeID", "typeName"}, {"urgentID", "urgentName"}, {"secretLevelID", "secretLevelName"}, {"isDealWith", null}};
    private static final String[] DEALING_WITH = {"未拟办", "处理中", "完成"};

    private DocumentStatistics() {
    }

    /** The answer of a statistics endpoint, else null. */
    static JsonObject answer(Store store, String endpoint, CompanyServer.Call call) {
        String type = Store.str(call.params.get("type"));
        switch (endpoint) {
            case "OfficialDocument/get_OfficeDoc_chartViewStatisticsList":
                return count(store, type, Store.str(call.params.get("startTime")), Store.str(call.params.get("endTime")));
            case "OfficialDocument/get_OfficeDoc_FW_StatisticsSearchList":
            case "OfficialDocument/get_OfficeDoc_SW_StatisticsSearchList": {
                String[] field = FIELDS[endpoint.contains("_SW_") ? 3 : Integer.parseInt(type) - 1];
                call.params.remove("type");
                call.params.add(field[0], call.params.remove("id"));
                return store.run(endpoint, call);
            }
            default:
                return null;
        }
    }

    private static JsonObject count(Store store, String type, String from, String to) {
        String[] field = FIELDS[Integer.parseInt(type) - 1];
        Map<String, JsonObject> groups = new TreeMap<>();
        for (JsonObject row : store.table(type.equals("4") ? "receiveOffice" : "officeDoc")) {
            String date = Store.str(row.get("sendDocDate"));
            if (!from.isEmpty() && date.compareTo(from) < 0 || !to.isEmpty() && date.compareTo(to) > 0) {
                continue;
            }
            String value = Store.str(row.get(field[0]));
            JsonObject group = groups.get(value);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("value", value);
                group.addProperty("text", field[1] != null ? Store.str(row.get(field[1]))
                        : DEALING_WITH[Integer.parseInt(value)]);
                group.addProperty("count", "0");
                groups.put(value, group);
            }
            group.addProperty("count", String.valueOf(Integer.parseInt(group.get("count").getAsString()) + 1));
        }
        JsonArray list = new JsonArray();
        groups.values().forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("list", list);
        return CompanyServer.ok(data, "查询成功");
    }
}
