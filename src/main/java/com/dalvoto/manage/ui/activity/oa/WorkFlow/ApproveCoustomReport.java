/*
 * Shows the detail of one custom report approval (its show, sort and condition fields) and offers
 * supervise, revoke, delete or handle actions that depend on the "type" and "ApplyState" intent
 * extras. initView reads the extras, sets button and menu visibility, then calls getData, which
 * fires request 1; onResponse routes each reply by its request id (1 detail, 2 supervise, 3
 * revoke, 4 delete). The top-right menu is a PopupWindow whose single visible button opens a
 * confirm dialog that sends request 3 or 4. The type, ApplyState, ID, workflowid and token fields
 * are shared by the view setup, the URL builders and the click handlers.
 */
package com.dalvoto.manage.ui.activity.oa.WorkFlow;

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
import com.dalvoto.manage.model.bean.OA.Schedule;
import com.dalvoto.manage.model.bean.OA.workForm.ReportCoustomApprove;
import com.dalvoto.manage.model.bean.OA.workForm.WorkFlowApproveLeave;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveDetial;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;

import java.util.List;

import okhttp3.Call;

/**
 * 自定义报表详情
 *
 */
public class ApproveCoustomReport extends BaseActivity implements View.OnClickListener {

	private ImageView common_detail_one_iv;
	private TextView common_detail_one_left_tv;
	private TextView common_detail_one_tv;
	private LinearLayout common_detail_one_ll;
	private ImageView common_detail_two_iv;
	private TextView common_detail_two_left_tv;
	private TextView common_detail_two_tv;
	private LinearLayout common_detail_two_ll;
	private ImageView common_detail_three_iv;
	private TextView common_detail_three_left_tv;
	private TextView common_detail_three_tv;
	private LinearLayout common_detail_three_ll;
	private ImageView common_detail_four_iv;
	private TextView common_detail_four_left_tv;
	private TextView common_detail_four_tv;
	private LinearLayout common_detail_four_ll;
	private ImageView common_detail_five_iv;
	private TextView common_detail_five_left_tv;
	private TextView common_detail_five_tv;
	private LinearLayout common_detail_five_ll;
	private ImageView common_detail_six_iv;
	private TextView common_detail_six_left_tv;
	private TextView common_detail_six_tv;
	private LinearLayout common_detail_six_ll;
	private ImageView common_detail_seven_iv;
	private TextView common_detail_seven_left_tv;
	private TextView common_detail_seven_tv;
	private LinearLayout common_detail_seven_ll;
	private ImageView common_detail_eight_iv;
	private TextView common_detail_eight_left_tv;
	private TextView common_detail_eight_tv;
	private LinearLayout common_detail_eight_ll;
	private ImageView common_detail_nine_iv;
	private TextView common_detail_nine_left_tv;
	private TextView common_detail_nine_tv;
	private LinearLayout common_detail_nine_ll;
	private ImageView common_detail_ten_iv;
	private TextView common_detail_ten_left_tv;
	private TextView common_detail_ten_tv;
	private LinearLayout common_detail_ten_ll;
	private ImageView common_detail_eleven_iv;
	private TextView common_detail_eleven_left_tv;
	private TextView common_detail_eleven_tv;
	private LinearLayout common_detail_eleven_ll;
	private TextView common_detail_muit_icon_title_tv;
	private LinearLayout head_two_ll;
	private ImageView isself_iv;
	private TextView isself_eval_tv;
	private TextView isself_eval_data_tv;
	private LinearLayout isself_eval_ll;
	private LinearLayout head_four_double_ll;
	private ImageView head_iv;
	private LinearLayout three_list_ll;
	private TextView name_tv;
	private LinearLayout head_five_double_ll;
	private ImageView rate_iv;
	private TextView name_tv_data;
	private ImageView eval_iv;
	private TextView eval_tv;
	private TextView eval_data_tv;
	private LinearLayout eval_ll;
	private TextView perforinfo_title_tv;
	private LinearLayout left_bar_ll;
	private LinearLayout right_bar_ll;
	private TextView right_tv;
	private TextView perfor_sirnumber_tv_data;
	private TextView perfor_perNum_tv;
	private TextView perfor_perNum_tv_data;
	private TextView perfor_checkName_tv;
	private TextView perfor_checkName_tv_data;
	private TextView perfor_sendName_tv;
	private TextView perfor_sendName_tv_data;
	private TextView perfor_startTime_tv;
	private TextView perfor_ApproveTime_tv_data;
	private TextView perfor_endTime_tv;
	private TextView perfor_tempName_tv;
	private TextView perfor_tempName_tv_data;
	private TextView perfor_typeName_tv;
	private TextView perfor_typeName_tv_data;
	private TextView perfor_isSelf_tv;
	private TextView perfor_isSelf_tv_data;
	private TextView perfor_text_tv;
	private TextView perfor_text_data_tv;
	private TextView perfor_aim_tv;
	private TextView perfor_aim_tv_data;
	private Button work_plan_feedback_btn;
	private Button work_look_evaluate_btn;
	/**
	 * Form id from the intent; it goes into the detail URL, the delete URL and the bundle passed
	 * to ApproveAdd.
	 */
	private String ID="";
	/**
	 * Entry mode from the intent ("2", "3", "4", "6" are handled). It decides which buttons show
	 * in initView, what the feedback button does and whether the popup offers delete or revoke.
	 */
	String  type="";
	private String appuserid="";
	private String insnodeid ="";
	private String workflowid="";
	/**
	 * Stays "" unless type is "4", so the ApplyState checks in onClick can only pass for that
	 * type.
	 */
	private String ApplyState="";
	private ImageView button_menu;
	/**
	 * Kept between clicks so the menu is reused; set back to null by its own touch listener so the
	 * next click rebuilds it.
	 */
	private PopupWindow popupWindow=null;
	UsualDialogger dialog2=null;
	private PerforCheckInfoWaitList perforCheckInfoWaitList =null;
	/**
	 * Stays null until request 1 succeeds; initData skips filling the fields while it is null.
	 */
	private ReportCoustomApprove reportCoustomApprove=null;

	private Schedule schedule  =null;
	private WorkFlowApproveLeave workFlowApproveLeave =null;

	/**
	 * Read once when the activity object is created; getUrl, getUrl1 and getUrl2 use this captured
	 * value.
	 */
	private String token = SPUtils.getString("token","");

	@Override
	protected int getLayoutId() {
		return R.layout.activity_approve_formcoustomreport;
	}
	
	private int index=0;

	private TextView ShowField_tv;
	private TextView ShowField_tv_date;
	private TextView SortField_tv;
	private TextView SortField_tv_date;
	private TextView ReportConditionField_tv;
	private TextView ReportConditionField_tv_date;
	/**
	 * Binds the title bar and buttons, reads the intent extras and applies the visibility rules,
	 * then starts the detail request. For any type not listed below (for example "1"), the
	 * feedback button stays visible and opens ApproveAdd.
	 */
	@Override
	protected void initView() {
		TextView tv = viewHelper.getView(R.id.title_tv);
		right_tv=viewHelper.getView(R.id.bar_right_tv);
		tv.setText("自定义报表详情");
		left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
		right_bar_ll = viewHelper.getView(R.id.right_bar_ll);

		left_bar_ll.setVisibility(View.VISIBLE);
		right_bar_ll.setVisibility(View.VISIBLE);
		right_bar_ll.setOnClickListener(this);
		left_bar_ll.setOnClickListener(this);
		right_tv.setVisibility(View.VISIBLE);
		right_tv.setText("");
		work_plan_feedback_btn = viewHelper.getView(R.id.work_plan_feedback_btn);
		work_plan_feedback_btn.setOnClickListener(this);
		work_look_evaluate_btn = viewHelper.getView(R.id.work_look_evaluate_btn);
		work_look_evaluate_btn.setOnClickListener(this);
		button_menu=viewHelper.getView(R.id.button_menu);
		// getExtras() and each key are read without fallbacks, so the caller must supply id, type,
		// appuserid, insnodeid and workflowid, plus ApplyState when type is "4".
		Intent intent=getIntent();
		ID=intent.getExtras().getString("id");
		type =intent.getExtras().getString("type");
		appuserid=intent.getExtras().getString("appuserid");
		insnodeid =intent.getExtras().getString("insnodeid");
		workflowid=intent.getExtras().getString("workflowid");
		if(type.equals("2")){

			work_plan_feedback_btn.setVisibility(View.GONE);

		}if(type.equals("3")){
			work_plan_feedback_btn.setVisibility(View.GONE);
			button_menu.setVisibility(View.VISIBLE);
		}
		// With type "4", ApplyState "2" relabels the button to supervise and shows the menu; "4"
		// shows the menu and hides the button; "3", "5" and "6" only hide the button; any other
		// state leaves the button as is.
		if(type.equals("4")){
			ApplyState=intent.getExtras().getString("ApplyState");
			if(ApplyState.equals("2")){
				work_plan_feedback_btn.setText("督办");
				button_menu.setVisibility(View.VISIBLE);

			}else if(ApplyState.equals("4")){
				button_menu.setVisibility(View.VISIBLE);
				work_plan_feedback_btn.setVisibility(View.GONE);
			}else if(ApplyState.equals("3")||ApplyState.equals("5")||ApplyState.equals("6")){
				work_plan_feedback_btn.setVisibility(View.GONE);
			}
		}
		if(type.equals("6")){
			work_plan_feedback_btn.setVisibility(View.GONE);
			button_menu.setVisibility(View.VISIBLE);
		}


		// The three blocks include the same row layout, so the child ids repeat; looking up the
		// container first picks the right label and value view in each block.
		ShowField_tv=findViewById(R.id.showFiled).findViewById(R.id.common_detail_muit_tv);
		ShowField_tv.setText("展示字段:");

		ShowField_tv_date=findViewById(R.id.showFiled).findViewById(R.id.common_detail_muit_tv_data);

		SortField_tv=findViewById(R.id.SortField).findViewById(R.id.common_detail_muit_tv);
		SortField_tv.setText("排序字段:");
		SortField_tv_date=findViewById(R.id.SortField).findViewById(R.id.common_detail_muit_tv_data);

		ReportConditionField_tv=findViewById(R.id.ConditionField).findViewById(R.id.common_detail_muit_tv);
		ReportConditionField_tv.setText("条件字段:");
		ReportConditionField_tv_date=findViewById(R.id.ConditionField).findViewById(R.id.common_detail_muit_tv_data);
		// Runs last so the value views are already bound when the reply reaches initData.
		getData();
	}



	/**
	 * Fills the three value views from the loaded report. It is called from onResponse after a
	 * successful request 1.
	 */
	public void initData(){
		if(reportCoustomApprove != null){

			ShowField_tv_date.setText(getFidle(reportCoustomApprove.getShowtext()));
			SortField_tv_date.setText(getFidle(reportCoustomApprove.getSorttext()));
			ReportConditionField_tv_date.setText(getFidle(reportCoustomApprove.getcondition()));
		}
	}
	
	/**
	 * Joins the items with commas and no spaces, e.g. ["name","age","dept"] gives "name,age,dept"
	 * and an empty list gives "". The list must not be null, because size() is called on it
	 * directly.
	 */
	public String getFidle(List<String> list){
		String s = "";
		if(list.size() != 0){
			s=list.get(0);
			for(int i=1;i<list.size();i++){
				s+=","+list.get(i);
			}
		}
			return s;
	}
	
	/**
	 * Handles the bar buttons and the two bottom buttons; the popup's own button is wired in
	 * initPopupWindow.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		//取消
		case R.id.left_bar_ll:
			finish();
			break;

		case R.id.right_bar_ll:

			// Type "6" always opens the menu. Other types open it only when ApplyState is "4" or
			// "2", which matches where initView made the menu icon visible.
			if(type.equals("6")){

				getPopupWindow();
			}else{
				if(ApplyState.equals("4")||ApplyState.equals("2")){

					getPopupWindow();
				}
			}

			break;

		case R.id.work_look_evaluate_btn:
			Bundle bundle = new Bundle();
			bundle.putString("workflowid",workflowid);
			startActivity(ApproveDetial.class, bundle);


			break;

		case R.id.work_plan_feedback_btn:
			// For type "4" this button reads "督办" and sends the supervise request (id 2).
			// Otherwise it opens ApproveAdd with the ids needed to act on this workflow node.
			if(type.equals("4")){
				netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
			}else{
				Bundle bundle2 = new Bundle();
				bundle2.putString("id", ID);
				bundle2.putString("workflowid",workflowid);
				bundle2.putString("insnodeid",insnodeid);
				bundle2.putString("appuserid",appuserid);

				startActivity(ApproveAdd.class, bundle2);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Sends request 1 only when netHelper accepts the detail URL; otherwise nothing loads and the
	 * value views stay empty.
	 */
	public void getData(){
		if (!netHelper.checkUrl(getUrl()))// 判断地址
		{
			return;
		} else {
			netHelper.getOrPostRequest(1, getUrl(),
					getParameter(), null);
		}
	}

	/**
	 * Every endpoint takes its inputs in the query string, here the token and the form id.
	 */
	protected String getUrl() {

		return HttpManager.getApproveCustomReportDetial + "?"+"token="+token+"&id="+ID ;
	}

	/**
	 * Supervise endpoint, keyed by the workflow instance id; used by request 2.
	 */
	protected String getUrl1() {

		return HttpManager.superViseAdd + "?"+"token="+token+"&insworkflowID="+workflowid ;
	}

	/**
	 * Revoke endpoint, keyed by the workflow instance id; used by request 3.
	 */
	protected String getUrl2() {

		return HttpManager.Revocation + "?"+"token="+token+"&insworkflowID="+workflowid ;
	}

	/**
	 * Delete endpoint, keyed by the form id. Unlike the other builders it reads the token again at
	 * call time.
	 */
	protected String getUrl3() {
		String token = SPUtils.getString("token","");
		return HttpManager.deleteApprove + "?"+"token="+token+"&applyFormID="+ID ;
	}

	/**
	 * Returned as the parameter argument for all four requests, since their data is already in the
	 * URLs.
	 */
	protected String getParameter() {
		return null;
	}

	/**
	 * Code 200 is success and 103 is an expired login, which closes every activity via
	 * ActivityCollector and opens LoginActivity. Any other code shows the server message and
	 * closes this screen.
	 */
	@Override
	protected void onResponse(BaseResponse response, int requestId) {
		super.onResponse(response, requestId);
		switch (requestId) {
			case 1:
				if (response.getCode() == 200) {
					reportCoustomApprove = response.getDataBean(ReportCoustomApprove.class);
					initData();
				}else if (response.getCode() == 103) { //登录过期
					UIUtils.showToast(response.getDes());
					ActivityCollector.onDestroyAll();
					startActivity(LoginActivity.class);
					finish();
				}else{
					UIUtils.showToast(response.getDes());
					finish();
				}
				break;
			// A successful supervise only shows the message and keeps the screen open; the other
			// actions close it on success.
			case 2:
				if (response.getCode() == 200) {
					UIUtils.showToast(response.getDes());
				}else if (response.getCode() == 103) { //登录过期
					UIUtils.showToast(response.getDes());
					ActivityCollector.onDestroyAll();
					startActivity(LoginActivity.class);
					finish();
				}else{
					UIUtils.showToast(response.getDes());
					finish();
				}
				break;
			// A successful revoke closes the screen because the request no longer needs handling
			// here.
			case 3:
				if (response.getCode() == 200) {
					UIUtils.showToast(response.getDes());
					finish();
				}else if (response.getCode() == 103) { //登录过期
					UIUtils.showToast(response.getDes());
					ActivityCollector.onDestroyAll();
					startActivity(LoginActivity.class);
					finish();
				}else{
					UIUtils.showToast(response.getDes());
					finish();
				}
				break;
			// Delete passes every non-200 reply to isNotTwohundred first, and only code 103 adds
			// the login redirect; other failures do not close the screen here.
			case 4:
				if (response.getCode() == 200) {
					UIUtils.showToast(response.getDes());
					finish();
				}else {
					isNotTwohundred(response);
					if (response.getCode() == 103) { //登录过期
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
	protected void onError(Call call, Exception e, int requestId) {
		super.onError(call, e, requestId);
	}



	/**
	 * Shows the cached menu below the right bar, or builds it; initPopupWindow shows it itself, so
	 * both paths display the menu.
	 */
	private void getPopupWindow() {
		if (null != popupWindow) {
			popupWindow.showAsDropDown(right_bar_ll);

		} else {
			initPopupWindow();
		}
	}

	/**
	 * Builds the menu from main_popup_task_detial and hides six of its seven buttons in both
	 * branches. Only button_edit stays visible, relabelled delete for type "6" and revoke
	 * otherwise.
	 */
	protected void initPopupWindow() {
		View popipWindow_view = getLayoutInflater().inflate(
				R.layout.main_popup_task_detial, null, false);
		popupWindow = new PopupWindow(popipWindow_view,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.AnimationActivity);
		// Any touch on the menu's content dismisses it and clears the field. Returning false lets
		// the touch still reach the button, so its click runs as well.
		popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (null != popipWindow_view && popipWindow_view.isShown()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				return false;
			}
		});
		// Gives the window a transparent background.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));

		Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
		Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
		Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
		Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
		Button button_updateState =(Button) popipWindow_view.findViewById(R.id.button_updateState);
		Button button_detial =(Button) popipWindow_view.findViewById(R.id.button_detial);
		Button button_feedbackdetail =(Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);


		if(type.equals("6")){

			button_feedback.setVisibility(View.GONE);
			button_edit.setText("删除");
			button_change.setVisibility(View.GONE);
			button_publish.setVisibility(View.GONE);
			button_updateState.setVisibility(View.GONE);
			button_detial.setVisibility(View.GONE);
			button_feedbackdetail.setVisibility(View.GONE);
		}else{

			button_feedback.setVisibility(View.GONE);
			button_edit.setText("撤销");
			button_change.setVisibility(View.GONE);
			button_publish.setVisibility(View.GONE);
			button_updateState.setVisibility(View.GONE);
			button_detial.setVisibility(View.GONE);
			button_feedbackdetail.setVisibility(View.GONE);
		}

		//编辑按钮
		button_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Closes the menu before the confirm dialog opens. The field is left as is, so a
				// later right-bar click can show the same window again.
				if (popupWindow != null) {
					popupWindow.dismiss();
				}

				// Confirming sends delete (request 4) for type "6" or revoke (request 3)
				// otherwise. The result is handled in onResponse, and cancel only dismisses the
				// dialog.
				if(type.equals("6")){
					dialog2 = UsualDialogger.Builder(ApproveCoustomReport.this)
							.setTitle("提示").setMessage("确定要删除该流程吗?")
							.setOnConfirmClickListener("确定", v->{

								netHelper.getOrPostRequest(4, getUrl3(),getParameter(), null);
							})

							.setOnCancelClickListener("取消", v -> {
								if (dialog2 != null)
									dialog2.dismiss();
							}).build().shown();
				}else{
					dialog2 = UsualDialogger.Builder(ApproveCoustomReport.this)
							.setTitle("提示").setMessage("确定要撤销该流程吗?")
							.setOnConfirmClickListener("确定", v->{

								netHelper.getOrPostRequest(3, getUrl2(),getParameter(), null);
							})

							.setOnCancelClickListener("取消", v -> {
								if (dialog2 != null)
									dialog2.dismiss();
							}).build().shown();
				}


			}
		});



		// Anchored under the right bar so it drops down from the menu icon.
		popupWindow.showAsDropDown(right_bar_ll);
	}

}
