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
 *   signManage/getDailyStatistical, getMonthStatistical
 *                                          the group members of the day (or month): those who
 *                                          clocked (0), those who did not on the day (1), late (2),
 *                                          early (3) or missing a point (4), each a count of people
 *   signManage/getDetailDailyStatistical, getDetailMonthStatistical
 *                                          those people of the type, with their count of the kind
 *   signManage/getMyMonthStatistical       the days and the late, early and missed points of the
 *                                          employee (the caller when employeeID is empty) in the month
 *   signManage/getEarlyOrLateList          the ranking of state 0 by the time of the day's first
 *                                          clock-in, 1 by the month's late points, 2 by its points
 *                                          on time; the caller's own row first when he is ranked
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
 *   signManage/getOnePeopleHolidayDetail   the employee's leave (selfHoliday, the caller's when emplID
 *                                          is empty): for each kind (holidayRuleID) its days allowed,
 *                                          the days of his approved leave forms (a form whose row
 *                                          holds the kind, applyState 3) that start this year, and
 *                                          the days left
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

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
                JsonObject group = list.size() == 0 ? null : store.first("signGroup", "ID", Store.str(list.get(0).getAsJsonObject().get("agID")));
                JsonObject empl = store.first("empl", "id", emplID);
                if (group != null && empl != null) {
                    JsonObject userInfo = new JsonObject();
                    userInfo.add("mobilePhone", empl.get("mobilePhone"));
                    userInfo.add("agName", group.get("AGName"));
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
            case "signManage/getDailyStatistical":
            case "signManage/getMonthStatistical": {
                boolean day = endpoint.endsWith("DailyStatistical");
                String period = Store.str(call.params.get(day ? "day" : "month"));
                JsonArray list = new JsonArray();
                for (String type : day ? new String[] {"0", "1", "2", "3", "4"} : new String[] {"0", "2", "3", "4"}) {
                    list.add(chart(type, TYPES[Integer.parseInt(type)], String.valueOf(people(store, period, type).size())));
                }
                return listed(list);
            }
            case "signManage/getDetailDailyStatistical":
            case "signManage/getDetailMonthStatistical": {
                String period = Store.str(call.params.get(endpoint.endsWith("DailyStatistical") ? "date" : "month"));
                String type = Store.str(call.params.get("type"));
                JsonArray list = new JsonArray();
                for (JsonObject empl : people(store, period, type)) {
                    JsonObject row = person(empl);
                    int count = count(store, Store.str(empl.get("id")), period, type);
                    row.addProperty("des", type.equals("1") ? "未打卡" : TYPES[Integer.parseInt(type)] + count + "次");
                    list.add(row);
                }
                return listed(list);
            }
            case "signManage/getMyMonthStatistical": {
                String month = Store.str(call.params.get("month"));
                String asked = Store.str(call.params.get("employeeID"));
                String mine = asked.isEmpty() ? Store.str(call.user.get("emplID")) : asked;
                Set<String> days = new TreeSet<>();
                for (JsonObject point : points(store, mine, month)) {
                    if (!Store.str(point.get("signTime")).isEmpty()) {
                        days.add(Store.str(point.get("date")));
                    }
                }
                JsonArray list = new JsonArray();
                list.add(chart("0", "出勤天数", String.valueOf(days.size())));
                for (String type : new String[] {"2", "3", "4"}) {
                    list.add(chart(type, TYPES[Integer.parseInt(type)], String.valueOf(count(store, mine, month, type))));
                }
                return listed(list);
            }
            case "signManage/getOnePeopleHolidayDetail": {
                JsonObject answer = store.run(endpoint, call);
                if (answer.get("data").isJsonObject()) {
                    JsonObject data = answer.getAsJsonObject("data").deepCopy();
                    for (JsonElement kind : data.getAsJsonArray("list")) {
                        JsonObject row = kind.getAsJsonObject();
                        BigDecimal allowed = new BigDecimal(Store.str(row.get("days")));
                        BigDecimal taken = taken(store, Store.str(data.get("emplID")), Store.str(row.get("holidayRuleID")));
                        JsonArray detail = new JsonArray();
                        detail.add(chart("", "应休", allowed.toPlainString()));
                        detail.add(chart("", "已休", taken.stripTrailingZeros().toPlainString()));
                        detail.add(chart("", "剩余", allowed.subtract(taken).stripTrailingZeros().toPlainString()));
                        row.add("detail", detail);
                    }
                    answer.add("data", data);
                }
                return answer;
            }
            case "signManage/getEarlyOrLateList":
                return ranking(store, call.user, Store.str(call.params.get("day")), Store.str(call.params.get("state")));
            default:
                return null;
        }
    }

    /** The days of the employee's approved leave forms of the kind that start this year. */
    private static BigDecimal taken(Store store, String emplID, String kind) {
        BigDecimal days = BigDecimal.ZERO;
        for (JsonObject flow : store.table("myWorkFlow")) {
            JsonObject form = store.first("approvalForm", "formType", Store.str(flow.get("formType")));
            JsonObject row = form == null ? null : store.first(Store.str(form.get("table")), "id", Store.str(flow.get("applyFormID")));
            if (row != null && Store.same(flow, "applyState", "3") && Store.same(row, "holidayRuleID", kind)
                    && Store.str(store.lookup("user", "userId", Store.str(flow.get("applyUserID")), "emplID")).equals(emplID)
                    && Store.str(row.get("startTime")).startsWith(Store.now("yyyy")) && Store.str(row.get("leaveTimeLen")).matches("\\d+(\\.\\d+)?")) {
                days = days.add(new BigDecimal(Store.str(row.get("leaveTimeLen"))));
            }
        }
        return days;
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
                point.add("agID", group.get("ID"));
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
        data.add("signCompanyAddrList", group.get("companyAddrList"));
        data.add("signMacAddrList", group.get("macAddrList"));
        data.add("objectList", new JsonArray());
        data.add("agIsGoOut", group.get("agIsGoOut"));
        return CompanyServer.ok(data, "查询成功");
    }

    private static JsonObject sign(Store store, CompanyServer.Call call) {
        JsonObject p = call.params;
        String emplID = Store.str(call.user.get("emplID"));
        String now = Store.now();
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

    private static final String[] TYPES = {"已打卡", "未打卡", "迟到", "早退", "缺卡"};

    /** The kind of a point: 1 signed on time, 2 late, 3 early, 4 missed (a granted make-up card: 1), "" not yet due. */
    static String kind(JsonObject point) {
        String type = Store.str(point.get("signType"));
        if (type.matches("[234]")) {
            return Store.str(point.get("applyState")).equals("2") ? "1" : type;
        }
        return Store.str(point.get("signTime")).isEmpty() ? "" : "1";
    }

    /** The employee's points of the period of the type: 0 signed, 1 not signed, 2-4 that kind. */
    private static int count(Store store, String emplID, String period, String type) {
        int count = 0;
        for (JsonObject point : points(store, emplID, period)) {
            boolean signed = !Store.str(point.get("signTime")).isEmpty();
            count += type.equals("0") ? (signed ? 1 : 0) : type.equals("1") ? (signed ? 0 : 1) : (kind(point).equals(type) ? 1 : 0);
        }
        return count;
    }

    /** The members of every group who have the type in the period; 1: those who signed no point. */
    private static List<JsonObject> people(Store store, String period, String type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject group : store.table("signGroup")) {
            for (String emplID : Store.str(group.get("members")).split(",")) {
                JsonObject empl = store.first("empl", "id", emplID);
                boolean has = type.equals("1") ? count(store, emplID, period, "0") == 0 : count(store, emplID, period, type) > 0;
                if (empl != null && has) {
                    found.add(empl);
                }
            }
        }
        return found;
    }

    private static JsonObject person(JsonObject empl) {
        JsonObject row = new JsonObject();
        row.add("employeeID", empl.get("id"));
        row.add("name", empl.get("emplName"));
        row.add("departName", empl.get("departName"));
        row.addProperty("picturePath", Store.str(empl.get("picturePath")));
        return row;
    }

    private static JsonObject chart(String type, String text, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("text", text);
        item.addProperty("value", value);
        return item;
    }

    private static JsonObject listed(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        return CompanyServer.ok(data, "查询成功");
    }

    private static JsonObject ranking(Store store, JsonObject user, String period, String state) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject group : store.table("signGroup")) {
            for (String emplID : Store.str(group.get("members")).split(",")) {
                JsonObject empl = store.first("empl", "id", emplID);
                if (empl == null) {
                    continue;
                }
                JsonObject row = person(empl);
                if (state.equals("0")) {
                    for (JsonObject point : points(store, emplID, period)) {
                        if (Store.str(point.get("workType")).equals("0") && !Store.str(point.get("signTime")).isEmpty()) {
                            row.add("signInTime", point.get("signTime"));
                        }
                    }
                    if (row.has("signInTime")) {
                        rows.add(row);
                    }
                } else {
                    int count = count(store, emplID, period, state.equals("1") ? "2" : "1");
                    row.addProperty("count", String.valueOf(count));
                    if (count > 0) {
                        rows.add(row);
                    }
                }
            }
        }
        rows.sort((a, b) -> state.equals("0") ? Store.str(a.get("signInTime")).compareTo(Store.str(b.get("signInTime")))
                : Integer.parseInt(Store.str(b.get("count"))) - Integer.parseInt(Store.str(a.get("count"))));
        JsonArray all = new JsonArray();
        JsonArray own = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("sort", String.valueOf(i + 1));
            all.add(rows.get(i));
            if (Store.str(rows.get(i).get("employeeID")).equals(Store.str(user.get("emplID")))) {
                own.add(rows.get(i));
            }
        }
        JsonArray list = new JsonArray();
        if (own.size() > 0) {
            list.add(own);
        }
        list.add(all);
        return listed(list);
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
