package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;
import android.util.Log;

import com.appspot.swisscodemonkeys.image.BitmapPool;

import java.nio.IntBuffer;

/**
 * Pinch (with its twist) and fisheye deform the disc in the middle of the image; displacement moves every pixel by
 * a map.
 */
public class WhirlAndPinch
{
	private final BitmapPool pool;

	/**
	 * These are overwritten by every call, so one instance cannot serve two calls at once.
	 */
	private int width;
	private int height;
	
	private float scale = 1.0f;
	private float strength = -0.4f; // strength of deformation
	private float falloff = 0.90757126f; // falloff of deformation

	public WhirlAndPinch(BitmapPool pool) {
		this.pool = pool;
	}

	private Bitmap pinch(Bitmap bmp, boolean recycle, boolean fisheye)
	{
		width = bmp.getWidth();
		height = bmp.getHeight();

		int[] inPixels = pool.obtainIntArray(width * height);
		int[] outPixels;

		// A raw copy of width*height ints, so bmp needs four bytes per pixel.
		bmp.copyPixelsToBuffer(IntBuffer.wrap(inPixels));
		// The source can go once its pixels are copied.
		if (recycle)
			pool.recycleBitmap(bmp);

		outPixels = pool.obtainIntArray(width * height);

		pinchNative(width, height, scale, strength, falloff, fisheye, inPixels,
		    outPixels);

		Bitmap ret = pool.obtainArgbBitmap(width, height);

		ret.copyPixelsFromBuffer(IntBuffer.wrap(outPixels));

		pool.releaseIntArray(inPixels);
		pool.releaseIntArray(outPixels);

		return ret;
	}

	/**
	 * <tt>recycle</tt>s source bitmap
	 */
	public Bitmap pinch(Bitmap bmp, boolean recycle) {
		return pinch(bmp, recycle, false);
	}

	public Bitmap fisheye(Bitmap bmp, boolean recycle) {
		return pinch(bmp, recycle, true);
	}

	/**
	 * Deforms the disc of radius scale * min(w, h) / 2 around the centre; pixels outside it stay.
	 * A pixel at distance d (0..1 of the radius) takes the source pixel in its direction at
	 * distance d * f. Pinch (fisheye false): f = sin(d * pi / 2) ^ -strength, so a negative
	 * strength bulges and a positive one pinches, and the point is turned by falloff radians
	 * times (1 - d)^2, a twist that fades toward the rim. Fisheye: a lens with half field of
	 * view falloff, f = tan(d * falloff) / (d * tan(falloff)).
	 */
	public void pinchNative(int w, int h, float scale, float strength,
			float falloff, boolean fisheye, int[] in, int[] out) {
		float cx = w / 2f;
		float cy = h / 2f;
		float radius = scale * Math.min(w, h) / 2f;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				float dx = x - cx;
				float dy = y - cy;
				float d = (float) Math.sqrt(dx * dx + dy * dy) / radius;
				int sx = x;
				int sy = y;
				if (d > 0 && d < 1) {
					double f = fisheye ? Math.tan(d * falloff) / (d * Math.tan(falloff))
							: Math.pow(Math.sin(d * Math.PI / 2), -strength);
					double a = fisheye ? 0 : falloff * (1 - d) * (1 - d);
					sx = (int) Math.round(cx + f * (dx * Math.cos(a) - dy * Math.sin(a)));
					sy = (int) Math.round(cy + f * (dx * Math.sin(a) + dy * Math.cos(a)));
					sx = Math.max(0, Math.min(w - 1, sx));
					sy = Math.max(0, Math.min(h - 1, sy));
				}
				out[y * w + x] = in[sy * w + sx];
			}
		}
	}

	public native void displaceNativeFroyo(Bitmap in, Bitmap out, int tx, int ty,
			int w, int h, int[] displace, int scale);

	public void setFalloff(float falloff) {
		this.falloff = falloff;
	}

	public void setStrength(float strength) {
		this.strength = strength;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	/**
	 * 
	 * @param source
	 *            source
	 * @param dest
	 *            destination
	 * @param w
	 * @param h
	 * @param displace
	 *            shall have dimensions w * h * 2
	 * @param scale
	 */
	public void displace(Bitmap source, Bitmap dest, int w, int h,
			int[] displace, float scale) {
		// 8.8 fixed point: a scale of 1.5 gives 384.
		int iScale = (int) (scale * 256.0f);

		width = source.getWidth();
		height = source.getHeight();

		// dest must match the source size; otherwise this logs and leaves dest untouched.
		if (dest.getWidth() != width || dest.getHeight() != height) {
			Log.w("", "wrong dimensions ");
			return;
		}

		int[] sourcePix = pool.obtainIntArray(width * height);
		int[] destPix = pool.obtainIntArray(width * height);
		source.getPixels(sourcePix, 0, width, 0, 0, width, height);

		int[] colours = pool.obtainIntArray(4);

		int x, y, j, k, l, sx, sy, fx, fy, ptr;
		int c11, c21, red, green, blue;
		// The two weights sum to 65535, so a channel of 255 on all four neighbours yields 254.
		int t = 65535;

		for (y = 0; y < h; y++) {
			// displace holds x,y pairs in rows of width pairs, so j steps by the bitmap width even
			// when w is smaller.
			j = 2 * (width * y);
			ptr = width * y;

			for (x = 0; x < w; x++, j += 2, ptr++) {
				// displaced source position in 16.16 fixed point
				k = (x << 16) + (displace[j] * iScale >> 8);
				l = (y << 16) + (displace[j + 1] * iScale >> 8);
				sx = k >> 16;
				sy = l >> 16;

				// The right and lower neighbours are needed, so the last column and row count as
				// outside and become black.
				if (sx >= 0 && sx < width - 1 && sy >= 0 && sy < height - 1) {
					int off = sx + sy * width;
					colours[0] = sourcePix[off];
					colours[1] = sourcePix[off + 1];
					colours[2] = sourcePix[off + width];
					colours[3] = sourcePix[off + width + 1];
				} else {
					colours[3] = colours[2] = colours[1] = colours[0] = 0;
				}

				// The fractional parts fall in 0..65535.
				fx = k & 0xffff;
				fy = l & 0xffff;

				// bilinear interpolation of the four neighbours
				c11 = (t - fx) * (colours[0] >> 16 & 0xff)
						+ (colours[1] >> 16 & 0xff) * fx >> 16;
				c21 = (t - fx) * (colours[2] >> 16 & 0xff)
						+ (colours[3] >> 16 & 0xff) * fx >> 16;
				red = c11 * (t - fy) + c21 * fy >> 16;

				c11 = (t - fx) * (colours[0] >> 8 & 0xff)
						+ (colours[1] >> 8 & 0xff) * fx >> 16;
				c21 = (t - fx) * (colours[2] >> 8 & 0xff)
						+ (colours[3] >> 8 & 0xff) * fx >> 16;
				green = c11 * (t - fy) + c21 * fy >> 16;

				c11 = (t - fx) * (colours[0] & 0xff)
						+ (colours[1] & 0xff) * fx >> 16;
				c21 = (t - fx) * (colours[2] & 0xff)
						+ (colours[3] & 0xff) * fx >> 16;
				blue = c21 * fy + c11 * (t - fy) >> 16;

				// Alpha is forced opaque.
				destPix[ptr] = blue | (0xff000000 | red << 16 | green << 8);
			}
		}
		dest.setPixels(destPix, 0, width, 0, 0, width, height);

		pool.releaseIntArray(colours);
		pool.releaseIntArray(destPix);
		pool.releaseIntArray(sourcePix);
	}

}
