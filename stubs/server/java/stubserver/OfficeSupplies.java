/*
 * Part of the small working replacement for the company server (see CompanyServer): the office
 * supplies' inventory cost, worked out from the put-in records (officeSupPutIn of
 * data/oa-officesupplies.json), and their stock.
 *
 *   OfficeSuppliesAction/save_BG_OfficeSup_Receive, update_BG_OfficeSup_Receive, get_BG_OfficeSup_ReceiveSubmit
 *        the route's save; a receive that comes to state 1 (handed out) takes the numbers of its
 *        childArray out of the supplies' stock (officeSupBaseInfo.number)
 *   OfficeSuppliesAction/get_BG_OfficeSup_InventoryPrice_Statistics_List
 *        the put-ins of the year (year) summed by month, the months that have any ({message: [{month,
 *        sumNumber, sumTotalPrice}]}), and by supply ({data: [{ID, name, putInCount, sumNumber,
 *        sumTotalPrice}]})
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class OfficeSupplies {

    private OfficeSupplies() {
    }

    /** The answer of an endpoint that this class serves, else null. */
    static JsonObject answer(Store store, String endpoint, CompanyServer.Call call) {
        if (endpoint.matches("OfficeSuppliesAction/((save|update)_BG_OfficeSup_Receive|get_BG_OfficeSup_ReceiveSubmit)")) {
            Set<JsonObject> handedOut = Collections.newSetFromMap(new IdentityHashMap<>());
            store.table("officeSupReceive").stream().filter(row -> Store.same(row, "state", "1")).forEach(handedOut::add);
            JsonObject answer = store.run(endpoint, call);
            JsonElement row = answer.get("data");
            if (row.isJsonObject() && Store.same(row.getAsJsonObject(), "state", "1") && !handedOut.contains(row.getAsJsonObject())) {
                for (JsonElement item : row.getAsJsonObject().getAsJsonArray("childArray")) {
                    JsonObject supply = store.first("officeSupBaseInfo", "ID", Store.str(item.getAsJsonObject().get("officeSupID")));
                    if (supply != null) {
                        supply.addProperty("number", number(supply, "number").subtract(number(item.getAsJsonObject(), "applyNumber")).toPlainString());
                    }
                }
            }
            return answer;
        }
        if (!endpoint.equals("OfficeSuppliesAction/get_BG_OfficeSup_InventoryPrice_Statistics_List")) {
            return null;
        }
        String year = Store.text(call.params, "year");
        Map<String, JsonObject> months = new TreeMap<>();
        Map<String, JsonObject> supplies = new LinkedHashMap<>();
        for (JsonObject putIn : store.table("officeSupPutIn")) {
            String time = Store.str(putIn.get("putInStorageTime"));
            if (!time.startsWith(year + "-")) {
                continue;
            }
            add(months.computeIfAbsent(time.substring(5, 7), month -> {
                JsonObject sums = new JsonObject();
                sums.addProperty("month", Integer.parseInt(month) + "月");
                return sums;
            }), putIn);
            add(supplies.computeIfAbsent(Store.str(putIn.get("officeSupID")), id -> {
                JsonObject sums = new JsonObject();
                sums.addProperty("ID", id);
                sums.add("name", putIn.get("name"));
                return sums;
            }), putIn);
        }
        JsonObject data = new JsonObject();
        data.add("message", array(months));
        data.add("data", array(supplies));
        return CompanyServer.ok(data, "查询成功");
    }

    /** Adds the put-in to the sums: its count, number and total price. */
    private static void add(JsonObject sums, JsonObject putIn) {
        sums.addProperty("putInCount", String.valueOf(number(sums, "putInCount").intValue() + 1));
        sums.addProperty("sumNumber", number(sums, "sumNumber").add(number(putIn, "number")).toPlainString());
        sums.addProperty("sumTotalPrice", number(sums, "sumTotalPrice").add(number(putIn, "totalPrice"))
                .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
    }

    private static BigDecimal number(JsonObject row, String field) {
        String text = Store.str(row.get(field)).trim();
        return text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
    }

    private static JsonArray array(Map<String, JsonObject> sums) {
        JsonArray array = new JsonArray();
        sums.values().forEach(array::add);
        return array;
    }
}
