/*
 * Lets the user create a schedule entry (title, start and end time, type, content, people to
 * notify and attached images) and upload it with HttpManager.Save_Schedule. initView wires the
 * views and registers with EventBus, and onClick sends each tap to its handler. The recipient
 * picker reports back through an EventBus event that getEventBus stores in shareUserId. Picked
 * images come back through onActivityResult, which appends their paths to mAlbumFiles, the list
 * shown by the grid and sent with the upload. submitFeedBack checks the inputs and sends them, and
 * onResponse and onError handle the reply. The EventBus registration in initView is paired with
 * unregistering in onDestroy.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.TestActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.adapter.hr.DiaLogAdapter;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.jph.takephoto.model.TImage;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScheduleAddActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout left_bar_ll, right_bar_ll;
    private TextView common_select_three_bottom_tv,common_select_three_bottom_right_tv, state_tv, common_add_title_tv,common_add_et,common_select_three_center_tv,common_select_three_center_right_tv,
            common_select_three_top_tv,common_select_three_top_right_tv;
    private EditText content_et, rate_et;
    private Button submit_btn;
    /**
     * Backs the type dialog in selectState, which clears and refills it each time so list
     * positions line up with keys "0" to "9".
     */
    private List<DiaLogBean> list = new ArrayList<>();
    /**
     * Holds only the latest batch returned by the image picker and is overwritten on every
     * onActivityResult.
     */
    private ArrayList<TImage> images;
    private GridView images_gv;
    private ImagesAdapter imagesAdapter;
    /**
     * Image file paths. onActivityResult appends to this list and submitFeedBack uploads it; the
     * same list object is handed to ImagesAdapter, so the grid and the upload see the same
     * entries.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    private String workId = "";
    /**
     * Stays empty until getEventBus receives a picker result, so a schedule submitted without
     * choosing recipients sends an empty shareUserId.
     */
    private String shareUserId = "";
    private LinearLayout common_select_ll,common_select_three_ll,common_select_four_bottom_ll;
    private ImageView common_select_three_top_iv,common_select_three_center_iv,common_select_three_bottom_iv,common_add_left_iv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scheduel_add;
    }

    @Override
    protected void initView() {
        // Registration must happen before the recipient picker opens, because the selection
        // arrives as an event while this screen sits behind the picker.
        EventBus.getDefault().register(this);
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("日程新增");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        right_bar_ll.setVisibility(View.VISIBLE);
        state_tv = (TextView) viewHelper.getView(R.id.work_feedback_state_tv);
        state_tv.setOnClickListener(this);
        rate_et = (EditText) viewHelper.getView(R.id.work_feedback_rate_et);
        content_et = (EditText) viewHelper.getView(R.id.work_feedback_content_et);

        // The shared select layout holds a two-row block and a three-row block; this screen hides
        // the first and shows the second for start time, end time and notification range.
        common_select_ll = (LinearLayout)findViewById(R.id.common_select_view).findViewById(R.id.common_select_ll);
        common_select_ll.setVisibility(View.GONE);
        common_select_three_ll = (LinearLayout)findViewById(R.id.common_select_view).findViewById(R.id.common_select_three_ll);
        common_select_three_ll.setVisibility(View.VISIBLE);

        //开始时间点击事件
        common_select_three_top_iv = (ImageView) viewHelper.getView(R.id.common_select_three_top_iv);
        common_select_three_top_iv.setImageResource(R.mipmap.start_time_icon);
        common_select_three_top_tv = (TextView) viewHelper.getView(R.id.common_select_three_top_tv);
        common_select_three_top_tv.setText("开始时间");
        common_select_three_top_right_tv = (TextView) viewHelper.getView(R.id.common_select_three_top_right_tv);
        common_select_three_top_right_tv.setHint("请选择开始时间");
        common_select_three_top_right_tv.setOnClickListener(this);

        //结束时间点击事件
        common_select_three_center_iv = (ImageView) viewHelper.getView(R.id.common_select_three_center_iv);
        common_select_three_center_iv.setImageResource(R.mipmap.end_time_icon);
        common_select_three_center_tv = (TextView) viewHelper.getView(R.id.common_select_three_center_tv);
        common_select_three_center_tv.setText("结束时间");
        common_select_three_center_right_tv = (TextView) viewHelper.getView(R.id.common_select_three_center_right_tv);
        common_select_three_center_right_tv.setHint("请选择结束时间");
        // The fourth row of the shared layout is not used here and stays hidden.
        common_select_four_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_select_four_bottom_ll);
        common_select_four_bottom_ll.setVisibility(View.GONE);
        common_select_three_center_right_tv.setOnClickListener(this);
        //通知范围点击事件
        common_select_three_bottom_iv = (ImageView) viewHelper.getView(R.id.common_select_three_bottom_iv);
        common_select_three_bottom_iv.setImageResource(R.mipmap.share_point_icon);
        common_select_three_bottom_tv = (TextView) viewHelper.getView(R.id.common_select_three_bottom_tv);
        common_select_three_bottom_tv.setText("通知范围");
        common_select_three_bottom_right_tv = (TextView) viewHelper.getView(R.id.common_select_three_bottom_right_tv);
        common_select_three_bottom_right_tv.setHint("请选择通知范围");
        common_select_three_bottom_right_tv.setOnClickListener(this);

        //标题
        common_add_left_iv = (ImageView) viewHelper.getView(R.id.common_add_left_iv);
        common_add_title_tv = (TextView) viewHelper.getView(R.id.common_add_title_tv);
        common_add_title_tv.setText("日程内容");
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        // Declared and cast as a TextView, and submitFeedBack reads it as the schedule content.
        common_add_et = (TextView) viewHelper.getView(R.id.common_add_et);

        submit_btn = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);
        images_gv = (GridView) viewHelper.getView(R.id.images_gv);
        imagesAdapter = new ImagesAdapter(this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // Only the first grid cell opens the photo source popup; taps on any other cell do
                // nothing here.
                if (index == 0) {
                    new PopupWindows(ScheduleAddActivity.this, images_gv);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_select_three_bottom_right_tv:
                showSharePoint();
                break;
            case R.id.common_select_three_center_right_tv:
                // The date-time picker writes its choice into the TextView it is given, and
                // submitFeedBack reads that text back as the end (or, below, start) time.
                UIUtils.showDateTimeSelect(this,common_select_three_center_right_tv);
                break;
            case R.id.common_select_three_top_right_tv:
                UIUtils.showDateTimeSelect(this,common_select_three_top_right_tv);
                break;
            case R.id.work_feedback_state_tv:
                // The value submitted as agendaType is taken from state_tv's hint, not its text,
                // so it depends on what showSelectDialog stores in the hint.
                UIUtils.showSelectDialog(this, UIUtils.customDiaLog(new String[]{"无", "私人事务", "会议", "出差", "临时外出", "假期", "电话呼叫", "工作事项", "特殊", "其他"}), state_tv);
                break;
            case R.id.work_feedback_submit_btn:
                submitFeedBack();
                break;
            default:
                break;
        }
    }

    private void showSharePoint() {
        Bundle bundle = new Bundle();
        // Asks the picker for all roles with multi-select on. The choice returns through EventBus
        // to getEventBus, not through onActivityResult.
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", true);
        bundle.putString("type", "-1");
        startActivity(SelectMuiltEmplListActivity.class, bundle);

    }

    /**
     * Checks run in a fixed order. The time comparison comes first, and its string result must
     * equal "true". Only then do the empty-field checks run, and the first one that fails shows
     * its toast and stops the submit. A ParseException from the comparison is caught and reported
     * as missing times. In every other non-"true" case the user is told the start must be before
     * the end.
     */
    private void submitFeedBack() {
        try {
            // The title comes from the field named rate_et, and the content from common_add_et.
            String title = rate_et.getText().toString();
            String startTime = common_select_three_top_right_tv.getText().toString();
            String endTime = common_select_three_center_right_tv.getText().toString();
            String content = common_add_et.getText().toString();
            String agendaType = state_tv.getHint().toString();
            //upload
            if (UIUtils.comparetocurteTime(startTime,endTime).equals("true")) {
                if (startTime.equals("")) {
                    UIUtils.showToast("开始时间不能为空");
                } else if (endTime.equals("")) {
                    UIUtils.showToast("结束时间不能为空");
                } else if (title.equals("")) {
                    UIUtils.showToast("标题不能为空");
                } else if (content.equals("")) {
                    UIUtils.showToast("日程内容不能为空");
                }else if (agendaType.equals("")) {
                    UIUtils.showToast("日程类型不能为空");
                }else {
                    HashMap<String, String> map = new HashMap<>();
                    // The token is read from stored preferences and defaults to an empty string
                    // when none is saved.
                    map.put("token", SPUtils.getString("token", ""));
                    map.put("agendaTitle", title);
                    map.put("agendaType", agendaType);
                    map.put("startTime", startTime);
                    map.put("endTime", endTime);
                    map.put("agendaText", content);
                    map.put("shareUserId", shareUserId);
                    // Sends the fields together with every path in mAlbumFiles; the server reply
                    // is expected in onResponse or onError.
                    netHelper.upLoadImageToServer(HttpManager.Save_Schedule, map, mAlbumFiles);
                    // Shows a progress message while the submission is pending.
                    new LoadingDialog(this).setMessage("正在提交").show();
                }
            } else {
                UIUtils.showToast("开始时间必须小于结束时间");
            }
        } catch (ParseException e) {
            UIUtils.showToast("未填写结束时间和开始时间");
            e.printStackTrace();
        }
    }

    /**
     * Builds ten key/value entries with keys "0" to "9", in the same order as the labels used in
     * onClick, and shows them in a dialog. Picking an entry puts its label in state_tv's text and
     * its position in the hint. For example, tapping 会议 at position 2 sets the text to 会议 and the
     * hint to "2", which submitFeedBack would then send as agendaType.
     */
    private void selectState() {
        list.clear();
        DiaLogBean asker = new DiaLogBean();
        asker.setKey("0");
        asker.setValue("无");
        DiaLogBean emplyee = new DiaLogBean();
        emplyee.setKey("1");
        emplyee.setValue("私人事务");
        DiaLogBean boss = new DiaLogBean();
        boss.setKey("2");
        boss.setValue("会议");
        DiaLogBean boss1 = new DiaLogBean();
        boss1.setKey("3");
        boss1.setValue("出差");
        DiaLogBean boss2 = new DiaLogBean();
        boss2.setKey("4");
        boss2.setValue("临时外出");
        DiaLogBean boss3 = new DiaLogBean();
        boss3.setKey("5");
        boss3.setValue("假期");
        DiaLogBean boss4 = new DiaLogBean();
        boss4.setKey("6");
        boss4.setValue("电话呼叫");
        DiaLogBean boss5 = new DiaLogBean();
        boss5.setKey("7");
        boss5.setValue("工作事项");
        DiaLogBean boss6 = new DiaLogBean();
        boss6.setKey("8");
        boss6.setValue("特殊");
        DiaLogBean boss7 = new DiaLogBean();
        boss7.setKey("9");
        boss7.setValue("其他");
        list.add(asker);
        list.add(emplyee);
        list.add(boss);
        list.add(boss1);
        list.add(boss2);
        list.add(boss3);
        list.add(boss4);
        list.add(boss5);
        list.add(boss6);
        list.add(boss7);
        DiaLogAdapter ad = new DiaLogAdapter(this, list);
        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("请选择").setAdapter(ad, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                // Position indexes straight into list because entries were added in key order, so
                // position equals key.
                state_tv.setText(list.get(position).getValue());
                state_tv.setHint(position + "");
            }
        }).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Opens TestActivity with flags 1 for the popup's photo button; request code 1 matches the
     * first case in onActivityResult.
     */
    public void photo() {
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 1);
        startActivityForResult(intent, 1);
    }

    /**
     * Opens TestActivity with flags 2 for the popup's camera button; request code 2 matches the
     * second case in onActivityResult.
     */
    public void takePhoto() {
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 2);
        startActivityForResult(intent, 2);

    }

    //点击添加照片
    public class PopupWindows extends PopupWindow {

        /**
         * The popup shows itself from the constructor, so creating an instance is all a caller
         * needs to do; the click on grid cell 0 does just that.
         */
        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            setWidth(WindowManager.LayoutParams.FILL_PARENT);
            setHeight(WindowManager.LayoutParams.FILL_PARENT);
            // An empty background drawable combined with setFocusable(true) lets the back key
            // dismiss the popup.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setContentView(view);
            // The popup is shown before its buttons are wired; the listeners still take effect
            // because they are set on the same inflated view.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);

            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Each action starts the picker first and then dismisses the popup; cancel
                    // only dismisses it.
                    takePhoto();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int id) {
        super.onResponse(baseResponse, id);
        new LoadingDialog(this).dismiss();
        // Code 200 closes this screen after showing the server message; any other code keeps it
        // open with the entered text. Code 103 also clears every open activity and opens the login screen.
        if (baseResponse.getCode() == 200) {
            UIUtils.showToast(baseResponse.getDes());
            finish();
        } else if (baseResponse.getCode() == 103) {
            UIUtils.showToast(baseResponse.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        } else {
            UIUtils.showToast(baseResponse.getDes());
        }
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        new LoadingDialog(this).dismiss();
        Log.e("FeedbackWorkPlan", "失败！");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes are handled the same way: read the "images" extra, append each
        // original path to mAlbumFiles, refresh the grid only when the batch is non-empty, then
        // recompute the grid height. Results add to earlier picks. For example, one stored path
        // plus a batch of two leaves three paths to upload.
        switch (requestCode) {
            case 1:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if (images.size() > 0) {
                    imagesAdapter.notifyDataSetChanged();
                }
                // Recomputes the grid's height after its list may have changed.
                UIUtils.setListViewHeightBasedOnChildren(images_gv,3);
                break;
            case 2:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if (images.size() > 0) {
                    imagesAdapter.notifyDataSetChanged();
                }
                UIUtils.setListViewHeightBasedOnChildren(images_gv,3);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops picker events from reaching this destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(ShareUserEvb shareUserEvb){
        if (shareUserEvb.getUserName()!= null){
            common_select_three_bottom_right_tv.setText(shareUserEvb.getUserName());
            shareUserId = shareUserEvb.getUserId();
        }
    }
}
