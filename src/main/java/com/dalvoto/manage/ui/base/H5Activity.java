/*
 * Activity that shows a web page in a ProgressWebView, taking the address and the bar title from
 * the intent extras "h5_url" and "h5_title"; the WebViewUtil wrapping the view is released in
 * onDestroy.
 */
package com.dalvoto.manage.ui.base;

import com.dalvoto.manage.R;
import com.dalvoto.manage.ui.widget.ProgressWebView;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.WebViewUtil;

public class H5Activity extends BaseActivity{


    private String url;
    private String title;
    private ProgressWebView webView;
    private WebViewUtil webViewUtil;

    @Override
    protected void initView() {
        if (getIntent()==null){
            UIUtils.showToast("未传参数");
            finish();
            return;
        }
        url = getIntent().getStringExtra("h5_url");
        title = getIntent().getStringExtra("h5_title");
        // Appending "" shows the text "null" when no title extra was given, instead of passing
        // null.
        actionBar.setTitle(title+"");
        webView = (ProgressWebView) viewHelper.getView(R.id.mWebView);
        webViewUtil = new WebViewUtil(webView);
        webView.loadUrl(url);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // May still be null if initView finished early, before the helper was created.
        if(webViewUtil != null){
            webViewUtil.onDestroy();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5;
    }
}
