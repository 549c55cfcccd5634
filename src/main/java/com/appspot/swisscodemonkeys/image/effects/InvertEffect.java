/*
 * Parameterless effect whose process hands the input to ImageEffects.applyNegative and returns
 * whatever that call produces.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class InvertEffect extends ImageEffectBase {

    private ImageEffects imageEffects;

    protected InvertEffect(ImageEffects imageEffects, String name) {
        super(imageEffects, name);
        this.imageEffects = imageEffects;
    }

    @Override
    public final Bitmap process(Bitmap bitmap) {
        return this.imageEffects.applyNegative(bitmap);
    }
}
