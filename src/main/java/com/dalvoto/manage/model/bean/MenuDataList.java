/*
 * A menu group: the function fields of MenuData, all read-only here, plus defAndCustom and
 * childList with its MenuData entries.
 */
package com.dalvoto.manage.model.bean;

import java.util.List;

public class MenuDataList {

    /**
     * When filled by BaseResponse.getDataBean from data that has no childList, Gson leaves this
     * null, so callers check before looping.
     */
    private List<MenuData> childList;
    private String androidUrl;
    private String status;
    private String id;
    private String funName;
    private String funType;
    private String icon;
    private String parentId;
    private String defAndCustom;
    private String state;
    private String unitPrice;
    private String permissionCode;
    private String sortNumber;

    public List<MenuData> getChildList() {
        return childList;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public String getFunName() {
        return funName;
    }

    public String getFunType() {
        return funType;
    }

    public String getIcon() {
        return icon;
    }

    public String getParentId() {
        return parentId;
    }

    public String getDefAndCustom() {
        return defAndCustom;
    }

    public String getState() {
        return state;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getPermissionCode() {
        return permissionCode;
    }

    public String getSortNumber() {
        return sortNumber;
    }
}
