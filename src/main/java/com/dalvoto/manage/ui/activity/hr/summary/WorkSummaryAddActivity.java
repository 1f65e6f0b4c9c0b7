/*
 * Screen for writing and sending a new work summary. initView binds the views and sets the default
 * period to Monday through Sunday of the current week, with type "周". It also builds four text
 * sections from a shared sub-layout. Taps go through onClick to the date pickers, the comment
 * toggle, the type dialog, the share-user picker and submit. submitWorkPlan checks the input and
 * posts one form request whose outcome arrives in onResponse or onError. Besides the typed text,
 * the form takes flags, shareUserId and the type key stored as plantype_tv's hint. EventBus
 * registration in initView and unregistration in onDestroy bracket the time this screen receives
 * ShareUserEvb messages.
 */
package com.dalvoto.manage.ui.activity.hr.summary;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.adapter.hr.DiaLogAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.SolveEditTextScrollClash;
import com.dalvoto.manage.util.UIUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 总结新增
 */
public class WorkSummaryAddActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout right_bar_ll, left_bar_ll;
    private TextView startTime_tv, endTime_tv, plantype_tv, shareid_tv;
    private LinearLayout iscomment_ll;
    private Button submit_btn;
    /**
     * Created once in initView. It is shown only after a request is posted and dismissed in both
     * onResponse and onError.
     */
    private LoadingDialog loadingDialog;
    private EditText title_et, content_et, lack_et, correct_et, next_et;
    private TextView content_tv, lack_tv, correct_tv, next_tv;
    private ImageView content_iv, lack_iv, correct_iv, next_iv, comment_iv;
    /**
     * Each instance of this screen keeps its own value, starting unselected. It is sent as "0"
     * or "1".
     */
    private int flags = 0;//0表示未选中；1表示选中
    /**
     * Rebuilt on every showPlanType call over the same list instance, so the dialog callback can
     * index list by the clicked position.
     */
    private DiaLogAdapter adapter;
    private List<DiaLogBean> list = new ArrayList<>();
    /**
     * Id sent as "shareId"; stays empty unless a ShareUserEvb with a non-null user name arrives.
     */
    private String shareUserId = "";

    @Override
    protected void initView() {
        // Must be paired with the unregister in onDestroy, or the bus would keep a reference to
        // this activity after it is gone.
        EventBus.getDefault().register(this);

        TextView title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("总结新增");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        startTime_tv = viewHelper.getView(R.id.sum_add_starttime_tv);
        startTime_tv.setOnClickListener(this);
        endTime_tv = viewHelper.getView(R.id.sum_add_endtime_tv);
        endTime_tv.setOnClickListener(this);
//设置时间默认值    默认为本周周一到周日
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Week fields are resolved with Monday as the first day, so the two DAY_OF_WEEK sets below
        // land on the Monday and Sunday of the week that contains today.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        //设置一周第一天为星期一
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        //获取当前时间的毫秒数
        calendar.setTimeInMillis(System.currentTimeMillis());
        //设置时间为这周的周一
        calendar.set(Calendar.DAY_OF_WEEK, 2);
        // Setting DAY_OF_WEEK to 2 (Calendar.MONDAY) keeps the current week and moves to its
        // Monday.
        startTime_tv.setText(dateFormat.format(calendar.getTime()));
        //设置时间为这周的周日
        calendar.set(Calendar.DAY_OF_WEEK, 1);
        // DAY_OF_WEEK 1 is Calendar.SUNDAY; because the week starts on Monday, this is the Sunday
        // after the Monday above, six days later, not the one before it.
        endTime_tv.setText(dateFormat.format(calendar.getTime()));
        plantype_tv = viewHelper.getView(R.id.sum_add_plantype_tv);
        // Only the visible label is set here; the key sent as sumType is read from this view's
        // hint, which showPlanType updates.
        plantype_tv.setText("周");
        plantype_tv.setOnClickListener(this);
        shareid_tv = viewHelper.getView(R.id.sum_add_shareid_tv);
        shareid_tv.setOnClickListener(this);
        iscomment_ll = viewHelper.getView(R.id.sum_add_iscomment_ll);
        iscomment_ll.setOnClickListener(this);
        submit_btn = viewHelper.getView(R.id.sum_add_submit_btn);
        submit_btn.setOnClickListener(this);
        title_et = viewHelper.getView(R.id.sum_add_title_et);
        UIUtils.setStrNum(this, 200, title_et);

        // The four sections reuse one sub-layout with the same child ids, so each EditText, title
        // and icon must be looked up inside its own container rather than through viewHelper.
        View content_ll = findViewById(R.id.sum_add_content_ll);
        content_et = (EditText) content_ll.findViewById(R.id.common_add_et);
        content_tv = (TextView) content_ll.findViewById(R.id.common_add_title_tv);
        content_iv = (ImageView) content_ll.findViewById(R.id.common_add_left_iv);
        content_et.setOnTouchListener(new SolveEditTextScrollClash(content_et));
        content_tv.setText("总结内容");
        SpannableString ss = new SpannableString("请输入总结内容...");
        // The second argument true makes the size 15 dip. The span covers the whole hint, so the
        // hint keeps that size whatever the EditText's text size is.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content_et.setHint(new SpannedString(ss));

        View lack_ll = findViewById(R.id.sum_add_lack_ll);
        lack_et = (EditText) lack_ll.findViewById(R.id.common_add_et);
        lack_tv = (TextView) lack_ll.findViewById(R.id.common_add_title_tv);
        lack_iv = (ImageView) lack_ll.findViewById(R.id.common_add_left_iv);
        lack_et.setOnTouchListener(new SolveEditTextScrollClash(lack_et));
        lack_tv.setText("工作中的不足");
        SpannableString ss1 = new SpannableString("请输入工作中的不足...");
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(15, true);
        ss1.setSpan(ass1, 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lack_et.setHint(new SpannedString(ss1));

        View correct_ll = findViewById(R.id.sum_add_correct_ll);
        correct_et = (EditText) correct_ll.findViewById(R.id.common_add_et);
        correct_tv = (TextView) correct_ll.findViewById(R.id.common_add_title_tv);
        correct_iv = (ImageView) correct_ll.findViewById(R.id.common_add_left_iv);
        correct_et.setOnTouchListener(new SolveEditTextScrollClash(correct_et));
        correct_tv.setText("改进措施");
        SpannableString ss2 = new SpannableString("请输入改进措施...");
        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(15, true);
        ss2.setSpan(ass2, 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        correct_et.setHint(new SpannedString(ss2));

        View next_ll = findViewById(R.id.sum_add_next_ll);
        next_et = (EditText) next_ll.findViewById(R.id.common_add_et);
        next_tv = (TextView) next_ll.findViewById(R.id.common_add_title_tv);
        next_iv = (ImageView) next_ll.findViewById(R.id.common_add_left_iv);
        next_et.setOnTouchListener(new SolveEditTextScrollClash(next_et));
        next_tv.setText("下个计划");
        SpannableString ss3 = new SpannableString("请输入下个计划...");
        AbsoluteSizeSpan ass3 = new AbsoluteSizeSpan(15, true);
        ss3.setSpan(ass3, 0, ss3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        next_et.setHint(new SpannedString(ss3));

        comment_iv = viewHelper.getView(R.id.sum_add_comment_iv);
        // setMessage returns the dialog, which lets construction and configuration happen in one
        // chained expression.
        loadingDialog = new LoadingDialog(this)
                .setMessage("正在提交");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.left_bar_ll:
                finish();
                break;
            //开始时间
            case R.id.sum_add_starttime_tv:
                UIUtils.showShiftSelect(WorkSummaryAddActivity.this, startTime_tv);
                break;
            //结束时间
            case R.id.sum_add_endtime_tv:
                UIUtils.showShiftSelect(WorkSummaryAddActivity.this, endTime_tv);
                break;
            //评语
            case R.id.sum_add_iscomment_ll:
                // The current flag is passed in and isComment writes back the opposite value, so
                // each tap alternates between 0 and 1.
                isComment(flags);
                break;
            //类型
            case R.id.sum_add_plantype_tv:
                showPlanType();
                break;
            //分享人
            case R.id.sum_add_shareid_tv:
                showSharePoint();
                break;
            //提交
            case R.id.sum_add_submit_btn:
                submitWorkPlan();
                break;
        }

    }

    /**
     * 设置评语状态
     *
     * @param i 当前状态
     */
    private void isComment(int i) {
        // Switches the icon and flag together so the picture always matches the value that will be
        // sent: 0 becomes 1 with the selected icon, anything else becomes 0.
        if (i == 0) {
            comment_iv.setImageResource(R.mipmap.select_after_icon);
            flags = 1;
        } else {
            comment_iv.setImageResource(R.mipmap.select_pre_icon);
            flags = 0;
        }
    }

    /**
     * 提交
     * ---前端非空验证
     */
    private void submitWorkPlan() {
        // Reads every field before validating. The checks then run in a fixed order: title,
        // content, next plan, both dates, date order. Only the first failure is reported. The lack
        // and correction texts may be empty.
        String _title = title_et.getText().toString();
        String _content = content_et.getText().toString();
        String _lack = lack_et.getText().toString();
        String _correct = correct_et.getText().toString();
        String _next = next_et.getText().toString();
        String _startTime = startTime_tv.getText().toString();
        String _endTime = endTime_tv.getText().toString();
        // The type is taken from the hint, not the text, because the hint holds the numeric key
        // "1" to "5" while the text holds the label.
        String _planType = plantype_tv.getHint().toString();
        boolean boo = true;//判断总结时间是否合理判断
        if (!_title.equals("")) {
            if (!_content.equals("")) {
                if (!_next.equals("")) {
                    if (!_startTime.equals("") && !_endTime.equals("")) {
                        //判断开始时间是否大于结束时间
                        boo = UIUtils.TimeCompare(WorkSummaryAddActivity.this, _startTime, _endTime, 1);
                        // The result of UIUtils.TimeCompare with mode 1 decides whether the
                        // request is sent; a false result shows the start-after-end message.
                        if (boo) {
                            HashMap<String, String> params = new HashMap<>();
                            // The stored login token is sent with the form; if none is saved, an
                            // empty string is sent.
                            params.put("token", SPUtils.getString("token", ""));
                            params.put("title", _title);
                            params.put("startTime", _startTime);
                            params.put("endTime", _endTime);
                            params.put("sumType", _planType);
                            params.put("sumContent", _content);
                            params.put("lackWork", _lack);
                            params.put("correctiveActive", _correct);
                            params.put("nextWork", _next);
                            // The int flag is turned into the string "0" or "1".
                            params.put("isComment", flags + "");
                            params.put("shareId", shareUserId);
                            // Request id 1 is passed back to onResponse and onError; the loading
                            // dialog is shown after posting and closed by either callback.
                            netHelper.postRequest(1, HttpManager.ADDSUMMARY_URL, params, null);
                            loadingDialog.show();
                        } else {
                            UIUtils.showToast("开始日期不能大于结束日期");
                        }

                    } else {
                        UIUtils.showToast("开始时间或结束时间不能为空");
                    }
                } else {
                    UIUtils.showToast("下个计划不能为空");
                }
            } else {
                UIUtils.showToast("总结内容不能为空");
            }
        } else {
            UIUtils.showToast("标题不能为空");
        }
    }

    /**
     * 分享人
     */
    private void showSharePoint() {
        Bundle bundle = new Bundle();
        // The picker is opened in multi-select mode for all roles; its choice comes back to this
        // screen only as a ShareUserEvb handled by getEventBus.
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", true);
        bundle.putString("type", "-1");
        startActivity(SelectMuiltEmplListActivity.class, bundle);
    }

    /**
     * 总结类型
     */
    private void showPlanType() {
        DiaLogBean bean = new DiaLogBean();
        bean.setKey("1");
        bean.setValue("日");
        DiaLogBean bean1 = new DiaLogBean();
        bean1.setKey("2");
        bean1.setValue("周");
        DiaLogBean bean2 = new DiaLogBean();
        bean2.setKey("3");
        bean2.setValue("月");
        DiaLogBean bean3 = new DiaLogBean();
        bean3.setKey("4");
        bean3.setValue("季");
        DiaLogBean bean4 = new DiaLogBean();
        bean4.setKey("5");
        bean4.setValue("年");

        // The list is cleared before refilling so repeated opens of the dialog do not add the five
        // options again.
        if (list.size() > 0) {
            list.clear();
        }
        list.add(bean);
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        list.add(bean4);
        // A new adapter is made each time over the refilled list.
        adapter = new DiaLogAdapter(this, list);
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("请选择").setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The clicked position maps straight to the list order, so the key is position
                // plus one: picking "月" at position 2 shows "月" and stores hint "3".
                plantype_tv.setText(list.get(which).getValue());
                plantype_tv.setHint("" + (which + 1));
            }
        }).create();
        // Tapping outside closes the dialog without a choice, leaving the previous label and hint
        // unchanged.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_summary_add;
    }


    @Override
    protected void onResponse(BaseResponse response, int requestId) {
        // The loading dialog is closed before the code is checked, so it goes away whatever the
        // outcome.
        super.onResponse(response, requestId);
        loadingDialog.dismiss();
        // On 200 the summary list screen is opened and this screen finishes, so back navigation
        // does not return to the filled form.
        if (response.getCode() == 200) {
            Log.e("addWorkPlan", "成功！");
            startActivity(new Intent(WorkSummaryAddActivity.this, WorkSummaryListActivity.class));
            this.finish();
        } else if (response.getCode() == 103) {
            UIUtils.showToast(response.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(new Intent(WorkSummaryAddActivity.this, LoginActivity.class));
            finish();
        } else {
            // Any other code only shows the server message and keeps the form so the user can
            // retry.
            UIUtils.showToast(response.getDes());
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestId) {
        super.onError(call, e, requestId);
        // Network failures close the loading dialog and log only; no message is shown to the user
        // and the form stays as it was.
        loadingDialog.dismiss();
        Log.e("addWorkPlan", "失败！");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after the superclass teardown; no ShareUserEvb is delivered to this
        // instance after this point.
        EventBus.getDefault().unregister(this);
    }

    /*
        * 接收Evb消息
        * */
    @Subscribe
    public void getEventBus(ShareUserEvb evb) {
        // Events without a user name are ignored, so the previous name and shareUserId stay in
        // place; only the name is checked, and the id is copied as given.
        if (evb.getUserName() != null) {
            shareid_tv.setText(evb.getUserName());
            shareUserId = evb.getUserId();
        }
    }
}
