/*
 * Holds the detail of one scrap record: a MessageBean header with employee, department, picture
 * path, scrap time, explanation and state, plus a DataBean list of scrapped items. Unlike the
 * receive and repair detail beans, it has no totalNum. All three classes implement Serializable,
 * so the whole detail can pass through Java serialization when the data list is serializable.
 */
package com.dalvoto.manage.model.bean.OA.officesupplies;

import java.io.Serializable;
import java.util.List;

public class OfficeSupScrapDetailBean implements Serializable {

    /**
     * Null until filled, in which case getMessage returns null, so callers must check it before
     * reading header fields.
     */
    private MessageBean message;
    private List<DataBean> data;

    public MessageBean getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Header fields are read-only strings; explain and state are kept as raw text.
     */
    public static class MessageBean implements Serializable {

        private String ID;
        private String employeeName;
        private String departName;
        private String picturePath;
        private String scrapTime;
        private String explain;
        private String state;

        public String getID() {
            return ID;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getDepartName() {
            return departName;
        }

        public String getPicturePath() {
            return picturePath;
        }

        public String getScrapTime() {
            return scrapTime;
        }

        public String getExplain() {
            return explain;
        }

        public String getState() {
            return state;
        }
    }

    /**
     * Editable item line: setters cover name, applyNumber and officeSupID, while measureUintName
     * is read-only.
     */
    public static class DataBean implements Serializable {

        private String name;
        private String applyNumber;
        private String measureUintName;
        private String officeSupID;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getApplyNumber() {
            return applyNumber;
        }

        public void setApplyNumber(String applyNumber) {
            this.applyNumber = applyNumber;
        }

        public String getMeasureUintName() {
            return measureUintName;
        }

        public String getOfficeSupID() {
            return officeSupID;
        }

        public void setOfficeSupID(String officeSupID) {
            this.officeSupID = officeSupID;
        }
    }
}
