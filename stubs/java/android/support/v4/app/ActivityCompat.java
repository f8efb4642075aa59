// Stand-in for the support library's ActivityCompat, which is not served here: it hands the
// permission request on to the framework (Android 6 and later, the only case its caller uses).
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		// There is no fallback below Android 6, unlike the support library.
		activity.requestPermissions(permissions, requestCode);
	}
}
