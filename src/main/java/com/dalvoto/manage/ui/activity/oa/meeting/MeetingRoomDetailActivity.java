/*
 * Shows the name, capacity and equipment of one meeting room, fetched from the server by its ID.
 * initView binds the views, reads meetingRoomID from the intent extras and calls getData, which
 * sends request 1 with a URL holding the stored token and that ID. A 200 reply is parsed into
 * listBean, and initData copies its first entry into the three text views. Code 103 clears the
 * open screens and opens login, and any other code shows the server message and closes this
 * screen.
 */
package com.dalvoto.manage.ui.activity.oa.meeting;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.meeting.MeetingRoomDetailBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 会议室详情
 */

public class MeetingRoomDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These fields are assigned directly by the view binder during ButterKnife.bind, so they must
     * not be private.
     */
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.meeting_room_name_tv)
    TextView meeting_room_name_tv;
    @BindView(R.id.accommodate_number_tv)
    TextView accommodate_number_tv;
    @BindView(R.id.device_tv)
    TextView device_tv;
    private String meetingRoomID = "";
    private List<MeetingRoomDetailBean.ListBean> listBean = null;
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // getExtras() must be non-null, so the screen has to be started with a bundle. A missing
        // key gives null, which string concatenation in getUrl turns into the text "null".
        meetingRoomID = getIntent().getExtras().getString("meetingRoomID");
        title_tv.setText("会议室详情");
        left_bar_ll.setOnClickListener(this);
        // Called only from initView, so the detail is fetched once per creation and onResume does
        // not fetch it again.
        getData();
    }

    private void initData() {
        // An empty list leaves the text views as the layout defines them. listBean must already be
        // set by a successful parse when this runs.
        if(listBean.size()>0){
            meeting_room_name_tv.setText(listBean.get(0).getMeetingRoomName());
            accommodate_number_tv.setText(listBean.get(0).getCapacityPeoples());
            device_tv.setText(listBean.get(0).getEquipment());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meeting_room_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;

        }
    }

    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Id 1 is the key that onResponse switches on to route this reply to the detail branch.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // For example, token abc and ID 7 give the base URL followed by
        // ?token=abc&meetingRoomID=7.
        return HttpManager.getMeetingRoomDetail + "?token=" + SPUtils.getString("token", "") + "&meetingRoomID="+meetingRoomID;
    }

    protected String getParameter(){
        return null;
    }

    protected List<?> parseList(String str){
        // The unchecked cast in onResponse depends on this list deserialised from
        // MeetingRoomDetailBean holding ListBean items.
        return GsonTools.changeGsonToBean(str, MeetingRoomDetailBean.class).getList();
    }


    @Override
    protected void onResponse(BaseResponse response, int id) {
        // The base class sees every response first, and the switch then acts on the request id.
        super.onResponse(response, id);
        switch (id) {
            case 1://获取会议室详情
                if(response.getCode()==200){
                    response.getData();
                    listBean = (List<MeetingRoomDetailBean.ListBean>)parseList(response.getData());
                    initData();
                }else if(response.getCode()==103){
                    UIUtils.showToast(response.getDes());
                    // Code 103 means the session has expired: all collected activities are
                    // destroyed before login opens and this screen finishes.
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else{
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            // Ids 2 to 4 repeat the same 200/103/other handling and only toast on success; getData
            // itself sends only id 1.
            case 2:
                if(response.getCode()==200){
                    UIUtils.showToast(response.getDes());
                }else if(response.getCode()==103){
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else{
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 3:
                if(response.getCode()==200){
                    UIUtils.showToast(response.getDes());
                }else if(response.getCode()==103){
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else{
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 4:
                if(response.getCode()==200){
                    UIUtils.showToast(response.getDes());
                }else{
                    // Every non-200 reply for id 4 goes to isNotTwohundred, and code 103
                    // additionally forces a new login.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        Intent intent = new Intent(MeetingRoomDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            default:
                break;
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

}
