/*
 * Wraps a list of value/text pairs that carry a select flag, plus an int totalNum. totalNum is 0
 * when never set and is stored apart from the list, so it need not equal list.size().
 */
package com.dalvoto.manage.model.bean.OA.meeting;

import java.util.List;

public class MeetingAllographUserListBean {

    private List<ListBean> list;
    private int totalNum;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public static class ListBean {

        private String value;
        private boolean select;
        private String text;

        public String getValue() {
            return value;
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
    }
}
