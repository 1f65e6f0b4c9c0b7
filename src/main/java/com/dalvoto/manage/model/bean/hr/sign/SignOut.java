/*
 * Holds one sign record: position, employee name, sign-in time and address, an instruction, a
 * picture, attached files, Wi-Fi details and a sign state. Only latitude, longitude, sign-in
 * address and attendance sign state have setters. The other fields can only be read through this
 * class.
 */
package com.dalvoto.manage.model.bean.hr.sign;

import com.dalvoto.manage.model.bean.FileMsg;
import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also serializes fileList, which works only if the list object and every
 * FileMsg in it are serializable. With no serialVersionUID declared, Java derives one from the
 * class's members, so changing those members can make older serialized forms unreadable.
 */
public class SignOut implements Serializable {

    /**
     * The coordinates are strings with setters, so any text can be stored; parse them before using
     * them as numbers.
     */
    private String latitude;
    private String longitude;
    private String emplName;
    private String signInTime;
    private String instruction;
    private String signInAddr;
    private String picturePath;
    /**
     * Files attached to this record; null unless filled from outside.
     */
    private List<FileMsg> fileList;
    private String createTime;
    /**
     * A string flag, not a boolean, so compare it against the exact text it carries.
     */
    private String isWifi;
    private String wifiName;
    /**
     * One of the four fields that can be changed after the object is filled.
     */
    private String attSignState;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getEmplName() {
        return emplName;
    }

    public String getSignInTime() {
        return signInTime;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getSignInAddr() {
        return signInAddr;
    }

    public void setSignInAddr(String signInAddr) {
        this.signInAddr = signInAddr;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public List<FileMsg> getFileList() {
        return fileList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsWifi() {
        return isWifi;
    }

    public String getWifiName() {
        return wifiName;
    }

    public String getAttSignState() {
        return attSignState;
    }

    public void setAttSignState(String attSignState) {
        this.attSignState = attSignState;
    }
}
