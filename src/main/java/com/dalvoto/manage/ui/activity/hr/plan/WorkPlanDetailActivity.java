/*
 * Shows one work plan fetched from the server by the workId extra, and offers to view or add
 * evaluations, like the plan and open its attachments. The flags extra picks the title, and later
 * decides which buttons appear. Two request kinds share one reply handler, so the index field
 * records which one was last sent: 1 loads the detail, 2 sends a like. A successful like triggers
 * a fresh detail load. wp holds the last loaded plan; the attachment, like and evaluation actions
 * read from it.
 */
package com.dalvoto.manage.ui.activity.hr.plan;

import android.content.Intent;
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
import com.dalvoto.manage.ui.activity.hr.LookAttachListActivity;
import com.dalvoto.manage.ui.activity.hr.WorkEvaluateListActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.RoundImageView;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import okhttp3.Call;

public class WorkPlanDetailActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Assigned in initView to the current screen so other screens can reach it.
	 */
	public static WorkPlanDetailActivity instance;
	private ImageView headImage_iv;
	private LinearLayout left_bar_ll;
	private LinearLayout right_bar_ll;
	private WorkPlan wp = null;
	private String workId = "";
	private String flags = "";
	private TextView name_tv;
	private Button look_evaluate_btn;
	private Button add_evaluate_btn;
	/**
	 * Read once when the object is built; the empty default still goes into both request URLs.
	 */
	private String token = SPUtils.getString("token", "");
	/**
	 * Shared request marker: 1 for the detail load, 2 for a like. onResponse reads it to decide
	 * what a success reply means.
	 */
	private int index = 0;
	private RoundImageView zan_iv;
	private LinearLayout zan_ll;
	private TextView zan_tv;
	private LinearLayout attach_ll;
	private TextView attach_tv;
	private LinearLayout fb_info;
	private LinearLayout fb_content;
	private TextView type_tv;
	private TextView title1_tv;
	private TextView startTime_tv;
	private TextView endTime_tv;
	private TextView des_tv;
	private TextView plan_share_people_tv;
	private TextView state_tv;
	private TextView rate_tv;
	private TextView feedback_content_tv;
	/**
	 * These fields are package-private so the binder class in the same package can assign them
	 * directly.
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
	@BindView(R.id.bottom_button_ll)
	LinearLayout bottom_button_ll;

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_plan_detail;
	}

	@Override
	protected void initView()
	{
		// Binding must come first, because bottom_button_ll is used at the end of this method.
		ButterKnife.bind(this);
		instance = this;
		TextView title_tv = viewHelper.getView(R.id.title_tv);
		left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
		right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
		left_bar_ll.setVisibility(View.VISIBLE);
		right_bar_ll.setVisibility(View.VISIBLE);
		left_bar_ll.setOnClickListener(this);
		headImage_iv = viewHelper.getView(R.id.headImage_iv);
		name_tv = viewHelper.getView(R.id.name_tv);

		Intent intent = getIntent();
		// getExtras is dereferenced directly, so both extras must be supplied. "plan" also shows
		// the bottom bar in updateView, and "execute" enables the like icon there.
		flags = intent.getExtras().getString("flags");
		workId = intent.getExtras().getString("workId");
		Log.e("workId===", workId);
		Log.e("flags===", flags);
		if (flags.equals("plan"))
		{
			title_tv.setText("计划反馈详情");
		}
		else
		{
			title_tv.setText("工作计划详情");
		}
		// The request is sent before the remaining views below are looked up. updateView uses
		// those views, so it relies on the reply arriving after initView returns.
		getData();

		type_tv = viewHelper.getView(R.id.work_plan_type_tv);
		title1_tv = viewHelper.getView(R.id.work_plan_title_tv);
		startTime_tv = viewHelper.getView(R.id.work_plan_starttime_tv);
		endTime_tv = viewHelper.getView(R.id.work_plan_endtime_tv);
		des_tv = viewHelper.getView(R.id.work_plan_des_tv);
		plan_share_people_tv = viewHelper.getView(R.id.plan_share_people_tv);
		state_tv = viewHelper.getView(R.id.work_plan_state_tv);
		rate_tv = viewHelper.getView(R.id.work_plan_rate_tv);
		feedback_content_tv = viewHelper.getView(R.id.work_plan_feedback_content_tv);
		look_evaluate_btn = viewHelper.getView(R.id.plan_detail_look_evaluate_btn);
		add_evaluate_btn = viewHelper.getView(R.id.plan_detail_add_evaluate_btn);
		look_evaluate_btn.setOnClickListener(this);
		add_evaluate_btn.setOnClickListener(this);
		zan_ll = viewHelper.getView(R.id.plan_detail_zan_ll);
		zan_tv = viewHelper.getView(R.id.plan_detail_zan_tv);
		zan_iv = viewHelper.getView(R.id.plan_detail_zan_iv);
		zan_iv.setOnClickListener(this);
		attach_ll = viewHelper.getView(R.id.plan_detail_attach_ll);
		attach_tv = viewHelper.getView(R.id.plan_detail_attach_tv);
		attach_tv.setOnClickListener(this);
		fb_info = viewHelper.getView(R.id.fb_info);
		fb_content = viewHelper.getView(R.id.fb_content);
		// The bottom bar starts hidden; updateView shows it only for flags "plan", or for
		// "execute" once the plan is marked as fed back.
		bottom_button_ll.setVisibility(View.GONE);
	}

	public void getData()
	{
		// Set before sending so onResponse treats the reply as a plan detail. If checkUrl rejects
		// the URL, nothing is sent and index still reads 1.
		index = 1;
		if (!netHelper.checkUrl(getWorkDetailUrl()))
			return;
		netHelper.getOrPostRequest(1, getWorkDetailUrl(), getParameter(), null);
	}

	/**
	 * No request body; all data travels in the URL query.
	 */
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
			case R.id.plan_detail_look_evaluate_btn:
				lookEvaluate();
				break;
			case R.id.plan_detail_add_evaluate_btn:
				addEvaluate();
				break;
			case R.id.plan_detail_zan_iv:
				addLikeCount();
				break;
			case R.id.plan_detail_attach_tv:
				lookAttach();
				break;
		}
	}

	/**
	 * Passes the loaded plan's attachment id and title to the attachment list. Unlike the
	 * evaluation actions, this reads wp without a null check.
	 */
	private void lookAttach()
	{
		Bundle bundle = new Bundle();
		bundle.putString("attachId", wp.getAttachId());
		bundle.putString("title", wp.getTitle());
		startActivity(LookAttachListActivity.class, bundle);

	}

	private void addLikeCount()
	{
		// Marks the reply as a like result. onResponse then reloads the detail, so the like count
		// and names refresh.
		index = 2;
		if (!netHelper.checkUrl(getUrl()))
			return;
		netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
	}

	protected String getUrl()
	{
		// ID is the plan id taken from wp, so a plan must have loaded first; thumbType is always 1
		// here.
		return HttpManager.ADDLIKECOUNT_URL + "?token=" + token + "&ID=" + wp.getId() + "&thumbType=1";
	}

	private void lookEvaluate()
	{
		// When no plan has loaded, the evaluation list still opens, but with an empty bundle.
		Bundle bundle = new Bundle();
		if (wp != null)
		{
			bundle.putString("workId", wp.getId());
			bundle.putString("title", wp.getTitle());
		}
		startActivity(WorkEvaluateListActivity.class, bundle);
	}

	private void addEvaluate()
	{
		Bundle bundle = new Bundle();
		if (wp != null)
		{
			bundle.putString("emplName", wp.getEmplName());
			bundle.putString("title", wp.getTitle());
			bundle.putString("Id", wp.getId());
			// The fixed type "workplan" tells the evaluation screen what kind of item Id refers
			// to.
			bundle.putString("type", "workplan");
		}
		startActivity(WorkAddEvaluateActivity.class, bundle);
		// This screen closes after launching the evaluation form.
		finish();
	}

	@Override
	protected void onResponse(BaseResponse response, int type)
	{
		super.onResponse(response, type);
		// Code 200 is success and is routed by index. Code 103 means the session expired: all
		// collected activities close and login opens. Any other code shows the server's
		// description.
		if (response.getCode() == 200)
		{
			response.getData();
			if (index == 1)
			{
				wp = response.getDataBean(WorkPlan.class);
				updateView();
			}
			else if (index == 2)
			{
				// Example: after a like tap, index is 2. Success calls getData, which resets index
				// to 1, and the next success fills the view.
				getData();
			}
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
		// Besides wp, every field compared below with equals must be non-null. pictruePath is the
		// only one checked for null.
		if (wp != null)
		{
			Log.e("workdetail", wp.getCreateTime());
			type_tv.setText(wp.getPlanType());
			title1_tv.setText(wp.getTitle());
			startTime_tv.setText(wp.getStartTime());
			endTime_tv.setText(wp.getEndTime());
			des_tv.setText(wp.getWorkContent());
			plan_share_people_tv.setText(wp.getShareName());
			// The feedback block hides if either the state or the completion is empty. Example:
			// state non-empty and completion "80" show "80%".
			if (wp.getFeedBackState().equals("") || wp.getCompletion().equals(""))
				fb_info.setVisibility(View.GONE);
			else
			{
				state_tv.setText(wp.getFeedBackState());
				rate_tv.setText(wp.getCompletion() + "%");
			}
			if (wp.getFeedBackContent().equals(""))
				fb_content.setVisibility(View.GONE);
			else
			{
				feedback_content_tv.setText(wp.getFeedBackContent());
			}
			// These three texts are set again whatever the branches above decided. Hidden views
			// still receive them; an empty completion yields "%".
			state_tv.setText(wp.getFeedBackState());
			rate_tv.setText(wp.getCompletion() + "%");
			feedback_content_tv.setText(wp.getFeedBackContent());
			name_tv.setText(wp.getEmplName());
			if (wp.getPictruePath() != null && !wp.getPictruePath().equals(""))
				GlideUtils.getInstance().LoadContextCircleBitmap(this, wp.getPictruePath(), headImage_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
			// The like row appears only when the count string is not "0", and then lists the
			// likers' names.
			if (!wp.getLikeCount().equals("0"))
			{
				zan_ll.setVisibility(View.VISIBLE);
				zan_tv.setText(wp.getLikeName());
			}
			if (!wp.getAttachId().equals(""))
			{
				attach_ll.setVisibility(View.VISIBLE);
			}
			if (flags.equals("execute"))
			{
				zan_iv.setVisibility(View.VISIBLE);    //执行显示赞
				if (wp.getIsBack().equals("已反馈"))            //计划反馈显示底部button
				{
					bottom_button_ll.setVisibility(View.VISIBLE);
					if (wp.getIsEvaluate().equals("0"))      //是否评价确认显示是否可添加评价
						add_evaluate_btn.setVisibility(View.VISIBLE);
				}
			}
			if (flags.equals("plan"))
			{
				bottom_button_ll.setVisibility(View.VISIBLE);        //底部显示已评价，未评价
			}
			// This runs after the "execute" branch, so any value other than "0" hides the like
			// icon, even for an executing user.
			if (!wp.getIsNeedLike().equals("0"))
				zan_iv.setVisibility(View.GONE);

			// A non-empty master task id shows the linked plan, with its cycle as "start~end".
			if (!wp.getMasterTaskID().equals(""))  //关联计划
			{
				related_plan_detail_ll.setVisibility(View.VISIBLE);
				plan_content_ll.setVisibility(View.VISIBLE);
				plan_title_tv.setText(wp.getMasterTaskTitle());
				plan_cycle_tv.setText(wp.getMasterStartTime() + "~" + wp.getMasterEndTime());
				plan_content_tv.setText(wp.getMasterContent());
			}
		}
		else
		{
			UIUtils.showToast("数据错误");
		}

	}

	/**
	 * Adds nothing to the base error handling; index keeps the value of the failed request.
	 */
	@Override
	protected void onError(Call call, Exception e, int type)
	{
		super.onError(call, e, type);
	}

}
