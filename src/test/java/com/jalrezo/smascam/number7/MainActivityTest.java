/*
 * Robolectric tests of MainActivity. Creating it loads the interstitial held in AdmobAds, and Back
 * either opens the related-apps popup or finishes the activity, depending on DataX.isPopup.
 */
package com.jalrezo.smascam.number7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * onCreate calls AdmobAds.loadInterstitial, so a fresh interstitial and unit id are set first.
	 * Idling the main looper afterwards runs the onAdLoaded post that loadAd queues.
	 */
	private MainActivity startMain() {
		AdmobAds.interstitial = new InterstitialAd(RuntimeEnvironment.getApplication());
		AdmobAds.setIntersUnitID("unit-1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void createLoadsTheInterstitialAndItsListenerShowsIt() {
		startMain();
		boolean shown = false;
		// InterstitialAd.show logs this line with the unit id, so finding it means the listener
		// set through AdmobAds called show after the load.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
			shown |= item.msg.equals("stand-in: ad shown for unit-1");
		}
		assertTrue(shown);
	}

	@Test
	public void backOpensThePopupWhenThereAreRelatedApps() {
		// isPopup is static and shared across tests, so each test sets it before starting the
		// activity.
		DataX.isPopup = true;
		MainActivity main = startMain();
		main.onBackPressed();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CustomListView.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void backWithoutRelatedAppsLeaves() {
		DataX.isPopup = false;
		MainActivity main = startMain();
		main.onBackPressed();
		assertTrue(main.isFinishing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
