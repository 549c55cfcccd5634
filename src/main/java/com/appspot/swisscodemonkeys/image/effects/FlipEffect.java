package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

/**
 * Forwards flipBitmap with a flag fixed at construction and reused on every call.
 */
public final class FlipEffect extends ImageEffectBase {
	private ImageEffects imageEffects;
	private final boolean flag;
	
	protected FlipEffect(ImageEffects imageEffects, String key, boolean flag) {
		super(imageEffects, key);
		this.imageEffects = imageEffects;
		this.flag = flag;
	}
	
	@Override
	public final Bitmap process(Bitmap src) {
		return imageEffects.flipBitmap(src, flag);
	}
}
