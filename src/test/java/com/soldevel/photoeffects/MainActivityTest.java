/*
 * Drives MainActivity under Robolectric: launching from the launcher intent, asking the four
 * runtime permissions one at a time with distinct codes, sending reports over HTTP, starting
 * TimeService and handing camera and gallery pictures to ImageEdit. Each test gets a fresh
 * PromoServer that records every request as host plus path, and reports leave off the test thread,
 * so waitForRequest polls that list. Permission state is set on the shadow application before
 * launch.
 */
package com.soldevel.photoeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import promo.PromoServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Order matters: a first launch asks for them in exactly this order, one per request.
	 */
	private static final String[] PERMISSIONS = { Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA };
	private final Application app = RuntimeEnvironment.getApplication();
	private PromoServer server;

	@Before
	public void startServer() throws Exception {
		// Binds loopback port 80 and serves the shared files; stopServer frees the port for the
		// next test.
		server = new PromoServer(PromoServer.FILES);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private MainActivity launch() {
		// Launching through the package manager's launcher intent also checks that MainActivity is
		// the launcher entry.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	/** Launches with all permissions but one granted and returns the code it is asked for with. */
	private int requestCodeOf(String permission) {
		// Grants persist across calls, so each call grants every other permission again before
		// denying its own; the launch then has exactly one thing to ask for.
		for (String other : PERMISSIONS) {
			if (!other.equals(permission)) {
				shadowOf(app).grantPermissions(other);
			}
		}
		shadowOf(app).denyPermissions(permission);
		MainActivity activity = launch();
		assertEquals(Arrays.asList(permission),
				Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
		return shadowOf(activity).getLastRequestedPermission().requestCode;
	}

	private Map<String, Integer> requestCodes() {
		Map<String, Integer> codes = new HashMap<>();
		for (String permission : PERMISSIONS) {
			codes.put(permission, requestCodeOf(permission));
		}
		return codes;
	}

	/**
	 * Polls up to 100 times, 50 ms apart, about 5 seconds in all, and returns the first recorded
	 * request that starts with prefix.
	 */
	private String waitForRequest(String prefix) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (String request : server.requests) {
				if (request.startsWith(prefix)) {
					return request;
				}
			}
			Thread.sleep(50);
		}
		// The message lists every request received, showing what was sent instead.
		throw new AssertionError("no request to " + prefix + " in " + server.requests);
	}

	@Test
	public void startsFromLauncherAndAsksEachPermissionWithItsOwnCode() {
		MainActivity activity = launch();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.camera).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gallery).getVisibility());
		// Four launches, each denying a different permission, must yield four different codes.
		assertEquals(4, new HashSet<>(requestCodes().values()).size());
		// the ad calls of onPause and onBackPressed leave the screen working
		Robolectric.buildActivity(MainActivity.class).setup().pause().resume().get().onBackPressed();
	}

	@Test
	public void phoneStateGrantedSendsTheInstallReportOnce() throws Exception {
		// Learns the code that phone state is asked with, then grants it, so the next launch
		// starts with every permission granted.
		int code = requestCodeOf(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Set before launch; the expected report path below carries this id as imei.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("356938035643809");
		MainActivity activity = launch();
		int[] granted = { PackageManager.PERMISSION_GRANTED };
		String[] phone = { Manifest.permission.READ_PHONE_STATE };

		// Delivers a grant straight to the callback, with the learned code.
		activity.onRequestPermissionsResult(code, phone, granted);
		assertEquals("counter.example/saveappcount.php?name=ckrphotoeffects&imei=356938035643809",
				waitForRequest("counter.example"));
		// A grant also sets the shortcut preference and starts TimeService.
		assertTrue(activity.getPreferences(Context.MODE_PRIVATE).getBoolean("shortcut", false));
		assertEquals(TimeService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		// A second identical grant must start nothing more; the 500 ms wait gives a late request
		// time to arrive, and the list must still hold exactly one, so the launches sent nothing
		// either.
		activity.onRequestPermissionsResult(code, phone, granted);
		Thread.sleep(500);
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(1, server.requests.size());
	}

	@Test
	public void firstLaunchAsksOnePermissionAtATimeAndEachDenialShowsItsOwnToast() {
		// Indexed like PERMISSIONS; denying phone state shows no toast, so its entry is null.
		String[] toasts = { null, "Please give permission,other wise We cannot read your photos",
				"Please give permission,other wise We cannot save your photo filter changes",
				"Please give permission,to take photos" };
		MainActivity activity = launch();
		assertEquals(0, ShadowToast.shownToastCount());
		for (int i = 0; i < PERMISSIONS.length; i++) {
			// Robolectric records each permission request as a started activity; answering it with
			// the permission name and a denial routes the result into onRequestPermissionsResult,
			// after which the next permission must be asked.
			Intent request = shadowOf(activity).getNextStartedActivity();
			assertEquals(Arrays.asList(PERMISSIONS[i]),
					Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
			ShadowToast.reset();
			shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
					.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] { PERMISSIONS[i] })
					.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
							new int[] { PackageManager.PERMISSION_DENIED }));
			// Each denial that has a toast shows exactly one, with this text.
			assertEquals(toasts[i] == null ? 0 : 1, ShadowToast.shownToastCount());
			assertTrue(toasts[i] == null || ShadowToast.showedToast(toasts[i]));
		}
		// After the fourth denial, nothing more is asked.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void firstLaunchOnAndroid51SendsTheVersionReport() throws Exception {
		// Pretends to run on API 22; it is set back to 35 in finally, so later tests do not
		// inherit it.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
		try {
			MainActivity activity = launch();
			// The version report is sent on launch alone, with no permission callback, and is
			// compared in full as host and path.
			assertEquals("stats.example/saveappcount.php?name=Photo_Effects&package="
					+ "com.soldevel.photoeffects&imei=123456&version=1.0&sort=18",
					waitForRequest("stats.example"));
			assertTrue(activity.getPreferences(Context.MODE_PRIVATE).getBoolean("shortcut", false));
			assertEquals(TimeService.class.getName(),
					shadowOf(app).getNextStartedService().getComponent().getClassName());
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
		}
	}

	/**
	 * The host's MediaStore as far as a camera intent needs it: on Android 11 and later the
	 * framework has the file:// output of an app that targets SDK 23 scanned into a content Uri.
	 */
	public static class ScanningMediaStore extends ContentProvider {
		/**
		 * Each path passed to call, in order; the test removes one per camera round.
		 */
		final List<String> scanned = new ArrayList<>();

		@Override
		public Bundle call(String method, String path, Bundle extras) {
			// Answers every call with the same content Uri under EXTRA_STREAM, whatever the path.
			scanned.add(path);
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/9"));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	@Test
	public void cameraPhotoOpensTheEditor() {
		ProviderInfo media = new ProviderInfo();
		// Registered under the MediaStore authority, so that calls to MediaStore reach this
		// provider.
		media.authority = MediaStore.AUTHORITY;
		ScanningMediaStore mediaStore = Robolectric.buildContentProvider(ScanningMediaStore.class)
				.create(media).get();
		// Runs once with storage mounted and once with it removed, which changes where the photo
		// file is placed.
		for (boolean mounted : new boolean[] { true, false }) {
			ShadowEnvironment.setExternalStorageState(
					mounted ? Environment.MEDIA_MOUNTED : Environment.MEDIA_REMOVED);
			MainActivity activity = launch();
			activity.findViewById(R.id.camera).performClick();
			Intent camera = shadowOf(activity).getNextStartedActivity();
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
			// With storage mounted the photo goes to the external storage root; otherwise it goes
			// to the app's cache folder, under a different name.
			File photo = mounted
					? new File(Environment.getExternalStorageDirectory(), "photofilterseffects.png")
					: new File(activity.getCacheDir(), "photoeffects.png");
			// The camera's output must be the content Uri that the provider returned for the
			// scanned file path.
			assertEquals(photo.getPath(), mediaStore.scanned.remove(0));
			assertEquals(Uri.parse("content://media/external/images/media/9"),
					camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

			// With null result data, the editor still opens, on the file Uri of the photo.
			shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
			assertOpensEditor(activity, Uri.fromFile(photo));
		}
	}

	@Test
	public void galleryPickOpensTheEditor() {
		MainActivity activity = launch();
		activity.findViewById(R.id.gallery).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

		Uri picked = Uri.parse("content://media/external/images/media/7");
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		// The cursor's data path is not what the editor gets; it receives the picked content Uri
		// itself.
		cursor.setResults(new Object[][] { { "/sdcard/DCIM/picked.jpg" } });
		shadowOf(app.getContentResolver()).setCursor(picked, cursor);
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		assertOpensEditor(activity, picked);

		// a provider that gives no cursor for the picked image
		activity.findViewById(R.id.gallery).performClick();
		// No cursor is registered for this Uri, yet the editor still opens with it.
		Uri uncounted = Uri.parse("content://media/external/images/media/8");
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(),
				Activity.RESULT_OK, new Intent().setData(uncounted));
		assertOpensEditor(activity, uncounted);
	}

	private void assertOpensEditor(MainActivity activity, Uri image) {
		// The next started activity must be ImageEdit, with the picture under the extra named
		// image.
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImageEdit.class.getName(), edit.getComponent().getClassName());
		assertEquals(image, edit.getParcelableExtra("image"));
	}
}
