package com.dalvoto.manage.util;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Sets a web view up for the app's pages (scripts, links open in place) and releases it. */
public class WebViewUtil {

    private final WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewUtil(WebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    public void onDestroy() {
        webView.stopLoading();
        webView.destroy();
    }
}
