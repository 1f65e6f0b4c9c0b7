/*
 * Carries one welfare application as nine text fields with getters only; with no setters or
 * constructor, only reflection can set them, such as Gson in BaseResponse.getDataBean, and any
 * member missing from the JSON stays null.
 */
package com.dalvoto.manage.model.bean.OA.workForm;

public class EmplWelfApplyBean {

    private String attachId;
    private String serialNum;
    private String createTime;
    private String emplName;
    private String deptName;
    private String amountMoney;
    private String amountOfCapital;
    private String remark;
    /**
     * Reflection matches the JSON member name to the field name exactly, so renaming this field
     * would leave it null.
     */
    private String pictruePath;

    public String getAttachId() {
        return attachId;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEmplName() {
        return emplName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getAmountMoney() {
        return amountMoney;
    }

    public String getAmountOfCapital() {
        return amountOfCapital;
    }

    public String getRemark() {
        return remark;
    }

    public String getPictruePath() {
        return pictruePath;
    }
}
