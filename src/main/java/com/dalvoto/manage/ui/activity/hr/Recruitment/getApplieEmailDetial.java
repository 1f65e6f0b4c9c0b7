/*
 * Shows one job applicant's details and lets the user move that applicant into interviews or into
 * the talent pool. The screen reads the applicant ID from the launching intent and requests the
 * detail with request code 1, both during view setup and again on each resume. onResponse parses
 * the reply into AcceptEmpl, and initData then copies it into the bound text views. Both confirm
 * dialogs share the dialog2 field and rely on AcceptEmpl having loaded; the talent-pool action and
 * the event-bus handler send request code 3, and a success closes the screen. In each handled
 * request code, 103 sends the user back to login.
 */
package com.dalvoto.manage.ui.activity.hr.Recruitment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.Recruitment.acceptEmpl;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

public class getApplieEmailDetial extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Applicant ID taken from the launching intent's "ID" extra; getUrl sends it as RCLID, and
	 * getUrl1, getUrl2, getUrl3 and getUrl6 also use it.
	 */
	private String ID = "";
	private String type = "";
	private String childTaskID = "";
	private PerforCheckInfoWaitList perforCheckInfoWaitList = null;

	/**
	 * Null until a request-code-1 reply succeeds; initData and both confirm dialogs check it
	 * before use, and getUrl5 dereferences it directly.
	 */
	private acceptEmpl AcceptEmpl= null;// 应聘者详情
	/**
	 * Read once when the activity object is created, so every URL below carries the token stored
	 * at that moment, and a token saved later does not reach this instance.
	 */
	private String token = SPUtils.getString("token", "");

	private TextView AB_text_tv, AB_text_tv_date;

	private TextView name_tv, time_tv_date, name_tv_data;
	private TextView titl_tv, taskstate_txt, taskstate_txt2;
	private TextView perforinfo_title_tv, perfor_sendName_tv,
			perfor_sendName_tv_data, perfor_checkName_tv,
			perfor_checkName_tv_data;
	private TextView perfor_tempName_tv, perfor_tempName_tv_data,
			perfor_typeName_tv;
	private TextView perfor_typeName_tv_data, perfor_perNum_tv,
			perfor_perNum_tv_data, perfor_startTime_tv;
	private TextView perfor_startTime_tv_data, perfor_endTime_tv,
			perfor_endTime_tv_data, perfor_aim_tv;
	private TextView perfor_aim_tv_data, perfor_isSelf_tv,
			perfor_isSelf_tv_data, perfor_text_tv;
	private TextView perfor_text_data_tv;
	private TextView willentryDay_tv,entryDay_tv;
	private TextView interviewDay_tv;
	private TextView trystartDay_tv,tryendDay_tv;
	private ImageView isself_iv;
	private TextView isself_eval_tv, isself_eval_data_tv;
	private LinearLayout isself_eval_ll;
	private ImageView eval_iv;
	private TextView eval_tv, eval_data_tv;
	private LinearLayout eval_ll;
	private LinearLayout three_list_ll;
	private TextView company_tv;//姓名
	private TextView sex_tv;//性别
	private TextView depart_tv;//年龄
	private TextView qq_tv;//学历
	private TextView phone_tv;//手机
	private TextView position_tv;//毕业院校
	private TextView position_a_tv;
	private TextView leader_tv;//工作年限
	private TextView probationWages_tv;//求职期望
	private TextView birthday_tv;//创建时间
	private TextView native_tv,nation_tv;
	private TextView dept_tv, card_tv, educate_tv, email_tv, address_tv;
	private TextView major_tv, marrge_tv, school_tv;
	private ImageView head_iv;
	private LinearLayout head_two_ll,head_four_double_ll,head_five_double_ll;
	private LinearLayout left_bar_ll, right_bar_ll;
	private TextView right_tv;
	private Button button_updateState;
	private ImageView rate_iv;
	private Button button_edit,button_detial;
	private Button button_change,button_blacklist;
	private Button button_delete;
	private Button button_sponsorreview;
	private Button button_reviewlist;
	private Button button_review;
	private Button button_feedbackdetail;
	private Button button_feedback;
	private Button button_publish;
	private int index = 0;
	/**
	 * Set by getEventBus from the selected user and sent as reviewid in getUrl6; it stays empty
	 * until such an event arrives.
	 */
	private String shareUserId = "";

	/**
	 * Binds the header bar and the detail views, reads the applicant ID, and only then starts the
	 * first detail request, because getUrl needs the ID. getIntent().getExtras() must be non-null
	 * here or reading the ID throws.
	 */
	protected void initView() {
		TextView tv_title = viewHelper.getView(R.id.title_tv);// 设置中部标题
		right_tv = viewHelper.getView(R.id.bar_right_tv);
		tv_title.setText("应聘者详情");

		left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
		right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
		left_bar_ll.setVisibility(View.VISIBLE);
		right_bar_ll.setVisibility(View.VISIBLE);
		right_bar_ll.setOnClickListener(this);
		left_bar_ll.setOnClickListener(this);
		right_tv.setVisibility(View.VISIBLE);
		right_tv.setText("");

		ID = getIntent().getExtras().getString("ID");
		company_tv = viewHelper.getView(R.id.item_perinfo_four_double_left_tv_data);
		sex_tv = viewHelper.getView(R.id.item_perinfo_four_double_right_tv_data);
		depart_tv = viewHelper.getView(R.id.item_perinfo_five_double_left_tv_data);
		qq_tv = viewHelper.getView(R.id.item_perinfo_five_double_right_tv_data);
		phone_tv = viewHelper.getView(R.id.item_perinfo_six_double_left_tv_data);
		position_tv = viewHelper.getView(R.id.item_perinfo_seven_double_left_tv_data);;
		position_a_tv = viewHelper.getView(R.id.item_perinfo_seven_double_right_tv_data);;
		entryDay_tv = viewHelper.getView(R.id.item_perinfo_two_left_tv_data);;
		trystartDay_tv = viewHelper.getView(R.id.item_perinfo_three_left_tv_data);;
		tryendDay_tv = viewHelper.getView(R.id.item_perinfo_nine_left_tv_data);;
		leader_tv = viewHelper.getView(R.id.item_perinfo_eight_double_left_tv_data);;
		probationWages_tv = viewHelper.getView(R.id.item_perinfo_eight_double_right_tv_data);;
		birthday_tv = viewHelper.getView(R.id.item_one_left_tv_data);;
		native_tv = viewHelper.getView(R.id.item_two_double_left_tv_data);;
		nation_tv = viewHelper.getView(R.id.item_two_double_right_tv_data);;
		// The field names differ from what the buttons do: button_edit holds the talent-pool
		// button and button_updateState holds the interview button, and onClick dispatches on the
		// ids, not on these fields.
		button_edit = viewHelper.getView(R.id.button_talents);
		button_updateState = viewHelper.getView(R.id.button_resumel);
		button_edit.setOnClickListener(this);
		button_updateState.setOnClickListener(this);

		getData();
	}

	protected int getLayoutId() {
		return R.layout.activity_resumel_detial;
	}

	protected void setRecyclerViewManager() {
		UIUtils.setRecyclerViewManager(this, mRecyclerView);
	}

	/**
	 * Does nothing while AcceptEmpl is null. The view names do not match their content:
	 * entryDay_tv shows the profession, depart_tv the age, and the native and nation views are
	 * cleared.
	 */
	public void initData() {
		if (AcceptEmpl != null) {
			company_tv.setText(AcceptEmpl.getFullName());
			sex_tv.setText(AcceptEmpl.getSex());
			depart_tv.setText(AcceptEmpl.getAge());
			qq_tv.setText(AcceptEmpl.getEducation());
			phone_tv.setText(AcceptEmpl.getMobilePhone());
			position_tv.setText(AcceptEmpl.getSchoolName());
			entryDay_tv.setText(AcceptEmpl.getProfession());
			leader_tv.setText(AcceptEmpl.getWorkYears());
			probationWages_tv.setText(AcceptEmpl.getExpectedSalary());
			birthday_tv.setText(AcceptEmpl.getCreateTime());
			native_tv.setText("");
			nation_tv.setText("");
		}
	}

	/**
	 * Dispatches on the clicked view id; right_bar_ll also routes clicks here but has no case, so
	 * its clicks fall through the switch with no effect.
	 */
	public void onClick(View view) {
		int vid = view.getId();
		switch (vid) {	
		case R.id.button_resumel:
			final getApplieEmailDetial activity=this;
			// The lambdas read dialog2 at click time, after this assignment has completed, and
			// each one still checks it for null before dismissing.
			dialog2 = UsualDialogger.Builder(this)
					.setTitle("提示")
					.setMessage("确定将该应聘者转入面试?")
					.setOnConfirmClickListener("确定", v -> {
						// Without loaded details there is nothing to hand on, so the dialog only
						// closes.
						if (AcceptEmpl == null) {
							if (dialog2 != null) {
								dialog2.dismiss();
							}
							return;
						}
						Bundle bundle = new Bundle();
						bundle.putString("name",AcceptEmpl.getFullName());
						bundle.putString("phone", AcceptEmpl.getMobilePhone());
						bundle.putString("ID", AcceptEmpl.getID());
						// CandidateSource is sent as "0" from this screen, the same value getUrl5
						// sends as candidateSource.
						bundle.putString("CandidateSource", "0");
						activity.startActivity(TransferInInterviewActivity.class, bundle);
						if (dialog2 != null) {
							dialog2.dismiss();
						}
					})
					.setOnCancelClickListener("取消", v -> {
						if (dialog2 != null) {
							dialog2.dismiss();
						}
					})
					.build()
					.shown();
			break;
		case R.id.button_talents:
			dialog2 = UsualDialogger.Builder(this)
					.setTitle("提示")
					.setMessage("确定将该应聘者转入人才库?")
					.setOnConfirmClickListener("确定", v -> {
						// getUrl5 reads AcceptEmpl.getID(), so this guard keeps the URL from being
						// built before details load; the dialog closes whether or not the request
						// is sent.
						if (AcceptEmpl != null) {
							netHelper.getOrPostRequest(3, getUrl5(), getParameter(), null);
						}
						if (dialog2 != null) {
							dialog2.dismiss();
						}
					})
					.setOnCancelClickListener("取消", v -> {
						if (dialog2 != null) {
							dialog2.dismiss();
						}
					})
					.build()
					.shown();
			break;
		case R.id.left_bar_ll:
			finish();
			break;
		}
	}

	/**
	 * Shared by both confirm dialogs; each new dialog replaces the reference, and each listener
	 * dismisses whatever it points to when clicked.
	 */
	private UsualDialogger dialog2 = null;



	/**
	 * Opens the multi-select employee picker for all roles, passing number through as NUMBER.
	 */
	private void showSharePoint(String number) {// 选择用户
		Bundle bundle = new Bundle();
		bundle.putString("role", "all");
		bundle.putBoolean("isMulitSelect", true);
		bundle.putString("NUMBER", number);
		startActivity(SelectMuiltEmplListActivity.class, bundle);
	}

	/**
	 * Ignores events whose user name is null; otherwise stores the user id and sends request code
	 * 3 to save a probation review for this ID, so a success closes the screen.
	 */
	@Subscribe
	public void getEventBus(ShareUserEvb what) {
		if (what.getUserName() == null) {
			return;
		} else {
			shareUserId = what.getUserId();
			netHelper.getOrPostRequest(3, getUrl6(), getParameter(), null);
			return;
		}
	}

	/**
	 * No separate parameter string is passed with any request here; every value travels in the URL
	 * query string.
	 */
	protected String getParameter() {
		return null;
	}

	/**
	 * Skips the request when netHelper rejects the URL; otherwise the reply arrives in onResponse
	 * under request code 1.
	 */
	public void getData() {
		if (!netHelper.checkUrl(getUrl())) {
			return;
		}
		netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
	}

	/**
	 * Requests the labour turnover save for this employee ID with emplState=1, where getUrl2 sends
	 * emplState=0.
	 */
	protected String getUrl3() {
		return HttpManager.save_LaborTurnover + "?token=" + token
				+ "&employeeID=" + ID + "&emplState=1";
	}

	protected String getUrl1() {
		return HttpManager.delete_Employee + "?token=" + token + "&ID=" + ID;
	}

	protected String getUrl2() {
		return HttpManager.update_EmplState + "?token=" + token + "&ID=" + ID
				+ "&emplState=0";
	}
	/**
	 * Marks the loaded applicant with state=1 and candidateSource=0; it must only run after
	 * AcceptEmpl is set.
	 */
	protected String getUrl5() {
		return HttpManager.updateResumeMange + "?token=" + token + "&ID="
				+ AcceptEmpl.getID()+"&candidateSource=0&state=1";
	}
	protected String getUrl6() {
		return HttpManager.save_ProbationReview + "?token=" + token
				+ "&reviewid=" + shareUserId + "&id=" + ID;
	}
	/**
	 * With token "abc" and ID "42" this gives the detail endpoint followed by ?token=abc&RCLID=42.
	 * Values are concatenated without URL encoding, so they must already be safe inside a query
	 * string.
	 */
	protected String getUrl() {
		return HttpManager.getApplieEmailDetial + "?token=" + token
				+ "&RCLID=" + ID;  //第二个参数为应聘者ID
	}

	/**
	 * Calls the base handler first, then branches on the request code. In each branch, 200 is
	 * success; 103 shows the message, destroys every collected activity and opens login; any other
	 * code shows the message. A success on code 1 fills the views, and a success on codes 2, 3 and
	 * 4 closes the screen.
	 */
	protected void onResponse(BaseResponse response, int requestCode) {
		super.onResponse(response, requestCode);
		switch (requestCode) {
		case 1:
			if (response.getCode() == 200) {
				AcceptEmpl = response.getDataBean(acceptEmpl.class);
				initData();
			} else if (response.getCode() == 103) {
				UIUtils.showToast(response.getDes());
				ActivityCollector.onDestroyAll();
				startActivity(LoginActivity.class);
				finish();
			} else {
				UIUtils.showToast(response.getDes());
				finish();
			}
			break;
		case 2:
			if (response.getCode() == 200) {
				UIUtils.showToast(response.getDes());
				finish();
			} else if (response.getCode() == 103) {
				UIUtils.showToast(response.getDes());
				ActivityCollector.onDestroyAll();
				startActivity(LoginActivity.class);
				finish();
			} else {
				UIUtils.showToast(response.getDes());
				finish();
			}
			break;
		case 3:
			if (response.getCode() == 200) {
				UIUtils.showToast(response.getDes());
				finish();
			} else if (response.getCode() == 103) {
				UIUtils.showToast(response.getDes());
				ActivityCollector.onDestroyAll();
				startActivity(LoginActivity.class);
				finish();
			} else {
				UIUtils.showToast(response.getDes());
				
			}
			break;
		case 4:
			if (response.getCode() == 200) {
				// Request 4 closes the screen on success without showing the server's message.
				finish();
			} else if (response.getCode() == 103) {
				UIUtils.showToast(response.getDes());
				ActivityCollector.onDestroyAll();
				startActivity(LoginActivity.class);
				finish();
			} else {
				UIUtils.showToast(response.getDes());
				finish();
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		// Reloads the details each time the screen returns to the foreground, so coming back from
		// a screen opened here, such as the interview transfer, refreshes the applicant shown.
		super.onResume();
		getData();
	}

	@Override
	protected void onError(Call call, Exception e, int requestCode) {
		super.onError(call, e, requestCode);
	}

	protected TextView tvEmpty;
	protected ImageView ivEmpty;
	protected View emptyView;
	protected View view2;
	protected View view3;
	protected View view4;
	protected View view7;
	protected View view9;

	/**
	 * Passed to UIUtils.setRecyclerViewManager; nothing in this class assigns it.
	 */
	protected RecyclerView mRecyclerView;
	protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
}
