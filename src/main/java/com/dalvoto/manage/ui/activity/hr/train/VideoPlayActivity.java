/*
 * Shows the details of one training activity, plays its video file, and measures how long the user
 * watched before posting that time to the server. initView reads the activity id, the activity
 * details and the video file from the launching intent, fills the text views and starts the stock
 * VideoView on the file path. It also hooks the stop and completion callbacks of the VideoItemView
 * player so the cover image and play icon come back. tryToAddTimes adds watch time between marks,
 * and submitVideoData posts the totals; onResponse then finishes the screen on code 200 or sends
 * the user to login on 103. Rotation moves the VideoItemView between the normal container and the
 * full-screen container.
 */
package com.dalvoto.manage.ui.activity.hr.train;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.media.VideoItemView;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.train.TrainActivity;
import com.dalvoto.manage.model.bean.hr.train.TrainFile;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.Utils;

import java.util.HashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 培训视频播放
 */
public class VideoPlayActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.videoView)
    VideoView videoView;
    @BindView(R.id.videoItemView)
    VideoItemView topVideo;
    @BindView(R.id.image_defult)
    ImageView imageDefult;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.layout_video_normal)
    RelativeLayout normalVideoLayout;
    @BindView(R.id.layout_video_full)
    RelativeLayout fullVideoLayout;
    @BindView(R.id.title_bar_ll)
    View title_bar_ll;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.button_ll)
    LinearLayout button_ll;
    @BindView(R.id.activity_theme_tv)
    TextView activity_theme_tv;
    @BindView(R.id.training_method_tv)
    TextView training_method_tv;
    @BindView(R.id.training_type_tv)
    TextView training_type_tv;
    @BindView(R.id.training_course_tv)
    TextView training_course_tv;
    @BindView(R.id.training_lecturer_tv)
    TextView training_lecturer_tv;
    @BindView(R.id.training_cost_tv)
    TextView training_cost_tv;
    @BindView(R.id.start_time_tv)
    TextView start_time_tv;
    @BindView(R.id.end_time_tv)
    TextView end_time_tv;
    @BindView(R.id.release_time_tv)
    TextView release_time_tv;
    @BindView(R.id.training_content_tv)
    TextView training_content_tv;
    @BindView(R.id.training_people_tv)
    TextView training_people_tv;
    @BindView(R.id.close_video_btn)
    Button close_video_btn;

    /**
     * Holds the activity id from the "ID" extra, which is sent as trainActivityID on submit.
     */
    private String ID = "";
    private String TrainName = "";
    private TrainActivity trainDetailData;//本次培训活动详情
    private TrainFile videoPlayData;//当前播放视频文件数据

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_paly;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText("视频播放");
        // The intent must carry the extras "ID", "trainDetailData" and "videoPlayData", because
        // the code below uses them directly.
        ID = getIntent().getExtras().getString("ID");
        left_bar_ll.setOnClickListener(this);
        close_video_btn.setOnClickListener(this);
        imageDefult.setOnClickListener(this);
        trainDetailData = (TrainActivity) getIntent().getSerializableExtra("trainDetailData");
        videoPlayData = (TrainFile) getIntent().getSerializableExtra("videoPlayData");
        activity_theme_tv.setText(trainDetailData.getTrainActivityName());
        training_method_tv.setText(trainDetailData.getTrainModelName());
        training_type_tv.setText(trainDetailData.getTrainTypeName());
        training_course_tv.setText(trainDetailData.getCourseName());
        training_lecturer_tv.setText(trainDetailData.getTrainLectureName());
        training_cost_tv.setText(trainDetailData.getTrainPrice());

        start_time_tv.setText(trainDetailData.getTrainStartTime());
        end_time_tv.setText(trainDetailData.getTrainEndTime());
        release_time_tv.setText(trainDetailData.getTrainPublishTime());
        training_content_tv.setText(trainDetailData.getTrainContent());
        // ["A","B","C"] gives "A,B,C"; an empty name list gives "".
        TrainName = trainDetailData.getNameList().size() > 0 ? trainDetailData.getNameList().get(0) : "";
        // The loop starts at index 1 because the first name was already placed without a leading
        // comma.
        for (int i = 1; i < trainDetailData.getNameList().size(); i++) {
            TrainName += "," + trainDetailData.getNameList().get(i);
        }
        training_people_tv.setText(TrainName);
        //视频播放
        Uri uri = Uri.parse(videoPlayData.getFilePath());
        videoView = (VideoView) findViewById(R.id.videoView);
        // The MediaController gives the stock VideoView its play, pause and seek controls.
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());
        videoView.setVideoURI(uri);
        videoView.start();

        // When the VideoItemView stops, the cover and play icon are shown again so the user can
        // tap to restart playback.
        topVideo.setStopListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgPlay.setVisibility(View.VISIBLE);
                imageDefult.setVisibility(View.VISIBLE);
            }
        });

        // When playback completes, the screen is forced back to portrait, which leaves the
        // full-screen layout through onConfigurationChanged, and the cover is restored.
        topVideo.setCompletionListener(new VideoItemView.CompletionListener() {
            @Override
            public void completion(IMediaPlayer iMediaPlayer) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                imgPlay.setVisibility(View.VISIBLE);
                imageDefult.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                // The back arrow submits and then finishes straight away, without waiting for the
                // server reply that onResponse handles.
                submitVideoData();
                finish();
                break;
            case R.id.image_defult:
                // Tapping the cover sets a timing mark: the first tap only records a start time,
                // and later taps add the time since the previous mark.
                tryToAddTimes();
                topVideo.start(videoPlayData.getFilePath());
                imageDefult.setVisibility(View.GONE);
                imgPlay.setVisibility(View.GONE);
                break;
            case R.id.close_video_btn:
                // The close button only submits; the screen stays open until onResponse sees code
                // 200 and finishes it.
                submitVideoData();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In portrait, both containers are emptied so topVideo has no parent, then it is put back
        // into the normal layout; addView needs the view to be detached from any earlier parent.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            normalVideoLayout.removeAllViews();
            fullVideoLayout.removeAllViews();
            fullVideoLayout.setVisibility(View.GONE);
            normalVideoLayout.addView(topVideo);
        } else {
            // 横屏
            normalVideoLayout.removeAllViews();
            // normalVideoLayout was just cleared, so topVideo can be re-parented into the
            // full-screen container.
            fullVideoLayout.addView(topVideo);
            fullVideoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提交本次视频观看数据
     */
    private void submitVideoData() {
        // Setting a mark first makes duration include the time up to this submit.
        tryToAddTimes();
        HashMap<String, String> body = new HashMap<>();
        body.put("token", SPUtils.getString("token", ""));
        body.put("trainActivityID", ID);
        body.put("trainCourseID", trainDetailData.getTrainCourseID());
        body.put("trainLecturerID", trainDetailData.getTrainLecturerID());
        body.put("fileID", videoPlayData.getid());
        // duration is sent as a decimal count of milliseconds.
        body.put("timeLen", "" + duration);
        // The reply comes back in onResponse with request code 1.
        netHelper.postRequest(1, HttpManager.saveFileViewTime, body, null);
    }

    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
        }
    }

    /**
     * lastPlayTime is the wall-clock millisecond of the last mark, where -1 means no mark yet;
     * duration is the sum of milliseconds between marks.
     */
    private long lastPlayTime = -1;
    private long duration = 0;

    /**
     * Time is counted between calls, not from player state. For example, a call at 1000 only
     * stores 1000; a call at 6000 adds 5000 and stores 6000; a call at 9000 brings duration to
     * 8000.
     */
    public void tryToAddTimes() {
        if (lastPlayTime <= 0) { //第一次播放
            lastPlayTime = System.currentTimeMillis(); //记录开始时间
            return;
        }

        long nowTime = System.currentTimeMillis(); //记录当前时间(结束时间)
        long change = nowTime - lastPlayTime; //计算距离上次播放使用了多少时间
        duration += change; //总时间
        lastPlayTime = nowTime; //更新上次播放时间
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This frees the VideoItemView player when the activity is destroyed.
        topVideo.release();
    }

    /**
     * 重写返回键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When Utils.getScreenOrientation returns 0, back switches to portrait and returns
            // false instead of leaving. Otherwise back submits and consumes the key, and the
            // screen closes later through onResponse.
            if (Utils.getScreenOrientation(VideoPlayActivity.this) == 0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return false;
            } else {
                submitVideoData();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int responseCode) {
        super.onResponse(baseResponse, responseCode);
        // A 200 reply ends the screen once the watch data is saved.
        if (baseResponse.getCode() == 200) {
            Log.e("结束本次学习", "sucess");
            finish();
        }
        //判断是否为token已过期
        if (baseResponse.getCode() == 103) {
            // For code 103, the server message is shown, every activity tracked by
            // ActivityCollector is closed, and the login screen is opened.
            UIUtils.showToast(baseResponse.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(new Intent(VideoPlayActivity.this, LoginActivity.class));
            finish();
        }
    }

}
