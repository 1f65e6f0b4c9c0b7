/*
 * Collects a probation start date and end date for the record named by the "ID" extra the caller
 * passes in, and sends them to the server. The two date fields are EditTexts that cannot take
 * focus, so a tap opens a date picker; onClick chooses the picker from each view's tag.
 * submitFeedBack checks the dates, builds the request URL with getUrl2 and sends it as request
 * type 1, and onResponse then picks the next screen from that type and the server code. EventBus
 * is registered in initView and unregistered in onDestroy, so user and department picks from other
 * screens arrive in the two @Subscribe methods. A photo popup launches TestActivity, and
 * onActivityResult adds the returned paths to mAlbumFiles.
 */
package com.dalvoto.manage.ui.activity.hr.empl.humanmanger;

import android.content.Context;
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

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.empl.Position;
import com.dalvoto.manage.model.bean.hr.empl.PositionBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.TestActivity;
import com.dalvoto.manage.ui.activity.hr.Recruitment.getInterviewMangeSendOfferList;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.jph.takephoto.model.TImage;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * All clickable views share this activity as their listener, so every click goes through the
 * single onClick below.
 */
public class TurnIntoEmpltry extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll;

    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;

     //  候选人照片


    private GridView images_gv;
    private ImagesAdapter imagesAdapter;


    //  基本信息
    private TextView depart_tv,position_tv, state_tv;
    private EditText depart_tv_data, position_tv_data;

    private ImageView depart_iv,position_iv;
    private ImageView depart_tv_data_iv, position_tv_data_iv;
    private List<DiaLogBean> list = new ArrayList<>();

    private ImageView IDcard_iv;
    private TextView IDcard_tv;
    private EditText IDcard_tv_data;

    private TextView common_add_title_tv;

    private Button submit_btn;

    /********************************共同字段*****************************/
    //  图片选择
    private ArrayList<TImage> images;
    private ArrayList<String> mAlbumFiles = new ArrayList<>();


    private TextView common_add_et;


    /******************************************************************/

    private LinearLayout common_select_ll;
    private LinearLayout common_select_three_ll;

    private TextView common_select_three_top_tv;
    private TextView common_select_three_top_right_tv;

    private TextView common_select_three_center_tv;
    private TextView common_select_three_center_right_tv;

    private TextView common_select_three_bottom_tv;
    private TextView common_select_three_bottom_right_tv;

    private EditText content_et,rate_et;//  评论和打分

    private ImageView common_add_left_iv,common_select_three_top_iv,common_select_three_center_iv,common_select_three_bottom_iv;

    private ImageView header_iv,name_iv,phone_iv,email_iv,nation_iv,birthday_iv,qq_iv,adress_iv,feedbackTime_iv,
            titl_iv,marry_iv,education_iv,major_iv,graduate_iv,complete_iv,native_iv;

    private ImageView sex_iv,interviewDay_iv,willTryDay_iv;

    private TextView name_tv, sex_tv, phone_tv, email_tv, nation_tv, birthday_tv, qq_tv, adress_tv, feedbackTime_tv
            ,titl_tv, marry_tv, education_tv, major_tv, graduate_tv, complete_tv, native_tv;

    private TextView interviewDay_tv,willTryDay_tv;

    private EditText name_tv_data, sex_tv_data, phone_tv_data, email_tv_data, nation_tv_data, birthday_tv_data, qq_tv_data, adress_tv_data, feedbackTime_tv_data
            ,titl_tv_data, marry_tv_data, education_tv_data, major_tv_data, graduate_tv_data, complete_tv_data, native_tv_data,
            interviewDay_tv_data,willTryDay_tv_data;


    private ImageView sex_tv_data_iv,  marry_tv_data_iv, education_tv_data_iv,
            birthday_tv_data_iv, interviewDay_tv_data_iv,willTryDay_tv_data_iv;

    /**
     * shareUserId is filled from a ShareUserEvb event when a user is picked on the multi-select
     * screen.
     */
    private String workId = "",shareUserId="";

    private String mttitle = "";
    private String mtschdule = "";

    /**
     * The token is read once, when the activity object is built, and every URL built here uses
     * that copy.
     */
    private String token = SPUtils.getString("token", "");

    /**
     * The caller's "ID" extra is kept here and sent as the ID query parameter in getUrl2.
     */
    private String ID="";
    private String source="";


    private String must = "*";

    private TextView must1, must2, must3, must4, must5, must6;

    // 职位列表
    private List<Position> position = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_turnintoempl_activity;
    }

    @Override
    protected void initView() {

        // Registration must come before any event can arrive; onDestroy undoes it, and both
        // @Subscribe methods depend on it.
        EventBus.getDefault().register(this);
        TextView tv = (TextView) viewHelper.getView(R.id.title_tv);
        tv.setText("试用期入职新增");

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);

        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        // A tag is needed because onClick casts every view's tag to int. The value 20 matches no
        // case in the tag switch, so only the id switch acts on this view.
        left_bar_ll.setTag(20);
        right_bar_ll.setVisibility(View.VISIBLE);
        // Reads the record id from the launching intent's extras.
        ID = getIntent().getExtras().getString("ID");



        // Both rows are built from the same included layout and share child ids, so each lookup
        // searches its own row (select1 or select2) first. Despite the depart and position names,
        // these rows hold the probation start and end dates.
        depart_tv = findViewById(R.id.select1).findViewById(R.id.common_input_top_r_tv);
        depart_tv.setText("试用期开始时间");
        position_tv = findViewById(R.id.select2).findViewById(R.id.common_input_top_r_tv);
        position_tv.setText("试用期结束时间");

        depart_iv = findViewById(R.id.select1).findViewById(R.id.common_input_top_r_iv);
        depart_iv.setImageResource(R.mipmap.midimage40);
        position_iv = findViewById(R.id.select2).findViewById(R.id.common_input_top_r_iv);
        position_iv.setImageResource(R.mipmap.midimage27);

        depart_tv_data = findViewById(R.id.select1).findViewById(R.id.common_input_top_r_right_et);
        // Turning off focus keeps the keyboard from opening. A tap then reaches onClick, and tag 4
        // opens the date picker for this field.
        depart_tv_data.setFocusable(false);
        depart_tv_data.setOnClickListener(this);
        depart_tv_data.setTag(4);

        // "请选择" is only the placeholder. submitFeedBack also rejects text equal to this string. A
        // DeptEvb event overwrites this hint with a department id, which getUrl then reads.
        depart_tv_data.setHint("请选择");

        position_tv_data = findViewById(R.id.select2).findViewById(R.id.common_input_top_r_right_et);
        position_tv_data.setFocusable(false);
        position_tv_data.setOnClickListener(this);
        // Tag 5 routes taps on the end-date field to its own date picker.
        position_tv_data.setTag(5);

        position_tv_data.setHint("请选择");

        depart_tv_data_iv = findViewById(R.id.select1).findViewById(R.id.common_input_top_r_insert_tv);
        depart_tv_data_iv.setVisibility(View.VISIBLE);
        position_tv_data_iv = findViewById(R.id.select2).findViewById(R.id.common_input_top_r_insert_tv);
        position_tv_data_iv.setVisibility(View.VISIBLE);


        // 提交
        submit_btn = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);
        // Tag 20 satisfies the int cast in onClick; like the back bar, it only triggers the
        // id-based case.
        submit_btn.setTag(20);

    }

    @Override
    public void onClick(View v) {
        // The tag is read before either switch, and both switches run on every click. A view is
        // handled by its id case and then by its tag case.
        int flag = (int) v.getTag();

        switch (v.getId()){

            case R.id.work_feedback_submit_btn://  完成

                submitFeedBack();
                break;
            case R.id.left_bar_ll:  //关闭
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


        }

        // Tags 1 to 8 select a picker or dialog for the matching field. Of these, only 4 and 5 are
        // set in initView.
        switch (flag) {
            case 1:
                UIUtils.showSelectDialog(this, UIUtils.getsexDiaLog(), sex_tv_data);
                break;
            case 2:
                UIUtils.showDateSelect(this, interviewDay_tv_data);
                break;
            case 3:
                UIUtils.showDateSelect(this, willTryDay_tv_data);
                break;
            case 4:
                UIUtils.showDateSelect(this, depart_tv_data);
                break;
            case 5:
                UIUtils.showDateSelect(this, position_tv_data);
                break;
            case 6:
                UIUtils.showDateSelect(this, birthday_tv_data);
                break;
            case 7:
                UIUtils.showSelectDialog(this, UIUtils.getMarryDiaLog(), marry_tv_data);
                break;
            case 8:
                UIUtils.showSelectDialog(this, UIUtils.getEducationDiaLog(), education_tv_data);
                break;

        }
    }

    /**
     * Builds the position lookup URL. deptId comes from the start field's hint, which the DeptEvb
     * handler sets to the chosen department id. A response for this lookup is handled as request
     * type 2 in onResponse.
     */
    protected String getUrl() {
        String url = HttpManager.get_position_BydeptID
                + "?token=" + token
                + "&deptId=" + depart_tv_data.getHint();

        return url;
    }

    protected String getParameter() {

        return null;
    }

    /**
     * Parses the JSON data into a PositionBean and returns its list of positions.
     */
    protected List<Position> parseList(String s) {

        return GsonTools.changeGsonToBean(s, PositionBean.class).getList();//  转成职位列表

    }

    /**
     * Maps each Position, keeping order, to a DiaLogBean whose key is the position value and whose
     * shown value is its text; count is left empty. For example, a position with value "3" and
     * text "Clerk" becomes key "3", value "Clerk". An empty input list gives an empty result.
     */
    private List<DiaLogBean> getDiaLog1(List<Position> list) {

        List<DiaLogBean> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DiaLogBean bean = new DiaLogBean();
            bean.setKey(list.get(i).getValue());
            bean.setValue(list.get(i).getText());
            bean.setCount("");
            result.add(bean);
        }
        return result;
    }

    //  选择人员
    private void showSharePoint(){

        // The picked users come back as a ShareUserEvb event handled by getEventBus, not through
        // an activity result.
        Bundle b=new Bundle();
        b.putString("role", "all");
        b.putBoolean("isMulitSelect", true);

        startActivity(SelectMuiltEmplListActivity.class, b);
    }



    /**
     * Checks run in this order: start date present, end date present, then start before end. The
     * request is sent only when all three pass. Each failure shows its own toast and sends
     * nothing.
     */
    private void submitFeedBack(){

        String startTime = depart_tv_data.getText().toString();//  开始时间
        String endTime = position_tv_data.getText().toString();//  结束时间

        // The placeholder check rejects a field whose text is the prompt string rather than a
        // picked date.
        if (startTime.isEmpty() || startTime.equals("请选择")){

            UIUtils.showToast("试用期开始时间不能为空");
            return;
        }

        if (endTime.isEmpty() || endTime.equals("请选择")){
            UIUtils.showToast("试用期结束时间不能为空");
            return;
        }


        try {
          // comparetoTime returns a String. Any result other than "true" counts as a bad order and
          // shows the ordering toast. A date that cannot be parsed lands in the catch below.
          if ( UIUtils.comparetoTime(startTime,endTime).equals("true")){

              // Request type 1 selects the probation-transfer branch in onResponse. getParameter
              // returns null, so all data goes in the URL query string.
              netHelper.getOrPostRequest(1, getUrl2(), getParameter(), null);
          }else {

              UIUtils.showToast("开始时间必须小于结束时间");
          }

        } catch (ParseException e) {
            UIUtils.showToast("未填写试用期的结束时间和开始时间");
            e.printStackTrace();
        }

    }




    /**
     * Reads both date fields again and appends them, with the id and token, to the transfer
     * endpoint as query parameters.
     */
    protected String getUrl2() {

        // This local copy shadows the field and holds the same value.
        String ID = this.ID;
        String startTime = depart_tv_data.getText().toString();//  开始时间
        String endTime = position_tv_data.getText().toString();//  结束时间

        String url = HttpManager.EmployeeWill_turninto_try
                + "?token=" + token
                + "&ID=" + ID
                + "&EmplTryStartTime=" + startTime
                + "&EmplTryEndTime=" + endTime;

        return url;
    }

    @Override
    protected void onResponse(BaseResponse t, int requestType) {
        super.onResponse(t, requestType);
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.dismiss();

        // requestType says which call answered: 1 is the submission and 2 the position list. In
        // every branch, code 103 closes all activities through ActivityCollector and opens
        // LoginActivity.
        switch (requestType) {
            case 0:


                if (t.getCode() == 200) {
                    UIUtils.showToast(t.getDes());
                    finish();
                } else if (t.getCode() == 103) {
                    UIUtils.showToast(t.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(t.getDes());
                    finish();
                }
                break;

            case 1:  //  转入试用期

                // On 200 the user returns to the pending-entry list. Code 101 opens the offer list
                // instead. Any other code only shows a toast and keeps this screen open so the
                // dates can be sent again.
                if (t.getCode() == 200) {
                    UIUtils.showToast(t.getDes());
                    Intent intent = new Intent();
                    intent.setClass(this, EmployeeWillEntryList.class);
                    // With CLEAR_TOP, if the list screen is already in the task, the activities
                    // above it are finished rather than a new copy being stacked on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else if (t.getCode() == 103) {
                    UIUtils.showToast(t.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else  if (t.getCode() == 101){
                    UIUtils.showToast(t.getDes());
                    startActivity(getInterviewMangeSendOfferList.class);
                    finish();
                } else {
                    UIUtils.showToast(t.getDes());
                }
                break;

            case 2:
                if (t.getCode() == 200) {

                    position = parseList(t.getData());

                    // An empty position list gets a toast instead of an empty dialog. The chosen
                    // item is written into position_tv_data.
                    if(position.size() != 0){
                        UIUtils.showSelectDialog(TurnIntoEmpltry.this, getDiaLog1(position),position_tv_data);
                    }else {

                        UIUtils.showToast("当前部门没有职位");
                    }

                } else if (t.getCode() == 103) {
                    UIUtils.showToast(t.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(t.getDes());
                    finish();
                }
                break;
        }
    }


    @Override
    protected void onError(Call call, Exception e, int requestType) {
        super.onError(call, e, requestType);
        // Only logs the failure; the base class handles the rest.
        Log.e("FeedbackWorkPlan", "失败！");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initView, so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events with a null user name are ignored. Otherwise the user id is stored for later use, and
     * the name is shown if the target view has been bound.
     */
    @Subscribe
    public void getEventBus(ShareUserEvb event) {
        if(event.getUserName()!=null ){
            shareUserId = event.getUserId();
            if (common_select_three_bottom_right_tv != null) {
                common_select_three_bottom_right_tv.setText(event.getUserName());
            }
        }

    }

    private ImageView Title_iv;
    private TextView Title_tv;
    private EditText Title_tv_data;

    /**
     * The constructor builds the popup and shows it at once, filling the screen from the bottom of
     * parent. The camera, album and cancel buttons each dismiss it after their action.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            // PopupWindow needs a non-null background together with setFocusable(true) so that an
            // outside touch or the back key dismisses it.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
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
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }

    }

    /**
     * Album pick uses flag 1 and request code 1; takePhoto uses flag 2 and request code 2.
     * onActivityResult tells them apart by that request code.
     */
    public void photo() {

        Intent intent = new Intent(TurnIntoEmpltry.this, TestActivity.class);
        intent.putExtra("flags", 1);
        startActivityForResult(intent, 1);
    }

    public void takePhoto() {

        Intent intent = new Intent(TurnIntoEmpltry.this, TestActivity.class);
        intent.putExtra("flags", 2);
        startActivityForResult(intent, 2);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches append the original path of each returned TImage to mAlbumFiles and then
        // refresh the header image. For request 1, a null intent is ignored and an empty image
        // list closes the activity. Request 2 has no such close.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    images = (ArrayList<TImage>) data.getSerializableExtra("images");
                    if (images != null && images.size() > 0) {
                        for (int i = 0; i < images.size(); i++) {
                            mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                        }
                        updateImage();
                    } else {
                        finish();
                    }
                }
                break;
            case 2:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                if (images != null && images.size() > 0) {
                    for (int i = 0; i < images.size(); i++) {
                        mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                    }
                    updateImage();
                }
                break;
        }
    }

    private void updateImage() {

        // mAlbumFiles only grows, so index 0 stays the first image ever added, even after later
        // picks. head_img_icon is used both while loading and on failure.
        GlideUtils.getInstance().LoadContextCircleBitmap(this, mAlbumFiles.get(0), header_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
    }

    @Subscribe
    public void getEventBus(DeptEvb event) {

        // Only type "1" events are handled. The department name goes into the text and the
        // department id into the hint, where getUrl reads it as deptId.
        if (event.getType().equals("1")) {

            depart_tv_data.setText(event.getDeptName());
            depart_tv_data.setHint(event.getDeptId());
            Log.e("选择部门===","选择部门"+event.getDeptId());
        }
    }

}
