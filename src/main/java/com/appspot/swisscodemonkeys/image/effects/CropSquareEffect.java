/*
 * An effect whose processing is a single call to the shared ImageEffects helper's cropSquare; the
 * bitmap that call returns is the result.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class CropSquareEffect extends ImageEffectBase {

	private ImageEffects imageEffects;

    protected CropSquareEffect(ImageEffects imageEffects, String name) {
	    super(imageEffects, name);
	    this.imageEffects = imageEffects;
    }

	@Override
    public Bitmap process(Bitmap bitmap) {
	    return imageEffects.cropSquare(bitmap);
    }

}
