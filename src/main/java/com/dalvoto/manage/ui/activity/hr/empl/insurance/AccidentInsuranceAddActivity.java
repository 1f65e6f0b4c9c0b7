/*
 * Screen for creating or editing an employee's accident insurance record. initView reads the ids
 * from the intent; when the static BaseApplication.isEditData flag is set, it also fills the form
 * from a serialized record and changes the title. Dates are picked through
 * UIUtils.showShiftSelect, and both amount fields are cut to two decimals as they are typed.
 * submitInsurance checks the required fields, then posts them as request 1 to the update or save
 * endpoint chosen by the same flag, and shows a loading dialog that onResponse or onError closes.
 * The back bar, the back key and onDestroy reset the flag to false.
 */
package com.dalvoto.manage.ui.activity.hr.empl.insurance;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.dalvoto.manage.model.bean.hr.empl.AccidentInsuranceDetaliBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 意外险新增/编辑
 */
public class AccidentInsuranceAddActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.policy_number_tv)
    EditText policy_number_tv;
    @BindView(R.id.insurance_tv)
    EditText insurance_tv;
    @BindView(R.id.buy_date_tv)
    TextView buy_date_tv;
    @BindView(R.id.maturity_date_tv)
    TextView maturity_date_tv;
    @BindView(R.id.insurance_cost_tv)
    EditText insurance_cost_tv;
    @BindView(R.id.pay_amount_tv)
    EditText pay_amount_tv;
    @BindView(R.id.common_add_title_tv)
    TextView common_add_title_tv;
    @BindView(R.id.required_tv)
    TextView required_tv;
    @BindView(R.id.common_add_et)
    EditText common_add_et;
    @BindView(R.id.insurance_add_submit_btn)
    Button insurance_add_submit_btn;
    /**
     * Created only when a request is sent; onResponse and onError both dismiss it.
     */
    private LoadingDialog loadingDialog;

    /**
     * Read from shared preferences once, when the activity object is constructed, and sent with
     * every submit.
     */
    private String token= SPUtils.getString("token","");
    private String type="";
    private String emplId="";
    private String insuranceId="";
    /**
     * Filled only in edit mode; its ID and EmployeeID take the place of the add-mode values in the
     * request.
     */
    private AccidentInsuranceDetaliBean.ListBean insuranceEditData=null;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_accident_insurance_add;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        //获取上一个Activity传来的参数
        Intent intent = getIntent();
        // getExtras is used without a null check, so the starting intent must carry a bundle;
        // insuranceId and type are stored but read nowhere else in this class.
        emplId = intent.getExtras().getString("id");//ID
        insuranceId = intent.getExtras().getString("insuranceId");//ID
        type = intent.getExtras().getString("type");

        // The mode comes from the static BaseApplication flag rather than from the intent, so it
        // must already be set before this screen starts and stays set until one of the reset
        // points clears it.
        if (BaseApplication.isEditData) {/*编辑*/
            title_tv.setText("意外险编辑");
            //获取序列化带来的数据
            insuranceEditData = (AccidentInsuranceDetaliBean.ListBean) getIntent().getSerializableExtra("insuranceEditData");
            //给界面赋值
            policy_number_tv.setText(insuranceEditData.getPolicyNo());
            insurance_tv.setText(insuranceEditData.getInsuranceType());
            buy_date_tv.setText(insuranceEditData.getBuyDate());
            maturity_date_tv.setText(insuranceEditData.getExpireDate());
            insurance_cost_tv.setText(insuranceEditData.getInsurancePrice());
            pay_amount_tv.setText(insuranceEditData.getCompensLimitPrice());
            common_add_et.setText(insuranceEditData.getRemark());

        } else {/*添加*/
            title_tv.setText("意外险新增");
        }

        left_bar_ll.setOnClickListener(this);
        //保险费用限制输入小数点后两位
        insurance_cost_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the characters after the first dot and keeps at most two. Example:
                // "12.345" has length 6 and the dot at index 2, so 6 - 1 - 2 = 3 > 2, and the text
                // becomes subSequence(0, 5) = "12.34".
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        CharSequence temp = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        // setText fires this watcher again, but the shortened text has exactly two
                        // decimals, so the check above ends the repeat; setSelection moves the
                        // cursor back to the end after the text is replaced.
                        insurance_cost_tv.setText(temp);
                        insurance_cost_tv.setSelection(temp.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //赔付金额限制输入小数点后两位
        pay_amount_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same two-decimal cut as the insurance cost field, applied to the payout amount.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        CharSequence temp = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        pay_amount_tv.setText(temp);
                        pay_amount_tv.setSelection(temp.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        buy_date_tv.setOnClickListener(this);
        maturity_date_tv.setOnClickListener(this);
        insurance_add_submit_btn.setOnClickListener(this);

        /*共用控件，为作标题等*/
        common_add_title_tv.setText("备注");
        common_add_et.setHint("请输入备注...");

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll://返回键
                BaseApplication.isEditData = false;
                finish();
                break;
            case R.id.insurance_add_submit_btn://提交
                submitInsurance();
                break;
            case R.id.buy_date_tv://点击购买日期
                // The TextView itself is handed to the picker; submitInsurance reads the date back
                // from this view's text, so whatever the view shows is what gets sent.
                UIUtils.showShiftSelect(this, buy_date_tv);
                break;
            case R.id.maturity_date_tv://点击到期日期
                UIUtils.showShiftSelect(this, maturity_date_tv);
                break;
            default:
                break;
        }

    }

    /*执行提交方法*/
    private void submitInsurance() {

        // Checks run in form order and stop at the first empty field, so each tap shows at most
        // one toast; the remark is optional and is not checked.
        if (policy_number_tv.getText().toString().equals("")) {
            UIUtils.showToast("保单编号不能为空");
        } else if (insurance_tv.getText().toString().equals("")) {
            UIUtils.showToast("险种不能为空");
        } else if (buy_date_tv.getText().toString().equals("")) {
            UIUtils.showToast("请选择购买日期");
        } else if (maturity_date_tv.getText().equals("")) {
            UIUtils.showToast("请选择到期日期");
        } else if (insurance_cost_tv.getText().toString().equals("")) {
            UIUtils.showToast("保险费用不能为空");
        } else if (pay_amount_tv.getText().toString().equals("")) {
            UIUtils.showToast("赔付金额不能为空");
        } else {
            // Every key is always put, with an empty id in add mode, so both endpoints receive the
            // same set of parameters.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("token", token);
            //给id赋值，修改的时候用。添加的时候为空
            params.put("id", BaseApplication.isEditData ? insuranceEditData.getID() : "");
            //编辑时用原数据中的员工ID，添加时用传来的ID
            params.put("emplId", BaseApplication.isEditData ? insuranceEditData.getEmployeeID() : emplId);
            //上传保单编号
            params.put("policyNo", policy_number_tv.getText().toString());
            //上传险种
            params.put("insuranceType", insurance_tv.getText().toString());
            //上传购买日期
            params.put("buyDate", buy_date_tv.getText().toString());
            //上传到期日期
            params.put("expireDate", maturity_date_tv.getText().toString());
            //上传保险费用
            params.put("insurancePrice", insurance_cost_tv.getText().toString());
            //上传赔付金额
            params.put("compensLimitPrice", pay_amount_tv.getText().toString());
            //上传备注
            params.put("remark", common_add_et.getText().toString());

            //提交
            if (BaseApplication.isEditData) {//编辑
                // Request id 1 is the value onResponse compares against; only the endpoint differs
                // between edit and add.
                netHelper.postRequest(1, HttpManager.update_RS_AccidentInsurance, params, null);
            } else {//添加
                netHelper.postRequest(1, HttpManager.save_RS_AccidentInsurance, params, null);
            }
            // The dialog is shown right after the request is queued, and each submit creates a new
            // dialog in the field.
            loadingDialog = new LoadingDialog(this).setMessage("正在提交");
            loadingDialog.show();
        }
    }


    @Override
    protected void onResponse(BaseResponse response, int what) {
        super.onResponse(response, what);
        // The dialog is dismissed before what is checked, so any response closes it.
        loadingDialog.dismiss();
        if (what == 1) {
            // 200 shows the server message and closes the form. 103 clears every open activity
            // through ActivityCollector and opens LoginActivity. Any other code only shows the
            // message and leaves the form open for another try.
            if (response.getCode() == 200) {
                UIUtils.showToast(response.getDes());
                AccidentInsuranceAddActivity.this.finish();
            } else if (response.getCode() == 103) {
                UIUtils.showToast(response.getDes());
                ActivityCollector.onDestroyAll();
                startActivity(new Intent(this, LoginActivity.class));
                AccidentInsuranceAddActivity.this.finish();
            } else {
                UIUtils.showToast(response.getDes());
            }
        }
    }

    //销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared here as well, so the add/edit mode resets however the screen ends;
        // a screen destroyed to be recreated (a rotation) keeps it.
        if (!isChangingConfigurations()) {
            BaseApplication.isEditData = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Does the same reset as the back bar before the default key handling runs.
            BaseApplication.isEditData = false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onError(Call call, Exception e, int what) {
        super.onError(call, e, what);
        // A failed request only closes the dialog and logs; the user stays on the filled form with
        // no toast.
        loadingDialog.dismiss();
        Log.e("addWorkPlan", "失败！");
    }


}
