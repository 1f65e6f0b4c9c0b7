/*
 * Shows one project-experience record fetched from the server by id and offers a drop-down menu to
 * edit or submit it. initView reads the "id", "type" and "isFile" extras, sends request 1 and
 * binds the views; onResponse stores the returned ProjectExp for task 1, and initData copies it
 * into the text views, the attachment row and the avatar. The top-right bar opens a PopupWindow
 * whose "编辑" button opens ProjectExpAddActivity and whose "提交" button, after a confirm dialog,
 * sends request 2. A 103 code on either request calls ActivityCollector.onDestroyAll and opens
 * LoginActivity.
 */
package com.dalvoto.manage.ui.activity.hr.empl.project;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.empl.ProjectExp;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.LookAttachListActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.RoundImageView;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;

import okhttp3.Call;

public class ProjectExpDetailActivity extends BaseActivity implements View.OnClickListener{
    protected ImageView button_menu;
    private LinearLayout left_bar_ll, right_bar_ll,attach_ll;
    private TextView right_tv, startTime_tv, endTime_tv, name_tv,custom_tv,task_tv,feild_tv,trade_tv,desc_tv,role_tv,remark_tv,empName_tv,attach_tv;
    private RoundImageView head_iv_de;
    private ImageView head_iv;

    /**
     * Record id from the intent, appended as "id" to both the detail URL and the submit URL.
     */
    private String id = "";
    /**
     * Together with the record's isAudit value, decides whether the menu bar and the submit button
     * show; "0" is the only value tested.
     */
    private String type = "";
    private String isFile = "";//是否可编辑  0不可编辑

    /**
     * Stays null until task 1 returns code 200; onClick opens the menu only after it is set,
     * because initPopupWindow reads its isAudit.
     */
    private ProjectExp projectExp = null;

    /**
     * Cached menu; set back to null when a touch dismisses it, so the next tap on the bar builds a
     * new one.
     */
    private PopupWindow popupWindow=null;
    UsualDialogger dialog2 = null;
    /**
     * Read once when the activity is constructed and used only by getUrl1, whereas getUrl reads
     * the token again on every call.
     */
    private String token = SPUtils.getString("token", "");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empl_projectexp_detail;
    }

    @Override
    protected void initView() {
        Intent intent=getIntent();
        id=intent.getExtras().getString("id");
        type=intent.getExtras().getString("type");
        isFile=intent.getExtras().getString("isFile");

        getData();
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("项目经历详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        attach_ll= (LinearLayout) viewHelper.getView(R.id.plan_detail_attach_ll);
        attach_tv= (TextView) viewHelper.getView(R.id.plan_detail_attach_tv);
        attach_tv.setOnClickListener(this);

        // Hiding the bar with INVISIBLE keeps its space in the title layout but stops the menu
        // from being opened.
        if(isFile.equals("0")){
            right_bar_ll.setVisibility(View.INVISIBLE);
        }

        SPUtils.getString("humanBean", "");
        button_menu = (ImageView) viewHelper.getView(R.id.button_menu);
        button_menu.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);

        startTime_tv=viewHelper.getView(R.id.projectexp_detail_starttime_tv);
        endTime_tv=viewHelper.getView(R.id.projectexp_detail_endtime_tv);
        name_tv=viewHelper.getView(R.id.projectexp_detail_name_tv);
        custom_tv=viewHelper.getView(R.id.projectexp_detail_custom_tv);
        task_tv=viewHelper.getView(R.id.projectexp_detail_task_tv);
        feild_tv=viewHelper.getView(R.id.projectexp_detail_feild_tv);
        trade_tv=viewHelper.getView(R.id.projectexp_detail_trade_tv);
        desc_tv=viewHelper.getView(R.id.projectexp_detail_desc_tv);
        role_tv=viewHelper.getView(R.id.projectexp_detail_role_tv);
        remark_tv=viewHelper.getView(R.id.projectexp_detail_beizhu_tv);
        empName_tv=viewHelper.getView(R.id.projectexp_detail_emplname_tv);
        head_iv= (ImageView) viewHelper.getView(R.id.projectexp_detail_img_iv);
        head_iv_de= (RoundImageView) viewHelper.getView(R.id.projectexp_detail_img_iv_default);
    }

    private void initData(){
        if(projectExp!=null){
            // The attachment row is only ever made visible here, never hidden, so with an empty
            // attachId it keeps the visibility set in the layout.
            if(!projectExp.getAttachId().equals("")){
                attach_ll.setVisibility(View.VISIBLE);
            }
            // The menu is hidden only when type is "0" and the record is not in audit state "0":
            // type "0" with isAudit "1" hides it, while type "1" keeps it whatever isAudit holds.
            if(type.equals("0")&&!projectExp.getIsAudit().equals("0")){
                right_bar_ll.setVisibility(View.INVISIBLE);
            }

            empName_tv.setText(projectExp.getEmplName());
            name_tv.setText(projectExp.getProjectName());
            trade_tv.setText(projectExp.getTrade());
            custom_tv.setText(projectExp.getCustomerName());
            feild_tv.setText(projectExp.getField());
            role_tv.setText(projectExp.getRole());
            task_tv.setText(projectExp.getTask());
            startTime_tv.setText(projectExp.getStartDate());
            endTime_tv.setText(projectExp.getEndDate());
            desc_tv.setText(projectExp.getProjectDesc());
            remark_tv.setText(projectExp.getRemark());

            // A non-empty head picture that differs from the bare HttpManager.IMAGES_URL is loaded
            // as a circle, with head_img_icon as placeholder and error image. Null, empty, or
            // equal to that base URL all swap to the default round image.
            if(projectExp.getHeadPic()!=null&&!projectExp.getHeadPic().equals("")){
                if(!projectExp.getHeadPic().equals(HttpManager.IMAGES_URL)){
                    GlideUtils.getInstance().LoadContextCircleBitmap(this, projectExp.getHeadPic(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
                }else{
                    head_iv.setVisibility(View.GONE);
                    head_iv_de.setVisibility(View.VISIBLE);
                }
            }else{
                head_iv.setVisibility(View.GONE);
                head_iv_de.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each click is routed by view id; only the back bar, the menu bar and the attachment text
        // register this listener.
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                if (projectExp != null) {
                    getPopupWindow();
                }
                break;
            case R.id.plan_detail_attach_tv:
                lookAttach();
                break;
        }
    }

    /**
     * Reached only through attach_tv, whose row becomes visible only when the record has a
     * non-empty attachId. The attachment list receives that id, a title, and a line built from the
     * project name.
     */
    private void lookAttach() {
        Bundle bundle = new Bundle();
        bundle.putString("attachId",projectExp.getAttachId());
        bundle.putString("title","项目经历");
        bundle.putString("content","项目名称:"+projectExp.getProjectName());
        startActivity(LookAttachListActivity.class,bundle);
    }

    /**
     * The edit screen receives the id from the intent as "id" and the record's own id as
     * "projectId". This screen finishes, so returning from the edit screen does not come back to
     * it.
     */
    private void startUpdate(){
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        bundle.putString("type",type);
        bundle.putString("projectId",projectExp.getId());
        startActivity(ProjectExpAddActivity.class,bundle);
        finish();
    }

    /**
     * Task id 1 routes the reply to the first case of onResponse. If checkUrl rejects the URL,
     * nothing is sent and the views keep their layout defaults.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl()))
            return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // Token and id travel in the query string; getParameter returns null, so no parameters are
        // sent separately.
        return HttpManager.EMPLPROJECTETAIL_URL + "?token=" + token + "&id=" + id;
    }

    protected String getParameter() {
        return null;
    }

    /**
     * Task 1 is the detail load from getData; task 2 is the submit sent from the popup's confirm
     * dialog.
     */
    @Override
    protected void onResponse(BaseResponse response, int taskId) {
        super.onResponse(response, taskId);
        switch (taskId) {
            case 1:
                if (response.getCode() == 200) {
                    // The data payload is parsed into ProjectExp before initData fills the views
                    // from it.
                    projectExp = response.getDataBean(ProjectExp.class);
                    initData();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast("身份过期，请重新登录");
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                }
                break;

            case 2:
                if (response.getCode() == 200) {
                    UIUtils.showToast("提交成功");
                    // A successful submit closes the detail screen instead of reloading it.
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast("身份过期，请重新登录");
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                }
                break;

        }
    }

    @Override
    protected void onError(Call call, Exception e, int taskId) {
        super.onError(call, e, taskId);
    }



    /**
     * 显示popupwindo
     */
    private void getPopupWindow(){

        // Reuses the cached window if it still exists; otherwise initPopupWindow builds it and
        // shows it.
        if(popupWindow != null){
            popupWindow.showAsDropDown(right_bar_ll);
        }else{
            this.initPopupWindow();
        }
    }

    protected void initPopupWindow(){
        // The popup layout holds seven buttons. This screen relabels two of them and hides the
        // other five.
        final View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null,false);
        popupWindow = new PopupWindow(popipWindow_view, ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity); //加载动画

        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch that reaches the content view closes the popup and clears the cache.
                // Returning false leaves the event unconsumed.
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });

        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);


        // button_feedback, relabelled "编辑", is always visible. button_edit, relabelled "提交", stays
        // hidden unless type is "0" and isAudit is "0".
        button_change.setVisibility(View.GONE);
        button_publish.setVisibility(View.GONE);
        button_updateState.setVisibility(View.GONE);
        button_detial.setVisibility(View.GONE);
        button_feedbackdetail.setVisibility(View.GONE);

        button_edit.setVisibility(View.GONE);
        button_feedback.setText("编辑");

        button_edit.setText("提交");

        if(type.equals("0") && projectExp.getIsAudit().equals("0")){
            button_edit.setVisibility(View.VISIBLE);
        }
        button_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpdate();
            }
        });
        button_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog2 = UsualDialogger.Builder(ProjectExpDetailActivity.this)
                        .setTitle("提示")
                        .setMessage("确定要提交吗?")
                        .setOnConfirmClickListener("确定", v12 -> {
                            // The submit request goes to getUrl1 with null parameters, and the
                            // dialog closes right after the request is sent; the result arrives as
                            // task 2.
                            netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        })
                        .setOnCancelClickListener("取消", v1 -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        })
                        .build();
                dialog2.shown();

            }
        });
        // Shows the popup only when it has just been built; later taps take the reuse branch in
        // getPopupWindow.
        popupWindow.showAsDropDown(right_bar_ll);
    }
    protected String getUrl1() {
        // Uses the token captured at construction, the same record id as the detail request, and a
        // fixed type=5 query value.
        return HttpManager.humanMessagesubmit + "?token=" + token + "&id=" + id + "&type=5";
    }

}
