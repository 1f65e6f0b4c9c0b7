/*
 * Part of the small working replacement for the company server (see CompanyServer): the tables in
 * memory, seeded from the data files, and the operations that an endpoint reaches by its name or by
 * a route of the data files.
 *
 * Data files (stubs/server/data, every *.json below it): a file holding an array is the rows of the
 * table named like the file; a file holding an object gives, for each member, the rows of the table
 * of that name, except "routes", which maps "module/action" to a route. Rows of one table may come
 * from several files. "{server}" in a file stands for this server's base URL.
 *
 * Without a route, an endpoint's action name gives the operation and the table:
 *   delete…, remove…, …_delete, Revocation           -> delete the rows that the id parameter names
 *   save…, add…, update…, submit…, …Add, …Submit …   -> save: update the row that the id names, else insert
 *   approve…                                         -> update an existing row from the parameters
 *   …Detail…, …Detial…, …ById                        -> detail: the row that the id names
 *   get…, …List                                      -> list (a parameter that names a field keeps the rows
 *                                                       holding its value, unless it repeats the search text)
 * and the table is the name without those words: getWorkPlanList, getWorkPlanDetail and saveWorkPlan
 * all reach the table "workPlan".
 *
 * A route is an object with (all optional):
 *   op      list | detail | save | update | delete
 *   table   the table
 *   key     the row field that identifies a row (default "id"; a name-given id parameter that names a
 *           field of the table is that field)
 *   param   the request parameter that holds the key (default "id", then the key's name; detail and
 *           delete also take the first parameter whose name ends in "id")
 *   params  default values of request parameters that are missing or empty
 *   where   fixed conditions of a list: {field: value} ("!value": any other value)
 *   set     fields that a save or update sets after the parameters: {field: value} (a name that the
 *           table's rows hold as given is that field, though another differs only by case: "ID", "id");
 *           a list or detail answers them under these very names on each row answered, worked out
 *           against it after its "count" (e.g. a code's word)
 *   date    the row field that startTime/endTime bound (default startTime, applyTime, createTime, date)
 *   order   "asc" keeps the rows in file order; lists show the newest first otherwise
 *   each    list: the objects of that array field of the rows instead, each over its row's other fields
 *   all     list: true answers every row, whatever page the request asks for
 *   answer  list: "array" (the rows alone), "object" (the first row) or the member that holds the
 *           rows (default "list", beside "total"); save: "id" (the key alone; default the row)
 *   count   fields that a list or detail works out on each row answered, over another table's rows:
 *           {field: {"table": t, "where": {field: value}, "sum": field, "date": field, "each": field}},
 *           the number of the rows that match (the sum of their "sum" field when given), within
 *           startTime..endTime by "date" when given, the rows being the objects of the "each" array
 *           field as in a list; the values are worked out against the row answered ("@value"), or
 *           the request's parameters for the fields that it lacks
 *   files   the field that uploaded files go to (default "fileList": [{fileName, filePath}]; a field
 *           not ending in "List" gets the URL)
 *   also    other rows that a save inserts, or updates where {"key": field, "value": value} match:
 *           [{"table": t, "set": {…}, "key": …, "value": …}]
 *   des     the message of a success
 *   join    fields that a save or update copies, before its "set", from the first row of another
 *           table whose key field holds the value: [{"table": t, "key": field, "value": value,
 *           "set": {field: "@<field of that row>"}, "each": field}]; with "each", into every object
 *           of that array field of the row instead (a JSON text there, the objects with or without
 *           the brackets, as a multipart form sends it, is read as the array first); a value that
 *           lists keys ("3,4") joins the row of each, its fields' values joined by commas
 * A detail's "answer" may be an object: the answer is then that object with each value worked out
 * against the row found (e.g. {"message": "@", "data": "@childArray"}).
 * A value is a constant, "$now", "$today", "$<field of the caller's user row>" (e.g. $userId,
 * $emplID, $userName, $companyId, $departId) or "@<name>": the request parameter (list, detail) or the
 * field of the row being saved (save, update, also); "@" alone is that whole row, "@<name>.<member>"
 * the member of an object field, or the sum of that member over an array field's objects. An object
 * or array value is worked out member by member, except an object with "$case": the member named by
 * its "$case" value's result (that result itself when none is named).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class Store {

    /** NetHelper.PAGE_SIZE: the rows of one page. */
    static final int PAGE_SIZE = 2;
    private static final List<String> SEARCH = Arrays.asList("searchText", "title", "keyName", "nameOrNo");
    private static final List<String> NOT_FILTERS = Arrays.asList("token", "page", "startTime", "endTime",
            "searchText", "title", "keyName", "nameOrNo");
    private static final List<String> DATE_FIELDS = Arrays.asList("startTime", "applyTime", "createTime", "date");

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, JsonObject> routes = new HashMap<>();

    void clear() {
        tables.clear();
        routes.clear();
    }

    void load(Path dir, String baseUrl) throws IOException {
        List<Path> files;
        try (Stream<Path> walk = Files.walk(dir)) {
            files = walk.filter(f -> f.toString().endsWith(".json")).sorted().collect(Collectors.toList());
        }
        for (Path file : files) {
            String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{server}", baseUrl);
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonArray()) {
                addRows(file.getFileName().toString().replaceFirst("\\.json$", ""), json.getAsJsonArray());
                continue;
            }
            for (Map.Entry<String, JsonElement> member : json.getAsJsonObject().entrySet()) {
                if (member.getKey().equals("routes")) {
                    for (Map.Entry<String, JsonElement> route : member.getValue().getAsJsonObject().entrySet()) {
                        routes.put(route.getKey(), route.getValue().getAsJsonObject());
                    }
                } else {
                    addRows(member.getKey(), member.getValue().getAsJsonArray());
                }
            }
        }
    }

    private void addRows(String table, JsonArray rows) {
        for (JsonElement row : rows) {
            table(table).add(row.getAsJsonObject());
        }
    }

    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, n -> new ArrayList<>());
    }

    /** The first row of the table whose field holds the value, or null. */
    JsonObject first(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (str(row.get(field)).equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** Runs the endpoint's route, or the operation that its name gives. */
    JsonObject run(String endpoint, CompanyServer.Call call) {
        String action = endpoint.substring(endpoint.indexOf('/') + 1);
        JsonObject route = routes.containsKey(endpoint) ? routes.get(endpoint).deepCopy() : new JsonObject();
        if (!route.has("op")) {
            String op = operation(action);
            if (op == null) {
                return CompanyServer.error(404, "没有这个接口: " + endpoint);
            }
            route.addProperty("op", op);
        }
        List<JsonObject> rows = table(route.has("table") ? route.get("table").getAsString() : tableOf(action));
        JsonObject params = call.params;
        if (route.has("params")) {
            for (Map.Entry<String, JsonElement> e : route.getAsJsonObject("params").entrySet()) {
                if (str(params.get(e.getKey())).isEmpty()) {
                    params.add(e.getKey(), value(e.getValue(), params, call.user));
                }
            }
        }
        switch (route.get("op").getAsString()) {
            case "list":
                return CompanyServer.ok(list(route, rows, params, call.user), des(route, "查询成功"));
            case "detail": {
                String[] key = locate(route, rows, params, true);
                JsonObject row = find(rows, key);
                if (row == null) {
                    return CompanyServer.error(100, "记录不存在");
                }
                row = counted(route, row, params, call.user);
                JsonElement answer = route.has("answer") && route.get("answer").isJsonObject()
                        ? value(route.get("answer"), row, call.user) : row;
                return CompanyServer.ok(answer, des(route, "查询成功"));
            }
            case "save":
                return save(route, rows, call, false);
            case "update":
                return save(route, rows, call, true);
            case "delete": {
                String[] key = locate(route, rows, params, true);
                boolean removed = key[1] != null && rows.removeIf(row -> str(row.get(key[0])).equals(key[1]));
                return removed ? CompanyServer.ok(new JsonPrimitive(""), des(route, "删除成功"))
                        : CompanyServer.error(100, "记录不存在");
            }
            default:
                return CompanyServer.error(500, "未知的操作: " + route.get("op"));
        }
    }

    static String operation(String action) {
        String lower = action.toLowerCase();
        if (lower.contains("delete") || lower.contains("remove") || lower.contains("revocation")) {
            return "delete";
        }
        if (lower.matches("(get_)?(save|add|update|updata|upadte|submit|edit).*")
                || lower.matches(".*(add|update|submit|edit|save)")) {
            return "save";
        }
        if (lower.startsWith("approve")) {
            return "update";
        }
        if (lower.contains("detail") || lower.contains("detial") || lower.endsWith("byid")) {
            return "detail";
        }
        if (lower.startsWith("get") || lower.endsWith("list")) {
            return "list";
        }
        return null;
    }

    static String tableOf(String action) {
        String stem = action.replaceFirst(
                "(?i)^(get_?|save_?|add_?|update_?|updata_?|upadte_?|submit_?|delete_?|remove_?|approve_?|edit_?)", "");
        String before;
        do {
            before = stem;
            stem = stem.replaceFirst(
                    "(?i)_?(detailbyid|detialbyid|byid|details?|detials?|lists?|add|update|submit|delete|edit|save)$", "");
        } while (!stem.equals(before) && !stem.isEmpty());
        if (stem.isEmpty()) {
            stem = action;
        }
        return Character.toLowerCase(stem.charAt(0)) + stem.substring(1);
    }

    private JsonElement list(JsonObject route, List<JsonObject> table, JsonObject params, JsonObject user) {
        List<JsonObject> rows = each(route, table);
        JsonObject where = route.has("where") ? route.getAsJsonObject("where") : new JsonObject();
        List<String> referenced = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : where.entrySet()) {
            if (str(e.getValue()).startsWith("@")) {
                referenced.add(str(e.getValue()).substring(1));
            }
        }
        String text = "";
        for (String name : SEARCH) {
            text = text.isEmpty() ? str(params.get(name)) : text;
        }
        for (Map.Entry<String, JsonElement> e : params.entrySet()) {
            if (!text.isEmpty() && str(e.getValue()).equals(text)) {
                referenced.add(e.getKey()); // the search text sent under another name too is searched, not matched
            }
        }
        String from = str(params.get("startTime"));
        String to = str(params.get("endTime"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows) {
            if (matches(row, where, params, user) && matchesParams(row, rows, params, referenced)
                    && (text.isEmpty() || contains(row, text.toLowerCase()))
                    && inRange(row, route.has("date") ? route.get("date").getAsString() : null, from, to)) {
                found.add(row);
            }
        }
        if (!"asc".equals(str(route.get("order")))) {
            Collections.reverse(found);
        }
        int total = found.size();
        String page = route.has("all") ? "" : str(params.get("page"));
        if (!page.isEmpty()) {
            // Most screens count pages from 1; BaseListActivity starts at 0, which is the first page too.
            int start = (Math.max(1, Integer.parseInt(page)) - 1) * PAGE_SIZE;
            found = found.subList(Math.min(start, total), Math.min(start + PAGE_SIZE, total));
        }
        JsonArray array = new JsonArray();
        for (JsonObject row : found) {
            array.add(counted(route, row, params, user));
        }
        String answer = route.has("answer") ? route.get("answer").getAsString() : "list";
        if (answer.equals("array")) {
            return array;
        }
        if (answer.equals("object")) {
            return array.size() > 0 ? array.get(0) : new JsonObject();
        }
        JsonObject data = new JsonObject();
        data.add(answer, array);
        data.addProperty("total", total);
        return data;
    }

    /** The row, or a copy with the fields of the route's "count" worked out over another table's rows and its "set". */
    private JsonObject counted(JsonObject route, JsonObject row, JsonObject params, JsonObject user) {
        if (!route.has("count") && !route.has("set")) {
            return row;
        }
        JsonObject copy = row.deepCopy();
        JsonObject source = row.deepCopy();
        params.entrySet().stream().filter(e -> field(row, e.getKey()) == null).forEach(e -> source.add(e.getKey(), e.getValue()));
        for (Map.Entry<String, JsonElement> e : (route.has("count") ? route.getAsJsonObject("count") : new JsonObject()).entrySet()) {
            JsonObject spec = value(e.getValue(), source, user).getAsJsonObject();
            JsonArray found = new JsonArray();
            for (JsonObject other : each(spec, table(str(spec.get("table"))))) {
                if (matches(other, spec.has("where") ? spec.getAsJsonObject("where") : new JsonObject(), params, user)
                        && (!spec.has("date") || inRange(other, str(spec.get("date")), str(params.get("startTime")), str(params.get("endTime"))))) {
                    found.add(other);
                }
            }
            copy.add(e.getKey(), spec.has("sum") ? member(found, str(spec.get("sum"))) : new JsonPrimitive(String.valueOf(found.size())));
        }
        for (Map.Entry<String, JsonElement> e : (route.has("set") ? route.getAsJsonObject("set") : new JsonObject()).entrySet()) {
            copy.add(e.getKey(), value(e.getValue(), copy, user));
        }
        return copy;
    }

    /** The rows, or with "each", a copy of a row for every object of that array field, with the object's fields. */
    private static List<JsonObject> each(JsonObject spec, List<JsonObject> rows) {
        if (!spec.has("each")) {
            return rows;
        }
        String name = spec.get("each").getAsString();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonElement array = row.get(name);
            for (JsonElement item : array != null && array.isJsonArray() ? array.getAsJsonArray() : new JsonArray()) {
                JsonObject copy = row.deepCopy();
                copy.remove(name);
                item.getAsJsonObject().entrySet().forEach(e -> copy.add(e.getKey(), e.getValue()));
                items.add(copy);
            }
        }
        return items;
    }

    private static boolean matches(JsonObject row, JsonObject where, JsonObject params, JsonObject user) {
        for (Map.Entry<String, JsonElement> e : where.entrySet()) {
            String wanted = str(value(e.getValue(), params, user));
            String field = field(row, e.getKey());
            String have = str(field == null ? null : row.get(field));
            if (wanted.startsWith("!") ? have.equals(wanted.substring(1)) : !wanted.isEmpty() && !have.equals(wanted)) {
                return false;
            }
        }
        return true;
    }

    /** A request parameter that names a field of the table keeps the rows whose field holds its value. */
    private static boolean matchesParams(JsonObject row, List<JsonObject> rows, JsonObject params, List<String> referenced) {
        for (Map.Entry<String, JsonElement> e : params.entrySet()) {
            String wanted = str(e.getValue());
            if (wanted.isEmpty() || !e.getValue().isJsonPrimitive() || NOT_FILTERS.contains(e.getKey())
                    || referenced.contains(e.getKey())) {
                continue;
            }
            String field = tableField(rows, e.getKey());
            if (field != null && !str(row.get(field)).equals(wanted)) {
                return false;
            }
        }
        return true;
    }

    private static boolean contains(JsonObject row, String text) {
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().toLowerCase().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Dates compare as text ("2024-05-06 09:30" within "2024-05-01".."2024-05-06"). */
    static boolean inRange(JsonObject row, String dateField, String from, String to) {
        if (from.isEmpty() && to.isEmpty()) {
            return true;
        }
        String field = dateField;
        for (int i = 0; field == null && i < DATE_FIELDS.size(); i++) {
            field = field(row, DATE_FIELDS.get(i));
        }
        if (field == null) {
            return true;
        }
        String date = str(row.get(field));
        return (from.isEmpty() || date.compareTo(from) >= 0)
                && (to.isEmpty() || date.substring(0, Math.min(date.length(), to.length())).compareTo(to) <= 0);
    }

    /**
     * The key field and the value that the request gives for it ({field, value}; value null when the
     * request gives none).
     */
    private static String[] locate(JsonObject route, List<JsonObject> rows, JsonObject params, boolean anyId) {
        String key = route.has("key") ? route.get("key").getAsString() : null;
        String param = route.has("param") ? route.get("param").getAsString() : null;
        if (param == null) {
            param = field(params, "id") != null ? field(params, "id") : field(params, key == null ? "id" : key);
        }
        for (Iterator<String> names = params.keySet().iterator(); param == null && anyId && names.hasNext(); ) {
            String name = names.next();
            if (name.toLowerCase().endsWith("id") && !str(params.get(name)).isEmpty()) {
                param = name;
            }
        }
        if (key == null) {
            key = param != null && tableField(rows, param) != null ? tableField(rows, param) : "id";
        }
        String value = param == null ? "" : str(params.get(param));
        return new String[] {key, value.isEmpty() ? null : value, param};
    }

    private static JsonObject find(List<JsonObject> rows, String[] key) {
        for (JsonObject row : rows) {
            if (key[1] != null && str(row.get(key[0])).equals(key[1])) {
                return row;
            }
        }
        return null;
    }

    private JsonObject save(JsonObject route, List<JsonObject> rows, CompanyServer.Call call, boolean mustExist) {
        String[] key = locate(route, rows, call.params, false);
        JsonObject row = find(rows, key);
        if (row == null && mustExist) {
            return CompanyServer.error(100, "记录不存在");
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty(key[0], key[1] != null ? key[1] : nextId(rows, key[0]));
            rows.add(row);
        }
        for (Map.Entry<String, JsonElement> e : call.params.entrySet()) {
            if (!e.getKey().equals("token") && !e.getKey().equals(key[2])) {
                String field = tableField(rows, e.getKey());
                row.add(field != null ? field : e.getKey(), e.getValue());
            }
        }
        if (route.has("join")) {
            for (JsonElement join : route.getAsJsonArray("join")) {
                join(join.getAsJsonObject(), row, call.user);
            }
        }
        set(row, route.getAsJsonObject("set"), call.user, row, rows);
        if (!call.files.isEmpty()) {
            String field = route.has("files") ? route.get("files").getAsString() : "fileList";
            if (field.toLowerCase().endsWith("list")) {
                JsonArray files = row.has(field) && row.get(field).isJsonArray() ? row.getAsJsonArray(field) : new JsonArray();
                call.files.forEach(files::add);
                row.add(field, files);
            } else {
                row.add(field, call.files.get(call.files.size() - 1).get("filePath"));
            }
        }
        if (route.has("also")) {
            for (JsonElement also : route.getAsJsonArray("also")) {
                also(also.getAsJsonObject(), row, call.user);
            }
        }
        JsonElement data = "id".equals(str(route.get("answer"))) ? row.get(key[0]) : row;
        return CompanyServer.ok(data, des(route, mustExist ? "操作成功" : "保存成功"));
    }

    private void also(JsonObject also, JsonObject saved, JsonObject user) {
        List<JsonObject> rows = table(also.get("table").getAsString());
        if (!also.has("key")) {
            JsonObject row = new JsonObject();
            row.addProperty("id", nextId(rows, "id"));
            set(row, also.getAsJsonObject("set"), user, saved);
            rows.add(row);
            return;
        }
        String wanted = str(value(also.get("value"), saved, user));
        for (JsonObject row : rows) {
            if (str(row.get(also.get("key").getAsString())).equals(wanted)) {
                set(row, also.getAsJsonObject("set"), user, saved);
            }
        }
    }

    /** Copies the fields of a route's "join" from the other table's matching row into the row or its items. */
    private void join(JsonObject join, JsonObject row, JsonObject user) {
        List<JsonObject> targets = new ArrayList<>();
        if (join.has("each")) {
            String field = field(row, join.get("each").getAsString());
            JsonElement items = field == null ? null : row.get(field);
            if (items != null && items.isJsonPrimitive()) {
                String text = items.getAsString().trim();
                items = JsonParser.parseString(text.startsWith("[") ? text : "[" + text + "]");
                row.add(field, items);
            }
            if (items != null && items.isJsonArray()) {
                for (JsonElement item : items.getAsJsonArray()) {
                    if (item.isJsonObject()) {
                        targets.add(item.getAsJsonObject());
                    }
                }
            }
        } else {
            targets.add(row);
        }
        for (JsonObject target : targets) {
            JsonObject other = null;
            for (String wanted : str(value(join.get("value"), target, user)).split(",")) {
                JsonObject found = first(join.get("table").getAsString(), join.get("key").getAsString(), wanted);
                if (found != null && other != null) {
                    for (Map.Entry<String, JsonElement> e : found.entrySet()) {
                        other.addProperty(e.getKey(), str(other.get(e.getKey())) + "," + str(e.getValue()));
                    }
                }
                other = other == null && found != null ? found.deepCopy() : other;
            }
            if (other != null) {
                set(target, join.getAsJsonObject("set"), user, other);
            }
        }
    }

    private static void set(JsonObject row, JsonObject set, JsonObject user, JsonObject source) {
        set(row, set, user, source, Collections.singletonList(row));
    }

    /** A name that a row of the table holds as it is given is that field ("ID" beside "id"), else the row's field in any case. */
    private static void set(JsonObject row, JsonObject set, JsonObject user, JsonObject source, List<JsonObject> rows) {
        if (set != null) {
            for (Map.Entry<String, JsonElement> e : set.entrySet()) {
                String field = rows.stream().anyMatch(r -> r.has(e.getKey())) ? e.getKey() : field(row, e.getKey());
                row.add(field != null ? field : e.getKey(), value(e.getValue(), source, user));
            }
        }
    }

    static String nextId(List<JsonObject> rows, String key) {
        long max = 0;
        for (JsonObject row : rows) {
            String id = str(row.get(key));
            if (id.matches("\\d{1,18}")) {
                max = Math.max(max, Long.parseLong(id));
            }
        }
        return String.valueOf(max + 1);
    }

    /** A route's value: a constant, "$now", "$today", "$<user field>" or "@<field of source>". */
    static JsonElement value(JsonElement expression, JsonObject source, JsonObject user) {
        if (expression.isJsonObject() && expression.getAsJsonObject().has("$case")) {
            JsonObject cases = expression.getAsJsonObject();
            String chosen = str(value(cases.get("$case"), source, user));
            return cases.has(chosen) ? value(cases.get(chosen), source, user) : new JsonPrimitive(chosen);
        }
        if (expression.isJsonObject()) {
            JsonObject result = new JsonObject();
            for (Map.Entry<String, JsonElement> e : expression.getAsJsonObject().entrySet()) {
                result.add(e.getKey(), value(e.getValue(), source, user));
            }
            return result;
        }
        if (expression.isJsonArray()) {
            JsonArray result = new JsonArray();
            for (JsonElement e : expression.getAsJsonArray()) {
                result.add(value(e, source, user));
            }
            return result;
        }
        String text = expression.isJsonPrimitive() ? expression.getAsString() : "";
        if (text.equals("@")) {
            return source == null ? new JsonObject() : source.deepCopy();
        }
        if (text.startsWith("@") && text.contains(".")) {
            JsonElement whole = value(new JsonPrimitive(text.substring(0, text.indexOf('.'))), source, user);
            return member(whole, text.substring(text.indexOf('.') + 1));
        }
        if (text.equals("$now")) {
            return new JsonPrimitive(now());
        }
        if (text.equals("$today")) {
            return new JsonPrimitive(now("yyyy-MM-dd"));
        }
        if (text.startsWith("$") || text.startsWith("@")) {
            JsonObject from = text.startsWith("$") ? user : source;
            String field = from == null ? null : field(from, text.substring(1));
            return field == null ? new JsonPrimitive("") : from.get(field);
        }
        return expression;
    }

    /** An object field's member, or the sum of the member over an array field's objects ("" for neither). */
    private static JsonElement member(JsonElement whole, String name) {
        if (whole.isJsonObject()) {
            String field = field(whole.getAsJsonObject(), name);
            return field == null ? new JsonPrimitive("") : whole.getAsJsonObject().get(field);
        }
        if (!whole.isJsonArray()) {
            return new JsonPrimitive("");
        }
        double sum = 0;
        for (JsonElement item : whole.getAsJsonArray()) {
            String field = item.isJsonObject() ? field(item.getAsJsonObject(), name) : null;
            String number = field == null ? "" : str(item.getAsJsonObject().get(field));
            sum += number.matches("-?\\d+(\\.\\d+)?") ? Double.parseDouble(number) : 0;
        }
        return new JsonPrimitive(sum == Math.rint(sum) ? String.valueOf((long) sum) : String.valueOf(sum));
    }

    private static String des(JsonObject route, String otherwise) {
        return route.has("des") ? route.get("des").getAsString() : otherwise;
    }

    /** The row's field of that name, in any case (emplId finds emplID), or null. */
    static String field(JsonObject row, String name) {
        if (name == null || row.has(name)) {
            return name;
        }
        for (String field : row.keySet()) {
            if (field.equalsIgnoreCase(name)) {
                return field;
            }
        }
        return null;
    }

    private static String tableField(List<JsonObject> rows, String name) {
        for (JsonObject row : rows) {
            String field = field(row, name);
            if (field != null) {
                return field;
            }
        }
        return null;
    }

    /** The field of the first row of the table whose key field holds the value ("" when none does). */
    JsonElement lookup(String table, String key, String value, String field) {
        JsonObject found = value.isEmpty() ? null : first(table, key, value);
        return found == null || !found.has(field) ? new JsonPrimitive("") : found.get(field);
    }

    static boolean same(JsonObject row, String field, JsonElement value) {
        return same(row, field, str(value));
    }

    static boolean same(JsonObject row, String field, String value) {
        return str(row.get(field)).equals(value);
    }

    /** The request parameter of that name, in any case, trimmed ("" when missing). */
    static String text(JsonObject params, String name) {
        String field = field(params, name);
        return field == null ? "" : str(params.get(field)).trim();
    }

    static String now() {
        return now("yyyy-MM-dd HH:mm");
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static String str(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return "";
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }
}
