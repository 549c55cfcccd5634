/*
 * Blurs the source, then paints over the blurred copy a shader built from a vertical white
 * gradient multiplied by the sharp source. A saturation boost is applied on top. The gradient is
 * opaque only between 45% and 55% of the height and fades to transparent at 20% and 80%, so a
 * horizontal stripe through the middle shows the sharp, saturated image and the top and bottom
 * stay blurred.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;

public final class GradientShadeEffect extends ImageEffectBase {
	private final int[] gradientColors;
	private final float[] gradientStops;
	private final int highlightColor;
	/**
	 * The blur is built with zero settings and is used here only through blurWithRadius, which
	 * takes its radius on each call.
	 */
	private final MotionBlur blur = new MotionBlur(bitmapPool, 0.0f, 0.0f, 0.0f);
	private LinearGradient gradient;
	private Matrix gradientMatrix;
	private ColorFilter colorFilter;
	private ColorMatrix saturationMatrix;
	private ImageEffects imageEffects;
	
	protected GradientShadeEffect(ImageEffects imageEffects, String key) {
		super(imageEffects, key);
		this.imageEffects = imageEffects;
		highlightColor = -1;
		gradientColors = new int[6];
		gradientColors[0] = 0x00ffffff;
		gradientColors[1] = 0x00ffffff;
		gradientColors[2] = 0xffffffff;
		gradientColors[3] = 0xffffffff;
		gradientColors[4] = 0x00ffffff;
		gradientColors[5] = 0x00ffffff;
		gradientStops = new float[6];
		gradientStops[0] = 0.0f;
		gradientStops[1] = 0.2f;
		gradientStops[2] = 0.45f;
		gradientStops[3] = 0.55f;
		gradientStops[4] = 0.8f;
		gradientStops[5] = 1.0f;
		// The gradient is defined over a unit height and stretched to the image height by
		// gradientMatrix in process, so one shader serves every bitmap size.
		gradient = new LinearGradient(0, 0, 0, 1, gradientColors, gradientStops, Shader.TileMode.CLAMP);
		gradientMatrix = new Matrix();
		saturationMatrix = new ColorMatrix();
		// A saturation of 2 doubles the colour saturation of whatever the paint draws.
		saturationMatrix.setSaturation(2.0f);
		colorFilter = new ColorMatrixColorFilter(saturationMatrix);
	}
	
	@Override
	public final Bitmap process(Bitmap src) {
		int width = src.getWidth(), height = src.getHeight();
		
		// The radius is the larger side divided by 64 (integer division) and clamped to 5..15: a
		// 640-pixel side gives 10, a 2048 side gives 32, which is cut to 15, and a 200 side gives
		// 3, which is raised to 5.
		float blurRadius = Math.max(5, Math.min(15, Math.max(width, height) / 64));
		Bitmap dest = blur.blurWithRadius(src, blurRadius);
		Canvas canvas = bitmapPool.getCanvas(dest);
		// The paint is shared from imageEffects, and its xfermode, shader and color filter stay
		// set after this draw.
		Paint paint = imageEffects.getPaint();
		
		gradientMatrix.setScale(1, height);
		gradient.setLocalMatrix(gradientMatrix);
		BitmapShader srcShader = bitmapPool.getShader(src);
		paint.setXfermode(ImageEffects.srcAtopMode);
		paint.setShader(new ComposeShader(gradient, srcShader, PorterDuff.Mode.MULTIPLY));
		paint.setStyle(Paint.Style.FILL);
		paint.setColorFilter(colorFilter);
		canvas.drawPaint(paint);
		
		return dest;
	}
}
