/*
 * First registration step: collects user name, phone and SMS code, checks the code on the device,
 * and hands the data to RegistCompanyActivity. Getting a code chains two requests: getVerify sends
 * request 3 to check the name, and when its retCode is "200" onResponse calls verify, which
 * records the phone in codePhone and sends request 2. On success request 2 stores the returned
 * result in sr and starts the resend countdown. sumbtn later compares the typed code and phone
 * against these two values, and the next-step button runs it only while the agreement box is
 * checked.
 */
package com.dalvoto.manage.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import okhttp3.Call;

public class RegistUserActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout back_icon;
    private Button nextstep_btn, back_btn;

    private EditText ip_et, verify_et, phone_et, name_et;

    private String rid = "";
    private int index = 0;

    private LoadingDialog dialog;

    private TextView getVerify_bt;

    private LinearLayout ver_ll;
    /**
     * Holds the code returned by request 2, or null while none is valid.
     */
    private SendCode sr = new SendCode();
    /**
     * Phone number the last code request was sent for; sumbtn requires the typed phone to equal
     * it.
     */
    private String codePhone;
    private boolean mIsExit = false;
    private CheckBox agree;
    private TextView xieyi_tv;


    @Override
    protected void initView() {
        back_icon = viewHelper.getView(R.id.left_bar_ll);
        back_icon.setOnClickListener(this);

        back_btn = viewHelper.getView(R.id.back_button);
        back_btn.setOnClickListener(this);

        nextstep_btn = viewHelper.getView(R.id.nextstep_button);
        nextstep_btn.setOnClickListener(this);

        name_et = viewHelper.getView(R.id.name_et);
        phone_et = viewHelper.getView(R.id.phone_et);
        verify_et = viewHelper.getView(R.id.verify_et);
        // textView7 is the get-code control; CountDownTimerUtils receives it together with ver_ll.
        getVerify_bt = viewHelper.getView(R.id.textView7);
        getVerify_bt.setOnClickListener(this);
        ver_ll = viewHelper.getView(R.id.ver_ll);

        agree = viewHelper.getView(R.id.checkBox);
        xieyi_tv = viewHelper.getView(R.id.xieyi_tv);
        xieyi_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.back_button:
                finish();
                break;
            case R.id.nextstep_button:
                // Without the agreement checked, sumbtn never runs and only a toast is shown.
                if (agree.isChecked()) {
                    sumbtn();
                } else {
                    UIUtils.showToast("请阅读并同意注册服务协议");
                }

                break;
            case R.id.textView7:
                getVerify();
                break;
            case R.id.xieyi_tv:
                showDialog();
                break;

        }
    }

    /**
     * Opens the agreement as a separate activity rather than a dialog.
     */
    private void showDialog() {
        startActivity(ActivityAboutRegist.class);
    }


    private void verify() {
        String phoneNumber = phone_et.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            UIUtils.showToast("请输入手机号");
            return;
        } else {


            codePhone = phoneNumber;
            // Clears any earlier code before the new request, so while it is pending or after it
            // fails no typed code can match, since s.equals(null) is false.
            sr.setResult(null);
            netHelper.getOrPostRequest(2, getUrl(phoneNumber), null, null);

        }
    }

    private void getVerify() {
        String loginName = name_et.getText().toString().trim();
        if (TextUtils.isEmpty(loginName)) {
            UIUtils.showToast("请输入用户名");
            return;
        } else {
            // Request id 3 routes the reply to case 3 of onResponse, which continues to verify
            // only when the name is free.
            netHelper.getOrPostRequest(3, getUrl1(loginName), null, null);

        }
    }

    protected String getUrl1(String userName) {
        // Uri.encode escapes the value, so "a b" is sent as "a%20b".
        return HttpManager.judgeIsRegisterCompany + "?loginName=" + Uri.encode(userName);
    }

    protected String getUrl(String phoneNumber) {
        // A leading "+" in the phone is sent as "%2B".
        return HttpManager.sendCode_URL + "?phone=" + Uri.encode(phoneNumber);
    }

    private void sumbtn() {
        // Checks name, phone and code in that order and stops at the first empty one.
        String userName = name_et.getText().toString().trim();
        String s = verify_et.getText().toString().trim();
        String mobilePhone = phone_et.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            UIUtils.showToast("请输入用户名");
            return;
        } else {
            // The name is saved to SPUtils as loginName as soon as it is non-empty, even if a
            // later check fails.
            SPUtils.saveString("loginName", userName);

        }
        if (TextUtils.isEmpty(mobilePhone)) {
            UIUtils.showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(s)) {
            UIUtils.showToast("请输入验证码");
            return;
        }

        // Both must hold: the typed code equals the server result and the phone is the one the
        // code was requested for. Example: a code requested for phone A, then the field changed to
        // phone B, gives the wrong-code toast and clears the code field even when the digits are
        // right.
        if (s.equals(sr.getResult()) && mobilePhone.equals(codePhone)) {
            Bundle bundle = new Bundle();
            bundle.putString("userName", userName);
            bundle.putString("mobilePhone", mobilePhone);
            bundle.putString("verifyCode", s);
            startActivity(RegistCompanyActivity.class, bundle);

        } else {
            UIUtils.showToast("验证码错误");
            verify_et.setText("");
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int index) {
        super.onResponse(response, index);

        switch (index) {
            case 1:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 100) {
                    UIUtils.showToast(response.getDes());
                } else {
                    UIUtils.showToast(response.getDes());
                }
                break;
            case 3:
                try {
                    if (response.getString("retCode").equals("200")) {
                        // 用户名可用，继续获取验证码
                        verify();
                    } else {
                        // Code 110 shows the name-taken toast. Any other code runs isNotTwohundred
                        // first, and 103 additionally closes every collected activity and returns
                        // to LoginActivity.
                        if (response.getCode() == 110) {
                            UIUtils.showToast("该用户名已被注册");
                        } else {
                            isNotTwohundred(response);
                            if (response.getCode() == 103) {
                                UIUtils.showToast("身份过期，请重新登录");
                                ActivityCollector.onDestroyAll();
                                Intent intent = new Intent(RegistUserActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }

                    }
                } catch (Exception e) {
                    // ignored
                }
                break;
            case 2:
                try {
                    if (response.getString("retCode").equals("200")) {
                        UIUtils.showToast("获取验证码成功");
                        // Starts a 60-second countdown ticking every second on the get-code
                        // control and ver_ll, and saves the code for sumbtn to compare.
                        new CountDownTimerUtils(getVerify_bt, ver_ll, 60000, 1000).start();
                        sr.setResult(response.getString("result"));
                    } else {
                        isNotTwohundred(response);
                        if (response.getCode() == 103) {
                            UIUtils.showToast("身份过期，请重新登录");
                            ActivityCollector.onDestroyAll();
                            Intent intent = new Intent(RegistUserActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                } catch (Exception e) {
                    // ignored
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int index) {
        super.onError(call, e, index);
    }

    @Override
    protected void setStatusBarColor() {
        StatusBarUtil.setTransparent(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsExit) {
                finish();
            } else {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mIsExit = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsExit = false;
                    }
                }, 2000);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
}
