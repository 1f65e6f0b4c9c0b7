/*
 * Collects a purchase application (item, unit price, amount, purpose, remark and pictures), sends
 * it, and then asks for approvers when the server requires them. initView registers for EventBus,
 * wires the fields, keeps the total in step with price and amount, fills the edit-mode values and
 * fetches the current employee as request 1. submitFeedBack uploads the form with the picked image
 * paths to the save url or the update url. A 219 reply lists the approval nodes in a dialog, where
 * each row opens SelectMuiltUserLists. The pick comes back through getEventBus into
 * adapter.brands, and the dialog then posts all nodes as request 4. A 200 reply to requests 0 or 4
 * closes the page.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.workfolw;
import com.dalvoto.manage.model.bean.OA.workfolwID;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.ui.activity.LoginActivity;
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
 * 采购申请单-申请/编辑. BaseApplication.isEditData (set by ApproveFormPurposeDetial's 编辑) picks
 * edit mode, whose fields come from the intent's extras; onDestroy resets the flag.
 */
public class ApproveFormPurposeAdd extends BaseActivity implements View.OnClickListener {

    private TextView time_tv, empl_tv, depart_ev, total_price_tv, amount_capital_tv, delete_annex;
    private EditText name_et, unit_price_et, amount_et, purpose_et, remark_et;
    private GridView images_gv;
    private ImagesAdapter imagesAdapter;
    /**
     * Local paths of the picked pictures; ImagesAdapter is built on this list, onActivityResult
     * appends to it and submitFeedBack uploads it.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    private String typeId = "";
    /**
     * Set only in edit mode from the "attachId" extra; when it is empty, the delete button shows a
     * toast instead of opening DeleteAnnexActivity.
     */
    private String attachId = "";
    /**
     * Approval nodes from the last 219 reply; the dialog's adapter works on this same list.
     */
    private List<workfolwID> node_list;
    private RecyclerView rvRecyclerView;
    private MyRecyclerViewAdapter adapter;
    /**
     * Created on each submit and dismissed by request 0's response or error, or by onDestroy.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_formpurpose_add;
    }

    @Override
    protected void initView() {
        // getEventBus receives the approver picked in SelectMuiltUserLists; onDestroy unregisters.
        EventBus.getDefault().register(this);
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        LinearLayout left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        time_tv = (TextView) viewHelper.getView(R.id.time_tv);
        empl_tv = (TextView) viewHelper.getView(R.id.empl_tv);
        depart_ev = (TextView) viewHelper.getView(R.id.depart_ev);
        delete_annex = (TextView) viewHelper.getView(R.id.delete_annex);
        name_et = (EditText) viewHelper.getView(R.id.name_et);
        unit_price_et = (EditText) viewHelper.getView(R.id.unit_price_et);
        amount_et = (EditText) viewHelper.getView(R.id.amount_et);
        total_price_tv = (TextView) viewHelper.getView(R.id.total_price_tv);
        amount_capital_tv = (TextView) viewHelper.getView(R.id.amount_capital_tv);
        purpose_et = (EditText) viewHelper.getView(R.id.purpose_et);
        remark_et = (EditText) viewHelper.getView(R.id.remark_et);
        viewHelper.getView(R.id.work_feedback_submit_btn).setOnClickListener(this);
        // 总金额 = 单价 × 数量, with its amount in capitals, follows every edit of either field.
        UIUtils.addTextChanged(unit_price_et);
        TextWatcher totalWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String total = "";
                try {
                    // For a price of 12.5 and an amount of 4, the product 50.0 goes to
                    // calculateProfit, and that result also feeds digitUppercase for the amount in
                    // capitals.
                    total = UIUtils.calculateProfit(Double.valueOf(unit_price_et.getText().toString())
                            * Double.valueOf(amount_et.getText().toString()));
                } catch (NumberFormatException e) {
                    // an empty or unfinished number leaves the total empty
                }
                total_price_tv.setText(total);
                amount_capital_tv.setText(UIUtils.digitUppercase(total));
            }
        };
        // One watcher serves both fields, so an edit to either one recomputes the total from both
        // current texts.
        unit_price_et.addTextChangedListener(totalWatcher);
        amount_et.addTextChangedListener(totalWatcher);
        images_gv = (GridView) viewHelper.getView(R.id.images_gv);
        imagesAdapter = new ImagesAdapter(this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        // Only the first grid cell opens the camera/album choice (TestActivity, request 2 or 1).
        images_gv.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                new PopupWindowsUtil(ApproveFormPurposeAdd.this, images_gv);
            }
        });
        // Edit mode sets price and amount first, which fires the watcher. 总金额 and its capitals are
        // then overwritten with the passed mTotalPrice and mAmountOfCapital, so those passed
        // values are what shows.
        if (BaseApplication.isEditData) {
            title_tv.setText("采购申请编辑");
            Bundle extras = getIntent().getExtras();
            typeId = extras.getString("ID");
            attachId = extras.getString("attachId", "");
            name_et.setText(extras.getString("mName"));
            unit_price_et.setText(extras.getString("mUnitPrice"));
            amount_et.setText(extras.getString("mAmount"));
            total_price_tv.setText(extras.getString("mTotalPrice"));
            amount_capital_tv.setText(extras.getString("mAmountOfCapital"));
            purpose_et.setText(extras.getString("mPurpose"));
            remark_et.setText(extras.getString("mRemark"));
            // The delete-attachment button is shown and wired only in edit mode.
            delete_annex.setVisibility(View.VISIBLE);
            delete_annex.setOnClickListener(this);
        } else {
            title_tv.setText("采购申请");
        }
        // Runs in both modes, so applicant, department and date always come from the employee
        // reply and never from the extras.
        getData();
    }

    /** Applicant, department and today's date, once the employee has arrived. */
    public void initData(Employee empl) {
        empl_tv.setText(empl.getEmplName());
        depart_ev.setText(empl.getDepartName());
        // The date is the device's current date, formatted as yyyy-MM-dd.
        time_tv.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));
    }

    public void getData() {
        String url = HttpManager.GETEMPL_URL + "?token=" + SPUtils.getString("token", "") + "&id=";
        if (!netHelper.checkUrl(url)) {
            return;
        }
        // Sent as request 1; onResponse closes the page if the reply carries no employee.
        netHelper.getOrPostRequest(1, url, null, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.work_feedback_submit_btn:
                submitFeedBack();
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
            default:
                break;
        }
    }

    /** Checks run in field order; the first empty one is named in a toast and nothing is sent. */
    private void submitFeedBack() {
        String name = name_et.getText().toString();
        String unitPrice = unit_price_et.getText().toString();
        String amount = amount_et.getText().toString();
        String purpose = purpose_et.getText().toString();
        // Remark and pictures are optional; only these four fields are checked.
        if (name.equals("")) {
            UIUtils.showToast("物品名称不能为空");
        } else if (unitPrice.equals("")) {
            UIUtils.showToast("物品单价不能为空");
        } else if (amount.equals("")) {
            UIUtils.showToast("数量不能为空");
        } else if (purpose.equals("")) {
            UIUtils.showToast("申请用途不能为空");
        } else {
            HashMap<String, String> map = new HashMap<>();
            // typeId is the record id in edit mode and stays empty for a new application.
            map.put("id", typeId);
            map.put("token", SPUtils.getString("token", ""));
            map.put("name", name);
            map.put("unitPrice", unitPrice);
            map.put("amount", amount);
            // Total and capitals are sent as they are displayed, so they carry the watcher's last
            // result or the edit-mode values.
            map.put("totalPrice", total_price_tv.getText().toString());
            map.put("amountOfCapital", amount_capital_tv.getText().toString());
            map.put("purpose", purpose);
            map.put("remark", remark_et.getText().toString());
            if (BaseApplication.isEditData) {
                // The same map and image list go to the update url in edit mode and to the save
                // url otherwise.
                netHelper.upLoadImageToServer(HttpManager.updateFormPurposeByID, map, mAlbumFiles);
            } else {
                netHelper.upLoadImageToServer(HttpManager.Save_FormPurpose, map, mAlbumFiles);
            }
            // The dialog is shown after the upload starts and stays until request 0 answers or
            // fails.
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage("正在提交").show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1 album, 2 camera: new paths are appended to the earlier picks.
        if ((requestCode == 1 || requestCode == 2) && data != null) {
            ArrayList<TImage> images = (ArrayList<TImage>) data.getSerializableExtra("images");
            // Each TImage adds its original path after the paths already picked, so pictures from
            // several picks build up.
            for (int i = 0; i < images.size(); i++) {
                mAlbumFiles.add(images.get(i).getOriginalPath());
            }
            if (images.size() > 0) {
                imagesAdapter.notifyDataSetChanged();
            }
            // The grid's height is recomputed after every album or camera result, even one that
            // brings no images.
            UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
        }
    }

    /** Request ids: 0 the form's upload, 1 the employee, 4 the approvers; 219 asks for approvers. */
    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        // Dismissed before the request filter, so every reply to request 0 closes the dialog
        // whatever its code.
        if (requestCode == 0 && loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Replies to any other request id get only the base class handling.
        if (requestCode != 0 && requestCode != 1 && requestCode != 4) {
            return;
        }
        if (response.getCode() == 200) {
            // On 200, requests 0 and 4 mean the form or its approvers were saved, so the page
            // shows the message and closes.
            if (requestCode != 1) {
                UIUtils.showToast(response.getDes());
                finish();
            } else if (response.getDataBean(Employee.class) == null) {
                // A 200 employee reply without data closes the page, because the header fields
                // cannot be filled.
                finish();
            } else {
                initData(response.getDataBean(Employee.class));
            }
        } else if (response.getCode() == 103) {
            UIUtils.showToast(response.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        } else if (response.getCode() == 219 && requestCode != 1) {
            // 219 is handled only for requests 0 and 4; a 219 on request 1 falls through to the
            // toast-and-close branch.
            UIUtils.showToast(response.getDes());
            // Each 219 reply replaces node_list, and showDialog builds a new dialog around it.
            node_list = GsonTools.changeGsonToBean(response.getData(), workfolw.class).getList();
            showDialog();
        } else {
            UIUtils.showToast(response.getDes());
            finish();
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        // Only request 0 has a dialog to dismiss here; failures of requests 1 and 4 get only the
        // base class handling.
        if (requestCode == 0 && loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /** Not cancelable: closes only once every node has an approver and they are posted (request 4). */
    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.add_appuser_dialog, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.my_dialog_style).setView(view).setCancelable(false).create();
        rvRecyclerView = (RecyclerView) view.findViewById(R.id.appuserNode);
        adapter = new MyRecyclerViewAdapter(this, node_list);
        rvRecyclerView.setAdapter(adapter);
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.findViewById(R.id.buttonPositive).setOnClickListener(v -> {
            // BaseApplication.isPerson gates the whole check, and this class never sets it.
            if (!BaseApplication.isPerson) {
                UIUtils.showToast("请选择审批人");
                return;
            }
            try {
                JSONArray array = new JSONArray();
                // The loop stops at the first node without an approver. With nodes A (chosen) and
                // B (not chosen), the toast reads 请选择B审批人, nothing is posted and the dialog stays
                // open.
                for (int i = 0; i < adapter.brands.size(); i++) {
                    workfolwID node = adapter.brands.get(i);
                    if (node.getAppUserID() == null) {
                        UIUtils.showToast("请选择" + node.getNodeName() + "审批人");
                        return;
                    }
                    JSONObject json = new JSONObject();
                    json.put("appUserId", node.getAppUserID());
                    json.put("workFlowId", node.getWorkFlowId());
                    json.put("nodeName", node.getNodeName());
                    json.put("nodeID", node.getNodeID());
                    json.put("applyFormId", node.getApplyFormId());
                    // Putting at index i keeps the JSON array in node order.
                    array.put(i, json);
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("token", SPUtils.getString("token", ""));
                jsonObject.put("workFlowIdList", array);
                // The body is the JSON text holding the token and workFlowIdList, and the reply
                // comes back as request 4.
                netHelper.postRequest(4, HttpManager.addappuser, jsonObject.toString(), null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The dialog closes right after the post without waiting for the reply; a 200 reply
            // then closes the page.
            dialog.dismiss();
        });
        dialog.show();
    }

    /** number is the node's row; it comes back in ShareUserEvb.getNumber(). */
    private void showSharePoint(String number) {
        // With isMulitSelect set to false, the picker allows one user per node.
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", false);
        bundle.putString("type", "-3");
        bundle.putString("NUMBER", number);
        startActivity(SelectMuiltUserLists.class, bundle);
    }

    @Subscribe
    public void getEventBus(ShareUserEvb evb) {
        // Events without a user name change nothing.
        if (evb.getUserName() != null) {
            // The row index is parsed back from the event, so number "2" sets the approver id and
            // name of brands.get(2).
            adapter.brands.get(Integer.parseInt(evb.getNumber())).setAppUserID(evb.getUserId());
            adapter.brands.get(Integer.parseInt(evb.getNumber())).setAppUserName(evb.getUserName());
            // Setting the adapter again rebinds every row, so the new name appears.
            rvRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed first so that no dialog window outlives the activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cleared so that the next opening of this screen starts as a new application unless edit
        // mode is set again.
        BaseApplication.isEditData = false;
    }

    /** One row per approval node; tapping its approver opens the user picker for that row. */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

        /**
         * The same list object as node_list, so approver picks written here also change
         * node_list's entries.
         */
        private List<workfolwID> brands;
        private Context context;

        public MyRecyclerViewAdapter(Activity context, List<workfolwID> brands) {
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
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_common_appuser_node, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.empl_et.setText(brands.get(position).getAppUserName());
            holder.node_tv.setText(brands.get(position).getNodeName());
            // position is captured when the row is bound and sent as text, so it can come back in
            // the picked user's event.
            holder.empl_et.setOnClickListener(v -> showSharePoint("" + position));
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
}
