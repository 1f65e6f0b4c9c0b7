/*
 * Shows one meeting's details and a menu of actions on it, opened either from a meeting list or
 * from an approval workflow page. initView reads the intent extras and picks the visible controls
 * from the global BaseApplication.isMeetingProcessDetailPage flag plus the type, ApplyState or
 * meetingType strings. It then requests the detail, and onResponse with code 1 fills the views
 * through initData, which enables the menu bar only when a detail entry exists. Taps go through
 * onClick, while initPopupWindow relabels the popup buttons per mode, so one button id stands for
 * different actions. Requests 2 to 4 (supervise, state change or revoke, delete) share onResponse,
 * where code 103 sends the user to login.
 */
package com.dalvoto.manage.ui.activity.oa.meeting;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.meeting.MeetingDetailBean;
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
import com.zhy.autolayout.AutoRelativeLayout;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 会议流程详情--------------
 */
public class MeetingDetailActivity extends BaseActivity implements View.OnClickListener {
	@BindView(R.id.left_bar_ll)
	LinearLayout left_bar_ll;
	@BindView(R.id.right_bar_ll)
	LinearLayout right_bar_ll;
	@BindView(R.id.button_menu)
	ImageView button_menu;
	@BindView(R.id.plan_detail_attach_ll)
	LinearLayout plan_detail_attach_ll;
	@BindView(R.id.plan_detail_attach_tv)
	TextView plan_detail_attach_tv;
	@BindView(R.id.title_tv)
	TextView title_tv;
	@BindView(R.id.item_perinfo_one_left_iv)
	ImageView head_iv;
	@BindView(R.id.item_perinfo_one_top_tv)
	TextView name_tv_data;
	@BindView(R.id.item_perinfo_one_bottom_tv)
	TextView perfor_checkName_tv_data;
	@BindView(R.id.apply_date_tv)
	TextView apply_date_tv;
	@BindView(R.id.meeting_title_tv)
	TextView meeting_title_tv;
	@BindView(R.id.start_time_tv)
	TextView start_time_tv;
	@BindView(R.id.end_time_tv)
	TextView end_time_tv;
	@BindView(R.id.meeting_type_tv)
	TextView meeting_type_tv;
	@BindView(R.id.meeting_cost_tv)
	TextView meeting_cost_tv;
	@BindView(R.id.host_tv)
	TextView host_tv;
	@BindView(R.id.recorder_tv)
	TextView recorder_tv;
	@BindView(R.id.is_sms_notice_tv)
	TextView is_sms_notice_tv;
	@BindView(R.id.advance_notice_time_tv)
	TextView advance_notice_time_tv;
	@BindView(R.id.location_type_tv)
	TextView location_type_tv;
	@BindView(R.id.meeting_location_tv)
	TextView meeting_location_tv;
	@BindView(R.id.participant_tv)
	TextView participant_tv;
	@BindView(R.id.meeting_content_tv)
	TextView meeting_content_tv;

	@BindView(R.id.button_ll)
	LinearLayout button_ll;
	@BindView(R.id.work_plan_feedback_btn)
	Button work_plan_feedback_btn;
	@BindView(R.id.work_look_evaluate_btn)
	Button work_look_evaluate_btn;
	@BindView(R.id.scrollView)
	ScrollView scrollView;

	/**
	 * Workflow-page mode from the "type" extra, compared against "2", "3", "4" and "6"; it stays
	 * "" on the list path.
	 */
	String type = "";
	/**
	 * Read only when type is "4"; otherwise it stays "", so the ApplyState checks in onClick match
	 * nothing.
	 */
	private String ApplyState = "";  //状态值

	/**
	 * The workflow identifiers are copied from the intent only on the workflow path. They are
	 * passed on to ApproveAdd and ApproveDetial and into the supervise, revoke and delete URLs.
	 */
	private String appuserid = "";
	private String insnodeid = "";
	private String workflowid = "";

	/**
	 * Built lazily by getPopupWindow and set back to null whenever it is dismissed, so the next
	 * tap rebuilds it from the current listBean.
	 */
	private PopupWindow popupWindow = null;
	/**
	 * Holds the confirmation dialog built last, so its cancel button can dismiss it; each new
	 * dialog replaces the reference.
	 */
	UsualDialogger dialog2 = null;

	/**
	 * Key for the detail, state-change and delete URLs. It comes from the "id" extra on the
	 * workflow path and from "meetingID" otherwise.
	 */
	private String meetingID = "";
	/**
	 * List-mode code that chooses the popup's button set and the onClick branches; it stays "" on
	 * the workflow path.
	 */
	private String meetingType = "";
	private String meetingState = "";
	private MeetingDetailBean meetingDetailBean = null;
	/**
	 * First entry of the fetched detail. It is null until a successful code-1 response with a
	 * non-empty list, and every menu action reads it.
	 */
	private MeetingDetailBean.ListBean listBean = null;
	/**
	 * Read once when the activity is constructed and spliced into every URL builder except
	 * getUrl3, which reads it again.
	 */
	private String token = SPUtils.getString("token","");

	@Override
	protected int getLayoutId() {
		return R.layout.activity_meeting_detail;
	}

	@Override
	protected void initView() {
		// The annotated fields must be bound before any of them is used below.
		ButterKnife.bind(this);
		title_tv.setText("会议详情");

		Intent intent = this.getIntent();
		// When the global flag is set, the page is laid out for a workflow step with the bottom
		// button row; otherwise only the list-mode menu is configured.
		if(BaseApplication.isMeetingProcessDetailPage==true){
			button_ll.setVisibility(View.VISIBLE);
			right_bar_ll.setVisibility(View.VISIBLE);
			right_bar_ll.setOnClickListener(this);
			work_plan_feedback_btn.setOnClickListener(this);
            work_look_evaluate_btn.setOnClickListener(this);
            // Replaces the scroll view's layout params with a top margin of 150 and a bottom
            // margin of 200, so the content sits between the bars and the button row made visible
            // above.
            AutoRelativeLayout.LayoutParams layoutParamsDispose = new AutoRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParamsDispose.setMargins(0, 150, 0, 200);
            scrollView.setLayoutParams(layoutParamsDispose);

            meetingID = intent.getExtras().getString("id");
            type = intent.getExtras().getString("type");
            appuserid = intent.getExtras().getString("appuserid");
            insnodeid = intent.getExtras().getString("insnodeid");
            workflowid = intent.getExtras().getString("workflowid");
            // Type "2" keeps only the look-evaluate button and "3" hides the whole row. Type "4"
            // depends on ApplyState, and "6" hides the feedback button but shows the menu icon.
            if (type.equals("2")) {
                work_plan_feedback_btn.setVisibility(View.GONE);
            } else if (type.equals("3")) {
                button_ll.setVisibility(View.GONE);
            } else if (type.equals("4")) {
                ApplyState = intent.getExtras().getString("ApplyState");
                // ApplyState "2" turns the feedback button into a supervise button (onClick posts
                // request 2 for type "4") and shows the menu icon. "4" shows the menu without
                // feedback, and "3", "5" and "6" only hide feedback.
                if (ApplyState.equals("2")) {
                    work_plan_feedback_btn.setText("督办");
                    button_menu.setVisibility(View.VISIBLE);
                } else if (ApplyState.equals("4")) {
					button_menu.setVisibility(View.VISIBLE);
                    work_plan_feedback_btn.setVisibility(View.GONE);
                } else if (ApplyState.equals("3") || ApplyState.equals("5") || ApplyState.equals("6")) {
                    work_plan_feedback_btn.setVisibility(View.GONE);
                }
            } else if (type.equals("6")) {
                work_plan_feedback_btn.setVisibility(View.GONE);
                button_menu.setVisibility(View.VISIBLE);
            }
		}else {
			// On the list path the id arrives under "meetingID", and the menu is wired for every
			// meetingType except "3".
			meetingID = intent.getExtras().getString("meetingID");
			meetingType = intent.getExtras().getString("meetingType");

			if (!meetingType.equals("3")) {
				right_bar_ll.setVisibility(View.VISIBLE);
				right_bar_ll.setOnClickListener(this);
				button_menu.setVisibility(View.VISIBLE);
			}
		}

		left_bar_ll.setOnClickListener(this);
		plan_detail_attach_tv.setOnClickListener(this);

		// Stays disabled until initData finds a detail entry, so the menu cannot open while
		// listBean is still null.
		right_bar_ll.setEnabled(false);

		// The views stay empty until the code-1 response arrives.
		this.getData();
	}

	private void initData(){
		// An empty list leaves the views blank and the menu bar disabled.
		if (meetingDetailBean.getList().size() > 0) {
			listBean = meetingDetailBean.getList().get(0);
			name_tv_data.setText(listBean.getEmployeeName());
			perfor_checkName_tv_data.setText(listBean.getDepartName());
			apply_date_tv.setText(listBean.getCreateTime());
			meeting_title_tv.setText(listBean.getTitle());
			start_time_tv.setText(listBean.getStartTime());
			end_time_tv.setText(listBean.getEndTime());
			meeting_type_tv.setText(listBean.getMeetingTypeName());
			// Units are appended to the raw values: a price of 50 shows "50元", and a notice length
			// of 30 shows "30分钟".
			meeting_cost_tv.setText(listBean.getMeetingPrice() + "元");
			host_tv.setText(listBean.getSponsorEmplName());
			recorder_tv.setText(listBean.getRecordEmplName());
			is_sms_notice_tv.setText(listBean.getIsSendMsgText());
			advance_notice_time_tv.setText(listBean.getAdNoticeTimeLen()+"分钟");
			location_type_tv.setText(listBean.getAddrTypeText());
			meeting_location_tv.setText(listBean.getMeetingRoomName());
			participant_tv.setText(listBean.getShareNames());
			meeting_content_tv.setText(listBean.getMeetingContent());

			// The avatar loads only when a path is present; head_img_icon serves as both the
			// placeholder and the error image.
			if (listBean.getPicturePath() != null && !listBean.getPicturePath().equals("")) {
				GlideUtils.getInstance().LoadContextCircleBitmap(this, listBean.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
			}
			// The attachment row, hidden by default in the layout or earlier state, is shown only
			// for a non-empty attachId.
			if (!listBean.getAttachId().equals("")) {
				plan_detail_attach_ll.setVisibility(View.VISIBLE);
			}
			right_bar_ll.setEnabled(true);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.left_bar_ll:
				// Clears the global flag before leaving, so a later opening from a list is not
				// treated as a workflow page.
				BaseApplication.isMeetingProcessDetailPage = false;
				finish();
				break;
			case R.id.plan_detail_attach_tv:
				lookAttach();
				break;
			case R.id.right_bar_ll:
				// On the workflow path the menu opens only for type "6" or ApplyState "4" or "2",
				// the same cases where initView showed the menu icon. On the list path it always
				// opens once enabled.
				if (BaseApplication.isMeetingProcessDetailPage == true) {
					if (type.equals("6")) {
						getPopupWindow();
					} else if (ApplyState.equals("4") || ApplyState.equals("2")) {
						getPopupWindow();
					}
				} else {
					getPopupWindow();
				}
				break;
			// In list mode button_edit cancels or reopens the meeting for types "0" and "1", and
			// lists actual attendees for "2". On the workflow path the popup gives this button its
			// own listener, so this case serves list mode only.
			case R.id.button_edit:
				if (meetingType.equals("0") || meetingType.equals("1")) {
					dialog2 = UsualDialogger.Builder(MeetingDetailActivity.this)
							.setTitle("提示")
							.setMessage("确定要"+(listBean.getMeetingState().equals("0") ? "取消" : "开启")+"会议吗?")
							.setOnConfirmClickListener("确定", view1 -> {
								netHelper.getOrPostRequest(3, updateMeetingState(), getParameter(), null);
								// The page closes as soon as the request is sent, without waiting
								// for its response.
								finish();
							})
							.setOnCancelClickListener("取消", view1 -> {
								if (dialog2 != null) {
									dialog2.dismiss();
								}
							})
							.build().shown();
				} else if (meetingType.equals("2")) {//实到人员
					Bundle bundle = new Bundle();
					bundle.putString("pageTitle", "实到人员");
					bundle.putString("type", "1");
					bundle.putString("meetingID", listBean.getID());
					startActivity(PersonnelSignListActivity.class, bundle);
				}
				break;
			case R.id.button_change:
				// For type "0" the summary counts pick the screen. No summary opens the add page,
				// a summary with zero receivers opens the issuing page, and otherwise its detail
				// opens. Integer.valueOf throws on a non-numeric count.
				if (meetingType.equals("0")) {
					if (Integer.valueOf(listBean.getSummaryCount()) > 0) {
						if (listBean.getSummaryReceiversCount().equals("0")) {
							Bundle bundle = new Bundle();
							bundle.putString("meetingTitle", listBean.getTitle());
							bundle.putString("meetingID", listBean.getID());
							bundle.putString("summaryID", listBean.getSummaryID());
							startActivity(MeetingSummaryIssuedActivity.class, bundle);
						} else {
							Bundle bundle = new Bundle();
							bundle.putString("meetingTitle", listBean.getTitle());
							bundle.putString("meetingID", listBean.getID());
							bundle.putString("summaryID", listBean.getSummaryID());
							startActivity(MeetingSummaryDetialActivity.class, bundle);
						}
					} else {
						Bundle bundle = new Bundle();
						bundle.putString("meetingTitle", listBean.getTitle());
						bundle.putString("meetingID", listBean.getID());
						bundle.putString("userID", listBean.getUserID());
						startActivity(MeetingSummaryAddActivity.class, bundle);
					}
				} else if (meetingType.equals("1")) {//会议代签
					Bundle bundle = new Bundle();
					bundle.putString("meetingID", listBean.getID());
					startActivity(MeetingAllographUserListActivity.class, bundle);
				} else if (meetingType.equals("2")) {//未到人员
					Bundle bundle = new Bundle();
					bundle.putString("pageTitle", "未到人员");
					bundle.putString("type", "2");
					bundle.putString("meetingID", listBean.getID());
					startActivity(PersonnelSignListActivity.class, bundle);
				}
				break;
			case R.id.button_feedback:
				if (meetingType.equals("0")) {//编辑
					// Sets the global isEditData flag and passes listBean itself as the extra,
					// which requires ListBean to be Serializable or Parcelable.
					BaseApplication.isEditData = true;
					Intent intent = new Intent(this, MeetingAddActivity.class);
					intent.putExtra("meetingEditData", listBean);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} else if (meetingType.equals("2")) {//应到人员
					Bundle bundle = new Bundle();
					bundle.putString("pageTitle", "应到人员");
					bundle.putString("type", "0");
					bundle.putString("meetingID", listBean.getID());
					startActivity(PersonnelSignListActivity.class, bundle);
				}
				break;
			case R.id.button_publish:
				// Reached only from type "0". A feedback count of exactly "0" opens the add page,
				// and any other string opens the feedback detail.
				if (listBean.getFeedbackCount().equals("0")) {
					Bundle bundle = new Bundle();
					bundle.putString("meetingTitle", listBean.getTitle());
					bundle.putString("meetingID", listBean.getID());
					bundle.putString("companyID", listBean.getCompanyID());
					startActivity(MeetingFeedbackAddActivity.class, bundle);
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("meetingID", listBean.getID());
					startActivity(MeetingFeedbackDetailActivity.class, bundle);
				}
				break;
			case R.id.button_updateState:
				// List-mode delete uses request 4 with deleteMeetingUrl and, like the state
				// change, closes the page right after sending.
				dialog2 = UsualDialogger.Builder(MeetingDetailActivity.this)
						.setTitle("提示")
						.setMessage("确定要删除吗?")
						.setOnConfirmClickListener("确定", view1 -> {
							netHelper.getOrPostRequest(4, deleteMeetingUrl(), getParameter(), null);
							finish();
						})
						.setOnCancelClickListener("取消", view1 -> {
							if (dialog2 != null) {
								dialog2.dismiss();
							}
						})
						.build().shown();
				break;
			case R.id.work_plan_feedback_btn:
				// For type "4" this button acts as supervise and posts request 2 directly.
				// Otherwise it opens ApproveAdd with the workflow ids read in initView.
				if (type.equals("4")) {
                    netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                }else{
					Bundle bundle = new Bundle();
                    bundle.putString("id", meetingID);
                    bundle.putString("workflowid", workflowid);
                    bundle.putString("insnodeid", insnodeid);
                    bundle.putString("appuserid", appuserid);
					startActivity(ApproveAdd.class, bundle);
                }
				break;
			case R.id.work_look_evaluate_btn:
				Bundle bundle = new Bundle();
				bundle.putString("workflowid", workflowid);
				startActivity(ApproveDetial.class, bundle);
				break;
		}
	}

	private void lookAttach() {
		Bundle bundle = new Bundle();
		bundle.putString("attachId", listBean.getAttachId());
		bundle.putString("title", "会议议题");
		bundle.putString("content", listBean.getTitle());
		startActivity(LookAttachListActivity.class, bundle);
	}

	public void getData() {
		// Skips the request when checkUrl rejects the URL. Otherwise request code 1 routes the
		// reply to the detail branch of onResponse.
		if (!netHelper.checkUrl(getUrl())) {
			return;
		}
		netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
	}

	/**
	 * Every request here sends a null body; all arguments travel in the query string.
	 */
	protected String getParameter() {
		return null;
	}

	protected String getUrl() {
		// For example, token "abc" and meetingID "12" give getMeetingDetail +
		// "?token=abc&meetingID=12". The values are concatenated without URL encoding.
		return HttpManager.getMeetingDetail + "?token=" + token + "&meetingID=" + meetingID;
	}

	protected String getUrl1() {
		return HttpManager.superViseAdd + "?token=" + token + "&insworkflowID=" + workflowid;
	}

	protected String getUrl2() {
		return HttpManager.Revocation + "?token=" + token + "&insworkflowID=" + workflowid;
	}

	protected String getUrl3() {
		String userId = SPUtils.getString("token", "");
		// Reads the stored token again instead of using the field, and sends meetingID as the
		// applyFormID.
		return HttpManager.deleteApprove + "?token=" + userId + "&applyFormID=" + meetingID;
	}

	protected String updateMeetingState(){
		// Flips the state: a current "0" sends meetingState=1, and any other value sends
		// meetingState=0.
		return HttpManager.updateMeetingState + "?token="+token+"&meetingID="+meetingID+"&meetingState="+(listBean.getMeetingState().equals("0")?"1":"0");
	}

	protected String deleteMeetingUrl(){
		return HttpManager.deleteMeeting + "?token="+token+"&meetingID="+meetingID;
	}

	@Override
	protected void onResponse(BaseResponse response, int requestCode) {
		super.onResponse(response,requestCode);
		// Request codes: 1 is the detail, 2 supervise, 3 state change or revoke, and 4 delete.
		switch(requestCode){
			case 1:
				if(response.getCode() == 200){
					response.getData();
					meetingDetailBean = response.getDataBean(MeetingDetailBean.class);
					initData();
				}else if(response.getCode() == 103){
					UIUtils.showToast(response.getDes());
					ActivityCollector.onDestroyAll();
					startActivity(LoginActivity.class);
					finish();
				}else {
					// Any other failure shows the server message and closes, since there is no
					// detail to show.
					UIUtils.showToast(response.getDes());
					finish();
				}
				break;
			case 2:
				if(response.getCode() == 200){
					// A successful supervise only shows the message and keeps the page open.
					UIUtils.showToast(response.getDes());
				}else if(response.getCode() == 103){
					UIUtils.showToast(response.getDes());
					ActivityCollector.onDestroyAll();
					startActivity(LoginActivity.class);
					finish();
                }else {
					UIUtils.showToast(response.getDes());
					finish();
				}
				break;
			case 3:
				if(response.getCode() == 200){
					UIUtils.showToast(response.getDes());
					finish();
				}else if(response.getCode() == 103){
					UIUtils.showToast(response.getDes());
					ActivityCollector.onDestroyAll();
					startActivity(LoginActivity.class);
					finish();
                }else {
					UIUtils.showToast(response.getDes());
					finish();
				}
				break;
			case 4:
				if(response.getCode() == 200){
					UIUtils.showToast(response.getDes());
					finish();
				}else{
					// Delete failures go first through the base class's isNotTwohundred; code 103
					// then also forces login with a fixed message.
					isNotTwohundred(response);
					if(response.getCode() == 103) {
						UIUtils.showToast("身份过期，请重新登录");
						ActivityCollector.onDestroyAll();
						startActivity(new Intent(this, LoginActivity.class));
						this.finish();
					}
				}
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches on every resume, so changes made on screens opened from the menu appear on
		// return.
		if (isRefreshEveryTime()) {
			onRefreshData();
		}
		// A popup still showing when another screen opened is dismissed and dropped, so the next
		// tap rebuilds it with fresh labels.
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
			}
		}
	}

	/**
	 * Hook that decides whether onResume refetches; returning true here means always.
	 */
	protected boolean isRefreshEveryTime() {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Resetting here also covers exits other than the back bar and the back key.
		BaseApplication.isMeetingProcessDetailPage = false;
	}

	/*
	* 点击返回按钮 状态复原
	* */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// The super call still runs, so back keeps its normal behaviour after the flag is
			// cleared.
			BaseApplication.isMeetingProcessDetailPage = false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onError(Call call, Exception e, int requestCode) {
		super.onError(call, e, requestCode);

	}

	@Override
	public void onRefreshData() {
		getData();
	}

	private void getPopupWindow() {
		// A cached popup is shown again; otherwise initPopupWindow builds it and shows it itself.
		if (popupWindow != null) {
			popupWindow.showAsDropDown(right_bar_ll);
		} else {
			initPopupWindow();
		}
	}

	protected void initPopupWindow() {
		final View popipWindow_view = getLayoutInflater()
				.inflate(R.layout.main_popup_task_detial, null, false);
		// The window is focusable, so it takes key and touch focus while it is shown.
		popupWindow = new PopupWindow(popipWindow_view,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.AnimationActivity);
		popupWindow.setOnDismissListener(() -> popupWindow = null);
		// A touch that reaches the popup's root view dismisses it; returning false leaves the
		// event unconsumed.
		popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popipWindow_view != null) {
					if (popipWindow_view.isShown()) {
						popupWindow.dismiss();
						popupWindow = null;
					}
				}
				return false;
			}
		});
		// A fully transparent drawable is set as the window background.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

		Button feedbackBtn = (Button) popipWindow_view
				.findViewById(R.id.button_feedback);
		Button editBtn = (Button) popipWindow_view.findViewById(R.id.button_edit);
		Button changeBtn = (Button) popipWindow_view.findViewById(R.id.button_change);
		Button publishBtn = (Button) popipWindow_view.findViewById(R.id.button_publish);
		Button updateStateBtn = (Button) popipWindow_view.findViewById(R.id.button_updateState);
		Button detialBtn = (Button) popipWindow_view.findViewById(R.id.button_detial);
		Button feedbackDetailBtn = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);

		// The detail and feedback-detail buttons are hidden in every mode.
		detialBtn.setVisibility(View.GONE);
		feedbackDetailBtn.setVisibility(View.GONE);

		// Opened from a workflow page: only delete (type 6) or revoke is offered
		if (BaseApplication.isMeetingProcessDetailPage) {
			if (type.equals("6")) {
				feedbackBtn.setVisibility(View.GONE);
				editBtn.setText("删除");
				changeBtn.setVisibility(View.GONE);
				publishBtn.setVisibility(View.GONE);
				updateStateBtn.setVisibility(View.GONE);
			} else {
				feedbackBtn.setVisibility(View.GONE);
				editBtn.setText("撤销");
				changeBtn.setVisibility(View.GONE);
				publishBtn.setVisibility(View.GONE);
				updateStateBtn.setVisibility(View.GONE);
			}
			feedbackBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				}
			});
			editBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Workflow delete posts request 4 to getUrl3, and revoke posts request 3 to
					// getUrl2. Unlike the list-mode dialogs, these leave the page open until
					// onResponse finishes it.
					if (type.equals("6")) {
						dialog2 = UsualDialogger.Builder(MeetingDetailActivity.this)
								.setTitle("提示")
								.setMessage("确定要删除该流程吗?")
								.setOnConfirmClickListener("确定", view1 -> netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null))
								.setOnCancelClickListener("取消", view1 -> {
									if (dialog2 != null) {
										dialog2.dismiss();
									}
								})
								.build().shown();
					} else {
						dialog2 = UsualDialogger.Builder(MeetingDetailActivity.this)
								.setTitle("提示")
								.setMessage("确定要撤销该流程吗?")
								.setOnConfirmClickListener("确定", view1 -> netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null))
								.setOnCancelClickListener("取消", view1 -> {
									if (dialog2 != null) {
										dialog2.dismiss();
									}
								})
								.build().shown();
					}
				}
			});
		} else if (meetingType.equals("0")) {
			// Type "0" offers all five actions, each handled by the matching case in onClick.
			feedbackBtn.setText("编辑");
			feedbackBtn.setOnClickListener(this);

			editBtn.setText((listBean.getMeetingState().equals("0") ? "取消" : "开启") + "会议");
			editBtn.setOnClickListener(this);

			// Example: a summary count of "0" gives "添加会议纪要". A count of "2" with receivers "0"
			// gives "会议纪要下发", and a count of "2" with receivers "3" gives "会议纪要详情", matching the
			// branches in onClick.
			changeBtn.setText(Integer.valueOf(listBean.getSummaryCount()) <= 0 ? "添加会议纪要" : (listBean.getSummaryReceiversCount().equals("0") ? "会议纪要下发" : "会议纪要详情"));
			changeBtn.setOnClickListener(this);

			// A count of "0" labels the button for adding feedback, and any positive count labels
			// it for viewing feedback.
			publishBtn.setText(Integer.valueOf(listBean.getFeedbackCount()) > 0 ? "反馈详情" : "会议反馈");
			publishBtn.setOnClickListener(this);

			updateStateBtn.setText("删除");
			updateStateBtn.setOnClickListener(this);
		} else if (meetingType.equals("1")) {
			// Type "1" keeps the state toggle, proxy signing and delete, and drops edit and
			// feedback.
			feedbackBtn.setVisibility(View.GONE);

			editBtn.setText((listBean.getMeetingState().equals("0") ? "取消" : "开启") + "会议");
			editBtn.setOnClickListener(this);

			changeBtn.setText("会议代签");
			changeBtn.setOnClickListener(this);

			publishBtn.setVisibility(View.GONE);

			updateStateBtn.setText("删除");
			updateStateBtn.setOnClickListener(this);
		} else if (meetingType.equals("2")) {
			// Type "2" turns the first three buttons into expected, actual and absent attendee
			// lists. Type "3" gets no branch because initView never wires the menu bar for it.
			feedbackBtn.setText("应到人员");
			feedbackBtn.setOnClickListener(this);

			editBtn.setText("实到人员");
			editBtn.setOnClickListener(this);

			changeBtn.setText("未到人员");
			changeBtn.setOnClickListener(this);

			publishBtn.setVisibility(View.GONE);
			updateStateBtn.setVisibility(View.GONE);
		}
		// The popup is anchored below the right bar in every mode.
		popupWindow.showAsDropDown(right_bar_ll);
	}
}
