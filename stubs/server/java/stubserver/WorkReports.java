/*
 * Part of the small working replacement for the company server (see CompanyServer): the likes of
 * work plans and summaries, which count, beyond what a route of the data files does. The tables are
 * in data/hr-plan-summary-misc.json.
 *
 *   work/saveLike    the caller likes the plan (thumbType 1, table workPlan) or summary (thumbType 2,
 *                    table workSummary) that ID names: its likeName lists the names of those who
 *                    liked it, likeCount counts them, and isNeedLike "1" asks for no more likes
 */
package stubserver;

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
}
