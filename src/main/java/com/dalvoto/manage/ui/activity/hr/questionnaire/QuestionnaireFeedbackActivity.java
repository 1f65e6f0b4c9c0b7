/*
 * Questionnaire feedback list screen built on QuestionnaireBaseActivity by filling in its hooks.
 * These are four hint titles, three state labels, the feedback-list URL, six request parameter
 * names and an adapter for QuestionnaireFeedBack rows. Tapping a row opens
 * QNFeedbackDetailActivity for a result. If that result has dataChanged set to true, the list is
 * reloaded through onRefreshData.
 */
package com.dalvoto.manage.ui.activity.hr.questionnaire;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.hr.questionNaire.QuestionnaireFeedBack;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class QuestionnaireFeedbackActivity extends QuestionnaireBaseActivity {

    /**
     * This value is both the request code used to open the detail screen and the result code that
     * onActivityResult checks for.
     */
    public static final int DATA_CHANGED = 100; //数据变更

    private String[] hintTitles = {
            "问卷反馈", "开始时间", "结束时间", "反馈的状态"
    };

    /**
     * Labels, in order, for "not fed back", "fed back" and "expired".
     */
    private String[] states = {
            "未反馈", "已反馈", "已过期"
    };


    @Override
    protected String[] setTitle() {
        return hintTitles;
    }

    @Override
    protected BaseQuickAdapter setQNAdapter() {
        return new QuestionnaireListAdapter();
    }

    @Override
    protected String setBaseUrl() {
        return HttpManager.GET_FEEDBACK_LIST;
    }

    @Override
    protected String[] setSelectThreeData() {
        return states;
    }

    @Override
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        // The cast works only because this screen's adapter is QuestionnaireListAdapter, whose
        // items are QuestionnaireFeedBack.
        QuestionnaireFeedBack item = (QuestionnaireFeedBack) adapter.getItem(position);

        Bundle bundle = new Bundle();
        // These six extras match, in order, the first six entries that
        // QuestionnaireDetailBaseActivity.setTitle is expected to return.
        bundle.putString("title", "问卷反馈详情");
        bundle.putString("emplID", item.getEmplID());
        bundle.putString("questionnaireID", item.getQuestionnaireID());
        bundle.putString("questionnaireName", item.getTitle());
        bundle.putString("feedbackState", item.getFeedBackState());
        bundle.putString("isEnd", item.getIsEnd());

        Intent intent = new Intent(this, QNFeedbackDetailActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, DATA_CHANGED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only result code 100 is acted on; any other result, including a cancel, leaves the list
        // unchanged.
        if (resultCode == DATA_CHANGED) {
            boolean is = data.getBooleanExtra("dataChanged", false);

            if (is) {
                onRefreshData();
            }
        }
    }

    @Override
    protected String[] setParamsName() {
        String[] params =  {"token", "questionTitle", "startDate", "endDate", "feedBackState", "page"};
        return params;
    }

    public class QuestionnaireListAdapter extends BaseQuickAdapter<QuestionnaireFeedBack, AutoBaseViewHolder> {
        public QuestionnaireListAdapter() {
            super(R.layout.list_item_questionnarlist);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, QuestionnaireFeedBack item) {

            // Feedback state "0" hides the fourth line. Any other state shows that line with the
            // feedback time from getFeedDate. Apart from that, both branches set the same texts.
            if(item.getFeedBackState().equals("0")){//未反馈
                // The status text checks isEnd first. isEnd "0" shows expired whatever the state,
                // so isEnd "0" with state "1" still reads expired. Otherwise state "0" gives "not
                // fed back" and any other value gives "fed back".
                helper.setVisible(R.id.ll_line_four,false)
                        .setText(R.id.tv_line_one_title, item.getTitle())
                        .setText(R.id.tv_line_two_title, "反馈周期：")
                        .setText(R.id.tv_line_two_content, item.getStartDate() + "～" + item.getEndDate())
                        .setText(R.id.tv_line_three_title, "状态:")
                        .setText(R.id.tv_line_three_content, (item.getIsEnd().equals("0")) ? "已过期" : (item.getFeedBackState().equals("0")) ? "未反馈" : "已反馈")
                        .setText(R.id.tv_line_last_title, item.getCreatName())
                        .setText(R.id.tv_line_last_content, item.getQuestionNaireCreatTime());
            }else {
                // Same status rule as above; here the fourth line is made visible and filled with
                // the feedback time.
                helper.setVisible(R.id.ll_line_four, true)
                        .setText(R.id.tv_line_one_title, item.getTitle())
                        .setText(R.id.tv_line_two_title, "反馈周期:")
                        .setText(R.id.tv_line_two_content, item.getStartDate() + "～" + item.getEndDate())
                        .setText(R.id.tv_line_three_title, "状态:")
                        .setText(R.id.tv_line_three_content, (item.getIsEnd().equals("0")) ? "已过期" : (item.getFeedBackState().equals("0")) ? "未反馈" : "已反馈")
                        .setText(R.id.tv_line_four_title, "反馈时间:")
                        .setText(R.id.tv_line_four_content, item.getFeedDate())
                        .setText(R.id.tv_line_last_title, item.getCreatName())
                        .setText(R.id.tv_line_last_content, item.getQuestionNaireCreatTime());
            }
        }
    }
}
