/*
 * Read-only record of one application: serial number, department, employee name, remark,
 * identifier, application state and creation time as strings, plus a list of RequireApplyDetial
 * rows.
 */
package com.dalvoto.manage.model.bean.hr.Recruitment;

import java.util.List;

public class RequireApply {

    private String serialNum;
    private String departName;
    private String employeeName;
    private String remark;
    /**
     * The getter hands out this list itself; it is null when no rows were filled.
     */
    private List<RequireApplyDetial> detialList;
    private String ID;
    private String applyState;
    private String createTime;

    public String getSerialNum() {
        return serialNum;
    }

    public String getDepartName() {
        return departName;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getRemark() {
        return remark;
    }

    public List<RequireApplyDetial> getDetialList() {
        return detialList;
    }

    public String getID() {
        return ID;
    }

    public String getApplyState() {
        return applyState;
    }

    public String getCreateTime() {
        return createTime;
    }
}
