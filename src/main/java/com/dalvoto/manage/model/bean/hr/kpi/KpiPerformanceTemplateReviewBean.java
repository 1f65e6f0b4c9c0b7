/*
 * Holds the review view of one KPI template: seven String fields and four lists of nested rows,
 * whose getters return the list fields themselves. Three of the row types carry text and number,
 * and WaitUserNameBean carries text alone. Unlike KpiPerformanceReviewBean, it has no check name
 * and no start or end time, but it adds templateTypeName, isApproval and opanRang.
 */
package com.dalvoto.manage.model.bean.hr.kpi;

import java.util.List;

public class KpiPerformanceTemplateReviewBean {

    private String templateName;
    private String templateTypeName;
    private String checkTypeName;
    /**
     * isApproval and isSelfEvaluate are text flags, so tests against them compare strings and must
     * allow for null.
     */
    private String isApproval;
    private String isSelfEvaluate;
    private String opanRang;
    private String instruction;
    /**
     * A null list means the field was never assigned, so to a caller an empty list and a null list
     * are different states.
     */
    private List<WaitUserNameBean> waitUserName;
    private List<TargetNameBean> targetName;
    private List<CheckUserNameBean> checkUserName;
    private List<LevelNameBean> levelName;

    public String getTemplateName() {
        return templateName;
    }

    public String getTemplateTypeName() {
        return templateTypeName;
    }

    public String getCheckTypeName() {
        return checkTypeName;
    }

    public String getIsApproval() {
        return isApproval;
    }

    public String getIsSelfEvaluate() {
        return isSelfEvaluate;
    }

    public String getOpanRang() {
        return opanRang;
    }

    public String getInstruction() {
        return instruction;
    }

    public List<WaitUserNameBean> getWaitUserName() {
        return waitUserName;
    }

    public List<TargetNameBean> getTargetName() {
        return targetName;
    }

    public List<CheckUserNameBean> getCheckUserName() {
        return checkUserName;
    }

    public List<LevelNameBean> getLevelName() {
        return levelName;
    }

    /**
     * These nested classes are static, so rows need no enclosing bean instance.
     */
    public static class TargetNameBean {

        private String text;
        private String number;

        public String getText() {
            return text;
        }

        public String getNumber() {
            return number;
        }
    }

    public static class CheckUserNameBean {

        private String text;
        private String number;

        public String getText() {
            return text;
        }

        public String getNumber() {
            return number;
        }
    }

    public static class LevelNameBean {

        private String number;
        private String text;

        public String getNumber() {
            return number;
        }

        public String getText() {
            return text;
        }
    }

    public static class WaitUserNameBean {

        private String text;

        public String getText() {
            return text;
        }
    }
}
