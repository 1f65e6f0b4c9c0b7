/*
 * Loads one master task by the id in the launching intent, shows its fields and child tasks, and
 * sends an edited version back as a change. initView wires the views and requests the detail with
 * request code 1; onResponse parses a TaskMaster, and initData fills the screen and builds
 * MyRecyclerViewAdapter over its children. Child rows are edited in place through text watchers,
 * date pickers and an EventBus reply from the employee picker, all writing into the adapter's
 * brands list. submitFeedBack validates that list and sends it with the chosen image paths. Server
 * children can be terminated or restored through request code 3, with stateChild holding the row
 * between the click and the reply.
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
import com.dalvoto.manage.ui.base.FullyLinearLayoutManager;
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
 * @description 任务变更新增页面
 */
public class TaskChangeActivity extends BaseActivity implements View.OnClickListener {

    private TextView add_Title_tv;
    private LinearLayout add_buton;
    private TextView add_buton_tv;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private Button submit_btn;
    private Button Sublin_btn;
    private LinearLayout common_select_ll;
    private LinearLayout common_select_type_ll;
    private TextView required_one_tv;
    private TextView required_two_tv;
    private TextView required_three_tv;
    private TextView empl_tv;
    private Employee empl;
    private ImageView common_select_three_top_iv;
    private TextView common_select_three_top_tv;
    private TextView common_select_three_top_right_tv;
    private ImageView common_select_three_center_iv;
    private TextView common_select_three_center_tv;
    private TextView common_select_three_center_right_tv;
    private TextView common_select_three_bottom_tv;
    private TextView common_select_three_bottom_right_tv;
    private ImageView common_select_two_top_iv;
    private TextView common_select_two_top_tv;
    private TextView common_select_two_top_right_tv;
    private ImageView common_select_two_bottom_iv;
    private TextView common_select_two_bottom_tv;
    private TextView common_select_two_bottom_right_tv;
    private LinearLayout common_select_three_ll;
    private LinearLayout common_select_four_bottom_ll;
    private TextView common_add_title_tv;
    private TextView common_add_et;
    private TextView vote_et;
    private GridView images_gv;
    private ImagesAdapter imagesAdapter;
    private RelativeLayout vote_item_add_ll; // 新增
    private LinearLayout common_select_type_two_ll;
    private LinearLayout common_add_top;
    private EditText rate_et;
    private EditText content_et;
    private LinearLayout vote_item_add_item_ll;
    private List<DiaLogBean> list = new ArrayList<>();
    /**
     * Local paths of picked images, appended by onActivityResult; this is the list handed to
     * imagesAdapter and the file list sent with both the submit and the save upload.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    private String anonymityStatus = "";
    /**
     * Ids returned by the multi-select picker for the 通知范围 row (NUMBER "bottom_right"); sent as
     * shareUserId and may stay empty.
     */
    private String shareUserId2 = "";
    /**
     * Master owner id, set from mtHeaderID by initData or from a single-select picker reply tagged
     * "top_right"; submitFeedBack refuses to send while it is empty.
     */
    private String shareUserId1 = "";
    /**
     * Child tasks as JSON objects separated by "&&&&&", built by the submit and save paths into
     * the taskChildList parameter.
     */
    private String childList = "";
    /**
     * Read once when the activity is constructed and used in the detail and state-change URLs; the
     * two upload paths read the token from SPUtils again.
     */
    private String token = SPUtils.getString("token", "");
    private ImageView common_add_left_iv;
    private TextView common_select_tv;
    private TextView common_select_right_tv;
    /**
     * Filled by ButterKnife.bind in initView. Its background is transparent while child rows are
     * shown and withe_bg while only the add entry is shown.
     */
    @BindView(R.id.common_add_layout)
    LinearLayout common_add_layout;
    private ImageView imageView4;
    private ImageView imageView6;
    private ArrayList<TImage> images;
    /**
     * The child whose terminate or restore was sent last; its ctState changes once the server accepts it.
     */
    private TaskChild stateChild;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_task;
    }

    private RecyclerView rvRecyclerView;

    /**
     * Master task id from the launching intent's "id" extra, sent as masterTaskID by getUrl.
     */
    private String ID = "";
    private TaskChild list_date;
    /**
     * Null until the request-code 1 reply arrives; initData does nothing while it is null.
     */
    private TaskMaster taskMaster;
    private String childTaskID = "";
    /**
     * Starts with a null list, so getItemCount reports 0. initData or the add entry replace it,
     * and the submit path reads its brands list as the child tasks to send.
     */
    private MyRecyclerViewAdapter adapter = new MyRecyclerViewAdapter(this, null);
    /**
     * Set to true each time a row's add button inserts a blank child.
     */
    private boolean isAddSubtasks = false;

    @Override
    protected void initView() {
        // Must run before any use of common_add_layout, which only the generated binder fills.
        ButterKnife.bind(this);
        rvRecyclerView = (RecyclerView) viewHelper.getView(R.id.taskChild);
        rvRecyclerView.setNestedScrollingEnabled(false);
        // Registered here and unregistered in onDestroy, so getEventBus receives the picker's
        // ShareUserEvb replies while the screen exists.
        EventBus.getDefault().register(this);
        add_Title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        add_Title_tv.setText("任务变更");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        left_bar_ll.setOnClickListener(this);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        common_add_top = (LinearLayout) findViewById(R.id.add_line);
        common_add_top.setVisibility(View.VISIBLE);
        common_add_top.setOnClickListener(this);
        vote_item_add_ll = (RelativeLayout) viewHelper.getView(R.id.vote_item_add_ll);
        // getExtras() is dereferenced directly, so the starting intent must carry extras holding
        // an "id" string.
        ID = getIntent().getExtras().getString("id");
        //主题
        vote_et = (TextView) viewHelper.getView(R.id.vote_et);
        //反馈内容
        content_et = (EditText) viewHelper.getView(R.id.work_feedback_content_et);
        //任务负责人点击布局
        common_select_ll = (LinearLayout) findViewById(R.id.common_select_view).findViewById(R.id.common_select_ll);
        common_select_ll.setVisibility(View.GONE);
        common_select_three_ll = (LinearLayout) findViewById(R.id.common_select_view).findViewById(R.id.common_select_three_ll);
        common_select_three_ll.setVisibility(View.VISIBLE);
        common_select_four_bottom_ll = (LinearLayout) findViewById(R.id.common_select_view).findViewById(R.id.common_select_four_bottom_ll);
        common_select_four_bottom_ll.setVisibility(View.GONE);
        common_select_three_ll.setFocusable(false);
        common_select_three_top_iv = (ImageView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_three_top_iv);
        common_select_three_top_iv.setImageResource(R.mipmap.midimage44);
        common_select_three_top_tv = (TextView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_three_top_tv);
        common_select_three_top_right_tv = (TextView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_three_top_right_tv);
        common_select_three_top_tv.setText("负责人");
        required_one_tv = (TextView) findViewById(R.id.common_select_view).findViewById(R.id.required_tv);
        required_one_tv.setVisibility(View.VISIBLE);
        common_select_three_center_iv = (ImageView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_three_center_iv);
        common_select_three_center_iv.setImageResource(R.mipmap.midimage13);
        common_select_three_center_tv = (TextView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_three_center_tv);
        common_select_three_center_right_tv = (TextView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_three_center_right_tv);
        common_select_three_center_tv.setText("紧急程度");
        required_two_tv = (TextView) findViewById(R.id.common_select_view).findViewById(R.id.required_tv2);
        required_two_tv.setVisibility(View.VISIBLE);
        common_select_three_bottom_tv = (TextView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_three_bottom_tv);
        common_select_three_bottom_right_tv = (TextView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_three_bottom_right_tv);
        common_select_three_bottom_tv.setText("通知范围");
        //日期
        common_select_type_two_ll = (LinearLayout) findViewById(R.id.common_select_type).findViewById(R.id.common_select_two_ll);
        common_select_type_two_ll.setVisibility(View.VISIBLE);
        common_select_type_two_ll.setFocusable(false);
        common_select_type_ll = (LinearLayout) findViewById(R.id.common_select_type).findViewById(R.id.common_select_ll);
        common_select_type_ll.setVisibility(View.GONE);
        common_select_two_top_iv = (ImageView) findViewById(R.id.common_select_type).findViewById(R.id.common_select_two_top_iv);
        common_select_two_top_iv.setImageResource(R.mipmap.start_time_icon);
        common_select_two_top_tv = (TextView) findViewById(R.id.common_select_type).findViewById(R.id.common_select_two_top_tv);
        common_select_two_top_tv.setText("开始时间");
        common_select_two_top_right_tv = (TextView) findViewById(R.id.common_select_type).findViewById(R.id.common_select_two_top_right_tv);
        common_select_two_top_right_tv.setHint("请选择");
        common_select_two_bottom_iv = (ImageView) findViewById(R.id.common_select_type).findViewById(R.id.common_select_two_bottom_iv);
        common_select_two_bottom_iv.setImageResource(R.mipmap.end_time_icon);
        common_select_two_bottom_tv = (TextView) findViewById(R.id.common_select_type).findViewById(R.id.common_select_two_bottom_tv);
        common_select_two_bottom_tv.setText("结束时间");
        common_select_two_bottom_right_tv = (TextView) findViewById(R.id.common_select_type).findViewById(R.id.common_select_two_bottom_right_tv);
        common_select_two_bottom_right_tv.setHint("请选择");
        //图片选择
        images_gv = (GridView) viewHelper.getView(R.id.images_gv);
        imagesAdapter = new ImagesAdapter(TaskChangeActivity.this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the first grid cell opens the image-source popup; taps on other cells do
                // nothing here.
                if (position == 0) {
                    new PopupWindows(TaskChangeActivity.this, images_gv);
                }
            }
        });
        //任务内容
        common_add_left_iv = (ImageView) findViewById(R.id.infor_add_remark_lay).findViewById(R.id.common_add_left_iv);
        common_add_title_tv = (TextView) findViewById(R.id.infor_add_remark_lay).findViewById(R.id.common_add_title_tv);
        common_add_title_tv.setText("任务内容");
        required_three_tv = (TextView) findViewById(R.id.infor_add_remark_lay).findViewById(R.id.required_tv);
        required_three_tv.setVisibility(View.VISIBLE);
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_et = (TextView) findViewById(R.id.infor_add_remark_lay).findViewById(R.id.common_add_et);
        // The master content box is made non-focusable, so the loaded content is displayed but
        // cannot be typed into through focus.
        common_add_et.setFocusable(false);
        common_add_et.setHint("请输入任务内容...");
        //提交任务变更
        submit_btn = (Button) viewHelper.getView(R.id.work_look_evaluate_btn);
        submit_btn.setOnClickListener(this);
        submit_btn.setBackgroundResource(R.drawable.raduios_blue_bg);
        //保存任务
        Sublin_btn = (Button) viewHelper.getView(R.id.work_plan_feedback_btn);
        Sublin_btn.setOnClickListener(this);
        Sublin_btn.setVisibility(View.GONE);
        // Requested last, after every view above has been looked up, because the reply drives
        // initData, which writes into those views.
        getData();
    }

    /**
     * Copies taskMaster into the header views and chooses between the child list and the add
     * entry. getTaskLevel, getMtHeaderID and getTaskChildList are dereferenced directly, so the
     * parsed bean must hold non-null values for them.
     */
    public void initData() {
        if (taskMaster != null) {
            vote_et.setText(taskMaster.getMtTitle());
            vote_et.setFocusable(false);
            common_select_three_top_right_tv.setText(taskMaster.getHeadUserName());
            if (!taskMaster.getTaskLevel().equals("")) {
                // The level name becomes the visible text, and mtLevel goes into the hint.
                // submitFeedBack reads the hint, not the text, as the level it sends.
                common_select_three_center_right_tv.setText(taskMaster.getTaskLevel());
                common_select_three_center_right_tv.setHint(taskMaster.getMtLevel());
            }
            // A non-empty header id fills the 通知范围 row with the owner's name and also sets
            // shareUserId1, so a loaded task passes the owner check in submitFeedBack without a
            // new pick.
            if (!taskMaster.getMtHeaderID().equals("")) {
                common_select_three_bottom_right_tv.setText(taskMaster.getHeadUserName());
                shareUserId1 = taskMaster.getMtHeaderID();
            }
            common_select_two_top_right_tv.setText(taskMaster.getMtStartTime());
            common_select_two_bottom_right_tv.setText(taskMaster.getMtEndTime());
            common_add_et.setText(taskMaster.getMtContent());
            // With children, the adapter wraps the list returned by getTaskChildList, so edits and
            // state flips land in it. The add entry is hidden because the last row carries its own
            // add button.
            if (taskMaster.getTaskChildList().size() != 0) {
                vote_item_add_ll.setVisibility(View.VISIBLE);
                common_add_layout.setBackgroundColor(getResources().getColor(R.color.transparent));
                common_add_top.setVisibility(View.GONE);
                adapter = new MyRecyclerViewAdapter(this, taskMaster.getTaskChildList());
                rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                rvRecyclerView.setAdapter(adapter);
            } else {
                common_add_top.setVisibility(View.VISIBLE);
                common_add_layout.setBackground(getResources().getDrawable(R.drawable.withe_bg));
                vote_item_add_ll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * GET detail URL built from the stored token and ID, both concatenated without URL-encoding.
     */
    protected String getUrl() {
        return HttpManager.GET_Task_Detail + "?token=" + token + "&masterTaskID=" + ID;
    }

    public void getData() {
        // When checkUrl rejects the URL, nothing is sent and the screen keeps its empty fields.
        if (!netHelper.checkUrl(getUrl())) {
            //无效的url地址
            return;
        }
        // Request code 1 routes the reply to the detail branch of onResponse.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * State-change URL for one child. onBindViewHolder passes 3 to terminate and 1 to restore;
     * these are the same two values onResponse toggles between once the server answers.
     */
    protected String getUrl1(int ctState, String id) {
        return HttpManager.changeCTState + "?token=" + token + "&ID=" + id + "&ctState=" + ctState;
    }

    /**
     * Routes master-field taps by view id. The owner picker is single-select and the notify picker
     * is multi-select; both answer through getEventBus, keyed by the NUMBER string passed here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();//返回
                break;
            case R.id.work_plan_feedback_btn://保存任务
                submitlin();
                break;
            // Starts a one-row list holding a blank child, replacing any previous adapter, and
            // hides the add entry because that row's own add button takes over.
            case R.id.add_line://添加子任务明细
                vote_item_add_ll.setVisibility(View.VISIBLE);
                adapter = new MyRecyclerViewAdapter(this);
                rvRecyclerView.setAdapter(adapter);
                rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                common_add_top.setVisibility(View.GONE);
                common_add_layout.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case R.id.common_select_three_top_right_tv://任务负责人
                showSharePointDan("top_right");
                break;
            case R.id.common_select_three_bottom_right_tv://共享人员
                showSharePoint("bottom_right");
                break;
            case R.id.work_look_evaluate_btn://提交任务变更
                submitFeedBack();
                break;
            case R.id.common_select_three_center_right_tv://紧急程度
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showSelectDialog(this, getDiaLog(), common_select_three_center_right_tv);
                break;
            case R.id.common_select_two_top_right_tv://开始日期
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showDateSelect(this, common_select_two_top_right_tv);
                break;
            case R.id.common_select_two_bottom_right_tv://结束日期
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showDateSelect(this, common_select_two_bottom_right_tv);
                break;
            default:
                break;
        }
    }


    /**
     * Date picker for a child row, showing year, month and day only. It writes the chosen date as
     * text into the row view and into brands at position: as the start time when dateType is 1,
     * and as the end time for any other value.
     */
    public void showDateSelect(Context context, final TextView textView, final int position, final int dateType) {
        TimePickerView timePickerView = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            public void onTimeSelect(Date date, View v) {
                textView.setText(UIUtils.getDateNoTime(date));
                if (dateType == 1) {
                    adapter.brands.get(position).setCtStartTime(UIUtils.getDateNoTime(date));
                } else
                    adapter.brands.get(position).setCtEndTime(UIUtils.getDateNoTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(18)
                .setOutSideCancelable(true)
                .isCenterLabel(false)
                .build();
        timePickerView.show();
    }

    /**
     * 字典绑定
     *
     * @return 紧急程度选项列表，供界面选择显示
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        String strArr[] = new String[]{"正常", "紧急", "非常紧急", "特别紧急"};
        // Keys are the array index as text, so 正常 gets "0" and 特别紧急 gets "3"; count is left empty.
        for (int i = 0; i < strArr.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            if (i == 5)
                bean.setKey("");
            else
                bean.setKey(i + "");
            bean.setValue(strArr[i]);
            bean.setCount("");
            list.add(bean);
        }
        return list;
    }

    /**
     * 显示人员列表单选
     */
    private void showSharePointDan(String NumberClike) {
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        // Single-select employee picker. NUMBER comes back in the ShareUserEvb so getEventBus
        // knows which field to fill: "top_right" or a child row index.
        bundle.putBoolean("isMulitSelect", false);
        bundle.putString("NUMBER", NumberClike);//NUMBER 实现针对于不同点击的owner，再不同的activity中唯一标识
        bundle.putString("type", "-2");
        startActivity(SelectMuiltEmplListActivity.class, bundle);
    }

    /**
     * 显示人员列表 多选
     */
    private void showSharePoint(String NumberClike) {
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        // Same request as showSharePointDan with multi-select on; used for the "bottom_right"
        // notify field.
        bundle.putBoolean("isMulitSelect", true);
        bundle.putString("NUMBER", NumberClike);
        bundle.putString("type", "-2");
        startActivity(SelectMuiltEmplListActivity.class, bundle);
    }

    /**
     * 提交任务变更
     */
    private void submitFeedBack() {
        // Stays true only if a child list exists and every child passes the checks below; any
        // failure clears it and blocks the upload.
        Boolean isBan = true;
        String start_time = common_select_two_top_right_tv.getText().toString();
        String end_time = common_select_two_bottom_right_tv.getText().toString();
        String vote_content = vote_et.getText().toString();
        String emergency_type = common_select_three_center_right_tv.getHint().toString();
        String remark = common_add_et.getText().toString();
        try {
            if (!vote_content.equals("")) {
                if (!start_time.equals("")) {
                    if (!end_time.equals("")) {
                        // The check passes only when comparetoTime returns the string "true"; a
                        // ParseException from it lands in the outer catch.
                        if (UIUtils.comparetoTime(start_time, end_time).equals("true")) {
                            if (!shareUserId1.equals("")) {
                                // Both values must be set: a hint still reading 请选择 or an empty
                                // label stops the submit with a toast.
                                if (!emergency_type.equals("请选择") && !common_select_three_center_right_tv.getText().toString().equals("")) {
                                    if (!remark.equals("")) {
                                        try {
                                            HashMap<String, String> params = new HashMap<>();
                                            // Cleared before the loop, so the string holds only
                                            // objects from this attempt.
                                            childList = "";
                                            params.put("token", SPUtils.getString("token", ""));//登陆验证
                                            params.put("mtTitle", vote_content);//任务标题
                                            params.put("mtStartTime", start_time);//任务开始时间
                                            params.put("mtEndTime", end_time);//任务结束时间
                                            params.put("mtHeaderID", shareUserId1);//任务负责人
                                            params.put("shareUserId", shareUserId2);//共享给其他人
                                            params.put("mtLevel", emergency_type);//紧急等级
                                            params.put("mtContent", remark);//任务内容
                                            params.put("mtPublishState", "1");//发布状态 0保存、1提交
                                            // getItemCount is 0 both for an empty list and for the
                                            // initial null-list adapter, and either case stops
                                            // with a toast.
                                            if (adapter.getItemCount() != 0) {
                                                // Children are checked in order, and the loop breaks
                                                // at the first gap, naming it by 1-based index; a
                                                // missing title in the second row toasts 明细(2). Each
                                                // valid row appends its JSON object.
                                                for (int i = 0; i < adapter.brands.size(); i++) {
                                                    JSONObject json = new JSONObject();
                                                    list_date = adapter.brands.get(i);
                                                    if (list_date.getCtTitle().equals("")) {
                                                        isBan = false;
                                                        UIUtils.showToast("明细(" + (i + 1) + ")请输入子任务标题");
                                                        break;
                                                    } else if (list_date.getCtStartTime().equals("")) {
                                                        isBan = false;
                                                        UIUtils.showToast("明细(" + (i + 1) + ")请选择子任务开始时间");
                                                        break;
                                                    } else if (list_date.getCtEndTime().equals("")) {
                                                        isBan = false;
                                                        UIUtils.showToast("明细(" + (i + 1) + ")请选择子任务结束时间");
                                                        break;
                                                    } else if (!UIUtils.comparetoTime(list_date.getCtStartTime(), list_date.getCtEndTime()).equals("true")) {
                                                        isBan = false;
                                                        UIUtils.showToast("明细(" + (i + 1) + ")中子任务结束时间不能小于子任务开始时间");
                                                        break;
                                                    } else if (list_date.getCtHeaderID().equals("")) {
                                                        isBan = false;
                                                        UIUtils.showToast("明细(" + (i + 1) + ")请选择子任务负责人");
                                                        break;
                                                    } else if (list_date.getCtContent().equals("")) {
                                                        isBan = false;
                                                        UIUtils.showToast("明细(" + (i + 1) + ")请输入子任务内容");
                                                        break;
                                                    } else {
                                                        json.put("ctTitle", list_date.getCtTitle());
                                                        json.put("ctStartTime", list_date.getCtStartTime());
                                                        json.put("ctEndTime", list_date.getCtEndTime());
                                                        json.put("ctContent", list_date.getCtContent());
                                                        json.put("ctHeaderID", list_date.getCtHeaderID());
                                                        // A separator follows every row except the last, so
                                                        // two valid rows give {…}&&&&&{…}.
                                                        childList = childList + json.toString();
                                                        if (i != adapter.brands.size() - 1) {
                                                            childList = childList + "&&&&&";
                                                        }
                                                        // Put again after each valid row, so the map holds
                                                        // the string built so far; it is sent only if every
                                                        // row passed.
                                                        params.put("taskChildList", childList);
                                                    }
                                                }
                                            } else {
                                                isBan = false;
                                                UIUtils.showToast("请添加子任务明细");
                                            }
                                            // Sends params plus every path in mAlbumFiles to
                                            // Change_Task, the same endpoint the save path uses;
                                            // mtPublishState "1" marks this upload as a submit.
                                            if (isBan) {
                                                netHelper.upLoadImageToServer(HttpManager.Change_Task, params, mAlbumFiles);// 任务变更提交
                                                new LoadingDialog(TaskChangeActivity.this).setMessage("正在提交").show();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        UIUtils.showToast("任务内容不能为空");
                                    }
                                } else {
                                    UIUtils.showToast("请选择任务紧急程度");
                                }
                            } else {
                                UIUtils.showToast("请选择任务负责人");
                            }

                        } else {
                            UIUtils.showToast("结束日期不能小于开始日期");
                        }
                    } else {
                        UIUtils.showToast("请选择任务结束日期");
                    }
                } else {
                    UIUtils.showToast("请选择任务开始日期");
                }
            } else {
                UIUtils.showToast("任务标题不能为空");
            }

        } catch (ParseException e) {
            // Reached from either comparetoTime call, whether it was comparing the master dates or
            // a child's dates.
            UIUtils.showToast("未填写主任务或子任务的结束时间和开始时间");
            e.printStackTrace();
        }
    }

    /**
     * 保存任务变更
     */
    private void submitlin() {
        // Save path. It checks only title and content, then sends whatever dates, owner, level and
        // children are present, with mtPublishState "0". It validates no dates, owner, level or
        // child rows.
        String start_time = common_select_two_top_right_tv.getText().toString();
        String end_time = common_select_two_bottom_right_tv.getText().toString();
        String vote_content = vote_et.getText().toString();
        String emergency_type = common_select_three_center_right_tv.getHint().toString();
        String remark = common_add_et.getText().toString();
        if (!vote_content.equals("")) {
            if (!remark.equals("")) {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("token", SPUtils.getString("token", ""));
                    params.put("mtTitle", vote_content);//任务标题
                    params.put("mtStartTime", start_time);//任务开始时间
                    params.put("mtEndTime", end_time);//任务结束时间
                    params.put("mtHeaderID", shareUserId1);//任务负责人
                    params.put("shareUserId", shareUserId2);//共享给其他人
                    params.put("mtLevel", emergency_type);//紧急等级
                    params.put("mtContent", remark);//任务内容
                    params.put("mtPublishState", "0");//发布状态 0保存、1提交
                    // Each child becomes a JSON object with the same five fields as the submit
                    // path, with "&&&&&" between rows.
                    for (int i = 0; i < adapter.brands.size(); i++) {
                        JSONObject json = new JSONObject();
                        list_date = adapter.brands.get(i);
                        json.put("ctTitle", list_date.getCtTitle());
                        json.put("ctStartTime", list_date.getCtStartTime());
                        json.put("ctEndTime", list_date.getCtEndTime());
                        json.put("ctContent", list_date.getCtContent());
                        json.put("ctHeaderID", list_date.getCtHeaderID());
                        childList = childList + json.toString();
                        if (i != adapter.brands.size() - 1) {
                            childList = childList + "&&&&&";
                        }
                    }
                    params.put("taskChildList", childList);
                    netHelper.upLoadImageToServer(HttpManager.Change_Task, params, mAlbumFiles);// 任务变更保存
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new LoadingDialog(TaskChangeActivity.this).setMessage("正在提交").show();
            } else {
                UIUtils.showToast("请将反馈内容填写完整");
            }
        } else {
            UIUtils.showToast("请将反馈主题填写完整");
        }
    }

    /**
     * 选择图片
     */
    public void photo() {
        // Request code 1 with flag 1 opens TestActivity for the album; onActivityResult handles
        // its reply.
        Intent intent = new Intent(TaskChangeActivity.this, TestActivity.class);
        intent.putExtra("flags", 1);
        startActivityForResult(intent, 1);
    }

    /**
     * 拍照获取
     */
    public void takePhoto() {
        // Request code 2 with flag 2; its reply is handled in the same onActivityResult case as
        // the album.
        Intent intent = new Intent(TaskChangeActivity.this, TestActivity.class);
        intent.putExtra("flags", 2);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // A return without data is ignored. resultCode itself is not checked.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
            case 2:
                // The returned list comes from the "images" extra. Each TImage's original path is
                // appended, so repeated picks accumulate rather than replace.
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if (images.size() > 0) {
                    imagesAdapter.notifyDataSetChanged();
                }
                // Grid height is recomputed after every returned pick, even an empty one.
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        // Request code 1 is the detail load from getData and 3 is a child state change; codes
        // other than 1, 2 and 3 go to the last branch. In every branch, 103 shows the message,
        // calls ActivityCollector.onDestroyAll and opens LoginActivity. Other failures close the
        // screen, except in the last branch.
        super.onResponse(response, requestCode);
        new LoadingDialog(TaskChangeActivity.this).dismiss();
        if (requestCode == 1) {
            if (response.getCode() == 200) {
                response.getData();
                // The parsed master replaces taskMaster and initData redraws from it.
                taskMaster = response.getDataBean(TaskMaster.class);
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
        } else if (requestCode == 2) {
            // Code 2 stores the parsed master but does not call initData, so the views keep their
            // current values.
            if (response.getCode() == 200) {
                response.getData();
                taskMaster = response.getDataBean(TaskMaster.class);
            } else if (response.getCode() == 103) {
                UIUtils.showToast(response.getDes());
                ActivityCollector.onDestroyAll();
                startActivity(LoginActivity.class);
                finish();
            } else {
                UIUtils.showToast(response.getDes());
                finish();
            }
        } else if (requestCode == 3) {
            if (response.getCode() == 200) {
                UIUtils.showToast(response.getDes());
                // On success the remembered row flips: "3" becomes "1", and anything else becomes
                // "3", matching the restore (1) and terminate (3) values sent. The rebind then
                // relabels the row's button.
                stateChild.setCtState("3".equals(stateChild.getCtState()) ? "1" : "3");
                adapter.notifyDataSetChanged();
            } else if (response.getCode() == 103) {
                UIUtils.showToast(response.getDes());
                ActivityCollector.onDestroyAll();
                startActivity(LoginActivity.class);
                finish();
            } else {
                UIUtils.showToast(response.getDes());
                finish();
            }
        } else {
            // A successful submit or save closes the screen; a refused one keeps the entries.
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
            }
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        // Failures are only logged under the FeedbackWorkPlan tag; no toast is shown and the
        // screen stays open.
        super.onError(call, e, requestCode);
        new LoadingDialog(TaskChangeActivity.this).dismiss();
        Log.e("FeedbackWorkPlan", "失败！");
    }

    /**
     * Null parameters for the GET requests, whose values all travel in the query strings of getUrl
     * and getUrl1.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so a destroyed screen no longer receives
        // picker replies.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(ShareUserEvb evb) {
        // Replies without a user name are ignored. NUMBER selects the target: the two fixed keys
        // fill master fields, and any other value must be a row index, such as "2", which
        // Integer.parseInt turns back into a brands position.
        if (evb.getUserName() != null) {
            if (evb.getNumber().equals("top_right")) {
                common_select_three_top_right_tv.setText(evb.getUserName());
                shareUserId1 = evb.getUserId();
            } else if (evb.getNumber().equals("bottom_right")) {
                common_select_three_bottom_right_tv.setText(evb.getUserName());
                shareUserId2 = evb.getUserId();
            } else {
                // 子任务负责人，NUMBER 为子任务所在位置
                adapter.brands.get(Integer.parseInt(evb.getNumber())).setCtHeaderID(evb.getUserId());
                adapter.brands.get(Integer.parseInt(evb.getNumber())).setHeadUserName(evb.getUserName());
                // Reattaching the adapter with a new FullyLinearLayoutManager redraws every row,
                // so the new owner name appears.
                rvRecyclerView.setAdapter(adapter);
                rvRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
            }
        }
    }

    /**
     * 功能：子任务明细列表适配器
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {
        private Context context;
        /**
         * Backing list for the rows, read and written directly by the activity in showDateSelect,
         * both send paths and getEventBus. The two-argument constructor can set it to null.
         */
        private List<TaskChild> brands = new ArrayList<>();

        /**
         * Starts with one blank child whose five fields are empty strings, so the submit checks
         * meet empty values rather than nulls.
         */
        public MyRecyclerViewAdapter(Activity context) {
            this.context = context;
            this.brands = new ArrayList<>();
            //添加到列表中
            TaskChild bean = new TaskChild();
            bean.setCtStartTime("");
            bean.setCtEndTime("");
            bean.setCtHeaderID("");
            bean.setCtContent("");
            bean.setCtTitle("");
            this.brands.add(bean);
        }

        /**
         * Stores the passed list itself. initData passes the server's children, and the field
         * initializer passes null.
         */
        public MyRecyclerViewAdapter(Activity context, List<TaskChild> brands) {
            this.context = context;
            this.brands = brands;
        }

        /**
         * Inflates one item_commen_task_child row per holder without attaching it to parent;
         * values are filled in onBindViewHolder.
         */
        @Override
        public MyRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.item_commen_task_child, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final MyRecyclerViewAdapter.ViewHolder holder, final int position) {
            // The tags hold the watchers added by this holder's previous bind. Removing them first
            // keeps watchers from piling up across rebinds and firing during the setText calls
            // below.
            if (holder.vote_et.getTag() instanceof TextWatcher) {
                holder.vote_et.removeTextChangedListener((TextWatcher) holder.vote_et.getTag());
            }
            if (holder.common_add_et.getTag() instanceof TextWatcher) {
                holder.common_add_et.removeTextChangedListener((TextWatcher) holder.common_add_et.getTag());
            }
            // Field values are read through getAdapterPosition, while the label, numbering and
            // click handlers below use the bound position.
            holder.vote_et.setText(brands.get(holder.getAdapterPosition()).getCtTitle());
            holder.vote_et.setFocusable(false);
            holder.common_select_three_top_right.setText(brands.get(holder.getAdapterPosition()).getCtStartTime());
            holder.common_select_three_center_right.setText(brands.get(holder.getAdapterPosition()).getCtEndTime());
            holder.common_select_three_bottom_right.setText(brands.get(holder.getAdapterPosition()).getHeadUserName());
            holder.common_add_et.setText(brands.get(holder.getAdapterPosition()).getCtContent());
            holder.common_add_et.setFocusable(false);
            // Blank child made for this bind; the add button inserts this same object after the
            // row.
            final TaskChild child = new TaskChild();
            child.setCtStartTime("");
            child.setCtEndTime("");
            child.setCtHeaderID("");
            child.setCtContent("");
            child.setCtTitle("");
            // Rows are numbered from 1, so position 0 shows 子任务明细 (1).
            holder.textView3.setText("子任务明细 " + "(" + (position + 1) + ")");
            // Server rows carry ctState: "3" offers 恢复 (restore), any other state offers 终止
            // (terminate). Without a state the label reads 删除 (delete).
            if (brands.get(position).getCtState() != null) {
                if (brands.get(position).getCtState().equals("3")) {
                    holder.deleteTv.setText("恢复");
                } else {
                    holder.deleteTv.setText("终止");
                }
            } else {
                holder.deleteTv.setText("删除");
            }
            // Only the last row shows the add button and its divider, so new blank rows are
            // appended at the end of the list.
            if (position != brands.size() - 1) {
                holder.addTxt.setVisibility(View.GONE);
                holder.add_view_line.setVisibility(View.GONE);
            } else {
                holder.addTxt.setVisibility(View.VISIBLE);
                holder.add_view_line.setVisibility(View.VISIBLE);
            }
            holder.deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action is chosen by comparing the label text, so the three labels set
                    // above must stay in step with these checks.
                    if (holder.deleteTv.getText().equals("删除")) {
                        // Removes the bound position. The full refresh that follows rebinds every
                        // row, so later rows are renumbered and their captured positions updated.
                        brands.remove(position);
                        MyRecyclerViewAdapter.this.notifyItemRemoved(position);
                        MyRecyclerViewAdapter.this.notifyDataSetChanged();
                        // Removing the last remaining row shows the "add detail" entry again.
                        if (brands.isEmpty()) {
                            common_add_top.setVisibility(View.VISIBLE);
                            common_add_layout.setBackground(getResources().getDrawable(R.drawable.withe_bg));
                        }
                    } else if (holder.deleteTv.getText().equals("终止")) {
                        // Terminate sends ctState 3 under request code 3. The row is remembered in
                        // stateChild and flips only once onResponse sees success.
                        stateChild = brands.get(position);
                        netHelper.getOrPostRequest(3, getUrl1(3, brands.get(position).getID()), getParameter(), null);
                        MyRecyclerViewAdapter.this.notifyDataSetChanged();
                    } else {
                        // Any other label, which here is 恢复, sends ctState 1 to restore.
                        stateChild = brands.get(position);
                        netHelper.getOrPostRequest(3, getUrl1(1, brands.get(position).getID()), getParameter(), null);
                        MyRecyclerViewAdapter.this.notifyDataSetChanged();
                    }
                }
            });
            holder.addTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //添加到列表中
                    brands.add(holder.getAdapterPosition() + 1, child);
                    MyRecyclerViewAdapter.this.notifyItemRemoved(holder.getAdapterPosition() + 1);
                    // The full refresh rebinds every row, so the previous last row loses its add
                    // button and the new last row gains it.
                    MyRecyclerViewAdapter.this.notifyDataSetChanged();
                    isAddSubtasks = true;
                }
            });

            // Watchers copy edits into brands at the holder's adapter position at the moment of
            // typing.
            TextWatcher vote_et_watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    brands.get(holder.getAdapterPosition()).setCtTitle(s.toString());
                }
            };
            TextWatcher common_add_et_watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    brands.get(holder.getAdapterPosition()).setCtContent(s.toString());
                }
            };
            // Each watcher is kept in its view's tag so the next bind of this holder can remove
            // it.
            holder.vote_et.addTextChangedListener(vote_et_watcher);
            holder.vote_et.setTag(vote_et_watcher);
            holder.common_add_et.addTextChangedListener(common_add_et_watcher);
            holder.common_add_et.setTag(common_add_et_watcher);
            // Only locally added rows, labelled 删除, are made focusable here and given the date and
            // owner pickers; a server row's bind sets none of these.
            if (holder.deleteTv.getText().equals("删除")) {
                holder.vote_et.setFocusable(true);
                holder.vote_et.setFocusableInTouchMode(true);
                holder.vote_et.requestFocus();
                holder.vote_et.findFocus();
                holder.common_add_et.setFocusable(true);
                holder.common_add_et.setFocusableInTouchMode(true);
                holder.common_add_et.requestFocus();
                holder.common_add_et.findFocus();
                holder.common_select_three_top_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideKeyboard(TaskChangeActivity.this);
                        // dateType 1 stores the choice as the row's start time; the center field
                        // passes 2 to store the end time.
                        showDateSelect(context, holder.common_select_three_top_right, position, 1);
                    }
                });
                holder.common_select_three_center_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideKeyboard(TaskChangeActivity.this);
                        showDateSelect(context, holder.common_select_three_center_right, position, 2);
                    }
                });
                holder.common_select_three_bottom_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row index travels as NUMBER, so getEventBus writes the picked
                        // employee into this row.
                        showSharePointDan("" + position);
                    }
                });
            }
        }

        /**
         * Payload updates fall back to a full bind, so watchers, labels and handlers are rebuilt
         * the same way.
         */
        @Override
        public void onBindViewHolder(MyRecyclerViewAdapter.ViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        /**
         * A null list counts as 0 rows, which submitFeedBack treats as having no children.
         */
        @Override
        public int getItemCount() {
            return brands == null ? 0 : brands.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView textView3;
            private EditText brandEt;
            private TextView deleteTv;
            private LinearLayout addTxt;
            private TextView common_select_three_top_right;
            private TextView common_select_three_center_right;
            private TextView common_select_three_bottom_right;
            private EditText common_add_et;
            private EditText vote_et;
            private ImageView common_add_left_iv;
            private View add_view_line;
            private TextView common_add_title_tv;
            private TextView required_tv;
            private TextView common_title_tv;


            /**
             * Looks up the row's views once per holder and sets the fixed hint and the 子任务内容
             * title; per-row values come from onBindViewHolder.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                common_select_three_top_right = (TextView) itemView.findViewById(R.id.common_select_three_top_right_tv);
                textView3 = (TextView) itemView.findViewById(R.id.textView3);
                brandEt = (EditText) itemView.findViewById(R.id.vote_item_text);
                deleteTv = (TextView) itemView.findViewById(R.id.deleteView);
                addTxt = (LinearLayout) itemView.findViewById(R.id.add_buton);
                common_select_three_center_right = (TextView) itemView.findViewById(R.id.common_select_three_center_right_tv);
                common_select_three_bottom_right = (TextView) itemView.findViewById(R.id.common_select_three_bottom_right_tv);
                vote_et = (EditText) itemView.findViewById(R.id.vote_et);
                common_add_et = (EditText) itemView.findViewById(R.id.add_et);
                common_add_et.setHint("请输入子任务内容...");
                common_title_tv = (TextView) itemView.findViewById(R.id.add_title_tv);
                common_title_tv.setText("子任务内容");
                common_add_left_iv = (ImageView) itemView.findViewById(R.id.add_left_iv);
                add_view_line = itemView.findViewById(R.id.add_view_line);
            }
        }
    }

    /**
     * 图片来源选择弹窗
     */
    public class PopupWindows extends PopupWindow {

        /**
         * Constructing the popup is enough to show it: the constructor inflates and animates the
         * layout, then shows it full-screen at the bottom of parent.
         */
        public PopupWindows(Context mContext, View parent) {
            final View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A background drawable plus focusable lets the popup take key and touch focus while
            // it is open.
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
            // Camera button runs takePhoto (request code 2), then closes the popup.
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePhoto();
                    dismiss();
                }
            });
            // Album button runs photo (request code 1), then closes the popup.
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });
            // Cancel only dismisses; no picker is started.
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }


}
