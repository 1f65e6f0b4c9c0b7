/*
 * Runs one add-or-edit form for a job title record. initView reads the extras and titles the
 * screen by whether jobId is empty. In edit mode it sets index to 1 and requests the record, which
 * onResponse parses into jobTitleExp and initData copies into the fields. submit checks three
 * required fields and posts the form to the add or update URL. index is the shared state that
 * tells onResponse whether a success is the loaded detail, an update (toast, then finish) or an
 * add (finish only).
 */
package com.dalvoto.manage.ui.activity.hr.empl.jobtitle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.empl.JobTitleExp;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.KeyboardUtils;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 职称信息新增/编辑: opened by JobTitleExpListActivity (add, empty "jobId") and
 * JobTitleExpDetailActivity (edit, "jobId" of the record), like the other record forms of the
 * employee file. "id" is the employee, "type" goes back to the server with the form.
 */
public class JobTitleExpAddActivity extends BaseActivity implements View.OnClickListener {

    private EditText name_et, catename_et, level_et, code_et, unit_et, content_et, remark_et;
    private TextView ishigh_tv, grantdate_tv;
    private LoadingDialog loadingDialog;
    private String emplId = "";
    private String jobId = "";
    private String type = "";
    private JobTitleExp jobTitleExp = null;
    // 1: detail loaded (edit), 2: update sent, otherwise adding
    private int index = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empl_jobtitle_add;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        emplId = bundle.getString("id");
        // getString gives null for a missing key, and jobId and type are later called with equals.
        // Callers therefore pass both keys, using an empty jobId for adding.
        jobId = bundle.getString("jobId");
        type = bundle.getString("type");
        TextView title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText(jobId.equals("") ? "职称信息新增" : "职称信息编辑");
        LinearLayout left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        left_bar_ll.setOnClickListener(this);
        name_et = viewHelper.getView(R.id.jobtitle_add_name_et);
        catename_et = viewHelper.getView(R.id.jobtitle_add_catename_et);
        level_et = viewHelper.getView(R.id.jobtitle_add_level_et);
        ishigh_tv = viewHelper.getView(R.id.jobtitle_add_ishigh_tv);
        ishigh_tv.setOnClickListener(this);
        grantdate_tv = viewHelper.getView(R.id.jobtitle_add_grantdate_tv);
        grantdate_tv.setOnClickListener(this);
        code_et = viewHelper.getView(R.id.jobtitle_add_code_et);
        unit_et = viewHelper.getView(R.id.jobtitle_add_unit_et);
        content_et = viewHelper.getView(R.id.jobtitle_add_content_et);
        remark_et = viewHelper.getView(R.id.jobtitle_add_remark_et);
        Button submit_btn = viewHelper.getView(R.id.jobtitle_add_submit_btn);
        submit_btn.setOnClickListener(this);
        // type "0" only relabels the button as 保存; the value itself is sent unchanged with the
        // form.
        if (type.equals("0")) {
            submit_btn.setText("保存");
        }
        loadingDialog = new LoadingDialog(this).setMessage("正在提交");
        if (!jobId.equals("")) {
            index = 1;
            // Request id 1 is passed, but onResponse tells answers apart by index, not by this id.
            netHelper.getOrPostRequest(1, HttpManager.EMPLJOBTITLEDETAIL_URL + "?token="
                    + SPUtils.getString("token", "") + "&id=" + jobId, null, null);
        }
    }

    private void initData() {
        // When no detail has arrived, the fields keep whatever the user typed.
        if (jobTitleExp != null) {
            name_et.setText(jobTitleExp.getJobName());
            catename_et.setText(jobTitleExp.getCateName());
            level_et.setText(jobTitleExp.getLevel());
            ishigh_tv.setText(jobTitleExp.getIsHeightest());
            grantdate_tv.setText(jobTitleExp.getGrantTime());
            code_et.setText(jobTitleExp.getCertNo());
            unit_et.setText(jobTitleExp.getUnit());
            content_et.setText(jobTitleExp.getContent());
            remark_et.setText(jobTitleExp.getRemark());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.jobtitle_add_ishigh_tv:
                KeyboardUtils.hideKeyboard(this);
                // submit sends whatever text ishigh_tv shows as isHeightest, so the label itself
                // is the value sent.
                UIUtils.showSelectDialog(this, UIUtils.customDiaLog(new String[]{"否", "是"}), ishigh_tv);
                break;
            case R.id.jobtitle_add_grantdate_tv:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, grantdate_tv);
                break;
            case R.id.jobtitle_add_submit_btn:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        String jobName = name_et.getText().toString().trim();
        String level = level_et.getText().toString().trim();
        String grantTime = grantdate_tv.getText().toString();
        // Checks stop at the first failure, so only one toast shows. For example, with both name
        // and level empty, only the name message appears.
        if (jobName.equals("")) {
            UIUtils.showToast("职称名称不能为空");
        } else if (level.equals("")) {
            UIUtils.showToast("职称等级不能为空");
        } else if (grantTime.equals("")) {
            UIUtils.showToast("请选择授予日期");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", SPUtils.getString("token", ""));
            // A non-zero index means an edit, and the record is addressed by its own id. An add
            // instead ties the new record to the employee through emplId.
            if (index != 0) {
                map.put("id", jobId);
            } else {
                map.put("emplId", emplId);
            }
            map.put("jobName", jobName);
            map.put("cateName", catename_et.getText().toString().trim());
            map.put("level", level);
            map.put("isHeightest", ishigh_tv.getText().toString());
            map.put("grantTime", grantTime);
            map.put("certNo", code_et.getText().toString().trim());
            map.put("unit", unit_et.getText().toString().trim());
            map.put("content", content_et.getText().toString().trim());
            map.put("remark", remark_et.getText().toString().trim());
            map.put("type", type);
            if (index != 0) {
                // index 2 marks the pending call as an update. On success, onResponse then toasts
                // and finishes instead of treating the answer as the detail.
                index = 2;
                netHelper.upLoadImageToServer(HttpManager.EMPLJOBTITLEUPDATE_URL, map, new ArrayList<String>());
            } else {
                netHelper.upLoadImageToServer(HttpManager.EMPLJOBTITLEADD_URL, map, new ArrayList<String>());
            }
            // The dialog is dismissed in both onResponse and onError, whichever answer arrives.
            loadingDialog.show();
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        super.onResponse(response, id);
        loadingDialog.dismiss();
        if (response.getCode() == 200) {
            // index 1 can only be the detail load, because submit moves any non-zero index to 2
            // before it sends.
            if (index == 1) {
                jobTitleExp = response.getDataBean(JobTitleExp.class);
                initData();
            } else {
                if (index == 2) {
                    UIUtils.showToast("修改成功");
                }
                // For an add, index stays 0, so a success finishes without a toast.
                finish();
            }
        } else if (response.getCode() == 103) {
            UIUtils.showToast(response.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            // For any other code only the server's message shows; the form stays open with its
            // values, so the user can submit again.
            UIUtils.showToast(response.getDes());
        }
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        // A network failure only closes the dialog. index is left unchanged, so retrying an edit
        // still posts to the update URL.
        loadingDialog.dismiss();
    }
}
