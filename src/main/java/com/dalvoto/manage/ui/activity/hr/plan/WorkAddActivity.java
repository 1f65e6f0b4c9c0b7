/*
 * Screen for creating a work plan: initView fills in default times, plan type and comment flag,
 * then requests the list of tasks the plan may be linked to (request code 2). The reply is parsed
 * into tasklist, which shows the task row and feeds the task picker; the picked index is kept in
 * opsion. Share users arrive through EventBus from the employee selection screen, and the comment
 * toggle lives in flags. submitWorkPlan validates the form and posts it under request code 1, and
 * onResponse routes each reply by its request code, returning to the plan list on success or to
 * login on code 103.
 */
package com.dalvoto.manage.ui.activity.hr.plan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.TaskMaster;
import com.dalvoto.manage.model.bean.OA.TaskMasterBean;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.activity.hr.base.BaseWorkPlanListActivity;
import com.dalvoto.manage.ui.adapter.hr.DiaLogAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新增计划界面
 */
public class WorkAddActivity extends BaseActivity implements View.OnClickListener {

    private TextView startTime_tv;
    private TextView endTime_tv;
    private EditText title_et;
    private EditText content_et;
    private TextView plantype_tv;
    /**
     * Comment permission sent as isComment, where 1 allows and 0 forbids. Being static, it is
     * shared by every instance of this activity; initView resets it to 1.
     */
    private static int flags;
    private ImageView comment_iv;
    private LinearLayout iscomment_ll;
    private Button submit_btn;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private LoadingDialog loadingDialog;
    private TextView work_about_task_tv;
    private TextView shareid_tv;
    private LinearLayout task_ll;
    //选择task数据
    private List<TaskMaster> tasklist = null;
    /**
     * Read once when the activity is constructed, and appended to the GET URLs as a query
     * parameter.
     */
    private String token = SPUtils.getString("token", "");

    // 传入adapter的数据
    private List<DiaLogBean> list = new ArrayList<DiaLogBean>();

    private DiaLogAdapter adapter;
    /**
     * Id of the chosen share user or users, filled by getEventBus; it is sent as an empty string
     * when nobody was chosen.
     */
    private String shareUserId = "";

    /**
     * Index into tasklist of the task chosen in the picker. It stays 0 until the user picks, so
     * when tasks are loaded the first one is submitted by default.
     */
    private int opsion = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plan_add;
    }

    @Override
    protected void initView() {
        // Registration must happen before the selection screen posts a ShareUserEvb, or the choice
        // is missed; onDestroy unregisters.
        EventBus.getDefault().register(this);          // 注册EventBus
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("计划新增");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);

        task_ll = (LinearLayout) viewHelper.getView(R.id.task_ll);

        //获取当前时间 时间格式化
        SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat sdfdate = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String dataStrings = sdfdate.format(curDate);
        //开始时间
        startTime_tv = (TextView) viewHelper.getView(R.id.work_add_starttime_tv);
        startTime_tv.setText(sdfTime.format(curDate));
        startTime_tv.setOnClickListener(this);
        endTime_tv = (TextView) viewHelper.getView(R.id.work_add_endtime_tv);
        // The end time defaults to today's date with a fixed 17:40, while the start is the current
        // minute.
        endTime_tv.setText(dataStrings + " 17:40");
        endTime_tv.setOnClickListener(this);
        //计划类型
        plantype_tv = (TextView) viewHelper.getView(R.id.work_add_plantype_tv);
        plantype_tv.setText("日");
        plantype_tv.setOnClickListener(this);
        shareid_tv = (TextView) viewHelper.getView(R.id.work_add_shareid_tv);
        shareid_tv.setOnClickListener(this);
        iscomment_ll = (LinearLayout) viewHelper.getView(R.id.work_add_iscomment_ll);
        iscomment_ll.setOnClickListener(this);
        submit_btn = (Button) viewHelper.getView(R.id.work_add_submit_btn);
        submit_btn.setOnClickListener(this);
        title_et = (EditText) viewHelper.getView(R.id.work_add_title_et);
        UIUtils.setStrNum(this, 500, title_et);
        content_et = (EditText) viewHelper.getView(R.id.work_add_des_et);
        comment_iv = (ImageView) viewHelper.getView(R.id.work_add_comment_iv);
        comment_iv.setImageResource(R.mipmap.select_after_icon);
        // Matches the select_after icon set above, so comments start enabled.
        flags = 1;
        loadingDialog = new LoadingDialog(this).setMessage("正在提交");

        work_about_task_tv = (TextView) viewHelper.getView(R.id.work_about_task_tv);
        work_about_task_tv.setOnClickListener(this);

        UIUtils.cancelETAndSVSlideConflict(title_et, R.id.work_add_title_et);
        UIUtils.cancelETAndSVSlideConflict(content_et, R.id.work_add_des_et);
        // Requests the linkable task list; its reply arrives in onResponse under request code 2.
        getdata();
    }

    /**
     * Called after the task list is parsed; the task row stays hidden unless at least one task
     * came back.
     */
    public void initdata() {
        if (tasklist.size()!=0){
            task_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The GET requests carry no body parameters; the token travels in the URL instead.
     */
    protected String getParameter() {
        return null;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.work_add_starttime_tv:
                //开始时间
                UIUtils.showDateTimeSelect(this, startTime_tv);
                break;
            case R.id.work_add_endtime_tv:
                //结束时间
                UIUtils.showDateTimeSelect(this, endTime_tv);
                break;
            case R.id.work_add_plantype_tv:
                //计划类型
                UIUtils.showSelectDialog(this, UIUtils.getCustomDiaLog(new String[]{"日", "周", "月", "季", "年"}), plantype_tv);
                break;
            case R.id.work_add_iscomment_ll:
                isComment(flags);
                break;
            case R.id.work_add_submit_btn:
                //提交
                submitWorkPlan();
                break;
            case R.id.left_bar_ll:
                //返回
                finish();
                break;
            case R.id.work_add_shareid_tv:
                //共享人

                showSharePoint();

                break;
            case R.id.work_about_task_tv:

                // Builds a one-level picker over the task titles; the chosen position sets both
                // the shown text and opsion, so the picker list and tasklist must stay in the same
                // order.
                final OptionsPickerView pvOptions = new OptionsPickerView.Builder(this,new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {

                        work_about_task_tv.setText(tasklist.get(options1).getText());
                        opsion=options1;

                        //返回的分别是三个级别的选中位置

                    }
                })
                 .setCancelText("取消")//取消按钮文字
                 .setSubmitText("确定")//确认按钮文字
                 .setTitleText("选择任务")//标题文字
                 .build();

                 // Titles are copied in tasklist order, so picker position i maps to
                 // tasklist.get(i).
                 List<String> zgc=new ArrayList<>();
                 for (int i=0;i<tasklist.size();i++){
                        zgc.add(tasklist.get(i).getText());
                     }

                        pvOptions.setPicker(zgc);//一级选择器
                        pvOptions.show();
                break;
            default:
                break;
        }
    }

    public void getdata() {
        // Request code 2 tells onResponse to treat the reply as the task list.
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    public void getdatas() {
        netHelper.getOrPostRequest(3, getUrlTest(), getParameter(), null);
    }

    protected String getUrl() {
        return HttpManager.GET_work_About_Plan + "?token=" + token;
    }

    protected String getUrlTest() {
        return HttpManager.get_FaWen_OfficeDocDetail + "?token=" + token + "&sendDocID=dc48c05e-9f0f-4909-abc6-88731d857538";
    }

    /**
     * 切换是否允许评论
     */
    private void isComment(int flag) {

        // Toggles on the current value: 0 becomes 1 with the select_after icon, and anything else
        // becomes 0 with the select_pre icon.
        if (flag == 0) {
            comment_iv.setImageResource(R.mipmap.select_after_icon);
            flags = 1;
        } else {
            comment_iv.setImageResource(R.mipmap.select_pre_icon);
            flags = 0;
        }
    }

    /**
     * 提交计划
     */
    private void submitWorkPlan() {
        //post传值
        //实例化提交数据
        String title = title_et.getText().toString();
        String content = content_et.getText().toString();
        String startTime = startTime_tv.getText().toString();
        String endTime = endTime_tv.getText().toString();
        // The plan type is read from the hint, not from the shown text; showPlanType stores the
        // 1-based choice there, e.g. picking 周 (which = 1) sets the hint to "2".
        String planType = plantype_tv.getHint().toString();

        // Checks run in order and stop at the first failure: empty title, empty start or end time,
        // then a start later than the end according to UIUtils.TimeCompare.
        if(title.equals("")||title==null)
        {
           UIUtils.showToast("计划事项不能为空");
        } else if (startTime.equals("")||startTime==null||endTime.equals("")||endTime==null)
        {
           UIUtils.showToast("开始时间或结束时间不能为空");
        }else if (UIUtils.TimeCompare(this, startTime, endTime, 0) == false) {
            UIUtils.showToast("开始时间不能大于结束时间");
        } else {
            // Every field is sent as a string form value; flags becomes "1" or "0".
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", SPUtils.getString("token", ""));
            map.put("title", title);
            map.put("workContent", content);
            map.put("startTime", startTime);
            map.put("endTime", endTime);
            map.put("planType", planType);
            map.put("isComment", flags + "");
            map.put("shareUserId", shareUserId);
            // 任务列表未加载时按无关联任务提交
            if(tasklist==null||tasklist.size()==0)
            {
                // With no tasks loaded, both link fields are sent as empty strings.
                map.put("masterTaskID", "");
                map.put("masterType", "");
            }else {
                // Otherwise the task at opsion is linked, with its value as the id and its master
                // type.
                map.put("masterTaskID", tasklist.get(opsion).getValue());
                map.put("masterType", tasklist.get(opsion).getMasterType());
            }
            // Request code 1 routes the reply to the submit branch of onResponse; the loading
            // dialog is closed there or in onError.
            netHelper.postRequest(1,HttpManager.ADDPLAN_URL, map, null);
            loadingDialog.show();

        }
    }

    /**
     * 共享人
     */
    private void showSharePoint() {
        // Opens the employee picker in multi-select mode over all roles. The choice comes back as
        // a ShareUserEvb handled by getEventBus, not as an activity result.
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", true);
        bundle.putString("type", "-1");
        startActivity(SelectMuiltEmplListActivity.class, bundle);
    }


    /**
     * Fills list with five plan types keyed 1 to 5 and shows them in a dialog. Choosing one writes
     * the label to plantype_tv and its key to the hint that submitWorkPlan reads.
     */
    private void showPlanType() {
        DiaLogBean dayDiaLog = new DiaLogBean();
        dayDiaLog.setKey("1");
        dayDiaLog.setValue("日");
        DiaLogBean weekDiaLog = new DiaLogBean();
        weekDiaLog.setKey("2");
        weekDiaLog.setValue("周");
        DiaLogBean monthDiaLog = new DiaLogBean();
        monthDiaLog.setKey("3");
        monthDiaLog.setValue("月");
        DiaLogBean seasonDiaLog = new DiaLogBean();
        seasonDiaLog.setKey("4");
        seasonDiaLog.setValue("季");
        DiaLogBean yearDiaLog = new DiaLogBean();
        yearDiaLog.setKey("5");
        yearDiaLog.setValue("年");
        // Cleared first so that reopening the dialog does not stack duplicate entries.
        if (list.size() > 0) {
            list.clear();
        }
        list.add(dayDiaLog);
        list.add(weekDiaLog);
        list.add(monthDiaLog);
        list.add(seasonDiaLog);
        list.add(yearDiaLog);
        adapter = new DiaLogAdapter(this, list);
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("请选择")
         .setAdapter(adapter, new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int which) {
                 plantype_tv.setText(list.get(which).getValue());
                 // which is 0-based, so adding 1 matches the keys set above.
                 plantype_tv.setHint((which + 1) + "");
             }
         }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        // Dismissed for every reply, including the task list request, for which it was never
        // shown.
        loadingDialog.dismiss();
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    Log.e("addWorkPlan", "成功！");
                    // On success the plan list is opened and this form is closed.
                    startActivity(new Intent(this, BaseWorkPlanListActivity.class));
                    finish();

                }
                // Code 103 ends the session: every activity tracked by ActivityCollector is
                // destroyed and login is opened.
                if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    // The reply's data string is parsed as a TaskMasterBean, and its list is kept
                    // for the picker and for submit.
                    tasklist = parseList(response.getData());
                    initdata();
                }
                if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }
                break;
            case 3:
                if (response.getCode() == 200) {
                    String data = response.getData();
                }
                if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }
                break;
        }
    }

    protected List<TaskMaster> parseList(String result) {
        // Converts the JSON data into a TaskMasterBean via GsonTools and returns its list.
        return GsonTools.changeGsonToBean(result, TaskMasterBean.class).getList();
    }


    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        // A network failure only closes the dialog and logs; the form stays filled so the user can
        // submit again.
        loadingDialog.dismiss();
        Log.e("addWorkPlan", "失败！");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus drops its reference to this finished
        // activity.
        EventBus.getDefault().unregister(this);           //解绑
    }

    // EventBus 更新UI
    @Subscribe
    public void getEventBus(ShareUserEvb shareUserEvb) {
        // Events without a user name are ignored, so a previous name and id stay in place
        // together.
        if (shareUserEvb.getUserName() != null) {
            shareid_tv.setText(shareUserEvb.getUserName());
            shareUserId = shareUserEvb.getUserId();
        }
    }
}
