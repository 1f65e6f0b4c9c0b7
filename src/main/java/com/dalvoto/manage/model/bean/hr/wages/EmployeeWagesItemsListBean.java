/*
 * One employee's wage breakdown: period, real wages, name and picture path, then a two-level list
 * in which each WagesItemListBean names a group of items and holds WagesItemDetailsBean rows
 * pairing an item name with its money. Every amount is text.
 */
package com.dalvoto.manage.model.bean.hr.wages;

import java.util.List;

public class EmployeeWagesItemsListBean {

    private String wageYears;
    private String realWages;
    private String employeeName;
    private String picturePath;
    private List<WagesItemListBean> wagesItemList;

    public String getWageYears() {
        return wageYears;
    }

    public String getRealWages() {
        return realWages;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public List<WagesItemListBean> getWagesItemList() {
        return wagesItemList;
    }

    /**
     * A group row. Its wagesItemName labels the group, and its details list stays null unless
     * filled from outside.
     */
    public static class WagesItemListBean {

        private List<WagesItemDetailsBean> wagesItemDetails;
        private String wagesItemName;

        public List<WagesItemDetailsBean> getWagesItemDetails() {
            return wagesItemDetails;
        }

        public String getWagesItemName() {
            return wagesItemName;
        }

        /**
         * A leaf row pairing one item name with its amount, which is kept as text.
         */
        public static class WagesItemDetailsBean {

            private String wagesItemName;
            private String money;

            public String getWagesItemName() {
                return wagesItemName;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
