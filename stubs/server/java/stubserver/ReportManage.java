/*
 * Part of the small working replacement for the company server (see CompanyServer): the report
 * endpoints whose parameters mean more than a route of the data files reads. The tables and the
 * routes that these start from are in data/hr-report-sign-mine.json.
 *
 *   ReportManagement/getPerformanceStatisticList
 *                        the route's list of the performance checks; state 0 asks for the checks in
 *                        every state
 *   ReportManagement/getEmplStatisticCompanyList
 *                        the route's list of the companies under companyId (the top ones when it is
 *                        empty or 0), with that level's own name and id as parentCompanyName and
 *                        parentCompanyID ("无上级公司" at the top)
 */
package stubserver;

import com.google.gson.JsonObject;

final class ReportManage {

    private ReportManage() {
    }

    /** The answer of a report endpoint that this class serves, else null. */
    static JsonObject answer(Store store, String endpoint, CompanyServer.Call call) {
        if (endpoint.equals("ReportManagement/getPerformanceStatisticList")) {
            if (Store.str(call.params.get("state")).equals("0")) {
                call.params.remove("state");
            }
            return store.run(endpoint, call);
        }
        if (endpoint.equals("ReportManagement/getEmplStatisticCompanyList")) {
            String parent = Store.str(call.params.get("companyId"));
            JsonObject answer = store.run(endpoint, call);
            JsonObject company = parent.isEmpty() || parent.equals("0") ? null : store.first("companyList", "value", parent);
            answer.addProperty("parentCompanyName", company == null ? "无上级公司" : Store.str(company.get("text")));
            answer.addProperty("parentCompanyID", company == null ? "" : parent);
            return answer;
        }
        return null;
    }
}
