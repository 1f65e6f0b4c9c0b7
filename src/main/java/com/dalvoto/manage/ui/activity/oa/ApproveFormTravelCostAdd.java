/*
 * Collects and submits a travel-expense reimbursement: a header with applicant and total, an
 * optional deduction against a loan form, and a list of per-trip detail rows with photos. initView
 * wires the views, restores a stored form when the global BaseApplication.isEditData flag is set,
 * and calls getData, whose reply comes back through onResponse keyed by request number. Detail
 * rows live in TravelCostViewAdapter.brands and are filled by focus-gated text watchers and
 * pickers; submitFeedBack validates them and uploads everything. EventBus delivers the picked loan
 * form and picked approvers, and the static flags field carries the deduction switch between
 * handlers.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.loan.EmplLoanInfoListBean;
import com.dalvoto.manage.model.bean.OA.workForm.WF_Form_TravelCost;
import com.dalvoto.manage.model.bean.OA.workForm.WF_Form_TravelCostDetail;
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
import com.dalvoto.manage.ui.adapter.hr.DiaLogAdapter;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.base.FullyLinearLayoutManager;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.KeyboardUtils;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.RecyclerViewSpacesItemDecoration;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.jph.takephoto.model.TImage;

import java.text.ParseException;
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
 * getLayoutId, initView, onResponse and onError override BaseActivity members, and viewHelper and
 * netHelper come from that base; the number passed to netHelper (1 for the employee lookup, 4 for
 * approvers) is the one onResponse switches on.
 */
public class ApproveFormTravelCostAdd extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.deduction_ll)
    LinearLayout deduction_ll;// 是否抵扣借款单
    @BindView(R.id.loan_form_ll)
    LinearLayout loan_form_ll;
    @BindView(R.id.loan_form_tv)
    TextView loan_form_tv;

    private LinearLayout left_bar_ll;// 返回
    private LinearLayout right_bar_ll;// 保存，新增

    private LinearLayout common_select_ll;// 第一个选择

    private LinearLayout common_select_two_ll;// 第二个选择//开始时间
    private TextView common_select_two_top_tv;
    private TextView common_select_two_top_right_tv;// 开始时间时间
    private ImageView common_select_two_top_iv;
    private TextView common_select_two_bottom_tv;
    private TextView common_select_two_bottom_right_tv;// 结束时间时间
    private ImageView common_select_two_bottom_iv;

    private LinearLayout common_select_three_ll;// 第三个选择
    private TextView common_select_three_top_tv;
    private TextView common_select_three_top_right_tv;
    private ImageView common_select_three_top_iv;// 人员
    private TextView common_select_three_bottom_tv;
    private TextView common_select_three_bottom_right_tv;
    private ImageView common_select_three_bottom_iv;// 地点
    private TextView common_select_three_center_tv;
    private TextView common_select_three_center_right_tv;
    private ImageView common_select_three_center_iv;// 时间

    private LinearLayout common_add_top;// 添加
    private LinearLayout common_add_layout;// 添加布局
    private ImageView common_add_left_iv;
    private TextView common_add_title_tv;
    private TextView common_add_et;

    private ImageView common_add_left_iv1;
    private TextView common_add_title_tv1;
    private TextView common_add_et1;

    private TextView totalPrice;
    private TextView cost;

    private TextView depart_ev;// 部门
    private TextView time_tv;// 时间
    private TextView empl_tv;// 申请人

    private ImageView empl_iv;//申请人图标
    private EditText empl_tv_data;//申请人数据
    private ImageView depart_iv;//部门图标
    private EditText depart_tv_data;//部门数据
    private ImageView time_iv;// 时间
    private EditText time_tv_data;//时间数据

    private EditText day_et;
    private EditText amount;
    private ImageView money_iv;// 总金额
    private TextView money_tv;//总金额文字
    private ImageView moneyBig_iv;//总金额大写图标
    private TextView moneyBig_tv;//总金额大写文字
    private EditText money_tv_data;
    private EditText moneyBig_tv_data;

    private GridView images_gv;
    private ImagesAdapter imagesAdapter;

    private TextView depart_tv;// 部门textview

    private EditText content_et;
    private EditText rate_et;// 汇率

    private Button submit_btn;// 添加 提交
    private RelativeLayout vote_item_add_ll;// 隐藏

    private EditText travelcost;// 费用
    private EditText travelplace;// 地点
    private EditText totalprice;// 总金额
    private EditText unitPrice;//传输

    private RecyclerView tcRecyclerView;
    /**
     * Scratch reference to the row being checked in submitFeedBack's loop; it is overwritten on
     * each pass.
     */
    private WF_Form_TravelCostDetail list_date;

    private List<CountBean> List_CountBean;

    private RecyclerView rvRecyclerView;
    private MyRecyclerViewAdapter adapter;
    private List<workfolwID> node_list;
    private List<DiaLogBean> list = new ArrayList<>();//下拉列表
    private List<WF_Form_TravelCostDetail> travelCostDetailList = new ArrayList<>(); // 差旅费用明细
    /**
     * Set only in edit mode from the "travelCostEditData" extra; it is read only in the edit
     * branch of initView, the delete_annex click (a listener set only in that branch) and
     * submitFeedBack when isEditData is set, so it stays null for a new form.
     */
    private WF_Form_TravelCost travelCostEditData = null; //编辑一条差旅费用报销单据

    private TextView state_tv;//单据状态

    /**
     * Local file paths of attached photos, appended in onActivityResult and cleared nowhere in
     * this class; imagesAdapter is built over this list and submitFeedBack uploads it alongside
     * the form parameters.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    private ArrayList<TImage> images;

    private String workId = "";
    private Employee empl = null;
    /**
     * ID is never reassigned in this class, so getUrl1 sends an empty id parameter for the
     * employee lookup.
     */
    private String ID = "";
    private String typeId = "";


    private String shareUserId = ""; // 审核人记录

    private String mTotalPrice = "";
    private String mRemark = "";
    private String mReason = "";
    private String mAmountOfCapital = "";   // 总大写金额

    /**
     * Starts with one blank row so the list has something to bind; the add_line click and edit
     * mode replace it, and submitFeedBack reads whichever instance is current.
     */
    private TravelCostViewAdapter tcadapter = new TravelCostViewAdapter(this);

    private int opsion = 0;

    private List<CountBean> vehilist = new ArrayList<>();

    /**
     * Detail rows serialized as JSON objects joined by "&&&&&"; submitFeedBack empties it before
     * each build so a retried submit does not append to the previous text.
     */
    private String WF_Travelcost_List = "";

    /**
     * Deduction switch: 0 off, 1 on. Being static, one value is shared by every instance of this
     * screen, which is why initView resets it; isComment toggles it, edit data with isDeduct "1"
     * sets it, and the total-price watcher and submitFeedBack read it.
     */
    private static int flags = 0;
    /**
     * onKeyDown swallows the back key only while this is false; it starts true, showDialog sets it
     * true again, and nothing in this class sets it false.
     */
    private boolean isDialog = true;
    /**
     * Loan amount of the picked loan form as a decimal string, used as the cap on the deduction;
     * it stays "0.00" until the loan-form event or edit data sets it, and clearTvData leaves it
     * unchanged.
     */
    private String payBackPrice = "0.00";
    /**
     * Id of the picked loan form, sent as borrowApplyID; cleared by clearTvData whenever deduction
     * is toggled.
     */
    private String borrowApplyID = "";
    /**
     * Created when a submit is sent and dismissed at the top of onResponse and onError, so it
     * closes whichever way the request ends.
     */
    private LoadingDialog loadingDialog;
    @BindView(R.id.deduction_iv)
    ImageView deduction_iv;// 是否抵扣借款单
    @BindView(R.id.deduction_money_tv)
    TextView deduction_money_tv;
    @BindView(R.id.reimbursement_money_tv)
    TextView reimbursement_money_tv;
    @BindView(R.id.delete_annex)
    TextView delete_annex;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_formtravlecost;
    }

    /**
     * Returns null, which getData passes as the request parameters, so the employee lookup carries
     * its data only in the URL from getUrl1.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    protected void initView() {
        // Must run before any @BindView field is touched; deduction_ll, loan_form_tv and the
        // deduction text views are used further down in this method.
        ButterKnife.bind(this);
        //加载订阅
        EventBus.getDefault().register(this);
        // Because flags is static, a value left by a previous instance would otherwise leak into
        // this form; the edit branch below may set it back to 1.
        flags = 0;

        tcRecyclerView = (RecyclerView) viewHelper.getView(R.id.taskChild);
        // RecyclerViewSpacesItemDecoration gets its spacing from this map; only the
        // "bottom_decoration" entry is given, with 15.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("bottom_decoration", 15);
        tcRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(map));
        // Nested scrolling is turned off so the detail list scrolls with the surrounding page
        // instead of on its own.
        tcRecyclerView.setNestedScrollingEnabled(false);

        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);// 标题
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);// 返回
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);// 保存，新增

        left_bar_ll.setVisibility(View.VISIBLE);
        // 返回
        left_bar_ll.setOnClickListener(this);
        right_bar_ll.setVisibility(View.VISIBLE);
        time_tv = (TextView) viewHelper.getView(R.id.time_tv);// 时间
        empl_tv = (TextView) viewHelper.getView(R.id.empl_tv);// 申请人
        depart_ev = (TextView) viewHelper.getView(R.id.depart_ev);// 部门

        common_add_layout = (LinearLayout) findViewById(R.id.common_add_layout);
        common_add_top = (LinearLayout) findViewById(R.id.add_line);// 添加明细布局
        common_add_top.setVisibility(View.VISIBLE);// 布局显示
        common_add_top.setOnClickListener(this);// 添加outline 监听

        // Holds the detail list; hidden until the add_line click, or edit data with rows, shows
        // it.
        vote_item_add_ll = (RelativeLayout) viewHelper.getView(R.id.vote_item_add_ll);// 明细布局
        // 是否抵扣借款单点事件
        deduction_ll.setOnClickListener(this);

        // Tapping the loan-form text goes to onClick, which opens SelectEmplLoanInfoActivity only
        // once a total has been entered.
        loan_form_tv.setOnClickListener(this);
        //金额
        totalprice = (EditText) viewHelper.getView(R.id.totalPrice);
        cost = (TextView) viewHelper.getView(R.id.cost);

        //判断是否有添加过TextWatcher 有就清除
        if (totalprice.getTag() instanceof TextWatcher) {
            // Only a TextWatcher kept in the view's tag is removed; the watcher added below is not
            // put into the tag.
            totalprice.removeTextChangedListener((TextWatcher) totalprice.getTag());
        }
        // 限制输入两位小数
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts input to two decimals: for "12.345", indexOf(".") is 2 and 6 - 1 - 2 = 3 >
                // 2, so the text becomes subSequence(0, 5) = "12.34" and the cursor moves to the
                // end. The setText re-enters this watcher, but the new text passes the check, so
                // it does not loop.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        totalprice.setText(s);
                        totalprice.setSelection(s.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 数字转大写
                cost.setText(UIUtils.digitUppercase(s.toString()));
                // An empty total zeroes both the deduction and the reimbursement. Otherwise the
                // split is recomputed only with deduction on, a loan form chosen and text other
                // than a lone ".", which Double.valueOf would reject. With payBackPrice "300" and
                // total "500" the deduction shows "300" and the reimbursement
                // calculateProfit(200.0); with total "200" the whole "200" is deducted and the
                // reimbursement is "0.00".
                if (totalprice.getText().toString().equals("")) {
                    deduction_money_tv.setText("0.00");
                    reimbursement_money_tv.setText("0.00");
                } else if (flags == 1 && !loan_form_tv.getText().equals("") && !totalprice.getText().toString().equals(".")) {
                    if (Double.valueOf(payBackPrice) >= Double.valueOf(totalprice.getText().toString())) {
                        deduction_money_tv.setText(totalprice.getText());
                        reimbursement_money_tv.setText("0.00");
                    } else {
                        deduction_money_tv.setText(payBackPrice);
                        reimbursement_money_tv.setText(UIUtils.calculateProfit(Double.valueOf(totalprice.getText().toString()) - Double.valueOf(payBackPrice)));
                    }
                }
            }
        };
        totalprice.addTextChangedListener(textWatcher);
        //金额 end

        common_add_left_iv = ((ImageView) findViewById(R.id.infor_add_purpose_lay).findViewById(R.id.common_add_left_iv));// 添加明细元素
        // The purpose and remark sections share one item layout, so the same child ids are looked
        // up under each container id to get separate views.
        common_add_title_tv = ((TextView) findViewById(R.id.infor_add_purpose_lay).findViewById(R.id.common_add_title_tv));// 添加明细元素
        common_add_title_tv.setText("申请事由");
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_et = ((TextView) findViewById(R.id.infor_add_purpose_lay).findViewById(R.id.common_add_et));// 添加明细元素

        common_add_left_iv1 = ((ImageView) findViewById(R.id.infor_add_remark_lay).findViewById(R.id.common_add_left_iv));// 添加明细元素
        common_add_title_tv1 = ((TextView) findViewById(R.id.infor_add_remark_lay).findViewById(R.id.common_add_title_tv));// 添加明细元素
        common_add_title_tv1.setText("备注");
        common_add_left_iv1.setImageResource(R.mipmap.midimage1314);
        common_add_et1 = ((TextView) findViewById(R.id.infor_add_remark_lay).findViewById(R.id.common_add_et));// 添加明细元素

        submit_btn = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);

        images_gv = (GridView) viewHelper.getView(R.id.images_gv);
        imagesAdapter = new ImagesAdapter(this, mAlbumFiles);
        /** 图片多选结果适配器 */
        images_gv.setAdapter(imagesAdapter);
        /** 图片多选适配器点击事件 */
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View itemView, int index,
                                    long itemId) {
                // 点击显示添加按钮
                if (index == 0) {
                    // Only the first grid cell reacts; constructing PopupWindows shows the
                    // camera/album choice at once, so no reference is kept.
                    new PopupWindows(ApproveFormTravelCostAdd.this,
                            images_gv);
                }
            }
        });

        // 编辑单据
        if(BaseApplication.isEditData) {
            // Edit mode follows the global BaseApplication.isEditData; the left bar, the back key
            // and onDestroy clear it so a later opening starts as a new form.
            title_tv.setText("差旅费用报销编辑");
            Intent intent = new Intent();
            // Edit mode needs both the "travelCostEditData" and "mTravelCost" extras; the lines
            // below use them without a null check.
            travelCostEditData = (WF_Form_TravelCost) getIntent().getSerializableExtra("travelCostEditData");
            travelCostDetailList = (List<WF_Form_TravelCostDetail>) getIntent().getSerializableExtra("mTravelCost");

            // This setText runs the total-price watcher while flags is still 0, so no split is
            // computed from it; the stored deduction figures are shown further down instead.
            totalprice.setText(travelCostEditData.getTotalPrice());
            cost.setText(travelCostEditData.getAmountOfCapital());
            common_add_et.setText(travelCostEditData.getReason());
            common_add_et1.setText(travelCostEditData.getRemark());

            // With stored rows the list is shown and the add prompt hidden; with none the prompt
            // stays so the user can start the first row.
            if (travelCostDetailList.size() != 0) {
                vote_item_add_ll.setVisibility(View.VISIBLE);
                common_add_layout.setBackgroundColor(getResources().getColor(R.color.transparent));
                common_add_top.setVisibility(View.GONE);
                // The adapter wraps the list from the extra directly, so row edits write into that
                // list.
                tcadapter = new TravelCostViewAdapter(this, travelCostDetailList);
                tcRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                tcRecyclerView.setAdapter(tcadapter);
            } else {
                common_add_top.setVisibility(View.VISIBLE);
                vote_item_add_ll.setVisibility(View.GONE);
                common_add_layout.setBackground(getResources().getDrawable(R.drawable.withe_bg));
            }
            // Restores the deduction state as saved: switch on, loan number, borrowApplyID, the
            // stored deduct and expense amounts, and payBackPrice, so a later edit of the total is
            // split against the same loan amount.
            if (travelCostEditData.getIsDeduct().equals("1")) {
                deduction_iv.setImageResource(R.mipmap.select_after_icon);
                loan_form_ll.setVisibility(View.VISIBLE);
                flags = 1;
                loan_form_tv.setText(travelCostEditData.getBorrowSerialNum());
                borrowApplyID = travelCostEditData.getBorrowApplyID();
                deduction_money_tv.setText(travelCostEditData.getDeductPrice());
                reimbursement_money_tv.setText(travelCostEditData.getExpenseAccount());
                payBackPrice = travelCostEditData.getPayBackPrice();
            }
            delete_annex.setVisibility(View.VISIBLE);
            delete_annex.setOnClickListener(this);
        } else {
            title_tv.setText("差旅费用报销申请");
        }

        // Runs in both modes; the reply to request 1 fills applicant, department and date through
        // initData, or closes the screen on failure.
        getData();
    }

    /**
     * Does nothing until the employee lookup has set empl; the date field gets today's date in
     * yyyy-MM-dd form.
     */
    public void initData() {
        if (empl != null) {
            empl_tv.setText(empl.getEmplName());//申请人
            depart_ev.setText(empl.getDepartName());//申请人
            //设置当前日期
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(
                    "yyyy-MM-dd");

            java.util.Date date = new java.util.Date(System.currentTimeMillis());
            time_tv.setText(format.format(date));
        }
    }

    /**
     * Derives a row's deduction amount from its traffic price and vehicle key, rounded to a whole
     * number: keys 1-2 use price / 1.09 * 0.09, keys 3-6 price / 1.03 * 0.03, key 7 price / 1.05 *
     * 0.05, and any other key returns "". For key 1 and "109", 109 / 1.09 = 100, times 0.09 is 9,
     * giving "9"; for key 3 and "206", 200 * 0.03 gives "6". trafficPrice must parse as a float or
     * NumberFormatException is thrown.
     */
    public String getdeprice(int dedType, String trafficPrice) {
        String dedPrice = "";
        if (dedType == 1 || dedType == 2) {
            dedPrice += Math.round(Float.parseFloat(trafficPrice) / 1.09 * 0.09);
        }
        if (dedType == 3 || dedType == 4 || dedType == 5 || dedType == 6) {
            dedPrice += Math.round(Float.parseFloat(trafficPrice) / 1.03 * 0.03);
        }
        if (dedType == 7) {
            dedPrice += Math.round(Float.parseFloat(trafficPrice) / 1.05 * 0.05);
        }
        return dedPrice;
    }

    // 获取用户信息
    public void getData() {
        // checkUrl can stop the request, in which case no reply arrives and the header stays
        // empty; otherwise request number 1 routes the reply to case 1 of onResponse.
        if (!netHelper.checkUrl(getUrl1())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
    }

    public String getUrl() {
        String token = SPUtils.getString("token", "");
        return HttpManager.Get_FormleaveType + "?token=" + token;
    }

    /**
     * The token comes from SPUtils with "" as default and is joined into the query string as is,
     * together with ID.
     */
    public String getUrl1() {
        String token = SPUtils.getString("token", "");
        return HttpManager.GETEMPL_URL + "?token=" + token + "&id=" + ID;
    }

    /**
     * Dismisses the loading dialog first for any reply, then dispatches on the request number. In
     * each case code 200 is success and 103 closes every activity through ActivityCollector and
     * opens login; for submits and approver posts, 219 opens the approver dialog instead of
     * closing; any other code shows the message and finishes.
     */
    @Override
    protected void onResponse(BaseResponse response, int what) {
        super.onResponse(response, what);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        switch (what) {
            case 0: //提交流程发起
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {//token令牌无效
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
            case 1://获取用户信息
                if (response.getCode() == 200) {
                    // A 200 reply without an Employee body closes the screen, since initData would
                    // have nothing to fill.
                    if (response.getDataBean(Employee.class) == null) {
                        finish();
                        return;
                    }
                    empl = response.getDataBean(Employee.class);
                    initData();
                } else if (response.getCode() == 103) {//token令牌无效
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 2: //获取交通工具
                // The CountBean list feeds showSelect, which writes the pick into
                // common_select_three_bottom_right_tv.
                if (response.getCode() == 200) {
                    showSelect(parseList(response.getData()));
                } else if (response.getCode() == 103) {//token令牌无效
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 4://添加审核人
                // Reply to the addappuser post made from showDialog's confirm button; handled like
                // a submit reply.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {//token令牌无效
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
        }
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        // Only logs after dismissing the dialog; the user gets no message and the form stays open
        // for another try.
        super.onError(call, e, id);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        Log.e("FeedbackWorkPlan", "失败！");
    }

    /**
     * Maps the reply data through the CountBeanList wrapper and returns its list, whose elements
     * getDiaLog casts to CountBean.
     */
    protected List<?> parseList(String html) {
        return GsonTools.changeGsonToBean(html, CountBeanList.class).getList();
    }

    /**
     * Same as parseList but through the workfolw wrapper, giving the approver nodes.
     */
    protected List<workfolwID> parseList1(String html) {
        return GsonTools.changeGsonToBean(html, workfolw.class).getList();
    }


    @Override
    public void onClick(View v) {
        // Dispatches every click registered with this activity as the listener.
        switch (v.getId()) {
            case R.id.left_bar_ll: //返回
                // Clearing the global edit flag here keeps a later opening of this screen from
                // starting in edit mode.
                if (BaseApplication.isEditData) {
                    BaseApplication.isEditData = false;
                }
                finish();
                break;
            case R.id.add_line:
                // Replaces any current adapter with a fresh one holding a single blank row, then
                // hides the add prompt since each row has its own add button.
                vote_item_add_ll.setVisibility(View.VISIBLE);
                tcadapter = new TravelCostViewAdapter(this);
                tcRecyclerView.setNestedScrollingEnabled(false);
                tcRecyclerView.setAdapter(tcadapter);
                tcRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
                // 关闭自动添加界面
                common_add_top.setVisibility(View.GONE);
                common_add_layout
                        .setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case R.id.common_select_two_top_right_tv: // 开始时间
                UIUtils.showDateSelect(this, common_select_two_top_right_tv);
                break;
            case R.id.common_select_two_bottom_right_tv: // 结束时间
                UIUtils.showDateSelect(this, common_select_two_bottom_right_tv);
                break;
            case R.id.work_feedback_submit_btn: // 提交
                submitFeedBack();
                break;
            // 是否抵扣借款单点事件
            case R.id.deduction_ll:
                // Passes the current static flags; isComment flips it and clears the loan
                // selection.
                isComment(flags);
                break;
            case R.id.loan_form_tv :
                // A total is required first because the loan-form event handler parses the total
                // with Double.valueOf, which fails on empty text.
                if(!totalprice.getText().toString().equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", SPUtils.getString("userId", ""));
                    startActivity(SelectEmplLoanInfoActivity.class, bundle);
                } else {
                    UIUtils.showToast("总金额不能为空");
                }
                break;
            case R.id.delete_annex : //删除附件
                // Opens DeleteAnnexActivity with the stored attachId; an empty id only shows a
                // toast. travelCostEditData is set here because this listener exists only in edit
                // mode.
                if(!travelCostEditData.getAttachId().equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("attachId", travelCostEditData.getAttachId());
                    startActivity(DeleteAnnexActivity.class,bundle);
                } else {
                    UIUtils.showToast("没有可删除的附件");
                }
                break;
        }
    }

    // 是否抵扣借款单
    private void isComment(int flags) {
        // The parameter shadows the static field, so the branch tests the value passed in while
        // this.flags writes the static one. Both directions clear the picked loan number, id and
        // split so amounts from the old state do not carry over.
        if (flags == 0) {
            deduction_iv.setImageResource(R.mipmap.select_after_icon);
            loan_form_ll.setVisibility(View.VISIBLE);
            this.flags = 1;
            clearTvData();
        } else {
            deduction_iv.setImageResource(R.mipmap.select_pre_icon);
            loan_form_ll.setVisibility(View.GONE);
            this.flags = 0;
            clearTvData();
        }
    }

    /**
     * payBackPrice is left as is; the total-price watcher uses it again only once a loan number is
     * shown, which needs a new pick.
     */
    public void clearTvData() {
        loan_form_tv.setText("");
        borrowApplyID = "";
        deduction_money_tv.setText("");
        reimbursement_money_tv.setText("");
    }

    // 审核人
    private void showSharePoint(String ww) {
        // The "," + row number in NUMBER lets getEventBus(ShareUserEvb) put the picked user on the
        // right node; isMulitSelect false asks for a single user.
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect",false);
        bundle.putString("type", "-3");
        bundle.putString("NUMBER",ww);
        startActivity(SelectMuiltUserLists.class, bundle);
    }

    // 提交差旅费用申请流程
    private void submitFeedBack() {
        // Checks run in order: total present, a loan form picked when deduction is on, reason
        // present, at least one row, then every row's required fields and time order; the first
        // failure shows a toast and nothing is sent.
        Boolean isSubmit = true;
        String totalPrice = totalprice.getText().toString();// 总金额
        String amountOfCapital = cost.getText().toString();// 总大写
        String reason = common_add_et.getText().toString();//申请事由
        String remark = common_add_et1.getText().toString();// 备注

        boolean isCheck = false;
        try {
            // && binds tighter than ||, so this reads (deduction on and a loan number shown) or
            // deduction off.
            if (flags == 1 && !loan_form_tv.getText().toString().equals("")
                    || flags == 0) {
                isCheck = true;
            }
            if (totalPrice.equals("")) {
                UIUtils.showToast("总金额不能为空");
            } else if (!isCheck) { // 借款单
                UIUtils.showToast("请选择借款抵扣表单");
            } else if (reason.equals("")) { // 申请事由
                UIUtils.showToast("申请事由不能为空");
            } else {
                HashMap<String, String> params = new HashMap<>();
                // An empty id marks a new form; in edit mode the stored id goes with the update
                // URL chosen below.
                params.put("id", BaseApplication.isEditData ? travelCostEditData.getId() : "");  //编辑差旅费用报销单据ID
                params.put("token", SPUtils.getString("token", ""));
                params.put("totalPrice", totalPrice);//总金额
                params.put("amountOfCapital", amountOfCapital);//金额大写
                params.put("isDeduct", String.valueOf(flags));//是否抵扣
                // borrowApplyID is the picked loan form's, or the edited form's stored one.
                params.put("borrowApplyID", borrowApplyID);//流程记录借款单ID
                // With deduction off both split amounts are sent as "0", whatever the text views
                // still show.
                params.put("deductPrice", flags == 1 ?  deduction_money_tv.getText().toString(): "0");//抵扣金额
                params.put("notDeductPrice", flags == 1 ? reimbursement_money_tv.getText().toString() : "0");//不抵扣金额
                params.put("reason", reason);//申请事由
                params.put("remark", remark);//备注

                // getItemCount reads brands.size(), so a list emptied by row deletes blocks the
                // submit with a toast.
                try {
                    //差旅费用明细
                    if (tcadapter.getItemCount() != 0) {
                        // 每次提交重新拼接明细
                        WF_Travelcost_List = "";
                        // Rows are checked and serialized in one pass; the first bad row breaks
                        // the loop with isSubmit false, so the partly built string is never sent.
                        for (int j = 0; j < tcadapter.brands.size(); j++) {
                            JSONObject jsonObject1 = new JSONObject();
                            list_date = tcadapter.brands.get(j);
                            // Required per row: times, both places, days, vehicle key, traffic,
                            // subsidy and other prices; stay price, totals, attachment count and
                            // remark may stay empty. Each getter must return non-null, which the
                            // blank rows built by the adapter ensure by using "".
                            if (list_date.getStartTime().equals("") || list_date.getEndTime().equals("") ||
                                    list_date.getStartAddr().equals("") || list_date.getEndAddr().equals("") || list_date.getTravelDays().equals("")
                                    || list_date.getVehicle().equals("") || list_date.getTrafficPrice().equals("") || list_date.getSubsidyPrice().equals("")
                                    || list_date.getOtherPrice().equals("")) {
                                isSubmit = false;
                                UIUtils.showToast("出差费用明细单" + (j + 1) + "中不能为空");
                                break;
                            } else if (!UIUtils.comparetoTime(list_date.getStartTime(), list_date.getEndTime()).equals("true")) {
                                // comparetoTime must return the string "true" for a valid order;
                                // it may also throw ParseException, which the outer catch turns
                                // into a toast.
                                isSubmit = false;
                                UIUtils.showToast("出差费用明细单" + (j + 1) + "中结束时间小于开始时间");
                                break;
                            } else {
                                jsonObject1.put("startTime", list_date.getStartTime());
                                jsonObject1.put("endTime", list_date.getEndTime());
                                jsonObject1.put("startAddr", list_date.getStartAddr());
                                jsonObject1.put("endAddr", list_date.getEndAddr());
                                jsonObject1.put("travelDays", list_date.getTravelDays());
                                jsonObject1.put("vehicle", list_date.getVehicle());
                                jsonObject1.put("trafficPrice", list_date.getTrafficPrice());
                                jsonObject1.put("subsidyPrice", list_date.getSubsidyPrice());
                                jsonObject1.put("stayPrice", list_date.getStayPrice());
                                jsonObject1.put("otherPrice", list_date.getOtherPrice());
                                jsonObject1.put("totalPrice", list_date.getTotalPrice());
                                jsonObject1.put("amountOfCapital", list_date.getAmountOfCapital());
                                jsonObject1.put("dedPrice", list_date.getDedPrice());
                                jsonObject1.put("dedAmountOfCapital", list_date.getDedAmountOfCapital());
                                jsonObject1.put("attachNum", list_date.getAttachNum());
                                jsonObject1.put("remark", list_date.getRemark());
                                // Two rows give {...}&&&&&{...}: the separator goes after every
                                // row but the last.
                                WF_Travelcost_List += jsonObject1.toString();
                            }
                            if (j != tcadapter.brands.size() - 1) {
                                WF_Travelcost_List += "&&&&&";
                            }
                        }
                        params.put("tripChildList", WF_Travelcost_List);
                    } else {
                        isSubmit = false;
                        UIUtils.showToast("至少添加一条差旅费用明细");
                    }
                } catch (JSONException e) {
                    // A JSONException while building rows aborts the whole submit without a
                    // message; only the stack trace is printed.
                    e.printStackTrace();
                    return;
                }
                if (isSubmit) {
                    // Edit mode posts to updateFormTravelCostByID, otherwise saveFormTravelCost;
                    // both send params and the photo paths in mAlbumFiles.
                    if(BaseApplication.isEditData) {
                        netHelper.upLoadImageToServer(HttpManager.updateFormTravelCostByID, params, mAlbumFiles);
                    } else {
                        netHelper.upLoadImageToServer(HttpManager.saveFormTravelCost, params, mAlbumFiles);
                    }
                    // The dialog is created after the upload call and is dismissed by onResponse
                    // or onError.
                    loadingDialog = new LoadingDialog(this);
                    loadingDialog.setMessage("正在提交").show();
                }
            }
        } catch (ParseException e) {
            // Reached only through comparetoTime in the row loop.
            UIUtils.showToast("未填写主任务或子任务的结束时间和开始时间");
            e.printStackTrace();
        }
    }

    /**
     * 选择下拉框
     */
    public void showSelect(List<?> countBeanList) {
        // Shows the converted list through UIUtils.showSelectDialog and writes the pick into
        // common_select_three_bottom_right_tv.
        UIUtils.showSelectDialog(this, getDiaLog(countBeanList),
                common_select_three_bottom_right_tv);
    }

    /**
     * 将获取的值转换为自定义DialogList
     */
    private List<DiaLogBean> getDiaLog(List<?> countBeanList) {
        // Each CountBean becomes a DiaLogBean keyed by its value as text and labelled by its text;
        // any element that is not a CountBean fails the cast.
        List<DiaLogBean> dialogBeanList = new ArrayList<>();
        for (int index = 0; index < countBeanList.size(); index++) {
            CountBean countBean = (CountBean) countBeanList.get(index);
            DiaLogBean diaLogBean = new DiaLogBean();
            if (index == countBeanList.size()) {
                diaLogBean.setKey("");
            } else {
                diaLogBean.setKey(countBean.getValue() + "");
            }
            diaLogBean.setValue(countBean.getText());
            dialogBeanList.add(diaLogBean);
        }
        return dialogBeanList;
    }

    // 获取相册图片
    public void photo() {
        // The request code equals the flags extra (1 album, 2 camera); onActivityResult handles
        // both the same way.
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 1);
        startActivityForResult(intent, 1);
    }

    // 调用系统相机拍照
    public void takePhoto() {
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 2);
        startActivityForResult(intent, 2);
    }

    /**
     * Building an instance shows it: the constructor inflates item_popupwindows, animates it,
     * fills the screen from the bottom of parent and wires camera, album and cancel, each of which
     * dismisses the popup.
     */
    public class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));

            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            // A background drawable plus focusable lets the popup close on an outside touch or the
            // back key.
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
                    takePhoto();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    // DatePicket 时间选择器
    public void showDateSelect(Context activity, final EditText textView, final int position, final int square) {
        // Shows year to minute (seconds hidden) and on confirm writes the formatted date into the
        // field and into row position: square 1 sets start time, any other value sets end time.
        // position is the index captured when the row was bound.
        TimePickerView pvTime = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                textView.setText(UIUtils.getDate(date));
                if (square == 1) {
                    tcadapter.brands.get(position).setStartTime(UIUtils.getDate(date));
                } else {
                    tcadapter.brands.get(position).setEndTime(UIUtils.getDate(date));
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false})//年月日时分秒 的显示与否，不设置则默认全部显示
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();

        pvTime.show();
    }

    // 交通工具选择（列表对话框）
    private void showSelectDialog(Context context, final List<DiaLogBean> list, final EditText textView, final int position) {
        // List dialog variant: the picked label becomes the text, its key goes into the hint and
        // both go into the row. The date7 click passes ApproveFormTravelCostAdd.this, so Java
        // picks the more specific Activity overload below instead of this one.
        DiaLogAdapter diaLogAdapter = new DiaLogAdapter(context, list);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("请选择")
                .setAdapter(diaLogAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        textView.setText(list.get(which).getValue());
                        textView.setHint(list.get(which).getKey());
                        tcadapter.brands.get(position).setVehicle(list.get(which).getKey());
                        tcadapter.brands.get(position).setVehicleName(list.get(which).getValue());
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    ///交通工具选择
    private void showSelectDialog(Activity activity, List<DiaLogBean> list, final EditText textView, int position) {
        // Hides the keyboard, then shows a wheel of the labels; options1 indexes list.
        KeyboardUtils.hideKeyboard(activity);
        OptionsPickerView pvNoLinkOptions = new OptionsPickerView.Builder(activity, (options1, option2, options3, v) -> {
                    textView.setHint(list.get(options1).getKey());
                    // A bean with a non-empty count shows its label with the remaining days and
                    // does not update the row; otherwise the label and key go into the field and
                    // the row. The hint always gets the key, and textWatcher8 reads it as the
                    // vehicle key for getdeprice. getCount() must not be null here.
                    if (!list.get(options1).getCount().equals("")) {
                        textView.setText(list.get(options1).getValue() + "(剩余" + list.get(options1).getCount() + "天" + ")");
                    } else {
                        textView.setText(list.get(options1).getValue());
                        textView.setHint(list.get(options1).getKey());
                        tcadapter.brands.get(position).setVehicle(list.get(options1).getKey());
                        tcadapter.brands.get(position).setVehicleName(list.get(options1).getValue());
                    }
                }).setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleText("")
                .build();

        List<String> strings = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            strings.add(list.get(i).getValue());
        }
        pvNoLinkOptions.setPicker(strings);
        pvNoLinkOptions.show();
    }

    /**
     * 交通工具列表
     */
    private List<DiaLogBean> getDiaLog() {
        // Keys are 1-based positions: "航空" gets "1", "铁路" "2", up to "一级高速公路" "7", in the same
        // order as the labels listed by the date7 click.
        List<DiaLogBean> list = new ArrayList<>();
        String[] data = {"航空", "铁路", "公路", "水路", "滴滴", "高速公路通行费", "一级高速公路"};
        for (int index = 0; index < data.length; index++) {
            DiaLogBean diaLogBean = new DiaLogBean();
            diaLogBean.setKey((index + 1) + "");
            diaLogBean.setValue(data[index]);
            list.add(diaLogBean);
        }
        return list;
    }

    private void showDialog() { //实现dialog
        // The dialog cannot be cancelled, so the confirm button is the only way out; its node list
        // comes from the last 219 reply.
        final View v = LayoutInflater.from(this).inflate(R.layout.add_appuser_dialog, null, false);//自定义布局
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(v)
                .setCancelable(false)
                .create();
        Button btn = (Button) v.findViewById(R.id.buttonPositive);
        rvRecyclerView = (RecyclerView) v.findViewById(R.id.appuserNode);
        adapter = new MyRecyclerViewAdapter(this, node_list);
        rvRecyclerView.setAdapter(adapter);
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Requires the global BaseApplication.isPerson; then every node becomes a JSON object, and
        // a node with no appUserID keeps the dialog open with a toast naming it. Otherwise the
        // list is posted as request 4 and the dialog closes, also when the list is empty or a
        // JSONException was caught.
        btn.setOnClickListener(new View.OnClickListener() { //点击确定按钮
            @Override
            public void onClick(View v) {
                //判断审核人员是否选择
                if (BaseApplication.isPerson) {
                    //添加审核人
                    JSONArray args = new JSONArray();
                    try {
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            JSONObject object = new JSONObject();
                            object.put("appUserId", adapter.brands.get(i).getAppUserID());
                            object.put("workFlowId", adapter.brands.get(i).getWorkFlowId());
                            object.put("nodeName", adapter.brands.get(i).getNodeName());
                            object.put("nodeID", adapter.brands.get(i).getNodeID());
                            object.put("applyFormId", adapter.brands.get(i).getApplyFormId());
                            args.put(i, object);
                        }
                        // Missing approvers are checked only after all objects are built, so the
                        // toast can name the node from args.
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            if (adapter.brands.get(i).getAppUserID() == null) {
                                UIUtils.showToast("请选择" + args.getJSONObject(i).get("nodeName").toString() + "审批人");
                                return;
                            }
                        }
                        if (adapter.brands.size() > 0) {
                            JSONObject object = new JSONObject();
                            object.put("token", SPUtils.getString("token", ""));
                            object.put("workFlowIdList", args);
                            netHelper.postRequest(4, HttpManager.addappuser, object.toString(), null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss(); //关闭dialog
                } else {
                    UIUtils.showToast("请选择审批人");
                }
            }
        });
        dialog.show();
        isDialog = true;
    }

    /**
     * The approver picked in SelectMuiltUserLists for a node row; its number is the row that
     * MyRecyclerViewAdapter sent, after a comma (",2" for the third node).
     */
    @Subscribe
    public void getEventBus(ShareUserEvb evb) {
        // Events without a user name are ignored; adapter and rvRecyclerView must already exist
        // from showDialog.
        if (evb.getUserName() != null) {
            int row = Integer.parseInt(evb.getNumber().substring(1));
            adapter.brands.get(row).setAppUserID(evb.getUserId());
            adapter.brands.get(row).setAppUserName(evb.getUserName());
            // Setting the adapter again rebinds every row so the new name shows.
            rvRecyclerView.setAdapter(adapter);
        }
    }

    //接收EventBus传参数方法
    @Subscribe
    public void getEventBus(EmplLoanInfoListBean.ListBean data) {
        // Stores the loan amount and id and shows the serial number, then splits like the
        // total-price watcher but without checking flags or empty text, so the total must already
        // parse as a number. With payBackPrice "800" and total "500" the deduction shows "500" and
        // the reimbursement "0.00".
        payBackPrice = data.getPayBackPrice();
        borrowApplyID = data.getID();
        loan_form_tv.setText(data.getSerialNum());
        if (Double.valueOf(data.getPayBackPrice()) >= Double.valueOf(totalprice.getText().toString())) {
            deduction_money_tv.setText(totalprice.getText());
            reimbursement_money_tv.setText("0.00");
        } else {
            deduction_money_tv.setText(data.getPayBackPrice());
            reimbursement_money_tv.setText(UIUtils.calculateProfit(Double.valueOf(totalprice.getText().toString()) - Double.valueOf(data.getPayBackPrice())));
        }
    }

    //差旅费用明细列表
    public class TravelCostViewAdapter extends RecyclerView.Adapter<TravelCostViewAdapter.ViewHolder> {

        /**
         * Adapter over brands, the list of detail rows that submitFeedBack reads and that row
         * watchers and pickers write into; context inflates the row layout.
         */
        private Context context;
        private List<WF_Form_TravelCostDetail> brands;

        /**
         * Uses the given list as brands without copying it.
         */
        public TravelCostViewAdapter(Activity context, List<WF_Form_TravelCostDetail> brands) {
            super();
            this.context = context;
            this.brands = brands;
        }

        /**
         * Starts with one row whose fields are all "", so the equals("") checks in binding, the
         * totals and submit never meet null.
         */
        public TravelCostViewAdapter(Activity context) {
            super();
            this.context = context;
            brands = new ArrayList<>();
            WF_Form_TravelCostDetail data = new WF_Form_TravelCostDetail();
            data.setStartTime("");
            data.setEndTime("");
            data.setVehicleName("");
            data.setVehicle("");
            data.setRemark("");
            data.setOtherPrice("");
            data.setSubsidyPrice("");
            data.setTrafficPrice("");
            data.setAttachNum("");
            data.setStartAddr("");
            data.setEndAddr("");
            data.setDedPrice("");
            data.setDedAmountOfCapital("");
            data.setAmountOfCapital("");
            data.setStayPrice("");
            data.setTotalPrice("");
            data.setTravelDays("");
            brands.add(data);
        }

        /**
         * date1 to date15 follow the field comments below; the price fields date6, date8, date11
         * and date12 also get UIUtils.addTextChanged.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private EditText date1;
            private EditText date2;
            private EditText date3;
            private EditText date4;
            private EditText date5;
            private EditText date6;
            private EditText date7;
            private EditText date8;
            private EditText date9;
            private EditText date10;
            private EditText date11;
            private EditText date12;
            private EditText date13;
            private EditText date14;
            private EditText date15;
            private TextView textView3;
            private TextView deleteTv;
            private EditText common_et;
            private ImageView common_left_iv;
            private TextView common_title_tv;
            private View add_view_line;
            private LinearLayout addTxt;

            public ViewHolder(View itemView) {
                super(itemView);
                textView3 = (TextView) itemView.findViewById(R.id.textView3);// 标题
                deleteTv = ((TextView) itemView.findViewById(R.id.deleteView));// 删除
                add_view_line = itemView.findViewById(R.id.add_view_line);//线条
                addTxt = (LinearLayout) itemView.findViewById(R.id.add_buton);// 增加
                date1 = (EditText) itemView.findViewById(R.id.data1);// 开始时间
                date2 = (EditText) itemView.findViewById(R.id.data2);// 结束时间
                date3 = (EditText) itemView.findViewById(R.id.data3);// 开始位置
                date4 = (EditText) itemView.findViewById(R.id.data4);// 结束位置
                date5 = (EditText) itemView.findViewById(R.id.data5);// 出差天数
                date6 = (EditText) itemView.findViewById(R.id.data6);// 住宿费
                UIUtils.addTextChanged(date6);
                date7 = (EditText) itemView.findViewById(R.id.data7);// 交通工具
                date8 = (EditText) itemView.findViewById(R.id.data8);// 交通费
                UIUtils.addTextChanged(date8);
                date9 = (EditText) itemView.findViewById(R.id.data9);// 抵扣额
                date10 = (EditText) itemView.findViewById(R.id.data10);// 抵扣额大写
                date11 = (EditText) itemView.findViewById(R.id.data11);// 补助费用
                UIUtils.addTextChanged(date11);
                date12 = (EditText) itemView.findViewById(R.id.data12);// 其他费用
                UIUtils.addTextChanged(date12);
                date13 = (EditText) itemView.findViewById(R.id.data13);// 总金额
                date14 = (EditText) itemView.findViewById(R.id.data14);// 大写
                date15 = (EditText) itemView.findViewById(R.id.data15);// 附件
                common_et = (EditText) itemView.findViewById(R.id.add_et);// 备注
                common_left_iv = ((ImageView) itemView.findViewById(R.id.add_left_iv));// 明细元素
                common_title_tv = ((TextView) itemView.findViewById(R.id.add_title_tv));// 明细标题

            }
        }


        @Override
        public int getItemCount() {
            return brands == null ? 0 : brands.size();
        }

        /**
         * Writes row position into the holder while no watchers are attached (they attach only
         * while a field is focused), then wires delete, add, the per-field watchers and the
         * pickers, all capturing position.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // 赋值
            holder.common_left_iv.setImageResource(R.mipmap.midimage1314);
            holder.common_title_tv.setText("费用明细备注");
            holder.date1.setText(brands.get(position).getStartTime());// 开始时间
            holder.date2.setText(brands.get(position).getEndTime());// 结束时间
            holder.date3.setText(brands.get(position).getStartAddr());// 开始地点
            holder.date4.setText(brands.get(position).getEndAddr());// 结束地点
            holder.date5.setText(brands.get(position).getTravelDays());// 出差天数
            holder.date6.setText(brands.get(position).getStayPrice());// 住宿费
            holder.date8.setText(brands.get(position).getTrafficPrice());// 交通费
            holder.date7.setText(brands.get(position).getVehicleName());
            // The vehicle key is put in the hint only once a vehicle name is set; getVehicleName
            // must not be null.
            if (!brands.get(position).getVehicleName().equals("")) {
                holder.date7.setHint(brands.get(position).getVehicle());
            }

            holder.date9.setText(brands.get(position).getDedPrice());// 抵扣额
            holder.date11.setText(brands.get(position).getSubsidyPrice());// 补助费用
            holder.date10.setText(brands.get(position).getDedAmountOfCapital());// 抵扣额大写
            holder.date12.setText(brands.get(position).getOtherPrice());// 其他费用
            holder.date13.setText(brands.get(position).getTotalPrice());
            holder.date14.setText(brands.get(position).getAmountOfCapital());
            holder.date15.setText(brands.get(position).getAttachNum());// 附出差条目数
            holder.common_et.setText(brands.get(position).getRemark());// 备注
            holder.common_et.setHint("请输入费用明细备注...");
            holder.textView3.setText("差旅费用报销明细(" + (position + 1) + ")");

            // Blank row prepared for the add button below; a new one is built on each bind.
            final WF_Form_TravelCostDetail data = new WF_Form_TravelCostDetail();
            data.setStartTime("");
            data.setEndTime("");
            data.setVehicleName("");
            data.setVehicle("");
            data.setRemark("");
            data.setOtherPrice("");
            data.setSubsidyPrice("");
            data.setTrafficPrice("");
            data.setAttachNum("");
            data.setStartAddr("");
            data.setEndAddr("");
            data.setDedPrice("");
            data.setDedAmountOfCapital("");
            data.setAmountOfCapital("");
            data.setStayPrice("");
            data.setTotalPrice("");
            data.setTravelDays("");

            // Only the last row shows the add button and its line.
            if (position == (brands.size() - 1)) {//如果到了最后一条数据
                holder.addTxt.setVisibility(View.VISIBLE);
                holder.add_view_line.setVisibility(View.VISIBLE);
            } else {
                holder.addTxt.setVisibility(View.GONE);
                holder.add_view_line.setVisibility(View.GONE);
            }
            //删除单条差旅费用明细
            holder.deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes by the position captured at bind; the full notifyDataSetChanged
                    // rebinds every row so the captured positions match the list again.
                    brands.remove(position);//删除数据源,移除集合中当前下标的数据
                    notifyItemRemoved(position);//刷新被删除的地方
                    notifyDataSetChanged();
                    //判断是否为空 ，空的话显示添加布局
                    if (brands.size() == 0) {
                        // With no rows left the add prompt returns; the next add_line click
                        // rebuilds the adapter.
                        common_add_top.setVisibility(View.VISIBLE);
                        common_add_layout.setBackground(getResources().getDrawable(R.drawable.withe_bg));
                    }
                }

            });
            // 添加outline
            holder.addTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Inserts after the holder's current position and rebinds all rows.
                    brands.add(holder.getAdapterPosition() + 1, data);//增加一条数据
                    notifyItemRemoved(holder.getAdapterPosition() + 1);
                    notifyDataSetChanged();
                }
            });
            //开始位置
            TextWatcher textWatcher3 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The focus check is a second guard next to addTextChangedListener: only user
                    // edits in the focused field reach the row.
                    if (holder.date3.hasFocus()) {
                        brands.get(position).setStartAddr(s.toString());
                    }
                }
            };
            //结束位置
            TextWatcher textWatcher4 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (holder.date4.hasFocus()) {
                        brands.get(position).setEndAddr(s.toString());
                    }
                }
            };
            //出差天数
            TextWatcher textWatcher5 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (holder.date5.hasFocus()) {
                        brands.get(position).setTravelDays(s.toString());
                    }
                }
            };

            //住宿费
            TextWatcher textWatcher6 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (holder.date6.hasFocus()) {
                        // Stores the stay price, then rebuilds the row total from stay, traffic,
                        // subsidy and other prices, skipping empty ones; the deduction amount is
                        // not included.
                        brands.get(position).setStayPrice(s.toString());
                        //各项为空时不计入合计
                        String allPrice = "";
                        // Each price is rounded through calculateProfit and parsed back before
                        // adding. allPrice is "" + double, so stay "100" and traffic "50" give
                        // "150.0", which goes into date13, the row total and, uppercased, date14
                        // and amountOfCapital.
                        double price = 0.00;
                        if (!brands.get(position).getStayPrice().equals("")) {
                            price += Double.valueOf(UIUtils.calculateProfit(Double.valueOf(brands.get(position).getStayPrice())));//住宿费
                        }
                        if (!brands.get(position).getTrafficPrice().equals("")) {
                            price += Double.valueOf(UIUtils.calculateProfit(Double.valueOf(brands.get(position).getTrafficPrice())));//交通费
                        }
                        if (!brands.get(position).getSubsidyPrice().equals("")) {
                            price += Double.valueOf(UIUtils.calculateProfit(Double.valueOf(brands.get(position).getSubsidyPrice())));// 补助费
                        }
                        if (!brands.get(position).getOtherPrice().equals("")) {
                            price += Double.valueOf(UIUtils.calculateProfit(Double.valueOf(brands.get(position).getOtherPrice())));// 其他费用
                        }
                        allPrice += price;
                        brands.get(position).setTotalPrice(allPrice);
                        holder.date13.setText(allPrice);
                        holder.date14.setText(UIUtils.digitUppercase(allPrice));
                        brands.get(position).setAmountOfCapital(UIUtils.digitUppercase(allPrice));
                    }
                }
            };

            //交通费
            TextWatcher textWatcher8 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (holder.date8.hasFocus()) {
                        // The traffic price is taken only once a vehicle is picked; otherwise a
                        // toast shows and the row keeps its old traffic price. Empty text is not
                        // stored either, so clearing the field leaves the last value in the row.
                        if(!holder.date7.getHint().equals("请选择") && !holder.date7.getText().equals("")) {
                            if (!s.toString().equals("")) {
                                // The hint holds the vehicle key from the picker, and
                                // Integer.parseInt needs it numeric. The deduction is shown in
                                // date9, uppercased in date10 and saved in the row before the
                                // total is rebuilt.
                                String dedPrice = getdeprice(Integer.parseInt(holder.date7.getHint().toString()), s.toString());
                                holder.date9.setText(dedPrice);
                                holder.date10.setText(UIUtils.digitUppercase(dedPrice));
                                brands.get(position).setDedPrice(dedPrice);
                                brands.get(position).setDedAmountOfCapital(UIUtils.digitUppercase(dedPrice));
                                // The traffic price is saved before the sum so the new value is
                                // counted.
                                brands.get(position).setTrafficPrice(s.toString());

                                //各项为空时不计入合计
                                String allPrice = "";
                                double price = 0.00;
                                if (!brands.get(position).getStayPrice().equals("")) {
                                    price += Double.valueOf(UIUtils.calculateProfit(Double.valueOf(brands.get(position).getStayPrice())));//住宿费
                                }
                                if (!brands.get(position).getTrafficPrice().equals("")) {
                                    price += Double.valueOf(UIUtils.calculateProfit(Double.valueOf(brands.get(position).getTrafficPrice())));//交通费
                                }
                                if (!brands.get(position).getSubsidyPrice().equals("")) {
                                    price += Double.valueOf(UIUtils.calculateProfit(Double.valueOf(brands.get(position).getSubsidyPrice())));// 补助费
                                }
                                if (!brands.get(position).getOtherPrice().equals("")) {
                                    price += Double.valueOf(UIUtils.calculateProfit(Double.valueOf(brands.get(position).getOtherPrice())));// 其他费用
                                }
                                allPrice += price;
                                brands.get(position).setTotalPrice(allPrice);
                                holder.date13.setText(allPrice);
                                holder.date14.setText(UIUtils.digitUppercase(allPrice));
                                brands.get(position).setAmountOfCapital(UIUtils.digitUppercase(allPrice));
                            }
                        } else {
                            UIUtils.showToast("请先选择交通工具");
                        }
                    }

                }
            };

            //补助费用
            TextWatcher textWatcher11 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (holder.date11.hasFocus()) {
                        // Subsidy follows the same steps as the stay-price watcher: save, then
                        // rebuild the row total.
                        brands.get(position).setSubsidyPrice(s.toString());
                        //各项为空时不计入合计
                        String allPrice = "";
                        double price = 0.00;
                        if (!brands.get(position).getStayPrice().equals("")) {
                            price += Double.valueOf(UIUtils.calculateProfit(Double.valueOf(brands.get(position).getStayPrice())));//住宿费
                        }
                        if (!brands.get(position).getTrafficPrice().equals("")) {
                            price += Double.valueOf(UIUtils.calculateProfit(Double.valueOf(brands.get(position).getTrafficPrice())));//交通费
                        }
                        if (!brands.get(position).getSubsidyPrice().equals("")) {
                            price += Double.valueOf(UIUtils.calculateProfit(Double.valueOf(brands.get(position).getSubsidyPrice())));// 补助费
                        }
                        if (!brands.get(position).getOtherPrice().equals("")) {
                            price += Double.valueOf(UIUtils.calculateProfit(Double.valueOf(brands.get(position).getOtherPrice())));// 其他费用
                        }
                        allPrice += price;
                        brands.get(position).setTotalPrice(allPrice);
                        holder.date13.setText(allPrice);
                        holder.date14.setText(UIUtils.digitUppercase(allPrice));
                        brands.get(position).setAmountOfCapital(UIUtils.digitUppercase(allPrice));
                    }
                }
            };

            //其他费用
            TextWatcher textWatcher12 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (holder.date12.hasFocus()) {
                        // Other price takes the same save-then-sum steps; every price field must
                        // hold text that Double.valueOf accepts, or the sum throws.
                        brands.get(position).setOtherPrice(s.toString());
                        //各项为空时不计入合计
                        String allPrice = "";
                        double price = 0.00;
                        if (!brands.get(position).getStayPrice().equals("")) {
                            price += Double.valueOf(UIUtils.calculateProfit(Double.valueOf(brands.get(position).getStayPrice())));//住宿费
                        }
                        if (!brands.get(position).getTrafficPrice().equals("")) {
                            price += Double.valueOf(UIUtils.calculateProfit(Double.valueOf(brands.get(position).getTrafficPrice())));//交通费
                        }
                        if (!brands.get(position).getSubsidyPrice().equals("")) {
                            price += Double.valueOf(UIUtils.calculateProfit(Double.valueOf(brands.get(position).getSubsidyPrice())));// 补助费
                        }
                        if (!brands.get(position).getOtherPrice().equals("")) {
                            price += Double.valueOf(UIUtils.calculateProfit(Double.valueOf(brands.get(position).getOtherPrice())));// 其他费用
                        }
                        allPrice += price;
                        brands.get(position).setTotalPrice(allPrice);
                        holder.date13.setText(allPrice);
                        holder.date14.setText(UIUtils.digitUppercase(allPrice));
                        brands.get(position).setAmountOfCapital(UIUtils.digitUppercase(allPrice));
                    }
                }
            };
            //附件条目数
            TextWatcher textWatcher15 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (holder.date15.hasFocus()) {
                        // The attachment count is stored as typed.
                        brands.get(position).setAttachNum(s.toString());
                    }
                }
            };
            //备注
            TextWatcher textWatcher7 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (holder.common_et.hasFocus()) {
                        brands.get(position).setRemark(s.toString());
                    }
                }
            };
            // Nine fields sync through watchers; start time, end time and vehicle (date1, date2,
            // date7) are set by pickers instead.
            addTextChangedListener(holder.date3, textWatcher3); // 开始位置
            addTextChangedListener(holder.date4, textWatcher4); // 结束位置
            addTextChangedListener(holder.date5, textWatcher5); // 出差天数
            addTextChangedListener(holder.date6, textWatcher6); // 住宿费
            addTextChangedListener(holder.date8, textWatcher8); // 交通费
            addTextChangedListener(holder.date11, textWatcher11); // 补助费用
            addTextChangedListener(holder.date12, textWatcher12); // 其他费用
            addTextChangedListener(holder.date15, textWatcher15); // 附件条目
            addTextChangedListener(holder.common_et, textWatcher7); // 备注

            // 开始时间
            holder.date1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The keyboard is hidden first so the picker is not covered; square 1 marks
                    // the start time.
                    KeyboardUtils.hideKeyboard(ApproveFormTravelCostAdd.this);
                    // 时间日期弹出框
                    showDateSelect(context, holder.date1, position, 1);
                }
            });
            // 结束时间
            holder.date2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KeyboardUtils.hideKeyboard(ApproveFormTravelCostAdd.this);
                    // 时间日期弹出框
                    showDateSelect(context, holder.date2, position, 2);
                }
            });
            //交通工具下拉列表
            holder.date7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same labels as getDiaLog(); UIUtils.getCustomDiaLog turns them into
                    // DiaLogBeans for the wheel picker.
                    final String[] data = {"航空", "铁路", "公路", "水路", "滴滴", "高速公路通行费", "一级高速公路"};
                    List<DiaLogBean> dialogBeans = UIUtils.getCustomDiaLog(data);
                    showSelectDialog(ApproveFormTravelCostAdd.this, dialogBeans, holder.date7, position);
                }
            });
        }

        /**
         * Attaches the watcher when the field gains focus and removes it on loss, so setText from
         * binding or from the total updates does not write back into brands.
         * setOnFocusChangeListener replaces the previous listener on each rebind.
         */
        public void addTextChangedListener(final EditText editText, final TextWatcher mtext) {
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {

                        editText.addTextChangedListener(mtext);
                    } else {

                        editText.removeTextChangedListener(mtext);
                    }
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.activity_approve_formtravelcostdetial_add, parent, false);
            ViewHolder holder = new ViewHolder(itemView);
            return holder;
        }
    }


    //选择审核人
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {
        /**
         * Rows are approver nodes from node_list; the selection writes appUserID and appUserName
         * into these objects, which showDialog's confirm button reads.
         */
        private Context context;
        private List<workfolwID> brands;

        public MyRecyclerViewAdapter(Activity context, List<workfolwID> brands) {
            super();
            this.context = context;
            this.brands = brands;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView node_tv;
            private TextView empl_et;

            public ViewHolder(View itemView) {
                super(itemView);
                node_tv = (TextView) itemView.findViewById(R.id.node_tv);// 节点名称
                empl_et = (TextView) itemView.findViewById(R.id.empl_et);// 人员
            }
        }

        @Override
        public int getItemCount() {
            return brands == null ? 0 : brands.size();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.empl_et.setText(brands.get(position).getAppUserName());
            holder.node_tv.setText(brands.get(position).getNodeName());
            holder.empl_et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSharePoint("," + position);
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_common_appuser_node, parent, false);
            ViewHolder holder = new ViewHolder(itemView);
            return holder;
        }
    }

    //销毁订阅
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in initView so events stop reaching a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        if(BaseApplication.isEditData){
            BaseApplication.isEditData = false;
        }
    }

    //监听返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is ignored only while isDialog is false. Otherwise the back key clears the global
        // edit flag before normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isDialog) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseApplication.isEditData = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //获取相机相册返回图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data changes nothing.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                // The "images" extra must be present; each picked image's original path is
                // appended, so repeated picks accumulate and nothing filters duplicates. The grid
                // is refreshed only when something was added, and its height is recomputed either
                // way.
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
                // Camera results (request 2) take the same path as album results.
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
}
