/*
 * Wraps a list of ListBean rows holding type, ruleName, wageYearMonth and ID as strings, read
 * through getters only.
 */
package com.dalvoto.manage.model.bean.OA.workForm.wages;

import java.util.List;

public class ApproveFormWagesBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Shares its simple name with ApproveFormWageListBean.ListBean, so code using both must
     * qualify each by its outer class.
     */
    public static class ListBean {

        private String type;
        private String ruleName;
        private String wageYearMonth;
        private String ID;

        public String getType() {
            return type;
        }

        public String getRuleName() {
            return ruleName;
        }

        public String getWageYearMonth() {
            return wageYearMonth;
        }

        public String getID() {
            return ID;
        }
    }
}
