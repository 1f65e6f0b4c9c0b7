/*
 * Screen for entering a suggestion: a subject, the content text, a public or anonymous choice and
 * optional share recipients picked on another screen. initView finds the views, sets defaults and
 * registers with EventBus, and onClick routes taps by view id. getEventBus takes a ShareUserEvb
 * and stores the recipient name and id. submitFeedBack checks the inputs in order, then posts them
 * with request id 1 and a token from SPUtils, and onResponse and onError handle the reply. The
 * EventBus registration made in initView is undone in onDestroy.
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
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 新增建议
 */

public class SuggestionAddActivityOA extends BaseActivity implements View.OnClickListener {


    /**
     * ButterKnife fills these two rows in initView. The center row sets anonymityStatus to "1" and
     * the bottom row sets it to "0".
     */
    @BindView(R.id.common_add_bottom_ll)
    LinearLayout common_add_bottom_ll;
    @BindView(R.id.common_add_center_ll)
    LinearLayout common_add_center_ll;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    /**
     * Read as the subject and sent as suggestionTitle.
     */
    private EditText rate_et;// 意见箱主题
    private EditText content_et;
    private Button submit_btn;
    private TextView state_tv;
    /**
     * Backing list for the state dialog. selectState clears and refills it on every call, so the
     * dialog's tapped position indexes straight into it.
     */
    private List<DiaLogBean> list = new ArrayList<>();
    private GridView images_gv;
    private ImagesAdapter imagesAdapter;
    private ArrayList<TImage> images;
    private LinearLayout common_select_ll;
    private TextView common_select_tv, common_select_right_tv;//提交目标
    private ImageView common_add_left_iv;
    private TextView common_add_title_tv;
    private TextView common_add_et;
    private ImageView imageView3, imageView4;
    /**
     * Starts empty, but initView sets it to "1", so after initView the empty check in
     * submitFeedBack passes.
     */
    private String anonymityStatus = "";//公开状态
    /**
     * Stays empty until a ShareUserEvb with a non-null user name arrives. It is sent as it is, so
     * an empty string goes out when nobody was chosen.
     */
    private String shareUserId = "";//分享id

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_suggestion;
    }

    @Override
    protected void initView() {
        // Must run before the listeners are set on common_add_bottom_ll and common_add_center_ll
        // below, because those fields are null until bound.
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("意见箱新增");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        left_bar_ll.setOnClickListener(this);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        rate_et = ((EditText) viewHelper.getView(R.id.work_feedback_rate_et)) ;
        content_et = (EditText) viewHelper.getView(R.id.work_feedback_content_et);


        // The search starts from the common_select_view container, so common_select_ll is resolved
        // inside that part of the layout.
        common_select_ll = ((LinearLayout) findViewById(R.id.common_select_view).findViewById(R.id.common_select_ll));
        common_select_ll.setVisibility(View.VISIBLE);
        common_select_tv = (TextView) viewHelper.getView(R.id.common_select_tv);
        common_select_right_tv = (TextView) viewHelper.getView(R.id.common_select_right_tv);
        common_select_tv.setText("提交目标");
        common_select_right_tv.setHint("请选择");


        // Tapping the right-hand label opens the employee picker through showSharePoint.
        common_select_right_tv.setOnClickListener(this);


        common_add_left_iv = (ImageView) viewHelper.getView(R.id.common_add_left_iv);
        common_add_title_tv = (TextView) viewHelper.getView(R.id.common_add_title_tv);
        common_add_title_tv.setText("意见内容");
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_et = (TextView) viewHelper.getView(R.id.common_add_et);


        submit_btn = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);

        // The default icons mark the center row as selected, which matches anonymityStatus "1" set
        // just below. This is the same state a tap on common_add_center_ll produces.
        imageView3 = (ImageView) viewHelper.getView(R.id.imageView3);
        imageView4 = (ImageView) viewHelper.getView(R.id.imageView4);
        common_add_bottom_ll.setOnClickListener(this);
        common_add_center_ll.setOnClickListener(this);
        imageView3.setImageResource(R.mipmap.select_after_icon);
        imageView4.setImageResource(R.mipmap.select_pre_icon);
        anonymityStatus = "1";


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.left_bar_ll:
                finish();
                break;

            case R.id.work_feedback_state_tv:
                selectState();
                break;

            case R.id.work_feedback_submit_btn:
                submitFeedBack();
                break;
            case R.id.common_select_right_tv:
                showSharePoint();
                break;

            // The two rows act as a pair of radio options: each tap swaps the two icons and
            // overwrites anonymityStatus.
            case R.id.common_add_center_ll:
                imageView3.setImageResource(R.mipmap.select_after_icon);
                imageView4.setImageResource(R.mipmap.select_pre_icon);
                anonymityStatus = "1";
                break;

            case R.id.common_add_bottom_ll:
                imageView4.setImageResource(R.mipmap.select_after_icon);
                imageView3.setImageResource(R.mipmap.select_pre_icon);
                anonymityStatus = "0";
                break;


        }
    }

    /**
     * 选择分享人
     */
    private void showSharePoint() {
        // Extras for the picker: role "all", multi-select on and type "-1". It is started without
        // a request code. The only code shown that fills the recipient is getEventBus.
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", true);
        bundle.putString("type", "-1");
        startActivity(SelectMuiltEmplListActivity.class, bundle);
    }


    /**    * 提交意见箱内容
     */
    private void submitFeedBack() {

        // The subject comes from rate_et and the content from common_add_et. Neither value is
        // trimmed, so a text of only spaces passes the checks.
        String rate = rate_et.getText().toString();
        String feedBackWorkContent = common_add_et.getText().toString();//意见内容
        // Checks run in this order: status, subject, content. The first that fails shows its toast
        // and nothing is sent. For example, an empty subject with content "abc" shows the subject
        // toast.
        if (anonymityStatus.equals("")) {
            UIUtils.showToast("请选择公开状态");
        } else {
            if (!rate.equals("")) {
                if (!feedBackWorkContent.equals("")) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("token", SPUtils.getString("token", ""));
                    params.put("anonymityStatus", anonymityStatus);
                    params.put("suggestionTitle", rate);
                    params.put("suggestionText", feedBackWorkContent);
                    params.put("shareUserId", shareUserId);
                    // Request id 1 is passed with the post, and the outcome is handled in
                    // onResponse or onError.
                    netHelper.postRequest(1, HttpManager.Save_Suggestion, params, null);
                    new LoadingDialog(this).setMessage("正在提交").show();
                } else {
                    UIUtils.showToast("请将意见箱内容填写完整");
                }

            } else {
                UIUtils.showToast("请将意见箱主题填写完整");
            }
        }

    }

    /**
     * 选择状态
     */
    private void selectState() {
        // Clearing first stops entries from piling up when the dialog is opened more than once.
        list.clear();
        // Ten entries with keys "0" to "9" are added in key order, so each key equals its position
        // in list.
        DiaLogBean dit1 = new DiaLogBean();
        dit1.setKey("0");
        dit1.setValue("无");
        DiaLogBean dit2 = new DiaLogBean();
        dit2.setKey("1");
        dit2.setValue("私人事务");
        DiaLogBean dit3 = new DiaLogBean();
        dit3.setKey("2");
        dit3.setValue("会议");
        DiaLogBean dit4 = new DiaLogBean();
        dit4.setKey("3");
        dit4.setValue("出差");
        DiaLogBean dit5 = new DiaLogBean();
        dit5.setKey("4");
        dit5.setValue("临时外出");
        DiaLogBean dit6 = new DiaLogBean();
        dit6.setKey("5");
        dit6.setValue("假期");
        DiaLogBean dit7 = new DiaLogBean();
        dit7.setKey("6");
        dit7.setValue("电话呼叫");
        DiaLogBean dit8 = new DiaLogBean();
        dit8.setKey("7");
        dit8.setValue("工作事项");
        DiaLogBean dit9 = new DiaLogBean();
        dit9.setKey("8");
        dit9.setValue("特殊");
        DiaLogBean dit10 = new DiaLogBean();
        dit10.setKey("9");
        dit10.setValue("其他");
        list.add(dit1);
        list.add(dit2);
        list.add(dit3);
        list.add(dit4);
        list.add(dit5);
        list.add(dit6);
        list.add(dit7);
        list.add(dit8);
        list.add(dit9);
        list.add(dit10);
        DiaLogAdapter adapter = new DiaLogAdapter(this, list);
        AlertDialog diaLog_adapter = new AlertDialog.Builder(this).setTitle("请选择").
                setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped position. The label gets the entry's value and the
                        // hint gets the position as text. For example, tapping "会议" at position 2
                        // sets the hint to "2", which is also its key.
                        state_tv.setText(list.get(which).getValue());
                        state_tv.setHint(which + "");
                    }
                }).create();
        // A tap outside the dialog closes it without changing the selection.
        diaLog_adapter.setCanceledOnTouchOutside(true);
        diaLog_adapter.show();
    }

    /**
     * Opens TestActivity with extra flags 1 and request code 1. takePhoto does the same with 2 and
     * 2.
     */
    public void photo() {
        Intent i = new Intent(this, TestActivity.class);
        i.putExtra("flags", 1);
        startActivityForResult(i, 1);
    }

    public void takePhoto() {
        Intent i = new Intent(this, TestActivity.class);
        i.putExtra("flags", 2);
        startActivityForResult(i, 2);
    }

    /**
     * The base class handles the response first, then the code is checked.
     */
    @Override
    protected void onResponse(BaseResponse response, int id) {
        super.onResponse(response, id);
        new LoadingDialog(this).dismiss();
        // 200 closes this screen silently; any other code shows the server message and keeps the
        // entered text.
        if (response.getCode() == 200) {

            finish();
        } else if (response.getCode() == 103) {
            UIUtils.showToast(response.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        } else {
            UIUtils.showToast(response.getDes());
        }
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        // A failure logs and closes the loading dialog, and the screen stays open with the entered text.
        super.onError(call, e, id);
        new LoadingDialog(this).dismiss();
        Log.e("FeedbackWorkPlan", "失败！");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep delivering events to this finished activity and keep a
        // reference to it.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 接受选择分享人id和姓名
     *
     * @param event
     */
    @Subscribe
    public void getEventBus(ShareUserEvb event) {
        // An event with a null user name is ignored, which leaves the earlier label and
        // shareUserId as they were.
        if (event.getUserName() != null) {
            common_select_right_tv.setText(event.getUserName());
            shareUserId = event.getUserId();

        }
    }


    /**
     * Popup with camera, album and cancel buttons. It appears at the bottom of parent as soon as
     * it is constructed. The camera button calls takePhoto, the album button calls photo and the
     * cancel button only closes the popup, and each of the three closes it.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            // The popup fills the whole parent window. ll_popup slides in from the bottom while
            // the whole view fades in.
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setContentView(view);
            // Because the popup is shown here in the constructor, creating an instance is enough
            // to display it. The buttons are wired after it is shown.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    takePhoto();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

}
