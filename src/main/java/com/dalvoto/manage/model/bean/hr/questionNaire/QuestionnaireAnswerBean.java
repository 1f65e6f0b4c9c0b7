/*
 * Holds the answer rows for one question, each row pairing an answer text with an employee name
 * and a feedback time, all as strings.
 */
package com.dalvoto.manage.model.bean.hr.questionNaire;

import java.util.List;

/**
 * The written answers that employees gave to one question.
 */
public class QuestionnaireAnswerBean {

    /**
     * Nothing in this class assigns the list, so it stays null until filled from outside; check
     * for null before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String answer;
        private String employeeName;
        private String feedbackTime;

        public String getAnswer() {
            return answer;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getFeedbackTime() {
            return feedbackTime;
        }
    }
}
