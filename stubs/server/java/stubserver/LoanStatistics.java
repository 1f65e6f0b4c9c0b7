/*
 * Part of the small working replacement for the company server (see CompanyServer): the loan and
 * reimbursement statistics, worked out from the forms that the approval flow stores (formBorrowMoney,
 * formCost, formTravelCost of data/oa-approval-forms.json; more in data/oa-meeting-loan-workflow.json).
 * A cost or travel cost form deducts its deductPrice from the loan that its borrowApplyID names, so a
 * loan's deducted amount is the sum of those, and what is still to pay back is its price less that,
 * nothing once it is settled (payBackState "2" 已结清); a loan that a form deducts from is "1" 未结清
 * till then, else "0" 未还款.
 * Employees are rows of the table empl; a form belongs to the employee whose emplName it carries.
 *
 *   workFlow/get_LC_CostPaidStatisticsList        the costs summed by employee ({message: {sumPaidPrice},
 *   workFlow/get_LC_TripPaidStatisticsList        data}); the travel costs likewise (sumTotalPrice)
 *   workFlow/get_LC_CostPaidStatisticsDetailList  the costs (travel costs) of one employee (userID)
 *   workFlow/get_LC_TripPaidStatisticsDetailList
 *   workFlow/get_LC_DeductionBorrowMoneyStatisticsList
 *                                                 the loans summed by employee: lent, deducted, to pay back
 *   workFlow/get_LC_DeducationBorrowMoneyStatisticsDetailList
 *                                                 the loans of one employee (userID) with those sums
 *   workFlow/get_LC_DeductionBorrowMoneyList      the loans ({list}), by payBackState (state)
 *   workFlow/get_LC_BorrowMoneyDeductionList      the costs and travel costs that deducted from a loan
 *   workFlow/get_LC_CostDeductionDetailList       (borrowApplyID): {message: {totalPrice}, data}; {list}
 *   workFlow/get_LC_selectBorrowListByUserId      the caller's loans not yet paid back ({list})
 *   workFlow/getFormBorrowMoneyDetailByID         a loan, its payBackPrice what is still to pay back
 *   workFlow/getFormCostDetailByID                a cost (travel cost) form; one that names a loan carries
 *   workFlow/getFormTravelCostDetailByID          as payBackPrice what it can deduct: the loan's amount still
 *                                                 to pay back with its own deduction added
 *   humanManage/getWagesAdjustDetailById          a wage adjustment (wagesAdjust), its payGain the rise in
 *                                                 percent of payBeforeWage
 * Lists filter by createTime (startTime, endTime), department (departId), text (searchText) and page.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LoanStatistics {

    private LoanStatistics() {
    }

    /** The answer of a loan statistics endpoint, else null. */
    static JsonObject answer(Store store, String endpoint, CompanyServer.Call call) {
        switch (endpoint) {
            case "workFlow/get_LC_CostPaidStatisticsList":
                return byEmployee(store, call, "formCost", "paidPrice", "sumPaidPrice");
            case "workFlow/get_LC_TripPaidStatisticsList":
                return byEmployee(store, call, "formTravelCost", "totalPrice", "sumTotalPrice");
            case "workFlow/get_LC_CostPaidStatisticsDetailList":
                return ofEmployee(store, call, "formCost", "paidPrice", "sumPaidPrice");
            case "workFlow/get_LC_TripPaidStatisticsDetailList":
                return ofEmployee(store, call, "formTravelCost", "totalPrice", "sumTotalPrice");
            case "workFlow/get_LC_DeductionBorrowMoneyStatisticsList":
                return loansByEmployee(store, call);
            case "workFlow/get_LC_DeducationBorrowMoneyStatisticsDetailList":
                return loansOfEmployee(store, call);
            case "workFlow/get_LC_DeductionBorrowMoneyList":
                return loans(store, call);
            case "workFlow/get_LC_BorrowMoneyDeductionList":
            case "workFlow/get_LC_CostDeductionDetailList":
                return deductions(store, call, endpoint.endsWith("CostDeductionDetailList"));
            case "workFlow/get_LC_selectBorrowListByUserId":
                return unpaidLoans(store, call);
            case "workFlow/getFormBorrowMoneyDetailByID": {
                JsonObject answer = store.run(endpoint, call);
                if (answer.get("data").isJsonObject()) {
                    JsonObject loan = answer.getAsJsonObject("data").deepCopy();
                    JsonObject item = loanItem(store, loan);
                    loan.add("payBackPrice", item.get("payBackPrice"));
                    loan.add("payBackState", item.get("payBackState"));
                    answer.add("data", loan);
                }
                return answer;
            }
            case "workFlow/getFormCostDetailByID":
            case "workFlow/getFormTravelCostDetailByID": {
                JsonObject answer = store.run(endpoint, call);
                JsonObject loan = answer.get("data").isJsonObject()
                        ? store.first("formBorrowMoney", "id", Store.str(answer.getAsJsonObject("data").get("borrowApplyID"))) : null;
                if (loan != null) {
                    JsonObject form = answer.getAsJsonObject("data").deepCopy();
                    form.addProperty("payBackPrice", text(Store.same(loan, "payBackState", "2") ? BigDecimal.ZERO
                            : left(store, loan).add(money(form, "deductPrice"))));
                    answer.add("data", form);
                }
                return answer;
            }
            case "humanManage/getWagesAdjustDetailById": {
                JsonObject answer = store.run(endpoint, call);
                if (answer.get("data").isJsonObject() && money(answer.getAsJsonObject("data"), "payBeforeWage").signum() != 0) {
                    JsonObject adjust = answer.getAsJsonObject("data").deepCopy();
                    BigDecimal before = money(adjust, "payBeforeWage");
                    adjust.addProperty("payGain", money(adjust, "payRearWage").subtract(before).multiply(new BigDecimal(100))
                            .divide(before, 2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
                    answer.add("data", adjust);
                }
                return answer;
            }
            default:
                return null;
        }
    }


    /** The rows of the table within the request's dates, department and search text, newest first. */
    private static List<JsonObject> rows(Store store, CompanyServer.Call call, String table) {
        String from = Store.text(call.params, "startTime");
        String to = Store.text(call.params, "endTime");
        JsonObject dept = store.first("dept", "id", Store.text(call.params, "departId"));
        String text = Store.text(call.params, "searchText");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : store.table(table)) {
            String date = Store.str(row.get("createTime"));
            if (!from.isEmpty() && date.compareTo(from) < 0
                    || !to.isEmpty() && date.substring(0, Math.min(date.length(), to.length())).compareTo(to) > 0
                    || dept != null && !deptName(row).equals(Store.str(dept.get("deptName")))
                    || !text.isEmpty() && !(Store.str(row.get("emplName")) + Store.str(row.get("serialNum"))).contains(text)) {
                continue;
            }
            found.add(row);
        }
        Collections.reverse(found);
        return found;
    }

    private static String deptName(JsonObject row) {
        return Store.str(row.has("departName") ? row.get("departName") : row.get("deptName"));
    }

    private static BigDecimal money(JsonObject row, String field) {
        String text = Store.str(row.get(field)).trim();
        return text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
    }

    private static String text(BigDecimal amount) {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** The employee's id in the table empl, else the name itself. */
    private static String userID(Store store, String emplName) {
        JsonObject empl = store.first("empl", "emplName", emplName);
        return empl == null ? emplName : Store.str(empl.get("id"));
    }

    /** The name of the employee whose id (or name) the request's userID gives. */
    private static String emplName(Store store, CompanyServer.Call call) {
        JsonObject empl = store.first("empl", "id", Store.text(call.params, "userID"));
        return empl == null ? Store.text(call.params, "userID") : Store.str(empl.get("emplName"));
    }

    private static JsonObject answer(CompanyServer.Call call, JsonObject message, List<JsonObject> rows) {
        JsonObject data = new JsonObject();
        data.add("message", message);
        data.add("data", Meetings.page(call, rows));
        data.addProperty("total", rows.size());
        return CompanyServer.ok(data, "查询成功");
    }

    private static JsonObject listAnswer(CompanyServer.Call call, List<JsonObject> rows) {
        JsonObject data = new JsonObject();
        data.add("list", Meetings.page(call, rows));
        data.addProperty("totalNum", rows.size());
        return CompanyServer.ok(data, "查询成功");
    }

    private static JsonObject byEmployee(Store store, CompanyServer.Call call, String table, String amount, String sum) {
        Map<String, JsonObject> people = new LinkedHashMap<>();
        BigDecimal all = BigDecimal.ZERO;
        for (JsonObject row : rows(store, call, table)) {
            String name = Store.str(row.get("emplName"));
            JsonObject person = people.get(name);
            if (person == null) {
                person = new JsonObject();
                person.addProperty("userID", userID(store, name));
                person.addProperty("employeeName", name);
                person.addProperty("departName", deptName(row));
                person.addProperty(amount, "0");
                people.put(name, person);
            }
            person.addProperty(amount, text(money(person, amount).add(money(row, amount))));
            all = all.add(money(row, amount));
        }
        JsonObject message = new JsonObject();
        message.addProperty(sum, text(all));
        return answer(call, message, new ArrayList<>(people.values()));
    }

    private static JsonObject ofEmployee(Store store, CompanyServer.Call call, String table, String amount, String sum) {
        String name = emplName(store, call);
        List<JsonObject> rows = new ArrayList<>();
        BigDecimal all = BigDecimal.ZERO;
        for (JsonObject row : rows(store, call, table)) {
            if (Store.str(row.get("emplName")).equals(name)) {
                JsonObject item = new JsonObject();
                item.add("ID", row.get("id"));
                item.add("serialNum", row.get("serialNum"));
                item.addProperty(amount, text(money(row, amount)));
                item.addProperty("departName", deptName(row));
                item.add("employeeName", row.get("emplName"));
                item.add("applyTime", row.get("createTime"));
                rows.add(item);
                all = all.add(money(row, amount));
            }
        }
        JsonObject message = new JsonObject();
        message.addProperty(sum, text(all));
        return answer(call, message, rows);
    }

    /** What the costs and travel costs deducted from the loan. */
    private static BigDecimal deducted(Store store, String loanId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (String table : new String[] {"formCost", "formTravelCost"}) {
            for (JsonObject row : store.table(table)) {
                if (Store.str(row.get("borrowApplyID")).equals(loanId)) {
                    sum = sum.add(money(row, "deductPrice"));
                }
            }
        }
        return sum;
    }

    /** The forms (costs and travel costs) that deduct from the loan. */
    private static int deductionCount(Store store, String loanId) {
        int count = 0;
        for (String table : new String[] {"formCost", "formTravelCost"}) {
            for (JsonObject row : store.table(table)) {
                count += Store.str(row.get("borrowApplyID")).equals(loanId) ? 1 : 0;
            }
        }
        return count;
    }

    /** "2" 已结清 once settled, else "1" 未结清 once a form deducts from it, else "0" 未还款. */
    private static String payBackState(Store store, JsonObject loan) {
        return Store.same(loan, "payBackState", "2") ? "2" : deductionCount(store, Store.str(loan.get("id"))) > 0 ? "1" : "0";
    }

    /** What is still to pay back: the price less the deductions, nothing once settled. */
    private static BigDecimal left(Store store, JsonObject loan) {
        return Store.same(loan, "payBackState", "2") ? BigDecimal.ZERO
                : money(loan, "price").subtract(deducted(store, Store.str(loan.get("id"))));
    }

    /** The loan's sums as a row: totalPrice lent, totalamountdeduction deducted, totalPayBackPrice left. */
    private static JsonObject loanSums(Store store, JsonObject loan) {
        BigDecimal deducted = deducted(store, Store.str(loan.get("id")));
        JsonObject sums = new JsonObject();
        sums.addProperty("totalPrice", text(money(loan, "price")));
        sums.addProperty("totalamountdeduction", text(deducted));
        sums.addProperty("totalPayBackPrice", text(left(store, loan)));
        return sums;
    }

    private static void add(JsonObject into, JsonObject sums) {
        for (String field : new String[] {"totalPrice", "totalamountdeduction", "totalPayBackPrice"}) {
            into.addProperty(field, text(money(into, field).add(money(sums, field))));
        }
    }

    private static JsonObject loansByEmployee(Store store, CompanyServer.Call call) {
        Map<String, JsonObject> people = new LinkedHashMap<>();
        JsonObject message = new JsonObject();
        for (JsonObject loan : rows(store, call, "formBorrowMoney")) {
            String name = Store.str(loan.get("emplName"));
            JsonObject person = people.get(name);
            if (person == null) {
                person = new JsonObject();
                person.addProperty("userID", userID(store, name));
                person.addProperty("employeeName", name);
                person.addProperty("departName", deptName(loan));
                people.put(name, person);
            }
            JsonObject sums = loanSums(store, loan);
            add(person, sums);
            add(message, sums);
        }
        add(message, new JsonObject());
        return answer(call, message, new ArrayList<>(people.values()));
    }

    private static JsonObject loansOfEmployee(Store store, CompanyServer.Call call) {
        String name = emplName(store, call);
        List<JsonObject> rows = new ArrayList<>();
        JsonObject message = new JsonObject();
        for (JsonObject loan : rows(store, call, "formBorrowMoney")) {
            if (Store.str(loan.get("emplName")).equals(name)) {
                JsonObject item = loanSums(store, loan);
                item.add("id", loan.get("id"));
                item.add("serialNum", loan.get("serialNum"));
                item.addProperty("departName", deptName(loan));
                item.add("employeeName", loan.get("emplName"));
                item.add("applyTime", loan.get("createTime"));
                rows.add(item);
                add(message, item);
            }
        }
        add(message, new JsonObject());
        return answer(call, message, rows);
    }

    /** A loan as the loan lists show it. */
    private static JsonObject loanItem(Store store, JsonObject loan) {
        JsonObject item = new JsonObject();
        item.add("id", loan.get("id"));
        item.add("ID", loan.get("id"));
        item.add("serialNum", loan.get("serialNum"));
        item.add("createTime", loan.get("createTime"));
        item.addProperty("departName", deptName(loan));
        item.add("employeeName", loan.get("emplName"));
        item.addProperty("payBackState", payBackState(store, loan));
        item.addProperty("price", text(money(loan, "price")));
        item.addProperty("payBackPrice", text(left(store, loan)));
        item.addProperty("borrowCount", String.valueOf(deductionCount(store, Store.str(loan.get("id")))));
        return item;
    }

    private static JsonObject loans(Store store, CompanyServer.Call call) {
        String state = Store.text(call.params, "state");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject loan : rows(store, call, "formBorrowMoney")) {
            JsonObject item = loanItem(store, loan);
            if (state.isEmpty() || Store.str(item.get("payBackState")).equals(state)) {
                rows.add(item);
            }
        }
        return listAnswer(call, rows);
    }

    private static JsonObject unpaidLoans(Store store, CompanyServer.Call call) {
        String name = Store.str(call.user.get("userName"));
        JsonObject empl = store.first("empl", "id", Store.str(call.user.get("emplID")));
        if (empl != null) {
            name = Store.str(empl.get("emplName"));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject loan : rows(store, call, "formBorrowMoney")) {
            JsonObject item = loanItem(store, loan);
            if (Store.str(loan.get("emplName")).equals(name) && !Store.str(item.get("payBackState")).equals("2")) {
                rows.add(item);
            }
        }
        return listAnswer(call, rows);
    }

    private static JsonObject deductions(Store store, CompanyServer.Call call, boolean asList) {
        String loanId = Store.text(call.params, "borrowApplyID");
        List<JsonObject> rows = new ArrayList<>();
        BigDecimal all = BigDecimal.ZERO;
        for (String table : new String[] {"formTravelCost", "formCost"}) {
            for (JsonObject row : rows(store, call, table)) {
                if (!Store.str(row.get("borrowApplyID")).equals(loanId)) {
                    continue;
                }
                String amount = table.equals("formCost") ? "paidPrice" : "totalPrice";
                JsonObject item = new JsonObject();
                item.add("id", row.get("id"));
                item.addProperty("btype", table.equals("formCost") ? "1" : "0");
                item.add("serialNum", row.get("serialNum"));
                item.add("employeeName", row.get("emplName"));
                item.add("applyTime", row.get("createTime"));
                item.add("createTime", row.get("createTime"));
                item.add("reason", row.get("reason"));
                item.addProperty("deductPrice", text(money(row, "deductPrice")));
                item.addProperty("notDeductPrice", text(money(row, "notDeductPrice")));
                item.addProperty("totalPrice", text(money(row, amount)));
                item.addProperty("expenseClaims", text(money(row, amount)));
                rows.add(item);
                all = all.add(money(row, "deductPrice"));
            }
        }
        if (asList) {
            return listAnswer(call, rows);
        }
        JsonObject message = new JsonObject();
        message.addProperty("totalPrice", text(all));
        return answer(call, message, rows);
    }
}
