package com.soldevel.photoeffects;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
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

import promo.PromoServer;

@RunWith(RobolectricTestRunner.class)
public class TimeServiceTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/** Starts the service as Android does, against the stand-in serving folder, until it asked for last. */
	private Cursor runService(File folder, String last) throws Exception {
		PromoServer server = new PromoServer(folder);
		try {
			Robolectric.buildService(TimeService.class).create();
			for (int i = 0; i < 100 && !server.requests.contains(last); i++) {
				Thread.sleep(50);
			}
			Thread.sleep(300);
			assertEquals(last, server.requests.get(server.requests.size() - 1));
		} finally {
			server.stop();
		}
		return new DBhelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
				.rawQuery("SELECT icon, name, description, link, install FROM " + DBhelper.TABLE, null);
	}

	@Test
	public void storesThePromotedApp() throws Exception {
		Cursor row = runService(PromoServer.FILES, "promo.example/switch.php");
		assertEquals(1, row.getCount());
		row.moveToFirst();
		assertEquals(Arrays.asList("Sketch Pad", "Draw and paint with your fingers",
				"http://promo.example/sketchpad", "on"),
				Arrays.asList(row.getString(1), row.getString(2), row.getString(3), row.getString(4)));
		byte[] icon = row.getBlob(0);
		Bitmap stored = BitmapFactory.decodeByteArray(icon, 0, icon.length);
		assertEquals(48, stored.getWidth());
		assertEquals(0xFFE65100, stored.getPixel(10, 10));
	}

	@Test
	public void mainSwitchOffStoresNothing() throws Exception {
		File folder = temp.getRoot();
		for (File file : PromoServer.FILES.listFiles()) {
			Files.copy(file.toPath(), new File(folder, file.getName()).toPath());
		}
		Files.write(new File(folder, "mainswitch.php").toPath(), "off".getBytes());
		assertEquals(0, runService(folder, "promo.example/mainswitch.php").getCount());
	}

	@Test(expected = CustomException.class)
	public void getDataFailsWhenNoServerAnswers() throws Exception {
		ConnectionUtil.getData("http://promo.example/mainswitch.php");
	}
}
