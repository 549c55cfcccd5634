/*
 * Effect with no parameters, since it never calls addParam, so its output depends only on the
 * input bitmap and on applyInfrared.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

/**
 * Returns whatever imageEffects.applyInfrared makes of the bitmap.
 */
public final class InfraredEffect extends ImageEffectBase {

	private ImageEffects imageEffects;

    protected InfraredEffect(ImageEffects imageEffects, String name) {
	    super(imageEffects, name);
	    this.imageEffects = imageEffects;
    }

	@Override
    public Bitmap process(Bitmap bitmap) {
	    return imageEffects.applyInfrared(bitmap);
    }

}
