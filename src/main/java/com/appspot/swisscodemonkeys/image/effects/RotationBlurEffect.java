/*
 * Applies a spin blur around the image centre, with the spin amount taken from the registered
 * rotation parameter.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class RotationBlurEffect extends ImageEffectBase {
	private final EffectParameter rotationParam = new EffectParameter("rotation", 10f, 0f, 30f);
	private MotionBlur motionBlur;
	private ImageEffects imageEffects;
	
	protected RotationBlurEffect(ImageEffects imageEffects, String key) {
		super(imageEffects, key);
		this.imageEffects = imageEffects;
		addParam(rotationParam);
	}
	
	@Override
	public final Bitmap process(Bitmap src) {
		// The MotionBlur is built on the first call and reused after that; the spin is read from
		// the parameter on every call, so later parameter changes take effect.
		if (motionBlur == null) {
			motionBlur = new MotionBlur(bitmapPool, 0.0f, 10.0f, 0.0f);
			motionBlur.resetCenterX();
			motionBlur.resetCenterY();
		}
		motionBlur.setSpin(rotationParam.value);
		return motionBlur.blur(src);
	}
}
