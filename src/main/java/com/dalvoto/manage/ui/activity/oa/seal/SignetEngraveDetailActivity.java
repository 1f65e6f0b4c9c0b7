/*
 * Shows one seal-engraving application and lets the viewer act on it according to where the screen
 * was opened from. initView reads the application and workflow ids and a source type from the
 * launching intent, hides or relabels the bottom buttons and menu icon, then getData requests the
 * detail under request code 1. onResponse routes each reply by request code; a 200 for code 1
 * stores the bean, and initData copies its first list entry into the views and enables the
 * top-right menu. That menu builds a popup on first use whose buttons edit, revoke (code 4) or
 * delete (code 5) the application, while the bottom buttons send a supervise request (code 2) or
 * open approval screens. Every branch of onResponse treats code 103 as an expired login and ends
 * on LoginActivity after closing all collected activities.
 */
package com.dalvoto.manage.ui.activity.oa.seal;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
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
import com.dalvoto.manage.model.bean.OA.seal.SignetEngraveDetailBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.LookAttachListActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveDetial;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;

import okhttp3.Call;

public class SignetEngraveDetailActivity extends BaseActivity implements View.OnClickListener{

    /*ToolBar*/
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.button_menu)
    ImageView button_menu;
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.plan_detail_attach_ll)
    LinearLayout plan_detail_attach_ll;
    @BindView(R.id.plan_detail_attach_tv)
    TextView plan_detail_attach_tv;
    @BindView(R.id.item_perinfo_one_left_iv)
    ImageView head_iv;//头像
    @BindView(R.id.item_perinfo_one_top_tv)
    TextView name_tv_data;//名字
    @BindView(R.id.item_perinfo_one_bottom_tv)//部门
            TextView perfor_checkName_tv_data;
    @BindView(R.id.detail_one_left_tv)//编号
            TextView detail_one_left_tv;
    @BindView(R.id.detail_two_left_tv)
    //申请日期
            TextView detail_two_left_tv;

    @BindView(R.id.seal_type_tv)
    //印章类型
            TextView seal_type_tv;
    @BindView(R.id.seal_state_tv)
    //印章状态
            TextView seal_state_tv;
    @BindView(R.id.seal_content_tv)
    //印章内容
            TextView seal_content_tv;
    @BindView(R.id.seal_shape_tv)
    //印章形状
            TextView seal_shape_tv;
    @BindView(R.id.seal_font_tv)
    //印章字体
            TextView seal_font_tv;
    @BindView(R.id.seal_material_tv)
    //材质
            TextView seal_material_tv;
    @BindView(R.id.seal_length_tv)
    //印章长
            TextView seal_length_tv;
    @BindView(R.id.seal_width_tv)
    //印章宽
            TextView seal_width_tv;
    @BindView(R.id.use_remark_tv)
    //备注
            TextView use_remark_tv;

    @BindView(R.id.button_ll)
    LinearLayout button_ll;
    @BindView(R.id.work_plan_feedback_btn)
    Button work_plan_feedback_btn;
    @BindView(R.id.work_look_evaluate_btn)
    Button work_look_evaluate_btn;

    /**
     * Application id from the intent extras; it goes into the detail query, the delete query and
     * the bundle handed to ApproveAdd.
     */
    private String ID = "";
    /**
     * Source type from the intent; "2", "3", "4" and "6" each change the buttons in initView, and
     * "4" and "6" also change what the menu and the feedback button do.
     */
    String type = "";
    /**
     * ApplyState is read only when type is "4"; for any other type it stays empty, so the
     * ApplyState checks in onClick and initPopupWindow match nothing.
     */
    private String ApplyState="",appuserid="",insnodeid="",workflowid="";
    /**
     * Cached popup menu; the touch handler in initPopupWindow sets it back to null, which makes
     * getPopupWindow build a new one next time.
     */
    private PopupWindow popupWindow = null;
    UsualDialogger dialog2 = null;
    private SignetEngraveDetailBean signetEngraveDetailBean = null;
    /**
     * First entry of the response list; initData sets it only when the list is non-empty, and
     * lookAttach and the edit button read it.
     */
    private SignetEngraveDetailBean.ListBean listBean = null;

    /**
     * Read once when the activity object is created; getUrl, getUrl1 and getUrl2 use this copy,
     * while getUrl3 reads the stored token again.
     */
    private String token= SPUtils.getString("token","");

    /**
     * 获取布局文件
     *
     * @return
     */
    @Override
    protected int getLayoutId(){
        return R.layout.activity_signet_engrave_detail;
    }

    /**
     * 初始化布局控件
     */
    @Override
    protected void initView(){
        // Fills the annotated fields through the generated binder, so no view may be touched
        // before this call.
        ButterKnife.bind(this);
        title_tv.setText("印章刻制申请详情");
        button_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        // Stays disabled until initData has set listBean, so the menu, whose edit button forwards
        // listBean, cannot open before the detail is loaded.
        right_bar_ll.setEnabled(false);
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        plan_detail_attach_tv.setOnClickListener(this);

        // The id, type and workflow extras must be present: getExtras and type are dereferenced
        // directly, and a missing type fails on the equals call below.
        Intent intent=getIntent();
        ID=intent.getExtras().getString("id");
        type=intent.getExtras().getString("type");
        appuserid=intent.getExtras().getString("appuserid");
        insnodeid=intent.getExtras().getString("insnodeid");
        workflowid=intent.getExtras().getString("workflowid");
        //根据来源类型和申请状态调整按钮
        if(type.equals("2")){
            work_plan_feedback_btn.setVisibility(View.GONE);
        }else if(type.equals("3")) {
            button_ll.setVisibility(View.GONE);

        }else if(type.equals("4")){
            ApplyState=intent.getExtras().getString("ApplyState");
            // Example: type "4" with ApplyState "2" relabels the feedback button as supervise and
            // shows the menu icon; ApplyState "4" keeps the icon but hides the button.
            if(ApplyState.equals("2")){
                work_plan_feedback_btn.setText("督办");
                button_menu.setVisibility(View.VISIBLE);
            }else if(ApplyState.equals("4")){
                button_menu.setVisibility(View.VISIBLE);
                work_plan_feedback_btn.setVisibility(View.GONE);
            }else if(ApplyState.equals("3")||ApplyState.equals("5")||ApplyState.equals("6")){
                work_plan_feedback_btn.setVisibility(View.GONE);
            }
        }else if(type.equals("6")){
            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);
        }
        // Sent only after the extras are read, since getUrl needs ID.
        getData();
    }

    /**
     * 请求数据成功后，给控件赋值
     */
    private void initData(){
        // An empty list leaves every view unfilled and the menu disabled, without any message.
        if(signetEngraveDetailBean.getList().size()>0){
            listBean=signetEngraveDetailBean.getList().get(0);
            // Without a picture path nothing is loaded, so head_iv keeps whatever image the layout
            // gives it.
            if(listBean.getPicturePath()!=null&&!listBean.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this,
                        listBean.getPicturePath(),
                        head_iv,
                        R.mipmap.head_img_icon,
                        R.mipmap.head_img_icon);
            }
            // The attachment row becomes visible only here, after listBean is set, which keeps
            // lookAttach from running on a null listBean; getAttachId must not return null.
            if(!listBean.getAttachId().equals("")){
                plan_detail_attach_ll.setVisibility(View.VISIBLE);
            }
            name_tv_data.setText(listBean.getEmployeeName());
            perfor_checkName_tv_data.setText(listBean.getDepartName());
            detail_one_left_tv.setText(listBean.getSerialNum());
            detail_two_left_tv.setText(listBean.getCreateTime());
            seal_type_tv.setText(listBean.getSignetTypeName());
            // EngraveState "0" shows the initial label; any other value shows the repeat label
            // with the count, e.g. times 3 gives "复刻(第3次)".
            seal_state_tv.setText(listBean.getEngraveState().equals("0") ? "初始" : "复刻(第"+listBean.getTimes()+"次)");
            seal_content_tv.setText(listBean.getSignetContent());
            seal_shape_tv.setText(listBean.getSignetShape());
            seal_font_tv.setText(listBean.getSignetFont());
            seal_material_tv.setText(listBean.getSignetMaterial());
            seal_length_tv.setText(listBean.getSignetLength());
            seal_width_tv.setText(listBean.getSignetWidth());
            use_remark_tv.setText(listBean.getRemark());
            right_bar_ll.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view){
        switch(view.getId()){
            case R.id.left_bar_ll:
                finish();
                break;
            /*右上角菜单*/
            case R.id.right_bar_ll:
                // The menu opens for type "6", or for any other type when ApplyState is "4" or
                // "2"; otherwise the click does nothing.
                if (type.equals("6")){
                    getPopupWindow();
                }else {
                    if(ApplyState.equals("4")||ApplyState.equals("2")){
                        getPopupWindow();
                    }
                }
                break;
            //刻制印章申请反馈界面
            case R.id.work_plan_feedback_btn:
                //督办
                if (type.equals("4")){
                    // For type "4" the button was relabeled as supervise in initView; the reply
                    // arrives as code 2, and on success the screen stays open.
                    netHelper.getOrPostRequest(2,getUrl1(),getParameter(),null );
                }else {
                    Bundle bundle=new Bundle();
                    //刻制印章申请ID
                    bundle.putString("id",ID);
                    //审批ID
                    bundle.putString("workflowid",workflowid);
                    //审批节点ID
                    bundle.putString("insnodeid",insnodeid);
                    //申请人ID
                    bundle.putString("appuserid",appuserid);
                    //同意或拒绝
                    startActivity(ApproveAdd.class,bundle);
                    // Closing here means returning from the approval screen does not show this
                    // detail again.
                    finish();
                }
                break;
            case R.id.work_look_evaluate_btn:
                Bundle bundle=new Bundle();
                //审批ID
                bundle.putString("workflowid",workflowid);
                // Only the workflow id is passed, so the approval history is looked up by
                // workflow, not by application id.
                startActivity(ApproveDetial.class,bundle);
                break;
            case R.id.plan_detail_attach_tv:
                lookAttach();
                break;
        }
    }

    private void lookAttach(){
        Bundle bundle=new Bundle();
        // Passes the attachment id together with the seal content so the attachment screen can
        // show both.
        bundle.putString("attachId",listBean.getAttachId());
        bundle.putString("title","印章内容");
        bundle.putString("content",listBean.getSignetContent());
        startActivity(LookAttachListActivity.class,bundle);
    }

    protected String getParameter() {
        return null; //Get 请求时返回null
    }

    public void getData(){
        // When checkUrl rejects the URL no request is sent, and the screen stays empty with the
        // menu disabled.
        if (!netHelper.checkUrl(getUrl())) return;
        //加入请求队列
        netHelper.getOrPostRequest(1, getUrl(), getParameter(),null);
    }

    protected String getUrl() {
        // The query is built by plain concatenation, so token and ID are appended exactly as
        // stored.
        return HttpManager.getFormSignetEngraveDetail + "?token=" + token + "&ID=" + this.ID;
    }

    /*督办*/
    protected String getUrl1(){
        return HttpManager.superViseAdd + "?token=" + token +
                "&insworkflowID=" +workflowid;
    }
    //撤销
    protected String getUrl2(){
        return HttpManager.Revocation + "?token=" + token+
                "&insworkflowID=" +workflowid;
    }

    //删除
    protected String getUrl3() {
        // Unlike the other URLs, this one reads the token from storage at call time instead of
        // using the field.
        String token3 = SPUtils.getString("token", "");
        return HttpManager.deleteApprove + "?token=" + token3 +"&applyFormID=" +ID;
    }

    /**
     * Each request code maps to one action sent from this class: 1 detail, 2 supervise, 4 revoke,
     * 5 delete; 3 follows the same success-closes pattern.
     */
    @Override
    protected void onResponse(BaseResponse response, int requestcode) {
        super.onResponse(response,requestcode);
        switch(requestcode){
            // Only a 200 fills the screen; any other code except 103 shows the server message and
            // closes the activity.
            case 1: if(response.getCode()==200){
                Object data=response.getData();
                signetEngraveDetailBean = response.getDataBean(SignetEngraveDetailBean.class);
                initData();
            }else if(response.getCode()==103){
                UIUtils.showToast(response.getDes());
                // All activities tracked by ActivityCollector are closed before LoginActivity
                // starts, so back navigation cannot return to stale screens.
                ActivityCollector.onDestroyAll();
                startActivity(LoginActivity.class);
                finish();
            }else{
                UIUtils.showToast(response.getDes());
                finish();
            }
                break;
            // A successful supervise only shows the message and leaves the screen open, while a
            // failure closes it.
            case 2: if(response.getCode()==200){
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
            case 3: if(response.getCode()==200){
                UIUtils.showToast(response.getDes());
                finish();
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
            //撤销
            case 4:
            //删除
            case 5:
                // Code 4 is revoke, 5 delete: success closes the screen. Any other code goes
                // through isNotTwohundred first, and 103 then also leads to LoginActivity.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                }else {
                    isNotTwohundred(response);
                    if(response.getCode()==103){
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onError(Call call, Exception e, int code) {
        super.onError(call, e, code);
    }

    /**
     * 初始化并点击右上角三个点时弹出的选择菜单
     */
    private void getPopupWindow() {
        // A cached popup is shown again at the same anchor; otherwise initPopupWindow builds it
        // and shows it itself.
        if (popupWindow != null ) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    protected void initPopupWindow() {
        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        // The last argument makes the popup focusable, and the transparent background set below
        // lets outside touches dismiss it.
        popupWindow = new PopupWindow(popipWindow_view, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // Any touch that reaches the popup's root view dismisses it and clears the cache;
        // returning false leaves the event unconsumed.
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);

        // Type "6" keeps only button_edit, labeled delete; ApplyState "2" keeps only button_edit,
        // labeled revoke; ApplyState "4" keeps edit and revoke.
        if (type.equals("6")){
            button_feedback.setVisibility(View.GONE);
            button_edit.setText("删除");
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_updateState.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);
        }else {
            if(ApplyState.equals("2")){
                button_feedback.setVisibility(View.GONE);
                button_edit.setText("撤销");
                button_change.setVisibility(View.GONE);
                button_publish.setVisibility(View.GONE);
                button_updateState.setVisibility(View.GONE);
                button_detial.setVisibility(View.GONE);
                button_feedbackdetail.setVisibility(View.GONE);
            }else if(ApplyState.equals("4")){
                button_feedback.setText("编辑");
                button_edit.setText("撤销");
                button_change.setVisibility(View.GONE);
                button_publish.setVisibility(View.GONE);
                button_updateState.setVisibility(View.GONE);
                button_detial.setVisibility(View.GONE);
                button_feedbackdetail.setVisibility(View.GONE);
            }
        }
        //        编辑
        button_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The global flag marks the next form screen as editing existing data; listBean is
                // passed whole as the extra.
                BaseApplication.isEditData = true;
                Intent intent = new Intent(SignetEngraveDetailActivity.this, SaveFormSignetEngraveActivity.class);
                intent.putExtra("sealEditData",listBean);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
        //        删除或撤销刻制印章申请
        button_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "6" deletes through getUrl3 with the application id; every other type
                // revokes through getUrl2 with the workflow id.
                if (type.equals("6")){
                    dialog2 = UsualDialogger.Builder(SignetEngraveDetailActivity.this)
                            .setTitle("提示")
                            .setMessage("确定要删除该流程吗?")
                            .setOnConfirmClickListener("确定", view -> {
                                // Delete is sent as request code 5; the screen closes only when
                                // onResponse gets a 200.
                                netHelper.getOrPostRequest(5,getUrl3(),getParameter(),null );
                            })
                            .setOnCancelClickListener("取消", view -> {
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                }else {
                    dialog2 = UsualDialogger.Builder(SignetEngraveDetailActivity.this).setTitle("提示").setMessage("确定要撤销该流程吗?").setOnConfirmClickListener("确定", view -> {
                        // Revoke is sent as request code 4; the screen closes only when onResponse
                        // gets a 200.
                        netHelper.getOrPostRequest(4,getUrl2(),getParameter(),null );
                    }).setOnCancelClickListener("取消", view -> {
                        // The dialog is kept in dialog2 so this cancel handler can dismiss it.
                        if (dialog2 != null) {
                            dialog2.dismiss();
                        }
                    }).build().shown();
                }
            }
        });
        // A new popup is shown here directly, so the first menu click both builds and opens it.
        popupWindow.showAsDropDown(right_bar_ll);
    }
}
