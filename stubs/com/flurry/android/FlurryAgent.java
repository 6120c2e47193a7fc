/*
 * Stand-in for the Flurry analytics agent, an analytics service that is not rebuilt here: it
 * takes the session calls and sends nothing.
 */
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void setUseHttps(boolean useHttps) {
	}

	public static void onPageView() {
	}

	public static void onEndSession(Context context) {
	}
}
