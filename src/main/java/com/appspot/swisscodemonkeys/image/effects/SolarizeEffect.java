/*
 * Effect without parameters whose process passes the bitmap straight to
 * ImageEffects.applyArchCurve and returns that call's bitmap.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class SolarizeEffect extends ImageEffectBase {

    private ImageEffects imageEffects;

    protected SolarizeEffect(ImageEffects imageEffects, String name) {
        super(imageEffects, name);
        this.imageEffects = imageEffects;
    }

    @Override
    public final Bitmap process(Bitmap bitmap) {
        // Has no parameters, so every call applies the same arch curve.
        return this.imageEffects.applyArchCurve(bitmap);
    }
}
