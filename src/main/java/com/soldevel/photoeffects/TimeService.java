/*
 * Started service that runs a Timer task once a day from the moment it is created. The task asks a
 * server whether a promotion switch is "on". If it is, it downloads an icon, fetches details and
 * an install flag, and stores them as an Employee through DBhelper. Timer runs the task on its own
 * thread, so its network calls stay off the main thread. onDestroy cancels the timer and stops
 * further runs.
 */
package com.soldevel.photoeffects;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class TimeService extends Service {
	/**
	 * 1 × 24 × 60 × 60 × 1000 = 86,400,000 ms, one day. That fits in an int, so the multiplication
	 * does not overflow before it is widened to long.
	 */
	public static final long NOTIFY_INTERVAL = 1 * 24 * 60 * 60 * 1000;
	public static final long NOTIFY_INTERVAL1 = 15 * 1000;
	private Handler mHandler = new Handler();
	private Timer mTimer = null;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate() {

		if (mTimer != null) {
			mTimer.cancel();
		} else {
			mTimer = new Timer();
		}
		// A zero delay runs the first check as soon as the service is created.
		mTimer.scheduleAtFixedRate(new TimeDisplayTimerTask(), 0,
				NOTIFY_INTERVAL);
	}

	@Override
	public void onDestroy() {
		mTimer.cancel();
	}

	class TimeDisplayTimerTask extends TimerTask {
		private DBhelper DbHelper;

		@Override
		public void run() {

			try {

				String mainswitch = ConnectionUtil
						.getData("http://promo.example/mainswitch.php");

				// Any reply other than "on", compared ignoring case, skips the whole run until the
				// next day.
				if (mainswitch != null) {
					if (mainswitch.equalsIgnoreCase("on")) {
						
						Bitmap myBitmap = getImage(
								"http://promo.example/icon.png", 512, 512);

						DbHelper = new DBhelper(getApplicationContext());

						try {
							String det = ConnectionUtil
									.getData("http://promo.example/details.php");
							if (det != null) {
								// details must split on "@" into at least three parts, used as
								// name, description and link. Fewer parts throw an index
								// exception, which the outer catch logs.
								String[] details = det.split("@");

								String install = ConnectionUtil
										.getData("http://promo.example/switch.php");
								// A missing switch reply is stored as an empty install value
								// rather than null.
								if (install == null) {
									install = "";
								}

								Employee employee_One = new Employee(myBitmap,
										details[0], details[1], details[2],
										install);

								// The database is opened only for this one insert and closed again
								// right after.
								DbHelper.open();
								DbHelper.insertEmpDetails(employee_One);
								DbHelper.close();

							}

						} catch (CustomException e) {

							e.printStackTrace();
						}

						mHandler.post(new Runnable() {

							@Override
							public void run() {

							}
						});
					}
				}

			} catch (Exception e) {
				// Any failure, including a null icon or a malformed reply, is logged, and the
				// timer keeps its daily schedule.
				Log.e("TimeService", e.toString());
			}

		}

		private Bitmap getImage(String imageUrl, int desiredWidth,
				int desiredHeight) {
			Bitmap image = null;
			int inSampleSize = 0;
			int imageHeight = 0, imageWidth = 0;
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the dimensions and leaves image null. An inSampleSize of 0
			// is treated as 1.
			options.inJustDecodeBounds = true;
			options.inSampleSize = inSampleSize;
			try {
				URL url = new URL(imageUrl);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				image = BitmapFactory.decodeStream(connection.getInputStream(),
						null, options);
				connection.disconnect();

				imageHeight = options.outHeight;
				imageWidth = options.outWidth;

				// For example, a 600×400 icon exceeds the 512 width, so null is returned. A
				// 512×512 icon is fetched a second time and decoded fully.
				if (imageWidth > desiredWidth || imageHeight > desiredHeight) {
					// images larger than the requested size are left undecoded
				} else {

					options.inJustDecodeBounds = false;
					URL url1 = new URL(imageUrl);
					HttpURLConnection connection1 = (HttpURLConnection) url1.openConnection();
					image = BitmapFactory.decodeStream(
							connection1.getInputStream(), null, options);
					connection1.disconnect();
				}
			} catch (Exception e) {
				Log.e("getImage", e.toString());
			}
			return image;
		}

		/**
		 * Formats the current time with the default locale and time zone in the bracketed pattern.
		 */
		private String getDateTime() {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"[yyyy/MM/dd - HH:mm:ss]");
			Date date = new Date();
			return sdf.format(date);
		}
	}

}
