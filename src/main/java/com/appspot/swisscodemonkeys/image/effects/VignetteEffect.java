/*
 * Effect that copies the input with ImageEffects.copyBitmap and draws a vignette into that copy.
 * It uses one adjustable size parameter and a mode fixed by the factory that built it.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class VignetteEffect extends ImageEffectBase {

    /**
     * Passed to drawVignette as its size argument on each call. It is the effect's only registered
     * parameter.
     */
    private final EffectParameter size = new EffectParameter("size", 0.2f, 0.0f, 1.0f);

    /**
     * The shown factories pass a color here, Color.BLACK or Color.WHITE. drawVignette receives it
     * unchanged.
     */
    private final int mode;

    private ImageEffects imageEffects;

    protected VignetteEffect(ImageEffects imageEffects, String name, int mode) {
        super(imageEffects, name);
        this.imageEffects = imageEffects;
        this.mode = mode;
        addParam(this.size);
    }

    @Override
    public final Bitmap process(Bitmap bitmap) {
        // The vignette is drawn into the bitmap from copyBitmap, not into the input. The mode is
        // fixed at construction.
        Bitmap result = this.imageEffects.copyBitmap(bitmap);
        this.imageEffects.drawVignette(result, this.size.value, this.mode);
        return result;
    }
}
