/*
 * Builds a vintage-look overlay once in load and paints it in draw. load takes width and height
 * from the texture resource and samples a row of colors from the source through smoothStrip.
 * smoothStrip uses the upper strip with skin-tone checks and interpolation, or else a flat average
 * of the lower strip. load then measures edge contrast and makes four shaders: a horizontal
 * gradient of those colors, the texture, a vertical edge gradient and a radial highlight.
 * renderOverlay composes them into output and adds noise scaled by the contrast, and draw paints
 * output through warpMatrix, so load must run first.
 */
package com.appspot.swisscodemonkeys.warp.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.FloatMath;
import android.util.Log;

import com.appspot.swisscodemonkeys.image.BitmapPool;
import com.appspot.swisscodemonkeys.image.effects.SkinToneDetector;
import com.appspot.swisscodemonkeys.warp.TemplateDefaults;
import com.appspot.swisscodemonkeys.warp.WarpMesh;
import com.appspot.swisscodemonkeys.warp.deform.DeformSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public class VintageFilter implements FeatureLayer {
    private final int resId;
    private static final String TAG = VintageFilter.class.getSimpleName();
    private Paint paint;
    private final Random random;
    
	private Shader edgeShader;
	private Shader radialShader;
	/**
	 * Holds 41 strip colors with positions 0..1 in steps of 1/40, filled by sampleStrip and
	 * reworked by smoothStrip; load builds its gradients from them.
	 */
	private int[] gradientColors;
	private float[] gradientPositions;
	private int width;
	private int height;
	private Shader textureShader;
	private Bitmap output;
	private Shader linearShader;

    public VintageFilter(int bitmapResId) {
        resId = bitmapResId;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        random = new Random();
    }
    
    private RectF bounds = new RectF();

    /**
     * Scratch HSV array shared by edgeContrast and isLeftHalfBrighter.
     */
    float[] hsv = new float[3];
    
    /**
     * Sums the horizontal brightness changes in a small area around a
     * reference point of the template.
     */
    private float edgeContrast(Bitmap source, Matrix unwarp) {
		// Samples a 20 by 10 box around (getEyesMidX(), getEyesMidY() - 0.45 * (getMouthY() -
		// getEyesMidY())). Points off the bitmap make getPixel throw and are skipped, so the sum of
		// 200 samples stays in 0..200.
		DeformSettings deformSettings = TemplateDefaults.DEFAULT;
		float[] point = new float[2];
		RectF sample = new RectF();
	    sample.left = deformSettings.getEyesMidX() - 10;
	    sample.right = deformSettings.getEyesMidX() + 10;
	    sample.top = deformSettings.getEyesMidY() - (deformSettings.getMouthY() - deformSettings.getEyesMidY()) * 0.45f - 5;
	    sample.bottom = deformSettings.getEyesMidY() - (deformSettings.getMouthY() - deformSettings.getEyesMidY()) * 0.45f + 5;
	    
	    float totalBrightnessDiff = 0.0f;
	    float previousBrightness = 0.0f;
	    // Each sample maps a template point through unwarp and adds the HSV value difference
	    // against the pixel one to its left; previousBrightness is read fresh for every sample.
	    for (float sampleX = sample.left; sampleX < sample.right; sampleX += 1.0f) {
	    	for (float sampleY = sample.top; sampleY < sample.bottom; sampleY += 1.0f) {
		    	try {
			    	point[0] = sampleX;
			    	point[1] = sampleY;
			    	unwarp.mapPoints(point);
					int color = source.getPixel(Math.round(point[0]), Math.round(point[1]));
					Color.colorToHSV(color, hsv);
					float brightness = hsv[2];
					color = source.getPixel(Math.round(point[0] - 1f), Math.round(point[1]));
					Color.colorToHSV(color, hsv);
					previousBrightness = hsv[2];
					totalBrightnessDiff += Math.abs(brightness - previousBrightness);
		    	} catch (Exception ex) {
		    		Log.w(TAG, ex);
		    	}
	    	}
	    }
	    return totalBrightnessDiff;
    }
    
    /**
     * Interpolates one channel between two colors.
     */
    private static int interpolateChannel(int color1, int color2, float ratio, int shift) {
		// With c1 200, c2 100 and ratio 0.25 the result is 200 * 0.75 + 100 * 0.25 = 175.
		int c1 = (color1 >> shift) & 0xff;
		int c2 = (color2 >> shift) & 0xff;
		return Math.round(c1 * (1f - ratio) + c2 * ratio);    	
    }
    
    /**
     * Averages the color of the pixels at x - 1..x and y - 1..y.
     */
    private static int averagePixel(Bitmap bitmap, int x, int y) {
		int count = 0;
		int r = 0;
		int g = 0;
		int b = 0;
		// The bounds cover only x - 1..x and y - 1..y, so at most four pixels. Off-bitmap pixels
		// throw, are logged and skipped, and if none remain the result is 0.
		for (int i = x - 1; i < x + 1; i++) {
			for (int j = y - 1; j < y + 1; j++) {
				try {
					int pixel = bitmap.getPixel(i, j);
					r += (pixel >> 16) & 0xff;
					g += (pixel >> 8) & 0xff;
					b += (pixel >> 0) & 0xff;
					count++;
				} catch (Exception ex) {
					Log.w(TAG, ex);
				}
			}
		}
		return (count == 0) ? 0 : Color.rgb(r / count, g / count, b / count);
    }
    
    /**
     * Returns the color at the given percentile of the sorted colors.
     */
    private int percentileColor(int[] bg, float percentile) {
    	ArrayList<Integer> gc = new ArrayList<Integer>();
    	for (int color : bg) {
    		gc.add(color);
    	}
    	Collections.sort(gc, new BrightnessComparator(this));
    	// The index is floor(length * percentile); for 41 colors, 0.6, 0.5 and 0.95 pick 24, 20
    	// and 38, and a percentile of 1 would run past the end.
    	return gc.get((int)FloatMath.floor(bg.length * percentile));
    }
    
    private void renderOverlay(float contrast) {
	    BitmapPool draw = BitmapPool.getInstance();
	    Canvas c = draw.getCanvas(output);
	    paint.setAlpha(255);
	    bounds.left = 0;
	    bounds.top = 0;
	    bounds.right = width;
	    bounds.bottom = height;

	    // ComposeShader takes the destination first. DST_ATOP keeps the texture's alpha and shows
	    // the strip gradient inside it, then the SRC_ATOP steps paint the edge and radial
	    // gradients only within that coverage.
	    ComposeShader cs = new ComposeShader(linearShader, textureShader, PorterDuff.Mode.DST_ATOP);
	    cs = new ComposeShader(cs, edgeShader, PorterDuff.Mode.SRC_ATOP);
	    cs = new ComposeShader(cs, radialShader, PorterDuff.Mode.SRC_ATOP);
	    paint.setShader(cs);
	    c.drawRect(bounds, paint);

	    // Higher contrast gives stronger and busier noise: contrast 1.5 picks alpha 6 and a 10
	    // percent chance per pixel of flipping between white and black.
	    int noiseAlpha;
	    if (contrast < 1.0f) {
	    	noiseAlpha = 4;
	    } else if (contrast < 2.0f) {
	    	noiseAlpha = 6;
	    } else {
	    	noiseAlpha = 10;
	    }
	    float noiseSparsity;
	    if (contrast < 1.0f) {
	    	noiseSparsity = 0.95f;
	    } else if (contrast < 2.0f) {
	    	noiseSparsity = 0.9f;
	    } else {
	    	noiseSparsity = 0.8f;
	    }

	    Paint noisePaint = new Paint();
	    noisePaint.setStrokeWidth(1.0f);
	    noisePaint.setAntiAlias(true);
	    noisePaint.setARGB(noiseAlpha, 255, 255, 255);

	    for (int i = 0; i <= 0; i++) {
    		boolean white = random.nextBoolean();
    		for (int y = 0; y < output.getHeight(); y++) {
    			for (int x = 0; x < output.getWidth(); x++) {
    				// The white or black state carries across pixels and rows, so the noise forms
    				// runs that flip at random.
    				if (random.nextFloat() > noiseSparsity) {
    					white = !white;
    				}
    				// Noise strength follows the pixel's alpha: alpha 128 with noiseAlpha 10 gives
    				// round(5.02) = 5, and transparent pixels get none. Drawing the point can
    				// change the pixel's alpha, so the original alpha is put back afterwards.
    				int alpha = output.getPixel(x, y) & 0xff000000;
    				int adjustedNoiseAlpha = Math.round(Color.alpha(alpha) * (float)noiseAlpha / 255);
    				int grey = white ? 255 : 0;
			        noisePaint.setARGB(adjustedNoiseAlpha, grey, grey, grey);
			        c.drawPoint(x, y, noisePaint);
			        int newPixel = (output.getPixel(x, y) & 0x00ffffff) | alpha;
			        output.setPixel(x, y, newPixel);
    			}
    		}
	    }
    }
    
    private void sampleStrip(Bitmap source, Matrix unwarpMatrix, boolean upper) {
		DeformSettings deformSettings = TemplateDefaults.DEFAULT;
		float[] stripPoints = new float[] {
				Math.round(deformSettings.getEyesMidX() - width / 2),
				0,
				Math.round(deformSettings.getEyesMidX() + width / 2),
				0
		};
		float[] pointMap = new float[2];
		float borderMargin = 0.45f;
		float ratio = upper ? -borderMargin : borderMargin;
		// The strip row lies 0.45 of (getMouthY() - getEyesMidY()) before getEyesMidY() when upper
		// and after it otherwise. It spans the texture width centred on getEyesMidX().
		stripPoints[1] = stripPoints[3] = Math.round(deformSettings.getEyesMidY() + ratio * (deformSettings.getMouthY() - deformSettings.getEyesMidY()));
		// Samples 41 evenly spaced points from one strip end to the other, maps each through
		// unwarpMatrix into source and stores the average of the pixels around it.
		gradientColors = new int[41];
		gradientPositions = new float[41];
		for (int i = 0; i <= 40; i++) {
			float progress = i / (float)40;
			pointMap[0] = stripPoints[2] * progress + (1f - progress) * stripPoints[0];
			pointMap[1] = stripPoints[3] * progress + (1f - progress) * stripPoints[1];
			gradientPositions[i] = progress;
			unwarpMatrix.mapPoints(pointMap);
			
			int averageColor = averagePixel(source, Math.round(pointMap[0]), Math.round(pointMap[1]));
			gradientColors[i] = averageColor;
		}
    }
    
    private void smoothStrip(Bitmap source, Matrix unwarpMatrix) {
	    sampleStrip(source, unwarpMatrix, true);
		boolean interpolated = false;
		// The upper strip is kept only if it looks like skin. With 41 samples maxInvalid is
		// round(10.25) = 10, and the leading run of non-skin samples, checked with tolerance 2,
		// must be shorter than that and followed by a skin sample, whose color the run then
		// copies.
		int maxInvalid = Math.round(0.25f * gradientColors.length);
		int invalidCount = 0;
		int start = 0;
		int i = 0;
		while (i < gradientColors.length && !SkinToneDetector.isSkinTone(gradientColors[i], 2)) {
			invalidCount++;
			i++;
		}
		if (i != gradientColors.length && invalidCount < maxInvalid) {
			for (int j = 0; j < i; j++) {
				gradientColors[j] = gradientColors[i];
			}
			start = i;
			// Set when too many samples are invalid; the strip is then not used.
			boolean aborted = false;
			while (i < gradientColors.length) {
				// Each skin sample, checked with tolerance 4, becomes an anchor, and samples since
				// the previous anchor are replaced by a linear mix that includes alpha. Anchors at
				// 3 and 6 give ratios 1/3 and 2/3 for indices 4 and 5. Each non-skin sample adds
				// to invalidCount, and reaching maxInvalid drops the strip.
				if (SkinToneDetector.isSkinTone(gradientColors[i], 4)) {
					int interCount = i - start;
					for (int j = 1; j < interCount; j++) {
						float ratio = j / (float)interCount;
						int c1 = gradientColors[start];
						int c2 = gradientColors[i];
						int red = interpolateChannel(c1, c2, ratio, 16);
						int green = interpolateChannel(c1, c2, ratio, 8);
						int blue = interpolateChannel(c1, c2, ratio, 0);
						int alpha = interpolateChannel(c1, c2, ratio, 24);
						gradientColors[start + j] = (Color.rgb(red, green, blue) & 0x00ffffff) | (alpha << 24);
					}
					start = i;
				} else {
					invalidCount++;
					if (invalidCount >= maxInvalid) {
						aborted = true;
						break;
					}
				}
				i++;
			}
			if (!aborted) {
				// Samples after the last anchor copy its color.
				if (start != gradientColors.length - 1) {
					for (int j = start + 1; j < gradientColors.length; j++) {
						gradientColors[j] = gradientColors[start];
					}
				}
				interpolated = true;
			}
		}
		// Fallback: the lower strip is averaged into one opaque color that fills all 41 entries.
		if (!interpolated) {
			sampleStrip(source, unwarpMatrix, false);
			int red = 0;
			int green = 0;
			int blue = 0;
			for (int color : gradientColors) {
				red += Color.red(color);
				green += Color.green(color);
				blue += Color.blue(color);				
			}
			int color = Color.rgb(
				red / gradientColors.length,
				green / gradientColors.length,
				blue / gradientColors.length);
			Arrays.fill(gradientColors, color);
		} else {
			// Weights 0.2, 0.6 and 0.2 smooth indices 1..39 in place, so each step reads the
			// already smoothed left neighbour; Color.rgb makes the results opaque.
			for (int j = 1; j < 40; j++) {
				int col1 = gradientColors[j - 1];
				int col2 = gradientColors[j];
				int col3 = gradientColors[j + 1];
				int smoothColor = Color.rgb(
					Math.round(0.2f * ((col1 >> 16) & 0xff) + 0f + 0.6f * ((col2 >> 16) & 0xff) + 0.2f * ((col3 >> 16) & 0xff)),
					Math.round(0.2f * ((col1 >> 8) & 0xff) + 0f + 0.6f * ((col2 >> 8) & 0xff) + 0.2f * ((col3 >> 8) & 0xff)),
					Math.round(0.2f * ((col1 >> 0) & 0xff) + 0f + 0.6f * ((col2 >> 0) & 0xff) + 0.2f * ((col3 >> 0) & 0xff)));
				gradientColors[j] = smoothColor;
			}
		}
    }
    
    private boolean isLeftHalfBrighter() {
    	int c = 0;
    	float left = 0;
    	// For 41 colors the first half is indices 0..19 and the second is 20..40; the method
    	// returns true when the second half's mean HSV value is higher.
    	for (int i = 0; i < gradientColors.length / 2; i++) {
    		Color.colorToHSV(gradientColors[i], hsv);
    		left += hsv[2];
    		c++;
    	}
    	left /= c;
    	
		c = 0;
		float right = 0;
		for (int i = gradientColors.length / 2; i < gradientColors.length; i++) {
    		Color.colorToHSV(gradientColors[i], hsv);
    		right += hsv[2];
    		c++;
		}
    	right /= c;
    	return left < right;
    }
    
	@Override
	public final Bitmap getBitmap() {
		return output;
	}
	
	@Override
	public final float getWidth() {
		return width;
	}
	
	@Override
	public final float getHeight() {
		return height;
	}

    @Override
	public final void load(Bitmap source, Bitmap colors, WarpMesh sourceMesh, Matrix destinationMatrix, FeatureInstance instance,
            Context context) {
	    // Order matters here: the texture size sets width and height, which sampleStrip uses, and
	    // smoothStrip must fill gradientColors before the gradients and percentiles below.
	    Bitmap texture = BitmapFactory.decodeResource(context.getResources(), resId);
	    width = texture.getWidth();
	    height = texture.getHeight();
	    textureShader = new BitmapShader(texture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

	    smoothStrip(source, destinationMatrix);
	    float contrast = edgeContrast(source, destinationMatrix);

	    linearShader = new LinearGradient(0, 0, width, 0, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
	    int c1 = percentileColor(gradientColors, 0.60f);
	    int c2 = percentileColor(gradientColors, 0.50f);
	    // The vertical edge gradient runs from the 50th to the 60th percentile color at 0.3 of the
	    // height, fading to that color with zero alpha at 0.8.
	    int[] edgeGradientColors = new int[] { c2, c1, c1 & 0x00ffffff };
	    float e1 = 0;
	    float e2 = 0.3f;
	    float e3 = 0.8f;
	    float[] edgeGradientPositions = new float[] { e1, e2, e3 };
	    edgeShader = new LinearGradient(0, 0, 0, height, edgeGradientColors, edgeGradientPositions,
	            Shader.TileMode.CLAMP);

	    // The highlight sits 55 px in from the side whose strip half has the higher mean value, 30
	    // px down, with radius 100, fading to the 95th percentile color with its alpha cleared.
	    float centerX = isLeftHalfBrighter() ? width - 55f : 55f;
	    int centerColor = percentileColor(gradientColors, 0.95f) & 0x00ffffff;
	    radialShader = new RadialGradient(centerX, 30f, 100f, 0xaaffffff, centerColor, Shader.TileMode.CLAMP);

	    BitmapPool draw = BitmapPool.getInstance();
	    // output must exist before renderOverlay draws into it.
	    output = draw.obtainArgbBitmap(width, height);

	    renderOverlay(contrast);
	}
    
    @Override
	public final void draw(Canvas canvas, float bgRatio, Matrix unwarpMatrix, Matrix warpMatrix, Bitmap warpedBitmap, int[] pixelBuffer,
		Bitmap mask, FeatureInstance instance) {
    	// The shader's local matrix and the mapped rect both use warpMatrix, so the rect covers
    	// exactly the warped output; this replaces the shader that renderOverlay left on paint.
    	Shader shader = new BitmapShader(output, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
	    shader.setLocalMatrix(warpMatrix);
		paint.setShader(shader);
        paint.setAlpha(instance.getAlpha(bgRatio));
	
	    bounds.set(0, 0, width, height);
	    warpMatrix.mapRect(bounds);
	    canvas.drawRect(bounds, paint);
    }
}
