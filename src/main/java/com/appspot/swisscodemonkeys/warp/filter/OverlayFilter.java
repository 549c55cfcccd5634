/*
 * Paints a feature bitmap, using the instance's alpha, onto a mid-grey scratch bitmap. It then
 * mixes that channel by channel into the mask's pixels and writes the result back into mask. draw
 * is final but calls the overridable alphaFor and blendChannel, so subclasses change opacity and
 * per-channel math there. The scratch bitmap and both pixel arrays come from BitmapPool and are
 * handed back to it at the end.
 */
package com.appspot.swisscodemonkeys.warp.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import com.appspot.swisscodemonkeys.image.BitmapPool;

/**
 * A render layer that blends a bitmap onto the warped image using an
 * overlay-like blend per color channel.
 */
public class OverlayFilter extends BitmapFeature {
    public OverlayFilter(int bitmapResId) {
        super(bitmapResId);
    }

    protected int alphaFor(float ratio, FeatureInstance instance) {
    	int alpha = instance.getAlpha(ratio);
    	if (instance.getOverlay() != null && instance.getOverlay().hasScale()) {
    		alpha = Math.min(255, Math.max(0, Math.round(alpha * instance.getOverlay().getScale())));
    	}
        return alpha;
    }
    
    /**
     * Mixes multiply (halfTone) and screen (overlay), weighting the screen part by the destination
     * itself. Destination 128 with source 128 gives halfTone 64, overlay 192 and result 64 + 128 *
     * 128 / 255 = 128, so a grey source leaves the pixel as it is.
     */
    protected int blendChannel(int destination, int source) {
    	int halfTone = destination * source / 255;
    	int overlay = 255 - ((255 - destination) * (255 - source) / 255);
    	int blended = halfTone + ((overlay - halfTone) * destination / 255);
    	return blended;
    }

    @Override
    public final void draw(Canvas canvas, float bgRatio, Matrix unwarpMatrix, Matrix matrix, Bitmap warpedBitmap,
            int[] pixelBuffer, Bitmap mask, FeatureInstance instance) {
        int alpha = alphaFor(bgRatio, instance);
        paint.setAlpha(alpha);

        // Draw the feature bitmap onto a neutral grey bitmap of the mask's size.
        BitmapPool pool = BitmapPool.getInstance();
        Bitmap blendSource = pool.obtainCompatibleBitmap(mask);
        Canvas c = pool.getCanvas(blendSource);
        // Uncovered grey leaves destinations about unchanged under blendChannel, e.g. 50 stays 50,
        // so mainly pixels under the feature bitmap change.
        blendSource.eraseColor(Color.rgb(128, 128, 128));
        c.drawBitmap(bitmap, matrix, paint);
        int[] sourcePixels = pool.getPixels(blendSource);
        pool.recycleBitmap(blendSource);
        
        // Blend the processed source pixels with that from the original bitmap.
        int[] pixels = pool.getPixels(mask);
        int index = 0;
        // The scratch bitmap matches mask's size, so one index serves both arrays; results are
        // written into sourcePixels, and Color.rgb makes every pixel opaque.
        for (int y = 0; y < mask.getHeight(); y++) {
        	index = y * mask.getWidth();
	        for (int x = 0; x < mask.getWidth(); x++) {
	        	int destPixel = pixels[index];
	        	int sourcePixel = sourcePixels[index];
	        	int r = blendChannel((destPixel >> 16) & 0xff, (sourcePixel >> 16) & 0xff);
	        	int g = blendChannel((destPixel >> 8) & 0xff, (sourcePixel >> 8) & 0xff);
	        	int b = blendChannel(destPixel & 0xff, sourcePixel & 0xff);
	        	sourcePixels[index] = Color.rgb(r, g, b);
	        	index++;
	        }
        }
        mask.setPixels(sourcePixels, 0, mask.getWidth(), 0, 0, mask.getWidth(), mask.getHeight());
        
        pool.releaseIntArray(pixels);
        pool.releaseIntArray(sourcePixels);
    }
}
