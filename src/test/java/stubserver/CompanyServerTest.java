package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of the company server's replacement, over HTTP as the app calls it. */
public class CompanyServerTest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static CompanyServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = CompanyServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static JsonObject call(Request.Builder request) throws IOException {
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private static String url(String endpoint) {
        return server.baseUrl() + "/DalvoToHRServer/" + endpoint;
    }

    private static JsonObject get(String endpoint) throws IOException {
        return call(new Request.Builder().url(url(endpoint)));
    }

    private static JsonObject post(String endpoint, String json) throws IOException {
        return call(new Request.Builder().url(url(endpoint)).post(RequestBody.create(JSON, json)));
    }

    private static String login(String loginName, String passWord) throws IOException {
        JsonObject answer = post("login/login.do", "{\"loginName\":\"" + loginName + "\",\"passWord\":\"" + passWord + "\"}");
        assertEquals(200, answer.get("code").getAsInt());
        return answer.getAsJsonObject("data").get("token").getAsString();
    }

    private static List<String> values(JsonArray rows, String field) {
        List<String> values = new ArrayList<>();
        for (JsonElement row : rows) {
            values.add(row.getAsJsonObject().get(field).getAsString());
        }
        return values;
    }

    @Test
    public void loginChecksThePasswordAndOtherCallsTheToken() throws IOException {
        JsonObject user = post("login/login.do", "{\"loginName\":\"admin\",\"passWord\":\"123456\"}").getAsJsonObject("data");
        assertEquals("张明", user.get("userName").getAsString());
        assertEquals("1", user.get("emplID").getAsString());
        assertFalse(user.has("passWord"));

        JsonObject wrong = post("login/login.do", "{\"loginName\":\"admin\",\"passWord\":\"12345\"}");
        assertEquals(100, wrong.get("code").getAsInt());
        assertEquals("用户名或密码错误", wrong.get("des").getAsString());

        assertEquals(103, get("framework/getMeunListByToken.do?token=unknown&id=0&perCode=0").get("code").getAsInt());
        String token = user.get("token").getAsString();
        assertEquals(200, get("framework/getMeunListByToken.do?token=" + token + "&id=0&perCode=0").get("code").getAsInt());
    }

    @Test
    public void aPasswordIsResetOnlyAfterACodeWasSent() throws IOException {
        String reset = "{\"loginName\":\"lisi\",\"passWord\":\"654321\"}";
        assertEquals(100, post("login/forget.do", reset).get("code").getAsInt());
        JsonObject code = get("login/sendCode.do?phone=13800000002");
        assertEquals("200", code.get("retCode").getAsString());
        assertEquals(6, code.get("result").getAsString().length());
        assertEquals(200, post("login/forget.do", reset).get("code").getAsInt());
        login("lisi", "654321");
        assertEquals(100, post("login/forget.do", reset).get("code").getAsInt());
    }

    @Test
    public void listsPageFilterSearchAndBoundDates() throws IOException {
        String token = login("admin", "123456");
        // companyId=1 keeps the seed employees of empl.json (the parts' data files add others)
        JsonObject first = get("humanManage/getEmplList.do?token=" + token + "&page=1&nameOrNo=&deptId=&companyId=1").getAsJsonObject("data");
        assertEquals(5, first.get("total").getAsInt());
        assertEquals("[5, 4]", values(first.getAsJsonArray("list"), "id").toString());
        JsonObject last = get("humanManage/getEmplList.do?token=" + token + "&page=3&companyId=1").getAsJsonObject("data");
        assertEquals("[1]", values(last.getAsJsonArray("list"), "id").toString());

        JsonObject dept = get("humanManage/getEmplList.do?token=" + token + "&deptId=2&companyId=1").getAsJsonObject("data");
        assertEquals("[2, 2]", values(dept.getAsJsonArray("list"), "deptId").toString());
        JsonObject found = get("humanManage/getEmplList.do?token=" + token + "&nameOrNo=王&companyId=1").getAsJsonObject("data");
        assertEquals("[王芳]", values(found.getAsJsonArray("list"), "emplName").toString());

        // the route keeps the caller's own approvals under way, and startTime/endTime bound their noticeTime
        String waiting = "workFlow/getMyApprovalSpendingList.do?token=" + token + "&title=";
        assertEquals(3, get(waiting).getAsJsonObject("data").get("total").getAsInt());
        JsonObject day = get(waiting + "&startTime=2024-05-07&endTime=2024-05-07").getAsJsonObject("data");
        assertEquals("[2]", values(day.getAsJsonArray("list"), "id").toString());
    }

    @Test
    public void aSaveShowsInTheListAndTheDetailUntilDeleted() throws IOException {
        String token = login("admin", "123456");
        JsonObject saved = post("work/saveWorkPlan.do", "{\"token\":\"" + token + "\",\"title\":\"季度计划\"}");
        String id = saved.getAsJsonObject("data").get("id").getAsString();
        JsonObject list = get("work/getWorkPlanList.do?token=" + token + "&page=1").getAsJsonObject("data");
        assertEquals("[季度计划]", values(list.getAsJsonArray("list"), "title").toString());

        post("work/saveWorkPlan.do", "{\"token\":\"" + token + "\",\"id\":\"" + id + "\",\"title\":\"年度计划\"}");
        JsonObject detail = get("work/getWorkPlanDetail.do?token=" + token + "&id=" + id).getAsJsonObject("data");
        assertEquals("年度计划", detail.get("title").getAsString());
        assertEquals(1, get("work/getWorkPlanList.do?token=" + token).getAsJsonObject("data").get("total").getAsInt());

        assertEquals(200, get("work/deleteWorkPlan.do?token=" + token + "&id=" + id).get("code").getAsInt());
        assertEquals(100, get("work/getWorkPlanDetail.do?token=" + token + "&id=" + id).get("code").getAsInt());
    }

    @Test
    public void anUploadIsAnsweredWithAUrlThatServesTheFile() throws IOException {
        String token = login("admin", "123456");
        byte[] photo = {1, 2, 3, 'p', 'n', 'g'};
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("content", "已完成")
                .addFormDataPart("mFile0", "photo.png", RequestBody.create(MediaType.parse("image/png"), photo))
                .build();
        JsonObject row = call(new Request.Builder().url(url("work/saveWorkFeedBack.do")).post(form)).getAsJsonObject("data");
        assertEquals("已完成", row.get("content").getAsString());
        String fileUrl = row.getAsJsonArray("fileList").get(0).getAsJsonObject().get("filePath").getAsString();
        assertTrue(fileUrl.startsWith(server.baseUrl() + "/files/"));
        try (Response file = CLIENT.newCall(new Request.Builder().url(fileUrl).build()).execute()) {
            assertArrayEquals(photo, file.body().bytes());
        }
    }

    @Test
    public void theMenuOpensLevelByLevelAndASavedCustomMenuComesBack() throws IOException {
        String token = login("admin", "123456");
        JsonArray groups = get("framework/getMeunListByToken.do?token=" + token + "&id=0&perCode=0").getAsJsonObject("data").getAsJsonArray("list");
        assertEquals("[审批管理, 任务管理, 云汇报, 综合管理]", values(groups, "funName").toString());
        JsonObject more = null;
        for (JsonElement child : groups.get(0).getAsJsonObject().getAsJsonArray("childList")) {
            more = child.getAsJsonObject().get("androidUrl").getAsString().equals("//") ? child.getAsJsonObject() : more;
        }
        JsonArray leaves = get("framework/getMeunListByToken.do?token=" + token + "&id=" + more.get("id").getAsString()
                + "&perCode=" + more.get("funType").getAsString()).getAsJsonObject("data").getAsJsonArray("list");
        assertTrue(values(leaves, "androidUrl").contains("oa.ApproveFormBorrowMoneyAdd"));
        assertFalse(values(get("framework/getMeunListByToken.do?token=" + token + "&id=0&perCode=1")
                .getAsJsonObject("data").getAsJsonArray("list"), "funName").contains("审批管理"));

        String userMenus = "framework/getUserMenuList.do?token=";
        assertEquals("[审批管理, 请假申请, 我审批的, 更多审批]", values(get(userMenus + token).getAsJsonObject("data").getAsJsonArray("list"), "funName").toString());
        post("framework/saveCustomMenus.do", "{\"token\":\"" + token + "\",\"menuList\":[{\"ID\":\"10963\",\"sortNumber\":\"0\"},"
                + "{\"ID\":\"10961\",\"sortNumber\":\"1\"}]}");
        String next = login("admin", "123456");
        assertEquals("[出差申请, 请假申请]", values(get(userMenus + next).getAsJsonObject("data").getAsJsonArray("list"), "funName").toString());
    }
}
