/*
 * Effect with one parameter, keyed "intensity" and built with 1.0, 0.2 and 1.6. It is registered
 * through addParam, and process passes its current value to ImageEffects.applyBrightnessCurve.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class IntensityEffect extends ImageEffectBase {

    private final EffectParameter intensity;

    private ImageEffects imageEffects;

    protected IntensityEffect(ImageEffects imageEffects, String name) {
        super(imageEffects, name);
        this.intensity = new EffectParameter("intensity", 1.0f, 0.2f, 1.6f);
        this.imageEffects = imageEffects;
        addParam(this.intensity);
    }

    @Override
    public final Bitmap process(Bitmap bitmap) {
        return this.imageEffects.applyBrightnessCurve(bitmap, this.intensity.value);
    }
}
