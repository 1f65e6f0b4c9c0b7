/*
 * Password-reset screen driven by three server requests that are told apart by request code.
 * Tapping the verify text first checks that the phone number and login name belong to a registered
 * account (code 3). On success it asks the server to send a verification code (code 2), keeps the
 * returned result in sr and starts a 60-second countdown on the button. Submitting checks that the
 * fields are filled, that both passwords match and that the typed code equals the kept result, and
 * only then posts the new password (code 1). On success the password is saved in SPUtils and a
 * dialog leads to LoginActivity.
 */
package com.dalvoto.manage.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.SendCode;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.CountDownTimerUtils;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.jaeger.library.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 描述：忘记密码
 */
public class FindUserPwdActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back_icon, ver_ll;//返回键
    private Button lost_btn;/*保存*/
    private EditText password_et, rpassword_et;/*密码*/
    private EditText verify_et;/*验证码*/
    private EditText name_et;//登录名
    private EditText phone_et, ip_et;/*手机号*/
    private TextView getVerify_bt;
    private String rid = "";
    private LoadingDialog dialog;
    private int index = 0;
    /**
     * Set from a successful code-2 reply and replaced when reading that reply fails. sumbtn
     * compares the typed code against it.
     */
    private SendCode sr = new SendCode();


    @Override
    protected void initView() {
        // 返回
        back_icon = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        back_icon.setOnClickListener(this);
        // 保存
        lost_btn = (Button) viewHelper.getView(R.id.lost_btn);
        lost_btn.setOnClickListener(this);
        // 要找回密码的
        name_et = viewHelper.getView(R.id.name_et);
        phone_et = viewHelper.getView(R.id.phone_et);
        verify_et = viewHelper.getView(R.id.verify_et);
        password_et = viewHelper.getView(R.id.password_et);
        rpassword_et = viewHelper.getView(R.id.rpassword_et);
        //获取验证码
        getVerify_bt = viewHelper.getView(R.id.textView7);
        // The textView7 click goes to Verify and not to getVerify, so the registration check
        // always runs before a code is requested.
        getVerify_bt.setOnClickListener(this);
        ver_ll = viewHelper.getView(R.id.ver_ll);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.findpwd;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the back bar finishes the screen, lost_btn submits, and textView7
        // starts the registration check.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.lost_btn:
                sumbtn();
                break;
            case R.id.textView7:
                Verify();
                break;
            default:
                break;
        }
    }

    /*判断是否注册*/
    private void Verify() {
        String phone = phone_et.getText().toString().trim();
        String name = name_et.getText().toString().trim();
        // Checks the name first and then the phone, so only the first missing field is reported.
        // Both values travel in the URL, and no parameter map is passed.
        if (TextUtils.isEmpty(name)) {
            UIUtils.showToast("请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            UIUtils.showToast("请输入手机号");
            return;
        }
        netHelper.getOrPostRequest(3, getUrl1(phone, name), null, null);
    }

    // 获取验证码
    private void getVerify() {
        // Reached only after a code-3 success. It reads the phone field again, so any edit made
        // while the check was in flight is the number that receives the code.
        String phone = phone_et.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            UIUtils.showToast("请输入手机号");
            return;
        }
        netHelper.getOrPostRequest(2, getUrl(phone), null, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    // 判断是已注册的手机号
    protected String getUrl1(String phone, String loginName) {
        // Uri.encode escapes each value, so a space or '&' in the login name cannot break the
        // query. For example, name "a b" becomes loginName=a%20b.
        String url = HttpManager.judgeIsRegister + "?" +
                "phone=" + Uri.encode(phone) +
                "&loginName=" + Uri.encode(loginName);
        return url;
    }

    protected String getUrl(String phone) {
        // Builds the send-code URL with the phone number as its only query parameter, escaped the
        // same way.
        String url = HttpManager.sendCode_URL + "?" +
                "phone=" + Uri.encode(phone);
        return url;
    }

    /*找回*/
    private void sumbtn() {
        String name = name_et.getText().toString().trim();
        String password = password_et.getText().toString().trim();
        String rpassword = rpassword_et.getText().toString().trim();
        String verify = verify_et.getText().toString().trim();
        String phone = phone_et.getText().toString().trim();
        // Checks the name, new password, phone and code in that order and stops at the first empty
        // one. The name is saved to SPUtils as soon as it is non-empty, even if a later check
        // fails.
        if (TextUtils.isEmpty(name)) {
            UIUtils.showToast("请输入用户名");
            return;
        } else {
            SPUtils.saveString("loginName", name);
        }
        if (TextUtils.isEmpty(password)) {
            UIUtils.showToast("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            UIUtils.showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(verify)) {
            UIUtils.showToast("请输入验证码");
            return;
        }
        // If the passwords differ, both password fields are cleared. If the passwords match but
        // the code is wrong, only the code field is cleared.
        if (rpassword.equals(password)) {
            // The typed code is checked against the kept result before any request is sent. Only
            // the login name, new password and code are posted.
            if (verify.equals(sr.getResult())) {
                Map<String, String> map = new HashMap<>();
                map.put("loginName", name);
                map.put("passWord", password);
                map.put("verifyCode", verify);
                netHelper.postRequest(1, HttpManager.forget_URL, map, null);
            } else {
                UIUtils.showToast("验证码错误");
                verify_et.setText("");
            }
        } else {
            UIUtils.showToast("两次输入的密码不相等");
            password_et.setText("");
            rpassword_et.setText("");
        }


    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);

        // requestCode tells which of the three requests this reply answers.
        switch (requestCode) {
            case 3:
                // A 200 reply chains straight into the code request. Code 100 shows the server's
                // description, and any other code shows a fixed mismatch message.
                if (response.getCode() == 200) {
                    getVerify();
                } else if (response.getCode() == 100) {
                    UIUtils.showToast(response.getDes());
                } else {
                    UIUtils.showToast("该手机号未注册账号或手机号与用户名不匹配");
                }
                break;
            case 2:
                try {
                    // This reply is read through its "retCode" string field instead of getCode().
                    if (response.getString("retCode").equals("200")) {
                        UIUtils.showToast("获取验证码成功");
                        //开始计时
                        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(getVerify_bt, ver_ll, 60000, 1000);
                        mCountDownTimerUtils.start();
                        // This result is what sumbtn later matches the typed code against.
                        sr.setResult(response.getString("result"));
                    } else {
                        // Every non-200 reply goes to isNotTwohundred first. Code 103 also calls
                        // ActivityCollector.onDestroyAll, opens LoginActivity and finishes this
                        // screen.
                        isNotTwohundred(response);
                        if (response.getCode() == 103) {
                            UIUtils.showToast("身份过期，请重新登录");
                            ActivityCollector.onDestroyAll();
                            startActivity(new Intent(FindUserPwdActivity.this, LoginActivity.class));
                            finish();
                        }

                    }
                } catch (Exception e) {
                    // 响应解析失败时提示
                    sr.setResult("");
                    // Any exception while reading the reply, such as a missing field, lands here.
                    // The kept result is replaced, so a code from an earlier request no longer
                    // matches.
                    UIUtils.showToast("获取验证码失败");
                }
                break;
            case 1:
                if (response.getCode() == 200) {
                    // The new password is read again from the field, which still holds the
                    // submitted value unless it was edited in the meantime.
                    SPUtils.saveString("passWord", password_et.getText().toString().trim());
                    AlertDialog.Builder normalDialog =
                            new AlertDialog.Builder(FindUserPwdActivity.this);
                    normalDialog.setTitle("提示");
                    normalDialog.setMessage("密码修改成功");
                    normalDialog.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // startActivity(Class) is not an Activity method, so this call
                                    // comes from the BaseActivity side and opens LoginActivity
                                    // when the user confirms.
                                    startActivity(LoginActivity.class);
                                }
                            });
                    // 显示
                    normalDialog.show();
                } else if (response.getCode() == 100) {
                    // Code 100 and every other failure code both show the server's description.
                    UIUtils.showToast(response.getDes());
                } else {
                    UIUtils.showToast(response.getDes());
                }
                break;
            default:

                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Returning false turns off the swipe-back gesture for this screen.
        return false;
    }

    @Override
    protected void setStatusBarColor() {
        // Replaces the base status-bar colouring with a transparent bar.
        StatusBarUtil.setTransparent(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private boolean mIsExit = false;
}
