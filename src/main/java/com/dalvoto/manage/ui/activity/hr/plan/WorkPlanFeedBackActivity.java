/*
 * Shows a work plan loaded by the workId extra, and lets the user open the feedback form or the
 * plan's evaluations. Only one request kind exists, so onResponse treats every success reply as
 * the plan detail and redraws through updateView. workPlan holds the loaded plan; the feedback
 * button and the evaluation list read it. The static instance is set in initView and cleared in
 * onDestroy.
 */
package com.dalvoto.manage.ui.activity.hr.plan;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.WorkPlan;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.WorkEvaluateListActivity;
import com.dalvoto.manage.ui.activity.hr.WorkPlanFeedBackSubActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import okhttp3.Call;

/**
 * 工作计划反馈
 */
public class WorkPlanFeedBackActivity extends BaseActivity implements View.OnClickListener
{
	private LinearLayout left_bar_ll;
	private LinearLayout right_bar_ll;
	private Button feedback_btn;
	private Button lookEvaluate_btn;
	private WorkPlan workPlan = null;
	private String workId = "";
	private TextView type_tv;
	private TextView title1_tv;
	private TextView name_tv;
	private TextView startTime_tv;
	private TextView endTime_tv;
	private TextView des_tv;
	private TextView plan_share_people_tv;
	/**
	 * Read once at construction. With no stored token, string concatenation puts "token=null" into
	 * the URL.
	 */
	private String token = SPUtils.getString("token", null);
	private ImageView head_iv;
	/**
	 * Set in initView so other screens can reach the current instance. It is cleared when that
	 * instance is destroyed.
	 */
	public static WorkPlanFeedBackActivity instance;
	/**
	 * Package-private so the binder in this package can assign them.
	 */
	@BindView(R.id.related_plan_detail_ll)
	LinearLayout related_plan_detail_ll;
	@BindView(R.id.plan_content_ll)
	LinearLayout plan_content_ll;
	@BindView(R.id.plan_title_tv)
	TextView plan_title_tv;
	@BindView(R.id.plan_cycle_tv)
	TextView plan_cycle_tv;
	@BindView(R.id.plan_content_tv)
	TextView plan_content_tv;

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_plan_detail_feedback;
	}

	@Override
	protected void initView()
	{
		// Binding must run before updateView touches the linked-plan views.
		ButterKnife.bind(this);
		instance = this;
		TextView title_tv = viewHelper.getView(R.id.title_tv);
		title_tv.setText("计划反馈详情");
		left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
		right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
		left_bar_ll.setVisibility(View.VISIBLE);
		right_bar_ll.setVisibility(View.VISIBLE);
		left_bar_ll.setOnClickListener(this);
		head_iv = viewHelper.getView(R.id.head_iv);
		name_tv = viewHelper.getView(R.id.name_tv);

		type_tv = viewHelper.getView(R.id.work_plan_feedback_type_tv);
		title1_tv = viewHelper.getView(R.id.work_plan_feedback_title_tv);
		startTime_tv = viewHelper.getView(R.id.work_plan_feedback_starttime_tv);
		endTime_tv = viewHelper.getView(R.id.work_plan_feedback_endtime_tv);
		des_tv = viewHelper.getView(R.id.work_plan_feedback_des_tv);
		plan_share_people_tv = viewHelper.getView(R.id.plan_share_people_tv);
		feedback_btn = viewHelper.getView(R.id.work_plan_feedback_btn);
		feedback_btn.setOnClickListener(this);

		lookEvaluate_btn = viewHelper.getView(R.id.work_look_evaluate_btn);
		lookEvaluate_btn.setOnClickListener(this);
		// Extras must be present. The detail is requested only after every view above is found, so
		// updateView never meets an unassigned field.
		workId = getIntent().getExtras().getString("workId");
		getData();
	}

	public void getData()
	{
		// If checkUrl rejects the URL, nothing is sent and the screen stays empty.
		if (!netHelper.checkUrl(getWorkDetailUrl()))
			return;
		netHelper.getOrPostRequest(1, getWorkDetailUrl(), getParameter(), null);
	}

	protected String getParameter()
	{
		return null;
	}

	private String getWorkDetailUrl()
	{
		// Example: token "abc" and workId "42" give PLANDETAIL_URL + "?token=abc&workId=42".
		return HttpManager.PLANDETAIL_URL + "?token=" + token + "&workId=" + workId;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.left_bar_ll:
				finish();
				break;
			case R.id.work_plan_feedback_btn:
				if (workPlan == null)
					break;
				Bundle bundle = new Bundle();
				// The id passed on is the workId extra, not the loaded plan's own id.
				bundle.putString("workPlanId", workId);
				// Uses workPlan, so the button does nothing until the detail has loaded.
				bundle.putString("planTitle", workPlan.getTitle());
				startActivity(WorkPlanFeedBackSubActivity.class, bundle);
				break;
			case R.id.work_look_evaluate_btn:
				lookEvaluate();
				break;
		}
	}

	private void lookEvaluate()
	{
		Bundle bundle = new Bundle();
		// With no plan loaded, the evaluation list still opens, but with an empty bundle.
		if (workPlan != null)
		{
			bundle.putString("workId", workPlan.getId());
			bundle.putString("title", workPlan.getTitle());
		}
		startActivity(WorkEvaluateListActivity.class, bundle);
	}

	@Override
	protected void onResponse(BaseResponse response, int type)
	{
		super.onResponse(response, type);
		// Any 200 reply is parsed as a WorkPlan. Code 103 closes all collected activities and
		// opens login; other codes show the server's description.
		if (response.getCode() == 200)
		{
			workPlan = response.getDataBean(WorkPlan.class);
			updateView();
		}
		else if (response.getCode() == 103)
		{
			UIUtils.showToast("身份过期，请重新登录");
			ActivityCollector.onDestroyAll();
			startActivity(LoginActivity.class);
			this.finish();
		}
		else
		{
			UIUtils.showToast(response.getDes());
		}
	}

	private void updateView()
	{
		// getMasterTaskID is compared with equals, so it must be non-null. The picture path alone
		// is checked for null.
		if (workPlan != null)
		{
			Log.e("workdetail", workPlan.getCreateTime());
			type_tv.setText(workPlan.getPlanType());
			title1_tv.setText(workPlan.getTitle());
			startTime_tv.setText(workPlan.getStartTime());
			endTime_tv.setText(workPlan.getEndTime());
			plan_share_people_tv.setText(workPlan.getShareName());
			des_tv.setText(workPlan.getWorkContent());

			name_tv.setText(workPlan.getEmplName());
			if (workPlan.getPictruePath() != null && !workPlan.getPictruePath().equals(""))
				GlideUtils.getInstance().LoadContextCircleBitmap(this, workPlan.getPictruePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
			// A non-empty master task id reveals the linked plan; its cycle is shown as
			// "start~end".
			if (!workPlan.getMasterTaskID().equals(""))                    //关联计划
			{
				related_plan_detail_ll.setVisibility(View.VISIBLE);
				plan_content_ll.setVisibility(View.VISIBLE);
				plan_title_tv.setText(workPlan.getMasterTaskTitle());
				plan_cycle_tv.setText(workPlan.getMasterStartTime() + "~" + workPlan.getMasterEndTime());
				plan_content_tv.setText(workPlan.getMasterContent());
			}
		}
		else
		{
			UIUtils.showToast("数据错误");
		}

	}

	@Override
	protected void onDestroy()
	{
		// The check keeps a newer screen's instance, set in its own initView, from being cleared
		// when an older one is destroyed later.
		if (instance == this)
			instance = null;
		super.onDestroy();
	}

	/**
	 * Adds nothing to the base error handling.
	 */
	@Override
	protected void onError(Call call, Exception e, int type)
	{
		super.onError(call, e, type);
	}

}
