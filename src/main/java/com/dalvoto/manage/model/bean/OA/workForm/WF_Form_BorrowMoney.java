/*
 * Holds one borrowing record as read-only Strings. It has IDs, creation time, employee and
 * department, urgentLeave with its name, a give-back date, the price and a second amount, the
 * paid-back price and state, a reason and a picture path.
 */
package com.dalvoto.manage.model.bean.OA.workForm;

public class WF_Form_BorrowMoney {

    private String attachId;
    private String serialNum;
    private String createTime;
    private String emplName;
    private String deptName;
    private String urgentLeaveName;
    private String giveBackDate;
    private String price;
    private String amountOfCapital;
    /**
     * Both prices are text, so an outstanding balance needs both parsed; "500" less "200" leaves
     * 300.
     */
    private String payBackPrice;
    private String reason;
    private String pictruePath;
    private String payBackState;
    private String urgentLeave;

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

    public String getUrgentLeaveName() {
        return urgentLeaveName;
    }

    public String getGiveBackDate() {
        return giveBackDate;
    }

    public String getPrice() {
        return price;
    }

    public String getAmountOfCapital() {
        return amountOfCapital;
    }

    public String getPayBackPrice() {
        return payBackPrice;
    }

    public String getReason() {
        return reason;
    }

    public String getPictruePath() {
        return pictruePath;
    }

    public String getPayBackState() {
        return payBackState;
    }

    public String getUrgentLeave() {
        return urgentLeave;
    }
}
