/*
 * Adds one feedback entry to a document handling task. initView reads three ids and the task text
 * from the launching intent's extras, fills the header and form, and wires three click targets. On
 * submit, the content must be non-empty; the code then posts a request with id 1 through netHelper
 * and shows a loading dialog. onResponse handles that reply: code 200 returns to
 * MyProposeListActivity, code 103 sends the user to login, and any other code just closes the
 * screen. The token is read from SPUtils once, when the activity is constructed.
 */
package com.dalvoto.manage.ui.activity.oa.document;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import java.util.HashMap;

public class ProposeFeedbackAddActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.deal_with_content_tv)//本次任务
    TextView deal_with_content_tv;
    @BindView(R.id.process_state_ll) //办理状态
            LinearLayout process_state_ll;
    @BindView(R.id.process_state_tv)
    TextView process_state_tv;
    @BindView(R.id.common_add_title_tv) //反馈内容
            TextView common_add_title_tv;
    @BindView(R.id.required_tv)
    TextView required_tv;
    @BindView(R.id.common_add_et)
    EditText common_add_et;
    @BindView(R.id.work_feedback_submit_btn)
    Button submit_btn; //提交按钮

    private String dealWithContent = "";
    private String rDocDealWithID = ""; //拟办反馈ID
    private String receiveDocID = ""; //收文单ID
    private String rangID = ""; //接收ID
    /**
     * Read when the field is initialised, so a token saved later during this activity's life is
     * not seen here.
     */
    private String token = SPUtils.getString("token","");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_propose_feedback_add;
    }

    @Override
    protected void initView() {
        // Must come first: the view fields below are null until binding fills them.
        ButterKnife.bind(this);
        //获取上个页面传来的本次任务内容
        Intent intent = getIntent();
        // getExtras() must not be null, so the caller has to supply extras; a missing key yields a
        // null string, which is later put into the request map as is.
        dealWithContent = intent.getExtras().getString("dealWithContent");
        rDocDealWithID = intent.getExtras().getString("rDocDealWithID");
        receiveDocID = intent.getExtras().getString("receiveDocID");
        rangID = intent.getExtras().getString("rangID");
        title_tv.setText("拟办反馈新增");
        deal_with_content_tv.setText(dealWithContent);
        left_bar_ll.setOnClickListener(this);
        process_state_ll.setOnClickListener(this);
        common_add_title_tv.setText("反馈内容");
        common_add_et.setHint("请输入反馈内容...");
        // The required marker is shown because submitFeedbackData refuses empty content.
        required_tv.setVisibility(View.VISIBLE);
        submit_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.process_state_ll:
                // Offers the two handling states in a selection dialog tied to process_state_tv;
                // the hint of that view is what submit later sends as dealWithState.
                UIUtils.showSelectDialog(this, UIUtils.getCustomDiaLog(new String[]{"处理中", "已完成"}), process_state_tv);
                break;
            case R.id.work_feedback_submit_btn:
                submitFeedbackData();
                break;
        }
    }

    /**
     * 反馈内容不能为空
     */
    private void submitFeedbackData() {
        // Only the exact empty string is rejected, so content of just spaces, for example "  ", is
        // still submitted.
        if (!common_add_et.getText().toString().equals("")) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", token);
            map.put("rDocDealWithID", rDocDealWithID);
            map.put("receiveDocID", receiveDocID);
            map.put("rangID", rangID);
            // The state is taken from the hint of process_state_tv, not from its text.
            map.put("dealWithState", process_state_tv.getHint().toString());
            map.put("dealWithContent", common_add_et.getText().toString());
            // Request id 1 marks the reply so that onResponse handles it in case 1.
            netHelper.postRequest(1, HttpManager.save_SW_ProposeFeedbackAdd, map, null);
            // The loading dialog is shown right after the request is queued, not when the reply
            // arrives.
            new LoadingDialog(ProposeFeedbackAddActivity.this).setMessage("正在提交").show();
        }else {
            UIUtils.showToast("反馈内容不能为空");
        }
    }

    /**
     * Replies are told apart by the request id passed to netHelper; this screen sends only id 1.
     */
    @Override
    protected void onResponse(BaseResponse response, int id) {
        super.onResponse(response, id);
        switch (id){
            case 0:
                if(response.getCode() == 200){
                        UIUtils.showToast(response.getDes());
                        ProposeFeedbackAddActivity.this.finish();
                }else if(response.getCode() == 103){
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    ProposeFeedbackAddActivity.this.finish();
                }else{
                    UIUtils.showToast(response.getDes());
                    ProposeFeedbackAddActivity.this.finish();
                }
                break;
            // Reply to the feedback submission made in submitFeedbackData.
            case 1: //反馈提交结果
                new LoadingDialog(this).dismiss();
                if(response.getCode() == 200){
                    UIUtils.showToast(response.getDes());
                    Intent intent = new Intent(this,MyProposeListActivity.class);
                    // With CLEAR_TOP, if MyProposeListActivity is already in the task, the
                    // activities above it, this one among them, are removed and that list comes to
                    // the front.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    this.finish();
                }else if(response.getCode() == 103){
                    UIUtils.showToast(response.getDes());
                    // Code 103 calls ActivityCollector.onDestroyAll, then opens LoginActivity and
                    // finishes this screen, so the user has to sign in again.
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    ProposeFeedbackAddActivity.this.finish();
                }else{
                    UIUtils.showToast(response.getDes());
                    this.finish();
                }
                break;
        }
    }
}
