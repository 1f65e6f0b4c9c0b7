/*
 * Supplies the configuration for a questionnaire query screen to QuestionnaireBaseActivity. It
 * provides four labels, the list URL, two options for the third filter and six request parameter
 * names. It also provides an adapter that renders each QuestionnaireFeedBack row. A row click
 * copies that record's IDs, title and states into a Bundle and opens
 * QuestionnaireInquiryDetailActivity.
 */
package com.dalvoto.manage.ui.activity.hr.questionnaire;

import android.os.Bundle;
import android.view.View;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.hr.questionNaire.QuestionnaireFeedBack;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class QuestionnaireInquiryActivity extends QuestionnaireBaseActivity {


    //问卷查询标示：参数
    private String[] hintTitles = new String[]{"问卷查询", "开始时间", "结束时间", "发布状态"};
    /**
     * Two options returned by setSelectThreeData as the choices for the third filter.
     */
    private String[] states = new String[]{"草稿", "已发布"};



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
        return HttpManager.GET_INQUIRY_LIST;
    }

    @Override
    protected String[] setSelectThreeData() {
        return states;
    }

    @Override
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        // The cast holds because setQNAdapter supplies a QuestionnaireListAdapter, whose items are
        // all QuestionnaireFeedBack.
        QuestionnaireFeedBack questionnaireFeedBack = (QuestionnaireFeedBack) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("title", "问卷详情");
        bundle.putString("emplID", questionnaireFeedBack.getEmplID());
        bundle.putString("questionnaireID", questionnaireFeedBack.getQuestionnaireID());
        bundle.putString("questionnaireName", questionnaireFeedBack.getTitle());
        bundle.putString("feedbackState",questionnaireFeedBack.getFeedBackState());
        bundle.putString("isEnd",questionnaireFeedBack.getIsEnd());
        //问卷查询的进来没有沟通对话
        bundle.putBoolean("showPrtChat", false);
        startActivity(QuestionnaireInquiryDetailActivity.class, bundle);
    }

    @Override
    protected String[] setParamsName() {
        // Six names with "token" first and "page" last; this is the only place that fixes their
        // order.
        return new String[]{"token", "questionTitle", "startDate", "endDate", "questionnaireState", "page"};
    }


    //问卷列表适配器
    public class QuestionnaireListAdapter extends BaseQuickAdapter<QuestionnaireFeedBack, AutoBaseViewHolder> {

        public QuestionnaireListAdapter() {
            super(R.layout.list_item_questionnarlist);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, QuestionnaireFeedBack questionnaireFeedBack) {

            holder.setText(R.id.tv_line_one_title, questionnaireFeedBack.getTitle())
                    .setText(R.id.tv_line_two_title, "调查周期：")
                    .setText(R.id.tv_line_two_content, questionnaireFeedBack.getStartDate() + "～" + questionnaireFeedBack.getEndDate())
                    .setText(R.id.tv_line_three_title, "状态：")
                    .setText(R.id.tv_line_three_content, questionnaireFeedBack.getFeedBackState().equals("0") ? "未反馈" : "已反馈")
                    .setVisible(R.id.tv_line_four_title, false)
                    .setVisible(R.id.tv_line_four_content, false)
                    .setText(R.id.tv_line_last_title, questionnaireFeedBack.getCreatName())
                    .setText(R.id.tv_line_last_content, questionnaireFeedBack.getQuestionNaireCreatTime());
        }
    }
}
