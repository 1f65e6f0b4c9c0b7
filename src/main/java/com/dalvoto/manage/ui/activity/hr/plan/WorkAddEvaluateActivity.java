/*
 * Screen for adding an evaluation to a work plan or summary, identified by the Id extra. initView
 * shows the title, the creator and the current user, and the confirm button in the bar posts the
 * trimmed text under request code 1. A 200 reply is handed to the Handler. Depending on the type
 * extra, the Handler replaces the open plan or summary detail screen with a new one for the same
 * id and closes this screen; code 103 sends the user to login.
 */
package com.dalvoto.manage.ui.activity.hr.plan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.summary.WorkSummaryDetailActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 添加评价
 */
public class WorkAddEvaluateActivity extends BaseActivity implements View.OnClickListener {

    private TextView plan_title_tv;
    private TextView create_preson_tv;
    private TextView evalutate_preson_tv;
    private EditText evaluate_content_et;
    private TextView right_tv;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private LoadingDialog loadingDialog;
    private String workId = "";
    private String type = "";
    private WorkSummaryDetailActivity workSummaryDetailActivity = new WorkSummaryDetailActivity();

    /**
     * The Handler is created on the thread that builds the activity, so handleMessage runs there.
     * Only what == 0 is handled, and a type other than workplan or summary leaves this screen
     * open.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // The plan branch finishes WorkPlanDetailActivity.instance before starting a new
                // detail with workId and flags "execute".
                if (type.equals("workplan")) {
                    UIUtils.showToast("添加成功");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("workId", workId);
                    bundle.putString("flags", "execute");
                    WorkPlanDetailActivity.instance.finish();
                    startActivity(WorkPlanDetailActivity.class, bundle);
                    finish();
                } else if (type.equals("summary")) {
                    Bundle bundle = new Bundle();
                    UIUtils.showToast("添加成功");
                    bundle.putString("summaryId", workId);
                    bundle.putString("summaryType", "count");
                    // Same pattern for summaries: workId is passed as summaryId with summaryType
                    // "count". The detail clears instance when it is destroyed.
                    if (WorkSummaryDetailActivity.instance != null) {
                        WorkSummaryDetailActivity.instance.finish();
                    }
                    startActivity(WorkSummaryDetailActivity.class, bundle);
                    finish();
                }

            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plan_add_evaluate;
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(this).setMessage("正在提交");
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("添加评价");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("确认");
        right_bar_ll.setOnClickListener(this);

        plan_title_tv = (TextView) viewHelper.getView(R.id.add_evaluate_title_tv);
        create_preson_tv = (TextView) viewHelper.getView(R.id.add_evaluate_create_tv);
        evalutate_preson_tv = (TextView) viewHelper.getView(R.id.add_evaluate_preson_tv);
        evaluate_content_et = (EditText) viewHelper.getView(R.id.add_evaluate_content_et);

        // The starting Intent must carry extras: emplName for the creator, Id for the evaluated
        // item, title, and type, which chooses the return path.
        Intent intent = getIntent();
        String empName = intent.getExtras().getString("emplName");
        workId = intent.getExtras().getString("Id");
        String title = intent.getExtras().getString("title");
        type = intent.getExtras().getString("type");


        plan_title_tv.setText(title);
        create_preson_tv.setText(empName);
        // The evaluator shown is the logged-in user name stored in SPUtils.
        evalutate_preson_tv.setText(SPUtils.getString("userName", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            // The right side of the bar, labelled 确认, submits the evaluation.
            case R.id.right_bar_ll:
                addEvaluate();
                break;
            default:
                break;
        }
    }

    private void addEvaluate() {
        String content = evaluate_content_et.getText().toString().trim();

        // Text is trimmed first, so input made only of whitespace is also rejected.
        if (content == null || content.equals("")) {
            UIUtils.showToast("内容不能为空");
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", SPUtils.getString("token", ""));
            map.put("workId", workId);
            map.put("evaluateContent", content);
            // Request code 1 is posted, but onResponse does not branch on it.
            netHelper.postRequest(1,HttpManager.ADDEVALUATE_URL, map, null);
            loadingDialog.show();
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        loadingDialog.dismiss();
        // Success goes through the handler instead of navigating directly.
        if (response.getCode() == 200) {
            Log.e("addEvaluate", "成功！");
            Message msg = new Message();
            msg.what = 0;
            handler.sendMessage(msg);
        } else if (response.getCode() == 103) {
            UIUtils.showToast(response.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            UIUtils.showToast(response.getDes());
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        // Failure closes the dialog and logs, without a message to the user.
        loadingDialog.dismiss();
        Log.e("addEvaluate", "失败！");
    }
}
