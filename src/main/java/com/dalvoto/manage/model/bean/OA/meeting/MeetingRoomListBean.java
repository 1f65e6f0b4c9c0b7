/*
 * Holds an int totalNum and a list of value/text/count entries with a select flag. value, text and
 * select have setters while count stays read only, so an entry's value and text can be rewritten
 * in place but its count cannot.
 */
package com.dalvoto.manage.model.bean.OA.meeting;

import java.util.List;

public class MeetingRoomListBean {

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
        private boolean select;
        private String text;
        private String count;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getCount() {
            return count;
        }
    }
}
