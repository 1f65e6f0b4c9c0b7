/*
 * Screen for creating or editing an occupational-disease record for one employee. initView reads
 * the intent extras. When the static BaseApplication.isEditData flag is set, it prefills the form
 * from a serialized record sent by the detail screen. Submit checks three required fields in
 * order, builds a form map and posts it under request code 1 to the update or save endpoint while
 * a loading dialog shows. onResponse and onError close that dialog. The back arrow, the back key
 * and onDestroy each clear the edit flag, so a later plain open starts in add mode.
 */
package com.dalvoto.manage.ui.activity.hr.empl.professiondisease;

import android.content.Intent;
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
import com.dalvoto.manage.model.bean.hr.empl.OccupationalDiseaseDetailBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 【职业病新建/编辑】
 */

public class OccupationalDiseaseAddActivity extends BaseActivity
        implements View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.disease_name_tv)
    EditText disease_name_tv;
    @BindView(R.id.work_type_name_tv)
    EditText work_type_name_tv;
    @BindView(R.id.sick_date_tv)
    TextView sick_date_tv;
    @BindView(R.id.common_add_title_tv)
    TextView common_add_title_tv;
    @BindView(R.id.required_tv)
    TextView required_tv;
    @BindView(R.id.common_add_et)
    EditText common_add_et;
    @BindView(R.id.insurance_add_submit_btn)
    Button insurance_add_submit_btn;
    private String type = "";
    /**
     * Employee id from the "id" extra; submit uses it only in add mode, because edit mode takes
     * the employee id from the record.
     */
    private String emplId="";
    private String insuranceId="";

    private LoadingDialog loadingDialog;

    /**
     * Record being edited; it is assigned only when isEditData is true, and submit reads it only
     * in that mode.
     */
    private OccupationalDiseaseDetailBean.ListBean occupationalDiseaseEditData=null;
    /**
     * Token read once when the activity object is created, then sent with every submit.
     */
    private String token = SPUtils.getString("token", "");
    @Override
    protected void initView() {
        // Views must be bound before the field accesses below, or they would all be null.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        emplId = intent.getExtras().getString("id");
        insuranceId = intent.getExtras().getString("insuranceId");
        type = intent.getExtras().getString("type");
        // The static flag is set by the detail screen right before it launches this one, together
        // with the occupationalDiseaseEditData extra read on the next line.
        if(BaseApplication.isEditData){
            title_tv.setText("职业病编辑");
            occupationalDiseaseEditData= (OccupationalDiseaseDetailBean.ListBean) getIntent().getSerializableExtra("occupationalDiseaseEditData");
            disease_name_tv.setText(occupationalDiseaseEditData.getOccDiseaName());
            work_type_name_tv.setText(occupationalDiseaseEditData.getProfession());
            sick_date_tv.setText(occupationalDiseaseEditData.getIllnessDate());
            common_add_et.setText(occupationalDiseaseEditData.getExplain());
        }else{
            title_tv.setText("职业病新增");
        }
        left_bar_ll.setOnClickListener(this);
        sick_date_tv.setOnClickListener(this);
        insurance_add_submit_btn.setOnClickListener(this);
        // The shared input block is relabeled here as the handling-situation field; its text is
        // sent as the optional explain parameter.
        common_add_title_tv.setText("处理情况");
        common_add_et.setHint("请输入处理情况...");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_occupational_disease_add;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                // Clears edit mode before leaving, so the next open of this screen defaults to
                // adding.
                BaseApplication.isEditData=false;
                finish();
                break;
            case R.id.insurance_add_submit_btn:
                submitOccupationalDisease();
                break;
            case R.id.sick_date_tv:
                // Passes the date view to the selector helper; submit later rejects the form while
                // this view's text is empty.
                UIUtils.showShiftSelect(this,sick_date_tv);
                break;
            default:
                break;
        }
    }
    /**
     * Checks the name, then the work type, then the date, and toasts only the first empty one. For
     * example, an empty name and an empty date show only the name message. Text is compared
     * untrimmed, so a field holding only spaces passes.
     */
    private void submitOccupationalDisease(){
        if(!disease_name_tv.getText().toString().equals("")){
            if(!work_type_name_tv.getText().toString().equals("")){
                if(!sick_date_tv.getText().toString().equals("")){
                    HashMap map=new HashMap();
                    map.put("token",token);//（必传）
                    // Add mode sends an empty id. Edit mode sends the record's own id and employee
                    // id and ignores the intent's emplId.
                    map.put("id", BaseApplication.isEditData?occupationalDiseaseEditData.getID():"");//如果是编辑则需要传此字段，（必传）
                    map.put("emplId", BaseApplication.isEditData?occupationalDiseaseEditData.getEmployeeID(): emplId);//员工档案编号（必传）
                    map.put("occDiseaName",disease_name_tv.getText().toString());//职业病名称(必传)
                    map.put("profession",work_type_name_tv.getText().toString() );//工种名称(必传)
                    map.put("illnessDate",sick_date_tv.getText().toString());//生病日期（必传）
                    map.put("explain",common_add_et.getText().toString());//说明(可不传)

                    // Both endpoints share request code 1, so onResponse handles save and update
                    // results in the same way.
                    if (BaseApplication.isEditData){
                        netHelper.postRequest(1, HttpManager.update_RS_OccupationalDisease, map, null);
                    }else{
                        netHelper.postRequest(1, HttpManager.save_RS_OccupationalDisease, map, null);
                    }
                    // A new dialog is created for each valid submit and stored here for onResponse
                    // and onError to dismiss.
                    loadingDialog=new LoadingDialog(this).setMessage("正在提交");
                    loadingDialog.show();
                }else{
                    UIUtils.showToast("请选择生病日期");
                }
            }else{
                UIUtils.showToast("工种名称不能为空");
            }
        }else{
            UIUtils.showToast("职业病名称不能为空");
        }

    }


    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        // The dialog closes before the result code is examined, whatever the outcome.
        loadingDialog.dismiss();
        if(requestCode == 1) {
            // 200 means success: the server's message is shown and the form closes.
            if (response.getCode() == 200) {
                UIUtils.showToast(response.getDes());
                finish();
            } else if (response.getCode() == 103) {
                UIUtils.showToast(response.getDes());
                ActivityCollector.onDestroyAll();
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            } else {
                // Any other code shows the server message and keeps the filled form open for
                // correction.
                UIUtils.showToast(response.getDes());
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag here also covers exits that bypass the back arrow and the back key.
        BaseApplication.isEditData=false;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // The back key also leaves edit mode; the event still goes on to the superclass
            // afterwards.
            BaseApplication.isEditData = false;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        Log.e("addWorkPlan", "失败！");
        // A network failure only logs and closes the dialog; the form stays filled so the user can
        // submit again.
        loadingDialog.dismiss();
    }
}
