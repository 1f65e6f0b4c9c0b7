/*
 * Screen where a reviewer records a decision on an office supplies return, with a required remark
 * and one of two option rows. initView reads the record ID from the launching intent, wires the
 * clicks and preselects option "0". Tapping a row swaps the two icons and sets state. Submitting
 * builds a query URL from token, ID, state and the encoded remark, and sends it with request code
 * 1. onResponse then either returns to the audit list, forces a re-login or just shows the
 * message.
 */
package com.dalvoto.manage.ui.activity.oa.officesupplies;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class OfficeSupReturnAuditActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.left_bar_ll)
    LinearLayout  left_bar_ll;               //左上角返回按钮
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.common_add_title_tv)
    TextView common_add_title_tv;               //标题,备注或审批意见
    @BindView(R.id.required_tv)
    TextView required_tv;                       //标识是否为必填项
    @BindView(R.id.common_add_et)
    EditText common_add_et;                     //编辑文本框（可输入备注或审批意见）
    @BindView(R.id.imageView3)
    ImageView imageView3;                       //点选图标1
    @BindView(R.id.imageView4)
    ImageView imageView4;                       //点选图标2
    @BindView(R.id.common_add_bottom_ll)
    LinearLayout common_add_bottom_ll;          //选项按钮（state为0）
    @BindView(R.id.common_add_center_ll)
    LinearLayout common_add_center_ll;          //选项按钮（state为1）
    @BindView(R.id.work_feedback_submit_btn)
    Button submit_btn;                          //提交按钮
    /**
     * Read once when the activity object is created; it is empty if nothing is stored under
     * "token".
     */
    private String token = SPUtils.getString("token", "");
    private String ID = "";
    /**
     * Holds "0" or "1", set only by the two option rows, and sent as the state query parameter.
     */
    private String state  ="";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_return_audit;
    }

    /**
     * Returns null, so the request gets no separate parameters; everything it needs is in the
     * URL's query string.
     */
    protected String getParameter() {
        return null;
    }
    @Override
    protected void initView() {
        // Must run before any view field is touched, because the fields are null until binding.
        ButterKnife.bind(this);
        title_tv.setText("办公用品归还审核");
        //获取上个页面传过来的ID值
        Bundle bundle = getIntent().getExtras();
        // Expects the launching intent to carry extras with an "ID" string; that value becomes the
        // ID query parameter.
        ID = bundle.getString("ID");
        //绑定点击事件
        left_bar_ll.setOnClickListener(this);
        common_add_bottom_ll.setOnClickListener(this);
        common_add_center_ll.setOnClickListener(this);
        //默认选中底部选项
        imageView4.setImageResource(R.mipmap.select_after_icon);
        imageView3.setImageResource(R.mipmap.select_pre_icon);
        // This default agrees with the icons just set: select_after_icon marks the chosen row, so
        // the bottom row counts as selected and state is "0".
        state = "0";
        //默认显示备注
        common_add_title_tv.setText("备注");
        common_add_et.setHint("请输入备注...");
        // The star only marks the field as required; returnAudit is what actually enforces it.
        required_tv.setVisibility(View.VISIBLE);    //设置必填项标识星号可见
        submit_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();                   //返回按钮点击返回上个页面
                break;
            case R.id.common_add_bottom_ll:
                //重新设定底图片点选状态
                imageView4.setImageResource(R.mipmap.select_after_icon);
                imageView3.setImageResource(R.mipmap.select_pre_icon);
                state = "0";
                break;
            case R.id.common_add_center_ll:
                //重新设定中图片点选状态
                imageView3.setImageResource(R.mipmap.select_after_icon);
                imageView4.setImageResource(R.mipmap.select_pre_icon);
                state = "1";
                break;
            case R.id.work_feedback_submit_btn:
                //提交审核结果
                returnAudit();
                break;
        }
    }
    private void returnAudit() {        //申请归还审核方法
        // Only an exactly empty remark is rejected. A remark of two spaces passes and is sent
        // encoded as "++".
        if(!common_add_et.getText().toString().equals("")) {
            // Request code 1 is the value onResponse checks to recognise this submission's reply.
            netHelper.getOrPostRequest(
                    1,
                    returnAuditApprove(common_add_et.getText().toString()),
                    getParameter(),
                    null);
        }else {
            UIUtils.showToast("备注不能为空");           //提示备注为必填项，不能为空
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        // The superclass handler runs first for every reply; only request code 1 gets
        // screen-specific handling here.
        if (requestCode == 1) {
            if (response.getCode() == 200) {
                UIUtils.showToast(response.getDes());
                //申请归还审核提交成功,返回办公用品归还审核列表页面
                Intent intent = new Intent(this,OfficeSupReturnAuditListActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, an audit list already in the task is brought
                // forward and the activities above it, this one included, are finished, so no
                // second list is stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (response.getCode() == 103) {
                UIUtils.showToast(response.getDes());
                // Code 103 closes every activity held by ActivityCollector before opening login,
                // so Back cannot return to this screen.
                ActivityCollector.onDestroyAll();
                startActivity(LoginActivity.class);
                finish();
            } else {
                // Any other code shows the message and keeps the typed remark for a retry.
                UIUtils.showToast(response.getDes());
            }
        }
    }
    public String returnAuditApprove(String remark) {
        //对备注进行URL编码，避免其中的&、#等字符破坏请求参数
        String encodedRemark = remark;
        try {
            // Example: the remark "a&b c" becomes "a%26b+c", so its "&" cannot start a new
            // parameter.
            encodedRemark = URLEncoder.encode(remark, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedRemark = remark;
        }
        // Only the remark is encoded; token, ID and state go in as stored. Example: ID "12", state
        // "1" and remark "ok" give base?token=…&ID=12&state=1&remark=ok.
        String URL = HttpManager.get_BG_OfficeSup_ReturnAudit_approve
                + "?token=" + token
                + "&ID=" + ID
                + "&state=" + state
                + "&remark=" + encodedRemark;
        return URL;
    }
    @Override
    protected void onDestroy() {
        // Only defers to the superclass; this screen has nothing of its own to release.
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and other keys keep the superclass behaviour; Back takes no special path here.
        return super.onKeyDown(keyCode, event);
    }

}
