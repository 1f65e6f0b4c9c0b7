/*
 * Lets the user submit progress feedback on one master task. initView reads the task id, title and
 * current schedule from the intent extras. It shows the title and today's date as read-only fields
 * and caps the completion-rate field at the share still left. It also wires up the image grid and
 * the back and submit buttons. Images picked in TestActivity come back through onActivityResult
 * and are appended to mAlbumFiles, the list handed to imagesAdapter. submitFeedBack sends the
 * fields and that list through netHelper, and onResponse or onError handles the reply. EventBus is
 * registered in initView and unregistered in onDestroy so getEventBus can receive chosen users.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The screen's click handling, network callbacks and picker results all meet here. initView must
 * run first, because every later method reads the views and extras it sets up.
 */
public class TaskFeedBackAddActivityOA extends BaseActivity implements View.OnClickListener {
    private LinearLayout right_bar_ll, left_bar_ll;
    private LinearLayout common_select_three_ll, common_select_ll;
    private TextView common_select_three_top_tv, common_select_three_center_tv, common_select_three_bottom_tv;
    private TextView common_select_three_top_right_tv, common_select_three_center_right_tv, common_select_three_bottom_right_tv;
    private ImageView common_select_three_top_iv, common_select_three_center_iv, common_select_three_bottom_iv;
    private ImageView common_add_left_iv;
    private TextView common_add_title_tv;
    private TextView common_add_et;
    /**
     * Holds the ten state options that selectState rebuilds each time. The dialog's click handler
     * indexes into this same list, so it must not change while the dialog is open.
     */
    private List<DiaLogBean> list = new ArrayList<>();
    private ImagesAdapter imagesAdapter;
    private Button submit_btn;
    private ArrayList<TImage> images;
    private GridView images_gv;
    /**
     * Paths of every image chosen so far, in pick order. imagesAdapter is built on this list and
     * refreshed after additions, and submitFeedBack uploads the whole list.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    protected String getParameter() {
        return null;
    }
    private EditText Title_tv_data, feedbackTime_tv_data, complete_tv_data;
    private TextView Title_tv, feedbackTime_tv, complete_tv;
    private ImageView Title_iv, feedbackTime_iv, complete_iv;
    private TextView state_tv;
    private EditText content_et, rate_et;
    private String workId = "";
    /**
     * Filled by getEventBus when a user selection event arrives; stays empty until then.
     */
    private String shareUserId = "";

    /**
     * Task id from the "id" extra, sent to the server as masterTaskID.
     */
    private String ID = "";

    private String mttitle = "";
    /**
     * Current schedule from the "mtschedul" extra. It is parsed with Integer.valueOf in several
     * places, so it must hold an integer string. submitFeedBack also sends it unchanged as
     * mtSchedule.
     */
    private String mtschdule = "";
    /**
     * Ceiling for the completion rate. The allowed entry is this minus mtschdule, so a schedule of
     * 30 leaves 70.
     */
    private int defaultMtschdule = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.task_feedback_add;
    }

    @Override
    protected void initView() {
        // Registered before any user selection can be made, so a ShareUserEvb posted later reaches
        // getEventBus.
        EventBus.getDefault().register(this);
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("任务反馈");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        right_bar_ll.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so the starting intent must carry extras. A
        // missing "mtschedul" would make the Integer.valueOf calls below throw.
        ID = intent.getExtras().getString("id");
        mttitle = intent.getExtras().getString("mttitle");
        mtschdule = intent.getExtras().getString("mtschedul");

        //三个输入框同时出现的样式
        Title_iv = findViewById(R.id.edit1).findViewById(R.id.common_input_top_r_iv);
        Title_iv.setImageResource(R.mipmap.midimage46);

        feedbackTime_iv = findViewById(R.id.edit2).findViewById(R.id.common_input_top_r_iv);
        feedbackTime_iv.setImageResource(R.mipmap.feed_time_icon);

        complete_iv = findViewById(R.id.edit3).findViewById(R.id.common_input_top_r_iv);
        complete_iv.setImageResource(R.mipmap.finish_rate_icon);

        Title_tv = findViewById(R.id.edit1).findViewById(R.id.common_input_top_r_tv);
        Title_tv.setText("任务标题");

        feedbackTime_tv = findViewById(R.id.edit2).findViewById(R.id.common_input_top_r_tv);
        feedbackTime_tv.setText("反馈时间");

        complete_tv = findViewById(R.id.edit3).findViewById(R.id.common_input_top_r_tv);
        complete_tv.setText("完成率");

        Title_tv_data = findViewById(R.id.edit1).findViewById(R.id.common_input_top_r_right_et);// 标题
        feedbackTime_tv_data = findViewById(R.id.edit2).findViewById(R.id.common_input_top_r_right_et);
        complete_tv_data = findViewById(R.id.edit3).findViewById(R.id.common_input_top_r_right_et);
        complete_tv_data.setInputType(InputType.TYPE_CLASS_NUMBER);//int型数字类型
        // Shows the remaining headroom in the hint. With mtschdule "30", the hint reads the
        // maximum as 70.
        complete_tv_data.setHint("请输入(最高:"+String.valueOf(defaultMtschdule-Integer.valueOf(mtschdule))+")");

        // The watcher is kept in the view's tag (set below), so a second run of initView on the
        // same view removes the old one instead of stacking two.
        if (complete_tv_data.getTag() instanceof TextWatcher) {
            complete_tv_data.removeTextChangedListener((TextWatcher) complete_tv_data.getTag());
        }
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skipped when the field is empty, because Integer.valueOf("") would throw a
                // NumberFormatException.
                if(!(s.toString()).equals("")){
                    // Clamps the input to the headroom. With mtschdule "30", typing 85 is replaced
                    // by "70". That setText fires afterTextChanged again, but 70 is not above 70,
                    // so the loop stops.
                    if(Integer.valueOf(s.toString()) > (defaultMtschdule - Integer.valueOf(mtschdule))){
                        complete_tv_data.setText(String.valueOf(defaultMtschdule - Integer.valueOf(mtschdule)));
                    }
                }
            }
        };
        complete_tv_data.addTextChangedListener(textWatcher);
        // Stores the watcher so the removal check above can find it.
        complete_tv_data.setTag(textWatcher);

        //三个输入框结束

        common_add_left_iv = (ImageView) viewHelper.getView(R.id.common_add_left_iv);
        common_add_title_tv = (TextView) viewHelper.getView(R.id.common_add_title_tv);
        common_add_title_tv.setText("反馈内容");
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_et = (TextView) viewHelper.getView(R.id.common_add_et);
        common_add_et.setHint("请输入任务反馈...");
        submit_btn = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);
        images_gv = (GridView) viewHelper.getView(R.id.images_gv);
        imagesAdapter = new ImagesAdapter(this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                // Only the first grid cell opens the camera/album popup; taps on other cells do
                // nothing here.
                if (position == 0) {
                    new PopupWindows(TaskFeedBackAddActivityOA.this, images_gv);
                }
            }
        });
        // Fills the read-only title and date fields once the views exist.
        getData();
    }

    public void getData() {
        initdata();
    }

    public void initdata() {
        String title= mttitle;
        Title_tv_data.setText(title);
        // Non-focusable, so the task title and date are shown but cannot be edited.
        Title_tv_data.setFocusable(false);
        // Today's date in the device's default time zone, for example a day in March formatted as
        // yyyy-03-dd.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String   str = sdf.format(curDate);
        feedbackTime_tv_data.setText(str);
        feedbackTime_tv_data.setFocusable(false);
    }

    @Override
    public void onClick(View v) {
        // initView registers this listener on the back bar and the submit button; each case routes
        // one view id to its action.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_select_three_top_right_tv:
                UIUtils.showDateSelect(this, common_select_three_top_right_tv);
                break;
            case R.id.common_select_three_center_right_tv:
                UIUtils.showDateSelect(this, common_select_three_center_right_tv);
                break;
            case R.id.common_select_three_bottom_right_tv:
                showSharePoint();
                break;
            //选择状态
            case R.id.work_feedback_state_tv:
                selectState();
                break;
            case R.id.work_feedback_submit_btn://反馈提交
                submitFeedBack();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the employee picker in multi-select mode for all roles. The chosen users come back as
     * a ShareUserEvb through getEventBus, not as an activity result.
     */
    private void showSharePoint() {
        Bundle bundle = new Bundle();
        //可设置只能选择一个或者多个
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", true);
        startActivity(SelectMuiltEmplListActivity.class, bundle);
    }

    /**
     * 提交反馈
     */
    private void submitFeedBack() {
        // Content is checked before the rate, so an empty content field gets its toast even when
        // the rate is also empty. A request is sent only when both fields are non-empty.
        String feedbackSchedule = complete_tv_data.getText().toString();
        String feedbackContent = common_add_et.getText().toString();
        if(!feedbackContent.equals("")){
            if(!feedbackSchedule.equals("")){
                HashMap<String, String> param = new HashMap<>();
                // Token read from SPUtils, defaulting to an empty string when none is stored.
                param.put("token", SPUtils.getString("token", ""));
                param.put("masterTaskID", ID);
                param.put("feedBackSchedule", feedbackSchedule);
                param.put("feedBackContent", feedbackContent);
                param.put("mtSchedule", mtschdule);
                netHelper.upLoadImageToServer(HttpManager.Save_Taskfeedback, param, mAlbumFiles);
                // The loading dialog goes up right after the upload call; onResponse and onError
                // both call dismiss on a LoadingDialog.
                new LoadingDialog(this).setMessage("正在提交").show();
            } else {
                UIUtils.showToast("请输入完成率");
            }

        }else {
            UIUtils.showToast("任务反馈不能为空");
        }
    }

    //选择状态
    private void selectState() {
        // Cleared first so opening the dialog again does not append a second set of ten entries.
        list.clear();
        DiaLogBean dialogBean1 = new DiaLogBean();
        dialogBean1.setKey("0");
        dialogBean1.setValue("无");
        DiaLogBean dialogBean2 = new DiaLogBean();
        dialogBean2.setKey("1");
        dialogBean2.setValue("私人事务");
        DiaLogBean dialogBean3 = new DiaLogBean();
        dialogBean3.setKey("2");
        dialogBean3.setValue("会议");
        DiaLogBean dialogBean4 = new DiaLogBean();
        dialogBean4.setKey("3");
        dialogBean4.setValue("出差");
        DiaLogBean dialogBean5 = new DiaLogBean();
        dialogBean5.setKey("4");
        dialogBean5.setValue("临时外出");
        DiaLogBean dialogBean6 = new DiaLogBean();
        dialogBean6.setKey("5");
        dialogBean6.setValue("假期");
        DiaLogBean dialogBean7 = new DiaLogBean();
        dialogBean7.setKey("6");
        dialogBean7.setValue("电话呼叫");
        DiaLogBean dialogBean8 = new DiaLogBean();
        dialogBean8.setKey("7");
        dialogBean8.setValue("工作事项");
        DiaLogBean dialogBean9 = new DiaLogBean();
        dialogBean9.setKey("8");
        dialogBean9.setValue("特殊");
        DiaLogBean dialogBean10 = new DiaLogBean();
        dialogBean10.setKey("9");
        dialogBean10.setValue("其他");
        list.add(dialogBean1);
        list.add(dialogBean2);
        list.add(dialogBean3);
        list.add(dialogBean4);
        list.add(dialogBean5);
        list.add(dialogBean6);
        list.add(dialogBean7);
        list.add(dialogBean8);
        list.add(dialogBean9);
        list.add(dialogBean10);
        DiaLogAdapter dialogAdapter = new DiaLogAdapter(this, list);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("请选择")
                .setAdapter(dialogAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tapped index picks the entry. Its value becomes the text and the
                        // index itself is kept as the hint string, so choosing the third entry
                        // stores hint "2".
                        state_tv.setText(list.get(which).getValue());
                        state_tv.setHint(which + "");
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * Album picker: flags 1 and request code 1. takePhoto uses 2 and 2; onActivityResult handles
     * both codes the same way.
     */
    public void photo() {
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 1);
        startActivityForResult(intent, 1);
    }

    public void takePhoto() {
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 2);
        startActivityForResult(intent, 2);
    }

    /**
     * Bottom sheet offering camera, album or cancel. Building an instance shows it at once, and
     * each button dismisses it after acting.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setContentView(view);
            // Shown from the constructor, so the caller never calls show itself.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The picker activity is started before the popup closes; its result arrives
                    // later in onActivityResult.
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
    protected void onResponse(BaseResponse response, int Status) {
        super.onResponse(response, Status);
        new LoadingDialog(this).dismiss();
        // Code 200 closes the screen. Code 103 shows the message, closes every tracked activity
        // and opens the login screen. Any other code shows the message and closes the screen.
        if (response.getCode() == 200) {
            finish();
        } else if (response.getCode() == 103) {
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
    protected void onError(Call call, Exception e, int Status) {
        super.onError(call, e, Status);
        new LoadingDialog(this).dismiss();
        // A failed request closes the loading dialog and logs. The screen stays open, so the user
        // can submit again.
        Log.e("FeedbackWorkPlan", "失败！");
    }

    // 当startActivityForResult执行结束后， finish活动A后回到活动B
// 会调用活动B的onActivityResult方法。
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 参数一为请求码
        // 参数二为结果码
        // 参数三为上一个Activity返回过来的数据

        if (data == null) {
            // A result without data leaves mAlbumFiles and the grid untouched.
            return;
        }
        switch (requestCode) {
            case 1:
                // Each returned TImage's original path is appended, so repeated picks add up.
                // Picking two images and then one more leaves three paths in mAlbumFiles.
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                // The adapter is refreshed only when the batch is non-empty. The grid height below
                // is recomputed either way.
                if (images.size() > 0)
                    //刷新图片列表
                    imagesAdapter.notifyDataSetChanged();
                // Resizes the grid to its items so all picked images show, with 3 passed as the
                // column argument.
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;

            case 2:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if (images.size() > 0)
                    //刷新图片列表
                    imagesAdapter.notifyDataSetChanged();
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so events stop reaching this destroyed activity.
        EventBus.getDefault().unregister(this);

    }

    @Subscribe//有了这个注解才可以成为订阅者，才能收到发布中的信息
    public void getEventBus(ShareUserEvb shareUserEvb) {
        // Events with a null user name are ignored. Otherwise the shown name and the stored
        // shareUserId are updated together.
        if (shareUserEvb.getUserName() != null) {
            common_select_three_bottom_right_tv.setText(shareUserEvb.getUserName());
            shareUserId = shareUserEvb.getUserId();
        }

    }
}
