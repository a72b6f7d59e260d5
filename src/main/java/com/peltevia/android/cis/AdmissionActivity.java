/*
 * Guide screen that gives "admission.html" to GuidePageActivity, which loads it from assets.
 */
package com.peltevia.android.cis;

/**
 * 展会指南：入场须知
 */
public class AdmissionActivity extends GuidePageActivity {

	public AdmissionActivity() {
		super("admission.html");
	}

}
