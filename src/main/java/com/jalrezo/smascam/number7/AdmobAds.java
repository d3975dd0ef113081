/*
 * Holds one shared interstitial ad that shows itself as soon as a load completes. Splash must
 * assign the instance before setIntersUnitID. After that, loadInterstitial starts a request and
 * discards any exception it throws.
 */
package com.jalrezo.smascam.number7;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobAds {
	
		public static InterstitialAd	interstitial;

		public static void setIntersUnitID(String intersID){
			interstitial.setAdUnitId(intersID);
			interstitial.setAdListener(new AdListener() {
				@Override
		    	public void onAdLoaded() {
					interstitial.show();
		    		super.onAdLoaded();
		    	}
			});
			
		}
		public static void loadInterstitial(){
			try{
				interstitial.loadAd(new AdRequest.Builder().build());
			}catch(Exception e){
				
			}
			
		}

}
