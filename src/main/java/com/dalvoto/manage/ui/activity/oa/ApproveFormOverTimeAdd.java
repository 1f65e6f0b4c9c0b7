/*
 * Runs a screen for filing a new overtime request or editing one, chosen by the shared static flag
 * BaseApplication.isEditData. initView wires the views and registers with EventBus. In edit mode
 * it pre-fills the fields from intent extras, then calls getData, whose reply (request code 1)
 * fills in the applicant, department and date. submitFeedBack checks the inputs and uploads the
 * form with the image paths in mAlbumFiles. A 219 reply carries workflow nodes, which showDialog
 * lists; approvers picked on another screen come back through getEventBus and are posted as
 * request code 4.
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

import java.math.RoundingMode;
import java.text.DecimalFormat;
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

public class ApproveFormOverTimeAdd extends BaseActivity implements View.OnClickListener {


    private GridView images_gv;
    private LinearLayout right_bar_ll;
    private LinearLayout left_bar_ll;
    private LinearLayout common_select_ll;
    private LinearLayout common_select_two_ll;
    private TextView common_select_two_top_tv;
    private TextView common_select_two_top_right_tv;
    private ImageView common_select_two_top_iv;
    private TextView common_select_two_bottom_tv;
    private TextView common_select_two_bottom_right_tv;
    private ImageView common_select_two_bottom_iv;
    private LinearLayout common_select_three_ll;
    private TextView common_select_three_top_tv;
    private TextView common_select_three_top_right_tv;
    private ImageView common_select_three_top_iv;
    private TextView common_select_three_center_tv;
    private TextView common_select_three_center_right_tv;
    private ImageView common_select_three_center_iv;
    private TextView common_select_three_bottom_tv;
    private TextView common_select_three_bottom_right_tv;
    private ImageView common_select_three_bottom_iv;
    private EditText day_et;
    private EditText rate_et;
    private EditText travelcost;
    private EditText travelplace;
    private EditText totalhour;
    private EditText costPrice;
    private TextView cost;
    private EditText content_et;
    private Button submit_btn;
    private List<DiaLogBean> list = new ArrayList<>();
    /**
     * Local paths of picked or shot images, appended in onActivityResult and sent with the submit
     * upload; imagesAdapter holds this same list.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    private ArrayList<TImage> images;
    private ImagesAdapter imagesAdapter;
    private ImageView common_add_left_iv;
    private TextView common_add_title_tv;
    private TextView common_add_et;
    private TextView required_tv;
    private TextView time_tv, empl_tv, depart_ev;
    private String workId = "";
    /**
     * Set from the request-1 reply; initData does nothing while it is null.
     */
    private Employee empl = null;
    /**
     * Sent as the id query parameter of the employee lookup built in getUrl1.
     */
    private String ID = "";
    private TextView state_tv;
    /**
     * Holds the ID extra in edit mode and stays empty for a new request; submitFeedBack sends it
     * as id.
     */
    private String typeId = "";
    private String shareUserId = "";
    private String totalHours = "";
    private String startTime = "";
    private String endTime = "";
    private String price = "";
    private String amountOfCapital = "";
    private String reason = "";
    /**
     * Workflow nodes from a 219 reply; the dialog adapter keeps this same list, so approvers
     * written into it end up in the posted JSON.
     */
    private List<workfolwID> node_list;
    private RecyclerView rvRecyclerView;
    private MyRecyclerViewAdapter adapter;
    private List<CountBean> List_CountBean;
    /**
     * Attachment id from the edit extras; while empty, the delete button only shows a toast.
     */
    private String attachId = "";
    private boolean isDialog = true;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_formovertime;
    }

    /**
     * Assigned by the generated ViewBinder during ButterKnife.bind, so it must stay non-private.
     */
    @BindView(R.id.delete_annex)
    TextView delete_annex;

    @Override
    protected void initView() {
        // Must run before the edit branch below touches delete_annex, since the binder is what
        // assigns it.
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; while registered, getEventBus receives approver
        // picks.
        EventBus.getDefault().register(this);
        TextView tv = (TextView) viewHelper.getView(R.id.title_tv);
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        right_bar_ll.setVisibility(View.VISIBLE);

        time_tv = (TextView) viewHelper.getView(R.id.time_tv);//时间
        empl_tv = (TextView) viewHelper.getView(R.id.empl_tv);//申请人
        depart_ev = (TextView) viewHelper.getView(R.id.depart_ev);//部门

        common_select_two_bottom_right_tv = (TextView) viewHelper.getView(R.id.common_select_two_bottom_right_tv);
        common_select_two_bottom_right_tv.setOnClickListener(this);
        common_select_two_top_right_tv = (TextView) viewHelper.getView(R.id.common_select_two_top_right_tv);
        common_select_two_top_right_tv.setOnClickListener(this);

        totalhour = (EditText) viewHelper.getView(R.id.totalhour);   //加班时长
        costPrice = (EditText) viewHelper.getView(R.id.costPrice);   //加班费用
        cost = (TextView) viewHelper.getView(R.id.cost);     //总计金额

        if (totalhour.getTag() instanceof TextWatcher) {
            totalhour.removeTextChangedListener((TextWatcher) totalhour.getTag());
        }
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 最多保留两位小数
                if (s.toString().contains(".")) {
                    // Cuts input to two decimals; e.g. "12.345" has length 6 and the dot at 2, so
                    // 6-1-2 = 3 > 2 and the text becomes subSequence(0, 5) = "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        // setText fires this watcher again, but the cut text has only two
                        // decimals, so the check fails and no loop follows; setSelection keeps the
                        // caret at the end.
                        totalhour.setText(s);
                        totalhour.setSelection(s.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        totalhour.addTextChangedListener(tw);
        if (costPrice.getTag() instanceof TextWatcher) {
            costPrice.removeTextChangedListener((TextWatcher) costPrice.getTag());
        }
        TextWatcher costPriceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 最多保留两位小数
                if (s.toString().contains(".")) {
                    // Same two-decimal cut as the hours field, applied to the price.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        costPrice.setText(s);
                        costPrice.setSelection(s.length());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or lone "." price leaves cost untouched, so the last shown amount
                // stays; other text goes through UIUtils.digitUppercase and the result is shown in
                // cost.
                if (costPrice.getText().toString().trim().equals("") || costPrice.getText().toString().trim().equals(".")) {

                } else {
                    DecimalFormat df = new DecimalFormat("0.00");
                    df.setRoundingMode(RoundingMode.FLOOR);
                    cost.setText(UIUtils.digitUppercase(costPrice.getText().toString()));
                }
            }
        };
        costPrice.addTextChangedListener(costPriceWatcher);

        // Reuses a shared add-field layout, relabelled for the overtime reason and marked as
        // required.
        common_add_left_iv = (ImageView) viewHelper.getView(R.id.common_add_left_iv);
        common_add_title_tv = (TextView) viewHelper.getView(R.id.common_add_title_tv);
        common_add_title_tv.setText("加班原因");
        required_tv = (TextView) viewHelper.getView(R.id.required_tv);
        required_tv.setVisibility(View.VISIBLE);
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_et = (TextView) viewHelper.getView(R.id.common_add_et);
        common_add_et.setHint("请输入加班原因...");

        submit_btn = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);
        images_gv = (GridView) viewHelper.getView(R.id.images_gv);
        // The adapter is given mAlbumFiles itself, so paths appended later show after
        // notifyDataSetChanged.
        imagesAdapter = new ImagesAdapter(this, mAlbumFiles);
        //添加Item 点击监听
        images_gv.setAdapter(imagesAdapter);
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the first grid cell opens the camera/album popup; taps on other cells do
                // nothing here.
                if (position == 0) {
                    //初始化弹出窗口
                    new PopupWindows(ApproveFormOverTimeAdd.this, images_gv);
                }
            }
        });
        if (BaseApplication.isEditData) {
            //编辑
            tv.setText("加班流程编辑");
            Intent intent = getIntent();
            // Edit mode needs extras from the launching screen; getExtras() is used without a null
            // check, so a launch without extras throws a NullPointerException. The ID extra goes
            // to typeId, not ID, so the employee lookup is unaffected.
            typeId = intent.getExtras().getString("ID");
            totalHours = intent.getExtras().getString("totalHours");
            startTime = intent.getExtras().getString("startTime");
            endTime = intent.getExtras().getString("endTime");
            price = intent.getExtras().getString("price");
            amountOfCapital = intent.getExtras().getString("amountOfCapital");
            reason = intent.getExtras().getString("reason");
            attachId = intent.getExtras().getString("attachId");
            totalhour.setText(totalHours);
            common_select_two_top_right_tv.setText(startTime);
            common_select_two_bottom_right_tv.setText(endTime);
            // Setting the price runs costPriceWatcher, which recomputes cost; the next line then
            // replaces that with the stored amountOfCapital, so this order keeps the saved amount.
            costPrice.setText(price);
            cost.setText(amountOfCapital);
            common_add_et.setText(reason);
            // The delete-attachment control is shown and wired only when editing.
            delete_annex.setVisibility(View.VISIBLE);
            delete_annex.setOnClickListener(this);

        } else {
            tv.setText("加班流程申请");
        }
        // Runs in both modes; the reply arrives in onResponse under request code 1.
        getData();


    }

    /**
     * Called from onResponse once empl is set; the date shown is the device's current day,
     * formatted as year-month-day with dashes.
     */
    public void initData() {
        if (empl != null) {
            empl_tv.setText(empl.getEmplName());//申请人
            depart_ev.setText(empl.getDepartName());//部门
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = new Date(System.currentTimeMillis());
            time_tv.setText(sdf.format(curDate));

        }
    }

    /**
     * Sends nothing when netHelper.checkUrl rejects the URL; otherwise issues request code 1,
     * passing the null from getParameter().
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
            // Both time fields hide the keyboard first, then let UIUtils fill the tapped TextView
            // with the chosen date-time; submitFeedBack later reads these texts as start and end.
            case R.id.common_select_two_bottom_right_tv: //结束时间
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showDateTimeSelect(this, common_select_two_bottom_right_tv);
                break;
            case R.id.common_select_two_top_right_tv://开始时间

                KeyboardUtils.hideKeyboard(this);
                UIUtils.showDateTimeSelect(this, common_select_two_top_right_tv);
                break;
            case R.id.work_feedback_submit_btn:
                submitFeedBack();
                break;
            // Opens the delete screen with the attachment id only when one came with the edit
            // extras.
            case R.id.delete_annex:
                if (!attachId.equals("")) {
                    Bundle bud = new Bundle();
                    bud.putString("attachId", attachId);
                    startActivity(DeleteAnnexActivity.class, bud);
                } else {
                    UIUtils.showToast("没有可删除的附件");
                }
                break;
            // Clears the shared edit flag before closing, so a later launch opens in create mode.
            case R.id.left_bar_ll:
                if (BaseApplication.isEditData) {
                    BaseApplication.isEditData = false;

                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the user picker for one selection, with the approver row position as NUMBER, so
     * getEventBus can match the pick back to that row.
     */
    private void showSharePoint(String number) {
        Bundle bud = new Bundle();
        bud.putString("role", "all");
        bud.putBoolean("isMulitSelect", false);
        bud.putString("type", "-3");
        bud.putString("NUMBER", number);
        startActivity(SelectMuiltUserLists.class, bud);
    }


    /**
     * Checks start, end, hours, price and reason in that order; the first empty one gets a toast
     * and nothing is sent. The total amount is sent as shown, without a check.
     */
    private void submitFeedBack() {
        String submitStart = common_select_two_top_right_tv.getText().toString();
        String submitEnd = common_select_two_bottom_right_tv.getText().toString();
        String submitHour = totalhour.getText().toString();
        String submitCostPrice = costPrice.getText().toString();
        String submitCost = cost.getText().toString();
        String submitCotent = common_add_et.getText().toString();

        if (submitStart.equals("")) {
            UIUtils.showToast("请选择开始时间");
        } else {
            if (submitEnd.equals("")) {
                UIUtils.showToast("请选择结束时间");
            } else {
                if (submitHour.equals("")) {

                    UIUtils.showToast("加班时长不能为空");
                } else {
                    if (submitCostPrice.equals("")) {

                        UIUtils.showToast("加班费用不能为空");
                    } else {
                        if (submitCotent.equals("")) {

                            UIUtils.showToast("加班原因不能为空");
                        } else {
                            // id carries typeId: empty for a new request, the edited form's id
                            // otherwise.
                            HashMap<String, String> map = new HashMap<>();
                            map.put("id", typeId);
                            map.put("token", SPUtils.getString("token", ""));
                            map.put("totalHours", submitHour);
                            map.put("startTime", submitStart);
                            map.put("endTime", submitEnd);
                            map.put("costPrice", submitCostPrice);
                            map.put("amountOfCapital", submitCost);
                            map.put("reason", submitCotent);
                            // The edit flag picks the endpoint, update-by-id or save-new; both
                            // upload mAlbumFiles together with the field map.
                            if (BaseApplication.isEditData) {
                                //加班修改
                                netHelper.upLoadImageToServer(HttpManager.updateFormOverTimeByID,
                                        map, mAlbumFiles);

                            } else {
                                //加班申请
                                netHelper.upLoadImageToServer(HttpManager.Save_FormOverTime, map, mAlbumFiles);

                            }
                            // No reference to this loading dialog is kept; the reply or a failure closes it.
                            new LoadingDialog(this).setMessage("正在提交").show();
                        }


                    }
                }
            }
        }
    }

    //显示选择对话框
    public void showSelect(final List<? extends Object> list) {
        // Turns the items into DiaLogBean entries and opens a selection dialog that writes into
        // common_select_three_bottom_right_tv.
        UIUtils.showSelectDialog(this, getDiaLog(list), common_select_three_bottom_right_tv);
    }

    /**
     * Each element must be a CountBean or the cast throws ClassCastException; its value becomes
     * the key as text and its text the label, e.g. value 3 with text "A" gives key "3", label "A".
     */
    private List<DiaLogBean> getDiaLog(List<?> list) {
        List<DiaLogBean> mlist = new ArrayList<DiaLogBean>();
        for (int i = 0; i < list.size(); i++) {
            CountBean bean = (CountBean) list.get(i);
            DiaLogBean td = new DiaLogBean();
            if (i == list.size()) {
                td.setKey("");
            } else {
                td.setKey("" + bean.getValue());
            }
            td.setValue(bean.getText());
            mlist.add(td);
        }
        return mlist;
    }

    /**
     * Starts TestActivity with flags 1 under request code 1; the chosen images come back in
     * onActivityResult case 1. The popup's album button calls this.
     */
    public void photo() {

        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 1);
        startActivityForResult(intent, 1);

    }

    /**
     * Same picker with flags 2 under request code 2; the popup's camera button calls this.
     */
    public void takePhoto() {

        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 2);
        startActivityForResult(intent, 2);

    }

    /**
     * 遍历JSONArray中某一属性名称
     */
    public static void logNodeNames(JSONArray jsonArray) {
        // Logs each element's nodeName; an element whose lookup throws JSONException prints its
        // stack trace and the loop moves on.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                Log.e("===================", jsonArray.getJSONObject(i).get("nodeName").toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dispatches by request code. In each case, 103 shows the message, closes all tracked
     * activities and opens the login screen, and any unlisted code shows the message and closes
     * this screen.
     */
    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {

                    // A 200 reply without an Employee closes the screen; otherwise the bean fills
                    // the header through initData.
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
            case 0:
                new LoadingDialog(this).dismiss();
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else if (response.getCode() == 219) {
                    // On 219 the screen stays open: the data is parsed into workflow nodes and
                    // shown in the approver dialog.
                    UIUtils.showToast(response.getDes());
                    node_list = parseList1(response.getData());
                    showDialog();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    // Parses the data as CountBean items and offers them as choices.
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
                    //审批人选择成功
                    UIUtils.showToast(response.getDes());
                    // Clears the shared isPerson flag after approvers are saved, so a later
                    // dialog's confirm button refuses until the flag is set again.
                    BaseApplication.isPerson = false;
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

        }
    }

    /**
     * Builds a non-cancelable dialog listing node_list; tapping a row's approver opens the user
     * picker. Its confirm button acts only while BaseApplication.isPerson is true.
     */
    private void showDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.add_appuser_dialog, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.my_dialog_style)
                .setView(v)
                .setCancelable(false)
                .create();
        Button sure_btn = (Button) v.findViewById(R.id.buttonPositive);
        rvRecyclerView = (RecyclerView) v.findViewById(R.id.appuserNode);
        // The adapter wraps node_list itself, so approvers set by getEventBus through
        // adapter.brands are what confirm collects.
        adapter = new MyRecyclerViewAdapter(this, node_list);
        rvRecyclerView.setAdapter(adapter);
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.isPerson) {
                    JSONArray jsonArray = new JSONArray();
                    try {
                        //遍历所有Item获取审批人信息
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("appUserId", adapter.brands.get(i).getAppUserID());
                            jsonObject.put("workFlowId", adapter.brands.get(i).getWorkFlowId());
                            jsonObject.put("nodeName", adapter.brands.get(i).getNodeName());
                            jsonObject.put("nodeID", adapter.brands.get(i).getNodeID());
                            jsonObject.put("applyFormId", adapter.brands.get(i).getApplyFormId());
                            jsonArray.put(i, jsonObject);
                        }

                        for (int i = 0; i < adapter.brands.size(); i++) {
                            // The first node with no approver id gets a toast naming it, and the
                            // return keeps the dialog open; e.g. nodes [A set, B null] prompt for
                            // B.
                            if (adapter.brands.get(i).getAppUserID() == null) {
                                //给出选择提示（节点名称）
                                UIUtils.showToast("请选择" + jsonArray.getJSONObject(i).get("nodeName").toString() + "审批人");
                                return;
                            }

                        }
                        // Body is {token, workFlowIdList}, posted as request code 4; onResponse
                        // case 4 handles the reply.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("token", SPUtils.getString("token", ""));
                        jsonObject.put("workFlowIdList", jsonArray);
                        netHelper.postRequest(4, HttpManager.addappuser, jsonObject.toString(), null);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached after the post, or after a JSONException, but not after the
                    // missing-approver return.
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
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        new LoadingDialog(this).dismiss();
        Log.e("FeedbackWorkPlan", "失败！");
    }

    /**
     * Gson maps the JSON to workfolw and returns its list, which becomes the dialog's rows.
     */
    protected List<workfolwID> parseList1(String data) {
        workfolw bean = GsonTools.changeGsonToBean(data, workfolw.class);
        List<workfolwID> list = bean.getList();
        return list;
    }

    //解析选项数据
    protected List<?> parseList(String data) {
        // Gson maps the JSON to CountBeanList and returns its CountBean list for showSelect.
        CountBeanList bean = GsonTools.changeGsonToBean(data, CountBeanList.class);
        List<CountBean> lists = bean.getList();
        return lists;//返回list
    }


    protected String getParameter() {
        return null;
    }

    /**
     * Builds the Get_FormleaveType URL with the saved token as a query parameter.
     */
    public String getUrl() {
        String token = SPUtils.getString("token", "");
        return HttpManager.Get_FormleaveType + "?token=" + token;
    }

    /**
     * Builds the employee lookup URL with the saved token and ID; getData uses it for both
     * checkUrl and the request.
     */
    public String getUrl1() {
        String token = SPUtils.getString("token", "");
        return HttpManager.GETEMPL_URL + "?token=" + token + "&" + "id=" + ID;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent datas) {
        // A null result Intent returns early, so a picker closed without data changes nothing.
        if (datas == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Each image's original path is appended, so picks add up across calls. The
                // adapter is refreshed only when something came back, but the grid height is
                // recomputed either way.
                images = (ArrayList<TImage>) datas.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if (images.size() > 0) {
                    imagesAdapter.notifyDataSetChanged();
                }
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
            case 2:
                // Same handling as the album result; camera shots arrive under request code 2.
                images = (ArrayList<TImage>) datas.getSerializableExtra("images");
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView so no more approver events reach this finished
        // screen.
        EventBus.getDefault().unregister(this);
        // Resets the shared edit flag so the next launch starts in create mode.
        BaseApplication.isEditData = false;
    }

    /**
     * 监听物理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is swallowed only while isDialog is false. Otherwise the back key clears the edit
        // flag and the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isDialog) {
            return false;
        } else {

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                BaseApplication.isEditData = false;
            }
            return super.onKeyDown(keyCode, event);

        }

    }

    /**
     * 审批人选择结果
     *
     * @param event
     */
    @Subscribe
    public void getEventBus(ShareUserEvb event) {
        // Events without a user name are ignored. The number is parsed as an index into
        // adapter.brands; showSharePoint sends the row position as NUMBER, e.g. row 1 sends "1",
        // so brands.get(1) gets the picked id and name.
        if (event.getUserName() != null) {
            adapter.brands.get(Integer.parseInt(event.getNumber())).setAppUserID(event.getUserId());
            adapter.brands.get(Integer.parseInt(event.getNumber())).setAppUserName(event.getUserName());
            // Re-setting the adapter and layout manager makes the list rebind every row, showing
            // the new name.
            rvRecyclerView.setAdapter(adapter);
            rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        }
    }

    /**
     * Rows are the workflow nodes. It keeps the list it is given, and the dialog's confirm button
     * and getEventBus read and change it through brands.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

        private List<workfolwID> brands;

        private Context context;


        public MyRecyclerViewAdapter(Activity context, List<workfolwID> brands) {
            this.context = context;
            this.brands = brands;
        }

        @Override
        public int getItemCount() {
            // A null list shows zero rows instead of failing.
            if (brands != null) {
                return brands.size();
            } else {
                return 0;
            }

        }

        @Override
        public MyRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_common_appuser_node, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Before a pick the approver name is null, and TextView shows null as empty text.
            holder.empl_et.setText(brands.get(position).getAppUserName());
            holder.node_tv.setText(brands.get(position).getNodeName());
            holder.empl_et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is the index getEventBus later uses to
                    // store the pick.
                    showSharePoint(position + "");
                }
            });
        }

        /**
         * Holds the node name view and the approver name view of one row.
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
     * 自定义popup窗口
     */
    public class PopupWindows extends PopupWindow {

        /**
         * Constructing this shows it at once: a full-screen, focusable popup anchored at the
         * bottom of parent, with fade and slide-up animations.
         */
        public PopupWindows(Context mContext, View parent) {

            View view = View
                    .inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // On older platform versions a PopupWindow without a background does not close on
            // outside touch or back; the empty BitmapDrawable supplies one.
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
//            给每一个按钮添加相应的事件处理

            bt1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Launches the camera path (request code 2), then closes the popup.
                    takePhoto();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Launches the album path (request code 1), then closes the popup.
                    photo();
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Cancel only closes the popup; nothing is picked.
                    dismiss();
                }
            });
        }

    }

}
