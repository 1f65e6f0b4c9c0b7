/*
 * Lets a user fill in and submit a seal destruction request, either as a new record or as an edit
 * of an existing one when the global BaseApplication.isEditData flag is set. initView binds the
 * views, registers with EventBus, prefills the form from the sealEditData extra in edit mode, and
 * then asks for the current employee. All server replies come back through onResponse, keyed by
 * request type. The chosen seal and handling person show their names as text and keep their IDs in
 * the TextView hint, which submit reads back. A 219 reply carries workflow nodes, which are shown
 * in a dialog whose approvers are filled in through ShareUserEvb events and then posted.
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
import com.dalvoto.manage.model.bean.OA.seal.SignetDestroyDetailBean;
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

public class SaveFormSignetDestroyActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    /**
     * Starts true and is set back to true each time the approver dialog opens. It turns false only
     * after a successful type-4 reply, and while it is false, onKeyDown swallows the back key.
     */
    private boolean isDialog = true;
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
    @BindView(R.id.destroy_date_tv)
    TextView destroy_date_tv;
    @BindView(R.id.destroy_reason_et)
    EditText destroy_reason_et;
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
    /**
     * Used as the id query value in getUrl1. Nothing in this class assigns it after
     * initialisation.
     */
    private String ID = "";
    /**
     * The token and user ID are read from SPUtils once, when the instance is created, and reused
     * for every request it sends.
     */
    private String token = SPUtils.getString("token", "");
    private String userID = SPUtils.getString("userId", "");

    private Employee empl = null;

    private SignetDestroyDetailBean.ListBean sealEditData;
    private ArrayList<TImage> images;
    private ImagesAdapter imagesAdapter;
    /**
     * Holds the local file paths of the picked images. It backs the grid adapter and is passed
     * unchanged to the upload call on submit.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();

    private MyRecyclerViewAdapter adapter;
    /**
     * Replaced with each 219 reply, and handed to the dialog adapter, whose brands list then
     * receives the approver picks.
     */
    private List<workfolwID> node_list;
    private RecyclerView rvRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_save_form_signet_destroy;
    }

    @Override
    protected void initView() {
        // Binding must come first, because every line after it dereferences the bound view fields.
        ButterKnife.bind(this);
        // Registration lets getEventBus receive ShareUserEvb events from the selection screens.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        left_bar_ll.setOnClickListener(this);
        seal_tv.setOnClickListener(this);
        person_tv.setOnClickListener(this);
        destroy_date_tv.setOnClickListener(this);
        common_add_title_tv.setText("备注");
        common_add_et.setHint("请输入备注...");
        submit_btn.setOnClickListener(this);

        imagesAdapter = new ImagesAdapter(this,
                mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only position 0 reacts, by opening PopupWindowsUtil anchored to the grid. Taps
                // on other cells do nothing.
                switch (position) {
                    case 0:
                        new PopupWindowsUtil(SaveFormSignetDestroyActivity.this, images_gv);
                        break;
                }
            }
        });

        // In edit mode, the sealEditData extra must be present, because its getters are called
        // with no null check.
        if (BaseApplication.isEditData) {
            title_tv.setText("印章销毁申请编辑");
            sealEditData = (SignetDestroyDetailBean.ListBean) getIntent().getSerializableExtra("sealEditData");
            seal_tv.setText(sealEditData.getSignetName());
            // The signet ID goes into the hint, not the text, so submitSealData can send the ID
            // while the user sees the name. person_tv below follows the same pattern.
            seal_tv.setHint(sealEditData.getSignetID());
            person_tv.setText(sealEditData.getDestroyEmplName());
            person_tv.setHint(sealEditData.getDestroyEmplID());
            destroy_date_tv.setText(sealEditData.getDestroyDate());
            destroy_reason_et.setText(sealEditData.getDestroyReason());
            common_add_et.setText(sealEditData.getRemark());

            delete_annex.setVisibility(View.VISIBLE);
            delete_annex.setOnClickListener(this);
        } else {
            title_tv.setText("印章销毁申请");
        }
        // Runs in both modes, so the employee, department and date fields are filled for new and
        // edited requests alike.
        getData();
    }
  @Override
    protected void onResponse(BaseResponse response, int requestType) {
        super.onResponse(response, requestType);
        // Request type 1 is the employee lookup from getData, type 2 the seal list requested from
        // the seal_tv click, and type 4 the approver post from the dialog. Type 0 replies go
        // through the submit-style handling.
        switch (requestType) {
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
                }else if(response.getCode() == 219){
                    UIUtils.showToast(response.getDes());
                    node_list = parseList1(response.getData());
                    showProcessDialog();
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 1:
                if (response.getCode() == 200) {
                    // A successful reply without an Employee bean still closes the screen. Only a
                    // non-null bean is stored and shown through initData.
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
                    // The reply data is parsed as a CountBeanList. Its entries become dialog items
                    // that write the choice into seal_tv.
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
                    // The flag is cleared before finish, so a back key pressed while the screen
                    // closes is swallowed by onKeyDown.
                    isDialog = false;
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else if(response.getCode() == 219){
                    UIUtils.showToast(response.getDes());
                    node_list = parseList1(response.getData());
                    showProcessDialog();
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            default:
                break;
        }
    }
    public void initData() {
        // Guards against being called before the type-1 reply has stored an employee. In that case
        // the fields stay untouched.
        if (empl != null) {
            empl_tv.setText(empl.getEmplName());
            depart_ev.setText(empl.getDepartName());
            // The application date is the device's current day, formatted as year-month-day with
            // zero-padded month and day.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date data = new Date(System.currentTimeMillis());
            time_tv.setText(formatter.format(data));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                // The edit flag is global, so it is cleared before leaving. Otherwise the next
                // opening of this screen would start in edit mode.
                BaseApplication.isEditData = false;
                finish();
                break;
            case R.id.delete_annex:
                // This view only gets its listener in edit mode, so sealEditData is set here. An
                // empty attachment ID shows a toast instead of opening DeleteAnnexActivity.
                if (!sealEditData.getAttachId().equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("attachId",sealEditData.getAttachId());
                    startActivity(DeleteAnnexActivity.class,bundle);
                } else {
                    UIUtils.showToast("没有可删除的附件");
                }
                break;
            case R.id.seal_tv:
                // getParameter returns null, so the seal list request carries only the token that
                // getEnableRecord puts in the URL.
                netHelper.getOrPostRequest(2, getEnableRecord(), getParameter(), null);
                break;
            case R.id.person_tv:
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                bundle.putBoolean("isMulitSelect", false);
                // The NUMBER value 00 marks the pick as the handling person. getEventBus checks
                // for that value to write into person_tv instead of an approver row.
                bundle.putString("NUMBER", "00");
                bundle.putString("type", "-1");
                startActivity(SelectMuiltEmplListActivity.class, bundle);
                break;
            case R.id.destroy_date_tv:
                UIUtils.showShiftSelect(this, destroy_date_tv);
                break;
            case R.id.work_feedback_submit_btn:
                submitSealData();
                break;
        }

    }

    private void submitSealData() {
        // The checks run in this order: seal, handling person, destroy date, reason. The first
        // empty one shows its own toast and nothing is sent. The remark is optional.
        if (!seal_tv.getText().toString().equals("")) {
            if (!person_tv.getText().toString().equals("")) {
                if (!destroy_date_tv.getText().toString().equals("")) {
                    if (!destroy_reason_et.getText().toString().equals("")) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("token", token);
                        // An edit sends the existing record ID and uses the update endpoint. A new
                        // request sends an empty id and uses the save endpoint.
                        map.put("id", BaseApplication.isEditData ? sealEditData.getID() : "");
                        map.put("userID", userID);
                        // The IDs come from the hints, not the visible text, so this relies on the
                        // selection paths having set the hint along with the name.
                        map.put("signetID", seal_tv.getHint().toString());
                        map.put("destroyEmplID", person_tv.getHint().toString());
                        map.put("destroyDate", destroy_date_tv.getText().toString());
                        map.put("destroyReason", destroy_reason_et.getText().toString());
                        // An empty remark is sent as a single space, for example "" becomes " ",
                        // so the remark value is never empty.
                        map.put("remark", common_add_et.getText().toString().equals("") ? " " : common_add_et.getText().toString());
                        if(BaseApplication.isEditData){
                            netHelper.upLoadImageToServer(HttpManager.updateFormSignetDestroy, map, mAlbumFiles);
                        }else{
                            netHelper.upLoadImageToServer(HttpManager.saveFormSignetDestroy, map, mAlbumFiles);
                        }
                        // The loading dialog is shown after the upload call returns; the reply or
                        // a failure closes it.
                        new LoadingDialog(this).setMessage("正在提交").show();
                    } else {
                        UIUtils.showToast("销毁原因不能为空");
                    }
                } else {
                    UIUtils.showToast("请选择销毁日期");
                }
            } else {
                UIUtils.showToast("请选择经办人");
            }
        } else {
            UIUtils.showToast("请选择印章");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns null data. Returning here leaves the image list unchanged.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // Request codes 1 and 2 are handled the same way. The paths of the returned images are
            // appended, so earlier picks stay in mAlbumFiles.
            case 1:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                // The adapter is only notified when at least one image came back. The grid height
                // is recomputed either way.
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
    protected void onError(Call call, Exception e, int requestType) {
        super.onError(call, e, requestType);
        new LoadingDialog(this).dismiss();
    }

    /**
     * Parses the seal list reply. The caller casts each element to CountBean in getDiaLog.
     */
    protected List<?> parseList(String json) {
        return GsonTools.changeGsonToBean(json, CountBeanList.class).getList();
    }

    public void showSelect(List<?> list) {
        UIUtils.showSelectDialog(this, getDiaLog(list), seal_tv);
    }

    private List<DiaLogBean> getDiaLog(List<?> list) {
        // Builds one dialog entry per CountBean, using its value as the key and its text as the
        // label, each with an empty count. Three entries in give three dialog items in the same
        // order.
        List<DiaLogBean> dialogList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CountBean countBean = (CountBean) list.get(i);
            DiaLogBean diaLogBean = new DiaLogBean();
            if (i == list.size()) {
                diaLogBean.setKey("");
            } else {
                diaLogBean.setKey(countBean.getValue() + "");
            }
            diaLogBean.setValue(countBean.getText());
            diaLogBean.setCount("");
            dialogList.add(diaLogBean);
        }
        return dialogList;
    }

    /**
     * Both GET requests pass this null parameter, so their only inputs are in the URL.
     */
    protected String getParameter() {
        return null;
    }

    public void getData() {
        // When checkUrl rejects the URL, no employee request is sent and the form stays empty
        // apart from the edit-mode prefill.
        if (!netHelper.checkUrl(getUrl1())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
    }


    /**
     * The token and ID are appended as they are, without encoding, to the employee info endpoint.
     */
    public String getUrl1() {
        //获取员工信息接口
        return HttpManager.GETEMPL_URL + "?token=" + token + "&id=" + ID;
    }


    //获取印章用章登记信息
    public String getEnableRecord() {
        // Only the token is passed. The seal list is not filtered by anything on this screen.
        return HttpManager.getEnableRecord + "?token=" + token;
    }

    private void showProcessDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.add_appuser_dialog, null, false);
        // The dialog cannot be cancelled, so it closes only through its button once the post has
        // been tried.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .setCancelable(false)
                .create();
        Button button = (Button) view.findViewById(R.id.buttonPositive);
        rvRecyclerView = (RecyclerView) view.findViewById(R.id.appuserNode);
        // The adapter wraps node_list directly, so later approver picks that edit adapter.brands
        // also change node_list.
        adapter = new MyRecyclerViewAdapter(this, node_list);
        rvRecyclerView.setAdapter(adapter);
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BaseApplication.isPerson is a global flag that this class only reads. While it
                // is false, the button shows a toast and the dialog stays open.
                if (BaseApplication.isPerson) {
                    JSONArray list = new JSONArray();
                    try {
                        // The JSON array is built first, including nodes without an approver. The
                        // loop below then decides whether it is sent.
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            JSONObject member = new JSONObject();
                            member.put("appUserId", adapter.brands.get(i).getAppUserID());
                            member.put("workFlowId", adapter.brands.get(i).getWorkFlowId());
                            member.put("nodeName", adapter.brands.get(i).getNodeName());
                            member.put("nodeID", adapter.brands.get(i).getNodeID());
                            member.put("applyFormId", adapter.brands.get(i).getApplyFormId());
                            list.put(i, member);
                        }
                        // every node needs an approver before the list is sent once
                        for (int j = 0; j < adapter.brands.size(); j++) {
                            // The first node without an approver stops the click with a toast
                            // naming that node, leaving the dialog open. For example, with two
                            // nodes where only the second lacks a user, the toast names the second
                            // node's nodeName.
                            if (adapter.brands.get(j).getAppUserID() == null) {
                                UIUtils.showToast("请选择" + list.getJSONObject(j).get("nodeName").toString() + "审批人");
                                return;
                            }
                        }
                        // An empty node list sends nothing, but the dialog is still dismissed
                        // below.
                        if (!adapter.brands.isEmpty()) {
                            JSONObject jsonObject = new JSONObject();

                            jsonObject.put("token", SPUtils.getString("token", ""));
                            jsonObject.put("workFlowIdList", list);
                            netHelper.postRequest(4, HttpManager.addappuser, jsonObject.toString(), null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Also reached when a JSONException was caught, so the dialog closes even if
                    // the post was never sent.
                    dialog.dismiss();
                } else {
                    UIUtils.showToast("请选择审批人");
                }


            }
        });
        dialog.show();
        // Reopening the dialog makes the back key work again after an earlier successful post
        // cleared the flag.
        isDialog = true;
    }

    protected List<workfolwID> parseList1(String json) {
        return GsonTools.changeGsonToBean(json, workfolw.class).getList();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in initView, so events stop reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        // Clears the global edit flag however the screen ends, so the next opening starts as a new
        // request unless a caller sets the flag again.
        BaseApplication.isEditData = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is ignored only while isDialog is false. Otherwise a back key clears the edit flag
        // before the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isDialog == false) {
            return false;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                BaseApplication.isEditData = false;
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    @Subscribe
    public void getEventBus(ShareUserEvb bean) {
        if (bean.getUserName() != null) {
            // NUMBER 00 means the handling person. Any other value is a dialog row index in
            // decimal, as sent by showSharePoint.
            if (bean.getNumber().equals("00")) {
                //经办人
                person_tv.setText(bean.getUserName());
                person_tv.setHint(bean.getUserId());
            } else {
                // The row index is parsed from NUMBER. For example, "2" writes the picked user
                // into adapter.brands element 2. This requires the approver dialog to have created
                // the adapter.
                adapter.brands.get(Integer.parseInt(bean.getNumber())).setAppUserID(bean.getUserId());
                adapter.brands.get(Integer.parseInt(bean.getNumber())).setAppUserName(bean.getUserName());
                // Setting the adapter and layout manager again makes the list redraw with the new
                // approver name.
                rvRecyclerView.setAdapter(adapter);
                rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            }
        }
    }

    /**
     * Opens the user list for one approver row. The row index goes in NUMBER so that the returned
     * event can be routed back to that row.
     */
    private void showSharePoint(String index1) {
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", false);
        bundle.putString("type", "-3");
        bundle.putString("NUMBER", index1);
        startActivity(SelectMuiltUserLists.class, bundle);
    }

    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {
        /**
         * This is the same list the adapter was built with, so approver edits made through it are
         * the ones posted from the dialog button.
         */
        private List<workfolwID> brands;
        private Context context;


        public MyRecyclerViewAdapter(Activity context, List<workfolwID> list) {
            this.context = context;
            this.brands = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_common_appuser_node, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The position is captured as final, so the click opens the picker for the row this
            // holder was bound to.
            final workfolwID model = brands.get(position);

            holder.empl_et.setText(model.getAppUserName());
            holder.node_tv.setText(model.getNodeName());
            // Tapping a row's name field opens SelectMuiltUserLists for that row, and the answer
            // comes back through getEventBus.
            holder.empl_et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSharePoint(position + "");
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null node list counts as zero rows, so the dialog shows an empty list instead of
            // failing.
            return brands == null ? 0 : brands.size();
        }

        /**
         * Caches the node name and approver name views for one row of item_common_appuser_node.
         */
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
