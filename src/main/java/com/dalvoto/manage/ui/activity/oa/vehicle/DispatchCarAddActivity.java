/*
 * Form screen for creating or editing a vehicle dispatch request, posted to the server together
 * with picked image files. Static BaseApplication flags choose the mode: isEditData fills the form
 * from a serialized record, and isCarApply picks the title and is sent with the data. Server
 * replies come back through onResponse, keyed by callback code: 1 loads the current employee, 2
 * loads the driver list, and 4 answers the approver post. A reply with code 219 opens a dialog in
 * which an approver is chosen for each workflow node. Picked vehicles and approvers arrive through
 * EventBus subscribers, which write into shared fields and the dialog's adapter.
 */
package com.dalvoto.manage.ui.activity.oa.vehicle;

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
import com.dalvoto.manage.model.bean.OA.vehicle.DispatchCarDetailBean;
import com.dalvoto.manage.model.bean.OA.vehicle.VehicleListBean;
import com.dalvoto.manage.model.bean.OA.workfolw;
import com.dalvoto.manage.model.bean.OA.workfolwID;
import com.dalvoto.manage.model.bean.evenbusBean.CountBean;
import com.dalvoto.manage.model.bean.evenbusBean.CountBeanList;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.ui.activity.LoginActivity;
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

public class DispatchCarAddActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.empl_tv)
    TextView empl_tv;
    @BindView(R.id.depart_ev)
    TextView depart_ev;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.vehicle_title_tv)
    EditText vehicle_title_tv;
    @BindView(R.id.vehicle_tv)
    TextView vehicle_tv;
    @BindView(R.id.self_driving_tv)
    TextView self_driving_tv;
    @BindView(R.id.driver_tv)
    TextView driver_tv;
    @BindView(R.id.car_nature_tv)
    TextView car_nature_tv;
    @BindView(R.id.start_location_tv)
    EditText start_location_tv;
    @BindView(R.id.destination_tv)
    EditText destination_tv;
    @BindView(R.id.out_car_time_tv)
    TextView out_car_time_tv;
    @BindView(R.id.expected_back_time_tv)
    TextView expected_back_time_tv;
    @BindView(R.id.milage_tv)
    EditText milage_tv;
    @BindView(R.id.car_people_number_tv)
    EditText car_people_number_tv;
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
     * Holds the most recent batch returned in onActivityResult. Its original paths are copied into
     * mAlbumFiles, which is the list actually uploaded.
     */
    private ArrayList<TImage> images;
    private ImagesAdapter imagesAdapter;
    /**
     * Set only in edit mode, from the "vehicleEditData" intent extra. The record ID sent on submit
     * and the attachId used by the delete-annex click both come from it.
     */
    private DispatchCarDetailBean.ListBean vehicleEditData;
    /**
     * Decides whether onKeyDown lets the back key through. It becomes false after a successful
     * approver post (callback 4) and true again each time the approver dialog is shown.
     */
    private boolean isDialog=true;
    private String ID="";
    /**
     * Sent as userID. It starts as the logged-in user's id and is replaced by the record's
     * applicant id in edit mode.
     */
    private String userID="";
    /**
     * Sent as CarID. It is filled from the edit record or from a vehicle chosen on
     * SelectVehicleActivity, never from vehicle_tv's text.
     */
    private String vehicleID="";
    /**
     * Read once, when the activity is constructed. Every URL and post in this class uses this copy
     * of the token.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * The logged-in employee from callback 1. It stays null until that reply arrives, and initData
     * and the self-driving watcher both test for that.
     */
    private Employee empl = null;
    /**
     * The approval nodes from a 219 reply. The approver dialog's adapter wraps this list directly,
     * so edits made through adapter.brands also change it.
     */
    private List<workfolwID> node_list;
    private RecyclerView rvRecyclerView;
    private MyRecyclerViewAdapter adapter;
    /**
     * Shared by reference with imagesAdapter, so appending paths here changes what the grid shows
     * once notifyDataSetChanged runs. The same list is passed as the upload files.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dispatch_car_add;
    }

    @Override
    protected void initView() {
        // The views must be bound before any of the listener and text setup below runs.
        ButterKnife.bind(this);
        // Registration is what routes ShareUserEvb and VehicleListBean.ListBean posts to the two
        // getEventBus methods. onDestroy undoes it.
        EventBus.getDefault().register(this);
        //获取当前登陆用户id
        userID = SPUtils.getString("userId", "");
        left_bar_ll.setOnClickListener(this);
        vehicle_tv.setOnClickListener(this);
        self_driving_tv.setOnClickListener(this);
        driver_tv.setOnClickListener(this);
        car_nature_tv.setOnClickListener(this);
        out_car_time_tv.setOnClickListener(this);
        expected_back_time_tv.setOnClickListener(this);
        common_add_title_tv.setText("用途");
        common_add_et.setHint("请输入用途...");
        required_tv.setVisibility(View.VISIBLE);
        submit_btn.setOnClickListener(this);
        imagesAdapter = new ImagesAdapter(this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        // Only the cell at position 0 reacts to a click, by opening the popup anchored on the
        // grid. Clicks on the other cells do nothing.
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (position == 0) {
                    new PopupWindowsUtil(DispatchCarAddActivity.this, images_gv);
                }
            }
        });

        // The watcher reacts to text changes, not clicks, so the driver field follows whatever
        // value the selection dialog writes into self_driving_tv.
        self_driving_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // "是" makes the current employee the driver. The name is shown, the hint holds
                // emplId (sent as DriverID), and the click listener is removed so no other driver
                // can be picked. The name stays empty until callback 1 has loaded empl.
                if (editable.toString().equals("是")) {
                    driver_tv.setText(empl != null ? empl.getEmplName() : "");
                    driver_tv.setHint(SPUtils.getString("emplId", ""));
                    driver_tv.setOnClickListener(null);
                } else {
                    driver_tv.setOnClickListener(DispatchCarAddActivity.this);
                    driver_tv.setText("");
                    driver_tv.setHint("请选择");
                }
            }
        });

        UIUtils.addTextChanged(milage_tv);

        //修改数据设置（原始数据显示）
        if (BaseApplication.isEditData) {
            title_tv.setText("车辆申请编辑");
            // In edit mode this extra is required, because every line below dereferences it.
            vehicleEditData = (DispatchCarDetailBean.ListBean) getIntent().getSerializableExtra("vehicleEditData");
            //申请人id
            userID=vehicleEditData.getUserID();
            //配置车辆id
            vehicleID=vehicleEditData.getCarID();
            //申请时间
            time_tv.setText(vehicleEditData.getCreateTime());
            //申请人
            empl_tv.setText(vehicleEditData.getEmployeeName());
            //申请部门
            depart_ev.setText(vehicleEditData.getDepartName());
            //标题
            vehicle_title_tv.setText(vehicleEditData.getTitle());
            //车辆编号
            vehicle_tv.setText(vehicleEditData.getCarNumber());
            //配置车辆id
            vehicle_tv.setHint(vehicleEditData.getCarID());
            //公私用车
            car_nature_tv.setText(vehicleEditData.getUseCarDescribe());
            // The hint carries the type id, which submitVehicleData sends as UseCarType. The
            // visible text is only the description.
            car_nature_tv.setHint(vehicleEditData.getUseCarType());
            //起始地点
            start_location_tv.setText(vehicleEditData.getStartAddr());
            //目的地
            destination_tv.setText(vehicleEditData.getEndAddr());
            //出车时间
            out_car_time_tv.setText(vehicleEditData.getLeaveTime());
            //预计返回时间
            expected_back_time_tv.setText(vehicleEditData.getBackTime());
            //用车里程
            milage_tv.setText(vehicleEditData.getMileage());
            //乘车人数
            car_people_number_tv.setText(vehicleEditData.getPersons().trim());
            //用途
            common_add_et.setText(vehicleEditData.getPurpose());
            // The delete-annex link is wired up only in edit mode, because its click reads
            // attachId from vehicleEditData.
            delete_annex.setVisibility(View.VISIBLE);
            delete_annex.setOnClickListener(this);
        } else {
            // "0" gives the dispatch title, and any other value gives the application title.
            // onDestroy and the back paths reset the flag to "1".
            title_tv.setText(BaseApplication.isCarApply.equals("0") ? "派车新增" : "车辆申请");
        }
        // Runs in both modes. In edit mode the reply only sets empl, because initData leaves the
        // record's fields alone.
        getData();
    }

    //设置默认值
    public void initData() {
        // Fills applicant, department and the current day in yyyy-MM-dd form. It does this only
        // for a new request and only after empl has loaded.
        if (empl != null ) {
            if(!BaseApplication.isEditData){
                empl_tv.setText(empl.getEmplName());
                depart_ev.setText(empl.getDepartName());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date curDate = new Date(System.currentTimeMillis());
                String str = sdf.format(curDate);
                time_tv.setText(str);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                // Both static flags are reset before closing, so the next opening of this screen
                // starts as a new car application.
                BaseApplication.isCarApply="1";
                BaseApplication.isEditData=false;
                finish();
                break;
            case R.id.vehicle_tv:
                // The chosen vehicle does not come back as an activity result. It arrives later
                // through getEventBus(VehicleListBean.ListBean).
                BaseApplication.isVehicleViewPage=true;
                startActivity(SelectVehicleActivity.class);
                break;
            case R.id.self_driving_tv:
                // getIsSelfDriving keys each option by its index, so "否" gets key "0" and "是" gets
                // key "1". The IsSelfDrive value sent on submit is read from this view's hint.
                UIUtils.showSelectDialog(this, getIsSelfDriving(new String[]{"否", "是"}), self_driving_tv);
                break;
            case R.id.driver_tv:
                // Fetches the driver list each time the field is tapped. The choice dialog opens
                // only when callback 2 returns code 200.
                netHelper.getOrPostRequest(2, getDriverList(), getParameter(), null);
                break;
            case R.id.car_nature_tv:
                UIUtils.showSelectDialog(this, getIsSelfDriving(new String[]{"公用", "私用"}), car_nature_tv);
                break;
            case R.id.out_car_time_tv:
                UIUtils.showDateTimeSelect(DispatchCarAddActivity.this, out_car_time_tv);
                break;
            case R.id.expected_back_time_tv:
                UIUtils.showDateTimeSelect(DispatchCarAddActivity.this, expected_back_time_tv);
                break;
            case R.id.work_feedback_submit_btn:
                submitVehicleData();
                break;
            case R.id.delete_annex:
                // An empty attachId means there are no attachments, so a toast is shown instead of
                // opening DeleteAnnexActivity.
                if(!vehicleEditData.getAttachId().equals("")){
                    Bundle bundle=new Bundle();
                    bundle.putString("attachId",vehicleEditData.getAttachId());
                    startActivity(DeleteAnnexActivity.class,bundle);
               }else {
                    UIUtils.showToast("没有可删除的附件");
               }
                break;
        }
    }
    /**
     * Checks the fields in screen order and shows the toast for the first one that fails, so only
     * one message appears per tap. Only when every check passes is the request built and uploaded.
     */
    private void submitVehicleData() {
        if (!vehicle_title_tv.getText().toString().equals("")) {
            if (!vehicle_tv.getText().toString().equals("")) {
                if (!driver_tv.getText().toString().equals("")) {
                    if (!car_nature_tv.getText().equals("")) {
                        if (!start_location_tv.getText().toString().equals("")) {
                            if (!destination_tv.getText().toString().equals("")) {
                                if (!out_car_time_tv.getText().toString().equals("")) {
                                    if (!expected_back_time_tv.getText().toString().equals("")) {
                                        // The return time must pass UIUtils.TimeCompare against
                                        // the leave time, with 0 as the last argument. Otherwise
                                        // the "return earlier than leave" toast is shown.
                                        if (UIUtils.TimeCompare(DispatchCarAddActivity.this, out_car_time_tv.getText().toString(),
                                                expected_back_time_tv.getText().toString(), 0)) {
                                            if (!milage_tv.getText().toString().equals("")) {
                                                if (!car_people_number_tv.getText().toString().equals("")) {
                                                    if (!common_add_et.getText().toString().equals("")) {
                                                        // The keys are the server's parameter names. The ids
                                                        // for self-driving, driver and car type are taken
                                                        // from the views' hints, not from their visible
                                                        // text.
                                                        HashMap<String, String> map = new HashMap<>();
                                                        //token
                                                        map.put("token", token);
                                                        //调度车辆id（ID）
                                                        map.put("id", BaseApplication.isEditData?vehicleEditData.getID():"");
                                                        //标题
                                                        map.put("Title", vehicle_title_tv.getText().toString());
                                                        //申请车辆id
                                                        map.put("CarID", vehicleID);
                                                        //申请人id
                                                        map.put("userID", userID);
                                                        //是否自驾
                                                        map.put("IsSelfDrive", self_driving_tv.getHint().toString());
                                                        //司机id
                                                        map.put("DriverID", driver_tv.getHint().toString());
                                                        //用车性质（id）
                                                        map.put("UseCarType", car_nature_tv.getHint().toString());
                                                        //起始地点
                                                        map.put("StartAddr", start_location_tv.getText().toString());
                                                        //目的地
                                                        map.put("EndAddr", destination_tv.getText().toString());
                                                        //出车时间
                                                        map.put("LeaveTime", out_car_time_tv.getText().toString());
                                                        //预计返回时间
                                                        map.put("BackTime", expected_back_time_tv.getText().toString());
                                                        //用车里程
                                                        map.put("Mileage", milage_tv.getText().toString());
                                                        //乘坐人数
                                                        map.put("Persons", car_people_number_tv.getText().toString());
                                                        //用途
                                                        map.put("Purpose", common_add_et.getText().toString());
                                                        //增加区分参数
                                                        map.put("isCarApply",BaseApplication.isCarApply);
                                                        //数据提交
                                                        if (BaseApplication.isEditData) {
                                                            // The same map and image list go either to the alter
                                                            // URL or to the save URL, depending on edit mode.
                                                            // Only the "id" entry differs between the two.
                                                            netHelper.upLoadImageToServer(HttpManager.alterDistributeVehicle,map,mAlbumFiles);
                                                        } else {
                                                            netHelper.upLoadImageToServer(HttpManager.saveNewDistributeVehicle,map,mAlbumFiles);
                                                        }
                                                        // The loading dialog is shown after the upload call
                                                        // has been made.
                                                        new LoadingDialog(DispatchCarAddActivity.this).setMessage("正在提交").show();
                                                    } else {
                                                        UIUtils.showToast("用途不能为空");
                                                    }
                                                } else {
                                                    UIUtils.showToast("乘车人数不能为空");
                                                }
                                            } else {
                                                UIUtils.showToast("里程数不能为空");
                                            }
                                        } else {
                                            UIUtils.showToast("预计返还时间不能早于出车时间");
                                        }
                                    } else {
                                        UIUtils.showToast("请选择预计返还时间");
                                    }
                                } else {
                                    UIUtils.showToast("请选择出车时间");
                                }
                            } else {
                                UIUtils.showToast("目的地不能为空");
                            }
                        } else {
                            UIUtils.showToast("起始地点不能为空");
                        }
                    } else {
                        UIUtils.showToast("请选择用车性质");
                    }
                } else {
                    UIUtils.showToast("请选择司机");
                }
            } else {
                UIUtils.showToast("请选择车辆");
            }
        } else {
            UIUtils.showToast("标题不能为空");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty return brings no intent, and the method exits before any cast.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // Request codes 1 and 2 are handled the same way. Both append the original paths of
            // the returned TImage list to the shared upload list.
            case 1:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++)
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                if (images.size() > 0)
                    imagesAdapter.notifyDataSetChanged();
                // The grid's height is recalculated after each batch is added, with 3 passed as
                // the second argument.
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
            case 2:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++)
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                if (images.size() > 0)
                    imagesAdapter.notifyDataSetChanged();
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
        }
    }
    /**
     * Unwraps the list inside a CountBeanList reply. getDiaLog later casts each element back to
     * CountBean.
     */
    protected List<?> parseList(String jsonString) {
        return GsonTools.changeGsonToBean(jsonString, CountBeanList.class).getList();
    }
    public void showSelect(List<?> countList) {
        UIUtils.showSelectDialog(this, getDiaLog(countList), driver_tv);
    }
    /**
     * Turns each CountBean into a dialog entry: the value becomes the key (as a string) and the
     * text becomes the label. Count is left empty.
     */
    private List<DiaLogBean> getDiaLog(List<?> countList) {
        List<DiaLogBean> diaLog = new ArrayList<>();
        for (int i = 0; i < countList.size(); i++) {
            CountBean countBean = (CountBean) countList.get(i);
            DiaLogBean diaLogBean = new DiaLogBean();
            if (i == countList.size()) {
                diaLogBean.setKey("");
            } else {
                diaLogBean.setKey(countBean.getValue() + "");
            }
            diaLogBean.setValue(countBean.getText());
            diaLogBean.setCount("");
            diaLog.add(diaLogBean);
        }
        return diaLog;
    }
    /**
     * Builds one dialog entry per array element, keyed by its index. For example, {"公用", "私用"}
     * becomes keys "0" and "1" with those labels.
     */
    private List<DiaLogBean> getIsSelfDriving(String[] statusArray) {
        List<DiaLogBean> dialog = new ArrayList<>();
        for (int i = 0; i < statusArray.length; i++) {
            DiaLogBean diaLogBean = new DiaLogBean();
            diaLogBean.setKey(i + "");
            diaLogBean.setValue(statusArray[i]);
            diaLogBean.setCount("");
            dialog.add(diaLogBean);
        }
        return dialog;
    }
    //获取员工信息
    public void getData() {
        // Skips the employee request entirely when netHelper.checkUrl rejects the URL.
        if (!netHelper.checkUrl(getUrl1())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
    }
    public String getUrl1() {
        // Token and id travel as query parameters. ID is never reassigned in this class, so it
        // stays at its initial value.
        return HttpManager.GETEMPL_URL + "?token=" + token  + "&id=" + ID;
    }
    //获取司机数据
    public String getDriverList() {
        return HttpManager.getDriverList + "?token=" + token;
    }

    /**
     * The GET requests here send no body. All of their parameters are carried in the URL.
     */
    protected String getParameter() {
        return null;
    }
    @Override
    protected void onResponse(BaseResponse response, int callBackCode) {
        // The base class sees every reply first. The switch below then acts on the code according
        // to which request it answers.
        super.onResponse(response, callBackCode);
        int code = response.getCode();
        switch (callBackCode) {
            // On 200 or any unlisted code this shows the message and finishes. On 219 it keeps the
            // screen open and asks for approvers.
            case 0:
                new LoadingDialog(this).dismiss();
                if (code == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (code == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else if (code == 219) {
                    UIUtils.showToast(response.getDes());
                    // A 219 reply carries the workflow nodes that still need approvers. They are
                    // stored before the dialog that lists them is built.
                    node_list = parseList1(response.getData());
                    showProcessDialog();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            // Employee load for getData. A 200 reply with no data bean closes the screen.
            // Otherwise empl is set and the defaults are filled in.
            case 1:
                if (code == 200) {
                    if(response.getDataBean(Employee.class) == null){
                        finish();
                    }else{
                        empl = response.getDataBean(Employee.class);
                        initData();
                    }
                } else if (code == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            // Driver list for the driver_tv click. On success the entries open in a choice dialog
            // bound to driver_tv.
            case 2:
                if (code == 200) {
                    showSelect(parseList(response.getData()));
                } else if (code == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            // Reply to the approver post from the dialog. Like callback 0, a 219 reply opens the
            // dialog again with the nodes it returns.
            case 4:
                if (code == 200) {
                    // Cleared here, so onKeyDown returns false for the back key without calling
                    // the base handler.
                    isDialog=false;
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (code == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else if (code == 219) {
                    UIUtils.showToast(response.getDes());
                    node_list = parseList1(response.getData());
                    showProcessDialog();
                }else{
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
        }
    }
    /**
     * Builds a dialog listing each workflow node with a tappable approver field. It cannot be
     * cancelled, so only the save button can dismiss it, and only after its checks pass.
     */
    private void showProcessDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.add_appuser_dialog, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.my_dialog_style)
                .setView(view)
                .setCancelable(false)
                .create();
        Button save=(Button) view.findViewById(R.id.buttonPositive);
        rvRecyclerView=(RecyclerView) view.findViewById(R.id.appuserNode);
        adapter=new MyRecyclerViewAdapter(this,node_list);
        rvRecyclerView.setAdapter(adapter);
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is built or sent unless BaseApplication.isPerson is true. Otherwise a
                // toast asks for an approver to be chosen.
                if(BaseApplication.isPerson) {
                    JSONArray workFlowIdList = new JSONArray();
                    try {
                        // Each node becomes one JSON object at the same index as its row, so the
                        // check below can read the node name back by position.
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("appUserId",adapter.brands.get(i).getAppUserID());
                            item.put("workFlowId",adapter.brands.get(i).getWorkFlowId());
                            item.put("nodeName",adapter.brands.get(i).getNodeName());
                            item.put("nodeID",adapter.brands.get(i).getNodeID());
                            item.put("applyFormId",adapter.brands.get(i).getApplyFormId());
                            workFlowIdList.put(i, item);
                        }
                        // The first node without an approver stops the save and names that node in
                        // the toast. The dialog stays open so the user can finish the choices.
                        for(int i=0;i<adapter.brands.size();i++){
                            if(adapter.brands.get(i).getAppUserID()==null){
                                JSONObject jsonObject=workFlowIdList.getJSONObject(i);
                                String nodeName=jsonObject.get("nodeName").toString();
                                UIUtils.showToast("请选择"+nodeName+"审批人");
                                return;
                            }
                        }
                        // 所有节点都已选择审批人后只提交一次
                        if (adapter.brands.size() > 0) {
                            // The token goes in the JSON body here, not in the URL. The reply
                            // comes back as callback 4.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("token", SPUtils.getString("token", ""));
                            jsonObject.put("workFlowIdList", workFlowIdList);
                            netHelper.postRequest(4, HttpManager.addappuser, jsonObject.toString(), null);
                        }
                    }  catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The dialog is dismissed after the post, or after an empty node list. A JSON
                    // error still reaches this line.
                    dialog.dismiss();
                }else{
                    UIUtils.showToast("请选择审批人");
                }
            }
        });
        dialog.show();
        // Set after every showing, so the back key behaves normally while approvers are still
        // being chosen.
        isDialog=true;
    }
    /**
     * Unwraps the list of workflow nodes from the workfolw wrapper in a 219 reply.
     */
    protected List<workfolwID> parseList1(String jsonString) {
        return GsonTools
                .changeGsonToBean(jsonString, workfolw.class)
                .getList();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The static mode flags are reset however the screen closes, so they do not carry over
        // into the next opening.
        BaseApplication.isCarApply="1";
        BaseApplication.isEditData=false;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After a successful approver post the back key returns false and the base handler is
        // skipped. Any other back press first resets the two mode flags.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isDialog) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseApplication.isCarApply="1";
            BaseApplication.isEditData=false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 接受多选人员列表
     * @param shareUser
     */
       @Subscribe
    public void getEventBus(ShareUserEvb shareUser) {
            // getNumber is parsed as a row index into adapter.brands, the same position string
            // that showSharePoint passes as NUMBER. Events with no user name are ignored.
            if(shareUser.getUserName()!=null){
                adapter.brands.get(Integer.parseInt(shareUser.getNumber())).setAppUserID(shareUser.getUserId());
                adapter.brands.get(Integer.parseInt(shareUser.getNumber())).setAppUserName(shareUser.getUserName());
                // Setting the adapter and layout manager again redraws the rows, so the new
                // approver name appears.
                rvRecyclerView.setAdapter(adapter);
                rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            }
    }

    /**
     * 接收选择的车辆
     * @param list
     */
    @Subscribe
    public void getEventBus(VehicleListBean.ListBean list) {
        // The value becomes the CarID sent on submit, and the text is what the field shows.
        vehicleID=list.getValue();
        vehicle_tv.setText(list.getText());
    }

    /**
     * Opens single-choice user selection. The row position is passed as NUMBER so the reply can be
     * matched to its node.
     */
    private void showSharePoint(String position) {
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", false);
        bundle.putString("type", "-3");
        bundle.putString("NUMBER", position);
        startActivity(SelectMuiltUserLists.class, bundle);
    }

    /**
     * 添加审批人适用方法
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {
        /**
         * The same list object as node_list. getEventBus and the save button reach it directly
         * through this field.
         */
        private List<workfolwID> brands;
        private Context context;
        public MyRecyclerViewAdapter(Activity activity, List<workfolwID> list) {
            this.context=activity;
            this.brands = list;
        }
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_common_appuser_node,parent,false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The approver name shows empty until getEventBus sets it for this row.
            holder.empl_et.setText(brands.get(position).getAppUserName());
            holder.node_tv.setText(brands.get(position).getNodeName());
            holder.empl_et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is what goes out as NUMBER for this row.
                    showSharePoint("" + position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as no rows, so the dialog can show even without nodes.
            return brands == null ? 0 : brands.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView node_tv;
            private TextView empl_et;
            public ViewHolder(View view) {
                super(view);
                node_tv =(TextView) view.findViewById(R.id.node_tv);
                empl_et =(TextView) view.findViewById(R.id.empl_et);
            }
        }
    }
}
