/*
 * Configures the shared questionnaire list screen from QuestionnaireBaseActivity for statistics
 * queries. It supplies the title and filter labels, the state options, the list endpoint and the
 * request parameter names. It also provides a row adapter for QuestionnaireFeedBack items. Tapping
 * a row packs that item's ids and states into a bundle and opens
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

public class QuestionnairStatisticalActivity extends QuestionnaireBaseActivity{
    /**
     * Four labels returned by setTitle; the last one, 发布状态, names the same publish state whose
     * options are in states.
     */
    private String[] hintTitles = new String[]{"问卷统计查询","开始时间","结束时间","发布状态"};

    /**
     * Indexed by a questionnaire's numeric state code, both to show row status and as the third
     * filter's options, so "0" maps to 草稿 and "1" to 已发布.
     */
    private String[] states = {"草稿","已发布"};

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
        return HttpManager.GET_STATISTICAL_LIST;
    }

    @Override
    protected String[] setSelectThreeData() {
        return states;
    }

    @Override
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {//详情页
        // The cast holds because setQNAdapter supplies a QuestionnaireListAdapter, whose items are
        // QuestionnaireFeedBack.
        QuestionnaireFeedBack data = (QuestionnaireFeedBack) adapter.getItem(position);

        Bundle bundle = new Bundle();
        bundle.putString("title","问卷统计详情");
        bundle.putString("emplID", data.getEmplID());
        bundle.putString("questionnaireID", data.getQuestionnaireID());
        bundle.putString("questionnaireName", data.getTitle());
        bundle.putString("feedbackState", data.getFeedBackState());
        bundle.putString("isEnd", data.getIsEnd());
        // The bundle reuses the extra keys that QNFeedbackDetailActivity reads (title, emplID,
        // questionnaireID, questionnaireName, feedbackState, isEnd), plus showPrtChat set to true.
        bundle.putBoolean("showPrtChat",true);

        startActivity(QuestionnaireInquiryDetailActivity.class,bundle);
    }

    @Override
    protected String[] setParamsName() {
        // Six parameter names for the list request, with token first and page last.
        String[] strings = {"token", "questionTitle", "startDate", "endDate", "questionnaireState", "page"};
        return strings;
    }

    public class QuestionnaireListAdapter extends BaseQuickAdapter<QuestionnaireFeedBack,AutoBaseViewHolder>{
        public QuestionnaireListAdapter() {
            super(R.layout.list_item_questionnarlist);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, QuestionnaireFeedBack item) {
            // Fills a generic four-line row: line two shows the survey period as start～end, line
            // three the status, line four is hidden, and the last line shows the creator and
            // creation time.
            helper.setText(R.id.tv_line_one_title,item.getTitle())
                    .setText(R.id.tv_line_two_title,"调查周期：")
                    .setText(R.id.tv_line_two_content,item.getStartDate()+"～"+item.getEndDate())
                    .setText(R.id.tv_line_three_title,"状态：")
                    .setText(R.id.tv_line_three_content,states[Integer.parseInt(item.getState())])
                    .setVisible(R.id.tv_line_four_title,false)
                    .setVisible(R.id.tv_line_four_content,false)
                    .setText(R.id.tv_line_last_title,item.getCreatName())
                    .setText(R.id.tv_line_last_content,item.getQuestionNaireCreatTime());
        }
    }
}
