/*
 * One row of a TrainFile's list_tfd: an employee's id and name with that employee's zFilecount and
 * zTimeLen, all as text. Being Serializable lets it be serialized inside its TrainFile.
 */
package com.dalvoto.manage.model.bean.hr.train;

import java.io.Serializable;

/**
 * How often and how long one employee viewed a training file.
 */
public class TrainFileDetial implements Serializable {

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
