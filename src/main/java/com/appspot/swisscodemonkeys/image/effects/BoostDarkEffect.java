/*
 * Tone-curve effect whose process forwards the bitmap and one amount setting to
 * ImageEffects.applyToneCurve and returns that result as is.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class BoostDarkEffect extends ImageEffectBase {
	/**
	 * Field initializers run before the constructor body, so the parameter already exists when
	 * addParam registers it.
	 */
	private final EffectParameter amountParam = new EffectParameter("amount", 0.7f, 0.0f, 1.0f);
	private ImageEffects imageEffects;
	
	protected BoostDarkEffect(ImageEffects imageEffects, String key) {
		super(imageEffects, key);
		this.imageEffects = imageEffects;
		// The amount parameter defaults to 0.7 in the range 0..1. Its current value goes to
		// applyToneCurve on each call.
		addParam(amountParam);
	}
	
	@Override
	public final Bitmap process(Bitmap src) {
		return imageEffects.applyToneCurve(src, amountParam.value);
	}
}
