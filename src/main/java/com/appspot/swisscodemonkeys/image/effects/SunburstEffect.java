/*
 * Paints a full circle of coloured pie wedges over a copy of the source, centred on the image
 * centre, drawn with src-atop. The number of wedges is colours times repeats. Each wedge takes the
 * next hue from an evenly spaced colour wheel, or the next colorPalette entry when a palette is
 * set, so the colour sequence repeats around the circle.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public final class SunburstEffect extends AbstractEffect {
	private final EffectParameter colorCountParam = new EffectParameter("colors", 3, 2, 20);
	private final EffectParameter repeatsParam = new EffectParameter("repeats", 2, 1, 20);
	private int[] colorPalette;
	private float centerX = 0.5f, centerY = 0.5f;
	private float startAngle;
	private ImageEffects imageEffects;
	
	protected SunburstEffect(ImageEffects imageEffects, String key) {
		super(key, imageEffects);
		this.imageEffects = imageEffects;
		addParam(colorCountParam);
		addParam(repeatsParam);
	}
	
	@Override
	public final Bitmap process(Bitmap src) {
		Bitmap dest = bitmapPool.copyBitmap(src);
		Canvas canvas = bitmapPool.getCanvas(dest);
		int colorCount = Math.round(colorCountParam.getValue());
		int repeats = Math.round(repeatsParam.getValue());
		int x = (int)(centerX * src.getWidth()), y = (int)(centerY * src.getHeight());
		// The radius is twice the larger side, so the wedges reach past every corner from any
		// centre inside the image.
		float r = 2 * Math.max(src.getWidth(), src.getHeight());
		
		RectF ellipse = new RectF(x - r, y - r, x + r, y + r);
		Paint p = imageEffects.getPaint();
		p.setAntiAlias(true);
		p.setDither(true);
		p.setStyle(Paint.Style.FILL_AND_STROKE);
		p.setXfermode(ImageEffects.srcAtopMode);
		
		float[] hsv = { 0, 1, 1 };
		int total = colorCount * repeats;
		// Example: 3 colours and 2 repeats give 6 wedges of 60 degrees each, with hues 0, 120,
		// 240, 0, 120, 240; the first wedge starts half a wedge past startAngle.
		float spread = 360.0f / total;
		float a = startAngle + spread / 2;
		for (int i = 0; i < total; i++) {
			// A palette needs at least colorCount entries, because its index runs up to colorCount
			// - 1.
			if (colorPalette != null) {
				p.setColor(colorPalette[i % colorCount]);
			} else {
				hsv[0] = (360.0f * (i % colorCount)) / colorCount;
				p.setColor(Color.HSVToColor(hsv));
			}
			canvas.drawArc(ellipse, a, spread, true, p);
			a += spread;
		}
		
		return dest;
	}
}
