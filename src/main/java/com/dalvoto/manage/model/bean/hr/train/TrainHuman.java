package com.dalvoto.manage.model.bean.hr.train;

/**
 * An employee in the training statistics: how many activities, or when the employee signed in.
 */
public class TrainHuman {

    private String trainEmplID;
    private String employeeName;
    private String trainActivityCount;
    private String signInTime;

    public String getTrainEmplID() {
        return trainEmplID;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getTrainActivityCount() {
        return trainActivityCount;
    }

    public String getSignInTime() {
        return signInTime;
    }
}
