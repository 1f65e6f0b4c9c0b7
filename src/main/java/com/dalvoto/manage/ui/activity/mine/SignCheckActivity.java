/*
 * Runs the attendance clock-in screen: an employee header, a date and shift choice, and a list of
 * work-time rows that the user clocks in from. initView binds the views, starts a one-second clock
 * thread and the location client, then requests the employee detail. That reply requests the
 * sign-in list, and the list reply feeds the adapter plus the Wi-Fi, company-address and shift
 * data. Every id-1 network reply reaches onResponse, which tells requests apart by the shared
 * index field set before each request. BaseApplication.LocationType (0 none, 1 Wi-Fi, 2 company
 * range, 3 field work) is recomputed from that data and the latest fix, and a CameraEvb event of
 * type 1 uploads the clock-in with its photo and remark.
 */
package com.dalvoto.manage.ui.activity.mine;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.dalvoto.manage.LocalBroadcastManager;
import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.CameraEvb;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.model.bean.hr.sign.CompanyAddrInfo;
import com.dalvoto.manage.model.bean.hr.sign.MacAddrInfo;
import com.dalvoto.manage.model.bean.hr.sign.SignWorkTime;
import com.dalvoto.manage.model.bean.hr.sign.UserInfo;
import com.dalvoto.manage.model.bean.hr.wages.EmployeeWages;
import com.dalvoto.manage.model.bean.hr.wages.EmployeeWagesBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.sign.SignStatisticsOfMyActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveFormPatchCardAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveFormPatchCardDetial;
import com.dalvoto.manage.ui.activity.use.WifiSupport;
import com.dalvoto.manage.ui.adapter.mine.SignCheckListAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.base.MyGridLayoutManager;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.StringPickerPopupdindow;
import com.dalvoto.manage.util.CommomDialog;
import com.dalvoto.manage.util.CommomSignInforDialog;
import com.dalvoto.manage.util.FilePictureUtils;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.LogUtil;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.TimeUtil;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.camera.WifiUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 考勤打卡
 */
public class SignCheckActivity extends BaseActivity implements View.OnClickListener, SignCheckListAdapter.SignCheckListener {


    @BindView(R.id.sign_clock_list_recycler)
    RecyclerView sign_check_recycle;
    @BindView(R.id.nodata_lay)
    RelativeLayout nodata_lay;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;
    @BindView(R.id.statistic_haveheader_ll)
    LinearLayout statistic_haveheader_ll;
    @BindView(R.id.statistic_haveheader_iv)
    ImageView iv_header_picture;
    @BindView(R.id.statistic_haveheader_nike_tv)
    TextView tv_header_name;
    @BindView(R.id.statistic_haveheader_phone_tv)
    TextView tv_header_des3;
    @BindView(R.id.statistic_haveheader_date_ll)
    LinearLayout statistic_haveheader_date_ll;
    @BindView(R.id.statistic_haveheader_date_tv)
    TextView tv_haveheader_date;
    @BindView(R.id.iv_down)
    ImageView iv_down;
    @BindView(R.id.statistic_noheader_ll)
    LinearLayout statistic_noheader_ll;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_select_shifts)
    LinearLayout ll_select_shifts;
    @BindView(R.id.ll_show_shifts)
    LinearLayout ll_show_shifts;
    @BindView(R.id.tv_shift_name)
    TextView tv_shift_name;
    /**
     * These tags are stored in index before a request so that onResponse knows which branch should
     * read the next reply with id 1.
     */
    private final int RESULT_EMPLOYEEINOF = 0x0001;
    private final int RESULT_ADDSIGNINLIST = 0x0002;
    private final int RESULT_SIGNIN = 0X0003;
    private List<EmployeeWages> employeeWagesList;
    private BaseQuickAdapter employeeWagesListAdapter;
    private final String TAG = "SignCheckActivity==";
    /**
     * 定位
     */
    private LocationClient mLocationClient;
    private BDAbstractLocationListener mBDLocationListener;
    /**
     * Holds the latest fix from the listener and is null until the first one. Without it,
     * getLocationType restarts location instead of testing company ranges, and the range screen
     * gets 0,0.
     */
    private LatLng centerLocation = null;

    private TextView title_tv;
    private LinearLayout right_bar_ll;
    private TextView right_tv;
    private LinearLayout left_bar_ll;

    /**
     * Set back to 1 by onRefreshData and raised when a list reply has code 102. getUrl does not
     * include it.
     */
    protected int mPage = 1;

    private LinearLayout bottom_bar_ll;
    /**
     * These row views come from the list adapter through its callbacks locationPoint, changeTime
     * and resetLocateon. They stay null until then, which is why the clock handler and
     * getLocationType check for null before using them.
     */
    private TextView tv_location_address, tv_location_point;//定位地址
    private LinearLayout item_check_btn_ll;
    private TextView item_check_detail_clock_btn;
    private ImageView iv_location_point;
    private TextView tv_current_time;
    private TextView tv_location_reset;
    /**
     * Created only when getEventBus starts a sign-in upload. The case-0 reply dismisses it.
     */
    private Dialog mLoadingDialog;

    /**
     * 收到后刷新打卡列表的广播
     */
    private BroadcastReceiver bordcastReceiver;
    /**
     * Set to the configured name of the first Wi-Fi entry whose address equals macAddr, and
     * emptied after a sign-in notification reply.
     */
    String wifiName = "";
    /**
     * These stay null until the first list reply fills them; they are emptied in place after a
     * sign-in notification. When agIsGoOut is "1", a user outside every range can still clock in
     * as field work (type 3).
     */
    List<MacAddrInfo> macAddrInfoList;
    List<CompanyAddrInfo> companyAddrInfoList;
    String agIsGoOut;
    /**
     * Address text from the last fix, set to empty when the client gives none. signIn refuses to
     * proceed while it is empty.
     */
    private String address = "";
    private SignCheckListAdapter signCheckListAdapter;
    /**
     * 刷新当前时间的消息
     */
    private final static int MSG_ONE = 0x001;
    /**
     * Local broadcasts with this action reload the list. The receiver is registered in initView
     * and unregistered in onDestroy.
     */
    private static final String INTENT_BROADCAST = "android.intent.action.MEDICAL_BROADCAST";
    private LocalBroadcastManager broadcastManager;
    /**
     * Read once when the activity is created. The URLs built here keep that value, whereas
     * getEventBus reads the token again for each upload.
     */
    private String token = SPUtils.getString("token", "");
    private int[] arrColor = new int[]{R.drawable.raduios_blue_bg, R.drawable.raduios_blue_bg, R.drawable.raduios_blue_bg};
    private boolean isShowLine = false;
    /**
     * Null until the employee detail reply arrives. onRefreshData does nothing while it is null,
     * and signIn reads the name from it.
     */
    private Employee employee = null;
    /**
     * Filled once in initView and compared against each configured Wi-Fi address in
     * getLocationType.
     */
    private String macAddr = "";
    /**
     * The last parsed list reply. The location listener re-renders its work-time rows when a new
     * fix arrives.
     */
    private SignCheckInBean signCheckInBean;
    /**
     * The shift picked in the picker. getUrl sends its value as shId, and sends an empty shId
     * until a shift is picked.
     */
    private ShiftInfo shiftInfo;
    private TimeThread timeThread = new TimeThread();

    @Override
    protected void initView() {
        // Binding must come first because the following lines use the bound views. The event-bus
        // registration is paired with the unregister call in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Shows the header variant with avatar and date and hides the plain one.
        statistic_haveheader_ll.setVisibility(View.VISIBLE);
        iv_down.setVisibility(View.VISIBLE);
        statistic_noheader_ll.setVisibility(View.GONE);
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("考勤打卡");

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("我的统计");
        // Both bar clicks, and the date and shift clicks below, go through the switch in onClick.
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        bottom_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        bottom_bar_ll.setVisibility(View.GONE);
        ll_show_shifts.setOnClickListener(this);

        // The initial date is set before the watcher is attached, so it does not fire a list
        // request. Later text changes, such as from the picker in onClick, do fire one.
        tv_haveheader_date.setText(UIUtils.getCurDate(2));//初始化日期
        statistic_haveheader_date_ll.setOnClickListener(this);
        tv_haveheader_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reloads the list for the new date: getData tags the request as a list request,
                // and getUrl reads the date from this view.
                SignCheckActivity.this.getData();
            }
        });

        // Starts the once-a-second clock refresh; onDestroy interrupts the thread, which ends it.
        timeThread.start();

        /**
         * 获取本机MAC地址
         */
        macAddr = WifiUtil.getNewMac();
        //定位
        mLocationClient = new LocationClient(getApplicationContext());
        // The listener is kept in a field so that onDestroy can unregister the same instance.
        mBDLocationListener = new MyBDLocationListener();
        //注册监听函数
        mLocationClient.registerLocationListener(mBDLocationListener);
        // Starts fixes right away. The listener stops the client after the first non-null fix.
        getLocation();

        // Tags index for the employee request. Its reply fills the header and only then asks for
        // the list.
        getEmplDetailData();//获取员工信息

        // isRefreshEveryTime is true here, so this is skipped; the employee detail's answer asks for
        // the first list, and onResume refreshes it afterwards.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
        // Any local broadcast with INTENT_BROADCAST reloads the list for the shown date and shift.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(INTENT_BROADCAST);
        bordcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getData();
            }
        };
        broadcastManager.registerReceiver(bordcastReceiver, filter);
    }

    /**
     * Protected so that a subclass can return false and load once in initView instead of on every
     * resume.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    /**
     * The adapter hands over its clock view here. From then on, the handler writes the network
     * time into it every second.
     */
    @Override
    public void changeTime(TextView tv_current_time) {
        this.tv_current_time = tv_current_time;

    }

    /**
     * Each call attaches a new click listener to the given view. The listener opens
     * LookSignRangeActivity with the last fix, or 0,0 when there has been no fix.
     */
    @Override
    public void resetLocateon(TextView tv_location_reset) {
        this.tv_location_reset = tv_location_reset;
        this.tv_location_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                if(centerLocation!=null){
                    bundle.putDouble("latitude", centerLocation.latitude);
                    bundle.putDouble("longitude", centerLocation.longitude);
                }else{
                    bundle.putDouble("latitude", 0);
                    bundle.putDouble("longitude", 0);
                }
                startActivity(LookSignRangeActivity.class, bundle);
            }
        });

    }

    /**
     * Keeps the row's location views and at once recomputes the location type. setLocationType
     * writes the result into these views.
     */
    @Override
    public void locationPoint(ImageView iv_location_point, TextView tv_location_point, TextView tv_location_address,
                              LinearLayout item_check_btn_ll, TextView item_check_detail_clock_btn) {
        this.iv_location_point = iv_location_point;
        this.tv_location_point = tv_location_point;
        this.tv_location_address = tv_location_address;
        this.item_check_btn_ll = item_check_btn_ll;
        this.item_check_detail_clock_btn = item_check_detail_clock_btn;
        getLocationType();
    }

    /**
     * Decides whether the row may be clocked now, checking location before time, and if so opens
     * the confirmation dialog. The parity of signNumber picks the rule. Even numbers pass while
     * the network time is not past the end time. Odd numbers pass once it is not before the end
     * time. A signNumber that is not an integer makes parseInt throw NumberFormatException.
     */
    @Override
    public void signIn(String startTime, String endTime, String signNumber, String shiftId, String workType) {
        // Every check below compares against this single reading of the network time.
        String netTime = TimeUtil.getNetTime(0);
        // istrue says whether the time allows clocking in. type only picks the refusal toast: the
        // even branch keeps 2, the odd branch sets 1, and it becomes 0 when both times are empty
        // and nothing is refused.
        boolean istrue = false;
        int type = 2;//1  未到打卡时间   2  超过最迟打卡时间
        if (Integer.parseInt(signNumber) % 2 == 0) {
            /**如果上下班时无需操作  直接通过*/
            if (startTime.equals("")&&endTime.equals("")) {
                istrue = true;
            } else {
                /**开始时间晚于结束时间时  按次日结束计算*/
                String endTimeCheck;
                // For example, with signNumber "4", start "22:00" and end "06:00", the start
                // compares as later. The end to check is then tomorrow's date followed by "
                // 06:00:00", so a shift that crosses midnight can still be clocked after midnight.
                if (TimeUtil.twoTimeCompare(startTime, endTime) > 0) {
                    endTimeCheck = TimeUtil.getTomorrowDay() + " " + endTime + ":00";
                } else {
                    endTimeCheck = TimeUtil.getCurrentYearDay() + " " + endTime + ":00";
                }
                // A comparison of zero also passes, so the exact end moment is still allowed.
                if (TimeUtil.twoTimeCompare2(netTime, endTimeCheck) <= 0) {
                    istrue = true;
                }
            }
        } else {
//1、如果开始工作为空和结束工作时间为空  代表当天无需操作上班  直接可以跳过
            if(startTime.equals("")&&endTime.equals("")){
                istrue=true;
                type = 0;
            }else {
//2、按结束时间与开始时间的先后  取前一日或当日的结束时间比较
                if (TimeUtil.twoTimeCompare(endTime, startTime) > 0) {//隔天
                    // With start "22:00" and end "23:30", the end compares as later, so the
                    // network time is checked against yesterday's date plus " 23:30:00". Otherwise
                    // it is checked against today's date.
                    if (TimeUtil.twoTimeCompare2(netTime, TimeUtil.getYesterDay() + " " + endTime + ":00") >= 0) {
                        istrue = true;
                    }
                } else {//未隔天
                    if (TimeUtil.twoTimeCompare2(netTime, TimeUtil.getCurrentYearDay() + " " + endTime + ":00") >= 0) {
                        istrue = true;
                    }
                }
                type = 1;
            }
        }

        // The location check comes first, so a missing fix or LocationType "0" is reported even
        // when the time would also be refused. An address that reads "null" counts as missing.
        if (BaseApplication.LocationType.equals("0")||address.equals("")||address == null||address.equals("null")) {
            UIUtils.showToast("请定位成功后打卡");
        } else if (!istrue) {//!istrue  获取位置成功  但  时间不在可打卡范围
            if(type==1){
                UIUtils.showToast("未到打卡时间");
            }else{
                UIUtils.showToast("已超过最迟打卡时间");
            }
        } else {
            // Closing this dialog, whatever the choice, deletes the saved photo directory. The
            // upload itself starts later in getEventBus.
            CommomSignInforDialog dialog = new CommomSignInforDialog(SignCheckActivity.this, R.style.dialog, new CommomSignInforDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    FilePictureUtils.deleteDir();
                    dialog.dismiss();
                }
            });
            // A Wi-Fi clock-in shows the network name, and every other type shows the street
            // address.
            if (BaseApplication.LocationType.equals("1")) {
                dialog.setAddress(" " + wifiName);
            } else {
                dialog.setAddress(address);
            }
            dialog.setEmplName(employee.getEmplName());
            dialog.setWorkType(workType);
            dialog.show();
            // From here, the next id-1 reply is read as a sign-in notification.
            index = RESULT_SIGNIN;

        }
    }

    /**
     * The row the adapter last reported through setSignIndot. getEventBus and the success dialog
     * in onResponse read it, so it must be set before a sign-in event arrives.
     */
    private SignWorkTime signWorkTime;

    @Override
    public void patchcard(SignWorkTime signWorkTime) {
        Bundle bundle = new Bundle();
        bundle.putString("agID", signWorkTime.getAgID());
        bundle.putString("shID", signWorkTime.getShID());
        bundle.putString("dsID", signWorkTime.getDsID());
        bundle.putString("workType", signWorkTime.getWorkType());
        bundle.putString("signType", signWorkTime.getSignType());
        bundle.putString("patchCardTime", tv_haveheader_date.getText().toString() + " " + signWorkTime.getWorkDate());
        startActivity(ApproveFormPatchCardAdd.class, bundle);
    }

    @Override
    public void patchcardDetial(SignWorkTime signWorkTime) {
        Bundle bundle = new Bundle();
        bundle.putString("id", signWorkTime.getApplyFormID());
        bundle.putString("workflowid", signWorkTime.getWorkFlowID());
        if (signWorkTime.getApplyState().equals("1")) {
            bundle.putString("type", "4");//修改 撤回
            bundle.putString("ApplyState", "3");
        } else {
            bundle.putString("type", "2");
            bundle.putString("ApplyState", "3");//查看
        }
        startActivity(ApproveFormPatchCardDetial.class, bundle);
    }


    /**
     * 获取上班的类型
     *
     * @param signWorkTime
     */
    @Override
    public void setSignIndot(SignWorkTime signWorkTime) {
        this.signWorkTime = signWorkTime;
    }

    /**
     * 初始化UI
     */
    private void initEmplData() {
        // The header stays as it is when no employee was parsed. The avatar is loaded only when a
        // picture path exists, and head_img_icon is passed for both fallback images.
        if (employee != null) {
            tv_header_name.setText(employee.getEmplName());
            tv_header_des3.setText(employee.getMobilePhone());
            if (employee.getPicturePath() != null) {
                GlideUtils.getInstance().LoadContextCircleBitmap(SignCheckActivity.this,
                        employee.getPicturePath(), iv_header_picture, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.statistic_haveheader_date_ll:
                // The selector receives the date view. Any text it sets there triggers the watcher
                // from initView, which reloads the list.
                UIUtils.showShiftSelect(this, tv_haveheader_date);
                break;
            case R.id.left_bar_ll:
                // Resets the shared location type before leaving, as onDestroy also does.
                BaseApplication.LocationType = "0";
                finish();
                break;
            case R.id.right_bar_ll:
                Bundle bundle = new Bundle();
                bundle.putString("titleType", "2");//1公司 2个人
                bundle.putString("titleName", "我的月统计");
                bundle.putString("employeeID", "");
                startActivity(SignStatisticsOfMyActivity.class, bundle);
                break;
            case R.id.ll_show_shifts:
                // The picker lists shiftNames, which initSelectShiftView builds from shiftInfoList
                // in the same order. The confirmed index selects the same position in
                // shiftInfoList, so both must come from the same reply.
                StringPickerPopupdindow stringPickerPopupdindow = new StringPickerPopupdindow(SignCheckActivity.this, SignCheckActivity.this, shiftNames, getResources().getColor(R.color.text_color_black), getResources().getColor(R.color.yinying));
                stringPickerPopupdindow.setFocusable(true);
                stringPickerPopupdindow.setStringPickerListener(new StringPickerPopupdindow.StringPickerListner() {
                    @Override
                    public void confirm(int Index) {
                        Log.e("index:  ", Index + "");
                        // The chosen shift becomes shiftInfo, which getUrl sends as shId, and the
                        // list is then requested again.
                        shiftInfo = shiftInfoList.get(Index);
                        tv_shift_name.setText(shiftInfo.getText());
                        getData();
                    }
                });
        }
    }


    /**
     * 获取员工信息的接口
     */
    public void getEmplDetailData() {
        // When the URL is rejected, the method returns before index is changed.
        if (!netHelper.checkUrl(getEmplDetailUrl())) return;
        index = RESULT_EMPLOYEEINOF;
        // The first argument, 1, is the id that onResponse receives. Employee, list and sign-in
        // notification replies therefore share case 1 and are told apart only by index.
        netHelper.getOrPostRequest(1, getEmplDetailUrl(), getParameter(), null);
    }

    protected String getEmplDetailUrl() {
        return HttpManager.GETEMPL_URL + "?token=" + token + "&id=";
    }


    /**
     * 每秒发送一次刷新时间的消息
     */
    public class TimeThread extends Thread {
        @Override
        public void run() {
            super.run();
            // One tick is posted every second until the thread is interrupted.
            do {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = MSG_ONE;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    // An interrupt from onDestroy during sleep ends the loop. If the interrupt
                    // falls between sleeps, the next sleep throws at once, which also ends it.
                    break;
                }
            } while (true);
        }
    }

    /**
     * 收到消息后更新当前时间显示
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_ONE) {
                // Each tick starts its own background thread to call UIUtils.getNetTime with the
                // activity and the clock view, so the main thread does not wait on that call.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The clock view is null until the adapter calls changeTime, so ticks that
                        // arrive before then do nothing.
                        if (tv_current_time != null) {
                            UIUtils.getNetTime(SignCheckActivity.this, tv_current_time, 1);
                        }
                    }
                }).start();
            }

        }
    };

    /**
     * 获取打卡列表
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) return;
        // This tag sends the reply to the list branch of onResponse.
        index = RESULT_ADDSIGNINLIST;
        netHelper.getOrPostRequest(1, getUrl(), null, null);
    }

    /**
     * 刷新打卡列表
     */
    public void getUpdateData() {
        // Sends the same request as getData but leaves index unchanged, so its reply is handled
        // under whatever tag was set last.
        if (!netHelper.checkUrl(getUrl())) return;
        netHelper.getOrPostRequest(1, getUrl(), null, null);
    }

    protected String getUrl() {
        // The query sends the header date, a space and the current clock time as HH:mm:ss, for
        // example the shown date followed by " 08:05:09".
        String curTime = tv_haveheader_date.getText().toString() + " " + new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis()));
        // shId stays empty until shiftNames has been built and a shift has been picked.
        String shift = shiftNames == null || shiftInfo == null ? "" : shiftInfo.getValue();
        return HttpManager.GET_SIGNIN_LIST_URL + "?token=" + token + "&currentDate=" + curTime + "&shId=" + shift;
    }

    protected String getParameter() {
        // No parameters are returned, so the employee request carries only what its URL holds.
        return null;
    }

    protected List<?> parseList(String list) {
        return GsonTools.changeGsonToBean(list, EmployeeWagesBean.class).getList();
    }

    /**
     * The shared request tag for id-1 replies. getEmplDetailData, getData, signIn, getEventBus and
     * the sign-in notification branch of onResponse set it.
     */
    private int index = 0;

    @Override
    protected void onResponse(BaseResponse result, int id) {
        switch (id) {
            //签到
            case 0:
                // A successful sign-in dismisses the loading dialog from getEventBus, deletes the
                // photo directory and shows a dialog naming the shift from signWorkTime.
                if (result.getCode() == 200) {
                    mLoadingDialog.dismiss();
                    FilePictureUtils.deleteDir();
                    new CommomDialog(SignCheckActivity.this, R.style.dialog, signWorkTime.getShName() + "打卡成功", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            dialog.dismiss();
                        }
                    }).show();
                } else if (result.getCode() == 103) {
                    UIUtils.showToast(result.getDes());
                    // Code 103 closes every activity ActivityCollector tracks, opens login and
                    // finishes this screen. Case 1 handles it the same way.
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(result.getDes());
                    mLoadingDialog.dismiss();
                }
                break;

            case 1:
                // Codes 102, 103 and 101 are tested before index, so they are handled the same way
                // for employee, list and notification replies.
                if (result.getCode() == 102) {//加载更多页面无数据
                    mPage++;
                    UIUtils.showToast(result.getDes());
                } else if (result.getCode() == 103) {//权限认证  token  失效
                    UIUtils.showToast(result.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else if (result.getCode() == 101) {
                    // Code 101 shows the generic error toast, hides the list and shows the no-data
                    // panel.
                    UIUtils.showToast(getResources().getString(R.string.custom_error_text));
                    sign_check_recycle.setVisibility(View.GONE);
                    nodata_lay.setVisibility(View.VISIBLE);
                } else if (index == RESULT_EMPLOYEEINOF && result.getCode() == 200) {//获取员工详情

                    result.getData();
                    /*接收data*/
                    employee = result.getDataBean(Employee.class);
                    // The list is requested only after the employee arrives. getData re-tags
                    // index, so the next id-1 reply is taken as the list.
                    initEmplData();//获取信息成功后  更新页面
                    getData();

                } else if (index == RESULT_SIGNIN && result.getCode() == 200) {//签到通知
                    result.getData();
                    Log.e("signin_inner", result.getDes());
                    LogUtil.e("LocationType", BaseApplication.LocationType);
                    // These lists are the same objects the parsed bean holds, so clearing them
                    // also empties signCheckInBean's lists. Until the next list reply replaces
                    // them, getLocationType finds no Wi-Fi or address match.
                    macAddrInfoList.clear();
                    companyAddrInfoList.clear();
                    agIsGoOut = "";
                    wifiName = "";
                    index = RESULT_ADDSIGNINLIST;
                } else if (index == RESULT_ADDSIGNINLIST) {
                    // The lists, shift data and adapter are left untouched here.
                    if (result.getCode() == 107 || result.getCode() == 106) {//无考勤组支持  和   参数错误
                        sign_check_recycle.setVisibility(View.GONE);
                        nodata_lay.setVisibility(View.VISIBLE);
                        tv_nodata.setText(getResources().getText(R.string.custom_nodate_text));
                    } else {
                        String jsonString = result.getData();
                        // When parsing gives null, the else branch below shows the no-data panel.
                        signCheckInBean = GsonTools.changeGsonToBean(jsonString, SignCheckInBean.class);
                        if (signCheckInBean != null) {
                            // The Wi-Fi, address and shift data are taken from every parsed reply,
                            // whatever its code, so the location check always uses the newest
                            // lists.
                            macAddrInfoList = signCheckInBean.getSignMacAddrList();
                            companyAddrInfoList = signCheckInBean.getSignCompanyAddrList();
                            shiftInfoList = signCheckInBean.getObjectList();
                            agIsGoOut = signCheckInBean.getAgIsGoOut();
                            if (result.getCode() == 200) {
                                // Code 200 hides the shift chooser and shows the list, filled by
                                // initData.
                                ll_select_shifts.setVisibility(View.GONE);
                                sign_check_recycle.setVisibility(View.VISIBLE);
                                nodata_lay.setVisibility(View.GONE);
                                result.getData();
                                //初始化打卡列表
                                initData(signCheckInBean.getSignWorkTimeList());
                            } else if (result.getCode() == 105) {
                                // Codes 105 and 104 are handled the same way: shift names are
                                // built from this reply, and the chooser is shown above the
                                // no-data panel with the rest text.
                                initSelectShiftView();
                                ll_select_shifts.setVisibility(View.VISIBLE);
                            } else if (result.getCode() == 104) {
                                initSelectShiftView();
                                ll_select_shifts.setVisibility(View.VISIBLE);
                            } else if (result.getCode() == 201) {
                                // Code 201 shows the rest text and hides the chooser, but leaves
                                // the visibility of the list and the no-data panel as it was.
                                tv_nodata.setText(getResources().getText(R.string.custom_rest_text));
                                ll_select_shifts.setVisibility(View.GONE);
                            }
                        } else {
                            sign_check_recycle.setVisibility(View.GONE);
                            nodata_lay.setVisibility(View.VISIBLE);
                            tv_nodata.setText(getResources().getText(R.string.custom_nodate_text));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    private List<ShiftInfo> shiftInfoList;
    private String[] shiftNames;

    /**
     * Builds shiftNames in the same order as shiftInfoList, so a picker index maps straight back
     * to a ShiftInfo. An empty list gives an empty name array.
     */
    private void initSelectShiftView() {
        nodata_lay.setVisibility(View.VISIBLE);
        tv_nodata.setText(getResources().getText(R.string.custom_rest_text));
        shiftNames = new String[shiftInfoList.size()];
        for (int i = 0; i < shiftInfoList.size(); i++) {
            shiftNames[i] = shiftInfoList.get(i).getText();
        }
    }

    /**
     * One selectable shift from the list reply: text is shown in the picker and the header, and
     * value is sent as shId. No code shown here reads type.
     */
    class ShiftInfo {
        private String type;
        private String text;
        private String value;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Gson target for the list reply's data. Gson matches its field names to JSON keys, so
     * renaming a field drops that part of the reply.
     */
    public class SignCheckInBean {


        private UserInfo userInfo;
        private List<SignWorkTime> signWorkTimeList;
        private List<CompanyAddrInfo> signCompanyAddrList;
        private List<MacAddrInfo> signMacAddrList;
        private List<ShiftInfo> objectList;

        private String agIsGoOut;

        public String getAgIsGoOut() {
            return agIsGoOut;
        }

        public void setAgIsGoOut(String agIsGoOut) {
            this.agIsGoOut = agIsGoOut;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public List<SignWorkTime> getSignWorkTimeList() {
            return signWorkTimeList;
        }

        public void setSignWorkTimeList(List<SignWorkTime> signWorkTimeList) {
            this.signWorkTimeList = signWorkTimeList;
        }

        public List<CompanyAddrInfo> getSignCompanyAddrList() {
            return signCompanyAddrList;
        }

        public void setSignCompanyAddrList(List<CompanyAddrInfo> signCompanyAddrList) {
            this.signCompanyAddrList = signCompanyAddrList;
        }

        public List<MacAddrInfo> getSignMacAddrList() {
            return signMacAddrList;
        }

        public void setSignMacAddrList(List<MacAddrInfo> signMacAddrList) {
            this.signMacAddrList = signMacAddrList;
        }

        public List<ShiftInfo> getObjectList() {
            return objectList;
        }

        public void setObjectList(List<ShiftInfo> objectList) {
            this.objectList = objectList;
        }
    }

    /**
     * Builds the adapter on the first call and reuses it afterwards. BaseApplication.LocationType
     * is passed to the adapter only when it is created.
     */
    private void initData(List<SignWorkTime> signWorkTimeList2) {

        if (signCheckListAdapter == null) {
            MyGridLayoutManager myGridLayoutManager = new MyGridLayoutManager(SignCheckActivity.this, 1);
            myGridLayoutManager.setScrollEnabled(false);//ScrollView嵌套recyclerview 处理成为只显示当前页面item显示不完整问题
            sign_check_recycle.setLayoutManager(myGridLayoutManager);
            sign_check_recycle.setHasFixedSize(true);//项目中装载的adapter的内容不会改变高度等   提升性能
            // Nested scrolling is turned off so that only the outer ScrollView scrolls.
            sign_check_recycle.setNestedScrollingEnabled(false);
            signCheckListAdapter = new SignCheckListAdapter(this, BaseApplication.LocationType);
            signCheckListAdapter.setNewData(signWorkTimeList2);
            signCheckListAdapter.setSignCheckListner(this);
            sign_check_recycle.setAdapter(signCheckListAdapter);
        } else {
            // Replaces the rows in the existing adapter, then redraws them all.
            signCheckListAdapter.setNewData(signWorkTimeList2);
            signCheckListAdapter.notifyDataSetChanged();
        }

        scrollView.scrollTo(0, 0);//重置两个位置。ps有时候有效。不确定
        scrollView.smoothScrollTo(0, 0);
        // Recomputes the location type with the lists from the same reply.
        getLocationType();

    }

    /**
     * Checks run in the order Wi-Fi, company range, field work. A Wi-Fi match sets 1, a range
     * match sets 2 and overrides 1, and 3 applies only while the type is still 0 and agIsGoOut is
     * "1". Nothing here sets the type back to 0; that happens only in onClick's back case and in
     * onDestroy.
     */
    private void getLocationType() {
        /**wifi*/
        if (WifiSupport.isOpenWifi(SignCheckActivity.this) && macAddr != null && macAddrInfoList != null) {
            // Each configured address is compared to the device address as an exact string, and
            // the first match wins.
            for (int i = 0; i < macAddrInfoList.size(); i++) {
                if (macAddrInfoList.get(i).getWifiAddr().equals(macAddr)) {
                    wifiName = macAddrInfoList.get(i).getWifiName();
                    BaseApplication.LocationType = "1";
                    break;
                }
            }
        }

        /**公司位置*/
        if (companyAddrInfoList != null) {
            // Without a fix, the range test is skipped and location is started again. The listener
            // runs this check again after the next fix.
            if (centerLocation != null)
                for (int i = 0; i < companyAddrInfoList.size(); i++) {
                    CompanyAddrInfo companyAddrInfo = companyAddrInfoList.get(i);
                    LatLng debug_point_3 = new LatLng(Double.parseDouble(companyAddrInfo.getLatitude()), Double.parseDouble(companyAddrInfo.getLongitude()));
                    // The circle is centred on the device fix with the company's range as its
                    // radius, so it passes when the company point lies within that distance. For
                    // example, range "200" passes when the two points are 200 apart or less. A
                    // latitude, longitude or range that does not parse throws.
                    boolean circle_contains_concat_1 = SpatialRelationUtil.isCircleContainsPoint(centerLocation, Integer.parseInt(companyAddrInfo.getRange()), debug_point_3);
                    if (circle_contains_concat_1) {
                        BaseApplication.LocationType = "2";
                        break;
                    }
                }
            else {
                getLocation();
            }
        }
        //判断员工是否支持外勤  如果支持外勤  外勤签到/签退
        if (agIsGoOut != null) {
            if (BaseApplication.LocationType.equals("0")&&agIsGoOut.equals("1")) {
                BaseApplication.LocationType = "3";
            }
        }
        // The row views are painted only once the adapter has handed them over through
        // locationPoint.
        if (tv_location_point != null) {
            setLocationType();
        }
    }

    /**
     * Writes the state text, icon and address into the adapter's row views. Type 0 blanks the
     * address, and type 3 also restyles the clock button for field work.
     */
    private void setLocationType() {
        switch (BaseApplication.LocationType) {
            case "0":
                tv_location_point.setText("当前不在考勤范围内");
                tv_location_address.setText("");
                iv_location_point.setBackgroundResource(R.mipmap.gantanhao);
                break;
            case "1":
                tv_location_point.setText("已进入wifi考勤范围:" + wifiName);
                iv_location_point.setBackgroundResource(R.mipmap.duigou);
                tv_location_address.setText(address);
                break;
            case "2":
                tv_location_point.setText("已进入考勤范围");
                tv_location_address.setText(address);
                iv_location_point.setBackgroundResource(R.mipmap.duigou);
                break;
            case "3":
                tv_location_point.setText("当前不在考勤范围内[外勤]");
                iv_location_point.setBackgroundResource(R.mipmap.gantanhao);
                tv_location_address.setText(address);
                item_check_btn_ll.setBackgroundResource(R.mipmap.button_green);
                item_check_detail_clock_btn.setText("外勤打卡");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because isRefreshEveryTime returns true, every resume reloads the list, including the
        // first resume after initView.
        if (isRefreshEveryTime()) onRefreshData();
    }

    @Override
    public void onRefreshData() {
        // Resets paging, but leaves index unchanged, so the response is read as whatever request
        // was tagged last. Until the employee detail has come, that is the employee: its answer
        // asks for the list itself, so a list asked for here would be read as the employee.
        if (employee == null) return;
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) return;
        netHelper.getOrPostRequest(1, getUrl(), null, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_clock;
    }


    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        Log.e("SignLocation===", "失败！");
    }

    /**
     * Applies the options and starts the client. The 3000 ms span would repeat fixes, but the
     * listener stops the client after the first non-null one, so each call gives one fix.
     */
    public void getLocation() {
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度;
        //LocationMode. Battery_Saving：低功耗;
        //LocationMode. Device_Sensors：仅使用设备;

        option.setOpenGps(true);
        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true

        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        option.setScanSpan(3000);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效

        option.setIsNeedAddress(true);
        //可选，设置是否需要地址信息

        option.setIsNeedAltitude(true);
        //可选，设置定位时是否需要海拔信息，默认不需要，除基础定位版本都可用

        option.setIsNeedLocationPoiList(true);
        //可选，设置是否需要周边POI信息

        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }


    /**
     * 百度地图定位
     */
    private class MyBDLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                double latitude = location.getLatitude(); //获取纬度信息
                double longitude = location.getLongitude();//获取经度信息
                String locationDescribe = location.getLocationDescribe();    //获取位置描述信息
                // The description may be null or the literal text "null", and both become empty so
                // they add nothing to the address.
                if (locationDescribe == null || locationDescribe.equals("null")) {
                    locationDescribe = "";
                }
                // String concatenation turns a null address into "null". With no description the
                // result is exactly "null", which is cleared below, but "null" followed by a
                // description is kept.
                address = location.getAddrStr() + locationDescribe;
                if (address.equals("null")) {
                    address = "";
                }
                centerLocation = new LatLng(latitude, longitude);
                Log.e("LatLng: ", latitude + "," + longitude + "," + location.getLocationDescribe());
                // Stopping after one fix is what turns the periodic request into a single fix.
                if (mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
                // Re-renders the rows so the range test uses this fix. initData also calls
                // getLocationType.
                if (signCheckInBean != null) {
                    if (signCheckInBean.getSignWorkTimeList().size() > 0) {
                        initData(signCheckInBean.getSignWorkTimeList());
                    }
                }

                // When the list had rows, initData above has already recomputed the type. This
                // extra check covers a type still at 0.
                if (BaseApplication.LocationType.equals("0")) {
                    getLocationType();
                }


            }
        }
    }

    @Override
    protected void onDestroy() {
        // Resetting LocationType here means a later instance starts at 0, since the value lives in
        // BaseApplication.
        super.onDestroy();
        timeThread.interrupt();
        FilePictureUtils.deleteDir();//删除手机保存的本地图片
        EventBus.getDefault().unregister(this);
        BaseApplication.LocationType = "0";
        if (mLocationClient != null) {
            // Removes the listener and stops the client, which is still running when no fix has
            // arrived yet.
            mLocationClient.unRegisterLocationListener(mBDLocationListener);
            mLocationClient.stop();
        }
        // Unregisters the receiver registered in initView.
        broadcastManager.unregisterReceiver(bordcastReceiver);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Pressing back deletes the saved photos before the default back handling runs.
            FilePictureUtils.deleteDir();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Handles camera events: type "2" only replaces the shown address, type "1" uploads a clock-in
     * for signWorkTime, and other types do nothing. The parameters depend on LocationType. For
     * example, with type 2 the request sends isWifi "0", empty wifiName and macAddr, the address
     * with coordinates from the last fix, and isGoOut "0".
     */
    @Subscribe
    public void getEventBus(CameraEvb cameraEvb) {

        String type = cameraEvb.getType();
        if (type.equals("2")) {
            tv_location_address.setText(cameraEvb.getText());
        } else if (type.equals("1")) {
            String text = cameraEvb.getText();
            HashMap params = new HashMap<>();
            params.put("token", SPUtils.getString("token", ""));
            params.put("workDate", signWorkTime.getWorkDate());
            params.put("signType", signWorkTime.getWorkType());
            params.put("shID", signWorkTime.getShID().isEmpty() ? "" : signWorkTime.getShID());
            params.put("agID", signWorkTime.getAgID());
            params.put("attSignState", "0");//0签到   1签退
            params.put("workAttType", "0");//打卡类型：0常规类型 1补卡 2 外勤 3 打卡
            params.put("instruction", text.isEmpty() ? "" : text);//备注
            params.put("isWifi", BaseApplication.LocationType.equals("1") ? "1" : "0");//是否Wifi   0代表否  1代表是
            params.put("wifiName", BaseApplication.LocationType.equals("1") ? wifiName : "");//wifi名称
            params.put("macAddr", BaseApplication.LocationType.equals("1") ? macAddr : "");//macAddr
            params.put("signInAddr", (BaseApplication.LocationType.equals("2") || BaseApplication.LocationType.equals("3")) ? address : "");//具体位置
            // For types 2 and 3, the coordinates are the last fix's latitude and longitude written
            // as decimal strings.
            params.put("latitude", (BaseApplication.LocationType.equals("2") || BaseApplication.LocationType.equals("3")) ? "" + centerLocation.latitude : "");
            params.put("longitude", (BaseApplication.LocationType.equals("2") || BaseApplication.LocationType.equals("3")) ? "" + centerLocation.longitude : "");
            params.put("isGoOut", BaseApplication.LocationType.equals("3") ? "1" : "0");//是否外勤   0代表否  1代表是

            ArrayList<String> imageList = new ArrayList<>();
            // A null path sends nothing and shows no loading dialog. An empty path uploads with an
            // empty image list, and any other path uploads with that single image.
            if (cameraEvb.getPath() != null) {
                String mPath = "";
                if (!"".equals(cameraEvb.getPath())) {
                    if (cameraEvb.getType().equals("1")) {
                        mPath = cameraEvb.getPath();
                    } else if (cameraEvb.getType().equals("0")) {
                        mPath = cameraEvb.getPath();
                    }
                    imageList.add(mPath);
                    Log.e("signin_inner", mPath);
                    netHelper.upLoadImageToServer(HttpManager.SAVESIGNIN_URL, params, imageList);
                } else {
                    netHelper.upLoadImageToServer(HttpManager.SAVESIGNIN_URL, params, imageList);
                }
                // Tags the next id-1 reply as a sign-in notification, then shows the loading
                // dialog that the case-0 reply dismisses.
                index = RESULT_SIGNIN;
                mLoadingDialog = new LoadingDialog(this).setMessage("正在签到,请稍候...");
                mLoadingDialog.show();
            }
        }
    }

}
