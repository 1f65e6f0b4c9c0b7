/*
 * Holds one 360 question as seven Strings and a list of CountBean entries, all read through
 * getters with no setters.
 */
package com.dalvoto.manage.model.bean.hr.performance360;

import com.dalvoto.manage.model.bean.evenbusBean.CountBean;
import java.util.List;

public class Performance360Question {

    private String levelName;
    /**
     * The getter returns this list field itself, which is null if it was never assigned.
     */
    private List<CountBean> questionArray;
    private String id;
    /**
     * weight and number are text, so using weight in arithmetic needs the caller to parse it and
     * to handle null.
     */
    private String weight;
    private String questionTitle;
    private String questionDescribe;
    private String number;
    private String waitCheckUserName;

    public String getLevelName() {
        return levelName;
    }

    public List<CountBean> getQuestionArray() {
        return questionArray;
    }

    public String getId() {
        return id;
    }

    public String getWeight() {
        return weight;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public String getQuestionDescribe() {
        return questionDescribe;
    }

    public String getNumber() {
        return number;
    }

    public String getWaitCheckUserName() {
        return waitCheckUserName;
    }
}
