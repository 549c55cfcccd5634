/*
 * Blends a feature bitmap with the inherited overlay math, tuned to how bright the target area is.
 * load maps 150 sample points near the default mesh's mid point through destinationMatrix into
 * colors. It keeps their median HSV value on a 0..255 scale, plus an offset derived from it.
 * alphaFor scales alpha by that median, and blendChannel shifts channels by the offset. Both
 * fields stay zero until load runs.
 */
package com.appspot.swisscodemonkeys.warp.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import com.appspot.swisscodemonkeys.warp.TemplateDefaults;
import com.appspot.swisscodemonkeys.warp.WarpMesh;

import java.util.Arrays;
import java.util.Random;

/**
 * Overlay filter that adapts its blending to the brightness of a sampled
 * region of the image.
 */
public final class BrightnessFilter extends OverlayFilter {
	private int median;
	private int offset;
	
	private float[] hsv = new float[3];
	private final int sampleCount = 150;
	private float[] samplePoint = new float[2];
	private Random random = new Random();
	private float[] brightness = new float[sampleCount];
	
	public BrightnessFilter(int bitmapResId) {
		super(bitmapResId);
	}
	
	@Override
	protected final int alphaFor(float ratio, FeatureInstance instance) {
		int alpha = instance.getAlpha(ratio);
	    if (instance.getOverlay() != null && instance.getOverlay().hasScale()) {
	    	alpha = Math.round(alpha * instance.getOverlay().getScale());
	    }
	    // Alpha 200 becomes 120 when median is 80 and 240 when it is 220; 250 at median 220 gives
	    // 300, which is clamped to 255 below.
	    if (median < 100) {
	    	alpha = (int)(alpha * 0.6f);
	    } else if (median > 200) {
	    	alpha = (int)(alpha * 1.2f);
	    }
	    alpha = Math.min(255, Math.max(0, alpha));
	    return alpha;
	}
	
	@Override
	protected final int blendChannel(int destination, int source) {
		// The channel is moved toward mid grey before the blend and moved back after; with offset
		// 36, a channel of 10 clamps to 0 first.
		int adjusted = Math.min(255, Math.max(0, destination - offset));
		int blended = super.blendChannel(adjusted, source);
		return Math.min(255, Math.max(0, blended + offset));
	}
	
	@Override
	public final void load(Bitmap source, Bitmap colors, WarpMesh sourceMesh, Matrix destinationMatrix, FeatureInstance instance,
	Context context) {
		super.load(source, colors, sourceMesh, destinationMatrix, instance, context);
		
		// Compute how bright the sampled area is.
		// Should we do an average or something like a color cluster instead?
		random.setSeed(0);
		// Seeding with 0 just before gives the same sample positions on every load, so the result
		// depends only on the image and the matrix.
		WarpMesh defaultMesh = new WarpMesh(TemplateDefaults.DEFAULT);
		float sampleWidth = 1.2f * (defaultMesh.getEndPoint()[0] - defaultMesh.getStartPoint()[0]);
		float sampleHeight = defaultMesh.getCornerPoint()[1] - defaultMesh.getMidPoint()[1];
		float ox = defaultMesh.getMidPoint()[0] - sampleWidth / 2;
		float oy = defaultMesh.getMidPoint()[1] - 0.4f * sampleHeight;
		for (int i = 0; i < sampleCount; i++) {
			samplePoint[0] = Math.round(ox + random.nextFloat() * sampleWidth);
			samplePoint[1] = Math.round(oy + random.nextFloat() * sampleHeight);
			destinationMatrix.mapPoints(samplePoint);
			samplePoint[0] = Math.max(0, Math.min(Math.round(samplePoint[0]), colors.getWidth() - 1));
			samplePoint[1] = Math.max(0, Math.min(Math.round(samplePoint[1]), colors.getHeight() - 1));
			int color = colors.getPixel((int)samplePoint[0], (int)samplePoint[1]);
			Color.colorToHSV(color, hsv);
			brightness[i] = hsv[2];
		}
		
		Arrays.sort(brightness);
		// Index 75 of the 150 sorted values is used. Median 200 gives offset 36 and median 50
		// gives -39, since integer division truncates toward zero.
		median = Math.round(brightness[brightness.length / 2] * 255);
		offset = (median - 128) / 2;
	}
}
