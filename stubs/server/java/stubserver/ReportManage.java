/*
 * Part of the small working replacement for the company server (see CompanyServer): the report
 * endpoints whose parameters mean more than a route of the data files reads. The tables and the
 * routes that these start from are in data/hr-report-sign-mine.json.
 *
 *   ReportManagement/getPerformanceStatisticList
 *                        the route's list of the performance checks with their figures; state 0
 *                        asks for the checks in every state
 *   ReportManagement/getGroupCompanyAuthorizedStatisticList
 *                        each company's authorized headcount (the sum over its departments of the
 *                        authorized table), its staff in service and the vacancies, with the group's
 *                        sums (bzCoubt)
 *   ReportManagement/getGroupCompanyAuthorizedStatisticDeptList
 *                        the same of each department of the company (companyId), by page
 *   ReportManagement/getGroupCompanyAuthorizedStatisticEmplList
 *                        the staff in service of the department (departId), by page, with the
 *                        name of their state and their trial review's state
 *   ReportManagement/getGroupQuitStatisticList, getGroupQuitStatisticDetial
 *                        each company's (each department's of companyId) staff in service, those who
 *                        left between startTime and endTime (separationRetirement, by operationDate
 *                        or createTime) and those of them in key positions
 *   ReportManagement/getGroupQuitEmplList
 *                        those who left the company (companyId) in that time, by page and title
 *   ReportManagement/getGroupEmplCostStatisticList, getCompanyEmplCostStatisticList
 *                        each company's (department's) wages and labour cost of the months between
 *                        startTime and endTime (emplWage) and its staff in service
 *   ReportManagement/getGroupEmplList
 *                        the staff in service of the company (companyId), by page and title
 *   ReportManagement/getGroupBudgetStatisticList
 *                        each company's budget and spending of the year (budget) and the share spent
 *   ReportManagement/getCompanyBudgetStatisticSpecificList
 *                        the company's budget and spending of the year by kind (ID the kind)
 *   ReportManagement/getGroupBudgetStatisticTypeDetial
 *                        the company's budget and spending of the year and kind (type) by month
 *   ReportManagement/getFormAndRecruitBudgetStatisticList, …Wage…, …TrainBudgetTrain…, …Retire…
 *                        the budget of that kind (1 recruiting, 2 wages, 3 training, 4 dismissals)
 *                        of each year from startTime to endTime, with its twelve months
 *   ReportManagement/getEmplStatisticCompanyList
 *                        the company picker's level, as message/getCompanyList answers it
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ReportManage {

    private ReportManage() {
    }

    /** The answer of a report endpoint that this class serves, else null. */
    static JsonObject answer(Store store, String endpoint, CompanyServer.Call call) {
        if (endpoint.equals("ReportManagement/getPerformanceStatisticList")) {
            if (Store.str(call.params.get("state")).equals("0")) {
                call.params.remove("state");
            }
            return PerformanceScores.checkFigures(store, store.run(endpoint, call));
        }
        if (endpoint.equals("ReportManagement/getEmplStatisticCompanyList")) {
            return HumanManager.answer(store, "message/getCompanyList", call);
        }
        switch (endpoint) {
            case "ReportManagement/getGroupCompanyAuthorizedStatisticList": {
                JsonArray list = new JsonArray();
                int[] sums = new int[2];
                for (JsonObject company : store.table("companyList")) {
                    List<String> depts = new ArrayList<>();
                    for (JsonObject dept : store.table("dept")) {
                        if (Store.str(dept.get("companyId")).equals(Store.str(company.get("value")))) {
                            depts.add(Store.str(dept.get("id")));
                        }
                    }
                    JsonObject row = authorized(store, Store.str(company.get("value")), Store.str(company.get("text")), depts);
                    sums[0] += Integer.parseInt(Store.str(row.get("authorCount")));
                    sums[1] += Integer.parseInt(Store.str(row.get("emplCount")));
                    list.add(row);
                }
                JsonObject data = new JsonObject();
                data.add("bzCoubtlist", list);
                data.add("bzCoubt", counts(new JsonObject(), sums[0], sums[1]));
                return CompanyServer.ok(data, "查询成功");
            }
            case "ReportManagement/getGroupCompanyAuthorizedStatisticDeptList": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject dept : store.table("dept")) {
                    if (Store.str(dept.get("companyId")).equals(Store.str(call.params.get("companyId")))) {
                        rows.add(authorized(store, Store.str(dept.get("id")), Store.str(dept.get("deptName")),
                                Collections.singletonList(Store.str(dept.get("id")))));
                    }
                }
                return page(rows, Store.str(call.params.get("page")));
            }
            case "ReportManagement/getGroupCompanyAuthorizedStatisticEmplList": {
                List<JsonObject> rows = new ArrayList<>();
                String text = Store.str(call.params.get("nameOrNo"));
                for (JsonObject empl : store.table("empl")) {
                    if (inService(empl) && Store.str(empl.get("deptId")).equals(Store.str(call.params.get("departId")))
                            && (Store.str(empl.get("emplName")).contains(text) || Store.str(empl.get("emplNo")).contains(text))) {
                        JsonObject row = empl.deepCopy();
                        row.addProperty("state", Store.str(empl.get("emplState")).equals("1") ? "试用期员工" : "正式员工");
                        row.addProperty("reviewState", Store.str(empl.get("reviewState")));
                        rows.add(row);
                    }
                }
                return page(rows, Store.str(call.params.get("page")));
            }
            case "ReportManagement/getGroupQuitStatisticList":
            case "ReportManagement/getGroupQuitStatisticDetial":
            case "ReportManagement/getGroupEmplCostStatisticList":
            case "ReportManagement/getCompanyEmplCostStatisticList": {
                boolean quit = endpoint.contains("Quit");
                JsonArray list = new JsonArray();
                for (String[] unit : units(store, endpoint.contains("Group") && !endpoint.endsWith("Detial") ? null : Store.str(call.params.get("companyId")))) {
                    List<String> depts = Arrays.asList(unit).subList(2, unit.length);
                    JsonObject row = new JsonObject();
                    row.addProperty("ID", unit[0]);
                    row.addProperty("text", unit[1]);
                    row.addProperty("emplCount", String.valueOf(staff(store, depts, "").size()));
                    if (quit) {
                        List<JsonObject> left = leavers(store, depts, call.params, "");
                        row.addProperty("quitCount", String.valueOf(left.size()));
                        row.addProperty("quitKeyCount", String.valueOf(left.stream().filter(l -> Store.str(l.get("isKeyPositions")).equals("1")).count()));
                    } else {
                        double[] cost = new double[2];
                        String from = month(call.params.get("startTime"));
                        String to = month(call.params.get("endTime"));
                        for (JsonObject wage : store.table("emplWage")) {
                            JsonObject empl = store.first("empl", "id", Store.str(wage.get("emplID")));
                            String at = Store.str(wage.get("month"));
                            if (empl != null && depts.contains(Store.str(empl.get("deptId"))) && (from.isEmpty() || at.compareTo(from) >= 0) && (to.isEmpty() || at.compareTo(to) <= 0)) {
                                cost[0] += Double.parseDouble(Store.str(wage.get("wage")));
                                cost[1] += Double.parseDouble(Store.str(wage.get("rlCost")));
                            }
                        }
                        row.addProperty("wage", String.valueOf(Math.round(cost[0])));
                        row.addProperty("rlCost", String.valueOf(Math.round(cost[1])));
                    }
                    list.add(row);
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return CompanyServer.ok(data, "查询成功");
            }
            case "ReportManagement/getGroupQuitEmplList":
            case "ReportManagement/getGroupEmplList": {
                String title = Store.str(call.params.get("title"));
                List<String> depts = new ArrayList<>();
                for (String[] unit : units(store, Store.str(call.params.get("companyId")))) {
                    depts.add(unit[0]);
                }
                List<JsonObject> rows = endpoint.endsWith("QuitEmplList") ? leavers(store, depts, call.params, title) : staff(store, depts, title);
                return page(rows, Store.str(call.params.get("page")));
            }
            case "ReportManagement/getGroupBudgetStatisticList":
            case "ReportManagement/getCompanyBudgetStatisticSpecificList":
            case "ReportManagement/getGroupBudgetStatisticTypeDetial": {
                boolean group = endpoint.endsWith("GroupBudgetStatisticList");
                boolean months = endpoint.endsWith("TypeDetial");
                Map<String, double[]> sums = new LinkedHashMap<>();
                Map<String, String> names = new HashMap<>();
                for (JsonObject row : store.table("reportBudget")) {
                    if (!Store.str(row.get("month")).startsWith(Store.str(call.params.get("year")))
                            || !group && !Store.str(row.get("companyId")).equals(Store.str(call.params.get("companyId")))
                            || months && !Store.str(row.get("type")).equals(Store.str(call.params.get("type")))) {
                        continue;
                    }
                    String key = Store.str(row.get(group ? "companyId" : months ? "month" : "type"));
                    JsonObject company = group ? store.first("companyList", "value", key) : null;
                    names.put(key, group ? (company == null ? key : Store.str(company.get("text")))
                            : months ? Integer.parseInt(key.substring(5, 7)) + "月" : Store.str(row.get("typeName")));
                    double[] sum = sums.computeIfAbsent(key, k -> new double[2]);
                    sum[0] += Double.parseDouble(Store.str(row.get("ysCount")));
                    sum[1] += Double.parseDouble(Store.str(row.get("sjCount")));
                }
                JsonArray list = new JsonArray();
                for (Map.Entry<String, double[]> sum : sums.entrySet()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("ID", sum.getKey());
                    row.addProperty("text", names.get(sum.getKey()));
                    row.addProperty(months ? "yscount" : "ysCount", String.valueOf(Math.round(sum.getValue()[0])));
                    row.addProperty(months ? "sjcount" : "sjCount", String.valueOf(Math.round(sum.getValue()[1])));
                    if (group) {
                        row.addProperty("yszxRate", String.format(Locale.ROOT, "%.1f", sum.getValue()[0] == 0 ? 0 : sum.getValue()[1] * 100 / sum.getValue()[0]));
                    }
                    list.add(row);
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return CompanyServer.ok(data, "查询成功");
            }
            case "ReportManagement/getFormAndRecruitBudgetStatisticList":
            case "ReportManagement/getFormAndWageBudgetStatisticList":
            case "ReportManagement/getFormAndTrainBudgetTrainStatisticList":
            case "ReportManagement/getFormAndRetireBudgetStatisticList": {
                String kind = String.valueOf(Arrays.asList("Recruit", "Wage", "Train", "Retire").indexOf(endpoint.replaceAll(".*getFormAnd(\\w+?)Budget.*", "$1")) + 1);
                String from = Store.str(call.params.get("startTime"));
                String to = Store.str(call.params.get("endTime"));
                JsonArray list = new JsonArray();
                for (int year = Integer.parseInt(from); year <= Integer.parseInt(to.isEmpty() ? from : to); year++) {
                    double[] months = new double[12];
                    for (JsonObject row : store.table("reportBudget")) {
                        String month = Store.str(row.get("month"));
                        if (Store.str(row.get("type")).equals(kind) && month.startsWith(year + "-")) {
                            months[Integer.parseInt(month.substring(5, 7)) - 1] += Double.parseDouble(Store.str(row.get("ysCount")));
                        }
                    }
                    JsonArray monthList = new JsonArray();
                    double total = 0;
                    for (int m = 0; m < 12; m++) {
                        JsonObject month = new JsonObject();
                        month.addProperty("text", (m + 1) + "月");
                        month.addProperty("count", String.valueOf(Math.round(months[m])));
                        monthList.add(month);
                        total += months[m];
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("text", year + "年");
                    row.addProperty("count", String.valueOf(Math.round(total)));
                    row.add("monthList", monthList);
                    list.add(row);
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return CompanyServer.ok(data, "查询成功");
            }
            default:
                return null;
        }
    }

    /** The companies ({id, name, its departments' ids…}), or the departments of the company ({id, name, id}). */
    private static List<String[]> units(Store store, String company) {
        List<String[]> units = new ArrayList<>();
        if (company == null) {
            for (JsonObject row : store.table("companyList")) {
                List<String> unit = new ArrayList<>(Arrays.asList(Store.str(row.get("value")), Store.str(row.get("text"))));
                for (JsonObject dept : store.table("dept")) {
                    if (Store.str(dept.get("companyId")).equals(unit.get(0))) {
                        unit.add(Store.str(dept.get("id")));
                    }
                }
                units.add(unit.toArray(new String[0]));
            }
        } else {
            for (JsonObject dept : store.table("dept")) {
                if (Store.str(dept.get("companyId")).equals(company)) {
                    units.add(new String[] {Store.str(dept.get("id")), Store.str(dept.get("deptName")), Store.str(dept.get("id"))});
                }
            }
        }
        return units;
    }

    /** The staff in service of the departments whose name holds the title, with their state's name and review state. */
    private static List<JsonObject> staff(Store store, List<String> depts, String title) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject empl : store.table("empl")) {
            if (inService(empl) && depts.contains(Store.str(empl.get("deptId"))) && Store.str(empl.get("emplName")).contains(title)) {
                JsonObject row = empl.deepCopy();
                row.addProperty("state", Store.str(empl.get("emplState")).equals("1") ? "试用期员工" : "正式员工");
                row.addProperty("reviewState", Store.str(empl.get("reviewState")));
                rows.add(row);
            }
        }
        return rows;
    }

    /** The leaving records of the departments' people between startTime and endTime whose name holds the title. */
    private static List<JsonObject> leavers(Store store, List<String> depts, JsonObject params, String title) {
        String from = Store.str(params.get("startTime"));
        String to = Store.str(params.get("endTime"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : store.table("separationRetirement")) {
            JsonObject empl = store.first("empl", "id", Store.str(record.get("emplID")));
            String at = Store.str(record.get("operationDate")).isEmpty() ? Store.str(record.get("createTime")) : Store.str(record.get("operationDate"));
            at = at.substring(0, Math.min(10, at.length()));
            if (empl != null && depts.contains(Store.str(empl.get("deptId"))) && Store.str(record.get("emplName")).contains(title)
                    && (from.isEmpty() || at.compareTo(from) >= 0) && (to.isEmpty() || at.compareTo(to) <= 0)) {
                JsonObject row = record.deepCopy();
                row.addProperty("isKeyPositions", Store.str(empl.get("isKeyPositions")).equals("1") ? "1" : "0");
                rows.add(row);
            }
        }
        return rows;
    }

    private static String month(JsonElement date) {
        String text = Store.str(date);
        return text.substring(0, Math.min(7, text.length()));
    }

    /** Those in service: regular (no state, 0) or on trial (1). */
    private static boolean inService(JsonObject empl) {
        String state = Store.str(empl.get("emplState"));
        return state.isEmpty() || state.equals("0") || state.equals("1");
    }

    private static JsonObject authorized(Store store, String id, String text, List<String> depts) {
        int author = 0;
        int staff = 0;
        for (JsonObject row : store.table("authorized")) {
            author += depts.contains(Store.str(row.get("deptId"))) ? Integer.parseInt(Store.str(row.get("authorCount"))) : 0;
        }
        for (JsonObject empl : store.table("empl")) {
            staff += inService(empl) && depts.contains(Store.str(empl.get("deptId"))) ? 1 : 0;
        }
        JsonObject row = new JsonObject();
        row.addProperty("ID", id);
        row.addProperty("text", text);
        return counts(row, author, staff);
    }

    private static JsonObject counts(JsonObject row, int author, int staff) {
        row.addProperty("authorCount", String.valueOf(author));
        row.addProperty("emplCount", String.valueOf(staff));
        row.addProperty("vacancyCount", String.valueOf(Math.max(0, author - staff)));
        return row;
    }

    /** The page (from 1; 0 is the first too) of the rows, with their total. */
    private static JsonObject page(List<JsonObject> rows, String page) {
        int start = (Math.max(1, page.isEmpty() ? 1 : Integer.parseInt(page)) - 1) * Store.PAGE_SIZE;
        JsonArray list = new JsonArray();
        rows.subList(Math.min(start, rows.size()), Math.min(start + Store.PAGE_SIZE, rows.size())).forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", rows.size());
        return CompanyServer.ok(data, "查询成功");
    }
}
