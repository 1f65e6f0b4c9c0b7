/*
 * Holds the shared header strings and the money fields totalPrice, amountOfCapital, deductPrice
 * and payBackPrice. It also holds the borrow fields isDeduct, borrowApplyID and borrowSerialNum,
 * and a list of WF_Form_TravelCostDetail rows. This class and the detail class both implement
 * Serializable, so an instance can be serialized together with its rows, provided the list object
 * is serializable too. The class has getters only.
 */
package com.dalvoto.manage.model.bean.OA.workForm;

import java.io.Serializable;
import java.util.List;

public class WF_Form_TravelCost implements Serializable {

    private String attachId;
    private String serialNum;
    private String createTime;
    private String emplName;
    private String deptName;
    private String totalPrice;
    private String amountOfCapital;
    private String reason;
    private String remark;
    private String pictruePath;
    /**
     * A string, not a boolean; code that branches on it must compare text and decide what null
     * means.
     */
    private String isDeduct;
    private String borrowApplyID;
    private String borrowSerialNum;
    private String deductPrice;
    private String expenseAccount;
    /**
     * Null until set; the getter returns the held list itself, so changes made through it affect
     * this object.
     */
    private List<WF_Form_TravelCostDetail> tripChildList;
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

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getAmountOfCapital() {
        return amountOfCapital;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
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

    public List<WF_Form_TravelCostDetail> getTripChildList() {
        return tripChildList;
    }

    public String getPayBackPrice() {
        return payBackPrice;
    }

    public String getId() {
        return id;
    }
}
