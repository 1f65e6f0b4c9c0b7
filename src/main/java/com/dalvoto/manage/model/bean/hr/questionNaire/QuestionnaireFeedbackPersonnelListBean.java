package com.dalvoto.manage.model.bean.hr.questionNaire;

import java.util.List;

/**
 * Who answered one questionnaire: its title, the names of those who have not answered yet, and a
 * row for each answer given.
 */
public class QuestionnaireFeedbackPersonnelListBean {

    private String title;
    private String name;
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String emplID;
        private String employeeName;
        private String feedDate;
        private String questionnaireID;

        public String getEmplID() {
            return emplID;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getFeedDate() {
            return feedDate;
        }

        public String getQuestionnaireID() {
            return questionnaireID;
        }
    }
}
