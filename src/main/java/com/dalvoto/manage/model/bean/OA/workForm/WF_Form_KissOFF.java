/*
 * Holds one record as read-only Strings: IDs, creation time, emplName, kissOffEmplName and
 * kissOffEmplID, department, a compensation price, a second amount, reason and picture path.
 */
package com.dalvoto.manage.model.bean.OA.workForm;

public class WF_Form_KissOFF {

    private String attachId;
    private String serialNum;
    private String createTime;
    private String emplName;
    private String kissOffEmplName;
    private String departName;
    private String compensatePrice;
    /**
     * The getter keeps this field's spelling as getAamountOfCapital, so callers must use that
     * name.
     */
    private String aamountOfCapital;
    private String reason;
    private String picturePath;
    private String kissOffEmplID;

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

    public String getKissOffEmplName() {
        return kissOffEmplName;
    }

    public String getDepartName() {
        return departName;
    }

    public String getCompensatePrice() {
        return compensatePrice;
    }

    public String getAamountOfCapital() {
        return aamountOfCapital;
    }

    public String getReason() {
        return reason;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public String getKissOffEmplID() {
        return kissOffEmplID;
    }
}
