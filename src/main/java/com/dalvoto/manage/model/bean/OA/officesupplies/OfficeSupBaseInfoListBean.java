/*
 * Holds a list of item entries and an int totalNum that defaults to 0 and is not tied to
 * list.size(). Each entry can be edited in place through setters for position, ID, name and
 * select, while number and serialNumber stay read only.
 */
package com.dalvoto.manage.model.bean.OA.officesupplies;

import java.util.List;

public class OfficeSupBaseInfoListBean {

    private List<ListBean> list;
    private int totalNum;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public static class ListBean {

        private String position;
        private String ID;
        private String name;
        private boolean select;
        /**
         * number is text, so read it numerically only after parsing; a null or empty value throws
         * there.
         */
        private String number;
        private String serialNumber;

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getNumber() {
            return number;
        }

        public String getSerialNumber() {
            return serialNumber;
        }
    }
}
