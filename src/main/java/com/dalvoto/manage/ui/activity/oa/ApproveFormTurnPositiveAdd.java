/*
 * Screen for filing or editing a request to move a probation employee to regular status. initView
 * binds the views, registers with EventBus and fetches the current employee (request code 1),
 * whose reply fills the name, department and today's date. Submitting needs employee state "1", a
 * date and a reason, then uploads the fields with the picked image paths to the save or update
 * endpoint, chosen by the static BaseApplication.isEditData flag. A 219 reply opens an approver
 * dialog whose rows launch a user picker; the choice returns as a ShareUserEvb event, and
 * confirming posts all nodes as request code 4.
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
 * 转正流程申请
 */
public class ApproveFormTurnPositiveAdd extends BaseActivity implements View.OnClickListener{
    private ImageView common_add_left_iv;
    private TextView common_add_title_tv;
    private TextView state_tv;
    private TextView time_tv;
    private TextView empl_tv;
    private TextView depart_ev;
    private TextView required_tv;
    private TextView common_add_et;
    private LinearLayout common_select_ll;
    private ImageView common_select_iv;
    private TextView common_select_tv;
    private TextView common_select_required_tv;
    private TextView common_select_right_tv;
    private TextView common_select_three_top_tv;
    private TextView common_select_three_center_tv;
    private TextView common_select_three_bottom_tv;
    private ImageView common_select_three_top_iv;
    private TextView common_select_three_top_right_tv;
    private ImageView common_select_three_center_iv;
    private TextView common_select_three_center_right_tv;
    private ImageView common_select_three_bottom_iv;
    private TextView common_select_three_bottom_right_tv;
    private EditText rate_et;
    private EditText day_et;
    private EditText content_et;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private Button submit_btn;
    private ImagesAdapter imagesAdapter;
    private LinearLayout common_select_three_ll;
    private GridView images_gv;
    private List<CountBean> List_CountBean;
    private List<DiaLogBean> list = new ArrayList<>();
    /**
     * The same list object is handed to imagesAdapter and to the upload, so paths appended in
     * onActivityResult reach both the grid and the next submit.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    private String workId = "";
    private ArrayList<TImage> images;
    private Employee empl = null;
    /**
     * Appended as the id query parameter of the employee lookup URL in getUrl1.
     */
    private String ID = "";
    /**
     * In edit mode this holds the intent's "ID" extra; it is sent as "id" with every submit.
     */
    private String typeId = "";
    private String shareUserId = "";
    private String mTurnPosDate = "";
    private String reason = "";
    /**
     * Set from the edit-mode extras; the delete_annex click opens the delete screen only when it
     * is not empty.
     */
    private String attachId = "";
    /**
     * Read in onKeyDown; while false the back key is swallowed.
     */
    private boolean isDialog = true;

    /**
     * Approval nodes parsed from a 219 reply; the dialog adapter holds this same list, so
     * approvers written into it are seen by both.
     */
    private List<workfolwID> node_list;
    private MyRecyclerViewAdapter adapter;
    private RecyclerView rvRecyclerView;
    /**
     * Filled by ButterKnife.bind(this) through the generated ViewBinder, and made visible only in
     * edit mode.
     */
    @BindView(R.id.delete_annex)
    TextView delete_annex;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_formturnpositive;
    }

    @Override
    protected void initView() {
        // Binding must come before the edit branch below, which uses delete_annex and would find
        // it null otherwise.
        ButterKnife.bind(this);
        // Registration lets getEventBus receive the user picker's result; onDestroy undoes it.
        EventBus.getDefault().register(this);                                   //注册
        TextView common_add_submit_tv = (TextView) viewHelper.getView(R.id.title_tv);
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        right_bar_ll.setVisibility(View.VISIBLE);
        time_tv = (TextView) viewHelper.getView(R.id.time_tv);
        empl_tv = (TextView) viewHelper.getView(R.id.empl_tv);
        depart_ev = (TextView) viewHelper.getView(R.id.depart_ev);

        // The lookup is scoped to the common_select_time include, so it returns that block's copy
        // of common_select_ll.
        common_select_ll = (LinearLayout) findViewById(R.id.common_select_time).findViewById(R.id.common_select_ll);
        common_select_iv = (ImageView) viewHelper.getView(R.id.common_select_iv);
        common_select_iv.setImageResource(R.mipmap.start_time_icon);
        common_select_tv = (TextView) viewHelper.getView(R.id.common_select_tv);
        common_select_tv.setText("转正日期");
        common_select_required_tv = (TextView) viewHelper.getView(R.id.common_select_required_tv);
        common_select_required_tv.setVisibility(View.VISIBLE);
        common_select_right_tv = (TextView) viewHelper.getView(R.id.common_select_right_tv);
        common_select_right_tv.setOnClickListener(this);

        common_add_left_iv = (ImageView) viewHelper.getView(R.id.common_add_left_iv);
        common_add_title_tv = (TextView) viewHelper.getView(R.id.common_add_title_tv);
        common_add_title_tv.setText("申请事由");
        View required_tv_ll = findViewById(R.id.infor_add_remark_lay);
        required_tv = (TextView) required_tv_ll.findViewById(R.id.required_tv);
        required_tv.setVisibility(View.VISIBLE);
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the first grid cell reacts, opening the camera/album popup; taps on other
                // cells do nothing.
                switch (position) {
                    case 0:
                        new ApproveFormTurnPositiveAdd.PopupWindows(ApproveFormTurnPositiveAdd.this, images_gv);
                        break;
                }
            }
        });
        // The static edit flag picks the title and, when set, preloads date, reason and attachment
        // id from the intent extras and shows the attachment-delete link.
        if (BaseApplication.isEditData) {
            common_add_submit_tv.setText("转正流程编辑");
            Intent intent = getIntent();
            typeId = intent.getExtras().getString("ID");

            mTurnPosDate = intent.getExtras().getString("mTurnPosDate");
            reason = intent.getExtras().getString("reason");
            attachId = intent.getExtras().getString("attachId");

            // The preloaded date and reason fill the same views submitFeedBack reads, so an
            // unchanged edit resubmits them as they were.
            common_select_right_tv.setText(mTurnPosDate);
            common_add_et.setText(reason);

            delete_annex.setVisibility(View.VISIBLE);
            delete_annex.setOnClickListener(this);
        } else {
            common_add_submit_tv.setText("转正流程申请");
        }
        // Starts the employee lookup; its request-code-1 reply stores empl and calls initData.
        getData();
    }

    public void initData() {
        // Runs after a successful lookup; the date shown is the device's current time formatted
        // with pattern yyyy-MM-dd.
        if (empl != null) {
            empl_tv.setText(empl.getEmplName());
            depart_ev.setText(empl.getDepartName());

            SimpleDateFormat format =   new SimpleDateFormat( "yyyy-MM-dd");
            Date d1 =new Date(System.currentTimeMillis());
            time_tv.setText(format.format(d1));
        }
    }

    protected String getParameter() {
        // No body: the employee lookup carries its data in the URL query built by getUrl1.
        return null;
    }

    public void getData() {
        // When netHelper rejects the URL no request is sent and the header stays blank.
        if (!netHelper.checkUrl(getUrl1())) {
            return;
        }
        // Request code 1 routes the reply to the employee branch of onResponse.
        netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                // The flag is static, so it is cleared before leaving; otherwise the next opening
                // of this screen would read it in initView and start in edit mode.
                if (BaseApplication.isEditData) {
                    BaseApplication.isEditData = false;
                }
                finish(); //关闭该当前界面
                break;
            case R.id.common_select_right_tv:
                // The keyboard is hidden before the picker opens; the picker receives
                // common_select_right_tv, whose text submitFeedBack later reads as the date.
                KeyboardUtils.hideKeyboard(this);//强制隐藏键盘
                UIUtils.showShiftSelect(this, common_select_right_tv);
                break;
            case R.id.delete_annex:
                if (!attachId.equals("")){
                    Bundle bundle = new Bundle();
                    bundle.putString("attachId", attachId);
                    startActivity(DeleteAnnexActivity.class, bundle);
                }else {
                    UIUtils.showToast("没有可删除的附件");
                }
                break;
            case R.id.work_feedback_submit_btn: //保存确定按钮
                submitFeedBack();
                break;
        }
    }

    /**
     * 选择审批人员
     *
     * @param number 节点位置
     */
    private void showSharePoint(String number) {
        // Opens the single-select user picker for all roles; NUMBER carries the dialog row
        // position, and getEventBus parses a number from the returned event as the row to update.
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", false);
        bundle.putString("type", "-3");
        bundle.putString("NUMBER", number);
        startActivity(SelectMuiltUserLists.class, bundle);
    }

    private void submitFeedBack() {
        // Nothing is sent until the employee lookup has answered and set empl.
        if (empl == null) {
            return;
        }
        // Checks run in order state, date, reason, and only the first failing one shows its toast;
        // any state other than "1" is refused.
        if (empl.getEmployeeState().equals("1")) {

            String right_tv = common_select_right_tv.getText().toString();
            String add_et = common_add_et.getText().toString();
            if (!right_tv.equals("")) {
                if (!add_et.equals("")) {
                    // The token comes from shared preferences with an empty default, and the date
                    // and reason are sent as the texts shown on screen.
                    HashMap<String, String> maps = new HashMap<>();
                    maps.put("id", typeId);
                    maps.put("token", SPUtils.getString("token", ""));
                    maps.put("turnPosDate", right_tv);
                    maps.put("reason", add_et);
                    // Edit mode posts to the update endpoint, otherwise to the save endpoint; the
                    // field map and image list are the same for both.
                    if (BaseApplication.isEditData) {
                        netHelper.upLoadImageToServer(HttpManager.updateFormTurnPositiveByID, maps, mAlbumFiles);
                    } else {
                        netHelper.upLoadImageToServer(HttpManager.Save_FormTurnPositive, maps, mAlbumFiles);
                    }
                    // The progress message is shown after the upload has been started.
                    new LoadingDialog(this).setMessage("正在提交").show();

                } else {
                    UIUtils.showToast("申请事由不能为空");
                }
            } else {
                UIUtils.showToast("请选择转正日期");
            }
        } else {
            UIUtils.showToast("非试用期员工无法提起转正申请");
        }
    }

    /**
     * Receives the list parsed from a request-code-2 reply and shows it through the selection
     * dialog helper.
     */
    public void showSelect(List<?> list) {
        UIUtils.showSelectDialog(this, getDiaLog(list), common_select_three_bottom_right_tv);
    }

    /**
     * Each element is cast to CountBean, so the list must hold only CountBean; a bean with value 3
     * and text "A" becomes key "3", value "A", count "", in the same order.
     */
    private List<DiaLogBean> getDiaLog(List<?> list) {
        List<DiaLogBean> log_list = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CountBean countBean = (CountBean) list.get(i);
            DiaLogBean diaLogBean = new DiaLogBean();
            if (i == list.size())
                diaLogBean.setKey("");
            else
                diaLogBean.setKey(countBean.getValue() + "");
            diaLogBean.setValue(countBean.getText());
            diaLogBean.setCount("");
            log_list.add(diaLogBean);
        }
        return log_list;
    }

    /**
     * 本地图片
     */
    public void photo() {
        // flags 1 and request code 1 mark the album path; onActivityResult reads the returned
        // images for that code.
        Intent intent = new Intent(ApproveFormTurnPositiveAdd.this, TestActivity.class);
        intent.putExtra("flags", 1);
        startActivityForResult(intent, 1);
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        // flags 2 and request code 2 mark the camera path; onActivityResult treats both codes the
        // same way.
        Intent intent = new Intent(ApproveFormTurnPositiveAdd.this, TestActivity.class);
        intent.putExtra("flags", 2);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        // The base class handles the reply first; the switch then acts on the request code that
        // started the call.
        super.onResponse(response, requestCode);
        switch (requestCode) {
            case 0:  //提交申请
                new LoadingDialog(this).dismiss();
                // 200 shows the server message and closes the screen.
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
            case 1:
                // Employee lookup: a 200 reply without an Employee body closes the screen, as does
                // any code other than 200 or 103.
                if (response.getCode() == 200) {
                    if (response.getDataBean(Employee.class) != null) {
                        empl = response.getDataBean(Employee.class);
                        initData();
                    } else {
                        finish();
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
                // Type list reply: the parsed list goes to the selection dialog.
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    showSelect(list);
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
            case 4:  //添加审批人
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

        }
    }

    /**
     * 添加审批人
     */
    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.add_appuser_dialog, null, false);
        // setCancelable(false) blocks back and outside taps, so the dialog closes only where
        // dismiss is called below.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.my_dialog_style)
                .setView(view).setCancelable(false).create();
        Button btrue = (Button) view.findViewById(R.id.buttonPositive);
        rvRecyclerView = (RecyclerView) view.findViewById(R.id.appuserNode);
        // The adapter shares node_list, which getEventBus updates in place.
        adapter = new MyRecyclerViewAdapter(this, node_list);
        rvRecyclerView.setAdapter(adapter);

        rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        btrue.setOnClickListener(new View.OnClickListener() { //添加完后点击确认
            @Override
            public void onClick(View view) {
                // The static BaseApplication.isPerson flag gates the submission; while false only
                // a toast is shown.
                if (BaseApplication.isPerson) {
                    JSONArray array = new JSONArray();
                    try {
                        // One JSON object per node in list order, so array index i matches brands
                        // index i, which the check below uses to name a missing node.
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            JSONObject Jason = new JSONObject();
                            Jason.put("appUserId", adapter.brands.get(i).getAppUserID());
                            Jason.put("workFlowId", adapter.brands.get(i).getWorkFlowId());
                            Jason.put("nodeName", adapter.brands.get(i).getNodeName());
                            Jason.put("nodeID", adapter.brands.get(i).getNodeID());
                            Jason.put("applyFormId", adapter.brands.get(i).getApplyFormId());
                            array.put(i, Jason);
                        }
                        // The first node without an approver stops the submit with a toast naming
                        // that node, and the dialog stays open.
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            if (adapter.brands.get(i).getAppUserID() == null) {
                                UIUtils.showToast("请选择" + array.getJSONObject(i).get("nodeName").toString() + "审批人");
                                return;
                            }
                        }
                        JSONObject str = new JSONObject();
                        str.put("token", SPUtils.getString("token", ""));
                        str.put("workFlowIdList", array);
                        // Request code 4 routes the reply to the approver branch of onResponse.
                        netHelper.postRequest(4, HttpManager.addappuser, str.toString(), null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    dialog.dismiss();
                } else {
                    UIUtils.showToast("请选择审批人");
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        // Every failed request, whatever its code, ends here with a log entry.
        new LoadingDialog(this).dismiss();
        Log.e("FeedbackWorkPlan", "失败！");
    }

    protected List<workfolwID> parseList1(String data) {
        // Parses the data as a workfolw wrapper and returns its node list.
        return GsonTools.changeGsonToBean(data, workfolw.class).getList();
    }

    protected List<?> parseList(String data) {
        // Parses the data as CountBeanList and returns its list for showSelect.
        return GsonTools.changeGsonToBean(data, CountBeanList.class).getList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without an Intent leaves the images unchanged.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                // The "images" extra is cast to ArrayList<TImage>; each original path is appended,
                // so repeated picks accumulate rather than replace.
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                // The grid is refreshed only when something was added, then its height is
                // recomputed from its children.
                if (images.size() > 0) imagesAdapter.notifyDataSetChanged();
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
            case 2:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if (images.size() > 0) imagesAdapter.notifyDataSetChanged();
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
        }
    }

    public String getUrl() {
        String token = SPUtils.getString("token", "");
        // Type-list URL with the stored token as its only query parameter.
        String url = HttpManager.Get_FormleaveType + "?token=" + token;
        return url;
    }

    public String getUrl1() {
        String token = SPUtils.getString("token", "");
        // With token "abc" and ID "7" this yields GETEMPL_URL + "?token=abc&id=7".
        String url = HttpManager.GETEMPL_URL + "?token=" + token + "&id=" + ID;
        return url;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering to this activity; the edit flag is cleared
        // so the next opening starts as a new request.
        EventBus.getDefault().unregister(this);                                  //注销
        BaseApplication.isEditData = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning false here skips super.onKeyDown, so back neither closes the screen
                // nor clears edit mode.
                if (isDialog == false) {
                    return false;
                }
                break;
        }
        // Only a back key event that reaches this point clears edit mode.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseApplication.isEditData = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //审批人选择结果
    @Subscribe
    public void getEventBus(ShareUserEvb evb) {
        // Only events with a user name are applied; the number must parse to a valid row index,
        // and adapter must exist, so showDialog has to have run first.
        if (evb.getUserName() != null) {
            adapter.brands.get(Integer.parseInt(evb.getNumber())).setAppUserID(evb.getUserId());
            adapter.brands.get(Integer.parseInt(evb.getNumber())).setAppUserName(evb.getUserName());
            // Setting the adapter and layout manager again redraws every row, showing the new
            // approver name.
            rvRecyclerView.setAdapter(adapter);
            rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }                                                                       //接收方法

    /**
     * 自定义适配器添加审批人
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

        /**
         * Same list object as node_list; approver ids written here are what the confirm button
         * sends.
         */
        private List<workfolwID> brands;
        private Context context;

        public MyRecyclerViewAdapter(Activity context, List<workfolwID> dialogBeen) {
            this.context = context;
            this.brands = dialogBeen;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_common_appuser_node, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Each row shows its node name and the approver name chosen so far.
            holder.empl_et.setText(brands.get(position).getAppUserName());
            holder.node_tv.setText(brands.get(position).getNodeName());
            holder.empl_et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row position becomes the picker's NUMBER, tying the picker's reply back
                    // to this row.
                    showSharePoint(position + "");
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null node list counts as zero rows.
            return brands == null ? 0 : brands.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView node_tv, empl_et;

            public ViewHolder(View itemView) {
                super(itemView);
                node_tv = (TextView) itemView.findViewById(R.id.node_tv);
                empl_et = (TextView) itemView.findViewById(R.id.empl_et);
            }
        }
    }

    /**
     * 弹出窗口（！PopupWindows)
     */
    public class PopupWindows extends PopupWindow {

        /**
         * Constructing the popup shows it at once at the bottom of parent; each button dismisses
         * it, after starting the camera or album where it has one.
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

            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            // Focusable lets the popup take input such as the back key while it is shown.
            setFocusable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            Button camera = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button Photo = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button cancel = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            camera.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    takePhoto();
                    dismiss();
                }
            });
            Photo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });

        }

    }

}
