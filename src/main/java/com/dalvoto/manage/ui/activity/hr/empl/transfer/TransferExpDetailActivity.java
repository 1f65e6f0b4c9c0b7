/*
 * Shows one employee transfer record and offers edit and submit actions for it. initView reads the
 * record id, employee id, isFile and type from the intent extras, then getData sends request 1 for
 * the record. A 200 reply is parsed into transferExp and initData copies it into the views, while
 * code 103 sends the user back to login. The right bar opens a popup whose edit button opens
 * TransferExpAddActivity. Its submit button, shown only for type "0" with an unaudited record,
 * confirms in a dialog and then sends request 2 to getUrl1.
 */
package com.dalvoto.manage.ui.activity.hr.empl.transfer;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.empl.TransferExp;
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

public class TransferExpDetailActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout                    left_bar_ll;
	private LinearLayout                    right_bar_ll;
	private ImageView                    button_menu;
	private TextView attach_tv;
	private LinearLayout attach_ll;
	private TextView                        reason_tv;
	private TextView                        remark_tv;
	private TextView                        time_tv;
	private TextView                        emplNo_tv;
	private TextView                        linkTel_tv;
	private TextView                        xdept_tv;
	private TextView                        ddept_tv;
	private TextView                        xpos_tv;
	private TextView                        dpos_tv;
	private TextView xduty_tv;
	private TextView dduty_tv;	
	private TextView empName_tv;
	private ImageView head_iv;
	private RoundImageView head_iv_de;
	private TextView right_tv;
	/**
	 * Filled from the intent extras in initView: id is the transfer record id, emplId is the
	 * employee passed on to the edit screen, isFile "0" hides the menu and type gates the submit
	 * button.
	 */
	private String id                   = "";
	private String emplId               = "";
	private String isFile               = "";
	private String type                 = "";
		/**
		 * Stays null until request 1 returns 200, and onClick builds the popup only once it is
		 * set, because the popup, lookAttach and startUpdate all read it.
		 */
		private TransferExp transferExp = null;
	/**
	 * Cached popup that getPopupWindow reuses; the touch listener sets it back to null after
	 * dismissing, so the next tap builds a new one.
	 */
	private PopupWindow popupWindow        = null;	
	/**
	 * Kept in a field so the confirm and cancel lambdas can dismiss the dialog they belong to.
	 */
	UsualDialogger dialog2 = null;
	/**
	 * Read once when the activity is created and used only by getUrl1, whereas getUrl reads the
	 * token again on each call.
	 */
	private     String                      token             = SPUtils.getString("token", "");


	@Override
	protected int getLayoutId() {
		return R.layout.activity_empl_transfer_detail;
	}

	@Override
	protected void initView() {
		Intent intent = getIntent();
		// The extras bundle must exist, and isFile must be present because it is compared with
		// equals below.
		id = intent.getExtras().getString("id");
		emplId = intent.getExtras().getString("emplId");
		isFile = intent.getExtras().getString("isFile");
		type = intent.getExtras().getString("type");
		getData();

		((TextView)viewHelper.getView(R.id.title_tv)).setText("员工部门调动详情");

		left_bar_ll = (LinearLayout)viewHelper.getView(R.id.left_bar_ll);
		right_bar_ll = (LinearLayout)viewHelper.getView(R.id.right_bar_ll);

		left_bar_ll.setVisibility(View.VISIBLE);
		right_bar_ll.setVisibility(View.VISIBLE);

		left_bar_ll.setOnClickListener(this);
		SPUtils.getString("humanBean", "");
		button_menu = (ImageView)viewHelper.getView(R.id.button_menu);
		button_menu.setVisibility(View.VISIBLE);
		right_bar_ll.setOnClickListener(this);
		attach_ll = (LinearLayout)viewHelper.getView(R.id.plan_detail_attach_ll); 
		attach_tv = (TextView)viewHelper.getView(R.id.plan_detail_attach_tv); 
		attach_tv.setOnClickListener(this);
		// With isFile "0" the right bar stays in the layout but is invisible, so the popup menu
		// cannot be opened.
		if(isFile.equals("0")){
			right_bar_ll.setVisibility(View.INVISIBLE);
		}
		emplNo_tv = (TextView)viewHelper.getView(R.id.transferexp_detail_emplno_tv); 
		linkTel_tv = (TextView)viewHelper.getView(R.id.transferexp_detail_linktel_tv); 
		xdept_tv = (TextView)viewHelper.getView(R.id.transferexp_detail_xdept_tv); 
		ddept_tv = (TextView)viewHelper.getView(R.id.transferexp_detail_ddept_tv); 
		xpos_tv = (TextView)viewHelper.getView(R.id.transferexp_detail_xposition_tv); 
		dpos_tv = (TextView)viewHelper.getView(R.id.transferexp_detail_dpostion_tv); 
		xduty_tv = (TextView)viewHelper.getView(R.id.transferexp_detail_xduty_tv); 
		dduty_tv = (TextView)viewHelper.getView(R.id.transferexp_detail_dduty_tv); 
		time_tv = (TextView)viewHelper.getView(R.id.transferexp_detail_time_tv); 
		reason_tv = (TextView)viewHelper.getView(R.id.transferexp_detail_reason_tv); 
		remark_tv = (TextView)viewHelper.getView(R.id.transferexp_detail_remark_tv); 
		empName_tv = (TextView)viewHelper.getView(R.id.transferexp_detail_emplname_tv); 
		head_iv = (ImageView)viewHelper.getView(R.id.transferexp_detail_img_iv);
		head_iv_de = (RoundImageView)viewHelper.getView(R.id.transferexp_detail_img_iv_default);
	}
	
	private void initData(){
		if(transferExp != null){
			// The attachment row is made visible only for a non-empty attach id; otherwise it
			// keeps its layout visibility. The attach id must not be null.
			if(!transferExp.getAttachId().equals("")){
				attach_ll.setVisibility(View.VISIBLE);
			}
			empName_tv.setText(transferExp.getEmplName());
			emplNo_tv.setText(transferExp.getEmplNo());
			linkTel_tv.setText(transferExp.getLinkTel());
			xdept_tv.setText(transferExp.getX_deptName());
			xpos_tv.setText(transferExp.getX_position());
			xduty_tv.setText(transferExp.getX_duty());
			ddept_tv.setText(transferExp.getD_deptName());
			dduty_tv.setText(transferExp.getD_duty());
			dpos_tv.setText(transferExp.getD_position());
			reason_tv.setText(transferExp.getReason());
			remark_tv.setText(transferExp.getRemark());
			time_tv.setText(transferExp.getD_time());
			// A null or empty picture, or one equal to the bare HttpManager.IMAGES_URL prefix,
			// counts as no picture, and the default round image is shown instead. Example: headPic
			// equal to IMAGES_URL takes the inner else branch.
			if(transferExp.getHeadPic() != null && !transferExp.getHeadPic().equals("")){			
				if(!transferExp.getHeadPic().equals(HttpManager.IMAGES_URL)){
					GlideUtils.getInstance().LoadContextCircleBitmap(this,  transferExp.getHeadPic(),head_iv,R.mipmap.head_img_icon, R.mipmap.head_img_icon);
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
		switch (view.getId()){
		case R.id.right_bar_ll:
			if (transferExp != null)
            	getPopupWindow();
			break;
		case R.id.left_bar_ll:
			finish();
			break;
		case R.id.plan_detail_attach_tv:
			lookAttach();
			break;
		}
	}
	/**
	 * Passes the record's attach id, a fixed title and the transfer reason as content to the
	 * attachment list screen.
	 */
	private void lookAttach(){
		Bundle bundle = new Bundle();
		bundle.putString("attachId",transferExp.getAttachId());
		bundle.putString("title","员工调动");
		bundle.putString("content","调动原因:" + transferExp.getReason());
		startActivity(LookAttachListActivity.class, bundle);
	}
	
	/**
	 * The employee id goes as "id" and the record id as "transferId". The screen then finishes, so
	 * backing out of the edit screen skips this detail view.
	 */
	private void startUpdate(){
		Bundle bundle = new Bundle();
		bundle.putString("id",emplId);
		bundle.putString("transferId",transferExp.getId());
		bundle.putString("type",type);
		startActivity(TransferExpAddActivity.class, bundle);
		finish();
	}
	
	public void getData() {
		if (!netHelper.checkUrl(getUrl())) {
			return;
		}
		// Request id 1. onResponse passes only this request's 200 reply through getDataBean and
		// initData.
		netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
	}

	/**
	 * Example: id "5" gives EMPLTRANSFERDETAIL_URL + "?token=" + token + "&id=5"; the query string
	 * is the whole request, since getParameter returns null.
	 */
	protected String getUrl() {
		String token = SPUtils.getString("token", "");
		return HttpManager.EMPLTRANSFERDETAIL_URL + "?token=" + token + "&id=" + id;
	}

	@Override
	protected void onResponse(BaseResponse response, int requestId) {
		// The code is checked before the request id, so 103 and error toasts apply to request 2
		// replies too, while a 200 reply to request 2 triggers nothing further here.
		super.onResponse(response, requestId);
		if (response.getCode() == 200) {
			if (requestId == 1) {
				transferExp = response.getDataBean(TransferExp.class);
				initData();
			}
		} else if (response.getCode() == 103) {
			UIUtils.showToast("身份过期，请重新登录");
			// Closes every tracked activity before opening login, so back cannot return to screens
			// that used the expired token.
			ActivityCollector.onDestroyAll();
			startActivity(LoginActivity.class);
			finish();
		} else {
			UIUtils.showToast(response.getDes());
		}
	}

	protected String getParameter() {
		return null;
	}

	@Override
	protected void onError(Call call, Exception e, int id) {
		super.onError(call, e, id);
	}
	
	/**
	 * Shows the cached popup if one exists; otherwise initPopupWindow builds it and shows it
	 * itself.
	 */
	private void getPopupWindow() {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
            return;
        } else {
            initPopupWindow();
        }
    }

    /**
     * Reuses a shared popup layout: every button except two is hidden, and those two are
     * relabelled "edit" and "submit".
     */
    protected void initPopupWindow() {
        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        // 创建PopupWindow实例,宽高均为WRAP_CONTENT
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // 触摸弹窗内容时关闭弹窗
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the popup content dismisses it and clears the cache. Returning
                // false lets the touch still reach the buttons.
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // Setting a transparent background drawable lets the focusable popup be dismissed by
        // touches outside it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);
        change.setVisibility(View.GONE);
        button_publish.setVisibility(View.GONE);
        button_updateState.setVisibility(View.GONE);
        button_detial.setVisibility(View.GONE);
        button_feedbackdetail.setVisibility(View.GONE);
        button_edit.setVisibility(View.GONE);
        
        button_feedback.setText("编辑"); 
        button_edit.setText("提交"); 
        // Submit is offered only when type is "0" and the record's isAudit is "0"; for example,
        // type "1" leaves it hidden. getIsAudit must not be null.
        if(type.equals("0") && transferExp.getIsAudit().equals("0")){
        	button_edit.setVisibility(View.VISIBLE);
    	}
        
        // 编辑
		button_feedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {          
            	startUpdate();
			}
		});
		// 提交
		button_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {    
				dialog2 = UsualDialogger.Builder(TransferExpDetailActivity.this).setTitle("提示").setMessage("确定要提交吗?").setOnConfirmClickListener("确定", v -> {
					// Request 2 reuses getParameter, so the submit is also a URL-only call; the
					// dialog is dismissed right after sending, without waiting for the reply.
					netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
	                if (dialog2 != null)
	                	dialog2.dismiss();
	            }).setOnCancelClickListener("取消", v -> {
	                if (dialog2 != null)
	                	dialog2.dismiss();
	            }).build().shown();          		
			}
		});
        popupWindow.showAsDropDown(right_bar_ll);
    }
    
    /**
     * Uses the token captured when the activity was created and always sends type=1 together with
     * the record id.
     */
    protected String getUrl1() {
        return HttpManager.humanMessagesubmit + "?token=" + token + "&id=" + id + "&type=1";
    }
}
