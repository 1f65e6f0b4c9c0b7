/*
 * Part of the small working replacement for the company server (see CompanyServer): the report
 * endpoints whose parameters mean more than a route of the data files reads. The tables and the
 * routes that these start from are in data/hr-report-sign-mine.json.
 *
 *   ReportManagement/getPerformanceStatisticList
 *                        the route's list of the performance checks; state 0 asks for the checks in
 *                        every state
 *   ReportManagement/getEmplStatisticCompanyList
 *                        the company picker's level, as message/getCompanyList answers it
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
            return HumanManager.answer(store, "message/getCompanyList", call);
        }
        return null;
    }
}
