/*
 * Second registration step: gathers company details and optional photos, then uploads them
 * together with the account data the user step passed in as intent extras. Tapping the first grid
 * cell opens the PopupWindows picker, whose buttons launch TestActivity for the album or the
 * camera. onActivityResult appends each returned original path to mAlbumFiles, the list handed to
 * ImagesAdapter, and refreshes the grid. The next-step button runs sumbtn, which validates the
 * four text fields and adds the stored token plus userName, mobilePhone and verifyCode. It then
 * sends everything with mAlbumFiles through netHelper, and a code-200 reply on request index 0
 * opens RegistSuccesfuk.
 */
package com.dalvoto.manage.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.SendCode;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.jaeger.library.StatusBarUtil;
import com.jph.takephoto.model.TImage;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class RegistCompanyActivity extends BaseActivity implements View.OnClickListener {

    private Button back_btn;

    private LinearLayout back_icon;

    private EditText legalPerson_et, addr_et, creditCode_et, companyName_et;

    private EditText ip_et;
    private Button nextstep_btn;

    private String rid = "";
    private int index = 0;

    private LoadingDialog dialog;
    /**
     * Picked image paths in pick order. The same list object is given to ImagesAdapter and to
     * upLoadImageToServer, and it is passed even when empty.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    private SendCode sr = new SendCode();
    private GridView images_gv;
    /**
     * Replaced, not merged, on every picker return; mAlbumFiles keeps the running total.
     */
    private ArrayList<TImage> images;//拍照或相册选择的图片
    private ImagesAdapter imagesAdapter;
    /**
     * Set by the first back press and cleared by a delayed task two seconds later; a second press
     * while it is true finishes the activity.
     */
    private boolean mIsExit = false;
    private String userName;
    private String mobilePhone;
    private CheckBox agree;

    @Override
    protected void initView() {
        // Needs the launching intent to carry extras, because getExtras() returns null otherwise
        // and these reads would throw. RegistUserActivity supplies userName, mobilePhone and
        // verifyCode.
        Intent intent = getIntent();
        userName = intent.getExtras().getString("userName");
        mobilePhone = intent.getExtras().getString("mobilePhone");
        back_icon = viewHelper.getView(R.id.left_bar_ll);
        back_icon.setOnClickListener(this);

        back_btn = viewHelper.getView(R.id.back_button);
        back_btn.setOnClickListener(this);

        nextstep_btn = viewHelper.getView(R.id.nextstep_button);
        nextstep_btn.setOnClickListener(this);

        companyName_et = viewHelper.getView(R.id.companyName_et);
        legalPerson_et = viewHelper.getView(R.id.legalPerson_et);
        addr_et = viewHelper.getView(R.id.addr_et);
        creditCode_et = viewHelper.getView(R.id.creditCode_et);
        agree = viewHelper.getView(R.id.checkBox);

        images_gv = viewHelper.getView(R.id.images_gv);
        imagesAdapter = new ImagesAdapter(this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Only position 0 reacts; taps on any other cell do nothing.
                if (arg2 == 0) {
                    new PopupWindows(RegistCompanyActivity.this, images_gv);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title-bar icon starts LoginActivity without finishing this screen, while
            // back_button just finishes it.
            case R.id.left_bar_ll:
                startActivity(LoginActivity.class);
                break;
            case R.id.back_button:
                finish();
                break;
            case R.id.nextstep_button:
                sumbtn();
                break;
        }
    }

    /**
     * Shows the registration agreement from the bundled asset in a dialog that back and outside
     * touches cannot cancel, so the inner button is the only way to close it.
     */
    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.xieyi, null, false);

        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .setCancelable(false)
                .create();
        Button button = (Button) view.findViewById(R.id.button);
        WebView webView = (WebView) view.findViewById(R.id.web_view);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        webView.loadUrl("file:///android_asset/registerAgreement.html");
        dialog.show();
    }

    /**
     * Full-screen popup with camera, album and cancel buttons. The constructor both builds and
     * shows it at the bottom of parent, so creating an instance is enough to display it, and each
     * button dismisses it after starting its action.
     */
    public class PopupWindows extends PopupWindow {
        public PopupWindows(Context context, View parent) {
            View view = View.inflate(context, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A non-null background together with setFocusable(true) lets the back key and touches
            // outside the content dismiss the popup.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);

            final Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    takePhoto();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });


        }

    }

    /**
     * Album pick: request code 1 with flags 1 to TestActivity; the result arrives in case 1 of
     * onActivityResult.
     */
    public void photo() {

        Intent openAlbumIntent = new Intent(this, TestActivity.class);
        openAlbumIntent.putExtra("flags", 1);
        startActivityForResult(openAlbumIntent, 1);

    }

    /**
     * Camera capture: request code 2 with flags 2; onActivityResult treats both codes the same
     * way.
     */
    public void takePhoto() {

        Intent openCameraIntent = new Intent(this, TestActivity.class);
        openCameraIntent.putExtra("flags", 2);
        startActivityForResult(openCameraIntent, 2);

    }


    /**
     * Appends userName unencoded as the loginName query parameter.
     */
    protected String getUrl1(String userName) {
        return HttpManager.judgeIsRegisterCompany + "?loginName=" + userName;
    }

    protected String getUrl(String phoneNumber) {
        return HttpManager.sendCode_URL + "?phone=" + phoneNumber;
    }

    /**
     * Reads trimmed text from the four fields and checks them in the order credit code, address,
     * legal person, company name. The first empty one shows a toast and stops, so with every field
     * blank only the credit-code prompt appears.
     */
    private void sumbtn() {
        String companyName = companyName_et.getText().toString().trim();
        String legalPerson = legalPerson_et.getText().toString().trim();
        String addr = addr_et.getText().toString().trim();
        String creditCode = creditCode_et.getText().toString().trim();

        if (TextUtils.isEmpty(creditCode)) {
            UIUtils.showToast("请输入信用号");
            return;
        }

        if (TextUtils.isEmpty(addr)) {
            UIUtils.showToast("请输入公司地址");
            return;
        }
        if (TextUtils.isEmpty(legalPerson)) {
            UIUtils.showToast("公司法人");
            return;
        }
        if (TextUtils.isEmpty(companyName)) {
            UIUtils.showToast("公司名称");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Falls back to an empty token when none is stored.
        params.put("token", SPUtils.getString("token", ""));
        params.put("userName", userName);
        params.put("mobilePhone", mobilePhone);
        // verifyCode is not kept in a field; it is read again from the launching intent's extras.
        params.put("verifyCode", getIntent().getExtras().getString("verifyCode"));
        params.put("companyName", companyName);
        params.put("addr", addr);
        params.put("legalPerson", legalPerson);
        params.put("creditCode", creditCode);

        // Sends the text params and every path in mAlbumFiles in one call to HttpManager.Register.
        netHelper.upLoadImageToServer(HttpManager.Register, params, mAlbumFiles);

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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                // The adapter is refreshed only when something new arrived, but the grid height is
                // recomputed either way.
                if (images.size() > 0) {
                    imagesAdapter.notifyDataSetChanged();
                }
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
            case 2:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if (images.size() > 0) {
                    imagesAdapter.notifyDataSetChanged();
                }
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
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
                // Handler() binds to the current thread's looper, so the reset runs on the UI
                // thread after 2000 ms.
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
        return R.layout.activity_registcompany;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
}
