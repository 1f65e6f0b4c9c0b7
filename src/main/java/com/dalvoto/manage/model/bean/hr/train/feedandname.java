package com.dalvoto.manage.model.bean.hr.train;

import java.util.List;

/**
 * The feedback on one training activity: the activity's name and trainees, and a page of feedback rows.
 */
public class feedandname {

    private String trainActivityName;
    private List<String> nameList;
    private List<TrainFeedback> feedBackList;

    public String getTrainActivityName() {
        return trainActivityName;
    }

    public List<String> getNameList() {
        return nameList;
    }

    public List<TrainFeedback> getFeedBackList() {
        return feedBackList;
    }
}
