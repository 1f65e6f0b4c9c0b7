/*
 * Screen for creating or editing an invoice request. initView wires the form, then getData loads
 * the current employee; with flag 1, onResponse fills the name, department and today's date.
 * submitFeedBack checks the required fields and uploads them with any picked images. A response
 * with code 219 opens an approver dialog. In that dialog, each node row starts
 * SelectMuiltUserLists, and the chosen user comes back as a ShareUserEvb event through EventBus.
 * The static BaseApplication.isEditData flag picks between edit and create mode, and this class
 * clears it on back, on key handling and in onDestroy.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.workfolw;
import com.dalvoto.manage.model.bean.OA.workfolwID;
import com.dalvoto.manage.model.bean.evenbusBean.CountBean;
import com.dalvoto.manage.model.bean.evenbusBean.CountBeanList;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.TestActivity;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.KeyboardUtils;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.jph.takephoto.model.TImage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks for the back bar, submit button, invoice-type selector and
 * delete-attachment link; server results arrive through onResponse keyed by request flag.
 */
public class ApproveFormInvoiceAdd extends BaseActivity implements View.OnClickListener {

    /**
     * Bound by ButterKnife.bind in initView; it is only made visible and clickable in edit mode.
     */
    @BindView(R.id.delete_annex)
    TextView delete_annex;
    private TextView time_tv;
    private TextView empl_tv;
    private TextView depart_ev;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private Button submit_btn;
    private LinearLayout common_select_two_ll;
    private ImageView common_select_two_top_iv;
    private TextView common_select_two_top_tv;
    private TextView common_select_two_top_right_tv;
    private ImageView common_select_two_bottom_iv;
    private TextView common_select_two_bottom_tv;
    private TextView common_select_two_bottom_right_tv;
    private List<DiaLogBean> list = new ArrayList<>();
    private EditText day_et;
    private EditText rate_et;
    private EditText travelcost;
    private EditText invoiceName;
    private EditText taxNum;
    private EditText addr;
    private EditText tel;
    private EditText bank;
    private EditText accountNum;


    private ImageView common_add_left_iv;
    private TextView common_add_title_tv;
    private TextView common_add_et;
    private GridView images_gv;        //图片九宫格控件
    /**
     * Same list instance backs imagesAdapter and is passed as the upload's file list, so paths
     * appended in onActivityResult show in the grid and are sent on submit.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();    //存放选中图片的地址集合
    private ImagesAdapter imagesAdapter;

    private ArrayList<TImage> images; //返回的图片数组

    private TextView required_tv;
    private TextView cost;
    private LinearLayout common_select_three_ll;
    private ImageView common_select_three_top_iv;
    private TextView common_select_three_top_tv;
    private TextView common_select_three_top_right_tv;
    private ImageView common_select_three_bottom_iv;
    private TextView common_select_three_bottom_tv;
    private TextView common_select_three_bottom_right_tv;
    private TextView common_select_three_center_tv;
    private TextView common_select_three_center_right_tv;
    private LinearLayout common_select_ll;
    private EditText content_et;
    private EditText travelplace;
    private TextView state_tv;
    private String workId = "";
    private Employee empl = null;
    private RecyclerView rvRecyclerView;
    /**
     * Appended as the id query parameter in getUrl1.
     */
    private String ID = "";

    /**
     * Approval nodes parsed from a 219 response; the approver dialog's adapter holds this same
     * list and fills in each node's chosen user.
     */
    private List<workfolwID> node_list;

    private MyRecyclerViewAdapter adapter;
    /**
     * Sent as "id" on submit: empty for a new request, the "ID" extra when editing.
     */
    private String typeId = "";
    private List<CountBean> List_CountBean;
    private ImageView common_select_three_center_iv;
    private String shareUserId = "";
    /**
     * Edit-mode values copied from the launching intent's extras and shown in the form;
     * submitFeedBack reads the views again rather than these fields.
     */
    private String mInvoiceTypeName = "";
    private String mInvoiceType = "";
    private String mInvoicePrice = "";
    private String mAmountOfCapital = "";
    private String mPaymentPrice = "";
    private String mInvoiceName = "";
    private String mTaxNum = "";
    private String mTel = "";
    private String address = "";
    private String mBank = "";
    private String mAccountNum = "";
    private String mInvoiceText = "";
    /**
     * Attachment id from the edit extras; an empty value makes the delete link show a toast
     * instead of opening DeleteAnnexActivity.
     */
    private String attachId = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_forminvoice;
    }

    @Override
    protected void initView() {
        // Must run before delete_annex is touched below. The EventBus registration is undone in
        // onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        right_bar_ll.setVisibility(View.VISIBLE);
        time_tv = (TextView) viewHelper.getView(R.id.time_tv);
        empl_tv = (TextView) viewHelper.getView(R.id.empl_tv);
        depart_ev = (TextView) viewHelper.getView(R.id.depart_ev);

        // The selector's text holds the invoice type label and its hint holds the type code, which
        // submitFeedBack reads as invoiceType.
        common_select_two_top_right_tv = (TextView) viewHelper.getView(R.id.common_select_right_tv);
        common_select_two_top_right_tv.setOnClickListener(this);
        invoiceName = (EditText) viewHelper.getView(R.id.invoiceName);
        taxNum = (EditText) viewHelper.getView(R.id.taxNum);
        addr = (EditText) viewHelper.getView(R.id.addr);
        tel = (EditText) viewHelper.getView(R.id.tel);
        bank = (EditText) viewHelper.getView(R.id.bank);
        accountNum = (EditText) viewHelper.getView(R.id.accountNum);


        // Bound to R.id.filecount and submitted as paymentPrice; it is not among the required
        // fields.
        travelplace = (EditText) viewHelper.getView(R.id.filecount);
        travelcost = (EditText) viewHelper.getView(R.id.travelcost);
        cost = (TextView) viewHelper.getView(R.id.cost);
        // Removes a watcher stored in the view's tag first, so a stored watcher is not left
        // attached beside the new one.
        if (travelcost.getTag() instanceof TextWatcher)
            travelcost.removeTextChangedListener((TextWatcher) travelcost.getTag());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 金额最多保留两位小数
                if (s.toString().contains(".")) {
                    // Counts digits after the point. For "12.345", length 6 minus 1 minus index 2
                    // gives 3, which is over 2, so the text is cut to index+3 and becomes "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        // setText re-enters this watcher; the second pass finds at most two
                        // decimals and stops. The cursor is then moved to the end.
                        travelcost.setText(s);
                        travelcost.setSelection(s.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the amount into cost in uppercase-digit form; that text is submitted as
                // amountOfCapital.
                cost.setText(UIUtils.digitUppercase(s.toString()));
            }
        };
        travelcost.addTextChangedListener(watcher);


        common_add_left_iv = (ImageView) viewHelper.getView(R.id.common_add_left_iv);
        common_add_title_tv = (TextView) viewHelper.getView(R.id.common_add_title_tv);
        common_add_title_tv.setText("开票内容");
        required_tv = (TextView) viewHelper.getView(R.id.required_tv);
        required_tv.setVisibility(View.VISIBLE);

        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_et = (TextView) viewHelper.getView(R.id.common_add_et);
        common_add_et.setHint("请输入开票内容...");

        submit_btn = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);

        images_gv = (GridView) viewHelper.getView(R.id.images_gv);

        imagesAdapter = new ImagesAdapter(ApproveFormInvoiceAdd.this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the first grid cell opens the picker; PopupWindows shows itself as soon as
                // it is constructed.
                if (position == 0) {
                    new PopupWindows(ApproveFormInvoiceAdd.this, images_gv);
                }
            }
        });

        // Edit mode: it fills every field from intent extras and enables the delete-attachment
        // link. getExtras must not be null here.
        if (BaseApplication.isEditData) {
            title_tv.setText("开票编辑");
            Intent intent = getIntent();
            typeId = intent.getExtras().getString("ID");
            mInvoiceTypeName = intent.getExtras().getString("mInvoiceTypeName");
            mInvoiceType = intent.getExtras().getString("mInvoiceType");
            mInvoicePrice = intent.getExtras().getString("mInvoicePrice");
            mAmountOfCapital = intent.getExtras().getString("mAmountOfCapital");
            mPaymentPrice = intent.getExtras().getString("mPaymentPrice");
            mInvoiceName = intent.getExtras().getString("mInvoiceName");
            mTaxNum = intent.getExtras().getString("mTaxNum");
            mTel = intent.getExtras().getString("mTel");
            address = intent.getExtras().getString("address");
            mBank = intent.getExtras().getString("mBank");
            mAccountNum = intent.getExtras().getString("mAccountNum");
            mInvoiceText = intent.getExtras().getString("mInvoiceText");
            attachId = intent.getExtras().getString("attachId");
            common_select_two_top_right_tv.setText(mInvoiceTypeName);
            // Stores the type code in the hint, where submit reads it.
            common_select_two_top_right_tv.setHint(mInvoiceType);
            travelcost.setText(mInvoicePrice);
            cost.setText(mAmountOfCapital);
            travelplace.setText(mPaymentPrice);
            invoiceName.setText(mInvoiceName);
            taxNum.setText(mTaxNum);
            addr.setText(address);
            tel.setText(mTel);
            bank.setText(mBank);
            accountNum.setText(mAccountNum);
            common_add_et.setText(mInvoiceText);
            delete_annex.setVisibility(View.VISIBLE);
            delete_annex.setOnClickListener(this);
        } else {
            title_tv.setText("开票申请");
        }

        // Requests the employee record with flag 1, whatever the mode.
        getData();

    }

    public void initData() {
        // Leaves the header empty until a non-null employee arrives; the date is today's local
        // date as yyyy-MM-dd.
        if (empl != null) {
            empl_tv.setText(empl.getEmplName());
            depart_ev.setText(empl.getDepartName());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = new Date(System.currentTimeMillis());
            String str = sdf.format(curDate);
            time_tv.setText(str);
        }

    }

    public void getData() {
        // Skips the request when the helper rejects the URL.
        if (!netHelper.checkUrl(getUrl1())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                // Resets the shared edit flag so the next launch opens in create mode.
                if (BaseApplication.isEditData) {
                    BaseApplication.isEditData = false;
                }
                finish();
                break;
            case R.id.work_feedback_submit_btn:
                submitFeedBack();
                break;
            case R.id.common_select_right_tv:
                // Closes the soft keyboard so it does not cover the selection dialog.
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showSelectDialog(ApproveFormInvoiceAdd.this, getDiaLog(), common_select_two_top_right_tv);
                break;
            case R.id.delete_annex:
                if (!attachId.equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("attachId", attachId);
                    startActivity(DeleteAnnexActivity.class, bundle);
                } else {
                    UIUtils.showToast("没有可删除的附件");
                }

                break;
        }
    }

    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        // Two fixed choices keyed "1" and "2" in array order, each with an empty count.
        String[] s = {"普票", "专票"};
        for (int j = 0; j < s.length; j++) {
            DiaLogBean bean = new DiaLogBean();
            bean.setKey("" + (j + 1));
            bean.setValue(s[j]);
            bean.setCount("");
            list.add(bean);
        }
        return list;
    }

    private List<DiaLogBean> getDiaLog1() {
        List<DiaLogBean> list = new ArrayList<>();
        // Three fixed choices keyed "1" to "3"; unlike getDiaLog, no count is set.
        String[] s = {"直接报销", "从借款发起报销", "从出差申请发起报销"};
        for (int j = 0; j < s.length; j++) {
            DiaLogBean bean = new DiaLogBean();
            bean.setKey("" + (j + 1));
            bean.setValue(s[j]);
            list.add(bean);
        }
        return list;
    }

    /**
     * Opens single-select user picking. NUMBER carries the row index as text, and getEventBus uses
     * it to find which node to update.
     */
    private void showSharePoint(String number) {
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", false);
        bundle.putString("type", "-3");
        bundle.putString("NUMBER", number);
        startActivity(SelectMuiltUserLists.class, bundle);
    }

    private void submitFeedBack() {
        // These locals share names with the edit-mode fields, but they are read fresh from the
        // views.
        String mInvoiceType = common_select_two_top_right_tv.getHint().toString();
        String mInvoiceName = invoiceName.getText().toString();
        String mTaxNum = taxNum.getText().toString();
        String mTel = tel.getText().toString();
        String mBank = bank.getText().toString();
        String mAccountNum = accountNum.getText().toString();
        String travelcost1 = travelcost.getText().toString();
        String travelplace1 = travelplace.getText().toString();
        String cost1 = cost.getText().toString();
        String common_add_et1 = common_add_et.getText().toString();
        String mAddr = addr.getText().toString();
        // Fields are checked in order: type, amount, customer name, tax number, address, phone,
        // bank, account, content. The first empty one shows its toast and nothing is sent.
        if (!common_select_two_top_right_tv.getText().toString().equals("")) {
            if (!travelcost1.equals("")) {
                if (!mInvoiceName.equals("")) {
                    if (!mTaxNum.equals("")) {
                        if (!mAddr.equals("")) {
                            if (!mTel.equals("")) {
                                if (!mBank.equals("")) {
                                    if (!mAccountNum.equals("")) {
                                        if (!common_add_et1.equals("")) {
                                            // Form payload with the stored token; reason is always
                                            // sent empty.
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("id", typeId);
                                            map.put("token", SPUtils.getString("token", ""));
                                            map.put("invoiceName", mInvoiceName);
                                            map.put("invoiceType", mInvoiceType);

                                            map.put("invoiceText", common_add_et1);
                                            map.put("invoicePrice", travelcost1);
                                            map.put("paymentPrice", travelplace1);
                                            map.put("taxNum", mTaxNum);
                                            map.put("addr", mAddr);
                                            map.put("tel", mTel);
                                            map.put("bank", mBank);
                                            map.put("accountNum", mAccountNum);
                                            map.put("amountOfCapital", cost1);
                                            map.put("reason", "");
                                            // Edit mode posts to the update endpoint and create
                                            // mode to the save endpoint, each uploading
                                            // mAlbumFiles with the map.
                                            if (BaseApplication.isEditData) {
                                                netHelper.upLoadImageToServer(HttpManager.updateFormInvoiceByID, map, mAlbumFiles);
                                            } else {
                                                netHelper.upLoadImageToServer(HttpManager.save_FormInvoice, map, mAlbumFiles);
                                            }

                                            // The loading dialog is shown only after the upload
                                            // call has been made.
                                            LoadingDialog dialog = new LoadingDialog(ApproveFormInvoiceAdd.this);
                                            dialog.setMessage("正在提交").show();
                                        } else {
                                            UIUtils.showToast("开票内容不能为空");
                                        }
                                    } else {
                                        UIUtils.showToast("银行账号不能为空");
                                    }
                                } else {
                                    UIUtils.showToast("开户银行不能为空");
                                }
                            } else {
                                UIUtils.showToast("开票电话不能为空");
                            }
                        } else {
                            UIUtils.showToast("开票地址不能为空");
                        }
                    } else {
                        UIUtils.showToast("开票税号不能为空");
                    }
                } else {
                    UIUtils.showToast("客户名称不能为空");
                }
            } else {
                UIUtils.showToast("请输入发票金额");
            }
        } else {
            UIUtils.showToast("请选择发票类型");
        }


    }

    public void showSelect(List<?> List_DiaLogBean) {
        UIUtils.showSelectDialog(ApproveFormInvoiceAdd.this, getDiaLog(List_DiaLogBean), common_select_three_bottom_right_tv);
    }

    /**
     * Each element must be a CountBean or the cast throws. For a bean with value 3, the key is "3"
     * and the text becomes the label.
     */
    private List<DiaLogBean> getDiaLog(List<?> DiaLogBeans) {
        List<DiaLogBean> list = new ArrayList<>();
        for (int j = 0; j < DiaLogBeans.size(); j++) {
            CountBean countBean = (CountBean) DiaLogBeans.get(j);
            DiaLogBean bean = new DiaLogBean();
            if (j == DiaLogBeans.size()) {
                bean.setKey("");
            } else {
                bean.setKey(countBean.getValue() + "");
            }
            bean.setValue(countBean.getText());
            bean.setCount("");
            list.add(bean);
        }
        return list;
    }

    /**
     * Bottom sheet offering camera, album and cancel. The constructor inflates, animates and shows
     * it over the whole parent.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            View view = View
                    .inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A background drawable together with focusable lets the popup receive touch and key
            // events such as back.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Starts the capture flow, then closes the sheet.
                    takePhoto();
                    PopupWindows.this.dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    photo();
                    PopupWindows.this.dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }


    /**
     * Album picking through TestActivity, with flags 1 and request code 1; onActivityResult
     * handles codes 1 and 2 the same way.
     */
    public void photo() {
        Intent intent = new Intent(ApproveFormInvoiceAdd.this, TestActivity.class);
        intent.putExtra("flags", 1);
        startActivityForResult(intent, 1);
    }

    public void takePhoto() {
        Intent intent = new Intent(ApproveFormInvoiceAdd.this, TestActivity.class);
        intent.putExtra("flags", 2);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onResponse(BaseResponse response, int flag) {
        super.onResponse(response, flag);
        new LoadingDialog(this).dismiss();
        switch (flag) {
            case 0:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    ApproveFormInvoiceAdd.this.finish();
                } else if (response.getCode() == 219) {
                    UIUtils.showToast(response.getDes());
                    node_list = parseList1(response.getData());
                    showDialog();

                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 1:
                if (response.getCode() == 200) {
                    // Employee load: a 200 with no employee bean closes the screen; otherwise the
                    // header is filled.
                    if (response.getDataBean(Employee.class) == null) {
                        finish();
                    } else {
                        empl = response.getDataBean(Employee.class);
                        initData();
                    }
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    ApproveFormInvoiceAdd.this.finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 2:
                // Choice list response: parsed into CountBeans and offered in a selection dialog.
                if (response.getCode() == 200) {
                    List<?> countBeans = parseList(response.getData());
                    showSelect(countBeans);
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    ApproveFormInvoiceAdd.this.finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;

            // Result of the approver post from showDialog; it is handled like flag 0, and a
            // further 219 opens the dialog again.
            case 4:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    ApproveFormInvoiceAdd.this.finish();
                } else if (response.getCode() == 219) {
                    UIUtils.showToast(response.getDes());
                    node_list = parseList1(response.getData());
                    showDialog();

                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Read by onKeyDown: false makes back return false unhandled; true lets back clear the edit
     * flag and proceed.
     */
    private boolean isDialog = true;

    private void showDialog() {      //选择审批人的对话框
        @SuppressLint("InflateParams") View view = LayoutInflater.from(ApproveFormInvoiceAdd.this).inflate(R.layout.add_appuser_dialog,
                null, false);
        final AlertDialog dialog = new AlertDialog.Builder(ApproveFormInvoiceAdd.this)
                .setView(view)
                .setCancelable(false)
                .create();
        final Button buttonPositive = (Button) view.findViewById(R.id.buttonPositive);
        rvRecyclerView = (RecyclerView) view.findViewById(R.id.appuserNode);
        adapter = new MyRecyclerViewAdapter(ApproveFormInvoiceAdd.this, node_list);
        rvRecyclerView.setAdapter(adapter);
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(ApproveFormInvoiceAdd.this));
        buttonPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission needs BaseApplication.isPerson; otherwise a toast appears and the
                // dialog stays open.
                if (BaseApplication.isPerson) {
                    JSONArray arrays = new JSONArray();
                    JSONObject object;
                    try {
                        // One JSON object per node with its chosen approver id, workflow id, node
                        // name, node id and form id, in list order.
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            object = new JSONObject();
                            object.put("appUserId", adapter.brands.get(i).getAppUserID());
                            object.put("workFlowId", adapter.brands.get(i).getWorkFlowId());
                            object.put("nodeName", adapter.brands.get(i).getNodeName());
                            object.put("nodeID", adapter.brands.get(i).getNodeID());
                            object.put("applyFormId", adapter.brands.get(i).getApplyFormId());
                            arrays.put(i, object);
                        }
                        // The first node without an approver shows a toast naming that node and
                        // returns before dismiss, so the user can keep choosing.
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            if (adapter.brands.get(i).getAppUserID() == null) {
                                UIUtils.showToast("请选择" + arrays.getJSONObject(i).get("nodeName").toString() + "审批人");
                                return;
                            }
                        }
                        // 所有节点都已选择审批人后只提交一次
                        if (adapter.brands.size() > 0) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("token", SPUtils.getString("token", ""));
                            jsonObject.put("workFlowIdList", arrays);
                            netHelper.postRequest(4, HttpManager.addappuser, jsonObject.toString(), null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached after the post, after an empty list, or after a JSONException; the
                    // dialog closes in each case.
                    dialog.dismiss();
                } else {
                    UIUtils.showToast("请选择审批人");
                }
            }
        });
        dialog.show();
        isDialog = true;
    }

    @Override
    protected void onError(Call call, Exception e, int flag) {
        super.onError(call, e, flag);
        new LoadingDialog(this).dismiss();
        Log.e("FeedbackWorkPlan", "失败！");
    }

    /**
     * Deserialises the 219 payload into a workfolw wrapper and returns its node list.
     */
    protected List<workfolwID> parseList1(String data) {
        workfolw bean = GsonTools.changeGsonToBean(data, workfolw.class);
        return bean.getList();
    }

    protected List<?> parseList(String data) {
        CountBeanList bean = GsonTools.changeGsonToBean(data, CountBeanList.class);
        return bean.getList();
    }

    //图片选择

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or empty results carry no data and are ignored.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                // The picker returns its selection as a serialised ArrayList of TImage under
                // "images".
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                // Appends each original path, so repeated picks add to the list and earlier images
                // are kept.
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());

                }
                if (images.size() > 0) {
                    imagesAdapter.notifyDataSetChanged();
                }
                // Resizes the grid from its children, with 3 passed, so new rows fit inside the
                // scrolling form.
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
        }
    }

    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

        /**
         * Same list object as node_list; getEventBus writes chosen users into it by index.
         */
        private List<workfolwID> brands;
        private Context context;

        public MyRecyclerViewAdapter(Activity activity, List<workfolwID> brands) {
            this.context = activity;
            this.brands = brands;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(context).inflate(R.layout.item_common_appuser_node, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            holder.empl_et.setText(brands.get(position).getAppUserName());
            holder.node_tv.setText(brands.get(position).getNodeName());
            holder.empl_et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured position becomes NUMBER, which getEventBus uses to index
                    // brands.
                    showSharePoint(position + "");
                }
            });
        }


        @Override
        public int getItemCount() {
            // A null node list shows no rows.
            return brands == null ? 0 : brands.size();
        }

        /**
         * 自定义内部类，声明控件
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView node_tv;
            private TextView empl_et;

            public ViewHolder(View itemView) {
                super(itemView);
                node_tv = (TextView) itemView.findViewById(R.id.node_tv);
                empl_et = (TextView) itemView.findViewById(R.id.empl_et);

            }
        }
    }

    /**
     * Leave-type list URL with the stored token as its only query parameter.
     */
    public String getUrl() {
        String token = SPUtils.getString("token", "");
        String URL = HttpManager.Get_FormleaveType + "?token=" + token;
        return URL;
    }

    /**
     * Employee lookup URL, for example base + "?token=t&id=" + ID.
     */
    public String getUrl1() {
        String token = SPUtils.getString("token", "");
        String URL = HttpManager.GETEMPL_URL + "?token=" + token + "&id=" + ID;
        return URL;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; the edit flag is also reset so it does not
        // carry over.
        EventBus.getDefault().unregister(this);
        BaseApplication.isEditData = false;
    }

    /**
     * No request body; getData passes this through to the helper.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns false when isDialog is false; otherwise, and for other keys, it clears the
        // edit flag and uses default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isDialog) {
                return false;
            } else {
                BaseApplication.isEditData = false;
                return super.onKeyDown(keyCode, event);
            }
        }
        BaseApplication.isEditData = false;
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void getEventBus(ShareUserEvb evb) {

        // Events without a user name are ignored. Otherwise NUMBER is parsed back into the row
        // index, and the node at that index receives the chosen user id and name.
        if (evb.getUserName() != null) {
            adapter.brands.get(Integer.parseInt(evb.getNumber())).setAppUserID(evb.getUserId());
            adapter.brands.get(Integer.parseInt(evb.getNumber())).setAppUserName(evb.getUserName());
            // Setting the adapter and layout manager again makes the list redraw with the new
            // names.
            rvRecyclerView.setAdapter(adapter);
            rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }

    }


}
