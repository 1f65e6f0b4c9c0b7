/*
 * Holds one row of WF_Form_TravelCost's tripChildList: start and end addresses and times, vehicle,
 * travel days, several price fields, their amountOfCapital strings, attachNum and remark. Unlike
 * the form beans, it has a setter for every field. Each setter stores the value as given, with no
 * checks, so null or non-numeric text is accepted.
 */
package com.dalvoto.manage.model.bean.OA.workForm;

import java.io.Serializable;

public class WF_Form_TravelCostDetail implements Serializable {

    /**
     * dedPrice has its own text amount in dedAmountOfCapital; neither setter updates the other.
     */
    private String dedPrice;
    private String otherPrice;
    private String subsidyPrice;
    /**
     * Not computed from the parts: trafficPrice "100", stayPrice "200", subsidyPrice "50" and
     * otherPrice "0" do not set this to "350". Whoever fills the row must set it, and setting a
     * part later leaves it unchanged.
     */
    private String totalPrice;
    private String trafficPrice;
    private String stayPrice;
    /**
     * Text, not derived from startTime and endTime; setting either time leaves this as it was.
     */
    private String travelDays;
    private String startAddr;
    private String endAddr;
    private String startTime;
    private String endTime;
    /**
     * vehicleName and vehicle are stored apart, and setting one does not change the other.
     */
    private String vehicleName;
    private String dedAmountOfCapital;
    private String amountOfCapital;
    /**
     * A count held as text; parse it before using it as a number.
     */
    private String attachNum;
    private String remark;
    private String vehicle;

    public String getDedPrice() {
        return dedPrice;
    }

    public void setDedPrice(String dedPrice) {
        this.dedPrice = dedPrice;
    }

    public String getOtherPrice() {
        return otherPrice;
    }

    public void setOtherPrice(String otherPrice) {
        this.otherPrice = otherPrice;
    }

    public String getSubsidyPrice() {
        return subsidyPrice;
    }

    public void setSubsidyPrice(String subsidyPrice) {
        this.subsidyPrice = subsidyPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTrafficPrice() {
        return trafficPrice;
    }

    public void setTrafficPrice(String trafficPrice) {
        this.trafficPrice = trafficPrice;
    }

    public String getStayPrice() {
        return stayPrice;
    }

    public void setStayPrice(String stayPrice) {
        this.stayPrice = stayPrice;
    }

    public String getTravelDays() {
        return travelDays;
    }

    public void setTravelDays(String travelDays) {
        this.travelDays = travelDays;
    }

    public String getStartAddr() {
        return startAddr;
    }

    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getDedAmountOfCapital() {
        return dedAmountOfCapital;
    }

    public void setDedAmountOfCapital(String dedAmountOfCapital) {
        this.dedAmountOfCapital = dedAmountOfCapital;
    }

    public String getAmountOfCapital() {
        return amountOfCapital;
    }

    public void setAmountOfCapital(String amountOfCapital) {
        this.amountOfCapital = amountOfCapital;
    }

    public String getAttachNum() {
        return attachNum;
    }

    public void setAttachNum(String attachNum) {
        this.attachNum = attachNum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }
}
