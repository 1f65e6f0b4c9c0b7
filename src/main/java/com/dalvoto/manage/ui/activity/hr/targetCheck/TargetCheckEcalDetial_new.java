/*
 * Shows one target check's details. initView reads the id, type and score extras from the
 * launching intent, finds the detail views, and then calls getData to request the record. The
 * request URL depends on type: "0" asks by token and ID, and any other type also sends
 * waitCheckEmplID. onResponse turns a code-200 reply into targetCheck and fills the views through
 * initData; code 103 sends the user to login, and any other code closes the screen. Once
 * targetCheck is set, the self and leader taps open detail screens, with an id and employee id
 * chosen by type.
 */
package com.dalvoto.manage.ui.activity.hr.targetCheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheck;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import okhttp3.Call;

public class TargetCheckEcalDetial_new extends BaseActivity implements View.OnClickListener{
    private TextView perforinfo_title_tv,perfor_aim_tv, task_tv,
            perfor_perNum_tv, perfor_perNum_tv_data, perfor_tempName_tv,
            perfor_tempName_tv_data, perfor_typeName_tv,
            perfor_typeName_tv_data, perfor_text_tv, perfor_text_data_tv,
            perfor_isSelf_tv, perfor_isSelf_tv_data, perfor_startTime_tv,
            perfor_startTime_tv_data, perfor_endTime_tv,
            perfor_endTime_tv_data, perfor_sendName_tv,
            perfor_sendName_tv_data, perfor_checkName_tv,
            perfor_checkName_tv_data, perfor_aim_tv_data,
            task_tv_data;
    private ImageView head_iv;
    private ImageView eval_iv;
    private ImageView isself_iv;
    private LinearLayout left_bar_ll;
    private TextView targetTitle;
    private TextView targetIsadult;
    private TextView targetTransmit;
    private TextView targetType;
    private TextView targetState;

    private TextView name_tv_data;
    private TextView name_tv;
    private LinearLayout eval_ll;
    private ImageView rate_iv;
    private TextView eval_tv;
    private TextView eval_data_tv;
    private LinearLayout isself_eval_ll;
    private TextView isself_eval_tv;
    private TextView isself_eval_data_tv;
    private LinearLayout head_five_double_ll;
    private LinearLayout head_four_double_ll;
    private TextView AB_text_tv;
    private TextView AB_text_tv_date;
    private TextView attach_tv;
    private LinearLayout attach_ll;
    private LinearLayout leader_ll;
    private LinearLayout self_ll;
    private TextView self_tv;
    private TextView leader_tv;
    private LinearLayout checkschedule_ll;
    private LinearLayout head_two_ll;
    private LinearLayout three_list_ll;
    private LinearLayout right_bar_ll;
    private TextView right_tv;
    private TextView waitcheck_tv;
    private TextView waitcheck_tv_data;
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    private String WaitCheckUserName = "";
    private String ID = "";
    private String type = "";
    private String waitCheckEmplID = "";
    private String turnStartActivity = "";
    private String isAddandUpdate = "";
    /**
     * Not reassigned in this class, so the self-check tap always forwards "0".
     */
    private String isSearchSelf = "0";
    private String personscore = "";
    /**
     * Stays null until a code-200 response parses it; initData and both detail taps check it
     * first, so nothing happens before the data arrives.
     */
    private TargetCheck targetCheck = null;
    /**
     * Both values are read from preferences when the activity object is built, before initView
     * runs; for type "1", emplID is later overwritten by the intent extra.
     */
    private String token = SPUtils.getString("token", "");
    private String emplID = SPUtils.getString("emplId", "");
    private int index = 0;

    /**
     * These three fields are filled by ButterKnife.bind in initView through the generated binder,
     * and they are null before that call.
     */
    @BindView(R.id.head_picture_ll)
    AutoRelativeLayout head_picture_ll;
    @BindView(R.id.waitcheck)
    AutoLinearLayout waitcheck;

    @BindView(R.id.margin)
    View margin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_targetcheck_detial;
    }

    @Override
    protected void initView() {
        // Must run before any response reaches initData, which touches margin, head_picture_ll and
        // waitcheck.
        ButterKnife.bind(this);
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        title_tv.setText("考核详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        right_tv.setVisibility(View.VISIBLE);
        // The right bar button is shown but left blank.
        right_tv.setText("");
        Intent intent = getIntent();
        // Extras are read without defaults; type is compared with equals here and in getUrl,
        // initData and onClick, so the launching intent has to supply it.
        ID = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        personscore=intent.getExtras().getString("personScore");
        // Only type "1" takes employee ids from the intent; for other types emplID keeps the
        // stored preference value and waitCheckEmplID stays empty.
        if(type.equals("1")){
            emplID=intent.getExtras().getString("emplID");
            waitCheckEmplID=intent.getExtras().getString("waitCheckEmplID");
        }
        // 绩效信息初始化基本信息
        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("");
        name_tv_data = (TextView) viewHelper
                .getView(R.id.item_perinfo_one_top_tv_data);
        perfor_checkName_tv = (TextView) viewHelper
                .getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("年月:");
        perfor_checkName_tv_data = (TextView) viewHelper
                .getView(R.id.item_perinfo_one_bottom_tv_data);
        self_ll=(LinearLayout) viewHelper.getView(R.id.checkbyself);
        self_tv=(TextView) viewHelper.getView(R.id.self_tv);
        leader_ll=(LinearLayout) viewHelper.getView(R.id.checkbyleader);
        leader_tv=(TextView) viewHelper.getView(R.id.leader_tv);
        checkschedule_ll=(LinearLayout) viewHelper.getView(R.id.checkschedule);
        // The schedule row is hidden, leaving the self and leader entries as the two ways to drill
        // down.
        checkschedule_ll.setVisibility(View.GONE);
        self_tv.setOnClickListener(this);
        leader_tv.setOnClickListener(this);
        leader_ll.setVisibility(View.VISIBLE);
        // 目标明细
        perfor_aim_tv = (TextView) viewHelper
                .getView(R.id.common_detail_muit_icon_title_tv);
        perfor_aim_tv.setText("目标明细:");
        targetTitle = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_one_left_tv);
        targetState=(TextView) viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv);
        targetType=(TextView) viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv_data);
        targetTransmit=(TextView) viewHelper.getView(R.id.item_detail_four_left_tv);
        targetIsadult=(TextView) viewHelper.getView(R.id.comment_left_data_tv);

        // 目标任务简述
        task_tv = (TextView) findViewById(R.id.taskcoment)
                .findViewById(R.id.common_detail_muit_tv);
        task_tv.setText("目标任务简述:");
        task_tv_data = (TextView) findViewById(R.id.taskcoment)
                .findViewById(R.id.common_detail_muit_tv_data);
        // 待考核人
        waitcheck_tv = (TextView) findViewById(R.id.waitcheck)
                .findViewById(R.id.common_detail_muit_tv);
        waitcheck_tv.setText("待考核人:");
        waitcheck_tv_data = (TextView) findViewById(R.id.waitcheck)
                .findViewById(R.id.common_detail_muit_tv_data);
        // The request is sent last, after every view that initData fills has been found.
        getData();
    }
    /**
     * Fills the header and the four generic rows, targetState, targetType, targetTransmit and
     * targetIsadult, whose meaning depends on type; it does nothing while targetCheck is null.
     */
    public void initData(){
        if (targetCheck != null) {
            margin.setVisibility(View.GONE);
            head_picture_ll.setVisibility(View.VISIBLE);
            name_tv.setText(targetCheck.getEmployeeName());
            perfor_checkName_tv_data.setText(targetCheck.getYearMonth());
            // 设置头像
            if (targetCheck.getPicturePath()!=null&&!targetCheck.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, targetCheck.getPicturePath(), head_iv, R.mipmap.head_img_icon,R.mipmap.head_img_icon);
            }
            targetTitle.setText("标题:" + targetCheck.getTitle());
            // Type "0" shows approval data. For example, checkType "1" gives the department label
            // and any other checkType gives the personal label. Other types show scores instead: a
            // personScore of 80 becomes "自评成绩:80分".
            if (type.equals("0")) {
                targetState.setText("审批状态:" + targetCheck.getApprovalStateName());
                if (targetCheck.getCheckType().equals("1")) {
                    targetType.setText("考核类型: 部门考核");
                } else
                    targetType.setText("考核类型: 个人考核");
                targetTransmit.setText("单据状态:" + targetCheck.getTransmitStateName());
                // An empty issuer clears the row instead of showing the label alone.
                if(!targetCheck.getIssuedtor().equals("")){
                    targetIsadult.setText("下达人:" + targetCheck.getIssuedtor());
                }else{
                    targetIsadult.setText("");
                }
            }else{
                targetState.setText("自评成绩:" + targetCheck.getPersonScore()+"分");
                targetType.setText("领导评分:" + targetCheck.getLeaderScore()+"分");
                targetTransmit.setText("总分:" + targetCheck.getScore()+"分");
                targetIsadult.setText("");
            }
            // The waitcheck container is hidden, so the text set on waitcheck_tv_data below is not
            // seen.
            waitcheck.setVisibility(View.GONE);
            task_tv_data.setText(targetCheck.getComment());
            waitcheck_tv_data.setText(WaitCheckUserName);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                this.finish();
                break;
            case R.id.self_tv:
                if (targetCheck == null) {
                    break;
                }
                Bundle bundle2=new Bundle();
                // targetCheck is null until a code-200 response arrives, so the tap is ignored
                // until the data has loaded. Type "0" passes the record's own id; other types pass its
                // target-check ID.
                String checkTargetID1=type.equals("0")?targetCheck.getId():targetCheck.getTargetCheckID();
                bundle2.putString("id",checkTargetID1);
                bundle2.putString("isSearchSelf",isSearchSelf);
                bundle2.putString("isAddandUpdate","0");
                bundle2.putString("personScore",personscore);
                // Type "0" sends the preference emplID; other types send the waitCheckEmplID taken
                // from the intent.
                bundle2.putString("emplID",type.equals("0")?emplID:waitCheckEmplID);
                startActivity(TargetCheckSelfCheckDetial_new.class,bundle2);
                break;
            // Picks the id the same way as the self tap, but sends only the id and employee id to
            // the leader screen.
            case R.id.leader_tv:
                if (targetCheck == null) {
                    break;
                }
                Bundle bundle1=new Bundle();
                String checkTargetID=type.equals("0")?targetCheck.getId():targetCheck.getTargetCheckID();
                bundle1.putString("id",checkTargetID);
                bundle1.putString("emplID",type.equals("0")?emplID:waitCheckEmplID);
                startActivity(TargetCheckCountLeaderDetial_new.class,bundle1);
                break;
        }
    }
    /**
     * When netHelper.checkUrl rejects the URL, no request is made; otherwise the reply comes back
     * to onResponse tagged with request id 1.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Returns null because every value the request carries is already in the query string built by
     * getUrl.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * For example, type "0" with token "abc" and ID "7" yields the base plus
     * "?token=abc&targetCheckID=7". Any other type appends "&waitCheckEmplID=" and the intent
     * value. Values are concatenated as they are.
     */
    protected String getUrl() {
        if(type.equals("0")) {
            return HttpManager.get_TargetScoreDetailByToken
                + "?token="
                + token
                + "&targetCheckID="
                + ID;
        }else {
            return HttpManager.getTargetScoreDetailByWaitId
                    + "?token="
                    + token
                    + "&targetCheckID="
                    + ID
                    + "&waitCheckEmplID="
                    + waitCheckEmplID;
        }
    }
    @Override
    protected void onResponse(BaseResponse response,int requestId) {
        super.onResponse(response,requestId);
        // On 200 the record is parsed and shown. On 103 a toast appears,
        // ActivityCollector.onDestroyAll runs, and LoginActivity starts before this screen
        // finishes. Any other code shows the message and closes the screen.
        if (response.getCode() == 200) {
            // The returned value is discarded; getDataBean on the next line does the parsing.
            response.getData();
            targetCheck = response.getDataBean(TargetCheck.class);
            initData();
        } else if (response.getCode() == 103) {
            UIUtils.showToast(response.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        }else{
            UIUtils.showToast(response.getDes());
            TargetCheckEcalDetial_new.this.finish();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onError(Call call, Exception e,int requestId) {
        super.onError(call,e,requestId);
    }
}
