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
 *   Train/saveFileViewTime               the route's save, with the file's and activity's names and
 *                                        the time in minutes (the app sends milliseconds)
 *   the training statistics, worked out from the sign-ups of the trainings (trainSign), the
 *   trainings' courses and the views of their files (trainCheckFileRecord):
 *   Train/getFeedbackCollectList         the route's trainings with the average course and lecturer
 *                                        scores of their feedback (its counts are the route's)
 *   Train/getLectureStatisticsList       the route's courses with their trainings and the people
 *                                        signed up for them
 *   Train/getLectureStatisticsAboutTrainEmplList
 *                                        the learners of the course (tcID): their trainings of it and
 *                                        the minutes they viewed its files
 *   Train/getHumanStatisticsList         the people signed up, with their trainings (of those that
 *                                        start between startTime and endTime; title: the name)
 *   Train/getHumanStatisticsAboutCourseList
 *                                        the courses of the person (emplID) with his trainings of each
 *   Train/getHumanStatisticsAboutCourseAboutFileList
 *                                        the files of the course (tcID) that the person viewed: his
 *                                        views and their minutes
 *   Train/getFileStatisticsInforDetail   the route's file with its viewers, their views and minutes
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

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
                return answer;
            }
            case "Train/getFeedbackCollectList":
            case "Train/getLectureStatisticsList":
            case "Train/getFileStatisticsInforDetail": {
                JsonObject answer = store.run(endpoint, call);
                JsonElement data = answer.get("data");
                if (endpoint.endsWith("Detail") && data.isJsonObject()) {
                    data.getAsJsonObject().add("list_tfd", group(store, "trainCheckFileRecord", "emplID", row -> same(row, "fileID", p.get("fileID")), "trainEmplID", "zFilecount"));
                }
                for (JsonElement row : endpoint.endsWith("Detail") || !data.isJsonObject() ? new JsonArray() : data.getAsJsonObject().getAsJsonArray("list")) {
                    JsonObject item = row.getAsJsonObject();
                    if (endpoint.contains("Feedback")) {
                        scores(store, item);
                    } else {
                        item.addProperty("trainActivityCount", String.valueOf(store.table("trainActivity").stream().filter(a -> same(a, "trainCourseID", item.get("ID"))).count()));
                        item.addProperty("trainEmplCount", String.valueOf(group(store, "trainSign", "emplID", sign -> ofCourse(store, sign, item.get("ID")), "emplID", "count").size()));
                    }
                }
                return answer;
            }
            case "Train/getLectureStatisticsAboutTrainEmplList": {
                JsonArray learners = group(store, "trainSign", "emplID", sign -> ofCourse(store, sign, p.get("tcID")), "emplID", "trainCoursecount");
                for (JsonElement learner : learners) {
                    JsonObject row = learner.getAsJsonObject();
                    row.add("trainCourseID", p.get("tcID"));
                    row.addProperty("zTimeLen", minutes(group(store, "trainCheckFileRecord", "emplID",
                            view -> same(view, "emplID", row.get("emplID")) && ofCourse(store, view, p.get("tcID")), "emplID", "count")));
                }
                return page(learners, p);
            }
            case "Train/getHumanStatisticsList":
                return page(group(store, "trainSign", "emplID", sign -> Store.str(sign.get("employeeName")).contains(Store.text(p, "title"))
                        && Store.inRange(sign, "trainStartTime", Store.text(p, "startTime"), Store.text(p, "endTime")), "trainEmplID", "trainActivityCount"), p);
            case "Train/getHumanStatisticsAboutCourseList": {
                JsonArray courses = new JsonArray();
                for (JsonElement element : group(store, "trainSign", "trainCourseID", sign -> same(sign, "emplID", p.get("emplID")), "ID", "trainCourseCount")) {
                    JsonObject course = element.getAsJsonObject();
                    course.add("courseName", store.lookup("trainCourse", "ID", Store.str(course.get("ID")), "courseName"));
                    if (Store.str(course.get("courseName")).contains(Store.text(p, "title"))) {
                        courses.add(course);
                    }
                }
                return page(courses, p);
            }
            case "Train/getHumanStatisticsAboutCourseAboutFileList": {
                JsonArray files = group(store, "trainCheckFileRecord", "fileID", view -> same(view, "emplID", p.get("emplID")) && ofCourse(store, view, p.get("tcID"))
                        && Store.str(view.get("fileName")).contains(Store.text(p, "title")), "fileID", "flieCount");
                for (JsonElement file : files) {
                    file.getAsJsonObject().add("tcID", p.get("tcID"));
                    file.getAsJsonObject().add("courseName", store.lookup("trainCourse", "ID", Store.str(p.get("tcID")), "courseName"));
                }
                return page(files, p);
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

    /**
     * The rows of the table that keep holds, one a value of the field, each with the first row's
     * employee (emplID, employeeName), its training's course (trainCourseID, courseName), file
     * (fileID, fileName), the value under the name given, the count of rows under the other name and
     * the sum of their minutes (zTimeLen).
     */
    private static JsonArray group(Store store, String table, String field, Predicate<JsonObject> keep, String name, String count) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject row : store.table(table)) {
            if (!keep.test(row)) {
                continue;
            }
            String value = Store.str(field.equals("trainCourseID") ? store.lookup("trainActivity", "id", Store.str(row.get("trainActivityID")), field) : row.get(field));
            JsonObject group = groups.get(value);
            if (group == null) {
                group = new JsonObject();
                group.addProperty(name, value);
                for (String copied : new String[] {"emplID", "employeeName", "fileID", "fileName"}) {
                    if (row.has(copied)) {
                        group.add(copied, row.get(copied));
                    }
                }
                group.addProperty(count, "0");
                group.addProperty("zTimeLen", "0");
                groups.put(value, group);
            }
            group.addProperty(count, String.valueOf(Integer.parseInt(Store.str(group.get(count))) + 1));
            group.addProperty("zTimeLen", minutes(number(group.get("zTimeLen")) + number(row.get("timeLen"))));
        }
        JsonArray list = new JsonArray();
        groups.values().forEach(list::add);
        return list;
    }

    /** Whether the sign-up's or view's training is of the course. */
    private static boolean ofCourse(Store store, JsonObject row, JsonElement course) {
        return Store.str(store.lookup("trainActivity", "id", Store.str(row.get("trainActivityID")), "trainCourseID")).equals(Store.str(course));
    }

    /** The sum of the groups' minutes. */
    private static String minutes(JsonArray groups) {
        double sum = 0;
        for (JsonElement group : groups) {
            sum += number(group.getAsJsonObject().get("zTimeLen"));
        }
        return minutes(sum);
    }

    private static String minutes(double sum) {
        return sum == Math.rint(sum) ? String.valueOf((long) sum) : String.format(Locale.ROOT, "%.1f", sum);
    }

    /** The training's average course and lecturer scores, from its feedback rows. */
    private static void scores(Store store, JsonObject activity) {
        int count = 0;
        double course = 0;
        double lecturer = 0;
        for (JsonObject feedback : store.table("trainFeedback")) {
            if (same(feedback, "trainActivityID", activity.get("id"))) {
                count++;
                course += number(feedback.get("trainCourseScore"));
                lecturer += number(feedback.get("trainLecturerScore"));
            }
        }
        activity.addProperty("trainCourseScore", String.format(Locale.ROOT, "%.2f", count == 0 ? 0 : course / count));
        activity.addProperty("trainLecturerScore", String.format(Locale.ROOT, "%.2f", count == 0 ? 0 : lecturer / count));
    }

    /** The page of the rows that the call names (all without one), with their total. */
    private static JsonObject page(JsonArray rows, JsonObject p) {
        String page = Store.text(p, "page");
        int from = page.matches("\\d{1,9}") ? (Math.max(1, Integer.parseInt(page)) - 1) * Store.PAGE_SIZE : 0;
        JsonArray list = new JsonArray();
        for (int i = from; i < rows.size() && (page.isEmpty() || i < from + Store.PAGE_SIZE); i++) {
            list.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", rows.size());
        return CompanyServer.ok(data, "查询成功");
    }

    private static double number(JsonElement value) {
        try {
            return Double.parseDouble(Store.str(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
