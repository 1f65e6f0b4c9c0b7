/*
 * Shows the detail of one OA task: initView reads the task id and page type from the launching
 * intent, wires every button and the child-task list, then getData requests the task detail.
 * onResponse routes each reply by request id (1 detail, 2 publish, 3 state change, 4 the type "4"
 * follow-up), and a successful detail load stores the TaskMaster and runs initData. initData hides
 * buttons by state and type, fills the text views and child list, and only then enables the menu
 * that opens the popup. The on-page buttons and the popup buttons share ids and this activity as
 * listener, so one onClick switch serves both.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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
import com.dalvoto.manage.model.bean.OA.TaskChild;
import com.dalvoto.manage.model.bean.OA.TaskMaster;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.LookAttachListActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.base.FullyLinearLayoutManager;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import okhttp3.Call;

//OA任务列表详情界面
@SuppressWarnings("unchecked")
public class TaskDetialActivityOA extends BaseActivity implements View.OnClickListener {

    /**
     * ID is the master task id from the "id" extra and type is the "type" extra that selects which
     * buttons stay visible; childTaskID is only read when type is "2", otherwise it keeps its
     * initial value.
     */
    private String ID = "", type = "", childTaskID = "", childID = "";
    //  个人绩效详情
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    private ImageView head_iv, rate_iv, eval_iv, isself_iv;
    private TextView name_tv, perfor_typeName_tv, perfor_perNum_tv;
    private TextView perfor_aim_tv, perfor_startTime_tv, perfor_text_tv, perfor_isSelf_tv, perfor_endTime_tv, perfor_checkName_tv, perfor_sendName_tv, perfor_tempName_tv;
    private TextView perfor_typeName_tv_data, perfor_perNum_tv_data, perfor_aim_tv_data, perfor_startTime_tv_data, perfor_text_data_tv, perfor_isSelf_tv_data;
    private TextView perfor_endTime_tv_data, perfor_checkName_tv_data, perfor_sendName_tv_data, perfor_tempName_tv_data;
    private TextView AB_text_tv_date, name_tv_data, eval_data_tv, eval_tv;
    private TextView isself_eval_data_tv, isself_eval_tv, time_tv_date, taskstate_txt,taskstate_txt2;

    private LinearLayout head_two_ll, left_bar_ll, right_bar_ll, eval_ll;
    private LinearLayout isself_eval_ll, three_list_ll, head_four_double_ll, head_five_double_ll, childtask_ll;

    //任务
    private TaskMaster taskMaster = null;
    /**
     * Child list copied from taskMaster on each successful detail load.
     */
    private List<TaskChild> taskChild = null;

    /**
     * Read once when the activity object is created, so every URL built later carries this same
     * token.
     */
    private String token = SPUtils.getString("token", "");
    private int index = 0;
    /**
     * Index picked in the state dialog; it is reset to 0 each time the dialog opens so it matches
     * the pre-checked first item.
     */
    private int which1 = 0;
    private TextView perforinfo_title_tv, AB_text_tv;
    private TextView right_tv, task_detial_tv;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected View emptyView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    protected ImageView button_menu;
    /**
     * Null until the menu is first opened, and set back to null when a touch dismisses it, which
     * forces a rebuild on the next open.
     */
    private PopupWindow popupWindow = null;
    private Button button_detial, button_publish, button_feedback;
    private Button button_feedbackdetail, button_edit, button_change, button_updateState;
    protected View view7, view2, view3, view4, view8,view9;
    protected TextView attach_tv;
    private LinearLayout attach_ll;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_detial;
    }

    /**
     * The launching intent must carry extras with a "type" string, since type.equals is called on
     * it directly.
     */
    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.list_task_child);
        attach_ll = viewHelper.getView(R.id.plan_detail_attach_ll);
        attach_tv = viewHelper.getView(R.id.plan_detail_attach_tv);
        attach_tv.setOnClickListener(this);
        childtask_ll = viewHelper.getView(R.id.childtask_ll);
        task_detial_tv = viewHelper.getView(R.id.task_detial_tv);
        task_detial_tv.setText("主任务明细:");
        TextView title_tv = viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        title_tv.setText("任务详情");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        button_menu = (ImageView) viewHelper.getView(R.id.button_menu);
        Intent intent = getIntent();
        ID = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        if (type.equals("2")) {
            childTaskID = intent.getExtras().getString("ChildID");
        }
        // The top-right menu exists only outside the child-task page (type "2").
        if (!type.equals("2")) {
            right_bar_ll.setVisibility(View.VISIBLE);
            right_bar_ll.setOnClickListener(this);
            button_menu.setVisibility(View.VISIBLE);
        }


        head_iv = (ImageView) viewHelper.getView(R.id.imageView);
        name_tv = (TextView) viewHelper.getView(R.id.head_name_tv);
        name_tv.setText("负责人:");
        perfor_checkName_tv_data = (TextView) viewHelper.getView(R.id.work_plan_type_tv);
        perforinfo_title_tv = (TextView) viewHelper.getView(R.id.title_txt);
        time_tv_date = (TextView) viewHelper.getView(R.id.time_txt);
        taskstate_txt = (TextView) viewHelper.getView(R.id.taskstate_txt);
        taskstate_txt2 = (TextView) viewHelper.getView(R.id.taskstate_txt2);
        AB_text_tv_date = (TextView) viewHelper.getView(R.id.content_txt);
        button_edit = (Button) viewHelper.getView(R.id.button_edit);
        button_updateState = (Button) viewHelper.getView(R.id.button_updateState);
        button_change = (Button) viewHelper.getView(R.id.button_change);
        button_publish = (Button) viewHelper.getView(R.id.button_publish);
        button_detial = (Button) viewHelper.getView(R.id.button_detial);
        button_feedback = (Button) viewHelper.getView(R.id.button_feedback);
        button_feedbackdetail = (Button) viewHelper.getView(R.id.button_feedbackdetail);
        button_detial.setOnClickListener(this);
        button_publish.setOnClickListener(this);
        button_updateState.setOnClickListener(this);
        button_feedbackdetail.setOnClickListener(this);
        button_edit.setOnClickListener(this);
        button_change.setOnClickListener(this);
        button_feedback.setOnClickListener(this);
        view7 = viewHelper.getView(R.id.view7);
        view2 = viewHelper.getView(R.id.view2);
        view4 = viewHelper.getView(R.id.view4);
        view3 = viewHelper.getView(R.id.view3);
        view9=viewHelper.getView(R.id.view9);
        view8 = viewHelper.getView(R.id.view8);
        // Kept disabled until initData has a TaskMaster, so the popup, whose visibility rules read
        // taskMaster, cannot be built before the first successful load.
        right_bar_ll.setEnabled(false);
        // The adapter starts empty and receives the child list in initData.
        mAdapter = new TargetListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(TaskDetialActivityOA.this));
        // Taps on child rows go to onItemClickListener, which opens the child task screen.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // Request id 1; its reply is handled by case 1 in onResponse.
        getData();
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * Every rule here only hides views, so rules add up: for type "1" with publish state "已发布",
     * publish and edit are hidden by the first rule and edit again by the type rule. Because
     * onResume reloads and reruns this, a view once hidden stays hidden for the life of the
     * screen.
     */
    public void initData() {
        if (taskMaster != null) {
            // States "2" and "3" are the indices of "已完成" and "已终止" in the state dialog, so change
            // and state-update buttons disappear once a task reaches either.
            if (taskMaster.getMtState().equals("2") || taskMaster.getMtState().equals("3")) {
                button_updateState.setVisibility(View.GONE);
                view8.setVisibility(View.GONE);
                button_change.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
            }
            // The attachment row appears only for a non-empty attach id; getAttachId must not
            // return null here.
            if (!taskMaster.getAttachId().equals("")) {
                attach_ll.setVisibility(View.VISIBLE);
            }
            // Compares the displayed publish text, not the coded publish state that the popup
            // checks.
            if (taskMaster.getTaskPublishState().equals("已发布")) {
                button_publish.setVisibility(View.GONE);
                view7.setVisibility(View.GONE);
                button_edit.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
            }

            // Type "0" hides feedback, "1" hides edit, "2" hides every action except update state,
            // and "3" hides every action except feedback detail; type "4" has no hiding rule here.
            if (type.equals("0")) {
                button_feedback.setVisibility(View.GONE);
                view4.setVisibility(View.GONE);
            } else if (type.equals("1")) {
                button_edit.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
            } else if (type.equals("2")) {
                button_feedback.setVisibility(View.GONE);
                view4.setVisibility(View.GONE);
                button_edit.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                button_change.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                button_publish.setVisibility(View.GONE);
                view7.setVisibility(View.GONE);
                button_feedbackdetail.setVisibility(View.GONE);
                view9.setVisibility(View.GONE);
            } else if (type.equals("3")) {
                button_feedback.setVisibility(View.GONE);
                view4.setVisibility(View.GONE);
                button_edit.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                button_change.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                button_publish.setVisibility(View.GONE);
                view7.setVisibility(View.GONE);
                button_updateState.setVisibility(View.GONE);
                view8.setVisibility(View.GONE);
            }

            // With no children the whole child section is hidden instead of showing an empty list.
            if (taskMaster.getTaskChildList().size() != 0) {
                mAdapter.setNewData(taskMaster.getTaskChildList());
            } else {
                childtask_ll.setVisibility(View.GONE);
            }
            name_tv.setTextColor(getResources().getColor(R.color.blue_text));
            name_tv.setText("负责人: " + taskMaster.getHeadUserName());
            time_tv_date.setText("任务周期: " + taskMaster.getMtStartTime() + "~" + taskMaster.getMtEndTime());
            taskstate_txt.setText("任务状态: " + taskMaster.getTaskState());
            taskstate_txt2.setText("发布状态: " + taskMaster.getTaskPublishState());
            perfor_checkName_tv_data.setText(taskMaster.getDepartName());
            perforinfo_title_tv.setText("任务标题: " + taskMaster.getMtTitle());
            AB_text_tv_date.setText(taskMaster.getMtContent());
            // The picture path is checked for both null and empty before loading; the same icon
            // serves as placeholder and error image.
            if (taskMaster.getPictruePath() != null && !taskMaster.getPictruePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, taskMaster.getPictruePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
            // Type "4" also sends request 4 with FKID set to the task id; a 200 reply to it
            // changes nothing on screen.
            if (type.equals("4")) {
                netHelper.getOrPostRequest(4, getUrl6(), getParameter(), null);
            }
            // From here on taskMaster is set, so the popup can be opened.
            right_bar_ll.setEnabled(true);
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        //获取数据对象
        Bundle bundle = new Bundle();
        // The bundle passes this page's type as pageType, so the child screen knows where it
        // came from.
        TaskChild child = (TaskChild) adapter.getData().get(position);
        // The child's master id goes as "id" and its own id as "ChildID"; type "2" makes the child
        // screen use the child-task branches.
        bundle.putString("id", child.getMasterTaskID());
        bundle.putString("type", "2");
        bundle.putString("pageType", type);
        bundle.putString("ChildID", child.getID());
        startActivity(TaskChildDetialActivity.class, bundle);
    }

    /**
     * Binds each TaskChild into item_target_list, showing title and responsible user.
     */
    public class TargetListAdapter extends BaseQuickAdapter<TaskChild, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_target_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, TaskChild item) {
            // The layout's middle row is not used for child tasks.
            holder.setVisible(R.id.item_center_ll, false);
            holder.setText(R.id.item_top_title_tv_data, "子任务标题: " + item.getCtTitle())
                    .setText(R.id.item_bottom_left_tv, "负责人: ")
                    .setText(R.id.item_bottom_right_tv, item.getHeadUserName());
        }
    }

    /**
     * Popup buttons reach this switch too, because they share ids with the page buttons and use
     * this activity as listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                getPopupWindow();
                break;
            case R.id.plan_detail_attach_tv:
                lookAttach();
                break;
            // These cases read taskMaster, which onResponse sets from request 1.
            case R.id.button_feedbackdetail:
                Bundle bundle2 = new Bundle();
                bundle2.putString("id", taskMaster.getID());
                bundle2.putString("title", taskMaster.getMtTitle());
                startActivity(TaskFeedbackList.class, bundle2);
                break;
            case R.id.button_feedback:
                Bundle bundle3 = new Bundle();
                bundle3.putString("mtschedul", taskMaster.getMtSchedule());
                bundle3.putString("id", taskMaster.getID());
                bundle3.putString("mttitle", taskMaster.getMtTitle());
                startActivity(TaskFeedBackAddActivityOA.class, bundle3);
                break;
            case R.id.button_change:
                Bundle bundle4 = new Bundle();
                bundle4.putString("id", taskMaster.getID());
                startActivity(TaskChangeActivity.class, bundle4);
                break;
            case R.id.button_edit:
                Bundle bundle5 = new Bundle();
                bundle5.putString("id", taskMaster.getID());
                startActivity(TaskEditActivity.class, bundle5);
                break;
            case R.id.button_updateState:
                // which1 is reset before the dialog is shown so a confirm without any tap sends
                // state 0, the pre-checked item.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                which1 = 0;
                builder.setTitle("请选择");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getUrl2 sends which1 to the child-task or master-task state endpoint;
                        // the reply is request 3.
                        netHelper.getOrPostRequest(3, getUrl2(which1), getParameter(), null);
                        dialog.dismiss();
                    }
                });
                // Option order fixes the state code sent: 未开始 0, 进行中 1, 已完成 2, 已终止 3.
                builder.setSingleChoiceItems(new String[]{"未开始", "进行中", "已完成", "已终止"}, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        which1 = which;
                    }
                });
                builder.setNegativeButton("返回", null);
                builder.show();
                break;
            case R.id.button_detial:
                Bundle bundle6 = new Bundle();
                // The child task's plans on the child-task page (type "2"), the task's own elsewhere.
                bundle6.putString("masterTaskID", type.equals("2") ? childTaskID : ID);
                bundle6.putString("masterType", "1");
                startActivity(TaskAboutWorkPlanList.class, bundle6);
                break;
            case R.id.button_publish:
                // Kept in dialog2 so the cancel lambda can dismiss it; confirm sends request 2 to
                // change the publish state.
                dialog2 = UsualDialogger.Builder(this)
                        .setTitle(getResources().getString(R.string.dialog_title))
                        .setMessage("确定要发布该任务吗")
                        .setOnConfirmClickListener(getResources().getString(R.string.dialog_ok),
                                btnView -> netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null))
                        .setOnCancelClickListener(getResources().getString(R.string.dialog_cancel),
                                btnView -> {
                                    if (dialog2 != null) {
                                        dialog2.dismiss();
                                    }
                                }).build().shown();
                break;
        }
    }

    private UsualDialogger dialog2 = null;

    /**
     * Passes the attach id plus the task title as content to the attachment list screen.
     */
    private void lookAttach() {
        Bundle bundle = new Bundle();
        bundle.putString("attachId", taskMaster.getAttachId());
        bundle.putString("title", "任务标题");
        bundle.putString("content", taskMaster.getMtTitle());
        startActivity(LookAttachListActivity.class, bundle);
    }

    /**
     * The request is skipped when netHelper.checkUrl rejects the URL.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl()))
            return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * With ID "T9" this yields changePublishState + "?token=<token>&ID=T9".
     */
    protected String getUrl1() {
        return HttpManager.changePublishState + "?token=" + token + "&ID=" + ID;
    }

    /**
     * With type "1", ID "T9" and 进行中 picked (1) it yields changeMtState +
     * "?token=<token>&ID=T9&mtState=1"; on type "2" childTaskID is used with ctState.
     */
    protected String getUrl2(int which1) {
        if (type.equals("2")) {
            return HttpManager.changeCTState + "?token=" + token + "&ID=" + childTaskID + "&ctState=" + which1;
        } else {
            return HttpManager.changeMtState + "?token=" + token + "&ID=" + ID + "&mtState=" + which1;
        }
    }

    /**
     * Both ids ride in the query string; outside type "2" childTaskID keeps its initial value.
     */
    protected String getUrl() {
        return HttpManager.GET_Task_Detail + "?token=" + token + "&masterTaskID=" + ID + "&childTaskID=" + childTaskID;
    }

    /**
     * No body parameters: every request here carries its data in the URL.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * FKID is the master task id, used by the type "4" follow-up request.
     */
    protected String getUrl6() {
        return HttpManager.updateConsult + "?token=" + token + "&FKID=" + ID;
    }

    /**
     * Codes are handled the same way for each request: 200 is success, 103 closes every activity
     * through ActivityCollector and opens LoginActivity, anything else shows the message and
     * closes this screen.
     */
    @Override
    protected void onResponse(BaseResponse response, int id) {
        super.onResponse(response, id);
        switch (id) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // Replaced on every reload, so initData always works on the latest reply.
                    taskMaster = response.getDataBean(TaskMaster.class);
                    taskChild = taskMaster.getTaskChildList();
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

            // Publish ends the screen whatever the outcome, after showing the server message.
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
            // A state change also ends the screen on every outcome.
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
                    finish();
                }
                break;
            case 4:
                if (response.getCode() == 200) {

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

    /**
     * Reloads each time the screen returns to the foreground, so edits made on screens opened from
     * here are shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
    }

    /**
     * An existing popup is only reshown; its button visibility stays as it was when it was built.
     */
    private void getPopupWindow() {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    /**
     * Builds the menu from main_popup_task_detial, sets which buttons show for the current type
     * and taskMaster, and shows it under the top-right bar.
     */
    protected void initPopupWindow() {
        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        popupWindow = new PopupWindow(popipWindow_view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // Any touch on the popup's own view dismisses it and clears the field, so the next open
        // rebuilds with fresh visibility rules; returning false lets the touched button still get
        // its click.
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((null != popipWindow_view) && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // An ARGB value of 0 is a fully transparent background.
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);

        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);

        // These three start hidden and each type below can show them again.
        button_feedback.setVisibility(View.GONE);
        button_edit.setVisibility(View.GONE);
        button_publish.setVisibility(View.GONE);

        switch (type) {
            case "0":
                //进入详情
                if (taskMaster.getMtPublishState().equals("0")) {
                    button_edit.setVisibility(View.VISIBLE);
                    button_publish.setVisibility(View.VISIBLE);
                }
                break;
            case "1":
                // The schedule string is parsed as a number, so "85.5" gives 85.5 < 100 and
                // feedback shows unless the state is "0"; a non-numeric schedule throws here.
                if (Double.valueOf(taskMaster.getMtSchedule()) < 100 && !taskMaster.getMtState().equals("0")) {
                    button_feedback.setVisibility(View.VISIBLE);
                }
                break;
            case "2":
                break;
            // Types "3" and "4" drop change and state update; type "2" keeps the default set.
            case "3":
                button_change.setVisibility(View.GONE);
                button_updateState.setVisibility(View.GONE);
                break;
            case "4":
                button_change.setVisibility(View.GONE);
                button_updateState.setVisibility(View.GONE);
                break;
        }

        // All popup buttons feed the same onClick switch as the page buttons.
        button_feedback.setOnClickListener(this);
        button_edit.setOnClickListener(this);
        button_change.setOnClickListener(this);
        button_publish.setOnClickListener(this);
        button_updateState.setOnClickListener(this);
        button_detial.setOnClickListener(this);
        button_feedbackdetail.setOnClickListener(this);

        popupWindow.showAsDropDown(right_bar_ll);
    }
}
