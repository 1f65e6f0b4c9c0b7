/*
 * Abstract screen that loads one questionnaire and shows its questions in a list. Subclasses
 * supply the title strings, the base URL, the two query-parameter names and the multi-item adapter
 * through the four abstract hooks. initView reads these once, sets up the views and sends request
 * 1 at once. onResponse parses the reply into a Questionnaire and hands its question list to the
 * adapter. The submit button does nothing until that load has succeeded, and then opens the
 * feedback personnel list for the loaded questionnaire.
 */
package com.dalvoto.manage.ui.activity.hr.questionnaire;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.questionNaire.Question;
import com.dalvoto.manage.model.bean.hr.questionNaire.Questionnaire;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 问卷详情页的基类
 */
public abstract class QuestionnaireDetailBaseActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.tv_questionnaireName)
    TextView tv_questionnaireName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.empty)
    View view_empty;

    /**
     * This stays null until request 1 succeeds, and getSubmitData treats null as "not loaded yet".
     */
    private Questionnaire questionnaire;
    private List<Question> questionlist;

    private BaseMultiItemQuickAdapter adapter;

    private String title;
    private String emplID;
    private String questionnaireID;
    private String questionnaireName;
    private String feedbackState;
    private String isEnd;


    private boolean enable = false;
    private boolean dataChenged = false;

    private String baseUrl;
    private String[] params;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qnfeedback_detail;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        left_bar_ll.setOnClickListener(this);
        // 标题、员工ID、问卷ID、问卷名称、反馈状态、是否结束、按钮文字
        String[] hintTitles = setTitle();
        title = hintTitles[0];
        emplID = hintTitles[1];
        questionnaireID = hintTitles[2];
        questionnaireName = hintTitles[3];
        feedbackState = hintTitles[4];
        isEnd = hintTitles[5];

        title_tv.setText(title);
        tv_questionnaireName.setText(questionnaireName);
        btn_submit.setText(hintTitles[6]);

        btn_submit.setOnClickListener(this);

        adapter = setQNAdapter();
        // baseUrl and params must be set before getData runs at the end of this method, because
        // getUrl reads both.
        baseUrl = setBaseUrl();
        params = setParamsName();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // With stackFromEnd, the list fills from the bottom of the view.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is off, so the enclosing NestedScrollView scrolls the whole page and
        // the list does not scroll on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        getData();
    }

    private void getData() {

        if (!netHelper.checkUrl(getUrl())) {
            return;
        }

        // Request code 1 is the only code onResponse handles.
        netHelper.getOrPostRequest(1, getUrl(), null, null);

    }

    /**
     * Builds baseUrl?name0=token&name1=questionnaireID from the subclass's parameter names. For
     * example, base B, names {token, id}, stored token t and ID 9 give B?token=t&id=9. If no token
     * is stored, the value is empty.
     */
    private String getUrl() {

        String token = SPUtils.getString("token", "");

        String url = baseUrl + "?" + params[0] + "=" + token
                + "&" + params[1] + "=" + questionnaireID;

        return url;
    }

    protected abstract String setBaseUrl();

    protected abstract String[] setParamsName();

    protected abstract BaseMultiItemQuickAdapter setQNAdapter();

    /**
     * Must return, in order: title, employee ID, questionnaire ID, questionnaire name, feedback
     * state, end flag and button text.
     */
    protected abstract String[] setTitle();

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.left_bar_ll:

                finish();

                break;

            case R.id.btn_submit:

                getSubmitData();


                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                finish();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getSubmitData() {
        // Taps before the questionnaire has loaded are ignored.
        if (questionnaire == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Passes the ID of the loaded questionnaire, not the questionnaireID field that came from
        // setTitle.
        bundle.putString("questionnaireID", questionnaire.getQuestionnaireID());
        startActivity(QuestionnaireFeedbackPersonnelListActivity.class, bundle);
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        if (requestCode == 1) {
            if (response.getCode() == 200) {

                questionnaire = parseList(response.getData());
                questionlist = questionnaire.getQuestionList();

                // A missing or empty question list leaves the adapter's current data as it is.
                if (questionlist != null && questionlist.size() > 0) {

                    if (adapter == null) {
                        setQNAdapter();
                    }

                    adapter.setNewData(questionlist);

                }
            } else {
                isNotTwohundred(response);
                // After the general non-200 handling, code 103 also opens the login screen, shows
                // a toast and closes this screen.
                if (response.getCode() == 103) {
                    startActivity(LoginActivity.class);
                    UIUtils.showToast("身份过期，请重新登录");
                    finish();
                }
            }
        }
    }

    /**
     * Protected so a subclass can parse the data differently. By default it passes the string and
     * Questionnaire.class to GsonTools.changeGsonToBean.
     */
    protected Questionnaire parseList(String data) {

        return GsonTools.changeGsonToBean(data, Questionnaire.class);
    }

}
