package com.dalvoto.manage.model.bean.hr.questionNaire;

import java.util.List;

/**
 * One page of questionnaires: the page that the server answered, the count of all rows and the rows.
 */
public class QNFeedBackListBean {

    private int curPage;
    private int totalNum;
    private List<QuestionnaireFeedBack> list;

    public int getCurPage() {
        return curPage;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public List<QuestionnaireFeedBack> getList() {
        return list;
    }
}
