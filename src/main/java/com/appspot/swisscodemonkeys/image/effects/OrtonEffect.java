/*
 * Effect that replaces the usual apply path: apply hands the whole bitmap to
 * ImageEffects.applyBlurOverlay, and process is left as an empty stub.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class OrtonEffect extends ImageEffectBase {

    /**
     * The same object given to the superclass constructor; apply uses this field to reach
     * applyBlurOverlay.
     */
    private ImageEffects imageEffects;

    protected OrtonEffect(ImageEffects imageEffects, String name) {
        super(imageEffects, name);
        this.imageEffects = imageEffects;
    }

    @Override
    protected final Bitmap process(Bitmap bitmap) {
        // Not reached through apply(), which is overridden below and never calls process().
        return null;
    }

    @Override
    public final Bitmap apply(Bitmap bitmap, boolean recycleInput) {
        // recycleInput is passed on, so recycling the input is left to applyBlurOverlay.
        return this.imageEffects.applyBlurOverlay(bitmap, recycleInput);
    }
}
