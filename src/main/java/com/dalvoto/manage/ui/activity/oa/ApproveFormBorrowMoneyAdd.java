/*
 * Collects a money-borrowing request (urgency, expected return date, amount, reason and picked
 * images) and sends it with the stored token through netHelper.upLoadImageToServer. The global
 * BaseApplication.isEditData flag selects the edit path, which prefills fields from Intent extras
 * and targets the update endpoint; back navigation and onDestroy reset it. On start, an employee
 * request under code 1 fills in name, department and today's date. onResponse routes replies by
 * request code. A 219 result opens a dialog where an approver is picked for each workflow node;
 * picks arrive over EventBus as ShareUserEvb, and confirming posts them under code 4.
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
import android.view.animation.Animation;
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

import java.text.DecimalFormat;
import java.text.NumberFormat;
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

public class ApproveFormBorrowMoneyAdd extends BaseActivity implements View.OnClickListener {
    private EditText day_et;
    private List<DiaLogBean> list = new ArrayList<>();
    private Button submit_btn;
    /**
     * Paths of the picked images. The list is handed to imagesAdapter and sent as the attachments
     * on submit.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    private GridView images_gv;
    private LinearLayout left_bar_ll, right_bar_ll;
    private ImageView common_add_left_iv;
    private TextView common_add_title_tv;
    private ImagesAdapter imagesAdapter;
    private ArrayList<TImage> images;
    private TextView common_add_et;
    private LinearLayout common_select_ll;
    private TextView required_tv;
    private TextView common_select_two_top_tv;
    private TextView common_select_two_bottom_tv;
    private TextView cost_tv;
    private TextView cost;
    private LinearLayout common_cost_layout;
    private String workId = "";
    private EditText costprice;
    private TextView common_select_two_top_right_tv;
    private TextView common_select_two_bottom_right_tv;
    private ImageView common_select_two_top_iv;
    private TextView common_select_three_tv;
    private ImageView common_select_two_bottom_iv;
    private TextView time_tv;
    private TextView empl_tv;
    private TextView depart_ev;
    /**
     * Set from the code-1 response. initData does nothing while it is null.
     */
    private Employee empl = null;
    /**
     * Appended as the id query parameter of the employee request built by getUrl1.
     */
    private String ID = "";
    /**
     * Sent as the form id on submit. It stays empty for a new request and is filled from the ID
     * extra in edit mode.
     */
    private String typeId = "";
    private String shareUserId = "";
    private EditText travelplace;
    private EditText travelcost;
    private TextView state_tv;
    private EditText content_et;
    private EditText rate_et;
    private ImageView common_select_three_top_iv;
    private TextView common_select_three_top_tv;
    private TextView common_select_three_top_right_tv;
    private ImageView common_select_three_bottom_iv;
    private TextView common_select_three_bottom_tv;
    private TextView common_select_three_bottom_right_tv;
    private ImageView common_select_three_center_iv;
    private TextView common_select_three_center_tv;
    private TextView common_select_three_center_right_tv;
    private LinearLayout common_select_three_ll;
    private List<CountBean> List_CountBean;
    private LinearLayout common_select_two_ll;
    /**
     * These prefill values are read from Intent extras in edit mode only. submitFeedBack declares
     * locals with the same names and reads the views again, so it sends what the views hold, not
     * these fields.
     */
    private String urgentLeaveName = "";
    private String urgentLeave = "";
    private String giveBackDate = "";
    private String payBackPrice = "";
    private String price = "";
    private String amountOfCapital = "";
    private String reason = "";
    /**
     * A non-empty attachId lets the delete_annex click open DeleteAnnexActivity with it. Only edit
     * mode sets it.
     */
    private String attachId = "";
    @BindView(R.id.delete_annex)
    TextView delete_annex;
    /**
     * Workflow nodes parsed from a 219 response. showDialog lists them so an approver can be
     * chosen for each.
     */
    private List<workfolwID> node_list;
    private RecyclerView rvRecyclerView;
    /**
     * Created in showDialog. getEventBus reads and re-attaches it, so it must exist before a
     * ShareUserEvb arrives.
     */
    private MyRecyclerViewAdapter adapter;
    /**
     * onKeyDown lets the Back key through only while this is true. showDialog sets it to true.
     */
    private boolean isDialog = true;

    /**
     * Wires the views, sets up the amount watcher and the image grid, prefills the form in edit
     * mode, and finally requests the employee data. The EventBus registration here is paired with
     * the unregister in onDestroy.
     */
    @Override
    protected void initView() {
        // Must run before the edit branch below uses delete_annex, because delete_annex is filled
        // only by this binding.
        ButterKnife.bind(this);//绑定初始化
        EventBus.getDefault().register(this);//订阅
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        right_bar_ll.setVisibility(View.VISIBLE);
        time_tv = (TextView) viewHelper.getView(R.id.time_tv);
        empl_tv = (TextView) viewHelper.getView(R.id.empl_tv);
        depart_ev = (TextView) viewHelper.getView(R.id.depart_ev);
        day_et = (EditText) viewHelper.getView(R.id.day_et);
        // Both row blocks sit inside the common_select_time include, so they are looked up through
        // it. The one-row block is hidden and the two-row block is shown.
        common_select_ll = (LinearLayout) this.findViewById(R.id.common_select_time).findViewById(R.id.common_select_ll);
        common_select_ll.setVisibility(View.GONE);
        common_select_two_ll = (LinearLayout) this.findViewById(R.id.common_select_time).findViewById(R.id.common_select_two_ll);
        common_select_two_ll.setVisibility(View.VISIBLE);
        required_tv = (TextView) this.findViewById(R.id.infor_add_remark_lay).findViewById(R.id.required_tv);
        required_tv.setVisibility(View.VISIBLE);
        /***紧急申请******/
        common_select_two_top_iv = (ImageView) viewHelper.getView(R.id.common_select_two_top_iv);
        common_select_two_top_iv.setImageResource(R.mipmap.start_time_icon);
        common_select_two_top_tv = (TextView) viewHelper.getView(R.id.common_select_two_top_tv);
        common_select_two_top_tv.setText("紧急程度");
        // submitFeedBack sends this view's hint, not its text, as urgentLeave. Its text only has
        // to be non-empty. Edit mode puts the saved key into the hint and the saved name into the
        // text.
        common_select_two_top_right_tv = (TextView) viewHelper.getView(R.id.common_select_two_top_right_tv);
        common_select_two_top_right_tv.setHint("请选择");
        common_select_two_top_right_tv.setOnClickListener(this);
        /*******预计归还时间*******/
        common_select_two_bottom_iv = (ImageView) viewHelper.getView(R.id.common_select_two_bottom_iv);
        common_select_two_bottom_iv.setImageResource(R.mipmap.share_point_icon);
        common_select_two_bottom_tv = (TextView) viewHelper.getView(R.id.common_select_two_bottom_tv);
        common_select_two_bottom_tv.setText("预计归还日期");
        // Holds the chosen return date as text. showShiftSelect fills it, and submit sends it as
        // giveBackDate.
        common_select_two_bottom_right_tv = (TextView) viewHelper.getView(R.id.common_select_two_bottom_right_tv);
        common_select_two_bottom_right_tv.setHint("请选择");
        common_select_two_bottom_right_tv.setOnClickListener(this);
        /**********金额*******/
        common_cost_layout = (LinearLayout) viewHelper.getView(R.id.common_cost_layout2);
        common_cost_layout.setVisibility(View.VISIBLE);
        common_select_three_tv = (TextView) viewHelper.getView(R.id.common_select_three_tv);
        common_select_three_tv.setText("应还款金额");
        // cost_tv is looked up through the common_select_time include, while cost is fetched by
        // the same id through viewHelper. The watcher writes the computed repayment into cost_tv
        // and the uppercase amount into cost. Submit sends them as payBackPrice and
        // amountOfCapital.
        cost_tv = (TextView) this.findViewById(R.id.common_select_time).findViewById(R.id.cost);
        costprice = (EditText) viewHelper.getView(R.id.price);
        cost = (TextView) viewHelper.getView(R.id.cost);
        // A TextWatcher kept in the view's tag is removed first, so an older watcher does not run
        // alongside watcher2.
        if (costprice.getTag() instanceof TextWatcher) {
            costprice.removeTextChangedListener(((TextWatcher) costprice.getTag()));
        }

        TextWatcher watcher2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 最多保留两位小数
                if (s.toString().contains(".")) {
                    // Counts the digits after the point. For "12.345" that is 6 - 1 - 2 = 3, which
                    // is more than 2, so the text is cut to indexOf + 3 = 5 characters, giving
                    // "12.34". setText fires the watcher again, but the shorter text passes this
                    // check, so it does not loop. setSelection keeps the cursor at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        costprice.setText(s);
                        costprice.setSelection(s.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the truncation above. cost gets the amount in
                // uppercase form. cost_tv gets the calculateProfit result with at most two
                // decimals: a result of 1500.256 shows as "1500.26", and 1500.0 shows as "1500".
                // Empty input, or a lone point, clears both amounts.
                if (s.toString().equals(".")) {
                    cost.setText("");
                    cost_tv.setText("");
                    return;
                }
                cost.setText(UIUtils.digitUppercase(s.toString()));
                if (!s.toString().equals("")) {
                    NumberFormat nf = new DecimalFormat("#.##");
                    cost_tv.setText(nf.format(Double.valueOf(UIUtils.calculateProfit(Double.valueOf(s.toString())))));
                } else {
                    cost_tv.setText("");
                }
            }
        };
        costprice.addTextChangedListener(watcher2);
        /**************申请理由******************************/
        common_add_left_iv = (ImageView) viewHelper.getView(R.id.common_add_left_iv);
        common_add_title_tv = (TextView) viewHelper.getView(R.id.common_add_title_tv);
        common_add_title_tv.setText("申请事由");
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_et = (TextView) viewHelper.getView(R.id.common_add_et);
        common_add_et.setHint("请输入申请事由...");
        /******提交按钮*********/
        submit_btn = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);
        images_gv = (GridView) viewHelper.getView(R.id.images_gv);
        imagesAdapter = new ImagesAdapter(this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the first grid cell reacts. It opens PopupWindows anchored at images_gv to
                // choose between camera and album; other cells do nothing here.
                if (position == 0) {
                    new PopupWindows(ApproveFormBorrowMoneyAdd.this, images_gv);
                }
            }
        });
        // In edit mode the caller must supply these extras. getExtras() is null for an Intent with
        // no extras, and the getString calls would then throw.
        if (BaseApplication.isEditData) {
            title_tv.setText("借款流程编辑");
            Intent intent = getIntent();
            typeId = intent.getExtras().getString("ID");
            urgentLeaveName = intent.getExtras().getString("urgentLeaveName");
            urgentLeave = intent.getExtras().getString("urgentLeave");
            giveBackDate = intent.getExtras().getString("giveBackDate");
            payBackPrice = intent.getExtras().getString("payBackPrice");
            price = intent.getExtras().getString("price");
            amountOfCapital = intent.getExtras().getString("amountOfCapital");
            reason = intent.getExtras().getString("reason");
            attachId = intent.getExtras().getString("attachId");

            common_select_two_top_right_tv.setText(urgentLeaveName);
            common_select_two_top_right_tv.setHint(urgentLeave);
            common_select_two_bottom_right_tv.setText(giveBackDate);
            // setText fires watcher2, which recomputes cost and cost_tv. The next two lines then
            // overwrite both with the saved payBackPrice and amountOfCapital, so the saved values
            // are the ones shown.
            costprice.setText(price);
            cost_tv.setText(payBackPrice);
            cost.setText(amountOfCapital);
            common_add_et.setText(reason);
            // delete_annex is shown and given a click handler only in edit mode.
            delete_annex.setVisibility(View.VISIBLE);
            delete_annex.setOnClickListener(this);
        } else {
            title_tv.setText("借款流程申请");
        }
        // Runs in both modes, after all views are wired, because the reply's initData writes to
        // empl_tv, depart_ev and time_tv.
        getData();
    }

    /**
     * Called from the code-1 response. It fills name and department, and sets the date to today as
     * yyyy-MM-dd in the device's default time zone.
     */
    public void initData() {
        if (empl != null) {
            empl_tv.setText(empl.getEmplName());
            depart_ev.setText(empl.getDepartName());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = new Date(System.currentTimeMillis());
            time_tv.setText(formatter.format(curDate));
        }
    }

    /**
     * Builds the Get_FormleaveType URL with the stored token as a query parameter.
     */
    public String getUrl() {
        String token = SPUtils.getString("token", "");
        return HttpManager.Get_FormleaveType + "?token=" + token;
    }

    /**
     * The employee lookup URL used by getData, with the token and ID as query parameters.
     */
    public String getUrl1() {
        String token = SPUtils.getString("token", "");
        return HttpManager.GETEMPL_URL + "?token=" + token + "&id=" + ID;
    }

    /**
     * Skips the request when netHelper.checkUrl rejects the URL. Otherwise the reply comes back in
     * onResponse under code 1. getParameter returns null, so no parameters are passed.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl1())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                // Clears the global edit flag before leaving, so a later reader of the flag sees
                // create mode.
                if (BaseApplication.isEditData) {
                    BaseApplication.isEditData = false;
                }
                finish();
                break;
            case R.id.work_feedback_submit_btn:
                submitFeedBack();
                break;
            case R.id.common_select_two_top_right_tv:
                KeyboardUtils.hideKeyboard(this);
                // Offers the three fixed urgency choices from getDiaLog(), with
                // common_select_two_top_right_tv as the target view.
                UIUtils.showSelectDialog(this, getDiaLog(), common_select_two_top_right_tv);
                break;
            case R.id.delete_annex:
                // attachId holds the attachment id saved in edit mode, and it is passed on in a
                // bundle. With no id, only a toast is shown.
                if (!attachId.equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("attachId", attachId);
                    startActivity(DeleteAnnexActivity.class, bundle);
                } else {
                    UIUtils.showToast("没有可删除的附件");
                }

                break;
            case R.id.common_select_two_bottom_right_tv:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, common_select_two_bottom_right_tv);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the three fixed urgency options with keys "1", "2" and "3" in list order. In j + 1 +
     * "", the int addition happens first, so j = 0 gives "1", not "01".
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        String[] str = {"普通", "急", "紧急"};
        for (int j = 0; j < str.length; j++) {
            DiaLogBean ElpType = new DiaLogBean();
            ElpType.setKey(j + 1 + "");
            ElpType.setValue(str[j]);
            ElpType.setCount("");
            list.add(ElpType);
        }
        return list;
    }

    /**
     * getEventBus parses the number of a ShareUserEvb as the row index in adapter.brands. The
     * number passed here is therefore the adapter position of the row being filled. The bundle
     * asks for single selection over all roles.
     */
    private void showSharePoint(String number) {
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");//传递参数
        bundle.putBoolean("isMulitSelect", false);//是否多选
        bundle.putString("type", "-3");
        bundle.putString("NUMBER", number);/// 获取第几行数据
        startActivity(SelectMuiltUserLists.class, bundle);
    }

    /**
     * Checks, in order, the amount, the reason, the urgency text and the return date, and toasts
     * at the first empty one. Otherwise it uploads the form and image paths. isEditData picks the
     * update endpoint over the save endpoint, and typeId goes out as id, empty for a new form.
     */
    private void submitFeedBack() {
        String urgentLeave = common_select_two_top_right_tv.getHint().toString();
        String giveBackDate = common_select_two_bottom_right_tv.getText().toString();
        String price = costprice.getText().toString();
        String amountOfCapital = cost.getText().toString();
        String reason = common_add_et.getText().toString();
        if (!price.equals("")) {
            if (!reason.equals("")) {
                if (!common_select_two_top_right_tv.getText().toString().equals("")) {
                    if (!giveBackDate.equals("")) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", typeId);
                        map.put("token", SPUtils.getString("token", ""));
                        map.put("urgentLeave", urgentLeave);
                        map.put("giveBackDate", giveBackDate);
                        // payBackPrice is taken as cost_tv displays it: the two-decimal string
                        // from watcher2, or the saved value in edit mode.
                        map.put("payBackPrice", cost_tv.getText().toString());
                        map.put("price", price);
                        map.put("amountOfCapital", amountOfCapital);
                        map.put("reason", reason);
                        if (BaseApplication.isEditData) {
                            netHelper.upLoadImageToServer(HttpManager.updateFormBorrowMoneyByID, map, mAlbumFiles);
                        } else {
                            netHelper.upLoadImageToServer(HttpManager.Save_FormBorrowMoney, map, mAlbumFiles);
                        }
                        new LoadingDialog(this).setMessage("正在提交").show();
                    } else
                        UIUtils.showToast("请选择预计归还日期");
                } else {
                    UIUtils.showToast("请选择紧急程度");
                }
            } else {
                UIUtils.showToast("申请事由不能为空");
            }
        } else {
            UIUtils.showToast("借款金额不能为空");
        }
    }

    /**
     * Turns a code-2 response list into dialog choices through getDiaLog(List).
     */
    public void showSelect(List<?> list) {
        UIUtils.showSelectDialog(this, getDiaLog(list), common_select_three_bottom_right_tv);
    }

    /**
     * Each element must be a CountBean, or the cast throws ClassCastException. Each choice's key
     * is the value as text and its label is the bean's text.
     */
    private List<DiaLogBean> getDiaLog(List<?> list) {
        List<DiaLogBean> listL = new ArrayList<>();
        for (int j = 0; j < list.size(); j++) {
            CountBean countB = (CountBean) list.get(j);
            DiaLogBean ElpType = new DiaLogBean();
            if (j == list.size()) {
                ElpType.setKey("");
            } else {
                ElpType.setKey(countB.getValue() + "");
            }
            ElpType.setValue(countB.getText());
            ElpType.setCount("");
            listL.add(ElpType);
        }
        return listL;
    }

    /**
     * Opens TestActivity with flags 1 under request code 1. onActivityResult reads the images
     * extra it returns.
     */
    public void photo() {
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 1);
        startActivityForResult(intent, 1);
    }

    /**
     * Same as photo, but with flags 2 under request code 2. The camera button of PopupWindows
     * calls this method.
     */
    public void takePhoto() {
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 2);
        startActivityForResult(intent, 2);
    }


    /**
     * Dispatches by request code. In every case, code 103 shows the message, destroys all
     * activities through ActivityCollector and opens LoginActivity. Any other code without its own
     * branch toasts and closes the screen.
     */
    @Override
    protected void onResponse(BaseResponse baseResponse, int requestCode) {
        super.onResponse(baseResponse, requestCode);
        new LoadingDialog(this).dismiss();
        switch (requestCode) {
            case 0:
                if (baseResponse.getCode() == 200) {
                    UIUtils.showToast(baseResponse.getDes());
                    this.finish();
                } else if (baseResponse.getCode() == 103) {
                    UIUtils.showToast(baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    this.startActivity(LoginActivity.class);
                    finish();
                } else if (baseResponse.getCode() == 219) {
                    UIUtils.showToast(baseResponse.getDes());
                    // A 219 result carries workflow nodes. Instead of finishing, the form stays
                    // open and the approver dialog is shown.
                    node_list = parseList1(baseResponse.getData());
                    showDialog();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                    this.finish();
                }
                break;
            case 1:
                if (baseResponse.getCode() == 200) {
                    // A 200 reply with no Employee data closes the screen, because initData would
                    // have nothing to show.
                    if (baseResponse.getDataBean(Employee.class) == null) {
                        this.finish();
                    } else {
                        empl = baseResponse.getDataBean(Employee.class);
                        initData();
                    }
                } else if (baseResponse.getCode() == 103) {
                    UIUtils.showToast(baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    this.startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                    this.finish();
                }
                break;
            case 2:
                if (baseResponse.getCode() == 200) {
                    showSelect(parseList(baseResponse.getData()));
                } else if (baseResponse.getCode() == 103) {
                    UIUtils.showToast(baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    this.startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                    this.finish();
                }
                break;
            case 4:
                if (baseResponse.getCode() == 200) {
                    UIUtils.showToast(baseResponse.getDes());
                    this.finish();
                } else if (baseResponse.getCode() == 103) {
                    UIUtils.showToast(baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    this.startActivity(LoginActivity.class);
                    finish();
                } else if (baseResponse.getCode() == 219) {
                    UIUtils.showToast(baseResponse.getDes());
                    // A 219 reply to the approver post shows a fresh dialog built from the new
                    // node list.
                    node_list = parseList1(baseResponse.getData());
                    showDialog();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                    this.finish();
                }

                break;
            default:
                break;
        }
    }


    /**
     * Builds a non-cancelable dialog with one row per entry of node_list. Each row opens
     * showSharePoint to pick an approver. Confirming only toasts unless BaseApplication.isPerson
     * is set.
     */
    private void showDialog() {
        final View view = LayoutInflater.from(ApproveFormBorrowMoneyAdd.this).inflate(R.layout.add_appuser_dialog, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.my_dialog_style).setView(view).setCancelable(false).create();
        Button buttonPositive = (Button) view.findViewById(R.id.buttonPositive);
        rvRecyclerView = (RecyclerView) view.findViewById(R.id.appuserNode);
        adapter = new MyRecyclerViewAdapter(this, node_list);
        rvRecyclerView.setAdapter(adapter);
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        buttonPositive.setOnClickListener(new View.OnClickListener() {
            // array is a field of the listener but is rebuilt on every click, so an earlier
            // attempt leaves no entries behind.
            JSONArray array = new JSONArray();

            @Override
            public void onClick(View v) {
                if (BaseApplication.isPerson) {
                    array = new JSONArray();
                    try {
                        // One JSON object per node, at the same index as in adapter.brands, so the
                        // check below can read a node's name by that index.
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            JSONObject json = new JSONObject();

                            json.put("appUserId", adapter.brands.get(i).getAppUserID());
                            json.put("workFlowId", adapter.brands.get(i).getWorkFlowId());
                            json.put("nodeName", adapter.brands.get(i).getNodeName());
                            json.put("nodeID", adapter.brands.get(i).getNodeID());
                            json.put("applyFormId", adapter.brands.get(i).getApplyFormId());
                            array.put(i, json); //把 json添加到数组对象中

                        }
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            // Stops at the first node without an approver and names it in the
                            // toast. Because the return comes before dismiss, the dialog stays
                            // open.
                            if (adapter.brands.get(i).getAppUserID() == null) {
                                JSONObject itemName = array.getJSONObject(i);
                                UIUtils.showToast("请选择" + itemName.get("nodeName").toString() + "审批人");
                                return;
                            }
                        }
                        // An empty node list posts nothing, but the dialog is still dismissed
                        // below.
                        if (adapter.brands.size() > 0) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("token", SPUtils.getString("token", ""));
                            jsonObject.put("workFlowIdList", array);
                            // Sends {token, workFlowIdList} as JSON text under code 4. The reply
                            // is handled in onResponse case 4.
                            netHelper.postRequest(4, HttpManager.addappuser, jsonObject.toString(), null);
                        }

                    } catch (JSONException e) {
                        // A JSON failure is only printed, and the dismiss below still runs.
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                } else {
                    UIUtils.showToast("请选择审批人");
                }
            }
        });
        dialog.show();
        isDialog = true;
    }

    /**
     * Adds only a log line to BaseActivity.onError, whatever the request code. The screen stays
     * open.
     */
    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        new LoadingDialog(this).dismiss();
        Log.e("FeedbackWorkPlan", "失败！");
    }

    /**
     * Parses data with Gson into a workfolw wrapper and returns its list. data must be JSON of
     * that shape.
     */
    protected List<workfolwID> parseList1(String data) {
        workfolw workfolw = GsonTools.changeGsonToBean(data, workfolw.class);
        return workfolw.getList();
    }

    /**
     * Parses data with Gson into a CountBeanList and returns its list, whose elements
     * getDiaLog(List) casts to CountBean.
     */
    protected List<?> parseList(String data) {
        CountBeanList countBeanlist = GsonTools.changeGsonToBean(data, CountBeanList.class);
        return countBeanlist.getList();
    }

    /**
     * Returning null makes getData send the employee request without parameters.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_formborrowmoney;
    }

    /**
     * Results that come without an Intent are ignored. Codes 1 and 2 are handled the same way, and
     * the images extra must be present, or images.size() throws.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ////////通过requestCode判断，放入对应的数据
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                // Appends each image's original path, so repeated picks add to earlier ones
                // instead of replacing them. The grid is refreshed only when something was added,
                // but its height is always recomputed.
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
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the EventBus subscriber registered in initView and resets the global edit
        // flag.
        super.onDestroy();
        EventBus.getDefault().unregister(this);//取消订阅
        BaseApplication.isEditData = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key is swallowed only while isDialog is false. For any other key, or when Back
        // passes, the edit flag is cleared before the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isDialog) {
            return false;
        }
        BaseApplication.isEditData = false;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置GridView的点击事件中的PopupWindow
     */
    public class PopupWindows extends PopupWindow {

        /**
         * Shows itself as soon as it is built: full screen, focusable, at the bottom of Parent.
         * The camera button calls takePhoto, the album button calls photo, and all three buttons
         * dismiss the popup.
         */
        public PopupWindows(Context activity, View Parent) {

            final View contentView = View.inflate(activity, R.layout.item_popupwindows, null);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_ins);
            contentView.startAnimation(animation);
            LinearLayout ll_popup = (LinearLayout) contentView.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setContentView(contentView);
            showAtLocation(Parent, Gravity.BOTTOM, 0, 0);
            Button bt1 = (Button) contentView
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) contentView
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) contentView
                    .findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePhoto();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /*********选人回调********/
    @Subscribe
    public void getEventBus(ShareUserEvb evb) {
        // Only events with a user name apply. The event's number, parsed as an int, picks the row
        // in adapter.brands that gets the user id and name; a non-numeric number throws
        // NumberFormatException. Setting the adapter and layout manager again redraws the list.
        if (evb.getUserName() != null) {
            adapter.brands.get(Integer.parseInt(evb.getNumber())).setAppUserID(evb.getUserId());
            adapter.brands.get(Integer.parseInt(evb.getNumber())).setAppUserName(evb.getUserName());
            rvRecyclerView.setAdapter(adapter);
            rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    /**
     * Lists the workflow nodes, each row showing the node name and its chosen approver. brands is
     * the list that the approver dialog reads back when confirmed.
     */
    public class MyRecyclerViewAdapter extends
            RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

        private List<workfolwID> brands;
        private Context context;

        public MyRecyclerViewAdapter(Activity context,
                                     List<workfolwID> brands) {
            this.context = context;
            this.brands = brands;
        }

        @Override
        public int getItemCount() {
            // A null node list shows no rows.
            return brands == null ? 0 : brands.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.item_common_appuser_node, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.empl_et.setText(brands.get(position).getAppUserName());
            holder.node_tv.setText(brands.get(position).getNodeName());
            holder.empl_et.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showSharePoint("" + position);
                }
            });
        }

        /**
         * Holds the node-name view and the approver view of one row, found once per inflated row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView node_tv;
            private TextView empl_et;
            public ViewHolder(View view) {
                super(view);
                node_tv = (TextView) view.findViewById(R.id.node_tv);
                empl_et = (TextView) view.findViewById(R.id.empl_et);
            }
        }
    }
}
