/*
 * Shows the detail of a 360 assessment questionnaire that is going through an approval workflow,
 * and offers the workflow actions that fit the caller's view of it. initView reads the form and
 * workflow ids from the intent, picks which buttons are visible from type and ApplyState, then
 * sends the detail request. onResponse routes each reply by its request type: 1 and 3 fill the
 * header and a read-only question list, 2 ends a supervise or score submission, and 4 ends a
 * delete or revoke. The right bar opens a popup with one confirmed action, delete or revoke. The
 * activity stays registered on the EventBus from initView to onDestroy.
 */
package com.dalvoto.manage.ui.activity.oa.WorkFlow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.dalvoto.manage.ui.activity.oa.ApproveAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveDetial;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;
import com.jph.takephoto.model.TImage;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request types used with netHelper: 3 loads the questionnaire (1 is handled the same way), 2 is
 * supervise or score submission, 4 is delete or revoke. Any new request must use one of these
 * codes or add a case to onResponse.
 */
public class ApproveForm360Question extends BaseActivity implements View.OnClickListener {
    private RecyclerView rvRecyclerView;
    private TextView quesTitle_tv;
    private MyRecyclerViewAdapter adapter;
    /**
     * Filled only by a successful load response; initData does nothing while it is still null.
     */
    private Performance360Questionnaire Questionnaire;
    private List<Performance360Question> list_date;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView add_Title_tv;
    private Button work_plan_feedback_btn;
    private Button work_look_evaluate_btn;
    private ImageView button_menu;
    private LinearLayout button_ll;
    private EditText content_et;
    private TextView applytime_tv;
    private LinearLayout nameandscore_ll;
    private LinearLayout title_radio_bg_ll;
    private TextView empl_tv;
    private TextView name_tv;
    private TextView depart_tv;
    private TextView vote_et;
    private ImageView imageView4;
    private LinearLayout vote_item_add_ll;
    private ImageView imageView6;
    private LinearLayout vote_item_add_item_ll;
    private TextView common_select_tv;
    private LinearLayout common_select_type_ll;
    private ImageView common_select_two_top_iv;
    private TextView common_select_two_top_tv;
    private TextView common_select_two_top_right_tv;
    private ImageView common_select_two_bottom_iv;
    private TextView common_select_two_bottom_tv;
    private TextView common_select_two_bottom_right_tv;
    private LinearLayout common_select_type_two_ll;
    private ImageView common_select_three_bottom_iv;
    private TextView common_select_right_tv;
    private LinearLayout common_select_ll;
    private TextView common_add_title_tv;
    private ImageView common_add_left_iv;
    private TextView common_add_et;
    private LinearLayout common_add_top;
    private TextView score_tv;
    private TextView add_buton_tv;
    private LinearLayout add_buton;
    private EditText rate_et;
    private GridView images_gv;
    private Button submit_btn;
    private ArrayList<TImage> images;
    private ImagesAdapter imagesAdapter;

    private List<DiaLogBean> list = new ArrayList<>();
    /**
     * Empty-string defaults keep the equals calls in onClick and initPopupWindow from throwing
     * when the intent does not set the value.
     */
    private String anonymityStatus = "";
    /**
     * Set from a ShareUserEvb event in getEventBus; stays empty until one arrives.
     */
    private String shareUserId = "";

    /**
     * Read once when the activity instance is created; getUrl3 reads the token again instead of
     * using this copy.
     */
    private String token = SPUtils.getString("token", "");
    private String checkemplID = "";
    private String ID = "";
    String type = "";
    private String appuserid = "";
    private String insnodeid = "";
    private String workflowid = "";
    private String ApplyState = "";
    /**
     * Built lazily by initPopupWindow and set back to null by its touch listener, so the next menu
     * tap builds a fresh window.
     */
    private PopupWindow popupWindow = null;
    /**
     * Holds the confirm dialog so its cancel handler can dismiss it.
     */
    UsualDialogger dialog2 = null;
    private String gradeState = "";
    private String emplType = "";
    private String checkType = "";
    private String emplID = "";
    private String isAddandUpdate = "";

    private int opsion = 0;



    @Override
    protected void initView() {
        // Must stay paired with the unregister in onDestroy, or the bus keeps a reference to a
        // finished activity.
        EventBus.getDefault().register(this);
        work_plan_feedback_btn = viewHelper.getView(R.id.work_plan_feedback_btn);
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn = viewHelper.getView(R.id.work_look_evaluate_btn);
        work_look_evaluate_btn.setOnClickListener(this);
        button_menu = viewHelper.getView(R.id.button_menu);
        Intent intent = getIntent();
        // The intent must carry extras and a non-null type, since type.equals is called below
        // without a null check.
        ID = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        appuserid = intent.getExtras().getString("appuserid");
        insnodeid = intent.getExtras().getString("insnodeid");
        workflowid = intent.getExtras().getString("workflowid");
        // Visibility by type: 2 hides the feedback button; 3 and 6 hide it and show the menu icon;
        // 4 depends on ApplyState. Other types keep the layout defaults.
        if (type.equals("2")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
        } else if (type.equals("3")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);
        } else if (type.equals("4")) {
            // ApplyState is only read for type 4; for every other type it stays "", so the
            // ApplyState checks in onClick are false. For example, type 3 shows the menu icon, but
            // tapping the right bar opens no popup.
            ApplyState = intent.getExtras().getString("ApplyState");
            if (ApplyState.equals("2")) {
                // With ApplyState 2 the feedback button is relabelled as supervise, and onClick
                // sends the supervise request for type 4.
                work_plan_feedback_btn.setText("督办");
                button_menu.setVisibility(View.VISIBLE);
            } else if (ApplyState.equals("4")) {
                button_menu.setVisibility(View.VISIBLE);
                work_plan_feedback_btn.setVisibility(View.GONE);
            } else if (ApplyState.equals("3") || ApplyState.equals("5") || ApplyState.equals("6")) {
                work_plan_feedback_btn.setVisibility(View.GONE);
            }
        } else if (type.equals("6")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);
        }
        applytime_tv = (TextView) viewHelper.getView(R.id.applytime_tv);
        depart_tv = (TextView) viewHelper.getView(R.id.depart_tv);

        rvRecyclerView = (RecyclerView) viewHelper.getView(R.id.taskChild);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("360考核问卷申请详情");

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        left_bar_ll.setOnClickListener(this);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);

        title_radio_bg_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        title_radio_bg_ll.setVisibility(View.GONE);

        quesTitle_tv = (TextView) viewHelper.getView(R.id.question_title_tv);
        // Called last so every view that initData writes to is already bound when the reply
        // arrives.
        getData();
    }

    public void initData() {
        // list_date may be null; the adapter's getItemCount treats null as an empty list.
        if (Questionnaire != null) {
            quesTitle_tv.setText(Questionnaire.getTitle());
            list_date = Questionnaire.getQuestionList();

            applytime_tv.setText(Questionnaire.getCreateTime());
            depart_tv.setText(Questionnaire.getDepartName());

            // A new adapter is created on every successful load, so the list always shows the
            // latest reply.
            adapter = new MyRecyclerViewAdapter(this, list_date);
            rvRecyclerView.setAdapter(adapter);
            rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    protected String getUrl() {
        // Detail query made of the token and the form id; getData sends it with request type 3.
        return HttpManager.get360CheckApproveQuestionDetial + "?token=" + token + "&id=" + ID;
    }

    protected String getUrl1() {
        // Supervise request keyed by the workflow instance id; sent with request type 2.
        return HttpManager.superViseAdd + "?token=" + token + "&insworkflowID=" + workflowid;// 督办
    }

    protected String getUrl2() {
        // Revoke request, sent with request type 4 from the popup's revoke confirmation.
        return HttpManager.Revocation + "?token=" + token + "&insworkflowID=" + workflowid;// 撤销
    }

    protected String getUrl3() {
        String token = SPUtils.getString("token", "");
        // Delete request keyed by the form id, sent with request type 4 from the popup's delete
        // confirmation.
        return HttpManager.deleteApprove + "?token=" + token + "&applyFormID=" + ID;// 删除
    }

    public void getData() {
        // If netHelper.checkUrl rejects the URL, no request is sent and the list stays empty.
        if (!netHelper.checkUrl(getUrl()))
            return;
        // Request type 3 routes the reply to case 3 of onResponse, which fills the screen.
        netHelper.getOrPostRequest(3, getUrl(), getParameter(), null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_form360questiondetial;
    }

    protected String getParameter() {
        // Returns null for every request, so the only values this class adds are in the query
        // strings built above.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                // The popup opens only for type 6 or for type 4 with ApplyState 4 or 2; any other
                // combination ignores the tap.
                if (type.equals("6")) {
                    getPopupWindow();
                } else if (ApplyState.equals("4") || ApplyState.equals("2")) {
                    getPopupWindow();
                }
                break;
            case R.id.work_plan_feedback_btn:
                // The button stays visible for type 4 only when ApplyState is not 3, 4, 5 or 6,
                // and then it sends the supervise request. Other types open ApproveAdd with the
                // ids it needs to record an approval.
                if (type.equals("4")) {
                    netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                } else {
                    Bundle bundle=new Bundle();

                    bundle.putString("id",ID);
                    bundle.putString("workflowid",workflowid);
                    bundle.putString("insnodeid",insnodeid);
                    bundle.putString("appuserid",appuserid);
                    startActivity(ApproveAdd.class,bundle);
                }
                break;
            case R.id.work_look_evaluate_btn:
                // Opens the workflow's approval detail screen; only the workflow id is passed.
                Bundle bundle = new Bundle();
                bundle.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class, bundle);
                break;
        }
    }
    private List<DiaLogBean> getDiaLog(){
        // Each key is its index as a string, so the first option gets key "0" and the second gets
        // key "1".
        List<DiaLogBean> keys=new ArrayList<>();
        String list[]={"单选","多选"};
        for (int i = 0; i < list.length; i++) {
            DiaLogBean date=new DiaLogBean();
            if (i==2){
                date.setKey("");
            }else {
                date.setKey(i+"");
            }

            date.setValue(list[i]);
            keys.add(date);
        }
        return keys;
    }
    /**
     * 分享给的同事
     */
    private void showSharePoint() {
        // The employee list is not started for a result; this activity receives ShareUserEvb
        // events in getEventBus.
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", true);
        startActivity(SelectMuiltEmplListActivity.class, bundle);
    }

    private void submitFeedBack() {
        // Each question must have at least one entry in its question array, because get(0) is read
        // for every item.
        List<String> score = new ArrayList<String>();
        int isingleb = 1;
        // Collects each question's first answer value and clears the flag if any is empty. For
        // example, values "80", "" and "90" give isingleb 0, which shows the unscored-question
        // toast.
        for (int i = 0; i < adapter.brands.size(); i++) {
            score.add(adapter.brands.get(i).getQuestionArray().get(0).getValue());
            if (score.get(i).equals("")) {
                isingleb = 0;
            }
        }
        // Read before the checks so both the empty test and the payload use the same text.
        String gradeOpinion = common_add_et.getText().toString();
        if (isingleb == 1) {
            if (!gradeOpinion.equals("")) {
                JSONArray questionsarray = new JSONArray();
                try {
                    // score.get(i) lines up with adapter.brands.get(i), because both lists were
                    // filled in the same order.
                    for (int i = 0; i < adapter.brands.size(); i++) {
                        JSONObject questions = new JSONObject();
                        questions.put("questionRecordID", adapter.brands.get(i).getId());
                        questions.put("weight", adapter.brands.get(i).getWeight());
                        questions.put("score", score.get(i));
                        questionsarray.put(i, questions);
                    }
                    JSONObject field_Edit = new JSONObject();
                    field_Edit.put("token", SPUtils.getString("token", "")); // token
                    field_Edit.put("scoreDetialList", questionsarray); // 考核问卷内容
                    field_Edit.put("checkPlanID", ID); // 考核计划id
                    field_Edit.put("questionnaireRecordID", Questionnaire.getId()); // 问卷id
                    field_Edit.put("b_CheckEmplID", emplID); // 被考核人id
                    field_Edit.put("gradeOpinion", gradeOpinion); // 评分评价
                    field_Edit.put("gradeState", gradeState); // 评价状态
                    field_Edit.put("checkType", checkType); // 考核方式
                    // Request type 2, so the reply is handled like the supervise reply: a toast,
                    // then the activity finishes.
                    netHelper.postRequest(2, HttpManager.save_Perfromance360checkresult, field_Edit.toString(), null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The loading dialog is shown after the post call, even when building the JSON
                // failed.
                new LoadingDialog(this).setMessage("正在提交").show();
            } else {
                UIUtils.showToast("请填写评分评价");
            }
        } else {
            UIUtils.showToast("存在问题项未评分");
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestType) {
        super.onResponse(response, requestType);
        new LoadingDialog(this).dismiss();// 收到请求，取消加载dialog
        switch (requestType) {
            // Cases 1 and 3 do the same thing: on code 200 they parse the questionnaire and
            // refresh the screen.
            case 1:
                if (response.getCode() == 200) {
                    Questionnaire = response.getDataBean(Performance360Questionnaire.class);
                    initData();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    // Any other code shows the server message and closes the screen, so a failed
                    // load never leaves an empty detail page.
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 3:
                if (response.getCode() == 200) {
                    Questionnaire = response.getDataBean(Performance360Questionnaire.class);
                    initData();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 4:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else {
                    // Unlike cases 1 to 3, a failed delete or revoke keeps the screen open, unless
                    // the code is 103, which also sends the user to login.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }

                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestType) {
        // Only the base handling and a log entry run; the screen stays open as it is.
        super.onError(call, e, requestType);
        Log.e("FeedbackWorkPlan", "失败！");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销总线
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(ShareUserEvb userBean) {
        // Events without a user name are ignored, so shareUserId keeps its previous value.
        if (userBean.getUserName() != null) {
            common_select_right_tv.setText(userBean.getUserName());
            shareUserId = userBean.getUserId();
        }
    }

    private void getPopupWindow() {
        // Reuses the existing window if there is one; initPopupWindow shows a new window itself,
        // so the first tap also shows it.
        if (null != popupWindow) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            //初始化PopupWindow
            initPopupWindow();
        }
    }

    /**
     * 初始化PopupWindow
     */
    protected void initPopupWindow() {
        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        // The last argument makes the window focusable, so it takes input while it is shown.
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            // 弹窗显示时触摸则关闭
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Nulling the field after dismiss makes getPopupWindow build a new window on the
                // next tap.
                if (null != popipWindow_view && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;

            }

        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
        Button feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button revoke = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button look = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button detial = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);
        // Only the edit button is used, relabelled as delete for type 6 and as revoke otherwise.
        // All the other buttons are hidden, so the menu shows one action.
        if (type.equals("6")) {
            feedback.setVisibility(View.GONE);
            edit.setText("删除");
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    // Confirming sends the delete with request type 4, handled in case 4 of
                    // onResponse; cancel only dismisses the dialog.
                    dialog2 = UsualDialogger.Builder(ApproveForm360Question.this).setTitle("提示").setMessage("确定要删除该流程吗?").setOnConfirmClickListener("确定", v1 -> netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null)).setOnCancelClickListener("取消", v1 -> {
                        if (dialog2 != null) {
                            dialog2.dismiss();
                        }
                    }).build().shown();
                }
            });
            change.setVisibility(View.GONE);
            publish.setVisibility(View.GONE);
            revoke.setVisibility(View.GONE);
            look.setVisibility(View.GONE);
            detial.setVisibility(View.GONE);
        } else {
            feedback.setVisibility(View.GONE);
            edit.setText("撤销");
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    // Same confirm flow as delete, but it sends the revoke URL, also as request
                    // type 4.
                    dialog2 = UsualDialogger.Builder(ApproveForm360Question.this).setTitle("提示").setMessage("确定要撤销该流程吗?").setOnConfirmClickListener("确定", v1 -> netHelper.getOrPostRequest(4, getUrl2(), getParameter(), null)).setOnCancelClickListener("取消", v1 -> {
                        if (dialog2 != null) {
                            dialog2.dismiss();
                        }
                    }).build().shown();
                }
            });
            change.setVisibility(View.GONE);
            publish.setVisibility(View.GONE);
            revoke.setVisibility(View.GONE);
            look.setVisibility(View.GONE);
            detial.setVisibility(View.GONE);
        }
        popupWindow.showAsDropDown(right_bar_ll);
    }
    /**
     * Read-only list of questions: it shows each question's title, weight and description, and
     * hides the scoring area.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {
        private List<Performance360Question> brands;
        private Context context;

        public MyRecyclerViewAdapter(Activity context, List<Performance360Question> brands) {
            this.context = context;
            this.brands = new ArrayList<>();
            // Keeps the caller's list itself, not a copy, so brands is the same list as list_date
            // in the activity.
            this.brands = brands;
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

            final View view = LayoutInflater.from(context).inflate(R.layout.item_performance360_question, parent, false);


            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // Numbering is 1-based from the position. For example, position 0 with weight 30 shows
            // "1.", the title, then the weight as 【30%】.
            holder.questiontitle_tv.setText(position + 1 + "." + brands.get(position).getQuestionTitle() + "   权重: 【" + brands.get(position).getWeight() + "%】");
            holder.describe_tv.setText(brands.get(position).getQuestionDescribe());
            // Hiding the scoring row on every bind keeps recycled views from showing it.
            holder.pingfen_ll.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, which covers a reply without a question list.
            return brands == null ? 0 : brands.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView questiontitle_tv;
            private TextView describe_tv;
            private EditText brandEt;
            private ImageView view;
            private LinearLayout pingfen_ll;

            public ViewHolder(View itemView) {
                super(itemView);
                // Each view is looked up once per holder, and onBindViewHolder reuses them on
                // every bind.
                brandEt = (EditText) itemView.findViewById(R.id.select_tv);
                describe_tv = (TextView) itemView.findViewById(R.id.describe_tv);
                questiontitle_tv = (TextView) itemView.findViewById(R.id.questiontitle_tv);
                view = (ImageView) itemView.findViewById(R.id.common_input_top_r_insert_tv);
                pingfen_ll = (LinearLayout) itemView.findViewById(R.id.pingfen_ll);
            }
        }
    }
}
