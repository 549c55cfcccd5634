/*
 * Hue-curve effect built on AbstractEffect rather than ImageEffectBase. It passes key before
 * imageEffects to the super constructor.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class ColorAccentEffect extends AbstractEffect {
	/**
	 * Width 0.1 and the colour below are sent to applyHueCurve on every call.
	 */
	private float width = 0.1f;
	private int color = 0xFF0000FF;
	private ImageEffects imageEffects;
	
	protected ColorAccentEffect(ImageEffects imageEffects, String key) {
		super(key, imageEffects);
		this.imageEffects = imageEffects;
	}
	
	@Override
	public final Bitmap process(Bitmap src) {
		// The colour and width are fixed fields and no parameters are registered, so callers
		// cannot adjust them.
		return imageEffects.applyHueCurve(src, color, width);
	}
}
