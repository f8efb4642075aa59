/*
 * Runs TimeService against a PromoServer and reads promo.db back through DBhelper. It checks that
 * the promoted app is stored in full, and that nothing is stored when the switch file reads off.
 * runService creates the service as Android would and polls until a row appears or about 5 seconds
 * pass.
 */
package com.soldevel.photoeffects;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import promo.PromoServer;

@RunWith(RobolectricTestRunner.class)
public class TimeServiceTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Opened through DBhelper, so the table exists and this is the same promo.db the service
	 * writes.
	 */
	private final SQLiteDatabase db = new DBhelper(RuntimeEnvironment.getApplication())
			.getReadableDatabase();

	/** Starts the service as Android does, the stand-in serving folder; returns what it asked for. */
	private List<String> runService(File folder) throws Exception {
		PromoServer server = new PromoServer(folder);
		try {
			Robolectric.buildService(TimeService.class).create();
			// Up to 100 waits of 50 ms; when nothing is stored, the full 5 seconds pass.
			for (int i = 0; i < 100 && DatabaseUtils.queryNumEntries(db, DBhelper.TABLE) == 0; i++) {
				Thread.sleep(50);
			}
			// The list stays readable after the server is stopped.
			return server.requests;
		} finally {
			server.stop();
		}
	}

	@Test
	public void storesThePromotedApp() throws Exception {
		runService(PromoServer.FILES);
		Cursor row = db.rawQuery("SELECT icon, name, description, link, install FROM " + DBhelper.TABLE, null);
		assertEquals(1, row.getCount());
		row.moveToFirst();
		assertEquals(Arrays.asList("Sketch Pad", "Draw and paint with your fingers",
				"http://promo.example/sketchpad", "on"),
				Arrays.asList(row.getString(1), row.getString(2), row.getString(3), row.getString(4)));
		byte[] icon = row.getBlob(0);
		Bitmap stored = BitmapFactory.decodeByteArray(icon, 0, icon.length);
		assertEquals(48, stored.getWidth());
		// The icon was stored as PNG bytes, so decoding gives back the served icon's width and its
		// exact pixel colour.
		assertEquals(0xFFE65100, stored.getPixel(10, 10));
	}

	@Test
	public void mainSwitchOffStoresNothing() throws Exception {
		File folder = temp.getRoot();
		for (File file : PromoServer.FILES.listFiles()) {
			// Copies every served file, then overwrites only mainswitch.php with off.
			Files.copy(file.toPath(), new File(folder, file.getName()).toPath());
		}
		Files.write(new File(folder, "mainswitch.php").toPath(), "off".getBytes());
		// Off must stop the service after that first request.
		assertEquals(Arrays.asList("promo.example/mainswitch.php"), runService(folder));
		assertEquals(0, DatabaseUtils.queryNumEntries(db, DBhelper.TABLE));
	}

	@Test(expected = CustomException.class)
	public void getDataFailsWhenNoServerAnswers() throws Exception {
		// No PromoServer runs here, so the GET fails and getData turns the IOException into a
		// CustomException.
		ConnectionUtil.getData("http://promo.example/mainswitch.php");
	}
}
