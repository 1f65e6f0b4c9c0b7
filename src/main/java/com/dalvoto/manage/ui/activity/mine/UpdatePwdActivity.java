/*
 * Password-change screen that checks three input fields and posts the change to the server.
 * initView looks up the inputs and title bar and wires the submit button. onClick validates and
 * sends a request tagged id 1 while showing a loading dialog. The response callback from
 * BaseActivity dismisses that dialog. On code 200 or 103 it closes every collected activity and
 * opens the login screen; on any other code it only shows the server's message.
 */
package com.dalvoto.manage.ui.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import okhttp3.Call;

/*修改密码*/
public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout right_bar_ll;
    private LinearLayout left_bar_ll;
    private LinearLayout bottom_bar_ll;
    private EditText oldPwd_et;
    private EditText newPwd_et;
    private EditText newPwd_et_result;

    /**
     * Created once in initView and shown only while a request is in flight. Both onResponse and
     * onError dismiss it.
     */
    private LoadingDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pwd;
    }

    @Override
    protected void initView() {
        // The dialog is built before any click can occur, so onClick and the callbacks can call it
        // without a null check.
        dialog = new LoadingDialog(this).setMessage("正在处理");
        /*标题*/
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("修改密码");
        /*返回按钮*/
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        bottom_bar_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        bottom_bar_ll.setVisibility(View.GONE);
        oldPwd_et = viewHelper.getView(R.id.old_pwd_et);
        newPwd_et = viewHelper.getView(R.id.new_pwd_et);
        newPwd_et_result = viewHelper.getView(R.id.new_pwd_et_result);
        // The submit button is wired through viewHelper by id. No field keeps a reference to it.
        viewHelper.setOnClickListener(R.id.update_sub_btn, this);
    }


    /**
     * Enables the swipe-back gesture that BaseActivity offers, which gives a second way besides
     * the left bar to leave the screen.
     */
    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.update_sub_btn:
                // Trimming means input made only of spaces counts as empty for the checks below.
                // It also strips leading and trailing spaces from the password that is sent.
                String oldPwd = oldPwd_et.getText().toString().trim();
                String newPwd = newPwd_et.getText().toString().trim();
                String newPwdNext = newPwd_et_result.getText().toString().trim();
                // Checks run in field order and stop at the first empty one, so only one toast
                // shows. With all three fields blank, the user sees only the old-password prompt.
                if (TextUtils.isEmpty(oldPwd)) {
                    UIUtils.showToast("请输入原密码");
                    return;
                }
                if (TextUtils.isEmpty(newPwd)) {
                    UIUtils.showToast("请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(newPwdNext)) {
                    UIUtils.showToast("请再次输入新密码");
                    return;
                }
                // The match is tested only after all three fields are non-empty. The old password
                // is never compared with the new one here.
                if (newPwd.equals(newPwdNext)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("token", SPUtils.getString("token", ""));
                    map.put("oldPwd", oldPwd);
                    map.put("newPwd", newPwd);
                    // Request id 1 is passed back as the id argument of onResponse and onError.
                    // The dialog is shown right after the call is issued.
                    netHelper.postRequest(1, HttpManager.UPDATEPWD_URL, map, null);
                    dialog.show();
                } else {
                    UIUtils.showToast("两次密码不一致");
                }
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        super.onResponse(response, id);
        dialog.dismiss();
        // Codes 200 and 103 take identical steps and differ only in the message the server
        // supplies.
        if (response.getCode() == 200) {
            UIUtils.showToast(response.getDes());
            // Closes every activity held by ActivityCollector first, then this one, and then
            // starts LoginActivity, so login is left as the only screen.
            ActivityCollector.onDestroyAll();
            finish();
            UIUtils.startActivity(new Intent(UpdatePwdActivity.this, LoginActivity.class));
        } else if (response.getCode() == 103) {
            UIUtils.showToast(response.getDes());
            ActivityCollector.onDestroyAll();
            finish();
            UIUtils.startActivity(new Intent(UpdatePwdActivity.this, LoginActivity.class));
        } else {
            // Any other code keeps the user on this screen with the inputs intact so they can
            // correct and resubmit.
            UIUtils.showToast(response.getDes());
        }
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        // Only the dialog is dismissed here. Any message for the failure is left to BaseActivity's
        // onError.
        super.onError(call, e, id);
        dialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
