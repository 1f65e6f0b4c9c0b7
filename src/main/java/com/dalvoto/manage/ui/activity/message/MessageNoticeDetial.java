/*
 * Shows one notice: its title, author, creation time and HTML body, plus a button to its
 * attachments when it has any. getData requests the notice detail as code 1, using the id from the
 * launching intent. onResponse stores the parsed NoticeMessage and calls initData, which fills the
 * views and, when the notice's isConsult flag is "0", sends a second request as code 2 to update
 * the consult status. The notice is fetched from initView and again on each onResume, and code 103
 * from either request sends the user to login.
 */
package com.dalvoto.manage.ui.activity.message;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.message.NoticeMessage;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.LookAttachListActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.Call;

public class MessageNoticeDetial extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView bar_right_tv;
    private WebView webView;
    private TextView notice_title;
    private TextView notice_user;
    private TextView notice_time;
    private TextView notice_text;
    private TextView attach_tv;
    private LinearLayout attach_ll;
    private LinearLayout title_radio_bg_ll;
    private RecyclerView list_recycler;
    private BaseQuickAdapter detailAdapter;
    /**
     * Set from the intent extra "id" in initView and used by both getUrl and getUrl2.
     */
    private String noticeID = "";
    /**
     * Null until the first successful detail response; initData returns early while it is null.
     */
    private NoticeMessage noticeMessage = null;
    private int index = 0;
    /**
     * Read once when the activity object is created, so a token saved later is not seen by this
     * instance.
     */
    private String token = SPUtils.getString("token", "");

    @Override
    protected void initView() {
        attach_ll = viewHelper.getView(R.id.plan_detail_attach_ll);
        attach_tv = viewHelper.getView(R.id.plan_detail_attach_tv);
        attach_tv.setOnClickListener(this);
        TextView tvTitle = viewHelper.getView(R.id.title_tv);
        tvTitle.setText("公告详情");
        title_radio_bg_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        bar_right_tv = viewHelper.getView(R.id.bar_right_tv);
        // Only the label is set here; initData makes the button visible and clickable once it
        // finds a non-empty attachment id.
        bar_right_tv.setText("查看附件");
        title_radio_bg_ll.setVisibility(View.GONE);
        left_bar_ll.setOnClickListener(this);
        // The launching intent must carry extras; if "id" is missing, noticeID becomes null and
        // string concatenation writes it into the URLs as the text null.
        noticeID = getIntent().getExtras().getString("id");
        notice_title = viewHelper.getView(R.id.title_ll);
        notice_title.setText("标题:");
        notice_user = viewHelper.getView(R.id.notice_user_lv);
        notice_time = viewHelper.getView(R.id.notice_time_lv);
        webView = viewHelper.getView(R.id.web_view1);

        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);//支持javascript
        // Setting any WebViewClient keeps links opened inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient() {
        });
        getData();
    }

    public void initData() {
        if (noticeMessage == null) return;
        // getAttachId, and further down getIsConsult, must be non-null, since equals is called on
        // them.
        if (!noticeMessage.getAttachId().equals("")) {
            bar_right_tv.setVisibility(View.VISIBLE);
            bar_right_tv.setOnClickListener(this);
        }
        notice_title.setTextColor(getResources().getColor(R.color.black));
        // Sizes are in sp, so they scale with the user's font setting.
        notice_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        notice_user.setTextColor(getResources().getColor(R.color.black));
        notice_time.setTextColor(getResources().getColor(R.color.black));
        notice_title.setText(noticeMessage.getNoticeTitle());
        notice_user.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        notice_user.setText(noticeMessage.getEmployeeName());
        notice_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        notice_time.setText(noticeMessage.getCreateTime());
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // With a null base URL, the notice HTML string is loaded directly as UTF-8 text, and
        // relative links in it have no base to resolve against.
        webView.loadDataWithBaseURL(null, noticeMessage.getNoticeContent(), "text/html", "UTF-8", null);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The second call overrides the first, so the WebView ends up on a software layer.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // 0 is fully transparent ARGB, which lets the layout background show through the page.
        webView.setBackgroundColor(0);

            // Because onResume refetches the notice, this update is sent on every load that still
            // reports "0".
            if (noticeMessage.getIsConsult().equals("0")) {
                netHelper.getOrPostRequest(2, getUrl2(), getParameter(), null);
            }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_detial;
    }

    protected String getParameter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.bar_right_tv:
                lookAttach();
                break;
        }
    }


    private void lookAttach() {
        Bundle bundle = new Bundle();
        // This is reachable only after initData has made the button clickable, so noticeMessage is
        // already set here.
        bundle.putString("attachId", noticeMessage.getAttachId());
        bundle.putString("title", noticeMessage.getNoticeTitle());
        startActivity(LookAttachListActivity.class, bundle);
    }

    public void getData() {
        if (!netHelper.checkUrl(getUrl())) return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }


    protected String getUrl() {
        return HttpManager.GET_Notice_Detail + "?token=" + token + "&noticeID=" + noticeID;
    }

    /**
     * 更新查阅状态
     */
    protected String getUrl2() {
        return HttpManager.updateConsult + "?token=" + token + "&FKID=" + noticeID;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        // Unlike the two list screens, this screen runs the base handler first for every response.
        super.onResponse(response, requestCode);
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    noticeMessage = response.getDataBean(NoticeMessage.class);
                    initData();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast("身份过期，请重新登录");
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                }
                break;
            case 2:
                // A successful consult update needs no change to the views.
                if (response.getCode() == 200) {
                } else if (response.getCode() == 103) {
                    UIUtils.showToast("身份过期，请重新登录");
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // Refetches on each return to the screen, so the title, body and attachment button reflect
        // the server's current state.
        super.onResume();
        getData();
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped, emptied and destroyed before the base class finishes its own
        // teardown.
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
    }
}
