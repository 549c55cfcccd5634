/*
 * Draws top and bottom captions onto a new bitmap that holds the source. Optional solid bands
 * enlarge the output so the captions sit outside the picture. Text is centred, wrapped to the
 * source width and scaled by imageEffects.density. The top caption gets four passes: a shadowed
 * dark fill, a wider dark stroke, an outline stroke and the fill colour. The bottom caption gets
 * only the outline and fill passes. The font asset is cached once loaded; if loading fails, the
 * default typeface is used and loading is tried again on the next call.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

public final class TextOverlayEffect extends ImageEffectBase {
	private ImageEffects imageEffects;
	private Typeface typeface;
	
	protected TextOverlayEffect(ImageEffects imageEffects, String key) {
		super(imageEffects, key);
		this.imageEffects = imageEffects;
	}
	
	/**
	 * An empty or null caption skips its layout, band and drawing, since TextUtils.isEmpty treats
	 * both alike.
	 */
	private String bottomText = "";
	private int fillColor = 0xFFFFFFFF;
	/**
	 * textSize and outlineWidth are in density-independent units and are multiplied by
	 * imageEffects.density wherever they are used.
	 */
	private float textSize = 36;
	private String topText = "";
	private int bandColor = 0xFFFFFFFF;
	private boolean bandEnabled = false;
	private int outlineColor = 0xFF000000;
	private float outlineWidth = 4.0f;
	
	@Override
	public final Bitmap process(Bitmap src) {
		TextPaint textPaint = new TextPaint();
		textPaint.setStyle(Paint.Style.FILL);
		// Centre alignment draws each line centred on the layout's x origin, which is why the
		// canvas is moved to width/2 before each caption.
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(textSize * imageEffects.density);
		textPaint.setAntiAlias(true);
		
		if (typeface == null) {
			try {
				typeface = Typeface.createFromAsset(imageEffects.appContext.getAssets(), "fonts/Chunkfive.otf");
			} catch(Exception e) {
				// NOP
			}
		}
		
		if (typeface != null) {
			textPaint.setTypeface(typeface);
		}
		
		int bottomTextBoxHeight = 0;
		StaticLayout bottomLayout = null;
		if (!TextUtils.isEmpty(bottomText)) {
			bottomLayout = new StaticLayout(bottomText, textPaint, src.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, true);
			// The band height is the wrapped text height plus 4 density-scaled pixels: two
			// 50-pixel lines at density 2 give 100 + 8 = 108.
			bottomTextBoxHeight = bottomLayout.getHeight() + (int)(4.0f * imageEffects.density);
		}
		
		int topTextBoxHeight = 0;
		StaticLayout topLayout = null;
		if (!TextUtils.isEmpty(topText)) {
			topLayout = new StaticLayout(topText, textPaint, src.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, true);
		}
		
		// The top box height stays 0 unless a band is enabled, so without bands the output
		// keeps the source size.
		int width = src.getWidth(), height = src.getHeight();
		if (bandEnabled && bottomLayout != null) {
			height += bottomTextBoxHeight;
		}
		if (bandEnabled && topLayout != null) {
			topTextBoxHeight = topLayout.getHeight() + (int)(4.0f * imageEffects.density);
			height += topTextBoxHeight;
		}
		// The bitmap comes from the pool at the possibly enlarged size; with bands on both
		// captions it is the source height plus both band heights.
		Bitmap dest = imageEffects.getBitmapPool().obtainBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = imageEffects.createCanvas(dest);
		// The top layout's band takes rows 0 to topTextBoxHeight, so the source is shifted
		// down by that height.
		canvas.drawBitmap(src, 0, topTextBoxHeight, new Paint());
		
		Paint bandPaint = new Paint();
		bandPaint.setColor(bandColor);
		// Bands are painted after the source, so they fill only the added rows, which the shifted
		// source never reaches.
		if (bandEnabled && topLayout != null) canvas.drawRect(0, 0, width, topTextBoxHeight, bandPaint);
		if (bandEnabled && bottomLayout != null) canvas.drawRect(0, height - bottomTextBoxHeight, width, height, bandPaint);
		
		// Each caption is drawn between save and restore, so its translations do not shift the
		// other caption.
		canvas.save();
		if (topLayout != null) {
			canvas.translate(width/2, 0);
			textPaint.setShadowLayer(2.0f, 2.0f, 2.0f, 0xff000000);
			// The shadowed dark pass is offset 2 density units right and up, then shifted back so
			// the later passes sit on the true position.
			canvas.translate(2 * imageEffects.density, -2 * imageEffects.density);
			textPaint.setColor(0xff111111);
			textPaint.setStyle(Paint.Style.FILL);
			topLayout.draw(canvas);
			// A shadow radius of 0 removes the shadow layer. This state carries into the bottom
			// caption's passes.
			textPaint.setShadowLayer(0.0f, 2.0f, 2.0f, 0xff000000);
			canvas.translate(-2 * imageEffects.density, 2 * imageEffects.density);
			// With outline 4 at density 2, this dark stroke is 12 px wide against the 8 px outline
			// stroke, which leaves a dark rim around the outline.
			textPaint.setStrokeWidth((outlineWidth + 2) * imageEffects.density);
			textPaint.setStyle(Paint.Style.STROKE);
			topLayout.draw(canvas);
			textPaint.setColor(outlineColor);
			textPaint.setStyle(Paint.Style.STROKE);
			textPaint.setStrokeWidth(outlineWidth * imageEffects.density);
			topLayout.draw(canvas);
			textPaint.setColor(fillColor);
			textPaint.setStyle(Paint.Style.FILL);
			textPaint.setShadowLayer(0.0f, 3.0f, 3.0f, 0xff000000);
			topLayout.draw(canvas);
		}
		
		canvas.restore();
		canvas.save();
		if (bottomLayout != null) {
			// With bands, the bottom caption starts at the top of its band; without bands
			// topTextBoxHeight is 0, so the caption sits bottomTextBoxHeight above the bottom
			// edge, inside the picture.
			if (bandEnabled)
				canvas.translate(width/2, height - bottomTextBoxHeight);
			else
				canvas.translate(width/2, height - bottomTextBoxHeight - topTextBoxHeight);
			// The bottom caption is only outlined, then filled, without the dark underlay passes
			// that the top caption gets.
			textPaint.setColor(outlineColor);
			textPaint.setStyle(Paint.Style.STROKE);
			textPaint.setStrokeWidth(outlineWidth * imageEffects.density);
			bottomLayout.draw(canvas);
			textPaint.setColor(fillColor);
			textPaint.setStyle(Paint.Style.FILL);
			bottomLayout.draw(canvas);
		}
		canvas.restore();
		
		return dest;
	}
}
