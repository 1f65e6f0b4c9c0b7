/*
 * Shows a Word document in a WebView. initView binds the views and reads the document address from
 * the launching Intent. It sets a fixed title, makes the left bar close the screen, and loads the
 * address with JavaScript and wide-viewport layout turned on.
 */
package com.dalvoto.manage.ui.activity.oa.document;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.ui.base.BaseActivity;

public class WordDocumentViewActivity extends BaseActivity implements View.OnClickListener{
	@BindView(R.id.left_bar_ll)
	LinearLayout left_bar_ll;
	@BindView(R.id.right_bar_ll)
	LinearLayout right_bar_ll;
	@BindView(R.id.button_menu)
	ImageView button_menu;
	@BindView(R.id.title_tv)
	TextView title_tv;
	@BindView(R.id.wv_office)
	WebView wv_office;
	private String wordUrl = "";
	@Override
	protected void initView() {
		ButterKnife.bind(this);
		// The launching Intent must carry extras with a "wordUrl" string. If the key is absent,
		// getString returns null.
		wordUrl = getIntent().getExtras().getString("wordUrl");
		title_tv.setText("公文发文0000详情");
		left_bar_ll.setOnClickListener(this);
		wv_office.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading each clicked link in this same view and returning true keeps navigation
				// inside the WebView instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
			});
		wv_office.getSettings().setJavaScriptEnabled(true);
		// Wide-viewport mode makes the page use its own viewport width, which suits a document
		// laid out wider than the screen.
		wv_office.getSettings().setUseWideViewPort(true);
		wv_office.loadUrl(wordUrl);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_word_document_view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.left_bar_ll://返回
				this.finish();
				break;
		}
	}
}
