package com.dalvoto.manage.model.bean.OA;

import java.util.List;

/** An employee's shift on a day (workFlow/getUserSignShiftByUserId): its name and its work times. */
public class ShiftPersonBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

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
