/*
 * Holds one page of vehicle rows plus a total count, and each row is also shaped as a selectable
 * option through value, text and select. Those three are the only fields with setters, so a caller
 * can relabel a row or mark it selected after loading, while the vehicle fields stay read-only.
 */
package com.dalvoto.manage.model.bean.OA.vehicle;

import java.util.List;

public class VehicleListBean {

    /**
     * This is an int, so it reads 0 when never set; nothing ties it to the size of list.
     */
    private int totalNum;
    private List<ListBean> list;

    public int getTotalNum() {
        return totalNum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String value;
        private String text;
        /**
         * This is a primitive, so it starts false for every row until setSelect is called.
         */
        private boolean select;
        private String carNumber;
        private String carBrandName;
        private String carTypeName;
        private String seatAmount;
        private String carStateText;
        private String departName;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public String getCarBrandName() {
            return carBrandName;
        }

        public String getCarTypeName() {
            return carTypeName;
        }

        public String getSeatAmount() {
            return seatAmount;
        }

        public String getCarStateText() {
            return carStateText;
        }

        public String getDepartName() {
            return departName;
        }
    }
}
