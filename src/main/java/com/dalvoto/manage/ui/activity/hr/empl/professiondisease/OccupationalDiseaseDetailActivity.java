/*
 * Shows one occupational-disease record and offers edit and submit actions from a menu. initView
 * reads the id, type and isFile extras, sets up the title bar and fetches the record under request
 * code 1. onResponse parses the reply, and initData fills the labels from the first list entry.
 * The right-bar menu is a PopupWindow built on first use. Its edit button opens the add screen in
 * edit mode with the current record; its submit button asks for confirmation and then sends
 * request code 2. Success on request 2 closes the screen.
 */
package com.dalvoto.manage.ui.activity.hr.empl.professiondisease;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.empl.OccupationalDiseaseDetailBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;

import okhttp3.Call;

/**
 * 【职业病详情】
 */
public class OccupationalDiseaseDetailActivity extends BaseActivity
        implements View.OnClickListener{
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.button_menu)
    ImageView button_menu;
    @BindView(R.id.jobtitleexp_detail_img_iv)
    ImageView head_iv;
    @BindView(R.id.jobtitleexp_detail_emplname_tv)
    TextView emplName;
    @BindView(R.id.disease_name_tv)
    TextView disease_name_tv;
    @BindView(R.id.work_type_name_tv)
    TextView work_type_name_tv;
    @BindView(R.id.sick_date_tv)
    TextView sick_date_tv;
    @BindView(R.id.remake_tv)
    TextView remake_tv;


    /**
     * Record id from the "id" extra, placed into both request URLs.
     */
    private String id="";
    private String type="";
    private String isFile="";

    /**
     * Parsed reply to request 1; it stays null until that request succeeds.
     */
    private OccupationalDiseaseDetailBean occupationalDiseaseDetailBean =null;

    /**
     * First list entry, set by initData and passed by startUpdate as the edit payload.
     */
    private OccupationalDiseaseDetailBean.ListBean listBean=null;
    //声明弹窗
    private PopupWindow popupWindow = null;
    /**
     * Kept in a field so both dialog buttons can dismiss the dialog they belong to.
     */
    UsualDialogger dialog2=null;
    /**
     * Token captured when the object is created and used by getUrl1; getUrl reads its own copy
     * each time.
     */
    private String token = SPUtils.getString("token", "");
    @Override
    protected void initView() {

        ButterKnife.bind(this);
        Intent intent =getIntent();
        //获取职业病id
        id=intent.getExtras().getString("id");
        //type为0时隐藏菜单
        type = intent.getExtras().getString("type");
        //isFile为0时隐藏菜单
        isFile=intent.getExtras().getString("isFile");
        title_tv.setText("职业病详情");
        left_bar_ll.setOnClickListener(this);
        right_bar_ll.setVisibility(View.VISIBLE);
        button_menu.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        // isFile hides the menu right away, while type is checked only in initData once data
        // arrives; either one equal to "0" leaves the menu invisible.
        if (isFile.equals("0")){
            right_bar_ll.setVisibility(View.INVISIBLE);
        }
        // The labels stay empty until request 1 answers.
        getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_occupational_disease_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                getPopupWindow();
                break;
            default:
                break;
        }
    }
    private void initData(){
        // An empty list leaves every label blank and listBean null.
        if(occupationalDiseaseDetailBean.getList().size()>0){
            listBean=occupationalDiseaseDetailBean.getList().get(0);//总数只有一个
            if (type.equals("0")) {
                right_bar_ll.setVisibility(View.INVISIBLE);
            }
            emplName.setText(listBean.getEmplName());
            disease_name_tv.setText(listBean.getOccDiseaName());
            work_type_name_tv.setText(listBean.getProfession());
            sick_date_tv.setText(listBean.getIllnessDate());
            remake_tv.setText(listBean.getExplain());
        }
    }
    /**
     * 跳转到编辑页面
     */
    private void startUpdate() {
        // Sets edit mode before launching; the add screen reads the flag in initView and clears it
        // when it closes.
        BaseApplication.isEditData=true;
        Intent intent=new Intent(this,OccupationalDiseaseAddActivity.class);
        intent.putExtra("occupationalDiseaseEditData",listBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Finishing here means no copy of the pre-edit record stays behind on the back stack.
        finish();
    }

    public void getData() {
        // checkUrl can stop the fetch, in which case nothing is requested and the labels stay
        // empty.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Token and id travel in the query string from getUrl, and getParameter supplies null.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * For example, an id of 42 gives the detail endpoint followed by ?token=<saved token>&id=42.
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        return HttpManager.get_RS_OccupationalDiseaseDetail +
                "?token=" + token +
                "&id=" + id;
    }
    /**
     * Same shape as getUrl with a fixed type=2, used for the submit request sent with code 2.
     */
    protected String getUrl1() {
        return HttpManager.humanMessagesubmit+
                "?token=" + token+
                "&id=" +id+
                "&type=2";
    }
    protected String getParameter() {
        return null;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        // Both request codes follow the same 200, 103, other pattern; any other code is ignored.
        switch (requestCode) {
            case 1:
                if ((response.getCode()==200)) {
                    response.getData();
                    // The parsed bean must be stored before initData runs, since initData reads it
                    // directly.
                    occupationalDiseaseDetailBean =response.getDataBean(OccupationalDiseaseDetailBean.class);
                    initData();//初始化数据
                } else if(response.getCode() == 103){
                    UIUtils.showToast("身份过期，请重新登录");
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else{
                    UIUtils.showToast(response.getDes());
                }
                break;
            case 2:
                // A successful submit closes the detail screen.
                if ((response.getCode()==200)) {
                    UIUtils.showToast("提交成功");
                    finish();
                }else if(response.getCode() == 103){
                    UIUtils.showToast("身份过期，请重新登录");
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else{
                    UIUtils.showToast(response.getDes());
                }
                break;
        }
    }
    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        // Failures go only to the base class, and this screen shows no message of its own.
        super.onError(call, e, requestCode);
    }

    private void getPopupWindow() {
        // Once built, the window is reused. A touch on its content sets the field back to null, so
        // the next click builds a fresh one. When the field is null, initPopupWindow both builds
        // and shows the window.
        if (popupWindow !=null) {
            //显示PopupWindow
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

     /*
     * 创建POPUPWINDOW
     */
    protected void initPopupWindow() {
        // Inflated with no parent, so the PopupWindow alone sizes and hosts the view.
        final View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        // The final true makes the window focusable while it is shown.
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置动画
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // A touch on the content dismisses the window and discards it; returning false leaves the
        // event unconsumed.
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //触摸弹窗时关闭PopupWindow
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // Fully transparent background behind the inflated menu layout.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_change= (Button) popipWindow_view.findViewById(R.id.button_change);

        Button button_publish= (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState= (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial= (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail= (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);

        // Of the seven buttons looked up, all but button_feedback are hidden here, including
        // button_edit.
        button_change.setVisibility(View.GONE);
        button_publish.setVisibility(View.GONE);
        button_updateState.setVisibility(View.GONE);
        button_detial.setVisibility(View.GONE);
        button_feedbackdetail.setVisibility(View.GONE);
        button_edit.setVisibility(View.GONE);
        //赋值
        button_feedback.setText("编辑");
        // The layout's button ids get new labels: feedback becomes edit, and edit becomes submit.
        button_edit.setText("提交");

        button_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is dismissed before startUpdate, because startUpdate finishes this
                // activity.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                startUpdate();
            }
        });
        button_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The built dialog is stored in dialog2 so the confirm and cancel lambdas can
                // dismiss it.
                dialog2 = UsualDialogger.Builder(OccupationalDiseaseDetailActivity.this)
                        .setTitle("提示")
                        .setMessage("确定要提交吗?")
                        .setOnConfirmClickListener("确定", view -> {
                            // Confirm sends request code 2 to the submit URL and then closes the
                            // dialog; the result arrives in onResponse case 2.
                            netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                            if(dialog2 != null){
                                dialog2.dismiss();
                            }
                        })
                        .setOnCancelClickListener("取消", view -> {
                            if(dialog2 != null){
                                dialog2.dismiss();
                            }
                        })
                        .build()
                        .shown();


            }
        });
        // A newly built window shows under the menu bar at once, so the first click both creates
        // and displays it.
        popupWindow.showAsDropDown(right_bar_ll);
    }
}
