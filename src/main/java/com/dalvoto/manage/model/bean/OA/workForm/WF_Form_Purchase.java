/*
 * Holds one form's shared header (attachId, serialNum, createTime, emplName, deptName) and its
 * item fields (name, unitPrice, amount, totalPrice, amountOfCapital, purpose, remark,
 * pictruePath), all as strings. It has getters but no setters and no constructor with arguments,
 * so each field stays null unless it is set reflectively.
 */
package com.dalvoto.manage.model.bean.OA.workForm;

public class WF_Form_Purchase {

    private String attachId;
    private String serialNum;
    private String createTime;
    private String emplName;
    private String deptName;
    private String name;
    private String unitPrice;
    private String amount;
    /**
     * Kept as given, not computed here: unitPrice "2" with amount "3" leaves this at whatever was
     * loaded, not "6".
     */
    private String totalPrice;
    private String amountOfCapital;
    private String purpose;
    private String remark;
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

    public String getName() {
        return name;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getAmount() {
        return amount;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getAmountOfCapital() {
        return amountOfCapital;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getRemark() {
        return remark;
    }

    public String getPictruePath() {
        return pictruePath;
    }
}
