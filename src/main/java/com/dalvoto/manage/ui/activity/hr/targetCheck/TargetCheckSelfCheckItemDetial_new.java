/*
 * Shows the details of one personal self-evaluation record and can send a self-score back to the
 * server. initView binds the views and reads the "id", "itemid" and "TargetScoreID" extras from
 * the launching intent, then getData issues request 1. onResponse routes each reply by its option
 * id: a successful request 1 parses a TargetScore and initData copies it into the views, while
 * request 2 is the score submission built by submitFeedBack. For both requests, code 103 closes
 * every collected activity and opens the login screen. Other non-200 codes show the server message
 * and close this screen. Clicks are dispatched by the integer tag stored on the clicked view.
 */
package com.dalvoto.manage.ui.activity.hr.targetCheck;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheck;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetScore;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.jph.takephoto.model.TImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

//个人自评===注意传的id
public class TargetCheckSelfCheckItemDetial_new extends BaseActivity implements View.OnClickListener {
    /**
     * getDiaLog declares its own local list with the same name, so the status dialog's options are
     * built there and not kept in this field.
     */
    private List<DiaLogBean> list=new ArrayList<>();
    private LinearLayout left_bar_ll;//左按钮;
    private LinearLayout right_bar_ll;
    private ImagesAdapter imagesAdapter;
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    private ArrayList<TImage> images;
    private LinearLayout item_detail_four_ll;//有四行的;
    private TextView perfor_aim_tv,perfor_aim_tv_data;//目标
    private TextView perfor_startTime_tv_data;//开始时间
    private TextView perfor_endTime_tv_data;//结束时间
    private TextView perfor_checkName_tv, perfor_checkName_tv_data,//考核名称 权重
            name_tv, name_tv_data,//责任人
            common_add_title_tv,//第五行自定义标题
            comment_add_et_tv,comment_add_et_data,//自定义内容
            common_add_et;//自定义输入输出
    private Button submit_btn;//提交
    private ImageView common_add_left_iv;

    private EditText Title_tv_data,feedbackTime_tv_data,rate_et;//状态 时间 工作量

    private ImageView Title_tv_data_iv,feedbackTime_tv_data_iv;//下角

    /**
     * ID is filled from the "id" extra and is sent as targetCheckID when a score is submitted.
     */
    private String workId="",shareUserId="",mttitle="",mtschdule="",ID="";//传过来的事务id

    /**
     * Stays null until request 1 succeeds, which is why initData checks it before touching any
     * view.
     */
    private TargetScore targetScore=null;

    private EditText content_et;//跟进内容


    private LinearLayout common_select_ll;
    private TextView Title_tv, feedbackTime_tv;
    private ImageView Title_iv, feedbackTime_iv;

    private LinearLayout common_select_three_ll;//三行的

    private TextView common_select_three_top_tv,
            common_select_three_top_right_tv,//开始时间
            common_select_three_center_tv,
            common_select_three_center_right_tv,//结束时间
            common_select_three_bottom_tv,//完成状态
            common_select_three_bottom_right_tv;
    private ImageView common_select_three_top_iv,
            common_select_three_center_iv,
            common_select_three_bottom_iv;

    private LinearLayout item_perinfo_one_bottom_add_ll;
    private TextView item_perinfo_one_bottom_add_tv,item_perinfo_one_bottom_tv_add_data;
    private ImageView head_iv;
    /**
     * Filled from the "TargetScoreID" extra and appended to the detail request's query string by
     * getUrl.
     */
    private String TargetScoreID="";
    private TextView state_tv_data,score_tv_data,time_tv_data;//完成状态 完成得分 完成时间
    private TextView state_tv;//完成状态
    /**
     * Filled from the "itemid" extra and sent as checkItemID on submission.
     */
    private String checitemid="";
    private TextView complete_tv;
    private ImageView complete_iv;
    private EditText complete_tv_data;//完成得分
    private TextView perfor_text_data_tv;
    private TargetCheck targetCheck=null;
    private GridView images_gv;

    /**
     * Read once, when the activity object is created. getUrl uses this copy, while submitFeedBack
     * reads the preference again.
     */
    private String token= SPUtils.getString("token","");
    @Override
    protected int getLayoutId() {
        return R.layout.activity_checkselfcheck_item_detial;
    }

    @Override
    protected void initView() {
        ((TextView)viewHelper.getView(R.id.title_tv)).setText("自评详情");
        left_bar_ll= (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll= (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        // Tag 4 makes onClick call finish, so the left bar acts as the back button.
        left_bar_ll.setTag(4);
        right_bar_ll.setVisibility(View.VISIBLE);
        Intent intent=getIntent();
        // getExtras() returns null when the intent carries no extras, so the caller must supply
        // them. A missing key yields a null string here.
        ID=intent.getExtras().getString("id");
        checitemid=intent.getExtras().getString("itemid");
        TargetScoreID=intent.getExtras().getString("TargetScoreID");
        head_iv= (ImageView)viewHelper.getView(R.id.item_perinfo_one_left_iv);

        name_tv= (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("考核人:");
        name_tv_data= (TextView)viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        perfor_checkName_tv= (TextView) viewHelper
                .getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("权重:");
        perfor_checkName_tv_data= (TextView) viewHelper
                .getView(R.id.item_perinfo_one_bottom_tv_data);
        //考核类型
        item_perinfo_one_bottom_add_ll= (LinearLayout) viewHelper.getView(R.id.item_perinfo_one_bottom_add_ll);
        item_perinfo_one_bottom_add_ll.setVisibility(View.VISIBLE);
        item_perinfo_one_bottom_add_tv= (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_add_tv);
        item_perinfo_one_bottom_add_tv.setText("考核类型:");
        item_perinfo_one_bottom_tv_add_data= (TextView)viewHelper.getView(R.id.item_perinfo_one_bottom_tv_add_data);
        //左右结构四行 目标 时间 时间
        item_detail_four_ll= (LinearLayout) viewHelper.getView(R.id.item_detail_four_ll);
        // The four-row block stays hidden for this screen. The fields found below are filled by
        // initData.
        item_detail_four_ll.setVisibility(View.GONE);

        perfor_aim_tv= (TextView) viewHelper
                .getView(R.id.common_detail_muit_icon_title_tv);//目标
        perfor_aim_tv.setText("任务目标简述:");
        perfor_aim_tv_data= (TextView) viewHelper
                .getView(R.id.common_detail_muit_icon_title_tv_data);
        perfor_startTime_tv_data= (TextView)viewHelper.getView(R.id.common_detail_muit_icon_one_left_tv_data);
        perfor_endTime_tv_data= (TextView)viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv_data);

        state_tv_data= (TextView) findViewById(R.id.state_data);
        time_tv_data= (TextView) viewHelper.getView(R.id.date_data);
        score_tv_data= (TextView) viewHelper.getView(R.id.score_data);

        comment_add_et_tv= (TextView) viewHelper.getView(R.id.common_detail_muit_tv);
        comment_add_et_tv.setText("任务完成情况");
        comment_add_et_data= (TextView) viewHelper.getView(R.id.common_detail_muit_tv_data);
        // The request is started only after every view is bound, so initData can safely write to
        // them when the reply arrives.
        getData();
    }

    public void initData(){
        if (targetScore!=null){
            name_tv_data.setText(targetScore.getEmployeeName());
            // The weight is shown with a percent sign appended, so a weight of 30 displays as
            // "30%".
            perfor_checkName_tv_data.setText(targetScore.getWeight()+"%");
            // The assessment type label is fixed text rather than a value taken from the response.
            item_perinfo_one_bottom_tv_add_data.setText("个人自评");
            perfor_aim_tv_data.setText(targetScore.getTaskAndTarget());
            perfor_startTime_tv_data.setText(targetScore.getStartTime());
            perfor_endTime_tv_data.setText(targetScore.getEndTime());
            state_tv_data.setText(targetScore.getComplateStateName());
            time_tv_data.setText(targetScore.getComplateDate());
            score_tv_data.setText(targetScore.getScore().toString());
            comment_add_et_data.setText(targetScore.getTaskComplSituation());
            // The avatar is loaded only for a non-null, non-empty path. Otherwise the image from
            // the layout is left in place.
            if (targetScore.getPicturePath()!=null&&
                    !targetScore.getPicturePath().equals("")){
                GlideUtils.getInstance().LoadContextCircleBitmap(this,targetScore.getPicturePath(),head_iv,R.mipmap.head_img_icon,R.mipmap.head_img_icon);
            }
        }
    }

    public void getData(){
        // If netHelper rejects the URL, no request is sent and the screen stays empty.
        if (!netHelper.checkUrl(getUrl())) return;
        // Option id 1 tags the reply so onResponse handles it as the detail load. All inputs
        // travel in the query string, so no parameters are passed.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }
    protected String getUrl() {
        // For example, a TargetScoreID of 15 gives the base address followed by "?token=" plus the
        // stored token and "&targetScoreID=15".
        String url = HttpManager.get_TargetDetailByTargetId +"?token="+token+"&targetScoreID="+TargetScoreID;
        return url;
    }

    protected String getParameter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer, or the unboxing cast throws. Tags 1 to 3 open the status
        // dialog, open the date picker, or submit the score; any unlisted value does nothing.
        int type = (int) v.getTag();
        switch(type){
            case 1:UIUtils.showSelectDialog(this,getDiaLog(),Title_tv_data);
                break;
            case 2:UIUtils.showDateSelect(this,feedbackTime_tv_data);
                break;
            case 3:submitFeedBack();
                break;
            case 4:finish();
                break;
        }
    }

    private List<DiaLogBean> getDiaLog(){
        // Keys are positions counted from 1, so "未完成" gets key "1" and "已完成" gets key "2".
        List<DiaLogBean> list=new ArrayList<>();
        String []  strings=new String[]{"未完成","已完成"};
        for (int i = 0; i < strings.length; i++) {
            DiaLogBean bean=new DiaLogBean();
            bean.setKey(""+(i+1));
            bean.setValue(strings[i]);
            list.add(bean);
        }
        return list;

    }
    private void submitFeedBack() {
        // The state that is sent comes from the status field's hint, whereas the later evaluation
        // check reads that field's displayed text.
        String selfCheckState = Title_tv_data.getHint().toString();
        String completeDate =feedbackTime_tv_data.getText().toString();
        String selfScore = complete_tv_data.getText().toString();
        String taskDesc = common_add_et.getText().toString();

        // The checks run in order. The first one that fails shows its toast and returns before any
        // request is built.
        if (selfCheckState.equals("")) {
            UIUtils.showToast("完成状态不能为空");
            return;
        }
        if (completeDate.equals("")) {
            UIUtils.showToast("完成时间不能为空");
            return;
        }
        if (selfScore.equals("")) {
            UIUtils.showToast("分数填写完整");
            return;
        }
        if (Title_tv_data.getText().equals("")) {
            UIUtils.showToast("评价不能为空");
            return;
        }



        // token and targetCheckID are always included, along with the item id, score, state,
        // description and completion date that were just read.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getString("token",""));
        map.put("targetCheckID",ID);//targetScore 对象
        map.put("checkItemID",checitemid);//targetScore 对象
        map.put("selfScore",selfScore);// 多少分
        map.put("state",selfCheckState);
        map.put("taskDesc",taskDesc);//任务目标
        map.put("complateDate",completeDate);


        // Option id 2 makes onResponse treat the reply as the save result. The progress dialog is
        // shown after the request is queued.
        netHelper.postRequest(2, HttpManager.save_TargetCheckEvalScore, map, null);
        new LoadingDialog(this).setMessage("正在提交").show();
    }



    @Override
    protected void onResponse(BaseResponse response, int optionId) {

        // The base class handles the response first, and only then is the reply routed by option
        // id.
        super.onResponse(response, optionId);
        new LoadingDialog(this).dismiss();
        switch (optionId) {
            case 1:
                // Only code 200 counts as success. For request 1 the response is parsed into
                // TargetScore before initData fills the screen.
                if (response.getCode() == 200) {
                    response.getData();
                    targetScore = response.getDataBean(TargetScore.class);
                    initData();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    // Any other failure while loading closes the screen after the toast, because
                    // there is nothing to show.
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;

            case 2:
                // A successful save closes the screen without any message.
                if (response.getCode() == 200) {
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    // A failed save also closes the screen, after the server message is shown, so
                    // whatever was entered is discarded.
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int optionId) {
        // A transport failure is only logged. Unlike a non-200 response, it leaves the screen
        // open.
        super.onError(call, e, optionId);
        new LoadingDialog(this).dismiss();
        Log.e("FeedbackWorkPlan", "失败！");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the default EventBus as it is destroyed.
        EventBus.getDefault().unregister(this);
    }


}
