/*
 * Records why an employee left. It loads the employee named by the emplID extra and shows their
 * name, number and photo. The user then picks one of two leave types, which decides which reason
 * list the picker offers, and submits the reason and an optional remark with the ID extra. Both
 * server calls go through netHelper and come back to onResponse, keyed by request type 1 (load) or
 * 2 (save). EventBus registration opens in initView and closes in onDestroy.
 */
package com.dalvoto.manage.ui.activity.hr.empl.humanmanger;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.TestActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.jph.takephoto.model.TImage;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Clicks from the back bar, reason field, submit button and both leave-type icons all route to the
 * single onClick switch, keyed by view id.
 */
public class AddLeaveReason extends BaseActivity implements View.OnClickListener{
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;

    private ImageView head_iv;
    private TextView name_tv,name_tv_data,perfor_checkName_tv, perfor_checkName_tv_data;//姓名，员工编号
    private EditText rate_et;//评分
    private EditText content_et;//反馈内容
    private Button submit_btn;//提交

    private GridView images_gv;

    private ArrayList<TImage> images;

    private ImagesAdapter imagesAdapter;
    private List<DiaLogBean> list = new ArrayList<>();
    private String anonymityStatus = "";
    /**
     * Filled only by getEventBus from a posted ShareUserEvb; empty until then.
     */
    private String shareUserId = "";

    //一行三列
    private LinearLayout common_select_ll;//父布局容器
    private ImageView common_select_iv,imageView3,imageView4;//选择图片
    private ImageView common_select_three_bottom_iv;//图片
    private TextView common_select_tv, common_select_right_tv;//提示，选择内容
    private TextView common_select_three_center_tv, common_select_three_center_right_tv;
    private TextView common_select_three_bottom_tv, common_select_three_bottom_right_tv;

    //一行两列
    private ImageView common_add_left_iv;//备注ico
    private EditText common_add_et;//填写内容
    private TextView common_add_title_tv;//备注/补充说明

    /**
     * ID goes out as the id parameter of the save URL, while emplID only identifies whose record
     * is loaded for display.
     */
    private String ID = "";
    private String emplID = "";
    /**
     * Read from SPUtils once, when the activity object is built, and appended raw to both request
     * URLs.
     */
    private String token = SPUtils.getString("token", "");
    private Employee empl = null;
    /**
     * Stays "" until one of the two type icons is tapped, then holds "0" or "1"; both the reason
     * picker and submitFeedBack refuse to proceed while it is empty.
     */
    private String leavetype = "";

    protected void initView() {
        // Must run before any ShareUserEvb is posted for getEventBus to receive it; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        ((TextView)viewHelper.getView(R.id.title_tv)).setText("离职说明新增");//title
        left_bar_ll = (LinearLayout)viewHelper.getView(R.id.left_bar_ll);//左侧返回
        left_bar_ll.setOnClickListener(this);
        right_bar_ll = (LinearLayout)viewHelper.getView(R.id.right_bar_ll);//右侧箭头

        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        // Both extras are read before any request, so getUrl and getUrl1 use whatever the
        // launching screen supplied.
        ID = intent.getExtras().getString("ID");
        emplID = intent.getExtras().getString("emplID");

        rate_et = (EditText)viewHelper.getView(R.id.work_feedback_rate_et);//评分
        content_et = (EditText)viewHelper.getView(R.id.work_feedback_content_et);//反馈内容

        //离职原因
        common_select_ll = (LinearLayout)findViewById(R.id.common_select_view).findViewById(R.id.common_select_ll);
        common_select_ll.setVisibility(View.VISIBLE);
        common_select_iv = (ImageView)viewHelper.getView(R.id.common_select_iv);//图标
        common_select_iv.setImageResource(R.mipmap.midimage82);
        common_select_tv = (TextView)viewHelper.getView(R.id.common_select_tv);//名称
        common_select_right_tv = (TextView)viewHelper.getView(R.id.common_select_right_tv);//内容为空
        common_select_tv.setText("离职原因");
        common_select_right_tv.setHint("请选择");
        // The listener sits on the right-hand text, not the whole row, so only taps on that text
        // open the picker.
        common_select_right_tv.setOnClickListener(this);


        head_iv = (ImageView)viewHelper.getView(R.id.item_perinfo_one_left_iv);//员工照片
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);//姓名
        name_tv.setText("");
        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);//姓名
        perfor_checkName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);//员工编号
        perfor_checkName_tv.setText("员工编号");
        perfor_checkName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);

        //备注
        common_add_left_iv = (ImageView)viewHelper.getView(R.id.common_add_left_iv);
        // Scoped to the infor_add_remark_lay include, the same way as the reason row.
        common_add_title_tv =(TextView)findViewById(R.id.infor_add_remark_lay).findViewById(R.id.common_add_title_tv);
        common_add_title_tv.setText("离职备注");
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_et = (EditText)viewHelper.getView(R.id.common_add_et);

        submit_btn = (Button)viewHelper.getView(R.id.work_feedback_submit_btn);//提交
        submit_btn.setOnClickListener(this);
        
        //离职类型
        imageView3 = (ImageView)viewHelper.getView(R.id.imageView3);
        imageView3.setOnClickListener(this);
        imageView4 = (ImageView)viewHelper.getView(R.id.imageView4);
        imageView4.setOnClickListener(this);

        // Runs last so every view initData writes to is already bound when the response arrives.
        getdata();
    }

    public void getdata(){
        // If netHelper rejects the URL, no request is sent and the fields stay empty.
        if(!netHelper.checkUrl(getUrl()))return;
        // Request type 1 makes onResponse treat the reply as the employee load.
        netHelper.getOrPostRequest(1,getUrl(),getParameter(),null);
    }
    protected String getUrl() {
        // With emplID "5" this yields GETEMPL_URL followed by "?token=", the token, then "&id=5";
        // neither value is encoded.
        return HttpManager.GETEMPL_URL + "?token="+token+"&id="+emplID;
    }
    /**
     * Called only from the successful type 1 branch; with a null empl nothing is written, and the
     * photo is loaded only when its path is neither null nor "".
     */
    public void initData(){
        if(empl != null){
            name_tv_data.setText(empl.getEmplName());//姓名
            perfor_checkName_tv_data.setText(empl.getEmplNo());//员工编号

            if(empl.getPicturePath() != null && !empl.getPicturePath().equals("")){
                GlideUtils.getInstance().LoadContextCircleBitmap(this, empl.getPicturePath(), head_iv,R.mipmap.head_img_icon, R.mipmap.head_img_icon);//头像
            }
        }
    }
    public void onClick(View v) {
        switch (v.getId()){
            //返回键
            case R.id.left_bar_ll:
                finish();
                break;

            //离职原因，根据离职类型选择不同列表
            case R.id.common_select_right_tv:
                // Type "0" opens the seven-item list from getDiaLog and any other set type opens
                // the five-item list from getDiaLog1; the reason TextView is handed to the dialog,
                // and submitFeedBack later reads its text.
                if(leavetype.equals("")){
                    UIUtils.showToast("请选择离职类型");
                }else {
                    if(leavetype.equals("0")){
                        UIUtils.showSelectDialog(this, getDiaLog(), common_select_right_tv);
                    }else {
                        UIUtils.showSelectDialog(this, getDiaLog1(), common_select_right_tv);
                    }
                }
                break;

            //离职类型
            case R.id.imageView3:
                // The two icons behave as a pair: the tapped one shows select_after_icon, the
                // other select_pre_icon. Switching type does not clear a reason already shown.
                imageView3.setImageResource(R.mipmap.select_after_icon);
                imageView4.setImageResource(R.mipmap.select_pre_icon);
                leavetype = "0";
                break;
            case R.id.imageView4:
                imageView4.setImageResource(R.mipmap.select_after_icon);
                imageView3.setImageResource(R.mipmap.select_pre_icon);
                leavetype = "1";
                break;



            //提交
            case R.id.work_feedback_submit_btn:
                submitFeedBack();
                break;
            default:
                break;
        }
    }

    /**
     * Each label gets its array index as key, so the third entry has key "2"; count is left "" for
     * every entry.
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        String[] ss = {"能力不足","学习慢不能完成任务","不接受任务","违反公司制度","不接受公司的文化","职业规划调整","其他"};
        for (int i=0;i<ss.length;i++){

            DiaLogBean bean = new DiaLogBean();
            bean.setKey(""+i);
            bean.setCount("");
            bean.setValue(ss[i]);
            list.add(bean);
        }


        return list;
    }
    /**
     * Same shape as getDiaLog with five labels, keys "0" to "4".
     */
    private List<DiaLogBean> getDiaLog1() {
        List<DiaLogBean> list = new ArrayList<>();
        String[] ss = {"薪酬方面(不能达到)","工作环境变化岗位调动","领导层变动","公司考核制度","其他"};
        for (int i=0;i<ss.length;i++){

            DiaLogBean bean = new DiaLogBean();
            bean.setKey(""+i);
            bean.setCount("");
            bean.setValue(ss[i]);
            list.add(bean);
        }


        return list;
    }
    /**
     * Opens the employee list allowing several selections across role "all".
     */
    private void showSharePoint() {
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", true);
        startActivity(SelectMuiltEmplListActivity.class, bundle);
    }

    /**
     * Checks run in a fixed order: leave type first, then a non-empty reason text; the remark may
     * be empty. Only when both pass is request type 2 sent.
     */
    private void submitFeedBack(){
        String s = common_select_right_tv.getText().toString();
        if(leavetype.equals("")){
            UIUtils.showToast("请选择离职类型");
        }else {
            if(!s.equals("")){
                netHelper.getOrPostRequest(2,getUrl1(),getParameter(),null);
            }else {
                UIUtils.showToast("请选择离职原因");
            }
        }

    }
    /**
     * Returning null means every value travels in the URL query string instead of a body.
     */
    protected String getParameter() {
        return null;
    }
    /**
     * Only the reason and remark pass through Uri.encode; token, ID and leavetype are appended as
     * they are.
     */
    protected String getUrl1() {
        String s = common_select_right_tv.getText().toString();
        String s1 = common_add_et.getText().toString();
        // With type 0, reason "其他" and an empty remark, this ends in "&type=0&reason=", the encoded "其他", then "&remark=".
        return HttpManager.saveEmplLeaveReason + "?token="+token+"&"+"id="+ID+"&"+"type="+leavetype+"&reason="+Uri.encode(s)+"&remark="+Uri.encode(s1);
    }


    /**
     * Starts TestActivity with flags 1 and request code 1; takePhoto below does the same with 2
     * and 2.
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
    protected int getLayoutId() {
        return R.layout.activity_empl_quitandleave_reasonadd;
    }

    /**
     * In both cases code 103 shows the message, closes every activity in ActivityCollector, opens
     * LoginActivity and finishes. Any other non-200 code also closes this screen after the toast,
     * so a failed load or save never leaves the form open.
     */
    protected void onResponse(BaseResponse response, int requestType) {
        super.onResponse(response, requestType);
        switch (requestType) {
            case 1:
                if (response.getCode() == 200) {
                    // A 200 reply without an Employee body closes the screen; otherwise the bean
                    // is read again and displayed.
                    if(response.getDataBean(Employee.class) == null){
                        finish();
                    }else {
                        empl = response.getDataBean(Employee.class);
                        initData();
                    }


                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else
                {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 2:
                // A successful save shows the server's message and returns to the previous screen.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else
                {
                    UIUtils.showToast(response.getDes());
                    finish();
                }

                break;

            default:
                break;
        }
    }
    /**
     * A transport failure is only logged; no toast is shown and the screen stays open with its
     * input.
     */
    protected void onError(Call call, Exception e, int requestType) {
        super.onError(call, e, requestType);
        Log.e("FeedbackWorkPlan", "失败！");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * 分享接收人
     */
    @Subscribe
    public void getEventBus(ShareUserEvb bean){
        // Events with a null user name are ignored; otherwise the name replaces the reason text
        // and the user id is kept in shareUserId.
        if(bean.getUserName() != null){
            common_select_right_tv.setText(bean.getUserName());
            shareUserId = bean.getUserId();
        }
    }
    /**
     * Building an instance displays it at once: it inflates item_popupwindows, starts the fade and
     * slide-in animations, fills the screen and anchors at the bottom of parent. The camera button
     * calls takePhoto, the photo button calls photo, and every button dismisses the popup.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setContentView(view);
            // Shown before the button listeners are attached; the listeners are set within the
            // same constructor call, so they are in place before any tap can be handled.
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
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }
}
