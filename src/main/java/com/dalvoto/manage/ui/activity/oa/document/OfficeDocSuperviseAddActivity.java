/*
 * Lets the user enter a supervision note for one official document and submit it to the server.
 * initView reads the title and id extras, labels the shared add layout, and wires the back bar and
 * submit button to onClick. submitSuperviseData builds a URL from the stored token, the id and the
 * URL-encoded note, and sends it as request type 1. onResponse handles the reply: it closes the
 * screen on success or failure, and sends the user back to login when the code is 103.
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 公文督办添加页
 */
public class OfficeDocSuperviseAddActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.office_title_tv)//公文标题
    TextView office_title_tv;
    @BindView(R.id.common_add_title_tv)//添加内容title
    TextView common_add_title_tv;
    @BindView(R.id.required_tv)//必填
    TextView required_tv;
    @BindView(R.id.common_add_et)//添加内容
    EditText common_add_et;
    @BindView(R.id.work_feedback_submit_btn)//提交
    Button submit_btn;


    private String title = "";
    private String id = "";


    /**
     * Read once from shared preferences when the activity object is created, so a token saved
     * later is not seen by this instance.
     */
    private String token = SPUtils.getString("token", "");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_doc_supervise_add;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Both extras must be present, because getExtras() is dereferenced directly; title fills
        // office_title_tv and id goes into the submit URL.
        title = intent.getExtras().getString("title");
        id = intent.getExtras().getString("id");
        title_tv.setText("公文督办信息");
        left_bar_ll.setOnClickListener(this);
        office_title_tv.setText(title);
        common_add_title_tv.setText("督办说明");
        common_add_et.setHint("请输入督办说明...");
        // The required marker is shown because submitSuperviseData refuses to submit an empty
        // note.
        required_tv.setVisibility(View.VISIBLE);
        submit_btn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.work_feedback_submit_btn://提交
                submitSuperviseData();
                break;
        }
    }

    private void submitSuperviseData() {
        // Only an exactly empty string is rejected; a note made only of spaces passes this check
        // and is sent.
        if (!common_add_et.getText().toString().equals("")) {
            String explain = common_add_et.getText().toString();
            try {
                // Encodes the note so spaces and symbols survive as a query value; for example "ok
                // now & then" becomes "ok+now+%26+then", while token and id are appended
                // unencoded.
                explain = URLEncoder.encode(explain, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always available; the raw text is used otherwise
            }
            String url = HttpManager.get_FaWen_OfficeDocSuperviseAdd
                    + "?token=" + token
                    + "&id=" + id
                    + "&superviseExplain=" + explain;
            // Request type 1 routes the reply to the case 1 branch of onResponse; no parameters or
            // body are passed since everything travels in the query string.
            netHelper.getOrPostRequest(1, url, null, null);
            new LoadingDialog(this).setMessage("正在提交").show();
        } else {
            UIUtils.showToast("督办说明不能为空");
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestType) {
        super.onResponse(response, requestType);
        new LoadingDialog(this).dismiss();
        switch (requestType) {
            case 1:
                // Code 200 shows the server message and closes the screen; 103 means the token
                // expired, so every tracked activity is destroyed before login opens; any other
                // code shows the message and closes.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {//token值过期
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {//请求失败
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            // Replies tagged as request type 0 get the same handling as type 1.
            case 0:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {//token值过期
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {//请求失败
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
        }
    }

}
