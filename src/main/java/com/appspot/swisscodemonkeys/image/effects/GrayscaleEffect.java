/*
 * Effect that hands the source bitmap to ImageEffects.applyGrayscale and returns whatever bitmap
 * that call produces, with no processing of its own.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class GrayscaleEffect extends ImageEffectBase {
	private ImageEffects imageEffects;
	
	protected GrayscaleEffect(ImageEffects imageEffects, String key) {
		super(imageEffects, key);
		this.imageEffects = imageEffects;
	}
	
	@Override
	public final Bitmap process(Bitmap src) {
		return imageEffects.applyGrayscale(src);
	}
}
