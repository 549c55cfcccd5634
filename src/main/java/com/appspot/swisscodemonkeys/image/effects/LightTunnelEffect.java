/*
 * Light-tunnel effect: centres the tunnel on the image middle shifted by the inherited matrix,
 * sizes it from the image, then renders bitmap to bitmap natively on Froyo or else through int
 * pixel arrays borrowed from the pool.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

import java.nio.IntBuffer;

public final class LightTunnelEffect extends ImageEffectBase {

	private ImageEffects imageEffects;
	
	protected LightTunnelEffect(ImageEffects imageEffects, String name) {
		super(imageEffects, name);
		this.imageEffects = imageEffects;
	}

	@Override
	public Bitmap process(Bitmap bitmap) {
		Bitmap ret = bitmapPool.obtainCompatibleBitmap(bitmap);

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		
		// A third of the shorter side, with integer division, scaled by the matrix; a 300x600
		// image gives 100 before mapping.
		int r = (int) matrix.mapRadius(Math.min(w / 3, h / 3));
		float[] xy = { 0, 0 };
		// Mapping the origin leaves only the matrix's translation, which offsets the centre.
		matrix.mapPoints(xy);

		int x = (int) (w / 2 + xy[0]);
		int y = (int) (h / 2 + xy[1]);

		if (ImageEffects.isFroyo()) {
			imageEffects.lightTunnelFroyo(bitmap, ret, x, y, r);
		} else {
			// Both arrays hold w * h packed pixels and return to the pool once ret has its copy.
			int[] inPixels = bitmapPool.obtainIntArray(w * h);
			int[] outPixels = bitmapPool.obtainIntArray(w * h);

			bitmap.copyPixelsToBuffer(IntBuffer.wrap(inPixels));
			
			imageEffects.lightTunnel(inPixels, outPixels,w, h, x, y, r);
			
			ret.copyPixelsFromBuffer(IntBuffer.wrap(outPixels));
			bitmapPool.releaseIntArray(inPixels);
			bitmapPool.releaseIntArray(outPixels);
		}

		return ret;
	}

}
