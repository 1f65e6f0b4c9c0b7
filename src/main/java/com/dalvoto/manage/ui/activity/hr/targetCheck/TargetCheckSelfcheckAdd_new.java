/*
 * Screen for adding, editing or viewing one self-assessment on a target check item. It shows the
 * weight, check type, task summary and date range passed in through the launching Intent, and
 * collects completion state, completion date, self score and a description. initView reads the
 * extras and wires the views; in mode "1" it calls getData, and the index-1 response fills
 * targetScore and then the form through initData. onClick routes taps by their integer tags, and
 * the submit tag runs submitFeedBack, which validates the form and posts to the save or update
 * endpoint. Both network results arrive in onResponse, keyed by request index.
 */
package com.dalvoto.manage.ui.activity.hr.targetCheck;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.dalvoto.manage.util.KeyboardUtils;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.jph.takephoto.model.TImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class TargetCheckSelfcheckAdd_new extends BaseActivity implements View.OnClickListener {

    private TextView Title_tv, feedbackTime_tv,complete_tv,common_add_title_tv,perfor_aim_tv;
    private ImageView head_iv,common_add_left_iv;
    private EditText Title_tv_data,feedbackTime_tv_data,complete_tv_data;
    private TextView name_tv, name_tv_data, perfor_checkName_tv, perfor_checkName_tv_data,perfor_aim_tv_data,
            perfor_startTime_tv_data,perfor_endTime_tv_data,common_add_et,perfor_text_data_tv;
    private ImageView Title_iv, feedbackTime_iv,Title_tv_data_iv,feedbackTime_tv_data_iv,complete_iv;
    private GridView images_gv;
    private LinearLayout common_select_ll, item_perinfo_one_bottom_add_ll;
    private TextView common_select_three_top_tv, common_select_three_top_right_tv,common_select_three_bottom_tv,
            common_select_three_bottom_right_tv,common_select_three_center_tv, common_select_three_center_right_tv;
    private ImageView common_select_three_top_iv, common_select_three_bottom_iv, common_select_three_center_iv;
    private LinearLayout common_select_three_ll,item_detail_four_ll;
    private LinearLayout left_bar_ll, right_bar_ll;
    private EditText content_et;
    private EditText rate_et;
    private ImagesAdapter imagesAdapter;
    private ArrayList<TImage> images;//图片的集合
    private List<DiaLogBean> list = new ArrayList<>();
    private Button submit_btn;
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    private String workId = "", shareUserId = "";
    private String mttitle = "", mtschdule = "";
    private TextView state_tv;
    /**
     * Target check id from the "id" extra; it is sent as targetCheckID on submit.
     */
    private String ID = "";
    /**
     * Existing score loaded in edit mode. It stays null until the index-1 response succeeds, and
     * initData does nothing while it is null.
     */
    private TargetScore targetScore = null;
    /**
     * All are copied from Intent extras in initView. isAddandUpdate picks the title, whether to
     * load data and which endpoint submit uses; TargetScoreID is the key for the detail query.
     */
    private String checitemid = "",isAddandUpdate="",weight="",CheckType="",TaskAndTarget="",
    StartTime="",EndTime="",TargetScoreID="";
    private TargetCheck targetCheck = null;
    /**
     * Read once when the activity object is constructed and used only in the detail URL.
     */
    private String token = SPUtils.getString("token", "");

    @Override
    protected void initView() {
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        // Tags are the dispatch keys in onClick: 1 is the state picker, 2 the date picker, 3
        // submit and 4 back.
        left_bar_ll.setTag(4);
        right_bar_ll.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // getExtras() must be non-null, and each string read from it may be null. A null weight
        // shows as "null%" because string concatenation prints null, and a null isAddandUpdate
        // throws at the mode check below.
        ID = intent.getExtras().getString("id");
        checitemid = intent.getExtras().getString("itemid");
        isAddandUpdate = intent.getExtras().getString("isAddandUpdate");//1更新，2新增
        weight= intent.getExtras().getString("weight");
        CheckType= intent.getExtras().getString("CheckType");
        TaskAndTarget= intent.getExtras().getString("TaskAndTarget");
        StartTime= intent.getExtras().getString("StartTime");
        EndTime= intent.getExtras().getString("EndTime");
        TargetScoreID=intent.getExtras().getString("TargetScoreID");
        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("权重:");
        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        name_tv_data.setText(weight+"%");
        perfor_checkName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("考核类型:");
        perfor_checkName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        perfor_checkName_tv_data.setText(CheckType);
        item_detail_four_ll = (LinearLayout)viewHelper.getView(R.id.item_detail_four_ll);
        item_detail_four_ll.setVisibility(View.GONE);
        perfor_aim_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        perfor_aim_tv.setText("任务目标简述:");
        perfor_aim_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv_data);
        perfor_aim_tv_data.setText(TaskAndTarget);
        perfor_startTime_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_one_left_tv_data);
        perfor_startTime_tv_data.setText(StartTime);
        perfor_endTime_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv_data);
        perfor_endTime_tv_data.setText(EndTime);
        // The three input rows reuse one included layout, so each child is looked up inside its
        // own container (edit1 state, edit2 date, edit3 score) rather than directly by id.
        Title_iv = (ImageView) findViewById(R.id.edit1).findViewById(R.id.common_input_top_r_iv);
        Title_iv.setImageResource(R.mipmap.jixiao_image11);
        feedbackTime_iv = (ImageView) findViewById(R.id.edit2).findViewById(R.id.common_input_top_r_iv);
        feedbackTime_iv.setImageResource(R.mipmap.midimage65);

        complete_iv = (ImageView) findViewById(R.id.edit3).findViewById(R.id.common_input_top_r_iv);
        complete_iv.setImageResource(R.mipmap.jixiao_image2);
        Title_tv = (TextView) findViewById(R.id.edit1).findViewById(R.id.common_input_top_r_tv);
        Title_tv.setText("完成状态");
        feedbackTime_tv = (TextView) findViewById(R.id.edit2).findViewById(R.id.common_input_top_r_tv);
        feedbackTime_tv.setText("完成日期");
        complete_tv = (TextView) findViewById(R.id.edit3).findViewById(R.id.common_input_top_r_tv);
        complete_tv.setText("自评得分");

        Title_tv_data = (EditText) findViewById(R.id.edit1).findViewById(R.id.common_input_top_r_right_et);
        Title_tv_data.setOnClickListener(this);
        // Not focusable, so a tap fires the click listener and opens a picker instead of the
        // keyboard; the date field gets the same setup.
        Title_tv_data.setFocusable(false);
        Title_tv_data.setTag(1);
        feedbackTime_tv_data = (EditText) findViewById(R.id.edit2).findViewById(R.id.common_input_top_r_right_et);
        feedbackTime_tv_data.setOnClickListener(this);
        feedbackTime_tv_data.setFocusable(false);
        feedbackTime_tv_data.setTag(2);

        complete_tv_data = (EditText) findViewById(R.id.edit3).findViewById(R.id.common_input_top_r_right_et);
        complete_tv_data.setHint("请输入分数(满分100分)");
        // Decimal number input. The hint asks for a score out of 100, but no range is enforced
        // here or in submitFeedBack.
        complete_tv_data.setInputType(EditorInfo.TYPE_NUMBER_FLAG_DECIMAL | EditorInfo.TYPE_CLASS_NUMBER);
        UIUtils.addTextChanged(complete_tv_data);

        Title_tv_data.setHint("请选择");
        feedbackTime_tv_data.setHint("请选择");
        Title_tv_data_iv= (ImageView) findViewById(R.id.edit1).findViewById(R.id.common_input_top_r_insert_tv);
        feedbackTime_tv_data_iv= (ImageView) findViewById(R.id.edit2).findViewById(R.id.common_input_top_r_insert_tv);
        Title_tv_data_iv.setVisibility(View.VISIBLE);
        feedbackTime_tv_data_iv.setVisibility(View.VISIBLE);

        common_add_left_iv= (ImageView) viewHelper.getView(R.id.common_add_left_iv);
        common_add_title_tv= (TextView) viewHelper.getView(R.id.common_add_title_tv);
        common_add_title_tv.setText("任务完成情况");
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_et = (TextView) viewHelper.getView(R.id.common_add_et);
        common_add_et.setHint("请输入完成情况...");

        submit_btn = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);
        submit_btn.setTag(3);
        // Mode "1" loads the existing score before editing, and "2" starts blank. Any other value
        // shows the detail title without loading data, yet submit would still use the save
        // endpoint because only "1" selects update.
        if (isAddandUpdate.equals("1"))
        {
            getData();
            title_tv.setText("自评编辑");
        }else if(isAddandUpdate.equals("2"))
        {
            title_tv.setText("自评新增");
        }else {
            title_tv.setText("自评详情");
        }
    }

    /**
     * Copies the loaded score into the form. The state's display name goes in as text while the
     * state value goes into the hint, which submitFeedBack later sends as the state. getScore()
     * must be non-null or toString throws.
     */
    public void initData() {
        if (targetScore != null) {
            Title_tv_data.setText(targetScore.getComplateStateName());
            Title_tv_data.setHint(targetScore.getState());
            feedbackTime_tv_data.setText(targetScore.getComplateDate());
            complete_tv_data.setText(targetScore.getScore().toString());
            common_add_et.setText(targetScore.getTaskComplSituation());
        }
    }


    public void getData() {
        // Skips the request when checkUrl rejects the URL, which leaves the form empty.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Index 1 marks this as the detail load, so onResponse routes the result to initData.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Values are concatenated without encoding; for example, TargetScoreID "42" ends the URL
        // with "&targetScoreID=42" after the stored token.
        return HttpManager.get_TargetDetailByTargetId + "?token=" + token + "&targetScoreID=" + TargetScoreID;
    }

    @Override
    public void onClick(View v) {
        // Casts the tag to int, so only views given an Integer tag in initView may use this
        // listener.
        switch ((int) v.getTag()) {
            case 1:
                // Closes any keyboard left open by the score field before the picker appears.
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showSelectDialog(this, getDiaLog(), Title_tv_data);
                break;
            case 2:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, feedbackTime_tv_data);
                break;
            case 3:
                submitFeedBack();
                break;
            case 4:
               finish();
                break;

        }
    }

    /**
     * Builds the two completion choices, keyed by their index: "0" for 未完成 and "1" for 已完成, with
     * count left empty. Each call returns a new list, and the local variable shadows the field of
     * the same name.
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        String[] value = {"未完成", "已完成"};
        for (int i = 0; i < value.length; i++) {
            DiaLogBean dl = new DiaLogBean();
            dl.setKey(i + "");
            dl.setValue(value[i]);
            dl.setCount("");
            list.add(dl);
        }
        return list;
    }

    /**
     * 提交自评
     */
    private void submitFeedBack() {
        // State is read from the hint, not the text, because the hint holds the state value and
        // the text shows its name. A hint still reading "请选择" means no state was chosen.
        String state = Title_tv_data.getHint().toString();
        String feedbackTime = feedbackTime_tv_data.getText().toString();
        String complete = complete_tv_data.getText().toString();
        String complaplet = common_add_et.getText().toString();
        // Checks run in the order state, date, score, description. The first failure shows a toast
        // and nothing is sent.
        if (state.equals("请选择")||Title_tv_data.getText().toString().equals("")) {
            UIUtils.showToast("请选择完成状态");
            return;
        }
        if (feedbackTime.equals("")) {
            UIUtils.showToast("请选择完成日期");
            return;
        }
        if (complete.equals("")) {
            UIUtils.showToast("自评得分不能为空");
            return;
        }
        if (complaplet.equals("")) {
            UIUtils.showToast("任务完成清空不能为空");
            return;
        }
        HashMap<String, String> parameter = new HashMap<>();
        // The token is read again from storage here rather than taken from the field captured at
        // construction.
        parameter.put("token", SPUtils.getString("token", ""));
        parameter.put("targetCheckID", ID);
        parameter.put("checkItemID",checitemid);
        parameter.put("selfScore",complete);
        parameter.put("state",state);
        parameter.put("taskDesc",complaplet);
        parameter.put("complateDate",feedbackTime);
        // Only mode "1" updates; "2" and any other mode save a new record. Both requests use index
        // 2, so onResponse handles them the same way.
        if (!isAddandUpdate.equals("1"))
        {
            netHelper.postRequest(2, HttpManager.save_TargetCheckEvalScore, parameter, null);
        }else
        {
            netHelper.postRequest(2, HttpManager.update_TargetCheckEvalScore, parameter, null);
        }
        new LoadingDialog(this).setMessage("正在提交").show();

    }

    @Override
    protected void onResponse(BaseResponse t, int index) {
        super.onResponse(t, index);
        new LoadingDialog(this).dismiss();
        switch (index) {
            case 1:
                if (t.getCode() == 200) {
                    // Parses the response data into a TargetScore, then initData copies it into
                    // the form.
                    targetScore = t.getDataBean(TargetScore.class);
                    initData();
                } else if (t.getCode() == 103) {
                    UIUtils.showToast(t.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(t.getDes());
                    finish();
                }
                break;
            case 2:
                if (t.getCode() == 200) {
                    UIUtils.showToast(t.getDes());
                    finish();
                } else if (t.getCode() == 103) {
                    UIUtils.showToast(t.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(t.getDes());
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int index) {
        super.onError(call, e, index);
        new LoadingDialog(this).dismiss();
        Log.e("FeedbackWorkPlan", "失败！");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_target_selfcheckitem_add;
    }

    /**
     * Returns null because the detail request carries all of its values in the query string built
     * by getUrl.
     */
    protected String getParameter() {
        return  null;
    }
}
