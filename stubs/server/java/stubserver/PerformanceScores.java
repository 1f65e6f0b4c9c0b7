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
 *                        endTime; the counts of leaves and of late and early clock-ins are the route's
 *                        over the rows that getBigDataWorkExpressQJList and getBigDataWorkExpressCDList
 *                        list: worked out again for each request from the leave applications and the
 *                        clock points (bigDataWorkExpressQJ, bigDataWorkExpressCD)
 *   performance/getMyPerformanceList, getScoreDetailByToken, getScoreDetailByCheckId,
 *   getScoreSummaryList, getScoreDetailByWaitId, the 360 plans' lists and details
 *                        the route's checks with their figures (checkFigures); a 360 plan's people
 *                        with their total scores (nameList)
 *   performance/getEvalueRate
 *                        the progress of the check (checkId): the people it assesses (the leader's
 *                        list, waitEval, and the published results, perforResult), those who
 *                        evaluated themselves (evaluate, evaluateType 0) and those whom the leader
 *                        scored (an evaluation saved in his list, or a published result)
 *   Perfromance360/get360SelfScoreSummaryList, get360SelfScoreSummaryDetial
 *                        the routes over the 360 scores of each person that a plan assesses (score360,
 *                        worked out again from the plans and gradings for each request, scores360):
 *                        the caller's of the plans of the type (state 0 the employees', 1 the middle
 *                        managers'), or the person's (waitCheckEmplID) of the plan (checkPlanID)
 *   Perfromance360/get360EvalueRate
 *                        the progress of the plan (checkPlanID): its self evaluations
 *                        (selfWaitCheckUser360) and the leader's gradings (waitCheckUser360), done
 *                        when their state is 1
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class PerformanceScores {

    private static final String NUMBER = "\\d+(\\.\\d+)?";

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
                workExpress(store);
                JsonObject answer = store.run(endpoint, call);
                String from = Store.text(call.params, "startTime");
                String to = Store.text(call.params, "endTime");
                for (JsonObject row : rows(answer)) {
                    String emplId = Store.str(row.get("emplId"));
                    double[] sums = new double[2];
                    for (JsonObject done : store.table(endpoint.contains("WorkState") ? "bigDataWorkStatePerformance" : "workPlan")) {
                        if (Store.same(done, "emplId", emplId) && Store.inRange(done, "startTime", from, to)) {
                            sums[0] += endpoint.contains("WorkState") ? Double.parseDouble(Store.str(done.get("totalScore"))) : Store.same(done, "isBack", "已反馈") ? 1 : 0;
                            sums[1]++;
                        }
                    }
                    if (endpoint.contains("WorkState")) {
                        row.addProperty("avgScore", String.valueOf(sums[1] == 0 ? 0 : Math.round(sums[0] / sums[1])));
                    } else {
                        row.addProperty("jhfkRate", sums[0] == 0 ? "0%" : String.valueOf(Math.round(sums[0] * 100 / sums[1])));
                    }
                }
                return answer;
            }
            case "BigData/getBigDataWorkExpressQJList":
            case "BigData/getBigDataWorkExpressCDList":
                workExpress(store);
                return store.run(endpoint, call);
            case "performance/getMyPerformanceList":
            case "performance/getScoreDetailByToken":
            case "performance/getScoreDetailByCheckId":
            case "performance/getScoreSummaryList":
            case "performance/getScoreDetailByWaitId":
            case "Perfromance360/getPerfromance360WaitList":
            case "Perfromance360/getPerfromance360Detial":
            case "Perfromance360/get360CheckApproveDetial":
            case "Perfromance360/get360DeptScoreSummaryDetial":
            case "Perfromance360/get360ScoreSummaryList":
            case "Perfromance360/get360DeptScoreSummaryList":
            case "ReportManagement/getPerforman360ceStatisticList":
                return checkFigures(store, store.run(endpoint, call));
            case "Perfromance360/get360SelfScoreSummaryList":
            case "Perfromance360/get360SelfScoreSummaryDetial": {
                List<JsonObject> scores = store.table("score360");
                scores.clear();
                scores.addAll(scores360(store));
                return checkFigures(store, store.run(endpoint, call));
            }
            case "performance/getEvalueRate": {
                String checkId = Store.text(call.params, "checkId");
                JsonObject check = store.first("perforCheck", "checkId", checkId);
                if (check == null) {
                    return CompanyServer.error(100, "记录不存在");
                }
                Map<String, String> people = new LinkedHashMap<>();
                Set<String> scored = new HashSet<>();
                assessed(store, checkId, people, scored);
                Set<String> evaluated = new HashSet<>();
                for (JsonObject evaluation : store.table("evaluate")) {
                    if (Store.same(evaluation, "checkID", checkId) && Store.same(evaluation, "evaluateType", "0")) {
                        evaluated.add(Store.str(evaluation.get("userId")));
                    }
                }
                return CompanyServer.ok(rate(people, evaluated, people, scored, check.get("isSelfEvaluate")), "查询成功");
            }
            case "Perfromance360/get360EvalueRate": {
                String plan = Store.text(call.params, "checkPlanID");
                List<Map<String, String>> people = new ArrayList<>();
                List<Set<String>> done = new ArrayList<>();
                for (String table : new String[] {"selfWaitCheckUser360", "waitCheckUser360"}) {
                    Map<String, String> some = new LinkedHashMap<>();
                    Set<String> graded = new HashSet<>();
                    for (JsonObject row : store.table(table)) {
                        if (Store.same(row, "checkPlanID", plan)) {
                            some.put(Store.str(row.get("waitCheckEmplID")), Store.str(row.get("employeeName")));
                            if (Store.same(row, "state", "1")) {
                                graded.add(Store.str(row.get("waitCheckEmplID")));
                            }
                        }
                    }
                    people.add(some);
                    done.add(graded);
                }
                return CompanyServer.ok(rate(people.get(0), done.get(0), people.get(1), done.get(1), store.lookup("checkPlan360", "id", plan, "isSelfEval")), "查询成功");
            }
            default:
                return null;
        }
    }

    /**
     * The answer with the figures of each check that it holds worked out: of a performance check
     * (checkId), the people it assesses (khrs) and those scored (pFCount); of a 360 plan (checkPlanID
     * or id), the people it assesses (khrs: those to grade themselves and those whom the leader
     * grades), each with his total score (nameList).
     */
    static JsonObject checkFigures(Store store, JsonObject answer) {
        for (JsonObject row : rows(answer)) {
            if (row.has("checkId")) {
                Map<String, String> people = new LinkedHashMap<>();
                Set<String> scored = new HashSet<>();
                assessed(store, Store.str(row.get("checkId")), people, scored);
                row.addProperty("pFCount", String.valueOf(scored.size()));
                row.addProperty("khrs", String.valueOf(people.size()));
                continue;
            }
            JsonArray names = new JsonArray();
            for (JsonObject scores : scores360(store)) {
                if (Store.same(scores, "checkPlanID", Store.str(row.get(row.has("checkPlanID") ? "checkPlanID" : "id")))) {
                    JsonObject name = new JsonObject();
                    name.add("b_CheckEmplID", scores.get("waitCheckEmplID"));
                    name.add("emplName", scores.get("emplName"));
                    name.add("totalScore", scores.get("totalScore"));
                    names.add(name);
                }
            }
            row.add("nameList", names);
            row.addProperty("khrs", String.valueOf(names.size()));
        }
        return answer;
    }

    /**
     * The 360 scores of each person that a plan assesses (those whom the leader grades,
     * waitCheckUser360, then those who grade themselves, selfWaitCheckUser360): the plan's fields with
     * the average of each part of his gradings, his own (personScore) and the others': of an
     * employees' plan (checkType 0) the leader's (leaderScore); of a middle managers' plan (1) by the
     * grader's emplType the employees' (1, emplScore), the same level's (2, sameLevelScore) and the
     * leaders' (3, leaderScore). The total (totalScore) is the parts weighted as the plan gives them:
     * 自评分 × selfEvalZB% + 领导评分 × the rest (the leader's alone without a self evaluation), or each
     * part × its weight% (emplEvalWeight, sameLevelEvalWeight, leaderEvalWeight). A part without
     * gradings, and a total that lacks a part, are "".
     */
    static List<JsonObject> scores360(Store store) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject plan : store.table("checkPlan360")) {
            String id = Store.str(plan.get("id"));
            boolean middle = Store.same(plan, "checkType", "1");
            Map<String, String> weights = new LinkedHashMap<>();
            if (middle) {
                weights.put("emplScore", Store.str(plan.get("emplEvalWeight")));
                weights.put("sameLevelScore", Store.str(plan.get("sameLevelEvalWeight")));
                weights.put("leaderScore", Store.str(plan.get("leaderEvalWeight")));
            } else {
                String self = Store.same(plan, "isSelfEval", "1") ? Store.str(plan.get("selfEvalZB")) : "0";
                weights.put("personScore", self);
                weights.put("leaderScore", self.matches(NUMBER) ? String.valueOf(100 - Double.parseDouble(self)) : "");
            }
            Map<String, JsonObject> people = new LinkedHashMap<>();
            for (String table : new String[] {"waitCheckUser360", "selfWaitCheckUser360"}) {
                for (JsonObject wait : store.table(table)) {
                    if (Store.same(wait, "checkPlanID", id)) {
                        people.putIfAbsent(Store.str(wait.get("waitCheckEmplID")), wait);
                    }
                }
            }
            for (Map.Entry<String, JsonObject> person : people.entrySet()) {
                Map<String, List<Double>> parts = new HashMap<>();
                for (JsonObject grade : store.table("gradeScore360")) {
                    String score = Store.str(grade.get("totalScore"));
                    if (Store.same(grade, "checkPlanID", id) && Store.same(grade, "waitCheckEmplID", person.getKey()) && score.matches(NUMBER)) {
                        String type = Store.str(grade.get("emplType"));
                        String part = Store.same(grade, "checkEmplID", person.getKey()) ? "personScore"
                                : middle && type.equals("1") ? "emplScore" : middle && type.equals("2") ? "sameLevelScore" : "leaderScore";
                        parts.computeIfAbsent(part, p -> new ArrayList<>()).add(Double.parseDouble(score));
                    }
                }
                JsonObject row = plan.deepCopy();
                row.addProperty("checkPlanID", id);
                row.addProperty("waitCheckEmplID", person.getKey());
                row.add("emplName", person.getValue().get("employeeName"));
                row.add("deptName", person.getValue().get("deptName"));
                double total = 0;
                boolean whole = true;
                for (String part : new String[] {"personScore", "emplScore", "sameLevelScore", "leaderScore"}) {
                    List<Double> scores = parts.get(part);
                    String shown = scores == null ? "" : String.format(Locale.ROOT, "%.1f", scores.stream().mapToDouble(Double::doubleValue).average().getAsDouble());
                    row.addProperty(part, shown);
                    String weight = weights.getOrDefault(part, "0");
                    if (!weight.matches(NUMBER) || shown.isEmpty() && Double.parseDouble(weight) > 0) {
                        whole = false;
                    } else if (!shown.isEmpty()) {
                        total += Double.parseDouble(shown) * Double.parseDouble(weight) / 100;
                    }
                }
                row.addProperty("totalScore", whole ? String.format(Locale.ROOT, "%.1f", total) : "");
                all.add(row);
            }
        }
        return all;
    }

    /**
     * The leaves and the late and early clock-ins that the big data counts and lists, worked out again
     * from what people did: each leave application (请假申请, formType 1) that was neither refused nor
     * withdrawn, as its flow with the applicant's employee (bigDataWorkExpressQJ); each clock point
     * signed late or early that no make-up card covers (bigDataWorkExpressCD, type 1 late, 2 early),
     * as the sign record of that clock-in, or the point itself when it has none.
     */
    private static void workExpress(Store store) {
        List<JsonObject> leaves = store.table("bigDataWorkExpressQJ");
        leaves.clear();
        for (JsonObject flow : store.table("myWorkFlow")) {
            JsonObject form = store.first("formLeave", "id", Store.str(flow.get("applyFormID")));
            if (Store.same(flow, "formType", "1") && form != null && !Store.str(flow.get("applyState")).matches("[56]")) {
                JsonObject leave = new JsonObject();
                leave.add("applyFormID", flow.get("applyFormID"));
                leave.add("insWorkFlowID", flow.get("id"));
                leave.addProperty("noticeTitle", Store.str(flow.get("noticeTitle")) + "(" + Store.str(form.get("holidayRuleName")) + ")");
                leave.add("departName", form.get("deptName"));
                leave.add("applyTimes", flow.get("applyTime"));
                leave.add("emplId", store.lookup("user", "userId", Store.str(flow.get("applyUserID")), "emplID"));
                leaves.add(leave);
            }
        }
        List<JsonObject> lates = store.table("bigDataWorkExpressCD");
        lates.clear();
        for (JsonObject point : store.table("signWorkTime")) {
            String kind = SignManage.kind(point);
            if (kind.matches("[23]")) {
                JsonObject late = new JsonObject();
                late.add("emplID", point.get("emplID"));
                late.add("emplName", store.lookup("empl", "id", Store.str(point.get("emplID")), "emplName"));
                late.addProperty("createTime", Store.str(point.get("date")) + " " + Store.str(point.get("signTime")));
                late.add("isWifi", point.get("isWifi"));
                late.add("wifiName", point.get("signAddr"));
                late.add("signInAddr", point.get("signAddr"));
                late.addProperty("instruction", "");
                late.add("fileList", point.get("fileList"));
                for (JsonObject record : store.table("signOut")) {
                    if (Store.same(record, "emplID", point.get("emplID")) && Store.same(record, "createTime", late.get("createTime"))) {
                        late = record.deepCopy();
                    }
                }
                late.addProperty("type", kind.equals("2") ? "1" : "2");
                lates.add(late);
            }
        }
    }

    /**
     * The people that the check assesses ({user id: name}): those of the leader's list (waitEval) and
     * of the published results (perforResult); and those scored: an evaluation saved in the leader's
     * list, or a published result.
     */
    private static void assessed(Store store, String checkId, Map<String, String> people, Set<String> scored) {
        for (JsonObject wait : store.table("waitEval")) {
            String id = Store.str(wait.get("waitCheckUserID")).replaceFirst(".*-", "");
            if (Store.same(wait, "checkId", checkId)) {
                people.put(id, Store.str(wait.get("waitEmplName")));
                if (!Store.str(wait.get("evaluateId")).isEmpty()) {
                    scored.add(id);
                }
            }
        }
        for (JsonObject result : store.table("perforResult")) {
            if (Store.same(result, "checkId", checkId)) {
                people.put(Store.str(result.get("waitUserId")), Store.str(result.get("waitUserName")));
                scored.add(Store.str(result.get("waitUserId")));
            }
        }
    }

    /** The rows of an answer (its list's, beside its total, or the object answered), as copies that the answer holds. */
    static List<JsonObject> rows(JsonObject answer) {
        List<JsonObject> rows = new ArrayList<>();
        if (!answer.get("data").isJsonObject()) {
            return rows;
        }
        JsonObject data = answer.getAsJsonObject("data").deepCopy();
        answer.add("data", data);
        boolean list = data.has("list") && data.has("total");
        if (!list) {
            rows.add(data);
        }
        for (JsonElement row : list ? data.getAsJsonArray("list") : new JsonArray()) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    /** The progress: of the people to evaluate themselves ({id: name}) those done, and of those to be scored those done. */
    private static JsonObject rate(Map<String, String> selves, Set<String> evaluated, Map<String, String> scorees, Set<String> scored, JsonElement isSelfEvaluate) {
        JsonObject rate = new JsonObject();
        String[] fields = {"waitNum", "waitNumTotal", "waitNameStr", "noWaitNameStr", "parentNum", "parentNumTotal", "parentNameStr", "noParentNameStr"};
        for (int part = 0; part < 2; part++) {
            Map<String, String> people = part == 0 ? selves : scorees;
            Set<String> done = part == 0 ? evaluated : scored;
            List<String> yes = new ArrayList<>();
            List<String> no = new ArrayList<>();
            for (Map.Entry<String, String> person : people.entrySet()) {
                (done.contains(person.getKey()) ? yes : no).add(person.getValue());
            }
            rate.addProperty(fields[part * 4], yes.size());
            rate.addProperty(fields[part * 4 + 1], people.size());
            rate.addProperty(fields[part * 4 + 2], String.join("、", yes));
            rate.addProperty(fields[part * 4 + 3], String.join("、", no));
        }
        rate.add("isSelfEvaluate", isSelfEvaluate);
        return rate;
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
