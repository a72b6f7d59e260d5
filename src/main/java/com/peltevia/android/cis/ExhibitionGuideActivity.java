/*
 * Shows a grid of guide entries from GridAdapter and opens a screen for the tapped cell; the back
 * button finishes the activity. Each grid position maps to a fixed destination, mostly activities
 * in this app and, for one cell, a web page opened by the system.
 */
package com.peltevia.android.cis;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.peltevia.android.cis.ui.GridAdapter;

public class ExhibitionGuideActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	private GridView mView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exhibition_guide);
		
		mView = (GridView) findViewById(R.id.guideSquareGrid);
		mView.setAdapter(new GridAdapter(ExhibitionGuideActivity.this));
		mView.setOnItemClickListener(this);
		
		findViewById(R.id.guideBtnBack).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guideBtnBack:
			finish(); 
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are tied to the order of cells in GridAdapter; if that order or the number of
		// cells changes, this mapping must change with it. Positions above 8 do nothing.
		switch (position) {
        case 0:
        	Intent intent1 = new Intent(ExhibitionGuideActivity.this, CityActivity.class);
        	startActivity(intent1);
    		break;
        case 1:
        	Intent intent2 = new Intent(ExhibitionGuideActivity.this, TrafficActivity.class);
        	startActivity(intent2);
            break;
        case 2:
        	Intent intent3 = new Intent(ExhibitionGuideActivity.this, ExhibitionHallIntroductionActivity.class);
        	startActivity(intent3);
            break;
        case 3:
        	Intent intent4 = new Intent(ExhibitionGuideActivity.this, AdmissionActivity.class);
        	startActivity(intent4);
            break;
        case 4:
        	Intent intent5 = new Intent(ExhibitionGuideActivity.this, HallGlanceActivity.class);
        	startActivity(intent5);
            break;
        case 5:
        	Intent intent6 = new Intent(ExhibitionGuideActivity.this, FoodsActivity.class);
        	startActivity(intent6);
            break;
        case 6:
        	Intent intent7 = new Intent(ExhibitionGuideActivity.this, ExhibitorListActivity.class);
        	startActivity(intent7);
            break;
        case 7:
        	// This cell does not open an in-app activity: an ACTION_VIEW intent with a URI and no
        	// component lets the system choose an app, usually a browser.
        	Intent intent8 = new Intent();
			intent8.setAction(Intent.ACTION_VIEW);    
			Uri content_url = Uri.parse("http://m.expo.example/liangdian/");   
			intent8.setData(content_url);  
			startActivity(intent8);
            break;
        case 8:
        	Intent intent9 = new Intent(ExhibitionGuideActivity.this, AppManualActivity.class);
        	startActivity(intent9);
            break;
        default:
            break;
		}
	}

}
