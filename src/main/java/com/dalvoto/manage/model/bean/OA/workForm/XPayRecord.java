/*
 * Holds employee name and number, payBeforeWage, payRearWage, payDateTime, takeDateTime, payGain,
 * remark and picturePath, all as strings read through getters only.
 */
package com.dalvoto.manage.model.bean.OA.workForm;

public class XPayRecord {

    private String emplName;
    private String emplNo;
    private String payBeforeWage;
    private String payRearWage;
    private String payDateTime;
    private String takeDateTime;
    private String payGain;
    private String remark;
    /**
     * Spelled picturePath, while the form beans use pictruePath, so code copying between them must
     * map the name by hand.
     */
    private String picturePath;

    public String getEmplName() {
        return emplName;
    }

    public String getEmplNo() {
        return emplNo;
    }

    public String getPayBeforeWage() {
        return payBeforeWage;
    }

    public String getPayRearWage() {
        return payRearWage;
    }

    public String getPayDateTime() {
        return payDateTime;
    }

    public String getTakeDateTime() {
        return takeDateTime;
    }

    public String getPayGain() {
        return payGain;
    }

    public String getRemark() {
        return remark;
    }

    public String getPicturePath() {
        return picturePath;
    }
}
