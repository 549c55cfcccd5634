package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

/**
 * Returns whatever imageEffects.applyThermal makes of the bitmap.
 */
public final class ThermalEffect extends ImageEffectBase {

	private ImageEffects imageEffects;

    protected ThermalEffect(ImageEffects imageEffects, String name) {
	    super(imageEffects, name);
	    this.imageEffects = imageEffects;
    }

	@Override
    public Bitmap process(Bitmap b) {
	    return imageEffects.applyThermal(b);
    }

}
