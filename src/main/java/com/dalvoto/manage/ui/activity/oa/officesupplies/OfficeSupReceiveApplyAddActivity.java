/*
 * Lets a user fill in and submit an office-supplies receive application, either as a new one or as
 * an edit when BaseApplication.isEditData is set. initView binds views, registers for EventBus,
 * prefills edit data and then calls getData; that request's reply (request code 1) supplies the
 * employee that initData shows in the header. Line items live in MyOfficeSuppliesAdapter.brands:
 * picked items arrive as EventBus events, and quantities arrive through per-row text watchers.
 * submitOfficeSupBorrowData validates these lines, joins them into childList and uploads them with
 * the image paths in mAlbumFiles. A 219 reply opens an approver dialog whose choices come back as
 * ShareUserEvb events and are posted with request code 4.
 */
package com.dalvoto.manage.ui.activity.oa.officesupplies;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupBaseInfoListBean;
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupBorrowApplyDetailBean;
import com.dalvoto.manage.model.bean.OA.workfolw;
import com.dalvoto.manage.model.bean.OA.workfolwID;
import com.dalvoto.manage.model.bean.evenbusBean.CountBeanList;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.oa.DeleteAnnexActivity;
import com.dalvoto.manage.ui.activity.oa.SelectMuiltUserLists;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.base.FullyLinearLayoutManager;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.RecyclerViewSpacesItemDecoration;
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

@SuppressWarnings("unchecked")
public class OfficeSupReceiveApplyAddActivity extends BaseActivity implements View.OnClickListener {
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
    @BindView(R.id.receive_time_tv)
    TextView receive_time_tv;
    @BindView(R.id.common_add_layout)
    LinearLayout common_add_layout;
    @BindView(R.id.add_line)
    LinearLayout add_line;
    @BindView(R.id.vote_item_add_ll)
    RelativeLayout vote_item_add_ll;
    @BindView(R.id.taskChild)
    RecyclerView mRecyclerView;
    @BindView(R.id.common_add_title_tv)
    TextView common_add_title_tv;
    @BindView(R.id.common_add_et)
    EditText common_add_et;
    @BindView(R.id.work_feedback_submit_btn)
    Button submit_btn;
    @BindView(R.id.images_gv)
    GridView images_gv;

    @BindView(R.id.delete_annex)
    TextView delete_annex;
    private TextView required_tv;

    /**
     * Scratch reference to the line currently being checked and serialized in the submit loop.
     */
    private OfficeSupBorrowApplyDetailBean.DataBean officeSupBorrowChild;
    /**
     * Approval nodes parsed from a 219 reply; the approver dialog's adapter is built on this list
     * and edits its entries in place.
     */
    private List<workfolwID> node_list;
    /**
     * Sent as the id query value of the employee request in getUrl1.
     */
    private String ID = "";
    /**
     * Comma-joined JSON objects for the line items, rebuilt on each submit attempt.
     */
    private String childList = "";
    private Employee empl = null;
    /**
     * Read once when the activity is created and reused for the employee URL and the submit
     * parameters.
     */
    private String token = SPUtils.getString("token", "");


    private ImagesAdapter imagesAdapter;
    private ArrayList<TImage> images;
    /**
     * Local paths of picked images, shared with imagesAdapter; appending here and notifying
     * refreshes the grid, and the whole list is uploaded on submit.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    private MyRecyclerViewAdapter adapter;
    private RecyclerView rvRecyclerView;
    /**
     * Read by onKeyDown; set to true when the approver dialog opens and to false after a
     * successful approver post.
     */
    private boolean isDialog = true;

    /**
     * Starts with a null list, so getItemCount returns 0 until a line is added or edit data is
     * loaded; submit relies on that count to demand at least one line.
     */
    private MyOfficeSuppliesAdapter officeSuppliesAdapter = new MyOfficeSuppliesAdapter(this, null);//办公用品行明细
    private OfficeSupBorrowApplyDetailBean officeSupBorrowEditData = null;//修改数据

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_receive_apply_add;
    }


    /**
     * Order matters here. Binding must precede any view use, and EventBus registration must come
     * before the item picker can post results. getData runs last, after edit data is loaded,
     * because initData reads officeSupBorrowEditData once the employee reply arrives.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        left_bar_ll.setOnClickListener(this);
        receive_time_tv.setOnClickListener(this);
        submit_btn.setOnClickListener(this);

        common_add_title_tv.setText("用途");
        common_add_et.setHint("请输入用途...");

        // Adds 15 of bottom spacing under each line-item card through the "bottom_decoration" key;
        // nested scrolling is off so the list scrolls with the page.
        HashMap<String, Integer> spaceMap = new HashMap<>();
        spaceMap.put("bottom_decoration", 15);
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceMap));
        mRecyclerView.setNestedScrollingEnabled(false);
        add_line.setOnClickListener(this);

        imagesAdapter = new ImagesAdapter(this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the first grid cell opens the image-source popup; other positions do
                // nothing. Picked images return through onActivityResult.
                switch (position) {
                    case 0:
                        new PopupWindowsUtil(OfficeSupReceiveApplyAddActivity.this, images_gv);
                        break;


                }
            }
        });

        // Edit mode needs the intent to carry officeSupBorrowEditData. Its message prefills
        // receive time and purpose, and its data list becomes the line items.
        if (BaseApplication.isEditData) {
            title_tv.setText(R.string.officeSup_receive_apply_edit_title);

            officeSupBorrowEditData = (OfficeSupBorrowApplyDetailBean) getIntent().getSerializableExtra("officeSupBorrowEditData");

            receive_time_tv.setText(officeSupBorrowEditData.getMessage().getReceiveTime());
            common_add_et.setText(officeSupBorrowEditData.getMessage().getPurpose());
            //明细数据
            if (officeSupBorrowEditData.getData().size() != 0) {
                // With existing lines, the list is shown and the add-line button hidden, which is
                // the same state a tap on add_line produces.
                vote_item_add_ll.setVisibility(View.VISIBLE);
                common_add_layout.setBackgroundColor(getResources().getColor(R.color.transparent));// 隐藏背景
                add_line.setVisibility(View.GONE);
                officeSuppliesAdapter = new MyOfficeSuppliesAdapter(this, officeSupBorrowEditData.getData());
                mRecyclerView.setAdapter(officeSuppliesAdapter);
                mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(OfficeSupReceiveApplyAddActivity.this));
            } else {
                // With no lines, the white background and the add-line button are shown so the
                // user can start a list.
                common_add_layout.setBackground(getResources().getDrawable(R.drawable.withe_bg));// 显示背景
                add_line.setVisibility(View.VISIBLE);//显示添加
                vote_item_add_ll.setVisibility(View.GONE);
            }

            // The delete-attachment link is offered only in edit mode, since its handler reads
            // attachId from the edit data.
            delete_annex.setVisibility(View.VISIBLE);
            delete_annex.setOnClickListener(this);

        } else {
            title_tv.setText(R.string.officeSup_receive_apply_add_title);
        }
        getData();

    }

    /**
     * Runs after the employee reply and fills name and department. The date is the record's
     * creation time in edit mode, and otherwise today as yyyy-MM-dd. Nothing is set while empl is
     * null.
     */
    public void initData() {
        if (empl != null) {
            empl_tv.setText(empl.getEmplName());
            depart_ev.setText(empl.getDepartName());
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = new Date(System.currentTimeMillis());
            time_tv.setText(BaseApplication.isEditData ? officeSupBorrowEditData.getMessage().getCreateTime() : sDateFormat.format(curDate));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Replaces the adapter with one holding a single blank line (ID, name and quantity all
            // ""), shows the list and hides the add button.
            case R.id.add_line:

                vote_item_add_ll.setVisibility(View.VISIBLE);
                officeSuppliesAdapter = new MyOfficeSuppliesAdapter(this);
                mRecyclerView.setAdapter(officeSuppliesAdapter);
                mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(OfficeSupReceiveApplyAddActivity.this));
                add_line.setVisibility(View.GONE);
                common_add_layout.setBackgroundColor(getResources().getColor(R.color.transparent));

                break;

            case R.id.delete_annex:

                // Opens DeleteAnnexActivity only when the edit record has a non-null, non-empty
                // attachId; otherwise a toast says there is nothing to delete.
                if (officeSupBorrowEditData.getMessage().getAttachId() != null && !officeSupBorrowEditData.getMessage().getAttachId().equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("attachId", officeSupBorrowEditData.getMessage().getAttachId());
                    startActivity(DeleteAnnexActivity.class, bundle);
                } else {
                    UIUtils.showToast("没有可删除的附件");
                }


                break;

            case R.id.left_bar_ll:
                // Leaving clears the shared edit flag so the next opening of this screen starts in
                // add mode.
                BaseApplication.isEditData = false;
                finish();
                break;

            case R.id.receive_time_tv:
                UIUtils.showDateTimeSelect(this, receive_time_tv);
                break;
            case R.id.work_feedback_submit_btn:
                submitOfficeSupBorrowData();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in this order: receive time set, then at least one line, then each line in turn
     * needs a chosen item name and a non-empty quantity. The first failing line stops the loop,
     * and the toast gives its 1-based number, e.g. the third line reports (3). Parameters are sent
     * only when every check passes.
     */
    private void submitOfficeSupBorrowData() {
        Boolean isSubmit = true;
        try {
            if (!receive_time_tv.getText().toString().equals("")) {
                HashMap<String, String> params = new HashMap<>();
                // Reset so that a retry after failed validation does not append to the previous
                // attempt's output.
                childList = "";


                params.put("token", token);
                // The id is empty for a new application; in edit mode it is the record's id,
                // matching the update endpoint chosen below.
                params.put("id", BaseApplication.isEditData ? officeSupBorrowEditData.getMessage().getId() : "");
                params.put("receiveTime", receive_time_tv.getText().toString());
                // A blank or whitespace-only purpose is sent as a single space; otherwise the
                // untrimmed text is sent.
                params.put("purpose", TextUtils.isEmpty(common_add_et.getText().toString().trim()) ? " " : common_add_et.getText().toString());

                if (officeSuppliesAdapter.getItemCount() != 0) {
                    for (int i = 0; i < officeSuppliesAdapter.brands.size(); i++) {
                        JSONObject jopArray = new JSONObject();
                        officeSupBorrowChild = officeSuppliesAdapter.brands.get(i);
                        if (!officeSupBorrowChild.getName().equals("")) {
                            if (!officeSupBorrowChild.getApplyNumber().equals("")) {
                                jopArray.put("officeSupID", officeSupBorrowChild.getOfficeSupID()); // 办公用品ID
                                jopArray.put("applyNumber", officeSupBorrowChild.getApplyNumber()); // 申请数量
                                // Each object carries officeSupID and applyNumber; a comma follows
                                // every object except the last, so three lines give obj0,obj1,obj2
                                // with no enclosing brackets.
                                childList += jopArray.toString();
                                if (i != officeSuppliesAdapter.brands.size() - 1) {
                                    childList += ",";
                                }
                            } else {
                                isSubmit = false;
                                UIUtils.showToast("明细(" + (i + 1) + ")请输入申请数量");
                                break;
                            }

                        } else {
                            isSubmit = false;
                            UIUtils.showToast("明细(" + (i + 1) + ")请选择办公用品");
                            break;
                        }

                    }

                } else {
                    isSubmit = false;
                    UIUtils.showToast("请添加办公用品明细");
                }


                // Sends the parameters plus every path in mAlbumFiles; isEditData picks the update
                // endpoint over the add endpoint.
                if (isSubmit) {
                    params.put("childArray", childList);
                    if (BaseApplication.isEditData) {
                        netHelper.upLoadImageToServer(HttpManager.OfficeSupReceiveApplyUpdate, params, mAlbumFiles);
                    } else {
                        netHelper.upLoadImageToServer(HttpManager.OfficeSupReceiveApplyAdd, params, mAlbumFiles);
                    }

                    new LoadingDialog(this).setMessage("正在提交").show();

                }

            } else {
                UIUtils.showToast("请选择领取时间");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Skips the request when checkUrl rejects the URL; otherwise it sends request code 1, handled
     * in onResponse case 1.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl1())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
    }

    /**
     * With token t and an empty ID, this yields GETEMPL_URL + "?token=t&id=".
     */
    public String getUrl1() {
        return HttpManager.GETEMPL_URL + "?token=" + token + "&id=" + ID;
    }

    protected String getParameter() {
        return null;
    }

    /**
     * Dispatches on request code: 1 is the employee lookup from getData, 4 is the approver post
     * from the dialog, and 0 has the same 200/103/219 handling as 4. In every case code 103 closes
     * all activities through ActivityCollector and opens login. Codes not matched by a branch show
     * the message and finish the screen.
     */
    @Override
    protected void onResponse(BaseResponse resultMsg, int requestCode) {
        super.onResponse(resultMsg, requestCode);

        switch (requestCode) {
            case 0:
                new LoadingDialog(this).dismiss();
                if (resultMsg.getCode() == 200) {
                    UIUtils.showToast(resultMsg.getDes());
                    finish();
                } else if (resultMsg.getCode() == 103) {
                    UIUtils.showToast(resultMsg.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else if (resultMsg.getCode() == 219) {
                    UIUtils.showToast(resultMsg.getDes());
                    // A 219 reply carries approval nodes; they are parsed into node_list and shown
                    // in the approver dialog, and the screen stays open.
                    node_list = parseList1(resultMsg.getData());
                    showDialog();
                } else {
                    UIUtils.showToast(resultMsg.getDes());
                    finish();
                }
                break;
            case 1:
                if (resultMsg.getCode() == 200) {

                    // Without an employee in the reply the header cannot be filled, so the screen
                    // closes.
                    if (resultMsg.getDataBean(Employee.class) != null) {
                        empl = resultMsg.getDataBean(Employee.class);
                        initData();
                    } else {
                        finish();
                    }
                } else if (resultMsg.getCode() == 103) {
                    UIUtils.showToast(resultMsg.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(resultMsg.getDes());
                    finish();
                }
                break;

            case 4:
                if (resultMsg.getCode() == 200) {
                    // Clears the dialog flag before finishing, which onKeyDown reads for the back
                    // key.
                    isDialog = false;//是否显示弹窗
                    UIUtils.showToast(resultMsg.getDes());
                    finish();
                } else if (resultMsg.getCode() == 103) {
                    UIUtils.showToast(resultMsg.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else if (resultMsg.getCode() == 219) {
                    UIUtils.showToast(resultMsg.getDes());
                    node_list = parseList1(resultMsg.getData());
                    showDialog();
                } else {
                    UIUtils.showToast(resultMsg.getDes());
                    finish();
                }
                break;

            default:
                break;
        }
    }


    /**
     * Builds a non-cancelable dialog listing node_list. Tapping a node's approver field opens the
     * user picker with that node's index, and the choice returns as a ShareUserEvb that updates
     * adapter.brands. Marks isDialog true once shown.
     */
    private void showDialog() {
        final LayoutInflater inflater = LayoutInflater.from(this);
        final View textEntryView = inflater.inflate(R.layout.add_appuser_dialog, null, false);
        //提示框的界面
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(textEntryView)
                .setCancelable(false)
                .create();
        Button buttonPositive = (Button) textEntryView.findViewById(R.id.buttonPositive);
        rvRecyclerView = (RecyclerView) textEntryView.findViewById(R.id.appuserNode);
        adapter = new MyRecyclerViewAdapter(this, node_list);
        rvRecyclerView.setAdapter(adapter);
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        buttonPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BaseApplication.isPerson gates the post; while it is false the confirm button
                // only shows a toast and the dialog stays open.
                if (BaseApplication.isPerson) {
                    // The array for every node is built first, then each node is checked for an
                    // appUserId; the first missing one names its node in the toast and returns
                    // without dismissing.
                    JSONArray jsonArray = new JSONArray();
                    try {
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            JSONObject jop = new JSONObject();
                            jop.put("appUserId", adapter.brands.get(i).getAppUserID());
                            jop.put("workFlowId", adapter.brands.get(i).getWorkFlowId());
                            jop.put("nodeName", adapter.brands.get(i).getNodeName());
                            jop.put("nodeID", adapter.brands.get(i).getNodeID());
                            jop.put("applyFormId", adapter.brands.get(i).getApplyFormId());
                            jsonArray.put(i, jop);
                        }

                        for (int i = 0; i < adapter.brands.size(); i++) {
                            if (adapter.brands.get(i).getAppUserID() == null) {
                                UIUtils.showToast("请选择" + jsonArray.getJSONObject(i).get("nodeName").toString() + "审批人");
                                return;
                            }
                        }

                        // With zero nodes nothing is posted, but the dialog is still dismissed
                        // below.
                        if (adapter.brands.size() > 0) {
                            JSONObject json = new JSONObject();

                            json.put("token", SPUtils.getString("token", ""));
                            json.put("workFlowIdList", jsonArray);
                            netHelper.postRequest(4, HttpManager.addappuser, json.toString(), null);
                        }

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
        isDialog = true;
    }


    /**
     * Parses the response data as a workfolw and returns its node list.
     */
    protected List<workfolwID> parseList1(String message) {
        return GsonTools.changeGsonToBean(message, workfolw.class).getList();
    }

    /**
     * Parses a CountBeanList payload and returns its list.
     */
    protected List<?> parseList(String message) {
        return GsonTools.changeGsonToBean(message, CountBeanList.class).getList();
    }

    // 请求码 1、2：选图后回调，把图片路径加入待上传列表
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without an intent is ignored before any images are read.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                // Each picked image's original path is appended, so repeated picks accumulate in
                // mAlbumFiles; the grid height is then recalculated.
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
        // Unregisters from EventBus and resets the shared edit flag so no later screen inherits
        // edit mode.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BaseApplication.isEditData = false;
    }


    /**
     * Row index of the most recent item-picker result.
     */
    private int position;

    /**
     * The bean's position is the row index sent as NUMBER by the item picker. It sets that row's
     * ID and name, leaves its quantity untouched, and reattaches the adapter to redraw. A
     * non-numeric position throws NumberFormatException.
     */
    @Subscribe
    public void getEventBus(OfficeSupBaseInfoListBean.ListBean bean) {
        officeSuppliesAdapter.brands.get(Integer.parseInt(bean.getPosition())).setOfficeSupID(bean.getID());
        officeSuppliesAdapter.brands.get(Integer.parseInt(bean.getPosition())).setName(bean.getName());
        mRecyclerView.setAdapter(officeSuppliesAdapter);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(OfficeSupReceiveApplyAddActivity.this));
        position = Integer.parseInt(bean.getPosition());
    }

    /**
     * Approver choice for the dialog node whose index is in getNumber; events without a user name
     * are ignored.
     */
    @Subscribe
    public void getEventBus(ShareUserEvb event) {
        if (event.getUserName() != null) {
            adapter.brands.get(Integer.parseInt(event.getNumber())).setAppUserID(event.getUserId());
            adapter.brands.get(Integer.parseInt(event.getNumber())).setAppUserName(event.getUserName());
            rvRecyclerView.setAdapter(adapter);
            rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    /**
     * While isDialog is false, the back key returns false without the default handling. Otherwise
     * the edit flag is cleared before the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isDialog) {  //判断是否显示弹窗
                return false;
            }
            BaseApplication.isEditData = false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Opens the single-select user picker for all roles, passing the node index as NUMBER; the
     * choice returns as a ShareUserEvb.
     */
    private void showSharePoint(String NUMBER) {
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", false);
        bundle.putString("type", "-3");
        bundle.putString("NUMBER", NUMBER);
        startActivity(SelectMuiltUserLists.class, bundle);
    }


    /**
     * One row per approval node, showing the node name and the chosen approver's name. brands is
     * node_list itself, so the ShareUserEvb handler's edits are what the confirm button posts.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

        private Context context;
        private List<workfolwID> brands;

        public MyRecyclerViewAdapter(Activity context, List<workfolwID> brands) {
            this.context = context;
            this.brands = brands;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_common_appuser_node, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.empl_et.setText(brands.get(position).getAppUserName());
            holder.node_tv.setText(brands.get(position).getNodeName());
            holder.empl_et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is passed along as the node index.
                    showSharePoint("" + position);
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return null == brands ? 0 : brands.size();
        }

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


    /**
     * Holds the line items that the page edits in place. The text watcher writes quantities,
     * picker events write ID and name, and submit reads the list. The first constructor starts
     * with one blank line; the second keeps the given list itself as brands.
     */
    public class MyOfficeSuppliesAdapter extends RecyclerView.Adapter<MyOfficeSuppliesAdapter.ViewHolder> {

        private Context context;
        private List<OfficeSupBorrowApplyDetailBean.DataBean> brands;

        public MyOfficeSuppliesAdapter(Activity context) {
            this.context = context;
            brands = new ArrayList<>();
            OfficeSupBorrowApplyDetailBean.DataBean officeSupBorrowApplyChild = new OfficeSupBorrowApplyDetailBean.DataBean();
            officeSupBorrowApplyChild.setOfficeSupID("");// 办公用品ID
            officeSupBorrowApplyChild.setName(""); // 办公用品名称
            officeSupBorrowApplyChild.setApplyNumber(""); // 申请数量
            brands.add(officeSupBorrowApplyChild);

        }

        public MyOfficeSuppliesAdapter(Activity contest, List<OfficeSupBorrowApplyDetailBean.DataBean> brands) {
            this.context = contest;
            this.brands = brands;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_office_supplies, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Recycled holders keep the previous row's watcher in the EditText tag. It is removed
         * before setText, so loading this row's value cannot overwrite the old row's quantity. A
         * new watcher for this row is then attached and stored in the tag.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {


            // 先解除绑定
            if (holder.amount_et.getTag() instanceof TextWatcher) {
                holder.amount_et.removeTextChangedListener((TextWatcher) holder.amount_et.getTag());
            }
            holder.amount_et.setText(brands.get(holder.getAdapterPosition()).getApplyNumber());// 设置新值
            holder.dept_name_tv.setText(brands.get(holder.getAdapterPosition()).getName());// 设置新值

            // A fresh blank line is made on every bind and inserted below this row if its add
            // button is tapped.
            final OfficeSupBorrowApplyDetailBean.DataBean officeSupBorrowApplyChild = new OfficeSupBorrowApplyDetailBean.DataBean();
            officeSupBorrowApplyChild.setOfficeSupID("");// 办公用品ID
            officeSupBorrowApplyChild.setName(""); // 办公用品名称
            officeSupBorrowApplyChild.setApplyNumber(""); // 申请数量

            holder.textView3.setText("办公用品明细 (" + (position + 1) + ")");

            // Only the last row shows the add button and its divider, so new lines go after the
            // last one.
            if (position == brands.size() - 1) {
                holder.addTxt.setVisibility(View.VISIBLE);
                holder.add_view_line.setVisibility(View.VISIBLE);
            } else {
                holder.addTxt.setVisibility(View.GONE);
                holder.add_view_line.setVisibility(View.GONE);
            }

            holder.deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the line at the bind-time position. When the list becomes empty, the
                    // page's add-line button and white background come back.
                    brands.remove(position);
                    notifyItemRemoved(position);
                    notifyDataSetChanged();
                    if (brands.size() == 0) {
                        add_line.setVisibility(View.VISIBLE);
                        common_add_layout.setBackground(getResources().getDrawable(R.drawable.withe_bg));// 显示背景
                    }
                }
            });


            holder.addTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brands.add(holder.getAdapterPosition() + 1, officeSupBorrowApplyChild);
                    notifyItemRemoved(holder.getAdapterPosition() + 1);

                    notifyDataSetChanged();
                }
            });


            TextWatcher mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writes the quantity into the row at the holder's current adapter position
                    // rather than the bind-time one.
                    brands.get(holder.getAdapterPosition()).setApplyNumber(s.toString());// 申请数量
                }
            };
            holder.amount_et.addTextChangedListener(mTextWatcher);
            holder.amount_et.setTag(mTextWatcher);

            holder.dept_name_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    // The row index travels as NUMBER to the item picker and returns in the
                    // OfficeSupBaseInfoListBean.ListBean event.
                    bundle.putString("NUMBER", holder.getAdapterPosition() + "");
                    startActivity(SelectOfficeSupBaseInfoListActivity.class, bundle);
                }
            });


        }

        @Override
        public int getItemCount() {
            // A null list, as in the placeholder adapter, counts as zero rows.
            return null == brands ? 0 : brands.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView textView3, deleteTv, dept_name_tv;
            private View add_view_line;
            private LinearLayout addTxt;
            private EditText amount_et;


            public ViewHolder(View itemView) {
                super(itemView);

                add_view_line = itemView.findViewById(R.id.add_view_line);
                textView3 = (TextView) itemView.findViewById(R.id.textView3);
                deleteTv = (TextView) itemView.findViewById(R.id.deleteView);
                addTxt = (LinearLayout) itemView.findViewById(R.id.add_buton);
                dept_name_tv = (TextView) itemView.findViewById(R.id.dept_name_tv);
                amount_et = (EditText) itemView.findViewById(R.id.amount_et);


            }
        }
    }


}
