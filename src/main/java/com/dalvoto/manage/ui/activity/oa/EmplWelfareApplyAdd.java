/*
 * Screen for filing an employee welfare request: it loads the current employee, collects an
 * amount, a remark and photos, and uploads them as a form. initView binds the views, registers
 * with EventBus and requests the employee as request code 1. The response to that request fills in
 * the name, department and date. A submit answer with code 219 carries workflow nodes that open an
 * approver dialog. Each row of that dialog launches a user picker, and the choice comes back
 * through getEventBus. The dialog posts the chosen approvers as request code 4, and every handled
 * request code treats 103 by closing all activities and opening login.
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
import com.dalvoto.manage.model.bean.OA.workfolw;
import com.dalvoto.manage.model.bean.OA.workfolwID;
import com.dalvoto.manage.model.bean.evenbusBean.CountBeanList;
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
 * 员工福利申请
 */
public class EmplWelfareApplyAdd extends BaseActivity implements View.OnClickListener{


    /**
     * These fields are filled by the generated binder during ButterKnife.bind in initView and
     * cleared by its unbind, so none can be used before initView.
     */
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
    @BindView(R.id.totalPrice)
    EditText totalPrice;
    @BindView(R.id.cost)
    TextView cost;

    @BindView(R.id.common_add_title_tv)
    TextView common_add_title_tv;
    @BindView(R.id.common_add_et)
    EditText common_add_et;
    @BindView(R.id.work_feedback_submit_btn)
    Button submit_btn;

    @BindView(R.id.images_gv)
    GridView images_gv;

    /**
     * Workflow nodes from the last 219 response. The dialog's adapter holds this same list object,
     * so approver choices written through adapter.brands change it too.
     */
    private List<workfolwID> node_list;
    private RecyclerView rvRecyclerView;
    private MyRecyclerViewAdapter adapter;
    private ImagesAdapter imagesAdapter;
    /**
     * Last batch returned to onActivityResult; its paths are appended to mAlbumFiles.
     */
    private ArrayList<TImage> images;

    /**
     * Sent as the id query parameter of the employee request built by getUrl1.
     */
    private String ID="";
    /**
     * Set from the request-1 response; initData does nothing while it is null.
     */
    private Employee empl=null;
    /**
     * Read once when the activity object is created, so a token saved afterwards is not seen by
     * this screen.
     */
    private String token = SPUtils.getString("token", "");

    /**
     * Paths shown by imagesAdapter and sent with the submit upload. onActivityResult appends to
     * this list, and nothing here removes entries.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empl_welfare_apply_add;
    }

    @Override
    protected void initView() {
        // Binding must come before any view use below, because the bound fields are null until
        // then.
        ButterKnife.bind(this);
        // getEventBus receives the approver picked for the dialog's nodes; onDestroy unregisters.
        EventBus.getDefault().register(this);

        title_tv.setText("员工福利申请");
        left_bar_ll.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        // Caps the amount at two decimals. For "12.345" the dot is at index 2 and 6-1-2 = 3
        // exceeds 2, so the text is cut to subSequence(0, 5) = "12.34". setText fires this watcher
        // again, where 5-1-2 = 2 passes, and the caret is then moved to the end.
        totalPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().contains(".")) {
                    if(s.length() - 1 - s.toString().indexOf(".") > 2){//小数位数的个数
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);//数值长度
                        totalPrice.setText(s);
                        totalPrice.setSelection(s.length());
                    }
                }

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The uppercase form of the amount is what submitFeedBack sends as
                // amountOfCapital, so cost follows every change to the amount text.
                cost.setText(UIUtils.digitUppercase(s.toString()));
            }
        });
        common_add_title_tv.setText("备注");
        common_add_et.setHint("请输入备注...");
        // Shows the required marker inside the infor_add_purpose_lay block.
        required_tv= (TextView) findViewById(R.id.infor_add_purpose_lay).findViewById(R.id.required_tv);
        required_tv.setVisibility(View.VISIBLE);
        imagesAdapter=new ImagesAdapter(this,mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        // Only position 0 reacts; the popup is anchored at the grid, and taps on other cells do
        // nothing.
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {//添加自定义按钮，跳转到相册界面
                    new PopupWindowsUtil(EmplWelfareApplyAdd.this, images_gv);
                }
            }
        });
        // Starts request 1; the employee fields stay empty until onResponse handles its answer.
        getData();
    }
    /**
     * Fills the header only for a new application. While BaseApplication.isEditData is set, or
     * before an employee has loaded, the views keep their current text. The date is today's, taken
     * from the device clock and formatted as yyyy-MM-dd.
     */
    public void initData(){
        if (empl!=null&&!BaseApplication.isEditData){
            empl_tv.setText(empl.getEmplName());
            depart_ev.setText(empl.getDepartName());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String str = formatter.format(curDate);
            time_tv.setText(str);
        }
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
            default:
                break;

        }
    }

    /**
     * Checks amount before remark, so an empty amount is reported first. Images are uploaded, and
     * the loading dialog shown, only when not editing.
     */
    private void submitFeedBack() {
        if (!totalPrice.getText().toString().equals("")){
            if (!common_add_et.getText().toString().equals("")){
                // amountMoney is the typed text, and amountOfCapital is the uppercase text that
                // cost holds at this moment.
                HashMap<String,String> map=new HashMap<>();
                map.put("token",token);
                map.put("amountMoney",totalPrice.getText().toString());
                map.put("amountOfCapital",cost.getText().toString());
                map.put("remark",common_add_et.getText().toString());
                if (!BaseApplication.isEditData){
                    netHelper.upLoadImageToServer(HttpManager.saveFormEmplWelfare, map, mAlbumFiles);
                    new LoadingDialog(this).setMessage("正在提交").show();
                }
            }else {
                UIUtils.showToast("备注不能为空");
            }
        }else {
            UIUtils.showToast("金额不能为空");
        }
    }

    /**
     * Skips the call when netHelper.checkUrl rejects the URL. Otherwise it issues the call as
     * request code 1 with getParameter's null body, and onResponse case 1 handles the answer.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl1())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
    }

    protected String getParameter() {
        return null;
    }

    /**
     * Appends the stored token and the current ID as query parameters to GETEMPL_URL.
     */
    public String getUrl1() {
        return HttpManager.GETEMPL_URL + "?token="+token +"&id="+ID;
    }
    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        new LoadingDialog(this).dismiss();
    }

    /**
     * Dispatches on the request code given when each call was made. Within every code, 200 means
     * success and 103 closes all activities and opens login. Any other unhandled code shows the
     * server message and closes the screen.
     */
    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        switch (requestCode) {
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
                }else if (response.getCode()==219){
                    UIUtils.showToast(response.getDes());
                    node_list=parseList1(response.getData());
                    showDialog();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 1:
                if (response.getCode() == 200) {
                    // A success without an Employee payload closes the screen, since there is
                    // nothing to fill the header with.
                    if (response.getDataBean(Employee.class) == null){
                        finish();
                    }else {
                        empl=response.getDataBean(Employee.class);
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
                    parseList(response.getData());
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
                if (response.getCode()==200){
                    // Clearing isDialog makes onKeyDown stop passing back presses to the base
                    // class while the screen finishes.
                    isDialog=false;
                    UIUtils.showToast(response.getDes());
                    finish();
                }else if (response.getCode()==103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else if (response.getCode()==219){
                    UIUtils.showToast(response.getDes());
                    node_list=parseList1(response.getData());
                    showDialog();
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Starts true and is set true again each time the dialog is shown; only a 200 answer to
     * request 4 clears it.
     */
    private boolean isDialog=true;
    //添加审批人对话框
    private void showDialog() {
        // Each call builds a new non-cancelable dialog and a new adapter over node_list. It also
        // replaces rvRecyclerView and adapter, so getEventBus updates the rows of the latest
        // dialog.
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialog_content = inflater.inflate(R.layout.add_appuser_dialog, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(this,
                R.style.my_dialog_style)
                .setView(dialog_content)
                .setCancelable(false)
                .create();
        Button button = (Button) dialog_content.findViewById(R.id.buttonPositive);
        rvRecyclerView = (RecyclerView)dialog_content.findViewById(R.id.appuserNode);
        adapter=new MyRecyclerViewAdapter(this,node_list);
        rvRecyclerView.setAdapter(adapter);
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless BaseApplication.isPerson is set. Otherwise a prompt is
                // shown and the dialog stays open.
                if (BaseApplication.isPerson){
                    // Every node is serialized before validation, so the error toast can read the
                    // node's name back from the array at the same index.
                    JSONArray jsonArray=new JSONArray();
                    try {
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            JSONObject jsonObject=new JSONObject();
                            jsonObject.put("appUserId",adapter.brands.get(i).getAppUserID());
                            jsonObject.put("workFlowId",adapter.brands.get(i).getWorkFlowId());
                            jsonObject.put("nodeName",adapter.brands.get(i).getNodeName());
                            jsonObject.put("nodeID",adapter.brands.get(i).getNodeID());
                            jsonObject.put("applyFormId",adapter.brands.get(i).getApplyFormId());
                            jsonArray.put(i,jsonObject);

                        }
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            // The first node without an approver ends the click before dismiss, so
                            // the dialog stays open for the user to pick one.
                            if (adapter.brands.get(i).getAppUserID()==null){
                                UIUtils.showToast("请选择"+jsonArray.getJSONObject(i).get("nodeName").toString() +"审批人");
                                return;
                            }
                        }
                        JSONObject jsonObject=new JSONObject();
                        jsonObject.put("token",SPUtils.getString("token", ""));
                        jsonObject.put("workFlowIdList",jsonArray);
                        // Posted as request code 4, whose answer onResponse handles.
                        netHelper.postRequest(4,HttpManager.addappuser,jsonObject.toString(),null);
                    } catch (JSONException e) {
                        // After a JSONException the stack trace is printed and the dialog still
                        // closes below, without any request having been sent.
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }else {
                    UIUtils.showToast("请选择审批人");
                }
            }
        });
        dialog.show();
        isDialog=true;
    }
    /**
     * 自定义工作流节点列表适配器
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

        private Context context;

        /**
         * The same list object the caller passed in, because only the reference is stored.
         * getEventBus writes approvers into it by index.
         */
        private List<workfolwID> brands;

        public MyRecyclerViewAdapter(Activity context, List<workfolwID> brands) {
            this.context = context;
            this.brands = brands;
        }

        @Override
        public MyRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_common_appuser_node, viewGroup, false);
            MyRecyclerViewAdapter.ViewHolder middleItem = new MyRecyclerViewAdapter.ViewHolder(view);
            return middleItem;

        }

        @Override
        public void onBindViewHolder(MyRecyclerViewAdapter.ViewHolder viewHolder, final int position) {
            // Each row shows the node's name and its chosen approver. Tapping the approver field
            // opens the picker, tagged with this row's position as a string, and getEventBus
            // parses that string back to find the row.
            viewHolder.empl_et.setText(brands.get(position).getAppUserName());
            viewHolder.node_tv.setText(brands.get(position).getNodeName());

            //选择审批人
            viewHolder.empl_et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSharePoint(position+"");
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null node list yields an empty dialog rather than an exception.
            if (brands == null){
                return 0;
            }else {
                return brands.size();
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {


            private TextView node_tv;
            private TextView empl_et;

            public ViewHolder(View itemView) {
                super(itemView);
                node_tv=(TextView)itemView.findViewById(R.id.node_tv);
                empl_et=(TextView)itemView.findViewById(R.id.empl_et);

            }

        }

    }
    /**
     * Parses the response data as a workfolw bean and returns its node list for the approver
     * dialog.
     */
    protected List<workfolwID> parseList1(String resultStr) {
            workfolw data = GsonTools.changeGsonToBean(resultStr, workfolw.class);
            return data.getList();
    }
    /**
     * Does the same parsing for a CountBeanList; request code 2 calls it.
     */
    protected List<?> parseList(String resultStr) {
        CountBeanList data = GsonTools.changeGsonToBean(resultStr, CountBeanList.class);
        return data.getList();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without an Intent are ignored before any cast or read.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // Codes 1 and 2 are handled alike. The original path of each returned TImage is
            // appended, and the grid is refreshed only when something arrived. The grid's height
            // is then recomputed through UIUtils.
            case 1:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if (images.size()>0){
                    imagesAdapter.notifyDataSetChanged();
                }
                UIUtils.setListViewHeightBasedOnChildren(images_gv,3);
                break;
            case 2:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if (images.size()>0){
                    imagesAdapter.notifyDataSetChanged();
                }
                UIUtils.setListViewHeightBasedOnChildren(images_gv,3);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Back presses skip the base onKeyDown once isDialog is false; in every other case they reach
     * it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK && isDialog==false) {
            return false;

        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Marker view found in initView; only its visibility is set.
     */
    private TextView required_tv;
    /**
     * Handles the picker's result. The event's number must parse as an index into adapter.brands,
     * matching the row position that showSharePoint sent. A null user name leaves the rows
     * unchanged. Setting the adapter and layout manager again redraws the list with the new
     * approver.
     */
    @Subscribe
    public void getEventBus(final ShareUserEvb evb) {
        if (evb.getUserName()!=null){
            adapter.brands.get(Integer.parseInt(evb.getNumber())).setAppUserID(evb.getUserId());
            adapter.brands.get(Integer.parseInt(evb.getNumber())).setAppUserName(evb.getUserName());
            rvRecyclerView.setAdapter(adapter);
            rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }

    }
    /**
     * Opens SelectMuiltUserLists in single-select mode with role "all" and passes the row position
     * as NUMBER; getEventBus later reads a row index from the event's number.
     */
    private void showSharePoint(String number) {
        Bundle bundle=new Bundle();
        bundle.putString("role","all");
        bundle.putBoolean("isMulitSelect",false);
        bundle.putString("type","-3");
        bundle.putString("NUMBER",number);
        startActivity(SelectMuiltUserLists.class,bundle);
    }
}
