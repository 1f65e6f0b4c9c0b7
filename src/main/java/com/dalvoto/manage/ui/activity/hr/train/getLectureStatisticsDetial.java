/*
 * Loads the statistics detail for one course and shows the course name and introduction. The
 * course id comes from the "id" extra and is sent as tcID, with the saved token, in a single
 * request (id 1) that initView starts. A successful response is parsed into a TrainCourse and
 * shown by initData. Any other code closes the screen, and code 103 also returns to login. Two
 * buttons open the related training-activity list and the learn-count screen, each passing the
 * same id under the key "ID".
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
import com.dalvoto.manage.model.bean.hr.train.TrainCourse;
import com.dalvoto.manage.model.bean.hr.train.TrainFile;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.Call;

/**
 * 课程统计详情
 */
public class getLectureStatisticsDetial extends BaseActivity implements View.OnClickListener {

    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    private LinearLayout left_bar_ll;
    private TextView right_tv, feedback, title_tv;
    private TextView perforinfo_title_tv, name_tv, name_tv_data, endtime_tv, starttime_tv, content_tv, remark_tv, remark_tv_data, content_tv_data, perfor_text_tv, perfor_text_data_tv, perfor_aim_tv, perfor_aim_tv_data, perfor_tempName_tv, perfor_tempName_tv_data;
    private TextView perfor_startTime_tv, perfor_startTime_tv_data, perfor_endTime_tv, perfor_endTime_tv_data, perfor_checkName_tv, perfor_checkName_tv_data, targetState, targetType, targetTitle, targetTransmit, targetIsadult;
    private LinearLayout right_bar_ll, head_two_ll, head_four_double_ll, three_list_ll, head_five_double_ll, checkschedule_ll, leader_ll, eval_ll, self_ll, isself_eval_ll;
    private TextView eval_data_tv, isself_eval_data_tv;
    private TrainActivity trainActivity = null;
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    private TextView task_tv, task_tv_data, leader_tv, self_tv, eval_tv, isself_eval_tv, waitcheck_tv_data, waitcheck_tv;
    private TextView AB_text_tv, AB_text_tv_date;
    private TextView TrainEmpl_tv, TrainEmpl_tv_data, publishtime_tv, cost_tv, lecture_tv, attach_tv, teacher_tv, type_tv, model_tv;
    private ImageView head_iv, rate_iv, eval_iv, isself_iv;
    private TrainCourse trainCourse = null;
    private String TrainName = "", ID = "", type = "", turnStartActivity = "", isAddandUpdate = "",
            isSearchSelf = "0";
    /**
     * The token and employee id are read once, when the activity object is created, so a token
     * saved later is not seen by this instance.
     */
    private String token = SPUtils.getString("token", "");
    private String emplID = SPUtils.getString("emplId", "");
    private int index = 0;
    private LinearLayout attach_ll;
    protected TextView title_et_tv, title_et_tv_data, course_et_tv, course_et_tv_data, learnCount;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_course_detial;
    }

    protected void initView() {
        // 设置标题
        TextView title_tv = viewHelper.getView(R.id.title_tv);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        title_tv.setText("课程统计详情");
        // 设置返回
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        // 设置头部
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        // Read under the lowercase key "id", unlike the "ID" key this screen passes on. A missing
        // extras bundle throws.
        ID = getIntent().getExtras().getString("id");

        // Both included blocks reuse the same child ids, so each lookup first finds its include
        // container to reach the right TextView.
        title_et_tv = (TextView) findViewById(R.id.title_et).findViewById(R.id.common_detail_muit_tv);
        title_et_tv.setText("课程名称:");
        title_et_tv_data = (TextView) findViewById(R.id.title_et).findViewById(R.id.common_detail_muit_tv_data);

        course_et_tv = (TextView) findViewById(R.id.course_et).findViewById(R.id.common_detail_muit_tv);
        course_et_tv.setText("课程介绍:");
        course_et_tv_data = (TextView) findViewById(R.id.course_et).findViewById(R.id.common_detail_muit_tv_data);

        feedback = viewHelper.getView(R.id.TrainActivityDetial);
        feedback.setOnClickListener(this);
        learnCount = viewHelper.getView(R.id.learnCount);
        learnCount.setOnClickListener(this);

        // The data is fetched only here; onResume does not reload it.
        getData();
    }

    /**
     * 条目点击事件
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        // Passes the file's id, name and path plus the course and lecturer ids. It then opens a
        // video player for category 0 or a PDF viewer for category 1. Any other category opens
        // nothing, and a non-numeric category throws from parseInt.
        Bundle bundle = new Bundle();
        TrainFile trainFile = (TrainFile) adapter.getData().get(position);
        bundle.putString("token", token);
        bundle.putString("ID", ID);
        bundle.putString("fileID", trainFile.getid());//文件ID
        bundle.putString("trainCourseID", trainActivity.getTrainCourseID());//课程ID
        bundle.putString("trainLecturerID", trainActivity.getTrainLecturerID());//讲师ID
        bundle.putString("fileName", trainFile.getFileName());
        bundle.putString("pathUrl", trainFile.getFilePath());//路径
        switch (Integer.parseInt(trainFile.getFileCategory())) {
            case 0://视频
                startActivity(mvplay.class, bundle);
                break;
            case 1://pdf
                startActivity(pdfplay.class, bundle);
                break;
        }
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * 显示课程信息
     */
    public void initData() {
        // Skips the update until a course has been parsed.
        if (trainCourse != null) {
            title_et_tv_data.setText(trainCourse.getCourseName());
            course_et_tv_data.setText(trainCourse.getCourseInstorduction());

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.TrainActivityDetial://查看培训
                Bundle bundle = new Bundle();
                bundle.putString("ID", ID);
                // The list screen reads this id under "ID" and sends it as its tcID filter.
                startActivity(getLectureStatisticsAboutActivityList.class, bundle);
                break;

            case R.id.learnCount:
                Bundle bundle2 = new Bundle();
                bundle2.putString("ID", ID);
                startActivity(getLectureStatisticsLearnCountDetial.class, bundle2);
                break;

            case R.id.left_bar_ll:
                finish();
                break;

        }
    }


    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        return null;
    }

    protected String getUrl() {
        // For example, with token t and id 5 the URL ends in "?token=t&tcID=5".
        return HttpManager.getLectureStatisticsDetail + "?token=" + token + "&tcID=" + ID;
    }


    @Override
    protected void onResponse(BaseResponse response, int id) {
        super.onResponse(response, id);
        // Only code 200 is parsed. Code 103 closes all activities for a fresh login. Any other
        // code shows the server message and closes this screen, since there is nothing to show.
        if (response.getCode() == 200) {
            trainCourse = response.getDataBean(TrainCourse.class);
            initData();
        } else {
            if (response.getCode() == 103) {//身份过期
                UIUtils.showToast(response.getDes());
                ActivityCollector.onDestroyAll();
                startActivity(LoginActivity.class);
                finish();
            } else {
                UIUtils.showToast(response.getDes());
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        // No reload here; the data comes only from the request made in initView.
        super.onResume();
    }


    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
    }


}
