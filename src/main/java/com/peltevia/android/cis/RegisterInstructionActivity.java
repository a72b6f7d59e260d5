/*
 * Shows the registration terms from a bundled HTML asset in a zoomable WebView and opens
 * RegisterActivity when the user accepts; Back and Reject both just close the screen.
 */
package com.peltevia.android.cis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

public class RegisterInstructionActivity extends Activity implements View.OnClickListener {

	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_instruction);
		
		findViewById(R.id.registerInstructionBtnBack).setOnClickListener(this);
		findViewById(R.id.registerInstructionBtnReject).setOnClickListener(this);
		findViewById(R.id.registerInstructionBtnAccept).setOnClickListener(this);
		
		webView = (WebView) findViewById(R.id.registerInstructionWebView);
		webView.loadUrl("file:///android_asset/register-instruction.html");
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.registerInstructionBtnBack:
		case R.id.registerInstructionBtnReject:
			this.finish();
			break;
		case R.id.registerInstructionBtnAccept:
			// Accept starts the form without finishing this screen, so leaving the form shows the
			// terms again.
			Intent intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;
		}
	}

}
