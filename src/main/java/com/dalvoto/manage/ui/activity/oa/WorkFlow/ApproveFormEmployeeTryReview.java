/*
 * Shows one probation-review workflow step for an employee and lets the user open the feedback
 * form, the review detail, or that employee's review record list. Loading happens in two stages.
 * initView reads the workflow ids from the launching intent and sends request 2 to the
 * probation-approve endpoint, whose answer supplies the employee id. That answer triggers request
 * 1 for the employee profile, which initData copies into the text views. Both responses share one
 * pattern: code 200 goes on, 103 closes all collected activities and opens login, and any other
 * code shows the message and closes the screen. employeeID and employee carry state from one stage
 * to the next and into the click handlers.
 */
package com.dalvoto.manage.ui.activity.oa.WorkFlow;

import android.content.Intent;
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
import com.dalvoto.manage.model.bean.evenbusBean.CountBean;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.activity.hr.empl.humanmanger.EmployeeTryViewList;
import com.dalvoto.manage.ui.activity.oa.ApproveAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveDetial;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import okhttp3.Call;

public class ApproveFormEmployeeTryReview extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout left_bar_ll, right_bar_ll;
	private TextView right_tv;

	/**
	 * Everything starts as "" so the equals checks work before any data arrives. initView replaces
	 * the first five from the intent extras, and the answer to request 2 sets employeeID.
	 */
	private String ID = "", type = "", appuserid = "", insnodeid = "",
			workflowid = "", childTaskID = "", employeeID = "";

	private LinearLayout three_list_ll, head_two_ll, head_four_double_ll,
			head_five_double_ll,

			isself_eval_ll, eval_ll;
	private TextView isself_eval_tv, isself_eval_data_tv, eval_tv, eval_data_tv,
			taskstate_txt, taskstate_txt2, perforinfo_title_tv,
			// 任务类型描述
			perfor_text_tv, AB_text_tv, AB_text_tv_date, perfor_text_data_tv;

	private TextView perfor_aim_tv, perfor_aim_tv_data, perfor_checkName_tv,
			perfor_checkName_tv_data, perfor_endTime_tv, perfor_endTime_tv_data,
			perfor_isSelf_tv, perfor_isSelf_tv_data, perfor_perNum_tv,
			perfor_perNum_tv_data, perfor_sendName_tv, perfor_sendName_tv_data,
			perfor_startTime_tv, perfor_startTime_tv_data, perfor_tempName_tv,
			perfor_tempName_tv_data, perfor_typeName_tv, perfor_typeName_tv_data;

	private Button button_publish, button_delete, button_change,
			button_updateState, button_edit, button_detial;

	private Button button_review, button_feedback, button_sponsorreview,
			button_feedbackdetail, button_reviewlist, button_blacklist;

	private Button work_look_evaluate_btn, work_plan_feedback_btn;

	/**
	 * Read once from SPUtils when the activity object is built and never re-read; both request
	 * URLs append this value.
	 */
	private String token = SPUtils.getString("token", "");

	private PerforCheckInfoWaitList perforCheckInfoWaitList = null;

	private ImageView head_iv, isself_iv, rate_iv, eval_iv;
	// 基本信息
	private TextView time_tv_date, name_tv, name_tv_data, dept_tv, company_tv,
			sex_tv, depart_tv, qq_tv, phone_tv, position_tv, position_a_tv,
			entryDay_tv, trystartDay_tv, probationWages_tv, tryendDay_tv, leader_tv;
	private TextView birthday_tv, // 出生年月日
			native_tv, // 籍贯
			nation_tv, // 民族
			educate_tv, // 学历
			major_tv, // 专业
			willentryDay_tv, // 入职时间
			interviewDay_tv, // 面试时间
			school_tv, // 毕业院校
			titl_tv, // 职称
			marrge_tv, // 婚姻状况
			card_tv, // 身份证号
			email_tv, // 邮箱
			address_tv; // 联系地址

	protected RecyclerView mRecyclerView;
	protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
	protected View view9, view2, view3, view4, view7;
	protected View emptyView;
	protected ImageView ivEmpty;
	protected TextView tvEmpty;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_approve_formemployeetry;
	}


	/**
	 * Holds the answer to request 2; its getValue() becomes employeeID.
	 */
	private CountBean bean = null;
	/**
	 * index and shareUserId are not read or written anywhere in this class.
	 */
	private int index = 0;
	private String shareUserId = "";

	@Override
	protected void initView() {
		// This local declaration shadows the field of the same name, so only the local refers to
		// the title view here.
		TextView perforinfo_title_tv = (TextView) viewHelper.getView(R.id.title_tv);
		// 右边文字
		right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
		perforinfo_title_tv.setText("试用期评审流程详情");
		left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
		right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);

		left_bar_ll.setVisibility(View.VISIBLE);
		right_bar_ll.setVisibility(View.VISIBLE);
		right_bar_ll.setOnClickListener(this);
		left_bar_ll.setOnClickListener(this);

		right_tv.setVisibility(View.VISIBLE);
		right_tv.setText("");

		// 提交反馈
		work_plan_feedback_btn = (Button) viewHelper
				.getView(R.id.work_plan_feedback_btn);
		work_plan_feedback_btn.setOnClickListener(this);

		// 查看评审
		work_look_evaluate_btn = (Button) viewHelper
				.getView(R.id.work_look_evaluate_btn);
		work_look_evaluate_btn.setOnClickListener(this);

		// getExtras() must not be null and must hold "type", since type.equals below throws on a
		// null type; the other extras may be absent and then stay null.
		Intent intent = this.getIntent();
		ID = intent.getExtras().getString("id");
		type = intent.getExtras().getString("type");
		appuserid = intent.getExtras().getString("appuserid");
		insnodeid = intent.getExtras().getString("insnodeid");
		workflowid = intent.getExtras().getString("workflowid");

		// Type "2" hides the feedback button, so in that mode only the review detail and the
		// record list can be opened.
		if (type.equals("2")) {
			work_plan_feedback_btn.setVisibility(View.GONE);
		}

		head_iv = (ImageView) viewHelper
				.getView(R.id.item_perinfo_one_left_iv);
		name_tv = (TextView) viewHelper
				.getView(R.id.item_perinfo_one_top_tv_data);
		dept_tv = (TextView) viewHelper
				.getView(R.id.item_perinfo_one_bottom_tv_data);
		company_tv = (TextView) viewHelper
				.getView(R.id.item_perinfo_four_double_left_tv_data);
		sex_tv = (TextView) viewHelper
				.getView(R.id.item_perinfo_four_double_right_tv_data);
		depart_tv = (TextView) viewHelper
				.getView(R.id.item_perinfo_five_double_left_tv_data);
		qq_tv = (TextView) viewHelper
				.getView(R.id.item_perinfo_five_double_right_tv_data);
		phone_tv = (TextView) viewHelper
				.getView(R.id.item_perinfo_six_double_left_tv_data);
		position_tv = (TextView) viewHelper
				.getView(R.id.item_perinfo_seven_double_left_tv_data);
		position_a_tv = (TextView) viewHelper
				.getView(R.id.item_perinfo_seven_double_right_tv_data);
		entryDay_tv = (TextView) viewHelper
				.getView(R.id.item_perinfo_two_left_tv_data);
		trystartDay_tv = (TextView) viewHelper
				.getView(R.id.item_perinfo_three_left_tv_data);
		tryendDay_tv = (TextView) viewHelper
				.getView(R.id.item_perinfo_nine_left_tv_data);
		leader_tv = (TextView) viewHelper
				.getView(R.id.item_perinfo_eight_double_left_tv_data);
		probationWages_tv = (TextView) viewHelper
				.getView(R.id.item_perinfo_eight_double_right_tv_data);

		birthday_tv = (TextView) viewHelper
				.getView(R.id.item_one_left_tv_data);
		native_tv = (TextView) viewHelper
				.getView(R.id.item_two_double_left_tv_data);
		nation_tv = (TextView) viewHelper
				.getView(R.id.item_two_double_right_tv_data);
		educate_tv = (TextView) viewHelper
				.getView(R.id.item_three_double_left_tv_data);
		major_tv = (TextView) viewHelper
				.getView(R.id.item_three_double_right_tv_data);
		school_tv = (TextView) viewHelper
				.getView(R.id.item_four_left_tv_data);
		titl_tv = (TextView) viewHelper
				.getView(R.id.item_five_double_left_tv_data);
		marrge_tv = (TextView) viewHelper
				.getView(R.id.item_five_double_right_tv_data);
		card_tv = (TextView) viewHelper
				.getView(R.id.item_six_left_tv_data);
		email_tv = (TextView) viewHelper
				.getView(R.id.item_eight_left_tv_data);
		address_tv = (TextView) viewHelper
				.getView(R.id.item_nine_left_tv_data);

		button_reviewlist=(Button)viewHelper.getView(R.id.button_reviewlist);
		button_reviewlist.setOnClickListener(this);
		// Starts the chain with request 2; request 1 can only follow once its answer has set
		// employeeID.
		getData1();
	}

	protected void setRecyclerViewManager() {
		UIUtils.setRecyclerViewManager(this, mRecyclerView);
	}

	/**
	 * Does nothing while employee is null. dept_tv and depart_tv both get the department name. The
	 * avatar loads only for a non-empty picture path; otherwise head_iv keeps whatever the layout
	 * shows.
	 */
	public void initData() {
		if (employee != null) {
			name_tv.setText(employee.getEmplName());
			dept_tv.setText(employee.getDepartName());
			company_tv.setText(employee.getCompanyName());
			sex_tv.setText(employee.getSexText());
			depart_tv.setText(employee.getDepartName());
			qq_tv.setText(employee.getQq());
			phone_tv.setText(employee.getMobilePhone());
			position_tv.setText(employee.getPositionName());
			position_a_tv.setText(employee.getDutyName());
			entryDay_tv.setText(employee.getEntryDate());
			trystartDay_tv.setText(employee.getTryStartDate());
			tryendDay_tv.setText(employee.getTryEndDate());
			leader_tv.setText(employee.getleaderName());
			probationWages_tv.setText(employee.getProbationWages());
			birthday_tv.setText(employee.getBirthday());
			native_tv.setText(employee.getNativePlace());
			nation_tv.setText(employee.getNation());
			educate_tv.setText(employee.getEducation());
			major_tv.setText(employee.getMajor());
			school_tv.setText(employee.getGraduSchool());
			titl_tv.setText(employee.getProfessional());
			marrge_tv.setText(employee.getMarriageText());
			card_tv.setText(employee.getIdCard());
			email_tv.setText(employee.getEmail());
			address_tv.setText(employee.getAddress());
			if (employee.getPicturePath() != null
					&& !employee.getPicturePath().equals("")) {
				GlideUtils.getInstance().LoadContextCircleBitmap(this,
						employee.getPicturePath(), head_iv,
						R.mipmap.head_img_icon, R.mipmap.head_img_icon);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.left_bar_ll:
			finish();
			break;

		case R.id.work_plan_feedback_btn:
			// Forwards the four workflow ids under lowercase keys; type is not passed on.
			Bundle bundle = new Bundle();
			bundle.putString("id", this.ID);
			bundle.putString("workflowid", this.workflowid);
			bundle.putString("insnodeid", this.insnodeid);
			bundle.putString("appuserid", this.appuserid);

			startActivity(ApproveAdd.class, bundle);
			break;
		case R.id.work_look_evaluate_btn:
			// 查看评审

			 bundle = new Bundle();
			// The review detail screen receives only the workflow id, not the step or employee
			// ids.
			bundle.putString("workflowid", workflowid);
			startActivity(ApproveDetial.class, bundle);

			break;
		case R.id.button_reviewlist:
			// 试用期评审答辩记录
			bundle = new Bundle();
			// employee is assigned only when request 1 succeeds; until then the tap does nothing.
			if (employee == null) {
				break;
			}
			// This screen uses the uppercase key "ID", unlike the "id" key given to ApproveAdd.
			bundle.putString("ID", employee.getId());
			startActivity(EmployeeTryViewList.class, bundle);
			break;
		default:
			break;
		}
	}


	/**
	 * 跳转到选择人界面
	 */
	private void showSharePoint(String ids) {
		// Opens the employee picker in multi-select mode for all roles, passing the given ids
		// under "NUMBER". It uses a plain startActivity, so no selection comes back through this
		// method.
		Bundle bundle = new Bundle();
		bundle.putString("role", "all");
		bundle.putBoolean("isMulitSelect", true);
		bundle.putString("NUMBER", ids);
		startActivity(SelectMuiltEmplListActivity.class, bundle);

	}

	/**
	 * Sends request 2, whose answer onResponse handles under case 2. If netHelper.checkUrl fails,
	 * it returns without sending and gives no message here.
	 */
	public void getData1() {

		if (!netHelper.checkUrl(getUrl())) {
			return;
		}
		netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);

	}

	/**
	 * Sends request 1, handled under case 1. Called after request 2 succeeds and again from
	 * onResume.
	 */
	public void getData() {

		if (!netHelper.checkUrl(getUrl())) {
			return;
		}
		netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);

	}

	/**
	 * Builds the query by plain concatenation without encoding. For example, token "t" and ID "5"
	 * give getProbationEmployeeApprove + "?token=t&id=5".
	 */
	protected String getUrl1() {
		return HttpManager.getProbationEmployeeApprove +"?token="+token+"&id="+ID;
	}
	/**
	 * Reads employeeID at call time, so it must be set before getData runs. With token "t" and
	 * employeeID "9" this gives GETEMPL_URL + "?token=t&id=9".
	 */
	protected String getUrl() {
		return HttpManager.GETEMPL_URL+"?token="+token+"&id="+employeeID;
	}

	/**
	 * Both requests pass this null parameter, so the only data sent is the URL's query string.
	 */
	protected String getParameter() {
		return null;
	}

	/**
	 * Set only when request 1 answers with code 200; initData and the record-list button both read
	 * it.
	 */
	private Employee employee = null;

	@Override
	protected void onResponse(BaseResponse response, int id) {

		// The base handler runs first for every response, before the per-request handling below.
		super.onResponse(response, id);
		switch (id) {
		case 1:
			//获取
			if (response.getCode() == 200) {
				// Every answer with code 200, including one from onResume, replaces the previous
				// employee and refills all the views.
				employee = response.getDataBean(Employee.class);
				initData();
			}
			// token过期
			else if (response.getCode() == 103) {
				UIUtils.showToast(response.getDes());
				// Closes every activity that ActivityCollector tracks, then starts LoginActivity,
				// then finishes this one.
				ActivityCollector.onDestroyAll();
				startActivity(LoginActivity.class);
				finish();
			}else{
				// Any other code shows the server's message and closes the screen, so a failed
				// profile fetch leaves nothing half-filled on screen.
				UIUtils.showToast(response.getDes());
				finish();
			}
			break;
		case 2:
			if (response.getCode() == 200) {
				bean=response.getDataBean(CountBean.class);
				// employeeID has to be stored before getData is called, because getUrl builds its
				// id from this field.
				employeeID=bean.getValue();
				getData();
			}
			// token过期
			else if (response.getCode() == 103) {
				UIUtils.showToast(response.getDes());
				ActivityCollector.onDestroyAll();
				startActivity(LoginActivity.class);
				finish();
			}else{
				UIUtils.showToast(response.getDes());
				// A failed step lookup ends here as well, so request 1 is never sent for it.
				finish();
			}
			break;	
		}
	}

	/**
	 * Refetches the profile each time the screen returns to the foreground, such as after
	 * ApproveAdd or ApproveDetial closes. Before request 2 has named the employee, there is no
	 * profile to fetch: an empty id would be answered with the caller's own.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!employeeID.equals("")) getData();
	}

	@Override
	protected void onError(Call call, Exception e, int id) {
		// Only the base class handles errors; nothing here tells request 1 from request 2, and the
		// screen keeps its current state.
		super.onError(call, e, id);
	}
}
