/*
 * Loads a 360-degree performance questionnaire over HTTP and shows its questions in a
 * RecyclerView, either read-only with a grader's stored scores (state "1") or editable so the user
 * can give each question a score from 1 to 10. initView reads the launch extras and sends one of
 * two loads, tagged 1 (detail) or 3 (new grading). onResponse turns a 200 reply into the
 * Questionnaire field and calls initData, which builds the adapter over the question list. The
 * picker in each row writes the chosen score into that question's model. submitFeedBack reads
 * those scores back, checks them and posts them as JSON, tagged 2, and onResponse then decides
 * which screen comes next.
 */
package com.dalvoto.manage.ui.activity.hr.performance360;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.CountBean;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.performance360.Performance360Question;
import com.dalvoto.manage.model.bean.hr.performance360.Performance360Questionnaire;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.KeyboardUtils;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.jph.takephoto.model.TImage;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//360考核的评分新增与评分详情
public class Performance360CheckAdd extends BaseActivity implements View.OnClickListener {


    private TextView common_select_tv;
    private TextView common_select_right_tv;
    private LinearLayout right_bar_ll;
    private LinearLayout left_bar_ll;
    private TextView title_tv;
    private ImageView common_add_left_iv;
    private TextView common_add_title_tv;
    private TextView common_add_et;
    private List<DiaLogBean> list = new ArrayList<>();
    private LinearLayout common_select_ll;
    private LinearLayout common_select_type_ll;
    private LinearLayout vote_item_add_ll;
    private LinearLayout common_select_type_two_ll;
    private LinearLayout add_buton;

    private TextView common_select_two_top_tv;
    private TextView common_select_two_top_right_tv;
    private TextView common_select_two_bottom_tv;
    private TextView common_select_two_bottom_right_tv;

    private ImageView common_select_two_top_iv;
    private ImageView common_select_two_bottom_iv;

    private ImageView common_select_three_bottom_iv;
    private TextView add_buton_tv;
    private LinearLayout vote_item_add_item_ll;
    private TextView quesTitle_tv;
    private TextView name_tv;
    private TextView score_tv;
    private LinearLayout title_radio_bg_ll;
    private Button submit_btn;
    private LinearLayout add_content_ll;
    private String anonymityStatus = "";
    private EditText rate_et;
    private TextView vote_et;
    private String shareUserId = "";
    private GridView images_gv;
    /**
     * Read once when the activity object is created, and only used by the two load URLs;
     * submitFeedBack reads the token again at send time.
     */
    private String token = SPUtils.getString("token", "");
    private ArrayList<TImage> images;
    private ImagesAdapter imagesAdapter;
    private ImageView imageView4;
    private ImageView imageView6;
    private RecyclerView rvRecyclerView;
    private MyRecyclerViewAdapter adapter;
    private String checkemplID = "";
    /**
     * Set only from a 200 reply to request 1 or 3, so it stays null until a load succeeds;
     * initData and submitFeedBack both depend on it.
     */
    private Performance360Questionnaire Questionnaire;
    private String ID = "";
    private String gradeState = "";
    private String emplType = "";
    private String checkType = "";
    private String emplID = "";
    private String isAddandUpdate = "";
    private String State = "";
    private LinearLayout button_ll;
    private LinearLayout nameandscore_ll;
    /**
     * Holds the same list object that is handed to the adapter, so a score the picker stores
     * through adapter.brands is also visible here.
     */
    private List<Performance360Question> list_date;
    private int opsion=0;


    protected int getLayoutId() {
        return R.layout.activity_performance360_checkadd;
    }

    /**
     * The launching intent must carry a Bundle (getExtras() is dereferenced directly), and "state"
     * must be present because State.equals is called on it below and again in the adapter.
     */
    protected void initView() {
        Intent i = getIntent();
        ID = i.getExtras().getString("id");
        gradeState = i.getExtras().getString("gradeState");
        emplType = i.getExtras().getString("emplType");
        emplID = i.getExtras().getString("emplID");
        isAddandUpdate = i.getExtras().getString("isAddandUpdate");
        State = i.getExtras().getString("state");
        checkType = i.getExtras().getString("checkType");
        checkemplID = i.getExtras().getString("checkemplID");


        rvRecyclerView = (RecyclerView) viewHelper.getView(R.id.taskChild);
        // Registration is paired with the unregister in onDestroy; leaving either out would keep
        // the bus pointing at this activity or miss events.
        EventBus.getDefault().register(this);
        title_tv = (TextView) findViewById(R.id.title_bar_ll).findViewById(R.id.title_tv);
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        left_bar_ll.setOnClickListener(this);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        title_radio_bg_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        title_radio_bg_ll.setVisibility(View.GONE);

        quesTitle_tv = (TextView) viewHelper.getView(R.id.title360_tv);


        name_tv = (TextView) viewHelper.getView(R.id.name_tv);
        score_tv = (TextView) viewHelper.getView(R.id.score_tv);
        nameandscore_ll = (LinearLayout) viewHelper.getView(R.id.nameandscore_ll);

        common_add_left_iv = (ImageView) viewHelper.getView(R.id.common_add_left_iv);
        common_add_title_tv = (TextView) viewHelper.getView(R.id.common_add_title_tv);
        common_add_title_tv.setText("评分意见");
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);


        common_add_et = (TextView) viewHelper.getView(R.id.common_add_et);
        add_content_ll = (LinearLayout) viewHelper.getView(R.id.add_content_ll);
        submit_btn = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);
        button_ll = (LinearLayout) viewHelper.getView(R.id.button_ll);

        // "1" opens the read-only detail view, which shows the grader and score row, hides the
        // submit buttons and loads through getData1; any other value takes the new-grading path.
        if (State.equals("1")) {
            title_tv.setText("评分详情");
            nameandscore_ll.setVisibility(View.VISIBLE);
            button_ll.setVisibility(View.GONE);
            // Keeps the stored grading opinion from being edited in detail mode.
            common_add_et.setFocusable(false);
            getData1();

        } else {
            title_tv.setText("评分新增");
            getData();
        }


    }

    /**
     * 展示adp数据
     */
    public void initData() {
        // Does nothing when no questionnaire has been parsed, so a failed or empty reply leaves
        // the screen blank instead of throwing.
        if (Questionnaire != null) {
            quesTitle_tv.setText(Questionnaire.getTitle());
            list_date = Questionnaire.getQuestionList();
            adapter = new MyRecyclerViewAdapter(this, list_date);
            rvRecyclerView.setAdapter(adapter);
            rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            // These labels sit in nameandscore_ll, which is only made visible in detail mode.
            name_tv.setText("评分人: "+Questionnaire.getEmplName());
            score_tv.setText("得分: "+Questionnaire.getTotalScore());
            common_add_et.setText(Questionnaire.getGradeOpinion());
        }
    }


    protected String getUrl() {
        // Query values are appended as-is, e.g. ID "7" and emplType "2" give
        // ...&checkPlanID=7&emplType=2 after the token.
        String url = HttpManager.get_Perfromance360QuestionnaireDetial + "?token=" + token + "&checkPlanID=" + ID + "&emplType=" + emplType;
        return url;
    }

    protected String getUrl1() {
        // The detail lookup names the plan, the grading employee (checkemplID) and the employee
        // who was graded (emplID), so all three extras must be set for state "1".
        String url = HttpManager.get_Perfromance360QuestionnaireWithScoreDetial + "?token=" + token + "&checkPlanID=" + ID + "&checkEmplID=" + checkemplID + "&waitCheckEmplID=" + emplID;
        return url;
    }

    protected String getParameter() {
        // Both loads pass null as the parameter string.
        return null;
    }
    /**
     * 评分详情接口
     */
    public void getData1() {
        if (!netHelper.checkUrl(getUrl1())) return;
        // Type 1 tells onResponse to treat the reply as a finished grading with scores.
        netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
    }
    /**
     * 评分新增请求
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) return;
        // Type 3 gets the same handling as type 1 in onResponse; only the URL differs.
        netHelper.getOrPostRequest(3, getUrl(), getParameter(), null);
    }



    @Override
    public void onClick(View v) {
        // Only the back bar and the submit button are registered with this listener.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                this.finish();
                break;
            case R.id.work_feedback_submit_btn:
                submitFeedBack();
                break;

        }
    }

    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        String[] labels = {"单选", "多选"};
        for (int i = 0; i < labels.length; i++) {
            DiaLogBean diaLogBean = new DiaLogBean();
            if (i == 2) {
                diaLogBean.setKey("");
            } else {
                diaLogBean.setKey("" + (i));

            }
            diaLogBean.setValue(labels[i]);
            list.add(diaLogBean);

        }
        return list;
    }


    private void showSharePoint() {
        Bundle mBundle = new Bundle();
        mBundle.putString("role", "all");
        mBundle.putBoolean("isMulitSelect", true);
        startActivity(SelectMuiltEmplListActivity.class, mBundle);
    }

    /**
     * 接口提交
     */
    private void submitFeedBack() {
        // adapter and Questionnaire are only set by initData, so nothing is sent before a load
        // has succeeded.
        if (adapter == null) {
            return;
        }
        // Collects one score string per question in adapter order, so index i here matches
        // brands.get(i) in the JSON loop below.
        List<String> l = new ArrayList<>();
        // Stays 1 only if every question has a score; a single empty value sets it to 0.
        int x = 1;
        //循环判断所有adp下边的每一项的edit框是否都存在值
        for (int i = 0; i < adapter.brands.size(); i++) {
            // Each question must have at least one entry in getQuestionArray() with a non-null
            // value, since get(0) and equals are called on it. For example, scores "8", "" and "5"
            // set x to 0 and show the unscored-item toast.
            l.add(adapter.brands.get(i).getQuestionArray().get(0).getValue());
            if (l.get(i).equals("")) {
                x = 0;
            }
        }
        //判断x大小好进行接口请求操作
        String content = common_add_et.getText().toString();
        if (x == 1) {
            if (!content.equals("")) {
                JSONArray jsonArray = new JSONArray();
                try {
                    for (int i = 0; i < adapter.brands.size(); i++) {
                        JSONObject json = new JSONObject();
                        json.put("questionRecordID", adapter.brands.get(i).getId());
                        json.put("weight", adapter.brands.get(i).getWeight());
                        // Scores are sent as strings such as "8", exactly as the picker stored
                        // them.
                        json.put("score", l.get(i));
                        // Puts each entry at index i, so the array keeps the same order as the
                        // questions.
                        jsonArray.put(i, json);
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("token", SPUtils.getString("token", ""));
                    jsonObject.put("scoreDetialList", jsonArray);
                    // The plan, questionnaire record, graded employee, opinion, gradeState and
                    // checkType from the launch extras go with the score list in one JSON body.
                    jsonObject.put("checkPlanID", ID);
                    jsonObject.put("questionnaireRecordID", Questionnaire.getId());
                    jsonObject.put("b_CheckEmplID", emplID);
                    jsonObject.put("gradeOpinion", content);
                    jsonObject.put("gradeState", gradeState);
                    jsonObject.put("checkType", checkType);
                    //保存评分信息
                    netHelper.postRequest(2, HttpManager.save_Perfromance360checkresult, jsonObject.toString(), null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new LoadingDialog(this).setMessage("正在提交").show();
            } else {
                UIUtils.showToast("请填写评分评价");
            }
        } else {
            UIUtils.showToast("存在问题项未评分");
        }

    }


    /**
     * The type tag picks the handler: 1 and 3 are questionnaire loads, 2 is the save. In each one,
     * code 103 clears every tracked activity through ActivityCollector and opens the login screen,
     * and an unrecognised code shows the server message and closes this screen.
     */
    @Override
    protected void onResponse(BaseResponse baseResponse, int type) {
        super.onResponse(baseResponse, type);
        new LoadingDialog(this).dismiss();
        switch (type) {
            case 1:
                if (baseResponse.getCode() == 200) {
                    // getDataBean parses the payload into the questionnaire; initData then fills
                    // the title, list and opinion from it.
                    Questionnaire = baseResponse.getDataBean(Performance360Questionnaire.class);
                    initData();
                } else if (baseResponse.getCode() == 103) {
                    UIUtils.showToast(baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                }
                break;
            case 2:
                // After a successful save the leader user list opens with gradeState "1" and
                // isSearchSelf "0"; this activity is not finished in this branch, so it stays on
                // the back stack.
                if (baseResponse.getCode() == 200) {
                    UIUtils.showToast(baseResponse.getDes());

                    Bundle bundle = new Bundle();
                    bundle.putString("id", ID);
                    bundle.putString("isSearchSelf", "0");
                    bundle.putString("emplType", emplType);
                    bundle.putString("isAddandUpdate", isAddandUpdate);
                    bundle.putString("gradeState", "1");
                    bundle.putString("checkType", checkType);
                    startActivity(Performance360LeaderSelectUserList.class, bundle);

                } else if (baseResponse.getCode() == 103) {
                    UIUtils.showToast(baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else if (baseResponse.getCode() == 201) {
                    this.finish();
                    Intent intenttiao = new Intent();
                    intenttiao.setClass(Performance360CheckAdd.this, Performance360WaitCheckListActivity.class);
                    intenttiao.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intenttiao);
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                }
                break;


            case 3:
                if (baseResponse.getCode() == 200) {
                    Questionnaire = baseResponse.getDataBean(Performance360Questionnaire.class);
                    initData();
                } else if (baseResponse.getCode() == 103) {
                    UIUtils.showToast(baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int type) {
        super.onError(call, e, type);
        new LoadingDialog(this).dismiss();
        Log.e("FeedbackWorkPlan", "失败！");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(ShareUserEvb shareUserEvb) {
        if (shareUserEvb.getUserName() != null) {
            common_select_right_tv.setText(shareUserEvb.getUserName());
            shareUserId = shareUserEvb.getUserId();

        }
    }

    /**
     * RecyclerView的适配器
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {
        private Context context;
        private List<Performance360Question> brands;

        /**
         * Keeps a reference to the caller's list rather than a copy, which is how scores chosen
         * here reach submitFeedBack.
         */
        public MyRecyclerViewAdapter(Activity context, List<Performance360Question> brands) {
            this.context = context;
            this.brands = new ArrayList<Performance360Question>();
            this.brands = brands;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_performance360_question, parent, false);// 关联布局
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            MyRecyclerViewAdapter adapter = this;
            OptionsPickerView pvNoLinkOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    holder.brandEt.setText((options1 + 1) + "分");
                     // Writes the score into the question model, not just the view, so it survives
                     // scrolling and rebinding and is what submitFeedBack later reads.
                     adapter.brands.get(position).getQuestionArray().get(0).setValue((options1 + 1)+"");
                    opsion=options1;

                }
            })
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setTitleText("评分")
                    .build();
            holder.questiontitle_tv.setText((position + 1) + "." + brands.get(position).getQuestionTitle());
            holder.describe_tv.setText(brands.get(position).getQuestionDescribe());
            // Detail mode hides the row icon and shows the stored score with the 分 suffix as
            // non-editable text.
            if (State.equals("1")) {
                holder.view.setVisibility(View.GONE);
                holder.brandEt.setText(brands.get(position).getQuestionArray().get(0).getValue()+"分");
                holder.brandEt.setFocusable(false);
            }
            // Edit mode only. For a State other than "0" or "1" neither branch runs and the score
            // field stays empty.
            if(State.equals("0")){
                //这个是保证点击选择输入法弹不下来
                KeyboardUtils.hideKeyboard(Performance360CheckAdd.this);
                String value = brands.get(position).getQuestionArray().get(0).getValue();
                // An unscored question shows blank; otherwise a stored "7" shows as "7分", taken
                // from the model each time the row is bound.
                holder.brandEt.setText(value.equals("") ? "" : value + "分");
                holder.brandEt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> list = new ArrayList<>();
                        // The picker always offers "1" to "10", which bounds every score this
                        // screen can submit.
                        for (int i = 0; i < 10; i++) {
                            list.add((i + 1) + "");
                        }
                        pvNoLinkOptions.setPicker(list);
                        pvNoLinkOptions.show();
                    }
                });
            }
        }


        @Override
        public int getItemCount() {
            // Returns 0 when the questionnaire had no question list, instead of throwing.
            return brands == null ? 0 : brands.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * An EditText used as a tappable display; in edit mode its text is set only by the
             * picker callback.
             */
            private EditText brandEt;
            private TextView describe_tv;
            private TextView questiontitle_tv;
            private ImageView view;

            public ViewHolder(View view) {
                super(view);
                brandEt = (EditText) view.findViewById(R.id.select_tv);
                describe_tv = (TextView) view.findViewById(R.id.describe_tv);
                questiontitle_tv = (TextView) view.findViewById(R.id.questiontitle_tv);
                this.view = (ImageView) view.findViewById(R.id.common_input_top_r_insert_tv);
            }
        }
    }
}
