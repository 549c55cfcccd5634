package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class CopyEffect extends ImageEffectBase {
	private ImageEffects imageEffects;
	
	protected CopyEffect(ImageEffects imageEffects, String key) {
		super(imageEffects, key);
		this.imageEffects = imageEffects;
	}
	
	@Override
	public final Bitmap process(Bitmap src) {
		// Delegates to bitmapPool.copyBitmap rather than to an ImageEffects operation.
		return bitmapPool.copyBitmap(src);
	}
}
