/*
 * Screen for creating or editing an incoming-document record, which is sent with attached images
 * to a save or update endpoint. initView binds the views, then uses the static
 * BaseApplication.isEditData flag to choose between filling the form from a record passed in the
 * intent and starting an empty form dated today. Department and employee fields are filled by
 * EventBus events, and the secret-level field by a network list shown in a chooser. For these
 * three fields the display name is kept as text and the ID as the hint, and the hint is what gets
 * submitted. Image paths collected in onActivityResult feed both the grid adapter and the upload.
 * Every exit path clears isEditData so the next opening starts in add mode.
 */
package com.dalvoto.manage.ui.activity.oa.document;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.document.ReceiveOfficeDetailBean;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMoreDeptListActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.activity.oa.DeleteAnnexActivity;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.popupwindows.PopupWindowsUtil;
import com.jph.takephoto.model.TImage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReceiveOfficeAddActivity extends BaseActivity implements View.OnClickListener {


    /**
     * View fields are package-private so the ViewBinder in this package can assign them. They stay
     * null until initView calls ButterKnife.bind.
     */
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.one_layout)
    LinearLayout one_layout;

    @BindView(R.id.receive_title_ll)
    LinearLayout receive_title_ll;

    @BindView(R.id.receive_title_one_tv)
    TextView receive_title_one_tv;

    @BindView(R.id.one_required)
    TextView one_required;

    @BindView(R.id.two_required)
    TextView two_required;

    @BindView(R.id.three_required)
    TextView three_required;

    @BindView(R.id.four_required)
    TextView four_required;

    @BindView(R.id.five_required)
    TextView five_required;

    @BindView(R.id.six_required)
    TextView six_required;

    @BindView(R.id.seven_required)
    TextView seven_required;

    @BindView(R.id.register_date_tv)
    TextView register_date_tv;

    @BindView(R.id.receive_title_tv)
    EditText receive_title_tv;

    @BindView(R.id.send_doc_depart_tv)
    TextView send_doc_depart_tv;

    @BindView(R.id.send_doc_word_num_tv)
    EditText send_doc_word_num_tv;

    @BindView(R.id.send_doc_date_tv)
    TextView send_doc_date_tv;

    /**
     * Receiving department, receiving person and secret level each show a name as text and keep
     * the matching ID in the hint. A hint is only drawn while the text is empty, so the ID stays
     * invisible once a name is set.
     */
    @BindView(R.id.receive_doc_dept_tv)
    TextView receive_doc_dept_tv;

    @BindView(R.id.received_people_tv)
    TextView received_people_tv;

    @BindView(R.id.secret_grade_tv)
    TextView secret_grade_tv;

    @BindView(R.id.received_date_tv)
    TextView received_date_tv;

    @BindView(R.id.common_add_title_tv)
    TextView common_add_title_tv;

    @BindView(R.id.required_tv)
    TextView required_tv;

    @BindView(R.id.common_add_et)
    EditText common_add_et;

    @BindView(R.id.work_feedback_submit_btn)
    Button submit_btn;

    @BindView(R.id.images_gv)
    GridView images_gv;

    @BindView(R.id.delete_annex)
    TextView delete_annex;

    private ImagesAdapter imagesAdapter;
    private String rangeID = "";
    /**
     * Read once when the activity object is constructed. A token stored in SPUtils later is not
     * seen by this instance, and both the secret-level URL and the upload use this copy.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Set only in edit mode. The delete-annex click and the edit branches of submit dereference
     * it.
     */
    private ReceiveOfficeDetailBean.ListBean receiveOfficeData;
    private Employee empl = null;
    private ArrayList<TImage> images;
    /**
     * The same list object is the ImagesAdapter's data, so appending paths here and calling
     * notifyDataSetChanged updates the grid. submitOfficeData uploads exactly this list.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();

    @Override
    protected void initView() {

        // Must come first: every view field used below is null until this call.
        ButterKnife.bind(this);
        // Registration lets the two @Subscribe handlers receive picker results. onDestroy
        // unregisters, keeping the pair balanced.
        EventBus.getDefault().register(this);
        left_bar_ll.setOnClickListener(this);
        send_doc_depart_tv.setOnClickListener(this);
        send_doc_date_tv.setOnClickListener(this);
        receive_doc_dept_tv.setOnClickListener(this);
        received_people_tv.setOnClickListener(this);
        secret_grade_tv.setOnClickListener(this);
        received_date_tv.setOnClickListener(this);

        // Sets up the shared remark block: label, hint and a visible required marker.
        // submitOfficeData rejects an empty remark, in line with that marker.
        common_add_title_tv.setText("备注");
        common_add_et.setHint("请输入备注...");
        required_tv.setVisibility(View.VISIBLE);

        submit_btn.setOnClickListener(this);

        imagesAdapter = new ImagesAdapter(ReceiveOfficeAddActivity.this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);

        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The first cell opens the photo picker
                if (position == 0) {
                    // Only position 0 reacts; taps on the other cells do nothing. The popup is
                    // anchored to the grid.
                    new PopupWindowsUtil(ReceiveOfficeAddActivity.this, images_gv);
                }
            }
        });

        // The static flag is read here and again at submit time. If it is true, the record must
        // arrive as the "receiveOfficeData" serializable extra.
        if (BaseApplication.isEditData) {
            receiveOfficeData = (ReceiveOfficeDetailBean.ListBean) getIntent().getSerializableExtra("receiveOfficeData");
            // ReceiveDocType "0" titles the screen as incoming-document editing; any other value
            // titles it as received-document editing.
            title_tv.setText(receiveOfficeData.getReceiveDocType().equals("0") ? "来文编辑" : "收文编辑");
            register_date_tv.setText(receiveOfficeData.getCreateTime());
            receive_title_one_tv.setText(receiveOfficeData.getTitle());
            receive_title_tv.setText(receiveOfficeData.getSendDocTitle());
            send_doc_depart_tv.setText(receiveOfficeData.getSendDocDepart());
            send_doc_word_num_tv.setText(receiveOfficeData.getSendDocWordNum());
            send_doc_date_tv.setText(receiveOfficeData.getSendDocDate());
            receive_doc_dept_tv.setText(receiveOfficeData.getReceiveDepartName());
            // Storing the IDs in the hints means an unchanged field in edit mode still submits the
            // original ID.
            receive_doc_dept_tv.setHint(receiveOfficeData.getReceiveDepartID());
            received_people_tv.setText(receiveOfficeData.getReceiveEmplName());
            received_people_tv.setHint(receiveOfficeData.getReceiveEmplID());
            secret_grade_tv.setText(receiveOfficeData.getSecretLevelName());
            secret_grade_tv.setHint(receiveOfficeData.getSecretLevelID());
            received_date_tv.setText(receiveOfficeData.getReceiveDate());
            common_add_et.setText(receiveOfficeData.getRemark());
            // For type "0", the sending department, document number, sending date, receiving
            // department and secret level are locked, by removing listeners or disabling input,
            // and their required markers are hidden. The receiving-person picker and received date
            // stay active, the extra title row is shown, and the container gets a fixed height of
            // 850 pixels.
            if (receiveOfficeData.getReceiveDocType().equals("0")) {
                WindowManager wm1 = (WindowManager) UIUtils.getContext().getSystemService(Context.WINDOW_SERVICE);
                one_layout.getLayoutParams().height = 850;
                receive_title_ll.setVisibility(View.VISIBLE);
                send_doc_depart_tv.setOnClickListener(null);
                two_required.setVisibility(View.GONE);
                send_doc_word_num_tv.setEnabled(false);
                three_required.setVisibility(View.GONE);
                send_doc_date_tv.setOnClickListener(null);
                four_required.setVisibility(View.GONE);
                receive_doc_dept_tv.setOnClickListener(null);
                five_required.setVisibility(View.GONE);
                secret_grade_tv.setOnClickListener(null);
                seven_required.setVisibility(View.GONE);
            }
            // The delete-annex entry is visible and clickable only in edit mode, which is why its
            // handler can rely on receiveOfficeData.
            delete_annex.setVisibility(View.VISIBLE);
            delete_annex.setOnClickListener(this);
        } else {
            title_tv.setText("收文新增");
            // The pattern yields a four-digit year, two-digit month and two-digit day joined by
            // hyphens, in the device's default time zone.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = new Date(System.currentTimeMillis());
            register_date_tv.setText(sDateFormat.format(curDate));
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receive_office_add;
    }

    @Override
    public void onClick(View v) {

        // A fresh Bundle is built on every click; only the picker cases fill it.
        Bundle bundle = new Bundle();

        switch (v.getId()) {

            case R.id.left_bar_ll:

                // Clearing the flag before finishing keeps the next opening of this screen in add
                // mode.
                BaseApplication.isEditData = false;

                finish();

                break;

            case R.id.send_doc_date_tv:
                UIUtils.showShiftSelect(ReceiveOfficeAddActivity.this, send_doc_date_tv);
                break;

            case R.id.received_date_tv:
                UIUtils.showShiftSelect(ReceiveOfficeAddActivity.this, received_date_tv);

                break;

            case R.id.secret_grade_tv:
                // Request type 2 routes the answer to the case-2 branch of onResponse, which opens
                // the chooser for secret_grade_tv. The parameter argument is the null returned by
                // getParameter.
                netHelper.getOrPostRequest(2, getSecretGrade(), getParameter(), null);
                break;

            case R.id.work_feedback_submit_btn:

                submitOfficeData();

                break;

            case R.id.received_people_tv:

                // The employee picker is opened with NUMBER "0" and single selection. The
                // ShareUserEvb handler only accepts number "0".
                bundle.putString("role", "all");
                bundle.putBoolean("isMulitSelect", false);
                bundle.putString("NUMBER", "0");
                bundle.putString("type", "-1");
                startActivity(SelectMuiltEmplListActivity.class, bundle);

                break;

            case R.id.receive_doc_dept_tv:

                // NUMBER "1" pairs with the receiving-department branch of the DeptEvb handler.
                bundle.putString("role", "all");
                bundle.putString("NUMBER", "1");
                startActivity(SelectMoreDeptListActivity.class, bundle);

                break;

            case R.id.send_doc_depart_tv:

                bundle.putString("role", "all");
                // NUMBER "0" pairs with the sending-department branch of the DeptEvb handler.
                bundle.putString("NUMBER", "0");
                startActivity(SelectMoreDeptListActivity.class, bundle);

                break;

            case R.id.delete_annex:

                // An empty attachId is treated as having no attachment, so only a toast is shown
                // and no screen opens.
                if(!receiveOfficeData.getAttachId().equals("")){
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("attachId",receiveOfficeData.getAttachId());
                    startActivity(DeleteAnnexActivity.class,bundle1);
                }else {
                    UIUtils.showToast("没有可删除的附件");
                }

                break;

        }

    }


    private void submitOfficeData() {

        // Checks run in screen order and stop at the first empty field with that field's own
        // toast. For example, a filled title with an empty sending department shows only the
        // sending-department prompt and sends nothing. Only visible text is checked, not the hint
        // IDs.
        if(!receive_title_tv.getText().toString().equals("")){

            if(!send_doc_depart_tv.getText().toString().equals("")){

                if(!send_doc_word_num_tv.getText().toString().equals("")){

                    if(!send_doc_date_tv.getText().toString().equals("")){

                        if(!receive_doc_dept_tv.getText().toString().equals("")){

                            if(!received_people_tv.getText().toString().equals("")){

                                if(!secret_grade_tv.getText().toString().equals("")){

                                    if(!received_date_tv.getText().toString().equals("")){

                                        if(!common_add_et.getText().toString().equals("")){

                                            HashMap<String,String> params = new HashMap<>();

                                            params.put("token",token);
                                            // A new record sends an empty id and receiveDocType
                                            // "1"; an edit resends the stored id and type
                                            // unchanged.
                                            params.put("id",BaseApplication.isEditData ? receiveOfficeData.getId() : "");
                                            params.put("sendDocTitle",receive_title_tv.getText().toString());
                                            params.put("sendDocDepart",send_doc_depart_tv.getText().toString());
                                            params.put("sendDocWordNum",send_doc_word_num_tv.getText().toString());
                                            params.put("sendDocDate",send_doc_date_tv.getText().toString());
                                            params.put("receiveDocType",BaseApplication.isEditData ? receiveOfficeData.getReceiveDocType() : "1");
                                            // For these three fields the hint supplies the ID. The
                                            // visible names are not sent.
                                            params.put("receiveDepartID",receive_doc_dept_tv.getHint().toString());
                                            params.put("receiveEmplID",received_people_tv.getHint().toString());
                                            params.put("secretLevelID",secret_grade_tv.getHint().toString());
                                            params.put("receiveDate",received_date_tv.getText().toString());
                                            params.put("remark",common_add_et.getText().toString());
                                            params.put("sendDocID","");
                                            params.put("userID",SPUtils.getString("userId",""));

                                            // Add and edit differ only in endpoint. Both send the
                                            // same params plus every path in mAlbumFiles.
                                            if(BaseApplication.isEditData){
                                                netHelper.upLoadImageToServer(HttpManager.update_SW_ReceiveOffice,params,mAlbumFiles);
                                            }else {
                                                netHelper.upLoadImageToServer(HttpManager.save_SW_ReceiveOffice,params,mAlbumFiles);
                                            }

                                            // The loading dialog is shown after the upload call
                                            // has been issued.
                                            new LoadingDialog(this)
                                                    .setMessage("正在提交")
                                                    .show();

                                        }else {
                                            UIUtils.showToast("备注不能为空");
                                        }

                                    }else {
                                        UIUtils.showToast("请选择收文日期");
                                    }

                                }else {
                                    UIUtils.showToast("请选择秘密等级");
                                }

                            }else {
                                UIUtils.showToast("请选择收文人");
                            }

                        }else {
                            UIUtils.showToast("请选择收文部门");
                        }

                    }else {
                        UIUtils.showToast("请选择发文日期");
                    }

                }else {
                    UIUtils.showToast("发文字号不能为空");
                }

            }else {
                UIUtils.showToast("请选择发文机关");
            }
        }else {
            UIUtils.showToast("标题不能为空");
        }

    }

    /**
     * Returns null, which onClick passes as the parameter argument of the secret-level request.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A result without an intent, such as a cancelled pick, is ignored before any cast.
        if (data == null) {
            return;
        }

        switch (requestCode) {

            // Codes 1 and 2 are handled identically. Each returned image's original path is
            // appended, never replacing earlier ones, so repeated picks accumulate and the same
            // image picked twice appears twice.
            case 1:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                // The grid is refreshed only when at least one path was added; its height is
                // recomputed either way.
                if (images.size() > 0) {
                    imagesAdapter.notifyDataSetChanged();
                }

                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
            case 2:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if (images.size() > 0) {
                    imagesAdapter.notifyDataSetChanged();
                }
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
            default:
                break;

        }

    }

    @Override
    protected void onResponse(BaseResponse response, int requestType) {
        // The base class handles every response before the per-request handling below.
        super.onResponse(response, requestType);
        switch (requestType) {

            case 0:
                new LoadingDialog(this).dismiss();
                // For each request type, code 200 is handled as success. Code 103 shows the
                // message, closes every activity tracked by ActivityCollector and opens login. Any
                // other code shows the message and closes this screen.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    Intent intent = new Intent(this, ShouWenRegistrationListActivity.class);
                    // With CLEAR_TOP, if a list screen already exists in the task, the activities
                    // above it, this one included, are finished instead of a new copy being
                    // stacked.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 1:
                // On success, type 1 only shows the message and closes this screen.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;

            case 2:
                if (response.getCode() == 200) {
                    // The answer to the request sent from the secret_grade_tv click: the data is
                    // parsed into a list and shown as choices.
                    List<?> listShift = UIUtils.parseList(response.getData());
                    showSelect(listShift);

                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
        }
    }


    public String getSecretGrade() {

        // The token travels as a query parameter. For a list URL U and token t, the result is
        // U?token=t.
        String url = HttpManager.getOfficeSecretLevelList + "?token=" + token;
        return url;

    }

    public void showSelect(List<?> select) {
        // secret_grade_tv is handed to the dialog as the view it works on, and the options are
        // built from the parsed list.
        UIUtils.showSelectDialog(ReceiveOfficeAddActivity.this, UIUtils.getDiaLog(select), secret_grade_tv);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so destroyed instances stop receiving picker
        // events.
        EventBus.getDefault().unregister(this);

        // Reset here as well, covering exits that bypass the back key and the left bar.
        BaseApplication.isEditData = false;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The flag is cleared, and the back key then falls through to the default handling.
            BaseApplication.isEditData = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void getEventBus(DeptEvb evb) {
        // Only events of type "1" are used. Number "0" fills the sending department and "1" the
        // receiving department, matching the NUMBER extras onClick passes to the department
        // picker. The name goes to the text and the ID to the hint.
        if (evb.getType().equals("1")) {
            if (evb.getNumber().equals("0")) {
                send_doc_depart_tv.setText(evb.getDeptName());
                send_doc_depart_tv.setHint(evb.getDeptId());
            } else if (evb.getNumber().equals("1")) {
                receive_doc_dept_tv.setText(evb.getDeptName());
                receive_doc_dept_tv.setHint(evb.getDeptId());
            }
            Log.e("选择部门===", "选择部门" + evb.getDeptId());
        }
    }

    @Subscribe
    public void getEventBus(ShareUserEvb evb) {

        // Events without a user name are ignored. Only number "0", the value the receiver picker
        // is launched with, fills received_people_tv, storing the name as text and the ID as hint.
        if (evb.getUserName() != null) {
            if (evb.getNumber().equals("0")) {
                received_people_tv.setText(evb.getUserName());
                received_people_tv.setHint(evb.getUserId());
            }

        }
    }

}
