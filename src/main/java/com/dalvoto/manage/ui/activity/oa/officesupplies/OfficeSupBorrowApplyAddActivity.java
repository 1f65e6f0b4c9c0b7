/*
 * Runs the form for creating or editing an office-supplies borrow application. On start it binds
 * views, registers with EventBus, fills fields from serialized edit data when the shared
 * BaseApplication.isEditData flag is set, and requests the current employee with request code 1 to
 * fill the header. Detail rows live in MyOfficeSuppliesAdapter's brands list: supply picks arrive
 * through an EventBus subscriber and amounts through per-row text watchers. Submit validates the
 * fields and rows, then uploads a parameter map with the picked image paths. A reply with code 219
 * opens a dialog where an approver is chosen per node, and that choice is posted with request code
 * 4.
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

/**
 * The activity is its own OnClickListener, so one onClick switch serves the back bar, the add
 * line, both date fields, submit and attachment delete.
 */
public class OfficeSupBorrowApplyAddActivity extends BaseActivity implements View.OnClickListener {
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
    @BindView(R.id.day_et)
    EditText day_et;
    @BindView(R.id.borrow_time_tv)
    TextView borrow_time_tv;
    @BindView(R.id.return_time_tv)
    TextView return_time_tv;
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

    /**
     * Sent as the id query parameter of the employee request; because it stays empty, the URL ends
     * with id=.
     */
    private String ID = "";
    private String childList = "";
    private Employee empl = null;
    /**
     * Read once when the activity is constructed; the approver post reads the token afresh instead
     * of using this field.
     */
    private String token = SPUtils.getString("token", "");
    private RecyclerView rvRecyclerView;
    private TextView required_tv;
    private MyRecyclerViewAdapter adapter;
    /**
     * Approval nodes parsed from a code-219 reply and handed to the dialog adapter, which updates
     * the same list objects.
     */
    private List<workfolwID> node_list;
    /**
     * Scratch reference that the submit loop reuses for the row being checked.
     */
    private OfficeSupBorrowApplyDetailBean.DataBean officeSupBorrowChild;//办公用品借用申请详情子项数据

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_borrow_apply_add;
    }

    @Override
    protected void initView() {
        // Must run before the listener setup below, since the bound fields are null until then;
        // the EventBus registration is paired with the unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        left_bar_ll.setOnClickListener(this);
        borrow_time_tv.setOnClickListener(this);
        return_time_tv.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        UIUtils.addTextChanged(day_et);
        //用途
        common_add_title_tv.setText("用途");
        common_add_et.setHint("请输入用途...");
        //RecyclerView设置近点分割线
        HashMap<String,Integer> maps = new HashMap<String, Integer>();
        maps.put("bottom_decoration", 15);
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(maps));
        mRecyclerView.setNestedScrollingEnabled(false);
        add_line.setOnClickListener(this);
        //图片选择
        imagesAdapter = new ImagesAdapter(this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the first grid cell reacts to clicks.
                if(position==0){
                    //添加图片
                    PopupWindowsUtil popupWindowsUtil = new PopupWindowsUtil(OfficeSupBorrowApplyAddActivity.this, images_gv);
                }
            }
        });
        // isEditData is a static flag on BaseApplication that is set outside this screen; when it
        // is set, the intent must carry the serialized detail under officeSupBorrowEditData, or
        // the getMessage calls below meet a null bean.
        if(BaseApplication.isEditData){
            title_tv.setText(R.string.officeSup_borrow_apply_edit_title);
            officeSupBorrowEditData = (OfficeSupBorrowApplyDetailBean) getIntent().getSerializableExtra("officeSupBorrowEditData");
            day_et.setText(officeSupBorrowEditData.getMessage().getBorrowDays());
            borrow_time_tv.setText(officeSupBorrowEditData.getMessage().getBorrowTime());
            return_time_tv.setText(officeSupBorrowEditData.getMessage().getGiveBackTime());
            common_add_et.setText(officeSupBorrowEditData.getMessage().getPurpose());
            // When stored rows exist, the list is shown directly on the edit data's own list and
            // the add line is hidden; when there are none, the add line stays visible so the first
            // row can be started.
            if(officeSupBorrowEditData.getData().size()!=0){
                vote_item_add_ll.setVisibility(View.VISIBLE);
                common_add_layout.setBackgroundColor(getResources().getColor(R.color.transparent));
                add_line.setVisibility(View.GONE);
                officeSuppliesAdapter = new MyOfficeSuppliesAdapter(this, officeSupBorrowEditData.getData());
                mRecyclerView.setAdapter(officeSuppliesAdapter);
                mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
            }else {
                common_add_layout.setBackground(getResources().getDrawable(R.drawable.withe_bg));
                add_line.setVisibility(View.VISIBLE);
                vote_item_add_ll.setVisibility(View.GONE);
            }
            // The attachment-delete control is made visible and clickable only in edit mode, which
            // is why its onClick branch can read officeSupBorrowEditData.
            delete_annex.setVisibility(View.VISIBLE);
            delete_annex.setOnClickListener(this);
        }else {
            title_tv.setText(R.string.officeSup_borrow_apply_add_title);
        }
        // Request code 1: the reply reaches onResponse, which stores the employee and then calls
        // initData.
        getData();
    }

    /**
     * Fills the header once the employee has loaded and does nothing while empl is null. In edit
     * mode the date shows the stored create time; otherwise it shows today in year-month-day form.
     */
    public void initData(){
        if(empl!=null){
            empl_tv.setText(empl.getEmplName());
            depart_ev.setText(empl.getDepartName());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(System.currentTimeMillis());
            time_tv.setText(BaseApplication.isEditData?(officeSupBorrowEditData.getMessage().getCreateTime()):sdf.format(date));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                // Clearing the shared flag before finishing keeps the next opening in add mode
                // unless the caller sets the flag again; the back key and onDestroy clear it as
                // well.
                BaseApplication.isEditData =false;
                finish();
                break;
            case R.id.add_line:
                // Replaces any current adapter with one holding a single blank row, so earlier
                // rows are dropped; the transparent background and hidden add line match the
                // edit-mode branch of initView.
                vote_item_add_ll.setVisibility(View.VISIBLE);
                officeSuppliesAdapter = new MyOfficeSuppliesAdapter(this);
                mRecyclerView.setAdapter(officeSuppliesAdapter);
                mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
                common_add_layout.setBackgroundColor(getResources().getColor(R.color.transparent));
                add_line.setVisibility(View.GONE);
                break;
            case R.id.borrow_time_tv:
                UIUtils.showDateTimeSelect(this, borrow_time_tv);
                break;
            case R.id.return_time_tv:
                UIUtils.showDateTimeSelect(this, return_time_tv);
                break;
            case R.id.work_feedback_submit_btn:
                submitOfficeSupBorrowData();
                break;
            case R.id.delete_annex:
                // Opens the delete screen only for a non-null, non-empty attachment id; otherwise
                // a toast says there is nothing to delete.
                if(officeSupBorrowEditData.getMessage().getAttachId() != null && !officeSupBorrowEditData.getMessage().getAttachId().equals("")){
                    Bundle bundle1=new Bundle();
                    bundle1.putString("attachId", officeSupBorrowEditData.getMessage().getAttachId());
                    startActivity(DeleteAnnexActivity.class,bundle1);
                }else {
                    UIUtils.showToast("没有可删除的附件");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Checks run in the order days, borrow time, return time, and only the first empty one is
     * reported by toast. Then every detail row must have a supply name and an amount; the first
     * row lacking either is reported by its one-based number and nothing is sent. all_w records
     * whether the request may go out.
     */
    private void submitOfficeSupBorrowData(){
        Boolean all_w = true;//判断是否全部可填写内容
        try {
            if(!day_et.getText().toString().equals("")){
                if(!borrow_time_tv.getText().toString().equals("")){
                    if(!return_time_tv.getText().toString().equals("")){
                        HashMap<String, String> map = new HashMap<>();
                        childList = "";
                        JSONObject jsonObject = null;
                        map.put("token", token);
                        // Add mode sends an empty id, while edit mode sends the stored
                        // application's id; the same flag chooses the update or the add endpoint
                        // below.
                        map.put("id", BaseApplication.isEditData?(officeSupBorrowEditData.getMessage().getId()):"");
                        map.put("borrowDays", day_et.getText().toString());
                        map.put("borrowTime", borrow_time_tv.getText().toString());
                        map.put("giveBackTime", return_time_tv.getText().toString());
                        // A blank or whitespace-only purpose is sent as a single space rather than
                        // an empty value.
                        map.put("purpose", TextUtils.isEmpty(common_add_et.getText().toString().trim())?" ":common_add_et.getText().toString());
                        // In add mode, before add_line is tapped, the adapter is the
                        // field-initialized one with a null list, so getItemCount gives 0 and the
                        // user is told to add details.
                        if(officeSuppliesAdapter.getItemCount()!=0){
                            for (int i=0;i<officeSuppliesAdapter.brands.size();i++){
                                jsonObject = new JSONObject();
                                officeSupBorrowChild = officeSuppliesAdapter.brands.get(i);
                                if(officeSupBorrowChild.getName().equals("")){
                                    UIUtils.showToast("明细(" + (i + 1) + ")请选择办公用品");
                                    all_w = false;
                                    break;
                                }else {
                                    if(officeSupBorrowChild.getApplyNumber().equals("")){
                                        UIUtils.showToast("明细("+(i+1)+")请输入申请数量");
                                        all_w = false;
                                        break;
                                    }
                                    jsonObject.put("officeSupID", officeSupBorrowChild.getOfficeSupID());
                                    jsonObject.put("applyNumber",officeSupBorrowChild.getApplyNumber());
                                    // childList is a comma-joined run of objects with no enclosing
                                    // brackets: for two rows it is the first object's JSON, one
                                    // comma, then the second's, with no comma after the last.
                                    childList = childList + jsonObject.toString();
                                    if (i != officeSuppliesAdapter.brands.size() - 1) {
                                        childList = childList + ",";
                                    }
                                }
                            }
                        }else {
                            all_w = false;
                            UIUtils.showToast("请添加办公用品明细");
                        }
                        if (all_w) {
                            map.put("childArray", childList);
                            if(BaseApplication.isEditData){
                                // The map goes out together with every path in mAlbumFiles, so the
                                // picked images are uploaded with the form.
                                netHelper.upLoadImageToServer(HttpManager.OfficeSupBorrowApplyUpdate, map, mAlbumFiles);
                            }else {
                                netHelper.upLoadImageToServer(HttpManager.OfficeSupBorrowApplyAdd, map, mAlbumFiles);
                            }
                            new LoadingDialog(OfficeSupBorrowApplyAddActivity.this).setMessage("正在提交").show();
                        }
                    } else {
                        UIUtils.showToast("请选择预计归还时间");
                    }
                }else {
                    UIUtils.showToast("请选择借用时间");
                }
            }else {
                UIUtils.showToast("借用天数不能为空");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips the request when netHelper.checkUrl rejects the URL; otherwise it issues request code
     * 1 with no extra parameters, since getParameter returns null.
     */
    public void getData(){
        if (!netHelper.checkUrl(getUrl1())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
    }

    protected String getParameter(){
        return null;
    }


    public String getUrl1() {
        // With token abc and the empty ID, the URL is GETEMPL_URL followed by ?token=abc&id=.
        String url = HttpManager.GETEMPL_URL + "?token=" + token + "&id=" + ID;
        return url;
    }
    /**
     * super runs first, and then the request code picks the branch. In each branch, code 103 ends
     * every activity through ActivityCollector and opens the login screen, and an unlisted code
     * shows the message and finishes.
     */
    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        switch (requestCode) {
            // On 200 the form is done and the screen closes; on 219 the node list in the data is
            // parsed and the approver dialog is shown instead of closing.
            case 0:
                new LoadingDialog(this).dismiss();
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if(response.getCode() == 103){
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else if(response.getCode() == 219){
                    UIUtils.showToast(response.getDes());
                    node_list=parseList1(response.getData());
                    showDialog();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 1:
                // A 200 reply without an Employee body also closes the screen, since the header
                // cannot be filled.
                if (response.getCode() == 200) {
                    if (response.getDataBean(Employee.class) == null) {
                        finish();
                        return;
                    }
                    empl = response.getDataBean(Employee.class);
                    initData();
                } else if(response.getCode() == 103){
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            // A 200 reply sets isDialog to false, which changes how onKeyDown treats the back key,
            // and then closes; a further 219 reopens the dialog with the new node list.
            case 4://需要关联的审批人添加
                if (response.getCode() == 200) {
                    isDialog=false;
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if(response.getCode() == 103){
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else if(response.getCode() == 219){
                    UIUtils.showToast(response.getDes());
                    node_list=parseList1(response.getData());
                    showDialog();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
        }
    }
    /**
     * Starts true and is set true again each time the dialog opens; only a 200 reply to the
     * approver post sets it to false.
     */
    private boolean isDialog=true;
    /**
     * The dialog is non-cancelable, so it is left only through its positive button. The
     * ShareUserEvb subscriber relies on the rvRecyclerView and adapter that are set here, so
     * approver picks can only be applied after this has run.
     */
    private void showDialog() {
        View viewD = LayoutInflater.from(this).inflate(R.layout.add_appuser_dialog, null, false);
        final AlertDialog dialog =new AlertDialog.Builder(this)
                .setView(viewD)
                .setCancelable(false)
                .create();
        Button buttonPositive = (Button) viewD.findViewById(R.id.buttonPositive);
        rvRecyclerView = (RecyclerView) viewD.findViewById(R.id.appuserNode);
        adapter = new MyRecyclerViewAdapter(this, node_list);
        rvRecyclerView.setAdapter(adapter);
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        buttonPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without BaseApplication.isPerson, the button only shows a toast and the dialog
                // stays open.
                if (BaseApplication.isPerson) {
                    // All rows are packed first and checked afterwards; a row with no approver
                    // stops the click with a toast naming its node and leaves the dialog open.
                    // Because org.json drops a key whose value is null, such a row carries no
                    // appUserId.
                    JSONArray result = new JSONArray();
                    try {
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("appUserId", adapter.brands.get(i).getAppUserID());
                            jsonObject.put("workFlowId", adapter.brands.get(i).getWorkFlowId());
                            jsonObject.put("nodeName", adapter.brands.get(i).getNodeName());
                            jsonObject.put("nodeID", adapter.brands.get(i).getNodeID());
                            jsonObject.put("applyFormId", adapter.brands.get(i).getApplyFormId());
                            result.put(i, jsonObject);
                        }

                        for (int i = 0; i < adapter.brands.size(); i++) {
                            if (adapter.brands.get(i).getAppUserID()==null) {
                                UIUtils.showToast("请选择" + result.getJSONObject(i).get("nodeName").toString() + "审批人");
                                return;
                            }
                        }
                        // 所有节点都已选择审批人后只提交一次
                        if (result.length() > 0) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("token", SPUtils.getString("token", ""));
                            jsonObject.put("workFlowIdList", result);
                            // The body is a JSON string holding the token and workFlowIdList; the
                            // reply comes back under request code 4.
                            netHelper.postRequest(4, HttpManager.addappuser, jsonObject.toString(), null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The dialog is dismissed even when the node list is empty and nothing was
                    // posted.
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
     * Deserializes the reply data with Gson into workfolw and returns its list, whose elements the
     * dialog adapter then updates.
     */
    protected List<workfolwID> parseList1(String json) {
        workfolw gridBean = GsonTools.changeGsonToBean(json, workfolw.class);
        return gridBean.getList();
    }


    /**
     * Follows the same pattern for a CountBeanList reply.
     */
    protected List<?> parseList(String json) {
        CountBeanList gridBean = GsonTools.changeGsonToBean(json, CountBeanList.class);
        return gridBean.getList();
    }

    //图片选择
    private ImagesAdapter imagesAdapter;
    /**
     * Holds only the latest picker result; its paths are copied into mAlbumFiles, which keeps
     * growing across picks.
     */
    private ArrayList<TImage> images;
    /**
     * Starts with a null list, so getItemCount is 0 until add_line or the edit data installs a
     * real adapter.
     */
    private MyOfficeSuppliesAdapter officeSuppliesAdapter = new MyOfficeSuppliesAdapter(OfficeSupBorrowApplyAddActivity.this,null);
    private OfficeSupBorrowApplyDetailBean officeSupBorrowEditData = null;
    /**
     * Original paths of every picked image, shared with imagesAdapter and sent with the submit
     * upload.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent returns at once and leaves the images unchanged.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // Request codes 1 and 2 are handled the same way: the paths are appended, the grid is
            // refreshed if anything came back, and its height is recomputed from its children.
            case 1:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i += 1) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if (images.size() > 0) {
                    imagesAdapter.notifyDataSetChanged();
                }
                UIUtils.setListViewHeightBasedOnChildren(images_gv,3);
                break;
            case 2:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i += 1) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if (images.size() > 0) {
                    imagesAdapter.notifyDataSetChanged();
                }
                UIUtils.setListViewHeightBasedOnChildren(images_gv,3);
                break;
        }
    }

    /**
     * Unregisters from EventBus so no further events reach a destroyed activity, and clears the
     * shared edit flag.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BaseApplication.isEditData=false;
    }
    //选择办公用品后 获取当前明细序号与ID
    @Subscribe
    public void getEventBus(OfficeSupBaseInfoListBean.ListBean bean) {
        // The event's position string is used as a row index into brands: a non-numeric value
        // throws NumberFormatException, and an index outside the list throws
        // IndexOutOfBoundsException. Setting the adapter again rebinds every row so the chosen
        // name appears.
        officeSuppliesAdapter.brands.get(Integer.parseInt(bean.getPosition())).setOfficeSupID(bean.getID());
        officeSuppliesAdapter.brands.get(Integer.parseInt(bean.getPosition())).setName(bean.getName());
        mRecyclerView.setAdapter(officeSuppliesAdapter);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        position = Integer.parseInt(bean.getPosition());

    }

    //选择审批人后返回的
    @Subscribe
    public void getEventBus(ShareUserEvb shareUserEvb) {
        // Events without a user name are ignored. Number is parsed as the node row index, the same
        // form that showSharePoint sends as NUMBER.
        if (shareUserEvb.getUserName() != null) {
            adapter.brands.get(Integer.parseInt(shareUserEvb.getNumber())).setAppUserID(shareUserEvb.getUserId());
            adapter.brands.get(Integer.parseInt(shareUserEvb.getNumber())).setAppUserName(shareUserEvb.getUserName());
            rvRecyclerView.setAdapter(adapter);
            rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    //办公用品选择开始-----------------------------------------------------------------------------------------------
    public class MyOfficeSuppliesAdapter extends RecyclerView.Adapter<MyOfficeSuppliesAdapter.ViewHolder> {

        private Context context;
        private List<OfficeSupBorrowApplyDetailBean.DataBean> brands;

        /**
         * Seeds one blank row with empty id, name and amount, so the list opens with a detail
         * ready to fill; empty strings rather than nulls let the submit checks call equals on
         * them.
         */
        public MyOfficeSuppliesAdapter(Activity context) {
            super();
            this.context = context;
            brands = new ArrayList<>();
            OfficeSupBorrowApplyDetailBean.DataBean child = new OfficeSupBorrowApplyDetailBean.DataBean();
            child.setOfficeSupID("");
            child.setName("");
            child.setApplyNumber("");
            brands.add(child);
        }

        /**
         * Keeps the given list without copying, so row edits write straight into the caller's
         * list, such as the edit data's details.
         */
        public MyOfficeSuppliesAdapter(Activity context, List<OfficeSupBorrowApplyDetailBean.DataBean> brands) {
            super();
            this.context = context;
            this.brands = brands;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_office_supplies, parent, false);
            MyOfficeSuppliesAdapter.ViewHolder holder = new MyOfficeSuppliesAdapter.ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyOfficeSuppliesAdapter.ViewHolder holder, final int position) {
            // The watcher left by the holder's previous row is removed before setText, so filling
            // in this row's amount does not overwrite the previous row's bean; the new watcher is
            // added only after the text has been set.
            if (holder.amount_et.getTag() instanceof TextWatcher) {
                holder.amount_et.removeTextChangedListener((TextWatcher) holder.amount_et.getTag());
            }
            holder.amount_et.setText(brands.get(holder.getAdapterPosition()).getApplyNumber());
            holder.dept_name_tv.setText(brands.get(holder.getAdapterPosition()).getName());

            // A fresh blank bean is built on each bind, and it is what the add control inserts, so
            // each inserted row gets its own object.
            final OfficeSupBorrowApplyDetailBean.DataBean child = new OfficeSupBorrowApplyDetailBean.DataBean();
            child.setOfficeSupID("");
            child.setName("");
            child.setApplyNumber("");

            // Headings are one-based, so position 0 shows (1).
            holder.textView3.setText("办公用品明细 ("+String.valueOf(position+1)+")");
            // Only the last row shows the add control and its line.
            if(position == brands.size()-1){
                holder.addTxt.setVisibility(View.VISIBLE);
                holder.add_view_line.setVisibility(View.VISIBLE);
            }else {
                holder.addTxt.setVisibility(View.GONE);
                holder.add_view_line.setVisibility(View.GONE);
            }
            holder.deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the row at the position captured at bind time, and
                    // notifyDataSetChanged then rebinds every row, so headings and captured
                    // positions are refreshed. Removing the final row brings back the add line and
                    // the white background so a new first row can be started.
                    brands.remove(position);
                    notifyItemRemoved(position);
                    notifyDataSetChanged();
                    if(brands.size()==0){
                        add_line.setVisibility(View.VISIBLE);
                        common_add_layout.setBackground(getResources().getDrawable(R.drawable.withe_bg));
                    }
                }
            });

            holder.addTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inserts the blank bean right after this row, then rebinds everything so the
                    // numbering and the add control move to the new last row.
                    brands.add(holder.getAdapterPosition()+1,child);
                    notifyItemRemoved(holder.getAdapterPosition()+1);
                    notifyDataSetChanged();

                }
            });

            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writes each edit straight into the row's bean, so submit reads amounts from
                    // brands without reading the views.
                    brands.get(holder.getAdapterPosition()).setApplyNumber(s.toString());
                }
            };
            holder.amount_et.addTextChangedListener(textWatcher);
            holder.amount_et.setTag(textWatcher);

            holder.dept_name_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The row index goes to the supply picker as NUMBER; a chosen supply is
                    // applied by the OfficeSupBaseInfoListBean subscriber, which reads a row index
                    // from the event.
                    bundle.putString("NUMBER", holder.getAdapterPosition()+"");
                    startActivity(SelectOfficeSupBaseInfoListActivity.class,bundle);
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, which is how the initial adapter reports that there
            // are no details.
            return brands == null ? 0 : brands.size();
        }

        /**
         * Looks up the row's views once per holder, so binding only sets text and listeners.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            private View add_view_line;
            private TextView textView3;
            private TextView deleteTv,dept_name_tv;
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
    //选择办公用品结束-----------------------------------------------------------------------------------------------
    //选择审批人------------------------------------------------------------------------------------------------------
    private int position;
    /**
     * Shows each approval node of node_list in the dialog with its node name and chosen approver.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

        private Context context;
        private List<workfolwID> brands;

        public MyRecyclerViewAdapter(Activity context, List<workfolwID> brands) {
            super();
            this.context = context;
            this.brands = brands;
        }

        @Override
        public MyRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_common_appuser_node, parent, false);
            MyRecyclerViewAdapter.ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyRecyclerViewAdapter.ViewHolder holder, final int position) {

            holder.empl_et.setText(brands.get(position).getAppUserName());
            holder.node_tv.setText(brands.get(position).getNodeName());
            holder.empl_et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row index is passed as a string so that the ShareUserEvb subscriber,
                    // which parses Number as a row index, can find this node.
                    showSharePoint(position+"");
                }
            });
        }

        @Override
        public int getItemCount() {
            return brands == null ? 0 : brands.size();
        }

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

    //选人
    private void showSharePoint(String number) {//调用人员界面
        // Opens the user picker in single-select mode over all roles, with the node index as
        // NUMBER and type set to -3.
        Bundle bundle = new Bundle();
        bundle.putString("role" , "all");
        bundle.putBoolean("isMulitSelect" , false);
        bundle.putString("type" , "-3");
        bundle.putString("NUMBER" , number);
        startActivity(SelectMuiltUserLists.class,bundle);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is ignored only while isDialog is false. Otherwise back clears the edit flag
        // before the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isDialog) {
            return false;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                BaseApplication.isEditData = false;
            }
            return super.onKeyDown(keyCode, event);
        }
    }
}
