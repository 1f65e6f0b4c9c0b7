/*
 * Shows one training activity and, when allowed, lets the user sign in to it. The intent extras
 * id, trainType and signInState decide what is fetched and whether sign-in is offered. initView
 * finds the views, sets up the course-file list and calls getData. That request, with id 1, comes
 * back in onResponse, which stores the TrainActivity, fills the text views through initData and
 * loads the file list. Tapping a file opens the video player or the document viewer, depending on
 * its category. When sign-in is allowed, the right bar opens a popup whose one remaining button
 * asks for confirmation and sends request 2, after which the screen closes.
 */
package com.dalvoto.manage.ui.activity.hr.train;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.model.bean.hr.train.TrainActivity;
import com.dalvoto.manage.model.bean.hr.train.TrainFile;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;

public class TrainDetail extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by TrainDetail$$ViewBinder during ButterKnife.bind. initData makes it visible only
     * when sign-in is offered.
     */
    @BindView(R.id.button_menu)
    ImageView button_menu;
    private TextView title;

    private TextView model_tv;

    private TextView type_tv;

    private TextView lecture_tv;

    private TextView teacher_tv;

    private TextView cost_tv;

    private TextView starttime_tv;

    private TextView endtime_tv;

    private TextView publishtime_tv;

    private TextView content_tv_data;
    private TextView content_tv;

    private TextView TrainEmpl_tv;
    private TextView TrainEmpl_tv_data;
    private TextView remark_tv;
    private TextView remark_tv_data;

    private TextView AB_text_tv;
    private TextView AB_text_tv_date;

    private TextView perfor_text_data_tv;
    private TextView perfor_text_tv;

    private TextView right_tv;

    private LinearLayout three_list_ll;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;

    private LinearLayout head_two_ll;
    private LinearLayout head_four_double_ll;
    private LinearLayout head_five_double_ll;

    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected View emptyView;

    private TextView perfor_aim_tv;
    private TextView perfor_aim_tv_data;

    private TextView perfor_tempName_tv;
    private TextView perfor_tempName_tv_data;
    private TextView perfor_startTime_tv;
    private TextView perfor_startTime_tv_data;

    private TextView perfor_endTime_tv;
    private TextView perfor_endTime_tv_data;
    private TextView perfor_checkName_tv;
    private TextView perfor_checkName_tv_data;

    private TextView isself_eval_tv;
    private TextView isself_eval_data_tv;
    private TextView waitcheck_tv;
    private TextView waitcheck_tv_data;

    private TextView task_tv;
    private TextView task_tv_data;
    private TextView name_tv;
    private TextView name_tv_data;

    private ImageView head_iv;
    private ImageView isself_iv;
    private ImageView rate_iv;

    private LinearLayout leader_ll;
    private TextView leader_tv;
    private LinearLayout self_ll;
    private TextView self_tv;

    private LinearLayout attach_ll;
    private TextView attach_tv;

    private LinearLayout isself_eval_ll;
    private LinearLayout eval_ll;
    private TextView eval_tv;
    private TextView eval_data_tv;
    private ImageView eval_iv;

    private LinearLayout checkschedule_ll;
    private TextView perforinfo_title_tv;


    private TextView targetIsadult;
    private TextView targetType;
    private TextView targetState;
    private TextView targetTransmit;
    private TextView targetTitle;

    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;

    /**
     * Rebuilt from scratch in initData from the activity's name list and shown as the trainee
     * list.
     */
    private String TrainName = "";
    /**
     * Detail id from the intent extra "id". It is appended to both the detail URL and the sign-in
     * URL.
     */
    private String ID = "";
    /**
     * Only "0" enables sign-in, both in initData and in the popup. "1" and "2" leave the popup
     * button with no click action.
     */
    private String trainType = "";
    private String signInState = "";//是否签到了
    private String turnStartActivity = "";
    private String isAddandUpdate = "";
    private String isSearchSelf = "0";

    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    /**
     * Null until request 1 returns code 200. initData does nothing while it is null.
     */
    private TrainActivity trainActivity = null;

    /**
     * Both values are read once, when the activity object is built. A later change in SPUtils is
     * not seen by this instance.
     */
    private String token = SPUtils.getString("token", "");
    private String emplID = SPUtils.getString("emplId", "");
    private int index = 0;
    /**
     * Cached between taps on the right bar. The popup's touch handler sets it back to null, so the
     * next tap rebuilds the popup.
     */
    private PopupWindow popupWindow = null;

    /**
     * Kept in a field so the cancel action can dismiss the dialog it belongs to.
     */
    private UsualDialogger dialog2 = null;


    /**
     * Used together with format in initData to cut times down to the calendar day before they are
     * compared.
     */
    private SimpleDateFormat timeFormats = new SimpleDateFormat("yyyy-MM-dd");
    private String format = "yyyy-MM-dd";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_detial;
    }

    @Override
    protected void initView() {
        // Must run before button_menu is used, because it fills that @BindView field.
        ButterKnife.bind(this);

        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);

        title_tv.setText("培训活动详情");

        this.left_bar_ll = (LinearLayout) this.viewHelper.getView(R.id.left_bar_ll);
        this.right_bar_ll = (LinearLayout) this.viewHelper.getView(R.id.right_bar_ll);
        this.left_bar_ll.setVisibility(View.VISIBLE);
        this.left_bar_ll.setOnClickListener(this);
        this.right_tv.setVisibility(View.VISIBLE);
        this.right_tv.setText("");

        Intent intent = getIntent();
        // getExtras() must be non-null. trainType and signInState must also be present, because
        // later code calls equals on them.
        ID = intent.getExtras().getString("id");
        trainType = intent.getExtras().getString("trainType");
        signInState = intent.getExtras().getString("signInState");


        this.title = (TextView) this.viewHelper.getView(R.id.name_tv);
        this.model_tv = (TextView) this.viewHelper.getView(R.id.model_tv);
        this.type_tv = (TextView) this.viewHelper.getView(R.id.type_tv);
        this.lecture_tv = (TextView) this.viewHelper.getView(R.id.lecture_tv);
        this.teacher_tv = (TextView) this.viewHelper.getView(R.id.teacher_tv);
        this.cost_tv = (TextView) this.viewHelper.getView(R.id.cost_tv);
        this.starttime_tv = (TextView) this.viewHelper.getView(R.id.starttime_tv);
        this.endtime_tv = (TextView) this.viewHelper.getView(R.id.endtime_tv);
        this.publishtime_tv = (TextView) this.viewHelper.getView(R.id.publishtime_tv);

        // content, TrainEmpl and remark include the same layout, so each label/value pair is
        // looked up inside its own container. A plain findViewById(R.id.common_detail_muit_tv)
        // would return only the first match.
        this.content_tv = (TextView) findViewById(R.id.content).findViewById(R.id.common_detail_muit_tv);
        this.content_tv.setText("培训内容:");
        this.content_tv_data = (TextView) findViewById(R.id.content).findViewById(R.id.common_detail_muit_tv_data);

        this.TrainEmpl_tv = (TextView) findViewById(R.id.TrainEmpl).findViewById(R.id.common_detail_muit_tv);
        this.TrainEmpl_tv.setText("培训人员:");
        this.TrainEmpl_tv_data = (TextView) findViewById(R.id.TrainEmpl).findViewById(R.id.common_detail_muit_tv_data);

        this.remark_tv = (TextView) findViewById(R.id.remark).findViewById(R.id.common_detail_muit_tv);
        this.remark_tv.setText("备注:");
        this.remark_tv_data = (TextView) findViewById(R.id.remark).findViewById(R.id.common_detail_muit_tv_data);


        // The adapter is attached before getData runs, so the response can fill it with
        // setNewData.
        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.File_list);
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        // The library's OnItemClickListener works as an item touch listener. It forwards to the
        // protected onItemClickListener so that a subclass can override the behaviour.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        // Starts the detail request as the last step of setup. The screen stays unfilled until
        // onResponse branch 1 runs.
        this.getData();
    }

    protected String getUrl() {
        // Both the token and the detail ID travel as query parameters.
        return HttpManager.getTrainActivityDetailByID + "?token=" + token + "&ID=" + this.ID;

    }

    /**
     * RecyclerView item点击回调
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The list holds only TrainFile items, because setNewData receives getTrainFileList().
        TrainFile videoPlay = (TrainFile) adapter.getData().get(position);

        bundle.putString("token", this.token);
        bundle.putString("ID", this.ID);
        bundle.putString("fileID", videoPlay.getid());
        // The list is filled only after trainActivity has been assigned in onResponse, so
        // trainActivity is set whenever an item can be tapped.
        bundle.putString("trainCourseID", trainActivity.getTrainCourseID());
        bundle.putString("trainLecturerID", trainActivity.getTrainLecturerID());
        bundle.putString("fileName", videoPlay.getFileName());
        bundle.putString("pathUrl", videoPlay.getFilePath());

        // The category must be a numeric string, or parseInt throws. 0 opens the video player, 1
        // opens the document viewer, and any other number does nothing.
        switch (Integer.parseInt(videoPlay.getFileCategory())) {
            case 0://0视频
                Intent play_intent = new Intent(this, VideoPlayActivity.class);
                play_intent.putExtra("ID", this.ID);
                // Both objects go through putExtra, so TrainFile and TrainActivity must be
                // Serializable or Parcelable.
                play_intent.putExtra("videoPlayData", videoPlay);
                play_intent.putExtra("trainDetailData", trainActivity);
                // Launches the player in a new task.
                play_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(play_intent);
                break;
            case 1://1文档
                // The bundle built above is used only by this document path. The video path passes
                // its data as intent extras instead.
                startActivity(pdfplay.class, bundle);
                break;
            default:
                break;
        }
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    public void initData() {
        // The detail fields and list fill only after the detail response has arrived.
        if (trainActivity != null) {
            this.title.setText("活动主题: " + trainActivity.getTrainActivityName());
            this.model_tv.setText("培训方式: " + trainActivity.getTrainModelName());
            this.type_tv.setText("培训类型: " + trainActivity.getTrainTypeName());
            this.lecture_tv.setText("培训课程: " + trainActivity.getTrainCourseName());
            this.teacher_tv.setText("培训讲师: " + trainActivity.getTrainLectureName());
            this.cost_tv.setText("培训费用: " + trainActivity.getTrainPrice());
            this.starttime_tv.setText("培训开始时间: " + trainActivity.getTrainStartTime());
            this.endtime_tv.setText("培训结束时间: " + trainActivity.getTrainEndTime());
            this.publishtime_tv.setText("培训发布时间: " + trainActivity.getTrainPublishTime());

            // Names are joined with commas, so ["A","B","C"] becomes "A,B,C". An empty list gives
            // an empty string.
            TrainName = trainActivity.getNameList().size() > 0 ? trainActivity.getNameList().get(0) : "";
            for (int i = 1; i < trainActivity.getNameList().size(); i++) {
                TrainName = TrainName + "," + trainActivity.getNameList().get(i);
            }
            this.content_tv_data.setText(trainActivity.getTrainContent());
            this.TrainEmpl_tv_data.setText(TrainName);
            this.remark_tv_data.setText(trainActivity.getRemark());


            //判断是否要显示签到按钮
            Date curDate = new Date(System.currentTimeMillis());
            // Formatting to yyyy-MM-dd and parsing back drops the time of day. A start time late
            // in the day still counts as that whole day.
            String startTime = timeFormats.format(new Date(UIUtils.dateToLongs(trainActivity.getTrainStartTime())));
            String endTime = timeFormats.format(new Date(UIUtils.dateToLongs(trainActivity.getTrainEndTime())));
            String nowTime = timeFormats.format(curDate);
            // Sign-in is offered only when trainType is "0", signInState is "0", and today lies
            // within the start and end days as judged by UIUtils.isEffectiveDate.
            if (trainType.equals("0")) {
                try {
                    if (signInState.equals("0")) {
                        if (UIUtils.isEffectiveDate(new SimpleDateFormat(format).parse(nowTime), new SimpleDateFormat(format).parse(startTime), new SimpleDateFormat(format).parse(endTime))) {
                            //需要判断签到的时间
                            right_bar_ll.setVisibility(View.VISIBLE);
                            // This is the only place the right bar gets its click listener, so the
                            // menu responds only when sign-in is offered.
                            right_bar_ll.setOnClickListener(this);
                            button_menu.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (ParseException e) {
                    // A parse failure leaves the right bar and button_menu in their default state.
                    e.printStackTrace();
                }
            }

        }


    }

    @Override
    public void onClick(View v) {
        // button_feedback lives in the popup, which registers this activity as its listener only
        // when trainType is "0". The two bar ids come from the title bar.
        switch (v.getId()) {
            case R.id.button_feedback:
                // Checked again here, so a click cannot start sign-in for other training types.
                if (trainType.equals("0")) {
                    dialog2 = UsualDialogger.Builder(this).setTitle("提示")
                            .setMessage("确定要签到吗?")
                            .setOnConfirmClickListener("确定", $ -> {
                                // The screen closes once the sign-in result arrives in branch 2
                                // of onResponse.
                                netHelper.getOrPostRequest(2, isSignIn(), getParameter(), null);
                            }).setOnCancelClickListener("取消", $ -> {
                                // Guards against the builder chain not having returned yet.
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                }
                break;
            case R.id.right_bar_ll:
                getPopupWindow();
                break;
            case R.id.left_bar_ll:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取详情数据
     */
    public void getData() {
        // When netHelper.checkUrl rejects the URL, no request is made and the screen stays empty.
        if (!this.netHelper.checkUrl(getUrl())) {
            return;
        }
        // Request id 1 selects the detail branch in onResponse.
        this.netHelper.getOrPostRequest(1, getUrl(), this.getParameter(), null);
    }

    /**
     * 签到接口地址
     */
    protected String isSignIn() {
        // Sign-in uses the same token and ID query pattern as the detail URL.
        return HttpManager.savetrainSignInfor + "?token=" + token + "&ID=" + this.ID;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 网络请求成功
     */
    @Override
    protected void onResponse(BaseResponse res, int url) {
        // The base handling runs first, then this method branches on the request id passed to
        // getOrPostRequest.
        super.onResponse(res, url);

        switch (url) {
            case 1://获取明细
                if (res.getCode() == 200) {
                    trainActivity = res.getDataBean(TrainActivity.class);
                    this.initData();
                    // An empty or null file list replaces any previous rows with an empty list, so
                    // no stale files remain.
                    if (trainActivity.getTrainFileList() != null && trainActivity.getTrainFileList().size() > 0) {
                        mAdapter.setNewData(trainActivity.getTrainFileList());
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else if (res.getCode() == 103) {
                    UIUtils.showToast(res.getDes());
                    ActivityCollector.onDestroyAll();
                    this.startActivity(LoginActivity.class);
                    this.finish();
                } else {
                    // Any other code shows the message and closes the screen, because there is no
                    // detail to display.
                    UIUtils.showToast(res.getDes());
                    this.finish();
                }
                break;

            case 2:
                // After a sign-in attempt the screen closes on every outcome. Only code 103 also
                // leads to the login screen.
                if (res.getCode() == 200) {
                    UIUtils.showToast(res.getDes());
                    this.finish();
                } else if (res.getCode() == 103) {
                    UIUtils.showToast(res.getDes());
                    ActivityCollector.onDestroyAll();
                    this.startActivity(LoginActivity.class);
                    this.finish();
                } else {
                    UIUtils.showToast(res.getDes());
                    this.finish();
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        // No handling beyond the base class, so a failed request leaves the screen as it was.
        super.onError(call, e, id);
    }

    protected String getParameter() {
        // Both requests pass this value as their parameter argument.
        return null;
    }

    /**
     * Shows one row per TrainFile, with name, category and play time.
     */
    public class TargetListAdapter extends BaseQuickAdapter<TrainFile, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_trainfile_list);
        }

        @Override
        protected void convert(final AutoBaseViewHolder holder, final TrainFile item) {
            holder.setText(R.id.item_top_title_tv_data, item.getFileName());
            holder.setText(R.id.item_top_title_tv_right, "课件类别: " + item.getFileCategoryName());
            // The play time is shown as a number of minutes.
            holder.setText(R.id.item_top_title_tv_right_data, "时长: " + item.getFilePlayTime() + "分钟");
            holder.setImageResource(R.id.item_right_insert_iv, R.mipmap.fileplay);
        }
    }

    /**
     * 显示弹出菜单，未创建时先初始化
     */
    private void getPopupWindow() {
        // Re-shows the cached popup below the right bar. A fresh popup is built only when none is
        // cached.
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            this.initPopupWindow();
        }
    }

    /**
     * 初始化并显示弹出菜单
     */
    protected void initPopupWindow() {
        // Inflated with no parent. The last constructor argument makes the popup focusable, and
        // with the background set below, a touch outside dismisses it.
        View popipWindow_view = this.getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // A touch on the popup's own view dismisses it and drops the cache. Returning
                // false leaves the event unconsumed.
                if ((popipWindow_view != null) && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // A transparent background drawable.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);


        //隐藏不需要显示的
        button_edit.setVisibility(View.GONE);
        button_change.setVisibility(View.GONE);
        button_publish.setVisibility(View.GONE);
        button_updateState.setVisibility(View.GONE);
        button_detial.setVisibility(View.GONE);
        button_feedbackdetail.setVisibility(View.GONE);

        // Only "0" gives the button a label and a listener. The "1" and "2" branches are empty, so
        // for those types the button keeps its layout text and does nothing.
        if (trainType.equals("0")) {
            button_feedback.setText("签到");
            button_feedback.setOnClickListener(this);
        } else if (trainType.equals("1")) {

        } else if (trainType.equals("2")) {

        }

        // The first show happens here, so a fresh popup appears on the same tap that built it.
        popupWindow.showAsDropDown(right_bar_ll);
    }
}
