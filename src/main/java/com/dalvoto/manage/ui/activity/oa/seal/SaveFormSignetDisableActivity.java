/*
 * Lets the user fill in and send a seal-disable request, either new or editing an existing record
 * when the global BaseApplication.isEditData flag is set. initView prefills edit data, registers
 * for EventBus events and asks for the current employee. Replies come back to onResponse by
 * request type: 1 employee, 2 seal list, 4 saved approvers. Chosen seal and handler IDs live in
 * each TextView's hint beside the shown name, and submitSealData reads them from there. A 219
 * reply opens a dialog where an approver is picked per workflow node; picks arrive through
 * getEventBus and are posted together.
 */
package com.dalvoto.manage.ui.activity.oa.seal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dalvoto.manage.model.bean.OA.seal.SignetDisableDetailBean;
import com.dalvoto.manage.model.bean.OA.workfolw;
import com.dalvoto.manage.model.bean.OA.workfolwID;
import com.dalvoto.manage.model.bean.evenbusBean.CountBean;
import com.dalvoto.manage.model.bean.evenbusBean.CountBeanList;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.activity.oa.DeleteAnnexActivity;
import com.dalvoto.manage.ui.activity.oa.SelectMuiltUserLists;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * The activity is its own click listener; onClick dispatches on the view id for every view
 * registered in initView.
 */
public class SaveFormSignetDisableActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.empl_tv)
    TextView empl_tv;
    @BindView(R.id.depart_ev)
    TextView depart_ev;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.seal_tv)
    TextView seal_tv;
    @BindView(R.id.person_tv)
    TextView person_tv;
    @BindView(R.id.deactivate_start_time_tv)
    TextView deactivate_start_time_tv;
    @BindView(R.id.deactivate_end_time_tv)
    TextView deactivate_end_time_tv;
    @BindView(R.id.deactivate_reason_et)
    EditText deactivate_reason_et;
    @BindView(R.id.common_add_title_tv)
    TextView common_add_title_tv;
    @BindView(R.id.required_tv)
    TextView required_tv;
    @BindView(R.id.common_add_et)
    EditText common_add_et;
    /**
     * Bound from the id work_feedback_submit_btn, which is the id onClick switches on for
     * submission.
     */
    @BindView(R.id.work_feedback_submit_btn)
    Button submit_btn;
    @BindView(R.id.images_gv)
    GridView images_gv;

    /**
     * Last batch returned by the picker; replaced on each result, while mAlbumFiles keeps the
     * running total.
     */
    private ArrayList<TImage> images;
    private ImagesAdapter imagesAdapter;
    /**
     * Paths to upload with the form. The same list object is given to ImagesAdapter, so appending
     * to it and calling notifyDataSetChanged updates the grid; onActivityResult only appends, so
     * picks accumulate.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();

    /**
     * Filled by the request-type-1 reply; initData shows nothing while it is still null.
     */
    private Employee empl = null;

    /**
     * Never reassigned in this class, so getUrl1 sends an empty id.
     */
    private String ID = "";
    /**
     * Read once when the activity is created; a value saved later is not seen by these fields.
     */
    private String token = SPUtils.getString("token", "");
    private String userID = SPUtils.getString("userId", "");

    /**
     * Nodes parsed from a 219 reply; MyRecyclerViewAdapter holds this same list, and getEventBus
     * writes chosen approvers into its entries.
     */
    private List<workfolwID> node_list;  //保存审批节点返回数据
    private MyRecyclerViewAdapter adapter;
    private RecyclerView rvRecyclerView;

    /**
     * While false, onKeyDown swallows the back key. It becomes false after approvers are saved and
     * true again whenever the approver dialog is shown.
     */
    private boolean isDialog = true;

    @BindView(R.id.delete_annex)
    TextView delete_annex;

    /**
     * Record being edited, read from the "sealEditData" extra only in edit mode; it stays null for
     * a new request.
     */
    private SignetDisableDetailBean.ListBean sealEditData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_save_form_signet_disable;
    }

    @Override
    protected void initView() {
        // Views must be bound before any field below is used; registering lets getEventBus receive
        // selections, and onDestroy unregisters.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        left_bar_ll.setOnClickListener(this);
        seal_tv.setOnClickListener(this);
        person_tv.setOnClickListener(this);
        deactivate_start_time_tv.setOnClickListener(this);
        deactivate_end_time_tv.setOnClickListener(this);

        common_add_title_tv.setText("备注");
        common_add_et.setHint("请输入备注...");
        submit_btn.setOnClickListener(this);

        imagesAdapter = new ImagesAdapter(this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the first cell opens the photo/video popup; taps on other cells do nothing.
                // Chosen files come back through onActivityResult.
                if (i == 0) {
                    //选择照片和视频
                    new PopupWindowsUtil(SaveFormSignetDisableActivity.this, images_gv);
                }
            }
        });

        // In edit mode the "sealEditData" extra must be present, because its getters are called at
        // once.
        if (BaseApplication.isEditData) {
            title_tv.setText("印章停用申请编辑");

            sealEditData = (SignetDisableDetailBean.ListBean) getIntent().getSerializableExtra("sealEditData");

            seal_tv.setText(sealEditData.getSignetName());
            // The hint stores the ID while the text shows the name; submitSealData sends the hint
            // as signetID. The person field follows the same pattern.
            seal_tv.setHint(sealEditData.getSignetID());

            person_tv.setText(sealEditData.getDisableEmplName());
            person_tv.setHint(sealEditData.getDisableEmplID());

            deactivate_start_time_tv.setText(sealEditData.getDisableStartDate());
            deactivate_end_time_tv.setText(sealEditData.getDisableEndDate());

            deactivate_reason_et.setText(sealEditData.getDisableReason());

            common_add_et.setText(sealEditData.getRemark());

            delete_annex.setVisibility(View.VISIBLE);
            // Only edit mode registers this listener, so sealEditData is set whenever the delete
            // case in onClick runs.
            delete_annex.setOnClickListener(this);

        }else{
            title_tv.setText("印章停用申请");
        }
        // Runs in both modes; the reply is handled as request type 1.
        getData();
    }

    /**
     * Shows the employee's name and department and today's date as yyyy-MM-dd from the device
     * clock, e.g. 2024-03-05 style; skipped entirely while empl is null.
     */
    public void initData() {
        if (empl != null) {
            empl_tv.setText(empl.getEmplName());
            depart_ev.setText(empl.getDepartName());

            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(System.currentTimeMillis());
            time_tv.setText(sDateFormat.format(date));
        }

    }

    @Override public void onClick(View view) {

        switch (view.getId()) {
            case R.id.delete_annex:
                // An empty attachId means there is nothing to remove, so a toast is shown instead
                // of opening the delete screen.
                if (!sealEditData.getAttachId().equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("attachId", sealEditData.getAttachId());
                    startActivity(DeleteAnnexActivity.class, bundle);
                }else{
                    UIUtils.showToast("没有可删除的附件");
                }
                break;

            case R.id.deactivate_start_time_tv:
                // The start-date field itself is passed to the picker; submitSealData later
                // requires its text to be non-empty.
                UIUtils.showShiftSelect(this, deactivate_start_time_tv);
                break;

            case R.id.deactivate_end_time_tv:
                UIUtils.showShiftSelect(this, deactivate_end_time_tv);
                break;

            case R.id.left_bar_ll:
                // The edit flag is global, so it is cleared before leaving or the next open of
                // this screen would start in edit mode.
                BaseApplication.isEditData = false;
                finish();
                break;

            case R.id.person_tv:
                Bundle bundle_sqr = new Bundle();
                bundle_sqr.putString("role", "all");
                bundle_sqr.putBoolean("isMulitSelect", false);
                //单选经办人标识"00"
                bundle_sqr.putString("NUMBER", "00");
                bundle_sqr.putString("type", "-1");
                startActivity(SelectMuiltEmplListActivity.class, bundle_sqr);
                break;

            case R.id.seal_tv:
                // Requests the seal list as request type 2; onResponse turns it into a selection
                // dialog aimed at seal_tv.
                netHelper.getOrPostRequest(2, getEnableRecord(), getParameter(), null);
                break;

            //提交按钮
            case R.id.work_feedback_submit_btn:
                submitSealData();
                break;

            default:
                break;
        }

    }

    //提交印章停用申请
    private void submitSealData() {
        // Checks run in order seal, handler, start date, end date, reason; the first empty one
        // shows its toast and nothing is sent. The remark is optional.
        if (!seal_tv.getText().toString().equals("")) {
            if (!person_tv.getText().toString().equals("")) {
                if (!deactivate_start_time_tv.getText().toString().equals("")) {
                    if (!deactivate_end_time_tv.getText().toString().equals("")) {

                        //提交数据
                        if (!deactivate_reason_et.getText().toString().equals("")) {
                            HashMap<String,String> map = new HashMap<>();
                            map.put("token",token);
                            if (BaseApplication.isEditData){
                                // Editing resubmits under the existing record id; a new request
                                // sends an empty id.
                                map.put("id",sealEditData.getID());
                            }else{
                                map.put("id","");
                            }
                            map.put("userID",userID);
                            // IDs come from the hints, not the displayed names in the text.
                            map.put("signetID",seal_tv.getHint().toString());
                            map.put("disableEmplID",person_tv.getHint().toString());
                            map.put("disableStartDate",deactivate_start_time_tv.getText().toString());
                            map.put("disableEndDate",deactivate_end_time_tv.getText().toString());
                            map.put("disableReason",deactivate_reason_et.getText().toString());
                            // An empty remark is sent as a single space rather than an empty
                            // string.
                            map.put("remark",common_add_et.getText().toString().equals("") ? " " : common_add_et.getText().toString());

                            if (BaseApplication.isEditData){
                                // Form fields and all collected file paths go in one upload; the
                                // edit flag picks the update or the save endpoint.
                                netHelper.upLoadImageToServer(HttpManager.updateSignetDisable, map, mAlbumFiles);
                            }else{
                                netHelper.upLoadImageToServer(HttpManager.saveFormSignetDisable, map, mAlbumFiles);
                            }
                            new LoadingDialog(SaveFormSignetDisableActivity.this).setMessage("正在提交").show();

                        } else {
                            UIUtils.showToast("停用原因不能为空");
                        }

                    } else {
                        UIUtils.showToast("请选择停用结束时间");
                    }

                } else {
                    UIUtils.showToast("请选择停用开始时间");
                }

            } else {
                UIUtils.showToast("请选择经办人");
            }
        }else{
            UIUtils.showToast("请选择印章");
        }

    }


    //调取图片和视频
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no result Intent the method returns and the file list is left unchanged.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // Request codes 1 and 2 are handled identically: each returned image's original path
            // is appended to mAlbumFiles.
            case 1:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if (images.size() > 0) {
                    imagesAdapter.notifyDataSetChanged();
                }

                // The grid height is recomputed on every result, including one that added no
                // images.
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
    protected void onError(Call call, Exception e, int requestType) {
        super.onError(call, e, requestType);
        new LoadingDialog(this).dismiss();
    }

    /**
     * Parses the seal-list JSON as CountBeanList; its items are CountBean, which getDiaLog casts
     * to.
     */
    protected List<?> parseList(String data) {
        return GsonTools.changeGsonToBean(data, CountBeanList.class).getList();
    }

    /**
     * seal_tv is handed to the selection dialog together with the converted entries.
     */
    public void showSelect(List<?> mList0) {
        UIUtils.showSelectDialog(this, getDiaLog(mList0), seal_tv);
    }

    /**
     * Maps each CountBean to a DiaLogBean: key is the value as a string, value is the text, count
     * is empty. Example: value 7 with text "Finance" gives key "7", value "Finance".
     */
    private List<DiaLogBean> getDiaLog(List<?> mList0) {
        List<DiaLogBean> mList = new ArrayList<>();
        for (int i = 0; i < mList0.size(); i++) {
            CountBean mCountBean = (CountBean) mList0.get(i);
            DiaLogBean mDiaLogBean = new DiaLogBean();
            if (i == mList0.size()) {
                mDiaLogBean.setKey("");
            } else {
                mDiaLogBean.setKey(mCountBean.getValue() + "");
            }
            mDiaLogBean.setValue(mCountBean.getText());
            mDiaLogBean.setCount("");
            mList.add(mDiaLogBean);
        }
        return mList;
    }

    //获取员工信息
    public void getData() {
        // No request is sent when checkUrl rejects the URL, so empl stays null.
        if (!netHelper.checkUrl(getUrl1())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
    }

    public String getUrl1() {
        // Example with token "abc": the query ends "?token=abc&id=", since ID is empty.
        return HttpManager.GETEMPL_URL + "?token=" + token + "&id=" + ID;
    }

    public String getEnableRecord(){
      return HttpManager.getEnableRecord + "?token=" + token;
    }

    /**
     * Returns null, so both requests using it carry everything in the query string.
     */
    protected String getParameter() {
        return null;
    }

    @Override protected void onResponse(BaseResponse data, int REQUEST) {
        super.onResponse(data, REQUEST);

        // Reply codes follow one pattern per type: 200 success, 103 closes every activity through
        // ActivityCollector and opens login, any other code shows the message and closes this
        // screen.
        switch (REQUEST) {
            case 0: //提交申请
                new LoadingDialog(this).dismiss();
                if (data.getCode() == 200) {
                    UIUtils.showToast(data.getDes());
                    finish();
                } else if (data.getCode() == 103) {
                    UIUtils.showToast(data.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else if (data.getCode() == 219) {
                    UIUtils.showToast(data.getDes());
                    // A 219 reply carries the workflow nodes that still need approvers; the dialog
                    // asks for one per node.
                    node_list = parseList1(data.getData());
                    showProcessDialog();
                }else {
                    UIUtils.showToast(data.getDes());
                    finish();
                }
                break;

            case 1: //员工信息
                if (data.getCode() == 200) {
                    // A successful reply without employee data also closes the screen.
                    if (data.getDataBean(Employee.class) == null) {
                        finish();
                    } else {
                        empl = data.getDataBean(Employee.class);
                        initData();
                    }
                } else if (data.getCode() == 103) {
                    UIUtils.showToast(data.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(data.getDes());
                    finish();
                }
                break;

            case 2: //印章列表
                if (data.getCode() == 200) {
                    // A failed seal-list fetch closes the whole form, discarding what was entered.
                    showSelect(parseList(data.getData()));
                } else if (data.getCode() == 103) {
                    UIUtils.showToast(data.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(data.getDes());
                    finish();
                }
                break;

            case 4://保存审批人
                if (data.getCode() == 200) {
                    // Cleared so the back key is ignored while the screen finishes after approvers
                    // are saved.
                    isDialog = false;
                    UIUtils.showToast(data.getDes());
                    finish();
                } else if (data.getCode() == 103) {
                    UIUtils.showToast(data.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else if (data.getCode() == 219) {
                    UIUtils.showToast(data.getDes());
                    node_list = parseList1(data.getData());
                    showProcessDialog();
                } else {
                    UIUtils.showToast(data.getDes());
                    finish();
                }
                break;

        }
    }

    /**
     * Builds a dialog listing node_list, one row per node, each row opening a user picker keyed by
     * its position.
     */
    private void showProcessDialog() {
        final Button button;

        View layout = LayoutInflater.from(this).inflate(R.layout.add_appuser_dialog, null, false);
        final AlertDialog dialog =
                new AlertDialog.Builder(this).setView(layout).setCancelable(false).create();

        button = (Button) layout.findViewById(R.id.buttonPositive);

        rvRecyclerView = (RecyclerView) layout.findViewById(R.id.appuserNode);
        adapter = new MyRecyclerViewAdapter(this, node_list);
        rvRecyclerView.setAdapter(adapter);
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        button.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // BaseApplication.isPerson is a global flag set outside this class; while it is
                // false the dialog stays open with a toast.
                if (BaseApplication.isPerson) {
                    JSONArray array = new JSONArray();
                    JSONObject obj;
                    try {
                        // The JSON array is built before validation; its order matches the adapter
                        // rows, so index i names the same node in the message below.
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            obj = new JSONObject();
                            obj.put("appUserId", adapter.brands.get(i).getAppUserID());
                            obj.put("workFlowId", adapter.brands.get(i).getWorkFlowId());
                            obj.put("nodeName", adapter.brands.get(i).getNodeName());
                            obj.put("nodeID", adapter.brands.get(i).getNodeID());
                            obj.put("applyFormId", adapter.brands.get(i).getApplyFormId());
                            array.put(i, obj);
                        }
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            // The first node without an approver shows its name and returns,
                            // leaving the dialog open.
                            if (adapter.brands.get(i).getAppUserID() == null) {
                                UIUtils.showToast("请选择" + array.getJSONObject(i).get("nodeName").toString() + "审批人");
                                return;
                            }
                        }
                        // 所有节点都已选择审批人后只提交一次
                        if (adapter.brands.size() > 0) {
                            obj = new JSONObject();
                            obj.put("token", SPUtils.getString("token", ""));
                            obj.put("workFlowIdList", array);
                            netHelper.postRequest(4, HttpManager.addappuser, obj.toString(),
                                    null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Also reached after a caught JSONException or with an empty node list, in
                    // which case nothing was posted.
                    dialog.dismiss();
                } else {
                    UIUtils.showToast("请选择审批人");
                }
            }
        });

        dialog.show();

        // Re-enables the back key each time approvers are requested again.
        isDialog = true;
    }

    /**
     * Parses the node JSON as a workfolw wrapper and returns its list.
     */
    protected List<workfolwID> parseList1(String data) {
        return GsonTools.changeGsonToBean(data, workfolw.class).getList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // The global edit flag is cleared however the activity ends, including paths that skip the
        // back bar or back key.
        BaseApplication.isEditData = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // When isDialog is false the back press is reported unhandled and super.onKeyDown is not
        // called, so the default back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isDialog) {
            return false;

        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Clears the global edit flag before the default back handling runs.
                BaseApplication.isEditData = false;
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    //接收事件总线数据
    @Subscribe
    public void getEventBus(ShareUserEvb data) {
        // Events without a user name are ignored.
        if (data.getUserName() != null) {
            // Any number other than "00" is a row position from showSharePoint; parseInt turns it
            // into the node index, e.g. "1" sets the second node's approver.
            if (data.getNumber().equals("00")) {  //单选经办人
                person_tv.setText(data.getUserName());
                person_tv.setHint(data.getUserId());
            } else {
                adapter.brands.get(Integer.parseInt(data.getNumber())).setAppUserID(data.getUserId());
                adapter.brands.get(Integer.parseInt(data.getNumber())).setAppUserName(data.getUserName());

                // Setting the adapter again redraws every row with the new names.
                rvRecyclerView.setAdapter(adapter);
                rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            }
        }
    }

    /**
     * getEventBus treats any NUMBER other than "00" as a row index, so the caller passes the row
     * position as this key.
     */
    private void showSharePoint(String NUMBER) {
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", false);
        bundle.putString("type", "-3");
        bundle.putString("NUMBER", NUMBER);
        startActivity(SelectMuiltUserLists.class, bundle);
    }

    //审批节点列表
    public class MyRecyclerViewAdapter
            extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

        /**
         * Same list object as node_list; the dialog's button reads chosen approver IDs from here.
         */
        private List<workfolwID> brands;
        private Context context;
        //构造方法，传入数据
        public MyRecyclerViewAdapter(Activity context, List<workfolwID> brands) {
            this.context = context;
            this.brands = brands;
        }

        @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 实例化展示的view
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.item_common_appuser_node, parent, false);
            // 实例化viewholder
            return new ViewHolder(v);
        }

        @Override public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Shows the chosen approver name, empty until one is picked, beside the node name.
            holder.empl_et.setText(brands.get(position).getAppUserName());
            holder.node_tv.setText(brands.get(position).getNodeName());
            holder.empl_et.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // The position captured when the row is bound becomes the key that getEventBus
                    // later uses to update this row.
                    showSharePoint(position + "");
                }
            });
        }

        @Override public int getItemCount() {
            // A null list yields an empty list view instead of an exception.
            return brands == null ? 0 : brands.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView empl_et, node_tv;

            public ViewHolder(View view) {
                super(view);
                node_tv = (TextView) view.findViewById(R.id.node_tv);
                empl_et = (TextView) view.findViewById(R.id.empl_et);
            }
        }
    }
}
