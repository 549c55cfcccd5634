/*
 * Builds blurs for bitmaps, reusing buffers and bitmaps from a BitmapPool. gaussBlur runs
 * gaussNative twice with the dimensions swapped, so the result lands back in the first array, and
 * it needs a kernel from makeGaussKernel. blur(Bitmap, boolean) makes a motion, spin and zoom blur
 * from the length, angle, spin and zoom fields. Each pass blends the image with a shifted, scaled
 * and rotated copy of itself at half alpha, and the step doubles from one pass to the next.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.FloatMath;

import com.appspot.swisscodemonkeys.image.BitmapPool;

public class MotionBlur {
	/**
	 * Centre of the spin and zoom as fractions of width and height, so 0.5 is the middle.
	 */
	private float centerX = 0.5f;
	private float centerY = 0.5f;
	private float length;
	private float angle;
	private float spin;
	private float zoom;
	
	private BitmapPool pool;
	
	public MotionBlur(BitmapPool pool, float length, float spin, float zoom) {
		this.pool = pool;
		this.length = length;
		this.angle = 0;
		this.spin = spin;
		this.zoom = zoom;
	}
	
	public void setLength(float length) {
		this.length = length;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}
	
	public void resetCenterX() {
		centerX = 0.5f;
	}
	
	public void resetCenterY() {
		centerY = 0.5f;
	}
	
	public void setSpin(float spin) {
		this.spin = spin;
	}

	public void gaussBlur(int sx, int sy, int[] pix, int[] dpix, int[] weight) {

		gaussNative(sx, sy, pix, dpix, weight);
		// The transposed output of the first pass is blurred again and transposed back into pix,
		// so pix ends up holding the result and dpix is scratch.
		gaussNative(sy, sx, dpix, pix, weight);
	}
	/**
	 * One horizontal pass over sy rows of sx pixels: each channel is weighed with the 16.16
	 * kernel, edges clamped. The output is written transposed (dpix[x * sy + y]), so the next
	 * pass, with the dimensions swapped, runs along the columns.
	 */
	public void gaussNative(int sx, int sy, int[] pix, int[] dpix, int[] weight) {
		int r = weight.length / 2;
		for (int y = 0; y < sy; y++) {
			for (int x = 0; x < sx; x++) {
				int out = 0;
				for (int shift = 0; shift < 32; shift += 8) {
					int sum = 0;
					for (int k = 0; k < weight.length; k++) {
						int xx = Math.max(0, Math.min(sx - 1, x + k - r));
						sum += weight[k] * ((pix[y * sx + xx] >>> shift) & 0xff);
					}
					out |= Math.min(255, (sum + 0x8000) >> 16) << shift;
				}
				dpix[x * sy + y] = out;
			}
		}
	}

	public int[] makeGaussKernel(float q) {
		// The kernel has 2 * ceil(q) + 1 taps with sigma q / 3, and taps beyond distance q are
		// zeroed; q = 1.5 gives five taps whose outer two are 0.
		int r = (int)Math.ceil(q);

		int rs = r*2+1;
		float sigma = q / 3.0f;
		float sigma22 = 2.0f*sigma*sigma;
		float sigmaPi2 = (float)( 2*Math.PI*sigma );
		float sqrtSigmaPi2 = FloatMath.sqrt(sigmaPi2);
		float qq = q*q;
		float sum = 0;

		float[] fd = new float[rs];
		
		for(int xx, x = -r, p = 0; x <= r; x++, p++) {
			xx = x*x;
			if( xx > qq )
				fd[p] = 0.0f;
			else {
				float c = (float) Math.exp(-xx/sigma22) / sqrtSigmaPi2;
				fd[p] = c;
			}
			sum += fd[p];
		}
		
		// Normalising to a sum of 1 keeps brightness; scaling by 65536 turns the taps into 16.16
		// weights for gaussNative.
		for(int i=0; i<rs; i++)
			fd[i] /= sum;

		
		int[] ret = pool.obtainIntArray(fd.length);
		for (int i = 0; i < fd.length; i++)
			ret[i] = (int) (fd[i] * 65536.0f);
		return ret;
	}

	
	public Bitmap blur(Bitmap bitmap) {
		return blur(bitmap, false);
	}

	/**
	 * Gaussian blur of the whole bitmap into a new bitmap
	 */
	public Bitmap blurWithRadius(Bitmap bitmap, float radius) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		int[] pix = pool.obtainIntArray(width * height);
		bitmap.getPixels(pix, 0, width, 0, 0, width, height);
		int[] dpix = pool.obtainIntArray(width * height);

		// After the two passes the blurred pixels are back in pix, which is why pix is written out
		// below.
		gaussBlur(width, height, pix, dpix, makeGaussKernel(radius));

		Bitmap ret = pool.obtainArgbBitmap(width, height);
		ret.setPixels(pix, 0, width, 0, 0, width, height);
		pool.releaseIntArray(pix);
		pool.releaseIntArray(dpix);
		return ret;
	}


	/**
	 * 
	 *  works on own copy if input <tt>Bitmap</tt> is immutable
	 */
	public Bitmap blur(Bitmap bitmap, boolean recycle) {
		// Immutable input is replaced by a pool copy, and recycle is forced so that copy is freed.
		if (!bitmap.isMutable()) {
			bitmap = pool.copyBitmap(bitmap);
			recycle = true;
		}

		float angle = this.angle;
		float length = this.length;
		
		float spin = this.spin;
		float zoom = this.zoom;
		
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		float centerX = this.centerX * width;
		float centerY = this.centerY * height;
		
		// Distance from the top-left corner to the centre, half the diagonal for the default
		// centre, used to turn spin and zoom into pixel travel.
		float radius = (float) Math.sqrt(centerX * centerX + centerY * centerY);
		
		float dx = (float) (length * Math.cos(angle));
		float dy = (float) (length * -Math.sin(angle));

		// The loop counts the doublings needed to reach maxMove: 10 gives count 4 (1, 2, 4, 8), so
		// about 2^count unit steps cover the whole movement.
		float maxMove = length + Math.abs(spin * radius) + zoom * radius;
		int count = 0;
		for (int i = 1; i < (int) maxMove; i *= 2)
			count++;
				
		// Dividing by maxMove makes each value a per-unit step that the passes double.
		dx /= maxMove;
		dy /= maxMove;
		
		zoom /= maxMove;
		spin /= maxMove;
		
		Bitmap lastBitmap;
		// Below two pixels of movement no pass runs, and a plain copy is returned.
		if (count ==0) {
			lastBitmap = pool.copyBitmap(bitmap);
			if (recycle)
				pool.recycleBitmap(bitmap);
			return lastBitmap;
		}
			
		lastBitmap = null;
		Bitmap thisBitmap = pool.obtainArgbBitmap(width, height);

		Matrix transform = new Matrix();
		Paint paint = new Paint();
		paint.setFilterBitmap(true);
		paint.setDither(false);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		
		for (int i = 0; i < count; ++i) {
			Bitmap currentBitmap = i == 0 ? bitmap : lastBitmap;
			
			// initialize canvas with last bitmap
			paint.setShader(new BitmapShader(currentBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
			// SRC at full alpha first copies the previous result exactly, overwriting the stale
			// content of thisBitmap.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
			paint.setAlpha(255);
			Canvas canvas = pool.getCanvas(thisBitmap);
			canvas.drawRect(0, 0, width, height, paint);
			
			// draw another iteration of the last bitmap, zoomed and moved
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
			// Half alpha with SRC_OVER averages the image with its moved copy, so the number of
			// blended copies doubles each pass.
			paint.setAlpha(128);
			
			// The copy is moved so the centre is at the origin, scaled and rotated there, then
			// moved back; rotation is skipped when the spin field is zero.
			transform.setTranslate(-centerX + dx, -centerY + dy);
			transform.postScale(1 + zoom, 1 + zoom);
			if (this.spin != 0)
				transform.postRotate(spin);
			transform.postTranslate(centerX, centerY);
			paint.getShader().setLocalMatrix(transform);
			canvas.drawRect(0, 0, width, height, paint);
			
			// the rendered image becomes the source of the next pass
			if (lastBitmap == null) {
				if (recycle)
					pool.recycleBitmap(bitmap);
				lastBitmap = pool.obtainArgbBitmap(width, height);
			}
			Bitmap temp = lastBitmap;
			lastBitmap = thisBitmap;
			thisBitmap = temp;
			
			// Doubling the step each pass lets count passes span the full movement.
			spin *= 2;
			zoom *= 2;
			dx *= 2;
			dy *= 2;
		}
		
		// After the last swap thisBitmap holds the older buffer, and lastBitmap is the result.
		pool.recycleBitmap(thisBitmap);

		return lastBitmap;
	}	
}
