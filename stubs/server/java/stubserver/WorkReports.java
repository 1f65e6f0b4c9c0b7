/*
 * Part of the small working replacement for the company server (see CompanyServer): the likes of
 * work plans and summaries, which count, and the tasks that a plan links, beyond what a route of the
 * data files does. The tables are in data/hr-plan-summary-misc.json and data/oa-task-schedule-vote.json.
 *
 *   work/saveLike    the caller likes the plan (thumbType 1, table workPlan) or summary (thumbType 2,
 *                    table workSummary) that ID names: its likeName lists the names of those who
 *                    liked it, likeCount counts them, and isNeedLike "1" asks for no more likes
 *   task/workPlanConnectTaskList
 *                    the tasks (taskMaster) and child tasks (taskChild) that the caller heads, as a
 *                    plan links them: value (the ID), text, masterType 1, startTime, endTime, content
 *   work/saveWorkPlan
 *                    the route's save, then the title, dates and content of the caller's task that
 *                    masterTaskID names
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class WorkReports {

    private WorkReports() {
    }

    /** The answer of a work report endpoint that this class serves, else null. */
    static JsonObject answer(Store store, String endpoint, CompanyServer.Call call) {
        if (endpoint.equals("task/workPlanConnectTaskList")) {
            JsonObject data = new JsonObject();
            data.add("list", tasks(store, call.user));
            return CompanyServer.ok(data, "查询成功");
        }
        if (endpoint.equals("work/saveWorkPlan")) {
            JsonObject answer = store.run(endpoint, call);
            JsonObject plan = answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : new JsonObject();
            for (JsonElement task : tasks(store, call.user)) {
                if (Store.same(task.getAsJsonObject(), "value", plan.get("masterTaskID"))) {
                    for (String[] field : new String[][] {{"masterTaskTitle", "text"}, {"masterStartTime", "startTime"},
                            {"masterEndTime", "endTime"}, {"masterContent", "content"}}) {
                        plan.add(field[0], task.getAsJsonObject().get(field[1]));
                    }
                    break;
                }
            }
            return answer;
        }
        if (!endpoint.equals("work/saveLike")) {
            return null;
        }
        String table = Store.str(call.params.get("thumbType")).equals("2") ? "workSummary" : "workPlan";
        JsonObject row = store.first(table, "id", Store.str(call.params.get("ID")));
        if (row == null) {
            return CompanyServer.error(100, "记录不存在");
        }
        String liked = Store.str(row.get("likeName"));
        List<String> names = new ArrayList<>(liked.isEmpty() ? new ArrayList<>() : Arrays.asList(liked.split(",")));
        String me = Store.str(call.user.get("userName"));
        if (!names.contains(me)) {
            names.add(me);
        }
        row.addProperty("likeName", String.join(",", names));
        row.addProperty("likeCount", String.valueOf(names.size()));
        row.addProperty("isNeedLike", "1");
        return CompanyServer.ok(new JsonPrimitive(""), "点赞成功");
    }

    /** The tasks and child tasks that the user heads, as a plan links them. */
    private static JsonArray tasks(Store store, JsonObject user) {
        JsonArray tasks = new JsonArray();
        for (String kind : new String[] {"mt", "ct"}) {
            for (JsonObject row : store.table(kind.equals("mt") ? "taskMaster" : "taskChild")) {
                if (Store.same(row, kind + "HeaderID", user.get("emplID"))) {
                    JsonObject task = new JsonObject();
                    task.add("value", row.get("ID"));
                    task.add("text", row.get(kind + "Title"));
                    task.addProperty("masterType", "1");
                    task.add("startTime", row.get(kind + "StartTime"));
                    task.add("endTime", row.get(kind + "EndTime"));
                    task.add("content", row.get(kind + "Content"));
                    tasks.add(task);
                }
            }
        }
        return tasks;
    }
}
