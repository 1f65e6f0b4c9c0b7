/*
 * Adds or edits an employee downgrade record. For a new record the screen loads the employee's
 * current details; in edit mode it loads the saved record. The user then picks a new department,
 * position and date, and the form is posted to a save or update endpoint. Requests go through
 * netHelper with request type 1 (detail loads), 2 (position list) or 3 (submit), and onResponse
 * dispatches on that type. Both detail loads share type 1, so the field index records which load
 * was last issued and decides how its data is applied and which endpoint submitFeedBack uses. The
 * chosen department arrives through EventBus from the department picker and is kept as the new
 * department view's text (name) and hint (id).
 */
package com.dalvoto.manage.ui.activity.hr.empl.downgrade;

import android.content.Intent;
import android.os.Bundle;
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
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.model.bean.hr.empl.Position;
import com.dalvoto.manage.model.bean.hr.empl.PositionBean;
import com.dalvoto.manage.model.bean.hr.empl.PromotionExpBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.KeyboardUtils;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DowngradeExpAddActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 新增或修改降级信息
     */
    private LinearLayout left_bar_ll;
    /**
     * Employee loaded for a new record; filled in by the type 1 response when index is 3.
     */
    private Employee empl = null;
    private String emplId = "";
    private String downgradeId = "";
    /**
     * Existing record fetched in edit mode; it stays null until the detail response arrives.
     */
    private PromotionExpBean.PromotionExp downgradeExp = null;
    private TextView empl_name_tv;
    private TextView empl_no_tv;
    private TextView empl_phone_tv;

    private TextView old_empl_tv;
    private TextView new_empl_tv;
    private TextView mobilize_reason_tv;
    private EditText common_add_et;
    private TextView required_tv;
    private TextView old_position_tv;
    private TextView new_position_tv;
    private TextView old_salary_tv;
    private TextView new_salary_tv;
    private TextView mobilizeDate_tv;
    private TextView mobilizeDate_right_tv;
    private ImageView mobilizeDate_right_iv;
    private TextView required_tv3;
    private EditText mobilizeDate_select_tv;
    private Button submit_btn;
    private String type = "";

    /**
     * Read once when the activity object is built and used only by getUrl; the other URL builders
     * reread the token on each call.
     */
    private String token = SPUtils.getString("token", "");

    /**
     * Positions returned for the selected department; replaced on each position request.
     */
    private List<Position> position = null;
    /**
     * Mode flag shared by the URL builders, onResponse and submitFeedBack. It becomes 1 when the
     * record detail URL is built (edit) and 3 when the employee URL is built (new). It resets to 0
     * once employee data arrives and becomes 2 once an update has been sent.
     */
    private int index = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_downgrade_exp_add;
    }

    @Override
    protected void initView() {
        // Paired with unregister in onDestroy; it lets getEventBus receive the department chosen
        // in SelectDeptListActivity.
        EventBus.getDefault().register(this);
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        // Every clickable view gets a tag because onClick unboxes getTag() as an int before
        // switching, and a view without a tag would throw there; 20 means no extra action and 2
        // marks the date field.
        left_bar_ll.setTag(20);
        Intent intent = getIntent();
        // The extras must carry id and downgradeId as non-null strings, since equals is called on
        // downgradeId below; an empty string selects add mode.
        emplId = intent.getExtras().getString("id");
        downgradeId = intent.getExtras().getString("downgradeId");
        type = intent.getExtras().getString("type");
        TextView titleTv = (TextView) viewHelper.getView(R.id.title_tv);

        empl_name_tv = (TextView) viewHelper.getView(R.id.empl_name_tv);
        empl_no_tv = (TextView) viewHelper.getView(R.id.empl_no_tv);
        empl_phone_tv = (TextView) viewHelper.getView(R.id.empl_phone_tv);

        old_empl_tv = (TextView) viewHelper.getView(R.id.old_empl_tv);
        new_empl_tv = (TextView) viewHelper.getView(R.id.new_empl_tv);
        new_empl_tv.setOnClickListener(this);
        new_empl_tv.setTag(20);
        // 调动原因
        mobilize_reason_tv = (TextView) findViewById(R.id.infor_add_remark_lay).findViewById(R.id.common_add_title_tv);
        mobilize_reason_tv.setText("调动原因");
        required_tv = (TextView) findViewById(R.id.infor_add_remark_lay).findViewById(R.id.required_tv);
        required_tv.setVisibility(View.VISIBLE);
        common_add_et = (EditText) findViewById(R.id.infor_add_remark_lay).findViewById(R.id.common_add_et);
        common_add_et.setHint("请输入调动原因...");

        old_position_tv = (TextView) viewHelper.getView(R.id.old_position_tv);
        new_position_tv = (TextView) viewHelper.getView(R.id.new_position_tv);
        new_position_tv.setOnClickListener(this);
        new_position_tv.setTag(20);
        old_salary_tv = (TextView) viewHelper.getView(R.id.old_salary_tv);
        new_salary_tv = (TextView) viewHelper.getView(R.id.new_salary_tv);
        mobilizeDate_tv = (TextView) findViewById(R.id.select2).findViewById(R.id.common_input_top_r_tv);
        mobilizeDate_tv.setText("调动日期");
        mobilizeDate_right_tv = (TextView) findViewById(R.id.select2).findViewById(R.id.common_input_top_r_right_et);
        mobilizeDate_right_tv.setHint("请输入");
        mobilizeDate_right_iv = (ImageView) findViewById(R.id.select2).findViewById(R.id.common_input_top_r_insert_tv);
        mobilizeDate_right_iv.setVisibility(View.VISIBLE);
        required_tv3 = (TextView) findViewById(R.id.select2).findViewById(R.id.must);
        required_tv3.setVisibility(View.VISIBLE);
        // This has the same view id as mobilizeDate_right_tv, so both fields refer to one input.
        // It is made non-focusable so a tap opens the picker instead of the keyboard.
        mobilizeDate_select_tv = (EditText) findViewById(R.id.select2).findViewById(R.id.common_input_top_r_right_et);
        mobilizeDate_select_tv.setFocusable(false);
        mobilizeDate_select_tv.setOnClickListener(this);
        mobilizeDate_select_tv.setTag(2);
        submit_btn = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);
        submit_btn.setTag(20);
        // 根据是否编辑 更改标题显示文字
        if (!downgradeId.equals("")) {
            titleTv.setText("员工降级编辑");
        } else {
            titleTv.setText("员工降级新增");

            getEmplDetailData();
        }


        // Edit mode loads the saved record, which sets index to 1 and later fills every field
        // through initData.
        if (!downgradeId.equals("")) {
            getDetailData();
        }

    }


    /**
     * Copies the loaded record into the form, including the saved new department, position,
     * salary, date and reason; it does nothing if the record has not arrived.
     */
    private void initData() {
        if (downgradeExp != null) {
            empl_name_tv.setText(downgradeExp.getEmplName());
            empl_no_tv.setText(downgradeExp.getEmplNo());
            empl_phone_tv.setText(downgradeExp.getLinkTel());
            old_empl_tv.setText(downgradeExp.getOldDepartName());
            new_empl_tv.setText(downgradeExp.getNewDepartName());
            old_position_tv.setText(downgradeExp.getOldPosition());
            new_position_tv.setText(downgradeExp.getNewPosition());
            old_salary_tv.setText(downgradeExp.getOldPay());
            new_salary_tv.setText(downgradeExp.getNewPay());
            mobilizeDate_select_tv.setText(downgradeExp.getChangeDate());
            common_add_et.setText(downgradeExp.getPromotionExplain());
        }
    }


    /**
     * Fills only the header and the old department and position from the employee. It is skipped
     * in edit mode so it cannot overwrite a loaded record.
     */
    private void initEmplData() {
        if (empl != null && downgradeId.equals("")) {
            empl_name_tv.setText(empl.getEmplName());
            empl_no_tv.setText(empl.getEmplNo());
            empl_phone_tv.setText(empl.getMobilePhone());
            old_empl_tv.setText(empl.getDepartName());
            old_position_tv.setText(empl.getPositionName());

        }
    }


    @Override
    public void onClick(View view) {
        // The tag is read before the switch, so the tag check below runs in addition to any case
        // matched by id.
        int tag = (int) view.getTag();
        switch (view.getId()) {
            case R.id.left_bar_ll: // 左上角返回按钮
                finish();

                break;

            case R.id.new_empl_tv: //降级新部门
                Bundle bundle2 = new Bundle();
                bundle2.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle2);
                break;
            // Asks for the positions of the department whose id is in new_empl_tv's hint; the
            // answer comes back as request type 2.
            case R.id.new_position_tv: //降级新增降级岗位
                netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
                break;
            case R.id.common_select_three_bottom_right_tv:    //从下面弹出选择时间
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, mobilizeDate_tv);
                break;

            case R.id.work_feedback_submit_btn:    //提交反馈
                submitFeedBack();
                break;

        }

        // Tag 2 marks the date field, which opens the shift/date selector bound to that same
        // field.
        if (tag == 2) {
            KeyboardUtils.hideKeyboard(this);
            UIUtils.showShiftSelect(this, mobilizeDate_select_tv);
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestType) {
        super.onResponse(response, requestType);
        new LoadingDialog(this).dismiss();
        switch (requestType) {
            // Type 1 is shared by both detail loads and is told apart by index. For example, a new
            // record sets index 3, so the response is parsed as an Employee and index returns to
            // 0.
            case 1:
                if (response.getCode() == 200) {
                    Log.e("eduAdd==", "成功！");
                    if (index == 1) {

                        downgradeExp = response.getDataBean(PromotionExpBean.PromotionExp.class);
                        initData();
                    } else if (index == 2) {
                        Bundle b2 = new Bundle();
                        UIUtils.showToast("修改成功");
                        b2.putString("id", downgradeId);
                        finish();
                    } else if (index == 3) {
                        empl = response.getDataBean(Employee.class);
                        initEmplData();
                        index = 0;
                    } else {
                        Bundle b = new Bundle();
                        b.putString("id", emplId);
                        finish();
                    }
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                }

                break;
            case 2:          //降级页面  降级新增降级岗位 列表
                if (response.getCode() == 200) {

                    // An empty list has two causes: with a department name shown, that department
                    // has no positions; otherwise no department was picked yet.
                    position = parseList(response.getData());
                    if (position.size() != 0) {
                        UIUtils.showSelectDialog(this, getDiaLog1(position), new_position_tv);
                    } else {
                        if (!new_empl_tv.getText().toString().equals("")) {
                            UIUtils.showToast("当前部门没有对应职位");
                        } else {
                            UIUtils.showToast("请先选择部门");
                        }

                    }

                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    // A failed position request other than 103 also closes the screen.
                    finish();
                }
                break;
            // Submit responses are handled here, not in case 1; a code other than 200 or 103
            // produces no message.
            case 3://提交添加
                if (response.getCode() == 200) {
                    Log.e("addWorkPlan", "成功！");
                    UIUtils.showToast(response.getDes());
                    finish();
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


    @Override
    protected void onError(Call call, Exception e, int requestType) {
        super.onError(call, e, requestType);
        new LoadingDialog(this).dismiss();
        Log.e("FeedbackWorkPlan", "失败！");
    }

    /**
     * Always returns null; the detail and position requests put their parameters in the URL query
     * instead.
     */
    protected String getParameter() {
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Converts positions for the select dialog: the position value becomes the key and its text
     * the display value, with an empty count. For example, a Position with value "7" and text
     * "Clerk" becomes key "7", value "Clerk".
     */
    private List<DiaLogBean> getDiaLog1(List<Position> list) {
        List<DiaLogBean> list1 = new ArrayList<DiaLogBean>();
        for (int i = 0; i < list.size(); i++) {
            DiaLogBean bean = new DiaLogBean();
            bean.setKey(list.get(i).getValue());
            bean.setValue(list.get(i).getText());
            bean.setCount("");
            list1.add(bean);
        }
        return list1;
    }

    //降级页面  降级新增降级岗位 列表
    protected String getUrl() {
        // The department id is read from the hint that getEventBus stores; the visible text holds
        // only the name.
        return HttpManager.get_position_BydeptID + "?token=" + token + "&deptId=" + new_empl_tv.getHint();
    }


    public void getDetailData() {
        // getDetailUrl is called twice, here and for the request, and each call sets index to 1,
        // so the mode is set even if checkUrl rejects the URL.
        if (!netHelper.checkUrl(getDetailUrl())) {
            return;
        }
        String parameter = getParameter();
        netHelper.getOrPostRequest(1, getDetailUrl(), parameter, null);
    }

    protected String getDetailUrl() {
        // Setting index inside the URL builder ties edit mode to the act of building this URL.
        index = 1;
        String token = SPUtils.getString("token", "");

        // The id parameter is downgradeId.
        return HttpManager.getPromotionPositionRecordDetailByID + "?token=" + token + "&id=" + downgradeId + "";
    }


    public void getEmplDetailData() {
        if (!netHelper.checkUrl(getEmplDetailUrl())) {
            return;
        }
        String parameter = getParameter();
        netHelper.getOrPostRequest(1, getEmplDetailUrl(), parameter, null);
    }

    protected String getEmplDetailUrl() {
        // Marks the pending type 1 response as employee data, so onResponse parses it as an
        // Employee.
        index = 3;
        String token = SPUtils.getString("token", "");

        return HttpManager.GETEMPL_URL + "?token=" + token + "&id=" + emplId + "";

    }

    // 字符串转化成集合
    protected List<Position> parseList(String data) {
        // The response data is parsed as a PositionBean and its list is returned; the caller calls
        // size() on the result.
        PositionBean positionBean = GsonTools.changeGsonToBean(data, PositionBean.class);
        List<Position> positionList = positionBean.getList();//记录
        return positionList;
    }


    /**
     * Validates in display order and stops at the first empty value: department, new salary, date,
     * then reason. For example, with a department chosen but no new salary, only "降级职位薪酬不能为空" is
     * shown and nothing is sent.
     */
    private void submitFeedBack() {
        if (!new_empl_tv.getText().toString().equals("")) {
            if (!new_salary_tv.getText().toString().equals("")) {
                if (!mobilizeDate_select_tv.getText().toString().equals("")) {
                    if (!common_add_et.getText().toString().equals("")) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("token", SPUtils.getString("token", ""));
                        // Index 1 means an existing record, so its id is sent alongside the
                        // employee id.
                        if (index == 1) {
                            map.put("id", downgradeId);
                            map.put("emplId", emplId);
                        } else {
                            map.put("emplId", emplId);
                        }

                        map.put("oldDepartName", old_empl_tv.getText().toString());
                        map.put("newDepartName", new_empl_tv.getText().toString());
                        // Department and position ids travel in the hints of their text views,
                        // next to the names held in the text.
                        map.put("deptId", new_empl_tv.getHint().toString());
                        map.put("oldPosition", old_position_tv.getText().toString());
                        map.put("newPosition", new_position_tv.getText().toString());
                        map.put("positionId", new_position_tv.getHint().toString());
                        map.put("oldPay", old_salary_tv.getText().toString());
                        map.put("newPay", new_salary_tv.getText().toString());
                        map.put("changeDate", mobilizeDate_select_tv.getText().toString());
                        map.put("promotionExplain", common_add_et.getText().toString());
                        map.put("emplName", empl_name_tv.getText().toString());
                        map.put("type", "0");


                        // Index 1 or 2 posts to the update endpoint and sets index to 2, so a
                        // repeated submit updates again; index 0 or 3 saves a new record.
                        if (index == 1 || index == 2) {
                            index = 2;
                            netHelper.postRequest(3, HttpManager.updatePromotionPositionRecord, map, null);
                        } else {
                            netHelper.postRequest(3, HttpManager.savePromotionPositionRecord, map, null);
                        }
                        new LoadingDialog(this).setMessage("正在提交").show();
                    } else {
                        UIUtils.showToast("调动原因不能为空");
                    }

                } else {
                    UIUtils.showToast("请选择调动日期");
                }

            } else {
                UIUtils.showToast("降级职位薪酬不能为空");
            }

        } else {
            UIUtils.showToast("请选择降级部门");
        }

    }

    @Subscribe
    public void getEventBus(DeptEvb message) {
        // Only messages of type "1" are applied; the name goes to the text and the id to the hint,
        // where getUrl and submitFeedBack read it.
        if (message.getType().equals("1")) {
            new_empl_tv.setText(message.getDeptName());
            new_empl_tv.setHint(message.getDeptId());
            Log.e("选择部门===", "选择部门" + message.getDeptId());
        }
    }
}
