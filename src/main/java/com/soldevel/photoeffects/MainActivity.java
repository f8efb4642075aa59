/*
 * Home screen: it starts the StartApp ad SDK, asks for runtime permissions one at a time, and
 * opens the camera or the gallery. Each pick comes back through onActivityResult, which passes the
 * image Uri to ImageEdit under the extra "image". The static imageUri is shared state: the camera
 * click sets it before capture, because the camera result arrives without the file location. On
 * first run, recorded by the "shortcut" preference, it starts TimeService and a background thread
 * that reports the install to a counter URL.
 */
package com.soldevel.photoeffects;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.soldevel.photoeffects.ads.AdBean;
import com.soldevel.photoeffects.ads.AdsTable;
import com.soldevel.photoeffects.ads.ConnectionDetector;
import com.soldevel.photoeffects.ads.DatabaseHelper;
import com.soldevel.photoeffects.ads.ExitBean;
import com.soldevel.photoeffects.ads.SaveConfigId;
import com.soldevel.photoeffects.ads.SavedAds;
import com.soldevel.photoeffects.ads.SavedAdsBean;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class MainActivity extends Activity {

	/**
	 * Request code for the gallery pick. It must differ from CAMERA_REQUEST so onActivityResult
	 * can tell the two results apart.
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	private static final int CAMERA_REQUEST = 1888;
	/**
	 * Codes 2 to 5 are consecutive on purpose: onRequestPermissionsResult walks from one code to
	 * the next. Each code from 3 to 5 is used as an index into its later array, minus 3.
	 */
	private static final int REQUEST_READ_PHONE_STATE = 2;
	private static final int REQUEST_READ_EXTERNAL_STORAGE = 3;
	private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 4;
	private static final int REQUEST_USE_CAMERA = 5;
	ImageView Camera, Gallery, close;
	GridView InAppgridView;
	/**
	 * Static, so the value set by the camera click is still here when the capture result arrives.
	 */
	public static Uri imageUri;
	String CurrentmPackageName;
	RequestQueue queue, clicksQueue;
	AlertDialog alert, alert1;
	Dialog d, d1, exitAd;
	Context context;
	String selectedgridslno, selectedgridpkgname, selectedgridappname,
			selectedgridurl;
	int count = 0;
	ProgressDialog dialog;
	DatabaseHelper mDbHelper;
	Bitmap startupIcon;
	String startuppkgname, startupslno, startupurl, startupapppname,
			startupdownloadtype;
	boolean erasestartupad, eraseexitad, startupdialog, exitupdialog,
			exitupexist, startupexist, showStartupAlert;
	Handler handler;
	AdBean ads_bean;
	List<ApplicationInfo> Apps_Installed_list;
	PackageManager packageManager;
	ArrayList<AdBean> StoreAllAds;
	ArrayList<String> Slno_List, Package_List, AppName_List, AdIcon_List,
			Url_List, DownloadType_List, GridSlno, GridPackageName,
			GridAppName, GridUrl, GridDownloadType, AdType_List,
			InstalledAppsList;

	ArrayList<ExitBean> exitAdList, InAppExitAdList;
	ArrayList<Bitmap> AdsImages;
	SavedAdsBean saved_bean;
	AdsTable AdTable;
	SavedAds saveAds;
	SavedAds ads_saved;
	SaveConfigId saveId;
	ExitBean exitBean;
	Timer timer;
	InterstitialAd mInterstitialAd;
	ConnectionDetector detect_connection;
	ProgressBar pbar;
	RelativeLayout show_ads;
	StartAppAd startAppAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The SDK is initialised before showSplash and setContentView so the splash can cover the
		// layout while it loads.
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		StartAppAd.showSplash(this, savedInstanceState);
		
		setContentView(R.layout.activity_main);
		
		startAppAd = new StartAppAd(this);
		startAppAd.loadAd();
		startAppAd.showAd();
		
		IntializeWidgets();
	}

	/**
	 * Binds the views, starts the permission chain or the first-run work, and attaches the two
	 * click handlers.
	 */
	private void IntializeWidgets() {

		Camera = (ImageView) findViewById(R.id.camera);
		Gallery = (ImageView) findViewById(R.id.gallery);
		show_ads = (RelativeLayout) findViewById(R.id.relative);
		InAppgridView = (GridView) findViewById(R.id.gridView1);
		CurrentmPackageName = getApplicationContext().getPackageName();

		// Runtime permissions exist only above API 22. On newer releases the first-run service and
		// counter are started only from the phone-state callback.
		if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

			int ReadPhonepermissionCheck = ContextCompat.checkSelfPermission(
					this, Manifest.permission.READ_PHONE_STATE);

			int ReadExternalStorageCheck = ContextCompat.checkSelfPermission(
					this, Manifest.permission.READ_EXTERNAL_STORAGE);

			int WriteExternalStorageCheck = ContextCompat.checkSelfPermission(
					this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

			int cameraPermissionCheck = ContextCompat.checkSelfPermission(this,
					Manifest.permission.CAMERA);

			// Android shows one permission request at a time, so only the first missing one is
			// asked here; onRequestPermissionsResult asks for the next after each answer.
			if (ReadPhonepermissionCheck != PackageManager.PERMISSION_GRANTED) {

				ActivityCompat
						.requestPermissions(
								this,
								new String[] { Manifest.permission.READ_PHONE_STATE },
								REQUEST_READ_PHONE_STATE);
			} else if (ReadExternalStorageCheck != PackageManager.PERMISSION_GRANTED) {

				ActivityCompat
						.requestPermissions(
								this,
								new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
								REQUEST_READ_EXTERNAL_STORAGE);
			} else if (WriteExternalStorageCheck != PackageManager.PERMISSION_GRANTED) {

				ActivityCompat
						.requestPermissions(
								this,
								new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
								REQUEST_WRITE_EXTERNAL_STORAGE);
			} else if (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED) {

				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.CAMERA },
						REQUEST_USE_CAMERA);
			}
		} else {

			// The flag is written before the service and thread start, so later launches skip this
			// block.
			if (!(getPreferences(MODE_PRIVATE).getBoolean("shortcut", false))) {

				SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE)
						.edit();
				editor.putBoolean("shortcut", true);
				editor.commit();

				startService(new Intent(this, TimeService.class));

				// Runs off the main thread because ConnectionUtil.getData performs a network call.
				// An unknown package name leaves version empty, and the report is still sent.
				Thread countThread = new Thread(new Runnable() {

					@Override
					public void run() {

						String version = "";
						try {
							PackageInfo pInfo = getPackageManager()
									.getPackageInfo(getPackageName(), 0);
							version = pInfo.versionName;
						} catch (PackageManager.NameNotFoundException e1) {

							e1.printStackTrace();
						}

						try {

							ConnectionUtil
									.getData("http://stats.example/saveappcount.php?name=Photo_Effects&package="
											+ getPackageName()
											+ "&imei="
											+ "123456"
											+ "&version="
											+ version
											+ "&sort=18");
						} catch (CustomException e) {

							e.printStackTrace();
						}
					}
				});

				countThread.start();

			}

		}

		Camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);

				File photo;

				// The capture is written to external storage when it is mounted, or to the app
				// cache directory when it is not.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {

					photo = new File(Environment.getExternalStorageDirectory(),
							"photofilterseffects.png");

				} else {

					photo = new File(getCacheDir(), "photoeffects.png");
				}

				if (photo != null) {

					// The Uri is kept in the static field as well as passed as EXTRA_OUTPUT,
					// because the capture result is read from the field.
					imageUri = Uri.fromFile(photo);

					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				}

				startActivityForResult(cameraIntent, CAMERA_REQUEST);
			}
		});

		Gallery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(
						Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				// The picked image returns with RESULT_LOAD_IMAGE to onActivityResult.
				startActivityForResult(i, RESULT_LOAD_IMAGE);

			}
		});

	}

	public void onResume() {
		super.onResume();
		// The ad object is told about each lifecycle step so it can pause and resume with the
		// screen.
		startAppAd.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	@Override
	public void onBackPressed() {
		// Gives the ad SDK a chance to act on back before the activity finishes.
		startAppAd.onBackPressed();
		super.onBackPressed();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {

		// The first-run service and counter are started here only when phone state is granted. A
		// refusal skips them, but the chain below still asks for the next permission.
		if (requestCode == REQUEST_READ_PHONE_STATE) {

			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				if (!(getPreferences(MODE_PRIVATE).getBoolean("shortcut", false))) {

					SharedPreferences.Editor editor = getPreferences(
							MODE_PRIVATE).edit();
					editor.putBoolean("shortcut", true);
					editor.commit();

					startService(new Intent(this, TimeService.class));

					Thread countThread = new Thread(new Runnable() {

						@Override
						public void run() {

							// getDeviceId needs the READ_PHONE_STATE permission that was just
							// granted.
							TelephonyManager tm = (TelephonyManager) getSystemService(
									Context.TELEPHONY_SERVICE);
							String imei = tm.getDeviceId();

							try {

								ConnectionUtil
										.getData("http://counter.example/saveappcount.php?name=ckrphotoeffects&imei="
												+ imei);
							} catch (CustomException e) {

								e.printStackTrace();
							}

						}
					});

					countThread.start();

				}
			}

		}

		if (requestCode == REQUEST_READ_EXTERNAL_STORAGE) {

			// A grant needs no action. Only a refusal is reported, with a toast.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

			} else {

				Toast.makeText(
						this,
						"Please give permission,other wise We cannot read your photos",
						Toast.LENGTH_LONG).show();
			}

		}

		if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {

			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

			} else {

				Toast.makeText(
						this,
						"Please give permission,other wise We cannot save your photo filter changes",
						Toast.LENGTH_LONG).show();
			}

		}

		if (requestCode == REQUEST_USE_CAMERA) {

			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

			} else {

				Toast.makeText(this,
						"Please give permission,to take photos",
						Toast.LENGTH_LONG).show();
			}

		}

		// Empty results cancel a request made while another was showing; only an answer moves on.
		if (grantResults.length > 0) {
			String[] later = { Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA };
			// Checks each code after the one just answered and asks only for the first permission
			// still missing. For example, after answering code 2 with storage read already
			// granted, code 3 is skipped and code 4 (write) is requested. After code 5 the loop
			// does not run.
			for (int code = requestCode + 1; code <= REQUEST_USE_CAMERA; code++) {
				String permission = later[code - REQUEST_READ_EXTERNAL_STORAGE];
				if (ContextCompat.checkSelfPermission(this,
						permission) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, new String[] { permission }, code);
					break;
				}
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// The gallery result must carry data, because the picked Uri comes in the Intent.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			// The path lookup does not decide anything: the editor always gets the content Uri
			// itself.
			Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
			// A provider without a cursor, a row or a data column still opens the editor.
			if (cursor != null) {
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				if (cursor.moveToFirst() && columnIndex >= 0) {
					String picturePath = cursor.getString(columnIndex);
				}
				cursor.close();
			}
			// Overwrites the static Uri so it points at the gallery pick rather than an earlier
			// capture.
			imageUri = selectedImage;
			Intent intent = new Intent(this, ImageEdit.class);
			Log.i("test", "ImageUri is " + imageUri);
			intent.putExtra("image", imageUri);
			startActivity(intent);
		}
		// A camera result needs no data check, because the image was written to the Uri stored
		// before capture.
		if ((requestCode == CAMERA_REQUEST) && (resultCode == RESULT_OK)) {
			Intent intent = new Intent(this, ImageEdit.class);
			Log.i("test", "ImageUri is " + imageUri);
			intent.putExtra("image", imageUri);
			startActivity(intent);
		}
	}

}
