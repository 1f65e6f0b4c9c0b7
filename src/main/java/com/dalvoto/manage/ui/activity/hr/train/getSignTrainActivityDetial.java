/*
 * Shows the details of one training activity for sign-in statistics. Setting up the views reads
 * the activity id from the launching intent and requests its detail from the server. A 200
 * response fills the header text views and loads the activity's course files into a list. Tapping
 * a file opens a video or PDF player, chosen by the file's category. The arrive and absent buttons
 * open the attendee list, filtered to people who attended or to people who did not.
 */
package com.dalvoto.manage.ui.activity.hr.train;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import okhttp3.Call;

/**
 * 培训活动详情
 */
public class getSignTrainActivityDetial extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the trainee names joined with commas, rebuilt by initData on each successful response
     * and shown in the trainees row.
     */
    private String TrainName = "";

    /**
     * Activity id taken from the "id" extra in initView. It is sent in the detail URL and passed
     * to the file players and attendee lists, so it must be set before getData runs.
     */
    private String ID = "";
    private String type = "";
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    private TextView name_tv;
    private TextView name_tv_data;

    private TextView title;
    private TextView model_tv;
    private TextView type_tv;
    private TextView lecture_tv;
    private TextView teacher_tv;
    private TextView cost_tv;
    private TextView starttime_tv;
    private TextView endtime_tv;
    private TextView publishtime_tv;

    private TextView content_tv;
    private TextView TrainEmpl_tv;
    private TextView remark_tv;

    private TextView AB_text_tv;
    private TextView AB_text_tv_date;
    private TextView TrainEmpl_tv_data;
    private TextView content_tv_data;
    private TextView remark_tv_data;

    private TextView leader_tv;

    private TextView perfor_aim_tv;
    private TextView perfor_checkName_tv;
    private TextView perfor_endTime_tv;
    private TextView perfor_startTime_tv;
    private TextView perfor_tempName_tv;
    private TextView perforinfo_title_tv;


    private TextView waitcheck_tv;
    private TextView waitcheck_tv_data;


    protected ImageView ivEmpty;
    protected TextView tvEmpty;

    protected View emptyView;


    private TextView perfor_checkName_tv_data;
    private TextView perfor_startTime_tv_data;
    private TextView perfor_endTime_tv_data;
    private TextView perfor_tempName_tv_data;
    private TextView perfor_aim_tv_data;
    private TextView attach_tv;
    private TextView perfor_text_tv;
    private TextView perfor_text_data_tv;
    private String turnStartActivity = "";
    private String isAddandUpdate = "";
    private String isSearchSelf = "0";


    private LinearLayout checkschedule_ll;
    private LinearLayout three_list_ll;
    private LinearLayout leader_ll;
    private LinearLayout attach_ll;

    private LinearLayout head_two_ll;
    private LinearLayout head_four_double_ll;


    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    private TrainActivity trainActivity = null;


    private ImageView head_iv;
    private ImageView isself_iv;
    //eval
    private TextView eval_tv;
    private TextView eval_data_tv;
    private TextView task_tv;
    private TextView task_tv_data;
    private TextView self_tv;
    private TextView targetType;
    private TextView targetIsadult;
    private TextView targetTitle;
    private TextView targetState;
    private TextView targetTransmit;
    private TextView isself_eval_tv;
    private TextView isself_eval_data_tv;
    private LinearLayout eval_ll;
    private LinearLayout self_ll;
    private LinearLayout head_five_double_ll;
    private LinearLayout isself_eval_ll;
    private ImageView rate_iv;
    private ImageView eval_iv;

    /**
     * Read from SPUtils once, when this activity object is created. The token goes into the detail
     * URL and into the bundle handed to the file players.
     */
    private String token = SPUtils.getString("token", "");
    private String emplID = SPUtils.getString("emplId", "");
    private int index = 0;
    private TextView button_arrive;


    private TextView button_absent;
    private TextView right_tv;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_sign_statistic_detial;
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {

        // Any other response code shows the server's message and closes this screen, so the user
        // never sees an empty detail page.
        super.onResponse(response, id);
        if (response.getCode() == 200) {
            // trainActivity has to be set before the list gets any rows, because a file tap reads
            // the course and lecturer ids from it. The list is only filled here, after the
            // assignment, so taps always find it set.
            trainActivity = response.getDataBean(TrainActivity.class);
            initData();
            mAdapter.setNewData(trainActivity.getTrainFileList());
        } else if (response.getCode() == 103) {
            // Code 103 clears the whole activity stack through ActivityCollector before opening
            // the login screen, so pressing back cannot return to pages opened with the old
            // session.
            UIUtils.showToast(response.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        } else {
            UIUtils.showToast(response.getDes());
            finish();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
    }

    @Override
    protected void initView() {
        TextView tvTitle = viewHelper.getView(R.id.title_tv);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        tvTitle.setText("培训活动详情");

        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);


        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);


        right_tv.setVisibility(View.VISIBLE);
        // The right side of the title bar is made visible with empty text. Its clicks reach
        // onClick, which has no case for that view.
        right_tv.setText("");

        // getExtras() is used without a null check, so this screen must be started with a Bundle.
        // A missing "id" leaves ID null, and the URL would then carry the text "null".
        ID = getIntent().getExtras().getString("id");
        title = viewHelper.getView(R.id.name_tv);
        model_tv = viewHelper.getView(R.id.model_tv);
        type_tv = viewHelper.getView(R.id.type_tv);
        lecture_tv = viewHelper.getView(R.id.lecture_tv);
        teacher_tv = viewHelper.getView(R.id.teacher_tv);
        cost_tv = viewHelper.getView(R.id.cost_tv);
        starttime_tv = viewHelper.getView(R.id.starttime_tv);
        endtime_tv = viewHelper.getView(R.id.endtime_tv);
        publishtime_tv = viewHelper.getView(R.id.publishtime_tv);
        // The content, trainees and remark rows reuse the same included layout. Each label is
        // found inside its own include root, so the shared child ids resolve to separate views.
        content_tv = (TextView) findViewById(R.id.content).findViewById(R.id.common_detail_muit_tv);
        content_tv.setText("培训内容:");
        content_tv_data = (TextView) findViewById(R.id.content).findViewById(R.id.common_detail_muit_tv_data);
        TrainEmpl_tv = (TextView) findViewById(R.id.TrainEmpl).findViewById(R.id.common_detail_muit_tv);

        TrainEmpl_tv.setText("培训人员:");
        TrainEmpl_tv_data = (TextView) findViewById(R.id.TrainEmpl).findViewById(R.id.common_detail_muit_tv_data);

        remark_tv = (TextView) findViewById(R.id.remark).findViewById(R.id.common_detail_muit_tv);
        remark_tv.setText("备注:");
        remark_tv_data = (TextView) findViewById(R.id.remark).findViewById(R.id.common_detail_muit_tv_data);

        // The adapter is attached before getData is called, so onResponse can always hand it data.
        mAdapter = new TargetListAdapter();
        mRecyclerView = viewHelper.getView(R.id.File_list);
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        //设置item点击事件
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        button_arrive = viewHelper.getView(R.id.button_arrive);
        button_arrive.setOnClickListener(this);

        button_absent = viewHelper.getView(R.id.button_absent);
        button_absent.setOnClickListener(this);

        // The request is sent last, after ID and every view used by initData and the adapter have
        // been set.
        getData();
    }

    /**
     * 列表点击事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    protected void onItemClickListener(final BaseQuickAdapter adapter, final View view, final int position) {
        Bundle bundle = new Bundle();
        // The position indexes the adapter's current data, which is the file list from the last
        // successful response.
        TrainFile itemData = (TrainFile) adapter.getData().get(position);
        bundle.putString("token", token);
        bundle.putString("ID", ID);//培训活动ID
        bundle.putString("fileID", itemData.getid());//文件ID
        bundle.putString("trainCourseID", trainActivity.getTrainCourseID());
        bundle.putString("trainLecturerID", trainActivity.getTrainLecturerID());
        bundle.putString("fileName", itemData.getFileName());//文件名
        bundle.putString("pathUrl", itemData.getFilePath());//路径
        // The category string is parsed as an int: 0 opens the video player, 1 opens the PDF
        // player, and any other number does nothing. A non-numeric category throws
        // NumberFormatException.
        switch (Integer.parseInt(itemData.getFileCategory())) {
            case 0: //mv
                startActivity(mvplay.class, bundle);
                break;
            case 1:
                startActivity(pdfplay.class, bundle);
                break;
            default:
                break;
        }
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    //    填充数据
    public void initData() {

        // Guards against a response whose data could not be turned into a TrainActivity.
        if (trainActivity != null) {
            title.setText("活动主题: " + trainActivity.getTrainActivityName());
            model_tv.setText("培训方式: " + trainActivity.getTrainModelName());
            type_tv.setText("培训类型: " + trainActivity.getTrainTypeName());
            lecture_tv.setText("培训课程: " + trainActivity.getTrainCourseName());
            teacher_tv.setText("培训讲师: " + trainActivity.getTrainLectureName());
            cost_tv.setText("培训费用: " + trainActivity.getTrainPrice() + "");
            starttime_tv.setText("培训开始时间: " + trainActivity.getTrainStartTime());
            endtime_tv.setText("培训结束时间: " + trainActivity.getTrainEndTime());
            publishtime_tv.setText("培训发布时间: " + trainActivity.getTrainPublishTime());
            // For example, ["A", "B", "C"] becomes "A,B,C", a single name gets no comma, and an
            // empty list gives an empty string.
            TrainName = trainActivity.getNameList().size() > 0 ? trainActivity.getNameList().get(0) : "";
            for (int i = 1; i < trainActivity.getNameList().size(); i++) {
                TrainName += ("," + trainActivity.getNameList().get(i));
            }
            // The content and remark go into the multi-line rows of the included layouts. The
            // joined trainee names are shown in between.
            content_tv_data.setText(trainActivity.getTrainContent());
            TrainEmpl_tv_data.setText(TrainName);
            remark_tv_data.setText(trainActivity.getRemark());

        }
    }

    /**
     * 设置点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_arrive:
                Bundle bundle = new Bundle();
                bundle.putString("id", ID); //培训活动ID
                bundle.putString("type", "1");//签到人员列表展示类型 1：表示已到人员列表 0：表示未到人员列表
                startActivity(getSignStatisticsHuamnCheckList.class, bundle);
                break;
            case R.id.button_absent:
                Bundle bundle2 = new Bundle();
                bundle2.putString("id", ID); //培训活动ID
                bundle2.putString("type", "0");//签到人员列表展示类型 1：表示已到人员列表 0：表示未到人员列表
                startActivity(getSignStatisticsHuamnCheckList.class, bundle2);
                break;
            // The back area of the title bar only closes this screen. It does not reload or pass
            // back any result.
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    //    获取服务器端数据
    public void getData() {
        // The request is sent only if netHelper accepts the URL; otherwise the page keeps its
        // empty labels. The result comes back through onResponse or onError.
        if (netHelper.checkUrl(getUrl())) {

            // Request id 1 is the only request this screen makes, so onResponse does not branch on
            // the id. getParameter returns null, so every input travels in the URL.
            netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
        }
    }


    /**
     * 返回url
     */
    protected String getUrl() {
        // The URL is built from the raw token and ID values. For example, token "abc" and ID "7"
        // give the endpoint followed by "?token=abc&ID=7".
        return HttpManager.getTrainActivityDetailByID + "?token=" + token + "&ID=" + ID;
    }

    /**
     * 获取参数
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Binds each TrainFile to one item_trainfile_list row. It shows the file name, the category
     * name and the play time, plus a fixed play icon that marks the row as tappable.
     */
    public class TargetListAdapter extends BaseQuickAdapter<TrainFile, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_trainfile_list);
        }

        @Override
        protected void convert(final AutoBaseViewHolder helper, TrainFile item) {
            helper.setText(R.id.item_top_title_tv_data, item.getFileName());
            helper.setText(R.id.item_top_title_tv_right, "课件类别: " + item.getFileCategoryName());
            // The play time is shown as delivered, with "分钟" (minutes) appended. For example, 45
            // gives "时长: 45分钟".
            helper.setText(R.id.item_top_title_tv_right_data, "时长: " + item.getFilePlayTime() + "分钟");
            helper.setImageResource(R.id.item_right_insert_iv, R.mipmap.fileplay);
        }
    }
}
