/*
 * Holds key, value and count strings, each with a setter that stores the value as given, null
 * included.
 */
package com.dalvoto.manage.model.bean.hr;

public class DiaLogBean {

    private String key;
    private String value;
    /**
     * A count as text; parse it before doing arithmetic.
     */
    private String count;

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
}
