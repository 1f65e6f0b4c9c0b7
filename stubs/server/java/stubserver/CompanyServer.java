/*
 * A small working replacement for the company server, which can't be had. The app calls
 * BaseApplication.ip + "/DalvoToHRServer/<module>/<action>.do"; this server answers those calls on
 * 127.0.0.1 from tables in memory, seeded at start from the data files in stubs/server/data (the
 * system property stubserver.data names another folder). Store tells how an endpoint reaches a table
 * and how the data files add tables and routes; the account and menu endpoints, a vote's options
 * (their ids and counts) and a task's child tasks are written here.
 *
 * Every answer is the JSON that BaseResponse parses: {"code", "des", "data"}, code 200 for success,
 * 103 for a token that no login gave (every call but the account ones, login/…), and another code
 * with the reason in des for an error. Requests come as query parameters, as a JSON body (a token
 * before the JSON text counts as the token), as a form, or as a multipart upload whose files
 * (mFile0, mFile1, …) are stored and answered as URLs that this server serves under /files/.
 *
 * Tests start it in-process (CompanyServer.start(0)); alone it runs with
 * java -cp <test class path> stubserver.CompanyServer <port>, printing its base URL.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Store.text;

public final class CompanyServer {

    private static final String PREFIX = "/DalvoToHRServer/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A request: its parameters (query, body, form fields), its stored files and the caller's user row. */
    static final class Call {
        final JsonObject params = new JsonObject();
        final List<JsonObject> files = new ArrayList<>();
        JsonObject user;
    }

    private final HttpServer http;
    private final Path data;
    private final Path uploads;
    private final Store store = new Store();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int uploadCount;

    private CompanyServer(HttpServer http, Path data, Path uploads) {
        this.http = http;
        this.data = data;
        this.uploads = uploads;
    }

    /** Starts the server on 127.0.0.1 and the port (0: a free one), seeded from the data files. */
    public static CompanyServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        CompanyServer server = new CompanyServer(http, Paths.get(System.getProperty("stubserver.data", "stubs/server/data")),
                Files.createTempDirectory("stubserver"));
        server.store.load(server.data, server.baseUrl());
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** What the app saves as its server address. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the seed data, as at the start: tables, routes, logins and codes (each test starts from it). */
    public synchronized void reset() throws IOException {
        store.clear();
        store.load(data, baseUrl());
        sessions.clear();
        codes.clear();
    }

    /** args[0]: the port. Prints the base URL; the server's thread then keeps running until killed. */
    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    static JsonObject ok(JsonElement data, String des) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("des", des);
        answer.add("data", data);
        return answer;
    }

    static JsonObject error(int code, String des) {
        JsonObject answer = ok(new JsonPrimitive(""), des);
        answer.addProperty("code", code);
        return answer;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            serveFile(exchange, path.substring("/files/".length()));
            return;
        }
        JsonObject answer;
        try {
            Call call = parse(exchange);
            synchronized (this) {
                answer = path.startsWith(PREFIX) && path.endsWith(".do")
                        ? answer(path.substring(PREFIX.length(), path.length() - ".do".length()), call)
                        : error(404, "没有这个接口: " + path);
            }
        } catch (RuntimeException e) {
            answer = error(500, "服务器错误: " + e);
        }
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject answer(String endpoint, Call call) {
        call.user = sessions.get(Store.str(call.params.get("token")));
        boolean account = endpoint.startsWith("login/") && !endpoint.equals("login/updatePwd");
        if (!account && call.user == null) {
            return error(103, "身份过期，请重新登录");
        }
        JsonObject p = call.params;
        switch (endpoint) {
            case "workFlow/getApproveNodeList":
                return NodeRecords.answer(store, call);
            case "login/login":
                return login(text(p, "loginName"), text(p, "passWord"));
            case "login/getVerson": {
                JsonObject version = store.table("appVersion").get(0);
                return ok(version, Store.str(version.get("versionCode")));
            }
            case "login/sendCode":
                return sendCode(text(p, "phone"));
            case "login/judgeIsRegisterCompany": {
                boolean taken = nameTaken(text(p, "loginName"));
                JsonObject answer = taken ? error(110, "该用户名已被注册") : ok(new JsonPrimitive(""), "用户名可用");
                answer.addProperty("retCode", taken ? "110" : "200");
                return answer;
            }
            case "login/judgeIsRegister": {
                JsonObject user = store.first("user", "loginName", text(p, "loginName"));
                return user != null && Store.str(user.get("mobilePhone")).equals(text(p, "phone"))
                        ? ok(new JsonPrimitive(""), "验证通过") : error(100, "该手机号未注册账号或手机号与用户名不匹配");
            }
            case "login/forget": {
                JsonObject user = store.first("user", "loginName", text(p, "loginName"));
                if (user == null) {
                    return error(100, "用户不存在");
                }
                if (!text(p, "verifyCode").equals(codes.get(Store.str(user.get("mobilePhone"))))) {
                    return error(100, "验证码错误");
                }
                codes.remove(Store.str(user.get("mobilePhone")));
                user.addProperty("passWord", text(p, "passWord"));
                return ok(new JsonPrimitive(""), "密码修改成功");
            }
            case "login/Register":
                if (!text(p, "verifyCode").equals(codes.get(text(p, "mobilePhone")))) {
                    return error(100, "验证码错误");
                }
                if (nameTaken(text(p, "userName"))) {
                    return error(110, "该用户名已被注册");
                }
                codes.remove(text(p, "mobilePhone"));
                return store.run(endpoint, call);
            case "login/updatePwd":
                if (!Store.str(call.user.get("passWord")).equals(text(p, "oldPwd"))) {
                    return error(100, "原密码错误");
                }
                call.user.addProperty("passWord", text(p, "newPwd"));
                sessions.values().removeIf(user -> user == call.user);
                return ok(new JsonPrimitive(""), "密码修改成功，请重新登录");
            case "framework/getMeunListByToken": {
                String id = text(p, "id");
                String module = text(p, "perCode");
                // A "//" entry of the work page opens the next level with no id or module: then the top level of all modules.
                return menuList(id.isEmpty() || id.equals("null") ? "0" : id, module.equals("null") ? "" : module);
            }
            case "framework/getUserOtherMenuList": {
                // each module with every entry below it, sub-menus' too: ManageActivity groups them by their module's id
                JsonObject answer = menuList("0", "");
                for (JsonElement module : answer.getAsJsonObject("data").getAsJsonArray("list")) {
                    JsonArray entries = module.getAsJsonObject().getAsJsonArray("childList");
                    for (int i = 0; i < entries.size(); i++) {
                        JsonObject entry = entries.get(i).getAsJsonObject();
                        children(Store.str(entry.get("id"))).forEach(child -> entries.add(child.deepCopy()));
                        entry.add("parentId", module.getAsJsonObject().get("id"));
                    }
                }
                return answer;
            }
            case "framework/getUserMenuList":
                return userMenus(Store.str(call.user.get("userId")));
            case "framework/saveCustomMenus": {
                String userId = Store.str(call.user.get("userId"));
                List<JsonObject> custom = store.table("customMenu");
                custom.removeIf(row -> Store.str(row.get("userId")).equals(userId));
                for (JsonElement item : p.has("menuList") ? p.getAsJsonArray("menuList") : new JsonArray()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("userId", userId);
                    row.add("menuId", item.getAsJsonObject().get("ID"));
                    row.add("sortNumber", item.getAsJsonObject().get("sortNumber"));
                    custom.add(row);
                }
                return ok(new JsonPrimitive(""), "保存成功");
            }
            case "task/saveTaskMaster":
            case "task/changeTask":
            case "task/updateTask": {
                // the child tasks come as JSON objects joined by "&&&&&": each becomes a row of taskChild
                // and an item of the task's taskChildList, in place of the task's children before
                String sent = text(p, "taskChildList");
                JsonObject answer = store.run(endpoint, call);
                JsonElement saved = answer.get("data");
                JsonObject task = saved != null && saved.isJsonObject()
                        ? store.first("taskMaster", "ID", Store.str(saved.getAsJsonObject().get("ID"))) : null;
                if (task == null) {
                    return answer;
                }
                List<JsonObject> children = store.table("taskChild");
                children.removeIf(child -> Store.same(child, "masterTaskID", task.get("ID")));
                JsonArray list = new JsonArray();
                for (JsonElement item : JsonParser.parseString("[" + sent.replace("&&&&&", ",") + "]").getAsJsonArray()) {
                    JsonObject child = item.getAsJsonObject();
                    child.addProperty("ID", Store.nextId(children, "ID"));
                    child.add("masterTaskID", task.get("ID"));
                    child.add("mtTitle", task.get("mtTitle"));
                    child.add("headUserName", store.lookup("empl", "id", Store.str(child.get("ctHeaderID")), "emplName"));
                    child.addProperty("ctState", "0");
                    child.addProperty("taskState", "未开始");
                    child.addProperty("createTime", Store.now());
                    children.add(child);
                    list.add(child);
                }
                task.add("taskChildList", list);
                return answer;
            }
            case "office/saveVote": {
                // each option of the new vote gets its optionID (its value too) and its text
                JsonObject answer = store.run(endpoint, call);
                JsonObject vote = store.first("vote", "voteID", Store.str(answer.getAsJsonObject("data").get("voteID")));
                List<JsonObject> options = new ArrayList<>();
                store.table("vote").forEach(row -> row.getAsJsonArray("optionlist").forEach(option -> options.add(option.getAsJsonObject())));
                for (JsonElement item : vote.getAsJsonArray("optionlist")) {
                    JsonObject option = item.getAsJsonObject();
                    if (!option.has("optionID")) {
                        option.addProperty("optionID", Store.nextId(options, "optionID"));
                        option.add("value", option.get("optionID"));
                        option.add("text", option.get("optionText"));
                    }
                }
                return answer;
            }
            case "office/getvoteDetialById": {
                // each option's votecount: the feedbacks on the vote (voteFeedback; with state 0, the
                // caller's own) whose optionList (the optionIDs chosen, comma-joined) holds its optionID
                JsonObject vote = store.first("vote", "voteID", text(p, "voteID"));
                JsonElement options = vote == null ? null : vote.get("optionlist");
                for (JsonElement option : options != null && options.isJsonArray() ? options.getAsJsonArray() : new JsonArray()) {
                    int votes = 0;
                    for (JsonObject feedback : store.table("voteFeedback")) {
                        boolean counted = !text(p, "state").equals("0") || Store.same(feedback, "userId", call.user.get("userId"));
                        votes += counted && Store.same(feedback, "voteID", vote.get("voteID")) && Arrays.asList(Store.str(feedback.get("optionList"))
                                .split(",")).contains(Store.str(option.getAsJsonObject().get("optionID"))) ? 1 : 0;
                    }
                    option.getAsJsonObject().addProperty("votecount", String.valueOf(votes));
                }
                return store.run(endpoint, call);
            }
            default: {
                JsonObject joined = TrainQuestionnaire.answer(store, endpoint, call);
                if (joined == null) {
                    joined = ApprovalFlow.answer(store, endpoint, call);
                }
                if (joined == null) {
                    joined = HumanManager.answer(store, endpoint, call);
                }
                if (joined == null) {
                    joined = PerformanceScores.answer(store, endpoint, call);
                }
                if (joined == null) {
                    joined = LoanStatistics.answer(store, endpoint, call);
                }
                if (joined == null) {
                    joined = Meetings.answer(store, endpoint, call);
                }
                if (joined == null) {
                    joined = OfficeSupplies.answer(store, endpoint, call);
                }
                if (joined == null) {
                    joined = TargetChecks.answer(store, endpoint, call);
                }
                if (joined == null) {
                    joined = WorkReports.answer(store, endpoint, call);
                }
                if (joined == null) {
                    joined = OfficialDocuments.answer(store, endpoint, call);
                }
                if (joined == null) {
                    joined = SignManage.answer(store, endpoint, call);
                }
                if (joined == null) {
                    joined = ReportManage.answer(store, endpoint, call);
            }
            if (joined == null) {
                }
                return joined != null ? joined : store.run(endpoint, call);
            }
        }
    }

    private JsonObject login(String loginName, String passWord) {
        JsonObject user = store.first("user", "loginName", loginName);
        if (loginName.isEmpty() || user == null || !Store.str(user.get("passWord")).equals(passWord)) {
            return error(100, "用户名或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        JsonObject data = user.deepCopy();
        data.remove("passWord");
        data.addProperty("token", token);
        return ok(data, "登录成功");
    }

    /** The code of the latest text message to the phone that no call has used yet, as its owner reads it (null: none). */
    public synchronized String sentCode(String phone) {
        return codes.get(phone);
    }

    /** A code for the phone, which the next forget or Register call must carry; the screens check it too. */
    private JsonObject sendCode(String phone) {
        if (phone.isEmpty()) {
            return error(100, "请输入手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("text message to " + phone + ": verification code " + code);
        JsonObject result = new JsonObject();
        result.addProperty("retCode", "200");
        result.addProperty("result", code);
        JsonObject answer = ok(result, "验证码已发送");
        answer.addProperty("retCode", "200");
        answer.addProperty("result", code);
        return answer;
    }

    private boolean nameTaken(String loginName) {
        return store.first("user", "loginName", loginName) != null || store.first("registration", "userName", loginName) != null;
    }

    /** The menu entries under the parent (of the module, when given), each with its childList. */
    private JsonObject menuList(String parentId, String module) {
        JsonArray list = new JsonArray();
        for (JsonObject row : children(parentId)) {
            if (module.isEmpty() || Store.str(row.get("funType")).equals(module)) {
                list.add(withChildren(row));
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok(data, "查询成功");
    }

    /**
     * The work page's menus: the user's saved custom menus in the order saved (ManageActivity posts
     * them as arranged), else the entries marked defAndCustom "0".
     */
    private JsonObject userMenus(String userId) {
        List<JsonObject> custom = new ArrayList<>();
        for (JsonObject row : store.table("customMenu")) {
            if (Store.str(row.get("userId")).equals(userId)) {
                custom.add(row);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : custom) {
            JsonObject entry = store.first("menu", "id", Store.str(row.get("menuId")));
            if (entry != null) {
                JsonObject item = withChildren(entry);
                item.addProperty("defAndCustom", "1");
                list.add(item);
            }
        }
        for (JsonObject entry : store.table("menu")) {
            if (custom.isEmpty() && Store.str(entry.get("defAndCustom")).equals("0")) {
                list.add(withChildren(entry));
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok(data, "查询成功");
    }

    private List<JsonObject> children(String parentId) {
        List<JsonObject> children = new ArrayList<>();
        for (JsonObject row : store.table("menu")) {
            if (Store.str(row.get("parentId")).equals(parentId)) {
                children.add(row);
            }
        }
        children.sort(Comparator.comparingInt(row -> number(row.get("sortNumber"))));
        return children;
    }

    private JsonObject withChildren(JsonObject row) {
        JsonObject item = row.deepCopy();
        JsonArray childList = new JsonArray();
        for (JsonObject child : children(Store.str(row.get("id")))) {
            JsonObject copy = child.deepCopy();
            copy.add("childList", new JsonArray());
            childList.add(copy);
        }
        item.add("childList", childList);
        return item;
    }

    private static int number(JsonElement element) {
        String text = Store.str(element);
        return text.matches("-?\\d{1,9}") ? Integer.parseInt(text) : 0;
    }

    private Call parse(HttpExchange exchange) throws IOException {
        Call call = new Call();
        form(exchange.getRequestURI().getRawQuery(), call.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", ""), call);
            return call;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        int json = text.startsWith("[") ? 0 : text.indexOf('{');
        if (json < 0) {
            form(text, call.params);
            return call;
        }
        if (json > 0) {
            // NetHelper.postRequestMenu: the token, then the JSON text.
            call.params.addProperty("token", text.substring(0, json));
        }
        JsonElement content = JsonParser.parseString(text.substring(json));
        if (content.isJsonObject()) {
            content.getAsJsonObject().entrySet().forEach(e -> call.params.add(e.getKey(), e.getValue()));
        } else {
            call.params.add("list", content);
        }
        return call;
    }

    private static void form(String text, JsonObject params) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
            params.addProperty(name, equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
        }
    }

    private void multipart(byte[] body, String boundary, Call call) throws IOException {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0 && at + delimiter.length + 2 <= body.length && body[at + delimiter.length] != '-') {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String fileName = attribute(head, "filename");
            if (fileName == null) {
                call.params.addProperty(attribute(head, "name"), new String(content, StandardCharsets.UTF_8));
            } else {
                call.files.add(storeFile(fileName, content));
            }
            at = next;
        }
    }

    private static String attribute(String head, String name) {
        Matcher matcher = Pattern.compile("[;\\s]" + name + "=\"([^\"]*)\"").matcher(head);
        return matcher.find() ? matcher.group(1) : null;
    }

    /** Stores an uploaded file; answers {fileName, filePath} with the URL that serves it. */
    private synchronized JsonObject storeFile(String fileName, byte[] content) throws IOException {
        String name = (++uploadCount) + "_" + Paths.get(fileName).getFileName().toString().replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(uploads.resolve(name), content);
        JsonObject file = new JsonObject();
        file.addProperty("id", String.valueOf(uploadCount));
        file.addProperty("fileName", fileName);
        file.addProperty("filePath", baseUrl() + "/files/" + name);
        return file;
    }

    /** An uploaded file, else one of the data folder's files/ (seed images and documents). */
    private void serveFile(HttpExchange exchange, String name) throws IOException {
        String file = Paths.get(name).getFileName().toString();
        Path path = Files.exists(uploads.resolve(file)) ? uploads.resolve(file) : data.resolve("files").resolve(file);
        if (!Files.isRegularFile(path)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file);
        send(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(path));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }
}
