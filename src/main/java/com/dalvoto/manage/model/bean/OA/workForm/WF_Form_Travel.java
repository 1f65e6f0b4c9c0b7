/*
 * Holds the shared header strings plus addr, startTime, endTime, travelDays, price,
 * amountOfCapital, reason, pictruePath and id, read through getters only. It implements
 * Serializable, so instances can go through Java serialization. Every field is a String, which
 * keeps that working. A new field of a non-serializable type would make writing an instance throw
 * NotSerializableException.
 */
package com.dalvoto.manage.model.bean.OA.workForm;

import java.io.Serializable;

public class WF_Form_Travel implements Serializable {

    private String attachId;
    private String serialNum;
    private String createTime;
    private String emplName;
    private String deptName;
    private String addr;
    private String startTime;
    private String endTime;
    /**
     * Stored as given, not derived from startTime and endTime.
     */
    private String travelDays;
    private String price;
    /**
     * A separate string; nothing here derives it from price.
     */
    private String amountOfCapital;
    private String reason;
    private String pictruePath;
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

    public String getAddr() {
        return addr;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTravelDays() {
        return travelDays;
    }

    public String getPrice() {
        return price;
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

    public String getId() {
        return id;
    }
}
