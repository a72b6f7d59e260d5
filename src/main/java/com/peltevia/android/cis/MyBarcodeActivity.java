/*
 * Shows the logged-in user's contact details and a QR code of their vCard. initData reads
 * IApplication.instance.mUser, fills the text fields from the user's visitor or exhibitor record,
 * formats that record with CisBizHelper.formatVCard and renders it with Util.createQrCode. With no
 * user, or neither record, nothing is filled and no code is shown. onPause finishes the activity,
 * so leaving the screen discards it.
 */
package com.peltevia.android.cis;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltevia.android.cis.model.CisUser;
import com.peltevia.android.cis.util.CisBizHelper;
import com.peltevia.android.cis.util.Util;

/**
 * 我的二维码
 *
 */
public class MyBarcodeActivity extends Activity implements View.OnClickListener {

	private ImageView mImg;
	private TextView mTxtName;
	private TextView mTxtCompany;
	private TextView mTxtPhone;
	private TextView mTxtEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_barcode);

		findViewById(R.id.myBarcodeBtnBack).setOnClickListener(this);
		mImg = (ImageView) findViewById(R.id.myBarcodeImg);
		mTxtName = (TextView) findViewById(R.id.myBarcodeTxtName);
		mTxtCompany = (TextView) findViewById(R.id.myBarcodeTxtCompany);
		mTxtPhone = (TextView) findViewById(R.id.myBarcodeTxtPhone);
		mTxtEmail = (TextView) findViewById(R.id.myBarcodeTxtEmail);

		initData();

	}

	private void initData() {
		final CisUser user = IApplication.instance.mUser;
		if (user != null) {
			String vcard = null;
			// The visitor record wins when both are present; an exhibitor fills only the name and
			// phone.
			if (user.getVisitor() != null) {
				if (Util.isNotBlank(user.getVisitor().getName())) {
					mTxtName.setText(user.getVisitor().getName());
				}
				if (Util.isNotBlank(user.getVisitor().getCompany())) {
					mTxtCompany.setText(user.getVisitor().getCompany());
				}
				if (Util.isNotBlank(user.getVisitor().getPhone())) {
					mTxtPhone.setText(user.getVisitor().getPhone());
				}
				if (Util.isNotBlank(user.getVisitor().getEmail())) {
					mTxtEmail.setText(user.getVisitor().getEmail());
				}

				vcard = CisBizHelper.formatVCard(user.getVisitor());
			} else if (user.getExhibitor() != null) {
				if (Util.isNotBlank(user.getExhibitor().getName())) {
					mTxtName.setText(user.getExhibitor().getName());
				}
				if (Util.isNotBlank(user.getExhibitor().getPhone())) {
					mTxtPhone.setText(user.getExhibitor().getPhone());
				}
				vcard = CisBizHelper.formatVCard(user.getExhibitor());
			}

			// The image is made visible only after a successful render. If rendering throws, a
			// toast is shown and the image stays as laid out.
			if (vcard != null) {
				try {
					Bitmap bt = Util.createQrCode(vcard);
					mImg.setImageBitmap(bt);
					mImg.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					Toast.makeText(this, "获取二维码失败", Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.myBarcodeBtnBack:
			this.finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Skips finish when the activity is already finishing, for example after the back button.
		if (!this.isFinishing()) {
			finish();
		}
	}
	



}
