/*
 * Shows one training activity fetched by id, lists its courseware files, and sends the feedback
 * button to feedback detail, feedback list or add-feedback screens. initView binds the views,
 * reads "id" and "feedBackCount" from the intent extras, attaches an empty file adapter, then
 * calls getData. onResponse stores the returned TrainActivity, fills the adapter and calls
 * initData to fill the text fields. File clicks and the add-feedback path read the stored
 * trainActivity, so they need a successful response to have arrived first.
 */
package com.dalvoto.manage.ui.activity.hr.train;

import android.content.Intent;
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

import java.util.ArrayList;

import okhttp3.Call;

public class TrainFeedBackAddDetial extends BaseActivity implements View.OnClickListener {


  private LinearLayout left_bar_ll;
  private LinearLayout right_bar_ll;
  private TextView right_tv;
  private ImageView head_iv;
  private ImageView isself_iv;
  private ImageView rate_iv;
  private ImageView eval_iv;
  private LinearLayout self_ll;
  private LinearLayout eval_ll;
  private LinearLayout isself_eval_ll;
  private TextView isself_eval_tv;
  private TextView isself_eval_data_tv;
  private TextView eval_data_tv;
  private TextView eval_tv;
  private LinearLayout leader_ll;
  private LinearLayout three_list_ll;
  private LinearLayout head_two_ll;
  private LinearLayout head_four_double_ll;
  private LinearLayout head_five_double_ll;
  private TextView self_tv;
  private TextView leader_tv;
  private TextView feedback;
  private LinearLayout checkschedule_ll;
  private TextView AB_text_tv;
  private TextView AB_text_tv_date;
  private LinearLayout attach_ll;
  private TextView attach_tv;
  private TextView perforinfo_title_tv;
  private TextView perfor_tempName_tv_data;
  private TextView perfor_tempName_tv;
  private TextView perfor_checkName_tv;
  private TextView perfor_checkName_tv_data;
  private TextView perfor_startTime_tv;
  private TextView perfor_startTime_tv_data;
  private TextView perfor_endTime_tv;
  private TextView perfor_endTime_tv_data;
  private TextView perfor_aim_tv;
  private TextView perfor_aim_tv_data;
  private TextView waitcheck_tv;
  private TextView waitcheck_tv_data;
  private String TrainName = "";
  private String ID = "";
  private String type = "";
  private String feedBackCount = "";//1为反馈详情，2为反馈列表，其他为添加反馈
  private String turnStartActivity = "";
  private String isAddandUpdate = "";
  private String isSearchSelf = "0";
  private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
  private TrainActivity trainActivity = null;
  /**
   * Read from SPUtils once, when the activity object is created, with "" if absent; it goes into
   * the request URL and is passed on to the file viewers.
   */
  private String token = SPUtils.getString("token", "");
  private String emplID = SPUtils.getString("emplId", "");
  private int index = 0;
  private TextView type_tv;
  private TextView model_tv;
  private TextView name_tv;
  private TextView lecture_tv;
  private TextView teacher_tv;
  private TextView cost_tv;
  private TextView starttime_tv;
  private TextView endtime_tv;
  private TextView publishtime_tv;
  private TextView content_tv;
  private TextView content_tv_data;
  private TextView TrainEmpl_tv;
  private TextView TrainEmpl_tv_data;
  private TextView remark_tv;
  private TextView remark_tv_data;
  private TextView name_tv_data;
  protected RecyclerView mRecyclerView;
  protected BaseQuickAdapter mAdapter;
  private TextView perfor_text_tv;
  private TextView perfor_text_data_tv;
  private TextView task_tv;
  private TextView task_tv_data;
  private TextView targetTitle;
  private TextView targetType;
  private TextView targetState;
  private TextView targetIsadult;
  private TextView targetTransmit;
  private TextView title;
  protected ImageView ivEmpty;
  protected TextView tvEmpty;
  protected View emptyView;


  @Override
  protected void initView() {
    TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
    right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
    title_tv.setText("培训活动详情");
    left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
    right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
    left_bar_ll.setVisibility(View.VISIBLE);
    right_bar_ll.setVisibility(View.VISIBLE);
    right_bar_ll.setOnClickListener(this);
    left_bar_ll.setOnClickListener(this);
    right_tv.setVisibility(View.VISIBLE);
    right_tv.setText("");
    //获取传递过来的参数
    Intent intent = getIntent();
    Bundle bundle = intent.getExtras();
    // The caller must supply "feedBackCount": Bundle.getString returns null for a missing key, and
    // the equals calls below would then throw.
    ID = bundle.getString("id");
    feedBackCount = bundle.getString("feedBackCount");
    title = (TextView) viewHelper.getView(R.id.name_tv);
    model_tv = (TextView) viewHelper.getView(R.id.model_tv);
    type_tv = (TextView) viewHelper.getView(R.id.type_tv);
    lecture_tv = (TextView) viewHelper.getView(R.id.lecture_tv);
    teacher_tv = (TextView) viewHelper.getView(R.id.teacher_tv);
    cost_tv = (TextView)  viewHelper.getView(R.id.cost_tv);
    starttime_tv = (TextView)  viewHelper.getView(R.id.starttime_tv);
    endtime_tv = (TextView)  viewHelper.getView(R.id.endtime_tv);
    publishtime_tv = (TextView)  viewHelper.getView(R.id.publishtime_tv);
    // The three detail rows reuse one included layout with the same inner ids, so each label is
    // found inside its own container rather than with a direct lookup.
    content_tv = (TextView) findViewById(R.id.content).findViewById(R.id.common_detail_muit_tv);
    content_tv.setText("培训内容:");
    content_tv_data = (TextView) findViewById(R.id.content).findViewById(R.id.common_detail_muit_tv_data);
    TrainEmpl_tv = (TextView) findViewById(R.id.TrainEmpl).findViewById(R.id.common_detail_muit_tv);
    TrainEmpl_tv.setText("培训人员:");
    TrainEmpl_tv_data = (TextView) findViewById(R.id.TrainEmpl).findViewById(R.id.common_detail_muit_tv_data);
    remark_tv = (TextView) findViewById(R.id.remark).findViewById(R.id.common_detail_muit_tv);
    remark_tv.setText("备注:");
    remark_tv_data = (TextView) findViewById(R.id.remark).findViewById(R.id.common_detail_muit_tv_data);
    feedback = (TextView) viewHelper.getView(R.id.feedback);
    feedback.setOnClickListener(this);

    // Any other value keeps the layout's own button text, and a click on it opens the add-feedback
    // screen.
    if (feedBackCount.equals("1")) {
      feedback.setText("反馈详情");
    } else if (feedBackCount.equals("2")) {
      feedback.setText("反馈列表");
    }

    // The adapter starts empty and only gets rows in onResponse, so the list is blank until the
    // request returns.
    mAdapter = new TargetListAdapter();
    mRecyclerView = (RecyclerView) viewHelper.getView(R.id.File_list);
    setRecyclerViewManager();
    mRecyclerView.setAdapter(mAdapter);
    //点击的时候触发的事件
    mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
      @Override
      public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Forwards to the protected method so the click handling sits in one overridable place.
        TrainFeedBackAddDetial.this.onItemClickListener(adapter, view, position);
      }
    });

    // Called last because onResponse writes into the views bound above.
    getData();
  }

  protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
    Bundle bundle = new Bundle();
    // The row's file builds the bundle for the viewer; token, activity ID, course and lecturer ids
    // travel with the file id, name and path.
    TrainFile trainFile = (TrainFile) adapter.getData().get(position);
    bundle.putString("token", token);
    bundle.putString("ID", ID);
    bundle.putString("fileID", trainFile.getid());
    // trainActivity is non-null here, because the adapter only gets rows after a non-null
    // TrainActivity has been stored.
    bundle.putString("trainCourseID", trainActivity.getTrainCourseID());
    bundle.putString("trainLecturerID", trainActivity.getTrainLecturerID());
    bundle.putString("fileName", trainFile.getFileName());
    bundle.putString("pathUrl", trainFile.getFilePath());

    //0为视频，1为PDF
    if (Integer.parseInt(trainFile.getFileCategory()) == 0) {
      startActivity(mvplay.class, bundle);
    } else if (Integer.parseInt(trainFile.getFileCategory()) == 1) {
      startActivity(pdfplay.class, bundle);
    }
  }


  protected void setRecyclerViewManager() {
    // Kept as a hook so that a subclass can give the list a different layout manager.
    UIUtils.setRecyclerViewManager(this, mRecyclerView);
  }

  public void initData() {
    // On a 200 response with no data this does nothing, so the fields keep the layout's default
    // text.
    if (trainActivity != null) {

      title.setText("活动主题: " + trainActivity.getTrainActivityName());
      model_tv.setText("培训方式: " + trainActivity.getTrainModelName());
      type_tv.setText("培训类型: " + trainActivity.getTrainTypeName());
      lecture_tv.setText("培训课程: " + trainActivity.getTrainCourseName());
      teacher_tv.setText("培训讲师: " + trainActivity.getTrainLectureName());
      cost_tv.setText("培训费用: " + trainActivity.getTrainPrice());
      starttime_tv.setText("培训开始时间: " + trainActivity.getTrainStartTime());
      endtime_tv.setText("培训结束时间: " + trainActivity.getTrainEndTime());
      publishtime_tv.setText("培训发布时间: " + trainActivity.getTrainPublishTime());

      // The names are joined with commas, e.g. ["A","B","C"] gives "A,B,C". An empty list gives
      // an empty string.
      TrainName = trainActivity.getNameList().size() > 0 ? trainActivity.getNameList().get(0) : "";
      for (int i = 1; i < trainActivity.getNameList().size(); i++) {
        TrainName = TrainName + "," + trainActivity.getNameList().get(i);
      }
      content_tv_data.setText(trainActivity.getTrainContent());
      TrainEmpl_tv_data.setText(TrainName);
      remark_tv_data.setText(trainActivity.getRemark());
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      //退出界面
      case R.id.left_bar_ll:
        finish();
        break;
      //进入反馈详情、反馈列表或反馈添加界面
      case R.id.feedback:
        if (feedBackCount.equals("1")) {
          Bundle bundle = new Bundle();
          bundle.putString("id", ID);
          // Opens the detail screen with the activity id under "id" and a fixed type of "0".
          bundle.putString("type", "0");
          //打开反馈详情界面
          startActivity(TeainFeedbackDetial.class, bundle);
        } else if (feedBackCount.equals("2")) {
          Bundle bundle = new Bundle();
          bundle.putString("id", ID);
          // The feedback list screen only needs the activity id.
          startActivity(getFeedbackEmplInforList.class, bundle);
        } else {
          // A tap before the data arrives is ignored, because the add screen needs the activity
          // name.
          if (trainActivity == null) {
            break;
          }
          Bundle bundle = new Bundle();
          // Unlike the other two branches, this screen gets the id under the uppercase key "ID".
          bundle.putString("ID", ID);
          bundle.putString("Name", trainActivity.getTrainActivityName());
          startActivity(TrainFeedbackAdd.class, bundle);

        }
        break;
    }
  }


  public void getData() {
    // Skips the request when the base helper rejects the URL; request id 1 is handed back to
    // onResponse.
    if (!netHelper.checkUrl(getUrl())) return;
    netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
  }

  protected String getParameter() {
    // All parameters travel in the query string of getUrl, so there is no body.
    return null;
  }

  protected String getUrl() {
    // For example, token "abc" and ID "7" give the base address followed by "?token=abc&ID=7".
    return HttpManager.getTrainActivityDetailByID+"?token="+token+"&ID="+ID;
  }

  @Override
  protected void onResponse(BaseResponse response, int id) {
    // The base class handles the response first, then this method branches on the code.
    super.onResponse(response, id);
    if (response.getCode() == 200) {
      trainActivity = response.getDataBean(TrainActivity.class);
      if (trainActivity != null) {
        // A null or empty file list leaves the adapter as it is, which on the first load means it
        // stays empty.
        if (trainActivity.getTrainFileList() != null && trainActivity.getTrainFileList().size() > 0) {
          mAdapter.setNewData(trainActivity.getTrainFileList());
        }
      }else {
        // Clears the list when the response has no data object.
        mAdapter.setNewData(new ArrayList<>());
      }
      // Called on both branches; it returns early when trainActivity is null.
      initData();
    } else if (response.getCode() == 103) {
      //未登录，返回登录界面
      UIUtils.showToast(response.getDes());
      // Closes every activity known to ActivityCollector before opening login, so Back cannot
      // return to screens of the expired session.
      ActivityCollector.onDestroyAll();
      startActivity(LoginActivity.class);
      finish();
    } else {
      // Any other code shows the server's message and closes this screen, since there is nothing
      // to show.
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
    // Network errors are left entirely to the base class.
    super.onError(call, e, id);
  }

  @Override
  protected int getLayoutId() {
    // The base activity inflates this layout, and initView looks up views inside it.
    return R.layout.activity_train_feedback_detial;
  }


  /**
   * 课件列表的Adapter
   */
  public class TargetListAdapter extends BaseQuickAdapter<TrainFile, AutoBaseViewHolder> {


    public TargetListAdapter() {
      // Each file row uses this single item layout.
      super(R.layout.item_trainfile_list);
    }


    @Override
    protected void convert(AutoBaseViewHolder helper, TrainFile item) {
      // Fills one row with the file name, its category name, its play time shown in minutes and a
      // fixed play icon.
      helper.setText(R.id.item_top_title_tv_data, item.getFileName());
      helper.setText(R.id.item_top_title_tv_right, "课件类别: " + item.getFileCategoryName());
      helper.setText(R.id.item_top_title_tv_right_data, "时长: " + item.getFilePlayTime() + "分钟");
      helper.setImageResource(R.id.item_right_insert_iv, R.mipmap.fileplay);
    }

  }

}
