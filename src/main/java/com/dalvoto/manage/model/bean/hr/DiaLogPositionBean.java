package com.dalvoto.manage.model.bean.hr;

/** A position to choose in a dialog (key its id, value its name), with the duty that goes with it. */
public class DiaLogPositionBean {

    private String key;
    private String value;
    private String count;
    private String dutyName;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDutyName() {
        return dutyName;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }
}
