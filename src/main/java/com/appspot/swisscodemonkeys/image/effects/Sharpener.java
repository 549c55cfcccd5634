package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

import com.appspot.swisscodemonkeys.image.BitmapPool;

/**
 * Sharpens by comparing the pixels with a Gaussian-blurred version.
 */
public class Sharpener
{
	private static final String TAG = Sharpener.class.getSimpleName();

	private BitmapPool pool;
	private MotionBlur blur;
	
	public Sharpener(BitmapPool pool)
	{
		this.pool = pool;
		
		// Zero length, spin and zoom, because only the Gaussian kernel and blur are used.
		blur = new MotionBlur(pool, 0,0,0);
	}

	public Bitmap sharpen(Bitmap bmp, float radius, float amount, float threshold)
	{
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		
		int[] blurred = pool.obtainIntArray(width * height);
		int[] original = pool.obtainIntArray(width * height);
		bmp.getPixels(original, 0, width, 0, 0, width, height);
		
		// weiche Version erzeugen

		int[] kernel = blur.makeGaussKernel(radius);
		// gaussBlur leaves its result in its third argument, so original now holds the blurred
		// pixels.
		blur.gaussBlur(width, height, original, blurred, kernel);
		
		// Bild schaerfen
		
		bmp.getPixels(blurred, 0, width, 0, 0, width, height);
		// The result is read back from blurred afterwards.
		sharpenNative(amount, threshold, blurred, original, blurred.length);
		pool.releaseIntArray(original);

		Bitmap ret = pool.obtainArgbBitmap(width, height);
		ret.setPixels(blurred, 0, width, 0, 0, width, height);
		pool.releaseIntArray(blurred);
		
		return ret;
	}
	
	/**
	 * Unsharp mask, in place on pixels: where a channel differs from the blurred one by more
	 * than threshold, the difference times sharp is added to it. Alpha is kept.
	 */
	public void sharpenNative(float sharp, float threshold, int[] pixels, int[] blurred, int length)
	{
		for (int i = 0; i < length; i++) {
			int out = pixels[i] & 0xff000000;
			for (int shift = 0; shift < 24; shift += 8) {
				int c = (pixels[i] >> shift) & 0xff;
				int diff = c - ((blurred[i] >> shift) & 0xff);
				if (Math.abs(diff) > threshold) {
					c = Math.max(0, Math.min(255, Math.round(c + sharp * diff)));
				}
				out |= c << shift;
			}
			pixels[i] = out;
		}
	}
}
