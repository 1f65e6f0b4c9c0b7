/*
 * Holds one cost record as Strings and implements Serializable, so it can be written with Java
 * serialization, and default serialization stores every field. Beyond the header fields it carries
 * the cost and paid types as codes and names, a paid price and a second amount, a deduct flag, and
 * the linked borrow application's ID and serial number. It also has a deduct price, an expense
 * account, a paid-back price and an id.
 */
package com.dalvoto.manage.model.bean.OA.workForm;

import java.io.Serializable;

public class WF_Form_Cost implements Serializable {

    private String attachId;
    private String serialNum;
    private String createTime;
    private String emplName;
    private String deptName;
    private String fileCount;
    private String paidTypeName;
    private String costTypeName;
    private String paidPrice;
    private String amountOfCapital;
    private String reason;
    private String pictruePath;
    /**
     * isDeduct is text, not a boolean, and the deduct fields below are kept whatever its value.
     */
    private String isDeduct;
    private String borrowApplyID;
    private String borrowSerialNum;
    /**
     * deductPrice and paidPrice are separate Strings, so any net figure must be computed by the
     * caller; "800" paid less "300" deducted gives 500.
     */
    private String deductPrice;
    private String expenseAccount;
    private String costType;
    private String paidType;
    private String payBackPrice;
    private String id;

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

    public String getFileCount() {
        return fileCount;
    }

    public String getPaidTypeName() {
        return paidTypeName;
    }

    public String getCostTypeName() {
        return costTypeName;
    }

    public String getPaidPrice() {
        return paidPrice;
    }

    public String getAmountOfCapital() {
        return amountOfCapital;
    }

    public String getReason() {
        return reason;
    }

    public String getPictruePath() {
        return pictruePath;
    }

    public String getIsDeduct() {
        return isDeduct;
    }

    public String getBorrowApplyID() {
        return borrowApplyID;
    }

    public String getBorrowSerialNum() {
        return borrowSerialNum;
    }

    public String getDeductPrice() {
        return deductPrice;
    }

    public String getExpenseAccount() {
        return expenseAccount;
    }

    public String getCostType() {
        return costType;
    }

    public String getPaidType() {
        return paidType;
    }

    public String getPayBackPrice() {
        return payBackPrice;
    }

    public String getId() {
        return id;
    }
}
