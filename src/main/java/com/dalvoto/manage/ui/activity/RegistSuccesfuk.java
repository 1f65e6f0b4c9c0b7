/*
 * Confirmation screen shown after company registration. The title-bar icon and the next-step
 * button both start LoginActivity, and the back key needs two presses within two seconds to
 * finish.
 */
package com.dalvoto.manage.ui.activity;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalvoto.manage.R;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.SendCode;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.UIUtils;
import com.jaeger.library.StatusBarUtil;

import okhttp3.Call;

public class RegistSuccesfuk extends BaseActivity implements View.OnClickListener {

    private LinearLayout back_icon;
    private Button nextstep_btn, back_btn;

    private EditText ip_et;

    private String rid = "";
    private int index = 0;

    private LoadingDialog dialog;

    private SendCode sr = new SendCode();
    /**
     * True only during the two seconds after a first back press.
     */
    private boolean mIsExit = false;


    @Override
    protected void initView() {
        back_icon = viewHelper.getView(R.id.left_bar_ll);
        back_icon.setOnClickListener(this);

        nextstep_btn = viewHelper.getView(R.id.nextstep_button);
        nextstep_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                startActivity(LoginActivity.class);
                break;
            case R.id.nextstep_button:
                startActivity(LoginActivity.class);
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int index) {
        super.onResponse(response, index);

        switch (index) {
            case 0:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    startActivity(RegistSuccesfuk.class);
                } else if (response.getCode() == 100) {
                    UIUtils.showToast(response.getDes());
                } else {
                    UIUtils.showToast(response.getDes());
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
        return R.layout.activity_registsucess;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
}
