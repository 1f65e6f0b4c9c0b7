/*
 * Shows a form for adding or editing a seal archive record and posts it to the server. initView
 * binds the views. When the shared edit flag is set, it fills the form from a record passed in the
 * intent. Clicks open pickers for the seal (fetched from the server), the archive type, the
 * receiving employee (chosen in another screen and returned through EventBus) and the date. Each
 * picker field keeps the display name as its text and the ID or code as its hint, and
 * submitSignetRecordData sends those hints. onResponse routes replies by request code: 1 for save
 * or update, 2 for the seal list.
 */
package com.dalvoto.manage.ui.activity.oa.seal;

import android.content.Intent;
import android.os.Bundle;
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
import com.dalvoto.manage.model.bean.OA.seal.GetSignetRecordDetailBean;
import com.dalvoto.manage.model.bean.evenbusBean.CountBean;
import com.dalvoto.manage.model.bean.evenbusBean.CountBeanList;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import okhttp3.Call;

/**
 * Acts as its own click listener, so one switch on view ID handles every clickable field and the
 * button.
 */
public class SaveSignetRecordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.seal_tv)
    TextView seal_tv;
    @BindView(R.id.save_file_type_tv)
    TextView save_file_type_tv;
    @BindView(R.id.receive_empl_name_tv)
    TextView receive_empl_name_tv;
    @BindView(R.id.receive_date_tv)
    TextView receive_date_tv;
    @BindView(R.id.spurpose_et)
    EditText spurpose_et;
    @BindView(R.id.common_add_title_tv)
    TextView common_add_title_tv;
    @BindView(R.id.required_tv)
    TextView required_tv;
    @BindView(R.id.common_add_et)
    EditText common_add_et;
    @BindView(R.id.work_feedback_submit_btn)
    Button submit_btn;
    /**
     * Read once when the activity is created. It is sent as a form field on submit and as a query
     * parameter of the seal-list URL.
     */
    private String token = SPUtils.getString("token", "");
    private GetSignetRecordDetailBean.ListBean signetRecordEditData;


    @Override
    protected void initView() {
        // Binding must come first: the view fields are null until it runs, and every following
        // line dereferences them.
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy and is needed for getEventBus to receive the
        // chosen employee.
        EventBus.getDefault().register(this);
        left_bar_ll.setOnClickListener(this);
        seal_tv.setOnClickListener(this);
        save_file_type_tv.setOnClickListener(this);
        receive_empl_name_tv.setOnClickListener(this);
        receive_date_tv.setOnClickListener(this);
        common_add_title_tv.setText("备注");
        common_add_et.setHint("请输入备注...");
        // Shows the required marker next to the remark label, since submit rejects an empty
        // remark.
        required_tv.setVisibility(View.VISIBLE);
        submit_btn.setOnClickListener(this);
        // BaseApplication.isEditData is a shared static flag; this screen clears it on back and
        // destroy so the next opening defaults to add mode.
        if (BaseApplication.isEditData) {
            title_tv.setText("印章存档记录编辑");
            // Edit mode expects the caller to put this extra in the intent; the lines below
            // dereference it directly.
            signetRecordEditData = (GetSignetRecordDetailBean.ListBean) getIntent().getSerializableExtra("signetRecordEditData");
            seal_tv.setText(signetRecordEditData.getSignetName());
            // The text holds the name the user sees and the hint holds the ID. A hint is only
            // displayed while the text is empty, so here it serves as hidden storage that submit
            // reads back.
            seal_tv.setHint(signetRecordEditData.getSignetID());
            save_file_type_tv.setText(signetRecordEditData.getSaveFileTypeName());
            save_file_type_tv.setHint(signetRecordEditData.getSaveFileType());
            receive_empl_name_tv.setText(signetRecordEditData.getReceiveEmplName());
            receive_empl_name_tv.setHint(signetRecordEditData.getReceiveEmplID());
            receive_date_tv.setText(signetRecordEditData.getReceiveDate());
            spurpose_et.setText(signetRecordEditData.getPurpose());
            common_add_et.setText(signetRecordEditData.getRemark());
        } else {
            title_tv.setText("印章存档记录新增");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_save_signet_record;
    }

    /**
     * Returns null as the seal-list request's parameter; the token is already in the URL built by
     * getEnableRecord.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                BaseApplication.isEditData = false;
                finish();
                break;
            case R.id.seal_tv:
                // Asks the server for the seal list under request code 2; the picker only opens
                // once onResponse receives that reply.
                netHelper.getOrPostRequest(2, getEnableRecord(), getParameter(), null);
                break;
            case R.id.save_file_type_tv:
                UIUtils.showSelectDialog(this, UIUtils.customDiaLog(new String[]{"公司内部使用", "印章外借使用"}), save_file_type_tv);
                break;
            case R.id.receive_empl_name_tv:
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                bundle.putBoolean("isMulitSelect", false);
                // NUMBER "0" tags this selection. getEventBus only accepts events whose number is
                // "0", so the returned employee lands in this field.
                bundle.putString("NUMBER", "0");
                bundle.putString("type", "-1");
                startActivity(SelectMuiltEmplListActivity.class, bundle);
                break;
            case R.id.receive_date_tv:
                UIUtils.showShiftSelect(this, receive_date_tv);
                break;
            case R.id.work_feedback_submit_btn:
                submitSignetRecordData();
                break;
            default:
                break;
        }
    }

    private void submitSignetRecordData() {
        // Fields are checked in form order, and only the first empty one is reported. For example,
        // with seal and type chosen but no receiver, only the receiver toast appears and nothing
        // is sent.
        if (!seal_tv.getText().toString().equals("")) {
            if (!save_file_type_tv.getText().toString().equals("")) {
                if (!receive_empl_name_tv.getText().toString().equals("")) {
                    if (!receive_date_tv.getText().toString().equals("")) {
                        if (!spurpose_et.getText().toString().equals("")) {
                            if (!common_add_et.getText().toString().equals("")) {
                                HashMap<String, String> hashMap = new HashMap<String, String>();
                                hashMap.put("token", token);
                                // An empty id marks a new record; in edit mode the original
                                // record's ID lets the update endpoint find it.
                                hashMap.put("id", BaseApplication.isEditData ? signetRecordEditData.getID() : "");
                                // The two IDs and the type code come from the hints, not the
                                // visible text; date, purpose and remark are sent as typed.
                                hashMap.put("signetID", seal_tv.getHint().toString());
                                hashMap.put("saveFileType", save_file_type_tv.getHint().toString());
                                hashMap.put("receiveEmplID", receive_empl_name_tv.getHint().toString());
                                hashMap.put("receiveDate", receive_date_tv.getText().toString());
                                hashMap.put("purpose", spurpose_et.getText().toString());
                                hashMap.put("remark", common_add_et.getText().toString());
                                // The same map goes to either endpoint, and both replies come back
                                // under request code 1.
                                if (BaseApplication.isEditData) {
                                    netHelper.postRequest(1, HttpManager.updataSignetRecord, hashMap, null);
                                } else {
                                    netHelper.postRequest(1, HttpManager.saveSignetRecord, hashMap, null);
                                }
                                LoadingDialog loadingDialog = new LoadingDialog(this);
                                loadingDialog.setMessage("正在提交").show();
                            } else {
                                UIUtils.showToast("备注不能为空");
                            }
                        } else {
                            UIUtils.showToast("用途不能为空");
                        }
                    } else {
                        UIUtils.showToast("请选择领取日期");
                    }
                } else {
                    UIUtils.showToast("请选择领取人");
                }
            } else {
                UIUtils.showToast("请选择存档类型");
            }
        } else {
            UIUtils.showToast("请选择印章");
        }
    }

    /**
     * Builds the seal-list URL with the token appended as a query parameter.
     */
    public String getEnableRecord() {
        return HttpManager.getEnableRecord + "?token=" + token;
    }


    @Override
    protected void onResponse(BaseResponse baseResponses, int requestCode) {
        super.onResponse(baseResponses, requestCode);
        // Code 200 means success. Code 103 closes every tracked activity and opens the login
        // screen. Any other code shows the server message and closes this screen.
        switch (requestCode) {
            case 1://保存
                new LoadingDialog(this).dismiss();
                if (baseResponses.getCode() == 200) {
                    UIUtils.showToast(baseResponses.getDes());
                    // CLEAR_TOP returns to an existing list screen and removes the screens above
                    // it, so a second copy of the list is not stacked on top.
                    Intent intent = new Intent(this, GetSignetRecordListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else if (baseResponses.getCode() == 103) {
                    UIUtils.showToast(baseResponses.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(baseResponses.getDes());
                    finish();
                }
                break;
            case 2://印章列表
                if (baseResponses.getCode() == 200) {
                    List<CountBean> seals = (List<CountBean>) parseList(baseResponses.getData());
                    showSelect(seals);
                } else if (baseResponses.getCode() == 103) {
                    UIUtils.showToast(baseResponses.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(baseResponses.getDes());
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        new LoadingDialog(this).dismiss();
    }

    /**
     * Parses the reply's data string as a CountBeanList and returns its inner list of CountBean
     * items, which getDiaLog then casts one by one.
     */
    protected List<?> parseList(String jsonData) {
        CountBeanList countBeanList = GsonTools.changeGsonToBean(jsonData, CountBeanList.class);
        return countBeanList.getList();
    }

    public void showSelect(List<?> list) {
        // Uses seal_tv as the dialog's target view, the same field whose text and hint submit
        // reads.
        UIUtils.showSelectDialog(this, getDiaLog(list), seal_tv);
    }

    /**
     * Maps each CountBean to a dialog entry: its value, turned into a string, becomes the key, its
     * text becomes the label, and the count is left empty. For instance, value 5 and text "A" give
     * key "5" and label "A".
     */
    private List<DiaLogBean> getDiaLog(List<?> list) {
        List<DiaLogBean> diaLogBeen = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CountBean vo = (CountBean) list.get(i);
            DiaLogBean diaLogBean = new DiaLogBean();
            if (i == list.size()) {
                diaLogBean.setKey("");
            } else {
                diaLogBean.setKey(vo.getValue() + "");
            }
            diaLogBean.setValue(vo.getText());
            diaLogBean.setCount("");
            diaLogBeen.add(diaLogBean);
        }
        return diaLogBeen;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the destroyed activity from receiving further employee events.
        EventBus.getDefault().unregister(this);
        BaseApplication.isEditData = false;
    }

    @Subscribe
    public void getEventBus(ShareUserEvb evb) {
        // Events without a user name are ignored. Only events tagged "0", the tag this screen
        // sends when it opens the employee picker, set the receiver name and store the user ID in
        // the hint.
        if (evb.getUserName() != null) {
            if (evb.getNumber().equals("0")) {
                receive_empl_name_tv.setText(evb.getUserName());
                receive_empl_name_tv.setHint(evb.getUserId());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only clears the flag for the back key; returning super's result keeps the normal
            // back handling.
            BaseApplication.isEditData = false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
