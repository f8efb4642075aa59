/*
 * Exercises ImageEdit under Robolectric with native graphics. Before each test, openPicture writes
 * a 40x20 JPEG, tags it as turned 90 degrees and opens the editor on its file Uri, so an upright
 * display is 20 wide and 40 tall, with red above blue. AsyncTask work goes to a paused executor:
 * nothing runs until a test calls runAll, and click then idles the main looper so the results
 * reach the views. The tests check orientation, effects and tick marks, saving, sharing and a
 * picture that cannot be read.
 */
package com.soldevel.photoeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditTest {
	/**
	 * Every tick view; assertOnlyTick needs exactly the given one VISIBLE and the other eleven
	 * GONE.
	 */
	private static final int[] TICKS = { R.id.ok_original, R.id.ok_instafix, R.id.ok_ansel,
			R.id.ok_testino, R.id.ok_xpro, R.id.ok_retro, R.id.ok_blackandwhite, R.id.ok_sepia,
			R.id.ok_cyano, R.id.ok_georgia, R.id.ok_sahara, R.id.ok_hdr };
	/**
	 * Queues tasks instead of running them, so a test can look at the progress dialog before an
	 * effect finishes.
	 */
	private final PausedExecutorService executor = new PausedExecutorService();
	/**
	 * Where save and share are expected to write; it is resolved once, when the test instance is
	 * created.
	 */
	private final File folder = new File(Environment.getExternalStorageDirectory(), "PhotoEffects");
	private File picture;
	private ImageEdit edit;

	/** Opens a wide JPEG, red on its left half and blue on its right, tagged as turned 90 degrees. */
	@Before
	public void openPicture() throws Exception {
		Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		source.eraseColor(Color.RED);
		Paint blue = new Paint();
		blue.setColor(Color.BLUE);
		new Canvas(source).drawRect(20, 0, 40, 20, blue);
		picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.jpg");
		FileOutputStream out = new FileOutputStream(picture);
		source.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		ExifInterface exif = new ExifInterface(picture.getPath());
		// Written into the saved file, so only the EXIF tag, not the pixels, says that the picture
		// is turned.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();

		// Set before the activity is built, so every AsyncTask it starts lands on the paused
		// executor.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		Intent intent = new Intent().putExtra("image", Uri.fromFile(picture));
		edit = Robolectric.buildActivity(ImageEdit.class, intent).setup().get();
	}

	private Bitmap shown() {
		return ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.imageView1)).getDrawable()).getBitmap();
	}

	private void click(int id) {
		edit.findViewById(id).performClick();
		// Runs the queued background work first, then idles the main looper so that posted results
		// reach the views.
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertOnlyTick(int tick) {
		for (int id : TICKS) {
			assertEquals(id == tick ? View.VISIBLE : View.GONE, edit.findViewById(id).getVisibility());
		}
	}

	private static void assertRedOnTop(Bitmap bitmap) {
		// Taller than wide proves the rotation was applied; a 20x40 result samples (10, 2) and
		// (10, 37), inset from the edges, and the wide colour margins allow for JPEG loss.
		assertTrue(bitmap.getHeight() > bitmap.getWidth());
		int top = bitmap.getPixel(bitmap.getWidth() / 2, 2);
		int bottom = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() - 3);
		assertTrue(Color.red(top) > 200 && Color.blue(top) < 60);
		assertTrue(Color.blue(bottom) > 200 && Color.red(bottom) < 60);
	}

	@Test
	public void opensThePictureUpright() {
		assertRedOnTop(shown());
		assertOnlyTick(R.id.ok_original);

		// from the gallery: a content Uri whose MediaStore _data column names the file
		Uri picked = Uri.parse("content://media/external/images/media/7");
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		cursor.setResults(new Object[][] { { picture.getPath() } });
		shadowOf(edit.getContentResolver()).setCursor(picked, cursor);
		edit = Robolectric.buildActivity(ImageEdit.class, new Intent().putExtra("image", picked)).setup().get();
		assertRedOnTop(shown());
	}

	@Test
	public void effectTurnsThePictureGreyAndMovesTheTick() {
		// Clicked directly rather than through click(), so the spinner can be checked while the
		// effect is still queued.
		edit.findViewById(R.id.Blackandwhite).performClick();
		ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(spinner.isShowing());
		assertEquals("Applying Effect...", shadowOf(spinner).getMessage());
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(spinner.isShowing());
		Bitmap grey = shown();
		// Equal red, green and blue at both sample rows means the pixel is grey.
		for (int y : new int[] { 2, grey.getHeight() - 3 }) {
			int pixel = grey.getPixel(grey.getWidth() / 2, y);
			assertEquals(Color.red(pixel), Color.green(pixel));
			assertEquals(Color.green(pixel), Color.blue(pixel));
		}
		assertOnlyTick(R.id.ok_blackandwhite);
		assertEquals(grey, edit.mainimage);
	}

	@Test
	public void originalAfterAnEffectIsWhatSaveWrites() {
		click(R.id.Sepia);
		// Choosing the original after Sepia must bring back the unfiltered, upright picture.
		click(R.id.orginal);
		assertOnlyTick(R.id.ok_original);
		assertRedOnTop(shown());
		click(R.id.save);
		// The first save writes index 0, and it holds the original rather than the sepia picture.
		assertRedOnTop(BitmapFactory.decodeFile(new File(folder, "PhotoEffects_0.jpg").getPath()));
	}

	@Test
	public void saveWritesNumberedJpegsAndRegistersThem() {
		click(R.id.save);
		assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
		click(R.id.save);
		File second = new File(folder, "PhotoEffects_1.jpg");
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The saved JPEG has the same width as the one on screen, so it is not rescaled;
		// decodeFile fills outMimeType.
		assertEquals(shown().getWidth(), BitmapFactory.decodeFile(second.getPath(), options).getWidth());
		assertEquals("image/jpeg", options.outMimeType);
		// The second MediaStore insert must carry the second file's absolute path in its data
		// column.
		assertEquals(second.getAbsolutePath(), shadowOf(edit.getContentResolver())
				.getInsertStatements().get(1).getContentValues().getAsString(MediaStore.MediaColumns.DATA));

		// storage that cannot be written
		ShadowEnvironment.setExternalStorageDirectory(new File(folder, "missing").toPath());
		ShadowToast.reset();
		click(R.id.save);
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void pictureThatCannotBeReadLeavesTheEditorEmpty() {
		// a gallery Uri that its provider has no row for, so its own path, which is no file, is read
		Uri picked = Uri.parse("content://media/external/images/media/8");
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		cursor.setResults(new Object[0][]);
		shadowOf(edit.getContentResolver()).setCursor(picked, cursor);
		edit = Robolectric.buildActivity(ImageEdit.class, new Intent().putExtra("image", picked)).setup().get();
		// A null here means imageView1 holds a BitmapDrawable without a bitmap; a null drawable
		// would throw in shown().
		assertNull(shown());
		// Applying an effect with no picture leaves the tick on original and leaves mainimage
		// null.
		click(R.id.Sepia);
		assertOnlyTick(R.id.ok_original);
		assertNull(edit.mainimage);
	}

	@Test
	public void shareSendsThePictureAsPng() {
		click(R.id.share);
		// Share writes a PNG, although saves are JPEG, to a fixed name in the same folder.
		File shared = new File(folder, "PhotoEffects.png");
		BitmapFactory.Options options = new BitmapFactory.Options();
		assertRedOnTop(BitmapFactory.decodeFile(shared.getPath(), options));
		assertEquals("image/png", options.outMimeType);
		Intent send = shadowOf(edit).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
