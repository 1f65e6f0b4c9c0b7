/*
 * Edits an existing task. initView wires the views, registers with EventBus and requests the task
 * detail for the id from the launch intent; when that response arrives with request id 1, the
 * TaskMaster is stored and initData fills the form and sub-task list from it. Sub-task rows live
 * in MyRecyclerViewAdapter's brands list, which row editors, date pickers and employee-selection
 * events write back to as the user edits. Employee picks return through getEventBus, routed by the
 * NUMBER tag sent when the picker was opened. submitFeedBack and submitlin run the same
 * validation, serialize the rows into taskChildList and upload the fields with the chosen image
 * paths, differing only in mtPublishState.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.TaskChild;
import com.dalvoto.manage.model.bean.OA.TaskMaster;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.TestActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.KeyboardUtils;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.jph.takephoto.model.TImage;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseActivity for the getLayoutId and initView hooks, viewHelper, netHelper and the
 * onResponse and onError callbacks it overrides, and acts as the click listener for the form's
 * controls.
 */
public class TaskEditActivity extends BaseActivity implements View.OnClickListener {
    private TextView common_add_et,common_add_title_tv;
    private TextView empl_tv;
    private EditText rate_et;
    private TextView vote_et;
    private ImageView common_add_left_iv;
    private EditText content_et;
    private LinearLayout left_bar_ll, right_bar_ll;
    private TextView common_select_right_tv;
    private TextView common_select_tv;
    private ImageView common_select_two_top_iv, common_select_three_top_iv, common_select_three_center_iv, common_select_two_bottom_iv;
    private TextView common_select_two_top_tv, common_select_three_top_tv,common_select_three_bottom_tv, common_select_three_center_tv, common_select_two_bottom_tv;
    private TextView common_select_two_top_right_tv, common_select_three_top_right_tv,common_select_three_bottom_right_tv, common_select_three_center_right_tv, common_select_two_bottom_right_tv;
    private LinearLayout vote_item_add_item_ll;

    private LinearLayout common_select_ll, common_select_four_bottom_ll;
    private LinearLayout common_select_three_ll;
    private LinearLayout common_select_type_ll;
    private Button Sublin_btn;
    private LinearLayout common_select_type_two_ll;


    private GridView images_gv;
    private ImagesAdapter imagesAdapter;
    private List<DiaLogBean> list=new ArrayList<>();

    private   ArrayList<String> mAlbumFiles = new ArrayList<>();
    private Employee empl;
    private LinearLayout add_buton;
    private Button submit_btn;

    private TextView add_Title_tv;
    private TextView add_buton_tv;
    private RecyclerView rvRecyclerView;
    private RelativeLayout vote_item_add_ll ;
    private ImageView imageView4;
    private ImageView imageView6;
    private String anonymityStatus = "";
    /**
     * Ids of the share users chosen with the bottom_right picker, sent as shareUserId; empty until
     * a pick arrives.
     */
    private String shareUserId2 = "";
    /**
     * Id of the task head, seeded from mtHeaderID in initData or set by the top_right picker; both
     * submit methods refuse to send while it is empty.
     */
    private String shareUserId1 = "";
    /**
     * Read once when the activity object is created; getUrl uses this copy, while the submit
     * methods read the token again.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Master task id from the launch extra id, used both to load the detail and as ID in the
     * update.
     */
    private String ID = "";
    private ArrayList<TImage> images;
    /**
     * Rebuilt from empty on every submission; holds the valid rows' JSON objects joined by &&&&&.
     */
    private String childList = "";
    /**
     * Starts with null brands, so getItemCount is 0 until initData or add_line replaces it; the
     * submit methods and getEventBus read the rows through this field, so whichever adapter is
     * current is the source of truth.
     */
    private MyRecyclerViewAdapter adapter = new MyRecyclerViewAdapter(this, null);

    /**
     * Null until the detail response arrives; initData does nothing before then.
     */
    private TaskMaster taskMaster;
    /**
     * Scratch reference to the row being checked in the submit loops.
     */
    private TaskChild list_date;

    /**
     * Filled by the generated ViewBinder when ButterKnife.bind runs, which is why these fields are
     * not private.
     */
    @BindView(R.id.common_add_layout)
    LinearLayout common_add_layout;


    @BindView(R.id.delete_annex)
    TextView delete_annex;
    /**
     * The add_line control shown only while there are no sub-task rows.
     */
    private LinearLayout common_add_top;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_task;
    }
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        rvRecyclerView = (RecyclerView) viewHelper.getView(R.id.taskChild);
        rvRecyclerView.setNestedScrollingEnabled(false);
        // Paired with unregister in onDestroy; EventBus rejects a second registration of the same
        // subscriber.
        EventBus.getDefault().register(this);

        ((TextView) viewHelper.getView(R.id.title_tv)).setText("任务编辑");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        left_bar_ll.setOnClickListener(this);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        common_add_top = findViewById(R.id.add_line);
        common_add_top.setVisibility(View.VISIBLE);
        common_add_top.setOnClickListener(this);

        vote_item_add_ll = viewHelper.getView(R.id.vote_item_add_ll);
        vote_item_add_ll.setVisibility(View.VISIBLE);

        // Throws if the activity is started without extras; the caller must pass the master task
        // id under id.
        ID = getIntent().getExtras().getString("id");
        vote_et=viewHelper.getView(R.id.vote_et);
        content_et=viewHelper.getView(R.id.work_feedback_content_et);
        // The common_select_view include is reused: its plain list is hidden and its three-row
        // variant is shown for head, urgency and notification range.
        common_select_ll = (LinearLayout) findViewById(R.id.common_select_view).findViewById(R.id.common_select_ll);
        common_select_ll.setVisibility(View.GONE);

        common_select_three_ll = (LinearLayout) findViewById(R.id.common_select_view).findViewById(R.id.common_select_three_ll);
        common_select_three_ll.setVisibility(View.VISIBLE);


        common_select_four_bottom_ll = (LinearLayout) findViewById(R.id.common_select_view).findViewById(R.id.common_select_four_bottom_ll);
        common_select_four_bottom_ll.setVisibility(View.GONE);

        common_select_three_top_iv = (ImageView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_three_top_iv);
        common_select_three_top_iv.setImageResource(R.mipmap.midimage44);
        common_select_three_top_tv = (TextView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_three_top_tv);
        common_select_three_top_right_tv = (TextView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_three_top_right_tv);
        common_select_three_top_tv.setText("负责人");
        common_select_three_top_right_tv.setOnClickListener(this);


        common_select_three_center_iv = (ImageView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_three_center_iv);
        common_select_three_center_iv.setImageResource(R.mipmap.midimage13);
        common_select_three_center_tv = (TextView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_three_center_tv);
        common_select_three_center_right_tv = (TextView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_three_center_right_tv);
        common_select_three_center_tv.setText("紧急程度");
        common_select_three_center_right_tv.setOnClickListener(this);


        common_select_three_bottom_tv = (TextView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_three_bottom_tv);
        common_select_three_bottom_right_tv = (TextView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_three_bottom_right_tv);
        common_select_three_bottom_tv.setText("通知范围");
        common_select_three_bottom_right_tv.setOnClickListener(this);

        // The common_select_type include shows its two-row variant for start and end dates, with
        // its plain list hidden.
        common_select_type_two_ll = (LinearLayout) findViewById(R.id.common_select_type).findViewById(R.id.common_select_two_ll);
        common_select_type_two_ll.setVisibility(View.VISIBLE);
        common_select_type_two_ll.setOnClickListener(this);
        common_select_type_ll = (LinearLayout) findViewById(R.id.common_select_type).findViewById(R.id.common_select_ll);
        common_select_type_ll.setVisibility(View.GONE);

        common_select_two_top_iv = (ImageView) findViewById(R.id.common_select_type).findViewById(R.id.common_select_two_top_iv);
        common_select_two_top_iv.setImageResource(R.mipmap.start_time_icon);
        common_select_two_top_tv = (TextView) findViewById(R.id.common_select_type).findViewById(R.id.common_select_two_top_tv);
        common_select_two_top_tv.setText("开始时间");
        common_select_two_top_right_tv = (TextView) findViewById(R.id.common_select_type).findViewById(R.id.common_select_two_top_right_tv);
        common_select_two_top_right_tv.setHint("请选择");
        common_select_two_top_right_tv.setOnClickListener(this);
        common_select_two_bottom_iv = (ImageView) findViewById(R.id.common_select_type).findViewById(R.id.common_select_two_bottom_iv);
        common_select_two_bottom_iv.setImageResource(R.mipmap.end_time_icon);
        common_select_two_bottom_tv = (TextView) findViewById(R.id.common_select_type).findViewById(R.id.common_select_two_bottom_tv);
        common_select_two_bottom_tv.setText("结束时间");
        common_select_two_bottom_right_tv = (TextView) findViewById(R.id.common_select_type).findViewById(R.id.common_select_two_bottom_right_tv);
        common_select_two_bottom_right_tv.setHint("请选择");
        common_select_two_bottom_right_tv.setOnClickListener(this);

        images_gv = (GridView) viewHelper.getView(R.id.images_gv);
        // imagesAdapter is given mAlbumFiles, the list onActivityResult appends to and the submit
        // methods upload.
        imagesAdapter = new ImagesAdapter(this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the first cell opens the camera and album popup; taps on other cells do
                // nothing.
                if (position == 0) {
                    new PopupWindows(TaskEditActivity.this, images_gv);
                }
            }
        });


        common_add_left_iv = (ImageView) findViewById(R.id.infor_add_remark_lay).findViewById(R.id.common_add_left_iv);
        common_add_title_tv = (TextView) findViewById(R.id.infor_add_remark_lay).findViewById(R.id.common_add_title_tv);
        common_add_title_tv.setText("任务内容");
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_et = (TextView) findViewById(R.id.infor_add_remark_lay).findViewById(R.id.common_add_et);
        submit_btn = (Button) viewHelper.getView(R.id.work_look_evaluate_btn);
        submit_btn.setOnClickListener(this);
        Sublin_btn = (Button) viewHelper.getView(R.id.work_plan_feedback_btn);
        Sublin_btn.setOnClickListener(this);
        // Sent last, after every view the response will fill has been looked up.
        getData();
    }
    /**
     * Copies the loaded TaskMaster into the form. The urgency TextView shows the level name from
     * getTaskLevel while its hint holds getMtLevel, which the submit methods read back as mtLevel.
     * With sub-tasks, the list gets a new adapter over the task's own child list and add_line is
     * hidden; with none, add_line is shown on a white background.
     */
    public void initData() {
        if(taskMaster!=null) {
            vote_et.setText(taskMaster.getMtTitle());
            common_select_three_top_right_tv.setText(taskMaster.getHeadUserName());
            // getTaskLevel must not be null; an empty level leaves both the urgency text and hint
            // as they were.
            if (!taskMaster.getTaskLevel().equals("")) {
                common_select_three_center_right_tv.setText(taskMaster.getTaskLevel());
                common_select_three_center_right_tv.setHint(taskMaster.getMtLevel());
            }
            // A non-empty mtHeaderID seeds shareUserId1, so an untouched head still passes
            // validation on submit.
            if (!taskMaster.getMtHeaderID().equals("")) {
                common_select_three_bottom_right_tv.setText(taskMaster.getHeadUserName());
                shareUserId1 = taskMaster.getMtHeaderID();
            }
            common_select_two_top_right_tv.setText(taskMaster.getMtStartTime());
            common_select_two_bottom_right_tv.setText(taskMaster.getMtEndTime());
            common_add_et.setText(taskMaster.getMtContent());
            // getTaskChildList must not be null here; size 0 selects the empty-state branch.
            if (taskMaster.getTaskChildList().size() != 0) {
                vote_item_add_ll.setVisibility(View.VISIBLE);
                common_add_top.setVisibility(View.GONE);
                common_add_layout.setBackgroundColor(getResources().getColor(R.color.transparent));
                // The adapter keeps this list itself, so row edits change the TaskChild objects
                // held by taskMaster.
                adapter = new MyRecyclerViewAdapter(this, taskMaster.getTaskChildList());
                rvRecyclerView.setLayoutManager(new LinearLayoutManager(TaskEditActivity.this));
                rvRecyclerView.setAdapter(adapter);

            } else {
                common_add_top.setVisibility(View.VISIBLE);
                common_add_layout.setBackground(getResources().getDrawable(R.drawable.withe_bg));
                vote_item_add_ll.setVisibility(View.GONE);
            }
            // The delete_annex listener is attached only here, so its click handler can rely on
            // taskMaster being set.
            delete_annex.setVisibility(View.VISIBLE);
            delete_annex.setOnClickListener(this);

        }
    }

    /**
     * 选择对应日期
     */
    public void showDateSelect(Context context, final TextView textView, final int position,final int type){
        // Picks a date for the sub-task row at position, the index captured when the row was
        // bound. The formatted date goes into textView and, for type 1, into the row's
        // ctStartTime, otherwise its ctEndTime. setType enables only year, month and day.
        TimePickerView pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                textView.setText(UIUtils.getDateNoTime(date));
                if(type==1){
                    adapter.brands.get(position).setCtStartTime(UIUtils.getDateNoTime(date));
                }
                else{
                    adapter.brands.get(position).setCtEndTime(UIUtils.getDateNoTime(date));
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(18)
                .setOutSideCancelable(true)
                .isCenterLabel(false)
                .build();
        pvTime.show();
    }

    /**
     * Returns no body; getData passes this null as the request parameter.
     */
    protected String getParameter() {



        return null;
    }
    /**
     * Example: with token t1 and ID 42 the result is GET_Task_Detail followed by
     * ?token=t1&masterTaskID=42.
     */
    protected String getUrl() {
        String result = HttpManager.GET_Task_Detail + "?token=" +token
                +"&masterTaskID="+ID;
        return result;
    }
    /**
     * Sends the detail request with request id 1, which onResponse handles by filling the form;
     * nothing is sent when netHelper.checkUrl rejects the URL.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) { //错误路径
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Dispatches by view id; selector taps open pickers whose results come back through
     * getEventBus, or hand the tapped TextView to a UIUtils dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Starts the list with one blank row and hides add_line; the new adapter replaces
            // whatever adapter and rows were current.
            case R.id.add_line:
                vote_item_add_ll.setVisibility(View.VISIBLE);
                adapter = new MyRecyclerViewAdapter(this);
                rvRecyclerView.setAdapter(adapter);
                rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                common_add_layout.setBackgroundColor(getResources().getColor(R.color.transparent));
                common_add_top.setVisibility(View.GONE);
                break;
            // work_plan_feedback_btn sends mtPublishState 0 through submitlin;
            // work_look_evaluate_btn sends 1 through submitFeedBack.
            case R.id.work_plan_feedback_btn:
                    submitlin();
                break;
            case R.id.work_look_evaluate_btn:
                submitFeedBack();

                break;
            // Single-select picker for the task head, tagged top_right.
            case R.id.common_select_three_top_right_tv:
                showSharePointDan("top_right");
                break;
            // Reached only after initData set this listener, so taskMaster is loaded; an empty
            // attachId shows a toast instead of opening the delete screen.
            case R.id.delete_annex:
                if (!taskMaster.getAttachId().equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("attachId", taskMaster.getAttachId());
                    startActivity(DeleteAnnexActivity.class, bundle);
                } else {
                    UIUtils.showToast("没有可删除的附件");
                }

                break;
            // Hides the keyboard, then shows the three levels from getDiaLog over the urgency
            // TextView.
            case R.id.common_select_three_center_right_tv:
                KeyboardUtils.hideKeyboard(this);

                 UIUtils.showSelectDialog(TaskEditActivity.this, getDiaLog(), common_select_three_center_right_tv);
                break;
            // Multi-select picker for share users, tagged bottom_right.
            case R.id.common_select_three_bottom_right_tv:
                showSharePoint("bottom_right");
                break;
            // Start and end dates are chosen with UIUtils.showShiftSelect, which is handed the
            // TextView the submit methods later read.
            case R.id.common_select_two_top_right_tv:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(TaskEditActivity.this, common_select_two_top_right_tv);
                break;
            case R.id.common_select_two_bottom_right_tv:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(TaskEditActivity.this, common_select_two_bottom_right_tv);
                break;
            case R.id.left_bar_ll:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Builds the urgency choices. Each label's key is its index as a string, so the three entries
     * get keys 0, 1 and 2; count is left empty.
     */
    private List<DiaLogBean> getDiaLog() {

        List<DiaLogBean> list = new ArrayList<>();


        String[] LeaveName = {"正常", "紧急",  "非常紧急"};

        for (int i = 0; i < LeaveName.length; i++) {
            DiaLogBean diaLogBean = new DiaLogBean();
            if (i == 5) {
                // 全部
                diaLogBean.setKey("");
            } else {
                diaLogBean.setKey(i + "");

            }
            diaLogBean.setValue(LeaveName[i]);
            diaLogBean.setCount("");
            list.add(diaLogBean);
        }

        return list;
    }
    /**
     * Opens the employee picker in single-select mode. getEventBus routes results by the same
     * values passed as NUMBER: top_right for the task head, or a row index such as 3 for a
     * sub-task head.
     */
    private void showSharePointDan(String number) {
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", false);
        bundle.putString("NUMBER", number);
        bundle.putString("type", "-2");
        startActivity(SelectMuiltEmplListActivity.class, bundle);

    }


    /**
     * Same picker with isMulitSelect true; only the bottom_right tag is passed here, for the share
     * users.
     */
    private void showSharePoint(String number) {
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", true);
        bundle.putString("NUMBER", number);
        bundle.putString("type", "-2");
        startActivity(SelectMuiltEmplListActivity.class, bundle);

    }
    /**
     * Validates and publishes the task. Master fields are checked in order (title, start, end,
     * date order, head, urgency, content), and the first failure shows a toast and stops. Each
     * sub-task row is then checked and serialized; a bad row names itself by its 1-based number
     * and blocks the upload. The map goes with mAlbumFiles to update_Task with mtPublishState 1.
     */
    private void submitFeedBack() {



        Boolean isFlag = true;
        String startTime = common_select_two_top_right_tv.getText().toString();
        String stopTime = common_select_two_bottom_right_tv.getText().toString();
        String title = vote_et.getText().toString();
        // Urgency is read from the hint, which initData sets to the stored level value; the
        // displayed text is checked separately below.
        String urgency = common_select_three_center_right_tv.getHint().toString();
        String content = common_add_et.getText().toString();
        try {

        if (title.equals("")) {
            UIUtils.showToast("任务标题不能为空");
        }else if (startTime.equals("")) {
            UIUtils.showToast("请选择任务开始日期");
        }else if (stopTime.equals("")) {
            UIUtils.showToast("请选择任务结束日期");
        }else if (UIUtils.comparetoTime(startTime,stopTime).equals("true")){
            if (shareUserId1.equals("")) {
                UIUtils.showToast("请选择任务负责人");
            }else if (urgency.equals("请选择")||common_select_three_center_right_tv.getText().toString().equals("")) {
                UIUtils.showToast("请选择任务紧急程度");
            } else if (content.equals("")) {
            UIUtils.showToast("任务内容不能为空");
            }else{
                try {
                    HashMap<String, String> stringHashMap = new HashMap<>();
                    // Reset so a repeated submit does not append to the previous string.
                    childList = "";

                    stringHashMap.put("token", SPUtils.getString("token", ""));
                    stringHashMap.put("ID", ID);
                    stringHashMap.put("mtTitle", title);
                    stringHashMap.put("mtStartTime",startTime );
                    stringHashMap.put("mtEndTime", stopTime);
                    stringHashMap.put("mtHeaderID", shareUserId1);
                    stringHashMap.put("shareUserId", shareUserId2);
                    stringHashMap.put("mtLevel", urgency);
                    stringHashMap.put("mtContent", content);
                    stringHashMap.put("mtPublishState", "1");
                    // getItemCount is 0 while the adapter has null brands, so the loop never sees
                    // a null list; with no rows taskChildList is not put at all.
                    if (adapter.getItemCount()!=0){
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            JSONObject jsonObject = new JSONObject();
                            list_date = adapter.brands.get(i);
                            if(list_date.getCtTitle().equals("")){
                                isFlag = false;
                                UIUtils.showToast("明细(" +(i+1)+ ")请输入子任务标题");
                                break;
                            }else if(list_date.getCtStartTime().equals("")){
                                isFlag = false;
                                UIUtils.showToast("明细(" +(i+1)+ ")请选择子任务开始时间");
                                break;
                            }else if(list_date.getCtEndTime().equals("")){
                                isFlag = false;
                                UIUtils.showToast("明细(" +(i+1)+ ")请选择子任务结束时间");
                                break;
                            }else if(!UIUtils.comparetoTime(list_date.getCtStartTime(),list_date.getCtEndTime()).equals("true")){
                                isFlag = false;
                                UIUtils.showToast("明细(" +(i+1)+ ")中子任务结束时间不能小于子任务开始时间");

                                break;
                            }else if(list_date.getCtHeaderID().equals("")){
                                isFlag = false;
                                UIUtils.showToast("明细(" +(i+1)+ ")请选择子任务负责人");
                                break;
                            }else if(list_date.getCtContent().equals("")){
                                isFlag = false;
                                UIUtils.showToast("明细(" +(i+1)+ ")请输入子任务内容");
                                break;
                            }else {
                                jsonObject.put("ctTitle", list_date.getCtTitle());
                                jsonObject.put("ctStartTime", list_date.getCtStartTime());
                                jsonObject.put("ctEndTime", list_date.getCtEndTime());
                                jsonObject.put("ctContent", list_date.getCtContent());
                                jsonObject.put("ctHeaderID", list_date.getCtHeaderID());
                                // Rows are joined with &&&&&, so two valid rows give {row1
                                // JSON}&&&&&{row2 JSON}; the map entry is overwritten each pass
                                // and holds the full string after the last row.
                                childList += jsonObject.toString();
                                if (i != adapter.brands.size() - 1) {
                                    childList += "&&&&&";
                                }
                                stringHashMap.put("taskChildList", childList);
                            }

                        }
                    }
                    // A failed row leaves isFlag false, so nothing is uploaded and no loading
                    // dialog appears.
                    if(isFlag){
                        netHelper.upLoadImageToServer(HttpManager.update_Task, stringHashMap, mAlbumFiles);
                        new LoadingDialog(TaskEditActivity.this).setMessage("正在提交").show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }else {
            UIUtils.showToast("结束日期不能小于开始日期");
        }

        } catch (ParseException e) {
            // A ParseException from a master or a row date comparison ends up here with one shared
            // toast.
            UIUtils.showToast("未填写主任务或子任务的结束时间和开始时间");
            e.printStackTrace();
        }
    }
    /**
     * Same validation and payload as submitFeedBack except mtPublishState is 0, so any change to
     * the checks or field names has to be made in both methods.
     */
    private void submitlin() {

        Boolean isFlag = true;
        String startTime = common_select_two_top_right_tv.getText().toString();
        String stopTime = common_select_two_bottom_right_tv.getText().toString();
        String title = vote_et.getText().toString();
        String urgency = common_select_three_center_right_tv.getHint().toString();
        String content = common_add_et.getText().toString();
        try {

        if (title.equals("")) {
            UIUtils.showToast("任务标题不能为空");
        }else if (startTime.equals("")) {
            UIUtils.showToast("请选择任务开始日期");
        }else if (stopTime.equals("")) {
            UIUtils.showToast("请选择任务结束日期");
        }else if (UIUtils.comparetoTime(startTime,stopTime).equals("true")){
            if (shareUserId1.equals("")) {
                UIUtils.showToast("请选择任务负责人");
            }else if (urgency.equals("请选择")||common_select_three_center_right_tv.getText().toString().equals("")) {
                UIUtils.showToast("请选择任务紧急程度");
            } else if (content.equals("")) {
            UIUtils.showToast("任务内容不能为空");
            }else{
                try {
                    HashMap<String, String> stringHashMap = new HashMap<>();
                    childList = "";

                    stringHashMap.put("token", SPUtils.getString("token", ""));
                    stringHashMap.put("ID", ID);
                    stringHashMap.put("mtTitle", title);
                    stringHashMap.put("mtStartTime",startTime );
                    stringHashMap.put("mtEndTime", stopTime);
                    stringHashMap.put("mtHeaderID", shareUserId1);
                    stringHashMap.put("shareUserId", shareUserId2);
                    stringHashMap.put("mtLevel", urgency);
                    stringHashMap.put("mtContent", content);
                    // The only value that differs from submitFeedBack.
                    stringHashMap.put("mtPublishState", "0");
                    if (adapter.getItemCount()!=0){
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            JSONObject jsonObject = new JSONObject();
                            list_date = adapter.brands.get(i);
                            if(list_date.getCtTitle().equals("")){
                                isFlag = false;
                                UIUtils.showToast("明细(" +(i+1)+ ")请输入子任务标题");
                                break;
                            }else if(list_date.getCtStartTime().equals("")){
                                isFlag = false;
                                UIUtils.showToast("明细(" +(i+1)+ ")请选择子任务开始时间");
                                break;
                            }else if(list_date.getCtEndTime().equals("")){
                                isFlag = false;
                                UIUtils.showToast("明细(" +(i+1)+ ")请选择子任务结束时间");
                                break;
                            }else if(!UIUtils.comparetoTime(list_date.getCtStartTime(),list_date.getCtEndTime()).equals("true")){
                                isFlag = false;
                                UIUtils.showToast("明细(" +(i+1)+ ")中子任务结束时间不能小于子任务开始时间");

                                break;
                            }else if(list_date.getCtHeaderID().equals("")){
                                isFlag = false;
                                UIUtils.showToast("明细(" +(i+1)+ ")请选择子任务负责人");
                                break;
                            }else if(list_date.getCtContent().equals("")){
                                isFlag = false;
                                UIUtils.showToast("明细(" +(i+1)+ ")请输入子任务内容");
                                break;
                            }else {
                                jsonObject.put("ctTitle", list_date.getCtTitle());
                                jsonObject.put("ctStartTime", list_date.getCtStartTime());
                                jsonObject.put("ctEndTime", list_date.getCtEndTime());
                                jsonObject.put("ctContent", list_date.getCtContent());
                                jsonObject.put("ctHeaderID", list_date.getCtHeaderID());
                                childList += jsonObject.toString();
                                if (i != adapter.brands.size() - 1) {
                                    childList += "&&&&&";
                                }
                                stringHashMap.put("taskChildList", childList);
                            }

                        }
                    }
                    if(isFlag){
                        netHelper.upLoadImageToServer(HttpManager.update_Task, stringHashMap, mAlbumFiles);
                        new LoadingDialog(TaskEditActivity.this).setMessage("正在提交").show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }else {
            UIUtils.showToast("结束日期不能小于开始日期");
        }

        } catch (ParseException e) {
            UIUtils.showToast("未填写主任务或子任务的结束时间和开始时间");
            e.printStackTrace();
        }
    }




    /**
     * Opens TestActivity with flags 1 under request code 1; the chosen images come back through
     * onActivityResult.
     */
    public void photo() {

        Intent intent = new Intent(TaskEditActivity.this, TestActivity.class);
        intent.putExtra("flags", 1);
        startActivityForResult(intent, 1);
    }

    /**
     * Uses flags 2 and request code 2, which onActivityResult handles in the same branch as photo.
     */
    public void takePhoto() {
        Intent intent = new Intent(TaskEditActivity.this, TestActivity.class);
        intent.putExtra("flags", 2);
        startActivityForResult(intent, 2);
    }

    /**
     * Appends each returned image's original path to mAlbumFiles, so repeated picks accumulate
     * rather than replace. A null data intent is ignored, and a non-null result must carry an
     * images extra.
     */
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
            case 2:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                // The grid is refreshed only when at least one image was added.
                if (images.size() > 0) {
                    imagesAdapter.notifyDataSetChanged();
                }
                // The grid height is recomputed after every result, even an empty one.
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
            default:
                break;
        }
    }




    /**
     * Routes by request id. Id 1 is the detail load from getData, where code 200 stores the
     * TaskMaster and fills the form. For both ids, code 103 shows the message, closes all
     * activities through ActivityCollector and opens LoginActivity, and any other non-200 code
     * shows the message and closes this screen. Under id 0, code 200 also closes the screen after
     * its toast.
     */
    @Override
    protected void onResponse(BaseResponse response, int requestId) {
        super.onResponse(response, requestId);
        new LoadingDialog(this).dismiss();
        switch (requestId) {
            case 0:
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
            case 1:
                if (response.getCode()==200) {
                    taskMaster = response.getDataBean(TaskMaster.class);
                    initData();
                }else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
        }

    }

    /**
     * Logs the failure; this method shows no toast of its own and leaves the screen open.
     */
    @Override
    protected void onError(Call call, Exception e, int requestId) {
        super.onError(call, e, requestId);
        new LoadingDialog(this).dismiss();
        Log.e("FeedbackWorkPlan","失败！");
    }
    /**
     * Unregisters so the event bus stops delivering to this activity once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Applies a picked employee. top_right sets the head and shareUserId1, bottom_right sets the
     * share users and shareUserId2, and any other tag is parsed as a row index, so 2 updates the
     * third row's ctHeaderID and headUserName. Events without a user name are ignored.
     */
    @Subscribe
    public void getEventBus(ShareUserEvb us) {
        if (us.getUserName() != null) {
            if(us.getNumber().equals("top_right")){
                common_select_three_top_right_tv.setText(us.getUserName());
                shareUserId1=us.getUserId();
            }else if(us.getNumber().equals("bottom_right")){
                common_select_three_bottom_right_tv.setText(us.getUserName());
                shareUserId2 = us.getUserId();
            }else{
                // The tag must be a valid index into the current adapter's rows.
                adapter.brands.get(Integer.parseInt(us.getNumber())).setCtHeaderID(us.getUserId());
                adapter.brands.get(Integer.parseInt(us.getNumber())).setHeadUserName(us.getUserName());
                // Setting the adapter again rebinds every row, so the new head name shows.
                rvRecyclerView.setAdapter(adapter);
                rvRecyclerView.setLayoutManager(new LinearLayoutManager(TaskEditActivity.this));
            }
        }
    }
    /**
     * 子任务明细编辑差添加
     */

    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

        /**
         * Used to inflate rows and passed to the date picker.
         */
        private Context context;
        /**
         * Private, but the enclosing activity reads and writes it directly as an inner-class
         * member.
         */
        private List<TaskChild> brands;


        //需要子任务明细
        public MyRecyclerViewAdapter(Activity context, List<TaskChild> brands) {
            // Keeps the given list itself, so edits reach the caller's TaskChild objects; null is
            // allowed and counts as no rows.
            this.context = context;
            this.brands = brands;
        }
        /**
         * Starts with one blank row whose fields are empty strings, so the submit checks compare
         * non-null values and report the row as incomplete.
         */
        public MyRecyclerViewAdapter(Activity context) {
            this.context = context;
            this.brands = new ArrayList<TaskChild>();
            TaskChild brand = new TaskChild();
            brand.setCtStartTime("");
            brand.setCtEndTime("");
            brand.setCtHeaderID("");
            brand.setCtContent("");
            brand.setCtTitle("");
            brands.add(brand);
        }


        @Override
        public MyRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 加载item布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_commen_task_child, parent, false);
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            return new ViewHolder(view);
        }

        /**
         * Fills a row from brands and rewires its controls. Every listener captures this bind's
         * position, so after a delete or insert the rows depend on notifyDataSetChanged rebinding
         * them with fresh positions. The title shows the 1-based number, so position 2 gives (3).
         */
        @Override
        public void onBindViewHolder(final MyRecyclerViewAdapter.ViewHolder holder, final int position) {
            // The tag keeps the watcher last added to this EditText. Removing it before setText
            // keeps a reused holder from writing this row's text into the row it showed before.
            if (holder.vote_et.getTag() instanceof TextWatcher) {
                holder.vote_et.removeTextChangedListener((TextWatcher) holder.vote_et.getTag());
            }
            if (holder.common_add_et.getTag() instanceof TextWatcher) {
                holder.common_add_et.removeTextChangedListener((TextWatcher) holder.common_add_et.getTag());
            }
            holder.vote_et.setText(brands.get(position).getCtTitle());
            holder.common_select_three_top_right.setText(brands.get(position).getCtStartTime());
            holder.common_select_three_center_right.setText(brands.get(position).getCtEndTime());
            holder.common_select_three_bottom_right.setText(brands.get(position).getHeadUserName());
            holder.common_add_et.setText(brands.get(position).getCtContent());

            // 空白子任务，点击添加时插入
            final TaskChild brand = new TaskChild();
            brand.setCtStartTime("");
            brand.setCtEndTime("");
            brand.setCtHeaderID("");
            brand.setCtContent("");
            brand.setCtTitle("");

            if(position == 0){
                holder.title_tv.setText("子任务明细 (1)");
            }
            else{
                holder.title_tv.setText("子任务明细 ("+(position+1) +")");
            }
            // Only the last row shows addTxt and its divider, so new rows are always added after
            // the last one.
            if(position==brands.size()-1){
             holder.addTxt.setVisibility(View.VISIBLE);
             holder.add_view_line.setVisibility(View.VISIBLE);
            }else{
                holder.addTxt.setVisibility(View.GONE);
                holder.add_view_line.setVisibility(View.GONE);
            }


            holder.deleteTv.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     // Removes by the bound position and rebinds
                                                     // everything so the remaining rows renumber.
                                                     brands.remove(position);
                                                     notifyDataSetChanged();
                                                     notifyItemRemoved(position);
                                                     // When the last remaining row is deleted, add_line is
                                                     // shown again with the white background.
                                                     if(brands.size()==0){
                                                         common_add_top.setVisibility(View.VISIBLE);
                                                         common_add_layout.setBackground(getResources().getDrawable(R.drawable.withe_bg));
                                                     }
                                                 }
                                             }
            );
            holder.addTxt.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     // Inserts the blank TaskChild created during this
                                                     // bind just after the row.
                                                     brands.add(position+1, brand);
                                                     notifyDataSetChanged();
                                                     notifyItemRemoved(position+1);
                                                 }
                                             }
            );
            // Copies the title into the row's ctTitle on every change; kept in the tag so the next
            // bind can remove it.
            TextWatcher mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                     brands.get(position).setCtTitle(s.toString());
                }
            };
            // Does the same for the content text, writing into ctContent.
            TextWatcher mTextWatcher2 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    brands.get(position).setCtContent(s.toString());
                }
            };

            // Attached after the setText calls above, so filling the fields does not fire the
            // watchers.
            holder.vote_et.addTextChangedListener(mTextWatcher);
            holder.vote_et.setTag(mTextWatcher);
            holder.common_add_et.addTextChangedListener(mTextWatcher2);
            holder.common_add_et.setTag(mTextWatcher2);

            // The start picker writes ctStartTime (type 1); the end picker below writes ctEndTime
            // (type 2).
            holder.common_select_three_top_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideKeyboard(TaskEditActivity.this);
                    showDateSelect(context,holder.common_select_three_top_right,position,1);

                }
            });
            holder.common_select_three_center_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideKeyboard(TaskEditActivity.this);
                    showDateSelect(context,holder.common_select_three_center_right,position,2);
                }
            });

            // Opens the single-select picker tagged with this row's index; getEventBus writes the
            // result back into this row.
            holder.common_select_three_bottom_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSharePointDan("" + position);
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null list, as in the field's initial adapter, counts as empty.
            return brands == null ? 0 : brands.size();
        }


        /**
         * Holds a row's views, looked up once per inflated row; the content hint and label are set
         * here because they are the same for every row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView common_add_title_tv;
            private TextView common_select_three_top_right;
            private TextView title_tv;
            private EditText brandEt;
            private TextView deleteTv;
            private LinearLayout addTxt;
            private TextView common_select_three_center_right, common_select_three_bottom_right;
            private EditText vote_et,common_add_et;
            private TextView common_title_tv,required_tv;
            private ImageView common_add_left_iv;
            private View add_view_line;



            public ViewHolder(View view) {
                super(view);
                common_select_three_top_right = view.findViewById(R.id.common_select_three_top_right_tv);
                title_tv = view.findViewById(R.id.textView3);
                brandEt = view.findViewById(R.id.vote_item_text);
                deleteTv = view.findViewById(R.id.deleteView);
                addTxt = view.findViewById(R.id.add_buton);
                common_select_three_center_right = view.findViewById(R.id.common_select_three_center_right_tv);
                common_select_three_bottom_right = view.findViewById(R.id.common_select_three_bottom_right_tv);
                vote_et = view.findViewById(R.id.vote_et);
                common_add_et =view.findViewById(R.id.add_et);
                common_add_et.setHint("请输入子任务内容...");
                common_title_tv = view.findViewById(R.id.add_title_tv);
                common_title_tv.setText("子任务内容");
                common_add_left_iv  = view.findViewById(R.id.add_left_iv);
                add_view_line  = view.findViewById(R.id.add_view_line);
            }
        }
    }

    /**
     * 拍照/相册选择弹窗
     */
    public class PopupWindows extends PopupWindow {
        /**
         * Shows itself as soon as it is constructed: a full-screen, focusable popup anchored to
         * the bottom of parent, with camera, album and cancel buttons, each of which dismisses it
         * after its action.
         */
        public PopupWindows(Context mContext, View parent) {
            final View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            // Camera goes through takePhoto with request code 2, and album goes through photo with
            // request code 1.
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    takePhoto();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }



}
