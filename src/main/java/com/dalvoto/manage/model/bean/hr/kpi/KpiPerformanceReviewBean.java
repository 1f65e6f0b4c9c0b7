/*
 * Holds the review view of one KPI check: ten String fields about the check plus four lists of
 * nested name rows. TargetNameBean, CheckUserNameBean and LevelNameBean each carry a text and a
 * number, while WaitUserNameLBean carries text alone. These static nested classes are separate
 * from the like-named ones in KpiPerformanceTemplateReviewBean, so rows cannot move between the
 * two beans without being copied.
 */
package com.dalvoto.manage.model.bean.hr.kpi;

import java.util.List;

public class KpiPerformanceReviewBean {

    private String fqR;
    private String checkName;
    private String templateName;
    private String checkTypeName;
    private String KHState;
    private String isSelfEvaluate;
    private String khrs;
    private String instruction;
    /**
     * startTime and endTime are unparsed text, and no order between them is checked here.
     */
    private String startTime;
    private String endTime;
    /**
     * Each list getter returns the field itself, so it is null when the field was never assigned,
     * and a caller that adds to the returned list adds to this bean's list.
     */
    private List<WaitUserNameLBean> waitUserNameL;
    private List<TargetNameBean> targetName;
    private List<CheckUserNameBean> checkUserName;
    private List<LevelNameBean> levelName;

    public String getFqR() {
        return fqR;
    }

    public String getCheckName() {
        return checkName;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getCheckTypeName() {
        return checkTypeName;
    }

    public String getKHState() {
        return KHState;
    }

    public String getIsSelfEvaluate() {
        return isSelfEvaluate;
    }

    public String getKhrs() {
        return khrs;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<WaitUserNameLBean> getWaitUserNameL() {
        return waitUserNameL;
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

    /**
     * The trailing L belongs to this class's name; its counterpart in the template bean is
     * WaitUserNameBean.
     */
    public static class WaitUserNameLBean {

        private String text;

        public String getText() {
            return text;
        }
    }
}
