/*
 * Part of the small working replacement for the company server (see CompanyServer): the performance
 * and 360 endpoints whose saves join tables, beyond what a route of the data files does. The tables
 * and the routes that these start from are in data/hr-performance-bigdata.json.
 *
 *   performance/saveEvalueScore, performance/updateEvalueScore
 *                        the route's save, then the evaluation's score of each target (evalScoreList,
 *                        from targetIdArr and targetScoreArr, with the names and full scores of the
 *                        check's targets); a self evaluation (evaluateType 0) also becomes the
 *                        evaluator's own target rows of the check (perforTargetScore), which
 *                        getTargetDetailByCheckId answers
 *   Perfromance360/savePerfromance360checkresult
 *                        the route's save, then the grade's questionnaire with the score of each
 *                        question and its total (the scores weighted), and the graded person's row of
 *                        the plan marked graded with that total: his own row (personScore) when he
 *                        graded himself, else the row of those his leader grades (leaderScore)
 *   BigData/getBigDataWorkStateList, …Detial, getBigDataWorkExecutiveList, …Detial
 *                        the route's rows (their counts are the route's), each with the average of
 *                        the employee's performance scores (avgScore, bigDataWorkStatePerformance)
 *                        or the share of his work plans that were fed back (jhfkRate, workPlan,
 *                        "0%" for none), of the plans and checks that start between startTime and
 *                        endTime
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class PerformanceScores {

    private PerformanceScores() {
    }

    /** The answer of a performance or 360 endpoint that this class serves, else null. */
    static JsonObject answer(Store store, String endpoint, CompanyServer.Call call) {
        switch (endpoint) {
            case "performance/saveEvalueScore":
            case "performance/updateEvalueScore": {
                JsonObject answer = store.run(endpoint, call);
                if (answer.get("code").getAsInt() == 200) {
                    targetScores(store, store.first("evaluate", "evaluateId", Store.str(answer.getAsJsonObject("data").get("evaluateId"))));
                }
                return answer;
            }
            case "Perfromance360/savePerfromance360checkresult": {
                JsonObject answer = store.run(endpoint, call);
                if (answer.get("code").getAsInt() == 200) {
                    grade(store, store.first("gradeScore360", "id", Store.str(answer.getAsJsonObject("data").get("id"))), call.params);
                }
                return answer;
            }
            case "BigData/getBigDataWorkStateList":
            case "BigData/getBigDataWorkStateDetial":
            case "BigData/getBigDataWorkExecutiveList":
            case "BigData/getBigDataWorkExecutiveDetial": {
                JsonObject answer = store.run(endpoint, call);
                JsonElement data = answer.get("data");
                JsonArray rows = data.isJsonObject() && data.getAsJsonObject().has("list") ? data.getAsJsonObject().getAsJsonArray("list") : new JsonArray();
                if (data.isJsonObject() && !data.getAsJsonObject().has("list")) {
                    rows.add(data);
                }
                String from = Store.text(call.params, "startTime");
                String to = Store.text(call.params, "endTime");
                for (JsonElement row : rows) {
                    String emplId = Store.str(row.getAsJsonObject().get("emplId"));
                    double[] sums = new double[2];
                    for (JsonObject done : store.table(endpoint.contains("WorkState") ? "bigDataWorkStatePerformance" : "workPlan")) {
                        if (Store.same(done, "emplId", emplId) && Store.inRange(done, "startTime", from, to)) {
                            sums[0] += endpoint.contains("WorkState") ? Double.parseDouble(Store.str(done.get("totalScore"))) : Store.same(done, "isBack", "已反馈") ? 1 : 0;
                            sums[1]++;
                        }
                    }
                    if (endpoint.contains("WorkState")) {
                        row.getAsJsonObject().addProperty("avgScore", String.valueOf(sums[1] == 0 ? 0 : Math.round(sums[0] / sums[1])));
                    } else {
                        row.getAsJsonObject().addProperty("jhfkRate", sums[0] == 0 ? "0%" : String.valueOf(Math.round(sums[0] * 100 / sums[1])));
                    }
                }
                return answer;
            }
            default:
                return null;
        }
    }

    private static void targetScores(Store store, JsonObject evaluation) {
        String checkId = Store.str(evaluation.get("checkID"));
        String[] ids = Store.str(evaluation.get("targetIdArr")).split(",", -1);
        String[] scores = Store.str(evaluation.get("targetScoreArr")).split(",", -1);
        Map<String, String> given = new HashMap<>();
        for (int i = 0; i < ids.length && i < scores.length; i++) {
            given.put(ids[i], scores[i]);
        }
        JsonArray list = new JsonArray();
        for (JsonObject target : store.table("perforTarget")) {
            String id = Store.str(target.get("targetId"));
            if (Store.same(target, "checkId", checkId) && given.containsKey(id)) {
                JsonObject item = new JsonObject();
                item.addProperty("targetId", id);
                item.add("targetName", target.get("targetName"));
                item.add("totalScore", target.get("totalScore"));
                item.addProperty("score", given.get(id));
                list.add(item);
            }
        }
        evaluation.add("evalScoreList", list);
        if (!Store.str(evaluation.get("evaluateType")).equals("0")) {
            return;
        }
        String userId = Store.str(evaluation.get("userId"));
        List<JsonObject> own = store.table("perforTargetScore");
        own.removeIf(row -> Store.same(row, "checkId", checkId) && Store.same(row, "userId", userId));
        for (JsonElement item : list) {
            JsonObject row = item.getAsJsonObject().deepCopy();
            row.addProperty("checkId", checkId);
            row.addProperty("userId", userId);
            row.addProperty("evaluateType", "0");
            row.add("evaluateId", evaluation.get("evaluateId"));
            row.add("remark", evaluation.get("evaluateSummary"));
            own.add(row);
        }
    }

    private static void grade(Store store, JsonObject grade, JsonObject params) {
        String plan = Store.str(grade.get("checkPlanID"));
        Map<String, String> given = new HashMap<>();
        if (params.has("scoreDetialList") && params.get("scoreDetialList").isJsonArray()) {
            for (JsonElement score : params.getAsJsonArray("scoreDetialList")) {
                given.put(Store.str(score.getAsJsonObject().get("questionRecordID")), Store.str(score.getAsJsonObject().get("score")));
            }
        }
        double total = 0;
        JsonArray questions = new JsonArray();
        JsonObject questionnaire = store.first("questionnaire360", "checkPlanID", plan);
        if (questionnaire != null) {
            grade.add("title", questionnaire.get("title"));
            for (JsonElement element : questionnaire.getAsJsonArray("questionList")) {
                JsonObject question = element.getAsJsonObject().deepCopy();
                String score = given.getOrDefault(Store.str(question.get("id")), "");
                JsonArray answer = question.getAsJsonArray("questionArray");
                if (answer != null && answer.size() > 0) {
                    answer.get(0).getAsJsonObject().addProperty("value", score);
                }
                if (score.matches("\\d+(\\.\\d+)?") && Store.str(question.get("weight")).matches("\\d+(\\.\\d+)?")) {
                    total += Double.parseDouble(score) * Double.parseDouble(Store.str(question.get("weight")));
                }
                questions.add(question);
            }
        }
        String shown = String.format(Locale.ROOT, "%.1f", total);
        grade.add("questionList", questions);
        grade.addProperty("totalScore", shown);
        String graded = Store.str(grade.get("waitCheckEmplID"));
        boolean self = graded.equals(Store.str(grade.get("checkEmplID")));
        for (JsonObject row : store.table(self ? "selfWaitCheckUser360" : "waitCheckUser360")) {
            if (Store.same(row, "checkPlanID", plan) && Store.same(row, "waitCheckEmplID", graded)) {
                row.addProperty("state", "1");
                row.addProperty(self ? "personScore" : "leaderScore", shown);
            }
        }
    }
}
