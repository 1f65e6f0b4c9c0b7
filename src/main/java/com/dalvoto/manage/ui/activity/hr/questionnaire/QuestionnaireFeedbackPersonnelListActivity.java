/*
 * Screen that lists the employees recorded against one questionnaire, each with a feedback date.
 * initView takes the questionnaire ID from the launching intent and sends request 1. onResponse
 * turns the reply into a QuestionnaireFeedbackPersonnelListBean, fills the list, and sets the
 * header to the title and to getName after a "not fed back" label. Tapping a row opens
 * QNFeedbackDetailActivity for that employee.
 */
package com.dalvoto.manage.ui.activity.hr.questionnaire;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.questionNaire.QuestionnaireFeedbackPersonnelListBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.base.FullyLinearLayoutManager;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;

public class QuestionnaireFeedbackPersonnelListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.feedback_title)
    TextView feedback_title;
    @BindView(R.id.feedback_personnel)
    TextView feedback_personnel;
    @BindView(R.id.recyclerView_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.nodata_lay)
    RelativeLayout nodata_lay;
    /**
     * Read once when the activity object is created, so a token stored later is not seen by
     * getUrl.
     */
    private String token = SPUtils.getString("token", "");

    protected BaseQuickAdapter mAdapter;
    /**
     * Starts at 1 and goes up by one after each response that returns rows.
     */
    protected int mPage = 1;

    private String questionnaireID;
    private QuestionnaireFeedbackPersonnelListBean questionnaireFeedbackPersonnelListBean;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText("反馈人员查询");
        left_bar_ll.setOnClickListener(this);
        // The launcher must pass the questionnaireID extra, as getSubmitData in
        // QuestionnaireDetailBaseActivity does. If the intent has no extras, getExtras returns
        // null and this line throws.
        questionnaireID = getIntent().getExtras().getString("questionnaireID");
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        mAdapter = new QuestionnaireFeedbackListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Taps go to the protected onItemClickListener, so a subclass can change what a tap does.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        getData();
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        QuestionnaireFeedbackPersonnelListBean.ListBean item = (QuestionnaireFeedbackPersonnelListBean.ListBean) adapter.getItem(position);

        Bundle bundle = new Bundle();
        bundle.putString("title", "问卷反馈详情");
        bundle.putString("emplID", item.getEmplID());
        bundle.putString("questionnaireID", item.getQuestionnaireID());
        // The name comes from the bean of the last successful response; the feedback state and end
        // flag are always passed as "1".
        bundle.putString("questionnaireName", questionnaireFeedbackPersonnelListBean.getTitle());
        bundle.putString("feedbackState", "1");
        bundle.putString("isEnd","1");

        startActivity(QNFeedbackDetailActivity.class,bundle);
    }

    private void initData() {
        // Does nothing until request 1 has produced a bean.
        if (questionnaireFeedbackPersonnelListBean != null) {
            feedback_title.setText(questionnaireFeedbackPersonnelListBean.getTitle());
            feedback_personnel.setText("未反馈:" + questionnaireFeedbackPersonnelListBean.getName());
        }
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        // The base class handling runs first; only request 1 is handled here.
        super.onResponse(response, requestCode);
        if (requestCode == 1) {

            if (response.getCode() == 200) {

                response.getData();

                questionnaireFeedbackPersonnelListBean = response.getDataBean(QuestionnaireFeedbackPersonnelListBean.class);
                // A non-empty list replaces the adapter data and advances mPage. A missing or
                // empty list clears the adapter and shows the no-data layout.
                if (questionnaireFeedbackPersonnelListBean.getList() != null && questionnaireFeedbackPersonnelListBean.getList().size() > 0) {
                    mPage++;
                    mAdapter.setNewData(questionnaireFeedbackPersonnelListBean.getList());
                } else {
                    mAdapter.setNewData(new ArrayList());
                    nodata_lay.setVisibility(View.VISIBLE);
                }
                // The header is filled in both cases, after the list.
                initData();

            } else if (response.getCode() == 103) {
                //账号过期
                UIUtils.showToast(response.getDes());
                // Code 103 shows the server message and calls ActivityCollector.onDestroyAll. It
                // then opens the login screen and finishes this one.
                ActivityCollector.onDestroyAll();
                startActivity(LoginActivity.class);
                finish();
            } else  {
                // Any other code shows the server message and closes the screen.
                UIUtils.showToast(response.getDes());
                finish();
            }

        }

    }

    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Request code 1 matches the check in onResponse; getParameter supplies the third
        // argument.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_questionnaire_feedback_personnel_list;
    }

    /**
     * Returns null by default; it is protected so a subclass can supply a value for the request's
     * parameter argument.
     */
    protected String getParameter() {

        return null;

    }

    /**
     * For example, token t and questionnaireID 9 give
     * getAllQuestionnaireDetial?token=t&questionnaireID=9, with both values inserted as they are.
     */
    protected String getUrl() {

        return HttpManager.getAllQuestionnaireDetial
                + "?token=" + token
                + "&questionnaireID=" + questionnaireID;
    }

    private class QuestionnaireFeedbackListAdapter extends BaseQuickAdapter<QuestionnaireFeedbackPersonnelListBean.ListBean, AutoBaseViewHolder> {
        public QuestionnaireFeedbackListAdapter() {
            super(R.layout.item_comment_list_luo_questionnarire);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, QuestionnaireFeedbackPersonnelListBean.ListBean item) {

            // Each row shows only the employee's name and feedback date.
            helper.setText(R.id.name_tv, item.getEmployeeName())
                    .setText(R.id.date_tv, item.getFeedDate());
        }
    }
}
