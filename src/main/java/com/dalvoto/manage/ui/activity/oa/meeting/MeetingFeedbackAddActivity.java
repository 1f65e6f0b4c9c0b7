/*
 * Shows a form for adding feedback to one meeting, with a title, required content text and a grid
 * of chosen pictures, and uploads it. initView reads the meeting title, meeting ID and company ID
 * from the starting intent and wires the views. Picker results arrive in onActivityResult and are
 * appended to the path list that the grid adapter also displays. submitMeetingFeedBack checks both
 * text fields and sends text plus paths, and onResponse closes the screen or sends the user to
 * login depending on the response code.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.popupwindows.PopupWindowsUtil;
import com.jph.takephoto.model.TImage;

import java.util.ArrayList;
import java.util.HashMap;

public class MeetingFeedbackAddActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.left_bar_ll)
    LinearLayout     left_bar_ll;//返回按钮
    @BindView(R.id.title_tv)
    TextView         title_tv;//标题
    @BindView(R.id.meeting_title_tv)
    TextView         meeting_title_tv;//会议名称

    @BindView(R.id.feedback_title_et)
    TextView feedback_title_et;//反馈标题
    @BindView(R.id.required_tv)
    TextView         required_tv;//反馈内容必填
    @BindView(R.id.common_add_title_tv)
    TextView         common_add_title_tv;//反馈内容


    @BindView(R.id.common_add_et)
    EditText      common_add_et;//反馈内容
    @BindView(R.id.work_feedback_submit_btn)
    Button         submit_btn;//提交



    @BindView(R.id.images_gv)
    GridView images_gv;//图片

    /**
     * Holds the last batch returned by the picker; it is replaced on every result, not
     * accumulated.
     */
    private ArrayList<TImage> images;
    /**
     * The same list object is handed to the adapter in initView, so what is appended here is both
     * what the grid shows and what gets uploaded.
     */
    private ArrayList<String>mAlbumFiles = new ArrayList<>();//需要上传的图
    private ImagesAdapter imagesAdapter;//图片适配器

    private String   meetingTitle = "";//会议名称
    private String   meetingID = "";//会议id
    private String   companyID = "";//公司id





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without an images extra, such as an empty return from the picker, leaves the
        // current list untouched.
        if (data == null || data.getSerializableExtra("images") == null) {
            return;
        }
        switch (requestCode){
            case 1:
                images= (ArrayList<TImage>) data.getSerializableExtra("images");
                // Paths are appended, not replaced: with 2 paths already held and 3 new images
                // returned, the list grows to 5.
                for (int i=0;i<images.size();i++){
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                // The adapter is refreshed only when at least one image came back.
                if(images.size()>0){
                    imagesAdapter.notifyDataSetChanged();
                }
                UIUtils.setListViewHeightBasedOnChildren(images_gv,3);
                break;
            // Request code 2 is handled exactly like request code 1.
            case 2:
                images= (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i=0;i<images.size();i++){
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if(images.size()>0){
                    imagesAdapter.notifyDataSetChanged();
                }
                UIUtils.setListViewHeightBasedOnChildren(images_gv,3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        Intent intent=getIntent();
        // getExtras returns null when no extras were supplied, so the caller must put all three
        // strings into the intent.
        meetingTitle=intent.getExtras().getString("meetingTitle");
        meetingID=intent.getExtras().getString("meetingID");
        companyID=intent.getExtras().getString("companyID");
        left_bar_ll.setOnClickListener(this);
        title_tv.setText("会议反馈新增");


        meeting_title_tv.setText(meetingTitle);

        required_tv.setVisibility(View.VISIBLE);//反馈必填
        common_add_title_tv.setText("反馈内容");
        common_add_et.setHint("请输入反馈内容...");

        submit_btn.setOnClickListener(this);


        // The adapter receives mAlbumFiles itself, so later additions appear once
        // notifyDataSetChanged is called.
        imagesAdapter = new ImagesAdapter(MeetingFeedbackAddActivity.this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        //添加 图片
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only position 0 opens the popup anchored on the grid; taps on any other cell do
                // nothing here.
                switch (position){
                    case 0:
                        // 通过pop窗口选择图片
                        new PopupWindowsUtil(MeetingFeedbackAddActivity.this,images_gv);
                        break;
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll://退出
                // Resets the shared static editing flag on BaseApplication before leaving.
                BaseApplication.isEditData = false;
                this.finish();
                break;
            case R.id.work_feedback_submit_btn://提交反馈
                submitMeetingFeedBack();
                break;

        }
    }

    private void submitMeetingFeedBack(){
        // Both checks compare only against the empty string, so text made of spaces passes; the
        // title is checked first, and only the first failing field's message is shown.
        if(!feedback_title_et.getText().toString().equals("")){
            if(!common_add_et.getText().toString().equals("")){
                HashMap<String,String>hashMap=new HashMap<>();
                // The token falls back to an empty string if none is stored.
                hashMap.put("token", SPUtils.getString("token",""));
                hashMap.put("meetingID",meetingID);
                hashMap.put("title",feedback_title_et.getText().toString());//标题
                hashMap.put("content",common_add_et.getText().toString());//内容
                hashMap.put("remark","");//备注
                hashMap.put("companyID",companyID);//公司id
                // The picked file paths travel with the form fields in one upload call, and the
                // loading dialog is shown only after that call has been started.
                netHelper.upLoadImageToServer(HttpManager.addMeetingFeedback, hashMap, mAlbumFiles);
                LoadingDialog loadingDialog = new LoadingDialog(MeetingFeedbackAddActivity.this);
                loadingDialog.setMessage("正在提交").show();

            }else {
                UIUtils.showToast("反馈内容不能为空");
            }

        }else {
            UIUtils.showToast("反馈标题不能为空");
        }



    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        switch (requestCode) {//新增反馈
            case 0:
                new LoadingDialog(this).dismiss();
                // 200 shows the server message and closes; 103 means the login expired, so
                // ActivityCollector.onDestroyAll runs and the login screen opens; any other code
                // shows the message and closes as well.
                if(response.getCode()==200){
                    UIUtils.showToast(response.getDes());
                    finish();
                }else if (response.getCode() == 103) {
                    //身份过期，需要重新登录
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    this.finish();
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;

        }

    }

    @Override
    protected int getLayoutId() {
        // Layout that must contain every ID bound by the view binder.
        return R.layout.activity_meeting_feedback_add;
    }

}
