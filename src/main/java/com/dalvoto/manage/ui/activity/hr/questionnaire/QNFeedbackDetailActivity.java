/*
 * Shows one questionnaire so an employee can answer it, or view the answers already given. The
 * screen's mode comes from the intent extras. While a questionnaire is unanswered and open, the
 * screen loads the blank questionnaire and enables editing and submit; otherwise it loads the
 * saved feedback read-only. onResponse routes request code 1 (load) and code 2 (submit) results.
 * The multi-type adapter binds choice questions to a MultiLineRadioGroup and text questions to an
 * EditText, writing answers back into the Question and QuestionOption objects. getSubmitData later
 * reads those same objects. Leaving the screen returns a dataChanged flag to
 * QuestionnaireFeedbackActivity.
 */
package com.dalvoto.manage.ui.activity.hr.questionnaire;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.questionNaire.Question;
import com.dalvoto.manage.model.bean.hr.questionNaire.QuestionOption;
import com.dalvoto.manage.model.bean.hr.questionNaire.Questionnaire;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.MultiLineRadioGroup;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QNFeedbackDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.feedback_personnel)
    TextView feedback_personnel;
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

    private String title;
    /**
     * Every String field from title to isEnd is copied from the intent extras in initView;
     * feedbackState and isEnd are later compared with equals, so both extras must be present.
     */
    private String emplID;
    private String feedbackState;
    private String questionnaireName;
    private String questionnaireID;
    private String isEnd;
    /**
     * Questions from the last load; the adapter is built over this same list, so answer edits land
     * in these objects.
     */
    private List<Question> questionlist;
    private QuestionnaireAdapter adapter;
    private Questionnaire questionnaire;
    /**
     * Read by the adapter on each bind to enable or disable inputs; true only for an unanswered
     * questionnaire whose isEnd is "1", and set back to false after a successful submit.
     */
    private boolean enable = false;
    private boolean dataChenged = false; //数据是否有修改
    /**
     * Set when the keyboard opened while an EditText had focus, so the layout listener knows to
     * re-scroll once the keyboard closes.
     */
    private boolean scrollseate =false;//软键盘状态

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qnfeedback_detail;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        left_bar_ll.setOnClickListener(this);
        Intent intent = getIntent();
        // getExtras() is used without a null check, so the caller must always supply a bundle.
        title = intent.getExtras().getString("title");
        emplID = intent.getExtras().getString("emplID");
        questionnaireID = intent.getExtras().getString("questionnaireID");
        questionnaireName = intent.getExtras().getString("questionnaireName");
        feedbackState = intent.getExtras().getString("feedbackState");
        isEnd = intent.getExtras().getString("isEnd");
        recyclerView.setHasFixedSize(true);  //本身recyclerView的子View变化不影响其高度时，可设 RecyclerView.setHasFixedSize(true)，防止重新计算。
        recyclerView.setNestedScrollingEnabled(false); //嵌套在ScrollView中，关闭RecyclerView自身的嵌套滑动
        title_tv.setText(title);
        tv_questionnaireName.setText(questionnaireName);
        // Answers can be edited only in the state pair feedbackState "0" and isEnd "1"; every
        // other pair hides submit and locks inputs.
        if (feedbackState.equals("0")) {  //未反馈
            if (isEnd.equals("1")) {   //可以反馈
                enable = true;
                btn_submit.setVisibility(View.VISIBLE);
            } else {
                enable = false;
                btn_submit.setVisibility(View.GONE);
            }
        } else {  //已反馈
            enable = false;
            btn_submit.setVisibility(View.GONE);
        }
        btn_submit.setOnClickListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // Stacking from the end makes the list fill from its bottom edge when content is shorter
        // than the view.
        mLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(mLayoutManager);
        // Loading starts only after enable and the layout manager are set, because the adapter
        // reads enable when it binds rows.
        getData();
    }

    /**
     * Called after every successful load; shows who answered and when, only for answered
     * questionnaires with isEnd "1".
     */
    private void initDate() {
        if (questionnaire != null) {
            if (feedbackState.equals("1")) {  //已反馈
                if (isEnd.equals("1")) {
                    feedback_personnel.setVisibility(View.VISIBLE);
                    feedback_personnel.setText("反馈人:" + questionnaire.getFeedBackUserName() + " " + questionnaire.getFeedBackTime());
                }
            }
        }
    }

    private void getData() {
        // Skips the request when netHelper rejects the URL; request code 1 is what onResponse uses
        // to treat the reply as the questionnaire load.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), null, null);
    }

    /**
     * Uses the same feedbackState test as initView, so an unanswered questionnaire fetches the
     * blank form and any other state fetches this employee's saved answers; the token falls back
     * to "" when none is stored.
     */
    private String getUrl() {
        String token = SPUtils.getString("token", "");
        if (feedbackState.equals("0")) { //未反馈 获取问卷详情
            return HttpManager.GET_QUESTIONNAIRE_DETAIL + "?token=" + token + "&questionnaireID=" + questionnaireID;
        } else {//已反馈 返回反馈结果
            return HttpManager.GET_FEEDBACK_DETAIL + "?token=" + token + "&emplID=" + emplID + "&questionnaireID=" + questionnaireID;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                getSubmitData();
                break;
            case R.id.left_bar_ll:   //back
                Intent intent = new Intent();
                intent.putExtra("dataChanged", dataChenged);
                // Both back paths send the same result code, with dataChanged true only after a
                // successful submit in this visit.
                setResult(QuestionnaireFeedbackActivity.DATA_CHANGED, intent);
                this.finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {    // call back
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("dataChanged", dataChenged);
            setResult(QuestionnaireFeedbackActivity.DATA_CHANGED, intent);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns false and shows a toast at the first unanswered question. A choice question fails
     * when none of its options is selected, which is checked after its last option; for example,
     * question 4 with every option at "0" shows "第4题没有选择答案". A text question fails when any
     * option's content is "". A question with no options passes.
     */
    private boolean checkContent() {
        List<Question> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            Question question = list.get(i);
            List<QuestionOption> optionlist = question.getOptionList();
            boolean isHaveSelected = false;
            for (int j = 0; j < optionlist.size(); j++) {
                QuestionOption option = optionlist.get(j);
                if (question.getItemType() != 2) {  //非问答题
                    if (option.getIsSelected().equals("1")) {  //选中
                        isHaveSelected = true;
                    }
                    if (j == optionlist.size() - 1 && !isHaveSelected) { //未选中
                        UIUtils.showToast("第" + question.getQuestionNumber() + "题没有选择答案");
                        return false;
                    }
                } else {
                    if (option.getFeedBackContent().equals("")) {
                        UIUtils.showToast("第" + question.getQuestionNumber() + "题没有填写答案");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private void getSubmitData() {
        // adapter is made by the questionnaire's response, so a tap before it does nothing.
        if (adapter == null || !checkContent()) {
            return;
        }
        try {
            HashMap<Integer, Question> contents = adapter.contents;  //此处未使用
            List<Question> list = adapter.getData();
            JSONArray jsonArray = new JSONArray();
            // Produces one JSON entry per selected choice option and one per option of a text
            // question. For example, single-choice Q1 with option B selected plus text Q2 answered
            // "ok" gives two entries, the second carrying "ok" in feedBackContent.
            for (int i = 0; i < list.size(); i++) {
                Question question = list.get(i);
                List<QuestionOption> optionlist = question.getOptionList();
                for (QuestionOption option : optionlist) {
                    if (question.getItemType() != 2) {  //非问答题
                        if (option.getIsSelected().equals("1")) { //选中
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("emplID", emplID);
                            jsonObject.put("questionnaireID", questionnaireID);
                            jsonObject.put("questionID", question.getQuestionID());
                            jsonObject.put("optionID", option.getOptionID());
                            jsonObject.put("feedBackContent", "");
                            jsonArray.put(jsonObject);
                        }
                    } else {  //问答题
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("emplID", emplID);
                        jsonObject.put("questionnaireID", questionnaireID);
                        jsonObject.put("questionID", question.getQuestionID());
                        jsonObject.put("optionID", option.getOptionID());
                        jsonObject.put("feedBackContent", option.getFeedBackContent());
                        jsonArray.put(jsonObject);
                    }
                }
            }
            // The body has the shape {"token": ..., "list": [...]}; request code 2 routes the
            // reply to the submit branch of onResponse.
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("token", SPUtils.getString("token", ""));
            jsonObject2.put("list", jsonArray);
            netHelper.postRequest(2, HttpManager.SAVE_FEEDBACK + "?", jsonObject2.toString(), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int method) {
        switch (method) {
            case 1:
                // Code 200 on a load replaces questionnaire and questionlist; the adapter is
                // created and attached only on the first load that has questions.
                if (response.getCode() == 200) {
                    questionnaire = parseList(response.getData());
                    questionlist = questionnaire.getQuestionList();
                    if (questionlist != null && questionlist.size() > 0) {
                        if (adapter == null) {
                            adapter = new QuestionnaireAdapter(questionlist);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        adapter = new QuestionnaireAdapter(new ArrayList<Question>());
                    }
                    initDate();
                } else {
                    isNotTwohundred(response);
                    // Code 103 means the login has expired: the screen opens the login page and
                    // closes itself.
                    if (response.getCode() == 103) {  //身份过期
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    UIUtils.showToast("提交成功");
                    // A successful submit reports dataChanged true and closes at once; hiding the
                    // button and clearing enable just before that keep the form from being
                    // submitted twice in the meantime.
                    dataChenged = true;
                    btn_submit.setVisibility(View.GONE);
                    enable = false;
                    setResult(QuestionnaireFeedbackActivity.DATA_CHANGED, new Intent().putExtra("dataChanged", dataChenged));
                    finish();
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {  //身份过期
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
        }

    }

    /**
     * Gson turns the data string into a Questionnaire; the questionnaire and its question list are
     * used without a null check, so the data must parse.
     */
    protected Questionnaire parseList(String resultDesc) {
        return GsonTools.changeGsonToBean(resultDesc, Questionnaire.class);
    }

    /**
     * Item types come from Question.getItemType: types 0 (single choice) and 1 (multiple choice)
     * share the choice layout, and type 2 (text answer) uses the text layout.
     */
    public class QuestionnaireAdapter extends BaseMultiItemQuickAdapter<Question, BaseViewHolder> {
        /**
         * Filled by MyTextChangedListener with the edited Question, keyed by adapter position;
         * getSubmitData reads answers from getData() instead.
         */
        public HashMap<Integer, Question> contents = new HashMap<>();

        public QuestionnaireAdapter(List<Question> data) {
            super(data);

            addItemType(0, R.layout.layout_question_type0);
            addItemType(1, R.layout.layout_question_type0);
            addItemType(2, R.layout.layout_question_type2);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Question item) {
            // Only one prefix can be non-empty. A type-1 question numbered 3 with content "X"
            // gives "*3.X 【多选】", and the span colours just the leading asterisk.
            String Prefix0 = helper.getItemViewType() == 0 ? " 【单选】" : "";
            String Prefix1 = helper.getItemViewType() == 1 ? " 【多选】" : "";

            String questionName = "*" + item.getQuestionNumber() + "." + item.getQuestionContent() + Prefix0 + Prefix1;
            SpannableString styledQuestionName = new SpannableString(questionName);
            styledQuestionName.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5500")), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            //设置题目
            helper.setText(R.id.tv_questionName, styledQuestionName);

            if (helper.getItemViewType() == 2) { //问答题
                EditText editText = helper.getView(R.id.et_questionAnswer);
                // Rows are recycled, so the watcher stored in the view tag must be removed before
                // setText. Otherwise the old watcher would copy this row's text into the previous
                // row's question.
                Object oldWatcher = editText.getTag(R.id.et_questionAnswer);
                if (oldWatcher instanceof TextWatcher) {
                    editText.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                // A text question keeps its answer in the first option's feedBackContent, so the
                // option list must not be empty.
                helper.setText(R.id.et_questionAnswer, item.getOptionList().get(0).getFeedBackContent());
                editText.setEnabled(enable);
                final LinearLayout linearLayout = helper.getView(R.id.ll_question_type2);
                MyTextChangedListener watcher = new MyTextChangedListener(helper, contents, item);
                editText.addTextChangedListener(watcher);
                editText.setTag(R.id.et_questionAnswer, watcher);
                // The tag marks a layout that already has the keyboard listener, so rebinding a
                // recycled row does not add a second one.
                if (linearLayout.getTag(R.id.ll_question_type2) == null) {
                linearLayout.setTag(R.id.ll_question_type2, Boolean.TRUE);
                linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        scrollView.getWindowVisibleDisplayFrame(r);
                        int screenHeight = scrollView.getRootView().getHeight();
                        // Compares the root view height with the visible window height. For
                        // example, 1920 minus a visible 1100 gives 820; a difference over 200 px
                        // counts as the keyboard being open.
                        int heightDiffrence = screenHeight - (r.bottom - r.top);
                        if (heightDiffrence > 200) { //软键盘弹出
                            View currentFocus = getWindow().getDecorView().findFocus();
                            if (currentFocus instanceof EditText) { //输入框获得焦点时滚动到其位置
                                // The focused EditText's parent is cast to LinearLayout, so every
                                // EditText that can hold focus here must sit directly in one.
                                LinearLayout currentParents = (LinearLayout) currentFocus.getParent();
                                // When the space under the focused row is less than the keyboard
                                // height, the placeholder view is shown so there is room to scroll
                                // the row into view.
                                if(recyclerView.getBottom()-currentParents.getBottom()<heightDiffrence){  //下方空间不足时显示占位view
                                      view_empty.setVisibility(View.VISIBLE);
                                }
                                scrollView.smoothScrollTo(0, currentParents.getTop());
                                scrollseate = true;
                            } else {
                                scrollseate = false;
                            }
                        } else {//软键盘隐藏后，重置滚动条的位置
                            // Acts only if the keyboard last opened over an EditText: it hides the
                            // placeholder again and scrolls back to the focused view's row.
                            if (scrollseate) {
                                if(view_empty.getVisibility() == View.VISIBLE){
                                    view_empty.setVisibility(View.GONE);
                                }
                                View currentFocus2 = getWindow().getDecorView().findFocus();
                                if (currentFocus2 != null) {//当前获得焦点的view
                                    LinearLayout currentParents2 = (LinearLayout) currentFocus2.getParent();
                                    scrollView.smoothScrollTo(0, currentParents2.getTop());
                                }
                            }
                        }
                    }
                });
                }
            } else {   //选择题
                MultiLineRadioGroup multiLineRadioGroup = helper.getView(R.id.radiogroup);
                // Inputs follow enable, so answered or closed questionnaires show their selections
                // read-only.
                multiLineRadioGroup.setData(item.getOptionList(), true);
                multiLineRadioGroup.setEnabled(enable);
                if (helper.getItemViewType() == 0) { //单选
                    multiLineRadioGroup.setChoiceMode(true);
                } else {  //多选
                    multiLineRadioGroup.setChoiceMode(false);
                }
                multiLineRadioGroup.setOnCheckChangedListener(new MultiLineRadioGroup.OnCheckedChangedListener() {
                    @Override
                    public void onItemChecked(MultiLineRadioGroup group, QuestionOption checkedItem, int position, boolean isChecked) {
                        // Writes the tick straight into the option as "1" or "0", the values
                        // checkContent and getSubmitData test, then rebinds every row.
                        item.getOptionList().get(position).setIsSelected(isChecked ? "1" : "0");
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onItemChecked(MultiLineRadioGroup multiLineRadioGroup, int checkedId, boolean isChecked) {

                    }
                });
            }
        }

    }

    /**
     * Copies typed text into a text question's first option and records the question in the shared
     * map under its current adapter position.
     */
    public class MyTextChangedListener implements TextWatcher {
        public BaseViewHolder holder;
        public Question question;
        public HashMap<Integer, Question> contents;

        public MyTextChangedListener(BaseViewHolder holder, HashMap<Integer, Question> map, Question question) {
            this.holder = holder;
            this.contents = map;
            this.question = question;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // 更新缓存数据,因为只有问答类型，可以直接调用QuestionOption中的第一个元素即可！
            if (holder != null && contents != null) {
                // getAdapterPosition can be -1 while the holder is not attached, and the entry is
                // then stored under -1.
                int pos = holder.getAdapterPosition();
                question.getOptionList().get(0).setFeedBackContent(editable.toString());
                contents.put(pos, question);
            }
        }
    }

}
