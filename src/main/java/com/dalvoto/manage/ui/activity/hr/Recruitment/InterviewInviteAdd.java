/*
 * Builds the screen for inviting a candidate to an interview. The candidate's ID, name and phone
 * come from the launching intent. The user picks a department, position, interview time and
 * interview type and types an address and requirements, then submits them as one POST. Picker
 * fields keep the shown label in their text and the chosen key in their hint, where "请选择" means
 * nothing is chosen yet. Department choices arrive through EventBus from another screen and clear
 * the position. The position list is fetched from the server for that department. Server replies
 * for each request come back through onResponse, keyed by the request flag.
 */
package com.dalvoto.manage.ui.activity.hr.Recruitment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.empl.Position;
import com.dalvoto.manage.model.bean.hr.empl.PositionBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.TestActivity;
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.adapter.hr.DiaLogAdapter;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.jph.takephoto.model.TImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *  面试邀请添加
 */
public class InterviewInviteAdd extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;

    private ImageView header_iv,name_iv,sex_iv,nation_iv,birthday_iv,marry_iv,
            interviewDay_iv,willTryDay_iv,email_iv,phone_iv,native_iv,adress_iv,
            qq_iv,IDcard_iv,complete_iv,education_iv,titl_iv,Title_iv,major_iv,graduate_iv,
            position_iv,depart_iv,feedbackTime_iv;

    private ImageView sex_tv_data_iv,marry_tv_data_iv,birthday_tv_data_iv,
            interviewDay_tv_data_iv,willTryDay_tv_data_iv,education_tv_data_iv,position_tv_data_iv,
            depart_tv_data_iv;

    private LinearLayout ll,common_select_three_ll,common_select_ll;
    private ImageView common_select_three_top_iv, common_select_three_center_iv,
            common_select_three_bottom_iv;
    private TextView common_select_three_top_tv, common_select_three_center_tv,
            common_select_three_bottom_tv,common_select_three_top_right_tv,
            common_select_three_center_right_tv,common_select_three_bottom_right_tv;

    private ImageView common_add_left_iv,common_add_left_iv_two;
    private TextView common_add_title_tv,common_add_title_tv_two,common_add_et;

    private GridView images_gv;
    private ImagesAdapter imagesAdapter;

    private TextView must1,must2,must3,must4,must5,must6;

    private TextView position_tv,birthday_tv,marry_tv,depart_tv,name_tv,sex_tv,nation_tv,
            phone_tv,native_tv,adress_tv,qq_tv,IDcard_tv,complete_tv,education_tv,titl_tv,
            Title_tv,major_tv,graduate_tv,interviewDay_tv,willTryDay_tv,email_tv,
            feedbackTime_tv,state_tv;

    /**
     * Each picker EditText keeps its visible label as text and its selected key as hint.
     * Submission reads these hints, so changing how a picker writes its hint changes what is sent.
     */
    private EditText name_tv_data,phone_tv_data,native_tv_data,adress_tv_data,
            qq_tv_data,IDcard_tv_data,complete_tv_data,Title_tv_data,major_tv_data,graduate_tv_data,
            depart_tv_data,position_tv_data,birthday_tv_data,marry_tv_data,rate_et,content_et,
            sex_tv_data,nation_tv_data,education_tv_data,titl_tv_data,interviewDay_tv_data,
            willTryDay_tv_data,email_tv_data,feedbackTime_tv_data,common_add_et_two;

    private Button submit_btn;

    //面试者ID
    private String ID = "";
    //姓名
    private String name = "";
    //电话
    private String phone = "";

    private String must = "*";

    /**
     * Holds the positions from the latest successful flag-2 response. Each fetch replaces it, so
     * it matches the department that was chosen when the fetch was made.
     */
    private List<Position> position=null;

    /**
     * Stays null until the first submit, which is why both response callbacks check for null
     * before dismissing it.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inviteinterview_add;
    }

    /**
     * The department id is read from the department field's hint. The DeptEvb subscriber sets that
     * hint, so this URL is only meaningful after a department has been chosen.
     */
    protected String getUrl() {
        return HttpManager.get_position_BydeptID+"?token="+token+
                "&deptId="+depart_tv_data.getHint();
    }

    /**
     * Returns no body parameters because the token and department id already travel in the URL's
     * query string.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Parses the response data as a PositionBean and returns its list. A successful flag-2
     * response is expected to hold that shape.
     */
    protected List<Position> parseList(String json) {
        return GsonTools.changeGsonToBean(json, PositionBean.class).getList();
    }

    /**
     * Routes server replies by request flag: 1 is the invite submission and 2 is the position
     * fetch. Code 103 in any branch sends the user back to login. Most other outcomes show the
     * server's message and close the screen.
     */
    @Override
    protected void onResponse(BaseResponse response, int flags) {
        super.onResponse(response, flags);
        // Dismisses the "正在提交" dialog before branching, because every branch either leaves the
        // screen or shows a toast.
        if (loadingDialog != null) loadingDialog.dismiss();
        switch (flags) {
            case 0:
                // 提交成功
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    // Clears the whole activity stack before opening login, so Back cannot return
                    // to screens that used the old token.
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            // Handles the submission reply. A 200 or a 101 shows the message and closes the form.
            // Every other code also closes it, and 103 additionally goes to login.
            case 1:
                // 提交成功
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 101) {
                    UIUtils.showToast(response.getDes());
                    finish();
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
            // Handles the position fetch. On success it turns the positions into picker rows and
            // opens a dialog that writes into the position field.
            case 2:
                if(response.getCode() == 200){
                    position = parseList(response.getData());
                    // An empty list gives a toast and no dialog. The form stays open, so the user
                    // can choose another department.
                    if(position.size()!=0)
                        UIUtils.showSelectDialog(InterviewInviteAdd.this, getDiaLog1(position), position_tv_data);
                    else UIUtils.showToast("当前部门没有职位");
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
        }
    }

    /**
     * Only logs the failure. The form stays open with its input intact, so the user can retry
     * after the loading dialog is dismissed.
     */
    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        if (loadingDialog != null) loadingDialog.dismiss();
        Log.e("FeedbackWorkPlan","失败！");
    }

    /**
     * Binds the reused include layouts, labels them, and reads the candidate extras. The picker
     * and button views get both a click listener and an Integer tag that onClick switches on.
     */
    @Override
    protected void initView() {
        // This registration is paired with the unregister in onDestroy, and it lets both
        // getEventBus subscribers receive the department and share-user events.
        EventBus.getDefault().register(this);//加载EventBus
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("面试邀请");

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);

        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        left_bar_ll.setTag(20);

        right_bar_ll.setVisibility(View.VISIBLE);

        header_iv = (ImageView)viewHelper.getView(R.id.infor_header_img_iv);

        ll = (LinearLayout)viewHelper.getView(R.id.infor_select_header_ll);
        ll.setOnClickListener(this);
        ll.setTag(20);

        // The launching intent must carry an extras Bundle with "ID", "name" and "phone". Without
        // the Bundle, getExtras() returns null and these reads throw.
        Intent intent = getIntent();
        ID = intent.getExtras().getString("ID");
        name = intent.getExtras().getString("name");
        phone = intent.getExtras().getString("phone");

        name_tv = (TextView)viewHelper.getView(R.id.name_tv);
        name_tv.setText(name);
        phone_tv = (TextView) viewHelper.getView(R.id.phone_tv);
        phone_tv.setText(phone);

        // The select4–select7 includes reuse the same inner view ids, so each lookup starts from
        // its container to reach the right row.
        depart_tv = (TextView)findViewById(R.id.select4).findViewById(R.id.common_input_top_r_tv);
        depart_tv.setText("面试部门");
        position_tv = (TextView)findViewById(R.id.select5).findViewById(R.id.common_input_top_r_tv);
        position_tv.setText("面试职位");
        birthday_tv = (TextView)findViewById(R.id.select6).findViewById(R.id.common_input_top_r_tv);
        birthday_tv.setText("面试时间");
        marry_tv = (TextView)findViewById(R.id.select7).findViewById(R.id.common_input_top_r_tv);
        marry_tv.setText("面试类型");

        depart_iv = (ImageView)findViewById(R.id.select4).findViewById(R.id.common_input_top_r_iv);
        depart_iv.setImageResource(R.mipmap.midimage40);
        position_iv = (ImageView)findViewById(R.id.select5).findViewById(R.id.common_input_top_r_iv);
        position_iv.setImageResource(R.mipmap.midimage27);
        birthday_iv = (ImageView)findViewById(R.id.select6).findViewById(R.id.common_input_top_r_iv);
        birthday_iv.setImageResource(R.mipmap.midimage54);
        marry_iv = (ImageView)findViewById(R.id.select7).findViewById(R.id.common_input_top_r_iv);
        marry_iv.setImageResource(R.mipmap.revise_marriage);

        depart_tv_data = (EditText)findViewById(R.id.select4).findViewById(R.id.common_input_top_r_right_et);
        // With focus turned off, a tap fires the click listener and opens a picker instead of the
        // keyboard, so these fields can only be filled by pickers.
        depart_tv_data.setFocusable(false);
        depart_tv_data.setOnClickListener(this);
        depart_tv_data.setTag(4);
        // This hint text is the "not chosen" marker that submitFeedBack compares against. The same
        // literal also resets the position field in the DeptEvb subscriber.
        depart_tv_data.setHint("请选择");

        position_tv_data = (EditText)findViewById(R.id.select5).findViewById(R.id.common_input_top_r_right_et);
        position_tv_data.setFocusable(false);
        position_tv_data.setOnClickListener(this);
        position_tv_data.setTag(5);
        position_tv_data.setHint("请选择");

        birthday_tv_data = (EditText)findViewById(R.id.select6).findViewById(R.id.common_input_top_r_right_et);
        birthday_tv_data.setFocusable(false);
        birthday_tv_data.setOnClickListener(this);
        birthday_tv_data.setTag(6);
        birthday_tv_data.setHint("请选择");

        marry_tv_data = (EditText)findViewById(R.id.select7).findViewById(R.id.common_input_top_r_right_et);
        marry_tv_data.setFocusable(false);
        marry_tv_data.setOnClickListener(this);
        marry_tv_data.setTag(7);
        marry_tv_data.setHint("请选择");

        depart_tv_data_iv = (ImageView)findViewById(R.id.select4).findViewById(R.id.common_input_top_r_insert_tv);
        depart_tv_data_iv.setVisibility(View.VISIBLE);

        position_tv_data_iv = (ImageView)findViewById(R.id.select5).findViewById(R.id.common_input_top_r_insert_tv);
        position_tv_data_iv.setVisibility(View.VISIBLE);

        birthday_tv_data_iv = (ImageView)findViewById(R.id.select6).findViewById(R.id.common_input_top_r_insert_tv);
        birthday_tv_data_iv.setVisibility(View.VISIBLE);

        marry_tv_data_iv = (ImageView)findViewById(R.id.select7).findViewById(R.id.common_input_top_r_insert_tv);
        marry_tv_data_iv.setVisibility(View.VISIBLE);

        common_add_left_iv = (ImageView)findViewById(R.id.infor_add_addr_lay).findViewById(R.id.common_add_left_iv);
        common_add_title_tv = (TextView)findViewById(R.id.infor_add_addr_lay).findViewById(R.id.common_add_title_tv);
        common_add_title_tv.setText("面试地址");
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_et = (TextView)findViewById(R.id.infor_add_addr_lay).findViewById(R.id.common_add_et);

        common_add_left_iv_two = (ImageView)findViewById(R.id.infor_add_require_lay).findViewById(R.id.common_add_left_iv);
        common_add_title_tv_two = (TextView)findViewById(R.id.infor_add_require_lay).findViewById(R.id.common_add_title_tv);
        common_add_title_tv_two.setText("面试要求");
        common_add_left_iv_two.setImageResource(R.mipmap.midimage1314);
        common_add_et_two = (EditText)findViewById(R.id.infor_add_require_lay).findViewById(R.id.common_add_et);

        // Its tag of 20 matches no case in onClick's second switch, so the submit button acts only
        // through its id in the first switch.
        submit_btn = (Button)viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);
        submit_btn.setTag(20);

    }

    /**
     * Runs two switches in order: the first acts on the view's id, the second on its Integer tag.
     * A view can match both. The bar, header and submit views carry tag 20, which the second
     * switch ignores. The picker fields match no id case and act through their tags 4–7.
     */
    @Override
    public void onClick(View v) {
        // Unboxes the tag, so every view that uses this listener must carry an Integer tag, or the
        // cast fails before either switch runs.
        int flags = (int) v.getTag();
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.work_feedback_state_tv:
                selectState();
                break;
            case R.id.work_feedback_submit_btn:
                submitFeedBack();
                break;
            case R.id.infor_select_header_ll:
                new PopupWindows(InterviewInviteAdd.this, ll);
                break;
            case R.id.common_select_three_top_right_tv :
                UIUtils.showDateSelect(InterviewInviteAdd.this,common_select_three_top_right_tv);
                break;
            case R.id.common_select_three_center_right_tv :
                UIUtils.showDateSelect(InterviewInviteAdd.this,common_select_three_center_right_tv);
                break;
            case R.id.common_select_three_bottom_right_tv :
                showSharePoint();
                break;
            default:
        }
        // Tags 4–7 belong to the department, position, time and type fields set up in initView.
        switch (flags) {
            case 1:
                UIUtils.showSelectDialog(InterviewInviteAdd.this, UIUtils.getsexDiaLog(), sex_tv_data);
                break;
            case 2:
                UIUtils.showDateSelect(InterviewInviteAdd.this, interviewDay_tv_data);
                break;
            case 3:
                UIUtils.showDateSelect(InterviewInviteAdd.this, willTryDay_tv_data);
                break;
            // Opens the department list. The choice comes back as a DeptEvb event, not as an
            // activity result.
            case 4:
                Bundle bundle=new Bundle();
                bundle.putString("role","all");
                startActivity(SelectDeptListActivity.class,bundle);
                break;
            // Sends request flag 2 for the selected department's positions. The dialog opens
            // later, inside onResponse, once the list arrives.
            case 5:
                netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
                break;
            // Uses a date-and-time picker that writes into the field's text. That is why
            // submitFeedBack checks this field's text, not its hint.
            case 6:
                UIUtils.showDateTimeSelect(InterviewInviteAdd.this, birthday_tv_data);
                break;
            // Fills the type field from the two-entry list built by getDiaLog.
            case 7:
                UIUtils.showSelectDialog(InterviewInviteAdd.this, getDiaLog(), marry_tv_data);
                break;
            case 8:
                UIUtils.showSelectDialog(InterviewInviteAdd.this, UIUtils.getEducationDiaLog(), education_tv_data);
                break;
        }
    }

    /**
     * 点击  部门
     * 对应的职位选择框
     * @param data
     */
    private List<DiaLogBean> getDiaLog1(List<Position> data) {
        // Turns each Position into a picker row: the position's value becomes the key (later sent
        // as PositionID), its text becomes the label, and count is left empty.
        List<DiaLogBean> list = new ArrayList<>();
        for (int i = 0 ; i < data.size() ; i ++) {
            DiaLogBean bean = new DiaLogBean();
            bean.setKey(data.get(i).getValue());
            bean.setValue(data.get(i).getText());
            bean.setCount("");
            list.add(bean);
        }
        return list;
    }

    /**
     * 面试类型
     * （线上线下出面）
     * @return
     */
    private List<DiaLogBean> list = new ArrayList<>();
    /**
     * Builds the interview-type rows. The key is the array index as a string, so "线下面试" gets key
     * "0" and "线上面试" gets key "1".
     */
    public static List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        String[] text = new String[]{"线下面试", "线上面试"};
        for (int i = 0 ; i < text.length ; i ++) {
            DiaLogBean bean = new DiaLogBean();
            // With a two-element array, i runs over 0 and 1, so this comparison is false and the
            // key is always i + "".
            if (i == 2) bean.setKey("");
            else bean.setKey(i + "");
            bean.setValue(text[i]);
            bean.setCount("");
            list.add(bean);
        }
        return list;
    }

    /**
     * 选择 分享点 人员
     */
    private void showSharePoint(){
        // The selected people come back through the ShareUserEvb subscriber, which fills the share
        // field and shareUserId.
        Bundle bundle=new Bundle();
        bundle.putString("role","all");
        bundle.putBoolean("isMulitSelect", true);
        startActivity(SelectMuiltEmplListActivity.class,bundle);
    }

    /**
     * 提交面试邀请
     */
    private void submitFeedBack() {
        // Both free-text fields are read before validation, so each toast reflects the text at the
        // moment of the tap.
        String interviewRequire=common_add_et_two.getText().toString();
        String interviewAddr=common_add_et.getText().toString();

        // Checks the fields in a fixed order: department, position, time, type, requirement,
        // address. Only the first missing one is reported. A field counts as chosen once its hint
        // is no longer "请选择", and an empty string counts as missing.
        if(!depart_tv_data.getHint().toString().equals("请选择")){
            if(!position_tv_data.getHint().toString().equals("请选择")){
                if(!birthday_tv_data.getText().toString().equals("")){
                    if(!marry_tv_data.getHint().toString().equals("请选择")){
                        if(!interviewRequire.equals("")){
                            if(!interviewAddr.equals("")){
                                // The department, position and type ids come from the picker
                                // hints, and the time comes from the field text. The token is read
                                // fresh from SPUtils here rather than from the token field.
                                HashMap map = new HashMap<>();
                                map.put("token", SPUtils.getString("token", ""));
                                map.put("CandidateSource","3");
                                map.put("ID", ID);
                                map.put("FullName", name);
                                map.put("DepartID", depart_tv_data.getHint().toString());
                                map.put("PositionID", position_tv_data.getHint().toString());
                                map.put("InterviewTime", birthday_tv_data.getText().toString());
                                map.put("InterviewType", marry_tv_data.getHint().toString());
                                map.put("InterviewAddr", interviewAddr);
                                map.put("InterviewRequire", interviewRequire);

                                // Flag 1 sends the reply to the submission branch of onResponse.
                                netHelper.postRequest(1, HttpManager.InterViewInviteAdd, map, null);

                                // The dialog is created after the request is sent. onResponse and
                                // onError dismiss it through the loadingDialog field.
                                loadingDialog = new LoadingDialog(InterviewInviteAdd.this);
                                loadingDialog.setMessage("正在提交").show();
                            }else{
                                UIUtils.showToast("面试地址不能为空");
                            }
                        }else{
                            UIUtils.showToast("面试要求不能为空");
                        }
                    }else{
                        UIUtils.showToast("面试类型不能为空");
                    }
                }else{
                    UIUtils.showToast("面试时间不能为空");
                }
            }else{
                UIUtils.showToast("面试职位不能为空");
            }
        }else{
            UIUtils.showToast("面试部门不能为空");
        }

    }

    /**
     * Fills the shared list with ten fixed states keyed "0" to "9" and shows them in a dialog. The
     * tapped row's label goes into state_tv's text, and its index goes into the hint.
     */
    private void selectState() {
        // Clearing first stops repeated openings from adding the ten rows again.
        list.clear();
        DiaLogBean bean = new DiaLogBean();
        bean.setKey("0");
        bean.setValue("无");

        DiaLogBean bean1 = new DiaLogBean();
        bean1.setKey("1");
        bean1.setValue("私人事务");

        DiaLogBean bean2 = new DiaLogBean();
        bean2.setKey("2");
        bean2.setValue("会议");

        DiaLogBean bean3 = new DiaLogBean();
        bean3.setKey("3");
        bean3.setValue("出差");

        DiaLogBean bean4 = new DiaLogBean();
        bean4.setKey("4");
        bean4.setValue("临时外出");

        DiaLogBean bean5 = new DiaLogBean();
        bean5.setKey("5");
        bean5.setValue("假期");

        DiaLogBean bean6 = new DiaLogBean();
        bean6.setKey("6");
        bean6.setValue("电话呼叫");

        DiaLogBean bean7 = new DiaLogBean();
        bean7.setKey("7");
        bean7.setValue("工作事项");

        DiaLogBean bean8 = new DiaLogBean();
        bean8.setKey("8");
        bean8.setValue("特殊");

        DiaLogBean bean9 = new DiaLogBean();
        bean9.setKey("9");
        bean9.setValue("其他");
        list.add(bean);
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        list.add(bean4);
        list.add(bean5);
        list.add(bean6);
        list.add(bean7);
        list.add(bean8);
        list.add(bean9);
        DiaLogAdapter adapter = new DiaLogAdapter(InterviewInviteAdd.this, list);
        AlertDialog dialog = new AlertDialog.Builder(InterviewInviteAdd.this)
                .setTitle("请选择")
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    // "which" is the row index. The keys run 0–9 in insertion order, so the index
                    // written to the hint equals that row's key.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        state_tv.setText(list.get(which).getValue());
                        state_tv.setHint(""+which);
                    }
                }).create();
        /** 点击屏幕外部时隐藏弹出框 */
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /*---------------------------获取分享人姓名（Eventbus方式）-------------------------*/
    @Subscribe
    public void getEventBus(ShareUserEvb evb) {
        // Ignores events without a user name, so the current share selection stays in place.
        if (evb.getUserName()!=null) {
            common_select_three_bottom_right_tv.setText(evb.getUserName());
            shareUserId=evb.getUserId();
        }

    }

    private String mttitle="";
    private String mtschdule="";
    /**
     * Read once when the activity instance is created. getUrl uses this copy, while submitFeedBack
     * reads the token again.
     */
    private String token=SPUtils.getString("token","");

    /**
     * Holds the latest image list returned by the picker screen.
     */
    private ArrayList<TImage> images;
    /**
     * Holds the original file paths of that list. updateImage reads the first entry.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    private String workId = "";
    private String shareUserId="";

    /*-------------------------------------拍照上传图片------------------------*/
    public void photo(){
        // Opens the picker screen in mode 1 with request code 1. Its result is handled in the
        // first case of onActivityResult.
        Intent intent = new Intent(this,TestActivity.class);
        intent.putExtra("flags",1);
        startActivityForResult(intent,1);
    }

    /**
     * Same screen in mode 2 with request code 2, handled in the second case of onActivityResult.
     */
    public void takePhoto(){
        Intent intent = new Intent(this,TestActivity.class);
        intent.putExtra("flags",2);
        startActivityForResult(intent,2);
    }

    /**
     * Both cases copy the returned images' original paths into mAlbumFiles and refresh the header.
     * They differ on an empty return: case 1 closes the whole form, while case 2 keeps the current
     * pictures.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // A null result (for example, when the picker is backed out of) leaves everything
                // unchanged.
                if (data != null) {
                    // 取得返回的选择后的图片列表
                    images = (ArrayList<TImage>) data.getSerializableExtra("images");
                    // An empty or missing "images" extra here closes the form, not just the
                    // picker.
                    if (images == null || images.size() <= 0) {
                        finish();
                    }else{
                        mAlbumFiles.clear();
                        for (int i = 0; i < images.size(); i++) {
                            // A new pick replaces the pictures returned before.
                            mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                        }
                        updateImage();
                    }
                }
                break;
            case 2:
                // Reads the extra without a null check on data. An empty or missing list keeps the
                // current pictures.
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                if (images != null && images.size() > 0) {
                    mAlbumFiles.clear();
                    for (int i = 0; i < images.size(); i++) {
                        mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                    }
                    updateImage();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Expects mAlbumFiles to hold at least one path. Both callers call it only right after adding
     * paths. The head_img_icon resource is passed for both Glide's placeholder and its error
     * image.
     */
    private void updateImage() {
        // The header shows the latest pick.
        GlideUtils.getInstance().LoadContextCircleBitmap(
                InterviewInviteAdd.this, mAlbumFiles.get(0), header_iv ,R.mipmap.head_img_icon, R.mipmap.head_img_icon);
    }

    /**
     * A full-screen bottom sheet with camera, album and cancel buttons. Creating an instance shows
     * it right away, anchored to the header row passed in as parent.
     */
    public class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A non-null background drawable, together with focusable, lets a touch outside the
            // content or the Back key dismiss the popup.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setContentView(view);
            // Shows the popup before the buttons are wired. The listeners are attached to the same
            // inflated view, so they work once set.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            Button item_popupwindows_camera = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button item_popupwindows_Photo = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button item_popupwindows_cancel = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            item_popupwindows_camera.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Each action starts its picker first and then dismisses the popup. The result
                    // comes back later through onActivityResult.
                    takePhoto();

                    dismiss();

                }
            });

            item_popupwindows_Photo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    photo();
                    dismiss();
                }

            });

            item_popupwindows_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /*-------------------------选择部门（Eventbus）---------------------*/
    @Subscribe
    public void getEventBus(DeptEvb evb) {
        // Only events of type "1" are applied, so other department events are ignored here.
        if (evb.getType().equals("1")) {
            //选择部门
            depart_tv_data.setText(evb.getDeptName());
            depart_tv_data.setHint(evb.getDeptId());
            // Clears the position and restores the "请选择" marker, so a position from the previous
            // department cannot be submitted with the new one.
            position_tv_data.setText("");
            position_tv_data.setHint("请选择");
            Log.e("选择部门===","选择部门"+evb.getDeptId());
        }

    }

}
