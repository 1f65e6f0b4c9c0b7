/*
 * Read-only profile of one user: tokens, user, company, department and employee identifiers and
 * names, position, phone, picture paths, and text and value strings. Only the selected flag has a
 * setter, so it is the one field a caller can change after the record is filled; it starts false.
 */
package com.dalvoto.manage.model.bean.hr;

public class User {

    private String token;
    private String userName;
    private String userId;
    private String companyName;
    private String companyId;
    private boolean selected;
    private String positionName;
    private String phone;
    /**
     * isUserongYun is a string, not a boolean, so a test must compare its text and allow for null.
     */
    private String isUserongYun;
    private String rongYunToken;
    private String emplID;
    private String departName;
    private String departId;
    private String picturePath;
    private String clockPhoto;
    /**
     * text and value give this record the same label and value pair that ItemComm and
     * TrainLectureBean carry.
     */
    private String text;
    private String value;

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getPhone() {
        return phone;
    }

    public String getIsUserongYun() {
        return isUserongYun;
    }

    public String getRongYunToken() {
        return rongYunToken;
    }

    public String getEmplID() {
        return emplID;
    }

    public String getDepartName() {
        return departName;
    }

    public String getDepartId() {
        return departId;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public String getClockPhoto() {
        return clockPhoto;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }
}
