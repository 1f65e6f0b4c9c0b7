/*
 * Collects a meeting summary's title and content plus any picked image paths, and sends them
 * together in one upload. initView reads the meeting's extras and wires the image grid;
 * onActivityResult appends the picker's original paths to mAlbumFiles, the list the ImagesAdapter
 * draws from. submitMeetingSummary checks both text fields before sending. onResponse then either
 * closes the screen on success, or sends the user to login when the session has expired, or
 * otherwise shows the server's message and keeps the form open.
 */
package com.dalvoto.manage.ui.activity.oa.meeting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.popupwindows.PopupWindowsUtil;
import com.jph.takephoto.model.TImage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 添加会议纪要: the summary of one meeting, opened from MeetingDetailActivity with the
 * "meetingTitle", "meetingID" and "userID" extras. Title, content and any picked images go to
 * the server in one upload; the summary is issued afterwards from MeetingSummaryIssuedActivity.
 */
public class MeetingSummaryAddActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_bar_ll;//返回按钮
    private TextView title_tv;//标题
    private TextView meeting_title_tv;//会议名称
    private EditText meeting_summary_title_et;//纪要标题
    private EditText meeting_summary_content_et;//纪要内容
    private GridView images_gv;//图片
    private Button submit_btn;//提交

    /**
     * Serves as both the grid's data and the file list handed to the upload, so whatever the
     * picker added is exactly what gets sent.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();//需要上传的图
    private ImagesAdapter imagesAdapter;//图片适配器

    /**
     * Both are read from the extras in initView and sent unchanged as form fields with the
     * summary.
     */
    private String meetingID = "";//会议id
    private String userID = "";//会议发起人id

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meeting_summary_add;
    }

    @Override
    protected void initView() {
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        title_tv = viewHelper.getView(R.id.title_tv);
        meeting_title_tv = viewHelper.getView(R.id.meeting_title_tv);
        meeting_summary_title_et = viewHelper.getView(R.id.meeting_summary_title_et);
        meeting_summary_content_et = viewHelper.getView(R.id.meeting_summary_content_et);
        images_gv = viewHelper.getView(R.id.images_gv);
        submit_btn = viewHelper.getView(R.id.work_feedback_submit_btn);

        title_tv.setText("添加会议纪要");
        Intent intent = getIntent();
        // Precondition: the launching Intent must carry extras, since getExtras() is dereferenced
        // directly.
        meeting_title_tv.setText(intent.getExtras().getString("meetingTitle"));
        meetingID = intent.getExtras().getString("meetingID");
        userID = intent.getExtras().getString("userID");
        left_bar_ll.setOnClickListener(this);
        submit_btn.setOnClickListener(this);

        // onActivityResult adds to mAlbumFiles and then calls notifyDataSetChanged on this adapter
        // to redraw the grid.
        imagesAdapter = new ImagesAdapter(MeetingSummaryAddActivity.this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        // The first cell adds an image through the picker popup.
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on any other cell do nothing here.
                if (position == 0) {
                    new PopupWindowsUtil(MeetingSummaryAddActivity.this, images_gv);
                }
            }
        });
    }

    /**
     * The picker answers with request code 1 (album) or 2 (camera) and the picked images.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a pick that returns no data, leaves the list unchanged.
        if ((requestCode == 1 || requestCode == 2) && data != null) {
            ArrayList<TImage> images = (ArrayList<TImage>) data.getSerializableExtra("images");
            // New paths are appended after earlier ones in pick order, and duplicates are not
            // filtered. For example, picking three photos with two already listed leaves five
            // paths.
            if (images != null && images.size() > 0) {
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath());
                }
                imagesAdapter.notifyDataSetChanged();
            }
            // Recomputes the grid's height from its children after every picker result, so newly
            // added cells are not clipped.
            UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll://退出
                this.finish();
                break;
            case R.id.work_feedback_submit_btn://提交纪要
                submitMeetingSummary();
                break;
        }
    }

    //提交
    private void submitMeetingSummary() {
        // Only an exact empty string is rejected, so text of spaces passes. The title is checked
        // first, so with both fields empty only the title toast appears.
        if (meeting_summary_title_et.getText().toString().equals("")) {
            UIUtils.showToast("纪要标题不能为空");
            return;
        }
        if (meeting_summary_content_et.getText().toString().equals("")) {
            UIUtils.showToast("纪要内容不能为空");
            return;
        }
        // The token is read from shared preferences at submit time. It defaults to an empty string
        // when none is stored.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", SPUtils.getString("token", ""));
        hashMap.put("meetingID", meetingID);
        hashMap.put("userID", userID);
        hashMap.put("title", meeting_summary_title_et.getText().toString());//标题
        hashMap.put("content", meeting_summary_content_et.getText().toString());//内容
        // The answer comes to onResponse with request code 0.
        netHelper.upLoadImageToServer(HttpManager.addMeetingSummary, hashMap, mAlbumFiles);
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        switch (requestCode) {
            case 0:
                // On success the server's message is shown and this screen closes, returning to
                // the caller.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {
                    //身份过期，需要重新登录
                    UIUtils.showToast(response.getDes());
                    // Closes every tracked screen before opening login, so none stays open with
                    // the expired session; this screen is finished as well.
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    this.finish();
                } else {
                    // Any other code keeps the form filled in so the user can submit again.
                    UIUtils.showToast(response.getDes());
                }
                break;
        }
    }
}
