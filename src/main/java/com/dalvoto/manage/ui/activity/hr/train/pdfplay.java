/*
 * Adds view-time counting on top of OfficePlayerActivity's document display. lastPlayTime and
 * duration work as an accumulator: onResume opens an interval, onStop adds it to duration and
 * marks none open, and close adds the interval still running. close posts the total with the
 * training ids to saveFileViewTime as request 1. onResponse finishes the page on 200 or sends the
 * user to login on 103. The system back action and the title bar's back button both go through
 * close.
 */
package com.dalvoto.manage.ui.activity.hr.train;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.ui.OfficePlayerActivity;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import java.util.HashMap;

/**
 * 文档（PDF）查看：显示 pathUrl 的文档（下载和显示同 OfficePlayerActivity）。
 * 打开的是培训文件（fileID 不为空）时，像 mvplay 一样在返回时把查看时长 timeLen（毫秒）提交到 saveFileViewTime，
 * 提交成功才关闭；其他文档（操作手册、公文正文）直接关闭。
 */
public class pdfplay extends OfficePlayerActivity {
    private String ID = "";//培训活动ID
    private String fileID = "";//文件ID
    private String trainCourseID = "";//课程ID
    private String trainLecturerID = "";//讲师ID
    /**
     * -1 means no interval is running. duration holds the total milliseconds counted so far.
     */
    private long lastPlayTime = -1;
    private long duration = 0;

    @Override
    protected void initView() {
        super.initView();
        Bundle b = getIntent().getExtras();
        // The four ids come from the extras with empty defaults, and only fileID decides whether
        // close posts anything.
        ID = b.getString("ID", "");
        fileID = b.getString("fileID", "");
        trainCourseID = b.getString("trainCourseID", "");
        trainLecturerID = b.getString("trainLecturerID", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume lastPlayTime is still -1, so this call only starts the interval.
        tryToAddTimes();
    }

    @Override
    protected void onStop() {
        super.onStop();
        tryToAddTimes();
        // Resetting after adding means time spent stopped is never counted: resuming at 1000 ms
        // and stopping at 61000 ms adds 60000, and the next onResume starts a fresh interval.
        lastPlayTime = -1;
    }

    public void tryToAddTimes() {
        // Any value up to 0, such as the -1 marker, means no interval is open.
        if (lastPlayTime <= 0) {
            lastPlayTime = System.currentTimeMillis();
            return;
        }
        long thisTime = System.currentTimeMillis();
        // Moving lastPlayTime to now lets the next call add only the time since this one.
        duration = duration + thisTime - lastPlayTime;
        lastPlayTime = thisTime;
    }

    /**
     * 结束本次查看
     */
    private void close() {
        if (TextUtils.isEmpty(fileID)) {
            finish();
            return;
        }
        tryToAddTimes();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getString("token", ""));
        map.put("trainActivityID", ID);
        map.put("trainCourseID", trainCourseID);
        map.put("trainLecturerID", trainLecturerID);
        map.put("fileID", fileID);
        map.put("timeLen", "" + duration);
        // The page does not finish here; it closes only when onResponse sees 200 or 103.
        netHelper.postRequest(1, HttpManager.saveFileViewTime, map, null);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system back action also waits for the save reply.
        close();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_bar_ll) {
            close();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestId) {
        super.onResponse(response, requestId);
        if (response.getCode() == 200) {
            finish();
        }
        if (response.getCode() == 103) {
            UIUtils.showToast(response.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }
}
