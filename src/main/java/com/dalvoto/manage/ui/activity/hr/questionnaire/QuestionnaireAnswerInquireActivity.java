/*
 * Shows the answers collected for one question of a questionnaire. initView reads the
 * questionnaire name, title and both ids from the launching Intent, fills the header, attaches a
 * list adapter and calls getData. getData sends request type 1 to the URL built by getUrl. The
 * reply comes back through onResponse, which fills the list or shows an empty-state panel. On an
 * error code it leaves the screen instead, going to login when the code is 103.
 */
package com.dalvoto.manage.ui.activity.hr.questionnaire;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.questionNaire.QuestionnaireAnswerBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.base.FullyLinearLayoutManager;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class QuestionnaireAnswerInquireActivity extends BaseActivity implements View.OnClickListener {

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
     * Created in initView. onResponse replaces its whole data set each time rather than appending
     * to it.
     */
    protected BaseQuickAdapter mAdapter;
    /**
     * Starts at 1 and goes up by one after each reply that has rows. getUrl does not send it.
     */
    protected int mPage = 1;
    private String questionnaireName;
    private String questionnaireTitle;
    /**
     * Read once when the activity object is constructed, and getUrl reuses this value for every
     * request.
     */
    private String token = SPUtils.getString("token", "");
    private String questionID;
    private String questionnaireID;

    private QuestionnaireAnswerBean questionnaireAnswerBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_questionnaire_answer_inquire;
    }

    @Override
    public void onClick(View view) {
        // Only the back area is registered with this listener in initView, so no other id reaches
        // this switch.
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText("问答查询");
        left_bar_ll.setOnClickListener(this);
        Intent intent = getIntent();
        // getExtras() must be non-null, so the launching Intent has to carry extras. A missing key
        // only yields a null string.
        questionnaireName = intent.getExtras().getString("questionnaireName");
        questionnaireTitle = intent.getExtras().getString("questionnaireTitle");
        questionID = intent.getExtras().getString("questionID");
        questionnaireID = intent.getExtras().getString("questionnaireID");
        feedback_title.setText(questionnaireName);


        // Colours only the first character of the title (span range 0 to 1), so the title needs at
        // least one character.
        SpannableString span = new SpannableString(questionnaireTitle);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#BF644F")), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        feedback_personnel.setText(span);

        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        mAdapter = new QuestionnaireAnswerInquireListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Tells the RecyclerView that data changes do not alter its own size, so it need not
        // re-measure itself for them.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);

        // Runs after the adapter is attached, so the reply handled in onResponse has a list to
        // fill.
        getData();
    }

    private void initData() {
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * Fills each row of the item layout with the answer text, the employee name and the feedback
     * time from a ListBean.
     */
    private class QuestionnaireAnswerInquireListAdapter extends BaseQuickAdapter<QuestionnaireAnswerBean.ListBean, AutoBaseViewHolder> {

        public QuestionnaireAnswerInquireListAdapter() {
            super(R.layout.item_comment_list_answer_questionnarire);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, QuestionnaireAnswerBean.ListBean tItem) {
            helper.setText(R.id.title_tv, tItem.getAnswer())
                    .setText(R.id.name_tv, tItem.getEmployeeName())
                    .setText(R.id.date_tv, tItem.getFeedbackTime());
        }
    }

    @Override
    protected void onResponse(BaseResponse t, int requestType) {
        // Base handling runs first. The switch then acts only on type 1, the request id getData
        // uses.
        super.onResponse(t, requestType);
        switch (requestType) {
            case 1:
                if (t.getCode() == 200) {
                    t.getData();
                    questionnaireAnswerBean = t.getDataBean(QuestionnaireAnswerBean.class);
                    // A null list and an empty list are treated the same. For example, a reply
                    // with 0 rows clears the adapter and makes nodata_lay visible.
                    if (questionnaireAnswerBean.getList() != null && questionnaireAnswerBean.getList().size() > 0) {
                        mPage++;
                        mAdapter.setNewData(questionnaireAnswerBean.getList());
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                        nodata_lay.setVisibility(View.VISIBLE);
                    }
                } else if (t.getCode() == 103) {
                    UIUtils.showToast(t.getDes());
                    // Code 103 closes the activities tracked by ActivityCollector before opening
                    // login, and this screen finishes as well.
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    // Any other code shows the server's message and closes the screen without
                    // retrying.
                    UIUtils.showToast(t.getDes());
                    finish();
                }
                break;
            default:
                break;
        }
    }

    public void getData() {
        // checkUrl can stop the request. When it does, nothing is sent and the list stays as
        // initView left it.
        if (!netHelper.checkUrl(getUrl()))
            return;
        //  请求数据
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }


    /**
     * No separate parameter block is sent, so every value travels in the query string built by
     * getUrl.
     */
    protected String getParameter() {
        return null;
    }

    protected String getUrl() {
        // Produces base?token=tok&questionID=5&questionnaireID=9 for ids 5 and 9, with the values
        // appended as they stand.
        return HttpManager.getStatisticalEssayAnswerList + "?token="
                + token
                + "&questionID="
                + questionID
                + "&questionnaireID="
                + questionnaireID;
    }
}
