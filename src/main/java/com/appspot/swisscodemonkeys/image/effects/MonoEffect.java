/*
 * Effect that hands the source bitmap to ImageEffects.applyMono and returns whatever bitmap that
 * call produces, adding nothing of its own.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class MonoEffect extends ImageEffectBase {
	private ImageEffects imageEffects;
	
	protected MonoEffect(ImageEffects imageEffects, String key) {
		super(imageEffects, key);
		this.imageEffects = imageEffects;
	}
	
	@Override
	public final Bitmap process(Bitmap src) {
		return imageEffects.applyMono(src);
	}
}
