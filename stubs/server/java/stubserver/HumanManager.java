/*
 * Part of the small working replacement for the company server (see CompanyServer): the employee
 * management endpoints (trial, will-enter, leaving, blacklist and reviews of employees) whose answers
 * join tables, beyond what a route of the data files does. The tables and the routes that these start
 * from are in data/hr-empl-humanmanger.json.
 *
 *   humanManage/getEmplList             employees by emplState: 0 regular, 1 and 12 on trial, 2 left,
 *                                       3 retired, 7 dismissed, 4 in service after a re-employment,
 *                                       8 in service with a transfer record, any other value those
 *                                       in service (0, 1); a row without emplState is regular;
 *                                       each with its reviews counted (reviewCount) and the caller's
 *                                       (myReviewCount); phone keeps those of that mobilePhone
 *   hr_Employee/getProbationNeedReviewList
 *                                       trial employees whose reviewers (reviewid) hold the caller
 *   hr_Employee/saveReview              a review by the caller
 *   saves of trial and will-enter people
 *                                       the route's save, then the names of the department, position,
 *                                       leader, education, title, sex and marriage that it names
 *   hr_Employee/updateEmplState, TurnIntoReguarEmpl, updateIntoBlackList
 *                                       the route's update, then the state's name
 *   hr_Employee/saveLaborTurnover       a leaving (2), retirement (3) or dismissal (7) record of the
 *                                       employee, who leaves the lists of those in service
 *   hr_Employee/saveEmplLeaveReason     the type, reason and remark of a leaving record
 *   hr_Employee/updateLaborTurnoverReEmploy
 *                                       the record's re-employment; the employee back to regular (0,
 *                                       4) or trial (1)
 *   hr_Employee/saveIntoProbationEmployee
 *                                       a will-enter person into a trial employee
 *   Recruitment/turnIntotryEmplyoee     the route's trial employee of the candidate, numbered as a new
 *                                       one, entering (and starting the trial) on the date of the
 *                                       offer's entryTime when it has one
 *   framework/getDeptListByRoot, getDeptListByPerson
 *                                       the pickers' level: the departments under deptId (the top
 *                                       ones when it is empty, 0 or negative) with their count of
 *                                       children and their users (userList), the level's own name
 *                                       and id as parentDeptName and parentDeptId
 *   message/getDeptList                 the department picker's search: the departments of any level
 *                                       whose name holds title
 *   work/getUserList, workFlow/getApproveUserList, getSearchApproveUserList
 *                                       the employee and approver pickers' users of a department (all
 *                                       at the top), by userName
 *   message/getCompanyList, changeCompany
 *                                       the companies under a company (companyId; the top ones when
 *                                       empty) with their count of sub-companies and the level's own
 *                                       name and id as parentCompanyName and parentCompanyID; the
 *                                       caller's user takes the company picked
 *   humanManage/getEmplCountByToken, ReportManagement/getEmplCountByToken
 *                                       the personnel report of type: the employees (of the company
 *                                       of companyId, by their department, when given) counted by
 *                                       their group, in the report's order: 0 sex, 1 marriage,
 *                                       2 education, 3 age, 4 position, 5 duty, 6 title (those in
 *                                       service), 7 in service or left (all), 8 years since entry,
 *                                       10 years of work elsewhere (the work experiences), and
 *                                       9 the reasons of those who left (their leaving records);
 *                                       the ranges are listed even when empty
 *   humanManage/getEmplListByType, ReportManagement/getEmplListByType
 *                                       the employees of that type's group (value), by page, with
 *                                       their state's name
 * Reviewers and leaders are users, by the userId that the employee picker gives.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.Store.now;

final class HumanManager {

    private static final String[] STATES = {"0", "正式员工", "1", "试用期员工", "2", "离职", "3", "退休", "7", "辞退"};
    /** The personnel report's ranges ({lowest years, name}) of the types that have them: 3 age, 8 years since entry, 10 work elsewhere. */
    private static final Map<String, Object[]> RANGES = new HashMap<>();

    /** The field that gives the personnel report's group of the other types. */
    private static final Map<String, String> FIELDS = new HashMap<>();

    static {
        String[] fields = {"0", "sexText", "1", "marriageText", "2", "educationName", "4", "positionName", "5", "dutyName", "6", "professionalName"};
        for (int i = 0; i < fields.length; i += 2) {
            FIELDS.put(fields[i], fields[i + 1]);
        }
        RANGES.put("3", new Object[] {0, "30岁以下", 30, "30-40岁", 40, "40岁以上"});
        RANGES.put("8", new Object[] {0, "1年以内", 1, "1-3年", 3, "3-5年", 5, "5年以上"});
        RANGES.put("10", new Object[] {0, "5年以下", 5, "5年以上"});
    }

    private HumanManager() {
    }

    /** The answer of an employee management endpoint that this class serves, else null. */
    static JsonObject answer(Store store, String endpoint, CompanyServer.Call call) {
        JsonObject p = call.params;
        switch (endpoint) {
            case "humanManage/getEmplList": {
                String want = Store.str(p.remove("emplState"));
                p.add("mobilePhone", p.remove("phone"));
                return page(store, endpoint, call, row -> {
                    String state = emplState(row);
                    boolean inService = state.equals("0") || state.equals("1");
                    switch (want) {
                        case "12":
                            return state.equals("1");
                        case "4":
                            return inService && store.table("separationRetirement").stream()
                                    .anyMatch(r -> Store.same(r, "emplID", row.get("id")) && Store.same(r, "reOperationStatus", "1"));
                        case "8":
                            return inService && store.first("transfer", "emplId", Store.str(row.get("id"))) != null;
                        default:
                            return want.matches("[0-37]") ? state.equals(want) : inService;
                    }
                });
            }
            case "humanManage/getEmplCountByToken":
            case "ReportManagement/getEmplCountByToken": {
                String type = Store.str(p.get("type"));
                Map<String, Integer> counts = new LinkedHashMap<>();
                Object[] ranges = RANGES.getOrDefault(type, new Object[0]);
                for (int i = 1; i < ranges.length; i += 2) {
                    counts.put((String) ranges[i], 0);
                }
                if (type.equals("7")) {
                    counts.put("在职", 0);
                    counts.put("离职", 0);
                }
                if (type.equals("9")) {
                    for (JsonObject record : store.table("separationRetirement")) {
                        String reason = Store.str(record.get("leaveReason"));
                        if (Store.same(record, "emplState", "2") && !reason.isEmpty()
                                && ofCompany(store, store.first("empl", "id", Store.str(record.get("emplID"))), Store.str(p.get("companyId")))) {
                            counts.merge(reason, 1, Integer::sum);
                        }
                    }
                }
                for (JsonObject row : store.table("empl")) {
                    String group = group(store, row, type);
                    if (!group.isEmpty() && ofCompany(store, row, Store.str(p.get("companyId")))) {
                        counts.merge(group, 1, Integer::sum);
                    }
                }
                JsonArray list = new JsonArray();
                for (Map.Entry<String, Integer> count : counts.entrySet()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("type", type);
                    item.addProperty("value", count.getKey());
                    item.addProperty("text", count.getKey());
                    item.addProperty("count", String.valueOf(count.getValue()));
                    list.add(item);
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                data.addProperty("total", list.size());
                return CompanyServer.ok(data, "查询成功");
            }
            case "humanManage/getEmplListByType":
            case "ReportManagement/getEmplListByType": {
                String type = Store.str(p.remove("type"));
                String value = Store.str(p.remove("value"));
                String company = Store.str(p.remove("companyId"));
                p.add("nameOrNo", p.remove("nameOrNoOrPhone"));
                return page(store, "humanManage/getEmplList", call, row -> group(store, row, type).equals(value) && ofCompany(store, row, company));
            }
            case "hr_Employee/getProbationNeedReviewList": {
                String me = Store.str(call.user.get("userId"));
                return page(store, "humanManage/getEmplList", call,
                        row -> emplState(row).equals("1") && Arrays.asList(Store.str(row.get("reviewid")).split(",")).contains(me));
            }
            case "hr_Employee/saveReview": {
                JsonObject employee = store.first("empl", "id", Store.str(p.get("id")));
                if (employee == null) {
                    return CompanyServer.error(100, "员工不存在");
                }
                List<JsonObject> reviews = store.table("review");
                JsonObject review = new JsonObject();
                review.addProperty("rid", Store.nextId(reviews, "rid"));
                review.add("id", employee.get("id"));
                review.add("reviewContent", p.get("reviewContent"));
                review.add("reviewerID", call.user.get("userId"));
                review.add("emplName", call.user.get("userName"));
                review.addProperty("createTime", now());
                reviews.add(review);
                return CompanyServer.ok(review, "评审成功");
            }
            case "hr_Employee/saveProbationEmployee":
            case "hr_Employee/upadteProbationEmployee":
            case "hr_Employee/saveEmployeeWillEntry":
            case "hr_Employee/updateEmployeeWillEntry": {
                JsonObject answer = store.run(endpoint, call);
                if (answer.get("data").isJsonObject()) {
                    names(store, answer.getAsJsonObject("data"), call.user);
                }
                return answer;
            }
            case "hr_Employee/updateEmplState":
            case "hr_Employee/TurnIntoReguarEmpl":
            case "hr_Employee/updateIntoBlackList": {
                JsonObject answer = store.run(endpoint, call);
                if (answer.get("data").isJsonObject()) {
                    JsonObject row = answer.getAsJsonObject("data");
                    row.addProperty("state", endpoint.endsWith("BlackList")
                            ? (emplState(row).equals("1") ? "黑名单" : "预入职") : stateName(emplState(row)));
                }
                return answer;
            }
            case "hr_Employee/saveLaborTurnover":
                return leave(store, p);
            case "hr_Employee/saveEmplLeaveReason": {
                JsonObject record = store.first("separationRetirement", "id", Store.str(p.get("id")));
                if (record == null) {
                    return CompanyServer.error(100, "记录不存在");
                }
                String type = Store.str(p.get("type"));
                record.addProperty("leaveType", type);
                record.addProperty("leaveTypeText", type.equals("0") ? "被动离职" : "主动离职");
                record.add("leaveReason", p.get("reason"));
                record.add("leaveRemark", p.get("remark"));
                return CompanyServer.ok(record, "保存成功");
            }
            case "hr_Employee/updateLaborTurnoverReEmploy": {
                JsonObject record = store.first("separationRetirement", "id", Store.str(p.get("ID")));
                if (record == null) {
                    return CompanyServer.error(100, "记录不存在");
                }
                String state = Store.str(p.get("emplState")).equals("1") ? "1" : "0";
                record.addProperty("reOperationStatus", "1");
                record.add("reRemark", p.get("reRemark"));
                record.add("reOperationName", call.user.get("userName"));
                record.addProperty("reOperationDate", now());
                JsonObject employee = store.first("empl", "id", Store.str(record.get("emplID")));
                if (employee != null) {
                    employee.addProperty("emplState", state);
                    employee.addProperty("state", stateName(state));
                }
                return CompanyServer.ok(record, "操作成功");
            }
            case "hr_Employee/saveIntoProbationEmployee": {
                JsonObject person = store.first("employeeWillEntry", "ID", Store.str(p.get("ID")));
                if (person == null) {
                    return CompanyServer.error(100, "记录不存在");
                }
                List<JsonObject> employees = store.table("empl");
                JsonObject employee = person.deepCopy();
                employee.remove("ID");
                employee.addProperty("id", Store.nextId(employees, "id"));
                employee.addProperty("emplNo", "E" + Store.str(employee.get("id")));
                employee.add("tryStartDate", p.get("EmplTryStartTime"));
                employee.add("tryEndDate", p.get("EmplTryEndTime"));
                trial(employee);
                employees.add(employee);
                store.table("employeeWillEntry").remove(person);
                return CompanyServer.ok(employee, "转入试用期成功");
            }
            case "Recruitment/turnIntotryEmplyoee": {
                JsonObject answer = store.run(endpoint, call);
                if (answer.get("data").isJsonObject()) {
                    List<JsonObject> employees = store.table("empl");
                    JsonObject employee = employees.get(employees.size() - 1);
                    employee.addProperty("emplNo", "E" + Store.str(employee.get("id")));
                    String entry = Store.str(answer.getAsJsonObject("data").get("entryTime"));
                    if (entry.length() >= 10) {
                        employee.addProperty("entryDate", entry.substring(0, 10));
                        employee.addProperty("tryStartDate", entry.substring(0, 10));
                    }
                }
                return answer;
            }
            case "framework/getDeptListByRoot":
            case "framework/getDeptListByPerson": {
                String parent = top(p) ? "" : Store.str(p.get("deptId"));
                return departments(store, parent, dept -> Store.str(dept.get("parentId")).equals(parent.isEmpty() ? "0" : parent));
            }
            case "message/getDeptList":
                return departments(store, "", dept -> Store.str(dept.get("deptName")).contains(Store.str(p.get("title"))));
            case "message/getCompanyList":
                return companies(store, Store.str(p.get("companyId")));
            case "message/changeCompany": {
                JsonObject company = store.first("companyList", "value", Store.str(p.get("companyId")));
                if (company == null) {
                    return CompanyServer.error(100, "公司不存在");
                }
                call.user.add("companyId", company.get("value"));
                call.user.add("companyName", company.get("text"));
                return CompanyServer.ok(new JsonPrimitive(""), "切换成功");
            }
            case "work/getUserList":
            case "workFlow/getApproveUserList":
            case "workFlow/getSearchApproveUserList": {
                JsonArray list = new JsonArray();
                for (JsonObject user : store.table("user")) {
                    if ((top(p) || Store.str(user.get("departId")).equals(Store.str(p.get("deptId"))))
                            && Store.str(user.get("userName")).contains(Store.str(p.get("userName")))) {
                        JsonObject item = user.deepCopy();
                        item.remove("passWord");
                        item.add("phone", user.get("mobilePhone"));
                        item.add("value", user.get("userId"));
                        item.add("text", user.get("userName"));
                        item.add("positionName", store.lookup("empl", "id", Store.str(user.get("emplID")), "positionName"));
                        list.add(item);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("userlist", list);
                data.addProperty("total", list.size());
                return CompanyServer.ok(data, "查询成功");
            }
            default:
                return null;
        }
    }

    /** Whether the call asks for the top level: no department, 0, or the pickers' negative starts. */
    private static boolean top(JsonObject p) {
        String dept = Store.str(p.get("deptId"));
        return dept.isEmpty() || dept.equals("0") || dept.startsWith("-");
    }

    private static JsonObject departments(Store store, String parent, Predicate<JsonObject> shown) {
        JsonArray list = new JsonArray();
        for (JsonObject dept : store.table("dept")) {
            if (shown.test(dept)) {
                JsonObject item = dept.deepCopy();
                item.add("text", dept.get("deptName"));
                item.add("value", dept.get("id"));
                item.addProperty("count", String.valueOf(store.table("dept").stream()
                        .filter(child -> Store.str(child.get("parentId")).equals(Store.str(dept.get("id")))).count()));
                JsonArray users = new JsonArray();
                for (JsonObject user : store.table("user")) {
                    if (Store.str(user.get("departId")).equals(Store.str(dept.get("id")))) {
                        JsonObject member = new JsonObject();
                        member.add("userId", user.get("userId"));
                        member.add("userName", user.get("userName"));
                        users.add(member);
                    }
                }
                item.add("userList", users);
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        JsonObject answer = CompanyServer.ok(data, "查询成功");
        answer.add("parentDeptName", parent.isEmpty() ? new JsonPrimitive("无上级部门") : store.lookup("dept", "id", parent, "deptName"));
        answer.addProperty("parentDeptId", parent);
        return answer;
    }

    /** The companies under a company (the top ones for none), each with its count of sub-companies. */
    private static JsonObject companies(Store store, String parent) {
        JsonArray list = new JsonArray();
        for (JsonObject company : store.table("companyList")) {
            if (Store.str(company.get("parentCompanyId")).equals(parent.isEmpty() ? "0" : parent)) {
                JsonObject item = company.deepCopy();
                item.addProperty("count", String.valueOf(store.table("companyList").stream()
                        .filter(child -> Store.str(child.get("parentCompanyId")).equals(Store.str(company.get("value")))).count()));
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        JsonObject answer = CompanyServer.ok(data, "查询成功");
        answer.add("parentCompanyName", parent.isEmpty() ? new JsonPrimitive("全部公司") : store.lookup("companyList", "value", parent, "text"));
        answer.addProperty("parentCompanyID", parent);
        return answer;
    }

    /** The rows of the endpoint's list that keep holds, a page of them when the call names one. */
    private static JsonObject page(Store store, String endpoint, CompanyServer.Call call, Predicate<JsonObject> keep) {
        String page = Store.str(call.params.remove("page"));
        JsonObject answer = store.run(endpoint, call);
        if (!answer.get("data").isJsonObject()) {
            return answer;
        }
        List<JsonObject> kept = new ArrayList<>();
        for (JsonElement row : answer.getAsJsonObject("data").getAsJsonArray("list")) {
            JsonObject copy = row.getAsJsonObject().deepCopy();
            if (!copy.has("emplState")) {
                copy.addProperty("emplState", "0");
                copy.addProperty("state", "正式员工");
                copy.addProperty("reviewState", "");
                copy.addProperty("isAudit", "1");
            }
            copy.addProperty("reviewCount", String.valueOf(reviews(store, copy, null)));
            copy.addProperty("myReviewCount", String.valueOf(reviews(store, copy, Store.str(call.user.get("userId")))));
            if (keep.test(copy)) {
                kept.add(copy);
            }
        }
        int from = Math.min(kept.size(), page.matches("\\d{1,9}") ? (Math.max(1, Integer.parseInt(page)) - 1) * Store.PAGE_SIZE : 0);
        int to = page.isEmpty() ? kept.size() : Math.min(kept.size(), from + Store.PAGE_SIZE);
        JsonArray list = new JsonArray();
        kept.subList(from, to).forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", kept.size());
        return CompanyServer.ok(data, "查询成功");
    }

    /** The employee's group in the personnel report of the type ("" for none: no such field, or not in service). */
    private static String group(Store store, JsonObject row, String type) {
        String state = emplState(row);
        boolean inService = state.equals("0") || state.equals("1");
        if (type.equals("7")) {
            return inService ? "在职" : "离职";
        }
        if (!inService) {
            return "";
        }
        switch (type) {
            case "3":
                return range(type, years(Store.str(row.get("birthday")), Store.now("yyyy-MM-dd")));
            case "8":
                return range(type, years(Store.str(row.get(row.has("entryDate") ? "entryDate" : "createTime")), Store.now("yyyy-MM-dd")));
            case "10": {
                int elsewhere = 0;
                for (JsonObject work : store.table("workExp")) {
                    elsewhere += Store.same(work, "emplId", row.get("id")) ? Math.max(0, years(Store.str(work.get("startDate")), Store.str(work.get("endDate")))) : 0;
                }
                return range(type, elsewhere);
            }
            default:
                return FIELDS.containsKey(type) ? Store.str(row.get(FIELDS.get(type))) : "";
        }
    }

    /** Whole years from one date (yyyy-MM-dd…) to another; -1 when either is missing. */
    private static int years(String from, String to) {
        if (!from.matches("\\d{4}-\\d{2}-\\d{2}.*") || !to.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            return -1;
        }
        int years = Integer.parseInt(to.substring(0, 4)) - Integer.parseInt(from.substring(0, 4));
        return Math.max(0, to.substring(5, 10).compareTo(from.substring(5, 10)) < 0 ? years - 1 : years);
    }

    /** The name of the type's range that holds the years ("" for none, as for a missing date). */
    private static String range(String type, int years) {
        Object[] ranges = RANGES.get(type);
        String name = "";
        for (int i = 0; i < ranges.length; i += 2) {
            name = years >= (Integer) ranges[i] ? (String) ranges[i + 1] : name;
        }
        return name;
    }

    /** Whether the employee belongs to the company (any, when none is given) by his department. */
    private static boolean ofCompany(Store store, JsonObject employee, String company) {
        return company.isEmpty() || employee != null
                && Store.str(store.lookup("dept", "id", Store.str(employee.get("deptId")), "companyId")).equals(company);
    }

    private static String emplState(JsonObject row) {
        return row.has("emplState") ? Store.str(row.get("emplState")) : "0";
    }

    private static String stateName(String state) {
        for (int i = 0; i < STATES.length; i += 2) {
            if (STATES[i].equals(state)) {
                return STATES[i + 1];
            }
        }
        return state;
    }

    /** The reviews of the employee, by the reviewer when one is given. */
    private static int reviews(Store store, JsonObject employee, String reviewer) {
        int count = 0;
        for (JsonObject review : store.table("review")) {
            if (Store.str(review.get("id")).equals(Store.str(employee.get("id")))
                    && (reviewer == null || Store.str(review.get("reviewerID")).equals(reviewer))) {
                count++;
            }
        }
        return count;
    }

    private static void trial(JsonObject employee) {
        employee.addProperty("emplState", "1");
        employee.addProperty("state", "试用期员工");
        employee.addProperty("reviewState", "");
        employee.addProperty("isAudit", "1");
        employee.addProperty("reviewCount", "0");
        employee.addProperty("myReviewCount", "0");
        employee.addProperty("createTime", now());
    }

    /** The names that go with the codes of a saved person: department, position, leader and the choices. */
    private static void names(Store store, JsonObject row, JsonObject user) {
        String dept = Store.str(row.get("departID"));
        row.addProperty("deptId", dept);
        row.add("departName", store.lookup("dept", "id", dept, "deptName"));
        String position = Store.str(row.get(Store.field(row, "positionID")));
        row.addProperty("positionID", position);
        row.add("positionName", store.lookup("position", "id", position, "positionName"));
        row.add("dutyName", store.lookup("position", "id", position, "dutyName"));
        if (row.has("leaderID") && !Store.str(row.get("leaderID")).isEmpty()) {
            row.add("leaderName", store.lookup("user", "userId", Store.str(row.get("leaderID")), "userName"));
        }
        row.add("educationName", choice(store, "educationLevel", Store.str(row.get("education"))));
        row.add("professionalName", choice(store, "professionalTitle", Store.str(row.get("professional"))));
        String sex = Store.str(row.get("sex"));
        row.addProperty("sexText", sex.equals("0") ? "男" : sex.isEmpty() ? "" : "女");
        String marriage = Store.str(row.get("marriage"));
        row.addProperty("marriageCode", marriage);
        row.addProperty("marriageText", marriage.equals("1") ? "已婚" : marriage.equals("2") ? "未婚" : "");
        row.add("companyName", user.get("companyName"));
        if (row.has("id") && !row.has("emplNo")) {
            row.addProperty("emplNo", "E" + Store.str(row.get("id")));
        }
    }

    /** The text of a choice given by its value or its text; none for another text (the picker's 请选择). */
    private static JsonElement choice(Store store, String table, String given) {
        JsonObject found = store.first(table, "value", given);
        found = found != null ? found : store.first(table, "text", given);
        return found != null ? found.get("text") : new JsonPrimitive("");
    }

    /** A leaving, retirement or dismissal record of the employee, who then leaves the lists of those in service. */
    private static JsonObject leave(Store store, JsonObject p) {
        JsonObject employee = store.first("empl", "id", Store.str(p.get("employeeID")));
        if (employee == null) {
            return CompanyServer.error(100, "员工不存在");
        }
        String state = Store.str(p.get("emplState"));
        List<JsonObject> records = store.table("separationRetirement");
        JsonObject record = new JsonObject();
        record.addProperty("id", Store.nextId(records, "id"));
        record.add("emplID", employee.get("id"));
        for (String field : new String[] {"emplName", "birthday", "nativePlace", "nation", "educationName", "major",
                "graduSchool", "professionalName", "marriageText", "idCard", "email", "address", "mobilePhone", "picturePath"}) {
            record.add(field, employee.has(field) ? employee.get(field) : new JsonPrimitive(""));
        }
        record.add("sex", employee.has("sexText") ? employee.get("sexText") : new JsonPrimitive(""));
        record.addProperty("emplState", state);
        record.addProperty("employeeState", state);
        record.addProperty("employeeStatus", state);
        record.addProperty("employeeStateName", stateName(state));
        record.add("operationDate", p.get("operationDate"));
        record.add("remark", p.get("remark"));
        record.addProperty("leaveType", "-1");
        record.addProperty("reOperationStatus", "0");
        record.addProperty("createTime", now());
        records.add(record);
        employee.addProperty("emplState", state);
        employee.addProperty("state", stateName(state));
        return CompanyServer.ok(record, "保存成功");
    }
}
