/*
 * Part of the small working replacement for the company server (see CompanyServer): the attendance
 * endpoints whose answers join tables, beyond what a route of the data files does. The tables are in
 * data/hr-report-sign-mine.json: signGroup (the attendance groups, their members by emplID) and
 * signWorkTime (each employee's clock points of a day: workDate the point's time, signType 1 on
 * time, 2 late, 3 early, 4 missed; applyState 2 a make-up card that was granted).
 *
 *   signManage/getEveryDetailStatistical   the clock points of the employee (emplID) on the date, and
 *                                          his phone, group and its working time (userInfo); no
 *                                          userInfo on a day without points
 *   signManage/getAbnormalClockDate        the days of the date's month on which the employee was
 *                                          late, early or missed a point that no make-up card covers
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

final class SignManage {

    private SignManage() {
    }

    /** The answer of an attendance endpoint that this class serves, else null. */
    static JsonObject answer(Store store, String endpoint, CompanyServer.Call call) {
        String emplID = Store.str(call.params.get("emplID"));
        String date = Store.str(call.params.get("date"));
        switch (endpoint) {
            case "signManage/getEveryDetailStatistical": {
                JsonObject data = new JsonObject();
                JsonArray list = new JsonArray();
                points(store, emplID, date).forEach(list::add);
                data.add("list", list);
                JsonObject group = list.size() == 0 ? null : store.first("signGroup", "agID", Store.str(list.get(0).getAsJsonObject().get("agID")));
                JsonObject empl = store.first("empl", "id", emplID);
                if (group != null && empl != null) {
                    JsonObject userInfo = new JsonObject();
                    userInfo.add("mobilePhone", empl.get("mobilePhone"));
                    userInfo.add("agName", group.get("agName"));
                    userInfo.add("shWorkTime", group.get("shWorkTime"));
                    data.add("userInfo", userInfo);
                }
                return CompanyServer.ok(data, "查询成功");
            }
            case "signManage/getAbnormalClockDate": {
                JsonArray days = new JsonArray();
                String month = date.length() >= 7 ? date.substring(0, 7) : date;
                for (JsonObject point : points(store, emplID, month)) {
                    String day = Store.str(point.get("date"));
                    if (Store.str(point.get("signType")).matches("[234]") && !Store.str(point.get("applyState")).equals("2")
                            && !days.contains(new JsonPrimitive(day))) {
                        days.add(day);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("data", days);
                return CompanyServer.ok(data, "查询成功");
            }
            default:
                return null;
        }
    }

    /** The clock points of the employee on the days whose date starts with the text. */
    private static List<JsonObject> points(Store store, String emplID, String date) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject point : store.table("signWorkTime")) {
            if (Store.str(point.get("emplID")).equals(emplID) && !date.isEmpty() && Store.str(point.get("date")).startsWith(date)) {
                found.add(point);
            }
        }
        return found;
    }
}
