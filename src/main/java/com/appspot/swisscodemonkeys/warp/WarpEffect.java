package com.appspot.swisscodemonkeys.warp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;

import com.appspot.swisscodemonkeys.image.BitmapPool;
import com.appspot.swisscodemonkeys.image.effects.AbstractEffect;
import com.appspot.swisscodemonkeys.image.effects.ImageEffects;
import com.appspot.swisscodemonkeys.image.effects.WhirlAndPinch;
import com.appspot.swisscodemonkeys.warp.deform.DeformType;
import com.appspot.swisscodemonkeys.warp.filter.FeatureInstance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Represents an applied warping effect on a bitmap.
 * 
 */
public class WarpEffect extends AbstractEffect {
	/**
	 * Tag used for log output from this class.
	 */
	private static final String TAG = WarpEffect.class.getSimpleName();
	private WhirlAndPinch whirlAndPinch = new WhirlAndPinch(BitmapPool.getInstance());
	private int[] displacement;
	private Bitmap outputBitmap;
	private Bitmap sourceBitmap;
	private FaceFinder faceFinder = new FaceFinder();
	private List overlays = new ArrayList();
	private int width;
	private int height;
	private WarpMesh faceParams;
	private float strength;

	// Stored stuff for speeding up deformation updates.
	private int[] deformMap;
	/**
	 * Null forces the deform map to be rebuilt on the next deform call.
	 */
	private DeformType lastMode = null;
	private int cachedWidth, cachedHeight, cachedRadius;

	private final int maxRadius;
	/**
	 * Indexed by squared distance from the brush centre, scaled so the brush rim maps to
	 * maxRadius.
	 */
	private final float[] falloff;

	private Matrix matrix3;

	/**
	 * Creates a WarpEffect.
	 * 
	 */
	public WarpEffect(String name, ImageEffects provider, int maxRadius) {
		super(name, provider);
		this.maxRadius = maxRadius;
		falloff = new float[this.maxRadius];
		this.matrix3 = new Matrix();
		initFalloff();
	}

	/**
	 * Set up the falloff array.
	 */
	private void initFalloff() {
		for (int i = 0; i < maxRadius; i++) {
			// Smooth fade from 1 at the centre to 0 at the rim: i = 0 gives 0.5 * (cos 0 + 1) = 1,
			// and i near maxRadius gives cos(pi), so the value tends to 0.
			falloff[i] = (float) Math.pow(0.5 * (Math.cos(Math.sqrt((double) i / maxRadius) * Math.PI) + 1),
					0.7);
		}
	}

	/**
	 * Processes the given bitmap.
	 * 
	 */
	@Override
	public final Bitmap process(Bitmap inputBitmap) {
		Bitmap bitmap = BitmapPool.getInstance().copyBitmap(inputBitmap);
		outputBitmap = bitmap;
		sourceBitmap = inputBitmap;
		width = inputBitmap.getWidth();
		height = inputBitmap.getHeight();

		if (faceParams == null) {
			setImageWithMap(inputBitmap, null, null);
		}

		// Without a displacement map the output is a plain copy of the input.
		if (displacement != null) {
			whirlAndPinch.displace(inputBitmap, bitmap, inputBitmap.getWidth(), inputBitmap.getHeight(),
					displacement, 1f);
		} else {
			Canvas canvas = BitmapPool.getInstance().getCanvas(bitmap);
			canvas.drawBitmap(inputBitmap, 0, 0, null);
		}

		return bitmap;
	}

	/**
	 * Reset the deformation.
	 */
	public final void resetDeformation() {
		resetDisplacement(true);
	}

	/**
	 * Sets the strength of the effect.
	 * 
	 */
	public final void setStrength(float strength) {
		this.strength = strength;

		// Still apply displacement map...
		Canvas canvas = BitmapPool.getInstance().getCanvas(outputBitmap);
		if (displacement != null) {
			// Strength scales every displacement vector, so 0 shows the source unchanged.
			whirlAndPinch.displace(sourceBitmap, outputBitmap, width, height, displacement, strength);
		} else {
			canvas.drawBitmap(sourceBitmap, 0, 0, null);
		}

		// Draw all overlays
		for (Object object : overlays) {
			FeatureInstance feature = (FeatureInstance) object;
			feature.draw(canvas, strength, matrix3, sourceBitmap, displacement, outputBitmap);
		}
	}

	public final void deform(int x, int y, int dx, int dy, int swirlStrength, int radius, DeformType mode) {

		// Allocates a zeroed map if none exists or its size no longer matches the image.
		int[] displacement = getDisplacement();

		final int width = this.width;
		final int height = this.height;

		// A non-positive radius makes the call a no-op.
		if (radius <= 0) {
			return;
		}
		radius = Math.min(maxRadius, radius);

		int rx0 = x - radius;
		int rx1 = x + radius;
		int ry0 = y - radius;
		int ry1 = y + radius;

		// The brush square lies wholly outside the image, so nothing changes.
		if (rx0 >= width || rx1 < 0 || ry0 >= height || ry1 < 0) {
			return;
		}

		rx0 = Math.max(0, rx0);
		rx1 = Math.min(width - 1, rx1);
		ry0 = Math.max(0, ry0);
		ry1 = Math.min(height - 1, ry1);

		int dx0 = rx0 - x;
		int dx1 = rx1 - x;
		int dy0 = ry0 - y;
		int dy1 = ry1 - y;
		
		// Sized for the largest radius, with two ints per cell. For maxRadius 50 this is 101 * 2 *
		// 101 = 20402.
		int bufferSize = (maxRadius * 2 + 1) * 2 * (maxRadius * 2 + 1);
		int[] tempDisplacement = BitmapPool.getInstance().obtainIntArray(bufferSize);
		
		if (deformMap == null) {
			deformMap = BitmapPool.getInstance().obtainIntArray(bufferSize);
			lastMode = null;
		}
		final float[] falloff = this.falloff;
		final int[] deformMap = this.deformMap;
		final int cacheWidth = radius * 2 + 1;
		final int maxR2 = radius * radius;


		// First, we prepare the deformation map. This only has to happen if the settings have changed 
		if (lastMode != mode || cachedWidth != width || cachedHeight != height || cachedRadius != radius) {
			lastMode = mode;
			cachedWidth = width;
			cachedHeight = height;
			cachedRadius = radius;

			int loopDist = Math.min(radius, maxRadius);
			for (int ryy = -loopDist; ryy <= loopDist; ryy++) {
				for (int rxx = -loopDist; rxx <= loopDist; rxx++) {
					int k = cacheWidth * (ryy + radius) + rxx + radius;
					// Squared distance scaled to the falloff index. With radius 10 and maxRadius
					// 100, the cell (3, 4) gives 25 * 100 / 100 = 25, and (6, 8) gives 100, which
					// lies outside the brush.
					int rt = (rxx * rxx + ryy * ryy) * maxRadius / maxR2;
					if (rt >= maxRadius) {
						deformMap[2 * k] = 0;
						deformMap[2 * k + 1] = 0;
					} else {
						int xDiff = 0;
						int yDiff = 0;
						switch (mode) {
						case DEFORM_GROW: {
							// Vectors are 16.16 fixed point, so 65536 is one pixel. Grow samples
							// toward the centre and shrink samples away from it.
							xDiff = (int) (-65536f * falloff[rt] * 0.1f * rxx);
							yDiff = (int) (-65536f * falloff[rt] * 0.1f * ryy);
							break;
						}
						case DEFORM_SHRINK: {
							xDiff = (int) (65536f * falloff[rt] * 0.1f * rxx);
							yDiff = (int) (65536f * falloff[rt] * 0.1f * ryy);
							break;
						}
						case DEFORM_UNDO: {
							// Undo stores a blend fraction rather than an offset, capped at 1.0,
							// which is 65536.
							xDiff = Math.min(65536, (int) (65536f * falloff[rt] * 0.5f));
							yDiff = Math.min(65536, (int) (65536f * falloff[rt] * 0.5f));
							break;
						}
						case DEFORM_MOVE: {
							xDiff = (int) (65536f * falloff[rt] * 0.1f);
							yDiff = (int) (65536f * falloff[rt] * 0.1f);
							break;
						}
						case DEFORM_SWIRL_CW: {
							xDiff = (int) (65536f * falloff[rt] * 0.1f * ryy);
							yDiff = (int) (65536f * falloff[rt] * 0.1f * -rxx);
							break;
						}
						case DEFORM_SWIRL_CCW: {
							xDiff = (int) (65536f * falloff[rt] * 0.1f * -ryy);
							yDiff = (int) (65536f * falloff[rt] * 0.1f * rxx);
							break;
						}
						}
						
						deformMap[2 * k] = xDiff;
						deformMap[2 * k + 1] = yDiff;
					}
				}
			}
		}

		// Iterate through all affected pixels
		for (int ry = dy0; ry <= dy1; ry++) {
			for (int rx = dx0; rx <= dx1; rx++) {
				int k = (x + rx) + width * (y + ry);
				
				final int kk = cacheWidth * (ry + radius) + rx + radius;				
				final int deformVectorX = deformMap[2 * kk];
				final int deformVectorY = deformMap[2 * kk + 1];

				// A zero vector marks a cell outside the brush, and the existing displacement is
				// kept for it.
				if (deformVectorX == 0 && deformVectorY == 0) {
					// Outside of the deformation radius: keep the current displacement
					tempDisplacement[2 * kk] = displacement[2 * k];
					tempDisplacement[2 * kk + 1] = displacement[2 * k + 1];
				} else {
					// We're in the region where we need to apply the
					// transformation to the displacement map.
					
					int xDiff = deformVectorX;
					int yDiff = deformVectorY;
					
					// Move scales by the drag delta, the swirl and scale modes by swirlStrength,
					// and undo is left unweighted.
					if (mode == DeformType.DEFORM_MOVE) {
						xDiff *= dx;
						yDiff *= dy;
					} else {
						if (mode == DeformType.DEFORM_UNDO) {
							// Don't apply weight
						} else {
							xDiff *= swirlStrength;
							yDiff *= swirlStrength;
						}						
					}
					
					int dx2; 
					int dy2;
					
					if (mode == DeformType.DEFORM_UNDO) {
						// Don't apply fade out at edges
						float factor = 1.0f - (float) xDiff / 65536.0f;
						dx2 = (int) (factor * displacement[2 * k]);
						dy2 = (int) (factor * displacement[2 * k + 1]);
					} else {
						float gradientFactor = 1;
						// Apply a fade towards edges
						float gradientWidth = 0.2f * radius;
						
						if (rx + x < gradientWidth) {
							gradientFactor = (rx + x) / gradientWidth;
						}
						if (ry + y < gradientWidth) {
							gradientFactor = Math.min(gradientFactor, (ry + y) / gradientWidth);
						}
						if (width - rx - x - 1 < gradientWidth) {
							gradientFactor = Math.min(gradientFactor, (width - rx - x - 1) / gradientWidth);
						}
						if (height - ry - y - 1 < gradientWidth) {
							gradientFactor = Math.min(gradientFactor, (height - ry - y - 1) / gradientWidth);
						}
						
						xDiff = (int) (gradientFactor * xDiff);
						yDiff = (int) (gradientFactor * yDiff);
	
						dx2 = 0;
						dy2 = 0;
	
						// Sample position in 16.16 fixed point.
						int x2 = (x + rx) * 65536 + xDiff;
						int y2 = (y + ry) * 65536 + yDiff;
	
						// Check if the coordinate we're looking up is within the bounds of the image.
						if (x2 >= 0 && x2 < (width - 1) * 65536 && y2 >= 0 && y2 < (height - 1) * 65536) {
							// We will interpolate bi-linearly in our displacement map.
	
							float xFactor = (xDiff & 65535) / 65536.0f;
							float yFactor = (yDiff & 65535) / 65536.0f;
	
							// Indices for our 2x2 samples
							int i00 = 2 * ((y2 >> 16) * width + (x2 >> 16));
							int i01 = i00 + 2;
							int i10 = i00 + 2 * width;
							int i11 = i10 + 2;
	
							// Interpolate in x direction
							float dx2top = displacement[i00] + (displacement[i01] - displacement[i00])
									* xFactor;
							float dx2bottom = displacement[i10] + (displacement[i11] - displacement[i10])
									* xFactor;
							float dy2top = displacement[i00 + 1] + (displacement[i00 + 3] - displacement[i00 + 1])
									* xFactor;
							float dy2bottom = displacement[i10 + 1] + (displacement[i10 + 3] - displacement[i10 + 1])
									* xFactor;
	
							// Interpolate in y direction and cast back to int
							dx2 = (int) (dx2top + (dx2bottom - dx2top) * yFactor);
							dy2 = (int) (dy2top + (dy2bottom - dy2top) * yFactor);
						}
	
						// The new offset is added on top of the interpolated old displacement, so
						// successive strokes compose.
						dx2 += xDiff;
						dy2 += yDiff;
					}
					
					// Make sure we're not sub-sampling out-of-bounds
					if ((dx2 >> 16) + x + rx < 0) {
						// Subtraction binds tighter than <<, so the whole offset is shifted into
						// fixed point.
						dx2 = -x - rx << 16;
					} else if ((dx2 >> 16) + x + rx >= width) {
						dx2 = width - 1 - x - rx << 16;
					}
					if ((dy2 >> 16) + y + ry < 0) {
						dy2 = -y - ry << 16;
					} else if ((dy2 >> 16) + y + ry >= height) {
						dy2 = height - 1 - y - ry << 16;
					}
					
					// Save new result into buffer
					tempDisplacement[2 * kk] = dx2;
					tempDisplacement[2 * kk + 1] = dy2;
				}
			}
		}

		// Copy final result back onto source displacement. 
		for (int ry = dy0; ry <= dy1; ry++) {
			int tempMapIndex = 2 * ((ry + radius) * cacheWidth + (dx0 + radius));
			int sourceMapIndex = 2 * ((x + dx0) + width * (y + ry));
			System.arraycopy(tempDisplacement, tempMapIndex, displacement, sourceMapIndex, 2 *
					(dx1 - dx0 + 1));
		}
		
		// Only the temporary buffer is returned to the pool. The cached deformMap is kept.
		BitmapPool.getInstance().releaseIntArray(tempDisplacement);
	}

	/**
	 * Sets the input bitmap. Used to store the face parameters with the HD image.
	 */
	public final void setImage(Bitmap bitmap, WarpMesh params) {
		setImageWithMap(bitmap, params, null);
	}

	/**
	 * Sets the input bitmap, with the displacement map.
	 * The displacement map is accepted without copying it.
	 * 
	 * @param bitmap The bitmap to load (which may have a different resolution than the image params)
	 * @param params The image params, or null to detect.
	 * @param displacementMap The displacement map to use. The size must match the size of the bitmap.
	 */
	public final void setImageWithMap(Bitmap bitmap, WarpMesh params, int[] displacementMap) {
		sourceBitmap = bitmap;
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		// Cached deform vectors may belong to another image size, so force a rebuild.
		lastMode = null;

		if (displacementMap == null) {
			resetDisplacement(true);
		} else if (displacementMap.length != width * height * 2) {
			String errorMsg = "Illegal size of displacement map: "
					+ displacementMap.length + " instead of " + (width * height * 2);
			Log.w(TAG, errorMsg);
			resetDisplacement(true);
		} else {
			// Stored by reference, so later deform calls write into the caller's array.
			this.displacement = displacementMap;
		}

		outputBitmap = BitmapPool.getInstance().copyBitmap(bitmap);

		if (params == null) {
			Log.w(TAG, "faceParams == null");
			// Do face detection
			FaceDetectState state = new FaceDetectState();
			faceFinder.detectFaces(state, bitmap);
			faceParams = new WarpMesh(state.state);
		} else {
			// Scale to width
			if (params.getWidth() != width || params.getHeight() != height) {
				if (params.getWidth() == 0) {
					throw new RuntimeException("params.width == 0");
				}
				float scale = width / (float) params.getWidth();
				params.scale(scale);
			}

			faceParams = params;
		}

		// matrix3 maps this image's face mesh onto the default template mesh. Overlays draw with
		// it.
		faceParams.transformTo(matrix3, new WarpMesh(TemplateDefaults.DEFAULT));

		// Update overlay  instances (so that all resources are preloaded)
		updateOverlays();
	}

	/**
	 * Points the effect to a new list of overlay instances.
	 * 
	 * @param overlays The overlay instances, or null for none.
	 */
	public final void setOverlays(List overlays) {
		// The given list is copied, so later changes to it do not affect this effect.
		this.overlays.clear();
		if(overlays != null) {
			this.overlays.addAll(overlays);
		}
		updateOverlays();
	}

	/**
	 * A null displacement means no deformation. Overlays are kept unless resetOverlays is true.
	 */
	public final void resetDisplacement(boolean resetOverlays) {
		if (resetOverlays) {
			this.overlays.clear();
		}
		displacement = null;
	}

	public final void redraw() {
		// Reset strength to force a re-draw.
		setStrength(1.0f);
	}
	
	public final Bitmap getOutputBitmap() {
		return outputBitmap;
	}

	/**
	 * Update all overlay instances with current settings.
	 */
	public final void updateOverlays() {
		for (Object object : overlays) {
			FeatureInstance feature = (FeatureInstance) object;
			feature.load(sourceBitmap, outputBitmap, faceParams, matrix3);
		}
	}

	public final int[] getDisplacement() {
		// The map holds two ints, x and y, per pixel, so its length is width * height * 2.
		if (displacement == null || displacement.length != width * 2 * height) {
			displacement = null;
			displacement = BitmapPool.getInstance().obtainIntArray(width * 2 * height);
			Arrays.fill(displacement, 0);
		}
		return displacement;
	}

	public final WarpMesh getFaceParams() {
		return faceParams;
	}
	
	public final float getStrength() {
		return strength;
	}

	public final List getOverlays() {
		return overlays;
	}

	/**
	 * Releases resources.
	 */
	public final void release() {
		displacement = null;
		sourceBitmap = null;
		outputBitmap = null;
	}
}
