/*
 * Task statistics rows: each ListBean carries text and value with count and num, all as strings
 * that code can also set.
 */
package com.dalvoto.manage.model.bean.OA;

import java.util.List;

public class TaskStatisticalBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * count is text, so adding counts needs parsing first: "3" joined with "4" gives "34".
         */
        private String count;
        /**
         * num has a setter but no getter, so through this class it can only be written.
         */
        private String num;
        private String text;
        private String value;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
