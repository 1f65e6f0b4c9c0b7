/*
 * Creates or edits an employee's promotion (transfer) record. initView reads the employee id and
 * promotion id from the intent. An empty promotion id means add mode: it loads the employee to
 * prefill current details. Otherwise it loads the existing record for editing. The new department
 * comes back from SelectDeptListActivity as an EventBus DeptEvb, the new position from a picker
 * filled by a per-department request, and submitFeedBack validates and posts a save or an update.
 * Request ids 1 (detail loads), 2 (positions) and 3 (submit) route responses, while the index
 * field tells apart the kinds of id-1 response and picks save or update.
 */
package com.dalvoto.manage.ui.activity.hr.empl.promotion;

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
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered on EventBus from initView until onDestroy, so department choices made on the
 * selection screen reach getEventBus while this screen is alive.
 */
public class PromotionExpAddActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout left_bar_ll;
    private TextView empl_name_tv;
    /**
     * Employee loaded in add mode; it is shown only while promotionId is empty.
     */
    private Employee empl = null;
    private String emplId = "";
    /**
     * Empty means a new record is being added; any other value is the id of the record being
     * edited.
     */
    private String promotionId = "";
    private TextView empl_no_tv;
    private TextView empl_phone_tv;
    private TextView old_empl_tv;
    private TextView new_empl_tv;
    private TextView mobilize_reason_tv;
    private EditText common_add_et;
    private TextView old_position_tv;
    private TextView new_position_tv;
    private TextView old_salary_tv;
    private TextView new_salary_tv;
    private TextView mobilizeDate_tv,mobilizeDate_right_tv;
    private Button submit_btn;

    private PromotionExpBean.PromotionExp promotionExp = null;
    private String type = "";
    private EditText mobilizeDate_select_tv;
    private ImageView mobilizeDate_right_iv;

    private TextView required_tv;
    private TextView required_tv3;


    /**
     * Read once when the activity object is built; getUrl uses this copy, while the detail and
     * submit paths read the token again.
     */
    private String token = SPUtils.getString("token","");
    /**
     * Positions from the last request-2 response, for the department whose id is the hint of
     * new_empl_tv.
     */
    private List<Position> position = null;
    /**
     * 1 = record loaded for editing, 2 = update submitted, 3 = employee detail pending, 0
     * otherwise. onResponse uses it for id-1 replies, and submitFeedBack sends an update when it
     * is 1 or 2.
     */
    private int index = 0;

    @Override
    protected void initView() {
        // Registered first so no DeptEvb posted while the screen is open is missed; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        // onClick casts every clicked view's tag to int, so each view using this listener needs an
        // Integer tag; 20 only satisfies the cast, 2 opens the date picker.
        left_bar_ll.setTag(20);
        Intent intent=getIntent();
        // getExtras is used directly, so the starting intent must carry extras with these keys.
        emplId = intent.getExtras().getString("id");
        promotionId = intent.getExtras().getString("promotionId");
        type = intent.getExtras().getString("type");
        TextView title_tv = viewHelper.getView(R.id.title_tv);
        empl_name_tv = viewHelper.getView(R.id.empl_name_tv);
        empl_no_tv = viewHelper.getView(R.id.empl_no_tv);
        empl_phone_tv = viewHelper.getView(R.id.empl_phone_tv);
        old_empl_tv = viewHelper.getView(R.id.old_empl_tv);
        new_empl_tv = viewHelper.getView(R.id.new_empl_tv);
        new_empl_tv.setOnClickListener(this);
        new_empl_tv.setTag(20);
        // The reason block is an included layout, so its children are looked up inside the include
        // rather than by the activity-wide ids.
        mobilize_reason_tv = findViewById(R.id.infor_add_remark_lay).findViewById(R.id.common_add_title_tv);
        mobilize_reason_tv.setText("调动原因");
        required_tv = findViewById(R.id.infor_add_remark_lay).findViewById(R.id.required_tv);
        required_tv.setVisibility(View.VISIBLE);
        common_add_et = findViewById(R.id.infor_add_remark_lay).findViewById(R.id.common_add_et);
        common_add_et.setHint("请输入调动原因...");
        old_position_tv = viewHelper.getView(R.id.old_position_tv);
        new_position_tv = viewHelper.getView(R.id.new_position_tv);
        new_position_tv.setOnClickListener(this);
        new_position_tv.setTag(20);
        old_salary_tv = viewHelper.getView(R.id.old_salary_tv);
        new_salary_tv = viewHelper.getView(R.id.new_salary_tv);

        mobilizeDate_tv = findViewById(R.id.select2).findViewById(R.id.common_input_top_r_tv);
        mobilizeDate_tv.setText("调动日期");
        mobilizeDate_right_tv = findViewById(R.id.select2).findViewById(R.id.common_input_top_r_right_et);
        mobilizeDate_right_tv.setHint("请输入");
        mobilizeDate_right_iv = findViewById(R.id.select2).findViewById(R.id.common_input_top_r_insert_tv);
        mobilizeDate_right_iv.setVisibility(View.VISIBLE);
        required_tv3 = findViewById(R.id.select2).findViewById(R.id.must);
        required_tv3.setVisibility(View.VISIBLE);
        // Same lookup as mobilizeDate_right_tv, so both fields refer to one EditText; making it
        // unfocusable makes a tap open the date picker instead of the keyboard.
        mobilizeDate_select_tv = findViewById(R.id.select2).findViewById(R.id.common_input_top_r_right_et);
        mobilizeDate_select_tv.setFocusable(false);
        mobilizeDate_select_tv.setOnClickListener(this);
        mobilizeDate_select_tv.setTag(2);
        submit_btn = viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);
        submit_btn.setTag(20);

        // In add mode the employee's current data is fetched as well, which sets index to 3.
        if (!promotionId.equals("")) {
            title_tv.setText("员工晋升编辑");
        } else {
            title_tv.setText("员工晋升新增");
            getEmplDetailData();
        }
        if (!promotionId.equals("")) {
            // Sets index to 1 through getDetailUrl, so the reply fills the form and a later submit
            // sends an update.
            getDetailData();
        }
    }

    /**
     * Copies every field of the loaded record into the form, including the date and the reason;
     * does nothing while no record has arrived.
     */
    private void initData() {
        if (promotionExp != null) {
            empl_name_tv.setText(promotionExp.getEmplName());
            empl_no_tv.setText(promotionExp.getEmplNo());
            empl_phone_tv.setText(promotionExp.getLinkTel());
            old_empl_tv.setText(promotionExp.getOldDepartName());
            new_empl_tv.setText(promotionExp.getNewDepartName());
            old_position_tv.setText(promotionExp.getOldPosition());
            new_position_tv.setText(promotionExp.getNewPosition());
            old_salary_tv.setText(promotionExp.getOldPay());
            new_salary_tv.setText(promotionExp.getNewPay());
            mobilizeDate_select_tv.setText(promotionExp.getChangeDate());
            common_add_et.setText(promotionExp.getPromotionExplain());
        }
    }

    /**
     * Fills only identity and the current department and position; the new values stay for the
     * user to pick. The promotionId check keeps an edit's record from being overwritten.
     */
    private void initEmplData() {
        if (empl != null && promotionId.equals("")) {
            empl_name_tv.setText(empl.getEmplName());
            empl_no_tv.setText(empl.getEmplNo());
            empl_phone_tv.setText(empl.getMobilePhone());
            old_empl_tv.setText(empl.getDepartName());
            old_position_tv.setText(empl.getPositionName());
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotion_exp_add;
    }

    /**
     * Example: after a department with id 12 is picked, the hint is "12", giving the position URL
     * with deptId=12; before a pick, the hint still in the view is sent.
     */
    protected String getUrl() {
        return HttpManager.get_position_BydeptID + "?token=" + token + "&deptId=" + new_empl_tv.getHint();
    }


    /**
     * Null for every request here; the GET requests carry their values in the URL.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Read before the switch, so a view without an Integer tag fails here.
        int tag = (int) v.getTag();
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_select_three_bottom_right_tv:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, mobilizeDate_tv);
                break;
            case R.id.new_empl_tv:
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                // The chosen department is not returned as an activity result; it arrives later in
                // getEventBus.
                startActivity(SelectDeptListActivity.class, bundle);
                break;
            case R.id.new_position_tv:
                // Always asks the server; the reply is handled by case 2 of onResponse.
                netHelper.getOrPostRequest(2,getUrl(),getParameter(),null);
                break;
            case R.id.work_feedback_submit_btn:
                submitFeedBack();
                break;
        }
        // tag 2 marks the change-date field
        if(tag==2){
            KeyboardUtils.hideKeyboard(this);
            UIUtils.showShiftSelect(this, mobilizeDate_select_tv);
        }

    }

    /**
     * Dispatches on the request id: 1 is a record or employee load (told apart by index), 2 is the
     * position list, 3 is the save or update result.
     */
    @Override
    protected void onResponse(BaseResponse response, int id) {
        super.onResponse(response, id);
        new LoadingDialog(this).dismiss();
        switch (id) {
            case 1: {
                if (response.getCode() == 200) {
                    Log.e("eduAdd==","成功！");
                    if (index == 1) {
                        promotionExp = response.getDataBean(PromotionExpBean.PromotionExp.class);
                        initData();
                    } else if (index == 2) {
                        Bundle bundle = new Bundle();
                        UIUtils.showToast("修改成功");
                        bundle.putString("id", promotionId);
                        finish();

                    } else if (index == 3) {
                        // index goes back to 0 afterwards, so a later submit takes the save path
                        // and sends no record id.
                        empl = response.getDataBean(Employee.class);
                        initEmplData();
                        index = 0;
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putString("id", emplId);
                        finish();
                    }
                }
                // Code 103 clears every open activity and returns to the login screen.
                if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    Intent intent = new Intent(PromotionExpAddActivity.this, LoginActivity.class);
                    startActivity(intent);
                    PromotionExpAddActivity.this.finish();
                }
                // Any other failure code is shown to the user and the screen stays open.
                if (response.getCode() != 200 && response.getCode() != 103) {
                    UIUtils.showToast(response.getDes());
                }
                break;
            }
            case 2: {
                if (response.getCode() == 200) {
                    // Parsed through PositionBean, whose list field holds the entries.
                    position = parseList(response.getData());
                    // An empty list shows a toast instead of an empty picker; which toast depends
                    // on whether a department has been chosen.
                    if (position.size() != 0) {
                        UIUtils.showSelectDialog(this, getDiaLog1(position), new_position_tv);
                    } else {
                        if (!new_empl_tv.getText().toString().equals("")) {
                            UIUtils.showToast("当前部门没有对应职位");
                        }
                        else {
                            UIUtils.showToast("请先选择部门");
                        }

                    }
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }
                else {
                    UIUtils.showToast(response.getDes());
                    this.finish();
                }
                break;
            }
            // Only 200 (toast and close) and 103 (back to login) are handled; other codes leave
            // the form as it is with no message.
            case 3:{
                if (response.getCode() == 200) {
                    Log.e("addWorkPlan","成功！");
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    Intent intent = new Intent(PromotionExpAddActivity.this, LoginActivity.class);
                    startActivity(intent);
                    PromotionExpAddActivity.this.finish();
                }
                break;
            }
        }


    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        // Network failures are only logged; the user gets no toast.
        new LoadingDialog(this).dismiss();
        Log.e("FeedbackWorkPlan", "失败！");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Maps each Position to a picker entry: key is the position's value, value its display text,
     * count empty. Order follows the server list.
     */
    private List<DiaLogBean> getDiaLog1(List<Position> data){
        List<DiaLogBean> ent = new ArrayList<DiaLogBean>();
        for (int i=0;i<data.size();i++){
            DiaLogBean diaLogBean = new DiaLogBean();
            diaLogBean.setKey(data.get(i).getValue());
            diaLogBean.setValue(data.get(i).getText());
            diaLogBean.setCount("");
            ent.add(diaLogBean);
        }
        return ent;
    }

    /**
     * getDetailUrl is called once for the check and once for the request, so index ends at 1
     * either way.
     */
    public void getDetailData() {
        if (!netHelper.checkUrl(getDetailUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getDetailUrl(), getParameter(), null);
    }


    /**
     * Side effect: sets index to 1. The id sent is promotionId.
     */
    protected String getDetailUrl() {
        index = 1;
        String token = SPUtils.getString("token","");
        return HttpManager.getPromotionPositionRecordDetailByID + "?token=" + token + "&id=" + promotionId;
    }

    /**
     * getEmplDetailUrl sets index to 3, so the id-1 reply is read as an Employee.
     */
    public void getEmplDetailData() {
        if (!netHelper.checkUrl(getEmplDetailUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getEmplDetailUrl(), getParameter(), null);
    }


    /**
     * Side effect: sets index to 3. The id sent is emplId.
     */
    protected String getEmplDetailUrl() {
        index = 3;
        String token = SPUtils.getString("token","");
        return HttpManager.GETEMPL_URL + "?token=" +token + "&id=" + emplId;
    }
    /**
     * Parses the whole response data as a PositionBean and returns its list.
     */
    protected List<Position> parseList(String data)
    {
        PositionBean positionBean = GsonTools.changeGsonToBean(data,PositionBean.class);
        return positionBean.getList();
    }

    /**
     * Checks the new department, new pay, date and reason in that order; the first empty one shows
     * its toast and nothing is sent. Old department, position and pay are sent as the text shown.
     */
    private void submitFeedBack() {
        if (!new_empl_tv.getText().toString().equals("")){
            if (!new_salary_tv.getText().toString().equals("")){
                if (!mobilizeDate_select_tv.getText().toString().equals("")) {
                    if (!common_add_et.getText().toString().equals("")) {
                        Map<String, String> parameters = new HashMap<>();
                        parameters.put("token", SPUtils.getString("token", ""));
                        // Only a loaded edit record (index 1, or 2 on a retried update) sends the
                        // record id along with the employee id.
                        if (index == 1 || index == 2) {
                            parameters.put("id", promotionId);
                            parameters.put("emplId", emplId);
                        } else {
                            parameters.put("emplId", emplId);
                        }
                        parameters.put("oldDepartName", old_empl_tv.getText().toString());
                        parameters.put("newDepartName", new_empl_tv.getText().toString());
                        // Department and position ids are taken from the hints of their views, not
                        // from the shown text; a hint still "请选择" (an edit not chosen again) holds
                        // no id and is not sent.
                        if (!new_empl_tv.getHint().toString().equals("请选择")) {
                            parameters.put("deptId", new_empl_tv.getHint().toString());
                        }
                        parameters.put("oldPosition", old_position_tv.getText().toString());
                        parameters.put("newPosition", new_position_tv.getText().toString());
                        if (!new_position_tv.getHint().toString().equals("请选择")) {
                            parameters.put("positionId", new_position_tv.getHint().toString());
                        }
                        parameters.put("oldPay", old_salary_tv.getText().toString());
                        parameters.put("newPay", new_salary_tv.getText().toString());
                        parameters.put("changeDate", mobilizeDate_select_tv.getText().toString());
                        parameters.put("promotionExplain", common_add_et.getText().toString());
                        parameters.put("emplName", empl_name_tv.getText().toString());
                        // Always "1" for this screen, whatever type came in the intent.
                        parameters.put("type", "1");
                        if (index == 1 || index == 2) {
                            // Kept at 2 so pressing submit again still updates the same record
                            // instead of creating a new one.
                            index = 2;
                            netHelper.postRequest(3, HttpManager.updatePromotionPositionRecord, parameters, null);
                        } else {
                            netHelper.postRequest(3, HttpManager.savePromotionPositionRecord, parameters, null);
                        }

                        // The progress dialog is shown after the request is posted; onResponse and
                        // onError try to dismiss it.
                        new LoadingDialog(this).setMessage("正在提交").show();
                    } else {
                        UIUtils.showToast("调动原因不能为空");
                    }
                }else {
                    UIUtils.showToast("请选择调动日期");
                }

            }
            else {
                UIUtils.showToast("晋升职位薪酬不能为空");
            }
        }
        else {
            UIUtils.showToast("请选择晋升部门");
        }
    }

    /**
     * Only events of type "1" are taken; the name becomes the visible text, and the id is stored
     * as the hint that getUrl and submitFeedBack read.
     */
    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        if (deptEvb.getType().equals("1")) {
            new_empl_tv.setText(deptEvb.getDeptName());
            new_empl_tv.setHint(deptEvb.getDeptId());
            Log.e("选择部门===","选择部门"+deptEvb.getDeptId());
        }
    }


}
