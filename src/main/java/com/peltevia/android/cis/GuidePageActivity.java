/*
 * Base for the guide screens. Each subclass fixes an asset file name in its no-arg constructor,
 * and onCreate loads that file into a WebView with zoom enabled. The back button finishes the
 * activity.
 */
package com.peltevia.android.cis;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

/**
 * 展会指南的说明页：返回按钮和一个显示 assets 中页面的 WebView
 */
public abstract class GuidePageActivity extends Activity implements View.OnClickListener {

	private WebView webView;

	/* assets 中的页面文件名 */
	private final String page;

	protected GuidePageActivity(String page) {
		this.page = page;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_page);

		findViewById(R.id.guidePageBtnBack).setOnClickListener(this);

		webView = (WebView) findViewById(R.id.guidePageWebView);
		webView.loadUrl("file:///android_asset/" + page);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guidePageBtnBack:
			this.finish();
			break;
		}
	}

}
