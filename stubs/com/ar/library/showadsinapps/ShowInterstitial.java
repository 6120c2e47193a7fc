/*
 * Stand-in for the interstitial ad library, an ad service that is not rebuilt here: it keeps one
 * instance and shows no ad.
 */
package com.ar.library.showadsinapps;

import android.app.Activity;
import android.content.Context;

public final class ShowInterstitial {

	private static ShowInterstitial instance;

	private ShowInterstitial() {
	}

	public static ShowInterstitial getInstance(Context context, Activity activity,
			String adUnitId, Object listener, boolean testMode) {
		if (instance == null) {
			instance = new ShowInterstitial();
		}
		return instance;
	}

	public static void showAd() {
	}

	public static void destroyAd() {
	}
}
