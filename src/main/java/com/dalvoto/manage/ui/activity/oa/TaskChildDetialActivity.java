/*
 * Shows one child task fetched from the server, and lets the user publish it, change its state or
 * open its related work plans, from buttons on the page or from a drop-down popup. initView reads
 * the intent extras and binds the views, then calls getData. getData sends request 1, and onResume
 * sends it again. onResponse routes each reply by its request id: 1 loads the detail, 2 is publish
 * and 3 is a state change. For each id, code 200 either fills the views (id 1) or closes the
 * screen; code 103 clears all activities and opens login; any other code shows a toast and closes.
 * The state dialogs and their confirm buttons share the stateIndex field.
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
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.Call;

public class TaskChildDetialActivity extends BaseActivity implements View.OnClickListener {
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected View emptyView;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseQuickAdapter mAdapter;
    protected View view2;
    protected View view3;
    protected View view4;
    protected View view7;
    protected View view8;
    protected View view9;
    /**
     * Task id from the "id" extra. Only the publish URL uses it, and the state URL uses it when
     * type is not "2".
     */
    private String ID = "";
    /**
     * The "type" extra. "2" means a child-task id was also passed; it also selects the state
     * endpoint and hides popup buttons. equals is called on it directly, so the extra must be
     * present.
     */
    private String type = "";
    /**
     * The "pageType" extra. With type "2", any value other than "2" also hides the popup's state
     * button.
     */
    private String pageType = "";
    /**
     * Read from "ChildID" only when type is "2", otherwise it stays "". It feeds the detail URL,
     * the child state URL and the work-plan list bundle.
     */
    private String childTaskID = "";
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    /**
     * Filled only by a 200 reply to request 1. initData and initPopupWindow check it for null
     * before use.
     */
    private TaskChild taskChild = null;
    private LinearLayout three_list_ll;
    private TextView perforinfo_title_tv;
    protected TextView attach_tv;
    private TextView task_detial_tv;
    private LinearLayout childtask_ll;
    private LinearLayout attach_ll;
    private TextView name_tv;
    private TextView name_tv_data;
    private TextView time_tv_date;
    private TextView AB_text_tv;
    private TextView AB_text_tv_date;
    private TextView perfor_text_tv;
    private TextView perfor_text_data_tv;
    private TextView perfor_isSelf_tv;
    private TextView perfor_isSelf_tv_data;
    private TextView perfor_startTime_tv;
    private TextView perfor_startTime_tv_data;
    private TextView perfor_endTime_tv;
    private TextView perfor_endTime_tv_data;
    private TextView perfor_perNum_tv_data;
    private TextView perfor_checkName_tv;
    private TextView perfor_checkName_tv_data;
    private TextView perfor_aim_tv;
    private TextView perfor_aim_tv_data;
    private TextView perfor_sendName_tv;
    private TextView perfor_sendName_tv_data;
    private TextView perfor_tempName_tv;
    private TextView perfor_tempName_tv_data;
    private TextView perfor_typeName_tv;
    private TextView perfor_typeName_tv_data;
    private TextView eval_tv;
    private TextView eval_data_tv;
    private LinearLayout eval_ll;
    private TextView isself_eval_tv;
    private TextView isself_eval_data_tv;
    private LinearLayout isself_eval_ll;
    private ImageView isself_iv;
    private ImageView head_iv;
    private ImageView eval_iv;
    private ImageView rate_iv;
    private Button button_publish;
    private Button button_updateState;
    private Button button_edit;
    private Button button_change;
    private Button button_feedback;
    /**
     * Read once when the activity object is built, then appended as a query parameter to every URL
     * below.
     */
    private String token=SPUtils.getString("token","");
    private int index=0;
    /**
     * Kept in a field so the confirm and cancel lambdas, which run after build().shown() returns,
     * can dismiss this dialog.
     */
    private UsualDialogger dialog2 = null;
    /**
     * Null until the popup is first built. It is set back to null when a touch dismisses it, so
     * the next tap rebuilds it.
     */
    private PopupWindow popupWindow = null;

    protected ImageView button_menu;
    private TextView taskstate_txt;
    private TextView taskstate_txt2;
    private Button button_detial;
    private Button button_feedbackdetail;
    private TextView perfor_perNum_tv;
    private LinearLayout head_two_ll;
    private LinearLayout head_five_double_ll;
    private LinearLayout head_four_double_ll;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView right_tv;
    /**
     * Position of the selected item in the state dialog, from 0 to 3. It is read when the confirm
     * button is pressed and sent unchanged as the new state.
     */
    private int stateIndex=0;


    /**
     * Views must be bound before getData is called at the end, because a fast reply to request 1
     * reaches initData, which writes to them.
     */
    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.list_task_child);
        attach_ll=(LinearLayout)viewHelper.getView(R.id.plan_detail_attach_ll);
        attach_tv=(TextView)viewHelper.getView(R.id.plan_detail_attach_tv);
        attach_tv.setOnClickListener(this);

        childtask_ll=(LinearLayout)viewHelper.getView(R.id.childtask_ll);
        childtask_ll.setVisibility(View.GONE);

        task_detial_tv=(TextView)viewHelper.getView(R.id.task_detial_tv);
        task_detial_tv.setText("子任务明细:");

        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);

        title_tv.setText("子任务详情");


        left_bar_ll = ((LinearLayout) viewHelper.getView(R.id.left_bar_ll));
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);

        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
//右侧按钮点击事件
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        button_menu=(ImageView)viewHelper.getView(R.id.button_menu);
        button_menu.setVisibility(View.VISIBLE);

        // getExtras() is used directly, so the screen expects to be started with a Bundle holding
        // at least "id", "type" and "pageType".
        Intent intent = getIntent();
        ID = intent.getExtras().getString("id");
        type=intent.getExtras().getString("type");
        pageType=intent.getExtras().getString("pageType");
        if(type.equals("2")){
            childTaskID=intent.getExtras().getString("ChildID");
        }

        head_iv = (ImageView) viewHelper.getView(R.id.imageView);
        name_tv = (TextView) viewHelper.getView(R.id.head_name_tv);
        name_tv.setText("负责人:");

        perfor_checkName_tv_data=(TextView)viewHelper.getView(R.id.work_plan_type_tv);

        perforinfo_title_tv = (TextView) viewHelper.getView(R.id.title_txt);

        time_tv_date = (TextView) viewHelper.getView(R.id.time_txt);
        taskstate_txt=(TextView)viewHelper.getView(R.id.taskstate_txt);
        taskstate_txt2=(TextView)viewHelper.getView(R.id.taskstate_txt2);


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
        view7= viewHelper.getView(R.id.view7);
        view2= viewHelper.getView(R.id.view2);
        view4= viewHelper.getView(R.id.view4);
        view3= viewHelper.getView(R.id.view3);
        view9= viewHelper.getView(R.id.view9);
        view8= viewHelper.getView(R.id.view8);


        // Starts request 1. Its reply fills the views through onResponse and initData.
        getData();
    }

    /**
     * Delegates the list setup to UIUtils, so mRecyclerView must already be found.
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    /**
     * Runs only after a 200 reply to request 1. With a null taskChild it leaves the views as
     * initView set them.
     */
    public void initData() {
        //子任务
        if (taskChild != null) {
            name_tv.setTextColor(getResources().getColor(R.color.blue_text));

            name_tv.setText("负责人: " + taskChild.getHeadUserName());
            time_tv_date.setText("任务周期: " + taskChild.getCtStartTime() + "~" + taskChild.getCtEndTime());
            taskstate_txt.setText("任务状态: "+taskChild.getTaskState());
            // These two views are emptied on every load, so the child-task detail shows only the
            // fields set above.
            taskstate_txt2.setText("");
            perfor_checkName_tv_data.setText("");
            perforinfo_title_tv.setText("任务标题: " + taskChild.getCtTitle());
            AB_text_tv_date.setText(taskChild.getCtContent());
            // The avatar is loaded only for a non-null, non-empty path. Otherwise head_iv keeps
            // whatever the layout shows.
            if(taskChild.getPictruePath() != null && !taskChild.getPictruePath().equals("")){
                GlideUtils.getInstance().LoadContextCircleBitmap(TaskChildDetialActivity.this, taskChild.getPictruePath(),
                        head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }

        }

    }

    /**
     * Handles clicks on the page's own buttons and the title bar. The popup's buttons get their
     * own listeners in initPopupWindow.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_detial:

                // TaskAboutWorkPlanList receives the child id as "masterTaskID" with "masterType"
                // "1". When type is not "2", that id is "".
                Bundle bundle = new Bundle();
                bundle.putString("masterTaskID", childTaskID);
                bundle.putString("masterType","1");
                startActivity(TaskAboutWorkPlanList.class,bundle);
                break;

            case R.id.button_publish:

                TaskChildDetialActivity activity = this;
                dialog2 = UsualDialogger.Builder(this)
                        .setTitle("提示")
                        .setMessage("确定要发布该任务吗?")
                        .setOnConfirmClickListener("确定", view12 -> {
                            // Request id 2 routes the reply to the publish branch of onResponse. A
                            // 200 toasts the message and closes this screen.
                            netHelper.getOrPostRequest(2, activity.getUrl1(), activity.getParameter(), null);
                            if (dialog2 != null)
                                dialog2.dismiss();
                        })
                        .setOnCancelClickListener("取消", view1 -> {
                            if (dialog2 != null)
                                dialog2.dismiss();
                        }).build().shown();

                break;
            case R.id.button_updateState:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Example: the user picks "已完成", so stateIndex is 2. With type "2" the URL
                        // is changeCTState?token=…&ID=<childTaskID>&ctState=2; otherwise it is
                        // changeMtState with ID and mtState=2.
                        netHelper.getOrPostRequest(3, getUrl2(stateIndex), getParameter(), null);

                        dialogInterface.dismiss();
                    }
                });
                // The positions 0 to 3 of these labels are the state values sent to the server, so
                // the order here must match it.
                final String[] itemss = {"未开始", "进行中", "已完成", "已终止"};
                // Item 0 is checked when the dialog opens, so stateIndex starts there too.
                stateIndex = 0;
                builder.setSingleChoiceItems(itemss, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only records the choice. Nothing is sent until the confirm button is
                        // pressed.
                        stateIndex= i;
                    }
                });
                builder.setNegativeButton("返回", null);
                // Create the alert dialog
                builder.show();
                break;
            case R.id.left_bar_ll:
                finish();
                break;
            // Shows the action menu under the right bar area.
            case R.id.right_bar_ll:
                getPopupWindow();
                break;
            default:
                break;
        }

    }

    /**
     * When checkUrl rejects the URL, nothing is sent and the views keep their current contents.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl()))
            return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Publishing uses ID, the "id" extra, and never childTaskID.
     */
    protected String getUrl1() {
        return HttpManager.changePublishState + "?token=" + token + "&ID=" + ID;
    }

    /**
     * Picks the child-task endpoint with childTaskID and ctState when type is "2", otherwise the
     * master-task endpoint with ID and mtState. In both cases state is passed through unchanged.
     */
    protected String getUrl2(int state) {
        if(type.equals("2")){
            return HttpManager.changeCTState + "?token=" + token + "&ID=" +childTaskID + "&ctState=" + state;
        }else {
            return HttpManager.changeMtState + "?token=" + token + "&ID=" + ID + "&mtState=" + state;
        }


    }

    /**
     * Always null. Every request here carries its values in the URL's query string.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Uses childTaskID, so the detail request asks for "" unless type was "2".
     */
    protected String getUrl() {

        return HttpManager.getChildTaskDetialById + "?token=" + token + "&ID=" + childTaskID;
    }

    /**
     * Called with the same id that was passed to getOrPostRequest. Ids 1, 2 and 3 have branches;
     * any other id does nothing after the super call.
     */
    @Override
    protected void onResponse(BaseResponse baseResponse, int id) {
        super.onResponse(baseResponse, id);
        switch (id) {
            case 1:
                // A 200 is the only path that sets taskChild, which initData and the popup's state
                // check rely on.
                if (baseResponse.getCode() == 200) {
                    taskChild = baseResponse.getDataBean(TaskChild.class);
                    initData();

                } else if (baseResponse.getCode() == 103) {
                    UIUtils.showToast( baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {

                    UIUtils.showToast( baseResponse.getDes());
                    finish();

                }


                break;
            // Publish reply. The screen closes on every code, after the toast shows the server's
            // message.
            case 2:
                if (baseResponse.getCode() == 200) {

                    UIUtils.showToast( baseResponse.getDes());
                    finish();

                } else if (baseResponse.getCode() == 103) {

                    UIUtils.showToast( baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast( baseResponse.getDes());
                    finish();

                }
                break;
            // State-change reply. As with publish, every code ends in finish(), so the list that
            // opened this screen is shown again.
            case 3:
                if (baseResponse.getCode() == 200) {
                    UIUtils.showToast( baseResponse.getDes());
                    finish();
                } else if (baseResponse.getCode() == 103) {
                    UIUtils.showToast( baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast( baseResponse.getDes());
                    finish();

                }

                break;

        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_detial;
    }


    /**
     * Sends request 1 again on every resume, so the detail is fetched again after returning from
     * another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Nothing is added beyond the base class handling for failed requests.
     */
    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);

    }

    /**
     * An existing popup is shown again as it is, without checking taskChild again. The first call
     * builds it in initPopupWindow, which also shows it.
     */
    private void getPopupWindow() {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }

    }

    /**
     * This needs taskChild, which is set only by a 200 reply to request 1. Until then, or with no
     * state value, the state buttons are left visible.
     */
    protected void initPopupWindow() {

        // The popup has its own copies of the action buttons, separate from the same-named fields
        // bound in initView.
        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        // The last argument makes the popup focusable, so it takes input while it is open.
        popupWindow = new PopupWindow(popipWindow_view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);

        // A touch that reaches the popup's root view closes it and drops the reference. Returning
        // false leaves the event unconsumed.
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow=null;
                }
                return false;
            }
        });

        // 处理 热点 在popupWindow外部 可以取消
        popupWindow
                .setBackgroundDrawable(new ColorDrawable(0));
        // These locals shadow the activity's button fields. Only the state and detail buttons get
        // listeners below.
        final Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        final Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        final Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        final Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        final Button button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        final Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        final Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);

        // "2" and "3" are the positions of "已完成" and "已终止" in the state list. A finished or ended
        // task hides the state and change buttons.
        if(taskChild != null && ("2".equals(taskChild.getCtState())||"3".equals(taskChild.getCtState()))){//已完成或已终止
            button_updateState.setVisibility(View.GONE);
            button_change.setVisibility(View.GONE);
        }

        // With type "2", the state button stays visible only when pageType is also "2". Otherwise
        // button_detial is the only one of these seven left showing.
        if(type.equals("2")){
            button_feedback.setVisibility(View.GONE);
            button_edit .setVisibility(View.GONE);
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);

            if(!pageType.equals("2")){
                button_feedback.setVisibility(View.GONE);
                button_edit .setVisibility(View.GONE);
                button_change.setVisibility(View.GONE);
                button_publish.setVisibility(View.GONE);
                button_updateState.setVisibility(View.GONE);
                button_feedbackdetail.setVisibility(View.GONE);
            }
        }
        //更改状态
        button_updateState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(TaskChildDetialActivity.this);
                builder1.setTitle("请选择");
                builder1.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // This is the same state-change flow as in onClick. stateIndex is reset to
                        // 0 when this dialog opens, matching the item shown as checked.
                        netHelper.getOrPostRequest(3, getUrl2(stateIndex), getParameter(), null);

                        dialogInterface.dismiss();
                    }
                });
                final String[] itemss = {"未开始", "进行中", "已完成", "已终止"};
                stateIndex = 0;
                builder1.setSingleChoiceItems(itemss, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        stateIndex= i;
                    }
                });
                builder1.setNegativeButton("返回", null);
                // Create the alert dialog
                builder1.show();

            }
        });

        // Opens the same work-plan list as the page's detail button, with the same bundle keys and
        // values.
        button_detial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("masterTaskID", childTaskID);
                bundle.putString("masterType","1");
                startActivity(TaskAboutWorkPlanList.class,bundle);

            }
        });

        // Shown right after it is built. Later taps reach the showAsDropDown call in
        // getPopupWindow instead.
        popupWindow.showAsDropDown(right_bar_ll);

    }

}
