/*
 * Converts the banner's fixed 320 x 50 dp size to pixels with the system display density, rounding
 * each side to the nearest pixel.
 */
package net.cyneza.credit.forms;

import android.content.res.Resources;

/**
 * The banner's size in pixels: 320 x 50 dp.
 */
public class BannerSize {
	private static float density() {
		return Resources.getSystem().getDisplayMetrics().density;
	}

	public static int getWidth() {
		// At density 2.0 this gives 640 pixels, and at 1.5 it gives 480.
		return Math.round(320 * density());
	}

	public static int getHeight() {
		return Math.round(50 * density());
	}
}
