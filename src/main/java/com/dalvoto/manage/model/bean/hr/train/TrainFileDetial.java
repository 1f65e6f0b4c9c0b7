package com.dalvoto.manage.model.bean.hr.train;

/**
 * How often and how long one employee viewed a training file.
 */
public class TrainFileDetial {

    private String trainEmplID;
    private String employeeName;
    private String zFilecount;
    private String zTimeLen;

    public String getTrainEmplID() {
        return trainEmplID;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getZFilecount() {
        return zFilecount;
    }

    public String getZTimeLen() {
        return zTimeLen;
    }
}
