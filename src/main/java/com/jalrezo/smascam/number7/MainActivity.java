package com.jalrezo.smascam.number7;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Main screen. It loads the interstitial that Splash set up, and Back opens the related-apps
 * popup when Splash found related apps.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		AdmobAds.loadInterstitial();
	}

	@Override
	public void onBackPressed() {
		if (DataX.isPopup) {
			startActivity(new Intent(this, CustomListView.class));
		} else {
			super.onBackPressed();
		}
	}
}
