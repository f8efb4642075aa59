// Stand-in for the StartApp ad SDK's ad, an ad service that is not served here. It loads and shows
// no ad, so the activities that call it carry on as if none were available.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState) {
	}

	public void loadAd() {
	}

	public void showAd() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onBackPressed() {
	}
}
