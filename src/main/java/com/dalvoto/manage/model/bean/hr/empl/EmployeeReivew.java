/*
 * Holds one review's content, name and creation time as read-only strings; createTime is text, not
 * a parsed date.
 */
package com.dalvoto.manage.model.bean.hr.empl;

public class EmployeeReivew {

    private String reviewContent;
    private String emplName;
    private String createTime;

    public String getReviewContent() {
        return reviewContent;
    }

    public String getEmplName() {
        return emplName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
