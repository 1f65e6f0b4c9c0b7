/*
 * Part of the small working replacement for the company server (see CompanyServer): the training and
 * questionnaire endpoints whose answers join tables, beyond what a route of the data files does.
 * The tables and the routes that these start from are in data/hr-train-questionnaire.json.
 *
 *   questionnaire lists                  the route's page, with curPage (the page answered)
 *   questionnaire/saveDetailQuestionFeedback
 *                                        stores the answers of {list: [{emplID, questionnaireID,
 *                                        questionID, optionID, feedBackContent}]} (replacing earlier
 *                                        ones) and marks the employee's questionnaire answered
 *   questionnaire/getDetailQuestionFeedback
 *                                        the questionnaire with an employee's answers chosen/filled
 *   questionnaire/getDetailStatisticalQN the questionnaire with the count of answers of each option
 *   questionnaire/getAllQuestionnaireDetial
 *                                        who answered (list) and who has not yet (name)
 *   questionnaire/getStatisticalEssayAnswerList
 *                                        the written answers to a question
 *   Train/getFeedbackInforList           the route's page of feedback, with the activity's name and trainees
 *   Train/saveFeedbackInfor              the route's save, then the name shown (匿名 when anonymous)
 *                                        and the activity's feedback count and average scores
 *   Train/saveFileViewTime               the route's save, with the file's and activity's names and
 *                                        the time in minutes (the app sends milliseconds), counted in
 *                                        the file's figures
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static stubserver.Store.now;
import static stubserver.Store.same;

final class TrainQuestionnaire {

    private TrainQuestionnaire() {
    }

    /** The answer of a training or questionnaire endpoint that this class serves, else null. */
    static JsonObject answer(Store store, String endpoint, CompanyServer.Call call) {
        JsonObject p = call.params;
        switch (endpoint) {
            case "questionnaire/getQuestionnaireFeedbackList":
            case "questionnaire/getAllQuestionnaireList":
            case "questionnaire/getStatisticalQNList": {
                JsonObject answer = store.run(endpoint, call);
                if (answer.get("data").isJsonObject()) {
                    String page = Store.str(p.get("page"));
                    answer.getAsJsonObject("data").addProperty("curPage", page.matches("\\d{1,9}") ? Math.max(1, Integer.parseInt(page)) : 1);
                }
                return answer;
            }
            case "questionnaire/saveDetailQuestionFeedback":
                return saveAnswers(store, p);
            case "questionnaire/getDetailQuestionFeedback":
            case "questionnaire/getDetailStatisticalQN": {
                JsonObject questionnaire = store.first("questionnaire", "questionnaireID", Store.str(p.get("questionnaireID")));
                if (questionnaire == null) {
                    return CompanyServer.error(100, "问卷不存在");
                }
                return CompanyServer.ok(endpoint.endsWith("QN") ? counted(store, questionnaire) : answered(store, questionnaire, Store.str(p.get("emplID"))), "查询成功");
            }
            case "questionnaire/getAllQuestionnaireDetial":
                return people(store, Store.str(p.get("questionnaireID")));
            case "questionnaire/getStatisticalEssayAnswerList": {
                JsonArray list = new JsonArray();
                for (JsonObject answer : store.table("questionAnswer")) {
                    if (same(answer, "questionnaireID", p.get("questionnaireID")) && same(answer, "questionID", p.get("questionID")) && !Store.str(answer.get("feedBackContent")).isEmpty()) {
                        JsonObject row = new JsonObject();
                        row.add("answer", answer.get("feedBackContent"));
                        row.add("employeeName", answer.get("employeeName"));
                        row.add("feedbackTime", answer.get("feedbackTime"));
                        list.add(row);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return CompanyServer.ok(data, "查询成功");
            }
            case "Train/getFeedbackInforList": {
                JsonObject answer = store.run(endpoint, call);
                JsonObject activity = store.first("trainActivity", "id", Store.str(p.get("ID")));
                if (activity == null) {
                    return CompanyServer.error(100, "培训活动不存在");
                }
                answer.getAsJsonObject("data").add("trainActivityName", activity.get("trainActivityName"));
                answer.getAsJsonObject("data").add("nameList", activity.get("nameList"));
                return answer;
            }
            case "Train/saveFeedbackInfor": {
                JsonObject answer = store.run(endpoint, call);
                JsonObject saved = answer.getAsJsonObject("data");
                saved.add("anonymousName", Store.str(saved.get("isAnonymous")).equals("1") ? new JsonPrimitive("匿名") : saved.get("employeeName"));
                feedbackFigures(store, Store.str(saved.get("trainActivityID")));
                return answer;
            }
            case "Train/saveFileViewTime": {
                JsonObject answer = store.run(endpoint, call);
                JsonObject saved = answer.getAsJsonObject("data");
                JsonObject activity = store.first("trainActivity", "id", Store.str(saved.get("trainActivityID")));
                if (activity != null) {
                    saved.add("trainActivityName", activity.get("trainActivityName"));
                    for (JsonElement file : activity.getAsJsonArray("trainFileList")) {
                        if (same(file.getAsJsonObject(), "id", Store.str(saved.get("fileID")))) {
                            saved.add("fileName", file.getAsJsonObject().get("fileName"));
                        }
                    }
                }
                String millis = Store.str(saved.get("timeLen"));
                double minutes = millis.matches("\\d{1,18}") ? Long.parseLong(millis) / 60000.0 : 0;
                saved.addProperty("timeLen", String.format(Locale.ROOT, "%.1f", minutes));
                viewCounted(store, saved, minutes);
                return answer;
            }
            default:
                return null;
        }
    }

    private static JsonObject saveAnswers(Store store, JsonObject p) {
        if (!p.has("list") || !p.get("list").isJsonArray() || p.getAsJsonArray("list").size() == 0) {
            return CompanyServer.error(100, "没有填写答案");
        }
        String now = now();
        List<JsonObject> answers = store.table("questionAnswer");
        List<JsonObject> given = new ArrayList<>();
        for (JsonElement element : p.getAsJsonArray("list")) {
            given.add(element.getAsJsonObject());
        }
        for (JsonObject first : given) {
            answers.removeIf(a -> same(a, "emplID", first.get("emplID")) && same(a, "questionnaireID", first.get("questionnaireID")));
        }
        for (JsonObject item : given) {
            JsonObject row = item.deepCopy();
            row.addProperty("id", Store.nextId(answers, "id"));
            row.add("employeeName", store.lookup("empl", "id", Store.str(item.get("emplID")), "emplName"));
            row.addProperty("feedbackTime", now);
            answers.add(row);
            for (JsonObject feedback : store.table("questionnaireFeedback")) {
                if (same(feedback, "emplID", item.get("emplID")) && same(feedback, "questionnaireID", item.get("questionnaireID"))) {
                    feedback.addProperty("feedBackState", "1");
                    feedback.addProperty("feedDate", now);
                }
            }
            JsonObject questionnaire = store.first("questionnaire", "questionnaireID", Store.str(item.get("questionnaireID")));
            if (questionnaire != null) {
                questionnaire.addProperty("feedBackState", "1");
            }
        }
        return CompanyServer.ok(new JsonPrimitive(""), "提交成功");
    }

    /** A copy of the questionnaire with the employee's answers chosen and written in. */
    private static JsonObject answered(Store store, JsonObject questionnaire, String emplID) {
        JsonObject copy = questionnaire.deepCopy();
        String qid = Store.str(questionnaire.get("questionnaireID"));
        for (JsonObject option : options(copy)) {
            option.addProperty("isSelected", "0");
            for (JsonObject answer : store.table("questionAnswer")) {
                if (same(answer, "questionnaireID", qid) && same(answer, "emplID", emplID) && same(answer, "optionID", Store.str(option.get("optionID")))) {
                    option.addProperty("isSelected", "1");
                    option.add("feedBackContent", answer.get("feedBackContent"));
                    copy.add("feedBackUserName", answer.get("employeeName"));
                    copy.add("feedBackTime", answer.get("feedbackTime"));
                }
            }
        }
        return copy;
    }

    /** A copy of the questionnaire with selectCount, the number of answers that chose it, on each option. */
    private static JsonObject counted(Store store, JsonObject questionnaire) {
        JsonObject copy = questionnaire.deepCopy();
        String qid = Store.str(questionnaire.get("questionnaireID"));
        for (JsonObject option : options(copy)) {
            int count = 0;
            for (JsonObject answer : store.table("questionAnswer")) {
                count += same(answer, "questionnaireID", qid) && same(answer, "optionID", Store.str(option.get("optionID"))) ? 1 : 0;
            }
            option.addProperty("selectCount", String.valueOf(count));
        }
        return copy;
    }

    private static List<JsonObject> options(JsonObject questionnaire) {
        List<JsonObject> options = new ArrayList<>();
        for (JsonElement question : questionnaire.getAsJsonArray("questionList")) {
            for (JsonElement option : question.getAsJsonObject().getAsJsonArray("optionList")) {
                options.add(option.getAsJsonObject());
            }
        }
        return options;
    }

    private static JsonObject people(Store store, String qid) {
        JsonObject questionnaire = store.first("questionnaire", "questionnaireID", qid);
        if (questionnaire == null) {
            return CompanyServer.error(100, "问卷不存在");
        }
        JsonArray list = new JsonArray();
        StringBuilder waiting = new StringBuilder();
        for (JsonObject feedback : store.table("questionnaireFeedback")) {
            if (!same(feedback, "questionnaireID", qid)) {
                continue;
            }
            if (same(feedback, "feedBackState", "1")) {
                JsonObject row = new JsonObject();
                for (String field : new String[] {"emplID", "employeeName", "feedDate", "questionnaireID"}) {
                    row.add(field, feedback.get(field));
                }
                list.add(row);
            } else {
                waiting.append(waiting.length() == 0 ? "" : "，").append(Store.str(feedback.get("employeeName")));
            }
        }
        JsonObject data = new JsonObject();
        data.add("title", questionnaire.get("title"));
        data.addProperty("name", waiting.length() == 0 ? "无" : waiting.toString());
        data.add("list", list);
        return CompanyServer.ok(data, "查询成功");
    }

    /** A view of a file adds to the file's figures, in all and for the employee who viewed it. */
    private static void viewCounted(Store store, JsonObject view, double minutes) {
        JsonObject file = store.first("trainFile", "id", Store.str(view.get("fileID")));
        if (file == null) {
            return;
        }
        add(file, "fileCount", 1);
        add(file, "zTimeLen", minutes);
        JsonObject mine = null;
        for (JsonElement row : file.getAsJsonArray("list_tfd")) {
            mine = same(row.getAsJsonObject(), "trainEmplID", Store.str(view.get("emplID"))) ? row.getAsJsonObject() : mine;
        }
        if (mine == null) {
            mine = new JsonObject();
            mine.add("trainEmplID", view.get("emplID"));
            mine.add("employeeName", view.get("employeeName"));
            file.getAsJsonArray("list_tfd").add(mine);
        }
        add(mine, "zFilecount", 1);
        add(mine, "zTimeLen", minutes);
    }

    private static void add(JsonObject row, String field, double amount) {
        double sum = number(row.get(field)) + amount;
        row.addProperty(field, sum == Math.rint(sum) ? String.valueOf((long) sum) : String.format(Locale.ROOT, "%.1f", sum));
    }

    /** The activity's feedback count and average course and lecturer scores, from its feedback rows. */
    private static void feedbackFigures(Store store, String activityID) {
        JsonObject activity = store.first("trainActivity", "id", activityID);
        if (activity == null) {
            return;
        }
        int count = 0;
        double course = 0;
        double lecturer = 0;
        for (JsonObject feedback : store.table("trainFeedback")) {
            if (same(feedback, "trainActivityID", activityID)) {
                count++;
                course += number(feedback.get("trainCourseScore"));
                lecturer += number(feedback.get("trainLecturerScore"));
            }
        }
        activity.addProperty("feedBackCount", String.valueOf(count));
        activity.addProperty("trainCourseScore", String.format(Locale.ROOT, "%.2f", count == 0 ? 0 : course / count));
        activity.addProperty("trainLecturerScore", String.format(Locale.ROOT, "%.2f", count == 0 ? 0 : lecturer / count));
    }

    private static double number(JsonElement value) {
        try {
            return Double.parseDouble(Store.str(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
