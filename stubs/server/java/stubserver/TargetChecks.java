/*
 * Part of the small working replacement for the company server (see CompanyServer): the target check
 * endpoints whose saves reach into a check's items, beyond what a route of the data files does. The
 * tables and the routes that these start from are in data/hr-targetcheck-kpi.json.
 *
 *   workFlow/SaveTargetCheck, performance/updateTargetCheck
 *                        the posted items (targetCheckItemList) carry their dates as startDate and
 *                        endDate; they become the items' startTime and endTime, and their target
 *                        is also their itemName, then the route's save
 *   performance/saveTargetCheckEvalScore with an id (the scoring of one item of a check)
 *                        the fields given (self score, date, description, leader score and
 *                        evaluation) into that item of the check and of the items' table; without
 *                        an id it is the route's save
 *   performance/saveTargetCheckLeaderEvalScore, performance/updateTargetCheckLeaderEvalScore
 *                        the leader's score of each item of the check (targetIdArr and targetScoreArr,
 *                        comma lists), the weighted total as the check's leaderScore, and the scored
 *                        person's row of the check's leaderScoreList marked scored with that total;
 *                        the leader's comment (taskComplSituation) joins the check's leaderEvalList
 *   performance/getIsSelfEvaluateTargetCheckHuamnList
 *                        the people who sent their self scores (selfScore, state 1) with the check's
 *                        self total (personScore)
 *   the lists and details of the checks (and the leader's scores of a person)
 *                        the route's checks, each with its totals worked out from its items as the
 *                        screens sum them (score × weight / 100): the self scores (personScore), the
 *                        leader's (leaderScore) and the two weighted by the self share selfEvaluateZB
 *                        (score), also in its people's rows (message); "" where no item has such a
 *                        score yet; the people whom the leader scored (leaderScoreList, state 1) get
 *                        the leader's total, and their count is pFCount
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

final class TargetChecks {

    private TargetChecks() {
    }

    /** The answer of a target check endpoint, or null when the route alone answers. */
    static JsonObject answer(Store store, String endpoint, CompanyServer.Call call) {
        JsonObject p = call.params;
        switch (endpoint) {
            case "workFlow/SaveTargetCheck":
            case "performance/updateTargetCheck":
                if (p.has("targetCheckItemList") && p.get("targetCheckItemList").isJsonArray()) {
                    for (JsonElement item : p.getAsJsonArray("targetCheckItemList")) {
                        JsonObject row = item.getAsJsonObject();
                        row.add("startTime", row.remove("startDate"));
                        row.add("endTime", row.remove("endDate"));
                        row.add("itemName", row.get("taskAndTarget"));
                    }
                }
                return null;
            case "performance/saveTargetCheckEvalScore":
                return p.has("id") ? itemScore(store, p) : null;
            case "performance/saveTargetCheckLeaderEvalScore":
            case "performance/updateTargetCheckLeaderEvalScore":
                return leaderScores(store, p, call.user);
            case "performance/getIsSelfEvaluateTargetCheckHuamnList": {
                JsonObject answer = store.run(endpoint, call);
                for (JsonObject self : PerformanceScores.rows(answer)) {
                    JsonObject check = store.first("targetCheck", "targetCheckID", Store.str(self.get("targetCheckID")));
                    if (check != null && Store.same(self, "state", "1")) {
                        self.addProperty("personScore", total(check.get("itemList"), "selfScore"));
                    }
                }
                return answer;
            }
            case "performance/getTargetCheckByToken":
            case "performance/getTargetCheckDetail":
            case "performance/getMyTargetCheckWaitList":
            case "performance/getTargetCheckLeaderWaitDetial":
            case "performance/getMyTargetCheckScoreList":
            case "performance/getTargetCheckScoreList":
            case "performance/getTargetScoreDetailByCheckId":
            case "performance/getTargetScoreDetailByToken":
            case "performance/getTargetScoreDetailByWaitId":
            case "performance/getIsLeaderTargetCheckHuamnList":
            case "performance/getTargetCheckTargetLeaderDetial":
            case "performance/getTargetLeaderDetailByWaitId":
            case "ReportManagement/getTargetCheckStatisticList": {
                JsonObject answer = store.run(endpoint, call);
                for (JsonObject check : PerformanceScores.rows(answer)) {
                    JsonElement items = check.get(check.has("itemList") ? "itemList" : "leaderScoreList");
                    String person = total(items, "selfScore");
                    String leader = total(items, "leaderScore");
                    String share = Store.str(check.get("selfEvaluateZB")).replace("%", "");
                    check.addProperty("leaderScore", leader);
                    if (check.has("itemList")) {
                        check.addProperty("personScore", person);
                        check.addProperty("score", person.isEmpty() || leader.isEmpty() || !share.matches("\\d+(\\.\\d+)?") ? ""
                                : new BigDecimal(person).multiply(new BigDecimal(share)).add(new BigDecimal(leader).multiply(BigDecimal.valueOf(100).subtract(new BigDecimal(share))))
                                        .divide(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
                        for (JsonElement scored : check.has("message") ? check.getAsJsonArray("message") : new JsonArray()) {
                            scored.getAsJsonObject().add("personscore", check.get("personScore"));
                            scored.getAsJsonObject().add("score", check.get("score"));
                        }
                        int leaderScored = 0;
                        for (JsonElement scored : check.has("leaderScoreList") ? check.getAsJsonArray("leaderScoreList") : new JsonArray()) {
                            if (Store.same(scored.getAsJsonObject(), "state", "1")) {
                                scored.getAsJsonObject().addProperty("personScore", leader);
                                scored.getAsJsonObject().addProperty("leaderScore", leader);
                                leaderScored++;
                            }
                        }
                        check.addProperty("pFCount", String.valueOf(leaderScored));
                    }
                }
                return answer;
            }
            default:
                return null;
        }
    }

    private static JsonObject itemScore(Store store, JsonObject p) {
        JsonObject check = store.first("targetCheck", "targetCheckID", Store.str(p.get("targetCheckID")));
        JsonObject row = store.first("targetCheckItem", "id", Store.str(p.get("id")));
        if (check == null || row == null) {
            return CompanyServer.error(100, "记录不存在");
        }
        for (JsonElement element : check.getAsJsonArray("itemList")) {
            if (Store.str(element.getAsJsonObject().get("checkItemID")).equals(Store.str(p.get("id")))) {
                for (String field : new String[] {"selfScore", "complateDate", "taskDesc", "leaderScore", "leaderEvaluate"}) {
                    if (!Store.str(p.get(field)).isEmpty()) {
                        element.getAsJsonObject().add(field, p.get(field));
                        row.add(field, p.get(field));
                    }
                }
            }
        }
        return CompanyServer.ok(row, "提交成功");
    }

    /** The sum of the items' scores of the field, each times its weight / 100 ("" when no item has one). */
    private static String total(JsonElement items, String field) {
        BigDecimal total = null;
        for (JsonElement element : items != null && items.isJsonArray() ? items.getAsJsonArray() : new JsonArray()) {
            String score = Store.str(element.getAsJsonObject().get(field));
            String weight = Store.str(element.getAsJsonObject().get("weight"));
            if (score.matches("-?\\d+(\\.\\d+)?") && weight.matches("\\d+(\\.\\d+)?")) {
                BigDecimal weighted = new BigDecimal(score).multiply(new BigDecimal(weight)).divide(BigDecimal.valueOf(100));
                total = total == null ? weighted : total.add(weighted);
            }
        }
        return total == null ? "" : total.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static JsonObject leaderScores(Store store, JsonObject p, JsonObject user) {
        JsonObject check = store.first("targetCheck", "targetCheckID", Store.str(p.get("targetCheckID")));
        if (check == null) {
            return CompanyServer.error(100, "记录不存在");
        }
        String[] ids = Store.str(p.get("targetIdArr")).split(",");
        String[] scores = Store.str(p.get("targetScoreArr")).split(",");
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement element : check.getAsJsonArray("itemList")) {
            JsonObject item = element.getAsJsonObject();
            for (int i = 0; i < ids.length && i < scores.length; i++) {
                if (ids[i].equals(Store.str(item.get("checkItemID"))) && !scores[i].isEmpty()) {
                    item.addProperty("leaderScore", scores[i]);
                    total = total.add(new BigDecimal(scores[i]).multiply(new BigDecimal(Store.str(item.get("weight"))))
                            .divide(BigDecimal.valueOf(100)));
                }
            }
        }
        String sum = total.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        check.addProperty("leaderScore", sum);
        JsonObject evaluation = new JsonObject();
        evaluation.add("evaluateSummary", p.get("taskComplSituation"));
        evaluation.add("employeeName", user.get("userName"));
        if (!check.has("leaderEvalList")) {
            check.add("leaderEvalList", new JsonArray());
        }
        check.getAsJsonArray("leaderEvalList").add(evaluation);
        if (check.has("leaderScoreList")) {
            for (JsonElement element : check.getAsJsonArray("leaderScoreList")) {
                JsonObject person = element.getAsJsonObject();
                if (Store.str(person.get("waitCheckEmplID")).equals(Store.str(p.get("waitCheckEmplID")))) {
                    person.addProperty("state", "1");
                    person.addProperty("personScore", sum);
                    person.addProperty("leaderScore", sum);
                }
            }
        }
        return CompanyServer.ok(check, "评分成功");
    }
}
