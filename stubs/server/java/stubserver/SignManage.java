/*
 * Part of the small working replacement for the company server (see CompanyServer): the attendance
 * endpoints whose answers join tables, beyond what a route of the data files does. The tables are in
 * data/hr-report-sign-mine.json: signGroup (the attendance groups: their members by emplID, the
 * clock points of a working day, the company's places with their range in metres and its Wi-Fi),
 * signWorkTime (each employee's clock points of a day: workDate the point's time, workType 0 on
 * duty, 1 off duty; signType 1 on time, 2 late, 3 early, 4 missed; applyState 2 a make-up card that
 * was granted) and signOut (the sign records).
 *
 *   signManage/getSignRuleAndSignData      the caller's clock points on the day of currentDate (his
 *                                          group's points, unsigned, when he has none yet) up to
 *                                          the first unsigned one, the point to sign now, with
 *                                          the group's places, Wi-Fi and whether it allows field
 *                                          work; 107 when the caller belongs to no group
 *   signManage/saveSignOutInfor            a sign record of the caller with its photos; one of an
 *                                          attendance point (workAttType 0) also signs his point of
 *                                          today whose time is workDate and whose workType is
 *                                          signType: on time, late (on duty after its time) or
 *                                          early (off duty before it)
 *   signManage/getEveryDetailStatistical   the clock points of the employee (emplID) on the date, and
 *                                          his phone, group and its working time (userInfo); no
 *                                          userInfo on a day without points
 *   signManage/getAbnormalClockDate        the days of the date's month on which the employee was
 *                                          late, early or missed a point that no make-up card covers
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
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
            case "signManage/getSignRuleAndSignData":
                return today(store, call.user, Store.str(call.params.get("currentDate")));
            case "signManage/saveSignOutInfor":
                return sign(store, call);
            default:
                return null;
        }
    }

    private static JsonObject today(Store store, JsonObject user, String currentDate) {
        String emplID = Store.str(user.get("emplID"));
        JsonObject group = group(store, emplID);
        if (group == null) {
            return CompanyServer.error(107, "您不在任何考勤组");
        }
        String date = currentDate.length() >= 10 ? currentDate.substring(0, 10) : currentDate;
        List<JsonObject> points = points(store, emplID, date);
        if (points.isEmpty()) {
            for (JsonElement template : group.getAsJsonArray("points")) {
                JsonObject point = template.getAsJsonObject().deepCopy();
                point.addProperty("id", Store.nextId(store.table("signWorkTime"), "id"));
                point.addProperty("emplID", emplID);
                point.addProperty("date", date);
                point.add("agID", group.get("agID"));
                point.add("shID", group.get("shID"));
                for (String empty : new String[] {"dsID", "signTime", "signAddr", "isEarlyOrLate", "applyFormID", "workFlowID"}) {
                    point.addProperty(empty, "");
                }
                point.addProperty("signType", "1");
                point.addProperty("isCheck", "0");
                point.addProperty("isNextDay", "0");
                point.addProperty("isGoOut", "0");
                point.addProperty("dataSource", "0");
                point.addProperty("isWifi", "0");
                point.addProperty("applyState", "0");
                point.add("fileList", new JsonArray());
                store.table("signWorkTime").add(point);
                points.add(point);
            }
        }
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject point : points) {
            list.add(point);
            if (!Store.str(point.get("isCheck")).equals("1")) {
                break;
            }
        }
        data.add("signWorkTimeList", list);
        data.add("signCompanyAddrList", group.get("signCompanyAddrList"));
        data.add("signMacAddrList", group.get("signMacAddrList"));
        data.add("objectList", new JsonArray());
        data.add("agIsGoOut", group.get("agIsGoOut"));
        return CompanyServer.ok(data, "查询成功");
    }

    private static JsonObject sign(Store store, CompanyServer.Call call) {
        JsonObject p = call.params;
        String emplID = Store.str(call.user.get("emplID"));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        String address = Store.str(p.get("isWifi")).equals("1") ? Store.str(p.get("wifiName")) : Store.str(p.get("signInAddr"));
        JsonArray files = new JsonArray();
        call.files.forEach(files::add);
        JsonObject record = new JsonObject();
        record.addProperty("id", Store.nextId(store.table("signOut"), "id"));
        record.addProperty("emplID", emplID);
        record.add("emplName", call.user.get("userName"));
        record.addProperty("signInTime", now);
        record.addProperty("createTime", now);
        record.addProperty("signInAddr", address);
        for (String field : new String[] {"instruction", "latitude", "longitude", "isWifi", "wifiName", "attSignState", "workAttType"}) {
            record.addProperty(field, Store.str(p.get(field)));
        }
        record.add("fileList", files);
        if (Store.str(p.get("workAttType")).equals("0")) {
            JsonObject point = null;
            for (JsonObject candidate : points(store, emplID, now.substring(0, 10))) {
                if (Store.str(candidate.get("workDate")).equals(Store.str(p.get("workDate")))
                        && Store.str(candidate.get("workType")).equals(Store.str(p.get("signType")))) {
                    point = candidate;
                }
            }
            if (point == null) {
                return CompanyServer.error(100, "今天没有这个打卡点");
            }
            String time = now.substring(11);
            boolean onDuty = Store.str(point.get("workType")).equals("0");
            int compared = time.compareTo(Store.str(point.get("workDate")));
            point.addProperty("signType", onDuty && compared > 0 ? "2" : !onDuty && compared < 0 ? "3" : "1");
            point.addProperty("isCheck", "1");
            point.addProperty("signTime", time);
            point.addProperty("signAddr", address);
            point.addProperty("isWifi", Store.str(p.get("isWifi")).equals("1") ? "1" : "0");
            point.addProperty("isGoOut", Store.str(p.get("isGoOut")).equals("1") ? "1" : "0");
            point.add("fileList", files);
        }
        store.table("signOut").add(record);
        return CompanyServer.ok(record, "签到成功");
    }

    /** The attendance group that the employee belongs to, or null. */
    private static JsonObject group(Store store, String emplID) {
        for (JsonObject group : store.table("signGroup")) {
            if (Arrays.asList(Store.str(group.get("members")).split(",")).contains(emplID)) {
                return group;
            }
        }
        return null;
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
