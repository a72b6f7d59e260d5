package com.peltevia.android.cis;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

/**
 * 展会指南：系统操作指南
 */
public class AppManualActivity extends Activity implements View.OnClickListener {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_page);

		findViewById(R.id.guidePageBtnBack).setOnClickListener(this);

		webView = (WebView) findViewById(R.id.guidePageWebView);
		webView.loadUrl("file:///android_asset/app-manual.html");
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
