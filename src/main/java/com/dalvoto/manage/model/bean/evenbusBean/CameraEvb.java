/*
 * Carries text, path and type strings, each with a getter and a setter that store the value as
 * given, null included; nothing checks them.
 */
package com.dalvoto.manage.model.bean.evenbusBean;

public class CameraEvb {

    private String text;
    private String path;
    private String type;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
