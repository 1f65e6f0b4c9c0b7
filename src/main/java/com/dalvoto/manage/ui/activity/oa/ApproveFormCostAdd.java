/*
 * Collects a cost reimbursement form: the user picks two coded categories, enters a file count, an
 * amount and a reason, attaches images, and may deduct the amount from a chosen loan. At start it
 * requests the current employee (request flag 1) to fill the name, department and today's date,
 * and when BaseApplication.isEditData is set it also prefills the fields from a WF_Form_Cost
 * extra. The static flags field records whether loan deduction is on. The amount watcher, the loan
 * subscriber and submitFeedBack read it together with payBackPrice to split the amount into
 * deducted and reimbursed parts. Submission uploads the fields with the picked image paths. A 219
 * reply carries approval nodes, which showDialog lists so approvers can be picked through a user
 * picker whose result returns via EventBus and is posted with flag 4.
 */
package com.dalvoto.manage.ui.activity.oa;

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
import com.dalvoto.manage.model.bean.OA.loan.EmplLoanInfoListBean;
import com.dalvoto.manage.model.bean.OA.workForm.WF_Form_Cost;
import com.dalvoto.manage.model.bean.OA.workfolw;
import com.dalvoto.manage.model.bean.OA.workfolwID;
import com.dalvoto.manage.model.bean.evenbusBean.CountBean;
import com.dalvoto.manage.model.bean.evenbusBean.CountBeanList;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.TestActivity;
import com.dalvoto.manage.ui.activity.oa.loan.SelectEmplLoanInfoActivity;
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

public class ApproveFormCostAdd extends BaseActivity implements View.OnClickListener{

    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView time_tv;
    private TextView empl_tv;
    private TextView depart_ev;
    private LinearLayout common_select_ll;
    private ImageView common_select_two_top_iv;
    private TextView common_select_two_top_tv;
    private TextView common_select_two_top_right_tv;
    private LinearLayout common_select_two_ll;
    private ImageView common_select_two_bottom_iv;
    private TextView common_select_two_bottom_tv;
    private TextView common_select_two_bottom_right_tv;
    private List<DiaLogBean> list = new ArrayList<>();

    private TextView common_select_three_top_tv;
    private TextView common_select_three_top_right_tv;
    private TextView common_select_three_center_tv;
    private TextView common_select_three_center_right_tv;
    private TextView common_select_three_bottom_tv;
    private TextView common_select_three_bottom_right_tv;

    private LinearLayout common_select_three_ll;
    private ImageView common_select_three_top_iv;
    private ImageView common_select_three_center_iv;
    private ImageView common_select_three_bottom_iv;

    private TextView required_tv;//必填
    private ImageView common_add_left_iv;
    private TextView common_add_title_tv;
    private TextView common_add_et;
    private EditText day_et;

    private EditText travelplace;
    private EditText travelcost;
    private EditText rate_et;
    private EditText content_et;
    private TextView cost;
    private Button submit_btn;
    private GridView images_gv;
    private ImagesAdapter imagesAdapter;
    /**
     * Holds the last batch returned by the image picker; the paths accumulate separately in
     * mAlbumFiles.
     */
    private ArrayList<TImage> images;
    /**
     * Approval nodes parsed from a 219 reply; the dialog adapter keeps this same list, so approver
     * picks written through adapter.brands change these entries.
     */
    private List<workfolwID>  node_list;
    /**
     * Image paths shown by imagesAdapter and uploaded on submit; picker results are appended, so
     * images from several picks add up.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();

    private RecyclerView rvRecyclerView;
    private MyRecyclerViewAdapter adapter;
    private String workId = "";
    private Employee empl = null;
    /**
     * Sent as the id query parameter of the employee request built in getUrl1.
     */
    private String ID = "";
    private LinearLayout common_cost_layout;
    private LinearLayout common_cost_layout2;
    private String typeId = "";
    private String mFileCount = "";
    private String mCostType = "";
    private String mCostTypeName="";
    private String mPaidType = "";
    private String mPaidTypeName="";
    private String mPaidPrice = "";
    private String mAmountOfCapital = "";

    private String reason="";

    @BindView(R.id.deduction_ll)
    LinearLayout deduction_ll;//选择抵扣
    @BindView(R.id.loan_form_ll)
    LinearLayout loan_form_ll;//抵扣ll
    @BindView(R.id.loan_form_tv)
    TextView loan_form_tv;//选择借款表单
    @BindView(R.id.deduction_money_tv)
    TextView deduction_money_tv;//抵扣金额
    @BindView(R.id.reimbursement_money_tv)
    TextView reimbursement_money_tv;//报销金额
    @BindView(R.id.deduction_iv)
    ImageView deduction_iv;//抵扣图标
    @BindView(R.id.delete_annex)
    TextView delete_annex;//删除附件

    /**
     * Static, so it is shared by every instance of this activity; initView resets it to 0 on each
     * start.
     */
    private static int flags;//0为未选择状态 1为选择状态
    /**
     * Repayable amount of the chosen loan as a decimal string; both split routines compare the
     * entered amount against it with Double.valueOf.
     */
    private String payBackPrice="";
    private String shareUserId="";
    /**
     * ID of the chosen loan form, sent as borrowApplyID; clearTvData empties it whenever the
     * deduction state or the reimbursement mode changes.
     */
    private String borrowApplyID="";
    private List<CountBean> List_CountBean;
    /**
     * Read by onKeyDown: while true, back unregisters EventBus and clears the edit flag before the
     * default handling; when false, the back key is swallowed.
     */
    private boolean isDialog = true;

    /**
     * Form being edited; set only when BaseApplication.isEditData is on, and read again by the
     * delete-attachment button and by submit for the id.
     */
    private WF_Form_Cost costEditData = null;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_formcost;
    }

    /**
     * Order matters here: the ButterKnife binding must run before any listener that touches
     * deduction_ll and the other bound views, and the mode watcher is attached before the
     * edit-mode prefill so that the prefill's setText triggers it.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Start with deduction off, because the static value may still hold a previous instance's
        // state.
        flags = 0;

        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        right_bar_ll.setVisibility(View.VISIBLE);
        time_tv = (TextView) viewHelper.getView(R.id.time_tv);
        empl_tv = (TextView) viewHelper.getView(R.id.empl_tv);
        depart_ev = (TextView) viewHelper.getView(R.id.depart_ev);

        // The common_select_time include holds several selector layouts; this screen hides the
        // single selector and shows the two-row selector and both cost layouts.
        common_select_ll = (LinearLayout) findViewById(R.id.common_select_time).findViewById(R.id.common_select_ll);
        common_select_ll.setVisibility(View.GONE);
        common_select_two_ll = (LinearLayout) findViewById(R.id.common_select_time).findViewById(R.id.common_select_two_ll);
        common_select_two_ll.setVisibility(View.VISIBLE);

        common_cost_layout = (LinearLayout) findViewById(R.id.common_select_time).findViewById(R.id.common_cost_layout);
        common_cost_layout.setVisibility(View.VISIBLE);

        common_cost_layout2 = (LinearLayout) findViewById(R.id.common_select_time).findViewById(R.id.common_cost_layout2);
        common_cost_layout2.setVisibility(View.VISIBLE);

        required_tv = (TextView) findViewById(R.id.infor_add_remark_lay).findViewById(R.id.required_tv);
        required_tv.setVisibility(View.VISIBLE);

        common_select_two_top_iv = (ImageView)viewHelper.getView(R.id.common_select_two_top_iv);
        common_select_two_top_iv.setImageResource(R.mipmap.start_time_icon);
        common_select_two_top_tv = (TextView) viewHelper.getView(R.id.common_select_two_top_tv);
        common_select_two_top_tv.setText("报销类型");
        common_select_two_top_right_tv = (TextView) viewHelper.getView(R.id.common_select_two_top_right_tv);
        // The hint doubles as storage: submit reads the hint, not the text, and treats an empty
        // hint or this placeholder as nothing chosen; edit mode puts the saved code into the hint.
        common_select_two_top_right_tv.setHint("请选择");
        common_select_two_top_right_tv.setOnClickListener(this);
        common_select_two_bottom_iv = (ImageView)viewHelper.getView(R.id.common_select_two_bottom_iv);
        common_select_two_bottom_iv.setImageResource(R.mipmap.share_point_icon);
        common_select_two_bottom_tv = (TextView) viewHelper.getView(R.id.common_select_two_bottom_tv);
        common_select_two_bottom_tv.setText("费用类型");
        common_select_two_bottom_right_tv = (TextView) viewHelper.getView(R.id.common_select_two_bottom_right_tv);
        common_select_two_bottom_right_tv.setHint("请选择");
        common_select_two_bottom_right_tv.setOnClickListener(this);
        // The reimbursement mode chosen here decides whether loan deduction is an optional toggle
        // or forced on.
        common_select_two_bottom_right_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Compares the shown text with the entries of getDiaLog1. For the first and third
                // entries, deduction becomes a clickable toggle and starts off. For the second
                // (from a loan), the toggle's click listener is removed and deduction is forced
                // on, with the loan row shown. Both branches clear any chosen loan and both split
                // amounts.
                if (arg0.toString().equals("直接报销") || arg0.toString().equals("从出差申请发起报销")) {
                    deduction_ll.setOnClickListener(ApproveFormCostAdd.this);
                    deduction_iv.setImageResource(R.mipmap.select_pre_icon);
                    loan_form_ll.setVisibility(View.GONE);
                    flags = 0;
                    clearTvData();
                } else {
                    deduction_ll.setOnClickListener(null);
                    deduction_iv.setImageResource(R.mipmap.select_after_icon);
                    loan_form_ll.setVisibility(View.VISIBLE);
                    flags = 1;
                    clearTvData();
                }
            }
        });

        // Gives the toggle its initial click handler; after this, only the mode watcher removes it
        // or puts it back.
        deduction_ll.setOnClickListener(this);

        loan_form_tv.setOnClickListener(this);
        travelplace = (EditText) viewHelper.getView(R.id.filecount);
        travelcost = (EditText) viewHelper.getView(R.id.travelcost);
        cost = (TextView) viewHelper.getView(R.id.cost);

        // Detaches a watcher stored in the field's tag, if there is one, before the watcher below
        // is added.
        if (travelcost.getTag() instanceof TextWatcher) {
            travelcost.removeTextChangedListener((TextWatcher) travelcost.getTag());
        }
        TextWatcher textWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 最多保留两位小数
                if (s.toString().contains(".")) {
                    // Example: typing 12.345 gives indexOf('.') = 2 and 6 - 1 - 2 = 3 > 2, so the
                    // text becomes 12.34. setText fires this watcher again, where 5 - 1 - 2 = 2
                    // ends the loop, and the cursor is moved to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        travelcost.setText(s);
                        travelcost.setSelection(s.length());
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                // On every change, the cost field mirrors the amount converted by
                // UIUtils.digitUppercase, even while the text is empty.
                cost.setText(UIUtils.digitUppercase(s.toString()));
                if (travelcost.getText().toString().equals("")) {
                    // An empty amount resets both split fields to 0.00, whatever the deduction
                    // state.
                    deduction_money_tv.setText("0.00");
                    reimbursement_money_tv.setText("0.00");
                }else{
                    if(flags==1){//选择了的状态
                        // Splits only when a loan has been chosen and the text is more than a lone
                        // dot, which Double.valueOf could not parse.
                        if(!loan_form_tv.getText().equals("") && !travelcost.getText().toString().equals(".")){
                            // Example: with payBackPrice 500, an amount of 300 deducts 300 and
                            // leaves 0.00 to reimburse, while an amount of 800 deducts 500 and
                            // reimburses the 300 difference as formatted by
                            // UIUtils.calculateProfit.
                            if (Double.valueOf(payBackPrice) >= Double.valueOf(travelcost.getText().toString())) {
                                deduction_money_tv.setText(travelcost.getText());
                                reimbursement_money_tv.setText("0.00");
                            } else {
                                deduction_money_tv.setText(payBackPrice);
                                reimbursement_money_tv.setText(UIUtils.calculateProfit(Double.valueOf(travelcost.getText().toString()) - Double.valueOf(payBackPrice)));
                            }
                        }
                    }
                }
            }
        };
        travelcost.addTextChangedListener(textWatcher);

        common_add_left_iv = (ImageView)viewHelper.getView(R.id.common_add_left_iv);
        common_add_title_tv = (TextView) viewHelper.getView(R.id.common_add_title_tv);
        common_add_title_tv.setText("申请事由");
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_et = (TextView) viewHelper.getView(R.id.common_add_et);
        common_add_et.setHint("请输入申请事由...");
        submit_btn = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);
        images_gv = (GridView) viewHelper.getView(R.id.images_gv);
        imagesAdapter = new ImagesAdapter(this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Only the first grid cell opens the image source popup; taps on other cells do
                // nothing here.
                if (position == 0) {
                    new PopupWindows(ApproveFormCostAdd.this, images_gv);
                }
            }
        });

        // Edit mode is a process-wide flag set before this screen starts; it is cleared on the
        // left bar, on back and in onDestroy.
        if (BaseApplication.isEditData) {
            title_tv.setText("费用报销编辑");

            // Requires the caller to pass the form as the costEditData extra whenever isEditData
            // is set.
            costEditData = (WF_Form_Cost) getIntent().getSerializableExtra("costEditData");

                // Setting this text fires the mode watcher, which clears the loan fields; the
                // deduction block below runs afterwards, so its restored values survive.
                common_select_two_bottom_right_tv.setText(costEditData.getCostTypeName());
                common_select_two_bottom_right_tv.setHint(costEditData.getCostType());

                common_select_two_top_right_tv.setText(costEditData.getPaidTypeName());
                common_select_two_top_right_tv.setHint(costEditData.getPaidType());
                travelplace.setText(costEditData.getFileCount());
                travelcost.setText(costEditData.getPaidPrice());
                cost.setText(costEditData.getAmountOfCapital());

            // isDeduct "1" restores deduction together with the saved loan, split and repayable
            // amount. Cost type code "2" is the from-a-loan entry of getDiaLog1, so the toggle is
            // also made unclickable there.
            if (costEditData.getIsDeduct().equals("1")) {
                if (costEditData.getCostType().equals("2")) {
                    deduction_ll.setOnClickListener(null);
                }
                    deduction_iv.setImageResource(R.mipmap.select_after_icon);
                    loan_form_ll.setVisibility(View.VISIBLE);
                    flags = 1;
                    loan_form_tv.setText(costEditData.getBorrowSerialNum());
                    borrowApplyID = costEditData.getBorrowApplyID();
                    deduction_money_tv.setText(costEditData.getDeductPrice());
                    reimbursement_money_tv.setText(costEditData.getExpenseAccount());
                    payBackPrice = costEditData.getPayBackPrice();
            }

            if (reason != null) {
                common_add_et.setText(costEditData.getReason());
            }
            // The delete-attachment button appears only in edit mode, since its handler reads
            // costEditData.
            delete_annex.setVisibility(View.VISIBLE);
            delete_annex.setOnClickListener(this);
        }else{
            title_tv.setText("费用报销申请");
        }


        // Requests the employee in both modes; the flag 1 reply fills the header through initData.
        getData();
    }

    /**
     * Does nothing until the flag 1 reply has set empl; the date shown is the device's current
     * date as year-month-day with dashes.
     */
    public void initData() {
        if (empl != null) {
            empl_tv.setText(empl.getEmplName());
            depart_ev.setText(empl.getDepartName());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(System.currentTimeMillis());
            time_tv.setText(sdf.format(date));
        }
    }

    /**
     * Skips the request when netHelper rejects the URL; otherwise sends request flag 1 with no
     * parameters, since getParameter returns null.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl1())) {// 判断地址是否合法
            return;
        }
        netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
    }

    protected String getParameter() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                // Clears the process-wide edit flag before leaving, as onDestroy and the back key
                // also do.
                if (BaseApplication.isEditData) {
                    BaseApplication.isEditData = false;
                }
                finish();
                break;
            case R.id.work_feedback_submit_btn:
                submitFeedBack();
                break;
            case R.id.common_select_two_top_right_tv:
                // Closes the keyboard before the selection dialog opens; the picked entry is shown
                // in this field.
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showSelectDialog(this, getDiaLog(), common_select_two_top_right_tv);
                break;
            case R.id.common_select_two_bottom_right_tv:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showSelectDialog(this, getDiaLog1(), common_select_two_bottom_right_tv);
                break;
            case R.id.deduction_ll:

               // Toggles from the current state; in from-a-loan mode the watcher removes this
               // listener, so deduction cannot be switched off there.
               isComment(flags);
                break;
            case R.id.loan_form_tv:
                // An amount is required first because the loan subscriber parses travelcost as a
                // number to split it against the loan.
                if (!travelcost.getText().toString().equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", SPUtils.getString("userId", ""));//个人用
                    startActivity(SelectEmplLoanInfoActivity.class, bundle);
                } else {
                    UIUtils.showToast("报销金额不能为空");
                }
                break;
            case R.id.delete_annex:

                // Opens deletion only when the edited form has an attachment id; this button is
                // shown only in edit mode, where costEditData is set.
                if (!costEditData.getAttachId().equals("")) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("attachId", costEditData.getAttachId());
                    startActivity(DeleteAnnexActivity.class, bundle1);
                } else {
                    UIUtils.showToast("没有可删除的附件");
                }
                break;

        }
    }

    //切换借款抵扣的选择状态
    private void isComment(int flag){
        // flag is the state before the click: 0 turns deduction on and shows the loan row, and 1
        // turns it off and hides the row; both clear the chosen loan, so stale amounts are not
        // kept.
        if (flag == 0) { //选择状态
            deduction_iv.setImageResource(R.mipmap.select_after_icon);
            loan_form_ll.setVisibility(View.VISIBLE);
            flags = 1;
            clearTvData();
        }else{ //未选择状态
            deduction_iv.setImageResource(R.mipmap.select_pre_icon);
            loan_form_ll.setVisibility(View.GONE);
            flags = 0;
            clearTvData();
        }
    }
    //清空
    public void clearTvData(){
        //借款单编号|抵扣金额|报销金额
        loan_form_tv.setText("");
        // Clearing the ID along with the shown serial keeps the submitted borrowApplyID in step
        // with the screen; payBackPrice is kept until another loan is picked.
        borrowApplyID = "";
        deduction_money_tv.setText("");
        reimbursement_money_tv.setText("");
    }

    /**
     * Keys are 1-based positions, so the third entry, 财务费用, gets "3"; the count is left empty.
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        String[] strs = {"管理费用","销售费用","财务费用","制造费用","其他"};
        for(int i = 0;i < strs.length;i++){
            DiaLogBean diaLogBean = new DiaLogBean();
            diaLogBean.setKey(""+(i+1));
            diaLogBean.setValue(strs[i]);
            diaLogBean.setCount("");
            list.add(diaLogBean);
        }
        return list;
    }
    /**
     * Uses the same 1-based keys for the three reimbursement modes; key "2" is the from-a-loan
     * mode that the watcher and edit mode treat as forced deduction.
     */
    private List<DiaLogBean> getDiaLog1() {
        List<DiaLogBean> list = new ArrayList<>();
        String[] strs = {"直接报销","从借款发起报销","从出差申请发起报销"};
        for(int i = 0;i < strs.length;i++){
            DiaLogBean diaLogBean = new DiaLogBean();
            diaLogBean.setKey(""+(i+1));
            diaLogBean.setValue(strs[i]);
            diaLogBean.setCount("");
            list.add(diaLogBean);
        }
        return list;
    }


    /**
     * Opens single-choice selection over all staff; NUMBER carries the approval row position,
     * which the ShareUserEvb subscriber parses back as the index into adapter.brands.
     */
    private void showSharePoint(String number) {
        Bundle bundle = new Bundle();
        bundle.putString("role","all");//全体人员
        bundle.putBoolean("isMulitSelect",false);
        bundle.putString("type","-3");
        bundle.putString("NUMBER",number);
        startActivity(SelectMuiltUserLists.class,bundle);
    }
    private void submitFeedBack() {

        // Both codes are read from the hints, not the texts; an unchanged hint is empty or the
        // placeholder, and the checks below reject both.
        String paidType = common_select_two_top_right_tv.getHint().toString();
        String costType = common_select_two_bottom_right_tv.getHint().toString();

        String  fileCount =  travelplace.getText().toString();
        String  paidPrice =  travelcost.getText().toString();
        String amountOfCapital =  cost.getText().toString();
        String event = common_add_et.getText().toString();

        boolean isLoan = false;

        // Submission may go ahead when deduction is off, or when it is on and a loan form has been
        // chosen.
        if(flags==1 && !loan_form_tv.getText().toString().equals("")){
            isLoan = true;
        }else if(flags == 0){
            isLoan = true;
        }

        // Checks run in this order and only the first failure is shown; the file count check comes
        // last, in the final else.
        if(paidType.equals("") || paidType.equals("请选择")){
            UIUtils.showToast("请选择报销类型");
        }else if(costType.equals("") || costType.equals("请选择")){
            UIUtils.showToast("请选择费用类型");
        }else if(paidPrice.equals("")){
            UIUtils.showToast("报销金额不能为空");
        }else if(event.equals("")){
            UIUtils.showToast("申请事由不能为空");
        }else if((!fileCount.equals(""))){
                if(isLoan){
                    HashMap<String, String> postMap = new HashMap<>();
                    // A new form sends an empty id; edit mode sends the existing id and uses the
                    // update endpoint below.
                    postMap.put("id", BaseApplication.isEditData ? costEditData.getId() : "");
                    postMap.put("token", SPUtils.getString("token", ""));
                    postMap.put("paidType", paidType);
                    postMap.put("costType", costType);
                    postMap.put("fileCount", fileCount);
                    postMap.put("paidPrice", paidPrice);
                    postMap.put("amountOfCapital", amountOfCapital);
                    // isDeduct is the flags value; with deduction off, both split amounts go as
                    // "0" and borrowApplyID is whatever clearTvData last left.
                    postMap.put("isDeduct", String.valueOf(flags));
                    postMap.put("borrowApplyID", borrowApplyID);
                    postMap.put("deductPrice", flags == 1 ? deduction_money_tv.getText().toString() : "0");
                    postMap.put("notDeductPrice", flags == 1 ? reimbursement_money_tv.getText().toString() : "0");
                    postMap.put("reason", event);
                    if(BaseApplication.isEditData){
                        netHelper.upLoadImageToServer(HttpManager.updateFormCostByID, postMap, mAlbumFiles);
                    }else{
                        netHelper.upLoadImageToServer(HttpManager.Save_FormCost, postMap, mAlbumFiles);
                    }
                    // Shows a progress dialog while the upload is pending.
                    new LoadingDialog(this).setMessage("正在提交").show();
                }else{
                    UIUtils.showToast("请选择借款抵扣表单");
                }
        }else{
            UIUtils.showToast("文件数量不能为空");
        }

    }

    /**
     * Handles request flag 2 replies by offering the CountBean entries as choices for
     * common_select_three_bottom_right_tv.
     */
    public void showSelect(List<?> list) {
        UIUtils.showSelectDialog(this, getDiaLog(list), common_select_three_bottom_right_tv);
    }

    /**
     * Each entry's key is the CountBean value as a string and its text is the CountBean text;
     * every item must be a CountBean or the cast fails.
     */
    private List<DiaLogBean> getDiaLog(List<?> list) {
        List<DiaLogBean> dialogList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++){
            CountBean countBean = (CountBean)list.get(i);
            DiaLogBean diaLogBean = new DiaLogBean();
            if (i == list.size()){
                diaLogBean.setKey("");
            }else {
                diaLogBean.setKey("" + countBean.getValue());
            }

           diaLogBean.setValue(countBean.getText());
            dialogList.add(diaLogBean);
        }
        return dialogList;
    }

    /**
     * Opens TestActivity with flags extra 1 and request code 1; takePhoto does the same with 2,
     * and onActivityResult handles both codes alike.
     */
    public void photo() {
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 1);
        startActivityForResult(intent, 1);
    }

    public void takePhoto() {
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 2);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onResponse(BaseResponse response, int flag) {
        super.onResponse(response, flag);
        new LoadingDialog(this).dismiss();
        // Reply flags: 0 and 4 share their handling (4 answers the approver post from showDialog),
        // 1 carries the employee and 2 a CountBean list. Code 103 in every case closes all
        // activities and opens login, and any code not listed shows the message and finishes.
        switch (flag) {
            case 0:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else if (response.getCode() == 219) {
                    UIUtils.showToast(response.getDes());
                    // 219 means approvers are still needed: the data lists approval nodes, and the
                    // screen stays open for the approver dialog.
                    node_list = parseList1(response.getData());
                    showDialog();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;

            case 1:
                if (response.getCode() == 200) {
                    // A 200 reply without an Employee body also closes the screen.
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
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    showSelect(parseList(response.getData()));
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
            case 4:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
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
     * The dialog cannot be cancelled, so it closes only through its button; each row's approver
     * field opens the user picker for that row.
     */
    private void showDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.add_appuser_dialog, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(v).setCancelable(false).create();
        Button submit = (Button) v.findViewById(R.id.buttonPositive);
        rvRecyclerView = (RecyclerView) v.findViewById(R.id.appuserNode);
        adapter = new MyRecyclerViewAdapter(this, node_list);
        rvRecyclerView.setAdapter(adapter);
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without BaseApplication.isPerson, only a prompt is shown and the dialog stays
                // open.
                if (BaseApplication.isPerson) {
                    JSONArray appUserNodeArray = new JSONArray();
                    try {
                        // Builds one JSON object per node from adapter.brands, which is node_list
                        // with the picks applied by the ShareUserEvb subscriber.
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            JSONObject appUserNode = new JSONObject();
                            appUserNode.put("appUserId", adapter.brands.get(i).getAppUserID());
                            appUserNode.put("workFlowId", adapter.brands.get(i).getWorkFlowId());
                            appUserNode.put("nodeName", adapter.brands.get(i).getNodeName());
                            appUserNode.put("nodeID", adapter.brands.get(i).getNodeID());
                            appUserNode.put("applyFormId", adapter.brands.get(i).getApplyFormId());
                            appUserNodeArray.put(i, appUserNode);
                        }

                        // 每个节点都须选好审批人，否则提示并保留对话框
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            if (adapter.brands.get(i).getAppUserID() == null) {
                                UIUtils.showToast("请选择" + appUserNodeArray.getJSONObject(i).get("nodeName").toString() + "审批人");
                                return;
                            }
                        }
                        // An empty node list posts nothing but still closes the dialog.
                        if (adapter.brands.size() > 0) {
                            JSONObject obj;
                            obj = new JSONObject();
                            obj.put("token", SPUtils.getString("token", ""));
                            obj.put("workFlowIdList", appUserNodeArray);
                            // Request flag 4; onResponse handles its reply like flag 0, so another
                            // 219 opens a fresh dialog.
                            netHelper.postRequest(4, HttpManager.addappuser, obj.toString(), null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Also reached after a JSONException, so the dialog closes even when nothing
                    // was posted.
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
        // A failed request only closes the loading dialog and logs the failure; the screen stays
        // open.
        new LoadingDialog(this).dismiss();
        Log.e("FeedbackWorkPlan", "失败！");
    }

    /**
     * Expects workfolw JSON and returns its list of approval nodes.
     */
    protected List<workfolwID> parseList1(String jsonStr) {
        return GsonTools.changeGsonToBean(jsonStr, workfolw.class).getList();
    }

    /**
     * Expects CountBeanList JSON; the list is loosely typed and cast item by item in
     * getDiaLog(List).
     */
    protected List<?> parseList(String jsonStr) {
        return GsonTools.changeGsonToBean(jsonStr, CountBeanList.class).getList();
    }

/**
 * Full-screen popup that shows itself at the bottom of parent as soon as it is constructed, so
 * creating it is enough to display it; each choice dismisses it after starting its image route.
 */
public class PopupWindows extends PopupWindow {
    public PopupWindows(final Context mContext, View parent) {
        View view = View.inflate(mContext, R.layout.item_popupwindows, null);
        view.startAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.fade_ins));
        LinearLayout ll_popup = (LinearLayout) view
                .findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.push_bottom_in_2));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable together with focus lets the popup take the back key and outside
        // touches.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setContentView(view);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        Button bt_album = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button bt_camera = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button bt_cancel = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        // The button with id item_popupwindows_camera starts takePhoto (request 2), and
        // item_popupwindows_Photo below starts photo (request 1).
        bt_album.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                takePhoto();
                dismiss();
            }
        });
        bt_camera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                photo();
                dismiss();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without result data, nothing changes.
        if (data == null) {
            return;
        }
        // Both request codes are handled alike: the original paths are appended to mAlbumFiles,
        // the adapter refreshes if any came back, and the grid height is recomputed through
        // UIUtils.setListViewHeightBasedOnChildren.
        switch (requestCode) {
            case 1:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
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
        }
    }

    /**
     * Builds the Get_FormleaveType address with the saved token as its only query parameter.
     */
    public String getUrl() { // 设置链接地址
        String token = SPUtils.getString("token", "");
        String url =
                HttpManager.Get_FormleaveType + "?token=" +
                        token;
        return url;

    }

    /**
     * Employee request address: the saved token plus id=ID; with the default empty ID, the id
     * parameter is sent empty.
     */
    public String getUrl1() {
        String token = SPUtils.getString("token", "");
        String url = HttpManager.GETEMPL_URL
                + "?token=" + token
                + "&id=" + ID;
        return url;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unregistering matches the register call in initView, and the edit flag is cleared as on
        // the other exits.
        BaseApplication.isEditData = false;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with isDialog true unregisters EventBus and clears the edit flag here, before the
        // default handling finishes the activity; onDestroy repeats both.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isDialog){
                EventBus.getDefault().unregister(this);
                BaseApplication.isEditData = false;
                return super.onKeyDown(keyCode, event);
            }else{
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 获取eventbus的实体类
     */
    @Subscribe
    public void getEventBus(ShareUserEvb info) {
        // Events without a user name are ignored. This requires showDialog to have created adapter
        // and rvRecyclerView, and the number is the row index sent by showSharePoint.
        if (info.getUserName() != null) {
            adapter.brands.get(Integer.parseInt(info.getNumber())).setAppUserID(info.getUserId());
            adapter.brands.get(Integer.parseInt(info.getNumber())).setAppUserName(info.getUserName());
            // Setting the adapter and layout manager again redraws the rows with the new approver
            // name.
            rvRecyclerView.setAdapter(adapter);
            rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }
    /**
     * 获取eventbus得实体类
     */
    @Subscribe
    public void getEventBus(EmplLoanInfoListBean.ListBean listBean) {
        // Stores the chosen loan and splits the amount the same way as the amount watcher.
        // Example: repayable 200 and amount 350 deduct 200 and reimburse 150 via
        // UIUtils.calculateProfit, while amount 120 deducts 120 and leaves 0.00. A numeric amount
        // is needed, which the loan_form_tv click checks is not empty.
        payBackPrice = listBean.getPayBackPrice();
        borrowApplyID =listBean.getID();
        loan_form_tv.setText(listBean.getSerialNum());
        if (Double.valueOf(listBean.getPayBackPrice()) >= Double.valueOf(travelcost.getText().toString())) {
            deduction_money_tv.setText(travelcost.getText());
            reimbursement_money_tv.setText("0.00");
        } else {
            deduction_money_tv.setText(listBean.getPayBackPrice());
            reimbursement_money_tv.setText(UIUtils.calculateProfit(Double.valueOf(travelcost.getText().toString()) - Double.valueOf(listBean.getPayBackPrice())));
        }

    }

    /**
     * Shows one row per approval node, with the node name and the chosen approver name; brands is
     * the list passed in, so updates made through it reach node_list.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {
        private final LayoutInflater mInflater;
        private List<workfolwID> brands;
        private Context context;

        public MyRecyclerViewAdapter(Activity context, List<workfolwID> brands) {
            this.mInflater = LayoutInflater.from(context);
            this.context = context;
            this.brands = brands;
        }

        //重写onCreateViewHolder方法，返回一个自定义的ViewHolder
        @Override
        public MyRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.item_common_appuser_node, parent, false);
            MyRecyclerViewAdapter.ViewHolder viewHolder = new MyRecyclerViewAdapter.ViewHolder(v);
            return viewHolder;
        }

        //重写onBindViewHolder方法，修改数据
        @Override
        public void onBindViewHolder(MyRecyclerViewAdapter.ViewHolder holder, final int position) {
            // Tapping the approver field opens the user picker tagged with this row's position;
            // the ShareUserEvb subscriber then writes the pick into this row.
            holder.empl_et.setText(brands.get(position).getAppUserName());
            holder.node_tv.setText(brands.get(position).getNodeName());
            holder.empl_et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSharePoint(position + "");
                }
            });
        }

        //返回条目总数
        @Override
        public int getItemCount() {
            // A null node list shows zero rows instead of failing.
            return (brands == null) ? 0 : brands.size();
        }

        //自定义ViewHolder，加载item布局
        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView empl_et;
            private TextView node_tv;

            public ViewHolder(View itemView) {
                super(itemView);
                node_tv = (TextView) itemView.findViewById(R.id.node_tv);
                empl_et = (TextView) itemView.findViewById(R.id.empl_et);
            }
        }
    }

}
