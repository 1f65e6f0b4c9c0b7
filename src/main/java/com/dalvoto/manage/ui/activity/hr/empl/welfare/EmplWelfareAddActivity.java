/*
 * Lets a user create a new employee welfare record or edit an existing one; the global
 * BaseApplication.isEditData flag picks the mode and is cleared on the left bar, the back key and
 * onDestroy. In edit mode initView fills the form from the intent's serialized record, then wires
 * the clicks and a watcher on the send mode that swaps the cash and in-kind amount rows. Selectors
 * report back through views: a text view shows the chosen label and keeps the chosen ID in its
 * hint, and employee picks arrive as ShareUserEvb events. submitWelfareData validates the form and
 * posts it with request code 2, and onResponse handles code 1 (the type list) and code 2 (the
 * submit).
 */
package com.dalvoto.manage.ui.activity.hr.empl.welfare;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.CountBeanList;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.empl.welfare.EmplWelfareDetailBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import okhttp3.Call;

/**
 * 员工福利新增/编辑
 */
public class EmplWelfareAddActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.welfare_type_tv)
    TextView welfare_type_tv;
    @BindView(R.id.send_date_tv)
    TextView send_date_tv;
    @BindView(R.id.send_mode_tv)
    TextView send_mode_tv;
    @BindView(R.id.one_ll)
    LinearLayout one_ll;
    @BindView(R.id.money_et)
    EditText money_et;
    @BindView(R.id.line_view)
    View line_view;
    @BindView(R.id.line_two_view)
    View line_two_view;
    @BindView(R.id.two_ll)
    LinearLayout two_ll;
    @BindView(R.id.entity_money_et)
    EditText entity_money_et;
    @BindView(R.id.three_ll)
    LinearLayout three_ll;
    @BindView(R.id.empl_one_tv)
    TextView empl_one_tv;
    @BindView(R.id.empl_ll)
    LinearLayout empl_ll;
    @BindView(R.id.empl_tv)
    TextView empl_tv;
    @BindView(R.id.common_add_title_tv)
    TextView common_add_title_tv;
    @BindView(R.id.required_tv)
    TextView required_tv;
    @BindView(R.id.common_add_et)
    EditText common_add_et;
    @BindView(R.id.work_feedback_submit_btn)
    Button submit_btn;
    /**
     * Read once, when the activity is constructed; a token saved later while this screen is open
     * is not seen.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Set only in edit mode, from the intent extra; add mode leaves it null, and submit reads its
     * ID only when isEditData is set.
     */
    private EmplWelfareDetailBean.ListBean emplWelfareData;
    /**
     * Employee IDs chosen in add mode, sent as shareUserList; stays empty until a selection event
     * arrives.
     */
    private String shareUserId = "";
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empl_welfare_add;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; without this registration the employee picker's
        // ShareUserEvb would never reach getEventBus.
        EventBus.getDefault().register(this);

        left_bar_ll.setOnClickListener(this);
        if (BaseApplication.isEditData) {
            title_tv.setText(R.string.empl_welfare_edit_title);
            three_ll.setVisibility(View.VISIBLE);
            line_two_view.setVisibility(View.VISIBLE);
            empl_one_tv.setOnClickListener(this);
            empl_ll.setVisibility(View.GONE);
            // Edit mode requires the caller to put this serialized record in the intent; the lines
            // below read it without a null check.
            emplWelfareData = (EmplWelfareDetailBean.ListBean) getIntent().getSerializableExtra("emplWelfareData");
            welfare_type_tv.setText(emplWelfareData.getWelfareTypeName());
            // The hint keeps the type ID, so submit can send it as welfareTypeID while the text
            // shows the name.
            welfare_type_tv.setHint(emplWelfareData.getWelfareTypeID());
            send_date_tv.setText(emplWelfareData.getSendDate());
            send_mode_tv.setText(emplWelfareData.getSendModeText());
            send_mode_tv.setHint(emplWelfareData.getSendMode());
            // Send mode code "0" fills the cash amount and zeroes the in-kind one, "1" hides the
            // cash row and fills only the in-kind amount, and any other code shows both rows. The
            // unused amount is set to "0" so that submit's empty checks pass.
            if (emplWelfareData.getSendMode().equals("0")) {
                money_et.setText(emplWelfareData.getAmountMoney());
                entity_money_et.setText("0");
            } else if (emplWelfareData.getSendMode().equals("1")) {
                line_view.setVisibility(View.GONE);
                one_ll.setVisibility(View.GONE);
                two_ll.setVisibility(View.VISIBLE);
                money_et.setText("0");
                entity_money_et.setText(emplWelfareData.getEntityMoney());
            } else {
                line_view.setVisibility(View.VISIBLE);
                one_ll.setVisibility(View.VISIBLE);
                two_ll.setVisibility(View.VISIBLE);
                money_et.setText(emplWelfareData.getAmountMoney());
                entity_money_et.setText(emplWelfareData.getEntityMoney());
            }
            empl_one_tv.setText(emplWelfareData.getEmployeeName());
            empl_one_tv.setHint(emplWelfareData.getEmployeeID());
            // empl_ll is hidden in edit mode, but submit still rejects an empty empl_tv, so it
            // gets the placeholder "0".
            empl_tv.setText("0");

            common_add_et.setText(emplWelfareData.getRemark());

        } else {
            title_tv.setText(R.string.empl_welfare_add_title);
            // Gives the in-kind field a value, so submit's non-empty check on it passes when only
            // the cash amount is filled in.
            entity_money_et.setText("0");

        }

        welfare_type_tv.setOnClickListener(this);
        send_date_tv.setOnClickListener(this);
        send_mode_tv.setOnClickListener(this);
        empl_tv.setOnClickListener(this);

        UIUtils.addTextChanged(money_et);
        UIUtils.addTextChanged(entity_money_et);
        // The watcher is added after the edit-mode prefill, so setting send_mode_tv above does not
        // fire it and wipe the loaded amounts; any later mode change does reset them.
        send_mode_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching is on the displayed label, the same three strings the send mode dialog
                // offers. For example, the in-kind label hides the cash row, sets cash to "0" and
                // empties the in-kind field for entry. A hidden amount always gets "0" so that
                // submit's checks pass.
                if (s.toString().equals("现金")) {
                    line_view.setVisibility(View.GONE);
                    one_ll.setVisibility(View.VISIBLE);
                    two_ll.setVisibility(View.GONE);
                    money_et.setText("");
                    entity_money_et.setText("0");
                } else if (s.toString().equals("实物")) {
                    line_view.setVisibility(View.GONE);
                    one_ll.setVisibility(View.GONE);
                    two_ll.setVisibility(View.VISIBLE);
                    money_et.setText("0");
                    entity_money_et.setText("");
                } else {
                    line_view.setVisibility(View.VISIBLE);
                    one_ll.setVisibility(View.VISIBLE);
                    two_ll.setVisibility(View.VISIBLE);
                    money_et.setText("");
                    entity_money_et.setText("");
                }
            }
        });

        common_add_title_tv.setText(R.string.remake);
        common_add_et.setHint(R.string.editTextHint);
        required_tv.setVisibility(View.VISIBLE);

        submit_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.left_bar_ll:
                BaseApplication.isEditData = false;
                finish();
                break;
            case R.id.welfare_type_tv:
                // Fetches the type list with request code 1; onResponse then opens the picker with
                // the result.
                netHelper.getOrPostRequest(1, getWelfareType(), getParameter(), null);
                break;
            case R.id.send_date_tv:
                UIUtils.showShiftSelect(EmplWelfareAddActivity.this, send_date_tv);
                break;
            case R.id.send_mode_tv:
                UIUtils.showSelectDialog(this, UIUtils.customDiaLog(new String[]{"现金", "实物", "现金+实物"}), send_mode_tv);
                break;
            case R.id.empl_one_tv:
                bundle = new Bundle();
                bundle.putString("role", "all");
                bundle.putBoolean("isMulitSelect", false);
                // NUMBER "0" tags this pick, and getEventBus acts only on events whose number is
                // "0".
                bundle.putString("NUMBER", "0");
                bundle.putString("type", "-1");
                startActivity(SelectMuiltEmplListActivity.class, bundle);
                break;
            case R.id.empl_tv:
                bundle = new Bundle();
                bundle.putString("role", "all");
                // Multi-select is allowed only in add mode; edit mode keeps a single employee.
                bundle.putBoolean("isMulitSelect", !BaseApplication.isEditData);
                bundle.putString("NUMBER", "0");
                bundle.putString("type", "-1");
                startActivity(SelectMuiltEmplListActivity.class, bundle);
                break;
            case R.id.work_feedback_submit_btn:
                submitWelfareData();
                break;
            default:
                break;
        }
    }

    private void submitWelfareData() {
        // Checks run in form order and stop at the first empty field, showing that field's
        // message.
        if (welfare_type_tv.getText().toString().equals("")) {
            UIUtils.showToast("请选择福利类型");
            return;
        }
        if (send_date_tv.getText().toString().equals("")) {
            UIUtils.showToast("请选择发放日期");
            return;
        }
        if (send_mode_tv.getText().toString().equals("")) {
            UIUtils.showToast("请选择发放方式");
            return;
        }
        if (money_et.getText().toString().equals("")) {
            UIUtils.showToast("现金不能为空");
            return;
        }
        if (entity_money_et.getText().toString().equals("")) {
            UIUtils.showToast("实物金额不能为空");
            return;
        }
        if (empl_tv.getText().toString().equals("")) {
            UIUtils.showToast("请选择员工");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // ID is empty when adding; together with the endpoint chosen below, it separates create
        // from update.
        params.put("ID", BaseApplication.isEditData ? emplWelfareData.getID() : "");//编辑
        params.put("welfareTypeID", welfare_type_tv.getHint().toString());//福利类型id
        params.put("sendDate", send_date_tv.getText().toString());
        params.put("sendMode", send_mode_tv.getHint().toString());
        // Only a visible amount is sent, and a hidden row sends "0" whatever its field holds. For
        // example, with mode "1" one_ll is hidden, so amountMoney is sent as "0".
        params.put("amountMoney", one_ll.getVisibility() == View.VISIBLE ? money_et.getText().toString() : "0");
        params.put("entityMoney", two_ll.getVisibility() == View.VISIBLE ? entity_money_et.getText().toString() : "0");
        // Edit mode sends the single employee ID kept in empl_one_tv's hint; add mode sends the
        // IDs taken from the picker event.
        params.put("shareUserList", BaseApplication.isEditData ? empl_one_tv.getHint().toString() : shareUserId);
        params.put("remark", common_add_et.getText().toString());

        if (BaseApplication.isEditData) {
            netHelper.postRequest(2, HttpManager.update_EmplWelfare, params, null);
        } else {
            netHelper.postRequest(2, HttpManager.add_EmplWelfare, params, null);
        }
        // The dialog is created after the request is posted; onResponse for code 2 and onError
        // dismiss it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("正在提交").show();
    }


    public String getWelfareType() {
        return HttpManager.getEmplWelfareTypeList + "?token=" + token;
    }

    /**
     * Returns no parameters, since getWelfareType already puts the token in the URL.
     */
    protected String getParameter() {
        return null;
    }
    @Override
    protected void onResponse(BaseResponse bean, int requestCode) {
        super.onResponse(bean, requestCode);
        Intent intent;
        switch (requestCode) {
            case 1:
                // In both request codes, 103 ends every activity through ActivityCollector and
                // opens login, and any other code that is not 200 shows the message and closes
                // this screen.
                if (bean.getCode() == 200) {
                    showSelect(parseList(bean.getData()));
                } else if (bean.getCode() == 103) {
                    UIUtils.showToast(bean.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(bean.getDes());
                    finish();
                }
                break;
            case 2:
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (bean.getCode() == 200) {
                    UIUtils.showToast(bean.getDes());
                    intent = new Intent(EmplWelfareAddActivity.this, EmplWelfareListActivity.class);
                    // CLEAR_TOP returns to an existing list screen and removes this form from
                    // above it, instead of stacking a second list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (bean.getCode() == 103) {
                    UIUtils.showToast(bean.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(bean.getDes());
                    finish();
                }
                break;
        }
    }

    @SuppressWarnings("unchecked")
    protected List<?> parseList(String data) {
        // Expects data to parse as CountBeanList; the list it returns feeds the type picker
        // through showSelect.
        CountBeanList TaskLevel = GsonTools.changeGsonToBean(data, CountBeanList.class);
        return TaskLevel.getList();
    }
    public void showSelect(final List<?> list) {
        UIUtils.showSelectDialog(EmplWelfareAddActivity.this, UIUtils.getDiaLog(list), welfare_type_tv);
    }

    @Subscribe
    public void getEventBus(ShareUserEvb event) {
        // Events with no user name are ignored.
        if (event.getUserName() != null) {
            if (event.getNumber().equals("0")) {//员工选择
                if (BaseApplication.isEditData) {
                    empl_one_tv.setText(event.getUserName());
                    empl_one_tv.setHint(event.getUserId());
                } else {
                    empl_tv.setText(event.getUserName());
                    shareUserId = event.getUserId();
                }

            }
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the global flag, so the next time this screen opens it starts in add mode unless
        // the caller sets the flag again.
        BaseApplication.isEditData = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key clears the flag as well, before the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseApplication.isEditData = false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
