/*
 * Holds a nested, three-level view: an employee header (name, department, picture path), then a
 * list of titled sections, and in each section a list of text and value pairs. Nothing is computed
 * here, so any null list at any level must be handled by the reader.
 */
package com.dalvoto.manage.model.bean.hr.sign;

import java.util.List;

public class SelfHolidayBean {

    private String employeeName;
    private String departName;
    private String picturePath;
    private List<ListBean> list;

    public String getEmployeeName() {
        return employeeName;
    }

    public String getDepartName() {
        return departName;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One titled section; its detail list holds the text and value rows shown under that text.
     */
    public static class ListBean {

        private String text;
        private List<DetailBean> detail;

        public String getText() {
            return text;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        /**
         * One text and value pair; the value is a string even when it holds a number.
         */
        public static class DetailBean {

            private String text;
            private String value;

            public String getText() {
                return text;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
