/*
 * Shows the details of one target-check record and routes the user to self-evaluation or
 * leader-evaluation screens. initView wires the toolbar and the detail rows, reads the record id
 * and the viewer type from the intent, hides the bottom section, and requests the record.
 * onResponse parses the reply into targetCheck and calls initData, which fills the rows. initData
 * also sets isSearchSelf, isAddandUpdate and turnStartActivity from the record's states, and
 * onClick forwards these flags to the next activity.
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

import okhttp3.Call;

public class TargetCheckDetial_new extends BaseActivity implements View.OnClickListener {
    /**
     * Toolbar and row views are found by hand in initView, not through ButterKnife.
     */
    private TextView right_tv,task_tv,task_tv_data,waitcheck_tv,waitcheck_tv_data;
    private String WaitCheckUserName="";
    private LinearLayout left_bar_ll,right_bar_ll,three_list_ll,head_two_ll, head_four_double_ll,head_five_double_ll;
    private LinearLayout attach_ll,leader_ll,self_ll,checkschedule_ll;

    private LinearLayout eval_ll, isself_eval_ll;
    private TextView perforinfo_title_tv, eval_tv, eval_data_tv;
    private TextView isself_eval_tv, isself_eval_data_tv;
    private TextView targetIsadult,targetTransmit,targetTitle,targetType,targetState;
    private TextView perfor_tempName_tv, perfor_tempName_tv_data;
    private TextView perfor_startTime_tv, perfor_startTime_tv_data;
    private TextView perfor_endTime_tv, perfor_endTime_tv_data;
    private ImageView eval_iv, isself_iv,rate_iv;
    private ImageView head_iv;
    private TextView name_tv, name_tv_data, perfor_checkName_tv, perfor_checkName_tv_data;
    private TextView perfor_isSelf_tv, perfor_isSelf_tv_data;
    private TextView perfor_typeName_tv, perfor_typeName_tv_data;
    private TextView perfor_text_tv, perfor_text_data_tv;
    private TextView perfor_aim_tv, perfor_aim_tv_data;
    private TextView perfor_sendName_tv, perfor_sendName_tv_data;
    private TextView perfor_perNum_tv, perfor_perNum_tv_data;
    private TextView attach_tv,self_tv,leader_tv,AB_text_tv,AB_text_tv_date;
    /**
     * ID and type come from the intent extras. The other three strings are flags computed in
     * initData and passed on in onClick as string extras.
     */
    private String ID="",type="",turnStartActivity="",isAddandUpdate="",isSearchSelf="0";
    private PerforCheckInfoWaitList perforCheckInfoWaitList=null;
    private TargetCheck targetCheck=null;

    /**
     * Token and employee id are read from shared preferences once, when the activity is
     * constructed; later changes are not seen.
     */
    private String token=SPUtils.getString("token", ""), emplID=SPUtils.getString("emplId", "");
    private int index=0;

    /**
     * Unlike the other views, these fields are package-visible because the generated binder
     * assigns them directly.
     */
    @BindView(R.id.state_left_ll)
    LinearLayout state_left_ll;
    @BindView(R.id.item_bottom_ll)
    LinearLayout item_bottom_ll;
    @BindView(R.id.state_left_tv)
    TextView state_left_tv;



    @Override
    protected void initView() {
        // Binding must come before the item_bottom_ll call below, which would otherwise use an
        // unassigned field.
        ButterKnife.bind(this);

        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);

        TextView title = (TextView) viewHelper.getView(R.id.title_tv);
        title.setText("考核详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll=(LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        Intent intent=getIntent();
        // The extras bundle must hold "id" and "type"; type chooses between the two evaluation
        // flows in initData and onClick.
        ID = intent.getExtras().getString("id");
        type=intent.getExtras().getString("type");
        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("年月:");
        name_tv_data= (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        perfor_checkName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("状态:");
        perfor_checkName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);

        self_ll= (LinearLayout) viewHelper.getView(R.id.checkbyself);
        self_tv= (TextView) viewHelper.getView(R.id.self_tv);
        leader_ll= (LinearLayout) viewHelper.getView(R.id.checkbyleader);
        leader_tv= (TextView) viewHelper.getView(R.id.leader_tv);
        checkschedule_ll = (LinearLayout) viewHelper.getView(R.id.checkschedule);
        checkschedule_ll.setVisibility(View.GONE);
        self_tv.setOnClickListener(this);
        leader_tv.setOnClickListener(this);

        perfor_aim_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        perfor_aim_tv.setText("目标明细:");
        targetTitle = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_one_left_tv);
        targetState = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv);
        targetType = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv_data);
        targetTransmit = (TextView) viewHelper.getView(R.id.item_detail_four_left_tv);
        targetIsadult = (TextView) viewHelper.getView(R.id.comment_left_data_tv);

        // Both rows reuse one included layout with the same child ids, so each lookup first finds
        // the row container and then searches inside it.
        task_tv = (TextView) findViewById(R.id.taskcoment).findViewById(R.id.common_detail_muit_tv);
        task_tv.setText("目标任务简述:");
        task_tv_data = (TextView) findViewById(R.id.taskcoment).findViewById(R.id.common_detail_muit_tv_data);
        waitcheck_tv = (TextView) findViewById(R.id.waitcheck).findViewById(R.id.common_detail_muit_tv);
        waitcheck_tv.setText("待考核人:");
        waitcheck_tv_data = (TextView) findViewById(R.id.waitcheck).findViewById(R.id.common_detail_muit_tv_data);
        // The bottom section stays hidden until a record arrives, so an empty or failed load shows
        // no action buttons.
        item_bottom_ll.setVisibility(View.GONE);

        getData();
    }
    /**
     * Runs only after a successful response; it does nothing while targetCheck is still null.
     */
    public void initData(){
        if(targetCheck!=null){
            item_bottom_ll.setVisibility(View.VISIBLE);
            state_left_ll.setVisibility(View.VISIBLE);
            name_tv_data.setText(targetCheck.getYearMonth());
            perfor_checkName_tv_data.setText(targetCheck.getKhState());
            perfor_checkName_tv_data.setTextColor(getResources().getColor(R.color.red_dark));
            targetTitle.setText("年月:"+targetCheck.getYearMonth());
            state_left_tv.setText("状态:"+targetCheck.getKhState());
            targetState.setText("审批状态:"+targetCheck.getApprovalStateName());
            // Check type "1" is shown as a department check and any other value as a personal
            // check.
            if(targetCheck.getCheckType().equals("1")){
                targetType.setText("考核类型: 部门考核");
            }else {
                targetType.setText("考核类型: 个人考核");
            }
            targetTransmit.setText("单据状态:"+targetCheck.getTransmitStateName());
            // The issuer line appears only for type "1" and a non-empty issuer; otherwise it is
            // cleared.
            if(type.equals("1")&&!targetCheck.getIssuedtor().equals("")){
                targetIsadult.setText("下达人:"+targetCheck.getIssuedtor());
            }else {
                targetIsadult.setText("");
            }
            // Joins the names with commas. For example, ["A","B","C"] becomes "A,B,C" and an empty
            // list becomes "".
            WaitCheckUserName=targetCheck.getNameList().isEmpty()?"":targetCheck.getNameList().get(0);
            for(int i=1;i<targetCheck.getNameList().size();i++){
                WaitCheckUserName=WaitCheckUserName+","+targetCheck.getNameList().get(i);
            }
            task_tv_data.setText(targetCheck.getComment());
            waitcheck_tv_data.setText(WaitCheckUserName);


            // Type "0" lets the self button open an editable self-evaluation: self-eval state "0"
            // with state "2" sets isAddandUpdate "3" and marks the center route. Any other
            // combination shows the detail text and sets "0".
            if(type.equals("0")){
                //自评按钮名称根据配置判断参数
                if(targetCheck.getziPingState().equals("0")&&targetCheck.getState().equals("2")){
                    self_tv.setText("自评");
                    isAddandUpdate="3";
                    if(targetCheck.getHidPFR().equals("0")){
                        isSearchSelf="1";
                    }
                    turnStartActivity="center";
                }else {
                    self_tv.setText("自评明细");
                    isAddandUpdate="0";
                }
                //领导考核按钮是否显示根据配置和审核进度判断
                if(Integer.parseInt(targetCheck.getState())>=3){
                    if(targetCheck.getziPingState().equals("0")&&targetCheck.getState().equals("0")){
                        isAddandUpdate="3";
                    }else {
                        isAddandUpdate="0";
                    }
                    leader_ll.setVisibility(View.VISIBLE);
                }
            }else {
                // For any type other than "0", the self button is always read-only, with
                // isAddandUpdate "0".
                isAddandUpdate="0";
                self_tv.setText("自评明细");
                // Any one of these conditions sets isSearchSelf to "1". For example, state "2" or
                // state "1" sets it, and so does state "4" with hidPFR "0".
                if(targetCheck.getState().equals("2")||Integer.parseInt(targetCheck.getState())<3||!targetCheck.getHidPFR().equals("1")||Integer.parseInt(targetCheck.getpFCount())<=0){
                    isSearchSelf="1";
                }
                // The leader row needs all four conditions. For example, state "4", hidPFR "1",
                // pFCount "2" and pFState "1" shows it with isAddandUpdate "0", because the state
                // is not "0".
                if(Integer.parseInt(targetCheck.getState())>=3&&targetCheck.getHidPFR().equals("1")&&Integer.parseInt(targetCheck.getpFCount())>0&&targetCheck.getpFState().equals("1")){
                    if(targetCheck.getziPingState().equals("0")&&targetCheck.getState().equals("0")){
                        isAddandUpdate="3";
                    }else {
                        isAddandUpdate="0";
                    }
                    leader_ll.setVisibility(View.VISIBLE);
                }
            }
            // With no picture path the image view keeps whatever its layout sets; otherwise the
            // path loads as a circle, with the default head icon as placeholder and error image.
            if(targetCheck.getPicturePath()==null||targetCheck.getPicturePath().equals("")){

            }else {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, targetCheck.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.leader_tv:
                Bundle bundle3=new Bundle();
                bundle3.putString("id",targetCheck.getId());
                bundle3.putString("type",type);
                bundle3.putString("isSearchSelf",isSearchSelf);
                bundle3.putString("isAddandUpdate",isAddandUpdate);
                startActivity(TargetCheckLeaderSelectUserList_new.class,bundle3);
                break;
            case R.id.self_tv:
                // The self-check detail screen opens only when type is "0" and initData chose the
                // center route. Every other case opens the user-selection screen without emplID.
                if(type.equals("0")&&turnStartActivity.equals("center")){
                    Bundle bundle5 = new Bundle();
                    bundle5.putString("id", targetCheck.getId());
                    bundle5.putString("isSearchSelf",isSearchSelf);
                    bundle5.putString("isAddandUpdate",isAddandUpdate);
                    bundle5.putString("emplID",emplID);
                    startActivity(TargetCheckSelfCheckDetial_new.class,bundle5);
                }else {
                    Bundle bundle4=new Bundle();
                    bundle4.putString("id",targetCheck.getId());
                    bundle4.putString("isSearchSelf",isSearchSelf);
                    bundle4.putString("isAddandUpdate",isAddandUpdate);
                    startActivity(TargetCheckSelectUserActivity_new.class,bundle4);
                }
                break;
        }
    }
    public void getData() {
        // Returns without a request when netHelper rejects the URL. The reply arrives in
        // onResponse with request code 1.
        if (!netHelper.checkUrl(getUrl()))
            return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Token and record id go in the query string, so getParameter supplies no body.
        return HttpManager.target_wait_list_detial
                + "?token=" + token + "&targetCheckID=" + ID;
    }

    @Override
    protected void onResponse(BaseResponse response, int what) {
        super.onResponse(response, what);
        // Code 200 fills the screen and 103 is handled as an expired login. Any other code shows
        // the message and closes the activity.
        if (response.getCode() == 200) {
            response.getData();
            targetCheck=response.getDataBean(TargetCheck.class);
            initData();
        } else if (response.getCode() == 103) {
            //token过期
            UIUtils.showToast(response.getDes());
            // Closes every tracked activity before opening the login screen, so the user cannot go
            // back into screens from the old session.
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        } else {
            UIUtils.showToast(response.getDes());
            finish();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onError(Call call, Exception e, int what) {
        super.onError(call, e, what);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_targetcheck_detial;
    }

    /**
     * Returning null sends no extra parameters with the request.
     */
    protected String getParameter() {
        return null;
    }
}
