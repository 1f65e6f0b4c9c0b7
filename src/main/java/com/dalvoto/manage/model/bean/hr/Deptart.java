/*
 * Holds company id and name, text, id, value, count, deptName, a select flag and a list of User.
 * Only text, id, count and select have setters, so the rest are null unless set reflectively.
 */
package com.dalvoto.manage.model.bean.hr;

import java.util.List;

public class Deptart {

    private String companyId;
    private String text;
    private String id;
    private String count;
    /**
     * False until setSelect(true) is called, then it keeps the last value set on this object.
     */
    private boolean select;
    /**
     * The getter returns the held list itself, null until set.
     */
    private List<User> userList;
    private String value;
    private String companyName;
    private String deptName;

    public String getCompanyId() {
        return companyId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<User> getUserList() {
        return userList;
    }

    public String getValue() {
        return value;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDeptName() {
        return deptName;
    }
}
