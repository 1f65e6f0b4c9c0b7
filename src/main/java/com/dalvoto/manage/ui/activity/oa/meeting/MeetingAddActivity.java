/*
 * A form screen that creates or edits a meeting and submits it with attached images. initView
 * binds views, registers for EventBus events, wires the click handlers and, when
 * BaseApplication.isEditData is set, fills the form from a serialized record in the intent before
 * requesting the current employee. Picker fields show a name as text and keep its ID in the view's
 * hint, and submitMeetingData sends those hints back. Host, recorder, participant, room and
 * approver choices return through the @Subscribe handlers, and server replies come back through
 * onResponse keyed by request type. A reply with code 219 opens a dialog for choosing approvers
 * per workflow node, and the global flags isEditData and isMeetingApply are reset whenever the
 * screen is left.
 */
package com.dalvoto.manage.ui.activity.oa.meeting;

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
import com.dalvoto.manage.model.bean.OA.meeting.MeetingDetailBean;
import com.dalvoto.manage.model.bean.OA.meeting.MeetingRoomListBean;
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
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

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
 * Also registered as a Saripaar ValidationListener; its callbacks only mark EditText errors and do
 * not take part in the submit path below.
 */
public class MeetingAddActivity extends BaseActivity implements View.OnClickListener, Validator.ValidationListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.work_feedback_submit_btn)
    Button submit_btn;
    @BindView(R.id.images_gv)
    GridView images_gv;
    //申请人
    @BindView(R.id.empl_tv)
    TextView empl_tv;
    //部门
    @BindView(R.id.depart_ev)
    TextView depart_ev;

    /**
     * Saripaar rules for the title field; the empty checks that actually block submission are
     * written out by hand in submitMeetingData.
     */
    @NotEmpty(messageResId = R.string.errorMessage)
    @Order(1)
    @BindView(R.id.meeting_title_tv)
    EditText meeting_title_tv;
    //开始时间
    @BindView(R.id.start_time_tv)
    TextView start_time_tv;
    //结束时间
    @BindView(R.id.end_time_tv)
    TextView end_time_tv;
    //类型
    @BindView(R.id.meeting_type_tv)
    TextView meeting_type_tv;
    //费用
    @BindView(R.id.meeting_cost_tv)
    EditText meeting_cost_tv;
    //主持人
    @BindView(R.id.host_tv)
    TextView host_tv;
    //记录人
    @BindView(R.id.recorder_tv)
    TextView recorder_tv;
    //是否短信通知
    @BindView(R.id.is_sms_notice_tv)
    TextView is_sms_notice_tv;
    //提前短信通知
    @BindView(R.id.advance_notice_time_tv)
    TextView advance_notice_time_tv;
    //会议地点类型
    @BindView(R.id.location_type_tv)
    TextView location_type_tv;
    //会议地点
    @BindView(R.id.meeting_location_tv)
    TextView meeting_location_tv;
    //参会人员
    @BindView(R.id.participant_tv)
    TextView participant_tv;
    /**
     * The common_add_* views belong to a shared input block that initView retitles and re-hints
     * for the meeting content.
     */
    @BindView(R.id.common_add_title_tv)
    TextView common_add_title_tv;
    @BindView(R.id.required_tv)
    TextView required_tv;
    @BindView(R.id.common_add_et)
    EditText common_add_et;
    @BindView(R.id.delete_annex)
    TextView delete_annex;

    /**
     * Holds only the most recent batch returned from the image picker; the accumulated paths live
     * in mAlbumFiles.
     */
    private ArrayList<TImage> images;
    private ImagesAdapter imagesAdapter;
    /**
     * Appended as the id query value in getUrl1; it keeps its initial value unless code outside
     * this class sets it.
     */
    private String ID = "";
    private String userID = "";
    /**
     * Sent as meetingRoomID on submit; set from the edit record or from a room selection event,
     * independently of the location view's text.
     */
    private String meetingRoomID = "";
    /**
     * Read once when the activity is constructed and used in the GET URLs; submitMeetingData reads
     * the preference again instead of using this copy.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Filled by the request type 1 reply; initData only uses it when it is non-null.
     */
    private Employee empl = null;
    /**
     * Workflow nodes parsed from a code 219 reply, shown one per row in the approver dialog.
     */
    private List<workfolwID> node_list;
    private Validator validator;
    /**
     * Set only in edit mode; the edit-only paths (submit id, attachment delete) depend on it being
     * present.
     */
    private MeetingDetailBean.ListBean meetingEditData;
    /**
     * The same list instance is handed to ImagesAdapter, so appending paths and calling
     * notifyDataSetChanged updates the grid. The whole list is uploaded on submit.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    /**
     * Created in showProcessDialog; the numeric branch of getEventBus writes the chosen approvers
     * into its list, so that branch needs the dialog to have been opened first.
     */
    private MyRecyclerViewAdapter adapter;
    private RecyclerView rvRecyclerView;
    private String shareUserId = "";
    private String shareUserId1 = "";
    /**
     * Comma-free as far as this class is concerned: it stores whatever participant ID string
     * arrives from the edit record or the picker event, and sends it as shareString.
     */
    private String shareUserId2 = "";
    /**
     * onKeyDown returns false for the back key when this is false; it is cleared after a
     * successful approver submission and set again each time the approver dialog opens.
     */
    private boolean isDialog = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meeting_add;
    }

    @Override
    protected void initView() {
        // Views must be bound before any field access below, and EventBus registration must happen
        // before the picker screens can report back; onDestroy undoes the registration.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Default owner of the meeting; edit mode replaces it with the record's userID a few lines
        // down.
        userID = SPUtils.getString("userId", "");
        left_bar_ll.setOnClickListener(this);
        start_time_tv.setOnClickListener(this);
        end_time_tv.setOnClickListener(this);
        meeting_type_tv.setOnClickListener(this);
        host_tv.setOnClickListener(this);
        recorder_tv.setOnClickListener(this);
        is_sms_notice_tv.setOnClickListener(this);
        location_type_tv.setOnClickListener(this);
        meeting_location_tv.setOnClickListener(this);
        participant_tv.setOnClickListener(this);
        // Reuses the shared text block for the meeting content and shows its required marker;
        // submit refuses an empty value here.
        common_add_title_tv.setText("会议内容");
        common_add_et.setHint("请输入会议内容...");
        required_tv.setVisibility(View.VISIBLE);
        submit_btn.setOnClickListener(this);
        //初始化图片
        imagesAdapter = new ImagesAdapter(this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Only the first grid cell opens the image source popup; taps on other cells do
                // nothing here.
                if(position == 0){
                    new PopupWindowsUtil(MeetingAddActivity.this, images_gv);
                }
            }
        });

        //判断会议费用控制保留两位小数
        meeting_cost_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the cost at two decimal places. For "12.345": length 6, dot index 2, 6 - 1
                // - 2 = 3 > 2, so the text is cut to index 2 + 3 and becomes "12.34" with the
                // cursor at the end. The setText call runs this watcher again, but the new text
                // has only two decimals, so nothing is cut a second time.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        meeting_cost_tv.setText(s);
                        meeting_cost_tv.setSelection(s.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        //初始化视图数据
        if (BaseApplication.isEditData) {
            title_tv.setText("会议编辑");
            meetingEditData = (MeetingDetailBean.ListBean) getIntent()
                    .getSerializableExtra("meetingEditData");
            userID = meetingEditData.getUserID();
            time_tv.setText(meetingEditData.getCreateTime());
            empl_tv.setText(meetingEditData.getEmployeeName());
            depart_ev.setText(meetingEditData.getDepartName());
            meeting_title_tv.setText(meetingEditData.getTitle());
            start_time_tv.setText(meetingEditData.getStartTime());
            end_time_tv.setText(meetingEditData.getEndTime());
            meeting_type_tv.setText(meetingEditData.getMeetingTypeName());
            meeting_type_tv.setHint(meetingEditData.getMeetingTypeID());
            meeting_cost_tv.setText(meetingEditData.getMeetingPrice());
            host_tv.setText(meetingEditData.getSponsorEmplName());
            host_tv.setHint(meetingEditData.getSponsorEmplID());
            recorder_tv.setText(meetingEditData.getRecordEmplName());
            recorder_tv.setHint(meetingEditData.getRecordEmplID());
            is_sms_notice_tv.setText(meetingEditData.getIsSendMsgText());
            is_sms_notice_tv.setHint(meetingEditData.getIsSendMsg());
            advance_notice_time_tv.setText(meetingEditData.getAdNoticeTimeLen());
            location_type_tv.setText(meetingEditData.getAddrTypeText());
            location_type_tv.setHint(meetingEditData.getAddrType());
            meeting_location_tv.setText(meetingEditData.getMeetingRoomName());
            meeting_location_tv.setHint(meetingEditData.getMeetingRoomID());
            meetingRoomID = meetingEditData.getMeetingRoomID();
            participant_tv.setText(meetingEditData.getShareNames());
            // Participant IDs are kept in a field rather than a hint, and are sent as shareString.
            shareUserId2 = meetingEditData.getShareString();
            common_add_et.setText(meetingEditData.getMeetingContent());

            // The attachment delete entry is shown and wired only in edit mode, which is why its
            // click handler can read meetingEditData.
            delete_annex.setVisibility(View.VISIBLE);
            delete_annex.setOnClickListener(this);

        } else {
            // isMeetingApply "0" gives the add title; any other value gives the apply title.
            title_tv.setText(BaseApplication.isMeetingApply.equals("0") ? "会议新增" : "会议申请");
        }
        //获取数据
        getData();

    }

    /**
     * Called after the employee reply arrives. It fills the applicant, department and today's date
     * (pattern yyyy-MM-dd from the device clock) only when creating, since edit mode already shows
     * the record's own values.
     */
    public void initData(){
        if(empl!=null&&!BaseApplication.isEditData){
            empl_tv.setText(empl.getEmplName());//员工数据
            depart_ev.setText(empl.getDepartName());//人员部门
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");//当前时间
            Date d1 = new Date(System.currentTimeMillis());
            time_tv.setText(sdf1.format(d1));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                //返回到会议主界面
                BaseApplication.isMeetingApply = "1";
                BaseApplication.isEditData = false;
                finish();
                break;
            case R.id.start_time_tv:
                UIUtils.showDateTimeSelect(this, start_time_tv);
                break;
            case R.id.end_time_tv:
                UIUtils.showDateTimeSelect(this, end_time_tv);
                break;
            case R.id.meeting_type_tv:
                // Request type 2; the reply is turned into a selection dialog for meeting_type_tv
                // in onResponse.
                netHelper.getOrPostRequest(2, getMeetingType(), getParameter(), null);
                break;
            case R.id.host_tv:
                // NUMBER tags the picker result so getEventBus can route it: "00" is the host,
                // "01" the recorder and "02" the multi-select participants.
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                bundle.putBoolean("isMulitSelect", false);
                bundle.putString("NUMBER", "00");
                bundle.putString("type", "");
                startActivity(SelectMuiltEmplListActivity.class, bundle);
                break;
            case R.id.recorder_tv:
                Bundle bundle1 = new Bundle();
                bundle1.putString("role", "all");
                bundle1.putBoolean("isMulitSelect", false);
                bundle1.putString("NUMBER", "01");
                bundle1.putString("type", "");
                startActivity(SelectMuiltEmplListActivity.class, bundle1);
                break;
            case R.id.is_sms_notice_tv:
                // getIsSms gives these options the keys "0" and "1", their positions in the array.
                String[] notice = {"是", "否"};
                UIUtils.showSelectDialog(this, getIsSms(notice), is_sms_notice_tv);
                break;
            case R.id.location_type_tv:
                String[] rooms = {"公司会议室", "其他"};
                UIUtils.showSelectDialog(this, getIsSms(rooms), location_type_tv);
                break;
            case R.id.meeting_location_tv:
                // Sets a global flag before opening the room picker; the room choice comes back to
                // getEventBus(MeetingRoomListBean.ListBean).
                BaseApplication.isMeetingRoomViewPage = true;
                startActivity(SelectMeetingRoomActivity.class);
                break;
            case R.id.participant_tv:
                Bundle shareUser = new Bundle();
                shareUser.putString("role", "all");
                shareUser.putBoolean("isMulitSelect", true);
                shareUser.putString("NUMBER", "02");
                shareUser.putString("type", "-2");
                startActivity(SelectMuiltEmplListActivity.class, shareUser);
                break;
            case R.id.work_feedback_submit_btn:
                //提交按钮
               submitMeetingData();
                break;
            case R.id.delete_annex:
                //判断有没有附件ID
                if(!meetingEditData.getAttachId().equals("")){
                    Bundle bundle12 = new Bundle();
                    bundle12.putString("attachId", meetingEditData.getAttachId());
                    startActivity(DeleteAnnexActivity.class,bundle12);
                }else{
                   UIUtils.showToast("没有可删除的附件");
                }
                break;
        }
    }

    /**
     * 会议确认提交
     */
    private void submitMeetingData() {
        // Checks the fields in on-screen order, and the first empty one shows its own toast and
        // stops submission. The checks look at the displayed text, while the picker IDs sent below
        // come from the hints.
        if(!meeting_title_tv.getText().toString().equals("")){
            if(!start_time_tv.getText().toString().equals("")){
                if(!end_time_tv.getText().toString().equals("")){
                    if(!meeting_type_tv.getText().toString().equals("")){
                        if(!meeting_cost_tv.getText().toString().equals("")){
                            if(!host_tv.getText().toString().equals("")){
                                if(!recorder_tv.getText().toString().equals("")){
                                    if(!is_sms_notice_tv.getText().toString().equals("")){
                                        if(!advance_notice_time_tv.getText().toString().equals("")){
                                            if(!location_type_tv.getText().toString().equals("")){
                                                if(!meeting_location_tv.getText().toString().equals("")){
                                                    if(!participant_tv.getText().toString().equals("")){
                                                        if(!common_add_et.getText().toString().equals("")){
                                                            // Text fields are sent as typed, picker fields as
                                                            // the IDs held in their hints, and the room and
                                                            // participants from their dedicated fields.
                                                            HashMap<String, String> hashMap = new HashMap<>();
                                                            hashMap.put("token", SPUtils.getString("token", ""));//token
                                                            // The record ID is sent only in edit mode; when
                                                            // creating, the key is sent with an empty value.
                                                            hashMap.put("id", BaseApplication.isEditData ? meetingEditData.getID() : "");//编辑id
                                                            hashMap.put("userID", userID);//userID
                                                            hashMap.put("title", meeting_title_tv.getText().toString());//标题
                                                            hashMap.put("startTime", start_time_tv.getText()
                                                                    .toString());//开始时间
                                                            hashMap.put("endTime", end_time_tv.getText()
                                                                    .toString());//结束时间
                                                            hashMap.put("meetingTypeID", meeting_type_tv.getHint()
                                                                    .toString());//会议类型
                                                            hashMap.put("sponsorEmplID", host_tv.getHint()
                                                                    .toString());//主持人
                                                            hashMap.put("recordEmplID", recorder_tv.getHint()
                                                                    .toString());//记录人
                                                            hashMap.put("meetingPrice", meeting_cost_tv.getText()
                                                                    .toString());//会议费用
                                                            hashMap.put("isSendMsg", is_sms_notice_tv.getHint()
                                                                    .toString());//是否短信通知
                                                            hashMap.put("adNoticeTimeLen", advance_notice_time_tv.getText()
                                                                    .toString());//提前多少时间通知
                                                            hashMap.put("addrType", location_type_tv.getHint()
                                                                    .toString());//地点类型
                                                            hashMap.put("meetingRoomID", meetingRoomID);//会议室ID
                                                            hashMap.put("meetingAddr", meeting_location_tv.getText()
                                                                    .toString());//地点地址
                                                            hashMap.put("remake", "");//备注
                                                            hashMap.put("isMeetingApply", BaseApplication.isMeetingApply);
                                                            hashMap.put("shareString", shareUserId2);//参与人
                                                            hashMap.put("meetingContent", common_add_et.getText()
                                                                    .toString());//会议内容
                                                            // Edit mode posts to updateMeeting and creation to
                                                            // saveMeeting; both send the same form map together
                                                            // with every path in mAlbumFiles.
                                                            if (BaseApplication.isEditData)
                                                                //编辑会议
                                                                netHelper.upLoadImageToServer(HttpManager.updateMeeting,
                                                                        hashMap, mAlbumFiles);
                                                            else
                                                                netHelper.upLoadImageToServer(HttpManager.saveMeeting, hashMap,
                                                                        mAlbumFiles);

                                                            // The progress dialog is shown after the upload call
                                                            // has been issued.
                                                            LoadingDialog loadingDialog = new LoadingDialog(this);
                                                            loadingDialog.setMessage("正在提交").show();
                                                        }else{
                                                            UIUtils.showToast("会议内容不能为空");
                                                        }
                                                    }else{
                                                        UIUtils.showToast("请选择参会人");
                                                    }
                                                }else{
                                                    UIUtils.showToast("请选择会议地点");
                                                }
                                            }else{
                                                UIUtils.showToast("请选择地点类型");
                                            }
                                        }else{
                                            UIUtils.showToast("提前通知时间不能为空");
                                        }
                                    }else{
                                        UIUtils.showToast("请选择是否短信通知");
                                    }
                                }else{
                                    UIUtils.showToast("请选择记录人");
                                }
                            }else{
                                UIUtils.showToast("请选择主持人");
                            }
                        }else{
                            UIUtils.showToast("会议费用不能为空");
                        }
                    }else{
                        UIUtils.showToast("请选择会议类型");
                    }
                }else{
                    UIUtils.showToast("请选择结束时间");
                }
            }else{
                UIUtils.showToast("请选择开始时间");
            }
        }else{
            UIUtils.showToast("请输入会议议题");
        }

    }

    /**
     * 图片回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No result data (for example a cancelled picker) leaves the image list unchanged.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // Request codes 1 and 2 are handled the same way: the original path of each returned
            // image is appended, so repeated picks add to the list rather than replacing it. The
            // grid height is then recalculated for the new item count.
            case 1:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");

                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                //重新刷新显示图片的adapter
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
                //重新刷新显示图片的adapter
                if (images.size() > 0) {
                    imagesAdapter.notifyDataSetChanged();
                }
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
            default:
                break;
        }
    }

    //获取会议类型的数据
    protected List<?> parseList(String json) {
        // Parses the meeting type reply into CountBean items through the CountBeanList wrapper.
        List<CountBean> countlist = GsonTools.changeGsonToBean(json, CountBeanList.class).getList();
        return countlist;
    }

    //获取会议类型弹出数据
    public void showSelect(List<?> countbeanlist) {
        // Shows the meeting type choices on meeting_type_tv.
        UIUtils.showSelectDialog(this, getDiaLog(countbeanlist), meeting_type_tv);
    }

    //转换数据类型
    private List<DiaLogBean> getDiaLog(List<?> countbeanlist) {
        List<DiaLogBean> dialoglist = new ArrayList<DiaLogBean>();

        for (int i = 0; i < countbeanlist.size(); i++) {
            CountBean countBean = (CountBean) countbeanlist.get(i);
            DiaLogBean dialogBean = new DiaLogBean();
            if(i == countbeanlist.size()){
                dialogBean.setKey("");
            }else{
                dialogBean.setKey(countBean.getValue() + "");
            }
            dialogBean.setValue(countBean.getText());
            dialogBean.setCount("");
            dialoglist.add(dialogBean);
        }
        return dialoglist;
    }

    //转换数据类型
    private List<DiaLogBean> getIsSms(String[] sms) {
        List<DiaLogBean> dialoglist = new ArrayList<DiaLogBean>();

        for (int i = 0; i < sms.length; i++) {
            DiaLogBean dialogBean = new DiaLogBean();
            dialogBean.setKey(i + "");
            dialogBean.setValue(sms[i]);
            dialogBean.setCount("");
            dialoglist.add(dialogBean);
        }
        return dialoglist;
    }

    /**
     * 获取查询接口的数据
     */
    public void getData() {
        // Skips the employee request when netHelper rejects the URL.
        if (!(netHelper.checkUrl(getUrl1()))) {
            return;
        }
        // Request type 1; onResponse stores the employee and calls initData.
        netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
    }


    public String getUrl1() {
        // The token and ID travel as query parameters, which is why getParameter returns null for
        // these requests.
        return HttpManager.GETEMPL_URL + "?token=" + token + "&id=" + ID;
    }

    public String getMeetingType() {
        return HttpManager.getMeetingTypeList + "?token=" + token;
    }

    protected String getParameter() {
        return null;
    }

    /**
     * Dispatches replies by request type. In every branch, code 103 shows the message, closes all
     * activities through ActivityCollector and opens the login screen. Codes other than those
     * handled explicitly show the message and close this screen.
     */
    @Override
    protected void onResponse(BaseResponse response, int requestType) {
        super.onResponse(response, requestType);
        switch (requestType) {
            case 0:
                // Dismisses a newly created LoadingDialog, not the one shown in submitMeetingData.
                new LoadingDialog(this).dismiss();
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                }else if(response.getCode() == 103){
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else if (response.getCode() == 219) {
                    UIUtils.showToast(response.getDes());
                    node_list = parseList1(response.getData());
                    showProcessDialog();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            //获取人员
            case 1:
                if (response.getCode() == 200) {
                    // A successful reply with no Employee payload closes the screen.
                    if (response.getDataBean(Employee.class) == null) {
                        finish();
                    } else {
                        empl = response.getDataBean(Employee.class);
                        initData();
                    }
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
            //获取会议类型
            case 2:
                if (response.getCode() == 200) {
                    // The reply data is parsed and shown as a selection dialog on the type field.
                    showSelect(parseList(response.getData()));
                }else if(response.getCode() == 103){
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();

                }
                break;
            // Type 4 is the approver submission sent from the dialog; on success isDialog is
            // cleared before the screen finishes.
            case 4:
                if (response.getCode() == 200) {
                    isDialog = false;
                    UIUtils.showToast(response.getDes());
                    finish();
                }else if(response.getCode() == 103){
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else if (response.getCode() == 219) {
                    UIUtils.showToast(response.getDes());
                    node_list = parseList1(response.getData());
                    showProcessDialog();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
        }

    }

    /**
     * Shows a non-cancellable dialog listing node_list. Tapping a row opens the user picker tagged
     * with that row's position, and getEventBus writes the chosen user into the row. The confirm
     * button builds the request from those rows.
     */
    private void showProcessDialog() {
        final View promptDialogView = LayoutInflater.from(this).inflate(R.layout.add_appuser_dialog, null, false);
        final AlertDialog customProgressDialog = new AlertDialog.Builder(this, R.style.my_dialog_style)
                .setView(promptDialogView)
                .setCancelable(false)
                .create();
        Button btnpositive = (Button) promptDialogView.findViewById(R.id.buttonPositive);
        rvRecyclerView = (RecyclerView) promptDialogView.findViewById(R.id.appuserNode);


        adapter = new MyRecyclerViewAdapter(this, node_list);
        rvRecyclerView.setAdapter(adapter);
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //确定按钮的点击
        btnpositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission only proceeds when the global isPerson flag is set; otherwise a toast
                // asks the user to choose approvers and the dialog stays open.
                if (BaseApplication.isPerson) {
                    // The array is built for every node before the missing-approver check, so the
                    // toast can name the first node whose appUserID is still null.
                    JSONArray jsonArray1 = new JSONArray();
                    JSONObject jsonObject1 = null;
                    try {
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            jsonObject1 = new JSONObject();
                            jsonObject1.put("appUserId", adapter.brands.get(i).getAppUserID());
                            jsonObject1.put("workFlowId", adapter.brands.get(i).getWorkFlowId());
                            jsonObject1.put("nodeName", adapter.brands.get(i).getNodeName());
                            jsonObject1.put("nodeID", adapter.brands.get(i).getNodeID());
                            jsonObject1.put("applyFormId", adapter.brands.get(i).getApplyFormId());
                            jsonArray1.put(i, jsonObject1);
                        }
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            //判断是否选择完
                            if (adapter.brands.get(i).getAppUserID() == null) {
                                UIUtils.showToast("请选择" + jsonArray1.getJSONObject(i).get("nodeName").toString() + "审批人");
                                // Returning here skips the dismiss, leaving the dialog open so the
                                // user can finish choosing.
                                return;
                            }
                        }
                        //所有节点都已选择审批人后只提交一次
                        if (adapter.brands.size() > 0) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("token", SPUtils.getString("token", ""));//token
                            jsonObject.put("workFlowIdList", jsonArray1);
                            netHelper.postRequest(4, HttpManager.addappuser, jsonObject.toString(), null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Also reached after a JSONException, so the dialog closes even when nothing
                    // was sent.
                    customProgressDialog.dismiss();
                } else {
                    UIUtils.showToast("请选择审批人");
                }
            }
        });
        customProgressDialog.show();
        // Marks the dialog as showing again, which restores normal back-key handling.
        isDialog = true;
    }

    protected List<workfolwID> parseList1(String json) { //封装工作流数据
        // Unwraps the workflow node list from the workfolw wrapper in the reply data.
        List<workfolwID> listId = GsonTools.changeGsonToBean(json, workfolw.class).getList();
        return listId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so a destroyed screen receives no more picker
        // events.
        EventBus.getDefault().unregister(this);
        // Resets the shared mode flags however the screen closes.
        BaseApplication.isMeetingApply = "1";
        BaseApplication.isEditData = false;
    }

    /**
     * 捕获返回键按钮--->返回会议新增申请界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After a successful approver submission the back key returns false without calling super
        // or resetting the flags.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isDialog) {
                return false;
            }
            BaseApplication.isMeetingApply = "1";
            BaseApplication.isEditData = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //eventbus会议室选择参会人
    @Subscribe
    public void getEventBus(ShareUserEvb userEvb) {
        // Events without a user name are ignored. "00", "01" and "02" fill the host, recorder and
        // participants; any other NUMBER is parsed as an approver row index, so "1" sets the
        // second node's approver. That numeric branch needs the approver dialog's adapter to
        // exist.
        if (userEvb.getUserName() != null) {
            if (userEvb.getNumber().equals("00")) {
                host_tv.setText(userEvb.getUserName());
                host_tv.setHint(userEvb.getUserId());
            } else if (userEvb.getNumber().equals("01")) {
                recorder_tv.setText(userEvb.getUserName());
                recorder_tv.setHint(userEvb.getUserId());
            } else if (userEvb.getNumber().equals("02")) {
                participant_tv.setText(userEvb.getUserName());
                shareUserId2 = userEvb.getUserId();
            } else {
                adapter.brands.get(Integer.parseInt(userEvb.getNumber())).setAppUserID(userEvb.getUserId());
                adapter.brands.get(Integer.parseInt(userEvb.getNumber())).setAppUserName(userEvb.getUserName());
                // Setting the adapter again rebinds every row so the new approver name is shown.
                rvRecyclerView.setAdapter(adapter);
                rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            }

        }

    }

    @Subscribe
    public void getEventBus(MeetingRoomListBean.ListBean dataBean) {
        // Stores the room value for submission and shows its text.
        meetingRoomID = dataBean.getValue();
        meeting_location_tv.setText(dataBean.getText());
    }

    //验证数据错误时回调
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only EditText views get the error message; errors on other view types are dropped.
        for (ValidationError error : errors) {
            View view = error.getView();
            String errorMsg = error.getCollatedErrorMessage(this);
            if (view instanceof EditText) {
                ((EditText) view).setError(errorMsg);
            }
        }

    }

    //验证数据正确时回调
    @Override
    public void onValidationSucceeded() {
    }

    /**
     * 填写人员信息---> 提交审批界面包含审核环节
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {
        private Context context;
        private List<workfolwID> brands;

        /**
         * 提交审批的adapter
         *
         * @param context
         * @param brands
         */

        public MyRecyclerViewAdapter(Activity context, List<workfolwID> brands) {
            this.context = context;
            this.brands = brands;


        }

        @Override
        public MyRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_common_appuser_node, parent, false);
            return new MyRecyclerViewAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyRecyclerViewAdapter.ViewHolder holder, final int position) {
            holder.empl_et.setText(brands.get(position).getAppUserName());
            holder.node_tv.setText(brands.get(position).getNodeName());
            holder.empl_et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row position, as a string, becomes the NUMBER that getEventBus later
                    // parses back into this row's index.
                    showSharePoint(position + "");
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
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


    /**
     * Opens a single-select user picker with type "-3", tagging the result with NUMBER so it can
     * be routed back to one approver row.
     */
    private void showSharePoint(String NUMBER) {
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", false);
        bundle.putString("type", "-3");
        bundle.putString("NUMBER", NUMBER);
        startActivity(SelectMuiltUserLists.class, bundle);
    }
}
