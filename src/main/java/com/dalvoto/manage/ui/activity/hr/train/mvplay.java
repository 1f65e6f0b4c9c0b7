/*
 * Plays a training video whose URL and related IDs arrive as intent extras, and reports how long
 * the screen was watched. tryToAddTimes adds the wall-clock time since lastPlayTime to duration.
 * onResume starts or continues the count, and onStop adds the last stretch and resets the mark so
 * time in the background is not counted. Back, the top-left bar and video completion each post the
 * running duration with the activity, course, lecturer and file IDs, all under request id 1. A 200
 * reply closes the screen, and 103 sends the user to login.
 */
package com.dalvoto.manage.ui.activity.hr.train;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.tencent.smtt.sdk.TbsReaderView;

import java.util.HashMap;

public class mvplay extends BaseActivity implements View.OnClickListener {
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static int REQUEST_PERMISSION_CODE = 1;
    private TbsReaderView mTbsReaderView;
    private String mFileUrl = "";  //要操作的文件路径
    private String fimeNameStr= ""; //文件名
    private TextView title_tv;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private LinearLayout bottom_bar_ll;
    private String mFileName;
    private String path = "caizhiTemp";//文件路径
    private Button mDownloadBtn;

    /**
     * Start of the current timing stretch in epoch milliseconds; a value of zero or less means no
     * stretch is open.
     */
    private long lastPlayTime = -1;
    /**
     * Total milliseconds counted so far; posting does not reset it, so each report sends the
     * running total.
     */
    private long duration = 0;
    private String ID="";//培训活动ID
    private String fileID="";//文件ID
    private String trainCourseID="";//课程ID
    private String trainLecturerID="";//讲师ID
    @Override
    protected void onResume() {
        super.onResume();
        tryToAddTimes();
    }
    @Override
    protected void onStop() {
        super.onStop();
        tryToAddTimes();
        lastPlayTime = -1;
    }
    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Reads every value through getExtras, so the launching intent must carry an extras
        // bundle.
        fimeNameStr = intent.getExtras().getString("fileName");
        mFileUrl = intent.getExtras().getString("pathUrl");
        ID = intent.getExtras().getString("ID");
        fileID = intent.getExtras().getString("fileID");
        trainCourseID = intent.getExtras().getString("trainCourseID");
        trainLecturerID = intent.getExtras().getString("trainLecturerID");

        title_tv = viewHelper.getView(R.id.title_tv);
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        bottom_bar_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        bottom_bar_ll.setVisibility(View.GONE);
        title_tv.setText("培训视频详情");
        Uri uri = Uri.parse(mFileUrl);
        videoView = (VideoView) this.findViewById(R.id.videoView);
        //设置视频控制器
        videoView.setMediaController(new MediaController(this));
        //播放完成回调
        videoView.setOnCompletionListener( new MyPlayerOnCompletionListener());

        //设置视频路径
        videoView.setVideoURI(uri);

        //开始播放视频
        videoView.start();

    }




    private VideoView videoView;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                // Closes the current stretch before posting, so the reported length includes time
                // up to this tap.
                tryToAddTimes();
                HashMap<String, String> map = new HashMap<>();
                map.put("token", SPUtils.getString("token", ""));
                map.put("trainActivityID",ID );
                map.put("trainCourseID" , trainCourseID);
                map.put("trainLecturerID",trainLecturerID);
                map.put("fileID", fileID);
                map.put("timeLen", ""+duration);
                netHelper.postRequest(1, HttpManager.saveFileViewTime, map, null);
                break;
            default:
                break;
        }
    }
    /**
     * Adds elapsed wall-clock time rather than playback position. For example, with lastPlayTime
     * 1000 and now 4000, duration grows by 3000 and the mark moves to 4000. With no open stretch,
     * it only opens one.
     */
    public void tryToAddTimes() {
        if(lastPlayTime <= 0){
            lastPlayTime = System.currentTimeMillis();
            return;
        }
        long thisTime = System.currentTimeMillis();
        long lastTime = thisTime - lastPlayTime;
        duration = duration + lastTime;
        lastPlayTime = thisTime;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and the screen stays open until the server answers 200 in
        // onResponse.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            tryToAddTimes();
            HashMap<String, String> map = new HashMap<>();
            map.put("token", SPUtils.getString("token", ""));
            map.put("trainActivityID",ID );
            map.put("trainCourseID" , trainCourseID);
            map.put("trainLecturerID",trainLecturerID);
            map.put("fileID", fileID);
            map.put("timeLen", ""+duration);
            netHelper.postRequest(1, HttpManager.saveFileViewTime, map, null);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * 处理请求结果
     *
     * @param response  response
     * @param requestId 请求ID
     */
    @Override
    protected void onResponse(BaseResponse response, int requestId) {
        super.onResponse(response, requestId);
        // Every post uses request id 1, so any 200 reply ends the screen.
        if (response.getCode() == 200) {
            Log.e("结束本次学习","sucess");
            finish();
        }

        // Code 103 shows the server message, closes all activities and opens login.
        if (response.getCode() == 103) {
            UIUtils.showToast(response.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.mvplay;
    }

    class MyPlayerOnCompletionListener implements  MediaPlayer.OnCompletionListener{
        @Override
        public void onCompletion(MediaPlayer mp) {
            Toast.makeText(mvplay.this, "视频已经播放完了", Toast.LENGTH_SHORT).show();
            // Completion sends a report but keeps the screen open until the server replies with
            // 200.
            tryToAddTimes();
            HashMap<String, String> map = new HashMap<>();
            map.put("token", SPUtils.getString("token", ""));
            map.put("trainActivityID",ID );
            map.put("trainCourseID" , trainCourseID);
            map.put("trainLecturerID",trainLecturerID);
            map.put("fileID", fileID);
            map.put("timeLen", ""+duration);
            netHelper.postRequest(1, HttpManager.saveFileViewTime, map, null);
        }
    }
}
