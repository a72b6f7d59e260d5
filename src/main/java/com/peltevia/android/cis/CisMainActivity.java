/*
 * Runs the main screen: a bottom bar whose buttons swap one fragment into mainContainer, chosen by
 * an integer fragmentType (1 home, 2 visitor home, 3 login, 4 exhibitor home). At start it checks
 * whether the app is available, asking the server through CisApiClient when online and reading the
 * flag stored in IApplication.mDb when offline or when the request fails; if unavailable, a dialog
 * that can only finish the activity is shown. The My button and loginSuccess pick a fragment from
 * the signed-in user's org type, "3" for exhibitor and "4" for visitor. The barcode button starts
 * CaptureActivity, and the scanned object routes to an exhibitor or visitor detail screen.
 */
package com.peltevia.android.cis;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.peltevia.android.cis.model.CisExhibitor;
import com.peltevia.android.cis.model.CisUser;
import com.peltevia.android.cis.model.CisVisitor;
import com.peltevia.android.cis.model.ResultVo;
import com.peltevia.android.cis.net.CisApiClient;
import com.peltevia.android.cis.util.Util;
import com.zxing.activity.CaptureActivity;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CisMainActivity extends FragmentActivity implements View.OnClickListener, LoginStatusListener {
	
	private Button mBtnHome;
	private Button mBtnBarcode;
	private Button mBtnMy;
	
	/**
	 * Meaningful values are 1 to 4; any other value makes showFragment replace nothing, so the
	 * current fragment and button highlight stay.
	 */
	private int fragmentType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cis_main);
		
		// The remote check is asynchronous, so the layout and fragment below are set up while it
		// runs, and the dialog may appear over them later.
		checkExpired();
		
		mBtnHome = (Button) this.findViewById(R.id.mainBtnBottomHome);
		mBtnBarcode = (Button) this.findViewById(R.id.mainBtnBottomBarcode);
		mBtnMy = (Button) this.findViewById(R.id.mainBtnBottomMy);
		
		mBtnHome.setOnClickListener(this);
		mBtnBarcode.setOnClickListener(this);
		mBtnMy.setOnClickListener(this);
		
		//初始化显示
		Bundle bundle = savedInstanceState;
		// Saved state wins. Otherwise the intent extras are read, and the type defaults to 1.
		if(bundle==null || !bundle.containsKey("fragmentType")){
			bundle = getIntent().getExtras();
		}
		if(bundle!=null && bundle.containsKey("fragmentType")){
			fragmentType = bundle.getInt("fragmentType");
		}else{
			fragmentType = 1;
		}
		showFragment();
		
	}
	
	private void checkExpired(){
		if(Util.isNetworkConnect(this)){
			checkAvailableFromRemote();
		}else{
			checkAvailableFromLocal();
		}
	}

	private void checkAvailableFromRemote(){
		CisApiClient apiClient = new CisApiClient();
		apiClient.getCisJson(new retrofit.Callback<ResultVo>(){

			@Override
			public void success(ResultVo result, Response response) {
				// A successful response stores the flag so a later offline launch reads it; a null
				// body leaves the stored value and shows no dialog.
				if(result != null){
					IApplication.mDb.setAvailable(result.isResult());
					if(!result.isResult()){
						showExpiredDialog();
					}
				}
			}

			@Override
			public void failure(RetrofitError error) {
				// A network or server error falls back to whatever flag was last stored.
				checkAvailableFromLocal();
			}
			
		});
		
	}
	
	private void checkAvailableFromLocal(){
		boolean result = IApplication.mDb.getAvailable();
		if(!result){
			showExpiredDialog();
		}
	}
	
	private void showExpiredDialog(){
		// Not cancelable, so back or an outside tap cannot dismiss it; the only way out is the
		// button, which finishes the activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("未知错误")
		       .setCancelable(false)
		       .setPositiveButton("确定", new DialogInterface.OnClickListener() {
		           @Override
		           public void onClick(DialogInterface dialog, int id) {
		                CisMainActivity.this.finish();
		           }
		       });
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Public entry used by button clicks and the login callbacks; it stores the type first because
	 * the private overload reads the field.
	 */
	public void showFragment(int ft){
		fragmentType = ft;
		showFragment();
	}
	
	/**
	 * Each call builds a new fragment and replaces the container's content, even when the same
	 * type is already shown, so tapping Home twice rebuilds the home fragment.
	 */
	private void showFragment(){
		
		Fragment f = null;
		switch (fragmentType) {
		// Type 1 highlights Home; types 2, 3 and 4 all highlight My.
		case 1:
			f = new HomeFragment();
			homeHighlight();
			break;

		case 2:
			f = new VisitorHomeFragment();
			myHighlight();
			break;	
			
		case 3:
			f = new LoginFragment();
			myHighlight();
			break;
			
		case 4:
			f = new ExhibitorHomeFragment();
			myHighlight();
			break;	
			
		default:
			break;
		}
		
		if(f != null){
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.mainContainer, f);
			ft.commit();
		}
	}
	
	/**
	 * Only Home and My are toggled; the barcode button keeps its look.
	 */
	private void homeHighlight(){
		mBtnHome.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_hl, 0, 0);
		mBtnHome.setTextColor(getResources().getColor(R.color.cis_blue));
		mBtnMy.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.my, 0, 0);
		mBtnMy.setTextColor(getResources().getColor(R.color.grgray));
	}
	
	private void myHighlight(){
		mBtnHome.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home, 0, 0);
		mBtnHome.setTextColor(getResources().getColor(R.color.grgray));
		mBtnMy.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.my_hl, 0, 0);
		mBtnMy.setTextColor(getResources().getColor(R.color.cis_blue));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mainBtnBottomHome:
			showFragment(1);
			break;
		case R.id.mainBtnBottomBarcode:
			Intent intent = new Intent(CisMainActivity.this, CaptureActivity.class);
			// Request code 1; onActivityResult does not compare it, so any RESULT_OK result
			// reaching this activity is handled as a scan.
			startActivityForResult(intent, 1);
			break;
		case R.id.mainBtnBottomMy:
			CisUser user = IApplication.instance.mUser;
			// No user opens login (type 3). Org type "3" opens exhibitor home (type 4) and "4"
			// opens visitor home (type 2); any other org type leaves the screen unchanged.
			if(user == null){
				showFragment(3);
			}else{
				if(user.getAccountInfo().getOrgtype().equals("3")){
					showFragment(4);
				}else if(user.getAccountInfo().getOrgtype().equals("4")){
					showFragment(2);
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, not the request code.
		// Scan results that are neither exhibitor nor visitor are ignored.
		switch (resultCode) {

			case RESULT_OK:
				Bundle bundle = data.getExtras();
				// SCAN_RESULT holds a model object rather than text, and its runtime class decides
				// the route.
				Object scanResult = bundle.get("SCAN_RESULT");
				if(scanResult != null){
					if(scanResult instanceof CisExhibitor){
						CisExhibitor exhibitor = (CisExhibitor)scanResult;
						// A tour record is added only when the exhibitor has a non-blank id and
						// the current user is a visitor; the detail screen opens either way.
						if(Util.isNotBlank(exhibitor.getId())&& IApplication.instance.isVisitor()){
							IApplication.instance.addTourRecord(IApplication.instance.mUser.getVisitor().getId(), exhibitor.getId());
						}
						Intent intent = new Intent(CisMainActivity.this, ExhibitorDetailActivity.class);
						intent.putExtra("EXHIBITOR", exhibitor);
						startActivity(intent);
					}else if(scanResult instanceof CisVisitor){
						CisVisitor visitor = (CisVisitor)scanResult;
						Intent intent = new Intent(CisMainActivity.this, VisitorDetailActivity.class);
						// Only the visitor's id is passed, whereas the exhibitor above is passed
						// as a whole object.
						intent.putExtra("VISITOR_ID", visitor.getId());
						startActivity(intent);
					}
					
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void loginSuccess() {
		// Uses the same org-type mapping as the My button and reads mUser without a null check, so
		// the user must be set before this callback runs.
		CisUser user = IApplication.instance.mUser;
		String type = user.getAccountInfo().getOrgtype();
		if(type.equals("3")){
			showFragment(4);
		}else if(type.equals("4")){
			showFragment(2);
		}
	}

	@Override
	public void logoutSuccess() {
		showFragment(1);
	}

	@Override
	public void gotoLogin() {
		showFragment(3);
	}

}
