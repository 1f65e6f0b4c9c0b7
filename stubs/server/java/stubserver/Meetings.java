/*
 * Part of the small working replacement for the company server (see CompanyServer): the meeting
 * endpoints whose answers join tables, beyond what a route of the data files does. The tables and the
 * routes are in data/oa-meeting-loan-workflow.json:
 *   meeting         one row a meeting (ID); shareString holds the participants' employee ids ("1,2")
 *   meetingType     the meeting types (ID, text, value)
 *   meetingRoom     the rooms (value, text)
 *   meetingSign     one row a participant who signed in: meetingID, emplID, signInTime
 *
 *   meeting/saveMeeting, updateMeeting  the route's save, then the names of the type, the host, the
 *                                       recorder, the room and the participants, the sign-in counts and
 *                                       the uploaded files (table attach, attachId "M-<ID>")
 *   meeting/getMeetingTypeStatisticsList the types with their count of meetings (meetingCount)
 *   meeting/getMeetingStatisticsPersonnelList
 *                                       a meeting's participants: all (type 0), signed in (1) or not (2)
 *   meeting/getMeetingAllographUserList  the participants not yet signed in ({value, text})
 *   meeting/meetingallographByUserIds   signs in the employees (emplIds) for them
 *   meeting/sendMeetingSummary          hands the summary to the employees of shareString: each gets a
 *                                       row of meetingSummaryReceive, the meeting its receivers' count
 *   meeting/getDayMeetingList with carID a car's uses of the day (its sendCar rows leaving today)
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

final class Meetings {

    private Meetings() {
    }

    /** The answer of a meeting endpoint that joins tables, else null. */
    static JsonObject answer(Store store, String endpoint, CompanyServer.Call call) {
        switch (endpoint) {
            case "meeting/saveMeeting":
            case "meeting/updateMeeting": {
                JsonObject saved = store.run(endpoint, call);
                if (saved.get("data").isJsonObject()) {
                    JsonObject row = store.first("meeting", "ID", Store.str(saved.getAsJsonObject("data").get("ID")));
                    names(store, row);
                    counts(store, row);
                    attach(store, row, call);
                    saved.add("data", row);
                }
                return saved;
            }
            case "meeting/getMeetingTypeStatisticsList":
                return typeCounts(store, call);
            case "meeting/getMeetingStatisticsPersonnelList":
                return personnel(store, call);
            case "meeting/getMeetingAllographUserList":
                return notSigned(store, call);
            case "meeting/meetingallographByUserIds":
                return signIn(store, call);
            case "meeting/sendMeetingSummary":
                return sendSummary(store, call);
            case "meeting/getDayMeetingList":
                return Store.text(call.params, "carID").isEmpty() ? null : carUses(store, call);
            default:
                return null;
        }
    }


    private static String name(Store store, String table, String key, String id, String field) {
        JsonObject row = store.first(table, key, id);
        return row == null ? "" : Store.str(row.get(field));
    }

    private static List<String> ids(String text) {
        List<String> ids = new ArrayList<>();
        for (String id : text.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** The names of what the meeting's ids name, and the applicant's when it has none yet. */
    private static void names(Store store, JsonObject row) {
        row.addProperty("meetingTypeName", name(store, "meetingType", "ID", Store.str(row.get("meetingTypeID")), "text"));
        row.addProperty("sponsorEmplName", name(store, "empl", "id", Store.str(row.get("sponsorEmplID")), "emplName"));
        row.addProperty("recordEmplName", name(store, "empl", "id", Store.str(row.get("recordEmplID")), "emplName"));
        String room = name(store, "meetingRoom", "value", Store.str(row.get("meetingRoomID")), "text");
        row.addProperty("meetingRoomName", room.isEmpty() ? Store.str(row.get("meetingAddr")) : room);
        row.addProperty("isSendMsgText", "0".equals(Store.str(row.get("isSendMsg"))) ? "是" : "否");
        row.addProperty("addrTypeText", "0".equals(Store.str(row.get("addrType"))) ? "公司会议室" : "其他");
        List<String> names = new ArrayList<>();
        for (String id : ids(Store.str(row.get("shareString")))) {
            names.add(name(store, "empl", "id", id, "emplName"));
        }
        row.addProperty("shareNames", String.join(",", names));
        JsonObject applicant = store.first("empl", "id", Store.str(row.get("userID")));
        if (Store.str(row.get("employeeName")).isEmpty() && applicant != null) {
            row.add("employeeName", applicant.get("emplName"));
            row.add("departName", applicant.get("departName"));
            row.add("companyID", applicant.get("companyId"));
        }
        if (Store.str(row.get("createTime")).isEmpty()) {
            row.addProperty("createTime", Store.now());
        }
    }

    /** The uploaded files become the meeting's attachments (table attach), under its attachId. */
    private static void attach(Store store, JsonObject row, CompanyServer.Call call) {
        if (call.files.isEmpty()) {
            row.addProperty("attachId", Store.str(row.get("attachId")));
            return;
        }
        row.addProperty("attachId", "M-" + Store.str(row.get("ID")));
        for (JsonObject file : call.files) {
            JsonObject attach = file.deepCopy();
            attach.addProperty("attachId", "M-" + Store.str(row.get("ID")));
            String name = Store.str(file.get("fileName"));
            attach.addProperty("fileExtensionName", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
            store.table("attach").add(attach);
        }
    }

    private static boolean signed(Store store, String meetingID, String emplID) {
        for (JsonObject sign : store.table("meetingSign")) {
            if (Store.str(sign.get("meetingID")).equals(meetingID) && Store.str(sign.get("emplID")).equals(emplID)) {
                return true;
            }
        }
        return false;
    }

    /** The meeting's due, present and absent counts. */
    private static void counts(Store store, JsonObject row) {
        List<String> due = ids(Store.str(row.get("shareString")));
        int present = 0;
        for (String id : due) {
            present += signed(store, Store.str(row.get("ID")), id) ? 1 : 0;
        }
        row.addProperty("dueTimesCount", String.valueOf(due.size()));
        row.addProperty("alreadyPunchedTimes", String.valueOf(present));
        row.addProperty("notclockInTimes", String.valueOf(due.size() - present));
    }

    /** The rows of the request's page (all without one). */
    static JsonArray page(CompanyServer.Call call, List<JsonObject> rows) {
        String page = Store.text(call.params, "page");
        int start = page.isEmpty() ? 0 : (Math.max(1, Integer.parseInt(page)) - 1) * Store.PAGE_SIZE;
        int end = page.isEmpty() ? rows.size() : Math.min(start + Store.PAGE_SIZE, rows.size());
        JsonArray array = new JsonArray();
        for (int i = Math.min(start, rows.size()); i < end; i++) {
            array.add(rows.get(i));
        }
        return array;
    }

    private static JsonObject list(CompanyServer.Call call, List<JsonObject> rows) {
        JsonObject data = new JsonObject();
        data.add("list", page(call, rows));
        data.addProperty("totalNum", rows.size());
        return CompanyServer.ok(data, "查询成功");
    }

    /** A car's day (我的车辆): its applications (sendCar) that leave today, from leaveTime to backTime. */
    private static JsonObject carUses(Store store, CompanyServer.Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject use : store.table("sendCar")) {
            if (Store.same(use, "carID", Store.text(call.params, "carID")) && Store.str(use.get("leaveTime")).startsWith(Store.now("yyyy-MM-dd"))) {
                JsonObject item = use.deepCopy();
                item.add("startTime", use.get("leaveTime"));
                item.add("endTime", use.get("backTime"));
                rows.add(item);
            }
        }
        return list(call, rows);
    }

    private static JsonObject typeCounts(Store store, CompanyServer.Call call) {
        String title = Store.text(call.params, "title");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject type : store.table("meetingType")) {
            if (!Store.str(type.get("text")).contains(title)) {
                continue;
            }
            int count = 0;
            for (JsonObject meeting : store.table("meeting")) {
                count += Store.str(meeting.get("meetingTypeID")).equals(Store.str(type.get("ID"))) ? 1 : 0;
            }
            JsonObject item = type.deepCopy();
            item.add("meetingTypeName", type.get("text"));
            item.addProperty("meetingCount", String.valueOf(count));
            rows.add(item);
        }
        return list(call, rows);
    }

    private static JsonObject personnel(Store store, CompanyServer.Call call) {
        JsonObject meeting = store.first("meeting", "ID", Store.text(call.params, "meetingID"));
        if (meeting == null) {
            return CompanyServer.error(100, "记录不存在");
        }
        String type = Store.text(call.params, "type");
        List<JsonObject> rows = new ArrayList<>();
        for (String id : ids(Store.str(meeting.get("shareString")))) {
            boolean signed = signed(store, Store.str(meeting.get("ID")), id);
            JsonObject empl = store.first("empl", "id", id);
            if (empl == null || type.equals("1") && !signed || type.equals("2") && signed
                    || !Store.str(empl.get("emplName")).contains(Store.text(call.params, "title"))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("ID", empl.get("id"));
            item.add("emplID", empl.get("id"));
            item.add("employeeName", empl.get("emplName"));
            item.add("departName", empl.get("departName"));
            item.add("mobilePhone", empl.get("mobilePhone"));
            item.add("sexText", empl.get("sexText"));
            item.addProperty("employeeStateText", signed ? "已签到" : "未签到");
            item.add("title", meeting.get("title"));
            rows.add(item);
        }
        return list(call, rows);
    }

    private static JsonObject notSigned(Store store, CompanyServer.Call call) {
        JsonObject meeting = store.first("meeting", "ID", Store.text(call.params, "meetingID"));
        if (meeting == null) {
            return CompanyServer.error(100, "记录不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (String id : ids(Store.str(meeting.get("shareString")))) {
            JsonObject empl = store.first("empl", "id", id);
            if (empl != null && !signed(store, Store.str(meeting.get("ID")), id)
                    && Store.str(empl.get("emplName")).contains(Store.text(call.params, "userName"))) {
                JsonObject item = new JsonObject();
                item.add("value", empl.get("id"));
                item.add("text", empl.get("emplName"));
                item.addProperty("select", false);
                rows.add(item);
            }
        }
        return list(call, rows);
    }

    private static JsonObject signIn(Store store, CompanyServer.Call call) {
        JsonObject meeting = store.first("meeting", "ID", Store.text(call.params, "meetingID"));
        if (meeting == null) {
            return CompanyServer.error(100, "记录不存在");
        }
        List<String> ids = ids(Store.text(call.params, "emplIds"));
        if (ids.isEmpty()) {
            return CompanyServer.error(100, "请选择代签人员");
        }
        for (String id : ids) {
            if (!signed(store, Store.str(meeting.get("ID")), id)) {
                JsonObject sign = new JsonObject();
                sign.add("meetingID", meeting.get("ID"));
                sign.addProperty("emplID", id);
                sign.addProperty("signInEmplID", Store.text(call.params, "signInEmplID"));
                sign.addProperty("signInTime", Store.now());
                store.table("meetingSign").add(sign);
            }
        }
        counts(store, meeting);
        return CompanyServer.ok(new JsonPrimitive(""), "代签成功");
    }

    private static JsonObject sendSummary(Store store, CompanyServer.Call call) {
        JsonObject summary = store.first("meetingSummary", "ID", Store.text(call.params, "summaryID"));
        List<String> ids = ids(Store.text(call.params, "shareString"));
        if (summary == null) {
            return CompanyServer.error(100, "记录不存在");
        }
        if (ids.isEmpty()) {
            return CompanyServer.error(100, "请选择接收人");
        }
        JsonObject meeting = store.first("meeting", "ID", Store.str(summary.get("meetingID")));
        List<JsonObject> received = store.table("meetingSummaryReceive");
        for (String id : ids) {
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.nextId(received, "id"));
            row.add("meetingID", summary.get("meetingID"));
            row.add("summaryID", summary.get("ID"));
            row.add("title", meeting == null ? summary.get("title") : meeting.get("title"));
            row.add("summaryTitle", summary.get("title"));
            row.addProperty("receiveTime", Store.now());
            row.addProperty("emplID", id);
            received.add(row);
        }
        summary.addProperty("shareString", String.join(",", ids));
        if (meeting != null) {
            meeting.addProperty("summaryReceiversCount", String.valueOf(ids.size()));
        }
        return CompanyServer.ok(new JsonPrimitive(""), "下达成功");
    }
}
