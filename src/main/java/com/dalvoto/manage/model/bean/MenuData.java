/*
 * A menu function entry: its Android target, id, name, type, icon and parent id, two states, and
 * price, permission and sort strings. Most fields can be set by code as well as read, which lets a
 * screen fill one in itself. The field set is the same as the function fields of MenuDataList,
 * whose childList holds entries of this class.
 */
package com.dalvoto.manage.model.bean;

public class MenuData {

    private String androidUrl;
    /**
     * status and state have getters but no setters, so code here can only read them.
     */
    private String status;
    private String id;
    private String funName;
    private String state;
    private String funType;
    private String icon;
    private String parentId;
    /**
     * unitPrice, permissionCode and sortNumber have setters but no getters in this class, so
     * through it they can only be written.
     */
    private String unitPrice;
    private String permissionCode;
    /**
     * sortNumber is text, so comparing it as text puts "10" before "9".
     */
    private String sortNumber;

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFunName() {
        return funName;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    public String getState() {
        return state;
    }

    public String getFunType() {
        return funType;
    }

    public void setFunType(String funType) {
        this.funType = funType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setPermissionCode(String permissionCode) {
        this.permissionCode = permissionCode;
    }

    public void setSortNumber(String sortNumber) {
        this.sortNumber = sortNumber;
    }
}
