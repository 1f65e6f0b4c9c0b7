/*
 * Shows the department and assigned assessors for one 360 evaluation record. initView reads id,
 * deptname and checktype from the launching Intent, labels the detail rows and then calls getData,
 * which sends request 1 to a URL built from the stored token and the id. onResponse handles the
 * result: code 200 parses a Performance360WaitCheckEmplAndGradeEmpl and initData copies its names
 * into the rows, code 103 closes every activity and opens LoginActivity, and any other code shows
 * the message and closes the screen. When checktype is "0", type_ll is hidden and the
 * employee-checker row uses a different label and a different source field.
 */
package com.dalvoto.manage.ui.activity.oa.WorkFlow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.Schedule;
import com.dalvoto.manage.model.bean.OA.workForm.WorkFlowApproveLeave;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.model.bean.hr.performance360.Performance360WaitCheckEmplAndGradeEmpl;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveDetial;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import java.util.List;

import okhttp3.Call;

public class ApproveForm360EmplAndgrade extends BaseActivity implements View.OnClickListener {
    private String ID = "";
    private String deptname = "";
    private String type = "";
    private TextView right_tv;
    private LinearLayout left_bar_ll, right_bar_ll;
    private String appuserid = "", insnodeid = "", workflowid = "";
    private TextView perforinfo_title_tv;
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    private Performance360WaitCheckEmplAndGradeEmpl performance360WaitCheckEmplAndGradeEmpl = null;
    private Schedule schedule = null;
    private WorkFlowApproveLeave workFlowApproveLeave = null;

    /***** 考核部门  考核人  **********/
    private LinearLayout type_ll;
    private TextView depart_tv, depart_tv_data, waitcheckempl_tv, waitcheckempl_tv_data, emplcheck_tv, emplcheck_tv_data,
            sameleavecheck_tv, sameleavecheck_tv_data,
            leadercheck_tv, leadercheck_data;

    /**
     * Read once when the activity object is created, so a token saved later is only seen by a new
     * instance.
     */
    private String token = SPUtils.getString("token", "");
    private int index = 0;
    /**
     * Supplied by the launcher and compared with "0" through equals in initView and initData, so
     * the extra must be present.
     */
    private String checktype = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_360detial;
    }

    @Override
    protected void initView() {
        TextView title_tv = viewHelper.getView(R.id.title_tv);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        title_tv.setText("考核人被考核人查询");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        Intent i = getIntent();
        // The launcher must pass an extras Bundle holding id, deptname and checktype; getExtras is
        // dereferenced directly.
        ID = i.getExtras().getString("id");
        deptname = i.getExtras().getString("deptname");
        checktype = i.getExtras().getString("checktype");
        type_ll = viewHelper.getView(R.id.type_ll);
        // checktype "0" hides the whole type_ll block, leaving only the rows outside it.
        if (checktype.equals("0")) {
            type_ll.setVisibility(View.GONE);
        }
        // Each row includes the same detail layout, so the row container is looked up first and
        // then its shared child ids; looking up common_detail_muit_tv alone would return only the
        // first row's view.
        depart_tv = findViewById(R.id.depart).findViewById(R.id.common_detail_muit_tv);
        depart_tv.setText("考核部门:");
        depart_tv_data = findViewById(R.id.depart).findViewById(R.id.common_detail_muit_tv_data);
        depart_tv_data.setText(deptname);
        waitcheckempl_tv = findViewById(R.id.waitcheckempl).findViewById(R.id.common_detail_muit_tv);
        waitcheckempl_tv.setText("被考核人:");
        waitcheckempl_tv_data = findViewById(R.id.waitcheckempl).findViewById(R.id.common_detail_muit_tv_data);

        emplcheck_tv = findViewById(R.id.emplcheck).findViewById(R.id.common_detail_muit_tv);
        // The label must match the field that initData picks for this row under the same checktype
        // test.
        if (checktype.equals("0")) {
            emplcheck_tv.setText("考核人");
        } else {
            emplcheck_tv.setText("员工考核人:");
        }


        emplcheck_tv_data = findViewById(R.id.emplcheck).findViewById(R.id.common_detail_muit_tv_data);


        sameleavecheck_tv = findViewById(R.id.sameleavecheck).findViewById(R.id.common_detail_muit_tv);
        sameleavecheck_tv.setText("同级考核人:");
        sameleavecheck_tv_data = findViewById(R.id.sameleavecheck).findViewById(R.id.common_detail_muit_tv_data);
        leadercheck_tv = findViewById(R.id.leadercheck).findViewById(R.id.common_detail_muit_tv);
        leadercheck_tv.setText("领导考核人:");
        leadercheck_data = findViewById(R.id.leadercheck).findViewById(R.id.common_detail_muit_tv_data);

        // Called last because the response fills the data views bound above.
        getData();
    }

    public void initData() {

        // Only set by a code 200 response, so a call before that leaves the rows showing their
        // labels alone.
        if (performance360WaitCheckEmplAndGradeEmpl != null) {
            waitcheckempl_tv_data.setText(
                    performance360WaitCheckEmplAndGradeEmpl.getWaitCheckEmplName());
            // checktype "0" shows getEmplCheckName, while any other value shows getEmplEvalName;
            // the label set in initView follows the same split.
            if (checktype.equals("0")) {
                emplcheck_tv_data.setText(
                        performance360WaitCheckEmplAndGradeEmpl.getEmplCheckName());
            } else {
                emplcheck_tv_data.setText(
                        performance360WaitCheckEmplAndGradeEmpl.getEmplEvalName());
            }

            sameleavecheck_tv_data.setText(
                    performance360WaitCheckEmplAndGradeEmpl.getSameLeveEvalName());
            leadercheck_data.setText(performance360WaitCheckEmplAndGradeEmpl.getLeaderEvalName());
        }
    }

    /**
     * Joins the list with commas, for example ["a", "b", "c"] gives "a,b,c" and an empty list
     * gives "".
     */
    public String getFidle(List<String> lastname) {
        String str = "";
        if (lastname.size() != 0) {
            str = lastname.get(0);
            for (int i = 1; i < lastname.size(); i++) {
                str = str + "," + lastname.get(i);
            }
        }
        return str;
    }

    @Override
    public void onClick(View v) {
        // Only left_bar_ll and right_bar_ll are registered as click targets in initView, and
        // right_bar_ll has no case here, so it does nothing.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            // Passes the record id together with the workflow, node and user ids to ApproveAdd.
            case R.id.work_plan_feedback_btn:
                Bundle bundle = new Bundle();
                bundle.putString("id", ID);
                bundle.putString("workflowid", workflowid);
                bundle.putString("insnodeid", insnodeid);
                bundle.putString("appuserid", appuserid);
                startActivity(ApproveAdd.class, bundle);
                break;
            case R.id.work_look_evaluate_btn:
                Bundle bundle1 = new Bundle();
                bundle1.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class, bundle1);
                break;
        }
    }

    /**
     * No parameter string is sent; the token and id travel in the query string from getUrl.
     */
    protected String getParameter() {
        return null;
    }


    public void getData() {
        // If checkUrl rejects the URL, no request is made and the data rows stay empty.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);

    }

    protected String getUrl() {
        // With token "abc" and ID "42" this yields the endpoint followed by "?token=abc&id=42";
        // neither value is URL-encoded.
        return HttpManager.get360CheckWaitCheckEmplAndGradeEmplDetial + "?token="
                + token + "&id=" + ID;
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        super.onResponse(response, id);
        if (response.getCode() == 200) {
            performance360WaitCheckEmplAndGradeEmpl = response.getDataBean(Performance360WaitCheckEmplAndGradeEmpl.class);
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
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
    }
}
