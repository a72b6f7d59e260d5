/*
 * Shows one activity's web page: onCreate reads the "URL" extra from the starting Intent and loads
 * it into the WebView, and the back button finishes the activity.
 */
package com.peltevia.android.cis;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

/**
 * 活动详情：以WebView打开活动列表传来的"URL"页面
 */
public class ActivitiesDetailActivity extends Activity implements View.OnClickListener {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activities_detail);

		findViewById(R.id.activitiesDetailBtnBack).setOnClickListener(this);

		webView = (WebView) findViewById(R.id.activitiesDetailWebView);
		String url = getIntent().getStringExtra("URL");
		// Without a "URL" extra nothing is loaded and the WebView stays blank.
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activitiesDetailBtnBack:
			this.finish();
			break;
		}
	}

}
