// Stand-in for the Google Mobile Ads SDK, which no registry here serves; ads are not rebuilt.
package com.google.android.gms.ads;

/** Receives the stand-in's ad events; the app overrides what it needs. */
public abstract class AdListener {
	public void onAdLoaded() {
	}
}
