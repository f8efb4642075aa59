// Stand-in for the PhotoProcessing effect library, which no registry here serves. Each effect is a
// plain colour change, a 3x4 matrix applied to every pixel, written from the effect names alone.
package com.lightbox.android.photoprocessing;

import android.graphics.Bitmap;

public class PhotoProcessing {

	/** Rows for red, green and blue: the weights of r, g and b, then an offset (0 to 255). */
	private static final float[][] EFFECTS = {
			// 1 Instafix: brighter, a little warmer
			{ 1.1f, 0, 0, 12, 0, 1.05f, 0, 10, 0, 0, 1, 4 },
			// 2 Ansel: grey with hard contrast
			{ .45f, .885f, .165f, -64, .45f, .885f, .165f, -64, .45f, .885f, .165f, -64 },
			// 3 Testino: warm and contrasty
			{ 1.3f, 0, 0, -20, 0, 1.1f, 0, -10, 0, 0, .9f, 0 },
			// 4 XPro: yellow highlights, lifted blue shadows
			{ 1.2f, 0, 0, 0, 0, 1.1f, 0, 0, 0, 0, .7f, 40 },
			// 5 Retro: faded and muted
			{ .8f, .1f, 0, 40, 0, .8f, 0, 30, 0, 0, .7f, 20 },
			// 6 Black & White: grey
			{ .3f, .59f, .11f, 0, .3f, .59f, .11f, 0, .3f, .59f, .11f, 0 },
			// 7 Sepia: brown tones
			{ .393f, .769f, .189f, 0, .349f, .686f, .168f, 0, .272f, .534f, .131f, 0 },
			// 8 Cyano: a blue-green monochrome
			{ .09f, .177f, .033f, 0, .24f, .472f, .088f, 20, .3f, .59f, .11f, 40 },
			// 9 Georgia: warm and pink
			{ 1.1f, 0, 0, 20, 0, 1, 0, 5, 0, 0, .9f, 10 },
			// 10 HDR: strong saturation and contrast
			{ 1.846f, -.46f, -.086f, -38, -.234f, 1.62f, -.086f, -38, -.234f, -.46f, 1.994f, -38 },
			// 11 Sahara: pale, sandy yellow
			{ .715f, .325f, .06f, 20, .15f, .795f, .055f, 10, .12f, .236f, .444f, 0 } };

	/** Returns a new bitmap of the same size with effect number 1 to 11 applied, else null. */
	public static Bitmap filterPhoto(Bitmap bitmap, int number) {
		if (number < 1 || number > EFFECTS.length) {
			return null;
		}
		float[] m = EFFECTS[number - 1];
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int i = 0; i < pixels.length; i++) {
			int c = pixels[i];
			int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
			pixels[i] = (c & 0xff000000) | channel(m, 0, r, g, b) << 16
					| channel(m, 4, r, g, b) << 8 | channel(m, 8, r, g, b);
		}
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, w, 0, 0, w, h);
		return result;
	}

	private static int channel(float[] m, int row, int r, int g, int b) {
		int v = Math.round(m[row] * r + m[row + 1] * g + m[row + 2] * b + m[row + 3]);
		return Math.max(0, Math.min(255, v));
	}
}
