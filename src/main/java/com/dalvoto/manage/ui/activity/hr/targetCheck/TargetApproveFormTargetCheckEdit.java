/*
 * Edit screen for an existing target check: it loads the record named by the intent's
 * targetCheckID, shows its header fields read-only, and lets the user edit the assessment item
 * rows before resubmitting them. initView starts two requests, tag 1 for the employee and tag 5
 * for the detail. The tag 5 reply fills the item adapter and calls initData1, which then requests
 * the check-type list (tag 2) that each row's type picker needs. submitEdit checks every row and
 * the weight total, then posts with tag 0. A 219 reply opens an approver dialog; users picked
 * there come back through EventBus and are posted with tag 4, and every reply is handled in
 * onResponse by its tag.
 */
package com.dalvoto.manage.ui.activity.hr.targetCheck;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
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
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheck;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheckItem;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.TestActivity;
import com.dalvoto.manage.ui.activity.oa.SelectMuiltUserList;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.KeyboardUtils;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.RecyclerViewSpacesItemDecoration;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.jph.takephoto.model.TImage;

import java.math.BigDecimal;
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
 * The item rows live in tcadapter.brands. The row pickers and text watchers write straight into
 * those TargetCheckItem objects, so submitEdit reads only that list and never the row views.
 */
public class TargetApproveFormTargetCheckEdit extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_bar_ll, right_bar_ll, common_add_top, common_select_ll, common_select_two_ll, common_select_three_ll;
    private TextView time_tv, empl_tv, common_add_et1, depart_tv, depart_ev, common_add_title_tv1, common_add_et, common_select_three_top_tv, common_select_three_top_right_tv;
    private TextView common_select_three_center_right_tv, common_select_three_bottom_right_tv, common_select_three_center_tv, common_select_three_bottom_tv;
    private TextView common_select_two_top_tv, common_select_two_bottom_tv, common_select_two_bottom_right_tv, common_select_two_top_right_tv;
    private TextView totalPrice, cost, moneyBig_tv, common_add_title_tv, state_tv, money_tv;
    private ImageView depart_iv, time_iv, empl_iv, common_add_left_iv, common_add_left_iv1, time_tv_data_iv;
    private List<DiaLogBean> list = new ArrayList<DiaLogBean>();
    private EditText depart_tv_data, time_tv_data, rate_et, money_tv_data;
    private EditText empl_tv_data, content_et, unitPrice, amount, moneyBig_tv_data, day_et, travelcost, travelplace;
    private ImageView moneyBig_iv, money_iv, common_select_three_top_iv, common_select_three_center_iv, common_select_three_bottom_iv, common_select_two_top_iv, common_select_two_bottom_iv;
    private GridView images_gv;
    private ArrayList<TImage> images;
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    private ImagesAdapter imagesAdapter;
    private String workId = "";
    private Boolean isWeight = false;
    private Employee empl = null;
    /**
     * ID is the target check key from the intent; it feeds both the detail URL and the submitted
     * JSON. isEdit "1" hides the leader-grade row.
     */
    private String ID = "", type = "", isupdata = "", isEdit = "", shareUserId = "";
    /**
     * Toggled between "0" and "1" by the leader-grade icon; the icon image shows the current
     * state.
     */
    private String isLeaderGrade = "0";
    /**
     * Starts with one blank row. It is replaced by a fresh one-row adapter when the add line is
     * tapped, or by the server's rows when the tag 5 reply has items.
     */
    private TravelCostViewAdapter tcadapter = new TravelCostViewAdapter(this);
    private MyRecyclerViewAdapter adapter;
    /**
     * Approval nodes parsed from a 219 reply; showDialog hands the same list to
     * MyRecyclerViewAdapter.
     */
    private List<workfolwID> node_list;
    private RecyclerView rvRecyclerView, tcRecyclerView;
    /**
     * onKeyDown swallows the back key only while this is false.
     */
    private boolean isDialog = true;
    /**
     * Check types from the tag 2 reply; stays null until that reply arrives, and the row type
     * picker does nothing while it is null.
     */
    private List<CountBean> List_CountBean;
    private View e3;
    private Button submit_btn;
    /**
     * Set by the tag 5 reply; initData1 does nothing until it is non-null.
     */
    private TargetCheck targetCheck;//目标考核对象
    private RelativeLayout vote_item_add_ll;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_targetcheck_add;
    }

    @Override
    protected void initView() {
        // Must stay paired with the unregister in onDestroy; the approver picker's result arrives
        // here through getEventBus.
        EventBus.getDefault().register(this);
        TextView title_tv = viewHelper.getView(R.id.title_tv);
        Intent intent = getIntent();

        // The launching intent must carry extras holding type and isEdit, since both are compared
        // with equals below and a missing one fails there.
        type = intent.getExtras().getString("type");

        ID = intent.getExtras().getString("targetCheckID");
        isEdit = intent.getExtras().getString("isEdit");

        tcRecyclerView = viewHelper.getView(R.id.taskChild);
        // The decoration reads the bottom gap for each row from the bottom_decoration key, here
        // 15.
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        map.put("bottom_decoration", 15);
        tcRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(map));
        // Turning off nested scrolling lets the item list scroll with the page instead of on its
        // own.
        tcRecyclerView.setNestedScrollingEnabled(false);

        if (type.equals("0")) {
            title_tv.setText("目标任务调整");
        } else {
            title_tv.setText("目标任务调整");
        }

        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        right_bar_ll.setVisibility(View.VISIBLE);
        common_add_top = (LinearLayout) findViewById(R.id.add_line);
        common_add_top.setVisibility(View.VISIBLE);
        common_add_top.setOnClickListener(this);
        vote_item_add_ll = viewHelper.getView(R.id.vote_item_add_ll);

        depart_tv_data = (EditText) findViewById(R.id.e1).findViewById(R.id.common_input_top_r_right_et);
        time_tv_data = (EditText) findViewById(R.id.e2).findViewById(R.id.common_input_top_r_right_et);
        // Not focusable, so tapping does not raise the keyboard; the tap goes to onClick, which
        // opens the year-month picker.
        time_tv_data.setFocusable(false);
        time_tv_data.setOnClickListener(this);

        e3 = findViewById(R.id.e3);
        // With isEdit "1" the whole leader-grade row is hidden and its views are never looked up,
        // so empl_tv_data and empl_iv stay null.
        if (isEdit.equals("1")) {
            e3.setVisibility(View.GONE);
        } else {
            empl_tv_data = (EditText) findViewById(R.id.e3).findViewById(R.id.common_input_top_r_right_et);
            empl_tv_data.setFocusable(false);
            empl_tv_data.setHint("");
            empl_tv_data.setOnClickListener(this);
            // A view keeps one click listener, so this replaces the activity listener set just
            // above; a tap opens the year-month picker for this field.
            empl_tv_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIUtils.showYearMonthSelect(TargetApproveFormTargetCheckEdit.this, empl_tv_data);
                }
            });
            empl_iv = (ImageView) findViewById(R.id.e3).findViewById(R.id.common_input_top_r_iv);
            empl_iv.setImageResource(R.mipmap.select_pre_icon);
            // The icon works as a checkbox: each tap flips isLeaderGrade and swaps the icon to
            // match.
            empl_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isLeaderGrade.equals("0")) {
                        empl_iv.setImageResource(R.mipmap.select_after_icon);
                        isLeaderGrade = "1";
                    } else {
                        empl_iv.setImageResource(R.mipmap.select_pre_icon);
                        isLeaderGrade = "0";
                    }

                }
            });

            depart_tv = (TextView) findViewById(R.id.e3).findViewById(R.id.common_input_top_r_tv);
            depart_tv.setText("直属领导评分");


        }
        time_tv_data_iv = (ImageView) findViewById(R.id.e2).findViewById(R.id.common_input_top_r_insert_tv);
        time_tv_data_iv.setVisibility(View.VISIBLE);
        depart_iv = (ImageView) findViewById(R.id.e1).findViewById(R.id.common_input_top_r_iv);
        depart_iv.setImageResource(R.mipmap.midimage46);
        time_iv = (ImageView) findViewById(R.id.e2).findViewById(R.id.common_input_top_r_iv);
        time_iv.setImageResource(R.mipmap.midimage55);

        time_tv = (TextView) findViewById(R.id.e1).findViewById(R.id.common_input_top_r_tv);
        time_tv.setText("标题");
        empl_tv = (TextView) findViewById(R.id.e2).findViewById(R.id.common_input_top_r_tv);
        empl_tv.setText("年月");

        common_add_left_iv = (ImageView) findViewById(R.id.infor_add_purpose_lay).findViewById(R.id.common_add_left_iv);
        common_add_title_tv = (TextView) findViewById(R.id.infor_add_purpose_lay).findViewById(R.id.common_add_title_tv);
        common_add_title_tv.setText("任务目标简述");
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_et = (TextView) findViewById(R.id.infor_add_purpose_lay).findViewById(R.id.common_add_et);

        submit_btn = viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);

        // Both requests are started together, and their replies reach onResponse as tags 1 and 5
        // in whatever order they arrive.
        getData();
        getData1();
    }

    protected String getParameter() {
        return null;
    }

    /**
     * Copies the loaded description, title and year-month into the header and locks them, so only
     * the item rows stay editable. Then it asks for the check-type list with tag 2.
     */
    public void initData1() {
        if (targetCheck != null) {
            common_add_et.setText(targetCheck.getComment());
            common_add_et.setFocusable(false);
            depart_tv_data.setText(targetCheck.getTitle());
            depart_tv_data.setFocusable(false);
            time_tv_data.setText(targetCheck.getYearMonth());
            time_tv_data.setFocusable(false);
            time_tv_data.setEnabled(false);
            // The check-type list is requested only once the detail has loaded, so List_CountBean
            // stays null until after tag 5 succeeds.
            netHelper.getOrPostRequest(2, getUrl2(), getParameter(), null);
        }
    }

    /**
     * Builds a title from the current month formatted as yyyy-MM, the employee name in brackets
     * and a fixed suffix. The watcher then rebuilds the title each time the year-month text
     * changes.
     */
    public void initData() {
        if (empl != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
            Date date = new Date(System.currentTimeMillis());
            depart_tv_data.setText(format.format(date) + "[" + empl.getEmplName() + "]" + "目标考核");
            depart_tv_data.setFocusable(false);
            time_tv_data.setText(format.format(date));
            time_tv_data.setFocusable(false);
            // EditText新加内容监听事件
            TextWatcher tw = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    depart_tv_data.setText(s.toString() + "[" + empl.getEmplName() + "]" + "目标考核");
                }
            };
            time_tv_data.addTextChangedListener(tw);

        }
    }

    /**
     * checkUrl decides whether the request is sent at all; when it returns false nothing is posted
     * and no tag 1 reply will come.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl1())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
    }

    public void getData1() {
        if (!netHelper.checkUrl(getUrl8())) {
            return;
        }
        netHelper.getOrPostRequest(5, getUrl8(), getParameter(), null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;

            // Shows the item area with a fresh adapter holding one blank row and hides the add
            // line. Any rows left in the old adapter are dropped.
            case R.id.add_line:
                vote_item_add_ll.setVisibility(View.VISIBLE);
                tcadapter = new TravelCostViewAdapter(this);
                tcRecyclerView.setAdapter(tcadapter);
                tcRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                common_add_top.setVisibility(View.GONE);
                break;
            // Taps on the year-month field land here because it is not focusable; the keyboard is
            // closed first so the picker is not covered.
            case R.id.common_input_top_r_right_et:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showYearMonthSelect(this, time_tv_data);
                break;

            case R.id.work_feedback_submit_btn:
                submitEdit();
                break;


            case R.id.common_select_two_top_right_tv:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showDateSelect(this, common_select_two_top_right_tv);
                break;
            case R.id.common_select_two_bottom_right_tv:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showDateSelect(this, common_select_two_bottom_right_tv);
                break;

            default:
                break;
        }
    }

    /*选择人员*/
    private void showSharePoint(String number) {
        // NUMBER carries a comma followed by the node row index, for example ",2". getEventBus
        // strips the comma to find which node the chosen user belongs to.
        Bundle bundles = new Bundle();
        bundles.putString("role", "all");
        bundles.putBoolean("isMulitSelect", true);
        bundles.putString("NUMBER", number);
        startActivity(SelectMuiltUserList.class, bundles);

    }

    /*提交*/
    private void submitEdit() {
        // Reset on every submit, so a false left over from deleting a row does not block this
        // attempt.
        isWeight = true;
        String time = time_tv_data.getText().toString();
        String title = depart_tv_data.getText().toString();

        // The description is checked before any row; an empty one stops the submit with a toast.
        if (common_add_et.getText().toString().equals("")) {
            UIUtils.showToast("任务目标简述不能为空");
            return;
        }

        JSONObject jsonObj = null;
        JSONObject jsonObj1 = null;
        JSONArray jsonArr = new JSONArray();
        BigDecimal weightTotal = BigDecimal.ZERO;

        try {
            // Rows are checked in on-screen order, and the first failing row ends the submit with
            // a toast naming its 1-based number. Row 3 with no end date shows "明细(3)请选择结束时间" and
            // nothing is sent.
            for (int i = 0; i < tcadapter.brands.size(); i++) {
                jsonObj1 = new JSONObject();

                if (tcadapter.brands.get(i).getTaskAndTarget().equals("")) {
                    UIUtils.showToast("明细(" + String.valueOf(i + 1) + ")请输入工作任务及目标");
                    isWeight = false;
                    return;
                }
                if (tcadapter.brands.get(i).getCheckType().equals("")) {
                    UIUtils.showToast("明细(" + String.valueOf(i + 1) + ")请选择考核类型");
                    isWeight = false;
                    return;
                }

                if (tcadapter.brands.get(i).getStartTime().equals("")) {
                    UIUtils.showToast("明细(" + String.valueOf(i + 1) + ")请选择开始时间");
                    isWeight = false;
                    return;
                }

                if (tcadapter.brands.get(i).getEndTime().equals("")) {
                    UIUtils.showToast("明细(" + String.valueOf(i + 1) + ")请选择结束时间");
                    isWeight = false;
                    return;
                }

                if (tcadapter.brands.get(i).getWeight() == null) {
                    UIUtils.showToast("明细(" + String.valueOf(i + 1) + ")请输入权重");
                    isWeight = false;
                    return;
                }
                // comparetoTime returns a string, and only the exact text "true" lets the row
                // pass; any other result rejects it.
                if (!UIUtils.comparetoTime(tcadapter.brands.get(i).getStartTime(), tcadapter.brands.get(i).getEndTime()).equals("true")) {
                    UIUtils.showToast("明细(" + String.valueOf(i + 1) + ")中开始时间大于结束时间");
                    isWeight = false;
                    return;
                }
                // Reads the row's own item ID. Rows built from the tag 5 item list carry their
                // IDs, and new rows have none, so they are sent with an empty ID.
                if (tcadapter.brands.get(i).getCheckItemID() != null) {
                    jsonObj1.put("checkItemID", tcadapter.brands.get(i).getCheckItemID());
                } else {
                    jsonObj1.put("checkItemID", "");
                }
                jsonObj1.put("startDate", tcadapter.brands.get(i).getStartTime());
                jsonObj1.put("endDate", tcadapter.brands.get(i).getEndTime());
                jsonObj1.put("taskAndTarget", tcadapter.brands.get(i).getTaskAndTarget());
                jsonObj1.put("weight", tcadapter.brands.get(i).getWeight());
                // Summing as BigDecimal keeps fractional weights exact, so 33.3, 33.3 and 33.4 add
                // to exactly 100. The later check uses compareTo, which ignores scale, so a total
                // of 100.00 also passes.
                weightTotal = weightTotal.add(tcadapter.brands.get(i).getWeight());
                jsonObj1.put("checkType", tcadapter.brands.get(i).getCheckType());
                // Putting at index i keeps the JSON array in the same order as the rows on screen.
                jsonArr.put(i, jsonObj1);

            }
            jsonObj = new JSONObject();
            // The token comes from shared preferences, and is an empty string when none is stored.
            jsonObj.put("token", SPUtils.getString("token", ""));
            jsonObj.put("targetCheckItemList", jsonArr);
            jsonObj.put("targetCheckID", ID);

            if (!isWeight) {
                return;
            }
            // Weights are summed as decimals and must total exactly 100. Rows weighted 30, 30 and
            // 40 pass; 30, 30 and 30 make 90 and stop the submit with a toast.
            if (weightTotal.compareTo(new BigDecimal(100)) != 0) {
                UIUtils.showToast("考核项权重之和不等于100,请修改");
                return;
            }

            // The reply comes back as tag 0. A 200 closes the screen, and a 219 opens the approver
            // dialog.
            netHelper.postRequest(0, HttpManager.editTargetCheck, jsonObj.toString(), null);
            new LoadingDialog(this).setMessage("正在提交").show();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * getDeclaredField sees only fields declared on that exact class and throws when the name is
     * missing. The catch then retries on the superclass until Object is reached, where it returns
     * false. A field declared on a parent is found on the second call.
     */
    public static boolean existsField(Class clazz, String field) {
        try {
            if (clazz.getDeclaredField(field) != null) {
                return true;
            }
        } catch (Exception e) {
            if (clazz != Object.class) {
                return existsField(clazz.getSuperclass(), field);
            }
            return false;
        }
        return false;
    }

    //公共下拉选框
    public void showSelect(List<?> list) {
        UIUtils.showSelectDialog(this, getDiaLog(list), common_select_three_bottom_right_tv);
    }

    /**
     * Each CountBean becomes one DiaLogBean, with its value turned into a string as the key and
     * its text as the label. Order is kept, so picker index i matches list index i. Every element
     * must be a CountBean, or the cast throws.
     */
    private List<DiaLogBean> getDiaLog(List<?> list) {
        List<DiaLogBean> list_0 = new ArrayList<>();
        DiaLogBean diaLogBean;
        for (int i = 0; i < list.size(); i++) {
            CountBean contactBean = (CountBean) list.get(i);
            diaLogBean = new DiaLogBean();
            if (i == list.size()) {
                diaLogBean.setKey("");
            } else {
                diaLogBean.setKey(contactBean.getValue() + "");
            }
            diaLogBean.setValue(contactBean.getText());
            list_0.add(diaLogBean);
        }
        return list_0;
    }

    /**
     * Request code 1 opens the album-picking mode of TestActivity; onActivityResult handles its
     * result under case 1.
     */
    public void photo() {
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 1);
        startActivityForResult(intent, 1);
    }

    /**
     * Request code 2 opens the camera mode; the result comes back under case 2, which is handled
     * the same way as case 1.
     */
    public void takePhoto() {
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 2);
        startActivityForResult(intent, 2);
    }

    /**
     * Picks year, month and day only, since the flags turn off hour, minute and second. The picked
     * date is written to the tapped field and to the row at position: type 1 sets the start time,
     * any other type sets the end time.
     */
    public void showDateSelect(Context context, final TextView textView, final int position, final int type) {

        TimePickerView pickerView = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                textView.setText(UIUtils.getDateNoTime(date));
                if (type == 1) {
                    tcadapter.brands.get(position).setStartTime(UIUtils.getDateNoTime(date));
                } else {
                    tcadapter.brands.get(position).setEndTime(UIUtils.getDateNoTime(date));
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(18)
                .setOutSideCancelable(true)
                .isCenterLabel(false)
                .build();
        pickerView.show();
    }

    /**
     * Lists the labels of the given entries. On select the chosen label is written to the field
     * and into the row's check type, so the label, not the key, is what gets submitted.
     */
    public void showSelectDialog(Context context, final List<DiaLogBean> list, final TextView textView, final int position) {
        OptionsPickerView optionPicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                textView.setText(list.get(options1).getValue());
                tcadapter.brands.get(position).setCheckType(list.get(options1).getValue());
                // The key is parked in the field's hint; it is not copied into the row.
                textView.setHint(list.get(options1).getKey());

            }
        }).setCancelText("取消")
                .setSubmitText("确定")
                .setTitleText("").build();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            items.add(list.get(i).getValue());
        }
        optionPicker.setPicker(items);
        optionPicker.show();
    }

    /**
     * Every request in this screen reports here by tag. 0 is the edit submit, 1 the employee, 2
     * the check types, 4 the approver submit and 5 the detail. Code 103 on any tag clears all
     * activities and opens the login screen.
     */
    @Override
    protected void onResponse(BaseResponse response, int tag) {
        super.onResponse(response, tag);
        switch (tag) {
            case 0:
                // Tags 0 and 4 share one pattern: 200 closes the screen, 219 opens the approver
                // dialog with the returned nodes, and any other code shows the message and closes.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    this.finish();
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
                    // A 200 reply without an employee body also closes the screen.
                    if (response.getDataBean(Employee.class) != null) {
                        empl = response.getDataBean(Employee.class);
                    } else {
                        finish();
                    }
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    this.finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;

            case 2:
                if (response.getCode() == 200) {
                    // After this, the row type pickers can open; before it, a tap on a type field
                    // does nothing.
                    List_CountBean = parseList(response.getData());
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    this.finish();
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
                    this.finish();
                } else if (response.getCode() == 219) {
                    UIUtils.showToast(response.getDes());
                    node_list = parseList1(response.getData());
                    showDialog();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;

            case 5:
                if (response.getCode() == 200) {
                    // Rows from the server replace the blank-row adapter only when the item list
                    // is non-empty; otherwise the add line stays visible so rows can be added by
                    // hand.
                    targetCheck = response.getDataBean(TargetCheck.class);
                    if (targetCheck.getItemList() != null && targetCheck.getItemList().size() > 0) {
                        vote_item_add_ll.setVisibility(View.VISIBLE);
                        common_add_top.setVisibility(View.GONE);
                        tcadapter = new TravelCostViewAdapter(this, targetCheck.getItemList());
                        tcRecyclerView.setAdapter(tcadapter);
                        tcRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    }
                    initData1();
                } else {
                    // A non-200 reply on tag 5 is passed to isNotTwohundred first; only 103 also
                    // forces the login screen, and the activity otherwise stays open.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        this.finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The dialog cannot be cancelled by the back key or an outside tap, so it closes only through
     * the positive button once the submit is accepted.
     */
    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.add_appuser_dialog, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.my_dialog_style)
                .setView(view)
                .setCancelable(false)
                .create();
        Button buttonPositive = (Button) view.findViewById(R.id.buttonPositive);
        rvRecyclerView = (RecyclerView) view.findViewById(R.id.appuserNode);

        adapter = new MyRecyclerViewAdapter(this, node_list);
        rvRecyclerView.setAdapter(adapter);
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        //点击提交
        buttonPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without BaseApplication.isPerson the dialog stays open with a toast and nothing
                // is posted.
                if (BaseApplication.isPerson) {
                    JSONObject jsonObj = null;
                    JSONObject jsonObj1 = null;
                    JSONArray jsonArr = new JSONArray();

                    try {
                        // The JSON array is built first so the check below can read each node's
                        // name from it for the toast. org.json drops a key put with a null value,
                        // so nodes with no approver lack appUserId.
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            jsonObj1 = new JSONObject();
                            jsonObj1.put("appUserId", adapter.brands.get(i).getAppUserID());
                            jsonObj1.put("workFlowId", adapter.brands.get(i).getWorkFlowId());
                            jsonObj1.put("nodeName", adapter.brands.get(i).getNodeName());
                            jsonObj1.put("nodeID", adapter.brands.get(i).getNodeID());
                            jsonObj1.put("applyFormId", adapter.brands.get(i).getApplyFormId());
                            jsonArr.put(i, jsonObj1);
                        }

                        // The first node with no approver stops the click with "请选择<node>审批人" and
                        // leaves the dialog open, because dismiss is never reached.
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            if (adapter.brands.get(i).getAppUserID() == null) {
                                UIUtils.showToast("请选择" + jsonArr.getJSONObject(i).get("nodeName").toString() + "审批人");
                                return;
                            }
                        }

                        // every node has an approver; send the whole list once
                        if (adapter.brands.size() > 0) {
                            jsonObj = new JSONObject();
                            jsonObj.put("token", SPUtils.getString("token", ""));
                            jsonObj.put("workFlowIdList", jsonArr);
                            netHelper.postRequest(4, HttpManager.addappuser, jsonObj.toString(), null);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    UIUtils.showToast("请选择审批人");
                    return;
                }
                dialog.dismiss();
            }
        });

        dialog.show();
        // isDialog is set true after showing, so the back key goes to the default handling.
        isDialog = true;
    }

    /**
     * A failed request on any tag only reaches this log line; no toast is shown and the screen
     * stays open.
     */
    @Override
    protected void onError(Call call, Exception e, int tag) {
        super.onError(call, e, tag);
        new LoadingDialog(this).dismiss();
        Log.e("FeedbackWorkPlan", "失败！");
    }

    /**
     * The reply data is a wrapper object whose list holds the approval nodes; the wrapper is
     * discarded after getList.
     */
    protected List<workfolwID> parseList1(String json) {
        List<workfolwID> list = GsonTools.changeGsonToBean(json, workfolw.class).getList();
        return list;
    }

    /**
     * Same wrapper pattern as parseList1, for the check-type entries used by the row pickers.
     */
    protected List<CountBean> parseList(String json) {
        List<CountBean> list = GsonTools.changeGsonToBean(json, CountBeanList.class).getList();
        return list;
    }


    /**
     * Cases 1 and 2 match the request codes of photo and takePhoto and are handled alike. Each
     * returned image's original path is appended, so repeated picks add to mAlbumFiles instead of
     * replacing it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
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

            default:
                break;
        }
    }


    /**
     * The employee URL always sends an empty id parameter together with the stored token.
     */
    public String getUrl1() {
        String param = "";
        String token = SPUtils.getString("token", "");
        return HttpManager.GETEMPL_URL + "?token=" + token + "&id=" + param;
    }

    /**
     * Check-type list URL; only the token is passed.
     */
    public String getUrl2() {
        String token = SPUtils.getString("token", "");
        String url = HttpManager.getItemChecktypeList + "?token=" + token;
        return url;
    }

    /**
     * Detail URL for the target check named by the intent's ID.
     */
    public String getUrl8() {
        String token = SPUtils.getString("token", "");
        String url = HttpManager.getTargetCheckDetial + "?token=" + token + "&targetCheckID=" + ID;
        return url;
    }


    /**
     * Unregistering here matches the register in initView, so a destroyed screen stops receiving
     * ShareUserEvb events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Only the back key is checked; other keys, and back while isDialog is true, go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isDialog) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Events from the user picker arrive here. Only events with a user name and a comma in the
     * number are used; ",2" becomes "2", and node row 2 gets the user's id and name.
     */
    @Subscribe
    public void getEventBus(ShareUserEvb event) {
        if (event.getUserName() != null && event.getNumber().contains(",")) {
            String position = event.getNumber().substring(1, (event.getNumber()).length());
            adapter.brands.get(Integer.parseInt(position)).setAppUserID(event.getUserId());
            adapter.brands.get(Integer.parseInt(position)).setAppUserName(event.getUserName());
            // Setting the adapter again redraws every node row, so the chosen name shows up.
            rvRecyclerView.setAdapter(adapter);
            rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    //弹出图片相机选择
    public class PopupWindows extends PopupWindow {
        /**
         * Displays itself from the constructor, so creating the object is enough to show it.
         * Camera calls takePhoto, album calls photo, and each button also dismisses the popup.
         */
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            // Focusable lets the popup take touches and the back key while it covers the screen.
            setFocusable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            Button bt_camera = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt_Photo = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt_cancel = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            bt_camera.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    takePhoto();

                    dismiss();
                }
            });
            bt_Photo.setOnClickListener(new View.OnClickListener() {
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


    /**
     * One row per approval node. Its brands is the same list as node_list, and getEventBus writes
     * the chosen approvers into it by row index.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {
        private List<workfolwID> brands;
        private Context context;

        public MyRecyclerViewAdapter(Activity context, List<workfolwID> brands) {
            this.context = context;
            this.brands = brands;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_common_appuser_node, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // The approver name comes from the node itself, so a node not yet assigned shows
            // whatever getAppUserName returns, and nodes already filled by the server show their
            // user.
            holder.empl_et.setText(brands.get(position).getAppUserName());
            holder.node_tv.setText(brands.get(position).getNodeName());
            holder.empl_et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is captured at bind time and travels through the user picker as
                    // ",index" back into getEventBus.
                    showSharePoint("," + position);
                }
            });
        }


        @Override
        public int getItemCount() {
            // A null node list shows no rows and does not fail.
            return brands == null ? 0 : brands.size();
        }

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

    /**
     * One row per assessment item, bound to a TargetCheckItem in brands. The row's controls edit
     * that item in place: text, weight, dates and type.
     */
    public class TravelCostViewAdapter extends RecyclerView.Adapter<TravelCostViewAdapter.ViewHolder> {
        /**
         * With the list constructor this is the exact list from the server's TargetCheck, so edits
         * also change targetCheck's items.
         */
        private List<TargetCheckItem> brands;
        private Context context;

        /**
         * Starts with one blank row whose text fields are empty strings and whose weight is 0.
         * Those are the values submitEdit tests against, so an untouched row fails on its task
         * text first, not with a null.
         */
        public TravelCostViewAdapter(Activity context) {
            this.context = context;
            brands = new ArrayList<TargetCheckItem>();
            TargetCheckItem targetCheckItem = new TargetCheckItem();

            targetCheckItem.setWeight(new BigDecimal(0));
            targetCheckItem.setCheckType("");
            targetCheckItem.setStartTime("");
            targetCheckItem.setEndTime("");
            targetCheckItem.setTaskAndTarget("");

            brands.add(targetCheckItem);
        }

        public TravelCostViewAdapter(Activity context, List<TargetCheckItem> brands) {
            this.context = context;
            this.brands = brands;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.activity_targetcheck_detial_add, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // isupdata stays "" in this file, so the delete and add controls are normally shown.
            if (isupdata.equals("1")) {
                holder.deleteTv.setVisibility(View.INVISIBLE);
                holder.addTxt.setVisibility(View.INVISIBLE);
            }
            // Every field is set again on each bind because views are recycled; the watchers are
            // attached only on focus, so these setText calls do not write back into the data.
            holder.date1.setText(brands.get(holder.getAdapterPosition()).getTaskAndTarget());
            holder.date2.setText(brands.get(holder.getAdapterPosition()).getCheckType());
            holder.date3.setText(brands.get(holder.getAdapterPosition()).getStartTime());
            holder.date4.setText(brands.get(holder.getAdapterPosition()).getEndTime());
            // The weight is shown through string concatenation, so a new row shows "0".
            holder.date5.setText(brands.get(holder.getAdapterPosition()).getWeight() + "");

            // Numbering is 1-based from the bind position, and it updates after add or delete
            // because both call notifyDataSetChanged.
            holder.textView3.setText("目标考核项(" + (position + 1) + ")");

            // A fresh blank item is prepared on each bind, so an add inserts a new object and not
            // one shared with another row.
            final TargetCheckItem targetCheckItem = new TargetCheckItem();

            targetCheckItem.setWeight(new BigDecimal(0));
            targetCheckItem.setCheckType("");
            targetCheckItem.setStartTime("");
            targetCheckItem.setEndTime("");
            targetCheckItem.setTaskAndTarget("");

            // Only the last row shows the add control, so new rows are added after it.
            if (position == brands.size() - 1) {
                holder.addTxt.setVisibility(View.VISIBLE);
            } else {
                holder.addTxt.setVisibility(View.GONE);
            }

            holder.deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isWeight = false;
                    // Removes the row at its bind-time position; the full refresh that follows
                    // rebinds the rest, so their captured positions and labels match the list
                    // again.
                    brands.remove(position);
                    notifyItemRemoved(position);
                    notifyDataSetChanged();
                    // When the last row is deleted the add line comes back, and tapping it starts
                    // again from one blank row.
                    if (brands.size() == 0) {
                        common_add_top.setVisibility(View.VISIBLE);
                    }
                }
            });
            holder.addTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The blank item goes right after the tapped row, and the full refresh then
                    // rebinds every row.
                    brands.add(holder.getAdapterPosition() + 1, targetCheckItem);
                    notifyItemRemoved(holder.getAdapterPosition() + 1);
                    notifyDataSetChanged();
                }
            });


            // 设置数据改变监听事件
            TextWatcher tw = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writes the task text to the row at its bind-time position.
                    brands.get(position).setTaskAndTarget(s.toString());

                }
            };

            TextWatcher tw1 = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text is ignored, so clearing the weight field keeps the last parsed
                    // value in the row; "25" sets the weight to 25.
                    if (!s.toString().equals("")) {
                        BigDecimal weight = new BigDecimal(s.toString());
                        brands.get(position).setWeight(weight);
                    }
                }
            };

            // The watchers are attached through the focus helper below, so only typing in a
            // focused field updates the data.
            addTextChangedListener(holder.date1, tw);
            addTextChangedListener(holder.date5, tw1);

            holder.date3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideKeyboard(TargetApproveFormTargetCheckEdit.this);
                    showDateSelect(context, holder.date3, position, 1);
                }
            });
            holder.date4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideKeyboard(TargetApproveFormTargetCheckEdit.this);
                    showDateSelect(context, holder.date4, position, 2);
                }
            });
            holder.date2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideKeyboard(TargetApproveFormTargetCheckEdit.this);
                    // Until the tag 2 reply has loaded the check types, tapping the type field
                    // does nothing.
                    if (List_CountBean == null) {
                        return;
                    }
                    showSelectDialog(context, getDiaLog(List_CountBean), holder.date2, position);
                }
            });


        }


        /**
         * Attaches the watcher when the field gains focus and removes it when focus leaves.
         * Programmatic setText during a rebind then fires nothing, so a recycled view cannot copy
         * one row's text into another.
         */
        public void addTextChangedListener(final EditText editText, final TextWatcher textWatcher) {

            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        editText.addTextChangedListener(textWatcher);
                    } else {
                        editText.removeTextChangedListener(textWatcher);
                    }
                }

            });

        }


        @Override
        public int getItemCount() {
            // A null list shows no rows, as with the node adapter.
            return brands == null ? 0 : brands.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout addTxt;
            private TextView textView3, deleteTv;
            /**
             * Only date1 to date5 are looked up: task, check type, start date, end date and
             * weight.
             */
            private EditText date1, date2, date3, date4, date5, date6, date7, date8, date9, date10, date11, date12;

            public ViewHolder(View view) {
                super(view);
                textView3 = (TextView) view.findViewById(R.id.textView3);
                deleteTv = (TextView) view.findViewById(R.id.deleteView);
                addTxt = (LinearLayout) view.findViewById(R.id.add_buton);
                date1 = (EditText) view.findViewById(R.id.data1);
                date2 = (EditText) view.findViewById(R.id.data2);
                date3 = (EditText) view.findViewById(R.id.data3);
                date4 = (EditText) view.findViewById(R.id.data4);
                date5 = (EditText) view.findViewById(R.id.data5);
            }
        }
    }


}
