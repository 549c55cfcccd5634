/*
 * Effect with one amount parameter, defaulting to 0.5 in the range 0 to 1, that is forwarded to
 * ImageEffects.applyShadowCurve. The parameter is created in the constructor before addParam
 * registers it, so the registered object and the one read in process are the same.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class CrossProcessEffect extends ImageEffectBase {

    private final EffectParameter amount;

    private ImageEffects imageEffects;

    protected CrossProcessEffect(ImageEffects imageEffects, String name) {
        super(imageEffects, name);
        this.amount = new EffectParameter("amount", 0.5f, 0.0f, 1.0f);
        this.imageEffects = imageEffects;
        addParam(this.amount);
    }

    @Override
    public final Bitmap process(Bitmap bitmap) {
        // The amount value is passed unchanged to applyShadowCurve. No bitmap is created here.
        return this.imageEffects.applyShadowCurve(bitmap, this.amount.value);
    }
}
