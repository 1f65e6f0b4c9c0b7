/*
 * Screen for filing or editing a resignation request. It loads the current employee to fill the
 * applicant, department and today's date, then collects a quit date, a reason and image
 * attachments. These are uploaded to a save or an update endpoint, chosen by the global
 * BaseApplication.isEditData flag. Network results come back through onResponse, keyed by request
 * type; a 219 code carries workflow nodes, which open a dialog where the user picks an approver
 * for each node. Picks arrive over EventBus, and the dialog's OK button posts the nodes as JSON.
 * isEditData is cleared on back, on the left bar and in onDestroy.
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

public class ApproveFormQuitAdd extends BaseActivity implements View.OnClickListener{
    private TextView time_tv, empl_tv, depart_ev, common_select_tv, common_select_right_tv, required_tv, common_add_et, common_add_title_tv, state_tv,common_select_required_tv,common_select_three_top_tv,common_select_three_top_right_tv,common_select_three_center_tv,common_select_three_center_right_tv,common_select_three_bottom_tv,common_select_three_bottom_right_tv;
    private EditText day_et, rate_et, content_et;
    private LinearLayout left_bar_ll, right_bar_ll, common_select_ll,common_select_three_ll;
    private Button submit_btn;
    private ImageView common_select_three_top_iv, common_select_three_center_iv, common_select_three_bottom_iv,common_select_iv, common_add_left_iv;
    @BindView(R.id.delete_annex)
    TextView delete_annex;
    private List<DiaLogBean> list = new ArrayList<DiaLogBean>();

    /**
     * Local paths of picked images, appended by onActivityResult and sent as the upload files in
     * submitFeedBack; the grid adapter shows this same list.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    private GridView images_gv;
    private ImagesAdapter imagesAdapter;
    /**
     * Holds only the last batch returned by the picker; the paths are copied into mAlbumFiles
     * right away.
     */
    private ArrayList<TImage> images;
    private String workId = "";
    private Employee empl = null;
    private String ID = "";//请求Id
    /**
     * In edit mode this holds the ID extra from the launching intent and is sent as the id
     * parameter on submit.
     */
    private String typeId = "";
    private String shareUserId = "";

    private List<CountBean> List_CountBean;

    /**
     * Prefill values read from the intent in edit mode; a non-empty attachId is what lets the
     * delete-attachment action open its screen.
     */
    private String mQuitDate="";
    private String reason="";
    private String attachId="";
    private RecyclerView rvRecyclerView;
    private MyRecyclerViewAdapter adapter;
    /**
     * Workflow nodes parsed from a 219 response; showDialog hands this list to the adapter, and
     * approver picks are written into its entries.
     */
    private List<workfolwID> node_list;
    /**
     * Starts true and is set true again whenever the approver dialog opens; onKeyDown swallows the
     * back key only while it is false.
     */
    private boolean isDialog=true;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_formturnpositive;
    }

    /**
     * A null body for the employee request sent in getData.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    protected void initView() {
        // ButterKnife must bind delete_annex before the edit branch below uses it. Registering
        // here lets getEventBus receive approver choices until onDestroy unregisters.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        right_bar_ll.setVisibility(View.VISIBLE);
        time_tv = (TextView) viewHelper.getView(R.id.time_tv);//申请时间
        empl_tv = (TextView) viewHelper.getView(R.id.empl_tv);//申请人
        depart_ev = (TextView) viewHelper.getView(R.id.depart_ev);//所在部门

        common_select_ll = (LinearLayout) findViewById(R.id.common_select_time).findViewById(R.id.common_select_ll);//离职日期
        common_select_iv = (ImageView) viewHelper.getView(R.id.common_select_iv);
        common_select_iv.setImageResource(R.mipmap.start_time_icon);
        common_select_tv = (TextView) viewHelper.getView(R.id.common_select_tv);
        common_select_tv.setText("离职日期");
        common_select_required_tv = (TextView) viewHelper.getView(R.id.common_select_required_tv);
        common_select_required_tv.setVisibility(View.VISIBLE);
        common_select_right_tv = (TextView) viewHelper.getView(R.id.common_select_right_tv);//请选择时间
        // submitFeedBack reads the quit date straight from this view's text, so whatever the
        // picker leaves here is what is sent.
        common_select_right_tv.setOnClickListener(this);

        common_add_left_iv = (ImageView) viewHelper.getView(R.id.common_add_left_iv);//事由
        common_add_title_tv = (TextView) viewHelper.getView(R.id.common_add_title_tv);
        common_add_title_tv.setText("申请事由");
        required_tv = (TextView) findViewById(R.id.infor_add_remark_lay).findViewById(R.id.required_tv);
        required_tv.setVisibility(View.VISIBLE);
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_et = (TextView) viewHelper.getView(R.id.common_add_et);
        common_add_et.setHint("请输入申请事由...");
        submit_btn = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);//提交
        submit_btn.setOnClickListener(this);

        images_gv = (GridView) viewHelper.getView(R.id.images_gv);//附件

        imagesAdapter = new ImagesAdapter(this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only the first grid cell opens the camera/album popup; taps on other cells do
                // nothing here.
                if (position == 0) {//添加附件
                    new PopupWindows(ApproveFormQuitAdd.this, images_gv);
                }
            }
        });

        //判断是否编辑操作
        if (BaseApplication.isEditData) {
            title_tv.setText("离职流程编辑");
            Intent intent = getIntent();
            typeId = intent.getExtras().getString("ID");
            mQuitDate = intent.getExtras().getString("mQuitDate");
            reason=intent.getExtras().getString("reason");
            attachId=intent.getExtras().getString("attachId");

            common_select_right_tv.setText(mQuitDate);
            common_add_et.setText(reason);
            // The delete-attachment action is shown and wired only in edit mode.
            delete_annex.setVisibility(View.VISIBLE);
            delete_annex.setOnClickListener(this);
        }else {
            title_tv.setText("离职流程申请");
        }

        // The employee lookup runs in both modes; its type-1 response either fills the header
        // through initData or closes the screen.
        getData();

    }

    /**
     * Runs only after a type-1 response has stored empl. The time shown is the device's current
     * day in yyyy-MM-dd format, not a value from the server.
     */
    public void initData() {
        if (empl != null) {
            empl_tv.setText(empl.getEmplName());
            depart_ev.setText(empl.getDepartName());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(System.currentTimeMillis());
            // 把时间转换
            time_tv.setText(sdf.format(date));
        }
    }
    public void getData(){
        // If checkUrl refuses the URL, nothing is sent and the header fields stay blank; otherwise
        // request type 1 routes the result to that branch of onResponse.
        if (!netHelper.checkUrl(getUrl1()))
            return;
        netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens DeleteAnnexActivity with the stored attachment id when one was passed in;
            // otherwise it only shows a toast.
            case R.id.delete_annex:
                if (!attachId.equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("attachId", attachId);
                    startActivity(DeleteAnnexActivity.class, bundle);
                }else{
                    UIUtils.showToast("没有可删除的附件");
                }
                break;
            case R.id.left_bar_ll:
                //判断是编辑操作还是新增操作
                if (BaseApplication.isEditData){
                    BaseApplication.isEditData = false;
                }
                finish();
                break;
            case R.id.common_select_right_tv:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, common_select_right_tv);
                break;
            case R.id.work_feedback_submit_btn:
                submitFeedBack();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the single-select user list. NUMBER carries the dialog row position as a string, and
     * getEventBus parses the returned event's number as an index into that same row list.
     */
    private void showSharePoint(String number) {
        Bundle bundle1 = new Bundle();
        bundle1.putString("role", "all");
        bundle1.putBoolean("isMulitSelect", false);
        bundle1.putString("type", "-3");
        bundle1.putString("NUMBER", number);

        startActivity(SelectMuiltUserLists.class, bundle1);
    }

    /*提交编辑内容*/
    private void submitFeedBack() {
        // Checks run in order: an empty date toasts first, then an empty reason. Only when both
        // are non-empty are the params built and the upload started.
        String quitDate=common_select_right_tv.getText().toString();
        String reason=common_add_et.getText().toString();

        if (!quitDate.equals("")){
            if (!reason.equals("")){
                HashMap<String, String> mapParams = new HashMap<String, String>();
                mapParams.put("id",typeId);
                mapParams.put("token", SPUtils.getString("token", ""));
                mapParams.put("quitDate",quitDate);
                mapParams.put("reason",reason);
                // The same params go to updateFormQuitByID in edit mode or Save_FormQuit
                // otherwise, with mAlbumFiles as the attached files. The loading dialog is shown
                // after the upload call has been issued.
                if (BaseApplication.isEditData) {
                    netHelper.upLoadImageToServer(HttpManager.updateFormQuitByID,mapParams,mAlbumFiles);
                }else {
                    netHelper.upLoadImageToServer(HttpManager.Save_FormQuit,mapParams,mAlbumFiles);
                }
                new LoadingDialog(ApproveFormQuitAdd.this).setMessage("正在提交").show();
            }else{
                UIUtils.showToast("申请事由不能为空");
            }
        }else {
            UIUtils.showToast("请选择离职日期");
        }
    }

    public void showSelect(List<?> list) {
        UIUtils.showSelectDialog(this, getDiaLog(list), common_select_three_bottom_right_tv);
    }

    /**
     * Each element must be a CountBean, or the cast throws. The key is the bean's value turned
     * into text, and the label is its text; for example, value 3 with text A gives key "3" and
     * label A.
     */
    private List<DiaLogBean> getDiaLog(List<?> list) {
        List<DiaLogBean> newlist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CountBean bean = (CountBean) list.get(i);
            DiaLogBean dialogBean = new DiaLogBean();
            if (i == list.size()) {
                dialogBean.setKey("");
            } else {
                dialogBean.setKey("" + bean.getValue());
            }
            dialogBean.setValue(bean.getText());
            newlist.add(dialogBean);
        }
        return newlist;
    }

    //调用系统相册
    public void photo() {
        // The flags extra and the request code share the same number, 1 here and 2 in takePhoto,
        // and onActivityResult switches on that code.
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 1);
        startActivityForResult(intent, 1);
    }

    //调用系统相机
    public void takePhoto() {
        Intent intent2 = new Intent(this, TestActivity.class);
        intent2.putExtra("flags", 2);
        startActivityForResult(intent2, 2);
    }


    //选择了图片之后接收数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker that returns no data leaves the attachment list untouched.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Paths are appended, so repeated picks add up: two picks of 2 images each give 4
                // paths. The adapter is refreshed only for a non-empty batch, but the grid height
                // is recalculated every time.
                images = (ArrayList<TImage>) data
                        .getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if (images.size() > 0) {
                    imagesAdapter.notifyDataSetChanged();
                }
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
            // The camera result is handled exactly like the album result.
            case 2:
                images = (ArrayList<TImage>) data
                        .getSerializableExtra("images");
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

    public String getUrl() {
        String path = HttpManager.Get_FormleaveType;
        String token = SPUtils.getString("token", "");
        String afterPath = path + "?token=" + token;
        return afterPath;
    }

    //获取员工信息地址
    public String getUrl1() {
        String path = HttpManager.GETEMPL_URL;
        String token = SPUtils.getString("token", "");
        // The token and the id are concatenated as-is, with no URL encoding.
        String afterPath = path + "?token=" + token + "&id=" + ID;
        return afterPath;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This unregister pairs with the register in initView. Resetting isEditData here also
        // covers exits that bypass the back-key and left-bar paths.
        EventBus.getDefault().unregister(this);
        BaseApplication.isEditData = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super means the back key does not close the screen.
        // Back while isDialog is true clears the global edit flag.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isDialog){
            return false;
        }else if (keyCode == KeyEvent.KEYCODE_BACK){
            BaseApplication.isEditData = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResponse(BaseResponse response, int requestType) {
        // Types 0 and 4 share one code table. A 200 shows the message and closes; a 103 clears
        // every activity through ActivityCollector and opens LoginActivity. A 219 parses the node
        // list and opens the approver dialog, and any other code shows a toast and closes. Type 1
        // is the employee lookup.
        super.onResponse(response, requestType);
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
                } else if (response.getCode() == 219){
                    UIUtils.showToast(response.getDes());
                    node_list = parseList1(response.getData());
                    showDialog();
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 1:
                if (response.getCode() == 200) {
                    // A 200 with no Employee body still closes the screen; getDataBean is called
                    // twice, once to test the body and once to store it.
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
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    showSelect(parseList(response.getData()));
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else {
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
                    finish();
                } else if (response.getCode() == 219){
                    UIUtils.showToast(response.getDes());
                    node_list = parseList1(response.getData());
                    showDialog();
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
        }
    }

    /**
     * The dialog cannot be cancelled, so OK is its only exit. It stays open while isPerson is
     * false or while any node lacks an approver. It closes after the JSON has been sent or a JSON
     * error has been logged.
     */
    private void showDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View v = inflater.inflate(R.layout.add_appuser_dialog,
                null);
        final AlertDialog dialog2 = new AlertDialog.Builder(this)
                .setView(v)
                .setCancelable(false)
                .create();
        Button okBtn = (Button) v.findViewById(R.id.buttonPositive);
        rvRecyclerView = (RecyclerView) v.findViewById(R.id.appuserNode);
        adapter = new MyRecyclerViewAdapter(this, node_list);
        rvRecyclerView.setAdapter(adapter);
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // BaseApplication.isPerson is a global flag that is never set in this class; while
                // it is false, the OK button only shows a toast.
                if (BaseApplication.isPerson) {
                    JSONArray jsonarray = new JSONArray();
                    JSONObject jsonObject = null;
                    try {
                        // Every node is serialised first and checked afterwards. For nodes [A with
                        // a user, B without], B's name appears in the toast and the method returns
                        // before any request.
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            jsonObject = new JSONObject();
                            jsonObject.put("appUserId", adapter.brands.get(i).getAppUserID());
                            jsonObject.put("workFlowId", adapter.brands.get(i).getWorkFlowId());
                            jsonObject.put("nodeName", adapter.brands.get(i).getNodeName());
                            jsonObject.put("nodeID", adapter.brands.get(i).getNodeID());
                            jsonObject.put("applyFormId", adapter.brands.get(i).getApplyFormId());
                            jsonarray.put(i, jsonObject);
                        }

                        for (int j = 0; j < adapter.brands.size(); j++) {
                            if (adapter.brands.get(j).getAppUserID() == null) {
                                UIUtils.showToast("请选择" + jsonarray.getJSONObject(j).get("nodeName").toString() + "审批人");
                                return;
                            }
                        }
                        JSONObject param = new JSONObject();
                        param.put("token", SPUtils.getString("token", ""));
                        param.put("workFlowIdList", jsonarray);
                        // Posted as request type 4, so its response goes through the same branch
                        // as type 0.
                        netHelper.postRequest(4, HttpManager.addappuser, param.toString(), null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached both after a send and after a caught JSON error, so the dialog
                    // closes in either case.
                    dialog2.dismiss();
                } else {
                    UIUtils.showToast("请选择审批人");
                }

            }

        });
        dialog2.show();
        isDialog=true;

    }

    @Override
    protected void onError(Call call, Exception e, int requestType) {
        super.onError(call, e, requestType);
        new LoadingDialog(this).dismiss();
        Log.e("FeedbackWorkPlan", "失败！");
    }

    // 转化bean1
    protected List<workfolwID> parseList1(String data) {
        // Used for 219 payloads; the returned list becomes node_list and the rows of the approver
        // dialog.
        workfolw workfolw = GsonTools.changeGsonToBean(data, workfolw.class);
        List<workfolwID> list = workfolw.getList();
        return list;
    }

    protected List<?> parseList(String data) {
        CountBeanList bean = GsonTools.changeGsonToBean(data,
                CountBeanList.class);
        List<?> list = bean.getList();
        return list;
    }



    //接收审批人
    @Subscribe
    public void getEventBus(ShareUserEvb evb) {
        // Events with a null user name are ignored. The number must parse to a valid row index, or
        // parseInt or get throws. The adapter is set again so the rows rebind and show the new
        // name.
        if (evb.getUserName()!=null) {
            adapter.brands.get(Integer.parseInt(evb.getNumber())).setAppUserID(evb.getUserId());
            adapter.brands.get(Integer.parseInt(evb.getNumber())).setAppUserName(evb.getUserName());
            rvRecyclerView.setAdapter(adapter);
            rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    /**
     * Rows are workflow nodes. brands is the list given to the constructor, and the outer activity
     * reads and writes it directly from the OK button and getEventBus.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {
        private Context context;
        //选择列表集合，用来存放用户选择的数据
        private List<workfolwID> brands;

        public MyRecyclerViewAdapter(Activity context, List<workfolwID> brands) {
            this.context = context;
            this.brands = brands;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layout = null;
            //LayoutInflater常用于将一个Layout文件中的xml布局定义转换为view对象。
            LayoutInflater inflater = LayoutInflater.from(context);
            layout = inflater.inflate(R.layout.item_common_appuser_node, parent, false);
            ViewHolder holder = new ViewHolder(layout);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Each row shows the chosen approver's name and the node name. Tapping the name opens
            // the user picker tagged with this row's position.
            holder.empl_et.setText(brands.get(position).getAppUserName());
            holder.node_tv.setText(brands.get(position).getNodeName());

            holder.empl_et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSharePoint(position + "");
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list produces an empty dialog instead of a crash.
            return brands == null ? 0 : brands.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView node_tv, empl_et;

            public ViewHolder(View itemView) {
                super(itemView);
                this.node_tv = (TextView) itemView.findViewById(R.id.node_tv);
                this.empl_et = (TextView) itemView.findViewById(R.id.empl_et);

            }
        }
    }

    /**
     * The constructor shows the popup itself at the bottom of the parent, so creating one is
     * enough to display it. The camera and album buttons start the picker and then dismiss; cancel
     * only dismisses.
     */
    public class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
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
}
