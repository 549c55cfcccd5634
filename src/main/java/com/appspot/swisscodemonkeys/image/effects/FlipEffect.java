/*
 * One class serves both flips, with each factory choosing the boolean. process hands that flag and
 * the source to ImageEffects.flipBitmap and returns the bitmap it gets back.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

/**
 * Forwards flipBitmap with the direction (vertical or not) fixed at construction and reused on every call.
 */
public final class FlipEffect extends ImageEffectBase {
	private ImageEffects imageEffects;
	private final boolean vertical;
	
	protected FlipEffect(ImageEffects imageEffects, String key, boolean vertical) {
		super(imageEffects, key);
		this.imageEffects = imageEffects;
		this.vertical = vertical;
	}
	
	@Override
	public final Bitmap process(Bitmap src) {
		return imageEffects.flipBitmap(src, vertical);
	}
}
