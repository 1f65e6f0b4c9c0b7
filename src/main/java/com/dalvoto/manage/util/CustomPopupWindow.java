/*
 * Shows a drop-down popup under a view for one approval item, with delete as its only visible
 * action. Confirming the prompt sends a delete request that carries the saved token and
 * applyFormID, and the reply is handled in onResponse. The class extends BaseActivity to reuse its
 * response hooks such as isNotTwohundred and finish, but callers use it as a plain object, and its
 * context comes from the screen passed in. The popup is built on the first call and reused until a
 * touch on its content dismisses it and clears the reference.
 */
package com.dalvoto.manage.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.manager.net.StringCallBack;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.dialog.UsualDialogger;

public class CustomPopupWindow extends BaseActivity {

    private PopupWindow popupWindow = null;
    UsualDialogger dialog2 = null;
    NetHelper netHelper = null;
    /** The screen that showed the popup; this object is never started, so it has no context of its own. */
    private Context context;
    /**
     * Read once when the object is created, so every delete URL from this instance carries that
     * value.
     */
    private String token = SPUtils.getString("token", "");


    /**
     * The first call builds the popup. Later calls, while the reference is kept, only show it
     * again, and its delete listener still uses the applyFormID and context captured when it was
     * built.
     */
    public void getPopupWindow(View v,Context context,String applyFormID,Activity activity) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(v);
        } else {
            initPopupWindow(v,context,applyFormID,activity);
        }

    }

    protected String getUrl3(String applyFormID) {
        // Example: token "abc" and id "12" give deleteApprove + "?token=abc&applyFormID=12", with
        // both values appended exactly as given.
        return HttpManager.deleteApprove+"?token="+token+"&applyFormID="+applyFormID;
    }

    protected void initPopupWindow(View v,Context context,String applyFormID,Activity activity) {
        this.context = context;
        // Forwards each network response to this object's onResponse with its request type intact,
        // so id 4 identifies the delete request.
        netHelper = new NetHelper(context, new StringCallBack(context) {
            @Override
            public void onResponse(BaseResponse response, int requestType) {
                CustomPopupWindow.this.onResponse(response, requestType);
            }
        });
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        final View popipWindow_view = layoutInflater.inflate(R.layout.main_popup_task_detial, null,false);
        // The final true makes the popup focusable.
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);

        popupWindow.setAnimationStyle(R.style.AnimationActivity);

        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Nulling the field after dismiss makes the next getPopupWindow call rebuild the
                // popup from fresh arguments; returning false leaves the touch unconsumed.
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }

        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btFeedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button btAggin = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button btChange = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button btPublish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button btUpdateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button btDetial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button btFeedbackDetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);
        // Only the edit button stays visible, relabelled as delete, and the feedback button's
        // click handler does nothing.
        btFeedback.setVisibility(View.GONE);
        btAggin.setText("删除");
        btChange.setVisibility(View.GONE);
        btPublish.setVisibility(View.GONE);
        btUpdateState.setVisibility(View.GONE);
        btDetial.setVisibility(View.GONE);
        btFeedbackDetail.setVisibility(View.GONE);

        btFeedback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        btAggin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog2 = UsualDialogger.Builder(context).setTitle("提示").setMessage("确定要删除该流程吗?").setOnConfirmClickListener("确定",(view)->{
                    // Request type 4 with the null parameter string from getParameter; the reply
                    // arrives later in onResponse.
                    netHelper.getOrPostRequest(4,getUrl3(applyFormID),getParameter(),null);

                }).setOnCancelClickListener("取消",(view)->{
                    if(dialog2!=null){
                        dialog2.dismiss();
                    }
                }).build().shown();
            }
        });

        popupWindow.showAsDropDown(v);
    }



    @Override
    protected int getLayoutId() {
        return 0;
    }

    protected String getParameter() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        // Code 200 shows the server's description. Any other code goes to isNotTwohundred, and
        // code 103 is also treated as an expired session: every activity tracked by
        // ActivityCollector is closed and the login screen is opened.
        if(id==4){
            if(response.getCode()==200){
                UIUtils.showToast(response.getDes());
            }else {
                isNotTwohundred(response);
                if (response.getCode() == 103) {
                    UIUtils.showToast("身份过期，请重新登录");
                    ActivityCollector.onDestroyAll();
                    // Uses the stored screen context, because this object was never started as an
                    // activity.
                    context.startActivity(new Intent(context, LoginActivity.class));
                    finish();
                }
            }
        }
    }
}
