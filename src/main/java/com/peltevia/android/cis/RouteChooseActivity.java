/*
 * Route picker that fills a start and a destination exhibitor, then opens TourMapActivity with the
 * booth of each. Either end can come from the launching intent, from a QR scan in CaptureActivity
 * or from ExhibitorListActivity. onActivityResult tells these apart by request code, 1 and 2 for
 * scans and 5 and 6 for list picks, and stores the choice in from or to while showing it in the
 * matching text field. Submit checks both ends before leaving.
 */
package com.peltevia.android.cis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.peltevia.android.cis.model.CisBooth;
import com.peltevia.android.cis.model.CisExhibitor;
import com.peltevia.android.cis.util.CisBizHelper;
import com.peltevia.android.cis.util.Util;
import com.zxing.activity.CaptureActivity;

public class RouteChooseActivity extends Activity implements View.OnClickListener {

	private EditText mTxtFrom;
	private EditText mTxtTo;
	/**
	 * Set only from intent extras, scans or list picks; null means not chosen yet, which submit
	 * rejects.
	 */
	private CisExhibitor from;
	private CisExhibitor to;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_route_choose);
		
		mTxtFrom = (EditText) findViewById(R.id.routeChooseTxtFrom);
		mTxtTo = (EditText) findViewById(R.id.routeChooseTxtTo);
		
		findViewById(R.id.routeChooseBtnBack).setOnClickListener(this);
		findViewById(R.id.routeChooseBtnFrom).setOnClickListener(this);
		findViewById(R.id.routeChooseBtnTo).setOnClickListener(this);
		findViewById(R.id.routeChooseBtnSubmit).setOnClickListener(this);
		
		mTxtFrom.setOnClickListener(this);
		mTxtTo.setOnClickListener(this);
		
		//读取传入的出发点和目的地
		fetchIntentData();
	}
	
	/**
	 * Extras named from and to preselect the ends; either may be absent or null, leaving that
	 * field empty.
	 */
	private void fetchIntentData() {
		Intent intent = getIntent();
		Bundle data = intent.getExtras();
		if (data != null) {
			if (data.containsKey("from")) {
				this.from = (CisExhibitor) data.get("from");
				if (this.from != null) {
					mTxtFrom.setText(CisBizHelper.formatExhibitorNameAndZwh(from));
				}
			}
			if (data.containsKey("to")) {
				this.to = (CisExhibitor) data.get("to");
				if (this.to != null) {
					mTxtTo.setText(CisBizHelper.formatExhibitorNameAndZwh(to));
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, keeping the previous choice.
		if (resultCode == Activity.RESULT_OK) {
			Bundle bundle = data.getExtras();
			CisExhibitor exhibitor;
			switch (requestCode) {
			case 1: //from二维码
			case 2: //to二维码
				// A scan counts only if it returns a CisExhibitor object; one with a blank id is
				// reported as not found, and any other object as not an exhibitor code.
				Object scanResult = bundle.get("SCAN_RESULT");
				if (scanResult != null) {
					if (scanResult instanceof CisExhibitor) {
						exhibitor = (CisExhibitor) scanResult;
						if (Util.isBlank(exhibitor.getId())) {
							Toast.makeText(this, "抱歉！ 可能由于展位的调整，没有找到您要查找的信息，请扫描周边其它的二维码。", 200).show();
						} else {
							handleScanResult(requestCode, exhibitor);
						}
					} else {
						Toast.makeText(this, "不是有效的参展商二维码！", 100).show();
					}
				}
				break;
			// Request code 3 is accepted but changes nothing.
			case 3:
				break;
			case 5: //from列表
				this.from = (CisExhibitor) bundle.get("EXHIBITOR");
				mTxtFrom.setText(CisBizHelper.formatExhibitorNameAndZwh(from));
				break;
			case 6: //to列表
				this.to = (CisExhibitor) bundle.get("EXHIBITOR");
				mTxtTo.setText(CisBizHelper.formatExhibitorNameAndZwh(to));
				break;
			}
		}
	}
	
	private void handleScanResult(int requestCode, CisExhibitor exhibitor) {
		switch (requestCode) {
		case 1:
			from = exhibitor;
			mTxtFrom.setText(CisBizHelper.formatExhibitorNameAndZwh(from));
			break;
		case 2:
			to = exhibitor;
			mTxtTo.setText(CisBizHelper.formatExhibitorNameAndZwh(to));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.routeChooseBtnBack: //返回上一页面
			this.finish();
			break;
		case R.id.routeChooseTxtFrom: //调用列表，以用户手动选择
			intent = new Intent(this, ExhibitorListActivity.class);
			intent.putExtra("I_ROUTE_CHOOSE", "");
			this.startActivityForResult(intent, 5);
			break;
		case R.id.routeChooseBtnFrom: //调用摄像头，扫描from的二维码，
			intent = new Intent(this, CaptureActivity.class);
			this.startActivityForResult(intent, 1);
			break;
		case R.id.routeChooseTxtTo: //调用列表，以用户手动选择
			intent = new Intent(this, ExhibitorListActivity.class);
			intent.putExtra("I_ROUTE_CHOOSE", "");
			this.startActivityForResult(intent, 6);
			break;
		case R.id.routeChooseBtnTo: //调用摄像头，扫描to的二维码
			intent = new Intent(this, CaptureActivity.class);
			this.startActivityForResult(intent, 2);
			break;
		case R.id.routeChooseBtnSubmit://提交用户的选择
			if (from == null) {
				Toast.makeText(this, "出发点不能为空！", 100).show();
			} else if (to == null) {
				Toast.makeText(this, "目的地不能为空！", 100).show();
			} else if (from.equals(to)) {
				Toast.makeText(this, "出发点和目的地不能相同！", 100).show();
			} else {
				// Each exhibitor is turned into a booth by CisBizHelper.getBoothOfExhibitor, with
				// true for the start and false for the destination; a null booth cannot be placed
				// on the map.
				CisBooth fwdFrom = CisBizHelper.getBoothOfExhibitor(from, true);
				CisBooth fwdTo = CisBizHelper.getBoothOfExhibitor(to, false);
				if (fwdFrom == null) {
					Toast.makeText(this, "抱歉！ 可能由于展位的调整，无法在地图上定位展位["+from.getZwh()+"]，请扫描周边其它的二维码。", 100).show();
				} else if (fwdTo == null) {
					Toast.makeText(this, "抱歉！ 可能由于展位的调整，无法在地图上定位该展位["+to.getZwh()+"]，请扫描周边其它的二维码。", 100).show();
				} else if ((fwdFrom.getLocation() != null) && (fwdTo.getLocation() != null)
						&& fwdFrom.getHall().equals(fwdTo.getHall())
						&& (Math.abs(fwdFrom.getLocation().x - fwdTo.getLocation().x) < 40.0F)
						&& (Math.abs(fwdFrom.getLocation().y - fwdTo.getLocation().y) < 40.0F)) {
					// Too close means the same hall and both coordinate gaps under 40: (100,200)
					// to (130,225) differs by 30 and 25 and is refused, while (100,200) to
					// (150,210) differs by 50 in x and is routed. If either location is null this
					// test is skipped.
					Toast.makeText(this, "抱歉！出发点和目的地相距太近，无须规划导航路线，请扫描周边其它的二维码。", 100).show();
				} else {
					// Booths, not exhibitors, are passed to the map under the from and to keys.
					intent = new Intent(this, TourMapActivity.class);
					intent.putExtra("from", fwdFrom);
					intent.putExtra("to", fwdTo);
					startActivity(intent);
				}
			}
			break;
		}
	}

}
