/*
 * Parameterless effect that keeps the ImageEffects it was built with, so that process can call
 * applyZoomBlur on it for every bitmap.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class ZoomBlurEffect extends ImageEffectBase {
	private ImageEffects imageEffects;
	
	protected ZoomBlurEffect(ImageEffects imageEffects, String key) {
		super(imageEffects, key);
		this.imageEffects = imageEffects;
	}
	
	@Override
	public final Bitmap process(Bitmap src) {
		// Delegates the whole effect to ImageEffects.applyZoomBlur.
		return imageEffects.applyZoomBlur(src);
	}
}
